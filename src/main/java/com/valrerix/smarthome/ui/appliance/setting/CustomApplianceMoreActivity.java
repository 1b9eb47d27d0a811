/*
 * Shows and edits the settings of one custom appliance: its name, type icon, room, linked device,
 * a delete action and an optional launcher shortcut. onCreate takes the appliance from the launch
 * intent or the saved state, builds the views, runs Dagger injection, and asks the presenter to
 * load appliance, device and room data. The presenter returns results through the public setters
 * and refresh methods. Events that arrive while the screen is away are handled in onResumeUpdate,
 * which can update the appliance fields, reload data or close the screen. The appliance object is
 * shared and changed in place by the event handlers, the dialogs and the setters.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.CustomApplianceMorePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoDtoEvent;
import app.event.ExpiryHolder;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The presenter is created by createPresenter and is reached through mPresenter. Every public view
 * field is assigned in onCreate, so none of them can be used before it runs.
 */
public class CustomApplianceMoreActivity extends AuthBaseActivity<CustomApplianceMorePresenter> {
    /**
     * One key serves both the launch intent extra and the saved-instance bundle, so launch and
     * onSaveInstanceState must write the same Parcelable type that onCreate reads back.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info_entity";
    /**
     * Almost every handler here dereferences this object. Event handling changes its id-linked
     * fields (deviceId, subId, name, roomId) in place instead of replacing it.
     */
    public ApplianceInfoEntity applianceInfo; //获取跳转传递过来的applianceInfo对象

    public RelativeLayout titleBar;
    public ImageButton backButton;
    public TextView nameTv;
    public ImageButton moreButton;
    public LinearLayout nameLayout;
    public ImageView iconView;
    public TextView deviceNameTv;
    public LinearLayout roomLayout;
    public TextView currentRoomTv;
    public LinearLayout sceneNameLayout;
    public TextView sceneNameTv;
    public LinearLayout shortcutLayout;
    public DeviceNameEditorDialog nameEditorDialog;
    private LengthLimitWatcher nameLengthWatcher;
    public ConfirmDialog confirmDialog;

    public ScenePagerAdapter listAdapter;
    /**
     * Written only by setRoomList, and only when the appliance has a non-zero icon id; otherwise
     * it keeps its last value, starting at 0.
     */
    public int iconId;
    /**
     * Pages of selectable icons, one inner list per page. setRoomList fills this list in place and
     * never reassigns it, so any holder of this reference sees the new contents.
     */
    public List<List<IconItem>> roomLists = new ArrayList<>();

    /**
     * Set only through setDeviceInfo. refreshSceneName reads it for the label, and onResumeUpdate
     * uses its deviceId to match deletion events.
     */
    public DeviceInfoEntity deviceInfo;

    /**
     * Filled by the Dagger component built in onCreate; it stays null until that inject call has
     * run.
     */
    @Inject
    public CameraAlarmManager deviceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra is read first and the saved bundle second, so after a process restart
        // the saved copy, which may hold in-place edits, replaces the original extra.
        Intent extras = getIntent();
        if (extras != null) {
            if (extras.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = extras.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
        }
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.hy_activity_custom_appliance_more);
        initStatusBarColor();

        //依赖注入
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // Each view reference is looked up once here. The click listeners and refresh methods that
        // follow rely on these fields being non-null.
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        moreButton = findViewById(R.id.more_btn);
        nameLayout = findViewById(R.id.name_ll);
        iconView = findViewById(R.id.icon_iv);
        deviceNameTv = findViewById(R.id.device_name_tv);
        roomLayout = findViewById(R.id.room_ll);
        currentRoomTv = findViewById(R.id.cur_room_tv);
        sceneNameLayout = findViewById(R.id.rs_name_ll);
        sceneNameTv = findViewById(R.id.rs_name_tv);
        shortcutLayout = findViewById(R.id.shortcut_ll);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The more button opens the delete confirmation directly; it shows no menu.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditorDialog();
            }
        });

        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForAppliance(CustomApplianceMoreActivity.this, applianceInfo);
            }
        });
        sceneNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneTaskDeviceListActivity.startConverterSelectForAppliance(CustomApplianceMoreActivity.this, applianceInfo, applianceInfo.type, 0,false);
            }
        });
        // The row is hidden when the app setting turns shortcuts off, but its click listener is
        // still attached.
        boolean shortcutEnabled = ValreRixAppManager.instance().getAppSettings().isShortcutEnabled();
        shortcutLayout.setVisibility(shortcutEnabled ? View.VISIBLE : View.GONE);
        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API 19 check matches the @TargetApi(KITKAT) mark on requestCreateShortcut,
                // so that method is only reached on versions it supports.
                if(Build.VERSION.SDK_INT >= 19){
                    requestCreateShortcut();
                }else{
                    showToast(R.string.hy_system_version_lower_no_support);
                }
            }
        });

        // The DTO event is posted before the three presenter loads start. The loads fill the name,
        // device and room views later through the setter and refresh callbacks.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
        mPresenter.loadApplianceInfo(applianceInfo);//获取家电信息
        mPresenter.loadDeviceInfo(applianceInfo);//获取设备信息
        mPresenter.loadRoomInfo(applianceInfo);//获取房间信息
    }

    private void showNameEditorDialog() {
        // The dialog is created once and reused. Everything below (text, filters, watcher,
        // listeners, icon state) is applied again on each opening, so the dialog always reflects
        // the current appliance.
        if (nameEditorDialog == null) {
            nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditorDialog.setCancelable(true);
            nameEditorDialog.setCanceledOnTouchOutside(true);
        }
        final KeyboardEditText nameEt = nameEditorDialog.getNameEt();
        nameEt.setHint("输入家电名称");
        nameEt.setText(applianceInfo.getName());

        // The filter array is replaced on each opening, not added to. Both emoji conditions show
        // the same toast when they match.
        nameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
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
        //长度监听
        if (nameLengthWatcher != null) {
            nameEt.removeTextChangedListener(nameLengthWatcher);
        }
        // The watcher is built with a limit of 32. When it reports an overflow, the value it
        // supplies is written back and the over-length notice is shown. Writing the text triggers
        // the watchers again, and the caret is then moved to the end.
        nameLengthWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String oldValue, String newValue) {
                nameEt.setText(newValue);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onLengthWithinLimit(String oldValue, String newValue) {
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nameEt.addTextChangedListener(nameLengthWatcher);
        //点击删除編輯框字符
        nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.getNameEt().setText("");
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        //点击取消按钮监听
        nameEditorDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.dismiss();
            }
        });
        //点击确认按钮触发监听
        nameEditorDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the check, so input made only of spaces counts as
                // empty. In that case a toast is shown and the dialog stays open.
                String name = nameEt.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    showToast("请输入家电名称");
                    return;
                }
                // The dialog closes before the sensitive-word check, so a rejected name also
                // closes it, leaving only the toast.
                nameEditorDialog.dismiss();
                // A sensitive name is neither shown in the label nor submitted.
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    // The label is updated first because updateDeviceName reads the new name
                    // from deviceNameTv, not from the edit box.
                    CustomApplianceMoreActivity.this.deviceNameTv.setText(name);
                    updateDeviceName();
                }
            }
        });
        // set data for pager-list
        listAdapter = new ScenePagerAdapter(this);
        listAdapter.setPages(roomLists);

        //没有图标列表时显示默认图标
        if(roomLists.size() == 0){
            nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            Tools.setApplianceIcon(nameEditorDialog.getDefaultIv(), applianceInfo.getType(), applianceInfo.getIconId(), 1);
        }

        //显示弹框
        nameEditorDialog.show();
    }

    //提交新的家电名称
    private void updateDeviceName() {
        DeviceUtils.hideKeyboard(this);
        String newName = deviceNameTv.getText().toString();
        mPresenter.modifyApplianceFromDto(applianceInfo.getIconId(), newName, new DeviceInfoDto(applianceInfo));
    }

    /**
     * Puts the appliance into the intent under APPLIANCE_INFO_KEY, which is where onCreate looks
     * for it.
     */
    public static void launch(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, CustomApplianceMoreActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // For each ExpiryHolder in this global event, value 1 and value 2 each show their own
        // toast. Any other value resubmits the name currently on the label.
        CodedResponse globalCodedResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (globalCodedResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for(Object action : globalCodedResponse.items){
                if(action instanceof ExpiryHolder){
                    int type = ((ExpiryHolder)action).value;
                    if(type == 1){
                        showToast(R.string.hy_sensitive_info);
                    }else if(type == 2){
                        showToast(R.string.hy_sensitive_info_error);
                    }else{
                        updateDeviceName();
                    }
                }
            }
        }

        // Appliance change notifications go to handleApplianceEvent.
        CodedResponse applianceResponse = getEvent(ProtocolCodes.CODE_217);
        if (applianceResponse != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceEvent(applianceResponse);
        }

        // If any Integer in this event equals the appliance id, the screen is closed.
        CodedResponse sceneResponse = getEvent(ProtocolCodes.CODE_215);
        if (sceneResponse != null) {
            removeEvent(ProtocolCodes.CODE_215);
            for (Object action : sceneResponse.items) {
                if (action instanceof Integer) {
                    Integer id = (Integer) action;
                    if (applianceInfo.id == id) {
                        finish();
                    }
                }
            }
        }
        // A deletion event only refreshes the label when it names the device currently held in
        // deviceInfo. If deviceInfo is null, the event is ignored.
        CodedResponse deviceResponse = getEvent(ProtocolCodes.CODE_36);
        if (deviceResponse != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object action : deviceResponse.items) {
                if (action instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) action;
                    if (deviceInfo != null && deviceInfo.deviceId == event.deviceId) {
                        refreshSceneName();
                    }
                }
            }
        }
        // The event codes handled above were already removed one by one. This reload therefore
        // runs only when events of some other code are still pending, and those are cleared
        // without being looked at.
        if (!isEmptyEvent()) {
            clearEvent();
            mPresenter.loadApplianceInfo(applianceInfo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written when no appliance was ever set. In that case onCreate falls back to
        // the intent extra.
        if (applianceInfo != null) {
            outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public CustomApplianceMorePresenter createPresenter() {
        return new CustomApplianceMorePresenter(this);
    }

    /**
     * Only replaces the field and leaves the views unchanged; a refresh such as refreshDeviceName
     * is needed to show the new data.
     */
    public void setApplianceInfo(ApplianceInfoEntity applianceInfoEntity) {
        this.applianceInfo = applianceInfoEntity;
    }

    public CameraAlarmManager getDeviceHelper() {
        return deviceHelper;
    }

    /**
     * A null room or a room code of 0 both show the default room label. For example, a room with
     * code 5 shows its own name.
     */
    public void setRoomName(SortRoomInfoEntity sortRoomInfo) {
        if (sortRoomInfo == null || sortRoomInfo.getRoomCode() == 0) {
            currentRoomTv.setText(R.string.hy_default_room);
        } else {
            currentRoomTv.setText(sortRoomInfo.getName());
        }
    }

    /**
     * The contents are copied into the existing list. When the appliance has an icon id such as
     * 12, iconId becomes 12 and only items with icon id 12 are marked selected. With an icon id of
     * 0, the selection marks are left as they were.
     */
    public void setRoomList(List<List<IconItem>> lists) {
        roomLists.clear();
        roomLists.addAll(lists);
        if (applianceInfo != null && applianceInfo.getIconId() != 0) {
            iconId = applianceInfo.getIconId();
            selectRoomById(applianceInfo.getIconId());
        }
    }

    /**
     * With no device loaded, the label is cleared rather than left showing an old name.
     */
    public void refreshSceneName() {
        if(null != deviceInfo) {
            sceneNameTv.setText(deviceInfo.getName());
        }else{
            sceneNameTv.setText("");
        }
    }

    /**
     * Only notifications for this appliance are applied. The three change types are checked in
     * separate if statements. Type 2 stores the new device and sub ids, then reloads the device.
     * Type 3 stores the name and redraws it. Type 1 stores the room id, then reloads the room.
     */
    private void handleApplianceEvent(CodedResponse applianceEvent) {
        for (Object action : applianceEvent.items) {
            if (action instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification event = (ApplianceInfoChangedNotification) action;
                if (applianceInfo.id == event.getApplianceId()) {
                    int type = event.getChangeType();
                    if (type == 2) {//更新设备和副设备信息

                        applianceInfo.deviceId = event.getDeviceId();
                        applianceInfo.subId = event.getSubId();
                        mPresenter.loadDeviceInfo(applianceInfo);
                    }
                    if (type == 3) {
                        applianceInfo.name = event.getName();
                        refreshDeviceName();
                    }
                    if(type == 1){
                        applianceInfo.roomId = event.getRoomId();
                        mPresenter.loadRoomInfo(applianceInfo);
                    }
                }
            }
        }
    }

    /**
     * Redraws both the name label and the type icon from the shared appliance object.
     */
    public void refreshDeviceName() {
        deviceNameTv.setText(applianceInfo.getName());
        Tools.setApplianceTypeIcon(iconView, applianceInfo.type);
    }

    /**
     * Lets other classes open the private name dialog without calling it directly.
     */
    public static void openNameEditorDialog(CustomApplianceMoreActivity activity) {
        activity.showNameEditorDialog();
    }

    /**
     * Gives outside code the presenter, typed as BasePresenter.
     */
    public static BasePresenter presenterOf(CustomApplianceMoreActivity activity) {
        return activity.mPresenter;
    }

    /**
     * The argument is compared with each item's icon id across every page. Matching items become
     * selected and all others are unselected, so calling it with 7 leaves only items with icon id
     * 7 marked.
     */
    public void selectRoomById(long roomId) {
        for (List<IconItem> iconItems : roomLists) {
            for (IconItem iconItem : iconItems) {
                iconItem.selected = (iconItem.getIconId() == roomId);
            }
        }
    }

    /**
     * Gives other classes access to the private submit; like it, this sends the current label
     * text.
     */
    public static void triggerUpdateDeviceName(CustomApplianceMoreActivity activity) {
        activity.updateDeviceName();
    }

    /**
     * The library calls this method again once the permission tied to request code 61 is granted.
     * This works because the requestPermissions call below uses the same code.
     */
    @AfterPermissionGranted(61)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void requestCreateShortcut() {
        // With the shortcut permission granted, the dialog gets a DTO built from the appliance and
        // the category icon for its type. Without it, the system request is shown with an
        // explanation text.
        if (EasyPermissions.hasPermissions(this, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"})) {
            ShortcutIconDto dto = new ShortcutIconDto(applianceInfo);
            int drawableId = DeviceType.getCategoryIcon(applianceInfo.type);
            showCreateShortcutDialog(drawableId, dto);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip),
                    61,
                    new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"});
        }
    }
    /**
     * The dialog is created once, then its texts and listeners are reset on every call. OK closes
     * it and asks the presenter to delete the appliance by id.
     */
    public void showDeleteConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType80);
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
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                mPresenter.deleteAppliance(applianceInfo.id);
            }
        });
        confirmDialog.show();
    }
    /**
     * Only stores the device. Callers must call refreshSceneName to show its name.
     */
    public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
