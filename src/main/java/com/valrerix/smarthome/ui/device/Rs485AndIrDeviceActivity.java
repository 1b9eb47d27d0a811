/*
 * Shows a device's name and room and offers three actions: back, open more settings, or add an
 * appliance with a type code chosen from the device's subtype. initData binds the views and
 * listeners and then asks the presenter to load the device. onDeviceUpdated fills in the name and
 * room from the shared device field. The value, event and refresh callbacks do nothing here.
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
import com.valrerix.smarthome.ui.appliance.setting.ApplianceAddSettingActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;

import device.presenter.Rs485AndIrDevicePresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import javax.inject.Inject;

public class Rs485AndIrDeviceActivity extends DeviceBaseActivity<Rs485AndIrDevicePresenter>  {

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView moreBtn;
    public TextView addTv;

    /**
     * Handed to the base class through getDeviceInfoEntityDao; setDao can replace it from outside.
     */
    @Inject public DeviceInfoEntityDao dao;

    @Override
    public void initData(Bundle bundle) {
        // An activity that is already finishing skips the layout, the listener setup and the
        // device load entirely.
        if (isFinishing()) return;

        setContentView(R.layout.hy_activity_rs485_or_ir_device);
        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        nameTv= findViewById(R.id.name_tv);
        roomTv = findViewById(R.id.room_tv);
        moreBtn = findViewById(R.id.more_btn);
        addTv = findViewById(R.id.add_tv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(Rs485AndIrDeviceActivity.this, device);
            }
        });

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only marks this screen to close, so the launch below still runs.
                // Subtype 17 passes type code 0x1101 and subtype 7 passes 0x0701, both with mode 5
                // and the device id. Any other subtype just closes the screen.
                finish();
                if (device.getSubType() == 17) {
                    ApplianceAddSettingActivity.launch(Rs485AndIrDeviceActivity.this, 5,
                            device.getDeviceId(), 0x1101);
                } else if (device.getSubType() == 7) {
                    ApplianceAddSettingActivity.launch(Rs485AndIrDeviceActivity.this, 5,
                            device.getDeviceId(), 0x0701);
                }
            }
        });
        // Runs last because onDeviceUpdated writes to the view fields, so they must already be
        // bound before any such callback.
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
    }

    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.name);
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter()
                .getSortRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        // If no room is found, the room text stays as the layout or an earlier call left it.
        if (roomInfoEntity != null) {
            roomTv.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public Rs485AndIrDevicePresenter createPresenter() {
        return new Rs485AndIrDevicePresenter(this);
    }

    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, Rs485AndIrDeviceActivity.class);
        // The device entity travels to the new screen under this key; the other device screens use
        // the same key.
        intent.putExtra("Device_info_Entity", deviceInfoEntity);
        activity.startActivity(intent);
    }

    public void setDao(DeviceInfoEntityDao dao) {
        this.dao = dao;
    }
}
