/*
 * Lists the family's roles, opens PermissionRoleEditActivity from a row, and starts adding a role
 * from the add button. Deletion is split between the host and this fragment. A row's delete action
 * only passes the role id to the host's RoleDeleteListener, and showDeleteDialog asks for
 * confirmation before it calls deleteRole on PermissionRolePresenter. The presenter loads the
 * roles when the view is created and again when pending protocol events are seen on resume.
 * Results arrive through showRoles into the list shared with FamilyPermissionAdapter.
 */
package com.valrerix.smarthome.ui.permissions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.ui.home.MainBaseFragment;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import app.permission.presenter.PermissionRolePresenter;
import app.family.adapter.FamilyPermissionAdapter;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionRoleFragment extends MainBaseFragment<PermissionRolePresenter> {

    public static final String DATA_SOURCE = "dataSource";
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public TextView addButton;
    public List<FamilyRoleInfo> roles = new ArrayList<>();
    public FamilyPermissionAdapter adapter;
    public ConfirmDialog confirmDialog;

    /**
     * Set from the host context in onAttach.
     */
    public RoleDeleteListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, any host must implement RoleDeleteListener, and attaching to
        // another context throws ClassCastException.
        listener = (RoleDeleteListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new PermissionRolePresenter(this);
        View root = inflater.inflate(R.layout.hy_fragment_permission_rule,container,false);
        addButton = root.findViewById(R.id.add_tv);
        noDataLayout = root.findViewById(R.id.no_data_ll);
        recyclerView = root.findViewById(R.id.listView);
        adapter = new FamilyPermissionAdapter(getActivity(), roles);
        adapter.setEditListener(new FamilyPermissionAdapter.PermissionActionListener() {
            @Override
            public void onItemClick(FamilyPermissionAdapter.PermissionHolder holder, int position) {
                // The position is used directly as an index into roles, the same list the adapter
                // displays.
                FamilyRoleInfo roleInfo = roles.get(position);
                PermissionRoleEditActivity.launch(getActivity(), roleInfo);
            }
        });
        adapter.setDeleteListener(new FamilyPermissionAdapter.PermissionActionListener() {
            @Override
            public void onItemClick(FamilyPermissionAdapter.PermissionHolder holder, int position) {
                // Nothing is deleted here. The host receives the role id and decides what follows.
                FamilyRoleInfo roleInfo = roles.get(position);
                if (listener != null){
                    listener.onRoleDelete(roleInfo.getRoleId());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recyclerView.setAdapter(adapter);
        // 添加角色
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPermissionRoleActivity.launch(getActivity());
            }
        });
        presenter.loadRoles();
        return root;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // Each pending event is removed before the reload. With both 806 and 807 pending,
        // loadRoles runs twice.
        if (getEvent(ProtocolCodes.CODE_806) != null) {
            removeEvent(ProtocolCodes.CODE_806);
            presenter.loadRoles();
        }
        if (getEvent(ProtocolCodes.CODE_807) != null) {
            removeEvent(ProtocolCodes.CODE_807);
            presenter.loadRoles();
        }
    }

    public void showRoles(List<FamilyRoleInfo> roles){
        // An empty result only swaps the list for the no-data panel. The earlier contents of
        // this.roles stay in memory but hidden, and the next non-empty result replaces them.
        if (roles.isEmpty()){
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            this.roles.clear();
            this.roles.addAll(roles);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is built once, with the first activity passed in, and reused after that. Back and
     * outside touches can't cancel it, so only its two buttons close it.
     */
    public void showDeleteDialog(FamilyPermissionsManagerActivity activity, final long roleId){
        if (confirmDialog == null){
            confirmDialog = new ConfirmDialog(activity, DialogTypeConstant.ROLE_DELETE_CONFIRM);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("确定要删除角色?");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // The listeners are replaced on each call, so OK deletes the roleId from the latest call:
        // asking for role 5 after role 3 deletes 5. The dialog is dismissed before deleteRole
        // runs.
        confirmDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                presenter.deleteRole(roleId);
            }
        });
        confirmDialog.show();
    }

    /**
     * Implemented by the host activity to receive the id of a role whose delete action was tapped.
     */
    public interface RoleDeleteListener{
        void onRoleDelete(long roleId);
    }
}
