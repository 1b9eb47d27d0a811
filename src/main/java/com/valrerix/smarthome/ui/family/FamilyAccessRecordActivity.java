/*
 * Shows a paged, pull-to-refresh list of family access records, with a presenter that loads the
 * data. Refresh asks for the first page. Load-more asks for page indexPage + 1, anchored at the
 * msgId of the last record shown. Results come back through replaceRecords, appendRecords, the
 * page-index setters and the show* methods. Each error method checks dataList: if it is empty, a
 * full-screen tip panel replaces the list; otherwise the list stays and a toast is shown. dataList
 * and indexPage are saved with the instance state, so a recreated screen carries on paging where
 * it stopped.
 */
package com.valrerix.smarthome.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.device.adapter.FamilyAccessRecordAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.FamilyActionMsgDto;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import family.presenter.FamilyAccessRecordPresenter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyAccessRecordActivity extends AuthBaseActivity<FamilyAccessRecordPresenter> {

    /**
     * Page size passed to every load request, for the first page and for later pages.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Key for indexPage, used both as an Intent extra on launch and in the saved instance state.
     */
    public static final String INDEX_PAGE_KEY = "index_page";
    /**
     * Key under which dataList is saved and restored as a parcelable list.
     */
    public static final String DATA_SOURCE_KEY = "data_source";

    /**
     * Backing list the adapter holds by reference: records added or cleared here show up after
     * notifyDataSetChanged. Assigning a new list after the adapter is built would leave the
     * adapter on the old one.
     */
    public ArrayList<FamilyActionMsgDto> dataList = new ArrayList<>();
    public FamilyAccessRecordAdapter adapter;
    /**
     * Index of the last loaded page. It starts at 0 unless the Intent or saved state supplies one,
     * and the presenter updates it through setPageIndex or updatePageIndex.
     */
    public int indexPage;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public XRecyclerView listView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The Intent value is read first and saved state after it, so a recreated activity keeps
        // its own page index rather than the launch value.
        if (intent != null && intent.hasExtra(INDEX_PAGE_KEY)) {
            indexPage = intent.getIntExtra(INDEX_PAGE_KEY, 0);
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(INDEX_PAGE_KEY)) {
                indexPage = savedInstanceState.getInt(INDEX_PAGE_KEY, 0);
            }
            if (savedInstanceState.containsKey(DATA_SOURCE_KEY)) {
                // The restored list replaces the default before the adapter is created below, so
                // the adapter wraps the restored records.
                dataList = savedInstanceState.getParcelableArrayList(DATA_SOURCE_KEY);
            }
        }
        setContentView(R.layout.hy_activity_family_access_record);

        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        listView = (XRecyclerView) findViewById(R.id.listView);
        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);

        titleTv.setText("访问记录");
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new FamilyAccessRecordAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(22);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        // Pull-down refresh always requests the first page. Load-more goes through loadData, which
        // picks first or next page.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadRecords(PAGE_SIZE);
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // On a fresh start this loads the first page. After a restore with records, it asks for
        // the next page instead.
        loadData();
    }

    /**
     * An empty list means nothing is loaded yet, so the first page is requested. For example, with
     * 15 records and indexPage 1, this requests page 2, size 15, after the msgId of the 15th
     * record.
     */
    private void loadData() {
        if (dataList.isEmpty()) {
            mPresenter.loadRecords(PAGE_SIZE);
        } else {
            FamilyActionMsgDto actionMsgDto = dataList.get(dataList.size() - 1);
            mPresenter.loadMoreRecords(indexPage + 1, PAGE_SIZE, actionMsgDto.msgId);
        }
    }

    @Override
    public void onDestroy() {
        // listView is nulled once destroyed, and the callback methods below use it without a null
        // check. They must not run after this.
        if (listView != null) {
            listView.destroy();
            listView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreate reads back.
        outState.putInt(INDEX_PAGE_KEY, indexPage);
        outState.putParcelableArrayList(DATA_SOURCE_KEY, dataList);
        super.onSaveInstanceState(outState);
    }

    /**
     * Both this and updatePageIndex simply assign indexPage.
     */
    public void setPageIndex(int pageIndex) {
        this.indexPage = pageIndex;
    }

    public void updatePageIndex(int pageIndex) {
        this.indexPage = pageIndex;
    }

    /**
     * Clears the list and refills it with one page, skipping entries already added by equals. For
     * example, records [a, b, a] show as [a, b]. An empty page goes to showNoData instead and
     * leaves the current list untouched here.
     */
    public void replaceRecords(List<FamilyActionMsgDto> records) {
        if (records.isEmpty()) {
            showNoData();
            return;
        }
        abnormalRootLl.setVisibility(View.GONE);
        // Drops the retry listener so a hidden panel cannot trigger a reload.
        abnormalRootLl.setOnClickListener(null);

        dataList.clear();

        for (FamilyActionMsgDto temp : records) {
            if (!dataList.contains(temp)) {
                dataList.add(temp);
            }
        }
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a page as is, without the duplicate check that replaceRecords applies.
     */
    public void appendRecords(List<FamilyActionMsgDto> records) {
        listView.setVisibility(View.VISIBLE);
        abnormalRootLl.setVisibility(View.GONE);
        abnormalRootLl.setOnClickListener(null);

        dataList.addAll(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * With nothing on screen, the tip panel replaces the list and a tap on it retries the first
     * page. With records shown, they stay and only a toast appears.
     */
    public void showLoadFailure() {
        if (dataList.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadRecords(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure);
        }
    }

    /**
     * Same handling as showLoadFailure, but with the timeout message.
     */
    public void showLoadTimeout() {
        if (dataList.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadRecords(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time);
        }
    }

    /**
     * Same panel, retry and message as showLoadFailure.
     */
    public void showLoadFailedRetry() {
        if (dataList.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadRecords(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure);
        }
    }

    /**
     * Same pattern, with the network-error message.
     */
    public void showNetworkError() {
        if (dataList.isEmpty()) {
            listView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadRecords(PAGE_SIZE);
                }
            });
            tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTv.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal);
        }
    }

    /**
     * Clears dataList so the next loadData starts from the first page again. The panel gets no
     * click listener, so tapping it does not retry.
     */
    public void showNoData() {
        dataList.clear();
        finishRefresh();
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    /**
     * Ends both indicators, since either a refresh or a load-more may be running.
     */
    public void finishRefresh() {
        listView.loadMoreComplete();
        listView.refreshComplete();
    }

    @Override
    public FamilyAccessRecordPresenter createPresenter() {
        return new FamilyAccessRecordPresenter(this);
    }

}
