/*
 * Shows one light group's on/off state, color and brightness, and sends control commands for it
 * through the presenter. The group entity arrives by intent extra or saved state. Its deleteTime
 * field carries a packed word whose first three bytes are the color and whose last byte is the
 * brightness, and onCreate and updateRgbUi unpack it into colorValue and brightnessValue. The
 * color picker, the seek bar and six preset swatches each overwrite one of those two fields, and
 * the pair is repacked by packRgbValue and sent only when the local database lists devices for the
 * group. On resume, queued server notifications for this group are applied to the entity and
 * redrawn, then the event queue is cleared.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupRgbControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;
import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.util.CodecUtils;
import app.event.ApplianceEntityHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one group, with its presenter created by createPresenter and reached through
 * mPresenter.
 */
public class GroupRgbControlActivity extends AuthBaseActivity<GroupRgbControlPresenter> {

    public GroupInfoEntity groupInfo;
    public ImageButton backButton;
    public TextView nameTextView;
    public TextView roomTextView;
    public ImageView moreButton;
    public ColorPickerView2 colorPickerView;
    public TextView valueTextView;
    public DimmingSeekBar1 dimmingSeekBar;
    public TextView statusTextView;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;
    public ImageView colorBlockOne;
    public ImageView colorBlockTwo;
    public ImageView colorBlockThree;
    public ImageView colorBlockFour;
    public ImageView colorBlockFive;
    public ImageView colorBlockSix;

    public static final String EXTRA_GROUP_INFO = "Group_info_Entity";
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Color taken from the top three packed bytes. After a picker change it holds a full ARGB int,
     * alpha included.
     */
    public int colorValue;

    /**
     * Brightness taken from the last packed byte, or the latest seek bar progress.
     */
    public int brightnessValue;
    /**
     * Shared by applyColorTint, which overwrites all of its entries on each call.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Last packed color-and-brightness word built by sendRgbCommand.
     */
    public int commandValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_GROUP_INFO)) {
                groupInfo = (GroupInfoEntity) intent.getParcelableExtra(EXTRA_GROUP_INFO);
            }
        }
        // Saved state is read after the intent, so its entity replaces the extra when both exist.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_GROUP_INFO)) {
                groupInfo = savedInstanceState.getParcelable(EXTRA_GROUP_INFO);
            }
        }
        // The return is needed because everything below dereferences groupInfo.
        if (null == groupInfo) {
            finish();
            return;
        }

        // Bytes 0 to 2 become the color and byte 3 the brightness, so packed bytes FF 7F 32 32
        // give color bytes FF 7F 32 and brightness byte 32, which is 50.
        byte[] rgbBytes = ByteUtils.intToBytes((int) groupInfo.getDeleteTime());
        byte[] colorBytes = Arrays.copyOfRange(rgbBytes, 0, 3);
        byte[] valueBytes = Arrays.copyOfRange(rgbBytes, 3, rgbBytes.length);
        colorValue = ByteUtils.bytesToInt(colorBytes, 0, colorBytes.length);
        brightnessValue = ByteUtils.bytesToInt(valueBytes, 0, valueBytes.length);

        setContentView(R.layout.hy_activity_group_rgb_control);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        nameTextView = findViewById(R.id.name_tv);
        roomTextView = findViewById(R.id.room_tv);
        moreButton = findViewById(R.id.more_btn);

        colorPickerView = findViewById(R.id.color_picker_view);
        valueTextView = findViewById(R.id.value_tv);
        dimmingSeekBar = findViewById(R.id.my_seekbar);
        statusTextView = findViewById(R.id.status_tv);
        openCloseButton = findViewById(R.id.open_close_btn);
        openCloseLayout = findViewById(R.id.open_close_fl);
        colorBlockOne = findViewById(R.id.color_block_one_v);
        colorBlockTwo = findViewById(R.id.color_block_two_v);
        colorBlockThree = findViewById(R.id.color_block_three_v);
        colorBlockFour = findViewById(R.id.color_block_four_v);
        colorBlockFive = findViewById(R.id.color_block_five_v);
        colorBlockSix = findViewById(R.id.color_block_six_v);

        openCloseButton.setOnClickListener(view -> {
            Long userId = UserPrefs.getInstance().getUid();
            if (hasGroupDevices()) {
                // A startTime of zero is what updateRgbUi treats as off, so the toggle sends 1 in
                // that case and 0 otherwise, with the third argument fixed at 1.
                int sceneStatus = groupInfo.startTime == 0 ? 1 : 0;
                mPresenter.sendGroupControl(userId.longValue(), groupInfo, 1, sceneStatus);
            } else {
                // With no devices, it posts a holder naming DeviceManagerActivity and this group,
                // then shows a toast.
                EventBus.getDefault().post(new ApplianceEntityHolder(
                        DeviceManagerActivity.class, groupInfo));
                showToast("\u8be5\u7fa4\u7ec4\u672a\u6dfb\u52a0\u8bbe\u5907");
            }
        });
        nameTextView.setText(groupInfo.getGroupName());
        moreButton.setOnClickListener(view -> GroupSettingActivity.launch(GroupRgbControlActivity.this, groupInfo));
        backButton.setOnClickListener(view -> finish());

        // Color.argb puts the alpha into the top byte, so colorValue then differs from the preset
        // values, whose top byte is zero.
        colorPickerView.setOnColorChangedListener((a, r, g, b) -> {
            colorValue = Color.argb(a, r, g, b);
            sendCurrentRgb();
        });

        dimmingSeekBar.setOnProgressChangedListener(progress -> {
            brightnessValue = progress;
            sendCurrentRgb();
        });
        // Presets are 24-bit RGB literals, and each click sends at once with the current
        // brightness.
        colorBlockOne.setOnClickListener(view -> {
            colorValue = 0xFFFFFF;
            sendCurrentRgb();
        });
        colorBlockTwo.setOnClickListener(view -> {
            colorValue = 0xFF0000;
            sendCurrentRgb();
        });
        colorBlockThree.setOnClickListener(view -> {
            colorValue = 0xFF7F32;
            sendCurrentRgb();
        });
        colorBlockFour.setOnClickListener(view -> {
            colorValue = 0xFFBE0B;
            sendCurrentRgb();
        });
        colorBlockFive.setOnClickListener(view -> {
            colorValue = 0x1741F5;
            sendCurrentRgb();
        });
        colorBlockSix.setOnClickListener(view -> {
            colorValue = 0x40ECA9;
            sendCurrentRgb();
        });

        // Runs only after every view and listener above has been set up.
        mPresenter.loadGroupInfo(groupInfo);
    }

    @Override
    public GroupRgbControlPresenter createPresenter() {
        return new GroupRgbControlPresenter(this);
    }

    /**
     * 判断该群组是否已添加设备
     */
    private boolean hasGroupDevices() {
        // Matches rows on uid, groupId and familyId together. A null or empty result gives false.
        // Every send calls this, so each picker or slider change runs one query.
        List<GroupDeviceInfoEntity> groupDeviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder().where(GroupDeviceInfoEntityDao.Properties.uid.eq(groupInfo.uid), GroupDeviceInfoEntityDao.Properties.groupId.eq(groupInfo.getGroupId()), GroupDeviceInfoEntityDao.Properties.familyId.eq(groupInfo.familyId)).list();
        if (null != groupDeviceInfoEntities && groupDeviceInfoEntities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 发送rgb命令
     */
    private void sendRgbCommand() {
        // The pair is packed and stored even when the group has no devices and nothing is sent.
        // Here the third argument is the packed word and the fourth is fixed at 4.
        commandValue = packRgbValue(colorValue, brightnessValue);
        if (hasGroupDevices()) {
            mPresenter.sendGroupControl(UserPrefs.getInstance().getUid().longValue(), groupInfo, commandValue, 4);
        } else {
            showToast("\u8be5\u7fa4\u7ec4\u672a\u6dfb\u52a0\u8bbe\u5907");
        }
    }

    /**
     * All color and brightness listeners go through this single entry point.
     */
    private void sendCurrentRgb() {
        sendRgbCommand();
    }

    public void refreshNameAndRoom() {
        nameTextView.setText(groupInfo.groupName);
        // The room is looked up by homeId, type and roomCount. The label keeps its old text when
        // no room matches.
        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().findSortRoomInfo(groupInfo.getHomeId(),
                groupInfo.getType(), groupInfo.getRoomCount());
        if (null != room) {
            roomTextView.setText(room.getName());
        }
    }

    public void updateRgbUi() {
        // Repeats the onCreate unpacking, because notifications may have replaced deleteTime since
        // then.
        byte[] rgbBytes = ByteUtils.intToBytes((int) groupInfo.getDeleteTime());
        byte[] colorBytes = Arrays.copyOfRange(rgbBytes, 0, 3);
        byte[] valueBytes = Arrays.copyOfRange(rgbBytes, 3, rgbBytes.length);

        colorValue = ByteUtils.bytesToInt(colorBytes, 0, colorBytes.length);
        brightnessValue = ByteUtils.bytesToInt(valueBytes, 0, valueBytes.length);

        Log.i("info", CodecUtils.bytesToHex(colorBytes) + "--rgb value--" + CodecUtils.bytesToHex(rgbBytes));

        // The group shows as on only when sceneCount is nonzero and startTime is nonzero.
        // Otherwise it shows 0% and zero progress, though brightnessValue keeps the unpacked
        // value.
        boolean isAllClose = groupInfo.getStartTime() == 0;
        if (groupInfo.sceneCount != 0 && !isAllClose) {
            updateOnOffUi(true);
            dimmingSeekBar.setProgress(brightnessValue);
            dimmingSeekBar.setProgressColor(colorValue);
            valueTextView.setText(brightnessValue + "%");
        } else {
            updateOnOffUi(false);
            dimmingSeekBar.setProgress(0);
            valueTextView.setText("0%");
        }
        // Runs in both branches, so the picker shows the stored color even while the group is off.
        colorPickerView.setColor(colorValue);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // A CODE_223 event is only discarded here.
        if (null != getEvent(ProtocolCodes.CODE_223)) {
            removeEvent(ProtocolCodes.CODE_223);
        }

        CodedResponse groupInfoChanged = getEvent(ProtocolCodes.CODE_121);
        if (null != groupInfoChanged) {
            removeEvent(ProtocolCodes.CODE_121);
            // Each item is checked by type, and only one with this group's id changes anything:
            // createTime is copied and the name and room are redrawn.
            for (Object item : groupInfoChanged.items) {
                if (item instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification groupInfoChangedNotification = (GroupInfoChangedNotification) item;
                    if (groupInfoChangedNotification.groupInfo.getGroupId() == groupInfo.getGroupId()) {
                        groupInfo.setCreateTime(groupInfoChangedNotification.groupInfo.getCreateTime());
                        refreshNameAndRoom();
                    }
                }
            }
        }

        CodedResponse groupInfoDeleted = getEvent(ProtocolCodes.CODE_120);
        if (null != groupInfoDeleted) {
            removeEvent(ProtocolCodes.CODE_120);
            // Items are group ids. A match closes the screen and drops all queued events, though
            // the loop still finishes.
            for (Object item : groupInfoDeleted.items) {
                if (item instanceof Long) {
                    Long itemId = (Long) item;
                    if (groupInfo.groupId == itemId.longValue()) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }

        CodedResponse groupValueChangedEvent = getEvent(ProtocolCodes.CODE_124);
        if (null != groupValueChangedEvent) {
            removeEvent(ProtocolCodes.CODE_124);
            for (Object item : groupValueChangedEvent.items) {
                if (item instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification valueChangeItem = (GroupValueChangedNotification) item;
                    if (valueChangeItem.getGroupId() == groupInfo.getGroupId()) {
                        // Value types 0 to 3 set startTime, endTime, modifyTime and deleteTime in
                        // turn. Any other type changes no field, but the UI is still redrawn.
                        if (valueChangeItem.getValueType() == 0) {
                            groupInfo.setStartTime(valueChangeItem.getValueId());
                        } else if (valueChangeItem.getValueType() == 1) {
                            groupInfo.setEndTime(valueChangeItem.getValueId());
                        } else if (valueChangeItem.getValueType() == 2) {
                            groupInfo.setModifyTime(valueChangeItem.getValueId());
                        } else if (valueChangeItem.getValueType() == 3) {
                            groupInfo.setDeleteTime(valueChangeItem.getValueId());
                        }
                        updateRgbUi();
                    }
                }
            }
        }

        CodedResponse groupStatusChangedEvent = getEvent(ProtocolCodes.CODE_125);
        if (null != groupStatusChangedEvent) {
            removeEvent(ProtocolCodes.CODE_125);
            for (Object item : groupStatusChangedEvent.items) {
                if (item instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification statusChangeItem = (GroupStatusChangedNotification) item;
                    // A matching item's status is stored as deleteTime, so updateRgbUi unpacks it
                    // as the color-and-brightness word.
                    if (statusChangeItem.getTimestamp() == groupInfo.getGroupId()) {
                        groupInfo.setDeleteTime(statusChangeItem.getStatus());
                        updateRgbUi();
                    }
                }
            }
        }

        // Only while connected, a pending CODE_15 task entry for this activity is removed.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> sparseArray = getNetWorkTaskEvent(GroupRgbControlActivity.class);
            if (null != sparseArray) {
                if (sparseArray.size() > 0) {
                    if (null != sparseArray.get(ProtocolCodes.CODE_15.shortValue())) {
                        sparseArray.remove(ProtocolCodes.CODE_15.shortValue());
                    }
                }
            }
        }

        // Whatever is left in the queue is cleared, so it is not handled again on the next resume.
        if (!isEmptyEvent()) {
            clearEvent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void createColorFilter(float alpha) {
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * Maps a 0 to 100 percent onto 20 to 100: 0 gives 20, 50 gives 60 and 100 gives 100, so the
     * tint never becomes fully transparent.
     */
    public float percentToAlpha(float percent) {
        return percent / 100 * 80 + 20;
    }

    /**
     * The matrix drops the source colors and writes red, green and blue as constant offsets, then
     * scales the source alpha by alphaA/100. With alpha 50, an opaque pixel ends at 255 × 0.6 =
     * 153.
     */
    public void applyColorTint(ImageView imageView, int red, int green, int blue, float alpha) {
        float alphaA = percentToAlpha(alpha);
        colorMatrix.set(new float[] {
                0, 0, 0, 0, red,
                0, 0, 0, 0, green,
                0, 0, 0, 0, blue,
                0, 0, 0, alphaA / 100, 0
        });
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    // 颜色占前三个字节，亮度占最后一个字节
    private int packRgbValue(int colorValue, int brightnessValue) {
        // ByteBuffer writes big-endian by default: three color bytes first, then the brightness.
        // The cast keeps only the low 8 bits, so 50 becomes 0x32 and 256 would become 0.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.intToThreeBytes(colorValue));
        buffer.put((byte) brightnessValue);
        int injectData = ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);
        return injectData;
    }

    /**
     * Only swaps the entity. The screen changes when updateRgbUi or refreshNameAndRoom runs next.
     */
    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Stores the entity under EXTRA_GROUP_INFO, the key onCreate reads back.
     */
    public static void openGroupRgbControl(Activity activity, GroupInfoEntity groupInfoEntity) {
        Intent intent = new Intent(activity, GroupRgbControlActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO, groupInfoEntity);
        activity.startActivity(intent);
    }

    /**
     * Label, icon and background are switched together, so the three always show the same state.
     */
    private void updateOnOffUi(boolean allOpen) {
        if (allOpen) {
            statusTextView.setText(R.string.hy_device_on_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusTextView.setText(R.string.hy_device_off_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    private void reserved() {
    }
}
