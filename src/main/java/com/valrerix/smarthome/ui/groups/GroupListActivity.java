/*
 * Shows the current family's groups in a two-column grid and keeps that list in step with server
 * pushes. onCreate binds the views, injects the DAOs, wires the grid through setupGroupList and
 * asks the presenter for groups. The presenter answers through showGroups, showEmpty or one of the
 * error views. One groupList instance is shared by the activity, GroupListAdapter and
 * GroupItemTouchHelper, and the row updates here follow each change with an adapter notify call.
 * An edit toggle attaches drag reordering and, on exit, sends the new order to the presenter,
 * while onResumeUpdate applies queued protocol events to rows or reloads the list.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupListPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.GroupItemTouchHelper;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import app.group.device.GroupListAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic parameter ties the activity to GroupListPresenter, which createPresenter builds and
 * the listeners below reach through mPresenter.
 */
public class GroupListActivity extends AuthBaseActivity<GroupListPresenter> {

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    /**
     * Starts false, is set by the edit icon and cleared by the done button, and is read only when
     * setupGroupList decides whether to attach drag support.
     */
    public boolean editMode = false;
    public ImageView editIv;
    public LinearLayout listViewLl;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView recyclerView;

    public GroupListAdapter adapter;
    /**
     * A single list instance is handed to the adapter and the drag helper. It is cleared and
     * refilled in place rather than replaced, so all three keep seeing the same data.
     */
    public ArrayList<GroupInfoEntity> groupList = new ArrayList<>();

    /**
     * Drag support is this ItemTouchHelper wrapping groupTouchHelper: attaching it to recyclerView
     * turns dragging on, and attaching null turns it off.
     */
    public ItemTouchHelper itemTouchHelper;
    public LinearLayout createLl;
    public GroupItemTouchHelper groupTouchHelper;

    @Inject
    public GroupInfoEntityDao groupInfoDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    /**
     * Exposes the injected room-sort DAO, which stays null until the Dagger injection in onCreate
     * has run.
     */
    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    /**
     * A plain launch with no extras, because the list is loaded by the presenter from onCreate.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,GroupListActivity.class);
        activity.startActivity(intent);
    }

    public void setupGroupList(){
        // The adapter is built with groupList itself, so later clear and addAll calls on that list
        // are what the adapter shows once it is notified.
        adapter = new GroupListAdapter(this,groupList);
        groupTouchHelper = new GroupItemTouchHelper(this, groupList, adapter);
        itemTouchHelper = new ItemTouchHelper(groupTouchHelper);
        adapter.setMoreListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against the adapter's count, and a null group from
                // getGroup is ignored, before the group's settings screen opens.
                if(position >= 0 && GroupListActivity.this.adapter.getItemCount() > position){
                    GroupInfoEntity group = GroupListActivity.this.adapter.getGroup(position);
                    if(group == null) return;
                    GroupSettingActivity.launch(GroupListActivity.this,group);

                }
            }
        });

        adapter.setNameListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Positions outside groupList are dropped. The control screen is chosen by group
                // type: 4 opens the RGB screen, 3 the CW screen, and any other value the generic
                // control screen.
                if(position < 0 || position >= groupList.size()) return;
                GroupInfoEntity group = groupList.get(position);
                if(group.getGroupType() == 4){
                    GroupRgbControlActivity.openGroupRgbControl(GroupListActivity.this, group);
                }else if( group.getGroupType() == 3){
                    GroupCwControlActivity.start(GroupListActivity.this,group);
                }else{
                    GroupControlActivity.start(GroupListActivity.this,group);

                }


            }
        });

        adapter.setToggleListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean isChecked, int position) {
                // The toggle reaches the presenter only when the local group-device table has rows
                // matching the group's uid, group number and family id. Otherwise it posts a
                // holder naming DeviceManagerActivity and shows a toast instead of sending a
                // command.
                if(GroupListActivity.this.adapter.getItemCount() > position && position >= 0) {
                    GroupInfoEntity group = GroupListActivity.this.adapter.getGroup(position);
                    // This is posted before the member check, so subscribers get the DeviceInfoDto
                    // whether or not a command follows.
                    EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(group)));
                    Long uid = UserPrefs.getInstance().getUid();
                    List<GroupDeviceInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder().where(GroupDeviceInfoEntityDao.Properties.Uid.eq(group.uid), GroupDeviceInfoEntityDao.Properties.GroupNumber.eq(group.getGroupNumber()), GroupDeviceInfoEntityDao.Properties.FamilyId.eq(group.familyId)).list();
                    if(list != null && list.size() > 0) {
                        // isChecked is sent as 1 for on and 0 for off, with the uid taken from the
                        // saved user prefs rather than from the group.
                        mPresenter.updateGroupInfo(uid, group, isChecked ? 1 : 0);
                    }else{
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class,group));
                        showToast("该群组未添加设备");
                    }
                }
            }
        });

        // With change animations off, the many notifyItemChanged calls in onResumeUpdate rebind
        // rows without a cross-fade. The cast assumes the animator is a SimpleItemAnimator, which
        // RecyclerView's default animator is.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // The grid is laid out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // On first setup editMode is false, so this branch detaches drag support; the edit and
        // done buttons switch it afterwards.
        if (editMode){
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }else{
            if (itemTouchHelper != null){
                itemTouchHelper.attachToRecyclerView(null);
            }
        }
    }

    /**加载失败*/
    public void  showLoadFailure(){
        listViewLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        // Tapping the notice calls the presenter's removeGroup with the saved family id.
        // showTimeout and showNetworkError wire the same action and differ only in the message
        // shown.
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.removeGroup(familyId);

            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**加载超时*/
    public void  showTimeout(){
        listViewLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.removeGroup(familyId);

            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**网络异常*/
    public void  showNetworkError(){
        listViewLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId =  UserPrefs.getInstance().getFamilyId();
                mPresenter.removeGroup(familyId);


            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**空数据*/
    public void  showEmpty(){
        // The list is cleared and the adapter notified so no stale rows remain. The click listener
        // is dropped, so tapping the empty notice does nothing.
        groupList.clear();
        adapter.notifyDataSetChanged();
        listViewLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_group_list);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView)findViewById(R.id.title_tv);
        moreBtn = (TextView)findViewById(R.id.more_btn);
        editIv = (ImageView)findViewById(R.id.edit_iv);
        listViewLl = (LinearLayout)findViewById(R.id.listView_ll);
        recyclerView = (RecyclerView)findViewById(R.id.listView);
        abnormalRootLl = (LinearLayout)findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView)findViewById(R.id.tip_iv);
        tipTv = (TextView)findViewById(R.id.tip_tv);
        createLl = (LinearLayout)findViewById(R.id.create_ll);

        // Injection fills groupInfoDao and sortRoomInfoDao, and it runs before setupGroupList and
        // the first load.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // The done button starts hidden because the screen opens outside edit mode.
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode attaches drag support, hides the edit icon and the create
                // row, and shows the done button.
                editMode = true;
                itemTouchHelper.attachToRecyclerView(recyclerView); // the rows drag while editing
                editIv.setVisibility(View.GONE);
                moreBtn.setVisibility(View.VISIBLE);
                createLl.setVisibility(View.GONE);
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = false;
                editIv.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.GONE);
                createLl.setVisibility(View.VISIBLE);
                if(itemTouchHelper != null){
                    itemTouchHelper.attachToRecyclerView(null);
                }
                // The order after dragging is read from the touch helper, not from groupList. Each
                // group number becomes a string, so groups numbered 12 then 7 give {"12", "7"},
                // which is passed to the presenter with the fixed arguments 2 and 0.
                List sortTabDtos = groupTouchHelper.getSortTabDtos();
                String[] arrays  = new String[sortTabDtos.size()];
                for(int i = 0 ; i<sortTabDtos.size();i++){
                    arrays[i] = ((GroupInfoEntity) sortTabDtos.get(i)).getGroupNumber()+"";
                }
                mPresenter.setFamilyTypeSort(arrays,2,0);
            }
        });

        createLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAddActivity.start(GroupListActivity.this);
            }
        });
        // setupGroupList needs the views bound above. It must also run before loadGroupList,
        // because showGroups uses adapter and groupTouchHelper.
        setupGroupList();
        mPresenter.loadGroupList();
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse event = getEvent(ProtocolCodes.GROUP_DELETED);
        if (event != null){
            // Each Long id in the deleted event goes through removeAllGroupsById, so duplicate
            // rows for the same id are all removed.
            removeEvent(ProtocolCodes.GROUP_DELETED);
            for (Object obj : event.items){
                if (obj instanceof Long){
                    Long groupId = (Long) obj;
                    removeAllGroupsById(groupId);
                }
            }
        }
        event = getEvent(ProtocolCodes.GROUP_INFO_CHANGED);
        if (event != null) {
            removeEvent(ProtocolCodes.GROUP_INFO_CHANGED);
            for (Object obj : event.items) {
                if (obj instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification notification = (GroupInfoChangedNotification) obj;
                    for (int i = 0; i < groupList.size(); i++) {
                        // The pushed group id is matched against the row's group number, and the
                        // new name and room count are copied into that row.
                        if (notification.groupInfo.getGroupId() == groupList.get(i).getGroupNumber()) {
                            groupList.get(i).setGroupName(notification.groupInfo.getName());
                            groupList.get(i).setRoomCount(notification.groupInfo.getRoomCount());
                            adapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }

        event = getEvent(ProtocolCodes.GROUP_VALUE_CHANGED);
        if (event != null) {
            for (Object obj : event.items) {
                if (obj instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification notification = (GroupValueChangedNotification) obj;
                    // Every row whose group number equals the pushed id is updated, not just the
                    // first match.
                    for (int i = 0; i < groupList.size(); i++) {
                        if (notification.getGroupId()== groupList.get(i).getGroupNumber()) {
                            Log.i("info","value---"+notification.getValue());
                            // Value type 0 sets the power (startTime, as the control screens
                            // keep it), 1 version, 2 room count and 3 scene count. Any other type
                            // changes nothing, but the row is still rebound.
                            if(notification.getValueType() == 0) {
                                groupList.get(i).setStartTime(notification.getValue());
                            }
                            else if(notification.getValueType() == 1) {
                                groupList.get(i).setVersion(notification.getValue());
                            }
                            else if(notification.getValueType() == 2) {
                                groupList.get(i).setRoomCount(notification.getValue());
                            }
                            else if(notification.getValueType() == 3) {
                                groupList.get(i).setSceneCount(notification.getValue());
                            }
                            adapter.notifyItemChanged(i);

                        }
                    }
                }

            }
        }

        event = getEvent(ProtocolCodes.GROUP_STATUS_CHANGED);
        if (event != null) {
            for (Object obj : event.items) {
                if (obj instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification notification = (GroupStatusChangedNotification) obj;
                    for (int i = 0; i < groupList.size(); i++) {
                        if (notification.getGroupId()== groupList.get(i).getGroupNumber()) {
                            Log.i("info","status---"+notification.getStatus());
                            // 群组 开关状态
                            groupList.get(i).setSceneCount(notification.getStatus());
                            adapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }

        event = getEvent(ProtocolCodes.ROOM_INFO_CHANGED);
        if(event !=null){
            removeEvent(ProtocolCodes.ROOM_INFO_CHANGED);
            for (Object obj : event.items) {
                if (obj instanceof RoomInfoChangedNotification) {
                    RoomInfoChangedNotification notification = (RoomInfoChangedNotification) obj;
                    for (int i = 0; i < groupList.size(); i++) {
                        if (notification.getRoomId()== groupList.get(i).getRoomId()) {
                            groupList.get(i).setRoomCount(notification.getRoomId());
                            adapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }

        event = getEvent(ProtocolCodes.GROUP_ENTITY_REFRESH);
        if (event != null){
            removeEvent(ProtocolCodes.GROUP_ENTITY_REFRESH);
            for (Object obj : event.items){
                if (obj instanceof ApplianceEntityHolder){
                    ApplianceEntityHolder holder = (ApplianceEntityHolder) obj;
                    // refreshItem only rebinds the rows for that group; it does not change their
                    // data.
                    refreshItem(holder);
                }
            }
        }

        if (isNetworkConnected()){
            // This runs only while the network is connected. A stored GROUP_LIST_TASK result is
            // removed so it is handled once, and then every row is rebound.
            SparseArray<CodedResponse> sparseArray = getNetWorkTaskEvent(GroupListActivity.class);
            if (sparseArray != null && sparseArray.size() > 0){
                CodedResponse deleteResponse = sparseArray.get(ProtocolCodes.GROUP_LIST_TASK.shortValue());
                if (deleteResponse != null){
                    sparseArray.remove(ProtocolCodes.GROUP_LIST_TASK.shortValue());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        event = getEvent(ProtocolCodes.GROUP_LIST_RELOAD);
        if (event != null){
            removeEvent(ProtocolCodes.GROUP_LIST_RELOAD);
            for (Object obj : event.items){
                if (obj instanceof Integer){
                    Integer type = (Integer) obj;
                    // A reload event of type 2 calls the presenter's removeGroup with the saved
                    // family id; other integers are ignored.
                    if(type == 2){
                        mPresenter.removeGroup(UserPrefs.getInstance().getFamilyId());
                    }
                }
            }
        }
        // If the queue still reports events, the whole list is reloaded from the presenter and the
        // queue is cleared.
        if (!isEmptyEvent()){
            mPresenter.loadGroupList();
            clearEvent();
        }
    }


    /**
     * Rows whose groupId field matches are removed, and each removal is notified at its old index.
     * The loop keeps advancing after a remove, so a match right after another is skipped. For ids
     * [5, 5, 7] and groupId 5, index 0 is removed, the list becomes [5, 7], and index 1 now checks
     * the 7.
     */
    public void removeGroup(long groupId){
        for (int i=0;i<groupList.size();i++){
            if (groupId == groupList.get(i).groupId){
                groupList.remove(groupList.get(i));
                adapter.notifyItemRemoved(i);
            }
        }
    }

    // removeGroup 删除后会跳过下一项，故重复执行
    public void removeAllGroupsById(long groupId){
        // removeGroup is called once per row the list had at the start, which is enough passes to
        // clear any run of matching rows. Continuing the example above, the second pass removes
        // the remaining 5 and the third pass finds nothing.
        int size = groupList.size();
        for (int i=0;i<size;i++){
            removeGroup(groupId);
        }
    }
    @Override
    public GroupListPresenter createPresenter(){
        return new GroupListPresenter(this);
    }

    /**
     * Rows are matched on groupId, null entries are skipped, and matching rows are only rebound.
     */
    private void refreshItem(ApplianceEntityHolder holder){

        for (int i=0;i<groupList.size();i++){
            if (groupList.get(i) != null && groupList.get(i).groupId == holder.group.groupId){
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Shows the grid, hides the notice and refills groupList in place. The adapter gets the same
     * list through setGroups, and the drag helper gets it through setSortData.
     */
    public void showGroups(List<GroupInfoEntity>groups){
        listViewLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setVisibility(View.GONE);
        abnormalRootLl.setOnClickListener(null);
        groupList.clear();
        groupList.addAll(groups);
        adapter.setGroups(groupList);
        adapter.notifyDataSetChanged();
        groupTouchHelper.setSortData(groupList);

    }
}
