/*
 * Displays the home's rooms in a grid and reacts to room and scene events polled from a feedback
 * store. onCreateView builds the views, the presenter and a RoomAdapter that shares roomList, and
 * onActivityCreated starts the first local room load. Results are shown through showRoomList or
 * one of the empty, network-error and timeout states. onPeriodicCheck drains pending events: scene
 * changes reload the list, environment changes patch the matching room's fields and visible row,
 * and refresh requests redraw. roomList is only cleared and refilled, never reassigned, so the
 * adapter always sees the current contents.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.presenter.home.MainRoomPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.DynamicGridLayoutManager;
import com.valrerix.smarthome.ui.widget.divider.MainRoomRecyclerDivider;

import app.common.core.adapter.home.RoomAdapter;
import app.core.notify.CodedResponse;
import app.event.EventType;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间
 */

public class MainRoomFragment extends MainBaseFragment<MainRoomPresenter> {
    /**
     * This panel is reused for the empty, network-error and timeout states.
     */
    public LinearLayout emptyRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView roomRecyclerView;
    public RoomAdapter roomAdapter = null;
    /**
     * This is the same instance the adapter reads from.
     */
    public List<CategoryRoomDto> roomList = new ArrayList<>();


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hy_fragment_main_room, container, false);

        emptyRootLl = view.findViewById(R.id.abnormal_root_ll);
        tipIv = view.findViewById(R.id.tip_iv);
        tipTv = view.findViewById(R.id.tip_tv);
        roomRecyclerView = view.findViewById(R.id.listView);

        // The presenter is created here, and it must exist before onActivityCreated uses it to
        // load rooms.
        presenter = new MainRoomPresenter(this);
        roomAdapter = new RoomAdapter(getActivity(), roomList);
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Negative positions, such as RecyclerView.NO_POSITION for an item being removed,
                // are ignored.
                if (position < 0) {
                    return;
                }
                CategoryRoomDto roomDto = roomAdapter.getItem(position);
                if (null == roomDto) {
                    return;
                }
                String name = roomDto.getName();
                // Room id 0 is opened as the default room, using the localized name instead of the
                // stored one.
                if (roomDto.getRoomId() == 0) {
                    name = getString(R.string.hy_default_room);
                }
                DeviceManagerActivity.startWithRoom(getActivity(), name, roomDto.getRoomId());
            }
        });
        roomRecyclerView.setAdapter(roomAdapter);
        roomRecyclerView.setItemAnimator(new DefaultItemAnimator());
        roomRecyclerView.addItemDecoration(new MainRoomRecyclerDivider(getContext(), R.color.hy_divider_color, true));
        // The column count comes from an integer resource, and each item occupies one span.
        roomRecyclerView.setLayoutManager(new DynamicGridLayoutManager<RoomAdapter>(getActivity(), getResources().getInteger(R.integer.hy_main_column_num), roomAdapter) {
            @Override
            public int getSpanCount(int position) {
                return 1;
            }
        });
        return view;
    }

    /**
     * Empties the list so no stale rooms remain, and removes any retry listener left behind by an
     * error state.
     */
    public void showEmpty() {
        roomRecyclerView.setVisibility(View.GONE);
        roomList.clear();
        roomAdapter.notifyDataSetChanged();
        emptyRootLl.setVisibility(View.VISIBLE);
        emptyRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        // topOffset comes from the base fragment and pushes the panel down by that many pixels.
        emptyRootLl.setPadding(0, topOffset, 0, 0);
        emptyRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    public void showNetworkError() {
        roomRecyclerView.setVisibility(View.GONE);
        roomList.clear();
        roomAdapter.notifyDataSetChanged();
        emptyRootLl.setVisibility(View.VISIBLE);
        emptyRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyRootLl.setPadding(0, topOffset, 0, 0);
        // Tapping the panel retries the local load; showTimeout wires up the same retry.
        emptyRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLocalRoomList();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }


    public void showTimeout() {
        roomRecyclerView.setVisibility(View.GONE);
        roomList.clear();
        roomAdapter.notifyDataSetChanged();
        emptyRootLl.setVisibility(View.VISIBLE);
        emptyRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyRootLl.setPadding(0, topOffset, 0, 0);
        emptyRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLocalRoomList();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Non-empty data replaces the list in place and hides the panel, clearing its click listener
     * so a retry cannot fire after a successful load.
     */
    public void showRoomList(List<CategoryRoomDto> data) {
        if (data.isEmpty()) {
            showEmpty();
        } else {
            emptyRootLl.setVisibility(View.GONE);
            emptyRootLl.setOnClickListener(null);
            roomList.clear();
            roomList.addAll(data);
            roomAdapter.notifyDataSetChanged();
            roomRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always reports that this tab cannot be refreshed.
     */
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load, which runs after onCreateView has created the presenter.
        presenter.loadLocalRoomList();
    }


    /**
     * 更新房间温度
     */
    public void updateRoomTemperature(int roomId) {
        // Only views currently attached to the RecyclerView are visited, so off-screen rows are
        // not touched here.
        int childCount = roomRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = roomRecyclerView.getChildAt(i);
            if (null != childView) {
                int position = roomRecyclerView.getChildAdapterPosition(childView);
                if (position >= 0) {
                    // Assumes adapter positions index roomList directly, since the adapter was
                    // built on that list.
                    CategoryRoomDto roomDto = roomList.get(position);
                    if (null != roomDto && roomDto.getRoomId() == roomId) {
                        RecyclerView.ViewHolder holder = roomRecyclerView.getChildViewHolder(childView);
                        if (holder != null) {
                            // The cast assumes every holder is a RoomViewHolder.
                            RoomAdapter.RoomViewHolder viewHolder = (RoomAdapter.RoomViewHolder) holder;
                            // The temperature is read from the DTO's icon field, where
                            // handleRoomEnvChanged stores it; for example, icon 24 fills the
                            // placeholder with "24".
                            String temp = this.getString(R.string.hy_temp_placeholder, "" + roomDto.getIcon());
                            viewHolder.temperatureTv.setText(temp);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新房间亮度
     */
    public void updateRoomShine(int roomId) {
        int childCount = roomRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = roomRecyclerView.getChildAt(i);
            if (null != childView) {
                int position = roomRecyclerView.getChildAdapterPosition(childView);
                if (position >= 0) {
                    CategoryRoomDto roomDto = roomList.get(position);
                    if (null != roomDto && roomDto.getRoomId() == roomId) {
                        RecyclerView.ViewHolder holder = roomRecyclerView.getChildViewHolder(childView);
                        if (holder != null) {
                            RoomAdapter.RoomViewHolder viewHolder = (RoomAdapter.RoomViewHolder) holder;
                            // Brightness is read from the status field, which handleRoomEnvChanged
                            // sets for env type 2.
                            String shine = this.getString(R.string.hy_shine_placeholder, roomDto.getStatus());
                            viewHolder.shineTv.setText(shine);
                        }
                    }
                }
            }
        }
    }


    /**
     * 处理房间环境
     */
    private void handleRoomEnvChanged(RoomEnvChangedNotification roomEnv) {

        int roomId = roomEnv.getRoomId();
        int shine = roomEnv.getShine();//亮度
        int temp = roomEnv.getTemperature();//温度
        int wet = roomEnv.getWet();
        int envType = roomEnv.getEnvType();
        // Notifications for room 0 are ignored.
        if (roomId == 0) {
            return;
        }
        for (int i = 0; i < roomList.size(); i++) {
            CategoryRoomDto roomDto = roomList.get(i);
            if (roomDto.getRoomId() == roomId) {
                // envType picks which reading is kept: 1 stores temperature in icon, 2 stores
                // brightness in status, 3 stores humidity in count, and only 1 and 2 redraw
                // visible rows. For example, a type 1 notice with temperature 24 for room 5 sets
                // that room's icon to 24 and refreshes its row.
                if (envType == 3) {
                    roomDto.count = wet;
                }
                if (envType == 1) {
                    roomDto.icon = temp;
                    updateRoomTemperature(roomId);
                }
                if (envType == 2) {
                    roomDto.status = shine;
                    updateRoomShine(roomId);
                }
                // Stops at the first room with the id, so any later duplicates keep their old
                // values.
                break;
            }
        }
    }

    /**
     * 处理场景信息
     */
    private void handleSceneInfoChanged(SceneInfoChangedNotification notification) {

        // Any scene change leads to a full reload of the local room list, whatever the change type
        // or scene.
        notification.getChangeType();
        SceneInfo sceneInfo = notification.sceneInfo;
        //场景变化后重新加载房间列表
        presenter.loadLocalRoomList();
    }


    @Override
    public void onPeriodicCheck() {
        // A null response means nothing is pending for that event type.
        CodedResponse roomEnvChangedEventMessage = feedback(EventType.SCENE_INFO_CHANGED);
        if (roomEnvChangedEventMessage != null) {//场景event
            // The entry is removed before its items are handled, so the same batch is not handled
            // again on the next check.
            removeFeedback(EventType.SCENE_INFO_CHANGED);
            // Only items of the expected notification class are handled; other items are skipped.
            for (Object obj : roomEnvChangedEventMessage.items) {
                if (obj instanceof SceneInfoChangedNotification) {
                    handleSceneInfoChanged((SceneInfoChangedNotification) obj);
                }
            }
        }

        // Environment events are processed after scene events within the same check.
        CodedResponse roomEnvEvent = feedback(EventType.ROOM_ENV_CHANGED);
        if (roomEnvEvent != null) {//房间event
            removeFeedback(EventType.ROOM_ENV_CHANGED);
            for (Object obj : roomEnvEvent.items) {
                if (obj instanceof RoomEnvChangedNotification) {
                    handleRoomEnvChanged((RoomEnvChangedNotification) obj);
                }
            }
        }

        // Tab events are consumed only while the network is up. A refresh request just
        // redraws from roomList and does not reload data.
        if (isNetworkAvailableApp()) {

            SparseArray<CodedResponse> tabEventMessageMap = findFeedback(MainRoomFragment.class);
            if (tabEventMessageMap != null && tabEventMessageMap.size() > 0) {


                // The map is keyed by the event type's short value, and removing the entry makes
                // each refresh request redraw only once.
                CodedResponse refreshRoomList = tabEventMessageMap.get(EventType.REFRESH_ROOM_LIST.shortValue());
                //刷新房间列表
                if (refreshRoomList != null) {
                    tabEventMessageMap.remove(EventType.REFRESH_ROOM_LIST.shortValue());
                    roomAdapter.notifyDataSetChanged();
                }

            }
        }
        // While no room is shown, each check triggers a local load.
        if (roomList.isEmpty()) {
            // This also retries after the empty, network-error and timeout states, since each of
            // them clears roomList.
            this.presenter.loadLocalRoomList();
        }
    }
}
