/*
 * Shows the result screen for an appliance that was just added to the home. It lets the user
 * rename the appliance, move it to another room, open the Wi-Fi setup guide, or leave the add
 * flow. The appliance comes from the launching intent or, after recreation, from the saved state,
 * and the screen closes at once if neither has one. The presenter loads the appliance and its
 * room. On each resume, queued protocol events are drained to refresh the name and room, to close
 * the screen when the appliance is deleted, or to reload it. Each exit reports to
 * CaptureActivity.setResult, with true only from the finish button.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.ui.wifi.FenmeNoWiFiConfigGuideActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.device.ApplianceAddedPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.DeviceAddTipDialog;
import com.valrerix.smarthome.utils.Tools;

import app.event.MessageHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class ApplianceAddedActivity extends AuthBaseActivity<ApplianceAddedPresenter> {

    //添加设备提示框
    public DeviceAddTipDialog addTipDialog;

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView moreTv;
    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout configWifiLl;
    public ImageButton deviceAddBtn;

    //设备信息
    public ApplianceInfoEntity appliance;
    //是否已加入家庭
    public boolean alreadyExist = false;

    /**
     * Key used both for the intent extra and for the saved-state bundle.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info_key";
    public static final String EXTRA_ALREADY_EXIST_DEVICE = "already_exist_device";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // alreadyExist is not written to the saved state, so after recreation it is read from the
        // intent again.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
            if (intent.hasExtra(EXTRA_ALREADY_EXIST_DEVICE)) {
                alreadyExist = intent.getBooleanExtra(EXTRA_ALREADY_EXIST_DEVICE, false);
            }
        }
        // The saved copy replaces the intent copy, so changes applied to appliance by change
        // notifications survive recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
            appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
        }
        // Finishing before setContentView matters because later handlers read appliance fields
        // without a null check.
        if (appliance == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_appliance_added);
        //改变状态栏颜色
        initStatusBarColor();
        //标题栏
        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        moreTv = findViewById(R.id.more_btn);

        nameLl = findViewById(R.id.name_ll);
        iconIv = findViewById(R.id.icon_iv);
        deviceNameTv = findViewById(R.id.device_name_tv);
        roomLl = findViewById(R.id.room_ll);
        curRoomTv = findViewById(R.id.cur_room_tv);
        deviceAddBtn = findViewById(R.id.device_add_btn);
        configWifiLl = findViewById(R.id.config_wifi_ll);

        //只留完成按钮
        backBtn.setVisibility(View.GONE);
        // The listener stays attached even though the button is hidden, so showing the button
        // again restores an exit that reports false.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //结束添加主流程
                CaptureActivity.setResult(ApplianceAddedActivity.this, false);
                finish();
            }
        });

        //添加设备
        deviceAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag is set from the dialog's "no more ask" checkbox; once it is true, the
                // add button finishes without showing the dialog.
                if (GlobalVarFactory.instance().getDeviceAddAsk()) {
                    //结束添加主流程
                    CaptureActivity.setResult(ApplianceAddedActivity.this, false);
                    finish();
                } else {
                    showAddTipDialog();
                }
            }
        });

        //点击完成
        moreTv.setText(R.string.hy_finish);
        // The finish button is the only exit here that passes true to CaptureActivity.setResult;
        // every other exit passes false.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束当前和添加扫描二维码页面
                CaptureActivity.setResult(ApplianceAddedActivity.this, true);
                finish();
            }
        });


        //修改设备名称
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appliance != null) {
                    DeviceEditorActivity.launchWithAppliance(ApplianceAddedActivity.this, appliance, null);
                }
            }
        });

        //选择房间
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appliance != null) {
                    RoomSelectActivity.startForAppliance(ApplianceAddedActivity.this, appliance);
                }
            }
        });

        //配置wifi
        configWifiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the rename and room rows, this passes appliance without a null check.
                FenmeNoWiFiConfigGuideActivity.start(ApplianceAddedActivity.this, appliance);
            }
        });

        // Both loads run after the views exist, so results from the presenter can be written into
        // the labels.
        mPresenter.loadAppliance(appliance);
        mPresenter.loadRoom(appliance);

        //设备已在当前家庭时发送通知
        notifyDeviceInHome();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        //房间信息变更
        CodedResponse roomInfoChanged = getEvent(ProtocolCodes.ROOM_INFO_CHANGED);
        if (roomInfoChanged != null) {
            removeEvent(ProtocolCodes.ROOM_INFO_CHANGED);
            for (Object o : roomInfoChanged.items) {
                if (!(o instanceof RoomInfoChangedNotification)) {
                    continue;
                }
                RoomInfoChangedNotification roomInfoChangedNotification = (RoomInfoChangedNotification) o;
                // Only a change to the room this appliance is in updates the label; changes to
                // other rooms are ignored.
                if (roomInfoChangedNotification.getRoomId() == appliance.roomId) {
                    setCurRoomName(roomInfoChangedNotification.getName());
                }

            }
        }

        //设备信息变更
        CodedResponse applianceInfoChanged = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        if (applianceInfoChanged != null) {
            removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
            handleApplianceChanged(applianceInfoChanged);
        }

        //从当前家庭移除掉当前设备
        CodedResponse fromRoomRemoved = getEvent(ProtocolCodes.APPLIANCE_DELETED);
        if (fromRoomRemoved != null) {
            removeEvent(ProtocolCodes.APPLIANCE_DELETED);
            handleDeviceRemoved(fromRoomRemoved);
        }
        //设备更新后重新加载
        CodedResponse markUpdate = getEvent(ProtocolCodes.APPLIANCE_UPDATED);
        if (markUpdate != null) {
            removeEvent(ProtocolCodes.APPLIANCE_UPDATED);
            mPresenter.loadAppliance(appliance);
        }

        //还有未处理的事件时重新加载
        if (!isEmptyEvent()) {
            removeEvent(ProtocolCodes.APPLIANCE_REFRESH);
            mPresenter.loadAppliance(appliance);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current appliance, including any name, room or id changes, so onCreate can
        // restore it.
        outState.putParcelable(EXTRA_APPLIANCE_INFO, appliance);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        //禁止系统自动返回
    }

    //改变设备进入家庭过的标识
    public void notifyDeviceInHome() {
        // Resetting the flag before posting means the message is posted at most once per activity
        // instance.
        if (alreadyExist) {
            alreadyExist = false;
            EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
        }
    }

    public void showAddTipDialog() {
        if (addTipDialog == null) {
            addTipDialog = new DeviceAddTipDialog(this, DialogTypeConstant.DEVICE_ADD_TIP);
            addTipDialog.setCancelable(true);
            addTipDialog.setCanceledOnTouchOutside(true);
        }
        // The listeners are set on every call and replace the previous ones on the reused dialog.
        addTipDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTipDialog.dismiss();
            }
        });
        addTipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the checkbox state before finishing means that, if it was ticked, the
                // next tap on the add button skips the dialog.
                boolean checked = addTipDialog.getNoMoreAskCb().isChecked();
                GlobalVarFactory.instance().setDeviceAddAsk(checked);
                addTipDialog.dismiss();
                //结束添加主流程
                CaptureActivity.setResult(ApplianceAddedActivity.this, false);
                finish();
            }
        });
        addTipDialog.getNoMoreAskCbLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the checkbox, not only on the box itself.
                addTipDialog.getNoMoreAskCb().toggle();
            }
        });
        addTipDialog.show();
    }

    private void handleDeviceRemoved(CodedResponse fromRoomRemoved) {
        // Each item is cast to Integer as an appliance id; the loop stops at the first match,
        // since the screen finishes then.
        for (Object item : fromRoomRemoved.items) {
            int applianceId = (Integer) item;
            if (appliance.id == applianceId) {
                //结束二维码扫描
                CaptureActivity.setResult(this, false);
                //关闭配置页面
                finish();
                break;
            }
        }
    }

    //显示设备信息
    public void showDeviceInfo() {
        // Reads the type and name from the current appliance, so it shows whatever was last
        // assigned through setAppliance or change events.
        Tools.setApplianceTypeIcon(iconIv, appliance.type);
        deviceNameTv.setText(appliance.name);
    }

    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }

    //设置当前房间显示
    public void setCurRoomName(String name) {
        curRoomTv.setText(name);
    }

    //处理设备信息变更
    private void handleApplianceChanged(CodedResponse event) {
        // Notifications for other appliances, and any for an appliance of type 0, are skipped; the
        // change type then selects which fields are copied.
        for (Object o : event.items) {
            if (!(o instanceof ApplianceInfoChangedNotification)) {
                continue;
            }
            ApplianceInfoChangedNotification applianceInfoChangedNotification = (ApplianceInfoChangedNotification) o;
            if (appliance.id != applianceInfoChangedNotification.getApplianceId()) {
                continue;
            }
            if (appliance.type == 0) {
                continue;
            }
            int changeType = applianceInfoChangedNotification.getChangeType();
            // For example, a notification with change type 3 and name "Lamp" sets appliance.name
            // to "Lamp" and updates the label right away, while type 1 stores the new roomId and
            // asks the presenter to reload the room.
            if (changeType == 2) {
                appliance.deviceId = applianceInfoChangedNotification.getDeviceId();
                appliance.subId = applianceInfoChangedNotification.getSubId();
            }
            if (changeType == 3) {
                appliance.name = applianceInfoChangedNotification.getName();
                deviceNameTv.setText(appliance.name);
            }
            if (changeType == 1) {
                appliance.roomId = applianceInfoChangedNotification.getRoomId();
                mPresenter.loadRoom(appliance);
            }
        }
    }

    /**
     * 更新房间信息
     */
    public void updateRoom(SortRoomInfoEntity roomInfo) {
        // A roomCode of 0 shows the default room string in place of the room's own name.
        if (roomInfo.roomCode == 0) {
            curRoomTv.setText(R.string.hy_default_room);
        } else {
            curRoomTv.setText(roomInfo.getName());
        }
    }

    @Override
    public ApplianceAddedPresenter createPresenter() {
        return new ApplianceAddedPresenter(this);
    }

    /**
     * Launches without the exist flag, so alreadyExist stays false and no message is posted.
     */
    public static void start(Activity activity, int requestCode, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, ApplianceAddedActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param alreadyExist 已存在的设备
     */
    public static void startWithExistFlag(Activity activity, int requestCode, ApplianceInfoEntity appliance, boolean alreadyExist) {
        Intent intent = new Intent(activity, ApplianceAddedActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        intent.putExtra(EXTRA_ALREADY_EXIST_DEVICE, alreadyExist);
        activity.startActivityForResult(intent, requestCode);
    }
}
