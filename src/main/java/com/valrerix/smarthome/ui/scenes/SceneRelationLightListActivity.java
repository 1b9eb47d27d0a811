/*
 * Lists the home's devices so that a scene can be linked to or unlinked from them, in two views:
 * an expandable list of floors whose children are rooms, and a recycler of room groups. onCreate
 * takes the scene from the intent or from saved state, then calls loadFloors. showFloors, which
 * takes the floor data, calls loadChildEntities; showLights takes the child entities and groups
 * them under those floors, and showGroups fills the recycler. Tapping a device opens one of two
 * reused confirm dialogs, chosen by the device's sceneId, and confirming calls bindDevice with
 * this scene's id or 0. onResumeUpdate consumes pending events and reloads once when any of them
 * needs it.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneRelationLightListPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.divider.GroupBottomDividerDecoration;

import com.valrerix.smarthome.R;
import app.scene.adapter2.FloorGroupAdapter;
import app.scene.adapter2.SceneLightAdapter;
import app.event.DeviceDelUpdatedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联面板
 */

public class SceneRelationLightListActivity extends AuthBaseActivity<SceneRelationLightListPresenter> {

    /**
     * Key used both for the launching intent extra and for saved instance state, so the scene
     * survives recreation.
     */
    public static final String SCENE_INFO_EXTRA="Scene_Info_Entity";
    public SceneInfoEntity sceneInfo;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout abnormalRoot;
    public ImageView tipImage;
    public TextView tipTv;
    /**
     * Both dialogs are created on first use and then reused; their text and listeners are reset on
     * every show.
     */
    public ConfirmDialog relationDialog;
    public ConfirmDialog unrelationDialog;

    //分组列表
    public ExpandableListView listView;
    //面板适配数据
    public FloorGroupAdapter lightAdapter;
    //面板数据
    public RecyclerView relationRecycler;
    /**
     * Recycler adapter over groupEntities; its child clicks resolve a device by group position and
     * child position.
     */
    public SceneLightAdapter groupAdapter;
    /**
     * Device of the open dialog; every dismissal of either dialog resets it to null, so it is
     * non-null only while a dialog is showing.
     */
    public DeviceInfoDto selectedDevice;

    /**
     * The show methods refill these lists in place with clear and addAll, then notify the adapters
     * built over them.
     */
    public ArrayList<DeviceListGroupEntity> groupEntities = new ArrayList<>();
    public List<SortFloorInfoEntity> floors=new ArrayList<>();
    public List<ParentEntity> parentEntities=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从传递过来的数据获取sceneInfo对象
        Intent intent =  getIntent();
        // The intent is read first and saved state second, so when both hold the key the saved
        // copy wins.
        if(intent!=null&&intent.hasExtra(SCENE_INFO_EXTRA)){
            this.sceneInfo = intent.getParcelableExtra(SCENE_INFO_EXTRA);
        }
        if(savedInstanceState!=null &&savedInstanceState.containsKey(SCENE_INFO_EXTRA)){
            this.sceneInfo = savedInstanceState.getParcelable(SCENE_INFO_EXTRA);
        }
        // The bind calls and the scene-deletion check both read sceneInfo, so the screen closes
        // before any view is set up.
        if(this.sceneInfo==null){
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_scene_relation_light_list);

        initStatusBarColor();
        backBtn=findViewById(R.id.back_btn);
        titleTv=findViewById(R.id.title_tv);
        moreBtn=findViewById(R.id.more_btn);
        abnormalRoot = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipTv=findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView);
        relationRecycler = findViewById(R.id.relation_rl);

          backBtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   finish();
              }
          });
          titleTv.setText("关联面板");
          moreBtn.setVisibility(View.INVISIBLE);
        //面板
        lightAdapter = new FloorGroupAdapter(this, parentEntities, false);
        groupAdapter=new SceneLightAdapter(this,groupEntities,false);
        groupAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                DeviceListGroupEntity parentEntity = groupAdapter.getGroupEntity(groupPosition);
                if(parentEntity==null){
                    return;
                }
                ArrayList<DeviceInfoDto> deviceDtos = parentEntity.getDeviceList();
                selectedDevice = deviceDtos.get(childPosition);
                //此处需要弹出对话框
                if(selectedDevice.deviceInfo.sceneId!=0){
                    showUnrelationDialog(selectedDevice);
                }else{
                    showRelationDialog(selectedDevice);
                }
            }
        });
        //绑定设备
        lightAdapter.setChildListener(new FloorGroupAdapter.OnChildSelectListener() {

            @Override
            public void onChildSelect(int groupIndex, int floorIndex, int roomIndex) {
                // The first two indexes locate the ChildEntity and the third picks the device
                // within its device list.
                ChildEntity childEntity = lightAdapter.getChild(groupIndex,floorIndex);
                if(childEntity==null){
                    return;
                }
                ArrayList<DeviceInfoDto> deviceDtos = childEntity.getDeviceList();
                selectedDevice = deviceDtos.get(roomIndex);
                //此处需要弹出对话框
                if(selectedDevice.deviceInfo.sceneId!=0){
                    showUnrelationDialog(selectedDevice);
                }else{
                    showRelationDialog(selectedDevice);
                }
            }
        });
        relationRecycler.setHasFixedSize(true);
        relationRecycler.addItemDecoration(new GroupBottomDividerDecoration(this, R.color.hy_divider_color,R.dimen.hy_lay_dp_16));
        relationRecycler.setLayoutManager(new LinearLayoutManager(this));
        relationRecycler.setAdapter(groupAdapter);
        //面板适配器
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(lightAdapter);
        // First load; onResumeUpdate calls this again when events need a refresh.
        mPresenter.loadFloors();
    }
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Events only set this flag, so that several events on one resume cause a single
        // loadFloors at the end.
        boolean isNeedUpdate = false;
        CodedResponse bindSuccessResponse = getEvent(ProtocolCodes.CODE_32);
        CodedResponse unbindSuccessResponse = getEvent(ProtocolCodes.CODE_211);
        // Either a bind success or an unbind success removes both events, closes both dialogs and
        // marks the list for reload.
        if(bindSuccessResponse!=null||unbindSuccessResponse!=null){
            isNeedUpdate=true;
            removeEvent(ProtocolCodes.CODE_211);
            removeEvent(ProtocolCodes.CODE_32);
            dismissRelationDialog();
            dismissUnrelationDialog();
        }

        CodedResponse roomAndDeviceAddResponse = getEvent(ProtocolCodes.CODE_41);
        if(roomAndDeviceAddResponse!=null){
            removeEvent(ProtocolCodes.CODE_41);
            isNeedUpdate=true;
        }


        // A device deletion only closes the dialogs and reloads when it matches selectedDevice.
        // Because dismissal nulls that field, this catches a device deleted while its dialog is
        // open; other deletions are consumed without a reload.
        CodedResponse roomDeviceDeletedResponse = getEvent(ProtocolCodes.CODE_36);
        if(roomDeviceDeletedResponse!=null){
            removeEvent(ProtocolCodes.CODE_36);
            for (int i=0;i<roomDeviceDeletedResponse.items.size();i++){
                Object item = roomDeviceDeletedResponse.items.get(i);
                if(item instanceof DeviceDelUpdatedEvent){
                    DeviceDelUpdatedEvent deviceDeletedResponse = (DeviceDelUpdatedEvent) item;
                    if(selectedDevice==null){
                        continue;
                    }
                    DeviceInfoEntity deviceInfo = selectedDevice.deviceInfo;
                    if(deviceInfo==null){
                        continue;
                    }
                    if(deviceInfo.deviceId==deviceDeletedResponse.deviceId){
                        dismissRelationDialog();
                        dismissUnrelationDialog();
                        isNeedUpdate=true;
                    }
                }
            }
        }




        // Device updates, like the room and device additions above, only request a reload.
        CodedResponse deviceUpdatedResponse = getEvent(ProtocolCodes.CODE_38);
        if(deviceUpdatedResponse!=null){
            isNeedUpdate=true;
            removeEvent(ProtocolCodes.CODE_38);
        }

        CodedResponse roomUpdatedResponse = getEvent(ProtocolCodes.CODE_40);
        if(roomUpdatedResponse!=null){
            isNeedUpdate=true;
            removeEvent(ProtocolCodes.CODE_40);
        }


        //场景
        CodedResponse sceneDeleteResponse = getEvent(ProtocolCodes.CODE_105);
        // A deletion naming this scene closes the screen and returns at once, so the room-change
        // event stays unconsumed and no reload is made.
        if(sceneDeleteResponse!=null){
            removeEvent(ProtocolCodes.CODE_105);
            for (Object item : sceneDeleteResponse.items){
                if(item instanceof Long){
                    Long sceneId = (Long) item;
                    if(sceneInfo.sceneId==sceneId){
                        finish();
                        return;
                    }
                }
            }
        }

        CodedResponse roomInfoChangedResponse = getEvent(ProtocolCodes.CODE_58);
        if(roomInfoChangedResponse!=null){
            removeEvent(ProtocolCodes.CODE_58);
            // Room renames are applied in place to the recycler groups only, without a reload, and
            // the adapters are refreshed afterwards.
            for(int i=0;i<groupEntities.size();i++){
                DeviceListGroupEntity deviceListGroupEntity = groupEntities.get(i);
                if(deviceListGroupEntity.getRoomInfo()==null){
                    continue;
                }

                for(Object item:roomInfoChangedResponse.items){
                    if(item instanceof RoomInfoChangedNotification){
                        RoomInfoChangedNotification infoChangedNotification = (RoomInfoChangedNotification)item;
                        // Every notification in the event is checked against every group, so a
                        // room named twice keeps the values of the last matching item.
                        if(deviceListGroupEntity.getRoomInfo().roomId==infoChangedNotification.getRoomId()){
                            deviceListGroupEntity.getRoomInfo().name = infoChangedNotification.getName();
                            deviceListGroupEntity.getRoomInfo().iconId = infoChangedNotification.getIcon();
                        }
                    }
                }
            }
            groupAdapter.notifyDataSetChanged();
            lightAdapter.notifyDataSetChanged();
        }

        if(isNeedUpdate){
            mPresenter.loadFloors();
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the scene under the same key that onCreate reads back.
        if(sceneInfo!=null){
            outState.putParcelable(SCENE_INFO_EXTRA,sceneInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces the recycler groups wholesale and hides the empty-state view.
     */
    public void showGroups(List<DeviceListGroupEntity> roomEntities){
        abnormalRoot.setVisibility(View.GONE);
        groupEntities.clear();
        groupEntities.addAll(roomEntities);
        groupAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    public void showFloors(List<SortFloorInfoEntity> floorEntities){
        floors.clear();
        // With no floors the empty-state view is shown; child entities are still requested, and
        // showLights then builds no groups because it iterates over floors.
        if(floorEntities.isEmpty()){
            abnormalRoot.setVisibility(View.VISIBLE);
        }else{
            abnormalRoot.setVisibility(View.GONE);
            // Clears any click handler on the empty-state view while it is hidden.
            abnormalRoot.setOnClickListener(null);
            floors.addAll(floorEntities);
        }
        mPresenter.loadChildEntities(sceneInfo);
    }

    public void showLights(List<ChildEntity> childEntities){
        parentEntities.clear();
        // Groups rooms by floor: a room goes under the floor whose floorIndex equals its room's
        // floorIndex, in the order of floors. For floors with index 1 and 2 and rooms A and B on
        // floor 1, a single parent named after floor 1 holds [A, B], and floor 2 is dropped as
        // empty.
        for(int i=0;i<floors.size();i++){
            //分组
            ParentEntity parentEntity = new ParentEntity();
            ArrayList<ChildEntity> roomChildEntities = new ArrayList<>();
            for(int j=0;j<childEntities.size();j++){
                if(floors.get(i).getFloorIndex()==childEntities.get(j).getRoomInfo().getFloorIndex()){
                    roomChildEntities.add(childEntities.get(j));
                }
                // This is set inside the inner loop, so it is never called when childEntities is
                // empty; the check below guards against both null and an empty list.
                parentEntity.setChildEntities(roomChildEntities);
            }
            if(parentEntity.getChildEntities()!=null&&parentEntity.getChildEntities().size()>0){
                parentEntity.setName(floors.get(i).getName());
                parentEntities.add(parentEntity);
            }
        }
        lightAdapter.notifyDataSetChanged();
        // Expands every floor group so all rooms are visible without tapping.
        for(int j=0;j<lightAdapter.getGroupCount();j++)
        {
            listView.expandGroup(j);
        }
    }

    @Override
    public SceneRelationLightListPresenter createPresenter() {
        return new SceneRelationLightListPresenter(this);
    }


    /**
     * Passes the scene under SCENE_INFO_EXTRA, the key that onCreate reads.
     */
    public static void start(Activity activity,SceneInfoEntity sceneInfo) {
        Intent intent = new Intent(activity,SceneRelationLightListActivity.class);
        intent.putExtra(SCENE_INFO_EXTRA,sceneInfo);
        activity.startActivity(intent);
    }

    /**
     * Both dismiss helpers do nothing before their dialog has been created.
     */
    public void dismissRelationDialog(){
        if(this.relationDialog!=null){
            relationDialog.dismiss();
        }
    }

    public void dismissUnrelationDialog(){
        if(this.unrelationDialog!=null){
            unrelationDialog.dismiss();
        }
    }

    public void showRelationDialog(final DeviceInfoDto deviceInfoDto){
        // Created once with type dialogType51; it can be cancelled by the back key or by touching
        // outside.
        if(relationDialog==null){
            relationDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType51);
            relationDialog.setCancelable(true);
            relationDialog.setCanceledOnTouchOutside(true);
        }
        relationDialog.getTitleTv().setText(R.string.hy_prompt);
        relationDialog.getMsgTv().setText("当前场景关联?");
        relationDialog.getCancelTv().setText(R.string.hy_cancel);
        relationDialog.getOkTv().setText(R.string.hy_ok);
        relationDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationDialog.dismiss();
            }
        });
        // Binds using the device captured for this show, not selectedDevice, which the dismiss
        // listener has just reset to null.
        relationDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationDialog.dismiss();
                mPresenter.bindDevice(sceneInfo.sceneId,deviceInfoDto.deviceInfo);
            }
        });
        relationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, whether by button, cancel or event, clears the selection that
                // onResumeUpdate compares against deleted devices.
                SceneRelationLightListActivity.this.selectedDevice = null;
            }
        });
        relationDialog.show();
    }

    /**
     * Mirrors showRelationDialog with dialogType52; confirming unlinks instead of linking.
     */
    public void showUnrelationDialog(final DeviceInfoDto deviceInfoDto){
        if(unrelationDialog==null){
            unrelationDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType52);
            unrelationDialog.setCancelable(true);
            unrelationDialog.setCanceledOnTouchOutside(true);
        }

        unrelationDialog.getTitleTv().setText(R.string.hy_prompt);
        unrelationDialog.getMsgTv().setText("解除关联当前场景?");
        unrelationDialog.getCancelTv().setText(R.string.hy_cancel);
        unrelationDialog.getOkTv().setText(R.string.hy_ok);
        unrelationDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUnrelationDialog();
            }
        });
        unrelationDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUnrelationDialog();
                // Scene id 0 is the unlinked value that the click listeners test for.
                mPresenter.bindDevice(0,deviceInfoDto.deviceInfo);
            }
        });
        unrelationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SceneRelationLightListActivity.this.selectedDevice = null;
            }
        });
        unrelationDialog.show();
    }
}
