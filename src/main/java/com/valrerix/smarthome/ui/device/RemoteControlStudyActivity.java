/*
 * Lets the user teach an infrared remote its buttons for one appliance, where each row of the
 * command list can be learned or reset and the outcome arrives later as queued protocol events.
 * The presenter fills cmdList with the control-panel commands and studiedCmdList with what the
 * appliance has already learned. The two lists are matched by the command's extra value, so each
 * row carries the learned mode, status, timeout and value. onResumeUpdate drains the queued events
 * by code, and pendingCmdId ties a learn request to the event that answers it so the progress
 * dialog can close. The activity needs an appliance id and a title to start; the full appliance
 * record may only arrive later through reload events.
 */
package com.valrerix.smarthome.ui.device;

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
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.presenter.device.RemoteControlStudyPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.model.group.ApplianceCmdItem;
import app.prefs.UserPrefs;
import app.ui.adapter.RemoteCommandAdapter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlStudyActivity extends AuthBaseActivity<RemoteControlStudyPresenter> {

    /**
     * These keys serve both as launch extras and as saved-state keys, so onCreate reads either
     * source with the same names.
     */
    public static final String APPLIANCE_INFO_EXTRA = "appliance_info";
    public static final String APPLIANCE_INFO_ID_EXTRA = "appliance_info_id";
    public static final String TITLE_EXTRA = "title";
    public ImageButton backBtn, moreBtn;
    public TextView titleTv;
    public RecyclerView listView;

    public ApplianceInfoEntity applianceInfo;
    public RemoteCommandAdapter cmdAdapter;

    /**
     * -1 means no id was supplied, and onCreate finishes the activity in that case.
     */
    public int applianceInfoId = -1;
    public String title = null;

    /**
     * These are the rows shown by the adapter. setCmdList refills this list in place, so it stays
     * the same list object that was handed to RemoteCommandAdapter.
     */
    public List<ApplianceCmdItem> cmdList = new ArrayList<>();
    /**
     * Holds the learned commands for this appliance, rebuilt by updateStudiedCmds or
     * updateCmdInfos. Each row of cmdList takes its mode, status, timeout and value from the entry
     * with the same extra.
     */
    public List<ApplianceCmdItem> studiedCmdList = new ArrayList<>();

    //当前发送的学习键值
    public int pendingCmdId;


    @Override
    public RemoteControlStudyPresenter createPresenter() {
        return new RemoteControlStudyPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // Launch extras are read first and saved state second, so values restored after
            // recreation override those from the intent.
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra(APPLIANCE_INFO_EXTRA)) {
                    applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_EXTRA);
                }
                if (intent.hasExtra(APPLIANCE_INFO_ID_EXTRA)) {
                    applianceInfoId = intent.getIntExtra(APPLIANCE_INFO_ID_EXTRA, -1);
                }
                if (intent.hasExtra(TITLE_EXTRA)) {
                    title = intent.getStringExtra(TITLE_EXTRA);
                }
            }
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(APPLIANCE_INFO_EXTRA)) {
                    applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_EXTRA);
                }
                if (savedInstanceState.containsKey(APPLIANCE_INFO_ID_EXTRA)) {
                    applianceInfoId = savedInstanceState.getInt(APPLIANCE_INFO_ID_EXTRA);
                }
                if (savedInstanceState.containsKey(TITLE_EXTRA)) {
                    title = savedInstanceState.getString(TITLE_EXTRA);
                }
            }
            // Without an id or a title there is nothing to show. Returning here skips
            // setContentView, so no view fields are assigned. The title is not written to the
            // saved state, so after recreation it comes again from the launching intent.
            if (applianceInfoId == -1 || title == null) {
                finish();
                return;
            }
        }
        setContentView(R.layout.hy_activity_remote_control_study);
        initStatusBarColor();
        {
            backBtn = findViewById(R.id.back_btn);
            titleTv = findViewById(R.id.title_tv);
            moreBtn = findViewById(R.id.more_btn);
            listView = findViewById(R.id.list_view);
            backBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
            moreBtn.setVisibility(View.INVISIBLE);
            cmdAdapter = new RemoteCommandAdapter(cmdList, true);
            cmdAdapter.setStudyListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder,
                                        int position) {
                    // A negative position is ignored so that cmdList.get is never called with it.
                    if(position<0) return;
                    ApplianceCmdInfoEntity applianceCmd = cmdList.get(position);
                    // The row's extra is remembered so the later sent and status-change events can
                    // recognise the answer to this request and close the dialog.
                    pendingCmdId = applianceCmd.getExtra();
                    showCmdStudyDialog("正在学习中……", 1000);
                    mPresenter.learnApplianceCmd(applianceCmd);
                }
            });
            cmdAdapter.setResetListener(new OnItemClickListener() {

                @Override
                public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                    if(position<0) return;
                    ApplianceCmdInfoEntity applianceCmd = cmdList.get(position);
                    // Reset passes the row's status and extra along with the id read straight from
                    // applianceInfo.
                    mPresenter.deleteApplianceCmd(applianceInfo.id, applianceCmd.status, applianceCmd.extra);
                }
            });
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(cmdAdapter);
            listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));

        }
        // When the activity is started through start48, only the id and title are known. The title
        // then shows the extra, and nothing is loaded until a reload event supplies applianceInfo.
        refreshTitle();
        if (applianceInfo != null) {
            mPresenter.loadCtrlPanelCommands(applianceInfo);
            mPresenter.listApplianceCmds(applianceInfo);
        }
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        {
            // Each queued event is removed before it is handled, so it is processed only once
            // across resumes.
            CodedResponse response = getEvent(ProtocolCodes.CODE_212);
            if (response != null) {
                this.removeEvent(ProtocolCodes.CODE_212);
                onCmdSentEvent(response);
            }
        }
        {
            // A query event triggers a fresh read of the learned commands from the local database.
            CodedResponse response = getEvent(ProtocolCodes.CODE_219);
            if (response != null) {
                this.removeEvent(ProtocolCodes.CODE_219);
                onCmdQueryEvent(response);
            }
        }

        {
            // Appliance-change events can alter the name, so the title may change here.
            CodedResponse response = getEvent(ProtocolCodes.CODE_217);
            if (response != null) {
                this.removeEvent(ProtocolCodes.CODE_217);
                onApplianceInfoEvent(response);
            }
        }

        {
            CodedResponse response = getEvent(ProtocolCodes.CODE_218);
            if (response != null) {
                this.removeEvent(ProtocolCodes.CODE_218);
                onCmdDeletedEvent(response);
            }
        }
        {
            // Status changes carry the learn result and the new mode for one extra of one
            // appliance.
            CodedResponse response = getEvent(ProtocolCodes.CODE_216);
            if (response != null) {
                this.removeEvent(ProtocolCodes.CODE_216);
                for (Object item : response.items) {
                    if (item instanceof ApplianceCmdStatusChangedNotification) {
                        ApplianceCmdStatusChangedNotification cmd = (ApplianceCmdStatusChangedNotification) item;
                        // Status changes arriving before applianceInfo is loaded, or for other
                        // appliances, are ignored.
                        if (applianceInfo != null && cmd.getApplianceId() == applianceInfo.id) {
                            // A change for the command being learned ends the wait. A result of 0
                            // shows no toast, and any other value shows a failure or timeout
                            // message with the code appended. The dialog then closes, and
                            // pendingCmdId becomes -1 so later changes for that extra are not
                            // taken as answers.
                            if (pendingCmdId == cmd.getExtra()) {
                                int code = cmd.getResult();
                                if (code == 4148) {
                                    showToast("学习失败,受到其它红外信号干扰,请稍后再试(" + code + ")");
                                } else if (code == 20405) {
                                    showToast("学习失败,请稍后再试(" + code + ")");
                                } else if (code == 4147) {
                                    showToast("学习失败,请稍后再试(" + code + ")");
                                } else if (code == 4149) {
                                    showToast("学习超时,请重试(" + code + ")");
                                } else if (code != 0) {
                                    showToast("学习超时,请重试(" + code + ")");
                                }
                                cancelCmdDialog();
                                pendingCmdId = -1;
                            }
                            // Every row with the same extra takes the new mode, and only rows
                            // whose mode actually changed are redrawn.
                            for (int i = 0; i < cmdList.size(); i++) {
                                ApplianceCmdInfoEntity applianceCmd = cmdList.get(i);
                                if (applianceCmd.extra == cmd.getExtra()) {
                                    if (applianceCmd.mode != cmd.getMode()) {
                                        applianceCmd.mode = cmd.getMode();
                                        cmdAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both of these events reload the appliance by the stored id through the presenter. If it
        // is found, it replaces applianceInfo, updates the title and requests both command lists
        // again.
        if (getEvent(ProtocolCodes.CODE_213) != null) {
            this.removeEvent(ProtocolCodes.CODE_213);
            ApplianceInfoEntity applianceInfo = mPresenter.getApplianceInfo(this.applianceInfoId);
            if (applianceInfo != null) {
                this.applianceInfo = applianceInfo;
                refreshTitle();
                mPresenter.loadCtrlPanelCommands(this.applianceInfo);
                mPresenter.listApplianceCmds(this.applianceInfo);
            }
        }
        if (getEvent(ProtocolCodes.CODE_214) != null) {
            this.removeEvent(ProtocolCodes.CODE_214);
            ApplianceInfoEntity applianceInfo = mPresenter.getApplianceInfo(this.applianceInfoId);
            if (applianceInfo != null) {
                this.applianceInfo = applianceInfo;
                refreshTitle();
                mPresenter.loadCtrlPanelCommands(this.applianceInfo);
                mPresenter.listApplianceCmds(this.applianceInfo);
            }
        }

        // If isEmptyEvent() returns false after the handling above, both lists are requested again
        // with the current applianceInfo.
        if (!isEmptyEvent()) {
            mPresenter.loadCtrlPanelCommands(this.applianceInfo);
            mPresenter.listApplianceCmds(this.applianceInfo);
        }
    }

    /**
     * Prefers the appliance's own name once the record is known, and falls back to the title extra
     * otherwise.
     */
    public void refreshTitle() {
        if (applianceInfo == null) {
            titleTv.setText(title);
        } else {
            titleTv.setText(applianceInfo.getName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is always saved, but the appliance record is saved only once it has been loaded.
        outState.putInt(APPLIANCE_INFO_ID_EXTRA, applianceInfoId);
        if (applianceInfo != null) {
            outState.putParcelable(APPLIANCE_INFO_EXTRA, applianceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 处理更新设备
     */
    private void onApplianceInfoEvent(CodedResponse response) {
        // The update type decides which fields are copied: 2 copies the device and sub ids, 3 the
        // name, and 1 the room id. Any other type copies nothing, although the title is still
        // refreshed for a matching appliance.
        for (Object item : response.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) item;
                if (applianceInfo != null && applianceInfo.id == notification.getApplianceId()) {
                    int type = notification.getUpdateType();
                    if (type == 2) {
                        applianceInfo.deviceId = notification.getDeviceId();
                        applianceInfo.subId = notification.getSubId();
                    }
                    if (type == 3) {
                        applianceInfo.name = notification.getName();
                    }
                    if (type == 1) {
                        applianceInfo.roomId = notification.getRoomId();
                    }
                    refreshTitle();
                }
            }
        }
    }

    private void onCmdDeletedEvent(CodedResponse response) {
        for (Object item : response.items) {
            if (item instanceof ApplianceCmdDeletedNotification) {
                ApplianceCmdDeletedNotification notification = (ApplianceCmdDeletedNotification) item;
                // Notifications are skipped when no appliance is loaded or when they belong to
                // another appliance.
                if (applianceInfo == null || notification.getApplianceId() != applianceInfo.getId()) continue;
                for (int i = 0; i < cmdList.size(); ++i) {
                    ApplianceCmdInfoEntity cmdEntity = cmdList.get(i);
                    // A row matches only when both command and extra agree. Its mode is set back
                    // to 0 and that row is redrawn, while the row itself stays in the list.
                    if (cmdEntity.getCommand() == notification.getCommand() && cmdEntity.getExtra() == notification.getExtra()) {
                        cmdEntity.mode = 0;
                        cmdAdapter.notifyItemChanged(i);
                    }
                }

            }
        }
    }


    private void onCmdQueryEvent(CodedResponse response) {
        for (Object item : response.items) {
            if (item instanceof Integer) {
                // An id of 0 applies to whichever appliance is shown, and any other id must equal
                // it. With appliance 5 loaded, items 0 and 5 lead to a reload and item 7 is
                // skipped.
                int applianceInfoId = (Integer) item;
                if (this.applianceInfo == null || applianceInfoId != 0 && this.applianceInfo.getId() != applianceInfoId)
                    continue;
                // The learned commands are read from the local database for the current user,
                // family and appliance, then merged through updateStudiedCmds. This repeats for
                // every matching Integer item in the response.
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                updateStudiedCmds(ValreRixAppManager.instance().getAppComponent().getApplianceCmdInfoEntityDao().queryBuilder()
                        .where(ApplianceCmdInfoEntityDao.Properties.uid.eq(uid), ApplianceCmdInfoEntityDao.Properties.familyId.eq(familyId), ApplianceCmdInfoEntityDao.Properties.applianceId.eq(Integer.valueOf(this.applianceInfo.getId())))
                        .list());
            }
        }
    }


    private void onCmdSentEvent(CodedResponse response) {
        for (Object item : response.items) {
            if (item instanceof ApplianceEntityHolder) {
                ApplianceEntityHolder holder = (ApplianceEntityHolder) item;
                ApplianceCmdInfoEntity cmd = holder.applianceCmd;
                if (cmd == null) continue;
                // The sent command's value is compared with the appliance id. When its extra
                // equals pendingCmdId the dialog closes, but pendingCmdId is kept, so the
                // status-change event can still report the result.
                if (applianceInfo != null && cmd.value == applianceInfo.id) {
                    if (pendingCmdId == cmd.extra) {
                        cancelCmdDialog();
                    }
                }
            }
        }
    }

    /**
     * Replaces the rows in place, then overlays learned state from studiedCmdList by extra. The
     * inner loop does not stop at the first match, so with duplicate extras the last studied entry
     * wins. Whichever of this method and the studied-list updates runs second performs the merge.
     */
    public void setCmdList(List<ApplianceCmdItem> cmdList) {
        this.cmdList.clear();
        this.cmdList.addAll(cmdList);
        for (int i = 0; i < this.cmdList.size(); ++i) {
            ApplianceCmdInfoEntity cmd = this.cmdList.get(i);
            for (ApplianceCmdInfoEntity appliance : studiedCmdList) {
                if (cmd.extra == appliance.getExtra()) {
                    cmd.mode = appliance.getMode();
                    cmd.status = appliance.status;
                    cmd.timeout = appliance.timeout;
                    cmd.value = appliance.value;
                }
            }
        }
        cmdAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds studiedCmdList from database entities, then copies state onto rows whose mode
     * differs. A row whose mode already matches keeps its existing status, timeout and value.
     */
    public void updateStudiedCmds(List<ApplianceCmdInfoEntity> list) {
        studiedCmdList.clear();
        for (ApplianceCmdInfoEntity tmp : list) {
            studiedCmdList.add(new ApplianceCmdItem(tmp));
        }
        for (int i = 0; i < this.cmdList.size(); ++i) {
            ApplianceCmdInfoEntity cmd = this.cmdList.get(i);
            for (ApplianceCmdInfoEntity appliance : studiedCmdList) {
                if (cmd.extra == appliance.getExtra()) {
                    if (cmd.mode != appliance.getMode()) {
                        cmd.mode = appliance.getMode();
                        cmd.status = appliance.status;
                        cmd.timeout = appliance.timeout;
                        cmd.value = appliance.value;
                        cmdAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Performs the same merge as updateStudiedCmds, but the studied list is built from protocol
     * command records and only the changed rows are redrawn.
     */
    public void updateCmdInfos(ApplianceCmdInfo[] applianceCmds) {
        studiedCmdList.clear();
        for (ApplianceCmdInfo tmp : applianceCmds) {
            studiedCmdList.add(new ApplianceCmdItem(tmp));
        }
        for (int i = 0; i < this.cmdList.size(); ++i) {
            ApplianceCmdInfoEntity cmd = this.cmdList.get(i);
            for (ApplianceCmdInfoEntity appliance : studiedCmdList) {
                if (cmd.extra == appliance.getExtra()) {
                    if (cmd.mode != appliance.getMode()) {
                        cmd.mode = appliance.getMode();
                        cmd.status = appliance.status;
                        cmd.timeout = appliance.timeout;
                        cmd.value = appliance.value;
                        cmdAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Starts the activity with just an appliance id and a title, so applianceInfo stays null until
     * a reload event loads it.
     */
    public static void start48(Activity activity, int deviceId, String title) {
        Intent intent = new Intent(activity, RemoteControlStudyActivity.class);
        intent.putExtra(APPLIANCE_INFO_ID_EXTRA, deviceId);
        intent.putExtra(TITLE_EXTRA, title);
        activity.startActivity(intent);
    }

}
