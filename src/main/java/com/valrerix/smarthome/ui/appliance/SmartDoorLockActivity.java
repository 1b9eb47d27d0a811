/*
 * Shows one door-lock appliance, received as a parcelable intent extra, and sends open or close
 * commands for it through SmartDoorLockPresenter. The shared applianceInfo entity is read by
 * refreshUi and changed in place by the protocol handlers that onResumeUpdate drains, each keyed
 * by a ProtocolCodes value. The low bit of its value drives both the open/closed display and the
 * toggle command. A handler message loop picks a random index every 300 ms until the idle window
 * lapses, and onStop cancels it and resets the index to 0.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.SmartDoorLockPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;
import com.valrerix.smarthome.ui.widget.view.SmartDoorLockView;

import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * mPresenter and mWeakHandler are used here without being declared, so they come from
 * AuthBaseActivity; createPresenter supplies the presenter.
 */
public class SmartDoorLockActivity  extends AuthBaseActivity<SmartDoorLockPresenter> {

    /**
     * The one appliance this screen shows. onCreate sets it from the intent or from saved state,
     * and the notification handlers change it in place. Most methods dereference it without a null
     * check.
     */
    public ApplianceInfoEntity applianceInfo;
    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public TextView statusText;
    public TextView doorValueText;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;
    public SmartDoorLockView lockView;

    /**
     * The same key serves the intent extra written by start and the saved-state bundle, so both
     * paths restore into applianceInfo.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info_entity";
    /**
     * Message code that marks random-cycle ticks. customHandleMessage passes every message to the
     * superclass but acts only on this one.
     */
    public static final int MSG_RANDOM_TICK = 678;

    // 随机切换的计时起点，超过 MAX_IDLE_MS 后停止
    public long lastActionTime = 0L;

    // 最大空闲间隔：8 秒
    public static final int MAX_IDLE_MS = 8000;

    // 循环间隔：300ms 一帧
    public static final int TICK_DELAY_MS = 300;

    // 随机计数器
    public int currentIndex = 0;
    /**
     * Used only by customHandleMessage to draw the next index.
     */
    public Random random = new Random();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent extra is read first and the saved-state copy second, so after a recreation
        // the saved entity wins over the one the activity was started with.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
            applianceInfo = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
            applianceInfo = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        }

        setContentView(R.layout.hy_activity_smart_door_lock);
        initStatusBarColor();

        backButton= (ImageButton) findViewById(R.id.back_btn);

        nameText= (TextView) findViewById(R.id.name_tv);
        roomText= (TextView) findViewById(R.id.room_tv);

        shareButton= (ImageView) findViewById(R.id.share_btn);
        deleteButton= (ImageView) findViewById(R.id.delete_btn);
        moreButton= (ImageView) findViewById(R.id.more_btn);

        statusText=(TextView) findViewById(R.id.status_tv);
        doorValueText=(TextView) findViewById(R.id.door_value_tv);

        lockView = (SmartDoorLockView) findViewById(R.id.bg_iv);

        openCloseButton = (ImageView) findViewById(R.id.open_close_btn);
        openCloseLayout = (FrameLayout) findViewById(R.id.open_close_fl);

        // A placeholder string; refreshUi later replaces it with the appliance name.
        nameText.setText(R.string.hy_light);
        // A later listener on the same button replaces this one, because a View keeps only one
        // OnClickListener. As a result, taps call onBackPressed rather than finish.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Toggles the value: a clear low bit sends 1, and a set low bit sends 0. The low bit is the
        // same one used for display in getOnState.
        this.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean state = getOnState(applianceInfo)==0;
                if (state){

                    // The uid is read from UserPrefs at tap time and sent with the entity. The
                    // last argument is the target state: 1 for open, 0 for close.
                    Long uid = UserPrefs.getInstance().getUid();
                    mPresenter.controlAppliance(uid,applianceInfo,1);
                }else{
                    Long uid = UserPrefs.getInstance().getUid();
                    mPresenter.controlAppliance(uid,applianceInfo,0);
                }
            }
        });

        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen for this appliance; refreshUi shows this button only
                // when the rights type is 4.
                RgbLightDoorLockMoreActivity.start(SmartDoorLockActivity.this, applianceInfo);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete goes through the app-wide presenter rather than mPresenter. Separately,
                // any CODE_215 event naming this id closes the activity in onApplianceRemoved.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(applianceInfo.getId(), SmartDoorLockActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share request carries the appliance's id and subId together with fixed
                // device and share type codes.
                ShareDevice device = new ShareDevice();
                device.setId(applianceInfo.getId());
                device.setSubId(applianceInfo.getSubId());
                device.setDeviceType(254);
                device.setShareType(4);

                ValreRixAppManager.instance().getPresenter().shareDevice(device, SmartDoorLockActivity.this);
            }
        });

        // Announces this appliance on the default EventBus, then asks the presenter to load its
        // details. Both steps use applianceInfo, which must have come from the intent or saved
        // state.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
        mPresenter.loadApplianceInfo(applianceInfo);
    }

    /**
     * Drains pending protocol events in a fixed order: 212 appliance updates, 217 info changes,
     * 215 removals, 220 value changes, then 214, which reloads. Each event is removed before it is
     * handled, so it runs once. A removal that finishes the activity does not stop the later
     * handlers in the same pass.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse response = getEvent(ProtocolCodes.CODE_212);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_212);
            for (Object obj : response.items) {
                if (obj instanceof ApplianceEntityHolder) {
                    ApplianceEntityHolder holder = (ApplianceEntityHolder) obj;
                    onApplianceUpdated(holder);
                }
            }
        }

        CodedResponse response1 = getEvent(ProtocolCodes.CODE_217);
        if (response1 != null) {
            removeEvent(ProtocolCodes.CODE_217);
            onApplianceInfoChanged(response1);
        }

        CodedResponse response2 = getEvent(ProtocolCodes.CODE_215);
        if (response2 != null) {
            removeEvent(ProtocolCodes.CODE_215);
            onApplianceRemoved(response2);
        }

        CodedResponse response3 = getEvent(ProtocolCodes.CODE_220);
        if (response3 != null) {
            removeEvent(ProtocolCodes.CODE_220);
            onValueChangedEvent(response3);
        }

        CodedResponse response4 = getEvent(ProtocolCodes.CODE_214);
        if(response4 != null){
            removeEvent(ProtocolCodes.CODE_214);
            this.mPresenter.loadApplianceInfo(this.applianceInfo);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null entity is saved, so a restore without it keeps whatever the intent
        // supplied.
        if (applianceInfo != null){
            outState.putParcelable(EXTRA_APPLIANCE_INFO,applianceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending ticks are cleared first, then the display returns to index 0. The cycle stays
        // stopped until startRandomCycle is called again.
        stopRandomCycle();
        resetDisplay();
    }


    /**
     * Ignores holders with no appliance or with another id. For a match it refreshes from the
     * current applianceInfo; the holder's entity fields are not copied over.
     */
    private void onApplianceUpdated(ApplianceEntityHolder holder) {
        ApplianceInfoEntity dto = holder.appliance;
        if (dto == null) {
            return;
        }
        if (dto.id != this.applianceInfo.id) {
            return;
        }
        // Zeroing the timestamp makes the next tick's elapsed time equal to the whole clock value,
        // far above 8000 ms. A running cycle therefore stops on its next tick.
        lastActionTime = 0L;
        this.refreshUi();
    }

    /**
     * Applies only notifications for this id, and only while the appliance type is 9. Change type
     * 2 moves the appliance to a new device and sub id, 3 renames it, and 1 moves it to another
     * room. Any other change type changes nothing but still refreshes, and each matching
     * notification triggers its own refreshUi.
     */
    private void onApplianceInfoChanged(CodedResponse response) {
        for (Object obj : response.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification changedNotification = (ApplianceInfoChangedNotification) obj;
                if (applianceInfo.id != changedNotification.getId()) {
                    continue;
                }
                if (applianceInfo.type != 9) {
                    continue;
                }
                int changeType = changedNotification.getChangeType();
                if (changeType == 2) {
                    applianceInfo.deviceId = changedNotification.getDeviceId(); //新的devId
                    applianceInfo.subId = changedNotification.getSubId();//新的subId
                }
                if (changeType == 3) {
                    applianceInfo.name = changedNotification.getName();//新的名称
                }
                if (changeType == 1) {
                    applianceInfo.roomId = changedNotification.getRoomId();//新的房间
                }
                refreshUi();
            }
        }
    }

    @Override
    public SmartDoorLockPresenter createPresenter() {
        return new SmartDoorLockPresenter(this);
    }

    /**
     * Items are cast straight to Integer, so the list must hold appliance ids. The first match
     * finishes the activity and stops the scan.
     */
    private void onApplianceRemoved(CodedResponse response) {
        for (Iterator iterator = response.items.iterator(); iterator.hasNext();) {
            int id = (Integer) iterator.next();
            if (this.applianceInfo != null && this.applianceInfo.id == id) {
                this.finish();
                return;
            }
        }
    }

    /**
     * Skips everything while the appliance type is 0. A matching notification replaces the whole
     * value, so getOnState then reads its low bit from the new value.
     */
    private void onValueChangedEvent(CodedResponse response) {
        ApplianceInfoEntity dto = this.applianceInfo;
        if (dto.type == 0){
            return;
        }

        for (Object obj : response.items) {
            if (obj instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification notification = (ApplianceValueChangedNotification) obj;
                if (dto.getId() == notification.getId()) {
                    applianceInfo.value = notification.getValue();
                    lastActionTime = 0L;
                    refreshUi();
                }
            }
        }
    }

    public void setApplianceInfo(ApplianceInfoEntity info) {
        applianceInfo = info;
    }

    /**
     * Returns to index 0, the rest state that the random cycle never picks.
     */
    public void resetDisplay() {
        currentIndex = 0;
        applyIndex(currentIndex);
    }


    /**
     * Clearing queued ticks first keeps a single tick chain. The first tick is sent at once, and
     * each later one follows 300 ms after the previous one is handled.
     */
    public void startRandomCycle(){
        mWeakHandler.removeMessages(MSG_RANDOM_TICK);
        Message msg = mWeakHandler.obtainMessage();
        msg.what = MSG_RANDOM_TICK;
        mWeakHandler.sendMessage(msg);
    }

    /**
     * Resets currentIndex without applying it; resetDisplay is needed as well to show index 0.
     */
    public void stopRandomCycle(){
        currentIndex = 0;
        mWeakHandler.removeMessages(MSG_RANDOM_TICK);
    }

    private void scheduleNextTick() {
        Message msg = mWeakHandler.obtainMessage();
        msg.what = MSG_RANDOM_TICK;
        mWeakHandler.sendMessageDelayed(msg, TICK_DELAY_MS);
    }

    /**
     * The superclass sees every message first; this class acts only on MSG_RANDOM_TICK.
     */
    @Override
    public void customHandleMessage(Message msg) {
        super.customHandleMessage(msg);

        if (msg.what != MSG_RANDOM_TICK) {
            return;
        }

        long now = System.currentTimeMillis();
        // With lastActionTime at 12000 and now at 20500, the gap is 8500, which is at least 8000,
        // so the cycle stops and the display resets. At 19999 the gap is 7999 and the cycle keeps
        // going.
        if ((now - lastActionTime) >= MAX_IDLE_MS) {
            stopRandomCycle();
            resetDisplay();
            return;
        }

        // 取 1..8 中与当前不同的随机值
        int next;
        // nextInt(9) yields 0 to 8, and 0 and the current index are redrawn. With currentIndex 3,
        // the draws 0, 3, 7 end at 7; at most two of the nine values are ever rejected.
        do {
            next = random.nextInt(9);
        } while (next == 0 || next == currentIndex);
        currentIndex = next;
        applyIndex(currentIndex);
        scheduleNextTick();
    }

    public void applyIndex(int index) {

    }

    /**
     * The lock animation runs only when the device record behind the appliance exists with a
     * status above 0; a missing record stops it. The method then fills the name, the room, the
     * button visibility and the open/closed texts from the low bit of value.
     */
    public void refreshUi() {
        DeviceInfoEntity deviceInfo = queryDeviceInfo(applianceInfo.deviceId,applianceInfo.subId);
        if (deviceInfo!=null && deviceInfo.status>0){
            this.lockView.start();
        }else{
            this.lockView.stop();
        }

        this.nameText.setText(applianceInfo.name);
        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().findRoom(applianceInfo.getUid(), applianceInfo.getFamilyId(), applianceInfo.getRoomId());
        // If the room is not found, the previous room text stays.
        if (room != null) {
            this.roomText.setText(room.getName());
        }

        int familyType = UserPrefs.getInstance().getFamilyType();
        // Share is hidden unless the family type is 1 and the appliance is visible; nothing here
        // shows it again once it is hidden.
        if (familyType != 1 || applianceInfo.getInvisible()) {
            shareButton.setVisibility(View.GONE);
        }
        // Delete needs device-manage rights and a rights type other than 4, while More needs
        // rights type 4, so the two are never visible together.
        if (UserPrefs.getInstance().isDeviceManage() && applianceInfo.getRightsType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        if (applianceInfo.getRightsType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        // Value 6 has low bit 0 and shows closed; value 7 has low bit 1 and shows open.
        boolean state = getOnState(applianceInfo)==1;
        if(state){
            statusText.setText(R.string.hy_device_on_status);
            doorValueText.setText("打开");
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        }else{
            doorValueText.setText("关闭");
            statusText.setText(R.string.hy_device_off_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }


    }
    public int getOnState(ApplianceInfoEntity info){
        int value = info.value;
        // Math.pow(2, 0) is 1.0, which casts to 1, so this returns value & 1, either 0 or 1.
        return value & ((int) Math.pow(2,0));
    }

    /**
     * Filters on the current family and user from UserPrefs plus the given device and sub id, and
     * takes a single row through unique(). refreshUi treats a null result as a stopped lock.
     */
    public DeviceInfoEntity queryDeviceInfo(int devId,int subId){
        Long aLong = UserPrefs.getInstance().getUid();
        Integer familyId=UserPrefs.getInstance().getFamilyId();

        DeviceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                DeviceInfoEntityDao.Properties.Uid.eq(aLong),
                DeviceInfoEntityDao.Properties.DeviceId.eq(devId),
                DeviceInfoEntityDao.Properties.SubId.eq(subId)
        ).unique();

        return entity;
    }

    /**
     * Packs the entity as a parcelable extra under EXTRA_APPLIANCE_INFO, which onCreate reads
     * back.
     */
    public static void start(Activity activity, ApplianceInfoEntity infoEntity){
        Intent intent = new Intent(activity, SmartDoorLockActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO,infoEntity);
        activity.startActivity(intent);
    }
}
