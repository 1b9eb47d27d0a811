/*
 * Shows the user's rooms in a list where they can reorder them by dragging, delete them by
 * swiping, and open them for editing. RoomManagerPresenter loads the rooms and calls back into
 * showRooms or one of the error views; both the presenter and the adapter work on the shared rooms
 * list. Toggling edit mode or moving an item sets the editing flag, and onPause uses that flag to
 * save the new order once. When the screen resumes, onResumeUpdate applies queued room events to
 * the list in place, then reloads if any events are still pending.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.room.RoomManagerPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.DefaultItemTouchHelpCallback;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.room.adapter.RoomManagerAdapter;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Description : 房间列表
 */
public class RoomManagerActivity extends AuthBaseActivity<RoomManagerPresenter> {

    /**
     * Injected in onCreate. Exposed through the getters below so other classes can reach the DAOs.
     */
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    public TextView titleTv;
    public ImageButton backBtn;
    public TextView moreBtn;
    public ImageButton createRoomBtn;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView listView;

    /**
     * Backing list handed to the adapter in onCreate. showRooms, removeRoom and onResumeUpdate
     * change it in place, so the adapter must be notified after each change.
     */
    public List<SortRoomInfoEntity> rooms = new ArrayList<>();
    public RoomManagerAdapter adapter;
    /**
     * Set when edit mode is entered or an item is moved. onPause clears it and saves the order
     * only when it is set, so an unchanged list is not saved again.
     */
    public boolean editing = false;
    /**
     * Created on the first delete request and reused after that.
     */
    public ConfirmDialog confirmDialog;
    public DefaultItemTouchHelpCallback touchHelpCallback;

    public static void startRoomManager(Activity activity) {
        activity.startActivity(new Intent(activity, RoomManagerActivity.class));
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_room_manager);

        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        listView = (RecyclerView) findViewById(R.id.listView);
        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        createRoomBtn = (ImageButton) findViewById(R.id.create_room_btn);

        // Runs after the views are bound and before mPresenter.loadRooms() at the end of onCreate,
        // so the injected DAOs are set before loading starts.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        titleTv.setText(R.string.hy_room_management);
        moreBtn.setText(R.string.hy_editor);
        // Passing false makes the create button visible, so the screen opens outside edit mode
        // with room creation available.
        setCreateButtonVisible(false);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the mode before switching it. Entering edit mode calls
                // setCreateButtonVisible(true), which hides the create button; leaving edit mode
                // shows it again. A full notifyDataSetChanged redraws every row for the new mode.
                boolean isEditMode = adapter.getEditMode();
                setCreateButtonVisible(!isEditMode);
                adapter.setEditMode(!isEditMode);
                if (isEditMode) {
                    moreBtn.setText(R.string.hy_editor);
                    adapter.notifyDataSetChanged();
                } else {
                    editing = true;
                    moreBtn.setText(R.string.hy_finish);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        createRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomAddActivity.startAddRoom(RoomManagerActivity.this);
            }
        });
        adapter = new RoomManagerAdapter(this, rooms);

        // The same ItemTouchHelper is attached to the list further down and is also used by the
        // drag listener to start a drag from a row's handle.
        touchHelpCallback = new DefaultItemTouchHelpCallback(adapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelpCallback);

        // 监听移动事件
        adapter.setOnMoveListener(new RoomManagerAdapter.MoveListener() {
            @Override
            public void onItemMoved(int adapterPosition, int toPosition) {
                editing = true;
            }
        });
        // 删除事件
        adapter.setOnDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                ((RoomManagerAdapter.RoomManagerViewHolder) viewHolder).swipeLayout.close();
                if (position < 0) {
                    return;
                }
                SortRoomInfoEntity room = RoomManagerActivity.this.adapter.getRoom(position);
                // Room code 0 is the default room. It cannot be deleted, so a tip is shown instead
                // of the confirm dialog.
                if (room.getRoomCode() == 0) {
                    showToast(R.string.hy_default_room_delete_tip);
                    return;
                }
                showDeleteDialog(room);
            }
        });
        // 拖动事件
        adapter.setOnDragListener(new RoomManagerAdapter.DragListener() {
            @Override
            public void onStartDrag(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        // 修改房间事件
        adapter.setOnRoomClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                if (position < 0) {
                    return;
                }
                SortRoomInfoEntity room = RoomManagerActivity.this.adapter.getRoom(position);
                if (room == null) {
                    return;
                }
                if (room.getRoomCode() == 0) {
                    showToast("\"默认房间\"不能修改");
                    return;
                }

                // Family types 1 and 3 open the permission screen for the room; every other value
                // opens the room edit screen.
                int familyType = UserPrefs.getInstance().getFamilyType();
                if (familyType == 1 || familyType == 3) {
                    RoomPermActivity.launch(RoomManagerActivity.this, room);
                } else {
                    RoomAddActivity.startEditRoom(RoomManagerActivity.this, room);
                }
            }

        });

        itemTouchHelper.attachToRecyclerView(listView);

        listView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The swipe touch listener is added alongside the ItemTouchHelper so rows can be swiped
        // open to reveal delete while dragging still works.
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        listView.setAdapter(adapter);

        mPresenter.loadRooms();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (editing) {
            this.editing = false;
            saveSortOrder();
        }
    }

    public void saveSortOrder() {
        // Sends the adapter's current order, which includes any drags, to the presenter.
        List<SortRoomInfoEntity> items = adapter.getRooms();
        mPresenter.saveRoomSort(items);
    }

    private void removeRoom(int roomCode) {
        // Finds the row with a probe entity built from the code alone, so the match depends on
        // SortRoomInfoEntity's equals. An unknown code gives -1 and the list is left as it is.
        int pos = rooms.indexOf(new SortRoomInfoEntity(roomCode));
        if (pos != -1) {
            adapter.notifyItemRemoved(pos);
            rooms.remove(pos);
        }
    }

    public void showDeleteDialog(final SortRoomInfoEntity room) {
        // Built once and kept. The title, message and both click listeners are set again on every
        // call, so the OK button always deletes the room passed in this time, not an earlier one.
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
                RoomManagerActivity.this.confirmDialog.dismiss();
            }
        });

        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomManagerActivity.this.confirmDialog.dismiss();
                // Dismisses first, then asks the presenter to delete by code. The row is not
                // removed here; it is removed when the delete event is handled in onResumeUpdate.
                mPresenter.deleteRoom(room.getRoomCode());
            }
        });

        confirmDialog.show();
    }


    /**
     * 处理以下事件
     * 添加新的房间 {@link ProtocolCodes#CODE_54}
     * 房间发生变化 {@link ProtocolCodes#CODE_58}
     * 删除房间 {@link ProtocolCodes#CODE_55}
     * 服务端刷新 {@link ProtocolCodes#CODE_15}
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each event is removed from the queue before it is applied, so it is handled only once
        // even if the screen resumes again. Delete items are Integer room codes; other item types
        // are skipped.
        CodedResponse event = getEvent(ProtocolCodes.CODE_55);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_55);
            for (Object o : event.items) {
                if (o instanceof Integer) {
                    removeRoom((Integer) o);
                }
            }
        }

        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_58);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_58);
            // Every room is compared with every change notification. A matching room gets its new
            // type and name in place, and only that row is refreshed.
            for (int i = 0; i < rooms.size(); i++) {
                SortRoomInfoEntity sortRoomInfoEntity = rooms.get(i);
                for (Object o : codedResponse.items) {
                    if (o instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification room = (RoomInfoChangedNotification) o;
                        if (sortRoomInfoEntity.roomCode == room.getRoomCode()) {
                            sortRoomInfoEntity.roomType = room.getRoomType();
                            sortRoomInfoEntity.name = room.getName();
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
        CodedResponse codedResponse2 = getEvent(ProtocolCodes.CODE_54);
        if (codedResponse2 != null) {
            removeEvent(ProtocolCodes.CODE_54);
            for (Object o : codedResponse2.items) {
                if (o instanceof SortRoomInfoEntity) {
                    rooms.add((SortRoomInfoEntity) o);
                    // Notifies the last slot after each append. For example, with 3 rooms, adding
                    // one gives an item count of 4, so position 3 is inserted.
                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                }
            }
        }
        // The server-refresh event is read only while the network is connected. It is removed and
        // the whole list is redrawn.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> netEvents = getNetWorkTaskEvent(RoomManagerActivity.class);
            if (netEvents != null && netEvents.size() > 0) {
                CodedResponse rooms1 = netEvents.get(ProtocolCodes.CODE_15.shortValue());
                if (rooms1 != null) {
                    netEvents.remove(ProtocolCodes.CODE_15.shortValue());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Any events still queued after the handled ones trigger a full reload from the presenter.
        if (!isEmptyEvent()) {
            mPresenter.loadRooms();
        }
    }

    public void showRooms(List<SortRoomInfoEntity> roomInfoEntities) {
        // Clears first, so the empty path leaves the list empty. The non-empty path hides the
        // error panel, removes its click handler and shows the list.
        rooms.clear();
        if (roomInfoEntities.isEmpty()) {
            showEmpty();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            rooms.addAll(roomInfoEntities);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-data panel with no click handler, so tapping it does nothing, unlike the
     * failure states below.
     */
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    public void showLoadFailure() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        // Tapping the panel retries by syncing rooms from the server. The network-error and
        // timeout views below behave the same way and differ only in their text.
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.syncRoomsFromServer();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.syncRoomsFromServer();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    public void showLoadTimeout() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.syncRoomsFromServer();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * true hides the button and false shows it, matching the call in the edit toggle, which passes
     * true when entering edit mode.
     */
    public void setCreateButtonVisible(boolean visible) {
        if (visible) {
            createRoomBtn.setVisibility(View.GONE);
        } else {
            createRoomBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RoomManagerPresenter createPresenter() {
        return new RoomManagerPresenter(this);
    }
}
