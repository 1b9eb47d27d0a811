/*
 * Shows a drag-reorderable list of rooms handed in by the caller, and either returns one tapped
 * room to the caller or sends the user's new room order to the presenter. launch packs the room
 * list, the selected room id and the floor id into the intent, and onCreate unpacks them before
 * building views. The adapter and RoomItemTouchHelper share the same childEntities list, so drags
 * change what is shown. onResumeUpdate consumes queued events by protocol code, patching
 * roomInfoDtos or asking the presenter to reload. The floor label comes from a local database
 * lookup scoped to the current user and family.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.room.IndexRoomListPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.view.RoomItemTouchHelper;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.room.adapter.RoomMoreAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndexRoomListActivity extends AuthBaseActivity<IndexRoomListPresenter> {

    public ImageButton backButton;
    public TextView titleTextView;
    public TextView confirmButton;
    public RecyclerView roomRecyclerView;
    public RoomMoreAdapter roomListAdapter;
    /**
     * Filled only by events in onResumeUpdate; the adapter is built on childEntities, not on this
     * list.
     */
    public List<RoomInfoDto> roomInfoDtos = new ArrayList<>();
    public static final String EXTRA_ROOM_INFO_LIST = "RoomInfoList";
    public static final String EXTRA_ROOM_INFO_SELECT = "RoomInfoSelect";
    public static final String EXTRA_FLOOR_INFO_SELECT = "FloorInfoSelect";
    public RoomItemTouchHelper roomTouchHelper;
    public ItemTouchHelper itemTouchHelper;
    /**
     * One list instance is shared by the adapter and the touch helper. onCreate replaces the
     * initial empty list with the intent extra.
     */
    public ArrayList<ChildEntity> childEntities = new ArrayList<>();
    /**
     * -1 means no room is selected and is also the default when the extra is absent;
     * selectedFloorId uses the same convention.
     */
    public int selectedRoomId = -1;
    public int selectedFloorId = -1;
    public TextView floorTextView;

    /**
     * Delegates entirely to the presenter, the same reload that onResumeUpdate triggers.
     */
    public void reloadRooms() {
        mPresenter.loadRoomCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            childEntities = intent.getParcelableArrayListExtra(EXTRA_ROOM_INFO_LIST);
            selectedRoomId = intent.getIntExtra(EXTRA_ROOM_INFO_SELECT, -1);
            selectedFloorId = intent.getIntExtra(EXTRA_FLOOR_INFO_SELECT, -1);
        }
        setContentView(R.layout.hy_main_more_room_activity);

        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        confirmButton = (TextView) findViewById(R.id.more_btn);
        roomRecyclerView = (RecyclerView) findViewById(R.id.more_room_rl);
        floorTextView = (TextView) findViewById(R.id.floor_tv);

        titleTextView.setText("\u66f4\u591a\u623f\u95f4");
        confirmButton.setText("\u5b8c\u6210");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the order from the touch helper, which reflects the user's drags. For
                // example, if rooms with codes 5, 2 and 9 are dragged into the order 9, 5, 2,
                // result becomes {"9","5","2"}.
                List<ChildEntity> curList = roomTouchHelper.getSortTabDtos();
                String[] result = new String[curList.size()];
                for (int i=0;i<curList.size();i++){
                    result[i] = ""+curList.get(i).getRoom().getRoomCode();
                }
                // Sends the codes with a fixed 0 and the floor passed in at launch. The activity
                // then closes without calling setResult.
                mPresenter.sendFamilyTypeSort(result, 0,selectedFloorId);
                finish();
            }
        });
        roomListAdapter = new RoomMoreAdapter(this, childEntities);
        roomListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // position indexes childEntities, the list the adapter displays, so the tapped
                // row's room code is returned under the key "data" with RESULT_OK.
                selectedRoomId=childEntities.get(position).getRoom().getRoomCode();
                Intent data = new Intent();
                data.putExtra("data", selectedRoomId);
                IndexRoomListActivity.this.setResult(RESULT_OK, data);
                IndexRoomListActivity.this.finish();
            }
        });

        // Highlights the room the caller passed in; with -1 no row matches.
        roomListAdapter.setSelectedId(selectedRoomId);

        roomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        roomRecyclerView.setAdapter(roomListAdapter);


        // Given the same list and adapter, so a drag reorders childEntities in place and refreshes
        // the rows.
        roomTouchHelper = new RoomItemTouchHelper(this, childEntities, roomListAdapter);
        itemTouchHelper = new ItemTouchHelper(roomTouchHelper);
        itemTouchHelper.attachToRecyclerView(roomRecyclerView);
        roomTouchHelper.setOnTouchListener(new RoomItemTouchHelper.TouchChangeListener() {
            @Override
            public void change() {

            }
        });

        // The label is set only when a floor id was passed and a matching row exists; otherwise it
        // keeps its layout text.
        if (selectedFloorId != -1){
            SortFloorInfoEntity data = findSortFloorInfo(selectedFloorId);
            if (data != null){
                floorTextView.setText(data.getName());
            }
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Events with this code are discarded without any other action.
        if (getEvent(ProtocolCodes.CODE_57) != null) {
            removeEvent(ProtocolCodes.CODE_57);
        }
        if (getEvent(ProtocolCodes.CODE_53) != null) {
            removeEvent(ProtocolCodes.CODE_53);
            mPresenter.loadRoomCategories();
        }
        CodedResponse response = getEvent(ProtocolCodes.CODE_54); //返回房间信息
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_54);
            RoomInfoDto roomInfoDto = new RoomInfoDto();
            // Each SortRoomInfoEntity is appended in turn to the rows the adapter shows. beforeCount
            // is the index the new row takes: with 3 rows already present, it lands at index 3.
            for (Object obj : response.items) {
                if (obj instanceof SortRoomInfoEntity) {
                    int beforeCount=childEntities.size();
                    RoomInfoDto roomInfo = roomInfoDto.cloneWithEntity((SortRoomInfoEntity) obj);
                    roomInfoDtos.add(roomInfo);
                    childEntities.add(new ChildEntity((SortRoomInfoEntity) obj, roomInfo.name, new ArrayList<>()));
                    roomListAdapter.notifyItemInserted(beforeCount);
                }
            }

        }
        response = getEvent(ProtocolCodes.CODE_58);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_58);
            // Every stored room is compared against every notification, and a match overwrites
            // name and familyId before its row is refreshed.
            for (int i = 0; i < roomInfoDtos.size(); i++) {
                RoomInfoDto roomInfoDto = roomInfoDtos.get(i);
                for (Object entity : response.items) {
                    if (entity instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification changedNotification = (RoomInfoChangedNotification) entity;
                        if (roomInfoDto.id == changedNotification.getVersion()) {
                            roomInfoDto.name = changedNotification.getRoomName();
                            roomInfoDto.familyId = changedNotification.getFloorNo();
                            roomListAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        // The codes handled above have already been removed, so this is false only when other
        // events remain; those cause a full reload, and then the whole queue is cleared.
        if (isEmptyEvent()) {
            return;
        }
        //刷新房间列表
        mPresenter.loadRoomCategories();
        clearEvent();
    }

    @Override
    public IndexRoomListPresenter createPresenter() {
        return new IndexRoomListPresenter(this);
    }


    /**
     * Started for a result, so a tapped room reaches the caller's onActivityResult under
     * requestCode.
     */
    public static void launch(Activity activity,ArrayList<ChildEntity> data,int selected_room_id,int floor_id, int requestCode) {
        Intent intent = new Intent(activity, IndexRoomListActivity.class);
        intent.putExtra(EXTRA_ROOM_INFO_SELECT, selected_room_id);
        intent.putExtra(EXTRA_FLOOR_INFO_SELECT, floor_id);
        intent.putParcelableArrayListExtra(EXTRA_ROOM_INFO_LIST, data);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Filters by the stored uid and family id as well as the floor id. greenDAO's unique() returns
     * null when nothing matches.
     */
    public SortFloorInfoEntity findSortFloorInfo(int floorID) {
        return ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                        SortFloorInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()),
                        SortFloorInfoEntityDao.Properties.floorId.eq(floorID)).unique();
    }
}
