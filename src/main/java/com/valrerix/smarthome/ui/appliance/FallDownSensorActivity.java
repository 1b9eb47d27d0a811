/*
 * Drives the detail screen of one sensor appliance: it shows presence, motion, fall and stay state
 * decoded from the appliance value, and offers delete, share and settings actions. The appliance
 * entity arrives as a parcelable extra or from saved state and is held in applianceInfo, which the
 * notification handlers change in place before calling refreshUi to redraw. onCreate binds views
 * and listeners, posts a DeviceInfoDtoEvent and asks the presenter to load the appliance from
 * local storage. onResumeUpdate drains pending coded events by protocol code, so updates that
 * arrive while the screen is away are applied on return.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.FallDownSensorPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.CircleAnimationView1;
import com.valrerix.smarthome.utils.ByteUtils;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoDtoEvent;
import app.prefs.UserPrefs;
import app.util.ByteCodec;
import com.valrerix.smarthome.R;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FallDownSensorActivity extends AuthBaseActivity<FallDownSensorPresenter> implements View.OnClickListener{
    public static final int REQUEST_CODE = 1;
    /**
     * Key under which the appliance parcelable travels, both in the launch intent and in the
     * saved-instance bundle.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    /**
     * State shared by the whole screen: set in onCreate, then changed field by field by the info
     * and value notification handlers, and read by refreshUi, the click handlers and the command
     * senders.
     */
    public ApplianceInfoEntity applianceInfo;
    public LinearLayout rootLayout;
    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public TextView sensorStatusText;
    public ImageView moreButton;
    public TextView sensorModeText;
    public TextView stayValueText;
    public TextView actionValueText;
    public  CircleAnimationView1 animationView;
    public void onSensorChanged(int sensorValue){

    }

    /**
     * Collapses any value to a 0/1 flag: 0 stays 0 and every other value becomes 1, negative ones
     * included, e.g. 2 -> 1 and -5 -> 1.
     */
    public int toFlag(int value){
        if(value == 0){
            return 0;
        }else{
            return 1;
        }
    }
    @Override
    public FallDownSensorPresenter createPresenter() {
        return new FallDownSensorPresenter(this);
    }

    /**
     * Launches this screen for the given appliance; the entity is put as a parcelable extra, which
     * onCreate reads back with getParcelableExtra.
     */
    public static void start10(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, FallDownSensorActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        activity.startActivity(intent);
    }

    private ApplianceInfoEntity getAppliance(){
        return applianceInfo;
    }

    public void setAppliance(ApplianceInfoEntity applianceInfo){
        this.applianceInfo = applianceInfo;
    }

    /**
     * Whether the bound device exists locally and reports a non-zero status.
     */
    public boolean isDeviceActive(){
        // Requires applianceInfo to be set. A zero deviceId or zero subId short-circuits to false
        // before any presenter lookup; the result is true only when the presenter returns a record
        // whose status is not 0.
        ApplianceInfoEntity appliance = applianceInfo;
        int deviceId = appliance.deviceId;
        boolean active = false;
        if(deviceId != 0){
            int subId = appliance.subId;
            if(subId != 0){
                DeviceInfoEntity deviceInfoEntity = mPresenter.getLocalDeviceInfo(deviceId, subId);
                if(deviceInfoEntity != null && deviceInfoEntity.status != 0){
                    active = true;
                }
            }
        }
        return active;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent extra is read first and the saved bundle second, so on recreation a saved
        // appliance replaces the one from the launch intent.
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra(EXTRA_APPLIANCE_INFO)){
                this.setAppliance((ApplianceInfoEntity) intent.getParcelableExtra(EXTRA_APPLIANCE_INFO));
            }
        }
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
                ApplianceInfoEntity infoEntity = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
                this.setAppliance(infoEntity);
            }
        }
        // Without an appliance from either source there is nothing to show, so the activity
        // finishes before inflating the layout; the return keeps the view lookups below from
        // running.
        if(applianceInfo == null){
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_fall_down);
        initStatusBarColor();
        rootLayout = findViewById(R.id.root_ll);
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        moreButton = findViewById(R.id.more_btn);
        sensorModeText = findViewById(R.id.sensor_mode_tv);
        sensorStatusText = findViewById(R.id.sensor_status_tv);
        stayValueText = findViewById(R.id.stay_value_tv);
        actionValueText = findViewById(R.id.action_value_tv);
        animationView = findViewById(R.id.bg_iv);

        nameText.setText(applianceInfo.getName());
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the app-wide presenter, keyed by the appliance id, with
                // this activity passed along to it.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(getAppliance().getId(),FallDownSensorActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a share request from the appliance id and subId with fixed device-type
                // and rights-type codes, then hands it to the app-wide presenter.
                ShareDevice sendBackup = new ShareDevice();
                sendBackup.setId(getAppliance().getId());
                sendBackup.setSubId(getAppliance().getSubId());
                sendBackup.setDeviceType(254);
                sendBackup.setRightsType(4);
                ValreRixAppManager.instance().getPresenter().shareDevice(sendBackup,FallDownSensorActivity.this);
            }
        });
        // The event is posted before the local load is requested, so subscribers receive the
        // appliance as it came from the intent or saved state.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
        mPresenter.loadApplianceFromLocal(applianceInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Redraws every view from applianceInfo and the local device record; it sets visibility and
     * text each time, so it can run again after any field of applianceInfo changes.
     */
    public void refreshUi(){
        DeviceInfoEntity deviceInfoEntity = findDeviceInfo(applianceInfo.deviceId,applianceInfo.subId);
        // The animation runs only when a matching local device exists with a positive status; a
        // missing record, or a status of 0 or below, stops it.
        if(deviceInfoEntity != null&&deviceInfoEntity.status>0){
            animationView.start();
        }else{
            animationView.stop();
        }
        Log.i("info",applianceInfo.getValue()+"---appliance--"+new Gson().toJson(applianceInfo));
        nameText.setText(applianceInfo.name);
        // If no room record is found, the room text keeps whatever it showed before.
        SortRoomInfoEntity currentRoom = ValreRixAppManager.instance().getPresenter().getRoomInfo(applianceInfo.getUid(), applianceInfo.getFamilyId(), applianceInfo.getRoomId());
        if(currentRoom != null) {
            roomText.setText(currentRoom.getName());
        }
        // The share button is only ever hidden here, never made visible again, so once hidden it
        // stays hidden while this activity lives.
        if(UserPrefs.getInstance().getRole()!=1||applianceInfo.getInvisible()){
            shareButton.setVisibility(View.GONE);
        }
        // Delete needs a rightsType other than 4, while the settings button needs a rightsType
        // equal to 4, so the two are never shown together.
        if (UserPrefs.getInstance().isAdmin()&&applianceInfo.getRightsType()!= 4) {
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
        }
        if (applianceInfo.getRightsType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        }else{
            moreButton.setVisibility(View.GONE);
        }
        // value bytes: presence, motion state, fall state, then stay state
        byte[] value = ByteUtils.valueToBytes(applianceInfo.getValue());
        // The first three slices are one-byte arrays at index 0, 1 and 2, and the last slice takes
        // byte 3 to the end. The decoded array therefore needs at least three bytes or copyOfRange
        // throws, and with exactly three bytes the last slice is empty.
        int sensorValue = ByteUtils.bytesToInt(Arrays.copyOfRange(value,0,1),0,Arrays.copyOfRange(value,0,1).length);
        int stayValue = ByteUtils.bytesToInt(Arrays.copyOfRange(value,1,2),0,Arrays.copyOfRange(value,1,2).length);
        int fallDownValue = ByteUtils.bytesToInt(Arrays.copyOfRange(value,2,3),0,Arrays.copyOfRange(value,2,3).length);
        int actionValue = ByteUtils.bytesToInt(Arrays.copyOfRange(value,3,value.length),0,Arrays.copyOfRange(value,3,value.length).length);

        if(sensorValue == 0){
            sensorModeText.setText("无人");
        }else{
            sensorModeText.setText("有人");
        }
        // Byte 1 sets the text of actionValueText: 0, 1 and 2 each set a label, and any other
        // value leaves the previous text in place.
        if(stayValue == 0){
            actionValueText.setText("无");
        }else if(stayValue == 1){
            actionValueText.setText("静止");
        }else if(stayValue == 2){
            actionValueText.setText("运动");
        }
        // Byte 2: 0 shows the normal label and any non-zero value shows the fallen label.
        if(fallDownValue==0){
            sensorStatusText.setText("正常");
        }else {
            sensorStatusText.setText("跌倒了");
        }
        // The tail value from byte 3 onward sets stayValueText: 0 shows the not-staying label and
        // anything else shows the staying label.
        if(actionValue==0){
            stayValueText.setText("未静止驻留");
        }else{
            stayValueText.setText("静止驻留");
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        Log.i("info","onResumeUpdate");
        // Each pending event is removed before it is handled, so the next resume does not apply it
        // again.
        if(getEvent(ProtocolCodes.CODE_212)!=null){
            removeEvent(ProtocolCodes.CODE_212);
            refreshUi();
        }
        // The Integer items of this event are compared with this appliance's id; a match finishes
        // the screen and returns, which skips the remaining events.
        CodedResponse codeAppDeleted = getEvent(ProtocolCodes.CODE_215);
        if (codeAppDeleted != null) {
            removeEvent(ProtocolCodes.CODE_215);
            List appList = codeAppDeleted.items;
            for (Object object : appList) {
                if (object instanceof Integer) {
                    if (applianceInfo != null && applianceInfo.id == (int) object) {
                        FallDownSensorActivity.this.finish();
                        return;
                    }
                }
            }
        }
        // On this event the presenter reloads the appliance from local storage instead of this
        // method redrawing directly.
        CodedResponse appSync = getEvent(ProtocolCodes.CODE_214);
        if (appSync != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceFromLocal(applianceInfo);
        }
        CodedResponse codeNotifyInfoChange = getEvent(ProtocolCodes.CODE_217);
        if (codeNotifyInfoChange != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(codeNotifyInfoChange);
        }
        CodedResponse codeNotifyValueChange = getEvent(ProtocolCodes.CODE_220);
        if (codeNotifyValueChange != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleApplianceValueChanged(codeNotifyValueChange);
        }
    }
    /**
     * Applies only notifications whose appliance id matches: infoType 1 updates roomId, 2 updates
     * deviceId and subId, and 3 updates the name. refreshUi runs for every matching notification,
     * whatever its infoType.
     */
    private void handleApplianceInfoChanged(CodedResponse codedResponse) {
        List<?> infoNotifyList = codedResponse.items;
        for (Object object : infoNotifyList) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notificationSocket = (ApplianceInfoChangedNotification) object;
                if (applianceInfo.id == notificationSocket.getApplianceId()) {
                    int infoType = notificationSocket.getInfoType();
                    if (infoType == 2) {
                        applianceInfo.deviceId = notificationSocket.getDeviceId();
                        applianceInfo.subId = notificationSocket.getSubId();
                    }
                    if (infoType == 3) {
                        applianceInfo.name = notificationSocket.getName();
                    }
                    if (infoType == 1) {
                        applianceInfo.roomId = notificationSocket.getRoomId();
                    }
                    refreshUi();
                }
            }
        }

    }
    /**
     * 处理电器数值变化通知
     * */
    private void handleApplianceValueChanged(CodedResponse codedResponse){
        // For each matching notification, value, config and value1 are overwritten together before
        // the redraw, so refreshUi decodes the newest value bytes.
        List<?> valueList = codedResponse.items;
        for (Object object:valueList) {
            if(object instanceof ApplianceValueChangedNotification){
                ApplianceValueChangedNotification notificationSocket = (ApplianceValueChangedNotification) object;
                if(applianceInfo.getId() == notificationSocket.getApplianceId()){
                    applianceInfo.value = notificationSocket.getValue();
                    applianceInfo.config = notificationSocket.getConfig();
                    applianceInfo.value1 = notificationSocket.getValue1();
                    refreshUi();
                }
            }
        }
    }
    /**
     * Looks up the device record for the current user and family from UserPrefs, plus the given
     * device and sub ids; greenDAO's unique() returns null when nothing matches and throws when
     * more than one record does.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId,int sunId){
        Long uid= UserPrefs.getInstance().getUid();
        Integer appId= UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity deviceInfoEntity= ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(appId)
                        ,DeviceInfoEntityDao.Properties.Uid.eq(uid)
                        ,DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId)
                        ,DeviceInfoEntityDao.Properties.SubId.eq(sunId)).unique();
        return deviceInfoEntity;
    }
    @Override
    public void onClick(View v) {
        // Only the back and settings buttons route here; delete and share have their own listeners
        // set in onCreate.
        int id = v.getId();
        if (id == R.id.back_btn) {
            this.finish();
        } else if (id == R.id.more_btn) {
            FallDownSensorSettingActivity.openSettingsFromPanel(this,applianceInfo);
        }
    }
    public void sendControlCommand(int value){
        // The uid is unboxed with longValue, so a null uid from UserPrefs throws
        // NullPointerException here, while sendModeCommand passes the boxed Long on to the
        // presenter.
        Long uid= UserPrefs.getInstance().getUid();
        mPresenter.controlApplianceWithFailureEvent(uid.longValue(),applianceInfo,value);
    }
    public void sendModeCommand(int value){
        Long uid= UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid,applianceInfo,value);
    }
    private void sendValueCommand(int type,byte lamp){
        // The three value bytes of the type and then the lamp byte fill the four-byte buffer.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // intToThreeBytes must return exactly three bytes: more would overflow the four-byte
        // buffer with BufferOverflowException, and fewer would shift the lamp byte forward and
        // leave a zero at the end.
        buffer.put(ByteUtils.intToThreeBytes(type));
        buffer.put(lamp);
        // The whole four-byte backing array is converted to the int sent as the control value, and
        // the log shows the same bytes in hex.
        int value = ByteUtils.bytesToInt(buffer.array(),0,buffer.array().length);
        sendControlCommand(value);
        Log.i("info",value+"---send--"+ByteCodec.toHexString(buffer.array()));
    }


}
