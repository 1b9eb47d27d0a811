/*
 * Shows the family permission management screen as two tabs, roles and members, backed by two
 * fragments declared in the layout. Tapping a tab label resets both label colours, highlights the
 * chosen one, records currentTab and runs a fragment transaction that hides one fragment and shows
 * the other. The add button opens AddPermissionRoleActivity. Delete requests from the role
 * fragment arrive through onRoleDelete and go back to that fragment's showDeleteDialog. Like the
 * other permission screens, it posts a subscribe request on the default EventBus on each pause.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;

import app.event.SubscribeRequestEvent;
import app.permission.presenter.FamilyPermissionsManagerPresenter;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class FamilyPermissionsManagerActivity extends AuthBaseActivity<FamilyPermissionsManagerPresenter>
        implements PermissionRoleFragment.RoleDeleteListener {

    public ImageButton backButton;
    public TextView titleTv;
    public ImageView addButton;
    public TextView ruleTv;
    public TextView memberTv;

    /**
     * Both fragments are looked up from the inflated layout, not created here, so R.id.role_frg
     * and R.id.member_frg must exist in that layout or these fields stay null.
     */
    public FragmentManager fragmentManager;
    public PermissionRoleFragment roleFragment;
    public PermissionMemberFragment memberFragment;
    /**
     * Tab ids read by showTab; any other value changes no visibility but still commits an empty
     * transaction.
     */
    public static final int TAB_ROLE = 0;
    public static final int TAB_MEMBER = 1;
    public int currentTab = TAB_ROLE;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FamilyPermissionsManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_family_permission_manager);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        addButton = findViewById(R.id.add_btn);
        ruleTv = findViewById(R.id.rule_tv);
        memberTv = findViewById(R.id.member_tv);

        titleTv.setText(R.string.hy_role_permission_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPermissionRoleActivity.launch(FamilyPermissionsManagerActivity.this);
            }
        });

        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRoleTab();
            }
        });

        memberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemberTab();
            }
        });

        fragmentManager = getSupportFragmentManager();
        // The lookups must come before selectRoleTab below, because showTab passes these fields to
        // hide and show.
        roleFragment = (PermissionRoleFragment) fragmentManager.findFragmentById(R.id.role_frg);
        memberFragment = (PermissionMemberFragment) fragmentManager.findFragmentById(R.id.member_frg);

        memberTv.setTextColor(getColor(R.color.hy_font_title_4));
        // The screen opens on the role tab; selectRoleTab sets both label colours itself.
        selectRoleTab();
    }

    /**
     * Resetting both labels first and then highlighting only the member label leaves exactly one
     * label in the selected colour.
     */
    public void selectMemberTab() {
        resetTabColors();
        currentTab = TAB_MEMBER;
        memberTv.setTextColor(getColor(R.color.hy_font_title_4));
        showTab(currentTab);
    }

    public void selectRoleTab() {
        resetTabColors();
        currentTab = TAB_ROLE;
        ruleTv.setTextColor(getColor(R.color.hy_font_title_4));
        showTab(currentTab);
    }

    public void resetTabColors() {
        ruleTv.setTextColor(getColor(R.color.hy_font_title_5));
        memberTv.setTextColor(getColor(R.color.hy_font_title_5));
    }

    /**
     * The parameter hides the field of the same name, and both callers pass the field. For
     * example, TAB_MEMBER (1) hides the role fragment and shows the member fragment in one
     * transaction.
     */
    private void showTab(int currentTab) {
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        if (currentTab == TAB_ROLE) {
            fTransaction.hide(memberFragment);
            fTransaction.show(roleFragment);
        } else if (currentTab == TAB_MEMBER) {
            fTransaction.hide(roleFragment);
            fTransaction.show(memberFragment);
        }
        // commit() schedules the transaction on the main thread instead of applying it at once, so
        // the fragment visibility changes just after this method returns.
        fTransaction.commit();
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
    public FamilyPermissionsManagerPresenter createPresenter() {
        return new FamilyPermissionsManagerPresenter(this);
    }

    /**
     * Callback from PermissionRoleFragment; the request is only forwarded when the role fragment
     * was found, and the confirmation dialog is owned by that fragment.
     */
    @Override
    public void onRoleDelete(long id) {
        if (roleFragment != null) {
            roleFragment.showDeleteDialog(this, id);
        }
    }
}
