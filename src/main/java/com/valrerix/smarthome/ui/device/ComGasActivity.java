/*
 * Shows one combustible gas detector: its name and room, a percentage reading with a security,
 * notice or alarm band, and a pull-up drawer that fades the status area as it opens. A dialog
 * lists the devices bound to the detector, each with a switch. initData inflates the layout,
 * injects the DAOs, wires the views, then asks the presenter to load the device and its bound
 * devices. The shared devices list feeds the dialog's adapter. onEventsProcessed applies queued
 * protocol events to that list, and the adapter is notified only after the dialog has been opened
 * once.
 */
package com.valrerix.smarthome.ui.device;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.dialog.GasArmListDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.view.ComGasDetectorView;
import com.valrerix.smarthome.ui.widget.view.InterceptTouchEventRelativeLayout;
import com.valrerix.smarthome.ui.widget.view.UpDrawerMenu;

import com.valrerix.smarthome.R;
import app.ui.adapter.DeviceSwitchAdapter;
import list.listener.OnItemSwipeListener;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import device.presenter.GasArmPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.AbstractDao;

/**
 *   可燃气探测器类
 */
public class ComGasActivity extends DeviceBaseActivity<GasArmPresenter> {
    /**
     * Its touch listener always returns false, so it never consumes a touch and events go on to
     * normal handling.
     */
    public InterceptTouchEventRelativeLayout interceptLayout;
    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public TextView gasValueText;
    public ComGasDetectorView statusView;
    public UpDrawerMenu drawerMenu;

    public ConstraintLayout gasStatusLayout;
    public LinearLayout securityLayout;
    public LinearLayout noticeLayout;
    public LinearLayout alarmLayout;

    public LinearLayout gasArmBarLayout;
    public ImageView gasArmBarImage;
    public ObjectAnimator armAnimator;
    public ObjectAnimator stateAnimator;

    /**
     * Created lazily by showGasArmDialog and reused afterwards, so it is null until the dialog is
     * first opened.
     */
    public GasArmListDialog gasArmListDialog;

    /**
     * The injected fields stay null until the Dagger inject call in initData runs, so nothing may
     * read them earlier.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject
    public GasArmBindingEntityDao gasArmBindingEntityDao;
    @Inject
    public DisplayMetrics displayMetrics;
    /**
     * Replaced by a new instance on every showGasArmDialog call and null before the first one,
     * which is why every update path checks it for null.
     */
    public DeviceSwitchAdapter adapter;

    public final int maxAlpha = 0xff;
    public final int minAlpha = 30;

    /**
     * The rows shown in the bound-device dialog. setDevices refills this same list object in place
     * instead of assigning a new one, so the reference handed to the adapter stays the field's
     * own.
     */
    public List<DeviceInfoDto> devices = new ArrayList<>();


    @Override
    public GasArmPresenter createPresenter() {
        return new GasArmPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Skips all setup when the activity is already finishing, so no layout is set and no view
        // or listener is bound.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.hy_activity_com_gas);
        initStatusBarColor();

        // Builds a per-activity component from the app-wide component and injects the DAOs and
        // display metrics. This must run before any code that reads those fields.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);


        interceptLayout = findViewById(R.id.intercept_layout);
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        moreButton = findViewById(R.id.more_btn);
        gasValueText = findViewById(R.id.gas_value_tv);
        statusView = findViewById(R.id.status_iv);
        drawerMenu = findViewById(R.id.second_part_layout);
        gasStatusLayout = findViewById(R.id.gas_status_ll);
        securityLayout = findViewById(R.id.security_ll);
        noticeLayout = findViewById(R.id.notice_ll);
        alarmLayout = findViewById(R.id.alarm_ll);

        gasArmBarLayout = findViewById(R.id.gas_arm_bar_ll);
        gasArmBarImage = findViewById(R.id.gas_arm_bar);

        interceptLayout.setOnTouchListener((v, event) -> false);

        backButton.setOnClickListener(v -> finish());
        // device comes from the base activity and is passed on unchanged to the settings screen.
        moreButton.setOnClickListener(v -> DeviceMoreActivity.start(ComGasActivity.this, device));

        // The share button stays visible only when the family type is 1 and the device is offline.
        // Any other family type, or an online device, hides it.
        if(UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareButton.setVisibility(View.GONE);
        }

        // Delete is shown only to users who may manage devices, and never for device type 4.
        // Otherwise it keeps its layout visibility.
        if(UserPrefs.getInstance().isDeviceManage()) {
            if(device.getDeviceType() != 4) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        // The more button is shown exactly for device type 4, the one type that never shows
        // delete.
        if(device.getDeviceType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        // Deletion is handed to the app-level presenter with this activity as its second argument.
        deleteButton.setOnClickListener(view ->
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), this));

        // Builds a share request from the device's id, sub id and sub type, with share type 3.
        shareButton.setOnClickListener(v -> {
            ShareDevice shareDevice = new ShareDevice();
            shareDevice.setDeviceId((long)device.getDeviceIdValue());
            shareDevice.setSubId(device.getSubId());
            shareDevice.setSubType(device.getSubType());
            shareDevice.setShareType(3);
            ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, ComGasActivity.this);
        });

        drawerMenu.setProgressListener(new UpDrawerMenu.OnOpenCloseProgressListener() {
            @Override
            public void onProgress(float progress) {
                // Opacity falls as the drawer opens. For example, progress 0.25 gives alpha 0.75
                // and progress 1 gives 0. The 225 factor only affects the log text, not the view.
                float alpha = 1 - progress;
                Log.e("drawer", "progress=" + progress + ",alpha=" + (int) (alpha * 225));
                gasStatusLayout.setAlpha(alpha);
            }
        });

        // At the end of opening or closing, alpha is pinned to exactly 0 or 1. This way the status
        // area ends fully hidden or fully shown, whatever the last progress value was.
        drawerMenu.setStatusListener(new UpDrawerMenu.OnOpenCloseStatusListener() {
            @Override
            public void opened() {
                Log.e("drawer", "opened");
                gasStatusLayout.setAlpha(0);
            }

            @Override
            public void closed() {
                Log.e("drawer", "closed");
                gasStatusLayout.setAlpha(1);
            }
        });

        gasArmBarLayout.setOnClickListener(v -> {
            showGasArmDialog();
        });

        // The arm bar's frame animation starts at once, before any data is loaded.
        startArmAnimation();

        // The device itself is loaded first, then the devices bound to it.
        mPresenter.loadDevice(device);
        mPresenter.loadBoundDevices(device);
    }

    /**
     * Static access to the dialog. It returns null if showGasArmDialog has never run.
     */
    public static GasArmListDialog getGasArmDialog(ComGasActivity activity) {
        return activity.gasArmListDialog;
    }

    /**
     * The dialog is built once and reused, with its divider decoration added once; click listeners
     * and a new adapter are set on every call.
     */
    public void showGasArmDialog() {
        if(gasArmListDialog == null) {
            gasArmListDialog = new GasArmListDialog(this, DialogTypeConstant.GAS_ARM_LIST_DIALOG);
            gasArmListDialog.setCancelable(true);
            gasArmListDialog.setCanceledOnTouchOutside(true);
            gasArmListDialog.getGasArmList().addItemDecoration(new CommonBottomDividerDecoration(
                    ComGasActivity.this,
                    R.color.hy_divider_color,
                    R.dimen.hy_lay_dp_16
            ));
        }
        // Listeners are set on every call, so each call replaces the previous ones rather than
        // adding to them.
        gasArmListDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gasArmListDialog.dismiss();
            }
        });

        gasArmListDialog.getGasArmAddTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding opens the binding list screen for this detector; the dialog itself stays
                // open.
                GasBindingGasArmListActivity.start(ComGasActivity.this, device);
            }
        });

        // Each opening builds a fresh adapter over the current devices list. The swipe listener
        // maps the row position back into that list.
        adapter = new DeviceSwitchAdapter(devices);
        adapter.setCheckedListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, boolean isSwiped, int position) {
                // Positions outside the adapter's current item count are ignored, so a stale
                // position does not index past the list.
                if(position >= 0 && position < adapter.getItemCount()) {
                    DeviceInfoDto dto = devices.get(position);
                    // The swipe state is the on or off value sent through the app presenter, with
                    // a null third argument.
                    ValreRixAppManager.instance().getPresenter().switchDevice(isSwiped, dto.deviceInfo, null);
                }
            }
        });

        gasArmListDialog.getGasArmList().setAdapter(adapter);
        gasArmListDialog.getGasArmList().setLayoutManager(new LinearLayoutManager(ComGasActivity.this));
        gasArmListDialog.show();
    }

    /**
     * Acts only when the image's drawable is an AnimationDrawable that is not already running, so
     * repeated calls never restart it.
     */
    public void startArmAnimation() {
        Drawable d = gasArmBarImage.getDrawable();
        if(d instanceof AnimationDrawable) {
            AnimationDrawable animDrawable = (AnimationDrawable)d;
            if(!animDrawable.isRunning()) {
                animDrawable.start();
            }
        }
    }

    @Override
    public void onValuesUpdated() {

    }

    /**
     * The room name comes from the presenter's lookup by the device's owner, family and room ids.
     * When no room is found, the room text keeps its previous value.
     */
    @Override
    public void onDeviceUpdated() {
        nameText.setText(device.getName());
        SortRoomInfoEntity roomInfoEntity = ValreRixAppManager.instance().getPresenter()
                .getRoomInfo(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if(roomInfoEntity != null) {
            roomText.setText(roomInfoEntity.getName());
        }
    }

    @Override
    public void refreshUi() {
        // The raw value is divided by 10 and floored to a whole percent. For example, 57 gives 5%,
        // 63 gives 6% and 100 gives 10%.
        int value = (int) Math.floor(device.getValue() / 10.0);
        gasValueText.setText(value + "%");
        // A status of 0 hides all three bands. Otherwise exactly one band shows: security up to
        // 5%, notice at 6 to 9%, and alarm at 10% or more. For example, raw 57 shows security and
        // raw 63 shows notice.
        if (device.status == 0) {
            securityLayout.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.GONE);
        } else {
            if (value <= 5) {
                securityLayout.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.GONE);
                alarmLayout.setVisibility(View.GONE);
            } else if (value > 5 && value < 10) {
                securityLayout.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.VISIBLE);
                alarmLayout.setVisibility(View.GONE);
            } else {
                securityLayout.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);
                alarmLayout.setVisibility(View.VISIBLE);
            }
        }

        // The detector view animates only while the status is nonzero.
        if (device.getStatus() == 0) {
            statusView.stop();
        } else {
            statusView.start();
        }
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public GasArmBindingEntityDao getGasArmBindingEntityDao() {
        return gasArmBindingEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    /**
     * 更新指定类型的所有设备
     */
    public void updateDevicesByType(Integer type) {
        // Reads the family id and user id from preferences and queries rows whose properties d, b
        // and f equal them and the given type. Each row is copied into every list entry with the
        // same device id and sub id, and that position is notified. The cost is rows times list
        // length.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        List<DeviceInfoEntity> deviceInfoEntities = getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.d.eq(familyId),
                        DeviceInfoEntityDao.Properties.b.eq(uid),
                        DeviceInfoEntityDao.Properties.f.eq(type)).list();
        for (DeviceInfoEntity d : deviceInfoEntities) {
            for (int i = 0; i < this.devices.size(); i++) {
                DeviceInfoDto dto = this.devices.get(i);
                if (d.deviceId == dto.deviceInfo.deviceId && d.subId == dto.deviceInfo.subId) {
                    dto.deviceInfo.copyFrom(d);
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * 更新从另一个页面传来的设备的特定属性的值
     */
    public void updateDeviceValues(DeviceValueChangedNotification notification) {
        // The notification's getAttribute value is used as the sub id and its getVersion value as
        // the sub type.
        int deviceId = notification.getDeviceId();
        int subId = notification.getAttribute();
        int subType = notification.getVersion();
        // Every entry whose device id and sub id both match takes all the notification's values,
        // in order. A later value of the same type overwrites an earlier one.
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoDto dto = devices.get(i);
            if (dto.deviceInfo.deviceId == deviceId && dto.deviceInfo.subId == subId) {
                for (DeviceValue value : notification.values) {
                    int valueType = value.getType();
                    int v = value.getValue();
                    // Type 1 goes to a field chosen by sub type: valveStatus for 13, setLight for
                    // 16, setValue for 20, and the value field for any other sub type.
                    if (valueType == 1) {
                        if (subType == 13) {
                            dto.deviceInfo.valveStatus = v;
                        } else {
                            if (subType == 16) {
                                dto.deviceInfo.setLight(v);
                            } else {
                                if (subType == 20) {
                                    dto.deviceInfo.setValue(v);
                                } else {
                                    dto.deviceInfo.value = v;
                                }
                            }
                        }
                    } else {
                        // Type 4 sets the battery level. Types 5 through 10 all write the value
                        // field directly.
                        if (valueType == 4) {
                            dto.deviceInfo.batteryLevel = v;
                        } else {
                            if (valueType == 6 || valueType == 7 || valueType == 8 || valueType == 9 || valueType == 10) {
                                dto.deviceInfo.value = v;
                            } else {
                                // Type 2 also depends on sub type: setThreshold for 13, setGroupId
                                // for 20, and setValue for the rest.
                                if (valueType == 2) {
                                    if (subType == 13) {
                                        dto.deviceInfo.setThreshold(v);
                                    } else {
                                        if (subType == 20) {
                                            dto.deviceInfo.setGroupId(v);
                                        } else {
                                            dto.deviceInfo.setValue(v);
                                        }
                                    }
                                } else {
                                    // The remaining types each map to one field: 3 power, 11 temp,
                                    // 12 humidity, 13 illum, 14 pm25, 15 quality, 18 flux, 19
                                    // alarmStatus and 24 alarmLevel. Any other type is ignored.
                                    if (valueType == 3) {
                                        dto.deviceInfo.power = v;
                                    } else {
                                        if (valueType == 13) {
                                            dto.deviceInfo.illum = v;
                                        } else {
                                            if (valueType == 11) {
                                                dto.deviceInfo.temp = v;
                                            } else {
                                                if (valueType == 12) {
                                                    dto.deviceInfo.humidity = v;
                                                } else {
                                                    if (valueType == 14) {
                                                        dto.deviceInfo.pm25 = v;
                                                    } else {
                                                        if (valueType == 15) {
                                                            dto.deviceInfo.quality = v;
                                                        } else {
                                                            if (valueType == 18) {
                                                                dto.deviceInfo.flux = v;
                                                            } else {
                                                                if (valueType == 19) {
                                                                    dto.deviceInfo.alarmStatus = v;
                                                                } else {
                                                                    if (valueType == 5) {
                                                                        dto.deviceInfo.value = v;
                                                                    } else {
                                                                        if (valueType == 24) {
                                                                            dto.deviceInfo.alarmLevel = v;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // One change notice is sent per matched entry, after all of its values are
                // applied.
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Matches on device id only, so every sub device under that id takes the new status. Unlike
     * updateDeviceValues, this method does not notify the adapter.
     */
    public void updateDeviceStatus(DeviceStatusChangedNotification statusNotify) {
        int id = statusNotify.getDeviceId();
        int status = statusNotify.getStatus();
        for (DeviceInfoDto dto : devices) {
            if (dto.deviceInfo.deviceId == id) {
                dto.deviceInfo.status = status;
            }
        }
    }

    /**
     * 更新从数据库来的设备的值
     */
    public void updateDevicesFromDb(DeviceInfoChangedEvent notify) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        // The sub type is read from the notification's getLastTime value and the room from
        // getRoomId.
        int subType = notify.notification.getLastTime();
        int roomId = notify.notification.getRoomId();

        List<DeviceInfoEntity> deviceInfoList = null;
        // There are three cases. If the sub type and room are both nonzero, rows are also filtered
        // by property j against the room. If the sub type is 0, nothing is done. If only the room
        // is 0, rows of that sub type in every room are used.
        if (subType != 0 && roomId != 0) {
            //小类型、房间id不为0，则查找小类型、房间id对应的设备
            deviceInfoList = deviceInfoEntityDao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.d.eq(familyId),
                            DeviceInfoEntityDao.Properties.b.eq(uid),
                            DeviceInfoEntityDao.Properties.f.eq(subType),
                            DeviceInfoEntityDao.Properties.j.eq(roomId)).list();
        } else {
            if (subType == 0) {
                return;
            }
            //小类型不为0，则查找小类型对应的设备
            deviceInfoList = deviceInfoEntityDao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.d.eq(familyId),
                            DeviceInfoEntityDao.Properties.b.eq(uid),
                            DeviceInfoEntityDao.Properties.f.eq(subType)).list();
        }

        // Matching rows are copied into entries with the same device id and sub id. The adapter is
        // not notified here.
        for (DeviceInfoEntity deviceInfoEntity : deviceInfoList) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfoEntity entity = devices.get(i).deviceInfo;
                if (entity.deviceId == deviceInfoEntity.deviceId && entity.subId == deviceInfoEntity.subId) {
                    entity.copyFrom(deviceInfoEntity);
                }
            }
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. It leaves the screen only when the drawer is already
        // closed.
        if (drawerMenu.isOpen()) {
            drawerMenu.closeMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEventsProcessed() {
        // Event kinds are handled in a fixed order. The first five kinds are only read here and
        // are not removed from the queue by this method.
        CodedResponse event = getEvent(ProtocolCodes.DEVICE_VALUE_CHANGED);
        if (event != null) {
            for (Object obj : event.items) {
                if (obj instanceof DeviceValueChangedNotification) {
                    this.updateDeviceValues((DeviceValueChangedNotification) obj);
                }
            }
        }

        CodedResponse event2 = getEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (event2 != null) {
            for (Object obj : event2.items) {
                if (obj instanceof DeviceStatusChangedNotification) {
                    this.updateDeviceStatus((DeviceStatusChangedNotification) obj);
                }
            }
        }

        CodedResponse event3 = getEvent(ProtocolCodes.DEVICE_TYPE_UPDATED);
        if (event3 != null) {
            for (Object obj : event3.items) {
                if (obj instanceof Integer) {
                    this.updateDevicesByType((Integer) obj);
                }
            }
        }

        CodedResponse event4 = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        if (event4 != null) {
            for (Object obj : event4.items) {
                if (obj instanceof DeviceInfoChangedEvent) {
                    this.updateDevicesFromDb((DeviceInfoChangedEvent) obj);
                }
            }
        }

        CodedResponse event5 = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (event5 != null) {
            for (Object obj : event5.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    this.handleDeviceRemoved((DeviceDelUpdatedEvent) obj);
                }
            }
        }

        CodedResponse event6_1 = getEvent(ProtocolCodes.GAS_ARM_BINDING_REMOVED);
        CodedResponse event6_2 = getEvent(ProtocolCodes.GAS_ARM_BINDING_ADDED);
        // When both a binding removal and a binding addition are pending, both are dropped and the
        // bound list is reloaded in full. Because of that, the two incremental blocks below then
        // find nothing.
        if (event6_1 != null && event6_2 != null) {
            removeEvent(ProtocolCodes.GAS_ARM_BINDING_REMOVED);
            removeEvent(ProtocolCodes.GAS_ARM_BINDING_ADDED);

            // 加载绑定设备列表
            mPresenter.loadBoundDevices(device);
        }

        // A lone removal is taken off the queue. Only notifications whose gas sub id and gas
        // device id match this detector remove a row.
        CodedResponse bindRemoveEvent = getEvent(ProtocolCodes.GAS_ARM_BINDING_REMOVED);
        if (bindRemoveEvent != null) {
            removeEvent(ProtocolCodes.GAS_ARM_BINDING_REMOVED);
            for (Object obj : bindRemoveEvent.items) {
                if (obj instanceof GasArmBindingChangedNotification) {
                    GasArmBindingChangedNotification notification = (GasArmBindingChangedNotification) obj;
                    if(device.subId == notification.getGasSubId() && device.deviceId == notification.getGasDeviceId()) {
                        removeDeviceFromBinding(notification);
                    }
                }
            }
        }

        // A lone addition is handled the same way: it is taken off the queue before its items are
        // applied.
        CodedResponse bindInsertEvent = getEvent(ProtocolCodes.GAS_ARM_BINDING_ADDED);
        if (bindInsertEvent != null) {
            removeEvent(ProtocolCodes.GAS_ARM_BINDING_ADDED);
            for (Object obj : bindInsertEvent.items) {
                if (obj instanceof GasArmBindingEntity) {
                    GasArmBindingEntity entity = (GasArmBindingEntity) obj;
                    // The entity's armDelay and alarmLevel fields are compared with this
                    // detector's sub id and device id to decide whether the binding belongs here.
                    if(device.subId == entity.armDelay && device.deviceId == entity.alarmLevel) {
                        addDeviceFromBinding(entity);
                    }
                }
            }
        }

        // Update events are not removed here, so they stay queued.
        CodedResponse bindUpdateEvent = getEvent(ProtocolCodes.GAS_ARM_BINDING_UPDATED);
        if (bindUpdateEvent != null) {
            for (Object obj : bindUpdateEvent.items) {
                if (obj instanceof GasArmBindingChangedNotification) {
                    GasArmBindingChangedNotification notification = (GasArmBindingChangedNotification) obj;
                    if(device.subId == notification.getGasSubId() && device.deviceId == notification.getGasDeviceId()) {
                        handleGasArmBindingChanged(notification);
                    }
                }
            }
        }
    }

    private void handleGasArmBindingChanged(GasArmBindingChangedNotification notification) {

    }

    /**
     * Scans the whole list and keeps the last matching index. If the same arm appears twice, at 1
     * and 3, only index 3 is removed.
     */
    private void removeDeviceFromBinding(GasArmBindingChangedNotification notification) {
        int foundIndex = -1;
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoDto dto = devices.get(i);
            if (dto.deviceInfo.deviceId == notification.getArmDeviceId()
                    && dto.deviceInfo.subId == notification.getArmSubId()) {
                foundIndex = i;
            }
        }
        if (foundIndex != -1) {
            devices.remove(foundIndex);
            if (adapter != null) {
                adapter.notifyItemRemoved(foundIndex);
            }
        }
    }

    private void addDeviceFromBinding(GasArmBindingEntity entity) {
        // This local DAO, taken from the app component, shadows the injected field of the same
        // name.
        AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().deviceInfoDao();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        // Looks up one local device row for the new binding by its armTimeout and disarmDelay
        // fields (the arm's device id and sub id) plus family, user and a fixed type of 14;
        // unique() yields null when no row matches.
        DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity)deviceInfoEntityDao.queryBuilder()
                .where(DeviceInfoEntityDao.Properties.DeviceId.eq(entity.armTimeout),
                        DeviceInfoEntityDao.Properties.SubId.eq(entity.disarmDelay),
                        DeviceInfoEntityDao.Properties.d.eq(familyId),
                        DeviceInfoEntityDao.Properties.b.eq(uid),
                        DeviceInfoEntityDao.Properties.k.eq(14)
                ).unique();
        if (deviceInfoEntity != null) {
            // Without a user id nothing is added, even when a row was found.
            if (uid == null) return;

            DeviceInfoDto dto = new DeviceInfoDto(deviceInfoEntity);
            // Duplicates are filtered by DeviceInfoDto's own equality. The new row is appended,
            // and its insertion is reported at the old size, which is the new last index.
            if(!devices.contains(dto)) {
                int currentCount = devices.size();
                devices.add(dto);
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(currentCount, 1);
                }
            }
        }
    }


    /**
     * The list is walked forward and removals happen during the walk.
     */
    public void handleDeviceRemoved(DeviceDelUpdatedEvent event) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoDto dto = devices.get(i);
            // Devices are matched on device id alone, so every sub device of a deleted id is
            // removed.
            if (event.deviceId == dto.deviceInfo.deviceId) {
                devices.remove(i);
                if (adapter != null) {
                    adapter.notifyItemRemoved(i);
                }
                // Stepping back re-checks the slot that the next element shifted into. For
                // example, with matches at 2 and 3, removing 2 moves the old 3 into 2, and the
                // decrement makes the loop test index 2 again.
                i--;
            }
        }
    }

    /**
     * The entity travels in the intent under the key "Device_info_Entity", so it must be
     * Parcelable or Serializable for putExtra to accept it.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, ComGasActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfoEntity);
        activity.startActivity(intent);
    }


    /**
     * Clears and refills the existing list so its identity is kept. Passing this same list object
     * would leave it empty, because clear runs first.
     */
    public void setDevices(List<DeviceInfoDto> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
