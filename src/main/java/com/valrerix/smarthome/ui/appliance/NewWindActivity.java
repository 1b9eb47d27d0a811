/*
 * Shows and controls one fresh-air appliance: onCreate takes the appliance entity from the launch
 * intent or saved state, asks the presenter to load its info, and updateView redraws the screen
 * from the entity's packed value. Taps on the power toggle and the three level buttons go to the
 * presenter as control commands. onResumeUpdate drains events fetched with getEvent, patches the
 * shared appliance field and redraws, or closes the screen when a code-215 event lists this
 * appliance's id. The appliance field is the one state that every handler reads and changes.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.NewWindPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoDtoEvent;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

//新风机
public class NewWindActivity extends AuthBaseActivity<NewWindPresenter> implements View.OnClickListener {
    /**
     * Key for the appliance entity, both in the launch intent written by start and in the
     * saved-state bundle read by onCreate.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";

    public static final int REQUEST_CODE = 1;
    public static final int REFRESH_INTERVAL_MS = 15000;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public LinearLayout rootLayout;
    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public ImageView statusImage;
    public TextView levelText;
    public TextView level1Text;
    public TextView level2Text;
    public TextView level3Text;
    public TextView statusText;
    public ImageView openCloseImage;
    public FrameLayout openCloseLayout;
    /**
     * Shared by every handler: onCreate sets it, the notification handlers overwrite its fields,
     * and updateView renders from it; it is non-null once onCreate passes its null check.
     */
    public ApplianceInfoEntity appliance;
    // while set, the power status views are not refreshed
    public boolean statusLocked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
        }
        // Read after the intent, so a saved-state copy overrides the intent copy when both exist.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO))
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        // Finish and return before setContentView, so no view lookups or presenter calls run
        // without an entity.
        if (appliance == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_new_wind);
        initStatusBarColor();
        rootLayout = findViewById(R.id.root_ll);
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        moreButton = findViewById(R.id.more_btn);
        statusImage = findViewById(R.id.status_iv);
        levelText = findViewById(R.id.level_tv);
        level1Text = findViewById(R.id.level1_tv);
        level2Text = findViewById(R.id.level2_tv);
        level3Text = findViewById(R.id.level3_tv);
        statusText = findViewById(R.id.status_tv);
        openCloseImage = findViewById(R.id.open_close_btn);
        openCloseLayout = findViewById(R.id.open_close_fl);

        // These listeners all land in onClick below, which tells them apart by view id.
        openCloseLayout.setOnClickListener(this);
        level1Text.setOnClickListener(this);
        level2Text.setOnClickListener(this);
        level3Text.setOnClickListener(this);
        nameText.setText(appliance.getName());
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete goes through the app-wide presenter from ValreRixAppManager, not this
                // screen's mPresenter.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(),
                        NewWindActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share request from the appliance's id, widened from int to long, and
                // its subId, with fixed device and share type constants.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) appliance.getId());
                shareDevice.setSubId(appliance.getSubId());
                shareDevice.setDeviceType(254);
                shareDevice.setShareType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, NewWindActivity.this);
            }
        });
        // The entity is posted on the default EventBus, wrapped in a DeviceInfoDto, before the
        // load request is issued.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
        mPresenter.loadApplianceInfo(appliance);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each pending event is removed as soon as it is found, so it is handled once even if
        // onResumeUpdate runs again.
        if (null != getEvent(ProtocolCodes.CODE_212)) {
            removeEvent(ProtocolCodes.CODE_212);
            updateView();
        }
        // Checked before the 214, 217 and 220 handlers; on a match it returns at once, so a
        // closing screen does not reload or redraw.
        CodedResponse finishEvent = getEvent(ProtocolCodes.CODE_215);
        if (null != finishEvent) {
            removeEvent(ProtocolCodes.CODE_215);
            for (Object item :
                    finishEvent.items) {
                // Only Integer items are compared with the appliance id; items of other types are
                // skipped.
                if (item instanceof Integer) {
                    if (null != appliance && appliance.id == (int) item) {
                        finish();
                        return;
                    }
                }
            }

        }

        if (null != getEvent(ProtocolCodes.CODE_214)) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceInfo(appliance);
        }
        CodedResponse infoEvent = getEvent(ProtocolCodes.CODE_217);
        if (null != infoEvent) {
            removeEvent(ProtocolCodes.CODE_217);
            handleInfoChanged(infoEvent);
        }
        CodedResponse valueEvent = getEvent(ProtocolCodes.CODE_220);
        if (null != valueEvent) {
            removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(valueEvent);
        }
    }

    /**
     * Applies each info notification for this appliance id: change type 2 copies deviceId and
     * subId, 3 copies the name, 1 copies roomId, and any other type changes no field but still
     * redraws. Notifications for other ids are ignored.
     */
    private void handleInfoChanged(CodedResponse notification) {
        for (Object item : notification.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification info = (ApplianceInfoChangedNotification) item;
                if (appliance.id == info.getApplianceId()) {
                    int type = info.getChangeType();
                    if (type == 2) {
                        appliance.deviceId = info.getDeviceId();
                        appliance.subId = info.getSubId();
                    }
                    if (type == 3) {
                        appliance.name = info.getName();
                    }
                    if (type == 1) {
                        appliance.roomId = info.getRoomId();
                    }
                    updateView();
                }
            }
        }
    }


    /**
     * The whole packed value is replaced, not merged; for example a new value of 5 redraws as
     * power on with the 3档 level selected.
     */
    private void handleValueChanged(CodedResponse notification) {
        for (Object item : notification.items) {
            if (item instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification valueChange =
                        (ApplianceValueChangedNotification) item;

                if (appliance.getId() == valueChange.getApplianceId()) {
                    appliance.value = valueChange.getValue();
                    updateView();

                }
            }
        }
    }

    @Override
    public NewWindPresenter createPresenter() {
        return new NewWindPresenter(this);
    }


    /**
     * True only when deviceId and subId are both non-zero and the presenter finds a device entry
     * whose status is non-zero; a missing entry or status 0 gives false.
     */
    public boolean isDeviceLinked() {
        if (appliance.deviceId != 0 && appliance.subId != 0) {
            DeviceInfoEntity deviceInfoEntity = mPresenter.queryDeviceInfo(appliance.deviceId,
                    appliance.subId);
            return deviceInfoEntity == null || deviceInfoEntity.status == 0 ? false : true;
        }
        return false;
    }

    /**
     * Rebuilds everything from the entity, so it can run again after any field change.
     */
    public void updateView() {

        nameText.setText(appliance.name);
        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(appliance.getUid(),
                appliance.getFamilyId(), appliance.getRoomId());
        // When the room lookup returns null the room text keeps whatever it showed before.
        if (null != sortRoomInfoEntity) {
            roomText.setText(sortRoomInfoEntity.getName());
        }

        // This branch only ever hides the share button: it stays hidden unless the family type is
        // 1 and the appliance is not invisible.
        if (UserPrefs.getInstance().getFamilyType() != 1 || appliance.getInvisible())
            shareButton.setVisibility(View.GONE);

        // Delete is shown only to device-managing users when the rights type is not 4, while the
        // more button below is shown only when it is 4.
        if (UserPrefs.getInstance().isDeviceManage() && appliance.getRightsType() != 4)
            deleteButton.setVisibility(View.VISIBLE);
        else deleteButton.setVisibility(View.GONE);

        if (appliance.getRightsType() == 4) moreButton.setVisibility(View.VISIBLE);
        else moreButton.setVisibility(View.GONE);

        // Level index 0, 1 and 2 map to the 1档, 2档 and 3档 labels; initView clears all three
        // buttons before one is highlighted. Any index from 3 to 15 matches no branch and leaves
        // the level text and highlights unchanged.
        int count = getLevel(appliance);
        if (count == 0) {
            levelText.setText("1档");
            initView();
            level1Text.setBackgroundResource(R.drawable.hy_common_text_bg7);
            level1Text.setTextColor(getResources().getColor(R.color.white));
        } else if (count == 1) {
            levelText.setText("2档");
            initView();
            level2Text.setBackgroundResource(R.drawable.hy_common_text_bg7);
            level2Text.setTextColor(getResources().getColor(R.color.white));

        } else if (count == 2) {
            levelText.setText("3档");
            initView();
            level3Text.setBackgroundResource(R.drawable.hy_common_text_bg7);
            level3Text.setTextColor(getResources().getColor(R.color.white));
        }
        int power = getPowerState(appliance);
        // While statusLocked is true the power views keep their last state. In the off branch
        // initView runs again, clearing the level highlight just set, so a switched-off appliance
        // shows no selected level.
        if(!statusLocked){
            if (power == 0 ){
                statusText.setText(R.string.hy_device_off_status);
                initView();
                statusImage.setImageResource(R.drawable.hy_ic_appliance_new_wind_close_icon);
                openCloseImage.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
                openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
            }else {
                statusText.setText(R.string.hy_device_on_status);
                statusImage.setImageResource(R.drawable.hy_ic_appliance_new_wind_open_icon);
                openCloseImage.setImageResource(R.drawable.hy_light_off_on_icon_open);
                openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
            }

        }
    }

    // bit 0 of the value is the power state
    public int getPowerState(ApplianceInfoEntity appliance) {
        // Example: value 5 (binary 101) gives 5 & 1 = 1, power on.
        int power = appliance.value & 0x01;
        return power;
    }

    // bits 1-4 of the value hold the fan level
    public int getLevel(ApplianceInfoEntity appliance) {
        // Example: value 5 shifts to 2, and 2 & 0x0F = 2, which updateView shows as 3档; the mask
        // limits results to 0 to 15.
        int level = (appliance.value >> 1) & 0x0F;
        return level;
    }

    /**
     * Replaces the shared entity without redrawing; call updateView afterward to show it.
     */
    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    /**
     * Sends a raw value with the current user id through controlAppliance, while sendLevel uses
     * controlApplianceSilently.
     */
    public void sendValue(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid, appliance, value);
    }


    /**
     * Resets all three level buttons to the unselected color and background; callers then
     * highlight the selected one.
     */
    public void initView() {
        level1Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level1Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level2Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level2Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
        level3Text.setTextColor(getResources().getColor(R.color.hy_font_title_4));
        level3Text.setBackgroundResource(R.drawable.hy_common_text_bg9);
    }


    private void setStatusHint(int what) {
    }


    public void setPower(int level) {

        if (level == 0) {
            setStatusHint(0);

        } else if (level == 1) {
            setStatusHint(1);
        }
    }

    @Override
    public void onClick(View v) {
        // No view changes here; the screen shows the new state only when updateView runs again.
        int id = v.getId();
        Long uid = UserPrefs.getInstance().getUid();

        if (id == R.id.open_close_fl) {
            // Toggles by sending the opposite of bit 0: 0 when the appliance is on, 1 when it is
            // off.
            if (getPowerState(appliance) == 1) {
                mPresenter.controlAppliance(uid, appliance, 0);

            } else {
                mPresenter.controlAppliance(uid, appliance, 1);
            }


        } else if (id == R.id.level1_tv) {
            // The three level buttons send fixed values 7, 8 and 9 instead of the level bits.
            mPresenter.controlAppliance(uid, appliance, 7);
        } else if (id == R.id.level2_tv) {
            mPresenter.controlAppliance(uid, appliance, 8);
        } else if (id == R.id.level3_tv) {
            mPresenter.controlAppliance(uid, appliance, 9);

        }
        else if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.more_btn) {
            EPowerCurtainSettingActivity.launchEdit(this, appliance);
        }
    }

    public void sendLevel(int level) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlApplianceSilently(uid, appliance, level);
    }

    /**
     * Puts the entity in the intent under EXTRA_APPLIANCE_INFO, which onCreate reads back with
     * getParcelableExtra.
     */
    public static void start(Activity context, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(context, NewWindActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        context.startActivity(intent);
    }

    /**
     * Returns the activity's current field, which is null when onCreate found no appliance.
     */
    public static ApplianceInfoEntity getAppliance(NewWindActivity activity){
        return activity.appliance;
    }
}
