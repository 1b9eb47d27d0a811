/*
 * Shows one curtain appliance, passed in as a parcelable extra, and lets the user drive it by
 * dragging two curtain views or tapping close, pause, open and best-position controls. Every
 * control ends in a presenter call. The manufacturer codes H304-UK-BF01, BF02, WS00 and WS02 go
 * through sendCommand, which packs a position and a command byte into one int, while other
 * curtains send a plain position or roll value. Server notifications reach onResumeUpdate as coded
 * events; changed value, name, room or binding is folded into the shared appliance before updateUi
 * redraws. updateUi reads appliance, so onCreate must fill it first, and it skips drawing the
 * curtain while isTracking marks a drag in progress.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceConfigInfo;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.EPowerCurtainPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.widget.view.CurtainView1;
import com.valrerix.smarthome.ui.widget.view.CurtainView2;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.other.ElectricCurtainUtils;

import app.prefs.UserPrefs;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.ByteCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class EPowerCurtainActivity extends AuthBaseActivity<EPowerCurtainPresenter> {

    /**
     * 传入窗帘设备信息
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";

    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * Curtain shown by this screen. onCreate sets it from the intent or saved state, and value and
     * info notifications then update it in place. The handlers read it without a null check, since
     * onCreate returns before wiring any of them when it is null.
     */
    public ApplianceInfoEntity appliance;

    public ImageButton backButton;
    public TextView nameText,roomText;
    public ImageView shareButton,deleteButton,moreButton;
    public CurtainView1 curtainView1;
    public CurtainView2 curtainView2;
    public LinearLayout tipsLayout,bestLocationLayout,openCloseLayout,rollLayout;
    public TextView progressText;
    public ImageView closeButton, pauseButton, openButton;

    // 0=未操作，1=关，2=暂停，3=开
    public int pendingCommand;

    public static final int CLOSE_STATE=1;
    /**
     * Delay in milliseconds, 10 s, before resetStateRunnable restores the highlighted arrow
     * button.
     */
    public static final int RESET_DELAY_MS = 10000;
    public static final int LOAD_TIMEOUT_MS=15000;

    /**
     * 箭头恢复默认图标及背景
     */
    private void resetButtonIcons() {
        // 关箭头恢复默认图标及背景
        closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
        closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        // 暂停箭头恢复默认图标及背景
        pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
        pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        // 开箭头恢复默认图标及背景
        openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
        openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
    }

    /**
     * 是否设备在线
     */
    public boolean isDeviceOnline() {
        // A zero deviceId or subId counts as offline at once, without a presenter lookup.
        if (appliance.deviceId == 0 || appliance.subId == 0)
            return false;

        //设备在线信息
        DeviceInfoEntity device = mPresenter.getDeviceInfo(appliance.deviceId, appliance.subId);
        // Online needs both a device record and a non-zero status; a missing record counts as
        // offline.
        if (device != null && device.status != 0) {
            return true;
        }
        return false;
    }

    /**
     * Built with the activity on the main thread, so the delayed resets posted here change views
     * on the UI thread. The close, pause and open handlers all share this one handler.
     */
    public Handler handler=new Handler();
    /**
     * True from the start to the stop of a drag on either curtain view. While it is set, updateUi
     * leaves the views and percentage alone, so an incoming value does not move the curtain under
     * the finger.
     */
    public boolean isTracking=false;

    public void updateUi(){
        nameText.setText(appliance.name);

        // Room name comes from the app-wide presenter by user, family and room id; when no room is
        // found the previous room text stays.
        SortRoomInfoEntity room=ValreRixAppManager.instance().getPresenter().getRoomInfo(appliance.getUid(),appliance.getFamilyId(),appliance.getRoomId());
        if(room!=null)
            roomText.setText(room.getName());

        // This method only ever hides share, so the button keeps its layout visibility only when
        // the family type is 1 and the appliance is not invisible.
        if (UserPrefs.getInstance().getFamilyType()!=1||appliance.getInvisible()){
            shareButton.setVisibility(View.GONE);
        }
        // Delete shows for users with device management unless rights type is 4, while more shows
        // only for rights type 4, so the two are never visible together.
        if (UserPrefs.getInstance().isDeviceManage()&&appliance.getRightsType()!=4){
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            deleteButton.setVisibility(View.GONE);
        }
        if (appliance.getRightsType()==4){
            moreButton.setVisibility(View.VISIBLE);
        }else {
            moreButton.setVisibility(View.GONE);
        }

        // The four H304-UK codes carry position in one byte of the int value: copyOfRange(3,4)
        // keeps only the element at index 3 of the intToBytes array, and bytesToInt turns that one
        // byte into the position. A value above 100 is clamped, so 120 shows as 100%. Both curtain
        // views are updated for these codes.
        if(appliance.getManufacturer().equals("H304-UK-BF01")||appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
            byte[] array=ByteUtils.intToBytes(appliance.value);
            byte[] src=Arrays.copyOfRange(array,3,4);
            int progress=ByteUtils.bytesToInt(src, 0, src.length);
            if(progress>100){
                progress=100;
            }
            if(!isTracking) {
                if (progress == 0) {
                    curtainView1.updateProgress(0);
                    curtainView2.updateProgress(0);
                    progressText.setText("0%");
                }else {
                    curtainView1.updateProgress(progress);
                    curtainView2.updateProgress(progress);
                    progressText.setText(progress + "%");
                }
            }
        }else {
            // Other curtains take position from the low byte of value and drive only the first
            // curtain view.
            int progress = ElectricCurtainUtils.getLowByte(appliance.value);
            if (progress > 100) {
                progress = 100;
            }
            if (!isTracking) {
                if (progress == 0) {
                    curtainView1.updateProgress(0);
                    progressText.setText("0%");
                } else {
                    curtainView1.updateProgress(progress);
                    progressText.setText(progress + "%");
                }
            }
        }

    }

    /**
     * Sends an int as the control value through the presenter's logging call; used both for raw
     * positions and for the packed values built by sendCommand.
     */
    public void sendProgress(int progress){
        Long uid=UserPrefs.getInstance().getUid();
        mPresenter.controlApplianceWithLog(uid,appliance,progress);
    }

    /**
     * Roll values go through the presenter's control call without logging.
     */
    public void sendRollCommand(int flag){
        Long uid=UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid,appliance,flag);
    }

    @Override
    public EPowerCurtainPresenter createPresenter() {
        return new EPowerCurtainPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 取出传入窗帘设备信息
        Intent intent = getIntent();
        // The saved-state copy is read after the intent copy, so when both exist it replaces it.
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO))
            appliance = (ApplianceInfoEntity) intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);

        // 取出保存的设备信息
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO))
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);

        // 未取出设备信息，则关闭页面
        if (appliance == null) {

            // Without an appliance the screen closes before setContentView, so no views or
            // listeners exist; the return keeps the rest from running.
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_epower_curtain);

        initStatusBarColor();


        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton=findViewById(R.id.delete_btn);
        moreButton=findViewById(R.id.more_btn);
        curtainView1 = findViewById(R.id.curtain11);
        tipsLayout = findViewById(R.id.curtain_tips);
        progressText = findViewById(R.id.progress_tv_open_close);
        curtainView2 = findViewById(R.id.curtain12);
        closeButton = findViewById(R.id.close_btn);
        pauseButton = findViewById(R.id.pause_btn);
        openButton = findViewById(R.id.open_btn);
        bestLocationLayout=findViewById(R.id.best_location_ll);
        openCloseLayout=findViewById(R.id.open_close_ll);
        rollLayout=findViewById(R.id.roll_ll);

        nameText.setText(appliance.getName());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPowerCurtainActivity.this.finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPowerCurtainSettingActivity.launchEdit(EPowerCurtainActivity.this,appliance);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().deleteAppliance(appliance.getId(),EPowerCurtainActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request uses the appliance id, not deviceId, as its device id, with
                // fixed device type 254 and rights type 4.
                ShareDevice device=new ShareDevice();
                device.setDeviceId((long) appliance.getId());
                device.setSubId(appliance.getSubId());
                device.setDeviceType(254);
                device.setRightsType(4);

                ValreRixAppManager.instance().getPresenter().shareDevice(device,EPowerCurtainActivity.this);
            }
        });

        // All three arrows start in their normal look before any tap.
        resetButtonIcons();
        // WS00, WS02 and BF02 show the roll layout and hide the open/close layout; every other
        // code, BF01 included, gets the reverse.
        if(appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")||appliance.getManufacturer().equals("H304-UK-BF02")){
            openCloseLayout.setVisibility(View.GONE);
            rollLayout.setVisibility(View.VISIBLE);
        }else {
            openCloseLayout.setVisibility(View.VISIBLE);
            rollLayout.setVisibility(View.GONE);
        }

        curtainView1.setOnProgressChangeListener(new CurtainView1.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(CurtainView1 curtainView) {
                isTracking=true;
            }

            @Override
            public void onProgressChanged(CurtainView1 curtainView, int curtainViewProgress, boolean fromUser) {
                // Any change on the first view hides the tips layout; the second view's listener
                // never touches it.
                tipsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(CurtainView1 curtainView) {
                // The position is sent once on release, not on each change, and isTracking is
                // cleared so later notifications can redraw again.
                int progress=curtainView.getmProgress();
                isTracking=false;
                if(appliance.getManufacturer().equals("H304-UK-BF01")||appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
                    // For the four codes the position is packed with command byte 0x01; other
                    // curtains get it unchanged through sendProgress.
                    sendCommand(progress,(byte)0x01);
                }else {
                    sendProgress(progress);
                }
            }
        });

        curtainView2.setOnProgressChangeListener(new CurtainView2.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(CurtainView2 curtainView) {
                isTracking=true;
            }

            @Override
            public void onProgressChanged(CurtainView2 curtainView, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(CurtainView2 curtainView) {
              int progress=curtainView.getmProgress();
              isTracking=false;
              // BF01, BF02, WS00 and WS02 use the packed command for this view, like the first
              // view's listener.
              if(appliance.getManufacturer().equals("H304-UK-BF01")||appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
                  sendCommand(progress,(byte)0x01);
              }else {
                  // Other curtains receive the second view's position inverted: releasing at 30
                  // sends 70. The packed path above sends it unchanged.
                  sendProgress(100-progress);
              }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingCommand = 1;

                // 刷新箭头图标及背景
                resetButtonIcons();

                // 选择中状态
                closeButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
                closeButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

                // Removing first keeps a single pending reset, so a repeated tap restarts the 10 s
                // timer instead of queuing a second reset.
                handler.removeCallbacks(resetStateRunnable);
                handler.postDelayed(resetStateRunnable, RESET_DELAY_MS);


                if(appliance.getManufacturer().equals("H304-UK-BF01")||appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
                    // Close sends 101 packed with 0x01 for the four codes, and roll value 0 for
                    // other curtains.
                    sendCommand(101,(byte)0x01);
                }else {
                    sendRollCommand(0);
                }


            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingCommand = 2;

                // 刷新箭头图标及背景
                resetButtonIcons();

                // 选择中状态
                pauseButton.setImageResource(R.drawable.hy_curtain_pause_selected_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

                handler.removeCallbacks(resetStateRunnable);
                handler.postDelayed(resetStateRunnable, RESET_DELAY_MS);

                if(appliance.getManufacturer().equals("H304-UK-BF01")||appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
                    // Pause uses 103 on both paths, packed with 0x01 for the four codes.
                    sendCommand(103,(byte)0x01);
                }else {
                    sendRollCommand(103);
                }

            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingCommand = 3;

                // 刷新箭头图标及背景
                resetButtonIcons();

                // 选择中状态
                openButton.setImageResource(R.drawable.hy_curtain_open_selected_icon);
                openButton.setBackgroundResource(R.drawable.hy_common_circle_bg);

                handler.removeCallbacks(resetStateRunnable);
                handler.postDelayed(resetStateRunnable, RESET_DELAY_MS);
                if(appliance.getManufacturer().equals("H304-UK-BF01")||appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
                    // Open sends 102 packed with 0x01, or roll value 100 for other curtains.
                    sendCommand(102,(byte)0x01);
                }else {
                    sendRollCommand(100);
                }

            }
        });

        bestLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("info","position---"+appliance.getConfig());
                // Nothing is sent when config is null or empty. Gson parses config into
                // ApplianceConfigInfo, and bestposition goes through Integer.parseInt, so it must
                // hold a decimal integer or the click throws NumberFormatException.
                if(appliance.getConfig()!=null&&!appliance.getConfig().equals("")){
                    ApplianceConfigInfo configInfo=new Gson().fromJson(appliance.getConfig(),ApplianceConfigInfo.class);
                    if(configInfo!=null){
                        // WS02 pairs the position with command byte 0x01, every other code with
                        // 0x03.
                        if(appliance.getManufacturer().equals("H304-UK-WS02")){
                            sendCommand(Integer.parseInt(configInfo.getBestposition()), (byte) 0x01);
                        }else {
                            sendCommand(Integer.parseInt(configInfo.getBestposition()), (byte) 0x03);
                        }
                    }else {
                        // When Gson yields null, as it does for the JSON text null, position 50 is
                        // sent with the same command byte choice.
                        if(appliance.getManufacturer().equals("H304-UK-WS02")){
                            sendCommand(50,(byte)0x01);
                        }else {
                            sendCommand(50,(byte)0x03);
                        }
                    }
                }
            }
        });

        // Best position shows only for BF02, WS00 and WS02, so BF01 curtains cannot reach that
        // handler.
        if(appliance.getManufacturer().equals("H304-UK-BF02")||appliance.getManufacturer().equals("H304-UK-WS00")||appliance.getManufacturer().equals("H304-UK-WS02")){
            bestLocationLayout.setVisibility(View.VISIBLE);
        }else {
            bestLocationLayout.setVisibility(View.GONE);
        }


        // Announces the appliance on the default event bus as a DeviceInfoDto, then asks the
        // presenter to refresh it.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(appliance)));
        mPresenter.refreshAppliance(appliance);

    }

    @Override
    public void onResumeUpdate() {
        // Each coded event is removed before it is handled, so it is processed only once.
        super.onResumeUpdate();

        // 设备状态更新
        if (this.getEvent(ProtocolCodes.CODE_212) != null) {

            this.removeEvent(ProtocolCodes.CODE_212);
            updateUi();
        }

        // A delete event lists Integer ids. When one matches this appliance the screen finishes
        // and returns, so any info and value events are left unread.
        CodedResponse deleteEvent = this.getEvent(ProtocolCodes.CODE_215);
        if (deleteEvent != null) {

            this.removeEvent(ProtocolCodes.CODE_215);

            for (Object item : deleteEvent.items)
                if (item instanceof Integer){
                    if (appliance!=null&&appliance.id==(Integer) item) {
                        EPowerCurtainActivity.this.finish();
                        return;
                    }
                }
        }

        // 用户设备 更新
        if (this.getEvent(ProtocolCodes.CODE_214) != null) {

            this.removeEvent(ProtocolCodes.CODE_214);
            // A user-device update reloads the whole appliance through the presenter instead of
            // patching fields.
            mPresenter.refreshAppliance(appliance);
        }

        // 设备信息变更
        CodedResponse infoEvent = this.getEvent(ProtocolCodes.CODE_217);
        if (infoEvent != null) {

            this.removeEvent(ProtocolCodes.CODE_217);
            handleInfoChanged(infoEvent);
        }

        // 设备状态变更
        CodedResponse valueEvent = this.getEvent(ProtocolCodes.CODE_220);
        if (valueEvent != null) {

            this.removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(valueEvent);
        }

    }

    /**
     * Applies every value notification whose appliance id matches. The value feeds the position in
     * updateUi, and the string value replaces config, which the best-position click later parses.
     * Other items and other ids are skipped.
     */
    private void handleValueChanged(CodedResponse event) {

        for (Object item : event.items) {

            // 设备
            if (item instanceof ApplianceValueChangedNotification) {

                ApplianceValueChangedNotification valueChanged = (ApplianceValueChangedNotification) item;


                if (appliance.getId() == valueChanged.getApplianceId()) {

                    Log.i("info","notify----"+new Gson().toJson(valueChanged));
                    appliance.value = valueChanged.getValue();
                    appliance.config=valueChanged.getStringValue();
                    updateUi();
                }
            }
        }
    }


    /**
     * Each matching info notification updates fields by its changed-item code: 2 rebinds deviceId
     * and subId, 3 renames, 1 moves room. Any other code changes nothing but still triggers
     * updateUi.
     */
    private void handleInfoChanged(CodedResponse event) {

        for (Object item : event.items) {

            // 设备
            if (item instanceof ApplianceInfoChangedNotification) {

                ApplianceInfoChangedNotification applianceChanged = (ApplianceInfoChangedNotification) item;

                if (appliance.id == applianceChanged.getApplianceId()) {

                    int type = applianceChanged.getChangedItem();

                    if (type == 2) {
                        appliance.deviceId = applianceChanged.getDeviceId();
                        appliance.subId = applianceChanged.getSubId();
                    }

                    if (type == 3)
                        appliance.name = applianceChanged.getName();

                    if (type == 1)
                        appliance.roomId = applianceChanged.getRoomId();

                    updateUi();
                }
            }

        }
    }

    /**
     * Restores only the button named by pendingCommand; with 0, its initial value, it does
     * nothing. Because each tap first resets all icons, restoring that one button leaves every
     * arrow normal.
     */
    public Runnable resetStateRunnable = new Runnable() {
        @Override
        public void run() {

            // 恢复关按钮状态
            if (pendingCommand == 1) {

                closeButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
                closeButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            }

            // 恢复暂停按钮状态
            else if (pendingCommand == 2) {

                pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            }

            // 恢复开按钮状态
            else if (pendingCommand == 3) {

                openButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
                openButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
            }
        }
    };

    // 将位置与命令字节拼成4字节数据，按整型值下发
    private void sendCommand(int rate,byte cmd) {
        // Four zero-filled bytes: the encoded rate goes first and cmd straight after it, so with a
        // three-byte encoding cmd fills the last byte. An encoding longer than three bytes leaves
        // no room, and put throws BufferOverflowException.
        ByteBuffer buffer=ByteBuffer.allocate(4);
        buffer.put(ByteUtils.encodeInt(rate));
        buffer.put(cmd);

        // array() returns the whole backing array, including any trailing zero bytes when the
        // encoding is shorter.
        byte[] bytes=buffer.array();
        Log.i("info","---send---"+ ByteCodec.toHexString(bytes));

        // The four bytes become one int that is sent through the same call as a plain position.
        int progress=ByteUtils.bytesToInt(bytes,0,bytes.length);

        sendProgress(progress);
    }

    /**
     * Replaces the appliance without redrawing; updateUi must run afterwards for the views to show
     * it.
     */
    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    /**
     * Sets only the view's selected state; the icon swaps done by the tap handlers and
     * resetStateRunnable are separate from it.
     */
    public void setCloseSelected(boolean selected) {
        closeButton.setSelected(selected);
    }

    public void setPauseSelected(boolean selected) {
        pauseButton.setSelected(selected);
    }

    public void setOpenSelected(boolean selected) {
        openButton.setSelected(selected);
    }
    /**
     * Starts this screen with the appliance under the extra key that onCreate reads; a null
     * appliance makes the screen close at once.
     */
    public static void start9(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, EPowerCurtainActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        activity.startActivity(intent);
    }

}
