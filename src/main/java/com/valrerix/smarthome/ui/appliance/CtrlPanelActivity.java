/*
 * Hosts the control panel for one appliance, or for the appliance list when the entity's type is
 * 0, and shows one type-specific fragment in a shared container. The activity keeps two entities:
 * applianceInfo is the one on screen and lastEntity is the one shown before it. setApplianceInfo
 * shifts the current entity into lastEntity, then redraws the title and fragment and posts a
 * DeviceInfoDtoEvent. Queued protocol events are applied in onResumeUpdate, and commands, reloads
 * and password changes go through CtrlPanelPresenter. The fragments reach the activity through the
 * ApplianceSettingView methods, which read or replace the shared entities.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.data.CtrlPanelCommand;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.appliance.CtrlPanelPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.CustomCtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.RobotsInfoActivity;
import com.valrerix.smarthome.ui.widget.dialog.PelteZoPlugModuleSelectDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;

import app.appliance.inject.ApplianceSettingView;
import app.util.LengthLimitWatcher;
import app.text.filter.PatternFilter;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.model.group.ApplianceCmdItem;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 面板首页
 */
public class CtrlPanelActivity extends AuthBaseActivity<CtrlPanelPresenter> implements ApplianceSettingView {

    /**
     * Key for the appliance entity, used both as an Intent extra and in the saved-state bundle.
     */
    public static final String EXTRA_APPLIANCE_INFO_TYPE = "Appliance_info_type";
    /**
     * Key for lastEntity. It is only written to and read from the saved-state bundle and never
     * from the Intent.
     */
    public static final String EXTRA_LAST_CTRL_PANEL_TYPE = "Last_Ctrl_panel_type";
    /**
     * Key for the returnToPanel flag. launchForResult sets it to true, and isEditable reports it
     * to the fragments.
     */
    public static final String EXTRA_RETURN_CTRL_PANEL_TYPE = "return_ctrl_panel_type";
    public static final String EXTRA_APPLIANCE_INFO_LIST = "appliance_info_list";

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public ImageView moreBtn;
    public FragmentManager fragmentManager;
    /**
     * Entity currently on screen, and the one every handler checks first. A type of 0 stands for
     * the appliance list panel rather than a real appliance. onCreate finishes before any view
     * work if this is still null after the Intent and saved state are read.
     */
    public ApplianceInfoEntity applianceInfo;
    /**
     * Previous applianceInfo, written by setApplianceInfo before it overwrites the current one. It
     * is also matched against incoming changes and deletions, and onBackPressed returns to it.
     */
    public ApplianceInfoEntity lastEntity;
    /**
     * Replaced as a whole by the list from the Intent or the saved state, and written back out in
     * onSaveInstanceState.
     */
    public ArrayList<ApplianceInfoEntity> applianceInfoList = new ArrayList<>();
    /**
     * Command entities for the current appliance. setCmdInfoList clears and refills this same list
     * object rather than replacing it.
     */
    public ArrayList<ApplianceCmdInfoEntity> cmdInfoList = new ArrayList<>();
    public boolean returnToPanel = false;

    public RelativeLayout titleBar;
    public ConstraintLayout constraintLayout;
    public TextView name1Tv;
    public ImageView more1Btn;
    public FrameLayout fragmentContainer;

    /**
     * All panel fragments are built once in onCreate. showFragmentFor then places at most one of
     * them in fragment_contain.
     */
    public CtrlPanelSelectFragment ctrlPanelSelectFragment;
    public SetTopBoxFragment setTopBoxFragment;
    public TelevisionFragment televisionFragment;
    public NetBoxFragment netBoxFragment;
    public ProjectorFragment projectorFragment;
    public DVDFragment dvdFragment;
    public BgMusicFragment bgMusicFragment;
    public PelteZoFragment pelteZoFragment;
    public FanFragment fanFragment;
    public PelteZoPlugFragment pelteZoPlugFragment;
    public CentralPelteZoFragment centralPelteZoFragment;
    public IrCustomFragment irCustomFragment;
    /**
     * Created on first use in showPlugSelectDialog and reused after that. Its click listeners are
     * set again on each show.
     */
    public PelteZoPlugModuleSelectDialog pelteZoPlugModuleSelectDialog;
    public ConfirmEditDialog confirmEditDialog;

    /**
     * Extra code of the command being learned, or -1 when none is pending. showPlugSelectDialog
     * sets it, and an APPLIANCE_CMD_RESULT for this appliance with the same extra clears it and
     * closes the study dialog.
     */
    public int pendingCmdId = -1;

    /**
     * 加载状态刷新.
     */
    public Handler handler = new Handler();
    /**
     * When run, asks centralPelteZoFragment to check its state again.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            centralPelteZoFragment.scheduleCheck();
        }
    };

    /**
     * 输入密码 弹框
     */
    public void showPasswordErrorDialog() {
        // The filters and the length watcher are attached only when the dialog is first built, so
        // repeated calls do not stack them on the same field.
        if (confirmEditDialog == null) {
            confirmEditDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType59);
            confirmEditDialog.setCancelable(true);
            confirmEditDialog.setCanceledOnTouchOutside(true);
            confirmEditDialog.getValueTv().setInputType(16);
            // The pattern matches any character that is not a digit, and a match shows a toast
            // asking for digits.
            confirmEditDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new PatternFilter(Pattern.compile("[^0-9]")) {
                @Override
                public void onMatch() {
                    CtrlPanelActivity.this.showToast("请输入数字");
                }
            })});
            // Limit of 12 characters. When the text goes over it, the field is set to the
            // watcher's formatted text, the cursor is moved to the end and the over-length hint is
            // shown. Going back within the limit hides the hint again.
            confirmEditDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(12, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onOverLimit(String tips, String formatSring) {
                    confirmEditDialog.getValueTv().setText(formatSring);
                    confirmEditDialog.getValueTv().setSelection(confirmEditDialog.getValueTv().length());
                    confirmEditDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onWithinLimit(String tips, String formatSring) {
                    confirmEditDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }

        // Title and button texts are set on every call, including when the dialog is reused.
        confirmEditDialog.getTitleTv().setText("设备密码错误");
        confirmEditDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmEditDialog.getSureTv().setText(R.string.hy_ok);

        // These listeners are replaced on every call, so only the latest ones are active.
        confirmEditDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEditDialog.dismiss();
            }
        });

        confirmEditDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismiss, so the value typed in is still available.
                String password = confirmEditDialog.getValueTv().getText().toString();
                confirmEditDialog.dismiss();
                // The length check uses the trimmed text. For example, "12345" (5 characters) only
                // shows a toast, while "123456" is sent to the presenter.
                if (password.trim().length() < 6 || password.trim().length() > 12) {
                    showToast("请输入6-12数字");
                    return;
                }
                // The same string is passed as both password arguments.
                mPresenter.setAppliancePassword(applianceInfo.id, password, password);
            }
        });

        confirmEditDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first. A non-null savedInstanceState is applied afterwards, so
        // its values win after the activity is recreated.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO_TYPE)) {
                applianceInfo = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO_TYPE);
            }
            if (intent.hasExtra(EXTRA_RETURN_CTRL_PANEL_TYPE)) {
                returnToPanel = intent.getBooleanExtra(EXTRA_RETURN_CTRL_PANEL_TYPE, false);
            }
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO_LIST)) {
                applianceInfoList = intent.getParcelableArrayListExtra(EXTRA_APPLIANCE_INFO_LIST);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO_TYPE)) {
                applianceInfo = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO_TYPE);
            }
            if (savedInstanceState.containsKey(EXTRA_LAST_CTRL_PANEL_TYPE)) {
                lastEntity = savedInstanceState.getParcelable(EXTRA_LAST_CTRL_PANEL_TYPE);
            }
            if (savedInstanceState.containsKey(EXTRA_RETURN_CTRL_PANEL_TYPE)) {
                returnToPanel = savedInstanceState.getBoolean(EXTRA_RETURN_CTRL_PANEL_TYPE, false);
            }
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO_LIST)) {
                applianceInfoList = savedInstanceState.getParcelableArrayList(EXTRA_APPLIANCE_INFO_LIST);
            }
        }

        // Without an entity nothing can be drawn, so the activity finishes before setContentView
        // and before any view or fragment is touched.
        if (applianceInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_ctrl_panel);
        this.initStatusBarColor();
        this.titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        this.backBtn = (ImageButton) this.findViewById(R.id.back_btn);
        this.nameTv = (TextView) this.findViewById(R.id.name_tv);
        this.roomTv = (TextView) this.findViewById(R.id.room_tv);
        this.shareBtn = (ImageView) this.findViewById(R.id.share_btn);
        this.deleteBtn = (ImageView) this.findViewById(R.id.delete_btn);
        this.moreBtn = (ImageView) this.findViewById(R.id.more_btn);
        this.constraintLayout = (ConstraintLayout) this.findViewById(R.id.constraintLayout);
        this.name1Tv = (TextView) this.findViewById(R.id.name1_tv);
        this.more1Btn = (ImageView) this.findViewById(R.id.more1_btn);
        this.fragmentContainer = (FrameLayout) this.findViewById(R.id.fragment_contain);

        // The share button stays visible only for family type 1 and an appliance that is not
        // invisible.
        if (UserPrefs.getInstance().getFamilyType() != 1 || applianceInfo.getInvisible() == true) {
            shareBtn.setVisibility(View.GONE);
        }

        // Only shown here and never hidden, so in every other case the layout's own visibility
        // applies. updateControlsVisibility later sets it in both directions.
        if (UserPrefs.getInstance().isDeviceManage() && applianceInfo.getRightsType() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }

        if (applianceInfo.getRightsType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }

        //返回键
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //设置按钮
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applianceInfo.type == 18) {
                    RobotsInfoActivity.start(CtrlPanelActivity.this, applianceInfo);
                } else if (applianceInfo.type == 1) {
                    if (applianceInfo.protocol == 1) {
                        CentralPelteZoSettingActivity.launchDetail(CtrlPanelActivity.this, applianceInfo);
                    } else {
                        CtrlPanelSettingActivity.startSettingView(CtrlPanelActivity.this, applianceInfo);
                    }
                } else if (applianceInfo.type == 240) {
                    CustomCtrlPanelSettingActivity.startMoreActivity(CtrlPanelActivity.this, applianceInfo);
                } else {
                    CtrlPanelSettingActivity.startSettingView(CtrlPanelActivity.this, applianceInfo);
                }
            }
        });

        //设置按钮
        more1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applianceInfo.type == 18) {
                    RobotsInfoActivity.start(CtrlPanelActivity.this, applianceInfo);
                } else if (applianceInfo.type == 1) {
                    if (applianceInfo.protocol == 1) {
                        CentralPelteZoSettingActivity.launchDetail(CtrlPanelActivity.this, applianceInfo);
                    } else {
                        CtrlPanelSettingActivity.startSettingView(CtrlPanelActivity.this, applianceInfo);
                    }
                } else if (applianceInfo.type == 240) {
                    CustomCtrlPanelSettingActivity.startMoreActivity(CtrlPanelActivity.this, applianceInfo);
                } else {
                    CtrlPanelSettingActivity.startSettingView(CtrlPanelActivity.this, applianceInfo);
                }
            }
        });

        // 删除
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request goes through the app-wide presenter. The screen only closes
                // once an APPLIANCE_DELETED event naming this appliance reaches finishIfRemoved.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(applianceInfo.getId(), CtrlPanelActivity.this);
            }
        });

        // 分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request always carries device type 254 and rights type 4, together
                // with the appliance's id and subId.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setId(applianceInfo.getId());
                shareDevice.setSubId(applianceInfo.getSubId());
                shareDevice.setDeviceType(254);
                shareDevice.setRightsType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, CtrlPanelActivity.this);
            }
        });

        // Each fragment is created with empty arguments. They get their data through the
        // ApplianceSettingView methods of this activity.
        fragmentManager = getSupportFragmentManager();
        ctrlPanelSelectFragment = CtrlPanelSelectFragment.newInstance("", "");
        setTopBoxFragment = SetTopBoxFragment.newInstance("", "");
        televisionFragment = TelevisionFragment.newInstance("", "");
        netBoxFragment = NetBoxFragment.newInstance("", "");
        projectorFragment = ProjectorFragment.newInstance("", "");
        dvdFragment = DVDFragment.newInstance("", "");
        bgMusicFragment = BgMusicFragment.newInstance("", "");
        pelteZoFragment = PelteZoFragment.newInstance("", "");
        fanFragment = FanFragment.newInstance("", "");
        centralPelteZoFragment = CentralPelteZoFragment.newInstance("", "");
        pelteZoPlugFragment = PelteZoPlugFragment.newInstance("", "");
        irCustomFragment = IrCustomFragment.newInstance("", "");

        // setApplianceInfo also moves the current applianceInfo into lastEntity. At this point
        // both would refer to the same entity, so a restored lastEntity is put back afterwards.
        ApplianceInfoEntity restoredLastEntity = lastEntity;
        // Draws the title and the first fragment.
        setApplianceInfo(applianceInfo);
        if (restoredLastEntity != null) {
            lastEntity = restoredLastEntity;
        }

        // setApplianceInfo has already posted a DeviceInfoDtoEvent, so a real appliance (type not
        // 0) gets a second one here.
        if (applianceInfo.type != 0) {
            EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
        }
    }

    /**
     * 重绘UI
     */
    @Override
    public void onResumeUpdate() {
        // Each queued event kind is looked up, removed and then handled, in this order: info
        // changes, value changes, deletions, command results, reload, and the two custom command
        // refreshes.
        super.onResumeUpdate();
        CodedResponse deviceInfoEvent = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        if (deviceInfoEvent != null) {
            removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
            handleInfoChanged(deviceInfoEvent);
        }
        CodedResponse deviceValueEvent = getEvent(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        if (deviceValueEvent != null) {
            removeEvent(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
            handleValueChanged(deviceValueEvent);
        }
        CodedResponse deleteApplianceEvent = getEvent(ProtocolCodes.APPLIANCE_DELETED);
        if (deleteApplianceEvent != null) {
            removeEvent(ProtocolCodes.APPLIANCE_DELETED);
            finishIfRemoved(deleteApplianceEvent);
        }
        CodedResponse applianceCmdInfoEvent = getEvent(ProtocolCodes.APPLIANCE_CMD_RESULT);
        if (applianceCmdInfoEvent != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_RESULT);
            // Only ApplianceEntityHolder items are used. For example, with pendingCmdId 7, a
            // result for this appliance whose extra is 7 resets it to -1 and closes the study
            // dialog, while extra 8 leaves it pending.
            for (Object obj : applianceCmdInfoEvent.items) {
                if (!(obj instanceof ApplianceEntityHolder)) {
                    continue;
                }
                ApplianceEntityHolder entityHolder = (ApplianceEntityHolder) obj;
                if (entityHolder.applianceCmd != null && entityHolder.applianceCmd.value == applianceInfo.id) {
                    if (entityHolder.applianceCmd.extra == pendingCmdId) {
                        pendingCmdId = -1;
                        cancelCmdDialog();
                    }
                }
                if (entityHolder.appliance != null && entityHolder.appliance.id == applianceInfo.id) {
                    updateControlsVisibility();
                }
            }
        }

        // Reloads happen only when a real appliance is shown. The previous entity is reloaded only
        // in that case too, and only if it is not type 0.
        if (getEvent(ProtocolCodes.APPLIANCE_RELOAD) != null) {
            removeEvent(ProtocolCodes.APPLIANCE_RELOAD);
            if (applianceInfo.type != 0) {
                mPresenter.reloadAppliance(applianceInfo);
                if (lastEntity.type != 0) {
                    mPresenter.reloadAppliance(lastEntity);
                }
            }
        }

        // Both custom command events only refresh the custom IR panel, and only when the current
        // appliance is type 240.
        if (getEvent(ProtocolCodes.CUSTOM_CMD_REFRESH) != null) {
            removeEvent(ProtocolCodes.CUSTOM_CMD_REFRESH);
            if (applianceInfo.type == 240) {
                irCustomFragment.scheduleCheck();
            }
        }

        if (getEvent(ProtocolCodes.CUSTOM_CMD_CHANGED) != null) {
            removeEvent(ProtocolCodes.CUSTOM_CMD_CHANGED);
            if (applianceInfo.type == 240) {
                irCustomFragment.scheduleCheck();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // lastEntity is stored only when set. applianceInfo and returnToPanel are always written,
        // and onCreate reads them back under the same keys.
        if (lastEntity != null) {
            outState.putParcelable(EXTRA_LAST_CTRL_PANEL_TYPE, lastEntity);
        }
        if (applianceInfoList != null) {
            outState.putParcelableArrayList(EXTRA_APPLIANCE_INFO_LIST, applianceInfoList);
        }
        outState.putBoolean(EXTRA_RETURN_CTRL_PANEL_TYPE, returnToPanel);
        outState.putParcelable(EXTRA_APPLIANCE_INFO_TYPE, applianceInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Change type 2 updates deviceId and subId, type 3 updates the name and type 1 updates the
     * room. Both entities are updated, but only a change to the current one redraws the title.
     */
    private void handleInfoChanged(CodedResponse deviceInfoEvent) {
        for (Object obj : deviceInfoEvent.items) {
            if (!(obj instanceof ApplianceInfoChangedNotification)) {
                continue;
            }
            ApplianceInfoChangedNotification change = (ApplianceInfoChangedNotification) obj;
            if (applianceInfo.id == change.getApplianceId() && applianceInfo.type != 0) {
                if (change.getChangeType() == 2) {
                    applianceInfo.deviceId = change.getDeviceId();
                    applianceInfo.subId = change.getSubId();
                }
                if (change.getChangeType() == 3) {
                    applianceInfo.name = change.getName();
                }
                if (change.getChangeType() == 1) {
                    applianceInfo.roomId = change.getRoomId();
                }
                refreshTitle();
            }

            if (lastEntity.id == change.getApplianceId() && lastEntity.type != 0) {
                if (change.getChangeType() == 2) {
                    lastEntity.deviceId = change.getDeviceId();
                    lastEntity.subId = change.getSubId();
                }
                if (change.getChangeType() == 3) {
                    lastEntity.name = change.getName();
                }
                if (change.getChangeType() == 1) {
                    lastEntity.roomId = change.getRoomId();
                }
            }
        }
    }

    /**
     * Stores the new value on whichever entity has the matching id. Only the current entity
     * triggers a control refresh.
     */
    private void handleValueChanged(CodedResponse deviceValueEvent) {
        for (Object obj : deviceValueEvent.items) {
            if (!(obj instanceof ApplianceValueChangedNotification)) {
                continue;
            }
            ApplianceValueChangedNotification change = (ApplianceValueChangedNotification) obj;
            if (applianceInfo.type != 0 && applianceInfo.getId() == change.getApplianceId()) {
                applianceInfo.value = change.getValue();
                updateControlsVisibility();
            }
            if (lastEntity.type != 0 && lastEntity.getId() == change.getApplianceId()) {
                lastEntity.value = change.getValue();
            }
        }
    }

    /**
     * Recomputes the header buttons from the current entity's rights and the user's settings, then
     * asks the fragment for the current type to check its state again. Type 1 refreshes both
     * air-panel fragments, whichever protocol is shown.
     */
    public void updateControlsVisibility() {
        // This only hides the share button and never shows it again.
        if (UserPrefs.getInstance().getFamilyType() != 1 || applianceInfo.getInvisible()) {
            shareBtn.setVisibility(View.GONE);
        }

        if (UserPrefs.getInstance().isDeviceManage() && applianceInfo.getRightsType() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        if (applianceInfo.getRightsType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        if (applianceInfo.type == 3) {
            setTopBoxFragment.scheduleCheck();
        }

        if (applianceInfo.type == 2) {
            televisionFragment.scheduleCheck();
        }

        if (applianceInfo.type == 4) {
            netBoxFragment.scheduleCheck();
        }

        if (applianceInfo.type == 8) {
            projectorFragment.scheduleCheck();
        }

        if (applianceInfo.type == 5) {
            dvdFragment.scheduleCheck();
        }

        if (applianceInfo.type == 6) {
            bgMusicFragment.scheduleCheck();
        }

        if (applianceInfo.type == 1) {
            pelteZoFragment.scheduleCheck();
            centralPelteZoFragment.scheduleCheck();
        }

        if (applianceInfo.type == 7) {
            fanFragment.scheduleCheck();
        }

        if (applianceInfo.type == 240) {
            irCustomFragment.scheduleCheck();
        }

        if (applianceInfo.type == 18) {
            pelteZoPlugFragment.scheduleCheck();
        }
    }

    /**
     * Each item is unboxed as an Integer appliance id. For example, if lastEntity has id 12 and
     * the ids are [5, 12], the activity finishes on the second id even while another appliance is
     * on screen.
     */
    private void finishIfRemoved(CodedResponse deleteApplianceEvent) {
        for (Object item : deleteApplianceEvent.items) {
            int applianceId = (Integer) item;
            if (applianceInfo != null && applianceInfo.id == applianceId) {
                finish();
                return;
            }
            if (lastEntity != null && lastEntity.id == applianceId) {
                finish();
                return;
            }
        }
    }

    /**
     * Opens the panel straight onto the given appliance.
     */
    public static void launch(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, CtrlPanelActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO_TYPE, applianceInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens on a new type 0 entity, which is the appliance list, with returnToPanel set. The
     * choice comes back through setSelectedAppliance under the "data" extra.
     */
    public static void launchForResult(Activity activity, int requestId) {
        Intent intent = new Intent(activity, CtrlPanelActivity.class);
        ApplianceInfoEntity defaultApplianceInfo = new ApplianceInfoEntity();
        defaultApplianceInfo.setType(0);
        intent.putExtra(EXTRA_APPLIANCE_INFO_TYPE, defaultApplianceInfo);
        intent.putExtra(EXTRA_RETURN_CTRL_PANEL_TYPE, true);
        activity.startActivityForResult(intent, requestId);
    }

    /**
     * Copies the elements into the existing list, so other holders of cmdInfoList see the new
     * contents.
     */
    public void setCmdInfoList(List<ApplianceCmdInfoEntity> applianceCmdInfoEntityList) {
        cmdInfoList.clear();
        cmdInfoList.addAll(applianceCmdInfoEntityList);
    }

    public void onDeviceInfoLoaded(DeviceInfoEntity info) {

    }

    public void onApplianceListLoaded(List<ApplianceInfoEntity> applianceInfoEntityList) {

    }

    @Override
    public ApplianceInfoEntity getApplianceInfo() {
        return applianceInfo;
    }

    /**
     * Returns the previous entity, not the one on screen.
     */
    @Override
    public ApplianceInfoEntity getSelectedAppliance() {
        return lastEntity;
    }

    @Override
    public void setApplianceInfo(ApplianceInfoEntity applianceInfo) {
        this.lastEntity = this.applianceInfo;
        this.applianceInfo = applianceInfo;
        refreshTitle();
        showFragmentFor(applianceInfo);
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
    }

    /**
     * Swaps in the fresh object only where the id matches and the entity is not the type 0 list.
     * If both entities share the id, both are replaced.
     */
    public void updateAppliance(ApplianceInfoEntity applianceInfoEntity) {
        if (this.applianceInfo.type != 0 && this.applianceInfo.id == applianceInfoEntity.id) {
            this.applianceInfo = applianceInfoEntity;
        }

        if (this.lastEntity.type != 0 && this.lastEntity.id == applianceInfoEntity.id) {
            this.lastEntity = applianceInfoEntity;
        }
    }

    /**
     * Returns the chosen appliance to the caller as the "data" extra with RESULT_OK, then closes.
     */
    @Override
    public void setSelectedAppliance(ApplianceInfoEntity applianceInfo) {
        Intent data = new Intent();
        data.putExtra("data", applianceInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void saveSettings() {
        ApplianceInfoEntity applianceInfoEntity = new ApplianceInfoEntity();
        applianceInfoEntity.type = 0;
        setApplianceInfo(applianceInfoEntity);
    }

    @Override
    public boolean isEditable() {
        return returnToPanel;
    }

    @Override
    public void refreshView() {
        // Asks the presenter to sync the command list of the current appliance.
        mPresenter.syncApplianceCmds(applianceInfo);
    }

    @Override
    public CtrlPanelPresenter createPresenter() {
        return new CtrlPanelPresenter(this);
    }

    @Override
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {
        return mPresenter.getCurrentDeviceInfo(deviceId, subId);
    }

    /**
     * Sends the command for the current appliance together with the logged-in user's id.
     */
    @Override
    public void selectTab(int commandId) {
        //这里传入的是当前用户ID
        Long lUserId = UserPrefs.getInstance().getUid();
        mPresenter.sendCtrlCommand(lUserId, applianceInfo, commandId);
    }

    @Override
    public void setDeviceStatus(int id) {
        //这里传入的是当前用户ID
        Long lUserId = UserPrefs.getInstance().getUid();
        mPresenter.sendCtrlCommandReportingFailure(lUserId, applianceInfo, id);

    }

    /**
     * Every fragment is offered to bindFragment in one transaction, and the matching one replaces
     * the container content. For example, type 1 with protocol 1 places centralPelteZoFragment,
     * and type 7 places fanFragment. The transaction is committed once at the end.
     */
    public void showFragmentFor(ApplianceInfoEntity applianceInfo) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        bindFragment(transaction, ctrlPanelSelectFragment, 0, applianceInfo.type, 0, 0);
        bindFragment(transaction, setTopBoxFragment, 3, applianceInfo.type, 0, 0);
        bindFragment(transaction, televisionFragment, 2, applianceInfo.type, 0, 0);
        bindFragment(transaction, netBoxFragment, 4, applianceInfo.type, 0, 0);
        bindFragment(transaction, projectorFragment, 8, applianceInfo.type, 0, 0);
        bindFragment(transaction, dvdFragment, 5, applianceInfo.type, 0, 0);
        bindFragment(transaction, bgMusicFragment, 6, applianceInfo.type, 0, 0);
        bindFragment(transaction, pelteZoFragment, 1, applianceInfo.type, 0, applianceInfo.protocol);
        bindFragment(transaction, centralPelteZoFragment, 1, applianceInfo.type, 1, applianceInfo.protocol);
        bindFragment(transaction, fanFragment, 7, applianceInfo.type, 0, 0);
        bindFragment(transaction, pelteZoPlugFragment, 18, applianceInfo.type, 0, 0);
        bindFragment(transaction, irCustomFragment, 240, applianceInfo.type, 0, 0);
        transaction.commit();
    }

    /**
     * The list panel gets a fixed title and an invisible more button, while a real appliance shows
     * its name in both title views. The room name is looked up in every case, and roomTv keeps its
     * old text when no room is found.
     */
    public void refreshTitle() {
        if (applianceInfo.type == 0) {
            nameTv.setText("家电列表");
            moreBtn.setVisibility(View.INVISIBLE);
        } else {
            name1Tv.setText(applianceInfo.name);
            nameTv.setText(applianceInfo.name);
            moreBtn.setVisibility(applianceInfo.getRightsType() == 4 ? View.VISIBLE : View.GONE);
        }
        SortRoomInfoEntity roomEntity = ValreRixAppManager.instance().getPresenter().getSortRoomInfo(applianceInfo.getUid(), applianceInfo.getFamilyId(), applianceInfo.getRoomId());
        if (roomEntity != null) {
            roomTv.setText(roomEntity.getName());
        }
    }

    /**
     * fragmentType and panel describe the fragment, while appliance and appliancePanel come from
     * the entity. The header switch below depends only on the appliance type, so every call in one
     * pass sets the same state.
     */
    private void bindFragment(FragmentTransaction transaction, Fragment fragment, int fragmentType, int appliance, int panel, int appliancePanel) {
        // Types 3, 4, 5, 6, 7 and 8 use the compact header with name1Tv and more1Btn. All other
        // types use the full header in constraintLayout.
        if (appliance == 5 || appliance == 6 || appliance == 8 || appliance == 3 || appliance == 4 || appliance == 7) {
            name1Tv.setVisibility(View.VISIBLE);
            more1Btn.setVisibility(View.VISIBLE);
            backBtn.setImageResource(R.drawable.hy_common_back1_icon);
            constraintLayout.setVisibility(View.GONE);
        } else {
            name1Tv.setVisibility(View.GONE);
            more1Btn.setVisibility(View.GONE);
            backBtn.setImageResource(R.drawable.hy_common_back_icon);
            constraintLayout.setVisibility(View.VISIBLE);
        }
        // Only the fragment whose type matches the appliance type, and whose panel value matches
        // the appliance's protocol, is placed in the container. Type 1 therefore shows
        // pelteZoFragment for protocol 0 and centralPelteZoFragment for protocol 1. Any other
        // protocol places no fragment for type 1.
        if (fragmentType == appliance && panel == appliancePanel) {
            transaction.replace(R.id.fragment_contain, fragment);
        }
    }

    /**
     * 红外学习
     */
    @Override
    public void showPlugSelectDialog() {

        // The dialog is created once. Its three listeners are set again on each call so that they
        // use the current applianceInfo.
        if (pelteZoPlugModuleSelectDialog == null) {
            pelteZoPlugModuleSelectDialog = new PelteZoPlugModuleSelectDialog(this, DialogTypeConstant.dialogType37);
            pelteZoPlugModuleSelectDialog.setCancelable(true);
            pelteZoPlugModuleSelectDialog.setCanceledOnTouchOutside(true);
        }

        pelteZoPlugModuleSelectDialog.getStudModuleLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pelteZoPlugModuleSelectDialog.dismiss();
                // The first entry of the command list for group 2 is the one learned.
                ApplianceCmdItem cmdItem = CtrlPanelCommand.getAirConditionerCommands(2).get(0);
                ApplianceCmdInfoEntity cmdInfo = new ApplianceCmdInfoEntity();
                cmdInfo.value = applianceInfo.id;
                cmdInfo.text = cmdItem.text;
                // Besides the appliance id, the entity carries the family id in command and the
                // user id in time.
                cmdInfo.command = UserPrefs.getInstance().getFamilyId();
                cmdInfo.time = UserPrefs.getInstance().getUid();
                cmdInfo.extra = cmdItem.extra;
                cmdInfo.setId((long) applianceInfo.getId());
                // pendingCmdId is stored before the request is sent, so a command result handled
                // later in onResumeUpdate can be matched against it.
                pendingCmdId = cmdInfo.getExtra();
                showCmdStudyDialog("正在学习中……", 5000);
                mPresenter.learnApplianceCmd(cmdInfo);
            }
        });

        pelteZoPlugModuleSelectDialog.getSelectTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pelteZoPlugModuleSelectDialog.dismiss();
                // Opens model selection for this appliance instead of learning a command.
                PelteZoPlugModelSelectActivity.start(CtrlPanelActivity.this, applianceInfo);
            }
        });

        pelteZoPlugModuleSelectDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pelteZoPlugModuleSelectDialog.dismiss();
            }
        });

        pelteZoPlugModuleSelectDialog.show();
    }

    /**
     * Commands are ignored unless the custom IR panel (type 240) is the one shown.
     */
    public void updateIrCommands(ApplianceCmdInfo[] commands) {
        if (applianceInfo.type != 240) {
            return;
        }
        irCustomFragment.setCommands(commands);
    }

    /**
     * Sets the pending id on the given activity and returns the same id.
     */
    public static int setPendingCmdId(CtrlPanelActivity activity, int id) {
        activity.pendingCmdId = id;
        return id;
    }

    public static BasePresenter ctrlPanelPresenterOf(CtrlPanelActivity activity) {
        return activity.mPresenter;
    }

    @Override
    public void onBackPressed() {
        // A type 0 entity marks the appliance selection panel, not a real appliance. Back from
        // that panel returns to the previous appliance, if there is one, instead of closing the activity.
        if (applianceInfo.type == 0 && lastEntity.type != 0) {
            // setApplianceInfo moves the list entity into lastEntity. For example: viewing A,
            // saveSettings shows the list with last = A; back shows A again with last = the list
            // entity; a second back closes the activity.
            setApplianceInfo(lastEntity);
        } else {
            super.onBackPressed();
        }
    }
}
