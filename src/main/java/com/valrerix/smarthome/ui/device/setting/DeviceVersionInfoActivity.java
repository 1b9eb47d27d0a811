/*
 * Shows three read-only text fields for one device and keeps them in step with device-info change
 * notifications. onCreate needs a DeviceInfoEntity from the intent or saved state, binds the
 * views, injects deviceDao and then asks the presenter to load the device. setDevice is the public
 * way the device is supplied, and refreshVersionInfo reads only that field, so it must not run
 * before the device is set. On resume, queued DEVICE_INFO_CHANGED events for the same device id
 * patch fields on the in-memory device and redraw the text.
 */
package com.valrerix.smarthome.ui.device.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoChangedEvent;
import com.valrerix.smarthome.R;
import device.presenter.DeviceVersionPresenter;

import javax.inject.Inject;

public class DeviceVersionInfoActivity extends AuthBaseActivity<DeviceVersionPresenter> {

  public ImageButton backButton;
  public TextView titleView;
  public TextView moreButton;
  public TextView hwVersionView;
  public TextView swVersionView;
  public TextView serialView;
  public DeviceEntity device;
  public DeviceInfoEntity deviceInfo;
  /**
   * This key differs from the one the colour screen uses, so each screen's start() and onCreate
   * must use their own constant.
   */
  public static final String EXTRA_DEVICE_INFO = "Device_info_Entity";

  @Inject
  public DeviceEntityDao deviceDao;

  public DeviceEntityDao getDeviceDao() {
    return deviceDao;
  }

  public DeviceEntity getDevice() {
    return device;
  }

  /**
   * 刷新版本信息
   */
  public void refreshVersionInfo() {
    //设置显示内容
    hwVersionView.setText(device.getSerialNumber());
    // All three fields come from device, so a call before setDevice throws a NullPointerException.
    swVersionView.setText(device.getIpAddress());
    serialView.setText(device.getProductKey());
  }

  public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  @Override
  public DeviceVersionPresenter createPresenter() {
    return new DeviceVersionPresenter(this);
  }

  public DeviceInfoEntity getDeviceInfo() {
    return deviceInfo;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // hasExtra and containsKey guard both lookups, and the intent value takes priority over saved
    // state.
    if (intent != null && intent.hasExtra(EXTRA_DEVICE_INFO)) {
      deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
    }
    if (deviceInfo == null && savedInstanceState != null && savedInstanceState.containsKey(
      EXTRA_DEVICE_INFO)) {
      deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
    }

    if (deviceInfo == null) {
      finish();
      return;
    }

    // Stops here when the screen is already closing, so no views are inflated for a finishing
    // screen.
    if (isFinishing()) {
      return;
    }

    setContentView(R.layout.hy_activity_device_version_info);
    initStatusBarColor();

    backButton = this.findViewById(R.id.back_btn);
    titleView = this.findViewById(R.id.title_tv);
    moreButton = this.findViewById(R.id.more_btn);
    hwVersionView = this.findViewById(R.id.hw_version_tv);
    swVersionView = this.findViewById(R.id.sw_version_tv);
    serialView = this.findViewById(R.id.ser_tv);

    // Injection comes after the views are bound but before loadDevice, so deviceDao is set by the
    // time the presenter is asked to load.
    DaggerAppComponent.builder()
      .appComponent(ValreRixAppManager.instance().getAppComponent())
      .activityModule(new ActivityModule(this))
      .build()
      .inject(this);

    //隐藏更多按钮
    moreButton.setVisibility(View.GONE);
    //设置标题
    titleView.setText("版本信息");

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    mPresenter.loadDevice();
  }

  @Override public void onResumeUpdate() {
    super.onResumeUpdate();

    // Only info-change notifications are handled here, and each group is consumed once through
    // removeEvent.
    CodedResponse codedDeviceInfoChanged = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
    if (codedDeviceInfoChanged != null) {
      removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
      for (Object event : codedDeviceInfoChanged.items) {
        if (event instanceof DeviceInfoChangedEvent) {
          onDeviceInfoChanged((DeviceInfoChangedEvent) event);
        }
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    if (deviceInfo != null) {
      outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
    }
    super.onSaveInstanceState(outState);
  }

  public void setDevice(DeviceEntity device) {
    this.device = device;
  }

  /**
   * The notification's device type is compared with device.deviceId, and its brightness value is
   * read as a bit mask of changed attributes. Bits 0x10, 0x20 and 0x800 each copy the device mode
   * into deviceType, 0x40 copies location and 0x400 copies voltage; for example, mask 0x440
   * updates only location and voltage.
   */
  private void onDeviceInfoChanged(DeviceInfoChangedEvent deviceInfoChangedEvent) {
    DeviceInfoChangedNotification deviceInfoChangedNotification = deviceInfoChangedEvent.notification;
    int deviceId = deviceInfoChangedNotification.getDeviceType();
    int status = deviceInfoChangedNotification.getDeviceStatus();
    int attributeMask = deviceInfoChangedNotification.getBrightness();

    if (this.device != null && this.device.deviceId == deviceId) {
      if ((attributeMask & 0x10) != 0) {
        //设置设备类型
        this.device.deviceType = deviceInfoChangedNotification.getDeviceMode();
      }

      if ((attributeMask & 0x20) != 0) {
        this.device.deviceType = deviceInfoChangedNotification.getDeviceMode();
      }

      if ((attributeMask & 0x40) != 0) {
        //设置位置
        this.device.location = deviceInfoChangedNotification.getLocation();
      }

      if ((attributeMask & 0x400) != 0) {
        //设置电压
        this.device.voltage = deviceInfoChangedNotification.getVoltage();
      }

      if ((attributeMask & 0x800) != 0) {
        //设置设备类型
        this.device.deviceType = deviceInfoChangedNotification.getDeviceMode();
      }

      //刷新版本信息
      refreshVersionInfo();
    }
  }

  /**
   * Pairs with the EXTRA_DEVICE_INFO lookup in onCreate.
   */
  public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
    Intent intent = new Intent(activity, DeviceVersionInfoActivity.class);
    intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
    activity.startActivity(intent);
  }
}
