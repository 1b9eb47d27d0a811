/*
 * Shows one light device as on or off and lets the user toggle it. startWithOption chooses between
 * this screen and DeviceMoreActivity, and start always takes the latter. initViews builds the
 * views, injects the DAO and asks the presenter to load the device. updateNameView and
 * updateProgress render from the inherited deviceInfo, and both close the screen once that record
 * is marked deleted. onResumeUpdate also closes it when a queued removal event names the same
 * deviceId and subId.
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
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.EventBatch;
import app.event.UpdateType;
import device.presenter.OffOnLightPresenter;
import com.valrerix.smarthome.R;

import javax.inject.Inject;

public class OffOnLightActivity extends DeviceBaseActivity<OffOnLightPresenter> {
    public ImageButton backBtn;
    public TextView nameTv;
    public ImageButton moreBtn;
    public ImageView dimmingBg;
    public ImageView lightIv;
    public OpenCloseButton openCloseBtn;


    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;


    /**
     * isOld is always true here, so this entry point opens DeviceMoreActivity and never this
     * screen.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        startWithOption(activity, deviceInfoEntity, true);
    }

    public static void startWithOption(Activity activity, DeviceInfoEntity deviceInfoEntity, boolean isOld) {
        if (isOld)
            DeviceMoreActivity.start(activity, deviceInfoEntity);
        else {
            Intent intent = new Intent(activity, OffOnLightActivity.class);
            intent.putExtra("Device_info_Entity", deviceInfoEntity);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns null until initViews has run the injector.
     */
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
    public void onEventsProcessed() {
    }

    @Override
    public void onDeviceUpdated() {
        // Any nonzero deleted value closes the screen instead of updating the name.
        if (device.getDeleted() != 0) {
            finish();
        } else {
            nameTv.setText(device.name);
        }
    }

    @Override
    public void refreshUi() {
        if (device.getDeleted() != 0) {
            finish();
        } else {
            // The light shows as on only when both status and value are nonzero. For example,
            // status 1 with value 0 renders as off, with a transparent overlay.
            if (device.status != 0 && device.value != 0) {
                setDimAlpha(1f);
                lightIv.setSelected(true);
                openCloseBtn.setOpenOrClose(true);
            } else {
                setDimAlpha(0f);
                lightIv.setSelected(false);
                openCloseBtn.setOpenOrClose(false);
            }

        }

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // The batch is removed before it is scanned, so it is handled only once. Items that are
        // not DeviceInfoEntity are ignored, and a match needs both deviceId and subId to agree.
        app.core.notify.CodedResponse eventBatch = getEvent(UpdateType.DEVICE_REMOVED);
        if (eventBatch != null) {
            removeEvent(UpdateType.DEVICE_REMOVED);
            for (Object obj : eventBatch.items) {
                if (obj instanceof DeviceInfoEntity) {
                    DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) obj;
                    if (this.device != null && deviceInfoEntity.deviceId == this.device.deviceId && deviceInfoEntity.subId == this.device.subId) {
                        finish();

                    }

                }
            }

        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A screen that is already finishing skips layout, injection and loading.
        if (isFinishing()) return;
        setContentView(R.layout.hy_activity_light);
        initStatusBarColor();
        // Injection runs after the layout is set and before the presenter load, which may use the
        // DAO.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        moreBtn = findViewById(R.id.more_btn);
        dimmingBg = findViewById(R.id.dimming_bg);
        lightIv = findViewById(R.id.light_iv);
        openCloseBtn = findViewById(R.id.open_close_btn);

        // This generic title shows until updateNameView sets the device name.
        nameTv.setText(R.string.hy_light);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMoreActivity.start(OffOnLightActivity.this, device);
            }
        });

        openCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is sent for the current deviceInfo, and the new state is rendered
                // later through updateProgress.
                mPresenter.toggleDevice(device);
            }
        });
        mPresenter.loadDevice(device);

    }

    @Override
    public OffOnLightPresenter createPresenter() {
        return new OffOnLightPresenter(this);
    }


    /**
     * An alpha of 1 shows the dimming overlay fully and 0 hides it. A new ColorMatrix is the
     * identity, so the filter leaves the overlay's colors unchanged.
     */
    private void setDimAlpha(float percent) {
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
                colorMatrix);
        dimmingBg.setAlpha(percent);
        dimmingBg.setColorFilter(colorFilter);
    }

}
