/*
 * Edits a family role's per-room access level and sends the edited role to the presenter.
 * loadRooms copies the level stored in the role's room rights onto each room with the same room
 * code, buckets the rooms under the floors kept by loadFloors and shows them as expandable groups.
 * Each room's iconId holds its level: 1 for invisible, 2 for visible, 4 for edit. Levels change
 * one room at a time through a dialog, or in bulk through the radio group for groups whose visible
 * flag the adapter's select-all toggle has set; the more button then rebuilds the role's room
 * rights from the groups.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.adapter.permissions.RoomPermissionGroupAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.AreaManagerGroupEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.permissions.RoomPermissionSetPresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.RoomRights;
import com.valrerix.smarthome.ui.widget.dialog.RightsSelectDialog;

import app.event.SubscribeRequestEvent;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomPermissionSetActivity extends AuthBaseActivity<RoomPermissionSetPresenter> {

    public ImageButton backBtn;
    public TextView titleTv, moreBtn;
    public ExpandableListView listView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RoomPermissionGroupAdapter adapter;
    /**
     * Handed to the adapter at creation and only ever cleared and refilled in place, never
     * reassigned.
     */
    public List<AreaManagerGroupEntity> areaGroups = new ArrayList<>();
    public List<SortRoomInfoEntity> roomList = new ArrayList<>();
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();

    /**
     * Level most recently picked in the radio group; starts at -1 and is first overwritten with
     * the role's stored rights type.
     */
    public int rightsType = -1;
    public RadioGroup radioGroup;
    public RadioButton invisibleRb, visibleRb, editRb;
    public FamilyRoleInfo roleInfo;
    /**
     * Scratch list refilled by the more button before being copied into the role's room rights
     * array.
     */
    public List<RoomRights> roomRightsList = new ArrayList<>();
    public RightsSelectDialog rightsDialog;

    public static final String ROLE_INFO_KEY = "Role_info";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_set_room_permission);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(ROLE_INFO_KEY))
            roleInfo = intent.getParcelableExtra(ROLE_INFO_KEY);
        // Without a role there is nothing to edit; the return stops setup before any view or
        // listener is wired.
        if (roleInfo == null) {
            finish();
            return;
        }
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        radioGroup = findViewById(R.id.radio_group);
        invisibleRb = findViewById(R.id.invisible_rb);
        visibleRb = findViewById(R.id.visible_rb);
        editRb = findViewById(R.id.edit_rb);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the rights from scratch on every tap: one entry per room across all
                // groups, carrying the room's code, its level in iconId and its last-modified
                // value. Rooms that matched no floor are in no group and so get no entry.
                roomRightsList.clear();
                for (AreaManagerGroupEntity group : areaGroups) {
                    for (int i = 0; i < group.getRooms().size(); i++) {
                        SortRoomInfoEntity room = group.getRooms().get(i);
                        RoomRights rights = new RoomRights();
                        rights.setLastModified(room.getLastModified());
                        rights.setIconId(room.getIconId());
                        rights.setRoomCode(room.getRoomCode());
                        roomRightsList.add(rights);
                    }
                }
                // The role keeps its room rights as an array; this new array replaces the one
                // loadRooms read levels from.
                RoomRights[] roomRights = new RoomRights[roomRightsList.size()];
                for (int i = 0; i < roomRightsList.size(); i++) {
                    roomRights[i] = roomRightsList.get(i);
                }
                roleInfo.roomRights = roomRights;
                mPresenter.modifyFamilyRole(roleInfo, 256);
            }
        });

        // Preselects the button for the stored level before the change listener is attached below,
        // so this first check rewrites no room's level. A value other than 1, 2 or 4 leaves all
        // three buttons unchecked.
        rightsType = roleInfo.getRightsType();
        if (rightsType == 1) {
            invisibleRb.setChecked(true);
        } else if (rightsType == 2) {
            visibleRb.setChecked(true);
        } else if (rightsType == 4) {
            editRb.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to its level; an unknown id keeps the previous
                // rightsType.
                if (i == R.id.invisible_rb) {
                    rightsType = 1;
                } else if (i == R.id.visible_rb) {
                    rightsType = 2;
                } else if (i == R.id.edit_rb) {
                    rightsType = 4;
                }
                // Applies the level only to groups whose visible flag is set by the select-all
                // toggle; rooms in other groups keep their own levels.
                for (AreaManagerGroupEntity groupEntity : areaGroups) {
                    if (groupEntity.isVisible()) {
                        for (int j = 0; j < groupEntity.getRooms().size(); j++) {
                            groupEntity.getRooms().get(j).iconId = rightsType;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new RoomPermissionGroupAdapter(this, areaGroups);
        adapter.setSelectAllListener(new RoomPermissionGroupAdapter.GroupCheckListener() {
            @Override
            public void onSelectAllToggled(RoomPermissionGroupAdapter groupAdapter, boolean isChecked, int position) throws CloneNotSupportedException {
                // The toggle only marks the group; room levels change when a radio button is next
                // checked.
                areaGroups.get(position).setVisible(isChecked);
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Opens the level dialog for the tapped room; returning false leaves the list's
                // default click handling in place.
                if (groupPosition >= 0 && childPosition >= 0) {
                    AreaManagerGroupEntity groupEntity = areaGroups.get(groupPosition);
                    SortRoomInfoEntity roomEntity = groupEntity.getRooms().get(childPosition);
                    showRightsDialog(roomEntity);
                }
                return false;
            }
        });

        // A fully transparent color (0) replaces the list's press highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(adapter);
        mPresenter.loadSortedFloors();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public RoomPermissionSetPresenter createPresenter() {
        return new RoomPermissionSetPresenter(this);
    }

    /**
     * Stores the floors that loadRooms turns into groups. An empty result shows the no-data view
     * and leaves floorList empty, so a later loadRooms builds no groups.
     */
    public void loadFloors(List<SortFloorInfoEntity> floorEntityList) {
        floorList.clear();
        if (floorEntityList.isEmpty()) {
            showNoData();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            floorList.addAll(floorEntityList);
        }
    }

    /**
     * Rebuilds the grouped list from scratch. Each room takes the level and last-modified value of
     * the role's room right with the same room code; if several match, the last one wins, and a
     * room with no match keeps its own values. A room joins the floor whose floor index equals its
     * room number, so rooms matching no stored floor are left out, while floors with no rooms
     * still appear as empty groups.
     */
    public void loadRooms(List<SortRoomInfoEntity> rooms) {
        roomList.clear();
        areaGroups.clear();
        // The groups were just cleared, so the adapter is notified before returning to drop the
        // old rows.
        if (rooms.isEmpty()) {
            showNoData();
            adapter.notifyDataSetChanged();
            return;
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            roomList.addAll(rooms);
            for (SortRoomInfoEntity entity : roomList) {
                for (int j = 0; j < roleInfo.roomRights.length; j++) {
                    if (entity.getRoomCode() == roleInfo.roomRights[j].getRoomCode()) {
                        entity.setIconId(roleInfo.roomRights[j].getIconId());
                        entity.setLastModified(roleInfo.roomRights[j].getLastModified());
                    }
                }
            }
        }
        if (floorList == null || roomList == null) {
            return;
        }
        for (int j = 0; j < floorList.size(); j++) {
            ArrayList<SortRoomInfoEntity> rooms1 = new ArrayList<>();
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getRoomNo() == floorList.get(j).getFloorIndex()) {
                    rooms1.add(roomList.get(i));
                }
            }
            // Rooms within a floor are ordered by displayMode, smallest first.
            Collections.sort(rooms1, new Comparator<SortRoomInfoEntity>() {
                @Override
                public int compare(SortRoomInfoEntity sortRoomInfoEntity, SortRoomInfoEntity t1) {
                    return sortRoomInfoEntity.displayMode - t1.displayMode;
                }
            });
            AreaManagerGroupEntity groupEntity = new AreaManagerGroupEntity(floorList.get(j).floorIndex, floorList.get(j).name, "", true, rooms1);
            areaGroups.add(groupEntity);
        }
        // Orders groups by group id, largest first, with id 0 sent after the others. Example: ids
        // 2, 0, 5 sort to 5, 2, 0, and the step below turns that into 0, 5, 2.
        Collections.sort(areaGroups, new Comparator<AreaManagerGroupEntity>() {
            @Override
            public int compare(AreaManagerGroupEntity areaManagerGroupEntity, AreaManagerGroupEntity t1) {
                if (areaManagerGroupEntity.getGroupId() == 0) return 1;
                return t1.getGroupId() - areaManagerGroupEntity.getGroupId();
            }
        });
        // The group with id 0 is moved to the top
        AreaManagerGroupEntity groupEntity = null;
        // If several groups have id 0, the last one found is the one moved.
        for (AreaManagerGroupEntity groupEntity1 : areaGroups) {
            if (groupEntity1.getGroupId() == 0) {
                groupEntity = groupEntity1;
            }
        }
        if (groupEntity != null) {
            int index = areaGroups.indexOf(groupEntity);
            areaGroups.remove(index);
            areaGroups.add(0, groupEntity);
        }
        adapter.notifyDataSetChanged();
        // Expands every group after the data change so all rooms show without tapping a header.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows the error panel with the load-failure text; the panel gets a
     * do-nothing click listener here, while loadFloors, loadRooms and showNoData set it back to
     * null.
     */
    public void showLoadFailed() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the error view
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * Same as showLoadFailed except for the timeout message.
     */
    public void showLoadTimeout() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the error view
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Same as showLoadFailed except for the network-error message.
     */
    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the error view
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Also used when floors or rooms come back empty; unlike the error views it leaves the panel
     * without a click listener.
     */
    public void showNoData() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    /**
     * One dialog is created lazily and reused. Its close and confirm listeners are replaced on
     * every call, so confirm writes to the room passed this time and not to an earlier one.
     */
    public void showRightsDialog(final SortRoomInfoEntity roomEntity) {
        if (rightsDialog == null) {
            rightsDialog = new RightsSelectDialog(this, DialogTypeConstant.ROOM_RIGHTS_SELECT);
            rightsDialog.setCancelable(true);
            rightsDialog.setCanceledOnTouchOutside(true);
        }
        rightsDialog.setCheckedId(roomEntity.iconId);
        rightsDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightsDialog.dismiss();
            }
        });
        rightsDialog.getControlLl().setVisibility(View.GONE);
        rightsDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm maps the checked option to 1, 2 or 4; with none checked the room keeps
                // its level. The change stays local until the more button sends the role.
                if (rightsDialog.getInVisibleRb().isChecked()) {
                    roomEntity.setIconId(1);
                } else if (rightsDialog.getVisibleRb().isChecked()) {
                    roomEntity.setIconId(2);
                } else if (rightsDialog.getEditRb().isChecked()) {
                    roomEntity.setIconId(4);
                }
                adapter.notifyDataSetChanged();
                rightsDialog.dismiss();
            }
        });
        rightsDialog.show();
    }

    /**
     * Passes the role as a parcelable extra under ROLE_INFO_KEY; onCreate finishes at once without
     * it.
     */
    public static void start(Activity activity, FamilyRoleInfo roleInfo) {
        Intent intent = new Intent(activity, RoomPermissionSetActivity.class);
        intent.putExtra(ROLE_INFO_KEY, roleInfo);
        activity.startActivity(intent);
    }
}
