/*
 * Lets the user pick devices, grouped by floor, for one gateway and sends the selection to that
 * gateway. onCreate requires a GatewayInfoEntity extra, otherwise it finishes, and then asks the
 * presenter for floors. The presenter answers through updateFloors, which requests children;
 * buildGroups then sorts the children under matching floors for the expandable list. The edit
 * button joins the ids of the selected devices into a ControlGatewayInfo, serialises it with Gson
 * and passes it to controlGateway.
 */
package com.valrerix.smarthome.ui.gateway;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.ControlGatewayInfo;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.gateway.GatewayListEditPresenter;

import app.device.adapter.DeviceGroupAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class GatewayListEditActivity extends AuthBaseActivity<GatewayListEditPresenter> {
    public static final String EXTRA_DEVICE_INFO_KEY = "device_info_key";
    protected ImageButton backBtn;
    protected TextView titleTv;
    protected TextView editBtn;
    protected LinearLayout abnormalRootLl;
    protected ImageView tipIv;
    protected TextView tipTv;

    private DeviceGroupAdapter adapter;
    private ExpandableListView listView;
    /**
     * Makes the first buildGroups request floors once more and every later call skip it.
     */
    private boolean initLoaded;
    /**
     * Required; nothing below runs without it.
     */
    private GatewayInfoEntity gatewayInfo;

    /**
     * Floor order here decides group order in buildGroups.
     */
    private List<SortFloorInfoEntity> floors = new ArrayList<>();
    /**
     * 楼层列表
     */
    private List<ParentEntity> groups = new ArrayList<>();

    /**
     * 备份分组列表
     */
    private List<ParentEntity> backupGroups = new ArrayList<>();;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Checked before setContentView, so a missing extra finishes without inflating the layout.
        if (null != intent && intent.hasExtra(EXTRA_DEVICE_INFO_KEY)) {
            gatewayInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO_KEY);
        }
        if (null == gatewayInfo) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_gateway_edit_list);

        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        editBtn = (TextView) findViewById(R.id.edit_btn);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView);

        titleTv.setText("选择设备");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //构造控制网关信息
                List<DeviceInfoDto> infoDtos = adapter.getSelectedDeviceList();
                // Example: selected ids 5, 9 and 12 give "5,9,12"; an empty selection gives an
                // empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < infoDtos.size(); i++) {
                    if (i == infoDtos.size() - 1) {
                        stringBuffer.append(infoDtos.get(i).deviceInfo.deviceId);
                    } else {
                        stringBuffer.append(infoDtos.get(i).deviceInfo.deviceId + ",");
                    }

                }
                ControlGatewayInfo controlGatewayInfo = new ControlGatewayInfo();
                controlGatewayInfo.setDevice_ids(stringBuffer.toString());

                // The JSON body is the Gson form of the object with only device_ids set.
                mPresenter.controlGateway(gatewayInfo.gatewayId, 2, 0, new Gson().toJson(controlGatewayInfo));

            }
        });

        // The adapter reads groups directly, so buildGroups refills that list and then notifies
        // it.
        adapter = new DeviceGroupAdapter(this, groups,gatewayInfo.getGatewayId());
        adapter.setListener(new DeviceGroupAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(int groupPosition, int childPosition, int position) {
                ChildEntity childEntity = adapter.getChild(groupPosition, childPosition);
                if (childEntity == null)
                    return;
                DeviceInfoDto deviceItem = childEntity.getDevices().get(position);
            }
        });
        // A colour of 0 is fully transparent, so rows show no selection highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(adapter);
        mPresenter.loadFloors();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // A pending CODE_217 event is removed once seen on resume.
        CodedResponse netDisconnectEvent = getEvent(ProtocolCodes.CODE_217);
        if (netDisconnectEvent != null) {
            removeEvent(ProtocolCodes.CODE_217);
        }
        getEvent(ProtocolCodes.CODE_58);

        if (isNetworkConnected()) {
            // While connected, a CODE_15 task event stored for this activity is removed and the
            // list is redrawn.
            SparseArray<CodedResponse> gatewayActivityEvent = getNetWorkTaskEvent(GatewayListEditActivity.class);
            if (gatewayActivityEvent != null && gatewayActivityEvent.size() > 0 && gatewayActivityEvent.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                gatewayActivityEvent.remove(ProtocolCodes.CODE_15.shortValue());
                adapter.notifyDataSetChanged();
            }
        }

        // Children are reloaded with the same arguments used by updateFloors, but only when events
        // are pending.
        if (!isEmptyEvent()) {
            mPresenter.loadChildren(1, 1, null, null, null, 0);
        }
    }

    public static void launch(Activity context, GatewayInfoEntity deviceInfo) {
        Intent intent = new Intent(context, GatewayListEditActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO_KEY, deviceInfo);
        context.startActivity(intent);
    }

    /**
     * Floors are cleared first; with no floors the tip panel shows, yet children are still
     * requested, so buildGroups then builds no groups.
     */
    public void updateFloors(List<SortFloorInfoEntity> floors) {
        this.floors.clear();
        if (floors.isEmpty()) {
            abnormalRootLl.setVisibility(View.VISIBLE);
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            this.floors.addAll(floors);
        }
        mPresenter.loadChildren(1, 1, null, null, null, 0);
    }


    /**
     * 根据楼层从设备列表里面剥离出来拼接成组的数据
     */
    public void buildGroups(List<ChildEntity> childEntities) {
        // Groups are rebuilt from scratch; each floor gathers the children whose room has the same
        // floorIndex, and floors left empty are dropped. Example: floors 1 and 2 with rooms only
        // on floor 1 give a single group.
        groups.clear();
        for (int i = 0; i < floors.size(); i++) {
            ParentEntity groupEntity = new ParentEntity();
            ArrayList<ChildEntity> householdEntityList = new ArrayList<>();
            for (int j = 0; j < childEntities.size(); j++) {
                if (floors.get(i).getFloorIndex() == childEntities.get(j).getRoom().getFloorIndex()) {
                    householdEntityList.add(childEntities.get(j));
                }
                groupEntity.setChildren(householdEntityList);
            }
            if (groupEntity.getChildren() != null && groupEntity.getChildren().size() > 0) {
                groupEntity.setName(floors.get(i).getName());
                groups.add(groupEntity);
            }
        }

        adapter.notifyDataSetChanged();
        // Every group is expanded after the adapter is refreshed, so all devices are visible at
        // once.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // The floor reload leads back through updateFloors and loadChildren into a second
        // buildGroups, which finds initLoaded set and stops.
        if (!initLoaded) {
            mPresenter.loadFloors();
            initLoaded = true;
        }
    }

    @Override
    public GatewayListEditPresenter createPresenter() {
        return new GatewayListEditPresenter(this);
    }
}
