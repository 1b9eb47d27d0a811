package com.valrerix.smarthome.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;
import com.valrerix.smarthome.ui.home.MainBaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.alarm.presenter.NotReadMsgPresenter;
import app.prefs.UserPrefs;

/**
 * The unread messages of the current family (security alarms and family messages), newest
 * first. A tap marks a message read; the host is told whenever the unread list changes.
 */
public class NotReadMsgFragment extends MainBaseFragment<NotReadMsgPresenter> {

    public interface OnUnreadChangeListener {
        void updateTitleCounts(List<UserFamilyMsg> list);
    }

    public static final int PAGE_SIZE = 20;

    @Inject
    public FamilyApplyInviteMsgEntityDao familyApplyInviteMsgEntityDao;

    public OnUnreadChangeListener unreadChangeListener;
    public RecyclerView listView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public List<UserFamilyMsg> messages = new ArrayList<>();
    public MessageAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUnreadChangeListener) {
            unreadChangeListener = (OnUnreadChangeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new NotReadMsgPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_not_read_msg, container, false);
        listView = view.findViewById(R.id.listView);
        abnormalRootLl = view.findViewById(R.id.abnormal_root_ll);
        tipIv = view.findViewById(R.id.tip_iv);
        tipTv = view.findViewById(R.id.tip_tv);
        adapter = new MessageAdapter();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        loadMessages();
        return view;
    }

    public void loadMessages() {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        presenter.loadFamilyMessages(familyId == null ? 0 : familyId, PAGE_SIZE, 0);
    }

    public void setMessages(List<UserFamilyMsg> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        if (messages.isEmpty()) {
            showTip(R.drawable.hy_tint_common_no_data_icon, R.string.hy_no_data);
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (unreadChangeListener != null) {
            unreadChangeListener.updateTitleCounts(messages);
        }
    }

    public void finishLoading() {
        cancelLoading();
    }

    public void showErrorView() {
        showTip(R.drawable.hy_tint_common_load_abnormal_icon, R.string.hy_load_data_failure);
    }

    public void showNetworkErrorView() {
        showTip(R.drawable.hy_tint_common_load_abnormal_icon, R.string.hy_net_work_abnormal);
    }

    private void showTip(int icon, int text) {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalRootLl.setPadding(0, topOffset, 0, 0);
        tipIv.setImageResource(icon);
        tipTv.setText(text);
    }

    /**
     * The message read is the one with that count; it leaves the unread list.
     */
    public void onMessageRead(long count) {
        List<UserFamilyMsg> left = new ArrayList<>();
        for (UserFamilyMsg msg : messages) {
            if (msg.getCount() != count) {
                left.add(msg);
            }
        }
        setMessages(left);
    }

    public void onAlarmDeleted(long alarmId) {
        loadMessages();
    }

    public void onFamilyRequestProcessed(long timestamp, boolean accept) {
        loadMessages();
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_home_name_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final UserFamilyMsg msg = messages.get(position);
            holder.nameTv.setText(msg.getQuota() == 1 ? "安防记录" : "家庭消息");
            holder.descTv.setText(String.valueOf(msg.getCount()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Long uid = UserPrefs.getInstance().getUid();
                    presenter.markMessageRead(msg.getCount(), uid == null ? 0 : uid.intValue(), msg.getQuota());
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView nameTv;
            public TextView descTv;

            public Holder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.item_name_tv);
                descTv = itemView.findViewById(R.id.item_desc_tv);
            }
        }
    }
}
