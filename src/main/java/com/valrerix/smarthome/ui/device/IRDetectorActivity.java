/*
 * Shows an infrared detector's protection state, battery level and occupancy, and lets the user
 * arm or disarm it, delete it, share it or open more settings. initData injects the DAO, binds the
 * views, wires the listeners and asks the presenter to load the device. refreshUi then draws from
 * the device fields, and onDeviceUpdated refreshes the name and room. The listeners capture the
 * DeviceInfoEntity returned by getDeviceInfo in initData, while refreshUi and onDeviceUpdated read
 * the device field.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.CircleAnimationView1;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import device.presenter.IrDetectorPresenter;

import javax.inject.Inject;

    public class IRDetectorActivity extends DeviceBaseActivity<IrDetectorPresenter> {

        @Inject
        public DeviceInfoEntityDao deviceInfoDao;
        public ImageButton backBtn;
        public TextView nameTv;
        public TextView roomTv;
        public ImageView shareBtn;
        public ImageView deleteBtn;
        public ImageView moreBtn;
        public TextView valueTv;
        public MyRadioGroup radioGroup;
        public RadioButton protectRb;
        public RadioButton disarmRb;
        public TextView batteryLevelTv;
        public ImageView batteryLevelIv;
        public LinearLayout batteryLl;
        public CircleAnimationView1 bgView;

        @Override
        public DeviceInfoEntityDao getDeviceInfoEntityDao() {
            return deviceInfoDao;
        }

        @Override
        public void onEventsProcessed() {

        }

        /**
         * The room text changes only when a room is found for the device's user, family and room
         * ids; otherwise the old text stays.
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

        @Override
        public void onValuesUpdated() {

        }

        /**
         * Protection status 1 checks the arm button; every other value, including unknown ones,
         * checks disarm.
         */
        @Override
        public void refreshUi() {
            boolean protect = device.getProtectionStatus() == 1; // 布防
            if (protect) { // 布防
                protectRb.setChecked(true);
                disarmRb.setChecked(false);
            } else {
                protectRb.setChecked(false);
                disarmRb.setChecked(true);
            }

            // The raw battery number goes both into the percent string and into the drawable's
            // level, so a level of 80 is passed as 80 to both.
            int batteryLevel = device.getBatteryLevel();
            batteryLevelTv.setText(getString(R.string.hy_percent_placeholder, batteryLevel));
            batteryLevelIv.getDrawable().setLevel(batteryLevel);

            // Status 0 stops the background animation and hides the battery row as INVISIBLE,
            // which keeps its space in the layout.
            if (device.getStatus() == 0) {
                bgView.stop();
                batteryLl.setVisibility(View.INVISIBLE);
            } else {
                bgView.start();
                batteryLl.setVisibility(View.VISIBLE);
            }

            // Occupancy reads "有人" only when the device status and value are both nonzero; status
            // 0 shows "无人" whatever the value.
            if (device.getStatus() != 0 && device.getValue() != 0) {
                valueTv.setText("有人");
            } else {
                valueTv.setText("无人");
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        public static void start(Activity context, DeviceInfoEntity device) {
            Intent intent = new Intent(context, IRDetectorActivity.class);
            intent.putExtra("Device_info_Entity", device);
            context.startActivity(intent);
        }


        @Override
        public void initData(Bundle savedInstanceState) {
            // Skips all setup when finishing, so the view fields stay null.
            if (isFinishing()) {
                return;
            }
            setContentView(R.layout.hy_activity_ir_detector);
            initStatusBarColor();

            DaggerAppComponent.newBuilder()
                    .appComponent(ValreRixAppManager.instance().getAppComponent())
                    .activityModule(new ActivityModule(this)).build()
                    .inject(this);

            backBtn = (ImageButton) findViewById(R.id.back_btn);
            nameTv = (TextView) findViewById(R.id.name_tv);
            roomTv = (TextView) findViewById(R.id.room_tv);
            shareBtn = (ImageView) findViewById(R.id.share_btn);
            deleteBtn = (ImageView) findViewById(R.id.delete_btn);
            moreBtn = (ImageView) findViewById(R.id.more_btn);
            valueTv = (TextView) findViewById(R.id.value_tv);
            radioGroup = (MyRadioGroup) findViewById(R.id.radio_group);
            protectRb = (RadioButton) findViewById(R.id.protect_rb);
            disarmRb = (RadioButton) findViewById(R.id.disarm_rb);
            batteryLevelTv = (TextView) findViewById(R.id.battery_level_tv);
            batteryLevelIv = (ImageView) findViewById(R.id.battery_level_iv);
            bgView = (CircleAnimationView1) findViewById(R.id.bg_iv);

            batteryLl = (LinearLayout) findViewById(R.id.battery_ll);
            // Local variable shadowing the device field; every listener below uses this object
            // rather than the field.
            final DeviceInfoEntity device = getDeviceInfo();
            nameTv.setText(device.getName());
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DeviceMoreActivity.start(IRDetectorActivity.this, getDeviceInfo());
                }
            });
            // Share is hidden when the family type is not 1 or the device is online. Delete is
            // made visible for device managers unless the source type is 4, and more is visible
            // exactly when the source type is 4.
            if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
                shareBtn.setVisibility(View.GONE);
            }

            if (UserPrefs.getInstance().isDeviceManage()) {
                if (device.getSourceType() != 4) {
                    deleteBtn.setVisibility(View.VISIBLE);
                }
            }
            if (device.getSourceType() == 4) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), IRDetectorActivity.this);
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

                    ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, IRDetectorActivity.this);
                }
            });
            // Any checked id other than protect_rb, including disarm_rb, sends a disarm setting.
            radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                    if (checkedId == R.id.protect_rb) { // 布防
                        mPresenter.sendIrDetectorSetting(true, device);
                    } else {
                        mPresenter.sendIrDetectorSetting(false, device);
                    }
                }
            });

            // Loads the device once the views and listeners are bound.
            mPresenter.loadDevice(device);
        }


        /**
         * Builds the same intent as start without launching it; both must use the same extra key.
         */
        public static Intent createIntent(Activity context, DeviceInfoEntity device) {
            Intent intent = new Intent(context, IRDetectorActivity.class);
            intent.putExtra("Device_info_Entity", device);
            return intent;
        }

        @Override
        public IrDetectorPresenter createPresenter() {
            return new IrDetectorPresenter(this);
        }
    }
