/*
 * Shows the system message list. The unread-count object comes from the launching intent or from
 * restored state. A RecyclerView is built around MsgCenterAdapter, and MsgCenterPresenter is asked
 * to refresh and load messages, which refreshList puts on screen. Tapping an item opens a screen
 * chosen by its msgType. The DAOs are filled by Dagger in initInject. A pending CODE_71 event
 * found on resume triggers a reload and is then cleared.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.gmodel.dao.MsgTotalEntityDao;
import com.valrerix.smarthome.model.dto.MsgCenterItemDto;
import com.valrerix.smarthome.presenter.person.MsgCenterPresenter;
import com.valrerix.smarthome.ui.device.DeviceGuardStatusActivity;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import app.model.group.FamilyActionUnread;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.ProtocolCodes;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import app.ui.adapter.MsgCenterAdapter;

import java.util.List;

import javax.inject.Inject;

public class MsgCenterActivity extends AuthBaseActivity<MsgCenterPresenter>{

    /**
     * This key names both the launch extra written by start and the saved-state entry, so onCreate
     * can read the same value from either source.
     */
    public static final String UNREAD_CNT_DTO_KEY = "SYS_Msg_Unread_Cnt_Dto";
    public MsgCenterAdapter adapter;
    public ImageButton backBtn;
    public TextView moreBtn;
    public RecyclerView listView;
    public TextView titleTv;

    @Inject
    public MsgTotalEntityDao msgTotalDao;

    @Inject
    public FamilyApplyInviteMsgEntityDao familyApplyInviteMsgDao;


    /**
     * Holds the unread counts passed to start. It can be null when no extra was given, and
     * onSaveInstanceState stores it only when it is non-null.
     */
    public FamilyActionUnread unreadCntDto;

    /**
     * 启动消息中心
     *
     * @param context 上下文
     */
    public static void start(Activity context, FamilyActionUnread familyActionUnread) {
        // The FamilyActionUnread is put in as a Serializable extra, which onCreate casts back.
        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra(UNREAD_CNT_DTO_KEY, familyActionUnread);
        context.startActivity(intent);
    }

    public FamilyApplyInviteMsgEntityDao getFamilyApplyInviteMsgDao() {
        return familyApplyInviteMsgDao;
    }

    public MsgTotalEntityDao getMsgTotalDao() {
        return msgTotalDao;
    }

    public void setUnreadCntDto(FamilyActionUnread unreadCntDto) {
        this.unreadCntDto = unreadCntDto;
    }

    public FamilyActionUnread getUnreadCntDto() {
        return unreadCntDto;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null){
            unreadCntDto= (FamilyActionUnread) intent.getSerializableExtra(UNREAD_CNT_DTO_KEY);
        }
        // Restored state is read after the intent, so after recreation the saved value replaces
        // the intent's. If nothing was saved, getSerializable returns null and the field becomes
        // null even when the intent carried a value.
        if(savedInstanceState!=null){
            unreadCntDto= (FamilyActionUnread) savedInstanceState.getSerializable(UNREAD_CNT_DTO_KEY);
        }
        setContentView(R.layout.hy_activity_msg_center);
        initStatusBarColor();
        // initView must run before initListView, which uses listView, and initAdapter must also
        // come first because setAdapter takes the adapter. The presenter calls run last so that
        // refreshList finds the adapter in place.
        initView();
        initInject();
        initAdapter();
        initListView();
        mPresenter.refreshSysMessages();
        mPresenter.loadMessages();
    }

    private void initAdapter() {
        adapter = new MsgCenterAdapter(this);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> streamingAdapter, RecyclerView.ViewHolder holder, int position) {
                MsgCenterAdapter adapter = (MsgCenterAdapter) streamingAdapter;
                MsgCenterItemDto item = adapter.getItem(position);
                // A position the adapter cannot resolve gives null, and the tap is ignored.
                if (null == item) return;

                // Type 9 opens ApplyJoinActivity with 2, and type 8 opens it with 1. Types 15 and
                // 16 open the alarm screen and the guard-status screen. Any other type does
                // nothing.
                int msgType = item.msgType;
                if (msgType == 9) {
                    ApplyJoinActivity.launch(MsgCenterActivity.this, 2);
                } else if (msgType == 8) {
                    ApplyJoinActivity.launch(MsgCenterActivity.this, 1);
                } else if (msgType == 15) {
                    // 跳转安防报警
                    Intent intent = new Intent(MsgCenterActivity.this, SecurityAlarmActivity.class);
                    startActivity(intent);
                } else if (msgType == 16) {
                    // 跳转安防状态

                    Intent intent = new Intent(MsgCenterActivity.this, DeviceGuardStatusActivity.class);
                    startActivity(intent);

                }
            }
        });
    }

    private void initListView() {
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new CommonBottomDividerDecoration(MsgCenterActivity.this, R.color.hy_alpha_10_6c, R.dimen.hy_lay_dp_16, R.dimen.hy_lay_dp_1));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null count is left out of the bundle, and onCreate then reads it back as null.
        if (unreadCntDto != null)
            outState.putSerializable(UNREAD_CNT_DTO_KEY, unreadCntDto);
        super.onSaveInstanceState(outState);
    }

    private void initInject() {
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // 有新的消息事件时重新加载消息
        if (null != getEvent(ProtocolCodes.CODE_71)) {
            mPresenter.loadMessages();
            removeEvent(ProtocolCodes.CODE_71);
        }
    }

    private void initView() {
        backBtn=findViewById(R.id.back_btn);
        titleTv=findViewById(R.id.title_tv);
        moreBtn=findViewById(R.id.more_btn);
        listView=findViewById(R.id.listView);
        titleTv.setText(R.string.hy_system_message);
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Replaces all of the adapter's items with the given list and redraws every row. The adapter
     * must already exist, so this works only after initAdapter has run.
     */
    public void refreshList(List<MsgCenterItemDto> msgCenterItemDtoList) {
        adapter.setItems(msgCenterItemDtoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public MsgCenterPresenter createPresenter() {
        return new MsgCenterPresenter(this);
    }
}
