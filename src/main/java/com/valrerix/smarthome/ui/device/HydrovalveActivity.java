/*
 * Shows one valve device: its name and room, open or closed state, flow value, threshold in
 * litres, alarm panel and a list of leakage points. It also sends open/close, delete and share
 * requests. initData must run first: it injects the DAOs through Dagger, binds every view, creates
 * leakageAdapter over leakagePoints and asks the presenter to load values. onEventsProcessed then
 * pulls coded responses by protocol code and sends each one to the leakage-point helpers, to a
 * value reload or to the alarm panel, while refreshUi redraws from the device fields.
 * leakagePoints is shared with the adapter, so each change to it is followed by the matching
 * notify call.
 */
package com.valrerix.smarthome.ui.device;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.socket.entity.nano.WaterLeakagePointChangedNotification;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.DynamicWave;
import com.valrerix.smarthome.ui.widget.view.InterceptTouchEventRelativeLayout;
import com.valrerix.smarthome.ui.widget.view.WaterDetectorView;

import com.valrerix.smarthome.R;
import app.socket.command.RgbwCommand;
import app.ui.adapter.LeakagePointAdapter;
import app.util.DeviceUtils;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.AlarmInfoHolder;
import app.prefs.UserPrefs;
import device.presenter.HydrovalvePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 智能阀
 */
public class HydrovalveActivity extends DeviceBaseActivity<HydrovalvePresenter> {

    public static final int REQUEST_CODE_SCAN = 999;
    public static final int CAMERA_PERMISSION_REQUEST = 80;

    public InterceptTouchEventRelativeLayout interceptLayout;
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView deleteBtn;
    public ImageView shareBtn;
    public ImageView moreBtn;
    public TextView valueTv;
    public TextView statusTv;
    public ImageView openCloseBtn;
    public FrameLayout openCloseFl;
    public DynamicWave waveView;
    public TextView levelTv;
    public LinearLayout securityLl;
    public LinearLayout alarmLl;
    public WaterDetectorView waterDetector;
    /**
     * Set by an enabled alarm event and cleared by a disabled one; while true, refreshUi leaves
     * the alarm panel showing instead of switching back to the security panel.
     */
    public boolean alarming;

    public boolean animating = false;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public AnimationSet animationSet;

    public final int maxLevel = 255;
    public final int thresholdLevel = 30;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }

    @Inject
    public LeakagePointEntityDao leakagePointDao;
    /**
     * Created in initData over leakagePoints; the add, remove, update and set helpers dereference
     * it, so they must not run before initData.
     */
    public LeakagePointAdapter leakageAdapter;

    /**
     * Shows the device name, and shows the room name when the app-wide presenter finds a room for
     * the device's user, family and room ids; a null room leaves the previous room text as it was.
     */
    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.getName());
        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter()
                .getRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (room != null) {
            roomTv.setText(room.getName());
        }
    }

    /**
     * Handles five protocol codes in a fixed order: value changes, removed points, changed points,
     * added points, then alarm state. Within each response, items of another type are skipped
     * without error.
     */
    @Override
    public void onEventsProcessed() {
        CodedResponse codedResponse;
        codedResponse = getEvent(ProtocolCodes.DEVICE_VALUE_CHANGED);
        if (codedResponse != null) {
            for (Object itemProtocolResult : codedResponse.items) {
                if (itemProtocolResult instanceof DeviceValueChangedNotification) {
                    onDeviceValueChanged((DeviceValueChangedNotification) itemProtocolResult);
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.LEAKAGE_POINT_REMOVED); // 移除报警点
        if (codedResponse != null) {
            for (Object itemProtocolResult : codedResponse.items) {
                if (itemProtocolResult instanceof Integer) {
                    removeLeakagePoint((Integer) itemProtocolResult);
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.LEAKAGE_POINT_CHANGED); // 渗水点改变通知
        if (codedResponse != null) {
            for (Object item : codedResponse.items) {
                if (item instanceof WaterLeakagePointChangedNotification) {
                    WaterLeakagePointChangedNotification notification = (WaterLeakagePointChangedNotification) item;
                    // Only notifications whose level equals this device's deviceId and whose count
                    // equals its subId are applied; all others are ignored.
                    if (device.deviceId == notification.getLevel() &&
                            device.subId == notification.getCount()) {
                        updateLeakagePoint(notification);
                    }
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.LEAKAGE_POINT_ADDED); // 增加报警点
        if (codedResponse != null) {
            for (Object item : codedResponse.items) {
                if (item instanceof LeakagePointEntity) {
                    LeakagePointEntity leakagePoint = (LeakagePointEntity) item;
                    // Same kind of filter for added points, here matching the point's status
                    // against deviceId and its warningState against subId.
                    if (device.deviceId == leakagePoint.status &&
                            device.subId == leakagePoint.warningState) {
                        addLeakagePoint(leakagePoint);
                    }
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.ALARM_STATE_CHANGED); // 布撤防公共响应
        if (codedResponse != null) {
            // Unlike the other codes, which are only read with getEvent, this response is removed
            // from the event store before its items are applied.
            removeEvent(ProtocolCodes.ALARM_STATE_CHANGED);
            for (Object item : codedResponse.items) {
                if (item instanceof AlarmInfoHolder) {
                    AlarmInfoHolder alarmInfoHolder = (AlarmInfoHolder) item;
                    // state must be non-null, since equals is called on it; strings other than
                    // "able" and "disable" change nothing.
                    if (alarmInfoHolder.state.equals("able")) {
                        DeviceAlarmInfo alarmInfo = alarmInfoHolder.alarmInfo;
                        if (alarmInfo.getAlarmType() == UserPrefs.getInstance().getFamilyId().intValue()) {
                            alarmInfo.getCategory();
                            int level = alarmInfo.getLevel();
                            // The alarm panel replaces the security panel only when the alarm type
                            // equals the current family id, the value is 13 and the level equals
                            // this device's id; any other alarm leaves the panels untouched.
                            if (alarmInfo.getValue() == 13 && level == device.getDeviceId()) {
                                alarming = true;
                                securityLl.setVisibility(View.GONE);
                                alarmLl.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (alarmInfoHolder.state.equals("disable")) {
                        // Disabling resets the flag and restores the security panel for any alarm
                        // holder, without the family and device checks used when enabling.
                        this.alarming = false;
                        securityLl.setVisibility(View.VISIBLE);
                        alarmLl.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Looks the point up with indexOf against a probe entity built from the number alone, so the
     * match depends on LeakagePointEntity.equals; if nothing matches, the list and adapter stay
     * unchanged.
     */
    private void removeLeakagePoint(Integer leakagePointNumber) {
        int index = leakagePoints.indexOf(new LeakagePointEntity(leakagePointNumber));
        if (index != -1) {
            leakagePoints.remove(index);
            leakageAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * Appends the point only if no equal one is present; position is taken before the add, so with
     * three points the new one is announced at index 3.
     */
    private void addLeakagePoint(LeakagePointEntity leakagePoint) {
        if (!leakagePoints.contains(leakagePoint)) {
            int position = leakagePoints.size();
            leakagePoints.add(leakagePoint);
            leakageAdapter.notifyItemRangeInserted(position, 1);
        }
    }

    /**
     * Finds the point by its code the same way removal does, overwrites only its location with the
     * notification label and redraws that row; unknown codes are ignored.
     */
    private void updateLeakagePoint(WaterLeakagePointChangedNotification notification) {
        int index = leakagePoints.indexOf(new LeakagePointEntity(notification.getCode()));
        if (index != -1) {
            LeakagePointEntity ledXY = leakagePoints.get(index);
            ledXY.location = notification.getLabel();
            leakageAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onValuesUpdated() {

    }

    public void onRefresh() {

    }

    public LeakagePointEntityDao getLeakagePointDao() {
        return leakagePointDao;
    }

    /**
     * Backing list for leakageAdapter; the helpers here mutate it in place rather than replacing
     * it, so the adapter keeps working on the same instance.
     */
    public List<LeakagePointEntity> leakagePoints = new ArrayList<>();

    /**
     * Returns false whenever status is 0, even if alarms are recorded; otherwise true if the
     * device alarm status is nonzero or any point has a nonzero alarm level. An empty point list
     * with alarm status 0 gives false.
     */
    public boolean hasLeakage() {
        if (device.getStatus() == 0) {
            return false;
        }
        if (device.getAlarmStatus() != 0) { //报警
            return true;
        }
        for (LeakagePointEntity leakagePoint : leakagePoints) {
            if (leakagePoint.alarmLevel != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the presenter to reload values only when the notification's device id and attribute
     * equal this device's deviceId and subId.
     */
    public final void onDeviceValueChanged(DeviceValueChangedNotification notification) {
        int deviceId = notification.getDeviceId();
        int attribute = notification.getAttribute();
        notification.getVersion();

        if (device.deviceId == deviceId && device.subId == attribute) {
            mPresenter.loadDeviceValues(device);
        }
    }

    /**
     * Redraws from the device fields. Valve status 0 to 3 picks the status text and icons; any
     * other value leaves the previous text and icons in place.
     */
    @Override
    public void refreshUi() {
        // 流量值
        int flux = device.flux;

        // 阀门值
        if (device.getStatus() != 0) {
            waveView.setStop(false);
            if (device.getValveStatus() == 0) {
                statusTv.setText("已关闭");
                openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal);
                openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
            } else if (device.getValveStatus() == 1) {
                statusTv.setText("已开启");
                openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
                openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
            } else if (device.getValveStatus() == 2) {
                statusTv.setText("正在开启……");
                openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
                openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
            } else if (device.getValveStatus() == 3) {
                statusTv.setText("正在关闭……");
                openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
                openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
            }
            if (!alarming) {
                securityLl.setVisibility(View.VISIBLE);
                alarmLl.setVisibility(View.GONE);
            }
        } else {
            // With status 0 the wave stops, the valve shows as closed whatever its valve status,
            // flux is forced to 0, and the security panel goes INVISIBLE, which keeps its layout
            // space.
            waveView.setStop(true);
            statusTv.setText("已关闭");
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
            securityLl.setVisibility(View.INVISIBLE);
            alarmLl.setVisibility(View.GONE);
            flux = 0;
        }

        // A closed valve also forces flux to 0, so a leftover flux reading does not turn on the
        // wave flow.
        if (device.getValveStatus() == 0) { // 关闭
            flux = 0;
        }

        if (flux > 0) {
            waveView.setFlux(true);
        } else {
            waveView.setFlux(false);
        }

        // Negative thresholds are clamped, so -5 shows as "0L" and 40 as "40L".
        int value = device.getThreshold();
        if (value < 0) {
            value = 0;
        }

        levelTv.setText(value + "L");
        // Formatted from the adjusted flux, so both overrides above also change the displayed
        // figure.
        this.valueTv.setText(DeviceUtils.formatDistance(getResources(), flux));

        hasLeakage();
    }

    /**
     * EasyPermissions calls this method again once CAMERA_PERMISSION_REQUEST is granted, so a
     * request made in the else branch leads back to launching CaptureActivity to add a leakage
     * node to this device.
     */
    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST)
    public void cameraPermissionSuccess() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) { // 获得权限
            CaptureActivity.startAddLeakWaterNodeDeviceActivity(this, device);
        } else { // 取消了
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_permission_desc),
                    CAMERA_PERMISSION_REQUEST, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Returns before setting the layout when the activity is already finishing, leaving every
        // view field null.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.hy_activity_hydrovalve);
        initStatusBarColor();

        // Injection must precede any use of deviceInfoDao or leakagePointDao.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this)).build()
                .inject(this);

        interceptLayout = (InterceptTouchEventRelativeLayout) findViewById(R.id.intercept_layout);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        deleteBtn = (ImageView) findViewById(R.id.delete_btn);
        shareBtn = (ImageView) findViewById(R.id.share_btn);
        moreBtn = (ImageView) findViewById(R.id.more_btn);
        valueTv = (TextView) findViewById(R.id.value_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        openCloseBtn = (ImageView) findViewById(R.id.open_close_btn);
        openCloseFl = (FrameLayout) findViewById(R.id.open_close_fl);
        waveView = (DynamicWave) findViewById(R.id.wave_view);
        levelTv = (TextView) findViewById(R.id.level_tv);
        securityLl = (LinearLayout) findViewById(R.id.security_ll);
        alarmLl = (LinearLayout) findViewById(R.id.alarm_ll);
        leakageAdapter = new LeakagePointAdapter(leakagePoints);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMoreActivity.start(HydrovalveActivity.this, getDeviceInfo());
            }
        });
        // Share is hidden when the family type is not 1 or the device is online. Delete is made
        // visible for device managers when the source type is not 4, and more is visible exactly
        // when the source type is 4.
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareBtn.setVisibility(View.GONE);
        }
        if (UserPrefs.getInstance().isDeviceManage() && device.getSourceType() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
        if (device.getSourceType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), HydrovalveActivity.this);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, HydrovalveActivity.this);
            }
        });
        // Valve status 0 or 3 sends RgbwCommand with true; 1, 2 or any other status sends false.
        openCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.getValveStatus() == 0||device.getValveStatus()==3) { //关闭
                    RgbwCommand rgbwCommand = new RgbwCommand(device, true);
                    mPresenter.sendDeviceCommand(rgbwCommand, device);
                } else {
                    RgbwCommand rgbwCommand = new RgbwCommand(device, false);
                    mPresenter.sendDeviceCommand(rgbwCommand, device);
                }
            }
        });
        // Requests the initial values once all views and listeners are in place.
        mPresenter.loadDeviceValues(device);
    }

    /**
     * start and createIntent put the device under the same extra key; keep the key identical in
     * both.
     */
    public static void start(Activity context, DeviceInfoEntity device) {
        Intent intent = new Intent(context, HydrovalveActivity.class);
        intent.putExtra("Device_info_Entity", device);
        context.startActivity(intent);
    }

    public static Intent createIntent(Activity context, DeviceInfoEntity device) {
        Intent intent = new Intent(context, HydrovalveActivity.class);
        intent.putExtra("Device_info_Entity", device);
        return intent;
    }

    /**
     * Copies into the existing list rather than replacing it, so the adapter keeps its reference.
     * Passing leakagePoints itself empties it, because clear runs before addAll.
     */
    public void setLeakagePoints(List<LeakagePointEntity> leakagePoints) {
        this.leakagePoints.clear();
        this.leakagePoints.addAll(leakagePoints);
        leakageAdapter.notifyDataSetChanged();
    }

    @Override
    public HydrovalvePresenter createPresenter() {
        return new HydrovalvePresenter(this);
    }
}
