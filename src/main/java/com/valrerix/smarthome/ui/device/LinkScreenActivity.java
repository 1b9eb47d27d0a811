/*
 * Shows an expandable list of screen-bearing devices grouped by floor, and lets the user link one
 * of them to the current device, unlink it, or view its local records in a share dialog. onCreate
 * reads a DeviceEntity and a DeviceInfoEntity from the intent or saved state and finishes if
 * either is missing. It then wires the views and adapter listeners and asks the presenter for
 * floors. onFloorsLoaded then requests the screen devices, whose result arrives in
 * onDeviceListLoaded. deviceGroups keeps each room's expanded state across reloads and recreation,
 * while parentEntities, built from floorEntities by buildParents, is what the adapter draws.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.LinkScreenPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ShareScreenDeviceInfoDialog;

import com.valrerix.smarthome.R;
import app.ui.adapter.ExpandableDeviceAdapter;
import app.ui.adapter.DeviceListAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 关联带屏界面
 */
public class LinkScreenActivity extends AuthBaseActivity<LinkScreenPresenter> {

    /**
     * Keys for intent extras and saved state; the first two are written by start and read back in
     * onCreate, the third only carries deviceGroups through onSaveInstanceState.
     */
    public static final String DEVICE_ENTITY_KEY = "device_entity";
    public static final String DEVICE_INFO_ENTITY_KEY = "device_info_entity";
    public static final String DEVICE_LIST_GROUP_KEY = "device_list_group_entity";

    /**
     * Both entities are required: onCreate finishes the activity before injection and layout if
     * either is still null after reading the intent and saved state.
     */
    public DeviceEntity deviceEntity;
    public DeviceInfoEntity deviceInfoEntity;

    public ImageButton backButton;
    public TextView titleTv;
    public ImageButton moreButton; //更多按钮

    public ExpandableListView listView;
    public ExpandableDeviceAdapter listAdapter;
    /**
     * Room groups from the last load, kept so syncGroupState can carry each room's expanded flag
     * into the next result, and saved across recreation.
     */
    public ArrayList<DeviceListGroupEntity> deviceGroups = new ArrayList<>();
    /**
     * The dialogs are created lazily on first show and reused; later calls only refresh their text
     * and listeners.
     */
    public ConfirmDialog linkDialog;
    public ConfirmDialog unlinkDialog;
    public ConfirmDialog tipDialog;
    public ShareScreenDeviceInfoDialog shareDialog;

    public LinearLayout abnormalRootLayout; /*异常的根布局**/
    public ImageView tipImageView; /*提示视图*/
    public TextView tipTextView; /*提示文字*/

    @Inject
    public FamilyInfoEntityDao familyInfoEntityDao;

    /**
     * Floors from the presenter; buildParents uses them as the outer level of the list.
     */
    public List<SortFloorInfoEntity> floorEntities = new ArrayList<>();

    /**
     * This same list instance is handed to the adapter in onCreate, so it is cleared and refilled
     * in place rather than replaced, letting notifyDataSetChanged see the new items.
     */
    public List<ParentEntity> parentEntities = new ArrayList<ParentEntity>();

    /**
     * 加载超时状态
     */
    public void showLoadTimeoutState() {
        // The three state methods share one pattern: hide the list, show the abnormal layout, then
        // set its icon and text.
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTextView.setText(R.string.hy_load_data_out_time);
    }

    /**
     * 加载网络异常状态
     */
    public void showNetworkErrorState() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTextView.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * 无数据状态
     */
    public void showNoDataState() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        // Unlike the other two states, any click listener on the abnormal layout is removed here.
        abnormalRootLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data);
    }

    /**
     * Both entities go in as parcelable extras under the keys onCreate reads back with
     * getParcelableExtra.
     */
    public static void start(Activity activity, DeviceEntity deviceEntity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, LinkScreenActivity.class);
        intent.putExtra(DEVICE_ENTITY_KEY, deviceEntity);
        intent.putExtra(DEVICE_INFO_ENTITY_KEY, deviceInfoEntity);
        activity.startActivity(intent);
    }

    public void loadDeviceList() {
        // Requests the screen devices again with the device entity's lastActiveTime, the same
        // argument onFloorsLoaded passes.
        mPresenter.loadScreenDevices(deviceEntity.lastActiveTime);
    }

    /**
     * For each incoming group, copies the expanded flag from a previous group with the same
     * roomCode; groups with no match keep their own flag. Example: if room 3 was expanded before a
     * reload, the new room 3 group starts expanded.
     */
    public void syncGroupState(ArrayList<DeviceListGroupEntity> data) {
        for (DeviceListGroupEntity groupData : data) {
            SortRoomInfoEntity roomInfo = groupData.getRoomInfo();
            for (DeviceListGroupEntity selfGroup : deviceGroups) {
                if (selfGroup.getRoomInfo().roomCode == roomInfo.roomCode) {
                    groupData.setExpanded(selfGroup.isExpanded());
                }
            }
        }
    }

    /**
     * Puts child i under floor f when f's getFloorIndex equals the child's room getRoomNo. Floors
     * with no matching child are skipped, so adapter group positions count only non-empty floors.
     * Example: floors with indexes 1 and 2 and two children with room number 1 give one parent,
     * floor 1 with two children.
     */
    public void buildParents(List<ChildEntity> children) {
        parentEntities.clear();

        for (int i = 0; i < floorEntities.size(); i++) {
            ParentEntity parentEntity = new ParentEntity();

            ArrayList<ChildEntity> childrenList = new ArrayList<ChildEntity>();
            for (int j = 0; j < children.size(); j++) {
                if (floorEntities.get(i).getFloorIndex() == children.get(j).getRoom().getRoomNo()) {
                    childrenList.add(children.get(j));
                }

                // With an empty children list this is never reached, and the null check below
                // covers that case.
                parentEntity.setChildren(childrenList);
            }
            if (parentEntity.getChildren() == null || parentEntity.getChildren().size() <= 0) {
                continue;
            }

            parentEntity.setName(floorEntities.get(i).getName());

            parentEntities.add(parentEntity);
        }

        // Notify first so getGroupCount reflects the rebuilt list, then expand every group.
        listAdapter.notifyDataSetChanged();

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public LinkScreenPresenter createPresenter() {
        return new LinkScreenPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(DEVICE_ENTITY_KEY)) {
                deviceEntity = intent.getParcelableExtra(DEVICE_ENTITY_KEY);
            }
            if (intent.hasExtra(DEVICE_INFO_ENTITY_KEY)) {
                deviceInfoEntity = intent.getParcelableExtra(DEVICE_INFO_ENTITY_KEY);
            }
        }

        // Saved state is read after the intent, so its values win when the activity is recreated.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DEVICE_ENTITY_KEY)) {
                deviceEntity = savedInstanceState.getParcelable(DEVICE_ENTITY_KEY);
            }
            if (savedInstanceState.containsKey(DEVICE_INFO_ENTITY_KEY)) {
                deviceInfoEntity = savedInstanceState.getParcelable(DEVICE_INFO_ENTITY_KEY);
            }
            if (savedInstanceState.containsKey(DEVICE_LIST_GROUP_KEY)) {
                // Restored groups replace the current ones; their expanded flags reach the next
                // load through syncGroupState.
                deviceGroups.clear();
                ArrayList<DeviceListGroupEntity> deviceListGroupEntityArrayList =
                        savedInstanceState.getParcelableArrayList(DEVICE_LIST_GROUP_KEY);
                deviceGroups.addAll(deviceListGroupEntityArrayList);
            }
        }

        // Finishing here happens before setContentView, so no view field is set in this case.
        if (deviceEntity == null || deviceInfoEntity == null) {
            finish();
            return;
        }

        // Injection fills familyInfoEntityDao, using the application component held by the app
        // manager.
        DaggerAppComponent.newBuilder()
                //添加依赖注入所依赖的模块
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(LinkScreenActivity.this))
                .build()
                .inject(LinkScreenActivity.this);

        setContentView(R.layout.hy_activity_link_screen);

        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreButton = (ImageButton) findViewById(R.id.more_btn);
        listView = (ExpandableListView) findViewById(R.id.listView);
        abnormalRootLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImageView = (ImageView) findViewById(R.id.tip_iv);
        tipTextView = (TextView) findViewById(R.id.tip_tv);

        titleTv.setText(R.string.hy_link_screen);

        // The more button starts hidden; its listener below opens the hint dialog.
        moreButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkHintDialog();
            }
        });
        //初始化列表
        listAdapter = new ExpandableDeviceAdapter(LinkScreenActivity.this, parentEntities, false);
        // A child tap takes the chosen device from the child and queries every local
        // DeviceInfoEntity row with the same SUid, FamilyId and DeviceId, ordered ascending by
        // SubId. It then shows those rows in the share dialog. A null child or an empty result
        // does nothing.
        listAdapter.setChildListener(new ExpandableDeviceAdapter.OnChildSelectListener() {
            @Override
            public void onChildSelected(int groupPosition, int childPosition, int selectedItem) {
                ChildEntity childEntity = listAdapter.getChild(groupPosition, childPosition);
                if (childEntity == null) return;

                // The child's device list is cast element by element to DeviceInfoDto;
                // selectedItem indexes into it.
                DeviceInfoDto childData = (DeviceInfoDto) childEntity.getDevices().get(selectedItem);
                DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
                List<DeviceInfoEntity> deviceInfoEntityList = dao.queryBuilder()
                        .where(
                                DeviceInfoEntityDao.Properties.SUid.eq(childData.deviceInfo.getSUid()),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(childData.deviceInfo.getFamilyId()),
                                DeviceInfoEntityDao.Properties.DeviceId.eq(childData.deviceInfo.getDeviceId())
                        )
                        .orderAsc(DeviceInfoEntityDao.Properties.SubId)
                        .list();
                if (deviceInfoEntityList.isEmpty()) return;

                showShareDialog(deviceInfoEntityList);
            }
        });
        // A group tap toggles: an already selected device opens the unlink confirmation, an
        // unselected one opens the link confirmation.
        listAdapter.setGroupListener(new ExpandableDeviceAdapter.OnGroupSelectListener() {
            @Override
            public void onGroupSelected(int groupPosition, int childPosition, int selectedItem) {
                ChildEntity childEntity = listAdapter.getChild(groupPosition, childPosition);
                if (childEntity == null) return;
                DeviceInfoDto childData = (DeviceInfoDto) childEntity.getDevices().get(selectedItem);

                if (childData == null) return;

                if (childData.selected) {
                    showUnlinkDialog(childData);
                } else {
                    showLinkDialog(childData);
                }
            }
        });

        // A transparent selector removes the list's press highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(listAdapter);
        // Starts the load chain: floors first, then onFloorsLoaded requests the screen devices.
        mPresenter.loadFloors();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // When isEmptyEvent reports true, the resume reload is skipped.
        if (isEmptyEvent()) {
            return;
        }
        mPresenter.loadDeviceEntity(deviceEntity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (deviceEntity != null) {
            outState.putParcelable(DEVICE_ENTITY_KEY, deviceEntity);
        }
        if (deviceInfoEntity != null) {
            outState.putParcelable(DEVICE_INFO_ENTITY_KEY, deviceInfoEntity);
        }

        // deviceGroups is always saved, even when empty, so the restore in onCreate finds the key
        // after any save.
        outState.putParcelableArrayList(DEVICE_LIST_GROUP_KEY, deviceGroups);
        super.onSaveInstanceState(outState);
    }

    public void setDeviceEntity(DeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    /**
     * Returns true as soon as one group is expanded, and false for an empty list.
     */
    public boolean hasEnabledGroup(ArrayList<DeviceListGroupEntity> data) {
        boolean hasEnabled = false;
        for (int i = 0; i < data.size(); i++) {
            DeviceListGroupEntity groupData = data.get(i);
            if (groupData.isExpanded()) {
                hasEnabled = true;
                break;
            }
        }
        return hasEnabled;
    }

    /**
     * Expands every group holding a device whose deviceId equals the given id; groups with a null
     * or empty device list are skipped. onDeviceListLoaded passes deviceEntity.lastActiveTime
     * here.
     */
    public void markSelectedDevices(ArrayList<DeviceListGroupEntity> data, long disableDeviceId) {
        for (DeviceListGroupEntity groupData : data) {
            ArrayList<DeviceInfoDto> deviceDtos = groupData.getDeviceList();
            if (deviceDtos == null || deviceDtos.isEmpty())
                continue;

            for (DeviceInfoDto deviceDto : deviceDtos) {
                if (disableDeviceId == deviceDto.deviceInfo.deviceId) {
                    groupData.setExpanded(true);
                }
            }
        }
    }

    /**
     * An empty floor list shows the abnormal layout but still requests devices; floorEntities then
     * stays empty, so buildParents would yield no parents.
     */
    public void onFloorsLoaded(List<SortFloorInfoEntity> floorInfoEntities) {
        floorEntities.clear();
        if (floorInfoEntities.isEmpty()) {
            abnormalRootLayout.setVisibility(View.VISIBLE);
        } else {
            abnormalRootLayout.setVisibility(View.GONE);
            abnormalRootLayout.setOnClickListener(null);
            floorEntities.addAll(floorInfoEntities);
        }
        mPresenter.loadScreenDevices(deviceEntity.lastActiveTime);
    }

    /**
     * Decides which groups start expanded. It first keeps the states carried over by
     * syncGroupState. If none is expanded, it expands groups holding the matching device, and if
     * still none, group 0. Example: three new rooms with no device match leave only group 0
     * expanded. Empty data clears deviceGroups and sets the no-data icon and text.
     */
    public void onDeviceListLoaded(ArrayList<DeviceListGroupEntity> data) {
        boolean emptyData = data.isEmpty();
        if (emptyData) {
            tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTextView.setText(R.string.hy_no_data);
            deviceGroups.clear();
            listAdapter.notifyDataSetChanged();
        } else {
            syncGroupState(data);
            boolean hasEnabled = hasEnabledGroup(data);
            if (!hasEnabled) {
                markSelectedDevices(data, deviceEntity.lastActiveTime);
                hasEnabled = hasEnabledGroup(data);
                if (!hasEnabled && data.size() > 0) {
                    data.get(0).setExpanded(true);
                }
            }
            deviceGroups.clear();
            deviceGroups.addAll(data);
            listAdapter.notifyDataSetChanged();
        }
        // List and abnormal layout visibility are set together, so exactly one of them shows.
        listView.setVisibility(emptyData ? View.GONE : View.VISIBLE);
        abnormalRootLayout.setVisibility(emptyData ? View.VISIBLE : View.GONE);
    }

    public void dismissLinkDialog() {
        if (linkDialog != null) {
            linkDialog.dismiss();
        }
    }

    public void dismissUnlinkDialog() {
        if (unlinkDialog != null) {
            unlinkDialog.dismiss();
        }
    }

    public void showLinkDialog(final DeviceInfoDto dto) {
        if (linkDialog == null) {
            // Back cancels this dialog, but touching outside does not.
            linkDialog = new ConfirmDialog(LinkScreenActivity.this, DialogTypeConstant.dialogType42);
            linkDialog.setCancelable(true);
            linkDialog.setCanceledOnTouchOutside(false);
        }

        // The room name falls back to the default string when roomId is 0 or the local lookup
        // returns null.
        String roomName = getString(R.string.hy_default_room);
        if (dto.deviceInfo.getRoomId() != 0) {
            SortRoomInfoEntity roomInfo = mPresenter.getRoomInfoFromLocal(dto.deviceInfo.sUid, dto.deviceInfo.familyId, dto.deviceInfo.roomId);
            if (roomInfo != null) {
                roomName = roomInfo.getName();
            }
        }

        // The prompt asks whether to link the named device's screen, in its room, with the current
        // device.
        String content = String.format("将%s(%s)的屏幕与当前设备关联?", dto.deviceInfo.getName(), roomName);
        linkDialog.getTitleTv().setText(R.string.hy_prompt);
        linkDialog.getMsgTv().setText(content);
        linkDialog.getCancelTv().setText(R.string.hy_cancel);
        linkDialog.getOkTv().setText(R.string.hy_ok);
        linkDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLinkDialog();
            }
        });
        linkDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLinkDialog();

                // Confirming sends the chosen device's deviceId together with the current
                // deviceInfoEntity.
                mPresenter.sendDeviceMessage(dto.deviceInfo.deviceId, deviceInfoEntity);
            }
        });
        linkDialog.show();
    }

    public void showUnlinkDialog(final DeviceInfoDto dto) {
        if (unlinkDialog == null) {
            // Unlike the link dialog, this one also closes on an outside touch.
            unlinkDialog = new ConfirmDialog(LinkScreenActivity.this, DialogTypeConstant.dialogType43);
            unlinkDialog.setCancelable(true);
            unlinkDialog.setCanceledOnTouchOutside(true);
        }
        String roomName = getString(R.string.hy_default_room);
        if (dto.deviceInfo.getRoomId() != 0) {
            SortRoomInfoEntity roomInfo = mPresenter.getRoomInfoFromLocal(dto.deviceInfo.sUid, dto.deviceInfo.familyId, dto.deviceInfo.roomId);
            if (roomInfo != null) {
                roomName = roomInfo.getName();
            }
        }
        String content = String.format("解除%s(%s)的屏幕与当前设备关联?", dto.deviceInfo.getName(), roomName);
        unlinkDialog.getTitleTv().setText(R.string.hy_prompt);
        unlinkDialog.getMsgTv().setText(content);
        unlinkDialog.getCancelTv().setText(R.string.hy_cancel);
        unlinkDialog.getOkTv().setText(R.string.hy_ok);
        unlinkDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUnlinkDialog();
            }
        });
        unlinkDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUnlinkDialog();

                // Unlinking uses the same presenter call with id 0, where linking passes the
                // chosen device's id.
                mPresenter.sendDeviceMessage(0l, deviceInfoEntity);
            }
        });
        unlinkDialog.show();
    }

    public void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    public void showLinkHintDialog() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(LinkScreenActivity.this, DialogTypeConstant.dialogType44);
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(true);
        }
        // The hint explains that a panel without a screen can link to one with a screen, and that
        // a multi-way screen panel shows its first way by default.
        String content = "不带屏的面板可以关联一个带屏的面板用以显示控制信息，列表中如果是多路带屏面板，默认显示第一路的设备信息，点击可以查看更多设置详情";
        tipDialog.getTitleTv().setText(R.string.hy_prompt);
        tipDialog.getMsgTv().setText(content);
        tipDialog.getMsgTv().setGravity(Gravity.LEFT);
        // Single-button layout: cancel is hidden and OK gets the single-button background, though
        // a cancel listener is still attached.
        tipDialog.getCancelTv().setVisibility(View.GONE);
        tipDialog.getOkTv().setText(R.string.hy_ok);
        tipDialog.getOkTv().setBackgroundResource(R.drawable.hy_dialog_single_btn_bg_selector);

        tipDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
            }
        });
        tipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
            }
        });
        tipDialog.show();
    }

    /**
     * The dialog and its cancel listener are built once, but a new DeviceListAdapter is set on
     * every call, so the list always shows the latest query result.
     */
    public void showShareDialog(List<DeviceInfoEntity> accountDeviceInfoEntities) {

        if (shareDialog == null) {
            shareDialog = new ShareScreenDeviceInfoDialog(LinkScreenActivity.this, DialogTypeConstant.dialogType41);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }

        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(accountDeviceInfoEntities);
        shareDialog.getListView().setAdapter(deviceListAdapter);
        shareDialog.show();
    }
}
