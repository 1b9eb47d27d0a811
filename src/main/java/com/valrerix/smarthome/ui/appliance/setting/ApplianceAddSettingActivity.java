/*
 * Hosts the setup screen for a device identified by an id and a numeric type, both read from the
 * launching intent or from saved state. It offers a grid of appliance types for two device types,
 * lets the user rename the device or pick a room, and opens ApplianceAddActivity for the chosen
 * type. It closes itself when that screen returns RESULT_OK. Device info, icons and the selected
 * appliance are passed in through public methods such as bindDeviceInfo, applyIcons and
 * showSelectedAppliance. Protocol events queued while the screen was away are drained in
 * onResumeUpdate. When bindDeviceInfo finds a matching stored device, it can send one automatic
 * add request.
 */
package com.valrerix.smarthome.ui.appliance.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.AppPresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.appliance.setting.ApplianceAddSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.appliance.add.ApplianceAddActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceAddTipDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.divider.DefaultItemDecoration;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.appliance.adapter.SelectableApplianceAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.ExpiryHolder;
import app.event.MessageHolder;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The type parameter ties this screen to ApplianceAddSettingPresenter, which createPresenter
 * builds. The inherited mPresenter is used from onCreate onward, after super.onCreate has run.
 */
public class ApplianceAddSettingActivity extends AuthBaseActivity<ApplianceAddSettingPresenter> {
    /**
     * These keys name intent extras, and the id and type keys also name entries in the saved-state
     * bundle. KEY_ALREADY_EXIST_DEVICE is read from the intent but is never written by
     * onSaveInstanceState.
     */
    public static final String KEY_DEVICE_ID = "device_id_key";
    public static final String KEY_DEVICE_TYPE = "device_type_key";
    public static final String KEY_ALREADY_EXIST_DEVICE = "already_exist_device";
    /**
     * Passed to every ApplianceAddActivity start in navigateToAddAppliance. onActivityResult
     * finishes this screen when that request comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_APPLIANCE_ADD = 10;

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView moreBtn;
    /**
     * Both dialogs are built on their first show and reused after that; their texts and listeners
     * are set again on each show.
     */
    public ConfirmDialog confirmDialog;
    public DeviceAddTipDialog deviceAddTipDialog;
    /**
     * Filled by the Dagger component built in onCreate, so it is null until that inject call runs.
     * onDeviceListChanged queries it.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;
    /**
     * -1 means "not supplied". onCreate finishes the screen if either of these fields is still -1
     * after reading the intent and the saved state.
     */
    public long deviceId=-1;
    public int deviceType=-1;
    /**
     * When true, showAlreadyExistTip posts a message and bindDeviceInfo skips the automatic add
     * request.
     */
    public boolean alreadyExistDevice= false;
    /**
     * Limits requestApplianceAdd to one automatic call per instance. It is not saved in the
     * bundle, so it starts false again after the activity is recreated.
     */
    public boolean autoSetupDone =false;


    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;


    public LinearLayout curApplianceLl;
    public ImageView icon1Iv;
    public TextView value1Tv;

    public LinearLayout selectLl;
    public RecyclerView listView;
    /**
     * initApplianceList swaps in a new list. The adapter built later in onCreate wraps whichever
     * list is current at that moment, and applyIcons and the grid click listener change its
     * entries in place.
     */
    public ArrayList<ApplianceInfoEntity> applianceList =new ArrayList<>();
    public SelectableApplianceAdapter applianceAdapter;
    /**
     * Null until bindDeviceInfo receives a value. The name and room click handlers check for null
     * before using it.
     */
    public DeviceInfoEntity deviceInfo;

    /**
     * When this is non-null, the next button opens an edit panel for it. When it is null, the next
     * button uses the grid choice held in selectedSubAppliance.
     */
    public ApplianceInfoEntity selectedAppliance;//选择的设备类型
    public ApplianceInfoEntity selectedSubAppliance;//选择的子设备类型
    public DeviceNameEditorDialog deviceNameDialog;
    /**
     * Remembers the watcher attached on the last editor open, so the next open can remove it
     * before adding a new one.
     */
    private LengthLimitWatcher nameLengthWatcher;
    /**
     * Set from the trimmed text when the name dialog is confirmed; addDevice then sends it.
     */
    public String deviceName = "";//修改的设备名称
    /**
     * Icon id of the item last tapped in the icon group pages of the name dialog.
     */
    public int selectedType;

    public ScenePagerAdapter groupAdapter;
    public boolean flagSet;
    /**
     * Pages of icons shown in the name dialog. Each tap clears the selected flag in every group
     * before marking the tapped item.
     */
    public List<List<IconItem>> typeGroups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: read the extras, let saved state override them, stop if an
        // id is missing, inflate, inject, bind views, set listeners, request data, then build the
        // grid.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_DEVICE_ID)) {
                deviceId = intent.getLongExtra(KEY_DEVICE_ID, -1);
            }
            if (intent.hasExtra(KEY_DEVICE_TYPE)) {
                deviceType = intent.getIntExtra(KEY_DEVICE_TYPE, -1);;
            }
            if (intent.hasExtra(KEY_ALREADY_EXIST_DEVICE)) {
                alreadyExistDevice = intent.getBooleanExtra(KEY_ALREADY_EXIST_DEVICE,false);
            }
        }
        // Saved state is read after the intent, so its values win. For example, an intent id of 5
        // and a saved id of 7 leaves deviceId at 7.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_DEVICE_ID)) {
                deviceId = savedInstanceState.getLong(KEY_DEVICE_ID, -1);
            }
            if (savedInstanceState.containsKey(KEY_DEVICE_TYPE)) {
                deviceType = savedInstanceState.getInt(KEY_DEVICE_TYPE, -1);
            }
        }
        // The screen finishes before any view is inflated or anything is injected. The return is
        // needed because every later line in onCreate uses views or the DAOs.
        if (deviceId==-1||deviceType==-1){
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_appliance_single_setting);
        initStatusBarColor();

        // Injection must come before anything that reads deviceInfoDao, such as
        // onDeviceListChanged when events are drained.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        backBtn=findViewById(R.id.back_btn);
        nameTv=findViewById(R.id.name_tv);
        moreBtn=findViewById(R.id.more_btn);

        nameLl=findViewById(R.id.name_ll);
        iconIv=findViewById(R.id.icon_iv);
        deviceNameTv=findViewById(R.id.device_name_tv);
        roomLl=findViewById(R.id.room_ll);
        curRoomTv=findViewById(R.id.cur_room_tv);

        curApplianceLl=findViewById(R.id.cur_appliance_ll);
        icon1Iv=findViewById(R.id.icon1_iv);
        value1Tv=findViewById(R.id.value1_tv);

        selectLl=findViewById(R.id.select_ll);
        listView=findViewById(R.id.list_view);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a false result to CaptureActivity before closing, the same way the tip
                // dialog's OK button does.
                CaptureActivity.setResult(ApplianceAddSettingActivity.this,false);
                finish();
            }
        });
        nameTv.setText("添加设备");
        moreBtn.setText("下一步");
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a preset appliance, a panel opens for types 32, 39 and 37 and for no other
                // type; any other type makes the tap do nothing. Each call passes -1 and true and
                // no request code.
                if (selectedAppliance!=null){
                    if (selectedAppliance.type==32) {
                        ApplianceAddActivity.startEditPanel5(ApplianceAddSettingActivity.this, selectedAppliance.type, -1, deviceInfo, selectedAppliance,true);
                    }else if (selectedAppliance.type==39) {
                        ApplianceAddActivity.startEditPanel22(ApplianceAddSettingActivity.this, selectedAppliance.type, -1, deviceInfo, selectedAppliance,true);
                    }else if (selectedAppliance.type==37) {
                        ApplianceAddActivity.startEditPanel23(ApplianceAddSettingActivity.this, selectedAppliance.type, -1, deviceInfo, selectedAppliance,true);
                    }
                }else{
                    // Without a preset appliance, the list is scanned for any entry flagged
                    // isSelect. If one is found, the screen navigates with the last tapped entry;
                    // if none is found, it shows a prompt toast.
                    boolean hasSelect=false;
                    for (int i=0;i<applianceList.size();i++){
                        if (applianceList.get(i).isSelect){
                            hasSelect=true;
                        }
                    }
                    if (hasSelect){
                        navigateToAddAppliance(selectedSubAppliance);
                    }else{
                        showToast("请选择需要绑定的家电类型");
                    }
                }
            }
        });

        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor needs the loaded device, because showNameEditor reads its name, sub
                // type and icon.
                if(deviceInfo == null) {
                    return;
                }
                if(deviceInfo.subType != 1 && deviceInfo.subType != 3) {
                    int subType = deviceInfo.subType;
                }
                showNameEditor(deviceInfo);
            }
        });
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens room selection for the loaded device. A tap does nothing until
                // bindDeviceInfo has supplied one.
                if(deviceInfo != null) {
                    RoomSelectActivity.startForDevice(ApplianceAddSettingActivity.this, deviceInfo);
                }
            }
        });
        //获取家电类型
        initApplianceList();
        // Asks the presenter for the device record matching deviceId and for a gateway check.
        mPresenter.loadDeviceInfo(deviceId);
        mPresenter.checkGateways();
        //判断提示弹框
        showAlreadyExistTip();

        // initApplianceList has to run before this line so that the adapter wraps the filled list
        // rather than the initial empty one.
        applianceAdapter=new SelectableApplianceAdapter(applianceList);
        applianceAdapter.setListener(new SelectableApplianceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean state, int position) {
                // Keeps the grid to a single choice. Every flag is cleared, then the entries whose
                // type matches the tapped one are flagged if state is true. For example, tapping
                // type 9 with state true flags just that entry; tapping with state false leaves
                // nothing flagged, so the next button shows the toast.
                selectedSubAppliance = applianceList.get(position);
                for (int i=0;i<applianceList.size();i++){
                    applianceList.get(i).isSelect = false;
                    if (selectedSubAppliance.type==applianceList.get(i).getType()){
                        if (state){//选中
                            applianceList.get(i).isSelect = true;
                        }
                    }
                }
                applianceAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(applianceAdapter);
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        int numColumn = getResources().getInteger(R.integer.hy_select_appliance_type_column_num);
        listView.setLayoutManager(new GridLayoutManager(this,numColumn));
        listView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.hy_divider_color)));
        listView.setItemAnimator(new DefaultItemAnimator()); // 设置item动画
    }

    /**
     * Builds a fixed type list for device type 4353 (nine entries) or 1793 (three entries). Any
     * other device type leaves the list empty, so the grid shows nothing and the next button shows
     * its toast. Some entries get a name and the rest keep whatever ApplianceInfoEntity holds by
     * default. The icon request is sent after the list is built, so applyIcons has entries to
     * match.
     */
    public void initApplianceList(){
        applianceList=new ArrayList<>();
        if (deviceType==4353){
            ApplianceInfoEntity applianceInfoEntity = new ApplianceInfoEntity();
            applianceInfoEntity.setType(1);
            applianceInfoEntity.setName("中央空调");
            applianceList.add(applianceInfoEntity);

            ApplianceInfoEntity applianceInfoEntity1 = new ApplianceInfoEntity();
            applianceInfoEntity1.setType(9);
            applianceList.add(applianceInfoEntity1);

            ApplianceInfoEntity applianceInfoEntity2 = new ApplianceInfoEntity();
            applianceInfoEntity2.setType(32);
            applianceList.add(applianceInfoEntity2);

            ApplianceInfoEntity applianceInfoEntity3 = new ApplianceInfoEntity();
            applianceInfoEntity3.setType(33);
            applianceList.add(applianceInfoEntity3);

            ApplianceInfoEntity applianceInfoEntity4 = new ApplianceInfoEntity();
            applianceInfoEntity4.setType(35);
            applianceList.add(applianceInfoEntity4);

            ApplianceInfoEntity applianceInfoEntity5 = new ApplianceInfoEntity();
            applianceInfoEntity5.setType(36);
            applianceList.add(applianceInfoEntity5);

            ApplianceInfoEntity applianceInfoEntity6 = new ApplianceInfoEntity();
            applianceInfoEntity6.setType(39);
            applianceList.add(applianceInfoEntity6);

            ApplianceInfoEntity applianceInfoEntity7 = new ApplianceInfoEntity();
            applianceInfoEntity7.setType(37);
            applianceList.add(applianceInfoEntity7);

            ApplianceInfoEntity applianceInfoEntity8 = new ApplianceInfoEntity();
            applianceInfoEntity8.setType(239);
            applianceList.add(applianceInfoEntity8);
        }else if (deviceType==1793){
            ApplianceInfoEntity applianceInfoEntity = new ApplianceInfoEntity();
            applianceInfoEntity.setType(1);
            applianceInfoEntity.setName("空调");
            applianceList.add(applianceInfoEntity);

            ApplianceInfoEntity applianceInfoEntity1 = new ApplianceInfoEntity();
            applianceInfoEntity1.setType(2);
            applianceList.add(applianceInfoEntity1);

            ApplianceInfoEntity applianceInfoEntity2 = new ApplianceInfoEntity();
            applianceInfoEntity2.setType(240);
            applianceInfoEntity2.setName("自定义");
            applianceList.add(applianceInfoEntity2);
        }
        //获取icon
        mPresenter.loadDefaultIcons("appliances", "zh_CN");
    }



    public DeviceInfoEntity getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public void showNoHubDialog(){
        // The dialog is a one-button notice: cancel is hidden and OK just dismisses it. Touching
        // outside does not close it, but the back key does because it is cancelable.
        if(confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType20);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("家庭中暂未添加任何智能主机，该设备需要连接智能主机才能远程控制，请添加智能主机");
        confirmDialog.getCancelTv().setVisibility(View.GONE);
        confirmDialog.getOkTv().setText("确定");
        confirmDialog.getOkTv().setBackgroundResource(R.drawable.hy_dialog_single_btn_bg_selector);
        confirmDialog.getOkTv().setTextColor(Color.parseColor("#529FDF"));
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }



    public void showAddTipDialog() {
        if(deviceAddTipDialog == null) {
            deviceAddTipDialog = new DeviceAddTipDialog(this, DialogTypeConstant.dialogType21);
            deviceAddTipDialog.setCancelable(true);
            deviceAddTipDialog.setCanceledOnTouchOutside(true);
        }
        // Listeners are attached again on every show. They capture the same reused dialog, so
        // replacing them has no side effect.
        deviceAddTipDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceAddTipDialog.dismiss();
            }
        });
        deviceAddTipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is stored exactly as it is, and then the screen reports false
                // to CaptureActivity and closes.
                boolean isAsk = deviceAddTipDialog.getNoMoreAskCb().isChecked();
                GlobalVarFactory.instance().setDeviceAddAsk(isAsk);
                deviceAddTipDialog.dismiss();
                CaptureActivity.setResult(ApplianceAddSettingActivity.this,false);

                finish();
            }
        });
        deviceAddTipDialog.getNoMoreAskCbLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row, including its label, flips the checkbox.
                deviceAddTipDialog.getNoMoreAskCb().toggle();
            }
        });
        deviceAddTipDialog.show();
    }

    public void showAlreadyExistTip(){
        if(alreadyExistDevice){
            // Posts to the default EventBus. Whoever subscribes to MessageHolder decides how the
            // message is shown.
            EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
        }
    }


    public void goToCapture() {
        // Finishes after starting the scanner, so going back from the scanner does not return to
        // this screen.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
        finish();
    }

    public void refreshDeviceViews() {
        // Expects deviceInfo to be non-null. The room label is filled by the app-wide presenter
        // from the user, family and room ids. The icon call passes 0 as its last argument, while
        // the name dialog passes 1.
        deviceNameTv.setText(deviceInfo.name);
        AppPresenter presenter = ValreRixAppManager.instance().getPresenter();
        presenter.setRoomFloorText(curRoomTv, deviceInfo.sUid, deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        Tools.setLightIcon(iconIv,deviceInfo.getSubType(), deviceInfo.getIconId(),deviceInfo.getAuxLevel(),0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Among OK results, REQUEST_CODE_APPLIANCE_ADD
        // is the one request code acted on; it closes this screen after the appliance screen
        // finishes.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        //处理关闭
        switch (requestCode) {
            case REQUEST_CODE_APPLIANCE_ADD:{
                finish();
                break;
            }
        }
    }


    /**
     * Left empty, so the hardware back key does nothing. The screen is left through the back
     * button, the tip dialog, a returned result or a removed-device event.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    public void onResumeUpdate() {
        // Each queued event code is removed before it is handled, so one resume handles it once.
        super.onResumeUpdate();
        // This code is read from the global event store, unlike the per-screen events below. For
        // each ExpiryHolder, a value of 1 or 2 shows a toast and any other value, such as 0, runs
        // addDevice.
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (codedResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for ( Object object : codedResponse.items ) {
                if (object instanceof ExpiryHolder) {
                    ExpiryHolder expiryHolder = (ExpiryHolder) object;
                    if (expiryHolder.value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    }else if (expiryHolder.value == 2){
                        showToast(R.string.hy_sensitive_info_error);
                    }else{
                        addDevice();
                    }
                }
            }
        }
        CodedResponse codedResponse1 = getEvent(ProtocolCodes.CODE_40);
        if(codedResponse1 != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object object : codedResponse1.items) {
                if(object instanceof DeviceInfoChangedEvent) {
                    // Handles device info changes that arrived while the screen was not in the
                    // foreground.
                    onDeviceListChanged((DeviceInfoChangedEvent)object);
                }
            }
        }
        CodedResponse codedResponse2 = getEvent(ProtocolCodes.CODE_36);
        if(codedResponse2 != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object object : codedResponse2.items) {
                if(object instanceof DeviceDelUpdatedEvent) {
                    onDeviceRemovedEvent((DeviceDelUpdatedEvent)object);
                }
            }
        }
        CodedResponse codedResponse3 = getEvent(ProtocolCodes.CODE_58);
        if(codedResponse3 != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (Object object : codedResponse3.items) {
                // Renames the room label only when a device is loaded and the notification's room
                // id equals the device's room id.
                if(object instanceof RoomInfoChangedNotification && deviceInfo != null) {
                    RoomInfoChangedNotification event = (RoomInfoChangedNotification)object;
                    if (event.getRoomId() == deviceInfo.roomId){
                        setCurRoomName(event.getRoomName());
                    }
                }
            }
        }
        if(getEvent(ProtocolCodes.CODE_32) != null) {
            removeEvent(ProtocolCodes.CODE_32);
            // Reloads the device record through the presenter.
            mPresenter.loadDeviceInfo(deviceId);
        }
        if(getEvent(ProtocolCodes.CODE_214) != null) {
            removeEvent(ProtocolCodes.CODE_214);
            // The appliance is refreshed only if one has been selected; otherwise the event is
            // consumed with no effect.
            if (selectedAppliance!=null){
                mPresenter.updateApplianceInfo(selectedAppliance);
            }
        }
        // If any events remain queued after the handlers above, codes 32 and 53 are dropped and
        // the rest are kept.
        if(!isEmptyEvent()){
            removeEvent(ProtocolCodes.CODE_32);
            removeEvent(ProtocolCodes.CODE_53);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super.onSaveInstanceState so that both values reach the bundle that
        // onCreate reads back. The exist flag is not saved here; onCreate reads it again from the
        // intent.
        outState.putLong(KEY_DEVICE_ID, deviceId);
        outState.putInt(KEY_DEVICE_TYPE, deviceType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ApplianceAddSettingPresenter createPresenter() {
        return new ApplianceAddSettingPresenter(this);
    }

    private void onDeviceRemovedEvent(DeviceDelUpdatedEvent deviceRemovedEvent) {
        // Closes the screen when the removed device is the one being set up.
        if(deviceId == deviceRemovedEvent.deviceId) {
            finish();
        }
    }

    private void onDeviceListChanged(DeviceInfoChangedEvent deviceInfoChangedEvent) {
        // Queries stored device info for the current family and user. If both the sub id and the
        // device id are nonzero, all four fields are matched. If the device id is 0, only the sub
        // id is matched; for example, sub id 3 with device id 0 returns every row with sub id 3. A
        // sub id of 0 returns early.
        List<DeviceInfoEntity> infoEntities;
        Integer uid = UserPrefs.getInstance().getFamilyId();
        Long uuid = UserPrefs.getInstance().getUid();
        int subid = deviceInfoChangedEvent.notification.getSubId();
        // This local shadows the deviceId field, so the field is reached further down through
        // ApplianceAddSettingActivity.this.
        int deviceId = deviceInfoChangedEvent.notification.getDeviceId();
        int type = deviceInfoChangedEvent.notification.getType();
        if(subid != 0 && deviceId != 0) {
            infoEntities = deviceInfoDao.queryBuilder().where(DeviceInfoEntityDao.Properties.familyIdProperty.eq(uid)
                    , DeviceInfoEntityDao.Properties.uidProperty.eq(uuid), DeviceInfoEntityDao.Properties.subIdProperty.eq(subid), DeviceInfoEntityDao.Properties.deviceIdProperty.eq(deviceId)).list();
        } else {
            if(subid == 0) {
                return;
            }
            infoEntities = deviceInfoDao.queryBuilder().where(DeviceInfoEntityDao.Properties.familyIdProperty.eq(uid)
                    , DeviceInfoEntityDao.Properties.uidProperty.eq(uuid), DeviceInfoEntityDao.Properties.subIdProperty.eq(subid)).list();
        }
        for(int i = 0; i < infoEntities.size(); ++i) {
            DeviceInfoEntity data = infoEntities.get(i);
            // When a device is loaded, matching rows update it in place if deviceId, subId and
            // subType all agree. When none is loaded, a row whose device id equals this screen's
            // id is bound, and that bind can trigger the automatic add.
            if(deviceInfo != null) {
                if (deviceInfo.deviceId == data.deviceId && deviceInfo.subId == data.subId && deviceInfo.subType == data.subType) {
                    deviceInfo.copyFrom(data);
                    refreshDeviceViews();
                }
            } else if (ApplianceAddSettingActivity.this.deviceId == data.deviceId) {
                bindDeviceInfo(data);
                refreshDeviceViews();
            }
        }
    }

    /**
     * Both launchers start this screen for a result using the caller's request code.
     * launchWithExistFlag also sets the flag that suppresses the automatic add and posts the
     * existing-device message.
     */
    public static void launch(Activity activity, int requestCode, long deviceId, int deviceType) {
        Intent intent = new Intent(activity, ApplianceAddSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_TYPE, deviceType);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void launchWithExistFlag(Activity activity, int requestCode, long deviceId, int deviceType,boolean alreadyExistDevice) {
        Intent intent = new Intent(activity, ApplianceAddSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_TYPE, deviceType);
        intent.putExtra(KEY_ALREADY_EXIST_DEVICE, alreadyExistDevice);
        activity.startActivityForResult(intent, requestCode);
    }


    public void setIconByType(int iconId, int iconType) {
        // Icon type 2 shows a scene icon. Type 3 tries the repository icon first and falls back to
        // the custom icon, and type 1 goes straight to the custom icon. If those calls return
        // false, or for any other type, the sub type icon is used. For example, type 3 with a
        // repository miss and a custom hit stops at the custom icon, while type 5 goes directly to
        // the sub type icon.
        if(iconType == 2) {
            Tools.setSceneIcon(iconIv, iconId);
        } else {
            boolean retval = false;
            if(iconType == 1 || iconType == 3) {
                if(iconType == 3) {
                    retval = Tools.setRepositoryIcon(iconIv, iconId, 1);
                }
                if(!retval) {
                    retval = Tools.setCustomIcon(iconIv,iconId,1);
                }
            }
            if(!retval) {
                Tools.setDeviceSubTypeIcon(iconIv, iconType, iconId,1);
            }
        }
    }
    public void navigateToAddAppliance(ApplianceInfoEntity applianceInfoEntity){
        // A null choice is ignored, which also covers a next-button tap before any grid tap.
        if (applianceInfoEntity==null){
            return;
        }
        // Each grid type maps to its own panel starter, all passing REQUEST_CODE_APPLIANCE_ADD so
        // that a successful add closes this screen. Type 1 also passes a fixed 1 and a fixed
        // string argument, and unknown types do nothing.
        if (deviceType==4353){
            if (applianceInfoEntity.type==1){//中央空调
                ApplianceAddActivity.startPanel8(ApplianceAddSettingActivity.this, 1, "ZHONGHONG", REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==9){
                ApplianceAddActivity.startPanel2(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==32){
                ApplianceAddActivity.startPanel5Bare2(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==33){
                ApplianceAddActivity.startPanel7(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==35){
                ApplianceAddActivity.startPanel20(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==36){
                ApplianceAddActivity.startPanel21(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==39){
                ApplianceAddActivity.startPanel22(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==37){
                ApplianceAddActivity.startPanel23(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }else if (applianceInfoEntity.type==239){
                ApplianceAddActivity.startPanel6(ApplianceAddSettingActivity.this, applianceInfoEntity.type, REQUEST_CODE_APPLIANCE_ADD, deviceInfo);
            }
        }else if (deviceType==1793){
            // The 1793 list uses a single generic starter keyed by the appliance type. Device
            // types other than these two open nothing.
            ApplianceAddActivity.startForResult(this, applianceInfoEntity.type, deviceInfo, REQUEST_CODE_APPLIANCE_ADD);
        }
    }
    public void showSelectedAppliance(ApplianceInfoEntity applianceInfoEntity){
        // The argument must be non-null because its type and icon id are read straight away.
        // setSelectedAppliance stores the choice without touching the icon. Either call switches
        // the next button to the edit-panel path.
        selectedAppliance =applianceInfoEntity;
        Tools.setApplianceIcon(icon1Iv,selectedAppliance.getType(), selectedAppliance.getIconId(),1);
    }
    public void setSelectedAppliance(ApplianceInfoEntity applianceInfoEntity){
        selectedAppliance =applianceInfoEntity;
    }
    public void setCurRoomName(String roomName){
        curRoomTv.setText(roomName);
    }

    /**
     * Each icon with protoc 1 or 2 is matched against the list by comparing its sub_type string
     * with the decimal text of the appliance type; for example, sub_type "32" matches the entry of
     * type 32 and copies in its icon id. A later icon with the same sub_type overwrites an earlier
     * one, and other protoc values are skipped. applianceAdapter must already exist when this
     * runs.
     */
    public void applyIcons(List<DefaultIconsResult.IconsBean> iconList) {
        for (int k = 0; k < iconList.size(); k++) {
            if (iconList.get(k).getProtoc()==1){
                Log.i("sss",iconList.get(k).getSub_type()+"--icon type-"+iconList.get(k).getName());
                for (int j = 0; j < applianceList.size(); j++) {
                    if (iconList.get(k).getSub_type().equals(applianceList.get(j).getType()+"")){
                        applianceList.get(j).setIconId(iconList.get(k).getIcon_id());
                    }
                }
            }else if (iconList.get(k).getProtoc()==2){
                for (int j = 0; j < applianceList.size(); j++) {
                    if (iconList.get(k).getSub_type().equals(applianceList.get(j).getType()+"")){
                        applianceList.get(j).setIconId(iconList.get(k).getIcon_id());
                    }
                }
            }
        }
        applianceAdapter.notifyDataSetChanged();
    }

    /**
     * 修改设备名称
     */
    private void showNameEditor(DeviceInfoEntity deviceInfo) {
        if(deviceNameDialog == null) {
            deviceNameDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            deviceNameDialog.setCancelable(true);
            deviceNameDialog.setCanceledOnTouchOutside(true);
        }
        // The dialog is reused; visibility and listeners are reset on every open. The previous
        // text watcher is removed before a new one is added, so only one is active.
        deviceNameDialog.getTipsTv().setVisibility(View.INVISIBLE);
        deviceNameDialog.getDefaultIv().setVisibility(View.VISIBLE);
        deviceNameDialog.getDefaultTv().setVisibility(View.VISIBLE);
        deviceNameDialog.getListView().setVisibility(View.INVISIBLE);


        // The dialog's default icon shows the device's current icon, with 1 as the last argument
        // where refreshDeviceViews passes 0.
        Tools.setLightIcon(deviceNameDialog.getDefaultIv(),deviceInfo.getSubType(), deviceInfo.getIconId(),deviceInfo.getAuxLevel(),1);

        KeyboardEditText nameEt = deviceNameDialog.getNameEt();
        nameEt.setHint("输入设备名称");
        nameEt.setText(deviceInfo.getName());
        // Two emoji conditions are combined into one filter, and each shows the same toast when it
        // matches. setFilters replaces any earlier filters, so reopening the dialog does not stack
        // them.
        final InputFilter[] filters = {new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        })};
        nameEt.setFilters(filters);
        // Over the limit of 32, the field is rewritten with the trimmed string, the cursor moves
        // to the end and the over-length note appears. Back within the limit, the note is hidden.
        LengthLimitWatcher watcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String originString, String disposeString) {
                nameEt.setText(disposeString);
                nameEt.setSelection(nameEt.length());
                deviceNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String originString, String disposeString) {
                deviceNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        if (nameLengthWatcher != null) {
            nameEt.removeTextChangedListener(nameLengthWatcher);
        }
        nameLengthWatcher = watcher;
        nameEt.addTextChangedListener(watcher);
        //清除名称按钮
        deviceNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the over-length note, since the empty field is
                // within the limit.
                deviceNameDialog.getNameEt().setText("");
                deviceNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        deviceNameDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceNameDialog.dismiss();
            }
        });
        deviceNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name after trimming keeps the dialog open and shows a toast. A
                // non-empty name closes the dialog before the sensitive-word check, so a rejected
                // name leaves it closed with a toast and nothing is sent.
                deviceName=nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(ApplianceAddSettingActivity.this.deviceName)) {
                    showToast("请输入设备名称");
                    return;
                }
                deviceNameDialog.dismiss();

                boolean contained = SensitiveWordUtil.containsSensitiveWord(deviceName);
                if (contained) {
                    showToast(R.string.hy_sensitive_info);
                    return;
                }
                addDevice();
            }
        });
        // 设置图标分组
        groupAdapter = new ScenePagerAdapter(this);
        // A new adapter is built on every open over the shared typeGroups list, so selections made
        // earlier stay visible.
        groupAdapter.setPages(typeGroups);
        groupAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int groupPos, int childPos) {
                // All groups are cleared before the tapped item is marked, which leaves a single
                // selected item after each pick.
                for (List<IconItem> list : typeGroups) {
                    for (IconItem item : list) {
                        item.selected = false;
                    }
                }
                IconItem item = typeGroups.get(groupPos).get(childPos);
                item.selected=true;

                selectedType = item.getIconId();
                groupAdapter.notifyDataSetChanged();
            }
        });
        deviceNameDialog.getListView().setAdapter(groupAdapter);

        deviceNameDialog.show();
    }
    private void addDevice() {
        // The keyboard is hidden before the null check, so it closes even when no device is loaded
        // and nothing is sent. The request reuses the device's current icon id with the name held
        // in deviceName.
        DeviceUtils.hideKeyboard(this);
        if (deviceInfo == null) {
            return;
        }
        mPresenter.updateDeviceInfo(deviceInfo.getIconId(), deviceName, deviceInfo);
    }

    public void bindDeviceInfo(DeviceInfoEntity deviceInfoEntity){
        // A null argument clears the stored device and returns without touching the DAO.
        this.deviceInfo =deviceInfoEntity;
        if (this.deviceInfo ==null){
            return;
        }
        DeviceEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        // Looks up the stored device by user, family and device id from the device info.
        DeviceEntity deviceEntity =  dao.queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(deviceInfo.sUid),
                DeviceEntityDao.Properties.familyIdProperty.eq(deviceInfo.familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceInfo.deviceId)).unique();
        // 只自动添加一次，已存在的设备不添加
        if (deviceEntity!=null){
            // autoSetupDone is set before the request, so a second bind from onDeviceListChanged
            // does not send it again.
            if (!alreadyExistDevice&&!autoSetupDone){
                this.autoSetupDone =true;
                requestApplianceAdd(deviceEntity);
            }
        }
    }

    public void requestApplianceAdd(DeviceEntity deviceEntity){
        // Eleven alias strings qualify. The single alias tested first below gets type 39, the two
        // tested next get type 37, and the other eight get type 32. Any other alias hides the
        // current-appliance row and sends nothing.
        if (deviceEntity.getAlias().equals("H304-UK-BF00")||deviceEntity.getAlias().equals("H304-UK-BF01")||deviceEntity.getAlias().equals("H304-UK-BF02")||
                deviceEntity.getAlias().equals("H304-UK-WS00")||deviceEntity.getAlias().equals("H304-UK-WS02")||deviceEntity.getAlias().equals("H304-UK-AK01")||deviceEntity.getAlias().equals("H304-UK-AK00")||
                deviceEntity.getAlias().equals("H304-UK-WS01")||deviceEntity.getAlias().equals("H308-MD-BW00")||deviceEntity.getAlias().equals("H404-UK-MI00")||deviceEntity.getAlias().equals("H404-UK-ST00")){
            String applianceName;
            // Without a loaded device, the name falls back to the type-32 name from
            // ApplianceTypeUtils.
            if (deviceInfo==null){
                applianceName= ApplianceTypeUtils.getApplianceTypeName(32);
            }else{
                applianceName= deviceInfo.name;
            }
            DeviceInfoEntity hub=deviceInfo;
            String model=deviceEntity.getAlias();
            AddApplianceRequest addApplianceRequest=new AddApplianceRequest();
            addApplianceRequest.setName(applianceName);
            if (deviceEntity.getAlias().equals("H308-MD-BW00")){
                addApplianceRequest.setType(39);
            }else if (deviceEntity.getAlias().equals("H404-UK-MI00")||deviceEntity.getAlias().equals("H404-UK-ST00")){
                addApplianceRequest.setType(37);
            }else{
                addApplianceRequest.setType(32);
            }

            // The request uses the bound device's id and sub id, icon 0, protoc 1, the alias as
            // its model and a fixed version string.
            addApplianceRequest.setDeviceId(hub.deviceId);
            addApplianceRequest.setSubId(hub.subId);
            addApplianceRequest.setIconId(0);
            addApplianceRequest.setProtoc(1);
            addApplianceRequest.setModel(model);
            addApplianceRequest.setVersion("1.0.0");
            mPresenter.addAppliance(addApplianceRequest);
            value1Tv.setText(applianceName);
            // The current-appliance row is shown as soon as the request is handed to the
            // presenter.
            curApplianceLl.setVisibility(View.VISIBLE);
            value1Tv.setText(deviceInfo.name);
        }else{
            curApplianceLl.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors let outside code read this screen's fields. setDeviceName returns the value
     * it stored, so a caller can chain on it.
     */
    public static ApplianceInfoEntity getSelectedAppliance(ApplianceAddSettingActivity activity) {
       return activity.selectedAppliance;
    }

    public static DeviceInfoEntity getDeviceInfo(ApplianceAddSettingActivity activity) {
        return activity.deviceInfo;
    }

    public static ArrayList getApplianceList(ApplianceAddSettingActivity activity) {
        return activity.applianceList;
    }

    public static SelectableApplianceAdapter getApplianceAdapter(ApplianceAddSettingActivity activity) {
        return activity.applianceAdapter;
    }

    public static String getDeviceName(ApplianceAddSettingActivity activity) {
        return activity.deviceName;
    }

    public static String setDeviceName(ApplianceAddSettingActivity activity,String deviceName) {
        activity.deviceName = deviceName;
        return deviceName;
    }
}
