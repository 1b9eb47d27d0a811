/*
 * Shows the members of one family so the current user can pick one and hand the family over to
 * them. onCreate reads the family id and the current user id from the launching intent or saved
 * state, finishes if either is missing, and asks the presenter to load members. The presenter
 * reports back through updateMemberList or one of the show methods, which swap between the list
 * and the tip panel. The finish button takes the adapter's selected member and opens a confirm
 * dialog whose OK button calls the presenter's transferFamily. memberList is the same instance the
 * adapter reads, so it is only refilled in place and the adapter is then notified.
 */
package com.valrerix.smarthome.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.presenter.device.FamilyTransferPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;

import app.ui.adapter.PermissionTransferAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import list.listener.OnItemClickListener;
import app.model.group.FamilyMemberItem;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 转让
 */
public class FamilyTransferActivity extends AuthBaseActivity<com.valrerix.smarthome.presenter.device.FamilyTransferPresenter>  {
    /**
     * These two keys are used both for the intent extras written by launch and for the saved-state
     * bundle.
     */
    public static final String EXTRA_FAMILY_ID = "family_id";//家庭id
    public static final String EXTRA_FAMILY_USER = "family_user";//家庭下的用户
    protected ImageButton backBtn;
    protected TextView titleTv;
    private TextView moreBtn;

    protected RecyclerView listView;
    protected LinearLayout abnormalRootLl;
    protected ImageView tipIv;
    protected TextView tipTv;

    /**
     * -1 means "not supplied"; onCreate finishes while either id still holds it.
     */
    private Integer familyId = -1;
    private Integer familyUser = -1;

    /**
     * Filled by the Dagger injection in onCreate, so it is null before that call.
     */
    @Inject
    public MemberInfoEntityDao memberInfoDao;

    private PermissionTransferAdapter adapter;
    /**
     * Handed to the adapter in onCreate; replacing the reference would detach it from the list, so
     * only its contents change.
     */
    private List<FamilyMemberItem> memberList = new ArrayList<>();
    /**
     * Built on the first confirmation and reused afterwards.
     */
    private ConfirmDialog confirmDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_family_transfer);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleTv.setText(R.string.hy_authority_transfer);
        moreBtn.setText(R.string.hy_finish);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first so the user gets the no-members message instead of
                // the pick-a-member hint.
                if (memberList.isEmpty()) {
                    showToast("该家庭没有成员，无法完成转让");
                    return;
                }
                FamilyMemberItem selectedMember = adapter.getSelectedMember();
                if (selectedMember == null) {
                    showToast(R.string.hy_family_transfer_tip);
                    return;
                }
                showTransferConfirm(selectedMember);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Intent extras take priority; each falls back to -1 when absent.
        Intent intent = getIntent();
        if (intent != null) {
            familyId = intent.getIntExtra(EXTRA_FAMILY_ID, -1);
            familyUser = intent.getIntExtra(EXTRA_FAMILY_USER, -1);
        }

        // The bundle is consulted only when both ids are still -1, for example when there is no
        // intent.
        if (savedInstanceState != null && familyId == -1 && familyUser == -1) {
            familyId = savedInstanceState.getInt(EXTRA_FAMILY_ID, -1);
            familyUser = savedInstanceState.getInt(EXTRA_FAMILY_USER, -1);
        }
        // Leaves before the adapter is created or the presenter is called, so nothing loads
        // without both ids.
        if (familyId == -1 || familyUser == -1) {
            finish();
            return;
        }
        adapter = new PermissionTransferAdapter(this, memberList);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                FamilyTransferActivity.this.adapter.getMember(position);
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(FamilyTransferActivity.this));
        listView.setAdapter(adapter);
        // The first load passes false, while the resume and retry paths pass true.
        mPresenter.loadMembers(familyId);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent returns; familyId and familyUser keep the values read in
        // onCreate.
        setIntent(intent);
    }



    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Members are reloaded on resume only when isEmptyEvent reports pending events.
        if (!isEmptyEvent()) {
            mPresenter.loadMembers(familyId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only real ids are stored, so a bundle without them restores -1 and onCreate then
        // finishes.
        if (familyId != null && familyId != -1) {
            outState.putInt(EXTRA_FAMILY_ID, familyId);
        }
        if (familyUser != null && familyUser != -1) {
            outState.putInt(EXTRA_FAMILY_USER, familyUser);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Exposes the injected DAO to whoever holds this activity.
     */
    public MemberInfoEntityDao getMemberInfoDao() {
        return memberInfoDao;
    }

    @Override
    public FamilyTransferPresenter createPresenter() {
        return new FamilyTransferPresenter(this);
    }

    /**
     * currentId is stored under EXTRA_FAMILY_USER, the second value that onCreate requires.
     */
    public static void launch(Activity context, int familyId, int currentId) {
        Intent intent = new Intent(context, FamilyTransferActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        intent.putExtra(EXTRA_FAMILY_USER, currentId);
        context.startActivity(intent);
    }

    /**
     * Copies the delivered list into the shared one, hides the tip panel and shows the list.
     */
    public void updateMemberList(List<FamilyMemberItem> memberList) {
        abnormalRootLl.setVisibility(View.GONE);
        this.memberList.clear();
        this.memberList.addAll(memberList);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the list and shows the tip panel; tapping the panel retries the load with the true
     * flag.
     */
    public void showLoadError() {
        listView.setVisibility(View.GONE);
        memberList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadMembers(familyId);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * Same layout as the load-error state, with a timeout message.
     */
    public void showTimeoutError() {
        listView.setVisibility(View.GONE);
        memberList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadMembers(familyId);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Clearing the click listener means the empty state offers no retry, unlike the error states.
     */
    public void showEmptyMembers() {
        listView.setVisibility(View.GONE);
        memberList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText("该家庭没有成员");
    }

    /**
     * Same retry panel as the other errors, with a network message.
     */
    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        memberList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadMembers(familyId);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Text and listeners are set again on every call, so the reused dialog always acts on the
     * member passed this time.
     */
    public void showTransferConfirm(FamilyMemberItem familyMemberItem) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        // The member's phone number is filled into the confirmation message.
        String message = getString(R.string.hy_family_transfer_tip1, familyMemberItem.phone);
        confirmDialog.getMsgTv().setText(message);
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
                // The dialog is dismissed before the presenter is asked to transfer, using the
                // member's id, type and name.
                confirmDialog.dismiss();
                mPresenter.transferFamily(
                        familyMemberItem.memberId,
                        familyMemberItem.memberType,
                        familyMemberItem.name);
            }
        });
        confirmDialog.show();
    }
}
