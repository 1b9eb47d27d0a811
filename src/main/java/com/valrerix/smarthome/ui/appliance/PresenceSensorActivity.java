/*
 * Shows one presence-sensor appliance passed in the launch intent, and lets the user switch three
 * sensor options, share, delete or open its settings. onCreate binds the views, posts the
 * appliance to EventBus and asks the presenter to load it. Afterwards, onResumeUpdate drains the
 * pending refresh, delete, reload, info-change and value-change events in a fixed order.
 * Notifications for this appliance are merged into the shared applianceInfo field and redrawn by
 * refreshUi, which decodes the packed value and the hex config. Switch toggles go through
 * sendCommand and sendUserValue to the presenter.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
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
import com.valrerix.smarthome.presenter.device.PresenceSensorPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.CircleAnimationView1;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.StringUtils;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/***
 * 智能体感器
 */
public class PresenceSensorActivity extends AuthBaseActivity<PresenceSensorPresenter>  implements View.OnClickListener {

    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final int REQUEST_CODE = 1;

    /**
     * The single appliance this screen shows and controls; handlers and refreshUi read it and
     * write into it in place, and onCreate finishes the screen when it is null.
     */
    public ApplianceInfoEntity applianceInfo;

    //根视图
    public LinearLayout rootLayout;

    //返回按钮
    public ImageButton backButton;

    //名称
    public TextView nameText;

    //房间
    public TextView roomText;

    //分享按钮
    public ImageView shareButton;

    //删除按钮
    public ImageView deleteButton;

    //更多按钮
    public ImageView moreButton;

    //开关1
    public SwitchButton switchButton1;

    //开关2
    public SwitchButton switchButton2;

    //开关3
    public SwitchButton switchButton3;

    //状态
    public TextView statusText;

    //亮度
    public TextView brightnessText;

    //模块
    public TextView modelText;

    public CircleAnimationView1 animationView;


    /**
     * Passes the entity as a parcelable extra under EXTRA_APPLIANCE_INFO, the only key onCreate
     * reads it from.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfoEntity) {
        Intent starter = new Intent(activity, PresenceSensorActivity.class);
        starter.putExtra(EXTRA_APPLIANCE_INFO, applianceInfoEntity);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
            this.applianceInfo =  intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
        }

        // This runs after the intent check, so a saved-instance copy, when present, replaces the
        // intent's copy.
        if(savedInstanceState !=null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)){
            this.applianceInfo =   savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        }

        //如果没有传递值，直接关闭
        if(applianceInfo ==null){
            // Returning before setContentView means no view is looked up or bound when there is no
            // appliance.
            this.finish();
            return;
        }

        setContentView(R.layout.hy_activity_presence_sensor);
        initStatusBarColor();
        rootLayout = findViewById(R.id.root_ll);
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        moreButton = findViewById(R.id.more_btn);
        statusText = findViewById(R.id.sensor_status_tv);
        brightnessText = findViewById(R.id.sensor_brightness_value_tv);
        modelText = findViewById(R.id.sensor_model_tv);
        switchButton1 = findViewById(R.id.sensor_switch_button1);
        switchButton2 = findViewById(R.id.sensor_switch_button2);
        switchButton3 = findViewById(R.id.sensor_switch_button3);
        animationView =findViewById(R.id.bg_iv);
        //名称
        nameText.setText(applianceInfo.getName());
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The applianceInfo field is read at click time, so a replaced
                // appliance is deleted by its latest id.
                ValreRixAppManager.instance().getPresenter().deleteAppliance(applianceInfo.getId(),PresenceSensorActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Describes the appliance to the app-wide presenter: its id and subId go into the
                // share object, with a fixed status and a role type of 4.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setExpireTime((long) applianceInfo.getId());
                shareDevice.setDeviceType(applianceInfo.getSubId());
                shareDevice.setDeviceStatus(254);
                shareDevice.setRoleType(4);//权限默认4
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice,PresenceSensorActivity.this);
            }
        });

        // Each switch sends 1 when turned on and 0 when turned off, paired with its own address
        // byte. refreshUi sets the switches with setCheckedImmediatelyNoEvent, so redrawing from
        // device state does not send commands back.
        switchButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){//开
                    sendCommand(1, (byte)0x04);
                }else{//关
                    sendCommand(0, (byte)0x04);
                }
            }
        });
        switchButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){//开
                    sendCommand(1, (byte)0x07);
                }else{//关
                    sendCommand(0, (byte)0x07);
                }
            }
        });
        switchButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){//开
                    sendCommand(1, (byte)0x05);
                }else{//关
                    sendCommand(0, (byte)0x05);
                }
            }
        });


        // Announces the appliance on the default EventBus before the presenter load starts.
        DeviceInfoDto dto =    new DeviceInfoDto(applianceInfo);
        EventBus.getDefault().post(new DeviceInfoDtoEvent(dto));
        //获取数据
        mPresenter.loadApplianceInfo(applianceInfo);

    }

    @Override
    public PresenceSensorPresenter createPresenter() {
        return new PresenceSensorPresenter(this);
    }

    /**
     * Packs ByteUtils.intToThreeBytes(val) followed by the address byte into a 4-byte buffer, reads the
     * whole buffer back as one int through ByteUtils.bytesToInt, and sends that int silently as
     * the appliance value.
     */
    private void sendCommand(int val, byte address){
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.intToThreeBytes(val));
        byteBuffer.put(address);

        int c =  ByteUtils.bytesToInt(byteBuffer.array(),0,byteBuffer.array().length);

        sendUserValue(c);
        Log.i("info",c+"---send--"+ ByteCodec.formatHex(byteBuffer.array()));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        Log.i("info","onResumeUpdate");
        //刷新
        CodedResponse response = getEvent(ProtocolCodes.APPLIANCE_REFRESH);
        if (response != null) {
            removeEvent(ProtocolCodes.APPLIANCE_REFRESH);
            refreshUi();
        }
        //电器删除
        response = getEvent(ProtocolCodes.APPLIANCE_DELETED);
        if (response != null) {
            removeEvent(ProtocolCodes.APPLIANCE_DELETED);
            // Deleted ids arrive as Integer items; non-Integer items are skipped.
            for (Object msg : response.items) {
                if (msg instanceof Integer) {
                    if (applianceInfo != null && applianceInfo.id == (int) msg) {
                        // Returning here leaves any pending reload, info-change or value-change
                        // events unread in this pass.
                        finish();
                        return;
                    }
                }
            }
        }

        //重新加载
        response = getEvent(ProtocolCodes.APPLIANCE_RELOAD);
        if (response != null) {
            removeEvent(ProtocolCodes.APPLIANCE_RELOAD);
            mPresenter.loadApplianceInfo(applianceInfo);
        }
        //电器属性变化
        response = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
            handleApplianceInfoChanged(response);
        }
        //电器值变化
        response = getEvent(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
            handleValueChangedEvent(response);
        }
    }



    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.back_btn){
            finish();
        }else  if(view.getId()== R.id.more_btn){
            // The back button closes the screen, and the more button opens the settings screen for
            // the current appliance.
            PresenceSensorSettingActivity.openInSettingMode(this,applianceInfo);
        }
    }


    /**
     * Returns false whenever deviceId or subId is 0; otherwise it is online only if the presenter
     * finds the device and its status is nonzero.
     */
    public boolean isDeviceOnline() {
        if (applianceInfo.deviceId != 0 && applianceInfo.subId != 0) {
            DeviceInfoEntity deviceInfo = mPresenter.queryDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
            return deviceInfo != null && deviceInfo.status != 0;
        }
        return false;
    }
    /**
     * Looks up at most one device row matching the current user id and family id from UserPrefs
     * plus the given device and sub ids; refreshUi uses it to decide whether the animation runs.
     */
    public DeviceInfoEntity queryDeviceInfo(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
       Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
                .queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId), DeviceInfoEntityDao.Properties.SubId.eq(subId))
                .unique();
    }

    /***
     * 刷新ui
     */
    public void refreshUi(){

        // Re-queries the device on every refresh, so the animation follows the latest stored
        // status.
        DeviceInfoEntity deviceInfoEntity =  queryDeviceInfo(applianceInfo.deviceId,applianceInfo.subId);
        if (null != deviceInfoEntity && deviceInfoEntity.status > 0){//非0在线
            animationView.start();
        }else{
            animationView.stop();
        }

        Log.i("info",applianceInfo.getValue()+"---appliance--"+new Gson().toJson(applianceInfo));
        //名称
        nameText.setText(applianceInfo.name);
        //房间

        SortRoomInfoEntity sortRoomInfoEntity =  ValreRixAppManager.instance().getPresenter().getSortRoomInfo(applianceInfo.getUid(),applianceInfo.getFamilyId(),applianceInfo.getRoomId());
        if(sortRoomInfoEntity !=null){
            roomText.setText(sortRoomInfoEntity.getName());
        }



        //分享按钮
        int familyType = UserPrefs.getInstance().getFamilyType();
        // The share button is only ever hidden here, never shown again. It is hidden when the
        // family type is not 1 or the appliance is invisible.
        if (familyType != 1 || applianceInfo.getInvisible() == true) {
            shareButton.setVisibility(View.GONE);
        }

        //删除按钮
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


        // The value splits into three parts: byte 0 is presence, byte 1 is motion state and the
        // remaining bytes are illuminance. Each part is turned into an int by
        // ByteUtils.bytesToInt.
        byte[] sBytes = ByteUtils.toByteArray(applianceInfo.getValue());
        //人感
        int c0=   ByteUtils.bytesToInt(Arrays.copyOfRange(sBytes, 0, 1), 0, Arrays.copyOfRange(sBytes, 0, 1).length);
        //运动状态
        int c1=   ByteUtils.bytesToInt(Arrays.copyOfRange(sBytes, 1, 2), 0, Arrays.copyOfRange(sBytes, 1, 2).length);
        //光照度
        int c2=   ByteUtils.bytesToInt(Arrays.copyOfRange(sBytes, 2, sBytes.length), 0, Arrays.copyOfRange(sBytes, 2, sBytes.length).length);
        //人感状态
        if (c0 == 0) {
            statusText.setText("无人");
        } else {
            statusText.setText("有人");
        }
        //模块
        if (c1 == 0) {
            modelText.setText("无人");
        } else if(c1 ==1){
            modelText.setText("活动");
        }else if(c1 ==2){
            modelText.setText("微动");
        }else if(c1 ==3){
            modelText.setText("静止");
        }
        //光照度
        brightnessText.setText(c2 + " Lux");

        // An empty config leaves all three switches as they were.
        String cofig=    applianceInfo.getConfig();
        if(!StringUtils.isEmpty(cofig)){

            byte[] configs=  ByteCodec.hexToBytes(cofig);

            byte[] c4=  Arrays.copyOfRange(configs, 0, 1);

            // Config offsets map to switches out of order: byte 4 drives switch 1, byte 6 drives
            // switch 2 and byte 5 drives switch 3. For example, decoded bytes 00 00 00 00 01 00 01
            // turn switches 1 and 2 on and switch 3 off. A config shorter than 7 bytes reaches
            // past the end of the array in these copies.
            byte[] c40=  Arrays.copyOfRange(configs, 4, 5);
            int h0= ByteUtils.toInt(c40);
            //开关1
            switchButton1.setCheckedImmediatelyNoEvent(h0==0?false:true); //true 开  false 关

            byte[] c50=  Arrays.copyOfRange(configs, 6, 7);
            int h1= ByteUtils.toInt(c50);
            //开关2
            switchButton2.setCheckedImmediatelyNoEvent(h1==0?false:true); //true 开  false 关

            byte[] c60=  Arrays.copyOfRange(configs, 5, 6);
            int h2= ByteUtils.toInt(c60);
            //开关3
            switchButton3.setCheckedImmediatelyNoEvent(h2==0?false:true); //true 开  false 关


        }


    }

    /**
     * Maps 0 to index 0 and every other value, negatives included, to index 1.
     */
    public int toStateIndex(int value) {
        if (value == 0) {
            return 0;
        }
        return 1;
    }

    public void onBrightnessTick(int position) {


    }




    private void handleValueChangedEvent(CodedResponse response) {
        for (Object message : response.items) {
            if (message instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification notification = (ApplianceValueChangedNotification) message;
                // Only notifications whose appliance id matches are applied. Value, string value
                // and label are copied into value, config and value1, and the screen is redrawn
                // for each match.
                if (applianceInfo.getId() == notification.getApplianceId()) {
                    applianceInfo.value = notification.getValue();
                    applianceInfo.config = notification.getStringValue();
                    applianceInfo.value1 = notification.getLabel();
                    refreshUi();
                }
            }
        }
    }

    private void handleApplianceInfoChanged(CodedResponse response) {
        for (Object message : response.items) {
            if (message instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) message;
                // In this notification, the type field carries the appliance id and the value
                // field selects what changed. Code 1 moves the room from status, code 2 rebinds
                // deviceId and subId from mode and level, and code 3 renames from text. Any other
                // code still triggers a redraw.
                if (applianceInfo.id == notification.getType()) {
                    {
                        int id = notification.getValue();
                        if (id == 2) {
                            applianceInfo.deviceId = notification.getMode();
                            applianceInfo.subId = notification.getLevel();
                        }
                        if (id == 3) {
                            applianceInfo.name = notification.getText();

                        }
                        if (id == 1) {
                            applianceInfo.roomId = notification.getStatus();

                        }

                    }
                    refreshUi();
                }
            }
        }
    }


    /***
     * 发送实时值
     *
     * @param value 提交值
     */
    public void sendUserValue(int value) {
        Long uid = UserPrefs.getInstance().getUid();


        // Sends through the presenter's silent control path with the current user id;
        // sendUserSetting sends the same arguments through controlAppliance instead.
        mPresenter.controlApplianceSilently(uid, applianceInfo, value);
    }

    /***
     * 发送设置值值
     *
     * @param value 提交值
     */
    public void sendUserSetting(int value) {
        Long uid = UserPrefs.getInstance().getUid();

        mPresenter.controlAppliance(uid, applianceInfo, value);
    }

    public void setAppliance(ApplianceInfoEntity applianceInfoEntity) {
        this.applianceInfo = applianceInfoEntity;
    }






    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
