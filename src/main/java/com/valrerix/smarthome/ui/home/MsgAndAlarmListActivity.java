/*
 * Hosts three fragments, for family messages, security alarms and unread messages, below a
 * three-column row of title items that switches between them. Every switch goes through switchTab,
 * which runs one fragment transaction, and the title click handler picks the tab by the item's
 * title text. MsgAndAlarmListPresenter loads the titles and the unread messages. updateTitleCounts
 * takes a message list and fills each title's count from the messages' quota values. Pausing the
 * screen posts a SubscribeRequestEvent on the EventBus.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.MsgAlarmTitleInfo;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;
import com.valrerix.smarthome.ui.person.ApplyJoinFamilyFragment;
import com.valrerix.smarthome.ui.person.NotReadMsgFragment;
import com.valrerix.smarthome.ui.person.SecurityAlarmFragment;

import app.alarm.presenter.MsgAndAlarmListPresenter;
import app.device.list.AlarmTitleAdapter;
import app.event.SubscribeRequestEvent;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgAndAlarmListActivity extends AuthBaseActivity<MsgAndAlarmListPresenter> implements NotReadMsgFragment.OnUnreadChangeListener, SecurityAlarmFragment.OnAlarmsChangedListener,ApplyJoinFamilyFragment.InviteListener {
    //fragment switch
    public final static int TAB_APPLY_JOIN = 0;
    /**
     * Tab ids used by switchTab; TAB_DEFAULT has no fragment of its own and gets the same
     * treatment as TAB_APPLY_JOIN.
     */
    public final static int TAB_SECURITY_ALARM = 1;
    public final static int TAB_DEFAULT = 2;
    public final static int TAB_NOT_READ = 3;
    /**
     * Last tab chosen; onCreate sets it to TAB_NOT_READ before the first load.
     */
    public int currentTab = TAB_APPLY_JOIN;

    public FragmentManager fragmentManager;
    public NotReadMsgFragment notReadFragment;
    public SecurityAlarmFragment securityAlarmFragment;
    public ApplyJoinFamilyFragment applyJoinFragment;

    public TextView titleTv;
    public RecyclerView titleRecyclerView;
    public AlarmTitleAdapter titleAdapter;
    public ImageButton backBtn;
    public TextView moreBtn;

    public List<MsgAlarmTitleInfo> titleList = new ArrayList<>();

    /**
     * For each tab id, the two other fragments are hidden and the chosen fragment shown, and the
     * transaction is committed last. Any unmatched id,
     * including TAB_DEFAULT, takes the apply-join arrangement.
     */
    private void switchTab(int currentTab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab == TAB_APPLY_JOIN) {
            transaction.hide(securityAlarmFragment);
            transaction.hide(notReadFragment);
            transaction.show(applyJoinFragment);
        } else if (currentTab == TAB_SECURITY_ALARM) {
            transaction.hide(applyJoinFragment);
            transaction.hide(notReadFragment);
            transaction.show(securityAlarmFragment);
        } else if (currentTab == TAB_NOT_READ) {
            transaction.hide(applyJoinFragment);
            transaction.hide(securityAlarmFragment);
            transaction.show(notReadFragment);
        } else {
            transaction.hide(securityAlarmFragment);
            transaction.hide(notReadFragment);
            transaction.show(applyJoinFragment);
        }
        transaction.commit();
    }

    public void showSecurityAlarmTab() {
        currentTab = TAB_SECURITY_ALARM;
        switchTab(currentTab);
    }

    public void showDefaultTab() {
        currentTab = TAB_DEFAULT;
        switchTab(currentTab);
    }

    public void showApplyJoinTab() {
        currentTab = TAB_APPLY_JOIN;
        switchTab(currentTab);
    }

    public void showNotReadTab() {
        currentTab = TAB_NOT_READ;
        switchTab(currentTab);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_msg_and_alarm);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        titleRecyclerView = (RecyclerView) findViewById(R.id.title_lv);
        titleTv.setText(R.string.hy_system_message);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText("一键已读");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.setMessageStatus(0, 1, 0);
            }
        });
        titleAdapter = new AlarmTitleAdapter(this, titleList);
        // Titles are matched by exact text; an item with any other title only moves the adapter's
        // selection and leaves the shown fragment unchanged.
        titleAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                MsgAlarmTitleInfo info = titleList.get(position);
                if (info.getTitle().equals("家庭消息")) {
                    showApplyJoinTab();
                } else if (info.getTitle().equals("安防记录")) {
                    showSecurityAlarmTab();
                } else if (info.getTitle().equals("未读消息")) {
                    showNotReadTab();
                }
                titleAdapter.setSelectedPosition(position);
            }
        });
        titleRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        titleRecyclerView.setAdapter(titleAdapter);
        fragmentManager = getSupportFragmentManager();
        // Fragments are looked up from the layout by id; all three must be found here before
        // showNotReadTab runs the first transaction on them.
        notReadFragment = (NotReadMsgFragment) fragmentManager.findFragmentById(R.id.not_read_frg);
        applyJoinFragment = (ApplyJoinFamilyFragment) fragmentManager.findFragmentById(R.id.apply_join_frg);
        securityAlarmFragment = (SecurityAlarmFragment) fragmentManager.findFragmentById(R.id.security_alarm_frg);
        // The unread tab is shown first, before the presenter starts loading titles and the unread
        // messages for the current family.
        showNotReadTab();
        mPresenter.loadMsgTitles();
        mPresenter.loadUnReadMessages(UserPrefs.getInstance().getFamilyId(), 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause posts a SubscribeRequestEvent whose listener always answers true to isNotify.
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

    public static void start(Activity activity) {
        Intent startIntent = new Intent(activity, MsgAndAlarmListActivity.class);
        activity.startActivity(startIntent);
    }

    @Override
    public void onAlarmsChanged() {
        mPresenter.loadMsgTitles();
    }

    @Override
    public void onInviteHandled() {
        mPresenter.loadMsgTitles();
        mPresenter.loadUnReadMessages(UserPrefs.getInstance().getFamilyId(), 0, 0);
        notReadFragment.loadMessages();
    }

    /**
     * Only replaces the list contents and notifies nothing; the adapter receives the list when
     * updateTitleCounts hands it over through setTitles.
     */
    public void setTitleList(List<MsgAlarmTitleInfo> titleList) {
        this.titleList.clear();
        this.titleList.addAll(titleList);
    }

    @Override
    public MsgAndAlarmListPresenter createPresenter() {
        return new MsgAndAlarmListPresenter(this);
    }

    /**
     * Counts messages by quota: 1 counts as security, 2 as message, and any other value only
     * toward the total. Each title then gets its alarmLevel by alarmType: 1 takes the total, 2 the
     * message count, 3 the security count, and any other type 0. Example: quotas 1, 2, 2, 0, 1
     * give a total of 5, security 2 and message 2.
     */
    public void updateTitleCounts(List<UserFamilyMsg> list) {
        int allMsgCount = list.size();
        int securityCount = 0;
        int messageCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuota() == 1) {
                securityCount++;
            } else if (list.get(i).getQuota() == 2) {
                messageCount++;
            }
        }

        for (int i = 0; i < titleList.size(); i++) {
            MsgAlarmTitleInfo titleInfo = titleList.get(i);
            if (titleInfo.getAlarmType() == 1) {
                titleInfo.setAlarmLevel(allMsgCount);
            } else if (titleInfo.getAlarmType() == 2) {
                titleInfo.setAlarmLevel(messageCount);
            } else if (titleInfo.getAlarmType() == 3) {
                titleInfo.setAlarmLevel(securityCount);
            } else {
                titleInfo.setAlarmLevel(0);
            }
        }
        titleAdapter.setTitles(titleList);
    }
}
