/*
 * Smoke detector screen that shows the device's name, room, battery percentage and a safe or alarm
 * state with an animated view. A permitted user can delete the device, share it or open more
 * settings. initData inflates the layout, injects dao through Dagger and binds the views. It then
 * sets button visibility from user preferences and the device's access type, and finally asks the
 * presenter to load the device. refreshUi redraws state and battery from the shared device field,
 * and onDeviceUpdated redraws name and room.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.SmokeDetectorView;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import device.presenter.SmokeDetectorPresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import javax.inject.Inject;

/**
 * 烟雾检测器
 */
public class SmokeDetectorActivity extends DeviceBaseActivity<SmokeDetectorPresenter> {
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public ImageView moreBtn;

    @Inject public DeviceInfoEntityDao dao;

    public SmokeDetectorView smokeView;
    public TextView batteryLevelTv;
    public ImageView batteryLevelIv;
    public TextView stateTv;
    public LinearLayout securityLl, alarmLl, batteryLl;


    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, SmokeDetectorActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfoEntity);
        activity.startActivity(intent);
    }


    @Override
    public void initData(Bundle bundle) {
        if (isFinishing()) return;

        setContentView(R.layout.hy_activity_smoke_detector);
        initStatusBarColor();

        // Injection must come before any use of dao, which the base class reads through
        // getDeviceInfoEntityDao.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).
                activityModule(new ActivityModule(this)).build().inject(this);

        backBtn = findViewById(R.id.back_btn);
        nameTv= findViewById(R.id.name_tv);
        roomTv = findViewById(R.id.room_tv);
        shareBtn = findViewById(R.id.share_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        moreBtn = findViewById(R.id.more_btn);
        smokeView = findViewById(R.id.smoke_wiew);
        batteryLevelTv = findViewById(R.id.battery_level_tv);
        batteryLevelIv = findViewById(R.id.battery_level_iv);
        securityLl = findViewById(R.id.security_ll);
        alarmLl = findViewById(R.id.alarm_ll);
        batteryLl = findViewById(R.id.battery_ll);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(SmokeDetectorActivity.this, getDeviceInfo());
            }
        });

        //家庭类型不为1或设备在线时隐藏分享
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()){
            shareBtn.setVisibility(View.GONE);
        }
        //设备管理的权限
        if (UserPrefs.getInstance().isDeviceManage() && device.getAccessType() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
        // Access type 4 shows the more button, and the delete rule above excludes that type, so
        // this code never turns both on for the same device. With any other type, for example 2,
        // more is hidden and delete appears only with manage permission.
        if (device.getAccessType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes through the app-wide presenter, keyed by device id, with this
                // activity passed along.
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), SmokeDetectorActivity.this);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDevice shareDevice = new ShareDevice();
                // The numeric id is widened to long for the share request. Sub id and sub type are
                // copied as they are, and the share type is fixed at 3.
                shareDevice.setDeviceId((long) device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, SmokeDetectorActivity.this);
            }
        });
        mPresenter.loadDevice(device);
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return dao;
    }

    @Override
    public void onValuesUpdated() {

    }

    @Override
    public void refreshUi() {
        // Status 0 hides the safe and alarm rows and stops the smoke animation. The battery row
        // turns INVISIBLE, so it still holds its space, yet its text and icon are still updated.
        if (device.status == 0) {
            batteryLl.setVisibility(View.INVISIBLE);
            securityLl.setVisibility(View.GONE);
            alarmLl.setVisibility(View.GONE);
            smokeView.stop();
            int batteryLevel = device.getBatteryLevel();
            batteryLevelTv.setText(getString(R.string.hy_percent_placeholder, batteryLevel));
            // The percentage goes to the drawable level unscaled, so 80 percent sets level 80 and
            // the drawable's own level ranges decide the icon.
            batteryLevelIv.getDrawable().setLevel(batteryLevel);
        } else {
            batteryLl.setVisibility(View.VISIBLE);
            smokeView.start();
            // Value 0 counts as safe; any other value, such as 1, shows the alarm row instead.
            boolean isSafe = device.getValue() == 0;
            if (isSafe) {
                securityLl.setVisibility(View.VISIBLE);
                alarmLl.setVisibility(View.GONE);
            } else {
                securityLl.setVisibility(View.GONE);
                alarmLl.setVisibility(View.VISIBLE);
            }
            int batteryLevel = device.getBatteryLevel();
            batteryLevelTv.setText(getString(R.string.hy_percent_placeholder, batteryLevel));
            batteryLevelIv.getDrawable().setLevel(batteryLevel);
        }

    }

    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.getName());
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().
                getPresenter().getSortRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        // If no room matches, the room text keeps its previous value.
        if (roomInfoEntity != null) {
            roomTv.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public SmokeDetectorPresenter createPresenter() {
        return new SmokeDetectorPresenter(this);
    }

    /**
     * Builds the same intent as start but does not launch it, leaving the caller to start it.
     */
    public static Intent createIntent(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, SmokeDetectorActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfoEntity);
        return intent;
    }
}
