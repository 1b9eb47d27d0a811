/*
 * Shows the home screen's device types in a grid, and swaps that grid for a tip panel when loading
 * times out, the network fails or there are no devices. onCreateView creates the presenter,
 * adapter and layout, and onActivityCreated then starts the first load of the type list.
 * deviceList is the one list given to the adapter, so every display method clears or refills it in
 * place and then notifies the adapter. onPeriodicCheck reads the coded responses queued for this
 * fragment and turns most codes into a reload of the type list.
 */
package com.valrerix.smarthome.ui.home;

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

import app.device.list.MainDeviceAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.MainDeviceDto;
import com.valrerix.smarthome.presenter.home.MainDevicePresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.DynamicGridLayoutManager;
import com.valrerix.smarthome.ui.widget.divider.MainRoomRecyclerDivider;

import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainDeviceFragment extends MainBaseFragment<MainDevicePresenter> {
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView listView;
    public MainDeviceAdapter adapter;
    /**
     * The list is cleared and refilled rather than reassigned, so it stays the same instance that
     * was passed to the adapter's constructor.
     */
    public List<MainDeviceDto> deviceList = new ArrayList<>();

    public boolean scheduleCheck() {
        return false;
    }

    /**
     * The data is emptied as well as hidden, so a later showDevices starts from an empty list; the
     * panel sits below the inherited topOffset.
     */
    public void showLoadTimeout(){
        listView.setVisibility(View.GONE);
        deviceList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setPadding(0, topOffset,0,0);
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView has created the presenter, so the first load can be sent
        // here with no null check.
        presenter.loadDeviceTypeList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is created here because onActivityCreated, which runs later, already needs
        // it.
        presenter = new MainDevicePresenter(this);
        View fragmentView = inflater.inflate(R.layout.hy_fragment_main_device, container, false);
        abnormalRootLl = fragmentView.findViewById(R.id.abnormal_root_ll);
        tipIv = fragmentView.findViewById(R.id.tip_iv);
        tipTv = fragmentView.findViewById(R.id.tip_tv);

        listView = fragmentView.findViewById(R.id.listView);
        adapter = new MainDeviceAdapter(getActivity(), deviceList);
        adapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // A position outside the adapter's current range ends the click with no action,
                // for example when a refresh has just shrunk the list.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                MainDeviceDto mainDeviceDto = MainDeviceFragment.this.adapter.getDevice(position);
                if (mainDeviceDto == null) {
                    return;
                }
                // The device type selects a category-name string resource, and its text becomes
                // the title that is passed, along with the same type, to the device manager
                // screen.
                int categoryName = DeviceCategory.getCategoryNameRes(mainDeviceDto.deviceType);
                String deviceCategoryName = getString(categoryName);
                DeviceManagerActivity.startWithSubType(getActivity(), deviceCategoryName, mainDeviceDto.deviceType);
            }
        });
        listView.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        listView.setItemAnimator(animator);
        RecyclerView.ItemDecoration divider = new MainRoomRecyclerDivider(getContext(), R.color.hy_divider_color, true);
        listView.addItemDecoration(divider);

        // Every position reports a span of 1, so each device type takes one cell within the column
        // count read from resources.
        DynamicGridLayoutManager layoutManager = new DynamicGridLayoutManager<MainDeviceAdapter>(getActivity(),
                getResources().getInteger(R.integer.hy_main_column_num), adapter) {
            @Override
            public int getSpanCount(int position) {
                return 1;
            }
        };

        listView.setLayoutManager(layoutManager);
        return fragmentView;
    }

    /**
     * A notification causes a reload when its change type has the 0x200 bit or the 0x40 bit set.
     * For example, 0x240 or 0x41 reloads but 0x01 does not. The reload is issued here, and the
     * true result tells the caller to clear the queued responses.
     */
    private boolean shouldRefresh(SceneInfoChangedNotification changed) {
        int changeType = changed.getChangeType();
        SceneInfo scene = changed.sceneInfo;
        if ((changeType & 0x200) != 0 || (changeType & 0x40) != 0) {
            presenter.loadDeviceTypeList();
            return true;
        }
        return false;
    }

    @Override
    public void onPeriodicCheck() {
        // Each handled code is fetched, passed to removeFeedback and then acted on. Code 101
        // reloads only through shouldRefresh, while 220 and 124 always reload.
        CodedResponse resp = feedback(ProtocolCodes.CODE_101);
        if (resp != null) {
            removeFeedback(ProtocolCodes.CODE_101);
            for (Object item : resp.items) {
                if (item instanceof SceneInfoChangedNotification) {
                    if (shouldRefresh((SceneInfoChangedNotification) item)) {
                        clearFeedbacks();
                    }
                }
            }
        }
        resp = feedback(ProtocolCodes.CODE_220);
        if (resp != null) {
            removeFeedback(ProtocolCodes.CODE_220);
            presenter.loadDeviceTypeList();
            clearFeedbacks();
        }

        resp = feedback(ProtocolCodes.CODE_124);
        if (resp != null) {
            removeFeedback(ProtocolCodes.CODE_124);
            presenter.loadDeviceTypeList();
            clearFeedbacks();
        }

        // A code-15 entry is consumed only once the network is available again; the grid is then
        // redrawn from the data it already holds, with no reload.
        if (isNetworkAvailableApp()) {
            SparseArray<CodedResponse> respArray = findFeedback(MainDeviceFragment.class);
            if (respArray != null && respArray.size() > 0 && respArray.get(ProtocolCodes.CODE_15) != null) {
                respArray.remove(ProtocolCodes.CODE_15);
                adapter.notifyDataSetChanged();
            }
        }

        // Any code not handled above still forces one reload, then the queue is emptied, except
        // while a code-15 entry is waiting for the network to return.
        SparseArray<CodedResponse> pendingArray = findFeedback(MainDeviceFragment.class);
        boolean waitingForNetwork = !isNetworkAvailableApp() && pendingArray != null
                && pendingArray.get(ProtocolCodes.CODE_15) != null;
        if (!isFeedbackEmpty() && !waitingForNetwork) {
            presenter.loadDeviceTypeList();
            clearFeedbacks();
        }
    }

    /**
     * This is the same switch to the tip panel as showLoadTimeout, with the network-error text.
     */
    public void showNetworkError(){
        listView.setVisibility(View.GONE);
        deviceList.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setPadding(0, topOffset,0,0);
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * 没有设备
     */
    public void showNoDevice(){
        // This uses the no-data icon, and its message is a literal string instead of a resource
        // lookup.
        listView.setVisibility(View.GONE);
        deviceList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setPadding(0, topOffset,0,0);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText("暂时没有设备");
    }

    /***
     * 更新
     * @param roomList
     */
    public void showDevices(List<MainDeviceDto> roomList) {
        // The tip panel is hidden first, and the grid is shown only after the new data is in place
        // and the adapter has been notified. An empty roomList leaves a visible grid with no
        // items.
        abnormalRootLl.setVisibility(View.GONE);
        deviceList.clear();
        deviceList.addAll(roomList);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }
}
