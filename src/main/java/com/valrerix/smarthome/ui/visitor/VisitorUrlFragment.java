/*
 * Lists share-link tokens in a pull-to-refresh, load-more XRecyclerView whose rows offer share,
 * open and delete actions. The presenter's results come back through setTokens, which replaces the
 * list, and appendTokens, which merges without duplicates; setPageNumber and setCurrentPage store
 * the page that loadData builds on for the next load-more request. Load failures show a full
 * placeholder only while no tokens are held, and a toast otherwise. onPeriodicCheck polls pending
 * notifications to drop deleted tokens or reload page 0. showDeleteDialog confirms a delete before
 * asking the presenter to perform it.
 */
package com.valrerix.smarthome.ui.visitor;

import android.content.Context;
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
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteNotify;
import com.valrerix.smarthome.ui.home.MainBaseFragment;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.share.adapter.ShareLinkAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.visitor.VisitorUrlPresenter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VisitorUrlFragment extends MainBaseFragment<VisitorUrlPresenter> {
    /**
     * 每页数据数量
     */
    public static final int PAGE_SIZE = 50;
    public static final String DATA_SOURCE_KEY = "dataSource";

    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public XRecyclerView urlRecyclerView;
    public ShareLinkAdapter urlAdapter;
    public List<ShareLinkTokenDto> tokens = new ArrayList<>();
    /**
     * Page index of the last loaded page; loadData requests currentPage + 1 while tokens is
     * non-empty. Defaults to 0.
     */
    public int currentPage;
    /**
     * Built lazily on the first showDeleteDialog call and reused afterwards; its texts and button
     * listeners are set again on every show.
     */
    public ConfirmDialog deleteDialog;

    @Inject
    public DeviceAlarmInfoEntityDao deviceAlarmInfoDao;

    public DeviceAlarmInfoEntityDao scheduleCheck() {
        return deviceAlarmInfoDao;
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao();
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao();
    }

    /**
     * Callback the host Context must implement; row delete actions report the token id through it.
     */
    public interface TokenDeleteListener {
        void onTokenDelete(long token);
    }

    public TokenDeleteListener tokenListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host Context to implement TokenDeleteListener, otherwise attaching
        // throws ClassCastException; the null check in the delete listener therefore only matters
        // before attachment.
        tokenListener = (TokenDeleteListener) context;
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // getRegistration returns null when nothing is pending for this code; the registration is
        // removed before its items are handled, so the same batch is not processed again on the
        // next periodic check.
        CodedResponse codedResponse = getRegistration(ProtocolCodes.CODE_74);
        if (codedResponse != null) {
            removeRegistration(ProtocolCodes.CODE_74);
            for (Object message : codedResponse.items) {
                if (message instanceof FamilyShareLinkTokenDeleteNotify) {

                    // Only FamilyShareLinkTokenDeleteNotify items are used; other item types in
                    // the batch are ignored.
                    long tokenId = ((FamilyShareLinkTokenDeleteNotify) message).getTokenId();
                    for (int i = 0; i < tokens.size(); i++) {

                        // Tokens are matched by id, and a matching row is removed from tokens with
                        // the adapter refreshed right away.
                        if (tokens.get(i).getId() == tokenId) {
                            tokens.remove(i);
                            urlAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Reload the first page when an update notification is pending
        CodedResponse codedResponse1 = getRegistration(ProtocolCodes.CODE_75);
        if (codedResponse1 != null) {
            removeRegistration(ProtocolCodes.CODE_75);
            // Requests page 0 with a size of 50, the same value as PAGE_SIZE.
            presenter.loadShareLinks(0, 50);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new VisitorUrlPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_visitor_url, container, false);
        urlRecyclerView = view.findViewById(R.id.listView);
        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImageView = view.findViewById(R.id.tip_iv);
        tipTextView = view.findViewById(R.id.tip_tv);
        // The adapter is built over the tokens field, which every later update clears, fills or
        // trims in place before notifying it.
        urlAdapter = new ShareLinkAdapter(getActivity(), tokens);
        urlAdapter.setShareListener(new ShareLinkAdapter.OnShareListener() {
            @Override
            public void onShare(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < -1) {
                    return;
                }

                ShareLinkTokenDto token = tokens.get(position);
                // The share action opens the link's share screen.
                LinkCreateSuccessActivity.start(getActivity(), token);
            }
        });
        urlAdapter.setItemListener(new ShareLinkAdapter.OnItemListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < -1) {
                    return;
                }
                ShareLinkTokenDto token = tokens.get(position);
                // Tapping a row opens the detail screen for the token at that position in tokens.
                ShareLinkDetailActivity.start(getActivity(), token);
            }
        });
        urlAdapter.setDeleteListener(new ShareLinkAdapter.OnDeleteListener() {
            @Override
            public void onDelete(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < -1) {
                    return;
                }
                ShareLinkTokenDto token = tokens.get(position);
                if (tokenListener != null) {
                    // The delete action hands the token id to the host, which asks to confirm.
                    tokenListener.onTokenDelete(token.getId());
                }
            }
        });

        urlRecyclerView.setRefreshProgressStyle(22);
        urlRecyclerView.setLoadingMoreProgressStyle(22);
        urlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Attaches SwipeItemLayout's item touch listener, built with the application context
        // rather than the activity.
        urlRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity().getApplicationContext()));
        urlRecyclerView.setAdapter(urlAdapter);
        urlRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page 0 through refreshShareLinks without clearing
                // tokens, so the current rows stay on screen until new results arrive.
                presenter.refreshShareLinks(0, PAGE_SIZE);
            }

            @Override
            public void onLoadMore() {
                // Load-more goes through loadData, which chooses between the first page and the
                // next page depending on whether tokens is empty.
                loadData();
            }
        });
        // With tokens empty this requests page 0. If the fragment instance still holds rows from
        // an earlier view, it requests the next page instead.
        loadData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whenever the fragment becomes visible again, the list is emptied first so that loadData
        // starts over from page 0 rather than appending.
        if (!hidden) {
            tokens.clear();
            urlAdapter.notifyDataSetChanged();
            loadData();
        }
    }

    private void loadData() {
        // currentPage is ignored while the list is empty. With rows loaded and currentPage 2, this
        // requests page 3 with 50 items.
        if (tokens.isEmpty()) {
            presenter.loadShareLinks(0, PAGE_SIZE);
        } else {
            presenter.loadMoreShareLinks(currentPage + 1, PAGE_SIZE);
        }
    }

    public void showLoadError() {
        // The placeholder replaces the list only when there is nothing to show; with rows already
        // loaded, a toast reports the failure and the existing rows stay visible. The two methods
        // below follow the same pattern.
        if (tokens.isEmpty()) {
            urlRecyclerView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure_refresh);
        }
    }

    public void showTimeout() {
        if (tokens.isEmpty()) {
            urlRecyclerView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time_refresh);
        }
    }

    public void showNetworkError() {
        if (tokens.isEmpty()) {
            urlRecyclerView.setVisibility(View.GONE);
            abnormalRootLayout.setVisibility(View.VISIBLE);
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal_refresh);
        }
    }

    /**
     * Unlike the error methods, this neither checks nor clears tokens; it hides the list even if
     * rows are held.
     */
    public void showNoData() {
        urlRecyclerView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data);
    }

    /**
     * Ends both the refresh and the load-more indicators, because the caller does not say which
     * kind of request has finished.
     */
    public void finishLoading() {
        urlRecyclerView.refreshComplete();
        urlRecyclerView.loadMoreComplete();
    }

    /**
     * The parameter shadows the field. Empty input goes to showNoData and leaves this.tokens
     * unchanged; non-empty input replaces the whole list.
     */
    public void setTokens(List<ShareLinkTokenDto> tokens) {
        if (tokens.isEmpty()) {
            showNoData();
        } else {

            abnormalRootLayout.setVisibility(View.GONE);
            abnormalRootLayout.setOnClickListener(null);
            urlRecyclerView.setVisibility(View.VISIBLE);
            this.tokens.clear();
            this.tokens.addAll(tokens);
            urlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same effect as setCurrentPage: both set the page that loadData adds one to.
     */
    public void setPageNumber(int pageNumber) {
        currentPage = pageNumber;
    }

    /**
     * An incoming token is skipped when List.contains, which uses the DTO's equals, finds it
     * already held; the list is made visible and the placeholder hidden even when the input is
     * empty.
     */
    public void appendTokens(List<ShareLinkTokenDto> tokens) {
        urlRecyclerView.setVisibility(View.VISIBLE);
        abnormalRootLayout.setVisibility(View.GONE);
        abnormalRootLayout.setOnClickListener(null);

        for (ShareLinkTokenDto unit : tokens) {
            if (this.tokens.contains(unit)) {
                continue;
            }
            this.tokens.add(unit);
        }
        urlAdapter.notifyDataSetChanged();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The dialog is created with the context from the first call only, and later calls reuse it.
     * It cannot be cancelled by back press or an outside touch, so only its two buttons close it.
     * Because the listeners are set again on each call, showing it for id 7 and then id 9 makes OK
     * delete 9.
     */
    public void showDeleteDialog(VisitorManagerActivity context, long id) {
        if (null == deleteDialog) {
            deleteDialog = new ConfirmDialog(context, DialogTypeConstant.dialogType14);
            deleteDialog.setCancelable(false);
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText(R.string.hy_visitor_url_delete_info_tip);
        deleteDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteDialog.getOkTv().setText(R.string.hy_ok);
        deleteDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // tokens is not changed here; rows are removed locally only in onPeriodicCheck or
                // replaced when a reload arrives.
                presenter.deleteShareLink(id);
            }
        });
        deleteDialog.show();
    }
}
