/*
 * Lets the user name the gas valve that has just been bound to a gas sensor, and shows the valve's
 * room. onCreate takes the sensor entity and the valve id from the intent or the saved state, and
 * finishes at once if either is missing. It then injects the DAOs, wires the name field's emoji
 * filter and 32-character limit, and asks the presenter to load the valve. gasArmDeviceInfo is
 * assigned only through setGasArmDeviceInfo, and most actions wait for it to be non-null. The
 * first onResumeUpdate that finds it set copies the sensor's room onto the valve and sends the
 * binding and the room change. Later resumes consume queued delete and info-changed events.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.ui.device.add.GasArmDeviceAddActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import device.presenter.GasAddGasArmPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.MessageHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.util.LengthLimitWatcher;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定气感与燃气阀后，燃气阀关联页面
 */
public class GasAddGasArmDeviceActivity extends AuthBaseActivity<GasAddGasArmPresenter> {

    /**
     * Keys for the intent extras and the saved-state bundle; start and startAddActivity write
     * them, and onCreate reads them back.
     */
    public static final String GAS_DEVICE_INFO_KEY = "gas_device_info";
    public static final String GAS_ARM_DEVICE_INFO_KEY = "gas_arm_device_info";
    public static final String ALREADY_EXIST_DEVICE_KEY = "already_exist_device";
    public static final String DEVICE_ID_KEY = "device_id";

    /**
     * Filled by the Dagger injection in onCreate, so it is null before that call and on the
     * early-finish path.
     */
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;
    @Inject
    public GasArmBindingEntityDao gasArmBindingDao;
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    /**
     * Valve entity; null until setGasArmDeviceInfo runs, and while it is null the finish button
     * just closes the page and the room row ignores clicks.
     */
    public DeviceInfoEntity gasArmDeviceInfo;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public KeyboardEditText deviceNameTv;
    public ImageView inputDeleteBtn;
    public LinearLayout roomNameLl;
    public TextView roomNameTv;
    public TextView outLengthTv;

    public DeviceInfoEntity gasDeviceInfo;
    /**
     * -1 means no valve id was supplied; onCreate finishes when it stays -1. The value is matched
     * against the ids in delete and info-changed events.
     */
    public long deviceId = -1L;
    /**
     * Read only from the intent, not from saved state; showAlreadyExistToast clears it so its
     * message is posted at most once per instance.
     */
    public boolean alreadyExistDevice = false;

    /**
     * Latch that limits the binding and room update in onResumeUpdate to the first resume after
     * the valve is loaded.
     */
    public boolean infoUpdated = false;

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first, so the saved-state values below override gasDeviceInfo and
        // deviceId when the activity is recreated.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(GAS_DEVICE_INFO_KEY)) {
                gasDeviceInfo = intent.getParcelableExtra(GAS_DEVICE_INFO_KEY);
            }
            if (intent.hasExtra(DEVICE_ID_KEY)) {
                deviceId = intent.getLongExtra(DEVICE_ID_KEY, -1);
            }
            if (intent.hasExtra(ALREADY_EXIST_DEVICE_KEY)) {
                alreadyExistDevice = intent.getBooleanExtra(ALREADY_EXIST_DEVICE_KEY, false);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(GAS_DEVICE_INFO_KEY)) {
                gasDeviceInfo = savedInstanceState.getParcelable(GAS_DEVICE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(DEVICE_ID_KEY)) {
                deviceId = savedInstanceState.getLong(DEVICE_ID_KEY);
            }
        }
        // Checked before injection and setContentView, so an early return never touches views or
        // DAOs that were never set up.
        if (gasDeviceInfo == null || deviceId == -1L) {
            finish();
            return;
        }

        // Injection must come before showRoomName and loadDevice further down, because both rely
        // on injected DAOs and the presenter.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);
        setContentView(R.layout.hy_activity_gas_add_gas_arm_device);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        deviceNameTv = findViewById(R.id.device_name_tv);
        inputDeleteBtn = findViewById(R.id.input_delete_btn);
        roomNameLl = findViewById(R.id.room_name_ll);
        roomNameTv = findViewById(R.id.room_name_tv);
        outLengthTv = findViewById(R.id.out_length_tv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.setResult(GasAddGasArmDeviceActivity.this, false);
                GasAddGasArmDeviceActivity.this.finish();
            }
        });

        titleTv.setText(R.string.hy_setting);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_finish);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GasAddGasArmDeviceActivity.this.finish();
            }
        });

        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceNameTv.setText("");
            }
        });


        // The clear button shows only while the field is focused and non-empty; this listener
        // handles focus changes, and the watcher below handles typing.
        deviceNameTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int state = hasFocus && deviceNameTv.getText().length() > 0 ? View.VISIBLE : View.GONE;
                inputDeleteBtn.setVisibility(state);
            }
        });

        deviceNameTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes made while the field is unfocused leave the button as the focus
                // listener last set it.
                if (!deviceNameTv.isFocused()) {
                    return;
                }
                int state = s.length() > 0 ? View.VISIBLE : View.GONE;
                inputDeleteBtn.setVisibility(state);
            }
        });
        // Emoji input is rejected by the ZFCharInputFilter; each of the two conditions shows the
        // same toast when it intercepts a character.
        deviceNameTv.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onIntercept() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onIntercept() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        })});
        // Maximum name length for the LengthLimitWatcher. When it is exceeded, the callback writes
        // the watcher's text back, puts the cursor at the end and shows the over-length hint;
        // input within the limit hides the hint again.
        int length = 32;
        deviceNameTv.addTextChangedListener(new LengthLimitWatcher(length, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLimitExceeded(String source, String text) {
                deviceNameTv.setText(text);
                deviceNameTv.setSelection(deviceNameTv.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String source, String text) {
                outLengthTv.setVisibility(View.GONE);
            }
        }));

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name of only spaces counts as empty and only shows the
                // toast.
                String name = deviceNameTv.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.hy_please_entry_device_name);
                    return;
                }

                // With no loaded valve there is nothing to rename, so the page closes without
                // sending a request.
                if (gasArmDeviceInfo == null) {
                    finish();
                    return;
                }
                // The rename request is filled from the valve's fields as shown, including its
                // current roomId, and uses index 5 where modifyDeviceInfo uses 1.
                ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
                request
                        .setType(gasArmDeviceInfo.deviceId)
                        .setName(name)
                        .setSubType(gasArmDeviceInfo.subId)
                        .setChannel(gasArmDeviceInfo.subType)
                        .setState(gasArmDeviceInfo.roomId)
                        .setIndex(5);
                mPresenter.modifyDeviceInfo(request);

            }
        });

        roomNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on a clone, so setting the sensor's room on the entity handed to
                // RoomSelectActivity leaves gasArmDeviceInfo as it is. If cloning fails, the error
                // is only logged and nothing opens.
                if (gasArmDeviceInfo != null) {
                    try {
                        DeviceInfoEntity temp = (DeviceInfoEntity) gasArmDeviceInfo.clone();
                        temp.setRoomId(gasDeviceInfo.roomId);
                        RoomSelectActivity.startForDevice(GasAddGasArmDeviceActivity.this, temp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The room label starts from the sensor's room, because the valve is not loaded yet at
        // this point.
        showRoomName(gasDeviceInfo);
        mPresenter.loadDevice(deviceId);

        showAlreadyExistToast();
    }

    /**
     * The flag is reset before posting, so a second call does nothing.
     */
    public void showAlreadyExistToast() {
        if (alreadyExistDevice) {
            alreadyExistDevice = false;
            EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
        }
    }

    /**
     * Only replaces the stored intent; fields read in onCreate are not read again here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

    }


    /**
     * Delete events are handled first: a delete for this valve finishes the page and returns,
     * which skips the rest. Each event group is removed once it is read, so a later resume does
     * not handle it again.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse codedResponse = getEvent(ProtocolCodes.DEVICE_DELETE);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETE);
            for (Object item : codedResponse.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = ((DeviceDelUpdatedEvent) item);
                    if (event.deviceId == deviceId) {
                        finish();
                        return;
                    }
                }
            }
        }
        codedResponse = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
            for (Object item : codedResponse.items) {
                if (item instanceof DeviceInfoChangedEvent) {
                    handleDeviceListEvent((DeviceInfoChangedEvent) item);
                }
            }
        }

        // When isEmptyEvent reports that events are still pending, the valve is reloaded.
        if (!isEmptyEvent()) {
            mPresenter.loadDevice(deviceId);
        }

        // Runs once, after the valve has been loaded. The valve takes the sensor's room, the
        // binding is submitted, and then the room change is sent.
        if (!infoUpdated && gasArmDeviceInfo != null) {
            infoUpdated = true;
            // 旧的燃气阀与新的气感关联
            gasArmDeviceInfo.roomId = gasDeviceInfo.roomId;
            submitGasArmBinding(gasDeviceInfo, gasArmDeviceInfo);
            modifyDeviceInfo();
        }
    }

    /**
     * Both entities are saved. deviceId is not written here, so after recreation it comes from the
     * intent extra, which Android keeps.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (gasDeviceInfo != null) {
            outState.putParcelable(GAS_DEVICE_INFO_KEY, gasDeviceInfo);

        }
        if (gasArmDeviceInfo != null) {
            outState.putParcelable(GAS_ARM_DEVICE_INFO_KEY, gasArmDeviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A null entity or roomId 0 shows the default room label. Otherwise it looks up the room row
     * for the current family, user and roomId; greenDAO's unique() expects at most one row, and if
     * there is none the label stays as it was.
     */
    public void showRoomName(DeviceInfoEntity deviceInfo) {
        if (deviceInfo == null || deviceInfo.roomId == 0) {
            roomNameTv.setText(getString(R.string.hy_default_room));
            return;
        }
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        SortRoomInfoEntity sortRoomInfoEntity = sortRoomInfoDao
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties
                                .familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties
                                .uid.eq(uid),
                        SortRoomInfoEntityDao.Properties
                                .roomId.eq(deviceInfo.getRoomId()))
                .unique();
        if (sortRoomInfoEntity != null) {
            roomNameTv.setText(sortRoomInfoEntity.getName());
        }
    }

    /**
     * Sends the sensor's roomId as the valve's state with index 1. It reads gasArmDeviceInfo, so
     * it is only called where that field is non-null.
     */
    public void modifyDeviceInfo() {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request
                .setType(gasArmDeviceInfo.deviceId)
                .setSubType(gasArmDeviceInfo.subId)
                .setChannel(gasArmDeviceInfo.subType)
                .setState(gasDeviceInfo.roomId)
                .setIndex(1);
        mPresenter.sendModifyDeviceInfo(request);
    }

    public void setGasArmDeviceInfo(DeviceInfoEntity gasArmDeviceInfo) {
        this.gasArmDeviceInfo = gasArmDeviceInfo;
    }

    @Override
    public GasAddGasArmPresenter createPresenter() {
        return new GasAddGasArmPresenter(this);
    }

    /**
     * Opens this page directly; onCreate needs both extras, or the page finishes.
     */
    public static void start(Activity context, DeviceInfoEntity gasDeviceInfo, long deviceId) {
        Intent intent = new Intent(context, GasAddGasArmDeviceActivity.class);
        intent.putExtra(GAS_DEVICE_INFO_KEY, gasDeviceInfo);
        intent.putExtra(DEVICE_ID_KEY, deviceId);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras plus the already-exists flag, but starts GasArmDeviceAddActivity
     * instead of this page.
     */
    public static void startAddActivity(Activity context, DeviceInfoEntity gasDeviceInfo, long deviceId, boolean alreadyExistDevice) {
        Intent intent = new Intent(context, GasArmDeviceAddActivity.class);
        intent.putExtra(GAS_DEVICE_INFO_KEY, gasDeviceInfo);
        intent.putExtra(DEVICE_ID_KEY, deviceId);
        intent.putExtra(ALREADY_EXIST_DEVICE_KEY, alreadyExistDevice);
        context.startActivity(intent);
    }

    /**
     * Builds the binding from the sensor's id and subId and the valve's id and subId, with an
     * empty name and status 0. It then looks for a local binding row with the same family, user
     * and all four ids: with no such row it calls bindGasArm with mode 1, and with one it uses
     * mode 2, so a first binding sends 1.
     */
    public void submitGasArmBinding(DeviceInfoEntity gasDeviceInfo, DeviceInfoEntity gasArmDeviceInfo) {
        GasArmBinding gasArmBinding = new GasArmBinding();
        gasArmBinding.setGasId(gasDeviceInfo.getDeviceId());
        gasArmBinding.setGasSubId(gasDeviceInfo.getSubId());
        gasArmBinding.setThreshold(gasArmDeviceInfo.getDeviceId());
        gasArmBinding.setArmSubId(gasArmDeviceInfo.getSubId());
        gasArmBinding.setName("");
        gasArmBinding.setStatus(0);

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        GasArmBindingEntity gasArmBindingEntity = gasArmBindingDao
                .queryBuilder()
                .where(GasArmBindingEntityDao.Properties
                                .familyId.eq(familyId),
                        GasArmBindingEntityDao.Properties
                                .uid.eq(uid),
                        GasArmBindingEntityDao.Properties
                                .gasId.eq(gasDeviceInfo.getDeviceId()),
                        GasArmBindingEntityDao.Properties
                                .gasSubId.eq(gasDeviceInfo.getSubId()),
                        GasArmBindingEntityDao.Properties
                                .armId.eq(gasArmDeviceInfo.getDeviceId()),
                        GasArmBindingEntityDao.Properties
                                .armSubId.eq(gasArmDeviceInfo.getSubId())
                )
                .unique();
        if (gasArmBindingEntity == null) {
            mPresenter.bindGasArm(gasArmBinding, 1);
        } else {
            mPresenter.bindGasArm(gasArmBinding, 2);
        }
    }

    /**
     * Picks the local device rows affected by an info-changed notification. When both getLastTime
     * and roomId are non-zero, both filter the rows; for example sRoomId 3 with roomId 0 filters
     * by sRoomId only, and sRoomId 0 ignores the event. A row with this deviceId refreshes the
     * held valve and its room label, or reloads the valve if none is held yet; the loop does not
     * stop early, so the last matching row wins.
     */
    private void handleDeviceListEvent(DeviceInfoChangedEvent event) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        List<DeviceInfoEntity> list;
        int sRoomId = event.notification.getLastTime();
        int roomId = event.notification.getRoomId();
        if (sRoomId != 0 && roomId != 0) {
            list = deviceInfoDao
                    .queryBuilder()
                    .where
                            (
                                    DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                    DeviceInfoEntityDao.Properties.uid.eq(uid),
                                    DeviceInfoEntityDao.Properties.sRoomId.eq(sRoomId),
                                    DeviceInfoEntityDao.Properties.roomId.eq(roomId)
                            )
                    .list();
        } else if (sRoomId != 0) {
            list = deviceInfoDao
                    .queryBuilder()
                    .where
                            (
                                    DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                    DeviceInfoEntityDao.Properties.uid.eq(uid),
                                    DeviceInfoEntityDao.Properties.sRoomId.eq(sRoomId)
                            )
                    .list();
        } else {
            return;
        }

        if (list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            DeviceInfoEntity sortDeviceInfoEntity = list.get(i);
            if (sortDeviceInfoEntity != null && sortDeviceInfoEntity.deviceId == deviceId) {
                if (gasArmDeviceInfo != null) {
                    gasArmDeviceInfo.copyFrom(sortDeviceInfoEntity);
                    showRoomName(gasArmDeviceInfo);
                } else {
                    mPresenter.loadDevice(deviceId);
                }
            }
        }

    }
}
