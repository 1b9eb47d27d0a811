/*
 * Shows a door lock device with its name, room, on/off state and an animated lock view, plus
 * share, delete, more and power controls. initData inflates the layout, injects the DAO, binds the
 * views and applies visibility rules from the user preferences and the device mode. It then wires
 * the listeners and asks the presenter to load the device. refreshUi and onDeviceUpdated repaint
 * the screen from the inherited device field, and the power control hands that device to the
 * presenter.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.SmartDoorLockView;

import app.prefs.UserPrefs;
import device.presenter.DoorLockPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;

import javax.inject.Inject;

public class DoorLockActivity extends DeviceBaseActivity<DoorLockPresenter> {

    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public TextView statusText;
    public TextView doorValueText;

    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;


    public SmartDoorLockView lockView;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }
    @Override
    public void onDeviceUpdated() {
        nameText.setText(device.name);
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().findRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (roomInfoEntity != null) {
            roomText.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void refreshUi() {
        // The lock animation follows status alone, while the label below also checks value: status
        // 1 with value 0 keeps the animation running yet shows the off text and icons.
        if ((device.status == 0) ) {
            lockView.stop();
        } else {
            lockView.start();
        }
        if ((device.status == 0) || (device.value == 0)) {
            statusText.setText(R.string.hy_device_off_status);
            doorValueText.setText("关闭");
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);

        } else {
            statusText.setText(R.string.hy_device_on_status);
            doorValueText.setText("打开");
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);

        }
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public void onValuesUpdated() {

    }

    public static void openDoorLock(Activity activity, DeviceInfoEntity deviceInfo) {
        // Passes false, so this opens DoorLockActivity itself, with the entity as the
        // "Device_info_Entity" extra.
        navigateToDevice(activity, deviceInfo, false);
    }

    public static void navigateToDevice(Activity context, DeviceInfoEntity deviceInfo, boolean open) {
        if(open){
            DeviceMoreActivity.start(context, deviceInfo);
        } else {
            Intent intent = new Intent(context, DoorLockActivity.class);
            intent.putExtra("Device_info_Entity", deviceInfo);
            context.startActivity(intent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Returns before inflating anything if the activity is already closing.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.hy_activity_door_lock);
        //设置状态栏
        initStatusBarColor();

        // Here injection runs before the views are bound; none of the view lookups below use the
        // DAO.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

            backButton = findViewById(R.id.back_btn);
            nameText = findViewById(R.id.name_tv);
            roomText = findViewById(R.id.room_tv);
            shareButton = findViewById(R.id.share_btn);
            deleteButton = findViewById(R.id.delete_btn);
            moreButton = findViewById(R.id.more_btn);
            statusText = findViewById(R.id.status_tv);
            doorValueText = findViewById(R.id.door_value_tv);
            lockView = findViewById(R.id.bg_iv);

            openCloseButton = findViewById(R.id.open_close_btn);
            openCloseLayout = findViewById(R.id.open_close_fl);

            // The name starts as a fixed string resource; onDeviceUpdated replaces it with the
            // device name.
            nameText.setText(R.string.hy_light);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceMoreActivity.start(DoorLockActivity.this, device);
                }
            });

            // Share stays visible only when the family type is 1 and the device is offline.
            if((UserPrefs.getInstance().getFamilyType()!=1)||(device.isOnline())){
                shareButton.setVisibility(View.GONE);
            }

            // Delete appears only for users allowed to manage devices, and never for device mode
            // 4.
            if((UserPrefs.getInstance().isDeviceManage())&&(device.getDeviceMode()!=4)){
                deleteButton.setVisibility(View.VISIBLE);
            }

            // Only mode 4 shows the more button; this screen has no list of other entries.
            if(device.getDeviceMode()==4){
                moreButton.setVisibility(View.VISIBLE);
            }else{
                moreButton.setVisibility(View.GONE);
            }

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                                            ValreRixAppManager.instance().getPresenter().removeDevice(device.getDeviceId(), DoorLockActivity.this);
                   }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDevice shareDevice = new ShareDevice();
                    shareDevice.setDeviceId((long) device.getDeviceIdValue());
                    shareDevice.setSubId(device.getSubId());
                    shareDevice.setSubType(device.getSubType());
                    shareDevice.setShareType(3);
                    ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, DoorLockActivity.this);

                }
            });

            // Power is toggled from the button image itself, not from its surrounding layout.
            openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.switchPower(device);
                }
            });

            // Asks the presenter to load the current device; the screen is repainted through the
            // callbacks above.
            mPresenter.loadDevice(device);
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

    }

    @Override
    public DoorLockPresenter createPresenter() {
        return new DoorLockPresenter(this);
    }

    private void initColorMatrix(float level) {
        ColorMatrix colorMatrix = new ColorMatrix();
        new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Replaces the DAO that getDeviceInfoEntityDao returns.
     */
    public void setDeviceInfoDao(DeviceInfoEntityDao deviceInfoDao) {
        this.deviceInfoDao = deviceInfoDao;
    }


    @Override
    public void finish() {
        super.finish();
    }

}
