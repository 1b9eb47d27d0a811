/*
 * Shows a power switch device in one of two states, using the same setup order as the one-click
 * alarm screen: inflate, inject the DAO, bind views, choose the visible header buttons, then ask
 * the presenter to load the device. refreshUi chooses the text, icon and background from the
 * device's value and status, and onDeviceUpdated fills in the name and room. On each resume the
 * screen checks for a pending CODE_211 event and closes itself when that event lists this device.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import device.presenter.PowerSwitchPresenter;

import java.util.Collection;

import javax.inject.Inject;

public class PowerSwitchActivity extends DeviceBaseActivity<PowerSwitchPresenter> {

    public ImageButton backButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public ImageView statusIcon;
    public TextView nameText;
    public TextView roomText;
    public TextView statusText;
    public ImageView bgView;
    /**
     * Set by the Dagger inject call in initData and handed to the base class through
     * getDeviceInfoEntityDao.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Returning here skips view binding, so the view fields stay null for a screen that is
        // already finishing.
        if (isFinishing()) return;
        setContentView(R.layout.hy_activity_power_switch);
        initStatusBarColor();

        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).activityModule(new ActivityModule(this)).build().inject(this);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameText = (TextView) findViewById(R.id.name_tv);
        roomText = (TextView) findViewById(R.id.room_tv);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        statusIcon = (ImageView) findViewById(R.id.status_iv);
        statusText = (TextView) findViewById(R.id.status_tv);
        bgView = (ImageView) findViewById(R.id.bg_iv);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(PowerSwitchActivity.this, device);
            }
        });

        // The share button stays visible only for family type 1 with the device offline; any other
        // case hides it.
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareButton.setVisibility(View.GONE);
        }

        // Type 4 devices get the More button; any other type gets Delete, and only when the user
        // has device-manage rights.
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
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), PowerSwitchActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the share request from the device id value, sub id and sub type, with the
                // share type fixed at 3.
                com.valrerix.smarthome.socket.entity.nano.ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId(device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, PowerSwitchActivity.this);
            }
        });

        // Called after the views and listeners are set up, since the presenter's callbacks update
        // those views.
        mPresenter.loadDevice(device);
    }

    @Override
    public void refreshUi() {
        // Only value 1 together with status 1 counts as the on state; value 1 with status 0, or
        // value 0 with status 1, both fall through to the off text and drawables.
        if (device.getValue() == 1 && device.getStatus() == 1) {
            statusText.setText("已插卡");
            statusIcon.setImageResource(R.drawable.hy_ic_power_switch_on);
            bgView.setImageResource(R.drawable.hy_ic_power_switch_on_bg);
        } else {
            statusText.setText("未插卡");
            statusIcon.setImageResource(R.drawable.hy_ic_power_switch_off);
            bgView.setImageResource(R.drawable.hy_ic_power_switch_off_bg);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // The event is taken and removed before its items are scanned, so it is handled once even
        // when no item matches.
        CodedResponse response = getEvent(ProtocolCodes.CODE_211);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_211);
            Collection<Object> items = response.items;
            for (Object item : items) {
                if (item instanceof DeviceInfoEntity) {
                    DeviceInfoEntity dev = (DeviceInfoEntity) item;
                    // A match needs both deviceId and subId to be equal; the device null check
                    // guards against the inherited device not being set.
                    if (device != null && dev.deviceId == device.deviceId && dev.subId == device.subId) {
                        finish();
                    }
                }
            }

        }
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public void setDeviceInfoEntityDao(DeviceInfoEntityDao deviceInfoEntityDao) {
        this.deviceInfoEntityDao = deviceInfoEntityDao;
    }

    @Override
    public void onDeviceUpdated() {
        nameText.setText(device.name);
        // The room is found by user id, family id and room id; with no match, the room text is
        // left unchanged.
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter().findRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (roomInfoEntity != null) {
            roomText.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public PowerSwitchPresenter createPresenter() {
        return new PowerSwitchPresenter(this);
    }

    public static void start(Activity activity, DeviceInfoEntity device) {
        start(activity, device, false);
    }

    /**
     * The forSetting flag has no effect here: both overloads open this screen with the device in
     * the extras under the Device_info_Entity key.
     */
    public static void start(Activity activity, DeviceInfoEntity device, boolean forSetting) {
        Intent intent = new Intent(activity, PowerSwitchActivity.class);
        intent.putExtra("Device_info_Entity", device);
        activity.startActivity(intent);
    }

    @Override
    public void onValuesUpdated() {

    }
}
