/*
 * Shows the settings screen for one appliance that is driven through a linked infrared device: its
 * icon, name, room and device, rows to rename, delete, hide, share, move it or create a shortcut,
 * and a list of its remote commands with learn and relearn actions. onCreate reads the appliance,
 * the optional device and the view mode from the intent and then from saved state, finishes at
 * once if the appliance or the mode is missing, wires the views and asks the presenter to load
 * data. The presenter answers through setters such as setCommands, setLearnedCommands and
 * setIrDevice. These merge learned state into the shared commands list, matching items by their
 * extra value. onResumeUpdate drains queued events and updates that same list, the learning dialog
 * and the header.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.CtrlPanelSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;
import com.kyleduo.switchbutton.SwitchButton;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.ExpiryHolder;
import list.listener.OnItemClickListener;
import app.model.group.ApplianceCmdItem;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.ui.adapter.RemoteCommandAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is also the PageLayoutConfig handed to the ScenePagerAdapter that
 * showNameEditDialog builds, so that adapter reads its layout values from the methods below.
 */
public class CtrlPanelSettingActivity extends AuthBaseActivity<CtrlPanelSettingPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * Control mode is for screens opened from the control panel. It shows the finish button and
     * hides the back and more buttons, and leaving the screen relaunches CtrlPanelActivity.
     */
    public static final int VIEW_TYPE_CONTROL = 1;
    /**
     * Setting mode shows the more button, which opens the delete confirmation, and hides the
     * finish button.
     */
    public static final int VIEW_TYPE_SETTING = 2;
    /**
     * Each of these three keys names both an intent extra and a saved-state entry, so onCreate can
     * read both sources the same way.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info";
    public static final String IR_DEVICE_INFO_KEY = "ir_device_info";
    public static final String VIEW_TYPE_KEY = "view_type";
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView finishBtn;
    public ImageButton moreBtn;
    public LinearLayout headerView;
    public ImageView iconIv;
    public LinearLayout nameLayout;
    public TextView nameTv;
    public LinearLayout roomLayout;
    public TextView roomTv;
    public LinearLayout irLayout;
    public TextView irNameTv;
    public LinearLayout shortcutLayout;
    public LinearLayout hideSwitchLayout;
    public LinearLayout shareLayout;
    public LinearLayout rightsLayout;
    public SwitchButton hideSwitch;
    public RecyclerView recyclerView;
    @Inject
    public CameraAlarmManager deviceHelper;
    /**
     * The value -1 means no mode was supplied, and onCreate then finishes without building the
     * screen.
     */
    public int viewType = -1;
    public ApplianceInfoEntity appliance;
    public DeviceInfoEntity deviceInfo;
    /**
     * Holds the rows shown by commandAdapter, which is built over this list object. The list is
     * refilled in place and its items are changed directly by the learned-state merges, status
     * notifications and deletions, each followed by an adapter notify.
     */
    public List<ApplianceCmdItem> commands = new ArrayList<>();
    /**
     * Holds the last learned-command list the presenter or database supplied, wrapped as
     * ApplianceCmdItem. setCommands reads it so that learned state survives when the command list
     * arrives after it.
     */
    public List<ApplianceCmdItem> learnedCommands = new ArrayList<>();
    /**
     * Pages of icons passed to the ScenePagerAdapter in the name dialog. markSelectedRoom sets
     * their selected flags.
     */
    public List<List<IconItem>> roomGroups = new ArrayList<>();
    public RemoteCommandAdapter commandAdapter;
    public ConfirmDialog deleteDialog;
    public ConfirmDialog relearnDialog;
    public DeviceNameEditorDialog nameEditorDialog;
    public ScenePagerAdapter roomAdapter;
    /**
     * Copied from the appliance in setRoomGroups, and only when the appliance's icon id is
     * non-zero.
     */
    public int iconId;
    /**
     * Holds the extra of the command currently being learned. Status notifications and study
     * results are matched against it, and a handled status notification sets it back to -1.
     */
    public int learnRequestId;
    /**
     * The watcher is kept so that reopening the reused name dialog can remove the previous watcher
     * first. Otherwise each opening would stack one more length check on the same edit text.
     */
    private LengthLimitWatcher nameLengthWatcher;

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 0;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    public CameraAlarmManager getDeviceHelper() {
        return deviceHelper;
    }

    /**
     * The contents are replaced rather than the reference, so the list object stays the same one
     * that other code holds. A non-zero appliance icon id is recorded and marked in the new
     * groups. An id of 0 leaves every selected flag as the caller supplied it.
     */
    public void setRoomGroups(List<List<IconItem>> groups) {
        this.roomGroups.clear();
        roomGroups.addAll(groups);
        if (appliance != null) {
            if (0 != appliance.getIconId()) {
                iconId = appliance.getIconId();
                markSelectedRoom(iconId);
            }
        }
    }

    /**
     * The dialog is created once and reused, but its texts and listeners are set again on each
     * show. OK dismisses the dialog and asks the presenter to delete by appliance.id. The screen
     * itself closes later, when an APPLIANCE_ENTITY_REMOVED event for this id reaches
     * onApplianceRemoved.
     */
    public void showDeleteConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText(getString(R.string.hy_appliance_delete_tip));
        deleteDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteDialog.getOkTv().setText(R.string.hy_ok);
        deleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mPresenter
                        .deleteAppliance(appliance.id);
            }
        });
        deleteDialog.show();
    }

    public void refreshHeader() {
        // For type 1 appliances a value from PelteZoInfoUtils.getBit0 selects the icon variant.
        // Every other type passes variant 0.
        if (appliance.type == 1) {
            int iconValueBit0 = PelteZoInfoUtils.getBit0(appliance);
            Tools.setApplianceIcon(iconIv, appliance.getType(), appliance.getIconId(), iconValueBit0);
        } else {
            Tools.setApplianceIcon(iconIv, appliance.getType(), appliance.getIconId(), 0);
        }
        nameTv.setText(appliance.getName());
        // The room text is filled in by the app-level presenter from the appliance's uid, family
        // id and room id, not from roomTv's current text.
        ValreRixAppManager.instance().getPresenter().setRoomFloorText(roomTv, appliance.uid, appliance.getFamilyId(), appliance.getRoomId());
    }

    public void refreshIrName() {
        // With no linked device the label is cleared, so stale text from an earlier device does
        // not remain.
        if (deviceInfo != null) {
            irNameTv.setText(deviceInfo.getName());
        } else {
            irNameTv.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first. In control mode the control panel is then relaunched
        // with the current appliance object, which carries any name, room or device changes
        // applied here.
        super.onBackPressed();
        if (viewType == VIEW_TYPE_CONTROL) {
            CtrlPanelActivity.launch(this, appliance);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                appliance = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
            if (intent.hasExtra(IR_DEVICE_INFO_KEY)) {
                deviceInfo = intent.getParcelableExtra(IR_DEVICE_INFO_KEY);
            }
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
        }

        // Saved state is read after the intent, so after recreation the saved appliance, device
        // and mode override the original extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                appliance = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(IR_DEVICE_INFO_KEY)) {
                deviceInfo = savedInstanceState.getParcelable(IR_DEVICE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            }
        }

        // Every later step uses appliance and viewType without further checks, so the screen
        // cannot be built without both.
        if (appliance == null || viewType == -1) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_ctrl_panel_setting);
        initStatusBarColor();
        // Injection fills deviceHelper. It runs after setContentView, and before it deviceHelper
        // is null.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.name_tv);
        finishBtn = findViewById(R.id.finish_btn);
        moreBtn = findViewById(R.id.more_btn);
        iconIv = findViewById(R.id.icon_iv);
        headerView = findViewById(R.id.header_view);
        nameLayout = findViewById(R.id.appliance_name_ll);
        nameTv = findViewById(R.id.appliance_name_tv);
        roomLayout = findViewById(R.id.room_ll);
        roomTv = findViewById(R.id.cur_room_tv);
        irLayout = findViewById(R.id.ir_ll);
        irNameTv = findViewById(R.id.ir_name_tv);
        shortcutLayout = findViewById(R.id.shortcut_ll);
        recyclerView = findViewById(R.id.list_view);
        shareLayout = findViewById(R.id.device_share_ll);
        hideSwitchLayout = findViewById(R.id.hide_switch_ll);
        hideSwitch = findViewById(R.id.hide_switch);
        rightsLayout = findViewById(R.id.rights_ll);

        // The listener is attached before the initial state is applied. The no-event setter below
        // keeps that initial state from sending a modify request to the presenter.
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter
                        .modifyApplianceState(CtrlPanelSettingActivity.this.appliance, isChecked);
            }
        });
        // A hidden value of 0 leaves the switch off, and any other value turns it on.
        if (appliance.hidden == 0) {
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            hideSwitch.setCheckedImmediatelyNoEvent(true);
        }
        if (viewType == VIEW_TYPE_CONTROL) {
            moreBtn.setVisibility(View.INVISIBLE);
            finishBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            titleTv.setText("设置");
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.INVISIBLE);
            titleTv.setText("更多");
        }

        // The back button finishes without relaunching anything. The finish button goes through
        // onBackPressed, so in control mode it returns to the control panel.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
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


        irLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the infrared forwarding device list for this appliance, with fixed
                // arguments 0 and false.
                SceneTaskDeviceListActivity.startInfraredForward(CtrlPanelSettingActivity.this, CtrlPanelSettingActivity.this.appliance, 0, false);
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditDialog();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share descriptor uses the appliance id as the device id, together with its
                // sub id and fixed device-type and share-type constants.
                ShareDevice home = new ShareDevice();
                home.setDeviceId((long) CtrlPanelSettingActivity.this.appliance.getId());
                home.setSubId(CtrlPanelSettingActivity.this.appliance.getSubId());
                home.setDeviceType(254);
                home.setShareType(4);
                DeviceShareMemberActivity.launch(CtrlPanelSettingActivity.this, home);
            }
        });

        rightsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(CtrlPanelSettingActivity.this,
                        new DeviceInfoDto(CtrlPanelSettingActivity.this.appliance));
            }
        });

        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CtrlPanelSettingActivity.this.appliance != null) {
                    RoomSelectActivity.startForAppliance(CtrlPanelSettingActivity.this, CtrlPanelSettingActivity.this.appliance);
                }
            }
        });
        // The row is hidden entirely when the app settings report no shortcut support. A click
        // also requires SDK 19, which matches the TargetApi annotation on requestCreateShortcut.
        shortcutLayout.setVisibility(ValreRixAppManager.instance().getAppSettings().isShortcutSupported() ? View.VISIBLE : View.GONE);
        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 19) {
                    requestCreateShortcut();
                } else {
                    showToast(R.string.hy_system_version_lower_no_support);
                }
            }
        });

        // The listeners below declare a local named appliance for the command, so the screen's
        // appliance must be reached through CtrlPanelSettingActivity.this.
        commandAdapter = new RemoteCommandAdapter(commands, true);
        commandAdapter.setStudyListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // A negative adapter position means the holder is no longer bound to a row, so the
                // click is ignored.
                if (position < 0) {
                    return;
                }
                ApplianceCmdInfoEntity appliance = commands.get(position);
                // The command's value is set to the appliance id before learning. onCmdCancelled
                // later compares entity.value with appliance.id to accept the result.
                appliance.setValue(CtrlPanelSettingActivity.this.appliance.getId());
                learnRequestId = appliance.getExtra();
                // The study dialog is shown with a 10 * 1000 = 10000 ms limit before the presenter
                // sends the learn request. A matching status notification or study result closes
                // it.
                showCmdStudyDialog("正在学习中……", 10 * 1000);
                mPresenter.learnCmd(appliance);
            }
        });
        commandAdapter.setResetListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) {
                    return;
                }
                // A relearn click goes through a confirmation dialog first, because a relearn
                // replaces the command that is already stored.
                ApplianceCmdInfoEntity appliance = commands.get(position);
                appliance.setValue(CtrlPanelSettingActivity.this.appliance.getId());
                showRelearnDialog(appliance);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commandAdapter);
        recyclerView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color,
                R.dimen.hy_lay_dp_16));

        // Sharing and rights editing stay visible only when the family type is 1. Every other
        // value hides both rows.
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            shareLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);
        }
        refreshHeader();


        // The device, the appliance and the command list are loaded, and syncCmds is requested.
        // Results come back through setIrDevice, setAppliance, setCommands and the learned-command
        // setters.
        mPresenter.loadDeviceInfo(appliance);

        mPresenter.loadAppliance(appliance);
        mPresenter.loadCtrlPanelCommands(appliance);
        mPresenter.syncCmds(appliance);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The device entry is written only when a device is linked. After a restore without that
        // entry, deviceInfo stays null until the presenter reloads it.
        outState.putInt(VIEW_TYPE_KEY, viewType);
        outState.putParcelable(APPLIANCE_INFO_KEY, appliance);
        if (deviceInfo != null) {
            outState.putParcelable(IR_DEVICE_INFO_KEY, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Request code 61 ties the annotation to the permission request below, so EasyPermissions can
     * call this method again once the permission is granted.
     */
    @AfterPermissionGranted(61)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void requestCreateShortcut() {
        // With the launcher install-shortcut permission held, a dialog is shown with the category
        // icon for the appliance type. Otherwise the permission is requested with an explanation
        // text.
        if (EasyPermissions.hasPermissions(this, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"})) {
            ShortcutIconDto shortcutIconDto = new ShortcutIconDto(appliance);
            showCreateShortcutDialog(DeviceType.getCategoryIcon(appliance.type), shortcutIconDto);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.hy_applay_create_shortcut_fail_dialog_tip), 61,
                    new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"});
        }
    }

    @Override
    public void onResumeUpdate() {
        // Each event is removed before it is handled, so the next resume does not process it
        // again. The handlers run in a fixed order: rename check, study result, command refresh,
        // appliance removal, command deletion, info change, device change and command status.
        super.onResumeUpdate();
        // The sensitive-word result is read from the global event store, unlike the per-screen
        // events that follow. A value of 1 or 2 shows one of two toasts. Any other value submits
        // the name already shown in nameTv.
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECK);
        if (codedResponse != null) {
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECK);
            for (Object obj : codedResponse.items) {
                if (obj instanceof ExpiryHolder) {
                    ExpiryHolder expiryHolder = (ExpiryHolder) obj;
                    if (expiryHolder.value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (expiryHolder.value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        submitNewName();
                    }
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.APPLIANCE_CMD_STUDY_RESULT);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_STUDY_RESULT);
            onCmdCancelled(codedResponse);
        }
        codedResponse = getEvent(ProtocolCodes.REFRESH_COMMANDS);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.REFRESH_COMMANDS);
            reloadCommands(codedResponse);
        }
        codedResponse = getEvent(ProtocolCodes.APPLIANCE_ENTITY_REMOVED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.APPLIANCE_ENTITY_REMOVED);
            onApplianceRemoved(codedResponse);
        }
        codedResponse = getEvent(ProtocolCodes.APPLIANCE_CMD_ENTITY_REMOVED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_ENTITY_REMOVED);
            onCmdDeleted(codedResponse);
        }
        codedResponse = getEvent(ProtocolCodes.APPLIANCE_ENTITY_INFO_CHANGE);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.APPLIANCE_ENTITY_INFO_CHANGE);
            onApplianceInfoChanged(codedResponse);
        }
        codedResponse = getEvent(ProtocolCodes.DEVICE_ENTITY_CHANGE);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_ENTITY_CHANGE);
            for (Object obj : codedResponse.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent deviceDelUpdatedEvent = (DeviceDelUpdatedEvent) obj;
                    // Only a change to the currently linked device reloads device info. With no
                    // linked device, the event is ignored.
                    if (deviceInfo != null && deviceInfo.deviceId == deviceDelUpdatedEvent.deviceId) {
                        mPresenter.loadDeviceInfo(appliance);
                    }
                }
            }
        }

        codedResponse = getEvent(ProtocolCodes.APPLIANCE_CMD_STATUS_CHANGED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_STATUS_CHANGED);
            for (Object o : codedResponse.items) {
                if (o instanceof ApplianceCmdStatusChangedNotification) {
                    ApplianceCmdStatusChangedNotification notification = (ApplianceCmdStatusChangedNotification) o;
                    // Only notifications for this appliance are used. Inside that filter, the
                    // pending learn request and the row modes are handled separately.
                    if (notification.getApplianceId() == appliance.id) {
                        // For the pending command, every non-zero status shows a toast with the
                        // status appended. For example, 4149 ends with (4149), and status 0 shows
                        // no toast. In every case the dialog closes and learnRequestId becomes -1,
                        // so a later notification for the same command does not close anything
                        // again.
                        if (learnRequestId == notification.getCmdId()) {
                            int status = notification.getStatus();
                            if (status == 4148) {
                                showToast("学习失败,受到其它红外信号干扰,请稍后再试(" + status + ")");
                            } else if (status == 20405) {
                                showToast("学习失败,请稍后再试(" + status + ")");
                            } else if (status == 4147) {
                                showToast("学习失败,请稍后再试(" + status + ")");
                            } else if (status == 4149) {
                                showToast("学习超时,请重试(" + status + ")");
                            } else if (status != 0) {
                                showToast("学习超时,请重试(" + status + ")");
                            }
                            cancelCmdDialog();
                            learnRequestId = -1;

                        }
                        // Whether or not a learn was pending, every row whose extra equals the
                        // notified command id takes the new mode, and only that row is redrawn.
                        for (int i = 0; i < commands.size(); i++) {
                            ApplianceCmdInfoEntity cmd = commands.get(i);
                            if (cmd.extra == notification.getCmdId()) {
                                cmd.mode = notification.getMode();
                                commandAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
        // When isEmptyEvent reports false, the appliance and both command lists are reloaded from
        // the presenter.
        if (!isEmptyEvent()) {
            mPresenter.loadAppliance(appliance);
            mPresenter.loadCtrlPanelCommands(appliance);
            mPresenter.loadCmdList(appliance);
        }

    }

    private void reloadCommands(CodedResponse codedResponse) {
        // Items that are not Integer are skipped. An id of 0 acts as a match for any appliance.
        for (Object obj : codedResponse.items) {
            if (obj instanceof Integer) {
                int applianceId = (Integer) obj;
                if (applianceId == 0 || appliance.getId() == applianceId) {
                    Long uid = UserPrefs.getInstance().getUid();
                    Integer familyId = UserPrefs.getInstance().getFamilyId();
                    // Learned commands are read directly from the database for the current user's
                    // uid and family and this appliance's id. They are then merged through
                    // setLearnedCommands.
                    List<ApplianceCmdInfoEntity> cmdList = ValreRixAppManager.instance().getAppComponent().getApplianceCmdInfoEntityDao().queryBuilder().where(
                            ApplianceCmdInfoEntityDao.Properties.uid.eq(uid), ApplianceCmdInfoEntityDao.Properties.familyId.eq(familyId),
                            ApplianceCmdInfoEntityDao.Properties.applianceId.eq(Integer.valueOf(appliance.getId()))
                    ).list();
                    setLearnedCommands(cmdList);
                }
            }
        }
    }

    private void onApplianceRemoved(CodedResponse codedResponse) {
        // Each item is cast to Integer and treated as an appliance id. The loop stops at the first
        // id that matches this screen's appliance and finishes the activity.
        for (Object obj : codedResponse.items) {
            Integer applianceId = (Integer) obj;
            ApplianceInfoEntity currentAppliance = appliance;
            if (currentAppliance != null && currentAppliance.id == applianceId) {
                finish();
                break;
            }
        }
    }

    private void onApplianceInfoChanged(CodedResponse codedResponse) {
        for (Object obj : codedResponse.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) obj;
                if (appliance.id == notification.getApplianceId()) {
                    // Change type 2 relinks the appliance to another device: the new device and
                    // sub ids are copied, and device info, the appliance and both command lists
                    // are reloaded. Type 3 carries a new name and type 1 a new room id. Any
                    // matching notification, even one with another type, redraws the header.
                    int changeType = notification.getChangeType();
                    if (changeType == 2) {
                        appliance.deviceId = notification.getDeviceId();
                        appliance.subId = notification.getSubId();
                        mPresenter.loadDeviceInfo(appliance);
                        mPresenter.loadAppliance(appliance);
                        mPresenter.loadCtrlPanelCommands(appliance);
                        mPresenter.loadCmdList(appliance);
                    }
                    if (changeType == 3) {
                        appliance.name = notification.getName();
                    }
                    if (changeType == 1) {
                        appliance.roomId = notification.getRoomId();
                    }
                    refreshHeader();
                }
            }
        }
    }

    private void onCmdCancelled(CodedResponse codedResponse) {
        for (Object obj : codedResponse.items) {
            if (obj instanceof ApplianceEntityHolder) {
                ApplianceEntityHolder applianceEntityHolder = (ApplianceEntityHolder) obj;
                ApplianceCmdInfoEntity entity = applianceEntityHolder.applianceCmd;
                // A study result closes the dialog only when its command was stamped with this
                // appliance's id and its extra equals the pending learnRequestId. Unlike the
                // status path, learnRequestId is left unchanged here.
                if (entity != null && entity.value == appliance.id) {
                    if (learnRequestId == entity.extra) {

                        cancelCmdDialog();
                    }
                }
            }
        }
    }

    @Override
    public CtrlPanelSettingPresenter createPresenter() {
        return new CtrlPanelSettingPresenter(this);
    }

    private void onCmdDeleted(CodedResponse codedResponse) {
        for (Object obj : codedResponse.items) {
            if (obj instanceof ApplianceCmdDeletedNotification) {
                ApplianceCmdDeletedNotification delete = (ApplianceCmdDeletedNotification) obj;
                // A row is reset only when both its command and its extra match the deletion. It
                // takes mode 0, the same mode setLearnedCommands gives rows with no learned match.
                if (delete.getApplianceId() == appliance.getId()) {
                    for (int i = 0; i < commands.size(); i++) {
                        ApplianceCmdInfoEntity cmd = commands.get(i);
                        if (cmd.getCommand() == delete.getCommand() && cmd.getExtra() == delete.getCmdId()) {
                            cmd.mode = 0;
                            commandAdapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }
    }

    /**
     * Learned data is merged by extra. The learned entry's mode is copied. If several
     * learned entries share an extra, the last one wins.
     */
    public void setCommands(List<ApplianceCmdItem> groupList) {
        // The list is refilled in place because commandAdapter was built over this object. Besides
        // mode, timeout, status and value are also copied. A command with no learned match keeps
        // the mode it arrived with.
        commands.clear();
        for (ApplianceCmdItem itemList : groupList) {
            commands.add(itemList);
        }
        for (int i = 0; i < commands.size(); i++) {
            ApplianceCmdInfoEntity cmd = commands.get(i);
            for (ApplianceCmdInfoEntity learned : learnedCommands) {
                if (cmd.extra == learned.getExtra()) {
                    cmd.mode = learned.getMode();
                    cmd.timeout = learned.timeout;
                    cmd.status = learned.status;
                    cmd.value = learned.value;
                }
            }
        }
        commandAdapter.notifyDataSetChanged();
    }

    /**
     * Before matching, every row's mode is reset to 0, so a row no longer present in the learned
     * list loses its learned mode. For example, a row with extra 5 that is missing from the new
     * list ends with mode 0, while its status, timeout and value stay as they were.
     */
    public void setLearnedCommands(List<ApplianceCmdInfoEntity> learnedList) {
        learnedCommands.clear();
        for (ApplianceCmdInfoEntity cmd : learnedList) {
            learnedCommands.add(new ApplianceCmdItem(cmd));
        }
        for (int i = 0; i < commands.size(); i++) {
            ApplianceCmdInfoEntity cmd = commands.get(i);
            cmd.mode = 0;
            for (ApplianceCmdInfoEntity learned : learnedCommands) {
                if (cmd.extra == learned.getExtra()) {
                    cmd.mode = learned.getMode();
                    cmd.status = learned.status;
                    cmd.timeout = learned.timeout;
                    cmd.value = learned.value;
                }
            }
            commandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like setLearnedCommands, but takes the socket ApplianceCmdInfo array and wraps each
     * entry as ApplianceCmdItem before the same reset-then-merge pass.
     */
    public void setLearnedCommandArray(ApplianceCmdInfo[] learnedArray) {
        learnedCommands.clear();
        for (ApplianceCmdInfo cmd : learnedArray) {
            learnedCommands.add(new ApplianceCmdItem(cmd));
        }
        for (int i = 0; i < commands.size(); i++) {
            ApplianceCmdInfoEntity cmd = commands.get(i);
            cmd.mode = 0;
            for (ApplianceCmdInfoEntity learned : learnedCommands) {
                if (cmd.extra == learned.getExtra()) {
                    cmd.mode = learned.getMode();
                    cmd.status = learned.status;
                    cmd.timeout = learned.timeout;
                    cmd.value = learned.value;
                }
            }
        }
        commandAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the screen in control mode, so leaving it returns to the control panel.
     */
    public static void startControlView(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, CtrlPanelSettingActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, appliance);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_CONTROL);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in setting mode, which shows the more button with its delete action.
     */
    public static void startSettingView(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, CtrlPanelSettingActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, appliance);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_SETTING);
        activity.startActivity(intent);
    }

    /**
     * Every icon's flag is set, not just the matches. For example, with roomIconId 7 only icons
     * whose id is 7 stay selected, and all others are cleared.
     */
    public void markSelectedRoom(long roomIconId) {
        for (List<IconItem> icons : roomGroups) {
            for (IconItem icon : icons) {
                icon.selected = (icon.getIconId() == roomIconId);
            }
        }
    }

    /**
     * A null device clears deviceId and subId on the appliance to 0. DeviceInfoDto and ShareDevice
     * objects built later from the appliance then carry no device link.
     */
    public void setIrDevice(DeviceInfoEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
        if (deviceInfo == null) {
            appliance.subId = 0;
            appliance.deviceId = 0;
        }
    }

    /**
     * The dialog is created once, while the input filters, the length watcher and the button
     * listeners are installed again on each opening. The edit text starts from
     * appliance.getName(), not from nameTv.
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
        // Each of the two emoji conditions shows the same toast when its onMatch is called.
        nameEt.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        })});
        if (nameLengthWatcher != null) {
            nameEt.removeTextChangedListener(nameLengthWatcher);
        }
        // The limit of 32 is measured as LengthLimitWatcher defines it. Past the limit, the text
        // is replaced with the display string the watcher supplies, the cursor moves to the end
        // and the over-length label appears.
        nameLengthWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String lastStr, String disDisplayStr) {
                nameEt.setText(disDisplayStr);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onLengthNormal(String newStr, String newDisplayStr) {
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nameEt.addTextChangedListener(nameLengthWatcher);
        nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input also hides the over-length label, because the emptied text is
                // within the limit.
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
                // The name is trimmed, and a blank name keeps the dialog open. nameTv is set
                // after the sensitive-word check, before submitNewName, which reads the name from
                // nameTv. A rejected name is neither shown nor sent.
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入家电名称");
                } else {
                    nameEditorDialog.dismiss();
                    //检查敏感词汇
                    boolean containsSensitiveWord = SensitiveWordUtil.containsSensitiveWord(name);
                    if (containsSensitiveWord) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        nameTv.setText(name);
                        submitNewName();
                    }
                }
            }
        });

        // A new adapter over roomGroups is built on every opening, so it reflects the latest
        // groups from setRoomGroups.
        roomAdapter = new ScenePagerAdapter(this);
        roomAdapter.setPages(roomGroups);

        // With no icon groups the tips text is hidden, and the appliance's own icon is shown with
        // variant 1 in its place.
        if (roomGroups.size() == 0) {
            nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            Tools.setApplianceIcon(nameEditorDialog.getDefaultIv(), appliance.getType(), appliance.getIconId(), 1);
        }

        nameEditorDialog.show();

    }

    private void submitNewName() {
        // The name is read from nameTv, so callers must have put the accepted name there first, as
        // the sure button does. The presenter receives the current icon id and a DeviceInfoDto
        // built from the appliance. appliance.name itself changes only when onApplianceInfoChanged
        // handles a type 3 notification.
        DeviceUtils.hideKeyboard(CtrlPanelSettingActivity.this);
        String name = nameTv.getText().toString();
        mPresenter.updateApplianceName(appliance.getIconId(), name, new DeviceInfoDto(appliance));

    }

    /**
     * The parameter is the command to relearn, stamped with the appliance id by the caller. Unlike
     * the study listener, confirming sets learnRequestId and sends the learn request without
     * showing the study dialog.
     */
    public void showRelearnDialog(ApplianceCmdInfoEntity appliance) {
        if (relearnDialog == null) {
            relearnDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            relearnDialog.setCancelable(true);
            relearnDialog.setCanceledOnTouchOutside(true);
        }
        relearnDialog.getTitleTv().setText(R.string.hy_prompt);
        // The message includes the command's text field, so the user sees which command will be
        // replaced.
        relearnDialog.getMsgTv().setText(String.format("重新学习会删除当前指令,确定重新学习指令(%s)?", appliance.text));
        relearnDialog.getCancelTv().setText(R.string.hy_cancel);
        relearnDialog.getOkTv().setText(R.string.hy_ok);
        relearnDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relearnDialog.dismiss();
            }
        });
        relearnDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relearnDialog.dismiss();
                learnRequestId = appliance.getExtra();
                mPresenter.learnCmd(appliance);
            }
        });
        relearnDialog.show();
    }


    /**
     * These static accessors let code outside the class reach the name dialog, the name view and
     * the private submitNewName of a given screen instance.
     */
    public static DeviceNameEditorDialog getNameEditor(CtrlPanelSettingActivity ctrlPanelSettingActivity) {
        return ctrlPanelSettingActivity.nameEditorDialog;
    }

    public static TextView getNameView(CtrlPanelSettingActivity ctrlPanelSettingActivity) {
        return ctrlPanelSettingActivity.nameTv;
    }

    public static void submitName(CtrlPanelSettingActivity ctrlPanelSettingActivity) {
        ctrlPanelSettingActivity.submitNewName();
    }
}
