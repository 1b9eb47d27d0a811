/*
 * Shows and edits the settings of one custom infrared appliance: its name, room, sharing, rights,
 * hidden flag and deletion, plus the list of keys (commands) learned for it. The appliance and the
 * view type come from the launch intent or the saved state, and without both the activity finishes
 * at once. Each dialog checks its text (emoji filter, length cap, sensitive words), stores the
 * request in pendingAction and keyName, and executePendingAction hands it to the presenter.
 * Results come back as queued events that onResumeUpdate drains; these reload or patch cmdList,
 * which the adapter displays and sendStudyRequest reads to choose the next command index.
 */
package com.valrerix.smarthome.ui.appliance.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.appliance.setting.CustomCtrlPanelSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;
import com.valrerix.smarthome.ui.widget.dialog.ApplianceCmdConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.valrerix.smarthome.utils.Tools;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.appliance.adapter.CommandAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.event.ApplianceEntityHolder;
import app.event.ExpiryHolder;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.IconItem;
import app.model.group.ApplianceCmdItem;
import app.search.CameraAlarmManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The three PageLayoutConfig values it supplies to the icon pager adapter are all 0.
 */
public class CustomCtrlPanelSettingActivity extends AuthBaseActivity<CustomCtrlPanelSettingPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * These three keys serve both as intent extras and as keys in the saved-state bundle, so
     * onCreate reads both sources with the same names.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_IR_DEVICE_INFO = "ir_device_info";
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public TextView applianceNameTv;
    public ImageView addIv;
    public LinearLayout headerView;
    public ImageButton backBtn;
    public TextView finishBtn;
    public TextView titleTv;
    public LinearLayout irLl;
    public TextView irNameTv;
    public SwitchButton hideSwitch;
    public LinearLayout roomLl;
    public LinearLayout applianceNameLl;
    public LinearLayout deviceShareLl;
    public LinearLayout hideSwitchLl;
    public ImageView iconIv;
    public LinearLayout rightsLayout;
    public TextView curRoomTv;
    public ImageButton moreBtn;
    public RecyclerView listView;
    /**
     * Filled by the Dagger injection in onCreate. It is null until that has run, and
     * getCmdRepository is the only reader shown.
     */
    @Inject
    public CameraAlarmManager cmdRepository;
    /**
     * -1 means no view type was supplied, and onCreate finishes the activity then. Otherwise it
     * holds VIEW_TYPE_SETTING or VIEW_TYPE_MORE.
     */
    public int viewType = -1;
    public DeviceNameEditorDialog nameEditDialog;
    public ApplianceInfoEntity appliance;
    public DeviceInfoEntity irDeviceInfo;
    /**
     * The adapter is built on this exact instance, so it is cleared and refilled in place rather
     * than replaced. setCmdList and setCmdInfos rebuild it, and onCmdDeleted edits its entries
     * directly.
     */
    public List<ApplianceCmdItem> cmdList = new ArrayList<>();
    public ApplianceCmdConfirmEditDialog addKeyDialog;
    public ApplianceCmdConfirmEditDialog renameCmdDialog;
    public ConfirmDialog deleteCmdDialog;
    public ConfirmDialog deleteApplianceDialog;
    public CommandAdapter cmdAdapter;

    /**
     * All three layout values return 0.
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

    /**
     * 图标集合
     */
    public List<List<IconItem>> iconGroups = new ArrayList<>();
    /**
     * Rebuilt from iconGroups each time the name dialog opens.
     */
    public ScenePagerAdapter iconPicker;
    /**
     * Read by executePendingAction. onResumeUpdate can run that method again after a
     * sensitive-word result, so the field has to keep the last action chosen until that result
     * arrives.
     */
    public int pendingAction = ACTION_EDIT_NAME;

    /**
     * 处理待处理
     */

    private void executePendingAction() {
        DeviceUtils.hideKeyboard(CustomCtrlPanelSettingActivity.this);
        if (this.pendingAction == ACTION_EDIT_NAME) {
            // The new name comes from applianceNameTv, which the sure handler sets just before
            // this call. It does not come from the dialog field.
            String applianceName = applianceNameTv.getText().toString();
            // The icon id is passed through unchanged, so a rename keeps the current icon.
            mPresenter.renameAppliance(appliance.getIconId(), applianceName, new DeviceInfoDto(appliance));
        } else if (this.pendingAction == ACTION_ADD_KEY_STUDY) {
            // Example: with stored extras 0, 2 and 5, a key named here gets index 6.
            sendStudyRequest(keyName, -1, 0);
        } else if (this.pendingAction == ACTION_ADD_KEY_OK) {
            sendStudyRequest(keyName, -1, 1);
        } else if (this.pendingAction == ACTION_STUDY_CMD) {
            if (selectedCmd == null) {
                return;
            }
            // ACTION_STUDY_CMD is set only by the rename dialog. It sends the edited keyName for
            // the command chosen through the edit listener.
            mPresenter.studyApplianceCmdByName(selectedCmd, keyName);
        }
    }

    /**
     * 点击编辑名称
     */
    private void openNameEditDialog() {
        // Checked before the lazy creation so the length watcher is added only once. setFilters
        // and setOnClickListener replace earlier values and can safely run on every open, but
        // addTextChangedListener adds another watcher each time it is called.
        boolean firstOpen = nameEditDialog == null;
        if (nameEditDialog == null) {
            nameEditDialog = new DeviceNameEditorDialog(CustomCtrlPanelSettingActivity.this,
                    DialogTypeConstant.dialogType94);
            nameEditDialog.setCancelable(true);
            nameEditDialog.setCanceledOnTouchOutside(true);
        }
        KeyboardEditText nameEt = nameEditDialog.getNameEt();
        nameEt.setHint("输入家电名称");
        // Each open starts from the stored appliance name, so text typed before a cancel is
        // dropped.
        nameEt.setText(appliance.getName());
        nameEt.setFilters(new InputFilter[]{
                new ZFCharInputFilter()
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
                        })

        });
        if (firstOpen) {
        // Caps the name at 32. On overflow the field is reset to the shortened text, the cursor
        // goes to the end, and the over-length notice is shown until the text fits again.
        nameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String beforeText, String afterText) {
                nameEt.setText(afterText);
                nameEt.setSelection(nameEt.length());
                nameEditDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }


            @Override
            public void onLengthNormal(String beforeText, String afterText) {
                nameEditDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        }
        // Clearing the field also hides the over-length notice, because an empty name cannot
        // exceed the cap.
        nameEditDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditDialog.getNameEt().setText("");
                nameEditDialog.getOutLengthTv().setVisibility(View.GONE);

            }
        });
        nameEditDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditDialog.dismiss();
            }
        });

        nameEditDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a name made only of spaces counts as empty and
                // leaves the dialog open.
                final String applianceName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(applianceName)) {
                    showToast("请输入家电名称");
                    return;
                }
                // A name that the sensitive-word check blocks is neither shown nor saved.
                nameEditDialog.dismiss();
                if (SensitiveWordUtil.containsSensitiveWord(applianceName)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    applianceNameTv.setText(applianceName);
                    pendingAction = ACTION_EDIT_NAME;
                    executePendingAction();
                }
            }
        });
        // The pager takes whatever setIconGroups has loaded so far. The list may still be empty at
        // this point.
        iconPicker = new ScenePagerAdapter(this);
        iconPicker.setPages(iconGroups);
        //图标
        if (iconGroups.size() == 0) {
            nameEditDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditDialog.getDefaultTv().setVisibility(View.VISIBLE);
            Tools.setApplianceIcon(nameEditDialog.getDefaultIv(), appliance.getType(), appliance.getIconId(), 1);
        }
        nameEditDialog.show();
    }

    /**
     * 删除设备对话框
     */
    public void showDeleteApplianceDialog() {
        // Created on first use and then reused. The texts and both listeners are set again on
        // every show.
        if (deleteApplianceDialog == null) {
            deleteApplianceDialog = new ConfirmDialog(CustomCtrlPanelSettingActivity.this, DialogTypeConstant.dialogType58);
            deleteApplianceDialog.setCancelable(true);
            deleteApplianceDialog.setCanceledOnTouchOutside(true);
        }
        deleteApplianceDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteApplianceDialog.getMsgTv().setText(getString(R.string.hy_appliance_delete_tip));
        deleteApplianceDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteApplianceDialog.getOkTv().setText(R.string.hy_ok);
        deleteApplianceDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteApplianceDialog.dismiss();
            }
        });
        deleteApplianceDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteApplianceDialog.dismiss();
                // The presenter's delete is reported back as an APPLIANCE_DELETED event, and
                // onApplianceRemoved closes this screen when the id matches.
                mPresenter.deleteAppliance(appliance.id);
            }
        });
        deleteApplianceDialog.show();
    }

    /**
     * 添加按键对话框
     */
    public void showAddKeyDialog() {
        // The filter and the 20-character watcher are attached only when the dialog is created.
        // Because it is reused, adding them on each open would stack watchers.
        if (addKeyDialog == null) {
            addKeyDialog = new ApplianceCmdConfirmEditDialog(CustomCtrlPanelSettingActivity.this,
                    DialogTypeConstant.dialogType59);
            addKeyDialog.setCancelable(true);
            addKeyDialog.setCanceledOnTouchOutside(true);

            addKeyDialog.getValueTv().setFilters(new InputFilter[]{
                    new ZFCharInputFilter()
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
                            })

            });

            addKeyDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {

                @Override
                public void onLengthExceeded(String beforeText, String afterText) {
                    addKeyDialog.getValueTv().setText(afterText);
                    addKeyDialog.getValueTv().setSelection(addKeyDialog.getValueTv().length());
                    addKeyDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onLengthNormal(String beforeText, String afterText) {
                    addKeyDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }

        // Every open resets the title, button labels and key name, so a cancelled entry does not
        // carry over.
        addKeyDialog.getTitleTv().setText("添加设备按键");
        addKeyDialog.getCancelTv().setText("学习");
        addKeyDialog.getSureTv().setText("保存");
        addKeyDialog.getValueTv().setText("电源");

        // The button labelled for learning sets ACTION_ADD_KEY_STUDY (okType 0). RepeatClickUtils
        // drops a second tap that comes too quickly.
        addKeyDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Stored in the field rather than a local variable because executePendingAction,
                // which may run later from onResumeUpdate, reads it.
                keyName = addKeyDialog.getValueTv().getText().toString().trim();
                if (!TextUtils.isEmpty(keyName)) {
                    addKeyDialog.dismiss();
                    if (SensitiveWordUtil.containsSensitiveWord(keyName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        pendingAction = ACTION_ADD_KEY_STUDY;
                        executePendingAction();
                    }
                } else {
                    showToast("请输入按键名称！");
                }
            }
        });


        // The save button follows the same checks as the learn button but ends with
        // ACTION_ADD_KEY_OK (okType 1).
        addKeyDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                keyName = addKeyDialog.getValueTv().getText().toString().trim();
                if (!TextUtils.isEmpty(keyName)) {
                    addKeyDialog.dismiss();
                    if (SensitiveWordUtil.containsSensitiveWord(keyName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        pendingAction = ACTION_ADD_KEY_OK;
                        executePendingAction();
                    }
                } else {
                    showToast("请输入按键名称！");
                }

            }
        });

        addKeyDialog.show();

    }

    /**
     * Set the first time the empty-list tip is scheduled. setCmdInfos checks it so the popup is
     * set up only once per activity instance.
     */
    public boolean tipsShown;
    /**
     * Copied from the appliance in setIconGroups when the appliance has a non-zero icon.
     */
    public int iconId;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }

    public static final int VIEW_TYPE_SETTING = 1;
    public static final int VIEW_TYPE_MORE = 2;

    /**
     * Replaced on each showTipsPopup call.
     */
    public PopupWindow popupWindow;

    /**
     * 显示提示对话
     */
    public void showTipsPopup() {

        // The window is dimmed to alpha 0.5 while the popup is open, and the dismiss listener
        // restores 1.0.
        final TipsViewHolder holder = new TipsViewHolder(LayoutInflater.from(CustomCtrlPanelSettingActivity.this).inflate(R.layout.hy_layout_ir_common_setting_tips, null, false));
        popupWindow = new PopupWindow(holder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set alongside setOutsideTouchable so that a touch outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //在控件上方显示
        int[] location = new int[2];

        // The popup's top-left is at addIv's x and at its top minus its own height. Example: an
        // icon at y 800 with height 96 puts the popup at y 704.
        addIv.getLocationOnScreen(location);
        popupWindow.showAtLocation(addIv, Gravity.NO_GRAVITY, location[0], location[1] - addIv.getHeight());

    }

    /**
     * Exposes the injected instance. It is null before onCreate has injected it.
     */
    public CameraAlarmManager getCmdRepository() {
        return cmdRepository;
    }

    /**
     * Redraws the icon, name and room text from the current appliance field. The room and floor
     * label is built by the app-wide presenter from the uid, family id and room id.
     */
    public void refreshApplianceView() {
        Tools.setApplianceIcon(iconIv, appliance.getType(), appliance.getIconId(), 0);
        applianceNameTv.setText(appliance.getName());
        ValreRixAppManager.instance().getPresenter().setRoomFloorText(curRoomTv, appliance.uid, appliance.getFamilyId(), appliance.getRoomId());

    }

    /**
     * Shows an empty name when no parent IR device is known.
     */
    public void refreshIrName() {
        if (irDeviceInfo != null) {
            irNameTv.setText(irDeviceInfo.getName());
        } else {
            irNameTv.setText("");
        }
    }

    /**
     * In setting mode it also opens CtrlPanelActivity for this appliance after the normal back
     * handling. The finish button reaches this through onBackPressed. The back button is hidden in
     * this mode and calls finish directly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (viewType == VIEW_TYPE_SETTING) {
            CtrlPanelActivity.launch(CustomCtrlPanelSettingActivity.this, appliance);

        }
    }

    /**
     * Saved state is read after the intent, so it wins on recreation. The layout, injection and
     * views are set up only after the appliance and view type check passes, and the presenter
     * loads run last, once every view and the adapter exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
            if (intent.hasExtra(EXTRA_IR_DEVICE_INFO)) {
                irDeviceInfo = intent.getParcelableExtra(EXTRA_IR_DEVICE_INFO);
            }
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }

        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
                appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_IR_DEVICE_INFO)) {
                irDeviceInfo = savedInstanceState.getParcelable(EXTRA_IR_DEVICE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }

        }
        // Without an appliance or a view type the screen cannot work, so it closes before any view
        // is inflated.
        if (appliance == null || viewType == -1) {
            this.finish();
            return;
        }


        setContentView(R.layout.hy_activity_ctrl_panel_custom_setting);
        initStatusBarColor();
        // Has to run before anything reads cmdRepository.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.name_tv);
        finishBtn = (TextView) findViewById(R.id.finish_btn);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        headerView = (LinearLayout) findViewById(R.id.header_view);
        applianceNameLl = (LinearLayout) findViewById(R.id.appliance_name_ll);
        applianceNameTv = (TextView) findViewById(R.id.appliance_name_tv);
        roomLl = (LinearLayout) findViewById(R.id.room_ll);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        irLl = (LinearLayout) findViewById(R.id.ir_ll);
        irNameTv = (TextView) findViewById(R.id.ir_name_tv);
        listView = (RecyclerView) findViewById(R.id.list_view);
        deviceShareLl = (LinearLayout) findViewById(R.id.device_share_ll);
        hideSwitchLl = (LinearLayout) findViewById(R.id.hide_switch_ll);
        hideSwitch = (SwitchButton) findViewById(R.id.hide_switch);
        rightsLayout = (LinearLayout) findViewById(R.id.rights_ll);
        addIv = (ImageView) findViewById(R.id.add_iv);
        // The setting view shows only the finish button and the title "设置". The more view shows
        // the more button and keeps the back button.
        if (viewType == VIEW_TYPE_SETTING) {
            moreBtn.setVisibility(View.INVISIBLE);
            finishBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            titleTv.setText("设置");
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.INVISIBLE);
            titleTv.setText("更多");
        }


        // The listener is attached before the initial state is set. setCheckedImmediatelyNoEvent
        // keeps that first setting from calling updateApplianceFlag.
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {

                mPresenter.updateApplianceFlag(appliance, isChecked);
            }
        });
        // hidden 0 shows the switch off. Any other value shows it on.
        if (appliance.hidden == 0) {
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            hideSwitch.setCheckedImmediatelyNoEvent(true);
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCtrlPanelSettingActivity.this.finish();
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In the more view this button only offers deletion of the appliance.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteApplianceDialog();
            }
        });

        irLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneTaskDeviceListActivity.startInfraredForward(CustomCtrlPanelSettingActivity.this, appliance, 0, false);
            }
        });

        applianceNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNameEditDialog();
            }
        });

        deviceShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request carries the appliance id and sub id with fixed device and
                // share type values, and is handed to the member list screen.
                ShareDevice device = new ShareDevice();
                device.setDeviceId((long) appliance.getId());
                device.setSubId(appliance.getSubId());
                device.setDeviceType(254);
                device.setShareType(4);
                DeviceShareMemberActivity.launch(CustomCtrlPanelSettingActivity.this, device);
            }
        });

        rightsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(CustomCtrlPanelSettingActivity.this, new DeviceInfoDto(appliance));
            }
        });

        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens room selection only when an appliance is loaded. The outcome returns
                // through the APPLIANCE_INFO_CHANGED event with change type 1.
                if (appliance != null) {
                    RoomSelectActivity.startForAppliance(CustomCtrlPanelSettingActivity.this, appliance);
                }
            }
        });

        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddKeyDialog();
            }
        });


        cmdAdapter = new CommandAdapter(cmdList, true);

        // A learned command (mode 2) asks before relearning. Any other mode sets the command value
        // to the appliance id, keeps its extra in studyIndex for onCmdStudyCancel to match, shows
        // the study dialog with 10000 as its limit, and asks to learn at that same index with
        // okType 0.
        cmdAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int pos) {
                // A negative position, such as a row no longer bound, is ignored.
                if (pos < 0) {
                    return;
                }
                // The list element itself is changed here, since ApplianceCmdItem is used as an
                // ApplianceCmdInfoEntity.
                ApplianceCmdInfoEntity cmd = cmdList.get(pos);

                if (cmd.mode == 2) { //已学习
                    showResetCmdDialog(cmd);
                } else {
                    cmd.setValue(appliance.getId());
                    studyIndex = cmd.getExtra();
                    showCmdStudyDialog("正在学习中……", 10000);

                    sendStudyRequest(cmd.getText(), studyIndex, 0);
                }

            }
        });

        cmdAdapter.setEditListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int pos) {
                if (pos < 0) {
                    return;
                }
                // Stored in the field for executePendingAction's ACTION_STUDY_CMD branch.
                CustomCtrlPanelSettingActivity.this.selectedCmd = cmdList.get(pos);
                showRenameCmdDialog(selectedCmd);
            }
        });

        cmdAdapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int pos) {
                if (pos < 0) {
                    return;
                }
                // Kept in the field as well, although the delete dialog receives the command
                // directly.
                CustomCtrlPanelSettingActivity.this.selectedCmd = cmdList.get(pos);
                showDeleteCmdDialog(selectedCmd);
            }
        });

        listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(cmdAdapter);

        // 滑动删除
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));

        // Sharing and rights editing are offered only when the family type is 1.
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            deviceShareLl.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);
        }
        // First draws the data passed in the intent. The presenter loads that follow may update
        // it.
        refreshApplianceView();
        mPresenter.loadIrDevice(appliance); // 获取父设备信息
        mPresenter.loadAppliance(appliance);
        mPresenter.loadCmdItems(appliance);
        mPresenter.listApplianceCmds(appliance); // the learned keys, as the cloud keeps them
    }

    /**
     * The request code 61 in the annotation matches the one passed to requestPermissions, so
     * EasyPermissions calls this method again once the shortcut permission is granted.
     */
    @AfterPermissionGranted(61)
    @TargetApi(19)
    public void requestCreateShortcut() {
        if (EasyPermissions.hasPermissions(this, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"})) {
            ShortcutIconDto dto = new ShortcutIconDto(appliance);
            showCreateShortcutDialog(ApplianceTypeUtils.getApplianceIconRes(appliance.type), dto);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip), 61,
                    new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"});
        }
    }

    @Override
    public CustomCtrlPanelSettingPresenter createPresenter() {
        return new CustomCtrlPanelSettingPresenter(this);
    }

    /**
     * Holds the root view inflated for the tip popup.
     */
    public static class TipsViewHolder {

        public View view;

        public TipsViewHolder(View view) {
            this.view = view;
        }
    }

    /**
     * Takes each pending event by code, removes it before handling so the next resume does not
     * handle it again, and reacts. A sensitive-word result of 1 or 2 shows a toast, and any other
     * value runs the pending action. If any events remain at the end, the appliance is reloaded.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse event;


        event = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_RESULT);
        if (event != null) {
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_RESULT);
            // Items of other types are skipped, and each ExpiryHolder item is handled on its own.
            for (Object item : event.items) {
                if (item instanceof ExpiryHolder) {
                    int result = ((ExpiryHolder) item).value;
                    if (result == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (result == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        executePendingAction();
                    }
                }
            }

        }

        event = getEvent(ProtocolCodes.CMD_STUDY_CANCELED);
        if (event != null) {
            removeEvent(ProtocolCodes.CMD_STUDY_CANCELED);
            onCmdStudyCancel(event);
        }

        event = getEvent(ProtocolCodes.APPLIANCE_DELETED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_DELETED);
            onApplianceRemoved(event);
        }

        // Only the local command list is reloaded.
        if (getEvent(ProtocolCodes.APPLIANCE_CMD_CHANGED) != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_CHANGED);
            mPresenter.loadCmdItems(appliance);
        }

        event = getEvent(ProtocolCodes.APPLIANCE_CMD_DELETED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_DELETED);
            onCmdDeleted(event);
        }

        event = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
            onApplianceInfoChanged(event);
        }


        // The IR device is reloaded only when the deleted device is this appliance's parent.
        // setIrDeviceInfo then clears the appliance's device and sub ids if no device comes back.
        event = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (event != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object item : event.items) {
                if (!(item instanceof DeviceDelUpdatedEvent)) {
                    continue;
                }
                DeviceDelUpdatedEvent deviceDelUpdatedEvent = (DeviceDelUpdatedEvent) item;
                if (irDeviceInfo != null && irDeviceInfo.deviceId == deviceDelUpdatedEvent.deviceId) {
                    mPresenter.loadIrDevice(appliance);
                }
            }
        }

        // Learning has finished, so the study dialog is closed and both the local and cloud
        // command lists are reloaded.
        if (getEvent(ProtocolCodes.APPLIANCE_CMD_LEARNED) != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_LEARNED);
            cancelCmdDialog();
            mPresenter.loadCmdItems(appliance);
            mPresenter.listApplianceCmds(appliance);
            //重新读取指令
        }
        // Unlike the learned case, only the local list is reloaded.
        if (getEvent(ProtocolCodes.APPLIANCE_CMD_UPDATED) != null) {
            removeEvent(ProtocolCodes.APPLIANCE_CMD_UPDATED);
            cancelCmdDialog();
            mPresenter.loadCmdItems(appliance);
            //重新读取指令
        }


        // Runs after all the checks above, so it sees only events of other codes that are still
        // queued.
        if (!isEmptyEvent()) {
            mPresenter.loadAppliance(appliance);
        }
    }

    /**
     * The IR device is stored only when one is known. onCreate checks containsKey before reading
     * it back, so a missing key leaves the field as the intent set it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_VIEW_TYPE, viewType);
        outState.putParcelable(EXTRA_APPLIANCE_INFO, appliance);
        if (irDeviceInfo != null) {
            outState.putParcelable(EXTRA_IR_DEVICE_INFO, irDeviceInfo);
        }

        super.onSaveInstanceState(outState);

    }

    /**
     * Each item is taken as an Integer appliance id. A match closes the screen and stops the loop.
     */
    private void onApplianceRemoved(CodedResponse event) {
        for (Object item : event.items) {
            int applianceId = (Integer) item;
            if (appliance != null && appliance.id == applianceId) {
                finish();
                break;
            }
        }
    }

    /**
     * For this appliance, change type 2 replaces the device and sub ids and reloads both the IR
     * device and the appliance, 3 replaces the name, and 1 replaces the room. The header is
     * redrawn for any change type with a matching id.
     */
    private void onApplianceInfoChanged(CodedResponse event) {
        for (Object item : event.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) item;
                if (appliance.id == notification.getApplianceId()) {
                    int changeType = notification.getChangeType();
                    if (changeType == 2) {
                        appliance.deviceId = notification.getDeviceId();
                        appliance.subId = notification.getSubId();
                        mPresenter.loadIrDevice(appliance);
                        mPresenter.loadAppliance(appliance);
                    }
                    if (changeType == 3) {
                        appliance.name = notification.getName();
                    }
                    if (changeType == 1) {
                        appliance.roomId = notification.getRoomId();
                    }
                    refreshApplianceView();
                }
            }
        }
    }

    /**
     * A cancel closes the study dialog only when it is for this appliance and has the index in
     * studyIndex. Example: while index 5 is being learned, a cancel for extra 3 is ignored.
     */
    private void onCmdStudyCancel(CodedResponse event) {
        for (Object item : event.items) {
            if (item instanceof ApplianceEntityHolder) {
                ApplianceCmdInfoEntity cmd = ((ApplianceEntityHolder) item).applianceCmd;
                if (cmd == null || cmd.value != appliance.id || studyIndex != cmd.extra) {
                    continue;
                }
                cancelCmdDialog();
            }
        }
    }

    /**
     * Copies into the existing list, and the name dialog's pager reads it on its next open. A
     * non-zero appliance icon is marked selected; with icon id 0 no selection is made.
     */
    public void setIconGroups(List<List<IconItem>> iconGroups) {
        this.iconGroups.clear();
        this.iconGroups.addAll(iconGroups);

        if (appliance != null && appliance.getIconId() != 0) {
            this.iconId = appliance.getIconId();
            selectIcon(appliance.getIconId());
        }

    }

    /**
     * Only replaces the reference. The views keep their content until refreshApplianceView runs.
     */
    public void setAppliance(ApplianceInfoEntity applianceInfoEntity) {
        this.appliance = applianceInfoEntity;
    }

    /**
     * Opens the screen in the more view, with the delete button.
     */
    public static void startMoreActivity(Activity activity, ApplianceInfoEntity applianceInfoEntity) {
        Intent intent = new Intent(activity, CustomCtrlPanelSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfoEntity);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_MORE);
        activity.startActivity(intent);
    }


    /**
     * Opens the screen in the setting view. Going back from it opens the control panel.
     */
    public static void startSettingActivity(Activity activity, ApplianceInfoEntity applianceInfoEntity) {
        Intent intent = new Intent(activity, CustomCtrlPanelSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, applianceInfoEntity);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_SETTING);
        activity.startActivity(intent);
    }

    /**
     * With no parent device, the appliance's device and sub ids are set to 0. The shown IR name
     * changes only when refreshIrName runs.
     */
    public void setIrDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        this.irDeviceInfo = deviceInfoEntity;
        if (irDeviceInfo == null) {
            appliance.subId = 0;
            appliance.deviceId = 0;

        }

    }

    /**
     * 选择图标
     */
    public void selectIcon(long iconId) {
        // Every item is set, so any earlier selection is cleared. Every item whose icon id equals
        // the argument is marked, whether that is one item or more.
        for (List<IconItem> iconItems : iconGroups) {
            for (IconItem item : iconItems) {
                item.selected = item.getIconId() == iconId;
            }
        }
    }


    /**
     * Last key name entered in the add-key or rename dialog, read by executePendingAction.
     */
    public String keyName;

    //待执行
    private static final int ACTION_EDIT_NAME = 1;
    private static final int ACTION_ADD_KEY_STUDY = 2;
    private static final int ACTION_ADD_KEY_OK = 3;
    private static final int ACTION_STUDY_CMD = 4;


    // 红外线指令编辑
    public ApplianceCmdInfoEntity selectedCmd;

    /**
     * 重置指令
     */
    public void showResetCmdDialog(ApplianceCmdInfoEntity cmd) {
        // Reuses one dialog. Confirming relearns the command at its existing index, so the list
        // keeps its slot, and passes okType 0.
        if (resetCmdDialog == null) {
            resetCmdDialog = new ConfirmDialog(CustomCtrlPanelSettingActivity.this, DialogTypeConstant.dialogType64);
            resetCmdDialog.setCancelable(true);
            resetCmdDialog.setCanceledOnTouchOutside(true);
        }
        resetCmdDialog.getTitleTv().setText(R.string.hy_prompt);
        resetCmdDialog.getMsgTv().setText(String.format("重新学习会删除当前指令,确定重新学习指令(%s)?", cmd.text));
        resetCmdDialog.getCancelTv().setText(R.string.hy_cancel);
        resetCmdDialog.getOkTv().setText(R.string.hy_ok);
        resetCmdDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCmdDialog.dismiss();
            }
        });
        resetCmdDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCmdDialog.dismiss();
                studyIndex = cmd.getExtra();
                sendStudyRequest(cmd.getText(), studyIndex, 0);
            }
        });
        resetCmdDialog.show();
    }

    public ConfirmDialog resetCmdDialog;

    /**
     * 删除命令
     */
    public void showDeleteCmdDialog(ApplianceCmdInfoEntity cmd) {
        // Confirming sends the appliance id with the command's status and extra. The
        // APPLIANCE_CMD_DELETED event that follows is matched on the same two values in
        // onCmdDeleted.
        if (deleteCmdDialog == null) {
            deleteCmdDialog = new ConfirmDialog(CustomCtrlPanelSettingActivity.this, DialogTypeConstant.dialogType59);
            deleteCmdDialog.setCancelable(true);
            deleteCmdDialog.setCanceledOnTouchOutside(true);
        }
        deleteCmdDialog.getTitleTv().setText(R.string.hy_prompt);

        deleteCmdDialog.getMsgTv().setText("你确定要删除红外指令吗");
        deleteCmdDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteCmdDialog.getOkTv().setText(R.string.hy_ok);
        deleteCmdDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCmdDialog.dismiss();
            }
        });
        deleteCmdDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCmdDialog.dismiss();
                mPresenter.deleteApplianceCmd(appliance.id, cmd.status, cmd.extra);
            }
        });
        deleteCmdDialog.show();
    }

    /**
     * 重命名指令
     */
    public void showRenameCmdDialog(ApplianceCmdInfoEntity cmd) {
        // The filter and the 20-character watcher are attached once, when the dialog is created.
        // The learn button is hidden below, so saving is the only action.
        if (renameCmdDialog == null) {
            renameCmdDialog = new ApplianceCmdConfirmEditDialog(CustomCtrlPanelSettingActivity.this, DialogTypeConstant.dialogType59);
            renameCmdDialog.setCancelable(true);
            renameCmdDialog.setCanceledOnTouchOutside(true);

            renameCmdDialog.getValueTv().setFilters(new InputFilter[]{
                    new ZFCharInputFilter()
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
                            })

            });

            renameCmdDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {

                @Override
                public void onLengthExceeded(String beforeText, String afterText) {
                    renameCmdDialog.getValueTv().setText(afterText);
                    renameCmdDialog.getValueTv().setSelection(renameCmdDialog.getValueTv().length());
                    renameCmdDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onLengthNormal(String beforeText, String afterText) {
                    renameCmdDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }
        // Each open starts from the command's current text.
        renameCmdDialog.getValueTv().setText(cmd.getText());
        renameCmdDialog.getTitleTv().setText("重命名");
        renameCmdDialog.getCancelTv().setText("学习");
        renameCmdDialog.getSureTv().setText("保存");
        renameCmdDialog.getCancelLl().setVisibility(View.GONE);

        renameCmdDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                keyName = renameCmdDialog.getValueTv().getText().toString().trim();
                if (!TextUtils.isEmpty(keyName)) {
                    renameCmdDialog.dismiss();
                    if (SensitiveWordUtil.containsSensitiveWord(keyName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        pendingAction = ACTION_STUDY_CMD;
                        executePendingAction();
                    }
                } else {
                    showToast("请输入按键名称！");
                }

            }
        });
        renameCmdDialog.show();

    }

    /**
     * Creates a new command for this appliance. An index of -1 is replaced by the highest extra in
     * cmdList plus one, or 0 when the list is empty; any other index is used as given. The text
     * and okType go to the presenter unchanged.
     */
    private void sendStudyRequest(String text, int index, int okType) {
        ApplianceCmdInfoEntity cmd = new ApplianceCmdInfoEntity();
        cmd.setValue(appliance.getId());
        // Sorts a copy of cmdList, highest extra first, so element 0 holds the maximum. The list
        // the adapter shows keeps its order.
        List<ApplianceCmdItem> sortedCmds = new ArrayList<>(cmdList);
        Collections.sort(sortedCmds, new Comparator<ApplianceCmdItem>() {
            @Override
            public int compare(ApplianceCmdItem lhs, ApplianceCmdItem rhs) {
                // The larger extra sorts first. Subtraction is used because extra values here are
                // small indexes.
                return rhs.extra - lhs.extra;
            }
        });
        if (index == -1) {
            if (sortedCmds.size() > 0) {
                index = sortedCmds.get(0).getExtra() + 1;
            } else {

                index = 0;
            }
        }
        cmd.setExtra(index);
        cmd.setText(text);
        mPresenter.studyApplianceCmd(cmd, okType);
    }

    /**
     * The index now being learned, compared with incoming cancel events.
     */
    public int studyIndex;

    /**
     * 设置指令列表
     */
    public void setCmdList(List<ApplianceCmdInfoEntity> cmds) {
        cmdList.clear();
        for (ApplianceCmdInfoEntity cmd : cmds) {
            cmdList.add(new ApplianceCmdItem(cmd));
        }
        cmdAdapter.notifyDataSetChanged();
    }


    public void onCmdListUpdated(List<ApplianceCmdItem> cmds) {

    }


    /**
     * Rebuilds the list from the cloud command array. When the array is empty and the tip has not
     * been shown, it waits for the next layout pass so addIv has a screen position, then shows the
     * popup 500 ms later.
     */
    public void setCmdInfos(ApplianceCmdInfo[] cmds) {
        cmdList.clear();
        for (ApplianceCmdInfo cmd : cmds) {
            cmdList.add(new ApplianceCmdItem(cmd));
        }
        if (cmdList.size() == 0) {
            if (!tipsShown) {

                addIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        tipsShown = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTipsPopup();
                            }
                        }, 500);
                        // The layout listener removes itself after its first call, so the popup is
                        // scheduled once for each listener added.
                        addIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            }
        }

        cmdAdapter.notifyDataSetChanged();
    }


    /**
     * Marks the matching command, same status and extra (sent as the deletion's type and mode) on
     * this appliance, as unlearned (mode 0) and redraws only that row. The entry stays in the list.
     */
    private void onCmdDeleted(CodedResponse event) {
        for (Object item : event.items) {
            if (item instanceof ApplianceCmdDeletedNotification) {
                ApplianceCmdDeletedNotification notification = (ApplianceCmdDeletedNotification) item;
                if (notification.getApplianceId() != appliance.getId()) {
                    continue;
                }

                for (int index = 0; index < cmdList.size(); index++) {
                    ApplianceCmdInfoEntity cmd = cmdList.get(index);
                    // Status is matched against the deletion's type and extra against its mode,
                    // the same pair sent by showDeleteCmdDialog.
                    if (cmd.getStatus() == notification.getCmdType() && cmd.getExtra() == notification.cmdMode) {
                        cmd.mode = 0;
                        cmdAdapter.notifyItemChanged(index);
                    }
                }
            }
        }

    }


    /**
     * Handles items that are Integer appliance ids. An id of 0, or this appliance's id, reloads
     * the commands from the local database for the current uid, family and appliance and replaces
     * the list.
     */
    private void onCmdListChanged(CodedResponse event) {
        for (Object item : event.items) {
            if (!(item instanceof Integer)) {
                continue;
            }
            int applianceId = (int) item;
            // An id of 0 matches any appliance, so the list is refreshed too.
            if (applianceId == 0 || appliance.getId() == applianceId) {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<ApplianceCmdInfoEntity> commands = ValreRixAppManager.instance().getAppComponent().getApplianceCmdInfoEntityDao().queryBuilder()
                        .where(
                                ApplianceCmdInfoEntityDao.Properties.uid.eq(uid),
                                ApplianceCmdInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceCmdInfoEntityDao.Properties.applianceId.eq(appliance.getId()))
                        .list();
                setCmdList(commands);
            }
        }
    }


}
