/*
 * Shows the current family's members in a list, and tapping a member opens UserSelectRoleActivity
 * for that member. onCreateView builds the view, connects the adapter to the shared members list
 * and asks PermissionMemberPresenter for the first load. The presenter then reports back through
 * updateMembers or one of the show* states. The adapter holds the same list object that the
 * fragment clears and refills, so every change must be followed by notifyDataSetChanged. The
 * failure, timeout and network states turn the tip panel into a retry button that repeats the same
 * load.
 */
package com.valrerix.smarthome.ui.permissions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.ui.home.MainBaseFragment;

import app.core.notify.ProtocolCodes;
import app.permission.presenter.PermissionMemberPresenter;
import app.ui.adapter.FamilyMemberAdapter;
import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionMemberFragment extends MainBaseFragment<PermissionMemberPresenter> {

    public static final String DATA_SOURCE = "dataSource";
    public LinearLayout abnormalRoot;
    public ImageView tipImage;
    public TextView tipText;
    public RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference. Change its contents rather than reassigning the field,
     * or the adapter keeps showing the old list.
     */
    public List<MemberInfoEntity> members = new ArrayList<>();
    public FamilyMemberAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created first so that the load call at the end of this method has a
        // target.
        presenter = new PermissionMemberPresenter(this);
        View root = inflater.inflate(R.layout.hy_fragment_permission_member, container,false);
        abnormalRoot = root.findViewById(R.id.abnormal_root_ll);
        tipImage = root.findViewById(R.id.tip_iv);
        tipText = root.findViewById(R.id.tip_tv);
        recyclerView = root.findViewById(R.id.listView);
        adapter = new FamilyMemberAdapter(getActivity(), members);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent, RecyclerView.ViewHolder viewHolder, int position) {
                // Negative or out-of-range positions are dropped, so a click that arrives after
                // the list was cleared can't index past the end of members.
                if (position >= 0 && position < parent.getItemCount()){
                    MemberInfoEntity item = members.get(position);
                    UserSelectRoleActivity.start(getActivity(), item);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Reads the family id from UserPrefs and unboxes it with intValue, so a missing id throws
        // NullPointerException here. The second argument is 1 on every call in this class.
        presenter.loadMembers(UserPrefs.getInstance().getFamilyId().intValue(),1);
        return root;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // Marked by the presenter once a role is saved from the picker: the members load again.
        if (getEvent(ProtocolCodes.CODE_90) != null) {
            removeEvent(ProtocolCodes.CODE_90);
            presenter.loadMembers(UserPrefs.getInstance().getFamilyId().intValue(),1);
        }
    }

    /**
     * Empties the list and shows the tip panel with the failure text, and tapping the panel
     * repeats the initial load.
     */
    public void showLoadFailure() {
        members.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadMembers(UserPrefs.getInstance().getFamilyId().intValue(),1);
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    public void showLoadTimeout() {
        members.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadMembers(UserPrefs.getInstance().getFamilyId().intValue(),1);
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Unlike the failure and timeout states, this leaves the current rows in place and only sets
     * up the panel and its retry click.
     */
    public void showNetworkError() {
        abnormalRoot.setVisibility(View.VISIBLE);
        abnormalRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadMembers(UserPrefs.getInstance().getFamilyId().intValue(),1);
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    public void showNoData() {
        members.clear();
        adapter.notifyDataSetChanged();
        abnormalRoot.setVisibility(View.VISIBLE);
        // Clearing the listener means the no-data panel can't trigger a reload, even if an earlier
        // error state had set a retry listener.
        abnormalRoot.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * An empty result goes to showNoData. Otherwise the list is replaced wholesale: 3 old members
     * and 5 new ones leave exactly the 5 new ones, and the tip panel is hidden.
     */
    public void updateMembers(List<MemberInfoEntity> result) {
        if (result.isEmpty()) {
            showNoData();
        } else {
            members.clear();
            members.addAll(result);
            adapter.notifyDataSetChanged();
            abnormalRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Both accessors read the app-wide DAO session from ValreRixAppManager on every call instead of
     * keeping a DAO in this fragment.
     */
    public DeviceInfoEntityDao getDeviceInfoEntityDao(){
        return ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao();
    }

    public  SortRoomInfoEntityDao getSortRoomInfoEntityDao(){
        return ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao();
    }
}
