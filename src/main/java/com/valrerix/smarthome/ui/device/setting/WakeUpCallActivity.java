/*
 * Lists wake-up calls for one device's schedule and submits the one the user taps. onCreate takes
 * the DeviceInfoEntity, binds views in initView, wires an adapter over the shared items list and
 * asks the presenter to load calls for the info's schedule id. Results arrive through setItems,
 * which refills that same list in place. On resume, queued deletion and info-change events for
 * this device close the screen or trigger a presenter refresh of the info, and a single refresh
 * follows when isEmptyEvent() reports false.
 */
package com.valrerix.smarthome.ui.device.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.setting.WakeUpCallPresenter;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.model.group.WakeUpCall;
import app.scene.adapter.WakeUpCallAdapter;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WakeUpCallActivity extends AuthBaseActivity<WakeUpCallPresenter> {

  public ImageButton backButton;
  public TextView titleView;
  public TextView moreButton;
  public DeviceInfoEntity deviceInfo;
  public LinearLayout networkLayout;
  public TextView networkDescView;
  public LinearLayout connectStatusLayout;
  public RecyclerView listView;

  /**
   * Shared with the adapter; setItems changes it in place, so the adapter never needs a new list.
   */
  public List<WakeUpCall> items = new ArrayList<>();
  public WakeUpCallAdapter adapter = null;

  public static final String EXTRA_DEVICE_INFO = "device_info";

  public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public static void start(Activity sourceContext, DeviceInfoEntity deviceInfo) {
    Intent intent = new Intent(sourceContext, WakeUpCallActivity.class);
    intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
    sourceContext.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent != null && intent.hasExtra(EXTRA_DEVICE_INFO)) {
      deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
    }
    // Unlike in the other screens, saved state overrides the intent extra when both are present.
    if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
      deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
    }
    if (deviceInfo == null) {
      finish();
      return;
    }
    setContentView(R.layout.hy_activity_wake_up_call);
    initStatusBarColor();
    initView();
    adapter = new WakeUpCallAdapter(items);

    // The position indexes into items, so it stays valid only while the list matches what the
    // adapter last showed.
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
          RecyclerView.ViewHolder holder, int position) {
        // 根据 position 获得 object 对象
        WakeUpCall item = items.get(position);
        //选中的状态
        mPresenter.submitWakeUpCall(deviceInfo, item.id);
      }
    });
    // The divider is added once here, before the layout manager and adapter are attached.
    listView.addItemDecoration(
        new CommonBottomDividerDecoration(this, R.color.hy_divider_color,
            R.dimen.hy_lay_dp_16));
    listView.setLayoutManager(new LinearLayoutManager(this));
    listView.setAdapter(adapter);

    //加载wakeup列表
    mPresenter.loadWakeUpCalls(deviceInfo.getScheduleId());
  }

  private void initView() {
    backButton = this.findViewById(R.id.back_btn);
    titleView = this.findViewById(R.id.title_tv);
    moreButton = this.findViewById(R.id.more_btn);
    networkLayout = this.findViewById(R.id.net_work_layout);
    networkDescView = this.findViewById(R.id.network_desc_tv);
    connectStatusLayout = this.findViewById(R.id.connect_status_layout);
    listView = this.findViewById(R.id.listView);

    //设置标题
    titleView.setText(R.string.hy_wake_up_call);
    //隐藏更多按钮
    moreButton.setVisibility(View.GONE);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Reloads the list by schedule id, the same call onCreate makes after setup.
   */
  public void loadDeviceInfo() {
    mPresenter.loadWakeUpCalls(deviceInfo.getScheduleId());
  }

  @Override public WakeUpCallPresenter createPresenter() {
    return new WakeUpCallPresenter(this);
  }

  @Override public void onResumeUpdate() {
    super.onResumeUpdate();
    // Deletion events for other devices are skipped; a matching one closes the screen and calls
    // clearEvent.
    CodedResponse codedDeviceDelUpdated = getEvent(ProtocolCodes.DEVICE_DELETED);
    if (codedDeviceDelUpdated != null) {
      removeEvent(ProtocolCodes.DEVICE_DELETED);
      for (Object event : codedDeviceDelUpdated.items) {
        if (event instanceof DeviceDelUpdatedEvent) {
          DeviceDelUpdatedEvent deviceDelUpdatedEvent = (DeviceDelUpdatedEvent) event;
          if (deviceInfo.deviceId != deviceDelUpdatedEvent.deviceId) {
            continue;
          }

          finish();
          clearEvent();
        }
      }
    }

    CodedResponse codedDeviceInfoChanged =
        getEvent(ProtocolCodes.DEVICE_INFO_UPDATED);
    if (codedDeviceInfoChanged != null) {
      removeEvent(ProtocolCodes.DEVICE_INFO_UPDATED);
      for (Object event : codedDeviceInfoChanged.items) {
        if (event instanceof Integer) {
          int deviceInfoId = (Integer) event;
          // A mismatching id is skipped, so later info-change events and the final refresh still
          // run.
          if (deviceInfoId != deviceInfo.deviceId) {
            continue;
          }
          mPresenter.refreshDeviceInfo(deviceInfo);
          clearEvent();
        }
      }
    }

    CodedResponse codedDeviceInfoNotify =
        getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
    if (codedDeviceInfoNotify != null) {
      removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
      for (Object event : codedDeviceInfoNotify.items) {
        // handleDeviceInfoChanged returns true only when it has refreshed, so clearEvent runs only
        // for this device's events.
        if (event instanceof DeviceInfoChangedEvent && handleDeviceInfoChanged(
            (DeviceInfoChangedEvent) event)) {
          clearEvent();
        }
      }
    }
    // One closing refresh runs when isEmptyEvent() reports false, covering the groups handled
    // above.
    if (!isEmptyEvent()) {
      mPresenter.refreshDeviceInfo(deviceInfo);
    }
  }

  /**
   * Compares the notification's device type with deviceInfo.deviceId; a null deviceInfo returns
   * false instead of throwing.
   */
  private boolean handleDeviceInfoChanged(DeviceInfoChangedEvent deviceInfoChangedEvent) {
    int deviceId = deviceInfoChangedEvent.notification.getDeviceType();
    if (deviceInfo != null && deviceId == deviceInfo.deviceId) {
      mPresenter.refreshDeviceInfo(deviceInfo);
      return true;
    } else {
      return false;
    }
  }

  /**
   * The elements are copied into items rather than keeping the given list, so the caller may
   * change its own list afterwards; notifyDataSetChanged then redraws every row. A null argument
   * throws at addAll.
   */
  public void setItems(List<WakeUpCall> wakeUpCallList) {
    items.clear();
    items.addAll(wakeUpCallList);
    adapter.notifyDataSetChanged();
  }
}
