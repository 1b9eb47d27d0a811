/*
 * Shows the home screen's rooms grouped under floor headers and keeps their cells current from
 * queued coded responses. Loading takes two steps: setFloors stores the floors, then setRooms
 * matches each room's area to a floor index, builds one group for each floor that has rooms, and
 * redraws. setRooms therefore needs setFloors to have run first, or it builds no groups.
 * onPeriodicCheck empties the queue for this fragment: some codes patch a header or a room cell in
 * place, and others ask the presenter to reload floors or rooms. groups is the list the adapter
 * was built with, and its groups hold the same room objects as rooms.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.device.list.CategoryRoomAdapter;
import app.device.list.RoomGroupAdapter;
import app.model.group.CategoryRoomGroup;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.home.MainFloorPresenter;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.divider.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainFloorFragment extends MainBaseFragment<MainFloorPresenter> {
    @Inject
    public SortRoomInfoEntityDao roomInfoDao;
    @Inject
    public SortFloorInfoEntityDao floorInfoDao;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView listView;
    /**
     * This is the flat room list from the last setRooms. applyRoomEnv edits these entries in
     * place, and the groups hold the same objects, so those edits reach the cells.
     */
    public List<CategoryRoomDto> rooms=new ArrayList<>();
    /**
     * The order of this list sets the order of the groups built in setRooms.
     */
    public List<SortFloorInfoEntity> floors=new ArrayList<>();
    /**
     * A floor gets a group only if it has at least one room, so a group index can differ from a
     * floor's position; groupPositionForArea maps between the two.
     */
    public List<CategoryRoomGroup> groups=new ArrayList<>();
    public RoomGroupAdapter floorAdapter;

    /**
     * The click listener is removed so that tapping the no-data panel does nothing, unlike the
     * retry panels shown by scheduleCheck and showNetworkError.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        rooms.clear();
        floorAdapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setOnClickListener(null);
        abnormalRootLl.setPadding(0, topOffset,0,0);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.hy_fragment_main_room, container, false);
        abnormalRootLl = fragmentView.findViewById(R.id.abnormal_root_ll);
        tipIv = fragmentView.findViewById(R.id.tip_iv);
        tipTv = fragmentView.findViewById(R.id.tip_tv);
        listView = fragmentView.findViewById(R.id.listView);
        presenter = new MainFloorPresenter(this);
        floorAdapter = new RoomGroupAdapter(getActivity(),groups);
        listView.setAdapter(floorAdapter);
        // Change animations are turned off, so notifyChildChanged and notifyHeaderChanged redraw a
        // cell in place without a cross-fade; a null animator is left alone.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)listView.getItemAnimator();
        if (itemAnimator != null)
            itemAnimator.setSupportsChangeAnimations(false);
        int spanCount = getResources().getInteger(R.integer.hy_select_appliance_type_column_num);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(),spanCount,floorAdapter);
        listView.setLayoutManager(layoutManager);

        int color = getResources().getColor(R.color.hy_divider_color);
        listView.addItemDecoration(new DefaultItemDecoration(color));

        floorAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Both indexes must be non-negative before they are used to index groups and that
                // group's rooms.
                if (groupPosition < 0 || childPosition < 0){
                    return;
                }
                if (childPosition < 0) {
                    return;
                }
                // The room comes from groups rather than rooms, because childPosition counts
                // within one floor's group.
                CategoryRoomDto roomDto = (CategoryRoomDto) groups.get(groupPosition).getRooms().get(childPosition);
                if (roomDto == null) {
                    return;
                }
                String roomName = roomDto.getName();
                // Room id 0 gets the default-room name instead of its own name.
                if (roomDto.getRoomId() == 0) {
                    roomName = getString(R.string.hy_default_room);
                }
                DeviceManagerActivity.startWithRoom(getActivity(), roomName, roomDto.getRoomId());
            }
        });

        // Floors are requested only once the views, adapter and click handler exist.
        presenter.loadFloors();
        return  fragmentView;
    }

    @Override
    public void onPeriodicCheck() {
        // For each floor notification, the stored floor with the same index gets the new update
        // time. Its header is found through groupPositionForArea, so a floor that has no rooms is
        // updated in the data only and no header is redrawn.
        CodedResponse resp = feedback(ProtocolCodes.CODE_68);
        if (resp != null) {
            removeFeedback(ProtocolCodes.CODE_68);
            for (Object item : resp.items) {
                if (item instanceof FloorInfoChangedNotification) {
                    FloorInfoChangedNotification changed = (FloorInfoChangedNotification) item;
                    for (int j = 0; j < floors.size(); j++) {
                        if (changed.getFloorIndex() == floors.get(j).getFloorIndex()) {
                            floors.get(j).setUpdateTime(changed.getUpdateTime());
                            int position = groupPositionForArea(changed.getFloorIndex());
                            if (position >= 0) {
                                // The group index is turned into the header's adapter position and
                                // then back into a group number, and that number is what
                                // notifyHeaderChanged takes.
                                int index = floorAdapter.getPositionForGroupHeader(position);
                                int groupNumber = floorAdapter.getGroupPositionForPosition(index);
                                floorAdapter.notifyHeaderChanged(groupNumber);
                            }
                        }
                    }
                }
            }
        }
        // Codes 65, 64 and 66 each cause a full floor reload; if all three arrive in one check,
        // loadFloors runs three times.
        if (feedback(ProtocolCodes.CODE_65) != null) {
            removeFeedback(ProtocolCodes.CODE_65);
            presenter.loadFloors();
        }
        if (feedback(ProtocolCodes.CODE_64) != null) {
            removeFeedback(ProtocolCodes.CODE_64);
            presenter.loadFloors();
        }
        // Each scene notification in the response leads to its own room reload, so three
        // notifications mean three loadLocalRoomList calls.
        resp = feedback(ProtocolCodes.CODE_101);
        if (resp != null) {
            removeFeedback(ProtocolCodes.CODE_101);
            for (Object item : resp.items) {
                if (item instanceof SceneInfoChangedNotification) {
                    applySceneChange((SceneInfoChangedNotification) item);
                }
            }
        }
        // Code 57 patches room cells in place through applyRoomEnv rather than reloading.
        resp = feedback(ProtocolCodes.CODE_57);
        if (resp != null) {
            removeFeedback(ProtocolCodes.CODE_57);
            for (Object item : resp.items) {
                if (item instanceof RoomEnvChangedNotification)
                    applyRoomEnv((RoomEnvChangedNotification) item);
            }
        }
        if (feedback(ProtocolCodes.CODE_53) != null) {
            removeFeedback(ProtocolCodes.CODE_53);
            presenter.loadLocalRoomList();
        }
        // A code-15 entry waits until the network is available, and then the groups are redrawn
        // from the data already held.
        if (isNetworkAvailableApp()) {
            SparseArray<CodedResponse> respArray = findFeedback(MainFloorFragment.class);
            if (respArray != null && respArray.size() > 0 && respArray.get(ProtocolCodes.CODE_15) != null) {
                respArray.remove(ProtocolCodes.CODE_15);
                floorAdapter.notifyDataChanged();
            }
        }
        if (feedback(ProtocolCodes.CODE_66) != null) {
            removeFeedback(ProtocolCodes.CODE_66);
            presenter.loadFloors();
        }
        // An empty floor list is requested again on every check, for example when setFloors last
        // received none.
        if (floors.size() == 0) {
            presenter.loadFloors();
        }
        // Any code that was not handled above still refreshes the rooms once, and then the queue
        // is cleared.
        if (!isFeedbackEmpty()) {
            presenter.loadLocalRoomList();
            clearFeedbacks();
        }
    }

    // 获取房间环境数据进行房间列表界面更新
    private void applyRoomEnv(RoomEnvChangedNotification changed) {
        int roomId = changed.getRoomId();
        int status = changed.getStatus();
        int count = changed.getCount();
        int changeType = changed.getChangeType();
        int value = changed.getValue();
        // Room id 0 is ignored, so the default room never takes these changes.
        if (roomId == 0) {
            return;
        }

        // Only the first room with a matching id changes: type 3 sets count, type 1 sets the icon
        // from value, and type 2 sets status. The method returns after that room whether or not a
        // cell was redrawn.
        for (int j = 0; j < rooms.size(); j++) {
            final CategoryRoomDto roomDto = rooms.get(j);
            if (roomDto.getRoomId() == roomId) {
                // The count changes here, but no cell is redrawn for type 3.
                if (changeType == 3){
                    roomDto.count = count;
                }
                // The room lookup relies on the entity's equals matching by room id; a room under
                // no shown floor is updated without a redraw.
                int floorIndex = groupPositionForArea(roomDto.area);
                int groupNumber = -1;
                int childNumber = -1;
                if (floorIndex >= 0) {
                    int position = floorAdapter.getPositionForGroupHeader(floorIndex);
                    groupNumber = floorAdapter.getGroupPositionForPosition(position);
                    // The index is looked up inside the room's group, not in rooms, because child
                    // positions count from that group's first room.
                    int roomIndex = groups.get(groupNumber).getRooms().indexOf(new CategoryRoomDto(roomDto.roomId));
                    int index = floorAdapter.getPositionForChild(groupNumber,roomIndex);
                    childNumber = floorAdapter.getChildPositionForPosition(groupNumber,index);
                }

                if (changeType == 1) {
                    roomDto.setIcon(value);
                    if (groupNumber >= 0 && childNumber >= 0)
                        floorAdapter.notifyChildChanged(groupNumber,childNumber);
                }
                if (changeType == 2) {
                    roomDto.setStatus(status);
                    if (groupNumber >= 0 && childNumber >= 0)
                        floorAdapter.notifyChildChanged(groupNumber,childNumber);
                }
                return;
            }
        }
    }

    /**
     * Each group holds the rooms of one floor, so its first room's area identifies it; get(0)
     * relies on setRooms never adding an empty group. For example, floors 1, 2 and 3 with no rooms
     * on floor 2 give groups for 1 and 3, so area 3 returns 1 and area 2 returns -1.
     */
    private int groupPositionForArea(long area) {
        for (int g = 0; g < groups.size(); g++) {
            if (((CategoryRoomDto) groups.get(g).getRooms().get(0)).getArea() == area) {
                return g;
            }
        }
        return -1;
    }

    /**
     * Touches only visible cells; off-screen rows show the new value when rebound. Adapter
     * positions are mapped to group and child positions, so header cells are skipped.
     */
    public void updateTemperature(int roomId) {
// 当前界面上可见的item的总数
        int count = listView.getChildCount();
// 遍历RecyclerView中可见item的数目
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            if (view != null) {
                // A negative position marks a view with no known adapter position, such as one
                // being removed, and that view is skipped.
                int position = listView.getChildAdapterPosition(view);
                if (position < 0) {
                    continue;
                }

                int groupPosition = floorAdapter.getGroupPositionForPosition(position);
                int childPosition = floorAdapter.getChildPositionForPosition(groupPosition, position);
                // The size check stops a child position from indexing past the group's room list.
                if (groupPosition < 0 || childPosition < 0
                        || childPosition >= groups.get(groupPosition).getRooms().size()) {
                    continue;
                }
                CategoryRoomDto room = (CategoryRoomDto) groups.get(groupPosition).getRooms().get(childPosition);
                if (room == null)
                    continue;
                if (room.getRoomId() != roomId) {
                    continue;
                }
// 得到item对应的ViewHolder
                RecyclerView.ViewHolder holder = listView.getChildViewHolder(view);
                if (holder == null) {
                    continue;
                }
                CategoryRoomAdapter.CategoryRoomViewHolder roomHolder = (CategoryRoomAdapter.CategoryRoomViewHolder) holder;
                // The text is formatted from the room's icon value, which is the field
                // applyRoomEnv sets for change type 1.
                String strTemp = getString(R.string.hy_temp_placeholder, "" + room.getIcon());
                roomHolder.roomTempView.setText(strTemp);
            }
        }
    }

    /**
     * This walks the visible cells in the same way as updateTemperature; the text comes from the
     * room's status, which applyRoomEnv sets for change type 2.
     */
    public void updateBrightness(int roomId) {
// 当前界面上可见的item的总数
        int count = listView.getChildCount();
// 遍历RecyclerView中可见item的数目
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            if (view != null) {
                int position = listView.getChildAdapterPosition(view);
                if (position < 0) {
                    continue;
                }

                int groupPosition = floorAdapter.getGroupPositionForPosition(position);
                int childPosition = floorAdapter.getChildPositionForPosition(groupPosition, position);
                if (groupPosition < 0 || childPosition < 0
                        || childPosition >= groups.get(groupPosition).getRooms().size()) {
                    continue;
                }
                CategoryRoomDto room = (CategoryRoomDto) groups.get(groupPosition).getRooms().get(childPosition);
                if (room == null) {
                    continue;
                }
                if (room.getRoomId() != roomId) {
                    continue;
                }
// 得到item对应的ViewHolder
                RecyclerView.ViewHolder holder = listView.getChildViewHolder(view);
                if (holder == null) {
                    continue;
                }
                CategoryRoomAdapter.CategoryRoomViewHolder roomHolder = (CategoryRoomAdapter.CategoryRoomViewHolder) holder;
                String strShine = getString(R.string.hy_shine_placeholder, room.getStatus());
                roomHolder.roomShineView.setText(strShine);
            }
        }
    }

    /**
     * This shows the timeout panel; unlike showEmpty, tapping the panel asks the presenter to
     * reload the local room list.
     */
    public void scheduleCheck() {
        listView.setVisibility(View.GONE);
        rooms.clear();
        floorAdapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setPadding(0, topOffset,0,0);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFloorPresenter) presenter).loadLocalRoomList();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * This shows the same retry panel as scheduleCheck, with the network-error text.
     */
    public void showNetworkError(){
        listView.setVisibility(View.GONE);
        rooms.clear();
        floorAdapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setPadding(0, topOffset,0,0);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFloorPresenter) presenter).loadLocalRoomList();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Floors are stored but not drawn, and groups are rebuilt only when setRooms runs next; an
     * empty list shows the no-data panel.
     */
    public void setFloors(List<SortFloorInfoEntity> floorList){
        floors.clear();
        if (floorList.isEmpty()) {
            showEmpty();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            floors.addAll(floorList);
        }
    }
    /**
     * Every scene change, whatever its type, leads to one local room reload.
     */
    private void applySceneChange(SceneInfoChangedNotification changed) {
        int changeType = changed.getChangeType();
        SceneInfo scene = changed.sceneInfo;
        presenter.loadLocalRoomList();
    }

    /**
     * groups is rebuilt from scratch on each call; with an empty roomList the no-data panel is
     * shown and the loops add no groups.
     */
    public void setRooms(List<CategoryRoomDto> roomList){
        rooms.clear();
        groups.clear();
        if (roomList.isEmpty()) {
            showEmpty();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            rooms.addAll(roomList);
        }

        if(floors == null || rooms == null){
            return;
        }

        //处理roomlist
        for (int i = 0; i < floors.size(); i++){
            ArrayList<CategoryRoomDto> roomsList = new ArrayList<>();
            for (int j = 0;j<rooms.size();j++){
                if (rooms.get(j).getArea() == floors.get(i).getFloorIndex()){
                    roomsList.add(rooms.get(j));
                }
            }
            if (roomsList.size() >0){
                // The group keeps the same room objects that are in rooms, so later in-place edits
                // from applyRoomEnv show up in this group's cells.
                CategoryRoomGroup group = new CategoryRoomGroup(floors.get(i).floorIndex, floors.get(i).name,"",true,roomsList);
                groups.add(group);
            }
        }
        // notifyDataChanged redraws every header and child from the rebuilt groups.
        floorAdapter.notifyDataChanged();
        listView.setVisibility(View.VISIBLE);
    }
}
