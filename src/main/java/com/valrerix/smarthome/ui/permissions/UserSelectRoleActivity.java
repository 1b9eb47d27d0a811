/*
 * Shows the role options for one member, preselects the role that member already has, lets the
 * user pick one and submits it through the presenter. loadRoles fills roleList and sets each
 * entry's selected flag; the adapter's role-select callback and the more button read and change
 * those same flags. The options are reloaded on resume when a pending role-list-changed event is
 * found.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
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
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.FamilyRoleDto;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;

import com.valrerix.smarthome.R;
import app.event.SubscribeRequestEvent;
import app.permission.presenter.UserSelectRolePresenter;
import app.family.adapter.RoleSelectAdapter;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserSelectRoleActivity extends AuthBaseActivity<UserSelectRolePresenter> {
    public ImageButton backBtn;
    public TextView titleTv, moreBtn;
    public RecyclerView recyclerView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    public RoleSelectAdapter adapter;
    public List<FamilyRoleDto> roleList = new ArrayList<>();

    /**
     * Member whose role is being set; its id, role id and gender drive preselection and
     * submission.
     */
    public MemberInfoEntity memberInfo;

    public static final String MEMBER_INFO_KEY = "Member_info";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_user_select_role);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MEMBER_INFO_KEY))
            memberInfo = intent.getParcelableExtra(MEMBER_INFO_KEY);
        if (memberInfo == null) finish();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        recyclerView = findViewById(R.id.listView);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the id and type of the last selected role, with the member id wrapped in a
                // one-element array. With nothing selected, the id stays -1 and the type 0.
                long memberId = memberInfo.getMemberId(), selectedId = -1;
                int roleType = 0;
                for (int i = 0; i < roleList.size(); i++) {
                    if (roleList.get(i).isSelect()) {
                        selectedId = roleList.get(i).getId();
                        roleType = roleList.get(i).getRoleType();
                    }
                }
                mPresenter.setUserRole(roleType, selectedId, new long[]{memberId});
            }
        });
        adapter = new RoleSelectAdapter(this, roleList);
        adapter.setItemClickListener(new RoleSelectAdapter.RoleSelectListener() {
            @Override
            public void onRoleSelected(RoleSelectAdapter.RoleSelectHolder holder, int position) {
                // A tapped role with id 0 selects every entry sharing its role type, whatever that
                // entry's id; otherwise only entries with the tapped id are selected. Example:
                // tapping an id-0 role of type 2 also selects an id-7 role of type 2, and the more
                // button then sends whichever of them comes last.
                FamilyRoleDto roleDto = roleList.get(position);
                for (int i = 0; i < roleList.size(); i++) {
                    if (roleDto.getId() == 0) {
                        if (roleDto.getRoleType() == roleList.get(i).getRoleType()) {
                            roleList.get(i).setSelect(true);
                        } else {
                            roleList.get(i).setSelect(false);
                        }
                    } else if (roleDto.getId() == roleList.get(i).getId()) {
                        roleList.get(i).setSelect(true);
                    } else {
                        roleList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        mPresenter.loadRoleOptions();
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
        // The pending event is removed once handled, so a later resume reloads only if a new
        // change event has arrived.
        if (getEvent(ProtocolCodes.ROLE_LIST_CHANGED) != null) {
            removeEvent(ProtocolCodes.ROLE_LIST_CHANGED);
            mPresenter.loadRoleOptions();
        }
    }

    @Override
    public UserSelectRolePresenter createPresenter() {
        return new UserSelectRolePresenter(this);
    }

    /**
     * An empty result shows the no-data view but keeps the previous roleList and its selections; a
     * non-empty one replaces the list and recomputes every selected flag.
     */
    public void loadRoles(List<FamilyRoleDto> roles) {
        if (roles.isEmpty()) {
            showNoData();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            roleList.clear();
            roleList.addAll(roles);
            for (int i = 0; i < roleList.size(); i++) {
                // Preselection rule: a nonzero role id selects the role with that id. When the
                // role id is 0, only id-0 roles whose role type equals the member's gender value
                // are selected.
                if (memberInfo.getRoleId() == roleList.get(i).getId()) {
                    if (memberInfo.getRoleId() != 0) {
                        roleList.get(i).setSelect(true);
                    } else {
                        if (memberInfo.getGender() == roleList.get(i).getRoleType()) {
                            roleList.get(i).setSelect(true);
                        } else {
                            roleList.get(i).setSelect(false);
                        }
                    }
                } else {
                    roleList.get(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the role list behind the no-data panel, leaving the panel without a click listener.
     */
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    /**
     * Passes the member as a parcelable extra under MEMBER_INFO_KEY for onCreate to read.
     */
    public static void start(Activity activity, MemberInfoEntity memberInfoEntity) {
        Intent intent = new Intent(activity, UserSelectRoleActivity.class);
        intent.putExtra(MEMBER_INFO_KEY, memberInfoEntity);
        activity.startActivity(intent);
    }
}
