/*
 * Shows a paged list of family join applications and invitations and lets the user accept, reject
 * or open each one. onCreateView builds the presenter and the list, then starts a first-page load.
 * Scrolling to the end asks for the next page, keyed by the last row's applyId, and
 * pull-to-refresh asks for page 0 again. Public methods such as setData, appendData, setPageIndex,
 * finishRefresh, the show* methods, updateStatus and markHandled let load and action results be
 * pushed back in, and they all work on msgList. Handling an item notifies the host activity, which
 * must implement InviteListener.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.InviteAdapter;
import app.event.MessageHolder;
import app.alarm.presenter.ApplyJoinFamilyPresenter;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.ui.home.MainBaseFragment;
import com.valrerix.smarthome.ui.widget.divider.XRecyclerViewBottomDividerDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ApplyJoinFamilyFragment extends MainBaseFragment<ApplyJoinFamilyPresenter> {
    /**
     * Passed to the adapter at construction and again through setFamilyId in setData; it stays -1
     * unless something assigns it.
     */
    public int selectedPosition = -1;

    public XRecyclerView recyclerView;
    public LinearLayout abnormalLayout;
    public LinearLayoutManager layoutManager;
    public ImageView tipImage;
    public TextView tipText;
    public InviteAdapter adapter;
    /**
     * Backing rows for the list. Whether it is empty decides if loadData asks for the first or the
     * next page, and if errors show the full-screen placeholder or a toast.
     */
    public ArrayList<FamilyApplyInviteMsgEntity> msgList = new ArrayList<>();
    /**
     * Last page number stored through setPageIndex or setCurrentPageIndex; it starts at 0, and
     * loadData asks for pageIndex + 1.
     */
    public int pageIndex ;
    public InviteListener inviteListener;
    /**
     * Number of items asked for per request, used on the first load, on refresh and on load more.
     */
    public static final int PAGE_SIZE = 15;

    @Inject
    public FamilyApplyInviteMsgEntityDao msgDao;

    public static final int TYPE_APPLY = 1;
    public static final int TYPE_INVITE = 2;
    public static final String viewTypeKey = "view_type";
    public static final String msgListKey = "msg_dto_list";

    public static final String indexPageKey = "index_page";

    /**
     * Host activities implement this to learn that an application or invitation was handled.
     */
    public interface InviteListener{
        void onInviteHandled();
    }

    public void setCurrentPageIndex(int pageIndex2) {
        this.pageIndex = pageIndex2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement InviteListener; any other context makes this cast throw
        // ClassCastException.
        inviteListener = (InviteListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Created before initList and loadData because both the item listeners and the initial
        // load call into it.
        presenter = new ApplyJoinFamilyPresenter(this);

        View view = inflater.inflate(R.layout.hy_activity_apply_join_fragment, container, false);
        recyclerView = view.findViewById(R.id.listView);
        tipImage = view.findViewById(R.id.tip_iv);
        tipText= view.findViewById(R.id.tip_tv);
        abnormalLayout = view.findViewById(R.id.abnormal_root_ll);
        initList();
        // msgList is empty on a fresh fragment, so this takes the first-page path.
        loadData();
        return view;
    }




    private void initList(){
        adapter = new InviteAdapter(getActivity(), msgList,selectedPosition);
        adapter.setItemListener(new InviteAdapter.InviteActionListener() {
            @Override
            public void onItemClick(int position) {
                // list positions are offset by the XRecyclerView header
                position -= 1;
                if(position < 0){
                    return;
                }
                FamilyApplyInviteMsgEntity msgDto = adapter.getItem(position);
                if(msgDto == null){
                    EventBus.getDefault().post(new MessageHolder("操作失败，请重试"));
                } else {

                        // Type 8 messages go through approveJoinApplication, keyed by applyId,
                        // with the applicant name as the family name or the default family string
                        // when it is empty; every other type goes to acceptFamilyInvite. A row
                        // click passes false, the accept button passes true.
                        if(msgDto.getMsgType() == 8){
                            String familyName = msgDto.getApplicantName();
                            if(TextUtils.isEmpty(familyName)){
                                familyName = getString(R.string.hy_my_family);
                            }
                            presenter.approveJoinApplication(msgDto.applyId, false, familyName);
                        } else {
                            presenter.acceptFamilyInvite(msgDto,false);
                        }

                }
            }
        });

        adapter.setAcceptListener(new InviteAdapter.InviteActionListener() {
            @Override
            public void onItemClick(int position) {
                // Same header offset: adapter position 1 is msgList index 0, and the header itself
                // is ignored.
                position -= 1;
                if(position < 0){
                    return;
                }
                FamilyApplyInviteMsgEntity msgDto = adapter.getItem(position);
                if(msgDto == null){
                    return;
                } else {

                        if(msgDto.getMsgType() == 8){
                            String familyName = msgDto.getApplicantName();
                            if(TextUtils.isEmpty(familyName)){
                                familyName = getString(R.string.hy_my_family);
                            }
                            presenter.approveJoinApplication(msgDto.applyId, true, familyName);
                        } else {
                            presenter.acceptFamilyInvite(msgDto,true);
                        }

                }
            }
        });

        adapter.setRejectListener(new InviteAdapter.InviteActionListener() {
            @Override
            public void onItemClick(int position) {
                position -= 1;
                if(position < 0){
                    return;
                }
                FamilyApplyInviteMsgEntity msgDto = adapter.getItem(position);
                if(msgDto == null){
                    return;
                } else {
                    // Rejection sends only the message id with the fixed arguments 1 and 1,
                    // whatever the message type.
                    presenter.modifyFamilyMessage(msgDto.getMsgId(), 1, 1);

                }
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 0 through loadApplyMessages, not
                // loadFirstMessages, and does not touch msgList until results arrive.
                presenter.loadApplyMessages(0, PAGE_SIZE, getRequestId());
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });




        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.addItemDecoration(new XRecyclerViewBottomDividerDecoration(getActivity(),
                R.color.hy_item_divider_bg, R.dimen.hy_lay_dp_16, R.dimen.hy_lay_dp_1));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    private void loadData(){

        // With no rows loaded, ask for page 0 with cursor 0.
        if(msgList.isEmpty()){
            presenter.loadFirstMessages(0,PAGE_SIZE,0,getRequestId());
            return;
        }
        // Otherwise the last row's applyId is the cursor: with pageIndex 2 and 30 rows loaded,
        // this requests page 3 after the 30th row's applyId.
        FamilyApplyInviteMsgEntity endItem = msgList.get(msgList.size() - 1);
        Log.i("info","family page-----"+pageIndex);
        presenter.loadMoreMessages(pageIndex+1, PAGE_SIZE, endItem.applyId.longValue(), getRequestId());
    }

    @Override
    public void onDestroy() {
        if(recyclerView != null) {
            // Releases the XRecyclerView before the fragment is torn down; setting it to null
            // marks it as released.
            recyclerView.destroy();
            recyclerView = null;
        }

        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            // Clearing first makes loadData take the first-page path, so the list is rebuilt from
            // page 0 each time the fragment becomes visible again.
            msgList.clear();
            adapter.notifyDataSetChanged();
            //每次去刷新所有的信息
            loadData();
        }

    }

    /**
     * Fixed id sent with every load request from this fragment.
     */
    public int getRequestId() {
        return 101;
    }

    public void showLoadFailure() {

        // An empty list is replaced by the placeholder, and tapping it retries the first page; if
        // rows are already shown they stay and a toast reports the failure instead.
        if(msgList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadFirstMessages(0,PAGE_SIZE,0,getRequestId());
                }
            });
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_load_data_failure);
        } else {
            showToast5(R.string.hy_load_data_failure_refresh);
        }
    }

    public void showTimeout() {
        // Same split as showLoadFailure between an empty list and existing rows, using the timeout
        // texts.
        if(msgList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadFirstMessages(0,PAGE_SIZE,0,getRequestId());
                }
            });
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_load_data_out_time);
        } else {
            showToast5(R.string.hy_load_data_out_time_refresh);
        }
    }

    public void showNetworkError() {
        // Same split as showLoadFailure between an empty list and existing rows, using the
        // network-error texts.
        if(msgList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadFirstMessages(0,PAGE_SIZE,0,getRequestId());
                }
            });
            tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipText.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast5(R.string.hy_net_work_abnormal_refresh);
        }
    }

    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        // No retry here: the listener is cleared, so tapping the empty-state view does nothing.
        abnormalLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }


    /**
     * Ends both the refresh and the load-more indicators, since either one may have started the
     * request.
     */
    public void finishRefresh(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Replaces the whole list with a first page. An empty page clears old rows and shows the
     * no-data view, so stale items do not stay on screen.
     */
    public void setData(List<FamilyApplyInviteMsgEntity> msgDtoList) {
        if(msgDtoList.isEmpty()){
            msgList.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        } else {
            adapter.setFamilyId(selectedPosition);
            abnormalLayout.setVisibility(View.GONE);
            abnormalLayout.setOnClickListener(null);
            msgList.clear();
            msgList.addAll(msgDtoList);
            Log.i("aaa", "msgDtoList size--" + msgList.size());
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void appendData(List<FamilyApplyInviteMsgEntity> msgDtoList) {
        recyclerView.setVisibility(View.VISIBLE);
        abnormalLayout.setVisibility(View.GONE);
        abnormalLayout.setOnClickListener(null);
        // contains relies on the entity's equals, so rows that come back again across page
        // boundaries are not added twice; new rows keep their order.
        for (FamilyApplyInviteMsgEntity msgDto : msgDtoList){
            if(!msgList.contains(msgDto)) {
                msgList.add(msgDto);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Compares msgId with each row's applyId and sets status 3 when accepted or 4 otherwise on
     * each matching row, then redraws the whole list before notifying the host.
     */
    public void updateStatus(long msgId, boolean isAccept) {
        for (FamilyApplyInviteMsgEntity msgDto : adapter.getItems()) {
            if (msgId == msgDto.applyId.longValue()) {
                msgDto.status = isAccept ? 3 : 4;
            }
        }
        adapter.notifyDataSetChanged();
        if(inviteListener != null){
            inviteListener.onInviteHandled();
        }
    }

    /**
     * Compares against getMsgId and sets notify type 1 on each matching row, then notifies the
     * host.
     */
    public void markHandled(long msgId) {

        for (int i = 0; i < msgList.size(); i++){
            if(msgList.get(i).getMsgId() == msgId){
                msgList.get(i).setNotifyType(1);
                // The +1 turns the msgList index into the adapter position, which counts the
                // header: index 0 is position 1.
                adapter.notifyItemChanged(i + 1);
            }
        }
        if(inviteListener != null){
            inviteListener.onInviteHandled();
        }
    }
    /**
     * Looks up the DAO from the application-wide DAO session on each call.
     */
    public FamilyApplyInviteMsgEntityDao getMsgDao() {
        return ValreRixAppManager.instance().getDaoSession().getFamilyApplyInviteMsgEntityDao();
    }
}
