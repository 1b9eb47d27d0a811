/*
 * Shows the family's floors as expandable groups, each listing its rooms, and offers room
 * permission editing, floor editing and adding floors or rooms from a popup menu. Loaded data
 * enters through setFloors and updateRoomGroups. updateRoomGroups rebuilds groupList from
 * floorList and roomList, so it depends on floorList having been filled first. groupList is the
 * very list the adapter holds, so it is mutated in place and followed by notifyDataSetChanged. On
 * each resume, queued protocol events decide whether floors or rooms are reloaded or patched in
 * place. The failure, timeout and network-error views share one panel whose tap retries through
 * refreshRooms.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrerix.smarthome.adapter.room.AreaManagerAdapter;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.AreaManagerGroupEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.room.AreaManagerPresenter;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import list.listener.ExpandableListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class AreaManagerActivity extends AuthBaseActivity<AreaManagerPresenter> {
    public ImageButton backBtn;
    public TextView titleTv;
    public ImageView moreBtn;
    public ExpandableListView listView;
    public ConfirmDialog confirmDialog;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public ImageButton createRoomBtn;

    /**
     * roomList and floorList hold the raw loaded data; groupList is derived from both in
     * updateRoomGroups and is shared with the adapter, so it must be cleared and refilled rather
     * than replaced.
     */
    public List<SortRoomInfoEntity> roomList = new ArrayList<>();
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    public List<AreaManagerGroupEntity> groupList = new ArrayList<>();
    public boolean dataLoaded = false;

    public AreaManagerAdapter adapter;

    /**
     * Built on the first showAddMenu call and reused afterwards.
     */
    public PopupWindow addAreaPopup;

    /**
     * Removes the first entity equal to a probe built from the index, so the match depends on
     * SortFloorInfoEntity.equals; nothing happens when no entity matches.
     */
    private void removeFloor(int floorIndex) {
        int index = floorList.indexOf(new SortFloorInfoEntity(floorIndex));
        if (index != -1) floorList.remove(index);
    }

    /**
     * Same lookup as removeFloor, using a SortRoomInfoEntity probe built from the room code.
     */
    private void removeRoom(int roomCode) {
        int index = roomList.indexOf(new SortRoomInfoEntity(roomCode));
        if (index != -1) roomList.remove(index);
    }

    /**
     * Set by the Dagger inject call in onCreate; the DAO fields stay null until it runs.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    @Inject
    public SortFloorInfoEntityDao sortFloorInfoDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_area_manager);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (ImageView) findViewById(R.id.more_btn);
        listView = (ExpandableListView) findViewById(R.id.listView);
        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        createRoomBtn = (ImageButton) findViewById(R.id.create_room_btn);

        // Injection comes before mPresenter.loadFloors at the end of onCreate, so the DAO fields
        // and their getters are set by the time loading starts.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);


        titleTv.setText(R.string.hy_area_management);
        setRefreshing(false);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu();
            }
        });

        createRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloorAddActivity.startAddActivity(AreaManagerActivity.this);
            }
        });

        // The adapter receives groupList itself, which is why later rebuilds only clear and refill
        // that list.
        adapter = new AreaManagerAdapter(AreaManagerActivity.this, groupList);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long
                            id) {
                // Room code 0 is the default room: a tap on it only shows a toast saying it can't
                // be modified. Every path returns false, leaving the click unconsumed.
                if (groupPosition >= 0 && childPosition >= 0) {
                    SortRoomInfoEntity childEntity = (SortRoomInfoEntity) groupList.get(groupPosition).getRooms().get(childPosition);
                    if (childEntity.getRoomCode() == 0) {
                        showToast("\"默认房间\"不能修改");
                        return false;
                    }
                    RoomPermActivity.launch(AreaManagerActivity.this, childEntity);
                }
                return false;
            }
        });
        adapter.setListener(new ExpandableListener() {
            @Override
            public void onGroupChanged(final BaseExpandableListAdapter baseExpandableListAdapter, int index) {
                // The index supplied by the adapter is the lookup key, together with the current
                // uid and family id from UserPrefs, for the locally stored floor that is opened
                // for editing.
                SortFloorInfoEntity localEntity = mPresenter.getFloorInfoFromLocal(UserPrefs.getInstance().getUid
                        (), UserPrefs.getInstance().getFamilyId(), index);
                FloorAddActivity.startEditActivity(AreaManagerActivity.this, localEntity);
            }
        });
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);

        mPresenter.loadFloors();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // CODE_68 items carrying FloorInfoChangedNotification only copy the new update time onto
        // the floor with the same index; nothing is reloaded, and the adapter is refreshed once
        // per match.
        CodedResponse codedDelFloor = getEvent(ProtocolCodes.CODE_68);
        if (codedDelFloor != null) {
            removeEvent(ProtocolCodes.CODE_68);

            for (Object obj : codedDelFloor.items) {
                if (obj instanceof FloorInfoChangedNotification) {
                    FloorInfoChangedNotification noti = (FloorInfoChangedNotification) obj;

                    for (int i = 0; i < floorList.size(); i++) {
                        if (noti.getFloorIndex() == floorList.get(i).getFloorIndex()) {
                            floorList.get(i).setUpdateTime(noti.getUpdateTime());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        //请求重新展示楼层列表
        if (getEvent(ProtocolCodes.CODE_65) != null) {
            // The event is consumed before the reload; CODE_65 and CODE_64 both lead to the same
            // full floor reload.
            removeEvent(ProtocolCodes.CODE_65);
            mPresenter.loadFloors();
        }
        //请求重新展示楼层列表
        if (getEvent(ProtocolCodes.CODE_64) != null) {
            removeEvent(ProtocolCodes.CODE_64);
            mPresenter.loadFloors();
        }
        // CODE_57 is only consumed here, with no change to the list.
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }
        // CODE_53 triggers a room reload.
        if (getEvent(ProtocolCodes.CODE_53) != null) {
            mPresenter.loadRooms();
            removeEvent(ProtocolCodes.CODE_53);
        }
        // CODE_58 both requests a room reload and patches the current rows in place. It copies the
        // type and name from each RoomInfoChangedNotification onto the room with the same room
        // code.
        CodedResponse codedUpdateRoom = getEvent(ProtocolCodes.CODE_58);
        if (codedUpdateRoom != null) {
            removeEvent(ProtocolCodes.CODE_58);
            mPresenter.loadRooms();
            for (int position = 0; position < roomList.size(); position++) {
                SortRoomInfoEntity sortRoomInfoEntity = roomList.get(position);
                for (Object obj : codedUpdateRoom.items) {
                    if (obj instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification noti = (RoomInfoChangedNotification) obj;
                        if (sortRoomInfoEntity.roomCode == noti.getRoomCode()) {
                            sortRoomInfoEntity.roomType = noti.getRoomType();
                            sortRoomInfoEntity.name = noti.getName();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // Only while online, a pending CODE_15 network task recorded for this class is dropped and
        // the list redrawn.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> networkTaskEvents = getNetWorkTaskEvent(AreaManagerActivity.class);
            if (networkTaskEvents != null && networkTaskEvents.size() > 0) {
                if (networkTaskEvents.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                    networkTaskEvents.remove(ProtocolCodes.CODE_15.shortValue());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Events still queued after the specific handling above cause one room reload, and then
        // the whole queue is cleared.
        if (!isEmptyEvent()) {
            mPresenter.loadRooms();
            clearEvent();
        }
    }

    /**
     * With an empty room list, showNoData runs but the method still goes on: groups are rebuilt
     * from floorList with no rooms, and listView is made visible again at the end.
     */
    public void updateRoomGroups(List<SortRoomInfoEntity> sortRoomInfoEntities) {
        roomList.clear();
        groupList.clear();

        if (sortRoomInfoEntities.isEmpty()) {
            showNoData();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            roomList.addAll(sortRoomInfoEntities);
        }

        if (floorList == null || roomList == null)
            return;
        // Each room goes into the floor whose floorIndex equals its getRoomNo(). A room matching
        // no floor appears in no group: with floors 0 and 2, a room whose roomNo is 1 is not
        // shown.
        for (int i = 0; i < floorList.size(); i++) {
            ArrayList<SortRoomInfoEntity> rooms = new ArrayList<>();
            for (int j = 0; j < roomList.size(); j++) {
                SortRoomInfoEntity sortRoomInfoEntity = roomList.get(j);
                if (sortRoomInfoEntity.getRoomNo() == floorList.get(i).getFloorIndex()) {
                    rooms.add(sortRoomInfoEntity);
                }
            }

            // Rooms in a floor are ordered by ascending displayMode; values 3, 1, 2 become 1, 2,
            // 3.
            Collections.sort(rooms, new Comparator<SortRoomInfoEntity>() {
                @Override
                public int compare(SortRoomInfoEntity o1, SortRoomInfoEntity o2) {
                    return o1.displayMode - o2.displayMode;      //房间序号
                }
            });
            // The group id is the floor index, which the default-group steps below rely on.
            AreaManagerGroupEntity entity = new AreaManagerGroupEntity(floorList.get(i).floorIndex,
                    floorList.get(i).name, "", true, rooms); //楼层名字
            groupList.add(entity);
        }
        // Orders groups by descending floor index, so ids 1, 3, 2 become 3, 2, 1. The id-0 group
        // is then moved to index 0 by the following steps, whatever place this sort gave it.
        Collections.sort(groupList, new Comparator<AreaManagerGroupEntity>() {
            @Override
            public int compare(AreaManagerGroupEntity o1, AreaManagerGroupEntity o2) {
                if(o1.getGroupId()==0){
                    return 1;
                }
                return  o2.getGroupId()-o1.getGroupId();
            }
        });
        // the group with id 0 is moved to the top
        AreaManagerGroupEntity defaultGroupEntity=null;
        // Scans every group; if several have id 0, the last one found is the one moved.
        for(AreaManagerGroupEntity entity:groupList){
            if(entity.getGroupId()==0){
                defaultGroupEntity=entity;
            }
        }
        if(defaultGroupEntity!=null){
            int index=groupList.indexOf(defaultGroupEntity);
            groupList.remove(index);
            groupList.add(0,defaultGroupEntity);
        }
        adapter.notifyDataSetChanged();

        // Expands every group after the refresh so that all rooms are visible without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            this.listView.expandGroup(i);
        this.listView.setVisibility(View.VISIBLE);
    }

    public void setRefreshing(boolean refreshing) {

    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {

        return sortRoomInfoDao;
    }

    /**
     * Only replaces floorList; the displayed groups change on the next updateRoomGroups call,
     * which reads this list.
     */
    public void setFloors(List<SortFloorInfoEntity> sortFloorInfoEntities) {
        this.floorList.clear();
        if (sortFloorInfoEntities.isEmpty()) {
            showNoData();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            this.floorList.addAll(sortFloorInfoEntities);
        }
    }

    /**
     * This and the next two error views differ only in their text. Each installs a tap listener
     * that retries through refreshRooms, whereas showNoData removes the listener.
     */
    public void showLoadFailure() {
        this.listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refreshRooms();
            }
        });
        this.tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        this.tipTv.setText(R.string.hy_load_data_failure);
    }

    public void showTimeout() {
        this.listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refreshRooms();
            }
        });
        this.tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        this.tipTv.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        this.listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refreshRooms();
            }
        });
        this.tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        this.tipTv.setText(R.string.hy_net_work_abnormal);
    }

    public void showNoData() {
        this.listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        this.tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        this.tipTv.setText(R.string.hy_no_data);
    }

    @Override
    public AreaManagerPresenter createPresenter() {
        return new AreaManagerPresenter(this);
    }

    /**
     * The dialog is built once and reused. Its OK listener is replaced on every call, so it always
     * deletes the room passed in the latest call.
     */
    public void showDeleteRoomConfirm(final SortRoomInfoEntity sortRoomInfoEntity) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType83);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("删除房间后，设备将移动到\"默认房间\"");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                mPresenter.deleteRoom(sortRoomInfoEntity.getRoomCode());
            }
        });
        confirmDialog.show();
    }

    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, AreaManagerActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The popup and its menu listeners are built once; on dismiss the window alpha is reset to
     * fully opaque.
     */
    public void showAddMenu() {
        if (addAreaPopup == null) {
            AddAreaMenuHolder holder = new AddAreaMenuHolder(LayoutInflater.from(this).inflate(R.layout
                    .hy_item_add_area_popupwindow, null));
            addAreaPopup = new PopupWindow(holder.rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addAreaPopup.setAnimationStyle(R.style.hy_menu_bottom_bar);
            addAreaPopup.setOutsideTouchable(true);
            addAreaPopup.setTouchable(true);
            addAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 1.0f;
                    getWindow().setAttributes(layoutParams);
                }
            });

            holder.addFloorLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAreaPopup.dismiss();
                    FloorAddActivity.startAddActivity(AreaManagerActivity.this);
                }
            });

            holder.addRoomLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAreaPopup.dismiss();
                    RoomAddActivity.startAddRoom(AreaManagerActivity.this);
                }
            });

        }

        // Screen position: x is the icon's left minus its width minus 100, and y is its top plus
        // its height minus 20, in pixels. An icon at (980, 60) sized 48x48 places the popup at
        // (832, 88).
        int[] iconLocation = new int[2];

        moreBtn.getLocationOnScreen(iconLocation);
        int xOffset = iconLocation[0] - moreBtn.getWidth() - 100;
        int yOffset = iconLocation[1] + moreBtn.getHeight() - 20;
        addAreaPopup.showAtLocation(moreBtn, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * Binds the two menu rows of the inflated popup layout for showAddMenu.
     */
    public static class AddAreaMenuHolder {
        public View rootView;
        public LinearLayout addRoomLl;
        public LinearLayout addFloorLl;

        public AddAreaMenuHolder(View rootView) {
            this.rootView = rootView;

            this.addFloorLl = (LinearLayout) rootView.findViewById(R.id.add_floor_ll);
            this.addRoomLl = (LinearLayout) rootView.findViewById(R.id.add_room_ll);
        }
    }
}
