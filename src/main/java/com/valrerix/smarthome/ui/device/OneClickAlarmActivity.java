/*
 * Shows a one-click alarm device. initData inflates the layout, injects the DAO through Dagger,
 * binds the views and decides which header buttons appear from user preferences and the inherited
 * device, then asks the presenter to load the device. After that, presenter callbacks drive the
 * screen: onDeviceUpdated fills in the name and room, and refreshUi shows the battery level and
 * switches the alarm animation by status. Deleting and sharing go through the app-wide presenter
 * from ValreRixAppManager rather than this screen's own presenter.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import com.valrerix.smarthome.ui.widget.view.SosAnimationView;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import device.presenter.OneClickAlarmPresenter;

import javax.inject.Inject;

public class OneClickAlarmActivity extends DeviceBaseActivity<OneClickAlarmPresenter> {

    public ImageButton backButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public ImageView batteryLevelIcon;
    public TextView nameText;
    public TextView roomText;
    public TextView batteryLevelText;
    public SosAnimationView bgView;
    public LinearLayout batteryLayout;
    /**
     * Set by the Dagger inject call in initData, so it is null until that call has run; the base
     * class reads it through getDeviceInfoEntityDao.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Returning here leaves every view field null, which is why onDestroy checks bgView before
        // using it.
        if (isFinishing()) return;
        setContentView(R.layout.hy_activity_one_click_alarm);
        initStatusBarColor();

        // Injection runs after setContentView and before the presenter's loadDevice call at the
        // end of this method, so the DAO is already in place when loading starts.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).activityModule(new ActivityModule(this)).build().inject(this);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameText = (TextView) findViewById(R.id.name_tv);
        roomText = (TextView) findViewById(R.id.room_tv);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        batteryLevelText = (TextView) findViewById(R.id.battery_level_tv);
        batteryLevelIcon = (ImageView) findViewById(R.id.battery_level_iv);
        bgView = (SosAnimationView) findViewById(R.id.bg_iv);
        batteryLayout = (LinearLayout) findViewById(R.id.battery_ll);

        // This is a placeholder title; onDeviceUpdated replaces it with the device's own name.
        nameText.setText(R.string.hy_light);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(OneClickAlarmActivity.this, device);
            }
        });

        // The share button stays visible only when the family type is 1 and the device is offline;
        // every other combination hides it.
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareButton.setVisibility(View.GONE);
        }

        // Delete and More split by device type: type 4 gets More, and any other type gets Delete,
        // but only for users with device-manage rights.
        if (UserPrefs.getInstance().isDeviceManage() && device.getDeviceType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        if (device.getDeviceType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes through the app-wide presenter, with this activity passed as the
                // callback target.
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), OneClickAlarmActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share request carries the device id value, sub id and sub type, with the
                // share type fixed at 3.
                com.valrerix.smarthome.socket.entity.nano.ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId(device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, OneClickAlarmActivity.this);
            }
        });

        // Loading starts last, after every view and listener exists, because the presenter's
        // callbacks write into those views.
        mPresenter.loadDevice(device);
    }

    @Override
    public void refreshUi() {
        // One percent value drives both the text and the icon's drawable level; for example, 80
        // gives the placeholder string formatted with 80 and a drawable level of 80.
        int batteryLevel = device.getBatteryLevel();
        batteryLevelText.setText(getString(R.string.hy_percent_placeholder, batteryLevel));
        batteryLevelIcon.getDrawable().setLevel(batteryLevel);
        // Status 0 stops the search and alarm animation and hides the battery row with INVISIBLE,
        // which keeps its space in the layout; any other status starts both and shows the row.
        if(device.getStatus()==0) {
            bgView.setNeedSearch(false);
            bgView.setAlarmStatus(false);
            batteryLayout.setVisibility(View.INVISIBLE);
        }
        else{
            bgView.setNeedSearch(true);
            bgView.setAlarmStatus(true);
            batteryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the search animation when the screen is destroyed; the null check covers the case
        // where initData returned before binding views.
        if (bgView != null) {
            bgView.setNeedSearch(false);
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public void setDeviceInfoEntityDao(DeviceInfoEntityDao deviceInfoEntityDao) {
        this.deviceInfoEntityDao = deviceInfoEntityDao;
    }

    @Override
    public void onValuesUpdated() {

    }

    @Override
    public void onDeviceUpdated() {
        nameText.setText(device.name);
        // The room is looked up by user id, family id and room id; when none is found, the room
        // text keeps whatever it showed before.
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().findRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (roomInfoEntity != null) {
            roomText.setText(roomInfoEntity.getName());
        }

    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public OneClickAlarmPresenter createPresenter() {
        return new OneClickAlarmPresenter(this);
    }

    public static void start(Activity activity, DeviceInfoEntity device) {
        start(activity, device, false);
    }

    /**
     * When forSetting is true, the settings screen opens directly instead of this one; otherwise
     * the device travels in the intent extras under the Device_info_Entity key.
     */
    public static void start(Activity activity, DeviceInfoEntity device, boolean forSetting) {
        if (forSetting) {
            DeviceMoreActivity.start(activity, device);
        } else {
            Intent intent = new Intent(activity, OneClickAlarmActivity.class);
            intent.putExtra("Device_info_Entity", device);
            activity.startActivity(intent);
        }

    }

    private void setGrayscale(float value) {
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
    }

}
