/*
 * Shows the devices found for one scanned device id and lets the user name each one, pick an icon,
 * link a screen, bind a scene or set up Wi-Fi before adding it. onCreate reads the id from the
 * intent or saved state and finishes at once when it is 0. Otherwise it injects the DAO and
 * helper, wires the adapter's row listeners and asks the presenter to load the list, which comes
 * back through setDevices and setGroups. The name editor stores deviceName, roomId (the chosen
 * icon id) and selectedEntity on the activity, and addDevice passes those three to the presenter.
 * onResumeUpdate drains queued protocol events to show sensitive-word results, close when this
 * device is deleted, patch changed rows or reload the list.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.ExpiryHolder;
import app.event.MessageHolder;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import com.valrerix.smarthome.R;
import app.ui.adapter.AddDeviceAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.device.DeviceAddPresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.ui.device.LinkScreenActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.scenes.SceneSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceAddTipDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.wifi.wifi_device.BtDeviceConfigWifiActivity;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PageLayoutConfig so the icon pager in the name editor takes its layout from this
 * activity. The View.OnClickListener method has an empty body, so real clicks go through the
 * anonymous listeners set in onCreate and in the dialogs.
 */
public class DeviceAddActivity extends AuthBaseActivity<DeviceAddPresenter> implements View.OnClickListener, ScenePagerAdapter.PageLayoutConfig {

    /**
     * Key for the scanned device id in both the intent and the saved state, so a recreated
     * activity finds the id under the same name.
     */
    public static final String DEVICE_ID_KEY = "device_id";

    /**
     * Intent key for a flag that makes notifyAlreadyInHome post a one-time message.
     */
    public static final String ALREADY_EXIST_DEVICE_KEY = "already_exist_device";

    public ImageButton backButton;

    public TextView titleTv;

    public TextView moreBtn;

    public TextView deviceNumTv;

    public RecyclerView listView;

    public ImageButton deviceAddBtn;

    /**
     * Shown only when setDevices finds that the first device's stored record has network type 2;
     * otherwise hidden.
     */
    public LinearLayout configWifiLayout;  // 待配网设置按钮

    public AddDeviceAdapter adapter;

    /**
     * Zero means no device. onCreate finishes immediately in that case, before any view setup or
     * presenter call.
     */
    public long deviceId = 0;

    /**
     * Consumed by notifyAlreadyInHome, which resets it to false after posting.
     */
    public boolean alreadyExist = false;

    /**
     * Backing list shared with the adapter. setDevices replaces its contents in place so the
     * adapter keeps the same reference, and handleDeviceChanged edits its entries directly.
     */
    public List<DeviceInfoEntity> deviceList = new ArrayList<>();

    public DeviceAddTipDialog tipDialog;

    public DeviceNameEditorDialog nameEditorDialog;

    private LengthLimitWatcher nameWatcher;

    /**
     * Set when a row's name is tapped. addDevice does nothing while it is null, and setGroups
     * preselects its icon.
     */
    public DeviceInfoEntity selectedEntity;   // 当前选择中的待添加设备

    /**
     * Set by setDevices to the first list entry, or from the presenter's local query when the
     * Wi-Fi row is tapped before any list has arrived.
     */
    public DeviceInfoEntity localEntity;      // 本地匹配的设备

    /**
     * Pages of icons for the name editor pager, one inner list per page. The click handler and
     * selectGroupItem keep at most one item selected across all pages.
     */
    public List<List<IconItem>> groupList = new ArrayList<>();

    public ScenePagerAdapter groupAdapter;

    /**
     * Holds the icon id chosen in the name editor, or preset from the selected entity, and is sent
     * as the first argument of the presenter's addDevice.
     */
    public int roomId;

    /**
     * Trimmed text from the name editor, set before the empty check and then sent with addDevice.
     */
    public String deviceName = "";

    /**
     * Filled by the component built in onCreate, so it is null until that injection runs; exposed
     * to collaborators through getDeviceInfoDao.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    public SheetTwoDialog sheetDialog;

    public ConfirmDialog confirmDialog;

    /**
     * Injected at the same point as deviceInfoDao and exposed through getDeviceAddHelper.
     */
    @Inject
    public CameraAlarmManager deviceAddHelper;


    /**
     * 启动添加设备页面
     */
    public static void startForResultExisting(Activity activity, int requestCode, long deviceId, boolean existing) {
        // Also passes the existing flag, so the opened page posts the already-in-home message
        // once. The caller receives the page's result under requestCode.
        Intent intent = new Intent(activity, DeviceAddActivity.class);
        intent.putExtra(DeviceAddActivity.DEVICE_ID_KEY, deviceId);
        intent.putExtra(DeviceAddActivity.ALREADY_EXIST_DEVICE_KEY, existing);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResultExisting without the flag, so alreadyExist stays false in the opened
     * page.
     */
    public static void startForResult(Activity activity, int requestCode, long deviceId) {
        Intent intent = new Intent(activity, DeviceAddActivity.class);
        intent.putExtra(DeviceAddActivity.DEVICE_ID_KEY, deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first, and a saved id below overrides the intent's. A recreated
        // activity therefore keeps the id written in onSaveInstanceState, while the existing flag
        // always comes from the intent.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(DeviceAddActivity.DEVICE_ID_KEY)) {
                this.deviceId = intent.getLongExtra(DeviceAddActivity.DEVICE_ID_KEY, 0);
            }

            if (intent.hasExtra(DeviceAddActivity.ALREADY_EXIST_DEVICE_KEY)) {
                this.alreadyExist = intent.getBooleanExtra(DeviceAddActivity.ALREADY_EXIST_DEVICE_KEY, false);
            }
        }

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(DeviceAddActivity.DEVICE_ID_KEY)) {
                this.deviceId = savedInstanceState.getLong(DeviceAddActivity.DEVICE_ID_KEY, 0);
            }
        }

        // With no id there is nothing to load. Finishing before setContentView also skips
        // injection, listener wiring and the presenter calls.
        if(this.deviceId == 0){
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_add_device);

        initStatusBarColor();

        // 控件绑定
        this.backButton = (ImageButton) findViewById(R.id.back_btn);
        this.titleTv = (TextView) findViewById(R.id.title_tv);
        this.moreBtn = (TextView) findViewById(R.id.more_btn);
        this.deviceNumTv = (TextView) findViewById(R.id.device_num_tv);
        this.listView = (RecyclerView) findViewById(R.id.listView);
        this.deviceAddBtn = (ImageButton) findViewById(R.id.device_add_btn);
        this.configWifiLayout = (LinearLayout) findViewById(R.id.config_wifi_ll);

        // Injection must run before anything reads deviceInfoDao or deviceAddHelper.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // -----------标题栏设置------------
        this.titleTv.setText("添加设备");
        // The finish text and the back button both report true to the capture screen before
        // closing, while the add button below reports false.
        this.moreBtn.setText(R.string.hy_finish);
        this.moreBtn.setVisibility(View.VISIBLE);
        this.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.setResult(DeviceAddActivity.this, true);
                DeviceAddActivity.this.finish();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.setResult(DeviceAddActivity.this, true);
                DeviceAddActivity.this.finish();
            }
        });


        // The adapter holds deviceList itself, so changing that list and calling a notify method
        // is enough to refresh the rows.
        this.adapter = new AddDeviceAdapter(this, deviceList);

        this.adapter.setNameClickListener(new AddDeviceAdapter.NameClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Remembered so that the name editor's confirm, addDevice and the icon
                // preselection in setGroups all work on this row.
                selectedEntity = deviceList.get(position);

                if(null == selectedEntity) return;

                showNameEditorDialog(selectedEntity);
            }
        });

        this.adapter.setRoomClickListener(new AddDeviceAdapter.RoomClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                DeviceInfoEntity entity = deviceList.get(position);
                if (null == entity) return;
                RoomSelectActivity.startForDevice(DeviceAddActivity.this, entity);
            }
        });

        this.adapter.setScreenClickListener(new AddDeviceAdapter.ScreenClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                DeviceInfoEntity entity = deviceList.get(position);
                if (null == entity) return;
                // Linking a screen needs the stored device record that matches this row's user,
                // family and device id. When that record is not yet saved, the user is told the
                // add is still in progress.
                DeviceEntity deviceEntity = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                        .where(DeviceEntityDao.Properties.uidProperty.eq(entity.getSUid()),
                                DeviceEntityDao.Properties.familyIdProperty.eq(entity.getFamilyId()),
                                DeviceEntityDao.Properties.deviceIdProperty.eq(entity.deviceId)).unique();
                if (null != deviceEntity) {
                    LinkScreenActivity.start(DeviceAddActivity.this, deviceEntity, entity);
                } else {
                    showToast("正在添加设备中，请稍等");
                }
            }
        });

        this.adapter.setSceneClickListener(new AddDeviceAdapter.SceneClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                DeviceInfoEntity entity = deviceList.get(position);
                if (null == entity) return;
                // A scene id of 0 means no scene is bound, so the picker opens directly; otherwise
                // the sheet offers re-binding or removal.
                if (entity.getSceneId() == 0) {
                    SceneSelectActivity.launch(DeviceAddActivity.this, entity);
                } else {
                    showSheetDialog(entity);
                }
            }
        });

        this.listView.setLayoutManager(new LinearLayoutManager(this));
        this.listView.setAdapter(adapter);

        this.deviceAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断“不再提示”是否勾选
                if(GlobalVarFactory.instance().getDeviceAddAsk()) {
                    // getDeviceAddAsk holds the "don't ask again" choice. When it is set, the page
                    // closes straight away reporting false to the capture screen; otherwise the
                    // tip dialog decides.
                    CaptureActivity.setResult(DeviceAddActivity.this, false);
                    DeviceAddActivity.this.finish();

                } else {
                    showAskDialog();
                }
            }
        });

        this.configWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the presenter's local query for the current user, family and
                // device id when setDevices has not yet set localEntity. An empty result opens
                // nothing.
                if(null == localEntity) {
                    DeviceAddPresenter presenter = mPresenter;
                    List<DeviceInfoEntity> queryList = presenter.getDeviceInfoListFromLocal(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), deviceId);
                    if(queryList.size() > 0) {
                        localEntity = queryList.get(0);
                    }
                }

                if(null != localEntity) {
                    BtDeviceConfigWifiActivity.start(DeviceAddActivity.this, localEntity);
                }
            }
        });

        // Both requests go to the presenter, which delivers the device list back through
        // setDevices.
        this.mPresenter.loadDevices(deviceId);
        this.mPresenter.checkGateways();

        // Runs after the page is set up and posts at most once, because the flag is cleared when
        // it fires.
        this.notifyAlreadyInHome();

    }

    /**
     * Starts a fresh scan screen and finishes this one, so it is removed from the back stack.
     */
    public void openCaptureAgain() {
        Intent intent = new Intent(DeviceAddActivity.this, CaptureActivity.class);
        startActivity(intent);;
        finish();
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public CameraAlarmManager getDeviceAddHelper() {
        return deviceAddHelper;
    }

    /**
     * 展示无网关提醒的弹出框
     */
    public void showNoGatewayDialog() {
        // The dialog is created once and reused, while its texts and listener are set again on
        // every call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_NO_GATEWAY);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);

        }

        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("家庭中暂未添加任何智能主机，该设备需要连接智能主机才能远程控制，请稍后添加智能主机");
        // Only a single confirm button is shown, styled with the single-button background.
        confirmDialog.getCancelTv().setVisibility(View.GONE);
        confirmDialog.getOkTv().setText("确定");
        confirmDialog.getOkTv().setBackgroundResource(R.drawable.hy_dialog_single_btn_bg_selector);
        confirmDialog.getOkTv().setTextColor(Color.parseColor("#529FDF"));
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();

    }

    public void showAskDialog() {
        // Created once and reused; the three listeners below are set again on every call.
        if(null == this.tipDialog) {
            this.tipDialog = new DeviceAddTipDialog(this, DialogTypeConstant.DEVICE_ADD_TIP);
            this.tipDialog.setCancelable(true);
            this.tipDialog.setCanceledOnTouchOutside(false);
        }

        // Cancel stores the checkbox state but keeps this page open.
        this.tipDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = tipDialog.getNoMoreAskCb().isChecked();
                GlobalVarFactory.instance().setDeviceAddAsk(b);

                tipDialog.dismiss();
            }
        });

        // Confirm stores the checkbox state and closes the page, reporting false to the capture
        // screen just as the add button does when the tip is suppressed.
        this.tipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = tipDialog.getNoMoreAskCb().isChecked();

                tipDialog.dismiss();

                GlobalVarFactory.instance().setDeviceAddAsk(b);

                CaptureActivity.setResult(DeviceAddActivity.this, false);

                DeviceAddActivity.this.finish();
            }
        });

        // Tapping the whole row toggles the checkbox, not only the box itself.
        this.tipDialog.getNoMoreAskCbLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.getNoMoreAskCb().toggle();
            }
        });

        this.tipDialog.show();
    }

    @Override
    public DeviceAddPresenter createPresenter() {
        return new DeviceAddPresenter(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // 网关添加敏感词时候的添加设备
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_RESULT);
        // The global event is removed before handling so each result is processed once. A value of
        // 1 or 2 shows one of the two sensitive-word messages. Any other value, for example 0,
        // calls addDevice for the selected entity.
        if (null != codedResponse) {
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_RESULT);

            for (Object event : codedResponse.items) {
                if (!(event instanceof ExpiryHolder)) continue;
                ExpiryHolder holder = (ExpiryHolder) event;
                int timeDiff = holder.value;
                if (timeDiff == 1) {
                    showToast(R.string.hy_sensitive_info);
                } else if (timeDiff == 2) {
                    showToast(R.string.hy_sensitive_info_error);
                } else {
                    addDevice();
                }
            }
        }

        // 设备被删除时，如果用户在添加列表页面则退出
        CodedResponse deviceDelResponse = getEvent(ProtocolCodes.DEVICE_DELETED);
        // If any deletion event names this page's device id, the page closes and the steps below
        // are skipped, so no reload is attempted.
        if (null != deviceDelResponse) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object event : deviceDelResponse.items) {
                if (!(event instanceof DeviceDelUpdatedEvent)) continue;
                DeviceDelUpdatedEvent holder = (DeviceDelUpdatedEvent) event;
                if (holder.deviceId == this.deviceId) {
                    finish();
                    return;
                }
            }

        }

        // 同步对列表中的设备数据进行更新
        CodedResponse codedResponse2 = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        // Changed-device events patch the matching rows in place instead of reloading the whole
        // list.
        if (null != codedResponse2) {
            this.removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
            for (Object event : codedResponse2.items) {
                if (!(event instanceof DeviceInfoChangedEvent)) continue;
                DeviceInfoChangedEvent eventHolder = (DeviceInfoChangedEvent) event;
                handleDeviceChanged(eventHolder);
            }
        }

        // 还有其它事件时，重新加载设备列表
        if (!isEmptyEvent()) {
            // Any other queued event causes a full reload through the presenter. The queue is then
            // cleared, so the same events do not trigger another reload on the next resume.
            this.mPresenter.loadDevices(deviceId);
            clearEvent();
        }
    }



    /**
     * With an empty body the system back key does nothing here. The page closes only through the
     * title bar buttons, the add flow, a rescan or a deletion event.
     */
    @Override
    public void onBackPressed() {
        // 重写返回键事件
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the device id is saved. onCreate reloads the list, and the dialogs are rebuilt when
        // they are next opened.
        outState.putLong(DeviceAddActivity.DEVICE_ID_KEY, this.deviceId);

        super.onSaveInstanceState(outState);
    }

    /**
     * These static accessors are used by the anonymous listeners. They read the fields at call
     * time, so a listener sees dialogs created after it was set.
     */
    public static DeviceAddTipDialog getTipDialog(DeviceAddActivity deviceAddActivity) {
        return deviceAddActivity.tipDialog;
    }

    public static DeviceInfoEntity getLocalEntity(DeviceAddActivity deviceAddActivity) {
        return deviceAddActivity.localEntity;
    }

    public static DeviceInfoEntity setLocalEntity(DeviceAddActivity deviceAddActivity, DeviceInfoEntity deviceInfoEntity) {
        deviceAddActivity.localEntity = deviceInfoEntity;
        return deviceInfoEntity;
    }

    private void addDevice() {
        // Reached from the name editor when the name passes the local sensitive-word check, or
        // from onResumeUpdate when a sensitive-word result allows it. It sends roomId, the trimmed
        // name and the selected row.
        DeviceUtils.hideKeyboard(this);
        DeviceInfoEntity deviceInfoEntity = this.selectedEntity;
        // Nothing is sent while no row has been selected.
        if (null == deviceInfoEntity) return;
        this.mPresenter.submitDevice(this.roomId,
                this.deviceName,
                deviceInfoEntity);

    }

    private void showNameEditorDialog(DeviceInfoEntity entity) {
        // Created once and reused; hint, text, filters, watcher and listeners are applied again on
        // every open.
        if(null == this.nameEditorDialog) {
            this.nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.DEVICE_NAME_EDITOR);
            this.nameEditorDialog.setCancelable(true);
            this.nameEditorDialog.setCanceledOnTouchOutside(true);
        }


        String langueType;
        String deviceType = null;
        // A subType of 1 or 3 asks for light name suggestions and 4 for curtain ones. Any other
        // subType leaves deviceType null, and the dialog then shows the device's own icon instead
        // of the suggestion list.
        if(entity.subType == 1 || entity.subType == 3) {
            deviceType = "lights";
        } else if(entity.subType == 4) {
            deviceType = "curtains";
        }

        // The suggestion language is always zh_CN.
        langueType = "zh_CN";

        // Requested even when deviceType is null; setGroups is the method that fills groupList for
        // the pager set up below.
        this.mPresenter.loadIcons(deviceType, langueType);

        if(null == deviceType) {
            this.nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            this.nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            this.nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            this.nameEditorDialog.getListView().setVisibility(View.INVISIBLE);

            Tools.setLightIcon(this.nameEditorDialog.getDefaultIv(), entity.getDeviceType(),  entity.getIconId(),  entity.getAuxLevel(),  1);
        }

        final KeyboardEditText nameEt = this.nameEditorDialog.getNameEt();
        nameEt.setHint("输入设备名称");
        nameEt.setText(entity.getName());

        // Both emoji conditions check each input and show the same toast when they block a
        // character. setFilters replaces the whole filter array, so earlier opens leave no filters
        // behind.
        ZFCharInputFilter filter = new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onEmojiBlocked() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onEmojiBlocked() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                });
        nameEt.setFilters(new InputFilter[]{filter});

        // Caps the name at 32 characters. On overflow the field is set to the shortened text, the
        // cursor moves to its end and the over-length hint appears. Text within the limit hides
        // the hint.
        LengthLimitWatcher watcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String source, String des) {
                nameEt.setText(des);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextAccepted(String source, String result) {
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });

        if (null != this.nameWatcher) {
            nameEt.removeTextChangedListener(this.nameWatcher);
        }
        this.nameWatcher = watcher;
        nameEt.addTextChangedListener(watcher);

        // Clearing the field also hides the over-length hint, since empty text is within the
        // limit.
        this.nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.getNameEt().setText("");
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });



        this.nameEditorDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.dismiss();
            }
        });

        this.nameEditorDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a name of only spaces counts as empty and keeps
                // the dialog open with a prompt.
                deviceName = nameEt.getText().toString().trim();
                if(TextUtils.isEmpty(deviceName)) {
                    showToast("请输入设备名称");
                    return;
                }

                nameEditorDialog.dismiss();

                // The dialog is dismissed before the check, so a name with a sensitive word only
                // shows a toast and the user must reopen the editor. Otherwise addDevice runs with
                // the current roomId and selectedEntity.
                if(SensitiveWordUtil.containsSensitiveWord(deviceName)) {
                    showToast(R.string.hy_sensitive_info);

                } else {
                    addDevice();
                }
            }
        });

        // A new pager adapter is made on each open and bound to the shared groupList, so later
        // setGroups calls refresh this instance.
        this.groupAdapter = new ScenePagerAdapter(this);
        groupAdapter.setPages(this.groupList);

        this.groupAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
                // 清除已经被选中的项目
                for(List<IconItem> page : groupList) {
                    // Selection is single across all pages: everything is cleared first, then the
                    // tapped item is marked and its icon id becomes roomId. For example, tapping
                    // page 1, item 2 selects groupList.get(1).get(2) and copies that item's icon
                    // id into roomId.
                    for (IconItem iconItem : page) {
                        iconItem.selected = false;
                    }
                }

                // 设置当前新点击的项目被选中
                IconItem iconItem = groupList.get(groupPosition).get(childPosition);
                iconItem.selected = true;
                roomId = iconItem.getIconId();
                groupAdapter.notifyDataSetChanged();
            }
        });

        this.nameEditorDialog.getListView().setAdapter(groupAdapter);

        this.nameEditorDialog.show();
    }

    private void handleDeviceChanged(DeviceInfoChangedEvent event) {
        DeviceInfoChangedNotification notification = event.notification;

        int changedDeviceId = notification.getDeviceId();
        int changedSubId = notification.getSubId();
        int changedMask = notification.getChangedMask();

        int position;
        for(position = 0; position < deviceList.size(); position++) {
            DeviceInfoEntity entity = deviceList.get(position);

            // A non-zero sub id must match both device id and sub id. A zero sub id updates every
            // row with that device id, so all sub-devices of one device receive the change.
            if(changedSubId != 0) {
                if(entity.deviceId == changedDeviceId && entity.subId == changedSubId) {
                    // Each mask bit selects one field: 1 configured, 2 status, 4 level, 8 mTimer,
                    // 0x80 coverPosition, 0x100 temperature, 0x200 tag, 0x800 sceneId, 0x1000
                    // sTimer, 0x2000 pm25. A mask of 0x82, for example, copies only status and
                    // coverPosition; other bits are ignored.
                    if((changedMask & 1) != 0) {
                        entity.configured = notification.getConfigured();
                    }
                    if((changedMask & 2) != 0) {
                        entity.status = notification.getStatus();
                    }
                    if((changedMask & 4) != 0) {
                        entity.level = notification.getLevel();
                    }
                    if((changedMask & 8) != 0) {
                        entity.mTimer = notification.getMTimer();
                    }
                    if((changedMask & 0x80) != 0) {
                        entity.coverPosition = notification.getCoverPosition();
                    }
                    if((changedMask & 0x100) != 0) {
                        entity.temperature = notification.getTemperature();
                    }
                    if((changedMask & 0x200) != 0) {
                        entity.tag = notification.getTag();
                    }
                    if((changedMask & 0x800) != 0) {
                        entity.sceneId = notification.getSceneId();
                    }
                    if ((changedMask & 0x1000) != 0) {
                        entity.sTimer = notification.getSTimer();
                    }
                    if ((changedMask & 0x2000) != 0) {
                        entity.pm25 = notification.getPm25();
                    }
                    // Only the matching row is rebound, and the loop continues so that every
                    // matching row is updated.
                    adapter.notifyItemChanged(position);

                }
            } else {
                // Copies the same fields as the branch above, but matches on device id alone.
                if(entity.deviceId == changedDeviceId) {
                    if((changedMask & 1) != 0) {
                        entity.configured = notification.getConfigured();
                    }
                    if((changedMask & 2) != 0) {
                        entity.status = notification.getStatus();
                    }
                    if((changedMask & 4) != 0) {
                        entity.level = notification.getLevel();
                    }
                    if((changedMask & 8) != 0) {
                        entity.mTimer = notification.getMTimer();
                    }
                    if((changedMask & 0x80) != 0) {
                        entity.coverPosition = notification.getCoverPosition();
                    }
                    if((changedMask & 0x100) != 0) {
                        entity.temperature = notification.getTemperature();
                    }
                    if((changedMask & 0x200) != 0) {
                        entity.tag = notification.getTag();
                    }
                    if((changedMask & 0x800) != 0) {
                        entity.sceneId = notification.getSceneId();
                    }
                    if ((changedMask & 0x1000) != 0) {
                        entity.sTimer = notification.getSTimer();
                    }
                    if ((changedMask & 0x2000) != 0) {
                        entity.pm25 = notification.getPm25();
                    }

                    adapter.notifyItemChanged(position);
                }
            }

        }
    }

    public void setGroups(List<List<IconItem>> data) {
        // Copies the data into groupList rather than keeping the caller's list, so the pager's
        // reference stays valid. The pager exists only after the name editor has been opened once.
        this.groupList.clear();
        this.groupList.addAll(data);
        if(null != this.groupAdapter) {
            this.groupAdapter.setPages(groupList);
            this.groupAdapter.notifyDataSetChanged();
        }

        // 默认选中当前设备的图标
        if(null != selectedEntity && selectedEntity.getIconId() != 0) {
            // When the selected row already has an icon, that icon becomes the default roomId and
            // is marked selected, so confirming without tapping an icon keeps it. An icon id of 0
            // leaves roomId and the selection unchanged.
            roomId = selectedEntity.getIconId();
            selectGroupItem(selectedEntity.getIconId());
        }

    }

    public void selectGroupItem(long iconId) {
        // Marks every item whose icon id equals iconId and clears all others on every page. It
        // then refreshes the pager, so groupAdapter must already exist when this runs.
        for(List<IconItem> page : groupList) {
            for (IconItem iconItem : page) {
                if(iconItem.getIconId() == iconId) {
                    iconItem.selected = true;
                } else {
                    iconItem.selected = false;
                }
            }
        }

        groupAdapter.notifyDataSetChanged();

    }

    public void setDevices(List<DeviceInfoEntity> data) {

        // The contents are replaced in place because the adapter holds this same list.
        this.deviceList.clear();
        this.deviceList.addAll(data);

        // For example, three entries show 发现3个设备.
        this.deviceNumTv.setText("发现" + this.deviceList.size() + "个设备");

        this.adapter.notifyDataSetChanged();

        // 判断是否显示“配网”按钮
        if(deviceList.size() > 0) {
            // The Wi-Fi row depends only on the first entry. Its stored record is looked up by
            // current user, family and device id, and the row is shown only when that record's
            // network type is 2. An empty list leaves localEntity and the row as they were.
            localEntity = this.deviceList.get(0);
            Long userId = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            DeviceEntity device = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                    .where(DeviceEntityDao.Properties.uidProperty.eq(userId),
                            DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                            DeviceEntityDao.Properties.deviceIdProperty.eq(Integer.valueOf(deviceList.get(0).deviceId)))
                    .unique();
            if(device != null && device.getNetworkType() == 2) {
                this.configWifiLayout.setVisibility(View.VISIBLE);
            } else {
                this.configWifiLayout.setVisibility(View.GONE);
            }
        }
    }

    public static DeviceInfoEntity getSelectedEntity(DeviceAddActivity deviceAddActivity) {
        return deviceAddActivity.selectedEntity;
    }

    public static DeviceInfoEntity setSelectedEntity(DeviceAddActivity deviceAddActivity, DeviceInfoEntity deviceInfoEntity) {
        deviceAddActivity.selectedEntity = deviceInfoEntity;
        return deviceInfoEntity;
    }

    public static String setDeviceName(DeviceAddActivity deviceAddActivity, String s) {
        deviceAddActivity.deviceName = s;
        return s;
    }

    /**
     * 设备已在当前家庭中时发送提示消息
     */
    public void notifyAlreadyInHome() {
        // Cleared before posting, so the message is sent at most once for each flag read from the
        // intent.
        if(alreadyExist) {
            alreadyExist = false;

            // Delivered through the default EventBus to whichever subscriber handles
            // MessageHolder.
            EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
        }
    }

    /**
     * 展示一个Sheet Dialog
     */
    public void showSheetDialog(DeviceInfoEntity entity) {

        // Created once and reused; item texts and listeners are set again for each entity shown.
        if(null == sheetDialog) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.SCENE_ASSOCIATION_SHEET);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }

        sheetDialog.getOneItem().setText(R.string.hy_associated_scene);
        sheetDialog.getTwoItem().setText(R.string.hy_delete_association);
        sheetDialog.getCancelTv().setText(R.string.hy_cancel);

        // The first item opens the scene picker again so the bound scene can be changed.
        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SceneSelectActivity.launch(DeviceAddActivity.this, entity);
            }
        });

        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                // Passes a scene id of 0, the same value the row listener treats as "no scene
                // bound", together with the row to the presenter's unbindScene.
                final long sceneId = 0;
                mPresenter.cancelBinding(sceneId, entity);
            }
        });

        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });

        sheetDialog.show();

    }

    /**
     * Layout values read by ScenePagerAdapter for the icon pages: a span count of 0, five rows per
     * page and an item spacing of 4.
     */
    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 5;
    }

    @Override
    public int getItemSpacing() {
        return 4;
    }
}
