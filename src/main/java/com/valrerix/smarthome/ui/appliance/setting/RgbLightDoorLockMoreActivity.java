/*
 * Shows and edits the settings page for one appliance passed in through the intent: its name and
 * icon, room, bound device name, hidden flag, sharing, rights and a launcher shortcut. onCreate
 * restores the appliance, binds views, wires each row to a dialog or another screen, then asks the
 * presenter to load appliance, device and room data. The public methods setGroups, setDeviceInfo,
 * updateRoom and updateRsName let outside callers fill state and views. onResumeUpdate drains
 * queued protocol events and updates the shared appliance object and views from them. Renaming
 * writes the accepted name into deviceNameTv before submitDeviceName reads it back from there.
 */
package com.valrerix.smarthome.ui.appliance.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.RgbLightDoorLockMorePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.kyleduo.switchbutton.SwitchButton;

import app.scene.adapter2.ScenePagerAdapter;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoDtoEvent;
import app.event.ExpiryHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RgbLightDoorLockMoreActivity extends AuthBaseActivity<RgbLightDoorLockMorePresenter>
    implements ScenePagerAdapter.PageLayoutConfig {

  /**
   * Key used both for the launch intent extra and for the saved instance state, so one lookup name
   * serves start() and process restore.
   */
  public static final String EXTRA_APPLIANCE_INFO = "appliance_info_entity";
  public RelativeLayout titleBar;
  public ImageButton backBtn;
  public TextView nameTv;
  public ImageButton moreBtn;
  public LinearLayout nameLayout;
  public ImageView iconImage;
  public TextView deviceNameTv;
  public LinearLayout roomLayout;
  public TextView curRoomTv;
  public LinearLayout rsNameLayout;
  public TextView rsNameTv;
  public LinearLayout shortcutLayout;
  public ConfirmDialog confirmDialog;
  /**
   * The appliance this page edits, mutated in place by handleApplianceChanged and read by every
   * click handler and by submitDeviceName.
   */
  public ApplianceInfoEntity appliance;

  public LinearLayout deviceShareLayout;
  public LinearLayout hideSwitchLayout;
  public SwitchButton hideSwitch;

  public LinearLayout rightsLayout;
  public DeviceNameEditorDialog nameEditorDialog;
  public ScenePagerAdapter adapter;
  /**
   * Icon chosen in the name dialog's grid, seeded from the appliance by setGroups when the
   * appliance has a nonzero icon id.
   */
  public int iconId;
  private LengthLimitWatcher nameLengthWatcher;

  public DeviceInfoEntity deviceInfo;

  /**
   * Icon pages shown in the name dialog; the adapter is handed this same list instance, so
   * setGroups refills it rather than replacing it.
   */
  public List<List<IconItem>> groups = new ArrayList<>();

  /**
   * Filled by the Dagger injection in onCreate; null before that call runs.
   */
  @Inject
  public CameraAlarmManager cameraAlarmManager;

  @Override
  public RgbLightDoorLockMorePresenter createPresenter() {
    return new RgbLightDoorLockMorePresenter(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
        appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
      }
    }
    // Saved state is checked after the intent, so a restored appliance with its in-place changes
    // wins over the original extra.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
        appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
      }
    }
    setContentView(R.layout.hy_activity_rgb_light_door_lock_more);

    initStatusBarColor();

    // Injection must run before anything reads cameraAlarmManager.
    DaggerAppComponent.builder()
        .appComponent(ValreRixAppManager.instance().getAppComponent())
        .appToolsModule(new AppToolsModule())
        .activityModule(new ActivityModule(this))
        .build()
        .inject(this);

    titleBar = findViewById(R.id.title_bar);
    backBtn = findViewById(R.id.back_btn);
    nameTv = findViewById(R.id.name_tv);
    moreBtn = findViewById(R.id.more_btn);
    nameLayout = findViewById(R.id.name_ll);
    iconImage = findViewById(R.id.icon_iv);
    deviceNameTv = findViewById(R.id.device_name_tv);
    roomLayout = findViewById(R.id.room_ll);
    curRoomTv = findViewById(R.id.cur_room_tv);
    rsNameLayout = findViewById(R.id.rs_name_ll);
    rsNameTv = findViewById(R.id.rs_name_tv);
    shortcutLayout = findViewById(R.id.shortcut_ll);
    deviceShareLayout = findViewById(R.id.device_share_ll);
    hideSwitchLayout = findViewById(R.id.hide_switch_ll);
    hideSwitch = findViewById(R.id.hide_switch);
    rightsLayout = findViewById(R.id.rights_ll);

    // The listener is attached first, but the initial state below is set with the no-event call,
    // so opening the page does not send a switch command; only user toggles reach
    // sendApplianceSwitch.
    hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        mPresenter.sendApplianceSwitch(appliance, isChecked);
      }
    });
    // The appliance must have come from start() or a restored state here, since it is dereferenced
    // without a null check; hidden 0 maps to unchecked, any other value to checked.
    if (appliance.hidden == 0) {
      hideSwitch.setCheckedImmediatelyNoEvent(false);
    } else {
      hideSwitch.setCheckedImmediatelyNoEvent(true);
    }

    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    moreBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDeleteConfirmDialog();
      }
    });
    nameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showNameEditDialog();
      }
    });
    roomLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RoomSelectActivity.startForAppliance(RgbLightDoorLockMoreActivity.this, appliance);
      }
    });
    rsNameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    deviceShareLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The share request carries the appliance id and sub id with fixed device and share type
        // values.
        ShareDevice sd = new ShareDevice();
        sd.setDeviceId(appliance.getId());
        sd.setSubId(appliance.getSubId());
        sd.setDeviceType(254);
        sd.setShareType(4);

        DeviceShareMemberActivity.launch(RgbLightDoorLockMoreActivity.this, sd);
      }
    });
    rightsLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeviceRightsEditActivity.launch(RgbLightDoorLockMoreActivity.this, new DeviceInfoDto(appliance));
      }
    });

    // The shortcut row is shown only when the app settings enable shortcuts, and requires KitKat
    // or later when tapped.
    shortcutLayout.setVisibility(ValreRixAppManager.instance().getAppSettings().isShortcutEnabled() ? View.VISIBLE : View.GONE);
    shortcutLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          requestCreateShortcut();
        } else {
          showToast(R.string.hy_system_version_lower_no_support);
        }
      }
    });
    // 仅家庭类型为 1 时显示分享和权限入口
    if (UserPrefs.getInstance().getFamilyType() != 1) {
      deviceShareLayout.setVisibility(View.GONE);
      rightsLayout.setVisibility(View.GONE);
    }
    // Other listeners get a snapshot of this appliance before the three presenter loads are
    // started.
    EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
    mPresenter.loadApplianceInfo(appliance);
    mPresenter.loadDeviceInfo(appliance);
    mPresenter.loadRoomInfo(appliance);
  }

  @Override
  public void onResumeUpdate() {
    super.onResumeUpdate();
    // Global events are read and then removed, so each name check result is handled once; result
    // code 1 or 2 shows a toast and anything else submits the name already placed in deviceNameTv.
    CodedResponse response = getGlobalEvent(ProtocolCodes.NAME_CHECK_RESULT); // 名称是否合法
    if (response != null) {
      removeGlobalEvent(ProtocolCodes.NAME_CHECK_RESULT);
      List items = response.items;
      for (Object obj : items) {
        if (obj instanceof ExpiryHolder) {
          int code = ((ExpiryHolder) obj).value;
          if (code == 1) {
            showToast(R.string.hy_sensitive_info);
            continue;
          }
          if (code == 2) {
            showToast(R.string.hy_sensitive_info_error);
            continue;
          }
          submitDeviceName();
        }
      }
    }
    // Each per-page event type below is likewise removed right after it is read, so a resume does
    // not replay it.
    response = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED); // 设备信息同步通知
    if (response != null) {
      removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
      handleApplianceChanged(response);
    }
    response = getEvent(ProtocolCodes.APPLIANCE_DELETED); // 删除设备通知
    if (response != null) {
      removeEvent(ProtocolCodes.APPLIANCE_DELETED);
      // Only an Integer matching this appliance's id closes the page; this is how the page exits
      // after a delete confirmed in showDeleteConfirmDialog.
      List items = response.items;
      for (Object obj : items) {
        if (obj instanceof Integer) {
          if (appliance.id == (Integer) obj) {
            // 当前设备被删除，退出当前页面
            finish();
          }
        }
      }
    }

    response = getEvent(ProtocolCodes.DEVICE_UPDATED); // 设备更新
    if (response != null) {
      removeEvent(ProtocolCodes.DEVICE_UPDATED);
      // The bound-device label is redrawn only when the updated id matches the loaded deviceInfo;
      // with no deviceInfo loaded the event is ignored.
      List items = response.items;
      for (Object obj : items) {
        if (obj instanceof DeviceDelUpdatedEvent) {
          long dvid = ((DeviceDelUpdatedEvent) obj).deviceId; // 设备id
          if (deviceInfo != null && deviceInfo.deviceId == dvid) {
            updateRsName();
          }
        }
      }
    }
    // Any events still queued after the known types are handled trigger a clear and a full reload
    // of appliance and room data.
    if (!isEmptyEvent()) {
      clearEvent();
      mPresenter.loadApplianceInfo(appliance);
      mPresenter.loadRoomInfo(appliance);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stored before super so the current, possibly changed, appliance is what onCreate restores.
    if (appliance != null) {
      outState.putParcelable(EXTRA_APPLIANCE_INFO, appliance);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * Shows the loaded bound-device name, or blanks the label when no deviceInfo is set.
   */
  public void updateRsName() {
    if (deviceInfo != null) {
      rsNameTv.setText(deviceInfo.getName());
    } else {
      rsNameTv.setText("");
    }
  }

  /**
   * EasyPermissions calls this method again after the permission is granted with request code 61,
   * so the annotation value must equal the code passed to requestPermissions below.
   */
  @AfterPermissionGranted(61)
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void requestCreateShortcut() {
    String perms = "com.android.launcher.permission.INSTALL_SHORTCUT";
    if (EasyPermissions.hasPermissions(this, perms)) {
      ShortcutIconDto entity = new ShortcutIconDto(appliance);
      showCreateShortcutDialog(ApplianceTypeUtils.getApplianceIconRes(appliance.type), entity);
    } else {
      String msg = "该应用需要桌面快捷方式权限，创建桌面快捷试";
      EasyPermissions.requestPermissions(this, msg, 61, perms);
    }
  }

  /**
   * The dialog is built once and reused; its texts and listeners are reset on every call.
   */
  public void showDeleteConfirmDialog() {
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
      confirmDialog.setCancelable(true);
      confirmDialog.setCanceledOnTouchOutside(true);
    }

    confirmDialog.getTitleTv().setText(R.string.hy_prompt);
    confirmDialog.getMsgTv().setText(getString(R.string.hy_device_delete_tip));
    confirmDialog.getCancelTv().setText(R.string.hy_cancel);
    confirmDialog.getOkTv().setText(R.string.hy_ok);
    confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmDialog.dismiss();
      }
    });
    // Confirming only sends the delete; the page itself stays open until the matching
    // APPLIANCE_DELETED event is processed in onResumeUpdate.
    confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmDialog.dismiss();
        // 发送删除命令
        mPresenter.deleteAppliance(appliance.id);
      }
    });
    confirmDialog.show();
  }

  /**
   * The dialog is reused across calls, so filters, watcher and listeners are installed again each
   * time against the current appliance name.
   */
  private void showNameEditDialog() {
    if (nameEditorDialog == null) {
      nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
      nameEditorDialog.setCancelable(true);
      nameEditorDialog.setCanceledOnTouchOutside(true);
    }
    final KeyboardEditText nameEt = nameEditorDialog.getNameEt();
    nameEt.setHint("输入家电名称");
    nameEt.setText(appliance.getName());

    // setFilters replaces the whole filter array, so repeated calls do not stack emoji filters; a
    // matching emoji shows a toast.
    nameEt.setFilters(new InputFilter[] {
        new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
          @Override
          public void onMatch() {
            showToast(R.string.hy_no_support_emoji_char);
          }
        }).addCondition(new Emoji1InputCondition() {
          @Override
          public void onMatch() {
            showToast(R.string.hy_no_support_emoji_char);
          }
        })
    });
    // The previous watcher is removed before a new one is added, so only one length check runs on
    // the field.
    if (nameLengthWatcher != null) {
      nameEt.removeTextChangedListener(nameLengthWatcher);
    }
    // Names are limited to 32 by LengthLimitWatcher; on overflow the field is reset to the
    // callback's second argument, the cursor moves to the end and the warning label appears.
    nameLengthWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
      @Override
      public void onOverLimit(String str, String s) {
        nameEt.setText(s);
        nameEt.setSelection(nameEt.length());
        nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
      }

      @Override
      public void onWithinLimit(String newStr, String oldStr) {
        nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
      }
    });
    nameEt.addTextChangedListener(nameLengthWatcher);
    nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        nameEditorDialog.getNameEt().setText("");
        nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
      }
    });
    nameEditorDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        nameEditorDialog.dismiss();
      }
    });
    nameEditorDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The name is trimmed first, so input of only spaces counts as empty, shows a toast and
        // leaves the dialog open.
        String text = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
          showToast("请输入家电名称");
          return;
        }
        // The dialog closes before the sensitive-word check. If the check rejects the name, it is
        // neither shown in deviceNameTv nor sent.
        nameEditorDialog.dismiss();
        if (SensitiveWordUtil.containsSensitiveWord(text)) {
          showToast(R.string.hy_sensitive_info);
        } else {
          // The label must be set before submitDeviceName, which reads the name from deviceNameTv
          // rather than from the dialog.
          deviceNameTv.setText(text);
          submitDeviceName();
        }
      }
    });
    // A new adapter is built on every open over the shared groups list.
    adapter = new ScenePagerAdapter(this);
    adapter.setPages(groups);
    // With no icon pages loaded, the grid is replaced by the appliance's current icon, drawn with
    // rgb flag 1.
    if (groups.size() == 0) {
      nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
      nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
      nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
      Tools.setApplianceIcon(nameEditorDialog.getDefaultIv(),
          appliance.getType(),
          appliance.getIconId(),
          1);
    }
    adapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
      @Override
      public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
          RecyclerView.ViewHolder vh, int pos, int childPos) {
        // All items are cleared first so exactly the tapped item ends up selected, across every
        // page.
        for (List<IconItem> iconItems : groups) {
          for (IconItem iconItem : iconItems) {
            iconItem.selected = false;
          }
        }
        IconItem item = groups.get(pos).get(childPos);
        item.selected = true;
        iconId = item.getIconId();
        RgbLightDoorLockMoreActivity.this.adapter.notifyDataSetChanged();
      }
    });
    nameEditorDialog.getListView().setAdapter(adapter);
    nameEditorDialog.show();
  }

  /**
   * Hides the keyboard and sends the name shown in deviceNameTv with the appliance's stored icon
   * id; callers must update that label before calling.
   */
  private void submitDeviceName() {
    DeviceUtils.hideKeyboard(this);
    String name = deviceNameTv.getText().toString();
    mPresenter.renameApplianceFromDto(
        appliance.getIconId(), name, new DeviceInfoDto(appliance));
  }

  public void setAppliance(ApplianceInfoEntity appliance) {
    this.appliance = appliance;
  }

  /**
   * The only shown launcher; it always puts the appliance extra that onCreate relies on.
   */
  public static void start(Activity context, ApplianceInfoEntity appliance) {
    Intent intent = new Intent(context, RgbLightDoorLockMoreActivity.class);
    intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
    context.startActivity(intent);
  }

  public void updateNameAndIcon() {
    deviceNameTv.setText(appliance.getName());
    // The icon is drawn with rgb flag 1 when RgbApplianceUtils reports the appliance value as an
    // RGB value, otherwise 0.
    int rgb = RgbApplianceUtils.isRgbValue(appliance.value) ? 1 : 0;
    Tools.setApplianceIcon(iconImage, appliance.getType(), appliance.getIconId(), rgb);
  }

  /**
   * Applies change notifications for this appliance only; each change type is checked by its own
   * if, and the fields are written into the shared appliance before the matching reload or redraw.
   */
  private void handleApplianceChanged(CodedResponse response) {
    List items = response.items;
    for (Object obj : items) {
      if (obj instanceof ApplianceInfoChangedNotification) {
        ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) obj;
        if (appliance.id != notification.getApplianceId()) {
          continue;
        }
        int changeType = notification.getChangeType();
        // Type 2 replaces the bound device and sub id, then reloads device info for the new
        // binding.
        if (changeType == 2) {
          // 绑定设备变化
          appliance.deviceId = notification.getDeviceId();
          appliance.subId = notification.getSubId();
          mPresenter.loadDeviceInfo(appliance);
        }
        // Type 3 takes the new name and redraws both name and icon.
        if (changeType == 3) {
          // 家电改名
          appliance.name = notification.getName();
          updateNameAndIcon();
        }
        // Type 1 stores the new room id before reloading, since loadRoomInfo is passed this
        // updated appliance.
        if (changeType == 1) { // 移动房间
          appliance.roomId = notification.getRoomId();
          mPresenter.loadRoomInfo(this.appliance);
        }
      }
    }
  }

  /**
   * A null room leaves the current label unchanged; otherwise the app presenter resolves the name
   * from uid, family id and room code.
   */
  public void updateRoom(SortRoomInfoEntity roomInfo) {
    if (roomInfo != null) {
      int familyId = UserPrefs.getInstance().getFamilyId();
      long uid = UserPrefs.getInstance().getUid();
      ValreRixAppManager.instance().getPresenter().showRoomName(curRoomTv, uid, familyId, roomInfo.getRoomCode());
    }
  }

  @Override
  public int getSpanCount() {
    return 0;
  }

  @Override
  public int getItemSpacing() {
    return 0;
  }

  @Override
  public int getPageRows() {
    return 0;
  }

  /**
   * Marks every item whose icon id equals id and unmarks the rest; for example with id 5, only
   * items with icon 5 stay selected, and an unknown id leaves nothing selected.
   */
  public void selectItemById(long id) {
    for (List<IconItem> group : groups) {
      for (IconItem iconItem : group) {
        boolean isSelected = iconItem.getIconId() == id;
        iconItem.selected = isSelected;
      }
    }
  }

  /**
   * Copies into the existing list so the adapter built on it sees the new pages; an icon id of 0
   * is treated as none and skips preselection.
   */
  public void setGroups(List<List<IconItem>> groups) {
    this.groups.clear();
    this.groups.addAll(groups);
    // 刷新选中状态
    if (appliance != null && appliance.getIconId() != 0) {
      iconId = appliance.getIconId();
      selectItemById(appliance.getIconId());
    }
  }

  public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public CameraAlarmManager getCameraAlarmManager() {
    return cameraAlarmManager;
  }
}
