/*
 * Shows and edits the settings of one central air-conditioner appliance: its name, room, linked
 * device, three-part address, hidden flag, sharing and rights. onCreate takes the appliance and a
 * view mode from the intent, or from saved state, which wins. It finishes at once if either is
 * missing, then binds the views, wires the handlers and asks the presenter to load device,
 * appliance and room data. Edits are sent through the presenter, and the public setters and
 * refresh methods write to the shared applianceInfo and deviceInfo fields and redraw the labels.
 * onResumeUpdate drains queued events, each exactly once, to keep that copy current or to close
 * the screen.
 */
package com.valrerix.smarthome.ui.appliance;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.appliance.CentralPelteZoSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;
import com.valrerix.smarthome.utils.other.CentralPelteZoUtils;
import com.jock.pickerview.dto.CentralPelteZoAddrDto;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.ExpiryHolder;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import g.h.a.dialog.CentralPelteZoPickerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 中央空调设置
 */
public class CentralPelteZoSettingActivity extends AuthBaseActivity<CentralPelteZoSettingPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * Extra and saved-state keys; the same key is used both in the launch intent and in
     * onSaveInstanceState, so restore reads either source the same way.
     */
    public final static String APPLIANCE_INFO_KEY = "appliance_info";
    public final static String IR_DEVICE_INFO_KEY = "ir_device_info";
    public final static String VIEW_TYPE_KEY = "view_type";

    /**
     * Settings mode shows the finish button, hides back and more, and returning from it opens the
     * control panel; detail mode shows the more button instead.
     */
    public final static int VIEW_TYPE_SETTING = 1;

    public final static int VIEW_TYPE_DETAIL = 2;

    /**
     * Stays -1 only when neither the intent nor the saved state supplies a mode, and onCreate then
     * finishes the activity.
     */
    public int viewType = -1;

    @Inject
    public CameraAlarmManager controller;

    public ImageButton backBtn;

    public TextView titleTv;

    public TextView finishTv;

    public ImageButton moreBtn;

    public ImageView iconIv;

    public LinearLayout applianceNameLl;

    public TextView applianceNameTv;

    public LinearLayout roomLl;

    public TextView curRoomTv;

    public LinearLayout irLl;

    public TextView irNameTv;

    public LinearLayout gatewayAddrLl;

    public TextView gatewayAddrTv;

    public LinearLayout shortcutLl;

    public LinearLayout deviceShareLl;

    public LinearLayout hideSwitchLl;

    public SwitchButton hideSwitch;

    public LinearLayout rightsLl;

    public ConfirmDialog confirmDialog;

    public DeviceNameEditorDialog nameEditorDialog;

    private LengthLimitWatcher nameLengthWatcher;

    /**
     * Kept as one list instance and refilled in place by setIconGroups, so any holder of this
     * reference sees new groups without being handed a new list.
     */
    public List<List<IconItem>> iconGroups = new ArrayList<>();

    public ApplianceInfoEntity applianceInfo;

    public DeviceInfoEntity deviceInfo;

    /**
     * Compared with a command's extra field in onCmdEvent to decide whether a command reply
     * belongs to this screen.
     */
    public int cmdId;

    public int iconId;

    public ScenePagerAdapter iconAdapter;

    /**
     * The editor dialog is built once and reused; each call resets the hint and text, and installs
     * the emoji filter, the length watcher and all button listeners again before showing it.
     */
    private void showNameEditDialog() {
        if (nameEditorDialog == null) {
            nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditorDialog.setCancelable(true);
            nameEditorDialog.setCanceledOnTouchOutside(true);
        }

        KeyboardEditText nameEt = nameEditorDialog.getNameEt();
        nameEt.setHint("输入家电名称");
        nameEt.setText(applianceInfo.getName());
        //不允许输入表情
        InputFilter zfCharInputFilter = new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        });
        // setFilters replaces any earlier filter array, so the dialog only ever holds this one
        // filter even when it is shown several times.
        nameEt.setFilters(new InputFilter[]{zfCharInputFilter});

        // The callbacks show the over-length hint when the watcher truncates the text to 32 and
        // hide it when the text is accepted; truncation also moves the cursor to the end.
        nameEt.removeTextChangedListener(nameLengthWatcher);
        nameLengthWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String original, String truncated) {
                nameEt.setText(truncated);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextAccepted(String original, String accepted) {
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
                // The text is trimmed first, so a name of only spaces counts as empty and the
                // dialog stays open.
                String newName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    showToast("请输入家电名称");
                } else {
                    nameEditorDialog.dismiss();


                    if (SensitiveWordUtil.containsSensitiveWord(newName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        // The label is updated before saveName because it reads the new name back
                        // from this label rather than from the field.
                        applianceNameTv.setText(newName);
                        saveName();
                    }
                }
            }
        });
        iconAdapter = new ScenePagerAdapter(CentralPelteZoSettingActivity.this);
        iconAdapter.setPages(iconGroups);

        // With no icon groups loaded, the tips text is hidden and the appliance's current icon is
        // shown as the default image instead.
        if (iconGroups.size() == 0) {
            nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            Tools.setApplianceIcon(nameEditorDialog.getDefaultIv(), applianceInfo.getType(), applianceInfo.getIconId(), 1);
        }

        nameEditorDialog.show();
    }

    /**
     * Sends the label text, the appliance's stored icon id and a DTO of the appliance to the
     * presenter; the local applianceInfo name is not changed here, only by a later change
     * notification.
     */
    private void saveName() {
        DeviceUtils.hideKeyboard(this);
        String newTitle = applianceNameTv.getText().toString();

        mPresenter.onApplianceNameChanged(applianceInfo.getIconId(), newTitle, new DeviceInfoDto(applianceInfo));
    }


    /**
     * All three page-layout values are zero for this screen.
     */
    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 0;
    }

    public CameraAlarmManager getController() {
        return controller;
    }

    /**
     * Reuses one confirm dialog; texts and listeners are set again on every call. This screen
     * closes only in onApplianceDeleted, when a matching id arrives after the presenter call.
     */
    public void showDeleteDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType78);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }

        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(getString(R.string.hy_appliance_delete_tip));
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
     * Redraws the name and address labels from applianceInfo; the packed address is split into
     * gateway, outdoor and indoor parts, and formatAddress receives them in that order.
     */
    public void refreshInfo() {
        applianceNameTv.setText(applianceInfo.getName());
        int upDeviceAddr = CentralPelteZoUtils.extractHighByte(applianceInfo.addr);
        int outDeviceAddr = CentralPelteZoUtils.extractLowByte(applianceInfo.addr);
        int inDeviceAddr = CentralPelteZoUtils.extractMidByte(applianceInfo.addr);
        String addrStr = CentralPelteZoUtils.formatAddress(upDeviceAddr, outDeviceAddr,
                inDeviceAddr);
        gatewayAddrTv.setText(addrStr);
    }

    public void refreshIrName() {
        if (deviceInfo != null) {
            irNameTv.setText(deviceInfo.getName());
        } else {
            irNameTv.setText("");
        }
    }

    /**
     * Room code 0 means no room and shows fixed default floor and room text. Otherwise the room is
     * looked up by user id, family id and code, then its floor by the room's number. If either
     * lookup misses, the label is left as it was.
     */
    public void refreshRoomName(int roomCode) {
        if (roomCode == 0) {
            curRoomTv.setText("默认楼层" + "  " + "默认房间");
            return;
        }
        int familyId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUid();
        SortRoomInfoEntity secondRoomEntity = ValreRixAppManager.instance().getPresenter().findRoom(uid, familyId, roomCode);
        if (secondRoomEntity == null) {
            return;
        }
        SortFloorInfoEntity firstRoomEntity = ValreRixAppManager.instance()
                .getPresenter().findFloor(uid, familyId, secondRoomEntity.getRoomNo());
        if (firstRoomEntity == null) {
            return;
        }
        curRoomTv.setText(firstRoomEntity.getName() + " " + secondRoomEntity.getName());
    }

    /**
     * super runs first, so in settings mode the control panel is launched while this activity is
     * already finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (viewType == VIEW_TYPE_SETTING) {
            CtrlPanelActivity.launch(this, applianceInfo);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first and saved-state values then overwrite them, so after
        // recreation the saved copy, which may hold later edits, wins.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
            if (intent.hasExtra(IR_DEVICE_INFO_KEY)) {
                deviceInfo = intent.getParcelableExtra(IR_DEVICE_INFO_KEY);
            }
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(IR_DEVICE_INFO_KEY)) {
                deviceInfo = savedInstanceState.getParcelable(IR_DEVICE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            }
        }
        // The check runs before setContentView, and the return keeps the rest of onCreate from
        // dereferencing applianceInfo or missing views.
        if (applianceInfo == null || viewType == -1) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_central_air_cond_setting);
        initStatusBarColor();
        // Injection must run before anything uses the controller field.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).
                activityModule(new ActivityModule(this)).build().inject(this);

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.name_tv);
        finishTv = findViewById(R.id.finish_btn);
        moreBtn = findViewById(R.id.more_btn);

        iconIv = findViewById(R.id.icon_iv);

        applianceNameLl = findViewById(R.id.appliance_name_ll);
        applianceNameTv = findViewById(R.id.appliance_name_tv);

        roomLl = findViewById(R.id.room_ll);
        curRoomTv = findViewById(R.id.cur_room_tv);

        irLl = findViewById(R.id.ir_ll);
        irNameTv = findViewById(R.id.ir_name_tv);

        gatewayAddrLl = findViewById(R.id.gateway_addr_ll);
        gatewayAddrTv = findViewById(R.id.gateway_addr_tv);

        shortcutLl = findViewById(R.id.shortcut_ll);

        deviceShareLl = findViewById(R.id.device_share_ll);
        hideSwitchLl = findViewById(R.id.hide_switch_ll);
        hideSwitch = findViewById(R.id.hide_switch);
        rightsLl = findViewById(R.id.rights_ll);

        if (viewType == VIEW_TYPE_SETTING) {
            moreBtn.setVisibility(View.INVISIBLE);
            finishTv.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            titleTv.setText("设置");
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            finishTv.setVisibility(View.INVISIBLE);
            titleTv.setText("更多");
        }

        // The listener is attached first, but the initial state is set with the no-event call, so
        // syncing with the hidden flag does not send a presenter request; any hidden value other
        // than 0 counts as on.
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setPowerState(applianceInfo, isChecked);
            }
        });
        if (applianceInfo.hidden == 0) {
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            hideSwitch.setCheckedImmediatelyNoEvent(true);
        }

        // The value from getBit0 is passed as the last icon argument; the name dialog passes a
        // fixed 1 in the same place.
        int retcode = PelteZoInfoUtils.getBit0(applianceInfo);
        Tools.setApplianceIcon(iconIv, applianceInfo.getType(), applianceInfo.getIconId(), retcode);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        deviceShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share payload from the appliance's id and sub id with fixed status
                // and role values and opens the member picker with it.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setExpireTime((long) applianceInfo.getId());
                shareDevice.setDeviceType(applianceInfo.getSubId());
                shareDevice.setDeviceStatus(254);
                shareDevice.setRoleType(4);
                DeviceShareMemberActivity.launch(CentralPelteZoSettingActivity.this, shareDevice);
            }
        });
        rightsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(CentralPelteZoSettingActivity.this, new DeviceInfoDto(applianceInfo));
            }
        });


        irLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        applianceNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditDialog();
            }
        });

        gatewayAddrLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three picker columns offers the same 64 choices, 0 through 63, and
                // the current parts of the packed address are passed in as the initial selection.
                ArrayList<CentralPelteZoAddrDto> upDeviceAddrList = new ArrayList<>();
                ArrayList<CentralPelteZoAddrDto> outDeviceAddrList = new ArrayList<>();
                ArrayList<CentralPelteZoAddrDto> inDeviceAddrList = new ArrayList<>();

                int count = 0;
                while (count < 64) {
                    upDeviceAddrList.add(new CentralPelteZoAddrDto(count));
                    outDeviceAddrList.add(new CentralPelteZoAddrDto(count));
                    inDeviceAddrList.add(new CentralPelteZoAddrDto(count));
                    count++;
                }
                int upDeviceAddr = CentralPelteZoUtils.extractHighByte(applianceInfo.addr);
                int outDeviceAddr = CentralPelteZoUtils.extractLowByte(applianceInfo.addr);
                int inDeviceAddr = CentralPelteZoUtils.extractMidByte(applianceInfo.addr);


                CentralPelteZoPickerView pickerView = new CentralPelteZoPickerView(CentralPelteZoSettingActivity.this,
                        upDeviceAddrList, outDeviceAddrList, inDeviceAddrList, upDeviceAddr, outDeviceAddr, inDeviceAddr);

                pickerView.setTitle("空调位置信息", "(网关地址-室外机地址-室内机地址)");
                // The chosen parts are handed to setAddress, which updates the label and sends the
                // packed value.
                pickerView.setOnAddressSelectListener(new CentralPelteZoPickerView.OnAddressSelectListener() {

                    @Override
                    public void onAddressSelected(CentralPelteZoAddrDto upDeviceAddr, CentralPelteZoAddrDto outDeviceAddr, CentralPelteZoAddrDto inDeviceAddr) {
                        setAddress(upDeviceAddr, outDeviceAddr, inDeviceAddr);
                    }
                });

                pickerView.show();
            }
        });


        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForAppliance(CentralPelteZoSettingActivity.this, applianceInfo);
            }
        });


        ValreRixAppManager.instance().getAppSettings().load();
        // The shortcut row is always hidden here, so its click handler is reached only if the row
        // is made visible elsewhere.
        shortcutLl.setVisibility(View.GONE);

        shortcutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    requestCreateShortcut();
                } else {
                    showToast("系统版本过低，不支持该功能");
                }
            }
        });

        // Share and rights rows are shown only when the stored family type equals 1.
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            deviceShareLl.setVisibility(View.GONE);
            rightsLl.setVisibility(View.GONE);
        }

        // Labels are filled from the intent copy first; the three presenter loads may later
        // replace the device, appliance and room details.
        refreshInfo();
        mPresenter.loadDeviceInfo(applianceInfo);
        mPresenter.loadAppliance(applianceInfo);
        mPresenter.loadRoomInfo(applianceInfo);
        // This local variable is separate from the deviceInfo field and is used only to decide
        // whether the gateway address row is shown; a null purpose keeps the row visible.
        DeviceInfoEntity deviceInfo = mPresenter.findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
        //此类室内机不显示网关地址
        if (null != deviceInfo) {
            if (deviceInfo.purpose != null && deviceInfo.purpose.contains("HONYAR")) {
                gatewayAddrLl.setVisibility(View.GONE);
            }
        }
    }

    public void setAppliance(ApplianceInfoEntity applianceInfoEntity) {
        this.applianceInfo = applianceInfoEntity;
    }

    /**
     * Marks only items whose icon id equals the given one as selected and clears all others,
     * across every group.
     */
    public void selectIcon(long iconId) {
        for (List<IconItem> group :
                iconGroups) {
            for (IconItem iconItem :
                    group) {
                iconItem.selected = iconItem.getIconId() == iconId;
            }
        }
    }

    /**
     * An icon id of 0 means no icon is set, so in that case neither the iconId field nor any
     * selection is changed.
     */
    public void setIconGroups(List<List<IconItem>> iconGroups) {
        this.iconGroups.clear();
        this.iconGroups.addAll(iconGroups);
        if (applianceInfo != null && applianceInfo.getIconId() != 0) {
            iconId = applianceInfo.getIconId();
            selectIcon(applianceInfo.getIconId());
        }
    }

    /**
     * A null device also clears the appliance's deviceId and subId, so the in-memory appliance,
     * and the copy saved in onSaveInstanceState, no longer point at a device.
     */
    public void setDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        deviceInfo = deviceInfoEntity;
        if (deviceInfoEntity == null) {
            applianceInfo.subId = 0;
            applianceInfo.deviceId = 0;
        }
    }

    public void onRoomSelected(SortRoomInfoEntity roomInfoEntity) {
        if (roomInfoEntity == null) {
            return;
        }
        refreshRoomName(roomInfoEntity.getRoomCode());
    }

    /**
     * The label shows the chosen values at once; if packing throws, nothing is sent to the
     * presenter and the label keeps the new text while applianceInfo.addr keeps the old value.
     */
    public void setAddress(CentralPelteZoAddrDto firstAddr, CentralPelteZoAddrDto secondAddr, CentralPelteZoAddrDto thirdAddr) {
        gatewayAddrTv.setText(CentralPelteZoUtils.toAddressString(firstAddr, secondAddr, thirdAddr));
        int addr = 0;
        try {
            addr = CentralPelteZoUtils.packAddress(firstAddr.addr, secondAddr.addr, thirdAddr.addr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mPresenter.setApplianceAttribute(applianceInfo, addr);
    }

    public void showIrName(DeviceInfoEntity entity) {
        if (entity != null) {
            irNameTv.setText(entity.getName());
        } else {
            irNameTv.setText("");
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event is removed right after it is read so it is handled once even if the screen
        // resumes again. The global one is checked first: value 1 or 2 shows a warning, and any
        // other value saves the name from the label.
        CodedResponse cr = getGlobalEvent(ProtocolCodes.CODE_402);
        if (cr != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object object :
                    cr.items) {
                if (object instanceof ExpiryHolder) {
                    int value = ((ExpiryHolder) object).value;
                    if (value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        saveName();
                    }

                }
            }
        }

        // Command replies, appliance deletion and appliance changes are each passed to their own
        // handler below.
        cr = getEvent(ProtocolCodes.CODE_212);
        if (cr != null) {
            removeEvent(ProtocolCodes.CODE_212);
            onCmdEvent(cr);
        }
        cr = getEvent(ProtocolCodes.CODE_215);
        if (cr != null) {
            removeEvent(ProtocolCodes.CODE_215);
            onApplianceDeleted(cr);
        }
        cr = getEvent(ProtocolCodes.CODE_217);
        if (cr != null) {
            removeEvent(ProtocolCodes.CODE_217);
            onApplianceChanged(cr);

        }
        // A device-removal event reloads the linked device only when its deviceId matches the
        // current one; with no linked device it is ignored.
        cr = getEvent(ProtocolCodes.CODE_36);
        if (cr != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object object :
                    cr.items) {
                if (object instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) object;
                    if (deviceInfo != null) {
                        if (deviceInfo.deviceId == event.deviceId) {
                            mPresenter.loadDeviceInfo(applianceInfo);
                        }
                    }
                }
            }
        }

        // This event reloads both appliance and room data.
        cr = getEvent(ProtocolCodes.CODE_214);
        if (cr != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadAppliance(applianceInfo);
            mPresenter.loadRoomInfo(applianceInfo);
        }

        // Any events left unhandled after the checks above still trigger one more appliance
        // reload.
        if (!isEmptyEvent()) {
            mPresenter.loadAppliance(applianceInfo);
        }
    }

    /**
     * The device is written only when present; on restore its key is then missing, so deviceInfo
     * keeps whatever the intent supplied.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(VIEW_TYPE_KEY, viewType);
        outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        if (deviceInfo != null) {
            outState.putParcelable(IR_DEVICE_INFO_KEY, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The request code 61 must match the annotation value so that EasyPermissions calls this
     * method again once the shortcut permission is granted.
     */
    @AfterPermissionGranted(61)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void requestCreateShortcut() {
        String[] perms = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已授权，创建快捷方式
            ShortcutIconDto shortcutIconDto = new ShortcutIconDto(applianceInfo);
            showCreateShortcutDialog(DeviceType.getCategoryIcon(applianceInfo.type), shortcutIconDto);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip),
                    61, perms);
        }
    }

    /**
     * Any fragment already under the same tag is passed to a transaction on that fragment before
     * the new dialog is shown under the tag.
     */
    @Override
    public void showFragmentDialog(DialogFragment dialog, String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Every item is cast to Integer, so this handler expects only appliance ids in the event. The
     * first id equal to this appliance's id closes the screen and stops the loop.
     */
    private void onApplianceDeleted(CodedResponse cr) {
        for (Object object : cr.items) {
            int applianceId = (Integer) object;
            if (applianceInfo != null) {
                if (applianceInfo.id == applianceId) {
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * A notification applies only when its type equals this appliance's id, and its value picks
     * the field. For example, value 2 copies mode and level into deviceId and subId and reloads
     * device and appliance, 3 sets the name, 1 sets roomId and reloads the room, and 4 sets addr.
     * Any matching notification then redraws name and address.
     */
    private void onApplianceChanged(CodedResponse cr) {
        for (Object object :
                cr.items) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification n = (ApplianceInfoChangedNotification) object;
                if (applianceInfo.id == n.getType()) {
                    if (n.getValue() == 2) {
                        applianceInfo.deviceId = n.getMode();
                        applianceInfo.subId = n.getLevel();

                        mPresenter.loadDeviceInfo(applianceInfo);
                        mPresenter.loadAppliance(applianceInfo);
                    }
                    if (n.getValue() == 3) {
                        applianceInfo.name = n.getText();
                    }
                    if (n.getValue() == 1) {
                        applianceInfo.roomId = n.getStatus();

                        mPresenter.loadRoomInfo(applianceInfo);
                    }
                    if (n.getValue() == 4) {
                        applianceInfo.addr = n.getIndex();

                    }
                    refreshInfo();
                }
            }
        }
    }

    /**
     * A command reply closes the command dialog only when its value equals this appliance's id and
     * its extra equals cmdId; holders with no command entity are skipped.
     */
    private void onCmdEvent(CodedResponse cr) {
        for (Object object :
                cr.items) {
            if (object instanceof ApplianceEntityHolder) {
                ApplianceCmdInfoEntity applianceCmdInfoEntity = ((ApplianceEntityHolder) object).applianceCmd;
                if (applianceCmdInfoEntity == null) {
                    continue;
                }
                if (applianceCmdInfoEntity.value != applianceInfo.id || cmdId != applianceCmdInfoEntity.extra) {
                    continue;
                }
                cancelCmdDialog();
            }
        }
    }


    /**
     * Opens the screen in settings mode, where the back key leads on to the control panel.
     */
    public static void launchSettings(Activity fromActivity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(fromActivity, CentralPelteZoSettingActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_SETTING);
        fromActivity.startActivity(intent);
    }

    /**
     * Opens the screen in detail mode, where the more button offers deletion.
     */
    public static void launchDetail(Activity fromActivity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(fromActivity, CentralPelteZoSettingActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DETAIL);
        fromActivity.startActivity(intent);
    }

    @Override
    public CentralPelteZoSettingPresenter createPresenter() {
        return new CentralPelteZoSettingPresenter(this);
    }
}
