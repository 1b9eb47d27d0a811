/*
 * Detail page for a gas valve device, built around the inherited device entity. initData inflates
 * the layout, injects the DAO, shows or hides the share, delete and more buttons based on user
 * prefs and the device's sRoomType, and sends button actions to the app-wide presenter or this
 * page's presenter. After mPresenter.loadDevice, onDeviceUpdated fills in the name and room, and
 * refreshUi switches the on/off visuals from status and value.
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

import device.presenter.GasArmPresenter2;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import javax.inject.Inject;

/**
 * 燃气阀设备详情页面
 */
public class GasArmActivity extends DeviceBaseActivity<GasArmPresenter2> {

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView shareBtn;
    public ImageView moreBtn;
    public ImageView deleteBtn;
    public TextView statusTv;
    public ImageView lightIv;
    public ImageView openCloseBtn;
    public FrameLayout openCloseFl;

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the activity is already finishing, it returns before any layout or injection is done.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.hy_activity_gas_arm);
        initStatusBarColor();
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        roomTv = findViewById(R.id.room_tv);
        moreBtn = findViewById(R.id.more_btn);
        shareBtn = findViewById(R.id.share_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        statusTv = findViewById(R.id.status_tv);
        lightIv = findViewById(R.id.light_iv);
        openCloseBtn = findViewById(R.id.open_close_btn);
        openCloseFl = findViewById(R.id.open_close_fl);

        nameTv.setText(R.string.hy_light);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GasArmActivity.this.finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMoreActivity.start(GasArmActivity.this, device);
            }
        });

        // Share stays visible only when the family type is 1 and the device is offline; for
        // example, family type 1 with an online device hides it.
        if (!(UserPrefs.getInstance().getFamilyType() == 1 && !device.isOnline())) {
            shareBtn.setVisibility(View.GONE);
        }

        // Delete appears only for users with device-manage rights on devices whose sRoomType is
        // not 4; with sRoomType 4 the more button is shown instead, and otherwise more is hidden.
        if (UserPrefs.getInstance().isDeviceManage() && device.getSRoomType() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }

        if (device.getSRoomType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), GasArmActivity.this);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request carries the device id cast to long, its subId and subType, and
                // share type 3.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, GasArmActivity.this);
            }
        });
        openCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toggleDevice(device);
            }
        });

        // Loads the device after all listeners are wired, so the callbacks triggered by the load
        // find the views ready.
        mPresenter.loadDevice(device);
    }

    /**
     * Gives the base activity its DAO; it is null until the injection in initData.
     */
    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoDao;
    }

    public void setDeviceInfoDao(DeviceInfoEntityDao deviceInfoDao) {
        this.deviceInfoDao = deviceInfoDao;
    }


    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.name);
        // The room is looked up by the device's sUid, family and roomId; with no match the room
        // text keeps its previous value.
        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (sortRoomInfoEntity != null) {
            roomTv.setText(sortRoomInfoEntity.getName());
        }
    }

    @Override
    public void refreshUi() {
        // Shows off when either status or value is 0, and on only when both are non-zero; for
        // example, status 1 with value 0 shows off.
        if (device.status == 0 || device.value == 0) {
            statusTv.setText(R.string.hy_device_off_status);
            lightIv.setSelected(false);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        } else {
            statusTv.setText(R.string.hy_device_on_status);
            lightIv.setSelected(true);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        }
    }

    @Override
    public void onValuesUpdated() {

    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public GasArmPresenter2 createPresenter() {
        return new GasArmPresenter2(this);
    }

    public static void start(Activity context, DeviceInfoEntity deviceInfoEntity) {
        startPage(context, deviceInfoEntity, false);
    }

    /**
     * With isShowMore set, it opens DeviceMoreActivity straight away; otherwise it passes the
     * entity under the "Device_info_Entity" extra.
     */
    public static void startPage(Activity context, DeviceInfoEntity deviceInfoEntity, boolean isShowMore) {
        if (isShowMore) {
            DeviceMoreActivity.start(context, deviceInfoEntity);
        } else {
            Intent intent = new Intent(context, GasArmActivity.class);
            intent.putExtra("Device_info_Entity", deviceInfoEntity);
            context.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    private void applyColorFilter(float ratio) {
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new ColorMatrix());
    }

}
