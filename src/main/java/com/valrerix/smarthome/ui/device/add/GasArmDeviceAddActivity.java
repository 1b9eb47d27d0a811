/*
 * Shows the settings screen for one gas-arm device, identified by a device id from the launching
 * intent, and lets the user rename it, move it to a room or open its gas binding list. onCreate
 * reads the id and an "already exists" flag, binds the views and injects the DAOs. It then asks
 * the presenter to load the device, and setDeviceEntity and bindDeviceInfo are the public entry
 * points that store and display the result. Every row click is ignored until deviceEntity is set.
 * On each resume, queued events under codes 402, 36 and 40 are consumed. They show sensitive-word
 * toasts, close the screen when this device is deleted, or refresh the stored entity from the
 * database.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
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
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.GasArmBindingGasListActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.Tools;

import app.search.CameraAlarmManager;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.ExpiryHolder;
import app.event.MessageHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import device.presenter.GasArmDeviceAddPresenter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class GasArmDeviceAddActivity extends AuthBaseActivity<GasArmDeviceAddPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * Filled by the inject(this) call in onCreate, so these are null until that call has run.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    @Inject
    public CameraAlarmManager deviceManager;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout roomNameLl;
    public TextView roomNameTv;
    public LinearLayout bindingGasLl;


    public DeviceNameEditorDialog nameEditorDialog;
    private LengthLimitWatcher nameLengthWatcher;

    public static final int REQUEST_CODE = 110;
    public static final String ROOM_DATA_KEY = "select_room_data_key";
    public static final String DEVICE_ID_EXTRA = "device_id";
    public static final String ALREADY_EXIST_EXTRA = "already_exist_device";

    /**
     * A value of -1 means no id was supplied; a value in the saved-instance bundle replaces the
     * one from the intent.
     */
    public long deviceId = -1l;
    /**
     * Read once by notifyAlreadyExist, which resets it so its message is posted at most once.
     */
    public boolean alreadyExist = false;

    public ScenePagerAdapter deviceAdapter;
    /**
     * Holds the icon id of the last icon tapped in the editor grid, not its list position.
     */
    public int selectedIndex;
    public DeviceInfoEntity pendingDevice;
    public RoomInfoDto roomInfo = null;

    /**
     * Stays null until setDeviceEntity is called; the name, room and binding rows and updateDevice
     * all do nothing while it is null.
     */
    public DeviceInfoEntity deviceEntity = null;

    /**
     * Each inner list is one page of icons in the editor grid; the adapter takes its page shape
     * from the PageLayoutConfig methods below.
     */
    public List<List<IconItem>> roomGroups = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras are read only when present, so missing ones keep the field defaults.
        if (intent != null) {
            if (intent.hasExtra(DEVICE_ID_EXTRA)) {
                deviceId = intent.getLongExtra(DEVICE_ID_EXTRA, -1l);
            }
            if (intent.hasExtra(ALREADY_EXIST_EXTRA)) {
                alreadyExist = intent.getBooleanExtra(ALREADY_EXIST_EXTRA, false);
            }
        }

        // Checked after the intent, so a restored id takes precedence over the launching one.
        if (savedInstanceState != null && savedInstanceState.containsKey(DEVICE_ID_EXTRA))
            deviceId = savedInstanceState.getLong(DEVICE_ID_EXTRA, -1l);

        // Must run before the findViewById calls, which return null without the inflated layout.
        setContentView(R.layout.hy_activity_gas_arm_device_add);

        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        deviceNameTv = (TextView) findViewById(R.id.device_name_tv);
        roomNameLl = (LinearLayout) findViewById(R.id.room_name_ll);
        roomNameTv = (TextView) findViewById(R.id.room_name_tv);
        bindingGasLl = (LinearLayout) findViewById(R.id.binding_gas_ll);


        // Injection happens before any click or resume handler can reach deviceInfoEntityDao or
        // the other injected fields.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this))
                .build().inject(this);

        titleTv.setText(R.string.hy_setting);
        moreBtn.setText(R.string.hy_finish);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button reports true and the back button reports false through
                // CaptureActivity.setResult before closing.
                CaptureActivity.setResult(GasArmDeviceAddActivity.this, true);
                finish();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.setResult(GasArmDeviceAddActivity.this, false);
                finish();
            }
        });


        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceEntity != null) {
                    showNameEditor(deviceEntity);
                }
            }
        });


        roomNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceEntity != null) {
                    // 带入选中的设备信息
                    try {
                        // The room picker gets a clone with the room id copied over explicitly; if
                        // cloning throws, the stack trace is printed and nothing opens.
                        DeviceInfoEntity selectedDevice = (DeviceInfoEntity) deviceEntity.clone();
                        selectedDevice.setRoomId(deviceEntity.roomId);
                        RoomSelectActivity.startForDevice(GasArmDeviceAddActivity.this, selectedDevice);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        bindingGasLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceEntity != null) {
                    GasArmBindingGasListActivity.start(GasArmDeviceAddActivity.this, deviceEntity);
                }
            }
        });

        // May be called with -1 when no id was passed.
        mPresenter.loadDevice(deviceId);
        notifyAlreadyExist();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Global code 402 is handled before the isEmptyEvent check, so it runs even when the local
        // queue is empty; it is removed first so the next resume does not repeat it. For each
        // ExpiryHolder, value 1 and value 2 each show their own toast, and any other value saves
        // the device.
        CodedResponse response = getGlobalEvent(ProtocolCodes.CODE_402);
        if (response != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object event : response.items) {
                if (!(event instanceof ExpiryHolder)) continue;
                ExpiryHolder holder = (ExpiryHolder) event;
                switch (holder.value) {
                    case 1:
                        showToast(R.string.hy_sensitive_info);
                        break;
                    case 2:
                        showToast(R.string.hy_sensitive_info_error);
                        break;
                    default:
                        updateDevice();
                        break;
                }
            }
        }

        // With no local events queued, the delete, change and reload steps below are skipped.
        if (isEmptyEvent()) return;

        // 删除成功!
        response = getEvent(ProtocolCodes.CODE_36);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object o : response.items) {
                if (!(o instanceof DeviceDelUpdatedEvent)) continue;
                DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) o;
                if (event.deviceId == deviceId) {
                    finish();
                    return;
                }
            }
        }

        // 设备信息已更新!
        response = getEvent(ProtocolCodes.CODE_40);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object o : response.items) {
                if (!(o instanceof DeviceInfoChangedEvent)) continue;
                DeviceInfoChangedEvent event = (DeviceInfoChangedEvent) o;
                syncDeviceEntity(event);
            }
        }

        // Runs after the removals above, so a reload happens only when events under other codes
        // are still queued.
        if (!isEmptyEvent())
            mPresenter.loadDevice(deviceId);
    }

    @Override
    public GasArmDeviceAddPresenter createPresenter() {
        return new GasArmDeviceAddPresenter(this);
    }

    /**
     * Holds the last name confirmed in the editor, trimmed; updateDevice sends whatever this
     * holds.
     */
    public String deviceName = "";


    public void setDeviceEntity(DeviceInfoEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    /**
     * 展示设备名字编辑Dialog
     */
    private void showNameEditor(final DeviceInfoEntity device) {
        // The dialog is built once and reused; its text, filters and listeners are set again on
        // each opening.
        if (nameEditorDialog == null) {

            nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditorDialog.setCancelable(true);
            nameEditorDialog.setCanceledOnTouchOutside(true);
        }

        // Types 1 and 3 map to "lights" and type 4 to "curtains". Only when no key is chosen, for
        // example type 2, does the default icon show and the tips and list hide; otherwise the
        // visibilities keep their earlier state.
        String iconKey = null;
        if (device.type == 1 || device.type == 3) iconKey = "lights";
        else {
            if (device.type == 4) iconKey = "curtains";
        }

        if (iconKey == null) {
            nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            nameEditorDialog.getListView().setVisibility(View.INVISIBLE);
            Tools.setLightIcon(nameEditorDialog.getDefaultIv(), device.getSubType(), device.getIconId(), device.getAuxLevel(), 1);
        }


        final KeyboardEditText nameEt = nameEditorDialog.getNameEt();
        nameEt.setHint("输入设备名称");
        nameEt.setText(device.getName());


        // Both emoji conditions share one filter and show the same toast when they intercept a
        // character.
        final InputFilter[] filters = {
                new ZFCharInputFilter()
                        .addCondition(new Emoji2InputCondition() {
                            @Override
                            public void onIntercept() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        })
                        .addCondition(new Emoji1InputCondition() {
                            @Override
                            public void onIntercept() {
                                showToast(R.string.hy_no_support_emoji_char);
                            }
                        })
        };
        nameEt.setFilters(filters);

        // The previous watcher is removed because the edit field is reused; without this, every
        // opening would stack another watcher on it.
        if (nameLengthWatcher != null) nameEt.removeTextChangedListener(nameLengthWatcher);
        // Allows 32 units by the watcher's own count. Going over replaces the text with the
        // watcher's newString, moves the cursor to the end and shows the over-length warning.
        // Coming back within the limit hides the warning.
        nameLengthWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String source, String newString) {
                nameEt.setText(newString);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String source, String newString) {
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nameEt.addTextChangedListener(nameLengthWatcher);

        nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also hides the warning, since empty text cannot be over the
                // limit.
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

                // An empty name after trimming keeps the dialog open with a toast. Otherwise the
                // dialog closes first. A sensitive word then only shows a toast and nothing is
                // saved; any other name goes to updateDevice.
                deviceName = nameEt.getText().toString().trim();

                if (TextUtils.isEmpty(deviceName)) {
                    showToast("请输入设备名称");
                } else {
                    nameEditorDialog.dismiss();

                    if (SensitiveWordUtil.containsSensitiveWord(deviceName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        updateDevice();
                    }
                }

            }
        });


        // A new adapter over roomGroups is created on each opening.
        deviceAdapter = new ScenePagerAdapter(this);
        deviceAdapter.setPages(roomGroups);
        deviceAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
                // Every item on every page is cleared before the tapped one is marked, so at most
                // one icon is selected. Tapping group 1, child 2 leaves only
                // roomGroups.get(1).get(2) selected.
                for (List<IconItem> page : roomGroups) {
                    for (IconItem item : page) item.selected = false;
                }
                IconItem item = roomGroups.get(groupPosition).get(childPosition);
                item.selected = true;
                selectedIndex = item.getIconId();
                deviceAdapter.notifyDataSetChanged();
            }
        });

        nameEditorDialog.getListView().setAdapter(deviceAdapter);
        nameEditorDialog.show();
    }

    /**
     * Hides the keyboard before saving. The entity's current icon id is sent, not selectedIndex,
     * together with deviceName and the entity itself.
     */
    private void updateDevice() {
        DeviceUtils.hideKeyboard(this);
        DeviceInfoEntity device = this.deviceEntity;
        if (device == null) return;

        mPresenter.saveDevice(device.getIconId(), deviceName, deviceEntity);
    }


    /**
     * With no spacing, 4 columns and 5 rows, each icon page is a 4 by 5 grid.
     */
    @Override
    public int getItemSpacing() {
        return  0;
    }

    @Override
    public int getColumnCount() {
        return  4;
    }

    @Override
    public int getPageRows() {
        return  5;
    }

    /**
     * The flag is cleared before posting, so a second call posts nothing.
     */
    public void notifyAlreadyExist() {
        if (alreadyExist) {
            alreadyExist = false;
            EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
        }
    }

    /**
     * 同步设备实体信息
     */
    private void syncDeviceEntity(DeviceInfoChangedEvent event) {
        // Devices are looked up by the current family and user from UserPrefs plus the room in the
        // notification. The floor is added only when it is nonzero: room 5 on floor 0 uses the
        // three-condition query, and room 0 returns without any lookup.
        List<DeviceInfoEntity> deviceList = null;
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        int roomId = event.notification.getRoomId();
        int floorId = event.notification.getFloorId();

        if (roomId != 0 && floorId != 0) {
            deviceList = deviceInfoEntityDao
                    .queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                            DeviceInfoEntityDao.Properties.RoomId.eq(roomId),
                            DeviceInfoEntityDao.Properties.FloorId.eq(floorId)
                    ).list();
        } else if (roomId != 0) {
            deviceList = deviceInfoEntityDao
                    .queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                            DeviceInfoEntityDao.Properties.RoomId.eq(roomId)
                    ).list();
        } else {
            return;
        }


        // Only a row with this screen's deviceId is used. It is copied into the existing entity,
        // or it triggers a fresh load when none is held yet. In that case bindDeviceInfo receives
        // null and shows the default room text.
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoEntity device = deviceList.get(i);
            if (device == null) continue;

            if (device.deviceId == deviceId) {

                if (deviceEntity != null) deviceEntity.copyFrom(device);
                else mPresenter.loadDevice(deviceId);

                bindDeviceInfo(deviceEntity); //  信息刷新
            }
        }
    }


    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }


    /**
     * A non-null device shows its name and icon, using 0 as the last icon argument where the
     * editor dialog uses 1. The room and floor text is taken from the deviceEntity field, not from
     * the parameter; null only sets the default room label.
     */
    public void bindDeviceInfo(DeviceInfoEntity deviceInfo) {

        if(deviceInfo != null){
            deviceNameTv.setText(deviceInfo.getName());
            Tools.setLightIcon(iconIv, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(),0);
            ValreRixAppManager.instance().getPresenter().setRoomFloorText(roomNameTv, deviceEntity.sUid, deviceEntity.areaId, deviceEntity.getRoomId());
        }else{
            roomNameTv.setText(getString(R.string.hy_default_room));
        }
    }



    /**
     * Opens the screen with just a device id, so alreadyExist keeps its false default.
     */
    public static void start(Activity context, long deviceId) {
        Intent intent = new Intent(context, GasArmDeviceAddActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
        context.startActivity(intent);
    }

    /**
     * Also passes the already-exists flag, which makes onCreate post the already-in-family message
     * once.
     */
    public static void startExisting(Activity context, long deviceId,boolean alreadyExist) {
        Intent intent = new Intent(context, GasArmDeviceAddActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
        intent.putExtra(ALREADY_EXIST_EXTRA, alreadyExist);
        context.startActivity(intent);
    }


}
