/*
 * Shows one room's settings page: its name and icon, the floor it sits on, and the family members
 * the permission list shows for it. The page is opened through launch or launchForResult with a
 * parceled room entity, and the presenter is used to load floors, list and change permissions,
 * modify the room and delete it. Public bridge methods let results be pushed back in: the floor
 * list, permission details, the member filter, removals and the load-state views. onResumeUpdate
 * drains queued coded events on each resume and rereads the floor name. roomInfo, floorList,
 * permUsers, permItems, floorId and pendingFloorId are the state these paths share.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.room.RoomPermPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomPerm;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.FloorSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.RoomPermUtils;

import com.valrerix.smarthome.R;
import app.room.adapter.FloorSelectAdapter;
import app.room.adapter.RoomPermAdapter;
import app.model.group.RoomPermDetail;
import app.model.group.FamilyMemberItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间授权页面
 *
 */
public class RoomPermActivity extends AuthBaseActivity<RoomPermPresenter> {
    /**
     * Key under which the room entity travels, both in the launch intent and in the saved instance
     * state.
     */
    public static final String SORT_ROOM_ENTITY_KEY = "Sort_Room_Entity";

    public static final String VIEW_TYPE_KEY = "view_type";
    public static final int VIEW_TYPE_RESULT = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    /**
     * Stays at the normal type unless the intent or saved state carries the key; initView hides
     * the delete button for any value other than the two known types.
     */
    public int viewType = VIEW_TYPE_NORMAL;

    public ImageButton backBtn;
    public TextView titleTv;
    public ImageButton delBtn;

    public RecyclerView roomRv;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    public ImageView roomIconIv;
    public TextView roomNameTv;
    public ImageButton addUserImgBtn;
    public LinearLayout roomLl;

    public LinearLayout floorLl;
    public TextView floorNameTv;
    public SortRoomInfoEntity roomInfo;//房间
    /**
     * Rows of the permission list. It is handed to permAdapter at creation and afterwards only
     * cleared and refilled, never reassigned.
     */
    public List<FamilyMemberItem> permUsers = new ArrayList<>();
    /**
     * Permission details that filterPermUsers looks members up in. setPermItems must have filled
     * it before filterPermUsers runs, or the filter sees old data.
     */
    public List<RoomPermDetail> permItems = new ArrayList<>();
    public RoomPermAdapter permAdapter;
    public ConfirmDialog confirmDialog;

    public SortFloorInfoEntity floorInfo; //楼层信息
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    public FloorSelectDialog floorSelectDialog;
    public FloorSelectAdapter floorAdapter;
    public int pendingFloorId = -1;  //选择的楼层索引（保存在本地，确认后保存到模型中）
    public int floorId = 0;          //楼层索引0，表示未分配楼层

    /**
     * Opens the page in result mode, so the caller receives an activity result under reqCode.
     */
    public static void launchForResult(Activity activity, SortRoomInfoEntity roomInfo, int reqCode) {
        Intent intent = new Intent(activity, RoomPermActivity.class);
        intent.putExtra(SORT_ROOM_ENTITY_KEY, roomInfo);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_RESULT);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Opens the page in normal mode without waiting for a result.
     */
    public static void launch(Activity activity, SortRoomInfoEntity roomInfo) {
        Intent intent = new Intent(activity, RoomPermActivity.class);
        intent.putExtra(SORT_ROOM_ENTITY_KEY, roomInfo);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_NORMAL);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_room_perm);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(SORT_ROOM_ENTITY_KEY)) {
                roomInfo = intent.getParcelableExtra(SORT_ROOM_ENTITY_KEY);
            }
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
        }
        // Saved state is read after the intent, so after recreation its values win over the launch
        // extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SORT_ROOM_ENTITY_KEY)) {
                roomInfo = savedInstanceState.getParcelable(SORT_ROOM_ENTITY_KEY);
            }
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY);
            }
        }
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        delBtn = findViewById(R.id.del_btn);
        roomRv = findViewById(R.id.room_rv);

        //数据加载状态
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        //房间信息
        roomIconIv = findViewById(R.id.room_icon_iv);
        roomNameTv = findViewById(R.id.room_name_tv);
        addUserImgBtn = findViewById(R.id.add_user_img_btn);
        roomLl = findViewById(R.id.room_ll);
        titleTv.setText("房间设置");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //房间
        roomIconIv.setColorFilter(getResources().getColor(R.color.hy_image_view_active_color),
                PorterDuff.Mode.MULTIPLY);
        addUserImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomPermSelectUserActivity.start(RoomPermActivity.this, roomInfo);
            }
        });
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomAddActivity.startEditRoom(RoomPermActivity.this, roomInfo);
            }
        });

        //楼层
        floorLl = findViewById(R.id.floor_ll);
        floorNameTv = findViewById(R.id.floor_name_tv);
        //通过家庭楼层id和房间索引查询楼层名称
        floorInfo = mPresenter.getFloorInfoFromLocal(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), roomInfo.roomNo);
        // Seeds the index that the floor dialog highlights when it first opens.
        floorId = roomInfo.roomNo;
        if (floorInfo != null){
            floorNameTv.setText(floorInfo.getName());
        }
        floorLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFloorSelectDialog();
            }
        });
        //权限
        permAdapter = new RoomPermAdapter(permUsers);
        // Swipe-delete handler. The bounds check drops taps on positions no longer in permUsers.
        // It sends a single RoomPerm whose privilege is NONE and does not touch the list, so the
        // row stays until removePerm or a reload rebuilds it.
        permAdapter.setOnDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < 0 || position >= permUsers.size()) {
                    return;
                }
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                FamilyMemberItem familyMemberItem = permUsers.get(position);
                RoomPerm perm = new RoomPerm();
                perm.setMemberId(familyMemberItem.memberId);
                perm.setRoomId(roomInfo.roomCode);
                perm.setPrivilege("NONE");//设置权限为NONE，表示要删除权限
                mPresenter.setRoomPerms(roomInfo.roomCode, new RoomPerm[]{perm});
            }
        });
        roomRv.addItemDecoration(
                new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        roomRv.setLayoutManager(new LinearLayoutManager(this));
        // The swipe touch listener lets rows slide open to reveal their delete action.
        roomRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        roomRv.setAdapter(permAdapter);
        // The views must exist before these calls, since initView and refreshRoomInfo write into
        // them.
        initView();
        refreshRoomInfo();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        mPresenter.loadFloors();
    }

    public void initView() {
        // Both known view types show the delete button; any other value, such as the -1 default
        // read from an intent, hides it.
        if (viewType == VIEW_TYPE_RESULT) {
            delBtn.setVisibility(View.VISIBLE);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            delBtn.setVisibility(View.VISIBLE);
        } else {
            delBtn.setVisibility(View.GONE);
        }
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        //1.更新权限
        CodedResponse uploaded = getEvent(ProtocolCodes.CODE_320);
        if (uploaded != null) {
            removeEvent(ProtocolCodes.CODE_320);
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            mPresenter.listRoomPerms(familyId, roomInfo.roomCode);
        }
        CodedResponse deletedPerms = getEvent(ProtocolCodes.CODE_322);
        if (deletedPerms != null) {
            removeEvent(ProtocolCodes.CODE_322);
            reloadRoomPerms(deletedPerms);
        }
        //2.房间删除
        CodedResponse floorsDeleted = getEvent(ProtocolCodes.CODE_55);
        if (floorsDeleted != null) {
            removeEvent(ProtocolCodes.CODE_55);
            // Only Integer items are compared with this room's code; the page closes on the first
            // match and ignores any other item types.
            for (Object obj : floorsDeleted.items) {
                if (obj instanceof Integer) {
                    Integer roomCode = (Integer) obj;
                    if (roomInfo.roomCode == roomCode) {
                        finish();
                        break;
                    }
                }
            }
        }
        //3.房间信息更新
        CodedResponse roomInfoUpdated = getEvent(ProtocolCodes.CODE_53);
        if (roomInfoUpdated != null) {
            removeEvent(ProtocolCodes.CODE_53);
            SortRoomInfoEntity sortRoomInfoFromLocal = mPresenter.getRoomInfoFromLocal(roomInfo.updateTime, roomInfo.groupId, roomInfo.roomCode);
            // Returning here also skips steps 4 and 5 for this resume, so a missing local record
            // leaves the floor label as it was.
            if (sortRoomInfoFromLocal == null) {
                return;
            }
            roomInfo = sortRoomInfoFromLocal;
            refreshRoomInfo();
        }
        //4.房间类型更新
        CodedResponse roomTypeUpdated = getEvent(ProtocolCodes.CODE_58);
        if (roomTypeUpdated != null) {
            removeEvent(ProtocolCodes.CODE_58);
            // Only notifications for this room's code are applied; the name and type are patched
            // in place and the header is redrawn.
            for (Object obj : roomTypeUpdated.items) {
                if (obj instanceof RoomInfoChangedNotification) {
                    RoomInfoChangedNotification infoChangedNotification = (RoomInfoChangedNotification) obj;
                    if (roomInfo.roomCode == infoChangedNotification.getRoomId()) {
                        roomInfo.roomType = infoChangedNotification.getRoomType();
                        roomInfo.name = infoChangedNotification.getRoomName();
                        refreshRoomInfo();
                    }
                }
            }
        }
        //5.获取楼层信息
        floorInfo = mPresenter.getFloorInfoFromLocal(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), roomInfo.roomNo);
        if (floorInfo != null){
            floorNameTv.setText(floorInfo.getName());
        }
    }

    /**
     * 刷新权限列表的显示
     */
    private void refreshPermView() {
        // An empty list swaps to the no-data state; otherwise the list is shown and fully rebound.
        if (permUsers.isEmpty()) {
            showNoData();
        } else {
            roomRv.setVisibility(View.VISIBLE);
            abnormalRootLl.setVisibility(View.GONE);
            permAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 如果发生授权更新，重新加载房间授权
     */
    public void reloadRoomPerms(CodedResponse codedResponse) {
        // The response passed in is not read; any permission change leads to a full requery with
        // the current family id.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        mPresenter.listRoomPerms(familyId, roomInfo.roomCode);
    }

    /************************* Load & Presenter bridges ************************/

    public void filterPermUsers(List<FamilyMemberItem> items) {
        // A member is kept when no permission detail matches it, or when the matched detail passes
        // RoomPermUtils.isAllRooms. Example: for members A, B and C, where only B has a detail and
        // it fails that check, the list ends up as A and C.
        permUsers.clear();
        // One probe object is reused for every member: its permissionId is overwritten each pass
        // and indexOf compares with equals. The lookup by member id therefore depends on how
        // RoomPermDetail.equals treats that field.
        RoomPermDetail pivot = new RoomPermDetail(0);
        for (int i = 0; i < items.size(); i++) {
            FamilyMemberItem item = items.get(i);
            pivot.permissionId = item.memberId;
            int index = permItems.indexOf(pivot);
            if (index == -1) {
                permUsers.add(item);
            } else {
                RoomPermDetail itemPerm = permItems.get(index);
                if (RoomPermUtils.isAllRooms(itemPerm)) {
                    permUsers.add(item);
                }
            }
        }
        refreshPermView();
    }

    /**
     * Replaces the details wholesale; it does not refresh the view, which filterPermUsers does
     * afterwards.
     */
    public void setPermItems(ArrayList<RoomPermDetail> items) {
        permItems.clear();
        permItems.addAll(items);
    }

    /**
     * Removes only the first row with the same member id and notifies that exact index so the
     * removal animates. A member not in the list changes nothing.
     */
    public void removePerm(RoomPerm perm) {
        int index;
        FamilyMemberItem item;
        for (int i = 0; i < permUsers.size(); i++) {
            item = permUsers.get(i);
            if (item.memberId == perm.getMemberId()) {
                index = i;
                permUsers.remove(index);
                permAdapter.notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Applies removePerm to each given permission in turn; an empty argument list does nothing.
     */
    public void removePerms(RoomPerm... opPerms) {
        for (RoomPerm opPerm : opPerms) {
            removePerm(opPerm);
        }
    }


    public void showFloorSelectDialog() {
        // The dialog is built once and reused, but the adapter and every listener are rebuilt on
        // each show, so they always read the current floorList.
        if (floorSelectDialog == null) {
            floorSelectDialog = new FloorSelectDialog(this, DialogTypeConstant.dialogType94);
            floorSelectDialog.setCancelable(true);
            floorSelectDialog.setCanceledOnTouchOutside(true);
        }
        RecyclerView listView = floorSelectDialog.getListView();
        floorAdapter = new FloorSelectAdapter(this, floorList);
        floorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // pendingFloorId holds the floor's own index, not its list position, and
                // setSelectedIndex is given that same index.
                SortFloorInfoEntity sortFloorInfoEntity = floorList.get(position);
                pendingFloorId = sortFloorInfoEntity.getFloorIndex();
                floorAdapter.setSelectedIndex(pendingFloorId);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        listView.setAdapter(floorAdapter);
        // Highlights the floor currently assigned, before the user picks anything.
        floorAdapter.setSelectedIndex(floorId);
        floorSelectDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floorSelectDialog.dismiss();
            }
        });
        floorSelectDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floorSelectDialog.dismiss();
                // With nothing picked (still -1), floorId keeps its value, and the label is set
                // from the entry whose index matches. If no entry matches, the label is left
                // unchanged.
                if (pendingFloorId !=  - 1) {
                    floorId = pendingFloorId; //确认后才将楼层索引赋值
                }
                for (int i = 0; i < floorList.size(); i++) {
                    if (floorId == floorList.get(i).getFloorIndex()){
                        floorNameTv.setText(floorList.get(i).getName());
                    }
                }
                // Floor index 0 is sent as -1. Example: picking the floor with index 3 calls
                // modifyRoom with 3, and picking index 0 calls it with -1.
                if (floorId == 0){
                    mPresenter.modifyRoom(roomInfo, roomInfo.roomType, roomInfo.name, -1);
                }else {
                    mPresenter.modifyRoom(roomInfo, roomInfo.roomType, roomInfo.name, floorId);
                }
            }
        });
        floorSelectDialog.show();
    }

    //楼层列表
    public void setFloorList(List<SortFloorInfoEntity> floorList) {
        this.floorList.clear();
        this.floorList.addAll(floorList);
    }

    /**
     * Room code 0 shows the default room label instead of the stored name; the icon always follows
     * roomType.
     */
    public void refreshRoomInfo() {
        //未分配房间
        if (roomInfo.roomCode == 0) {
            roomNameTv.setText(R.string.hy_default_room);
        } else {
            roomNameTv.setText(roomInfo.name);
        }
        Tools.setRoomIcon(roomIconIv, roomInfo.roomType);
    }


    /**
     * The dialog is cached, but its texts and listeners are reset on every show. Confirming only
     * sends deleteRoom; the page closes when onResumeUpdate later sees a CODE_55 event that lists
     * this room's code.
     */
    public void showDeleteConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType91);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText("删除确认");
        confirmDialog.getMsgTv().setText("删除房间后，原房间内设备将被移入未分配房间，原房间内场景被删除，是否确认删除？");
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
                mPresenter.deleteRoom(roomInfo.roomCode);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // roomInfo is saved only when present, while viewType is always saved, matching the checks
        // onCreate makes when restoring.
        if (roomInfo != null) {
            outState.putParcelable(SORT_ROOM_ENTITY_KEY, roomInfo);
        }
        outState.putInt(VIEW_TYPE_KEY, viewType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public RoomPermPresenter createPresenter() {
        return new RoomPermPresenter(this);
    }

    /**
     * Replaces the room without redrawing; refreshRoomInfo has to be called for the header to
     * change.
     */
    public void setRoomInfo(SortRoomInfoEntity roomInfo) {
        this.roomInfo = roomInfo;
    }

    /************部分加载状态**********/
    public void showLoadFailure() {
        roomRv.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.listRoomPerms(familyId, roomInfo.roomCode);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    public void showLoadTimeout() {
        roomRv.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.listRoomPerms(familyId, roomInfo.roomCode);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        roomRv.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.listRoomPerms(familyId, roomInfo.roomCode);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * The click listener is cleared so that the empty state, unlike the error states, does not
     * retry on tap.
     */
    public void showNoData() {
        roomRv.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }
}
