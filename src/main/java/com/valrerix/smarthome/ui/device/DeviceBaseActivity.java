/*
 * Base screen for a single device and an optional sub-device. onCreate takes both from the
 * launching intent, or from saved state if the intent lacks them, and closes the screen when no
 * main device is found. On every resume, onResumeUpdate drains queued protocol events in a fixed
 * order. Value notifications are written into the matching entity's fields, and id or info changes
 * reload the entity from the database. Deletion of the shown device closes the screen. Subclasses
 * supply initData, refreshUi and the onValuesUpdated, onDeviceUpdated and onEventsProcessed hooks,
 * which these paths call after they change state.
 */
package com.valrerix.smarthome.ui.device;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;

import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public abstract class DeviceBaseActivity<T extends DeviceBasePresenter> extends AuthBaseActivity<T> {

  /**
   * Key shared by the intent extra and the saved-state bundle, so onCreate can read the main
   * device from either source under one name.
   */
  public static final String EXTRA_DEVICE = "Device_info_Entity";

  /**
   * Key for the optional sub-device; when neither source has it, onCreate puts in an empty
   * DeviceInfoEntity so later code can read subDevice.deviceId without a null check.
   */
  public static final String EXTRA_SUB_DEVICE = "Device_info_Entity1";
  public static final String EXTRA_IS_RGB = "is_rgb";

  /**
   * Called by applyValuesToSubDevice only when at least one value type it recognises was written
   * to subDevice.
   */
  public abstract void onValuesUpdated();

  /**
   * Runs in onResumeUpdate after every handled code has been read but before those codes are
   * removed, so an override can still fetch them with getEvent.
   */
  public abstract void onEventsProcessed();
  public boolean rgb;

  public DeviceInfoEntity device;

  public DeviceInfoEntity subDevice;

  public DeviceInfoEntity getSubDevice() {
    return subDevice;
  }

  /**
   * Used only by reloadDeviceByIdentifier; handleDeviceInfoChanged takes its DAO from the app
   * component instead.
   */
  public abstract DeviceInfoEntityDao getDeviceInfoEntityDao();
  public DeviceInfoEntity getDeviceInfo() {
    return device;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Intent extras come first; saved state fills only the entries the intent left null.
    Intent intent = getIntent();
    if (intent != null) {
      device = intent.getParcelableExtra(EXTRA_DEVICE);
      subDevice = intent.getParcelableExtra(EXTRA_SUB_DEVICE);
      rgb = intent.getBooleanExtra(EXTRA_IS_RGB, false);
    }

    if (device == null && savedInstanceState!=null) {
      device = savedInstanceState.getParcelable(EXTRA_DEVICE);
    }

    if (subDevice == null && savedInstanceState!=null) {
      subDevice = savedInstanceState.getParcelable(EXTRA_SUB_DEVICE);
    }

    // Every later step reads device without a null check, so the screen closes here before
    // initData runs.
    if (device == null) {
      finish();
      return;
    }
    if (subDevice == null) {
      subDevice = new DeviceInfoEntity();
    }

    // initData runs after device is known to be non-null and subDevice holds either the real
    // sub-device or the empty placeholder.
    initData(savedInstanceState);

    EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(device)));
  }


  public abstract void initData(@Nullable Bundle savedInstanceState);

  @Override
  public void onResumeUpdate() {
    super.onResumeUpdate();
    // CODE_212 items are cast, but no state is changed from them here; the code is still removed
    // below.
    CodedResponse event_212 = getEvent(ProtocolCodes.CODE_212);
    if (event_212 != null) {
      for (Object o : event_212.items) {
        if (o instanceof ApplianceEntityHolder) {
          ApplianceEntityHolder h = (ApplianceEntityHolder) o;
        }
      }
    }

    CodedResponse event_37 = getEvent(ProtocolCodes.CODE_37);
    if (event_37 != null) {
      for (Object o : event_37.items) {
        if (o instanceof DeviceValueChangedNotification) {
          // 设备状态改变
          DeviceValueChangedNotification notification = (DeviceValueChangedNotification) o;
          // Each value notification goes to both entities; each method checks the ids itself and
          // ignores notifications for other devices.
          applyValuesToDevice(notification);
          applyValuesToSubDevice(notification);
        }
      }
    }

    CodedResponse event_39 = getEvent(ProtocolCodes.CODE_39);
    if (event_39 != null) {
      for (Object o : event_39.items) {
        if (o instanceof DeviceStatusChangedNotification) {
          DeviceStatusChangedNotification notification = (DeviceStatusChangedNotification) o;
        }
      }
    }

    CodedResponse event_38 = getEvent(ProtocolCodes.CODE_38);
    if (event_38 != null) {
      for (Object o : event_38.items) {
        if (o instanceof Integer) {
          Integer identifier = (Integer) o;
          // 根据独立设备id判断是否需要更新独立设备
          if (device.deviceId == identifier || subDevice.deviceId == identifier) {
            reloadDeviceByIdentifier(identifier);
          }
        }
      }
    }


    CodedResponse event_40 = getEvent(ProtocolCodes.CODE_40);
    if (event_40 != null) {
      for (Object o : event_40.items) {
        if (o instanceof DeviceInfoChangedEvent) {
          DeviceInfoChangedEvent deviceInfoChangedEvent = (DeviceInfoChangedEvent) o;
          // Events are filtered by comparing the notification's getDeviceType value with
          // device.deviceId.
          if (deviceInfoChangedEvent.notification.getDeviceType() != device.deviceId) {
            continue;
          }
          handleDeviceInfoChanged(deviceInfoChangedEvent);
        }
      }
    }

    // 设备被删除，退出
    CodedResponse event_36 = getEvent(ProtocolCodes.CODE_36);
    if (event_36 != null) {
      for (Object o : event_36.items) {
        if (o instanceof DeviceDelUpdatedEvent) {
          DeviceDelUpdatedEvent deviceInfoChangedEvent =
                  (DeviceDelUpdatedEvent) o;
          // Only deleting the shown main device closes the screen; deletions of other devices are
          // ignored.
          if (device.deviceId != deviceInfoChangedEvent.deviceId) {
            continue;
          }
          finish();
        }
      }
    }

    onEventsProcessed();
    removeEvent(ProtocolCodes.CODE_37);
    removeEvent(ProtocolCodes.CODE_39);
    removeEvent(ProtocolCodes.CODE_38);
    removeEvent(ProtocolCodes.CODE_40);
    removeEvent(ProtocolCodes.CODE_36);
    removeEvent(ProtocolCodes.CODE_212);

    // isEmptyEvent is checked after the handled codes are removed, so the presenter refresh runs
    // only when other, unhandled codes are still queued.
    if (!isEmptyEvent()) {
      mPresenter.loadDeviceValues(device);
    }


    // The sub-device refresh also needs a real sub-device; the placeholder created in onCreate has
    // deviceId 0 and is skipped.
    if (!isEmptyEvent() && subDevice!=null && subDevice.deviceId!=0) {
      mPresenter.refreshSubDevice(subDevice);
    }


  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Null checks leave out a missing entity, and onCreate then finishes on restore if the device
    // is still absent.
    if (device != null) {
      outState.putParcelable(EXTRA_DEVICE, device);
    }
    if (subDevice != null) {
      outState.putParcelable(EXTRA_SUB_DEVICE, subDevice);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * A notification for another device returns early; refreshUi runs only after deviceStatus has
   * been overwritten.
   */
  public final void applyStatusChanged(DeviceStatusChangedNotification notification) {
    int type = notification.getDeviceId();
    int l = notification.getStatus();
    if (device.deviceId != type) {
      return;
    }
    device.deviceStatus = l;
    refreshUi();
  }

  public abstract void refreshUi();

  /**
   * Loads rows for the current family and user from the DAO, then copies the row matching device's
   * deviceId and subId into device.
   */
  public final void handleDeviceInfoChanged(DeviceInfoChangedEvent event) {
    Integer familyId = UserPrefs.getInstance().getFamilyId();
    Long userUid = UserPrefs.getInstance().getUid();
    AbstractDao<DeviceInfoEntity, ?> dao;
    dao = ValreRixAppManager.instance().getAppComponent().deviceInfoDao();

    int type = event.notification.getDeviceType();
    int status = event.notification.getDeviceStatus();
    // A non-zero status narrows the query to SubId == status. For example, type 12 and status 3
    // loads DeviceId 12 / SubId 3, while type 12 with status 0 loads every sub id of 12. Type 0
    // does nothing.
    if (type != 0 && status != 0) {
      List<DeviceInfoEntity> list =
              dao.queryBuilder()
                      .where(
                              DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                              DeviceInfoEntityDao.Properties.Uid.eq(userUid),
                              DeviceInfoEntityDao.Properties.DeviceId.eq(type),
                              DeviceInfoEntityDao.Properties.SubId.eq(status))
                      .list();
      for (int i = 0; i < list.size(); i++) {
        DeviceInfoEntity temp = list.get(i);
        if (device.deviceId == temp.deviceId && device.subId == temp.subId) {
          // A main device of deviceType 1 whose stored row now has a non-zero bind id closes the
          // screen instead of updating, and return stops the scan of the remaining rows.
          if (device.deviceType == 1 && temp.getBindId()!=0) {
            finish();
            return;
          }
          // device is updated in place rather than reassigned, so references subclasses hold to it
          // stay current.
          device.copyFrom(temp);
          onDeviceUpdated();
          refreshUi();
        }
      }
    } else if (type != 0) {
      List<DeviceInfoEntity> list =
              dao.queryBuilder()
                      .where(
                              DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                              DeviceInfoEntityDao.Properties.Uid.eq(userUid),
                              DeviceInfoEntityDao.Properties.DeviceId.eq(type))
                      .list();
      for (int i = 0; i < list.size(); i++) {
        DeviceInfoEntity temp = list.get(i);
        if (device.deviceId == temp.deviceId && device.subId == temp.subId) {
          if (device.deviceType == 1 && temp.getBindId()!=0) {
            finish();
            return;
          }
          device.copyFrom(temp);
          onDeviceUpdated();
          refreshUi();
        }
      }
    }
  }

  public abstract void onDeviceUpdated();

  /**
   * Applies only when deviceId, subId and deviceType all match subDevice. Each value's type code
   * picks a field, and for codes 1 and 2 the device type picks it. For example, device type 13
   * sends code 1 to firstState and code 2 to secondState.
   */
  public void applyValuesToSubDevice(DeviceValueChangedNotification notification) {
    int identifier = notification.getDeviceId();
    int k = notification.getSubId();
    int l = notification.getDeviceType();
    if (identifier != subDevice.deviceId || k != subDevice.subId || l != subDevice.deviceType) {
      return;
    }

    // Set for every recognised code except 24. A notification carrying only code 24 updates energy
    // without calling onValuesUpdated, and unknown codes are ignored.
    int changed = 0;
    DeviceValue[] values = notification.values;
    for (DeviceValue value : values) {
      int type = value.getType();
      int val = value.getValue();
      if (type == 1) {
        if (l == 13) {
          subDevice.firstState = val;
        } else if (l == 16) {
          subDevice.setSwitchState(val);
        } else if (l == 20) {
          subDevice.setFirstChannel(val);
        } else {
          subDevice.value = val;
        }
        changed = 1;
      } else if (type == 4) {
        subDevice.temperature = val;
        changed = 1;
      } else if (type == 6
              || type == 7
              || type == 8
              || type == 9
              || type == 10) {
        if (l == 8) {
          subDevice.value = val;
        } else {
          subDevice.value = val;
        }
        changed = 1;
      } else if (type == 2) {
        if (l == 13) {
          subDevice.secondState = val;
        } else if (l == 20) {
          subDevice.setSecondChannel(val);
        } else {
          subDevice.value = val;
        }
        changed = 1;
      } else if (type == 3) {
        subDevice.temperatureDegree = val;
        changed = 1;
      } else if (type == 13) {
        subDevice.hueSaturation = val;
        changed = 1;
      } else if (type == 11) {
        subDevice.percentAll = val;
        changed = 1;
      } else if (type == 12) {
        subDevice.percentRed = val;
        changed = 1;
      } else if (type == 14) {
        subDevice.percentGreen = val;
        changed = 1;
      } else if (type == 15) {
        subDevice.percentBlue = val;
        changed = 1;
      } else if (type == 25) {
        subDevice.percentWhite = val;
        changed = 1;
      } else if (type == 18) {
        subDevice.lumen = val;
        changed = 1;
      } else if (type == 19) {
        subDevice.colorTemperature = val;
        changed = 1;
      } else if (type == 5) {
        subDevice.value = val;
        changed = 1;
      } else if (type == 21) {
        subDevice.state = val;
        changed = 1;
      } else if (type == 22) {
        subDevice.electricPower = val;
        changed = 1;
      } else if (type == 23) {
        subDevice.totalElectricPower = val;
        changed = 1;
      } else if (type == 24) {
        subDevice.energy = val;
      } else if (type == 26) {
        subDevice.setHumidityLevel(val);
        changed = 1;
      } else if (type == 27) {
        subDevice.setTemperatureAll(val);
        changed = 1;
      }
    }
    if (changed != 0) {
      onValuesUpdated();
    }
  }

  /**
   * 根据独立设备identifier更新独立设备
   */
  public void reloadDeviceByIdentifier(Integer identifier) {
    // Unlike handleDeviceInfoChanged, rows whose deviceType differs from the device are skipped
    // too, and the DAO comes from the subclass.
    DeviceInfoEntityDao dao = getDeviceInfoEntityDao();
    Integer familyId = UserPrefs.getInstance().getFamilyId();
    Long userUid = UserPrefs.getInstance().getUid();
    List<DeviceInfoEntity> list =
            dao.queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.Uid.eq(userUid),
                            DeviceInfoEntityDao.Properties.DeviceId.eq(identifier))
                    .list();
    for (int i = 0; i < list.size(); i++) {
      DeviceInfoEntity temp = list.get(i);
      if (device.deviceId == temp.deviceId && device.subId == temp.subId) {
        if (device.deviceType != temp.deviceType) {
          continue;
        }
        // Same rule as in handleDeviceInfoChanged: a deviceType 1 device that gained a bind id
        // closes the screen.
        if (device.deviceType == 1 && temp.getBindId()!=0) {
          finish();
          return;
        }
        device.copyFrom(temp);
        onDeviceUpdated();
        refreshUi();
      }
    }
  }

  private void handleDeviceUpdate(ApplianceEntityHolder h) {
    DeviceInfoEntity device = h.device;
    if (device == null) {
      return;
    }
    // The local variable device shadows the field, so the field is read through this.device for
    // the comparison.
    DeviceInfoEntity d = this.device;
    if (d.deviceId == device.deviceId && d.subId == device.subId) {
      refreshUi();
    }
  }

  /**
   * Replaces the reference without refreshing the UI; onResumeUpdate reads device without a null
   * check, so callers must pass a non-null entity.
   */
  public final void setDevice(DeviceInfoEntity device) {
    this.device = device;
  }

  public final void setSubDevice(DeviceInfoEntity subDevice) {
    this.subDevice = subDevice;
  }

  public void applyValuesToDevice(DeviceValueChangedNotification notification) {
    int identifier = notification.getDeviceId();
    int k = notification.getSubId();
    int l = notification.getDeviceType();
    // A notification for another sub id of the same device only triggers refreshUi. For example,
    // device 5/sub 1 receiving 5/sub 2 redraws and then returns at the next check without changing
    // any field.
    if (device.deviceId == identifier && device.subId != k) {
      refreshUi();
    }
    if (device.deviceId != identifier || device.subId != k || device.deviceType != l) {
      return;
    }

    int changed = 0;
    DeviceValue[] values = notification.values;
    for (DeviceValue value : values) {
      int type = value.getType();
      int val = value.getValue();
      // Same code-to-field mapping as applyValuesToSubDevice, including code 24 not marking a
      // change.
      if (type == 1) {
        if (l == 13) {
          device.firstState = val;
        } else if (l == 16) {
          device.setSwitchState(val);
        } else if (l == 20) {
          device.setFirstChannel(val);
        } else {
          device.value = val;
        }
        changed = 1;
      } else if (type == 4) {
        device.temperature = val;
        changed = 1;
      } else if (type == 6
              || type == 7
              || type == 8
              || type == 9
              || type == 10) {
        if (l == 8) {
          device.value = val;
        } else {
          device.value = val;
        }
        changed = 1;
      } else if (type == 2) {
        if (l == 13) {
          device.secondState = val;
        } else if (l == 20) {
          device.setSecondChannel(val);
        } else {
          device.value = val;
        }
        changed = 1;
      } else if (type == 3) {
        device.temperatureDegree = val;
        changed = 1;
      } else if (type == 13) {
        device.hueSaturation = val;
        changed = 1;
      } else if (type == 11) {
        device.percentAll = val;
        changed = 1;
      } else if (type == 12) {
        device.percentRed = val;
        changed = 1;
      } else if (type == 14) {
        device.percentGreen = val;
        changed = 1;
      } else if (type == 15) {
        device.percentBlue = val;
        changed = 1;
      } else if (type == 25) {
        device.percentWhite = val;
        changed = 1;
      } else if (type == 18) {
        device.lumen = val;
        changed = 1;
      } else if (type == 19) {
        device.colorTemperature = val;
        changed = 1;
      } else if (type == 5) {
        device.value = val;
        changed = 1;
      } else if (type == 21) {
        device.state = val;
        changed = 1;
      } else if (type == 22) {
        device.electricPower = val;
        changed = 1;
      } else if (type == 23) {
        device.totalElectricPower = val;
        changed = 1;
      } else if (type == 24) {
        device.energy = val;
      }else if (type == 26) {
        device.setHumidityLevel(val);
        changed = 1;
      }else if (type == 27) {
        device.setTemperatureAll(val);
        changed = 1;
      }
    }
    // On the main device a change triggers onDeviceUpdated and then refreshUi, not
    // onValuesUpdated.
    if (changed != 0) {
      onDeviceUpdated();
      refreshUi();
    }
  }
}
