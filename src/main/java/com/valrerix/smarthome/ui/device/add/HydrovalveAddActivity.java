/*
 * Drives the setup screen shown after a device is added: the user can rename it, pick its room,
 * start its Wi-Fi configuration, or finish. onCreate reads the device id from the intent, or from
 * saved state when present, then injects the DAOs and asks the presenter to load the device. The
 * shared device field stays null until something fills it: setDevice, a click handler's local
 * lookup, or a resume-time event. onResumeUpdate drains queued events on each resume: a
 * sensitive-word result, a deletion, an info change or a status change. It then updates device,
 * refreshes it or closes the screen. Name edits go through a reused dialog and a local
 * sensitive-word check before the presenter's saveDeviceInfo stores them.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.wifi.hydrovalve.HydrovalveConfigWifiActivity;
import com.valrerix.smarthome.utils.Tools;

import device.presenter.HydrovalveAddPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.ExpiryHolder;
import app.search.CameraAlarmManager;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements PageLayoutConfig so the icon pager in the name dialog can read its page rows, span
 * count and item spacing from this screen.
 */
public class HydrovalveAddActivity extends AuthBaseActivity<HydrovalveAddPresenter> implements ScenePagerAdapter.PageLayoutConfig {
    /**
     * Key for the device id in the launch intent, reused as the key for that id in the saved-state
     * bundle.
     */
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_ALREADY_EXIST_DEVICE = "already_exist_device";

    public @Inject SortRoomInfoEntityDao sortRoomInfoEntityDao;
    public @Inject
    DeviceInfoEntityDao deviceInfoEntityDao;
    public @Inject CameraAlarmManager helper;


    /**
     * -1 means no id was passed; it is what loadDevice and the local lookups receive in that case.
     */
    public long deviceId = -1;
    /**
     * Read once in onCreate and cleared by showExistingDeviceToast, so the notice appears at most
     * once per creation.
     */
    public boolean alreadyExistDevice = false;
    /**
     * Null until the device is loaded or looked up; every click handler and event branch checks it
     * before use.
     */
    public DeviceInfoEntity device = null;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public TextView roomNameTv;
    public LinearLayout configWifiLl;
    public LinearLayout nameLl;
    public LinearLayout roomNameLl;

    /**
     * Pages of icon items shown in the name dialog's pager; a click selects exactly one item
     * across all pages.
     */
    public List<List<IconItem>> roomGroups = new ArrayList<>();
    public DeviceNameEditorDialog deviceNameEditorDialog;
    public ConfirmDialog confirmDialog;
    public ScenePagerAdapter nameListAdapter;
    public DeviceInfoEntity pendingDevice;
    /**
     * Holds the icon id of the chosen item, not its page position.
     */
    public int selectedIndex;
    /**
     * Last confirmed, trimmed name; submitDevice sends it, including when a later sensitive-word
     * result triggers the save.
     */
    public String deviceName = "";
    /**
     * Kept in a field so the next opening of the reused dialog can detach it before adding a new
     * one.
     */
    private LengthLimitWatcher nameLengthWatcher;

    /**
     * Launches for a result with only the id, so the already-exists notice is not shown.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      long productId) {
        Intent intent = new Intent(activity, HydrovalveAddActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, productId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch, but a true existingDevice makes the screen show a delayed notice that the
     * device is already in the family.
     */
    public static void startForExistingResult(Activity activity, int requestCode,
                                              long productId, boolean existingDevice) {
        Intent intent = new Intent(activity, HydrovalveAddActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, productId);
        intent.putExtra(EXTRA_ALREADY_EXIST_DEVICE, existingDevice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE_ID)) {
                deviceId = intent.getLongExtra(EXTRA_DEVICE_ID, -1);
            }
            if (intent.hasExtra(EXTRA_ALREADY_EXIST_DEVICE)) {
                alreadyExistDevice = intent.getBooleanExtra(EXTRA_ALREADY_EXIST_DEVICE, false);
            }
        }
        // A saved id overrides the intent's id, so a recreated screen keeps the device it was
        // showing.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_DEVICE_ID)) {
                deviceId = savedInstanceState.getLong(EXTRA_DEVICE_ID, -1);
            }
        }
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.hy_activity_hydrovalve_add);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        deviceNameTv = (TextView) findViewById(R.id.device_name_tv);
        roomNameTv = (TextView) findViewById(R.id.room_name_tv);
        configWifiLl = (LinearLayout) findViewById(R.id.config_wifi_ll);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        roomNameLl = (LinearLayout) findViewById(R.id.room_name_ll);

        // Fills the @Inject DAO and helper fields; syncDevicesFromEvent reads deviceInfoEntityDao,
        // so this must happen before any event is handled.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);


        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports false to the capture flow, while the finish button reports true.
                CaptureActivity.setResult(HydrovalveAddActivity.this, false);
                finish();
            }
        });
        titleTv.setText(R.string.hy_setting);
        moreBtn.setText(R.string.hy_finish);
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish check re-reads the stored row instead of trusting the in-memory copy.
                // A stored status of 0 stops the finish and asks for confirmation. Any other
                // status, or no loaded device, finishes with a true result.
                if (device != null){
                    DeviceInfoEntity device2 = mPresenter.getDeviceInfoFromLocal(device.sUid, device.familyId, device.deviceId, device.subId);
                    if (device2 != null && device2.status == 0) {
                        showUnfinishedDialog();
                        return;
                    }
                }
                CaptureActivity.setResult(HydrovalveAddActivity.this, true);
                finish();
            }
        });

        nameLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy lookup shared by the three row handlers: if loading has not set device yet,
                // the first stored row for the current user, family and id is taken. An empty
                // result leaves device null and the click does nothing.
                if (device == null) {
                    List<DeviceInfoEntity> list = mPresenter.getDeviceInfoListFromLocal(UserPrefs.getInstance().getUid(),
                            UserPrefs.getInstance().getFamilyId(), deviceId);
                    if (list.size() > 0) {
                        device = list.get(0);
                    }
                }
                if (null != device) {
                    showNameEditor(device);
                }
            }
        });

        roomNameLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) {
                    List<DeviceInfoEntity> list = mPresenter.getDeviceInfoListFromLocal(UserPrefs.getInstance().getUid(),
                            UserPrefs.getInstance().getFamilyId(), deviceId);
                    if (list.size() > 0) {
                        device = list.get(0);
                    }
                }
                if (null != device) {
                    try {
                        // The room picker gets a clone, so changes made there do not touch this
                        // screen's copy directly. If cloning fails, the trace is printed and
                        // nothing opens.
                        DeviceInfoEntity cloneDevice = (DeviceInfoEntity) device.clone();
                        cloneDevice.setRoomId(device.roomId);
                        RoomSelectActivity.startForDevice(HydrovalveAddActivity.this, cloneDevice);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        configWifiLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) {
                    List<DeviceInfoEntity> list = mPresenter.getDeviceInfoListFromLocal(UserPrefs.getInstance().getUid(),
                            UserPrefs.getInstance().getFamilyId(), deviceId);
                    if (list.size() > 0) {
                        device = list.get(0);
                    }
                }
                if (null != device) {
                    HydrovalveConfigWifiActivity.launch(HydrovalveAddActivity.this, device);
                }
            }
        });

        // Starts the first load. Later reloads come from onResumeUpdate and from info changes that
        // arrive before device is set.
        mPresenter.loadDevice(deviceId);

        showExistingDeviceToast();
    }

    @Override
    public HydrovalveAddPresenter createPresenter() {
        return new HydrovalveAddPresenter(this);
    }

    public void setDevice(DeviceInfoEntity device) {
        this.device = device;
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    /**
     * The dialog is built once but its buttons are rewired on every call. OK closes the screen
     * with finish alone, without the setResult call that the finish button makes.
     */
    public void showUnfinishedDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.getTitleTv().setText(R.string.hy_prompt);
            confirmDialog.getMsgTv().setText("该设备还未完成配置WiFi,继续？");
            confirmDialog.getCancelTv().setText(R.string.hy_cancel);
            confirmDialog.getOkTv().setText(R.string.hy_ok);
        }
        confirmDialog.getCancelTv().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * The flag is cleared before posting, so calling this again shows nothing. The toast runs 500
     * ms later through the base class's post.
     */
    public void showExistingDeviceToast() {
        if (this.alreadyExistDevice) {
            this.alreadyExistDevice = false;
            this.post(new Runnable() {

                @Override
                public void run() {
                    HydrovalveAddActivity.this.showToast("设备已在当前家庭中");
                }
            }, 500);
        }
    }

    /**
     * With no device, only the room text changes, to the default room. Otherwise the icon, name
     * and room/floor text are drawn from device. The trailing 0 differs from the 1 the name dialog
     * passes for its icon.
     */
    public void refreshDeviceViews() {
        if (device == null) {
            roomNameTv.setText(getString(R.string.hy_default_room));
        } else {
            Tools.setLightIcon(iconIv, device.getSubType(), device.getIconId(), device.getAuxLevel(), 0);
            deviceNameTv.setText(device.getName());
            ValreRixAppManager.instance().getPresenter().setRoomFloorText(roomNameTv, device.sUid, device.familyId, device.getRoomId());
        }

    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // This result is read from the global queue, not the screen's own, and is removed before
        // use so it is handled once. Code 1 and code 2 each show a toast. Any other value, for
        // example 0, saves the name held in deviceName.
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECKED);
        if (codedResponse != null) {
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECKED);
            List<Object> list = codedResponse.items;
            for (Object item : list) {
                if (item instanceof ExpiryHolder) {
                    int errorCode = ((ExpiryHolder) item).value;
                    if (errorCode == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (errorCode == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        submitDevice();
                    }
                }
            }
        }

        // A deletion whose id matches this screen's deviceId closes the screen. The return skips
        // the remaining event handling and the reload.
        codedResponse = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            List<Object> list = codedResponse.items;
            for (Object item : list) {
                if (item instanceof DeviceDelUpdatedEvent && ((DeviceDelUpdatedEvent) item).deviceId == deviceId) {
                    //设备被删除了
                    this.finish();
                    return;
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
            List<Object> list = codedResponse.items;
            for (Object item : list) {
                if (item instanceof DeviceInfoChangedEvent) {
                    DeviceInfoChangedEvent changedEvent = (DeviceInfoChangedEvent) item;
                    syncDevicesFromEvent(changedEvent);
                }
            }
        }

        // A status change for this id first fills a missing device straight from the DAO by user,
        // id and family, then copies the new status onto device. finishDialog's status-0 check
        // later reads the stored row, not this field.
        codedResponse = getEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
            List<Object> list = codedResponse.items;
            for (Object item : list) {
                if (item instanceof DeviceStatusChangedNotification) {
                    DeviceStatusChangedNotification response = (DeviceStatusChangedNotification) (item);
                    int status = response.getStatus();
                    int changedDeviceId = response.getDeviceId();
                    if (device == null && deviceId == changedDeviceId) {
                        DeviceInfoEntity entity = (DeviceInfoEntity) ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                                .where(DeviceInfoEntityDao.Properties.SUid.eq(UserPrefs.getInstance().getUid()),
                                        DeviceInfoEntityDao.Properties.DeviceId.in(deviceId),
                                        DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                                .build()
                                .unique();
                        if (entity != null) {
                            device = entity;
                        }
                    }
                    if (null != device && device.deviceId == changedDeviceId) {
                        device.status = status;
                    }
                }
            }

        }
        // Reloads the device whenever isEmptyEvent reports that events are still present after the
        // handling above.
        if (!isEmptyEvent()) {
            mPresenter.loadDevice(deviceId);
        }
    }

    /**
     * Closes the keyboard first. With no device this does nothing, and the device's current icon
     * id is sent, so selectedIndex is not part of the save.
     */
    private void submitDevice() {
        DeviceUtils.hideKeyboard(this);
        if (device == null) {
            return;
        }
        mPresenter.saveDeviceInfo(device.getIconId(), deviceName, device);
    }

    /**
     * The dialog object is created on first use only, so every setting below is reapplied on each
     * opening for the device being edited.
     */
    private void showNameEditor(DeviceInfoEntity device) {
        if (this.deviceNameEditorDialog == null) {
            deviceNameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            deviceNameEditorDialog.setCancelable(true);
            deviceNameEditorDialog.setCanceledOnTouchOutside(true);
        }
        String type = null;
        // Sub types 1 and 3 map to one label and 4 to another. For any other sub type, the tips
        // and pager are hidden and the device's own icon is shown as the default.
        if (device.subType == 1 || device.subType == 3) {
            type = "lights";
        } else if (device.subType == 4) {
            type = "curtains";
        }
        if (type == null) {
            deviceNameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            deviceNameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            deviceNameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            deviceNameEditorDialog.getListView().setVisibility(View.INVISIBLE);
            Tools.setLightIcon(deviceNameEditorDialog.getDefaultIv(), device.getSubType(), device.getIconId(),
                    device.getAuxLevel(), 1);
        }
        final KeyboardEditText nameEditText = deviceNameEditorDialog.getNameEt();
        nameEditText.setHint("输入设备名称");
        nameEditText.setText(device.getName());
        // Filters are replaced on each opening. Characters matched by either emoji condition are
        // rejected with the same toast.
        nameEditText
                .setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        HydrovalveAddActivity.this.showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        HydrovalveAddActivity.this.showToast(R.string.hy_no_support_emoji_char);
                    }
                })});
        // The dialog itself is reused, so the watcher from an earlier opening is removed before
        // a new one is attached to the same field.
        if (nameLengthWatcher != null) {
            nameEditText.removeTextChangedListener(nameLengthWatcher);
        }
        // Limits the name to 32. When over the limit, the field is reset to newText as the watcher
        // reports it, the cursor moves to the end, and the over-length hint shows until the text
        // fits again.
        nameLengthWatcher =
                new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {

                    @Override
                    public void onWithinLimit(String oldText, String newText) {
                        deviceNameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
                    }

                    @Override
                    public void onOverLimit(String oldText, String newText) {
                        nameEditText.setText(newText);
                        nameEditText.setSelection(nameEditText.length());
                        deviceNameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                    }
                });
        nameEditText.addTextChangedListener(nameLengthWatcher);
        deviceNameEditorDialog.getInputDeleteIv().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deviceNameEditorDialog.getNameEt().setText("");
                deviceNameEditorDialog.getOutLengthTv().setVisibility(View.GONE);

            }
        });
        deviceNameEditorDialog.getCancelTv().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deviceNameEditorDialog.dismiss();
            }
        });
        deviceNameEditorDialog.getSureTv().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name keeps the dialog open with a toast. Otherwise
                // the dialog closes, and a name that passes the local sensitive-word check is
                // saved through submitDevice.
                deviceName = nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(deviceName)) {
                    showToast("请输入设备名称");
                    return;
                }
                deviceNameEditorDialog.dismiss();
                if (SensitiveWordUtil.containsSensitiveWord(deviceName)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    submitDevice();
                }
            }
        });
        // A fresh adapter is built on each opening over the same roomGroups list, so earlier
        // selections carry over.
        nameListAdapter = new ScenePagerAdapter(this);
        nameListAdapter.setPages(roomGroups);
        nameListAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int group, int child) {
                //被选中的置为不选中
                for (List<IconItem> page : roomGroups) {
                    for (IconItem item : page) {
                        item.selected = false;
                    }
                }
                IconItem item = roomGroups.get(group).get(child);
                item.selected = true;

                selectedIndex = item.getIconId();
                nameListAdapter.notifyDataSetChanged();
            }
        });
        deviceNameEditorDialog.getListView().setAdapter(nameListAdapter);
        deviceNameEditorDialog.show();
    }

    /**
     * Layout numbers read by the pager: span count 0, five rows per page, spacing 4.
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

    /**
     * 设备信息变更时同步当前设备并刷新界面
     */
    private void syncDevicesFromEvent(DeviceInfoChangedEvent changedEvent) {
        // Chooses the query from the notification. A non-zero device id with a non-zero sub id
        // matches both. A non-zero device id alone matches the id only. A device id of 0 leaves
        // deviceList null and returns.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        final int changedDeviceId = changedEvent.notification.getDeviceId();
        int subId = changedEvent.notification.getSubId();
        List<DeviceInfoEntity> deviceList = null;
        if (changedDeviceId != 0 && subId != 0) {
            deviceList = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SUid.eq(uid),
                    DeviceInfoEntityDao.Properties.DeviceId.eq(changedDeviceId),
                    DeviceInfoEntityDao.Properties.SubId.eq(subId)).list();
        } else if (changedDeviceId != 0) {
            deviceList = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SUid.eq(uid), DeviceInfoEntityDao.Properties.DeviceId.eq(changedDeviceId)).list();
        }
        if (deviceList == null) {
            return;
        }
        // Only rows for this screen's id matter. With a device already held, its fields are copied
        // in place and the views redrawn. Otherwise a full load is started, once for each matching
        // row.
        for (DeviceInfoEntity deviceInfoEntity : deviceList) {
            if (deviceInfoEntity.deviceId == deviceId) {
                if (device != null) {
                    device.copyFrom(deviceInfoEntity);
                    refreshDeviceViews();
                } else {
                    mPresenter.loadDevice(deviceId);
                }
            }
        }
    }
}
