/*
 * Water leak detector screen that shows the device name, battery percentage and a safe or alarm
 * state. It swaps in an animated immersion image while water is reported. initData inflates the
 * layout, injects dao through Dagger, binds the views and the back and more buttons, and then asks
 * the presenter to load the device. refreshUi works out the wet state from the device value and
 * passes it to updateImmersionIcon; onDeviceUpdated only sets the name.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import device.presenter.WaterDetectorPresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import javax.inject.Inject;

/**
 * 泄漏检测器-水浸检测器
 */
public class WaterDetectorActivity extends DeviceBaseActivity<WaterDetectorPresenter>{
    public ImageButton backBtn;
    public TextView nameTv;
    public ImageButton moreBtn;

    @Inject public DeviceInfoEntityDao dao;

    public ImageView waterDetectorIv;
    public TextView batteryLevelTv;
    public ImageView batteryLevelIv;
    public RadioButton securityRb, alarmRb;


    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, WaterDetectorActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfoEntity);
        activity.startActivity(intent);
    }



    @Override
    public void initData(Bundle bundle) {
        if (isFinishing()) return;

        setContentView(R.layout.hy_activity_water_out);
        initStatusBarColor();

        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).
                activityModule(new ActivityModule(this)).build().inject(this);

        backBtn = findViewById(R.id.back_btn);
        nameTv= findViewById(R.id.name_tv);
        moreBtn = findViewById(R.id.more_btn);
        waterDetectorIv = findViewById(R.id.water_detector_iv);
        batteryLevelTv = findViewById(R.id.battery_level_tv);
        batteryLevelIv = findViewById(R.id.battery_level_iv);
        securityRb = findViewById(R.id.security_rb);
        alarmRb = findViewById(R.id.alarm_rb);


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(WaterDetectorActivity.this, getDeviceInfo());
            }
        });

        // Runs after every view is bound, because refreshUi and onDeviceUpdated write to these
        // fields.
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
        // Any nonzero value means water is present. Value 0 selects the safe button, while a value
        // of 1, for example, selects the alarm button and starts the animation.
        boolean inWater = device.getValue() != 0;
        // setSelected changes only the selected look of each button, not its radio checked state.
        securityRb.setSelected(!inWater);
        alarmRb.setSelected(inWater);
        int batteryLevel = device.getBatteryLevel();
        batteryLevelTv.setText(getString(R.string.hy_percent_placeholder, batteryLevel));
        // The percent is used directly as the drawable level; for example, 35 percent sets level
        // 35.
        batteryLevelIv.getDrawable().setLevel(batteryLevel);

        updateImmersionIcon(inWater);
    }

    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.getName());
    }

    @Override
    public void onEventsProcessed() {
    }

    /**
     * Each call first stops any animation on the current image, so replacing the drawable never
     * leaves an old animation running.
     */
    public void updateImmersionIcon(boolean isImmersion) {
        if (isImmersion) {
            Drawable drawable = waterDetectorIv.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            // This resource must inflate to an AnimationDrawable for the cast that follows to
            // succeed; start then begins its frames.
            waterDetectorIv.setImageResource(R.drawable.hy_water_immersion_icon);
            ((AnimationDrawable) waterDetectorIv.getDrawable()).start();
        } else {
            Drawable drawable = waterDetectorIv.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            // The dry image is set without starting any animation.
            waterDetectorIv.setImageResource(R.drawable.hy_water_immersion_icon_0);
        }
    }

    @Override
    public WaterDetectorPresenter createPresenter() {
        return new WaterDetectorPresenter(this);
    }


}
