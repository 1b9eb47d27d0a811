/*
 * Lets the user name a leak-water node scanned from a QR code, bind it to a device picked on
 * another screen, and send a modify request through the presenter. onCreate reads the QR info,
 * bound device and view type from the launch intent, lets saved state override them, and finishes
 * when required data is missing. Otherwise it injects the DAOs, wires the views and, if a device
 * is already bound, asks the presenter to load it. The bound device is shared state:
 * onActivityResult replaces it, change events in onResumeUpdate refresh it through
 * syncDevicesWithEvent, and a matching delete event clears its label.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceQrCodeInfo;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.prefs.UserPrefs;
import device.presenter.LeakWaterNodeAddPresenter;

import java.util.List;

import javax.inject.Inject;

public class LeakWaterNodeAddActivity extends AuthBaseActivity<LeakWaterNodeAddPresenter> {

  /**
   * The same keys serve both the launch intent and saved state, so onCreate reads either source by
   * one name each.
   */
  public static final String QRCODE_INFO_KEY = "winoble_qrcode_info";
  public static final String DEVICE_HY_INFO_KEY = "device_hy_info";
  public static final String VIEW_TYPE_KEY = "view_type";
  /**
   * Values of the VIEW_TYPE_KEY extra; viewType stays -1 when neither source carries one.
   */
  public static final int VIEW_TYPE_ADD = 1;
  public static final int VIEW_TYPE_EDIT = 2;
  /**
   * These DAO fields are filled by the Dagger injection in onCreate, so they stay null if the
   * screen finishes early.
   */
  @Inject
  public SortRoomInfoEntityDao sortRoomInfoEntityDao;
  @Inject
  public GasArmBindingEntityDao gasArmBindingEntityDao;
  @Inject
  public DeviceInfoEntityDao deviceInfoEntityDao;
  public ImageButton backButton;
  public TextView titleTextView;
  public TextView moreButton;
  public KeyboardEditText deviceNameEditText;
  public ImageView inputDeleteButton;
  public LinearLayout bindingHydrovalveLayout;
  public TextView bindingDeviceNameTextView;
  /**
   * Scanned QR data, required in every mode because the finish button reads its fields when
   * building the request.
   */
  public DeviceQrCodeInfo qrCodeInfo;
  /**
   * Device bound to the node; it may be null in add mode until the user picks one, but edit mode
   * requires it.
   */
  public DeviceInfoEntity deviceInfo;
  public int viewType = -1;

  public DeviceInfoEntityDao getDeviceInfoEntityDao() {
    return deviceInfoEntityDao;
  }

  public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
    return sortRoomInfoEntityDao;
  }

  public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    if (intent != null) {
      if (intent.hasExtra(QRCODE_INFO_KEY)) {
        qrCodeInfo = intent.getParcelableExtra(QRCODE_INFO_KEY);
      }
      if (intent.hasExtra(DEVICE_HY_INFO_KEY)) {
        deviceInfo = intent.getParcelableExtra(DEVICE_HY_INFO_KEY);
      }
      if (intent.hasExtra(VIEW_TYPE_KEY)) {
        viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
      }
    }
    // Saved state is read after the intent, so a recreated screen keeps restored values, e.g. a
    // device picked before rotation instead of the one it was launched with.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(QRCODE_INFO_KEY)) {
        qrCodeInfo = savedInstanceState.getParcelable(QRCODE_INFO_KEY);
      }
      if (savedInstanceState.containsKey(DEVICE_HY_INFO_KEY)) {
        deviceInfo = savedInstanceState.getParcelable(DEVICE_HY_INFO_KEY);
      }
      if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
        viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
      }
    }
    // This check runs before setContentView and injection, so a finishing screen never inflates
    // the layout or touches views.
    if (qrCodeInfo == null || (viewType == VIEW_TYPE_EDIT && deviceInfo == null)) {
      //不合法
      finish();
    } else {
      setContentView(R.layout.hy_activity_leak_water_node_add);
      initStatusBarColor();
      DaggerAppComponent.builder()
              .appComponent(ValreRixAppManager.instance().getAppComponent())
              .appToolsModule(new AppToolsModule())
              .activityModule(new ActivityModule(this))
              .build()
              .inject(this);
      backButton = findViewById(R.id.back_btn);
      titleTextView = findViewById(R.id.title_tv);
      moreButton = findViewById(R.id.more_btn);
      deviceNameEditText = findViewById(R.id.device_name_et);
      inputDeleteButton = findViewById(R.id.input_delete_btn);
      bindingHydrovalveLayout = findViewById(R.id.binding_hy_ll);
      bindingDeviceNameTextView = findViewById(R.id.binding_device_name_tv);

      // The back button is hidden and the top-right button becomes the finish action.
      backButton.setVisibility(View.GONE);
      titleTextView.setText(R.string.hy_setting);
      moreButton.setVisibility(View.VISIBLE);
      moreButton.setText(R.string.hy_finish);

      moreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The name is trimmed first, so a name of only spaces counts as empty.
          String deviceName = deviceNameEditText.getText().toString().trim();
          if (TextUtils.isEmpty(deviceName)) {
            showToast(R.string.hy_device_name_empty_tip);
            return;
          }
          if (deviceInfo == null) {
            showToast("请选择一个设备绑定");
            return;
          }
          ModifyWaterLeakagePointRequest request = new ModifyWaterLeakagePointRequest();
          // The request is built from the trimmed name, the QR info and the bound device, and this
          // screen always sends enabled as 1.
          request.setName(deviceName)
                  .setPointId((int) qrCodeInfo.expireTime)
                  .setLocation(qrCodeInfo.qrCode)
                  .setType(deviceInfo.deviceId)
                  .setThreshold(deviceInfo.subId)
                  .setEnabled(1);

          mPresenter.modifyWaterLeakagePoint(request);
        }
      });

      bindingHydrovalveLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The picked device comes back in onActivityResult under REQUEST_HY_CODE, carried in the
          // extra REQUEST_HY_KEY.
          LeakNodeBindingHydrovalveActivity.startForResult(LeakWaterNodeAddActivity.this, REQUEST_HY_KEY, REQUEST_HY_CODE);
        }
      });

      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
      inputDeleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          deviceNameEditText.setText("");
        }
      });
      // The clear button shows only while the field has focus and text: focused with "a" shows it,
      // and unfocused or empty hides it.
      deviceNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          boolean inputDeleteDisplay = hasFocus && deviceNameEditText.getText().length() > 0;
          inputDeleteButton.setVisibility(inputDeleteDisplay ? View.VISIBLE : View.GONE);
        }
      });
      deviceNameEditText.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          // Text changes while the field is unfocused are ignored, leaving visibility to the focus
          // listener.
          if (!deviceNameEditText.isFocused()) {
            return;
          }
          boolean inputDeleteDisplay = editable.length() > 0;
          inputDeleteButton.setVisibility(inputDeleteDisplay ? View.VISIBLE : View.GONE);
        }
      });

      // Each emoji condition's onMatch shows the same unsupported-character toast.
      deviceNameEditText.setFilters(new InputFilter[]{new ZFCharInputFilter()
              .addCondition(new Emoji2InputCondition() {
                @Override
                public void onMatch() {
                  showToast(R.string.hy_no_support_emoji_char);
                }
              })
              .addCondition(new Emoji1InputCondition() {
                @Override
                public void onMatch() {
                  showToast(R.string.hy_no_support_emoji_char);
                }
              })});
      // Caps the name at 32 as LengthLimitWatcher counts it; on truncation the shortened text is
      // written back and the cursor moved to its end.
      deviceNameEditText.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
        @Override
        public void onTextTruncated(String original, String afterTrim) {
          deviceNameEditText.setText(afterTrim);
          deviceNameEditText.setSelection(deviceNameEditText.length());
        }

        @Override
        public void onTextNotTruncated(String original, String afterTrim) {
        }
      }));

      // The device is loaded only when one came from the intent or saved state.
      if (deviceInfo != null){
        mPresenter.loadDevice(deviceInfo);
      }
    }

  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The stored intent is replaced so later getIntent calls see the newest one, but onCreate does
    // not run again, so the fields keep their values.
    setIntent(intent);
  }

  @Override
  public void onResumeUpdate() {
    super.onResumeUpdate();
    if (!isEmptyEvent()) {
      CodedResponse deviceEventRsp = getEvent(ProtocolCodes.CODE_36);
      if (deviceEventRsp != null) {
        removeEvent(ProtocolCodes.CODE_36);
        for (Object rspItem : deviceEventRsp.items) {
          if (rspItem instanceof DeviceDelUpdatedEvent) {
            DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) rspItem;
            if (deviceInfo != null && event.deviceId == deviceInfo.deviceId) {
              updateBindingName(null);
            }
          }
        }
      }

      CodedResponse deviceChangedEventRsp = getEvent(ProtocolCodes.CODE_40);
      if (deviceChangedEventRsp != null) {
        removeEvent(ProtocolCodes.CODE_40);
        for (Object item : deviceChangedEventRsp.items) {
          if (item instanceof DeviceInfoChangedEvent) {
            syncDevicesWithEvent((DeviceInfoChangedEvent) item);
          }
        }
      }
      // With both codes removed, the device is reloaded only when other events are still pending.
      if (!isEmptyEvent() && deviceInfo != null) {
        mPresenter.loadDevice(deviceInfo);
      }
    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (qrCodeInfo != null) {
      outState.putParcelable(QRCODE_INFO_KEY, qrCodeInfo);
    }
    if (deviceInfo != null) {
      outState.putParcelable(DEVICE_HY_INFO_KEY, deviceInfo);
    }
    super.onSaveInstanceState(outState);
  }

  public static final int REQUEST_HY_CODE = 100;
  public static final String REQUEST_HY_KEY = "request_hy_key";

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes and non-OK results are ignored; on success the picked device replaces
    // deviceInfo and its name is shown.
    if (resultCode == RESULT_OK && REQUEST_HY_CODE == requestCode) {
      deviceInfo = data.getParcelableExtra(REQUEST_HY_KEY);
      updateBindingName(deviceInfo);
    }
  }

  /**
   * Queries local rows for the event's device within the current family and user, also filtered by
   * room when the room id is nonzero; a device id of 0 returns without any query. Each row whose
   * id matches the bound device is copied into deviceInfo and reported through onDeviceUpdated.
   * Example: deviceId 5 with roomId 0 queries by family, user and device 5 only.
   */
  private void syncDevicesWithEvent(DeviceInfoChangedEvent event) {
    Integer familyId = UserPrefs.getInstance().getFamilyId();
    Long uid = UserPrefs.getInstance().getUid();
    // The device id is read from the notification's getLastTime value.
    int deviceId = event.notification.getLastTime();
    int roomId = event.notification.getRoomId();
    List<DeviceInfoEntity> infoEntities = null;
    if (deviceId != 0 && roomId != 0) {
      infoEntities = deviceInfoEntityDao.queryBuilder()
              .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                      DeviceInfoEntityDao.Properties.Uid.eq(uid),
                      DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                      DeviceInfoEntityDao.Properties.RoomId.eq(roomId))
              .list();
    } else if (deviceId == 0) {
      return;
    } else {

      infoEntities = deviceInfoEntityDao.queryBuilder().where(
              DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
              DeviceInfoEntityDao.Properties.Uid.eq(uid),
              DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId)
      ).list();
    }
    for (int i = 0; i < infoEntities.size(); i++) {
      DeviceInfoEntity item = infoEntities.get(i);
      if (item != null && deviceInfo != null && item.deviceId == deviceInfo.deviceId) {
        deviceInfo.copyFrom(item);
        onDeviceUpdated(deviceInfo);
      }
    }

  }

  /**
   * Called after the bound device was refreshed from the database; the body is empty here.
   */
  public void onDeviceUpdated(DeviceInfoEntity deviceInfo) {

  }

  /**
   * A null device and a device with a null name both show an empty label.
   */
  public void updateBindingName(DeviceInfoEntity deviceInfo) {
    if (deviceInfo == null) {
      bindingDeviceNameTextView.setText("");
    } else {
      String str = deviceInfo.getName();
      bindingDeviceNameTextView.setText(str != null ? str : "");
    }
  }

  @Override
  public LeakWaterNodeAddPresenter createPresenter() {
    return new LeakWaterNodeAddPresenter(this);
  }


  /**
   * Opens in add mode with QR info only, so the user must pick a device before finishing.
   */
  public static void launchWithQrCode(Activity activity, DeviceQrCodeInfo info) {
    Intent intent = new Intent(activity, LeakWaterNodeAddActivity.class);
    intent.putExtra(QRCODE_INFO_KEY, info);
    intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD);
    activity.startActivity(intent);
  }

  /**
   * Also opens in add mode, but with a bound device preloaded, which onCreate then passes to the
   * presenter.
   */
  public static void launchWithDevice(Activity activity, DeviceInfoEntity deviceInfo, DeviceQrCodeInfo info) {
    Intent intent = new Intent(activity, LeakWaterNodeAddActivity.class);
    intent.putExtra(QRCODE_INFO_KEY, info);
    intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD);
    intent.putExtra(DEVICE_HY_INFO_KEY, deviceInfo);
    activity.startActivity(intent);
  }
}
