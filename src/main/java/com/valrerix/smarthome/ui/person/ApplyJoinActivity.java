/*
 * Shows a paged list of family join applications or family invitations and lets the user accept or
 * reject each one through FamilyApplyPresenter. launch passes the list type as an extra; onCreate
 * reads the type and page from the intent, lets saved state override them, and closes the screen
 * unless the type is apply or invite. It then builds the views, injects the DAO, wires the
 * adapter's accept and reject listeners, and starts the first load. The presenter reports back
 * through setMessages, appendMessages, updateMessageStatus, the show* error methods and
 * finishRefreshing, all of which act on the entities list and the visibility of the list and error
 * layouts.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.MessageHolder;
import app.event.SubscribeRequestEvent;
import app.ui.adapter.InviteAdapter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.ui.widget.divider.XRecyclerViewBottomDividerDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import device.presenter.FamilyApplyPresenter;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ApplyJoinActivity extends AuthBaseActivity<FamilyApplyPresenter> {

    /**
     * Shared keys for the launch extras and the saved instance state, so a recreated screen finds
     * the same values.
     */
    public static final String viewTypeKey = "view_type";
    public static final String indexPageKey = "index_page";
    public static final String msgDtoListKey = "msg_dto_list";
    /**
     * Every request asks for this many items per page.
     */
    public static final int pageSize = 15;

    public static final int typeApply = 1;
    public static final int typeInvite = 2;

    /**
     * -1 means no type was supplied; onCreate finishes unless this ends up as typeApply or
     * typeInvite.
     */
    public int viewType = -1;
    /**
     * Last page the presenter reported, set through setPageIndex or setCurrentPage; loadMessages
     * asks for the page after it.
     */
    public int pageIndex;
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public XRecyclerView recyclerView;
    public LinearLayout abnormalRootLayout;
    public InviteAdapter adapter;
    public ArrayList<FamilyApplyInviteMsgEntity> entities = new ArrayList<>();
    public ImageView tipImage;
    public TextView tipText;
    public LinearLayoutManager layoutManager;
    /**
     * Filled by the Dagger injection in onCreate, so it is null until that call has run.
     */
    @Inject
    public FamilyApplyInviteMsgEntityDao msgEntityDao;

    /**
     * Only the list type is passed; the page index extra is left unset, so pageIndex keeps its
     * default of 0.
     */
    public static void launch(Activity from, int type) {
        Intent intent = new Intent(from, ApplyJoinActivity.class);
        intent.putExtra(viewTypeKey, type);
        from.startActivity(intent);
    }

    public FamilyApplyInviteMsgEntityDao getMsgEntityDao() {
        return msgEntityDao;
    }

    // 申请消息的查询类型为8，邀请消息为9
    public int getRequestType() {
        // Any value other than typeApply yields the invite type, but onCreate stops before loading
        // unless viewType is 1 or 2.
        if (viewType == typeApply) {
            return 8;
        } else {
            return 9;
        }
    }

    /**
     * An empty list requests page 0 with anchor 0; otherwise the next page is anchored on the last
     * item's applyId, converted with intValue. Example: 15 items loaded at pageIndex 0 with last
     * applyId 120 gives refreshFamilyActions(1, 15, 120, type).
     */
    private void loadMessages() {
        if (entities.isEmpty()) {
            mPresenter.refreshFamilyActions(0, pageSize, 0, getRequestType());
            return;
        }
        FamilyApplyInviteMsgEntity last = entities.get(entities.size() - 1);
        mPresenter.refreshFamilyActions(pageIndex + 1, pageSize, last.applyId.intValue(), getRequestType());
    }

    /**
     * A full-screen error, which retries page 0 when tapped, replaces the list only when nothing
     * is loaded; if items are already shown they stay and only a toast appears.
     */
    public void showLoadFailure() {
        if (entities.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            abnormalRootLayout.setOnClickListener(v -> {
                mPresenter.refreshFamilyActions(0, pageSize, 0, getRequestType());
            });
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure_refresh);
        }
    }

    /**
     * Same layout switch as showLoadFailure, with the timeout texts.
     */
    public void showLoadTimeout() {
        if (entities.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            abnormalRootLayout.setOnClickListener(v -> {
                mPresenter.refreshFamilyActions(0, pageSize, 0, getRequestType());
            });
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time_refresh);
        }
    }

    /**
     * Same layout switch as showLoadFailure, with the network error texts.
     */
    public void showNetworkError() {
        if (entities.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            abnormalRootLayout.setOnClickListener(v -> {
                mPresenter.refreshFamilyActions(0, pageSize, 0, getRequestType());
            });
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal_refresh);
        }
    }

    /**
     * The click listener is cleared so tapping the empty state does not send another request.
     */
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * Both indicators are stopped because the same call ends either a pull-to-refresh or a
     * load-more.
     */
    public void finishRefreshing() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * setPageIndex and setCurrentPage both write the same field.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCurrentPage(int currentPage) {
        pageIndex = currentPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent is read first, so a value found in savedInstanceState below replaces it after
        // recreation.
        Intent intent = getIntent();
        if (intent != null) {
            boolean containType = intent.hasExtra(viewTypeKey);
            if (containType) {
                viewType = intent.getIntExtra(viewTypeKey, -1);
            }

            boolean containsPage = intent.hasExtra(indexPageKey);
            if (containsPage) {
                pageIndex = intent.getIntExtra(indexPageKey, 0);
            }
        }

        if (savedInstanceState != null) {
            boolean containType = savedInstanceState.containsKey(viewTypeKey);
            if (containType) {
                viewType = savedInstanceState.getInt(viewTypeKey, -1);
            }

            boolean containsPage = savedInstanceState.containsKey(indexPageKey);
            if (containsPage) {
                pageIndex = savedInstanceState.getInt(indexPageKey, 0);
            }

            boolean containEntity = savedInstanceState.containsKey(msgDtoListKey);
            if (containEntity) {
                // The restored list replaces the field before the adapter is built below, so the
                // adapter is constructed with the restored items.
                entities = savedInstanceState.getParcelableArrayList(msgDtoListKey);
            }
        }

        // Runs before setContentView, so a rejected type leaves every view field null; onDestroy
        // checks for that.
        if (viewType == -1 || (viewType != typeApply && viewType != typeInvite)) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_apply_join);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        recyclerView = (XRecyclerView) findViewById(R.id.listView);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        abnormalRootLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        titleView.setText(viewType == typeApply ? R.string.hy_apply_family_message : R.string.hy_invite_family_message);
        moreButton.setVisibility(View.GONE);

        backButton.setOnClickListener(view -> finish());

        // Injection fills msgEntityDao.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        adapter = new InviteAdapter(this, entities, viewType);
        adapter.setRejectListener(new InviteAdapter.InviteActionListener() {
            @Override
            public void onItemClick(int position) {
                // A null item means the adapter has no entry at that index; the reject path then
                // closes the screen and posts an error message over EventBus, while the accept
                // path below just returns.
                int index = position - 1;//因为是XRecyclerView,所以自动添加了标题栏headView,需要判断position大于0 才执行否则headView也会响应
                if (index < 0) return;
                final FamilyApplyInviteMsgEntity entity = adapter.getItem(index);
                if (entity == null) {
                    finish();
                    EventBus.getDefault().post(new MessageHolder("操作失败，请重试"));
                    return;
                }

                // The reject listener (the row's unread marker) passes false as the second flag to
                // the presenter; the accept listener passes true for the same entity.
                if (viewType == typeApply) {
                    // An empty applicant name falls back to a generic family string before it is
                    // passed to the presenter.
                    String nickName = entity.getApplicantName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = getString(R.string.hy_my_family);
                    }
                    // Same call as the accept listener, with false as the second argument.
                    mPresenter.approveJoinRequest(entity.applyId, false, nickName);
                } else {
                    mPresenter.joinFamilyByInvite(entity, false);
                }
            }
        });

        // Mirrors the reject listener but passes true, and ignores a missing item instead of
        // closing the screen.
        adapter.setAcceptListener(new InviteAdapter.InviteActionListener() {
            @Override
            public void onItemClick(int position) {
                int index = position - 1;//因为是XRecyclerView,所以自动添加了标题栏headView,需要判断position大于0 才执行否则headView也会响应
                if (index < 0) return;
                final FamilyApplyInviteMsgEntity entity = adapter.getItem(index);
                if (entity == null) {
                    return;
                }

                if (viewType == typeApply) {
                    String nickName = entity.getApplicantName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = getString(R.string.hy_my_family);
                    }
                    mPresenter.approveJoinRequest(entity.applyId, true, nickName);
                } else {
                    mPresenter.joinFamilyByInvite(entity, true);
                }
            }
        });

        // Pull-to-refresh always requests page 0 through fetchFamilyActions with no anchor id,
        // whereas load-more goes through loadMessages and continues after the last item.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.fetchFamilyActions(0, pageSize, getRequestType());
            }

            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);

        // A vertical linear layout with a bottom divider per row; the adapter is attached last,
        // after the decoration and manager are in place.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new XRecyclerViewBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16, R.dimen.hy_lay_dp_1));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // With a restored non-empty list, this first load continues from pageIndex + 1 instead of
        // fetching page 0 again.
        loadMessages();
    }

    @Override
    public void onDestroy() {
        // recyclerView is null when onCreate finished early for an invalid type, hence the check.
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the screen pauses, a SubscribeRequestEvent is posted whose listener's isNotify
        // returns true.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The type is written only once it is known; pageIndex is always written.
        if (viewType != -1) {
            outState.putInt(viewTypeKey, viewType);
        }
        outState.putInt(indexPageKey, pageIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * An empty result only switches to the empty state; it does not clear the items already held
     * in entities.
     */
    public void setMessages(List<FamilyApplyInviteMsgEntity> entities) {
        if (entities.isEmpty()) {
            showEmptyState();
            return;
        }
        // The error layout is hidden and its retry listener removed before the list is shown
        // again.
        abnormalRootLayout.setVisibility(View.GONE);
        abnormalRootLayout.setOnClickListener(null);
        // The list is cleared and refilled in place rather than reassigned, and the adapter is
        // then notified.
        this.entities.clear();
        this.entities.addAll(entities);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Items already present, as judged by the entity's equals, are skipped, so overlapping pages
     * do not create duplicate rows.
     */
    public void appendMessages(List<FamilyApplyInviteMsgEntity> entities) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        abnormalRootLayout.setVisibility(View.GONE);
        abnormalRootLayout.setOnClickListener(null);
        for (FamilyApplyInviteMsgEntity dto : entities) {
            if (!this.entities.contains(dto)) {
                this.entities.add(dto);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public FamilyApplyPresenter createPresenter() {
        return new FamilyApplyPresenter(this);
    }

    /**
     * Every adapter item whose applyId matches gets status 3 when reject is true, otherwise 4, and
     * the whole list is redrawn.
     */
    public void updateMessageStatus(long applyId, boolean reject) {
        List<FamilyApplyInviteMsgEntity> dtoList = adapter.getItems();
        for (FamilyApplyInviteMsgEntity dto : dtoList) {
            if (applyId == dto.applyId) {
                dto.status = reject ? 3 : 4;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The three retry accessors all return the same presenter instance.
     */
    public static BasePresenter getPresenterForFailureRetry(ApplyJoinActivity activity) {
        return activity.mPresenter;
    }

    public static BasePresenter getPresenterForTimeoutRetry(ApplyJoinActivity activity) {
        return activity.mPresenter;
    }

    public static BasePresenter getPresenterForNetworkRetry(ApplyJoinActivity activity) {
        return activity.mPresenter;
    }
}
