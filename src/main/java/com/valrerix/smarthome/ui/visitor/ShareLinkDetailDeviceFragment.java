/*
 * Shows a visitor share link's device rights as an expandable list grouped by floor. parseRights
 * turns a JSON array into parsedRights. When the fragment is next shown and parsedRights is set,
 * onHiddenChanged copies it into rights and asks the presenter for floors. updateFloors stores the
 * floors and then asks the presenter for devices with rights, and buildGroups files the resulting
 * children under their floors and expands every group. The show methods switch between the list, a
 * full-page tip and a toast, depending on whether rights is empty.
 */
package com.valrerix.smarthome.ui.visitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.ShareLinkRightsDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.visitor.ShareLinkDetailDevicePresenter;
import com.valrerix.smarthome.ui.home.MainBaseFragment;

import app.adapter.share.ShareDeviceGroupAdapter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareLinkDetailDeviceFragment extends MainBaseFragment<ShareLinkDetailDevicePresenter> {

    public static final String DATA_SOURCE_KEY = "dataSource";

    public ExpandableListView listView;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;
    public ShareDeviceGroupAdapter groupAdapter;

    /**
     * Set only by parseRights; while it is null, showing the fragment starts no load.
     */
    public List<ShareLinkRightsDto> parsedRights;
    /**
     * Working copy refilled from parsedRights on each show; whether it is empty decides if a
     * failure replaces the whole page or only shows a toast.
     */
    public List<ShareLinkRightsDto> rights = new ArrayList<>();
    public List<SortFloorInfoEntity> floors = new ArrayList<>();
    /**
     * Backing list handed to groupAdapter in onCreateView, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<ParentEntity> groups = new ArrayList<>();


    /**
     * An empty floor list shows the tip layout and leaves floors empty, yet devices are still
     * requested, so buildGroups then makes no groups. The literal 1 is passed to loadDevices as it
     * stands.
     */
    public void updateFloors(List<SortFloorInfoEntity> data) {
        floors.clear();
        if (data.isEmpty()) {
            abnormalRootLayout.setVisibility(View.VISIBLE);
        } else {
            abnormalRootLayout.setVisibility(View.GONE);
            abnormalRootLayout.setOnClickListener(null);
            listView.setVisibility(View.VISIBLE);
            floors.addAll(data);
        }
        presenter.loadDevices(1, rights);
    }

    /**
     * Children are matched to floors by floor index. Example: floors 1 and 2, with children in
     * rooms on floors 1, 1 and 3, give one group for floor 1 with two children. Floor 2 has no
     * children and is dropped, and the floor-3 child is left out because no floor matches it.
     */
    public void buildGroups(List<ChildEntity> childEntities) {
        groups.clear();
        // One group per floor, holding the children that belong to that floor
        for (int i = 0; i < floors.size(); i++) {
            ParentEntity parentEntity = new ParentEntity();
            ArrayList<ChildEntity> children = new ArrayList<>();
            for (int j = 0; j < childEntities.size(); j++) {
                if (floors.get(i).getFloorIndex() == childEntities.get(j).getRoom().getFloorIndex()) {
                    children.add(childEntities.get(j));
                }
                // setChildren runs only inside the inner loop, so with no children it is never
                // called, and the check below must also allow for null.
                parentEntity.setChildren(children);
            }
            if (parentEntity.getChildren() != null && parentEntity.getChildren().size() > 0) {
                parentEntity.setName(floors.get(i).getName());
                groups.add(parentEntity);
            }
        }

        groupAdapter.notifyDataSetChanged();
        // Expands after notifyDataSetChanged so that the group count already reflects the new
        // groups.
        for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Gson needs the anonymous TypeToken subclass to keep the generic List element type; a plain
     * List class would give untyped maps instead of ShareLinkRightsDto objects.
     */
    public void parseRights(String json) {
        TypeToken<List<ShareLinkRightsDto>> dtos = new TypeToken<List<ShareLinkRightsDto>>() {
        };
        parsedRights = new Gson().fromJson(json, dtos.getType());
    }

    @Inject
    public DeviceAlarmInfoEntityDao alarmInfoDao;

    /**
     * Returns the injected alarm DAO unchanged; nothing here queries or schedules anything.
     */
    public DeviceAlarmInfoEntityDao scheduleCheck() {
        return alarmInfoDao;
    }

    /**
     * Fetched from the app component on each call rather than injected.
     */
    public DeviceInfoEntityDao getDeviceInfoDao() {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created here, so no load can be started before the view exists.
        presenter = new ShareLinkDetailDevicePresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_share_link_device, container, false);
        listView = view.findViewById(R.id.listView);
        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImage = view.findViewById(R.id.tip_iv);
        tipText = view.findViewById(R.id.tip_tv);
        groupAdapter = new ShareDeviceGroupAdapter(getActivity(), groups);
        listView.setAdapter(groupAdapter);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; each show reloads from the latest
        // parsedRights.
        if (!hidden && parsedRights != null) {
            rights.clear();
            rights.addAll(parsedRights);
            presenter.loadFloors();
        }
    }

    public void showLoadFailure() {
        // With no rights on screen the failure takes over the page; otherwise the list stays and a
        // toast suggests refreshing. The two methods below follow the same rule.
        if (rights.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure_refresh);
        }
    }

    public void showTimeout() {
        if (rights.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time_refresh);
        }
    }

    public void showNetworkError() {
        if (rights.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal_refresh);
        }
    }

    /**
     * Unlike the failure methods, this always replaces the list with the no-data tip. It also
     * clears rights, so later failures take over the page until rights is refilled.
     */
    public void showNoData() {
        rights.clear();
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }
}
