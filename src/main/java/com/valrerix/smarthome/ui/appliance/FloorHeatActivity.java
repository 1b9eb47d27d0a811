/*
 * Shows and controls one floor-heating appliance, taken from the launch intent or from saved
 * state, and closes at once if neither supplies it. The appliance's packed `value` drives the
 * screen: bit 0 is power, bits 2–6 are the set-temperature offset shown as offset + 16 ℃, and bits
 * 7–14 are the current temperature. The power, seek bar and plus/minus controls send control
 * values through the presenter. `onResumeUpdate` reads queued protocol events, updates the shared
 * `appliance` in place and calls `refreshUi`, which redraws every view from `appliance` and
 * `productType`.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.FloorHeatPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempConstraintLayout;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempViewPager;
import com.valrerix.smarthome.ui.widget.view.DimmingHorizontalSeekBar;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import com.valrerix.smarthome.R;
import app.ui.adapter.TempPagerAdapter;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地暖界面
 * */
public class FloorHeatActivity extends AuthBaseActivity<FloorHeatPresenter> implements View.OnClickListener {

    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final int STATE_ON = 1;

    /**
     * Puts the appliance under `EXTRA_APPLIANCE_INFO`, which `onCreate` reads back as a
     * Parcelable. Without that extra (and no saved state), the screen finishes right away.
     */
    public static void launch(Activity context, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(context, FloorHeatActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfo);
        context.startActivity(intent);
    }

    private LinearLayout rootLayout;
    private ImageButton backButton;
    private TextView nameText;
    private TextView roomText;
    private ImageView deleteButton;
    private ImageView shareButton;
    private ImageView moreButton;

    private ImageView openCloseIcon;
    private FrameLayout openCloseLayout;
    private PelteZoTempViewPager tempViewPager;

    /**
     * The one appliance instance this screen works on. The notification handlers change its fields
     * in place, and every control handler reads its current `value` to work out what to send.
     */
    private ApplianceInfoEntity appliance;

    private ImageView tempPlusButton;
    private TextView tempText;
    private ImageView tempMinusButton;

    private SeekBar.OnSeekBarChangeListener seekBarListener;

    private ImageView backgroundIcon;
    private TextView statusText;    // 打开状态
    private ImageView infoIcon;
    private TextView currentTempText;
    private ViewPager.OnPageChangeListener pagerListener;
    private TempPagerAdapter tempPagerAdapter;
    private ImageView statusIcon;
    private DimmingHorizontalSeekBar levelSeekBar;

    /**
     * Set only by `loadProductType`. It picks the seek bar maximum in `refreshUi` and the upper
     * temperature limit in the plus-button handler.
     */
    private int productType;// 产品类型：型号 HY20-HY-AC01 为 2，其余为 0

    public final static int POLL_INTERVAL_MS = 15000;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 空校验
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
            appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
        }
        // Saved state is read after the intent, so when both hold an appliance the saved copy
        // wins.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        }
        // Finishing before `setContentView` means no view is looked up or bound when there is no
        // appliance to show.
        if (appliance == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_floor_heat);
        initStatusBarColor();
        rootLayout = findViewById(R.id.root_ll);
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        moreButton = findViewById(R.id.more_btn);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        openCloseIcon = findViewById(R.id.open_close_btn);
        openCloseLayout = findViewById(R.id.open_close_fl);
        openCloseLayout.setOnClickListener(this);
        currentTempText = findViewById(R.id.cur_temp_tv);
        statusText = findViewById(R.id.status_tv);
        statusIcon = findViewById(R.id.status_iv);
        tempMinusButton = findViewById(R.id.temp_sub_iv);
        tempText = findViewById(R.id.temp_tv);
        tempPlusButton = findViewById(R.id.temp_add_iv);
        levelSeekBar = findViewById(R.id.my_seekbar);
        nameText.setText(appliance.getName());

        /**
         * 设备删除
         */
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(), FloorHeatActivity.this);

            }
        });
        /**
         * 设备分享
         */
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setApplianceId(appliance.getId());
                shareDevice.setSubId(appliance.getSubId());
                shareDevice.setShareType(254);
                shareDevice.setRightsType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, FloorHeatActivity.this);
            }
        });
        // Seek bar moves are sent only while power bit 0 is set. When the appliance is off,
        // dragging changes nothing on the device.
        levelSeekBar.setOnProgressChangedListener(new DimmingHorizontalSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                ApplianceInfoEntity appliance = FloorHeatActivity.this.appliance;
                int powerStatus = getPowerState(appliance);
                Long uid = UserPrefs.getInstance().getUid();
                if (powerStatus != 0) {
                    // The command is 1024 + progress. For example, progress 5 sends 1029. This is
                    // the same encoding the plus/minus buttons use for a set-temperature offset.
                    mPresenter.sendCtrlRequestSilently(uid, appliance, progress + 1040 - 16);

                }
            }
        });

        // 减
        tempMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplianceInfoEntity appliance = FloorHeatActivity.this.appliance;
                int powerStatus = getPowerState(appliance);
                Long uid = UserPrefs.getInstance().getUid();
                if (powerStatus != 0) {
                    // Takes the 5-bit offset from bits 2–6. For example, value 41 (binary 101001)
                    // gives (41 >> 2) & 31 = 10, which is shown as 26 ℃.
                    int value = (appliance.value >> 2) & 0x1f;
                    value--;
                    // At offset 0, the decrement gives -1, which is clamped back to 0. A toast is
                    // shown, but the request is still sent, with 1024.
                    if (value < 0) {
                        showToast("当前已经是最低温度");
                        value = 0;
                    }
                    mPresenter.sendCtrlRequestSilently(uid, appliance, 1040 + value - 16);
                }
            }
        });

        tempPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplianceInfoEntity appliance = FloorHeatActivity.this.appliance;
                int powerStatus = getPowerState(appliance);
                Long uid = UserPrefs.getInstance().getUid();
                if (powerStatus != 0) {
                    int value = (appliance.value >> 2) & 0x1f;
                    value++;
                    // The ceiling depends on product type: 18 for types 1 or 16, 20 for type 2,
                    // and 16 otherwise. This matches the seek bar maximum of 20 that `refreshUi`
                    // sets for non-zero types.
                    int maxInt = 16;
                    if (productType != 0 ){
                        if (productType==1 ||  productType==16)maxInt = 18;
                        else if (productType==2)maxInt=20;
                        else maxInt=16;
                    }
                    // For example, on product type 0 an offset of 16 becomes 17, which is over 16.
                    // It is clamped to 16 and 1040 is sent together with the toast.
                    if (value > maxInt) {
                        showToast("当前已经是最高温度");
                        value = maxInt;
                    }
                    mPresenter.sendCtrlRequestSilently(uid, appliance, 1040 + value - 16);
                }
            }
        });

        // `productType` must be known before the first `refreshUi`, because that call sets the
        // seek bar maximum from it.
        loadProductType();
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
        mPresenter.loadApplianceInfo(appliance);
        refreshUi();
    }

    /**
     *获取产品类型：型号 HY20-HY-AC01 为 2，其余为 0
     * */
    public void loadProductType() {
        // Only the first device returned for `deviceId` is checked. An empty or null result leaves
        // the type at 0.
        List<DeviceEntity> deviceEntities = mPresenter.queryDevices(appliance.deviceId);
        if (deviceEntities != null && deviceEntities.size() > 0) {
            DeviceEntity device = deviceEntities.get(0);
            String type = device.getAlias();
            if (type.equals("HY20-HY-AC01")){
                productType = 2;
            } else {
                productType = 0;
            }
        } else {
                productType = 0;
        }
    }

    // 处理温度高亮 颜色
    public void highlightTempPoint(int position) {
        // Walks every page the adapter has built. The page whose `point_ll` tag equals `position`
        // gets the highlight colour, and every other page gets the dim translucent white. Pages
        // not yet built (null) are skipped.
        int childCount = tempPagerAdapter.getCount();
        for (int i = 0; i < childCount; i++) {
            View childView = tempPagerAdapter.getPageView(i);
            if (childView != null) {
                Object tag = childView.getTag(R.id.point_ll);
                PelteZoTempConstraintLayout constraintLayout = childView.findViewById(R.id.temp_group_view);
                if (tag instanceof Integer && position == (int) tag) {
                    constraintLayout.setTextColor(Color.parseColor("#70C1FF"));  // 高亮颜色
                } else {
                    constraintLayout.setTextColor(Color.parseColor("#33FFFFFF"));
                }
            }
        }
    }
    /**
     * Same walk as `highlightTempPoint`, but every built page gets the dim colour, so nothing
     * stays highlighted.
     */
    public void resetTempColors() {
        int childCount = tempPagerAdapter.getCount();
        for (int i = 0; i < childCount; i++) {
            View childView = tempPagerAdapter.getPageView(i);
            if (childView != null) {
                PelteZoTempConstraintLayout constraintLayout = childView.findViewById(R.id.temp_group_view);
                constraintLayout.setTextColor(Color.parseColor("#33FFFFFF"));
            }
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event is removed once read, so it is handled only once, even if this method runs
        // again before new events arrive.
        if (getEvent(ProtocolCodes.CODE_212) != null) {
            removeEvent(ProtocolCodes.CODE_212);
            refreshUi();
        }
        // Items in this event are appliance ids. A match closes the screen and returns, so any
        // events queued after it in this method are left unprocessed.
        CodedResponse deviceDeleted = getEvent(ProtocolCodes.CODE_215);
        if (deviceDeleted != null) {
            removeEvent(ProtocolCodes.CODE_215);
            for (Object obj : deviceDeleted.items) {
                if (obj instanceof Integer) {
                    ApplianceInfoEntity appliance = this.appliance;
                    if (appliance != null && appliance.id == (Integer) obj) {
                        finish();
                        return;
                    }
                }
            }
        }
        // 获取appliance 数据
        if (getEvent(ProtocolCodes.CODE_214) != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceInfo(appliance);
        }

        {
            // The braces keep `response` local to this step, because the value-change step below
            // declares its own event variable.
            CodedResponse response = getEvent(ProtocolCodes.CODE_217);
            if (response != null) {
                removeEvent(ProtocolCodes.CODE_217);
                handleApplianceInfoChanged(response);
            }
        }


        // 处理value 变更
        CodedResponse valueChangedEvent = getEvent(ProtocolCodes.CODE_220);
        if (valueChangedEvent != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(valueChangedEvent);
        }
    }

    @Override
    public FloorHeatPresenter createPresenter() {
        return new FloorHeatPresenter(this);
    }

    /**
     * Reads bit 0 of `value` directly. Unlike `getEffectivePowerState`, it does not check the
     * device's status.
     */
    public int getPowerState(ApplianceInfoEntity appliance) {
        return appliance.value & 1;
    }

    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    /**
     * Passes `state` straight through as the control value on the silent path. `sendControl` uses
     * the non-silent `sendCtrlRequest` instead.
     */
    public void sendPower(int state) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.sendCtrlRequestSilently(uid, appliance, state);
    }

    public void sendControl(int value) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.sendCtrlRequest(uid, appliance, value);
    }

    private void handleApplianceInfoChanged(CodedResponse response) {
        for (Object obj : response.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) obj;
                // Notifications for other appliances in the same batch are ignored. Each matching
                // one triggers its own `refreshUi`.
                if (appliance.id == notification.getApplianceId()) {
                    int changeType = notification.getChangeType();
                    // Change types 1, 2 and 3 update room, device binding and name respectively.
                    // Any other type changes no field but still refreshes the view.
                    if (changeType == 2) {
                        appliance.deviceId = notification.getDeviceId();
                        appliance.subId = notification.getSubId();
                    }
                    if (changeType == 3) {
                        appliance.name = notification.getName();
                    }
                    if (changeType == 1) {
                        appliance.roomId = notification.getRoomId();
                    }

                    refreshUi();
                }
            }
        }
    }

    private void handleValueChanged(CodedResponse response) {
        for (Object obj : response.items) {
            if (obj instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification notification = (ApplianceValueChangedNotification) obj;
                if (appliance.getId() == notification.getApplianceId()) {
                    // 数据值变更
                    appliance.value = notification.getValue();
                    refreshUi();
                }
            }
        }
    }

    // 界面开关显示处理
    private void showPowerState(int state) {
        // Any state other than `STATE_ON` (1) is drawn as off.
        if (state == STATE_ON) {
            statusIcon.setImageResource(R.drawable.hy_ic_appliance_floor_heating_open_icon);
            statusText.setText(R.string.hy_device_on_status);
            openCloseIcon.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusIcon.setImageResource(R.drawable.hy_ic_appliance_floor_heating_close_icon);
            statusText.setText(R.string.hy_device_off_status);
            openCloseIcon.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    /**
     * 是否绑定设备
     */
    public boolean isDeviceBound() {
        ApplianceInfoEntity applianceInfo = appliance;
        // Counts as bound only when both `deviceId` and `subId` are non-zero and the presenter has
        // device info for them with a non-zero status.
        if (applianceInfo.deviceId != 0 && applianceInfo.subId != 0) {
            DeviceInfoEntity deviceInfo = mPresenter.getDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
            return deviceInfo != null && deviceInfo.status != 0;
        }
        return false;
    }

    public int getEffectivePowerState(ApplianceInfoEntity appliance) {
        // A set power bit is reported as 0 when the bound device has no info or its status is 0,
        // so an offline device reads as off.
        int state = PelteZoInfoUtils.getBit0(appliance);
        if (state != 0) {
            DeviceInfoEntity deviceInfo = mPresenter.getDeviceInfo(appliance.deviceId, appliance.subId);
            if (deviceInfo == null || deviceInfo.getStatus() == 0) {
                state = 0;
            }
        }
        return state;
    }

    public void refreshUi() {
        ApplianceInfoEntity applianceInfo = appliance;
        nameText.setText(applianceInfo.name);
        // If no room is found, the room label keeps whatever text it had before.
        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().findRoom(appliance.getUid(), appliance.getFamilyId(), appliance.getRoomId());
        if (room != null) {
            roomText.setText(room.getName());
        }
        // This branch only hides the share button. Nothing in this method makes it visible again,
        // so once hidden it stays hidden while the screen is open.
        if (UserPrefs.getInstance().getFamilyType() != 1 || appliance.getInvisible()) {
            shareButton.setVisibility(View.GONE);
        }
        //设备管理（是否允许删除）
        if (UserPrefs.getInstance().isDeviceManage() && appliance.getRightsType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // 权限类型为 4 时显示更多按钮
        if (appliance.getRightsType() == 4)
            moreButton.setVisibility(View.VISIBLE);
        else moreButton.setVisibility(View.GONE);

        int state = getPowerState(applianceInfo);
        showPowerState(state);
        // Product type 0 allows offsets 0–16, and any other type allows up to 20.
        if (productType == 0){
            levelSeekBar.setMaxProgress(16);
        }else{
            levelSeekBar.setMaxProgress(20);
        }
        // While off, the set temperature is shown as "--" and the seek bar is set to 0, even
        // though the offset bits may still hold a value.
        int temp = (applianceInfo.value >> 2) & 0x1f;
        Log.i("info", "applianceInfo.value----" + temp);
        if (state == STATE_ON) {
            tempText.setText(temp + 16 + "℃");
            levelSeekBar.setProgress(temp);
        } else {
            tempText.setText("--");
            levelSeekBar.setProgress(0);
        }
        // Bits 7–14 hold the current temperature in whole degrees. For example, value 3200 gives
        // 3200 >> 7 = 25, which is shown as 25 ℃.
        int temp1 = (applianceInfo.value >> 7) & 0xff;
        currentTempText.setText("当前温度" + temp1 + "℃");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Long uid = UserPrefs.getInstance().getUid();
        // Keeps the pager from moving past page 17 for product type 0, or page 20 otherwise. For
        // example, at position 17 with type 0 the index is clamped to 16, and the pager stays on
        // page 17.
        if (id == R.id.temp_plus_btn) {//加
            int position = tempViewPager.getCurrentItem();
            if (productType == 0){
                if (position + 1 >= 17) position = 16;
            }else {
                if (position + 1 >= 20) position = 19;
            }
            tempViewPager.setCurrentItem(position + 1);

        } else if (id == R.id.temp_minux_btn) {//减
            int position = tempViewPager.getCurrentItem();
            if (position == 0) {
                return;
            }
            tempViewPager.setCurrentItem(position - 1);
        } else if (id == R.id.open_close_fl) {//开关
            // Sends the opposite of the current power bit, 0 to turn off or 1 to turn on. The view
            // changes only after a later value-change event updates `appliance`.
            int state = getPowerState(appliance);
            if (state == 1) {
                mPresenter.sendCtrlRequest(uid, appliance, 0);
            } else {
                mPresenter.sendCtrlRequest(uid, appliance, 1);
            }
        } else if (id == R.id.back_btn) {//返回
            finish();
        }else if (id == R.id.more_btn) {
            // Opens the edit screen for this appliance. The more button is visible only for rights
            // type 4.
            EPowerCurtainSettingActivity.launchEdit(this, appliance);
        }
    }

    /**
     * Only states 0 and 1 redraw the power views. Any other value leaves the display unchanged.
     */
    public void applyPowerState(int state) {
        if (state == 0) {
            showPowerState(0);
        } else if (state == 1) {
            showPowerState(1);
        }
    }

}
