/*
 * Shows the devices that have a guard (protection) status in a list and lets the user switch each
 * one by swiping. onCreate injects dependencies, binds the views, wires the adapter to the shared
 * devices list and asks the presenter to load data with checkAttached. The presenter calls back
 * into showDevices, updateDeviceEntity and showNoData. A swipe goes to the presenter, which first
 * releases the device's alarm and then updates its guard status. On resume, queued CODE_40 info
 * changes are patched into the loaded items in place, and any other remaining events trigger a
 * full reload.
 */
package com.valrerix.smarthome.ui.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import device.presenter.GuardStatusPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceInfoChangedEvent;
import list.listener.OnItemSwipeListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.ui.adapter.DeviceGuardStatusAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceGuardStatusActivity extends AuthBaseActivity<GuardStatusPresenter> {

  public ImageButton backBtn;

  public TextView titleTv;

  public TextView moreBtn;
  public RecyclerView listView;
  public DeviceGuardStatusAdapter adapter;

  public LinearLayout abnormalRootLayout;
  public ImageView tipImage;
  public TextView tipText;
  /**
   * Passed to the adapter when it is created; showDevices clears and refills this same instance
   * rather than assigning a new list.
   */
  public List<DeviceInfoEntity> devices = new ArrayList<>();
  @Inject
  public DeviceInfoEntityDao deviceInfoEntityDao;

  public DeviceInfoEntityDao getDeviceInfoEntityDao() {
    return deviceInfoEntityDao;
  }

  /**
   * Only swaps which view is visible; the contents of devices are left as they were.
   */
  public void showNoData() {
    listView.setVisibility(View.GONE);
    abnormalRootLayout.setVisibility(View.VISIBLE);
    tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
    tipText.setText(R.string.hy_no_data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.hy_activity_device_guard_status);
    initStatusBarColor();
    // Injection fills deviceInfoEntityDao and must happen before anything reads it.
    DaggerAppComponent.builder()
            .appComponent(ValreRixAppManager.instance().getAppComponent())
            .appToolsModule(new AppToolsModule())
            .activityModule(new ActivityModule(this))
            .build()
            .inject(this);
    backBtn = (ImageButton) findViewById(R.id.back_btn);
    titleTv = (TextView) findViewById(R.id.title_tv);
    moreBtn = (TextView) findViewById(R.id.more_btn);
    listView = (RecyclerView) findViewById(R.id.listView);
    abnormalRootLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
    tipImage = (ImageView) findViewById(R.id.tip_iv);
    tipText = (TextView) findViewById(R.id.tip_tv);

    moreBtn.setVisibility(View.GONE);
    titleTv.setText(R.string.hy_zone_status);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    adapter = new DeviceGuardStatusAdapter(this, devices);

    adapter.setChangeListener(new OnItemSwipeListener() {
      @Override
      public void onItemSwipe(
              RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
              RecyclerView.ViewHolder viewHolder,
              boolean isSwipe,
              int pos) {
        // Positions outside the adapter's range, such as -1 for a holder no longer bound, are
        // ignored.
        if (pos < 0 || pos >= DeviceGuardStatusActivity.this.adapter.getItemCount()) {
          return;
        }
        DeviceInfoEntity entity = DeviceGuardStatusActivity.this.adapter.getDevice(pos);
        if (entity == null) {
          return;
        }
        // The alarm is released with flag false before the new guard state from isSwipe is sent.
        DeviceGuardStatusActivity.this.mPresenter.releaseDeviceAlarm(
                entity, false);
        DeviceGuardStatusActivity.this.mPresenter.updateGuardStatus(isSwipe, entity);
      }
    });
    listView.setHasFixedSize(true);
    listView.addItemDecoration(
            new CommonBottomDividerDecoration(
                    this,
                    R.color.hy_divider_color,
                    R.dimen.hy_lay_dp_12));
    listView.setLayoutManager(new LinearLayoutManager(this));
    listView.setAdapter(adapter);
    // First load; results arrive later through showDevices or showNoData.
    mPresenter.checkAttached();
  }

  @Override
  public void onResumeUpdate() {
    super.onResumeUpdate();

    if (!isEmptyEvent()) {

      CodedResponse event_40 = getEvent(ProtocolCodes.CODE_40);
      if (event_40 != null) {
        // The code is removed before its items are processed, so each info change is applied only
        // once.
        removeEvent(ProtocolCodes.CODE_40);

        for (Object o : event_40.items) {
          if (o instanceof DeviceInfoChangedEvent) {
            DeviceInfoChangedEvent deviceInfoChangedEvent = (DeviceInfoChangedEvent) o;
            updateDeviceInfo(deviceInfoChangedEvent);
          }
        }
      }

      // Any events still queued besides CODE_40 cause CODE_32 and CODE_30 to be dropped and the
      // whole list to be reloaded; other queued codes stay.
      if (!isEmptyEvent()) {
        removeEvent(ProtocolCodes.CODE_32);
        removeEvent(ProtocolCodes.CODE_30);
        mPresenter.checkAttached();
      }
    }
  }

  /**
   * Matches getDeviceType against deviceId and getDeviceStatus against subId. A status of 0
   * matches every sub id of that device. For example, brightness 0x5 copies only colorTemp and
   * name, and bits 0x10 to 0x40 and 0x400 are not read.
   */
  private void updateDeviceInfo(DeviceInfoChangedEvent deviceInfoChangedEvent) {
    DeviceInfoChangedNotification notification = deviceInfoChangedEvent.notification;
    int deviceType = notification.getDeviceType();
    int deviceStatus = notification.getDeviceStatus();
    // each set bit marks a field carried by the notification
    int brightness = notification.getBrightness();
    for (int i = 0; i < devices.size(); i++) {
      DeviceInfoEntity d = devices.get(i);
      if (deviceStatus != 0) {
        if (d.deviceId == deviceType && d.subId == deviceStatus) {
          if ((brightness & 1) != 0) {
            d.colorTemp = (notification.getColorTemp());
          }
          if ((brightness & 2) != 0) {
            d.powerLevel = (notification.getPowerLevel());
          }
          if ((brightness & 4) != 0) {
            d.name = notification.getDeviceName();
          }
          if ((brightness & 8) != 0) {
            d.lastUpdateTime = (notification.getLastUpdateTime());
          }

          if ((brightness & 0x80) != 0) {
            d.protectionStatus = (notification.getHumidity());
          }

          if ((brightness & 0x100) != 0) {
            d.version = (notification.getVersion());
          }

          if ((brightness & 0x200) != 0) {
            d.timestamp = (notification.getTimestamp());
          }

          if ((brightness & 0x800) != 0) {
            d.current = (notification.getCurrent());
          }

          if ((brightness & 0x1000) != 0) {
            d.power = (notification.getPower());
          }

          if ((brightness & 0x2000) != 0) {
            d.energy = (notification.getEnergy());
          }

          // The row is redrawn for every match, even when no bit is set and nothing changed.
          adapter.notifyItemChanged(i);
        }
      } else if (d.deviceId == deviceType) {
        if ((brightness & 1) != 0) {
          d.colorTemp = (notification.getColorTemp());
        }
        if ((brightness & 2) != 0) {
          d.powerLevel = (notification.getPowerLevel());
        }
        if ((brightness & 4) != 0) {
          d.name = notification.getDeviceName();
        }
        if ((brightness & 8) != 0) {
          d.lastUpdateTime = (notification.getLastUpdateTime());
        }
        if ((brightness & 0x80) != 0) {
          d.protectionStatus = (notification.getHumidity());
        }
        if ((brightness & 0x100) != 0) {
          d.version = (notification.getVersion());
        }
        if ((brightness & 0x200) != 0) {
          d.timestamp = (notification.getTimestamp());
        }

        if ((brightness & 0x800) != 0) {
          d.current = (notification.getCurrent());
        }

        if ((brightness & 0x1000) != 0) {
          d.power = (notification.getPower());
        }

        if ((brightness & 0x2000) != 0) {
          d.energy = (notification.getEnergy());
        }
        adapter.notifyItemChanged(i);
      }
    }
  }

  @Override
  public GuardStatusPresenter createPresenter() {
    return new GuardStatusPresenter(this);
  }

  /**
   * Rows are matched on getId with equals, so list items need a non-null id, and only the
   * protection status is copied.
   */
  public void updateDeviceEntity(DeviceInfoEntity deviceInfoEntity) {
    for (int i = 0; i < devices.size(); i++) {
      DeviceInfoEntity infoEntity = devices.get(i);
      if (infoEntity.getId().equals(deviceInfoEntity.getId())) {
        infoEntity.setProtectionStatus(deviceInfoEntity.getProtectionStatus());
        adapter.notifyItemChanged(i);
      }
    }
  }

  public void showDevices(List<DeviceInfoEntity> gateWays) {
    // An empty result shows the placeholder but keeps the old items in devices and the adapter.
    if (gateWays.isEmpty()) {
      showNoData();
    } else {
      abnormalRootLayout.setVisibility(View.GONE);
      devices.clear();
      devices.addAll(gateWays);
      adapter.notifyDataSetChanged();
      listView.setVisibility(View.VISIBLE);
    }
  }
}
