/*
 * Shows a colour picker and six preset swatches for one device and sends the chosen colour to it.
 * onCreate needs a DeviceInfoEntity from the launching intent or saved state, resolves the
 * matching DeviceEntity through the presenter, and closes the screen if either is missing. Picker
 * drags and swatch taps both go through applyColor, which writes into colorController; the
 * header's more button then builds a SetDeviceRGBWRequest from that controller. initColor is the
 * only method here that assigns colorController, so it must run before either path. On resume,
 * queued events are consumed, may close the screen, and usually end in one device refresh.
 */
package com.valrerix.smarthome.ui.device.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.setting.DeviceSnobColorSetPresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceRGBWChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.model.state.DeviceModeState;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

/**
 * 颜色 设置页面
 */
public class DeviceSnobColorSetActivity extends AuthBaseActivity<DeviceSnobColorSetPresenter> {

  /**
   * Key that start() uses for the intent extra and onSaveInstanceState() uses for the bundle, so
   * both lookups in onCreate read the same slot.
   */
  public static final String EXTRA_DEVICE_INFO = "DeviceInfoEntity";

  /**
   * Lower bound of scaleToRange's output, so an input of 0 maps here rather than to 0.
   */
  public static final int BASE_BRIGHTNESS = 20;

  public ImageButton backButton;
  public TextView titleView;
  public TextView moreButton;
  public LinearLayout openLayout;
  public ImageView openIcon;
  public TextView openText, closeText;
  public ColorPickerView2 colorPicker;
  public ColorMatrix colorMatrix = new ColorMatrix();
  public ImageView colorBlockOne;
  public ImageView colorBlockTwo;
  public ImageView colorBlockThree;
  public ImageView colorBlockFour;
  public ImageView colorBlockFive;
  public ImageView colorBlockSix;
  public TextView roomView;

  public DeviceEntity device;

  /**
   * Holds the colour being edited and stays null until initColor runs, so applyColor and
   * sendColorRequest depend on that call having happened.
   */
  public DeviceModeState colorController;

  public DeviceInfoEntity deviceInfo;

  /**
   * Set only in initColor; applyColor does not update it, so it keeps the colour read when the
   * controller was built.
   */
  public int currentColor;

  /**
   * Filled by the Dagger inject call in onCreate; the getter below returns null until that call
   * has run.
   */
  @Inject
  public DeviceInfoEntityDao deviceInfoDao;

  @Inject
  public DeviceEntityDao deviceDao;

  @Override
  public DeviceSnobColorSetPresenter createPresenter() {
    return new DeviceSnobColorSetPresenter(this);
  }

  public DeviceEntityDao getDeviceDao() {
    return deviceDao;
  }

  public DeviceInfoEntityDao getDeviceInfoDao() {
    return deviceInfoDao;
  }

  public void setDevice(DeviceEntity device) {
    this.device = device;
  }

  public DeviceInfoEntity getDeviceInfo() {
    return deviceInfo;
  }

  /**
   * The info travels as a Parcelable extra under EXTRA_DEVICE_INFO, which onCreate reads back.
   */
  public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
    Intent intent = new Intent(activity, DeviceSnobColorSetActivity.class);
    intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
    activity.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The intent extra takes priority; saved state is read only when the intent gave no info.
    Intent intent = getIntent();
    if (intent != null) {
      deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
    }
    if (deviceInfo == null && savedInstanceState != null) {
      deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
    }

    // Without device info nothing below can work, so the screen closes before any layout is
    // inflated.
    if (deviceInfo == null) {
      finish();
      return;
    }

    // Injection runs before the presenter is asked for the device, so both DAO getters already
    // return the injected instances.
    DaggerAppComponent.builder()
        .appComponent(ValreRixAppManager.instance().getAppComponent())
        .activityModule(new ActivityModule(this))
        .build()
        .inject(this);
    // A null result means there is no local copy for this info, so the screen closes before any
    // view is inflated.
    this.device = mPresenter.getDeviceFromLocal(deviceInfo);
    if (device == null) {
      finish();
      return;
    }
    //初始化 控件
    setContentView(R.layout.hy_activity_device_snob_color_set);
    initStatusBarColor();

    backButton = this.findViewById(R.id.back_btn);
    titleView = this.findViewById(R.id.name_tv);
    moreButton = this.findViewById(R.id.more_btn);
    openLayout = this.findViewById(R.id.open_ll);
    openIcon = this.findViewById(R.id.open_iv);
    openText = this.findViewById(R.id.open_tv);
    closeText = this.findViewById(R.id.close_tv);
    colorPicker = this.findViewById(R.id.open_color_view);
    colorBlockOne = this.findViewById(R.id.color_block_one_v);
    colorBlockTwo = this.findViewById(R.id.color_block_two_v);
    colorBlockThree = this.findViewById(R.id.color_block_three_v);
    colorBlockFour = this.findViewById(R.id.color_block_four_v);
    colorBlockFive = this.findViewById(R.id.color_block_five_v);
    colorBlockSix = this.findViewById(R.id.color_block_six_v);
    roomView = this.findViewById(R.id.cur_room_tv);
    //设置 标题
    titleView.setText("颜色设置");
    //设置 点击的监听
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeviceSnobColorSetActivity.this.finish();
      }
    });

    moreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sendColorRequest();
      }
    });

    // The picker reports separate channels, which are packed into one ARGB int; for example (255,
    // 255, 0, 0) becomes 0xFFFF0000.
    colorPicker.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
      @Override
      public void onColorChange(int a, int r, int g, int b) {
        applyColor(Color.argb(a, r, g, b));
      }
    });

    //设置 预设颜色
    colorBlockOne.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each swatch feeds a fixed RGB value into the same applyColor path as the picker, so the
        // picker also jumps to the preset.
        applyPresetColor(0xFFFFFF);
      }
    });

    colorBlockTwo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPresetColor(0xFF0000);
      }
    });

    colorBlockThree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPresetColor(0xFF7F32);
      }
    });

    colorBlockFour.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPresetColor(0xFFBE0B);
      }
    });

    colorBlockFive.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPresetColor(0x1741F5);
      }
    });

    colorBlockSix.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPresetColor(0x40ECA9);
      }
    });

    // Both loads start only after every listener is attached, so any callback they trigger finds
    // the views wired.
    mPresenter.refreshDevice(device);
    //加载deiceinfo
    mPresenter.checkDeviceInfo(deviceInfo);
  }

  /**
   * Linear map onto 20–100: 0 gives 20, 50 gives 50/100*80+20 = 60, and 100 gives 100. Inputs are
   * not clamped, so 150 gives 140.
   */
  public float scaleToRange(float brightness) {
    //该函数为映射函数，将0-100 之间的值映射到 20-100之间
    return brightness / 100 * (100 - BASE_BRIGHTNESS) + BASE_BRIGHTNESS;
  }

  private void applyPresetColor(final int presetHex) {
    applyColor(presetHex);
  }

  /**
   * After storing the value, it pushes the controller's getColor() back into the picker, so the
   * widget shows the controller's colour rather than the raw input.
   */
  private void applyColor(int i) {
    colorController.setColorValue(i);
    colorPicker.setColor(colorController.getColor());
  }

  @Override public void onResumeUpdate() {
    super.onResumeUpdate();
    //监听RGB数据改变
    CodedResponse codedRgbDeviceChanged = getEvent(ProtocolCodes.RGBW_CHANGED);
    if (codedRgbDeviceChanged != null) {
      // Each event group is removed as soon as it is read, so a later resume does not handle it
      // again.
      removeEvent(ProtocolCodes.RGBW_CHANGED);
      for (Object event : codedRgbDeviceChanged.items) {
        if (event instanceof DeviceRGBWChangedNotification) {
          DeviceRGBWChangedNotification deviceRGBWChangedNotification = (DeviceRGBWChangedNotification) event;
        }
      }
    }

    //监听local设备变化
    CodedResponse codedResponse1 = getEvent(ProtocolCodes.DEVICE_UPDATED);
    // A local device change closes the screen if this device has left the local store; otherwise
    // the info is reloaded.
    if (codedResponse1 != null) {
      removeEvent(ProtocolCodes.DEVICE_UPDATED);
      if (device == null) {
        finish();
        return;
      }

      DeviceEntity local = mPresenter.findLocalDevice(device);
      if (local == null) {
        finish();
        return;
      }
      //重新加载deviceinfo
      mPresenter.checkDeviceInfo(deviceInfo);
    }

    CodedResponse codedDeviceInfoChanged =
      getEvent(ProtocolCodes.DEVICE_INFO_UPDATED);
    if (codedDeviceInfoChanged != null) {
      removeEvent(ProtocolCodes.DEVICE_INFO_UPDATED);
      for (Object event : codedDeviceInfoChanged.items) {
        if (event instanceof Integer) {
          int deviceInfoId = (Integer) event;
          // A mismatching id only skips this item, so later DEVICE_INFO_CHANGED and DEVICE_DELETED
          // events queued for this pass are still handled, and so is the final refresh.
          if (deviceInfoId != deviceInfo.deviceId) {
            continue;
          }
          mPresenter.checkDeviceInfo(deviceInfo);
        }
      }
    }

    CodedResponse codedResponse3 =
      getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
    // Each DeviceInfoChangedEvent is checked against the local database in onDeviceInfoChanged.
    if (codedResponse3 != null) {
      removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
      for (Object event : codedResponse3.items) {
        if (event instanceof DeviceInfoChangedEvent) {
          onDeviceInfoChanged((DeviceInfoChangedEvent) event);
        }
      }
    }

    // Deleting this device closes the screen, and the return also skips the final refresh below.
    CodedResponse codedDeviceDelUpdated = getEvent(ProtocolCodes.DEVICE_DELETED);
    if (codedDeviceDelUpdated != null) {
      removeEvent(ProtocolCodes.DEVICE_DELETED);
      if (device == null) {
        finish();
        return;
      }

      for (Object event : codedDeviceDelUpdated.items) {
        if (event instanceof DeviceDelUpdatedEvent) {
          DeviceDelUpdatedEvent deviceDelUpdatedEvent = (DeviceDelUpdatedEvent) event;
          if (deviceDelUpdatedEvent.deviceId == device.deviceId) {
            finish();
            return;
          }
        }
      }
    }

    // One refresh at the end covers every group handled above, instead of one per event; it is
    // skipped when isEmptyEvent() reports true.
    if (!isEmptyEvent()) {
      mPresenter.refreshDevice(device);
    }
  }

  /**
   * Saving the info here feeds the saved-state fallback in onCreate.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    if (deviceInfo != null) {
      outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * The notification's device type is used as the device id and its status as the attribute mask;
   * the query is limited to the current family and user from UserPrefs.
   */
  private void onDeviceInfoChanged(DeviceInfoChangedEvent deviceInfoChangedEvent) {
    Integer currentFamilyId = UserPrefs.getInstance()
      .getFamilyId();
    Long currentUid = UserPrefs.getInstance().getUid();
    int deviceId = deviceInfoChangedEvent.notification.getDeviceType();
    int attributeMask = deviceInfoChangedEvent.notification.getDeviceStatus();
    QueryBuilder<DeviceInfoEntity> deviceInfoQueryBuilder = null;
    // An id of 0 ends the handler. A mask of 0 drops the Status condition, so every row for that
    // id matches, while a non-zero mask also needs Status to equal it; for example, id 7 with mask
    // 3 matches only rows whose Status is 3.
    if (deviceId == 0 || attributeMask == 0) {
      if (deviceId == 0) {
        return;
      }
      deviceInfoQueryBuilder =
        this.deviceInfoDao.queryBuilder()
          .where(DeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
            DeviceInfoEntityDao.Properties.Uid.eq(currentUid),
            DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId));
    } else {
      deviceInfoQueryBuilder =
        this.deviceInfoDao.queryBuilder()
          .where(DeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
            DeviceInfoEntityDao.Properties.Uid.eq(currentUid),
            DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
            DeviceInfoEntityDao.Properties.Status.eq(attributeMask));
    }

    List<DeviceInfoEntity> devices =
      deviceInfoQueryBuilder.list();

    // The loop variable shadows the field, so this.deviceInfo is the screen's own info. A reload
    // is requested once per returned row with the same deviceId and subDeviceId, so duplicate rows
    // cause duplicate reloads.
    for (int i = 0; i < devices.size(); i++) {
      DeviceInfoEntity deviceInfo = devices.get(i);
      if (this.deviceInfo != null && deviceInfo.deviceId == this.deviceInfo.deviceId
          && deviceInfo.subDeviceId == this.deviceInfo.subDeviceId) {
        mPresenter.checkDeviceInfo(this.deviceInfo);
      }
    }
  }

  /**
   * 初始化 颜色显示
   */
  public void initColor() {
    //设置 color
    colorController = DeviceModeState.create(device.getTimestamp());
    // The controller is rebuilt from the device timestamp on every call, replacing any edit made
    // through applyColor; the picker and currentColor are then synced to it.
    colorPicker.setColor(colorController.getColor());
    currentColor = colorController.colorValue;
  }

  /**
   * Needs colorController from initColor; it fills the request from the device info and the
   * controller's scene and hands it to the presenter for sending.
   */
  public void sendColorRequest() {
    int level = deviceInfo.getRoomId();
    SetDeviceRGBWRequest setDeviceRGBWRequest = new SetDeviceRGBWRequest();
    setDeviceRGBWRequest.setDelay(deviceInfo.deviceId);
    setDeviceRGBWRequest.setMode(1);

    setDeviceRGBWRequest.setScene(colorController.getScene());
    setDeviceRGBWRequest.setLevel(level);
    mPresenter.sendRgbwRequest(setDeviceRGBWRequest);
  }

}
