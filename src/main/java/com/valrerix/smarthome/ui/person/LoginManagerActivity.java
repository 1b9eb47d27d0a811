/*
 * Shows the login records (UserModelAuthDto entries) for the current account in a pull-to-refresh
 * list and lets the user remove one after confirming in a dialog. The presenter fetches records
 * with a fixed page size and deletes them. The results arrive through showUserList or one of the
 * show* error methods. These refill the single dataSource list that the adapter was built on, so
 * the adapter sees changes after notifyDataSetChanged. When the list is empty, failures switch to
 * a full-screen tip panel. When rows are already shown, failures only show a toast.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.dto.FamilyActionMsgDto;
import com.valrerix.smarthome.model.dto.UserModelAuthDto;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.core.notify.ProtocolCodes;
import app.alarm.presenter.LoginManagerPresenter;
import com.valrerix.smarthome.R;
import app.ui.adapter2.LoginManagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginManagerActivity extends AuthBaseActivity<LoginManagerPresenter> {

    /**
     * Row count passed to every load request, whether from first load, refresh, load-more or a
     * retry tap.
     */
    public static final int PAGE_SIZE = 20;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public XRecyclerView listView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public TextView infoTv;

    public LoginManagerAdapter adapter;
    /**
     * Restored from the launch intent and saved state and written by the setters, but no request
     * in this class reads it.
     */
    public int indexPage;
    /**
     * The adapter keeps a reference to this list, so later updates must mutate it in place rather
     * than reassign it.
     */
    public ArrayList<UserModelAuthDto> dataSource = new ArrayList<>();
    public static final String INDEX_PAGE_KEY = "index_page";
    public static final String DATA_SOURCE_KEY = "data_source";

    /**
     * Created on first use and reused for every later confirmation.
     */
    public ConfirmDialog confirmDialog;

    private void requestUserList() {
        mPresenter.loadUserModelAuths(PAGE_SIZE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read after the intent, so on recreation the saved index overrides the
        // intent extra.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(INDEX_PAGE_KEY)) {
            indexPage = intent.getIntExtra(INDEX_PAGE_KEY, 0);
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(INDEX_PAGE_KEY)) {
                indexPage = savedInstanceState.getInt(INDEX_PAGE_KEY, 0);
            }

            if (savedInstanceState.containsKey(DATA_SOURCE_KEY)) {
                // This assignment happens before the adapter is created below, so the adapter is
                // bound to the restored list rather than the initial empty one.
                dataSource = savedInstanceState.getParcelableArrayList(DATA_SOURCE_KEY);
            }
        }

        setContentView(R.layout.hy_activity_login_manager);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        listView = (XRecyclerView) findViewById(R.id.listView);
        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        infoTv = (TextView) findViewById(R.id.info_tv);

        titleTv.setText("登录管理");
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new LoginManagerAdapter(this, dataSource);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(22);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        // Refresh and load-more send the same request with PAGE_SIZE and no page offset, so each
        // reload returns the first batch, which showUserList then uses to replace the list.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                mPresenter.loadUserModelAuths(PAGE_SIZE);
            }

            public void onLoadMore() {
                requestUserList();
            }
        });
        adapter.setListener(new LoginManagerAdapter.OnItemActionListener() {
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is used directly as the index into dataSource.
                final UserModelAuthDto dto=dataSource.get(position);
                showKickConfirm(dto);
            }
        });
        requestUserList();
    }

    @Override
    public void onDestroy() {
        // The view is destroyed and cleared before the superclass teardown, and the null check
        // makes a repeated call harmless.
        if (listView != null) {
            listView.destroy();
            listView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Reloads only when an event for LOGIN_AUTH_EVENT is available from getEvent, not on every
        // resume.
        if (null != getEvent(ProtocolCodes.LOGIN_AUTH_EVENT)) {
            Log.i("info", "onResumeUpdate---");
            requestUserList();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Both values are written before the superclass call and read back in onCreate under the
        // same keys.
        outState.putInt(INDEX_PAGE_KEY, indexPage);
        outState.putParcelableArrayList(DATA_SOURCE_KEY, dataSource);
        super.onSaveInstanceState(outState);
    }

    public void handleFamilyActions(final List<FamilyActionMsgDto> familyActions) {

    }

    public void showKickConfirm(UserModelAuthDto dto) {
        // Cancel and outside-touch dismissal are turned off, so the dialog closes only through its
        // two buttons.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(LoginManagerActivity.this, DialogTypeConstant.dialogType14);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(R.string.hy_kick_user_delete_info_tip);
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        // Listeners are rebound on every call, so OK always deletes the dto from the most recent
        // tap, even though the dialog object is shared.
        confirmDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                mPresenter.deleteUserModelAuth(dto);
            }
        });
        confirmDialog.show();
    }

    @Override
    public LoginManagerPresenter createPresenter() {
        return new LoginManagerPresenter(this);
    }

    //登录用户
    public void showUserList(final List<UserModelAuthDto> list) {
        // An empty result goes to showEmptyState, which also clears dataSource and stops the
        // refresh indicators. The code below runs only for a non-empty list.
        if (list.isEmpty()) {
            showEmptyState();
            return;
        }else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
        }

        // Rebuilds from scratch and skips duplicates using the dto's equals. A record whose
        // userName matches WeatherRepository's phone model is moved to the front. For example, [A,
        // B, C] with B matching becomes [B, A, C]. If two records match, the later one ends up
        // first. userName must be non-null because equals is called on it.
        dataSource.clear();
        for (UserModelAuthDto dto : list) {
            if (!dataSource.contains(dto)) {
                if (dto.userName.equals(WeatherRepository.getInstance().getPhoneModel())) {
                    dataSource.add(0, dto);
                } else {
                    dataSource.add(dto);
                }
            }
        }
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);

        // The count is taken after duplicates are removed, so three incoming records with one
        // duplicate give 2. The message also states a fixed maximum of 20 devices.
        final StringBuilder builder = new StringBuilder();
        builder.append("你已经在 ");
        builder.append(dataSource.size());
        builder.append(" 台设备上登录过账号,系统支持最大数量是20台设备！");
        infoTv.setText(builder.toString());
    }

    //加载更多

    /**
     * 网络加载异常后的提示
     */
    public void showLoadFailure() {
        // The panel and its tap-to-retry appear only when no rows are shown. With rows present, a
        // toast is shown and the existing list stays visible.
        if (dataSource.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadUserModelAuths(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure);
        }
    }

    /**
     * 网络加载异常后的提示
     */
    public void showLoadTimeout() {
        // Same layout as showLoadFailure, but with the timeout message in both the panel and the
        // toast.
        if (dataSource.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadUserModelAuths(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time);
        }
    }

    /**
     * 网络加载异常后的提示
     */
    public void showLoadFailureRetry() {
        // Same behaviour and texts as showLoadFailure.
        if (dataSource.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadUserModelAuths(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure);
        }
    }

    /**
     * 网络加载异常后的提示
     */
    public void showNetworkError() {
        // Same layout as the other failure handlers, with the network-abnormal message.
        if (dataSource.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadUserModelAuths(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal);
        }
    }

    /**
     * 空数据提示
     */
    public void showEmptyState() {
        // Clears the rows so that later failures take the panel branch. The click listener is
        // removed, so the empty panel offers no retry.
        dataSource.clear();
        finishRefresh();
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    //完成下拉刷新和加载更多
    public void finishRefresh() {
        // Stops both the load-more and pull-to-refresh indicators, since either one may be
        // running.
        listView.loadMoreComplete();
        listView.refreshComplete();
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    /**
     * Sets the same field as setIndexPage.
     */
    public void setPageIndex(int sortType) {
        this.indexPage = sortType;
    }
}
