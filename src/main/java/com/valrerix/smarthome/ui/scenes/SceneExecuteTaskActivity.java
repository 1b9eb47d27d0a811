/*
 * Shows the tasks of one scene for a single action type and lets the user add, open, toggle and
 * delete them. onCreate reads the action type, requires a scene, injects the DAOs, wires the list
 * and its adapter callbacks, and then calls reloadActions, which asks the presenter to load. The
 * presenter answers through displayActions or one of the show* state methods. actionEntities is
 * the one list the adapter was built around, and every update edits it in place. onResumeUpdate
 * drains pending protocol events code by code, then patches rows, removes them or reloads.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneExecuteTaskPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneActionAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.SheetThreeDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.prefs.UserPrefs;
import app.scene.adapter2.SceneExecuteTaskAdapter;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SceneExecuteTaskActivity extends SceneBaseActivity<SceneExecuteTaskPresenter> {

    public static final String SCENE_INFO_ENTITY_KEY = "Scene_Info_Entity";

    public static final String ACTION_TYPE_KEY = "Action_type";

    /**
     * Opens this screen for a scene and an action type. The action type is stored under
     * ACTION_TYPE_KEY, which onCreate reads back; the scene goes in as a serializable or
     * parcelable extra.
     */
    public static void start(Activity context, SceneInfoEntity sceneInfoEntity, int actionType) {
        Intent intent = new Intent(context, SceneExecuteTaskActivity.class);
        intent.putExtra("SceneInfoEntity", sceneInfoEntity);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        context.startActivity(intent);
    }

    /**
     * -1 means no action type was supplied. onCreate finishes the screen while it is still -1, so
     * every later method can rely on a real value.
     */
    public int actionType = -1;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public RecyclerView listView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public ImageButton addTaskBtn;
    public TextView permTipTv;

    public SceneExecuteTaskAdapter adapter;
    public SheetThreeDialog sheetDialog;
    /**
     * The backing list for the adapter. It is cleared and refilled in place, never reassigned, so
     * the instance given to the adapter in onCreate stays the one shown on screen.
     */
    public List<SceneActionEntity> actionEntities = new ArrayList<SceneActionEntity>();

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject
    public SceneInfoEntityDao sceneInfoEntityDao;
    @Inject
    public SceneActionEntityDao sceneActionEntityDao;

    @Override
    public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoEntityDao;
    }

    /**
     * Passed to each task settings screen so they edit the same action type as this list.
     */
    public int getActionType() {
        return actionType;
    }

    public SceneActionEntityDao getSceneActionEntityDao() {
        return sceneActionEntityDao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // Reads the action type from the launching intent first.
        if (intent != null && intent.hasExtra(ACTION_TYPE_KEY)) {
            this.actionType = intent.getIntExtra(ACTION_TYPE_KEY, -1);
        }

        // A value in the saved state overrides the intent, because it is read second.
        if (savedInstanceState != null && savedInstanceState.containsKey(ACTION_TYPE_KEY)) {
            this.actionType = savedInstanceState.getInt(ACTION_TYPE_KEY, -1);
        }

        // Bails out before injection and layout when there is no action type or no scene. This
        // keeps every later use of sceneInfo and actionType from seeing a missing value.
        if (this.actionType == -1 || this.sceneInfo == null) {
            this.finish();
            return;
        }

        // Injection has to run before anything touches the injected DAOs or the presenter calls
        // that may use them.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(SceneExecuteTaskActivity.this))
                .build().inject(this);

        this.setContentView(R.layout.hy_activity_scene_execute_task);

        this.initStatusBarColor();

        this.backBtn = findViewById(R.id.back_btn);
        this.titleTv = findViewById(R.id.title_tv);
        this.moreBtn = findViewById(R.id.more_btn);
        this.listView = findViewById(R.id.listView);
        this.abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        this.tipIv = findViewById(R.id.tip_iv);
        this.tipTv = findViewById(R.id.tip_tv);
        this.addTaskBtn = findViewById(R.id.add_task_btn);
        this.permTipTv = findViewById(R.id.perm_tip_tv);

        this.moreBtn.setText(R.string.hy_editor);
        // The editor button is set up but hidden, so the screen offers no edit mode.
        this.moreBtn.setVisibility(View.GONE);
        // Action type 1 gets the execution-task title; every other value, including 0, gets the
        // off-execution title.
        this.titleTv.setText(this.actionType == 1 ? R.string.hy_scene_execution_task : R.string.hy_scene_off_execution_task);

        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneExecuteTaskActivity.this.finish();
            }
        });

        this.addTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTaskDialog();
            }
        });

        this.adapter = new SceneExecuteTaskAdapter(this, actionEntities);
        this.adapter.setExpanded(true); // the page lists all its tasks: it has no 更多 row
        // Delete sends a scene command for the row's scene and action ids with the current family
        // id. The row is not removed here; removal comes later through the deletion event handled
        // in onResumeUpdate.
        adapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // The position is used without a range check, unlike the switch listener below.
                SceneActionEntity actionEntity = actionEntities.get(position);
                mPresenter.sendSceneCommand(UserPrefs.getInstance().getFamilyId(), actionEntity.getSceneId(), actionEntity.getActionId());
            }
        });
        // Toggling a row's switch sends the new checked state with that action to the presenter.
        this.adapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean isChecked, int position) {
                // A negative position can arrive while a row is detached, so it is dropped before
                // indexing the list.
                if (position < 0) {
                    return;
                }
                SceneActionEntity actionEntity = actionEntities.get(position);
                if (actionEntity == null) {
                    return;
                }
                mPresenter.sendSceneAction(isChecked, actionEntity);
            }
        });

        // Opening a row finds the row's target in the local database for the current family and
        // user, wraps it in a DeviceInfoDto, and opens the settings screen that matches the action
        // type.
        this.adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                DeviceInfoDto deviceInfoDto = null;
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                Long userId = UserPrefs.getInstance().getUid();
                // The row is read through the adapter rather than from actionEntities directly.
                SceneActionEntity actionEntity = SceneExecuteTaskActivity.this.adapter.getItem(position);
                if (actionEntity == null) {
                    return;
                }
                // Action type 0 looks up a device: subType is matched to the device id and status
                // to the sub id.
                if (actionEntity.getActionType() == 0) {
                    DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                            .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                    DeviceInfoEntityDao.Properties.Uid.eq(userId),
                                    DeviceInfoEntityDao.Properties.DeviceId.eq(actionEntity.getSubType()),
                                    DeviceInfoEntityDao.Properties.SubId.eq(actionEntity.getStatus()))
                            .build().unique();
                    if (deviceInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                    }

                } else if (actionEntity.getActionType() == 1) {
                    // Action type 1 looks up a scene whose id is the action's subType.
                    SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                            .where(SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                                    SceneInfoEntityDao.Properties.Uid.eq(userId),
                                    SceneInfoEntityDao.Properties.SceneId.eq(actionEntity.getSubType()))
                            .build().unique();
                    if (sceneInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(sceneInfoEntity);
                    }

                }
                else if (actionEntity.getActionType() == 5) {
                    // Action type 5 looks up a group whose id is the action's subType.
                    GroupInfoEntity groupInfoEntity = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                            .where(GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                                    GroupInfoEntityDao.Properties.Uid.eq(userId),
                                    GroupInfoEntityDao.Properties.GroupId.eq(actionEntity.getSubType()))
                            .build().unique();
                    if (groupInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(groupInfoEntity);
                    }
                }

                else {
                    // Every other action type looks up an appliance whose id is the action's
                    // subType.
                    ApplianceInfoEntity applianceInfoEntity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                            .where(ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                    ApplianceInfoEntityDao.Properties.Uid.eq(userId),
                                    ApplianceInfoEntityDao.Properties.ApplianceId.eq(actionEntity.getSubType()))
                            .build().unique();
                    if (applianceInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(applianceInfoEntity);
                    }
                }

                // Nothing opens when the referenced device, scene, group or appliance is missing
                // from the local database.
                if (deviceInfoDto == null) {
                    return;
                }
                // Action types 0, 1 and 5 each open the device task settings through their own
                // launcher. Type 2 picks a screen from the appliance type. Any other type, even
                // after a successful lookup, opens nothing.
                if (actionEntity.getActionType() == 0) {
                    SceneTaskDeviceTaskSettingActivity.startAction(SceneExecuteTaskActivity.this, sceneInfo, deviceInfoDto, actionEntity, getActionType());
                }else if(actionEntity.getActionType() == 1) {
                    SceneTaskDeviceTaskSettingActivity.launchAction(SceneExecuteTaskActivity.this, sceneInfo, deviceInfoDto, actionEntity, getActionType());
                }
                else if(actionEntity.getActionType() == 5) {
                    SceneTaskDeviceTaskSettingActivity.launchActionAlt(SceneExecuteTaskActivity.this, sceneInfo, deviceInfoDto, actionEntity, getActionType());
                }
                else if (actionEntity.getActionType() == 2) {
                    // Appliance types 32, 33 and 39 reuse the device task settings screen. Type
                    // 239 opens the custom appliance editor, and every other appliance type opens
                    // the standard appliance editor.
                    int deviceType = deviceInfoDto.applianceInfo.type;
                    if (deviceType == 32
                            || deviceType == 33
                            || deviceType == 39
                    ) {
                        SceneTaskDeviceTaskSettingActivity.startActionAlt(SceneExecuteTaskActivity.this, sceneInfo, deviceInfoDto, actionEntity, getActionType());
                    } else if (deviceType == 239) {
                        SceneTaskCustomApplianceTaskSettingActivity.launchEdit(SceneExecuteTaskActivity.this, sceneInfo, deviceInfoDto, actionEntity, getActionType());
                    } else {
                        SceneTaskApplianceTaskSettingActivity.startEdit(SceneExecuteTaskActivity.this, sceneInfo, deviceInfoDto, actionEntity, getActionType());
                    }
                }
            }
        });

        // Setting a fixed size assumes the list's own bounds do not change when items change.
        this.listView.setHasFixedSize(true);
        this.listView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        this.listView.setLayoutManager(new LinearLayoutManager(this));
        // Lets rows be swiped open to reveal the delete control that the delete listener handles.
        this.listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        listView.setAdapter(this.adapter);

        // The permission tip depends on the family type, so it is set before the first load.
        this.updatePermissionTip();

        // Loading starts only after the adapter and all listeners are in place, so the presenter's
        // callbacks find a ready list.
        this.reloadActions();
    }

    /**
     * Asks the presenter to refresh the scene itself and then to fetch this scene's actions for
     * the current action type. Results come back through displayActions or one of the show*
     * methods.
     */
    public void reloadActions() {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        long sceneId = this.sceneInfo.getSceneId();
        this.mPresenter.loadSceneInfo(sceneId);
        this.mPresenter.executeSceneAction(familyId, sceneId, this.getActionType());
    }

    /**
     * Error state: hides the list, empties the data so no stale rows remain, and turns the error
     * panel into a retry button that calls reloadActions.
     */
    public void showLoadFailure() {
        this.listView.setVisibility(View.GONE);
        actionEntities.clear();
        adapter.notifyDataSetChanged();
        this.abnormalRootLl.setVisibility(View.VISIBLE);
        this.abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadActions();
            }
        });
        this.tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        this.tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * Same as showLoadFailure, with only the message changed to the network error text. Tapping
     * the panel retries the load.
     */
    public void showNetworkError() {
        this.listView.setVisibility(View.GONE);
        actionEntities.clear();
        adapter.notifyDataSetChanged();
        this.abnormalRootLl.setVisibility(View.VISIBLE);
        this.abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadActions();
            }
        });
        this.tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        this.tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Empty state. The click listener is set to null so a retry handler left by an earlier error
     * state does not fire on the no-data panel.
     */
    public void showNoData() {
        this.listView.setVisibility(View.GONE);
        actionEntities.clear();
        adapter.notifyDataSetChanged();
        this.abnormalRootLl.setVisibility(View.VISIBLE);
        this.abnormalRootLl.setOnClickListener(null);
        this.tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        this.tipTv.setText(R.string.hy_no_data);
    }

    /**
     * Builds the sheet once and keeps it in sheetDialog, but resets its texts and listeners on
     * every call. Each choice dismisses the sheet and opens a device, scene, appliance or group
     * picker for this scene and action type, each with a final argument of 1.
     */
    public void showAddTaskDialog() {
        if (this.sheetDialog == null) {
            this.sheetDialog = new SheetThreeDialog(this, DialogTypeConstant.dialogType38);
            this.sheetDialog.setCancelable(true);
            this.sheetDialog.setCanceledOnTouchOutside(true);
        }

        this.sheetDialog.getOneItem().setText(R.string.hy_device_list);
        this.sheetDialog.getTwoItem().setText(R.string.hy_scene_list);
        this.sheetDialog.getThreeItem().setText(R.string.hy_appliance_list);
        this.sheetDialog.getFourItem().setText(R.string.hy_group_list);
        // The sheet has six slots, and only the first four are used here.
        this.sheetDialog.getFiveItem().setVisibility(View.GONE);
        this.sheetDialog.getSixItem().setVisibility(View.GONE);

        this.sheetDialog.getCancelTv().setText(R.string.hy_cancel);

        this.sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SceneTaskDeviceListActivity.startDeviceList(SceneExecuteTaskActivity.this, sceneInfo, actionType,1);
            }
        });

        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SceneTaskDeviceListActivity.startSceneList(SceneExecuteTaskActivity.this, sceneInfo, actionType,1);
            }
        });

        sheetDialog.getThreeItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SceneTaskDeviceListActivity.startApplianceList(SceneExecuteTaskActivity.this, sceneInfo, actionType,1);
            }
        });

        sheetDialog.getFourItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SceneTaskDeviceListActivity.startGroupList(SceneExecuteTaskActivity.this, sceneInfo, actionType,1);
            }
        });

        this.sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        this.sheetDialog.show();
    }

    /**
     * Family type 2 shows the permission tip; any other type hides it. This also runs again when
     * the family-change event arrives in onResumeUpdate.
     */
    public void updatePermissionTip() {
        if (UserPrefs.getInstance().getFamilyType() == 2) {
            this.permTipTv.setVisibility(View.VISIBLE);
        } else {
            this.permTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Each known code is removed as soon as it is read, so it is handled once. Whatever events
     * remain after these blocks trigger one local reload in the check at the end.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse codedResponse1 = this.getEvent(ProtocolCodes.CODE_212);
        if (codedResponse1 != null) {
            this.removeEvent(ProtocolCodes.CODE_212);
            // Each holder that carries a scene action redraws the rows that share its scene id;
            // holders without one are skipped.
            for (Object entity : codedResponse1.items) {
                if (entity instanceof ApplianceEntityHolder) {
                    ApplianceEntityHolder respEntity = (ApplianceEntityHolder) entity;
                    if (respEntity.sceneAction == null) {
                        continue;
                    }
                    notifyActionChanged(respEntity);
                }
            }
        }
        CodedResponse codedResponse2 = this.getEvent(ProtocolCodes.CODE_106);
        if (codedResponse2 != null) {
            this.removeEvent(ProtocolCodes.CODE_106);
            for (Object entity : codedResponse2.items) {
                // An added action for this scene triggers a full reload rather than an insert, so
                // the list order comes from the loaded data.
                if (entity instanceof SceneActionAddedNotification) {
                    SceneActionAddedNotification respEntity = (SceneActionAddedNotification) entity;
                    if (this.sceneInfo.getSceneId() == respEntity.getSceneId()) {
                        reloadActions();
                    }
                }
            }
        }
        CodedResponse codedResponse3 = this.getEvent(ProtocolCodes.CODE_107);
        if (codedResponse3 != null) {
            this.removeEvent(ProtocolCodes.CODE_107);
            for (Object entity : codedResponse3.items) {
                if (entity instanceof SceneActionDeletedNotification) {
                    SceneActionDeletedNotification respEntity = (SceneActionDeletedNotification) entity;
                    if (this.sceneInfo.getSceneId() == respEntity.getSceneId()) {
                        // size is taken once, before any removal, so the loop runs as many times
                        // as the list had entries when it started.
                        int size = this.actionEntities.size();
                        for (int i = 0; i < size; i++) {
                            removeActionById(respEntity.getDeletedTime());
                        }
                    }
                }
            }
        }

        CodedResponse codedResponse4 = this.getEvent(ProtocolCodes.CODE_108);
        if (codedResponse4 != null) {
            this.removeEvent(ProtocolCodes.CODE_108);
            for (Object entity : codedResponse4.items) {
                if (entity instanceof SceneActionInfoChangedNotification) {
                    SceneActionInfoChangedNotification respEntity = (SceneActionInfoChangedNotification) entity;

                    SceneActionInfo info = respEntity.info;
                    // A match here first patches the affected row in place and then reloads from
                    // the presenter.
                    if (this.sceneInfo.getSceneId() == info.getDuration()) {
                        applyActionInfoChange(respEntity);
                        reloadActions();
                    }
                }
            }
        }

        // This event refreshes the permission tip and then reloads the list.
        CodedResponse codedResponse5 = this.getEvent(ProtocolCodes.CODE_322);
        if (codedResponse5 != null) {
            this.removeEvent(ProtocolCodes.CODE_322);
            updatePermissionTip();
            reloadActions();
        }

        // Leftover events of any other code cause the cached actions to be reread through
        // loadLocalSceneActions, and then all events are cleared so the next resume starts empty.
        if (!this.isEmptyEvent()) {
            long sceneId = this.sceneInfo.getSceneId();
            this.mPresenter.loadLocalSceneActions(sceneId, this.actionType);
            this.clearEvent();
        }
    }

    /**
     * Replaces the list contents in place and shows the list. The error panel is hidden first, so
     * a successful load after a failure restores the normal view.
     */
    public void displayActions(List<SceneActionEntity> dataList) {
        this.abnormalRootLl.setVisibility(View.GONE);
        this.actionEntities.clear();
        this.actionEntities.addAll(dataList);
        adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes only the first entry whose action id equals the given id, and animates just that row.
     * If nothing matches, the list and adapter are left untouched.
     */
    public void removeActionById(long id) {
        for (int i = 0; i < this.actionEntities.size(); ++i) {
            SceneActionEntity entity = this.actionEntities.get(i);
            if (entity.getActionId() == id) {
                this.actionEntities.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }

    }

    /**
     * Removes only the last entry whose scene id equals the given id, because later matches
     * overwrite removePos. For example, if entries 1 and 3 match, entry 3 is removed. The whole
     * adapter is refreshed even when nothing matched.
     */
    public void removeLastActionById(long id) {
        int removePos = -1;
        for (int i = 0; i < this.actionEntities.size(); ++i) {
            SceneActionEntity entity = this.actionEntities.get(i);
            if (entity.getSceneId() == id) {
                removePos = i;
            }
        }
        if (removePos != -1) {
            this.actionEntities.remove(removePos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public SceneExecuteTaskPresenter createPresenter() {
        return new SceneExecuteTaskPresenter(this);
    }

    /**
     * Redraws every row whose scene id equals the holder's scene id; rows are only rebound, and no
     * data changes.
     */
    private void notifyActionChanged(ApplianceEntityHolder respEntity) {
        for (int i = 0; i < this.actionEntities.size(); i++) {
            SceneActionEntity entity = actionEntities.get(i);
            if (entity.sceneId == respEntity.sceneAction.sceneId) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Applies a field-change notification to the listed action of the notification info's action
     * id. Each of the flag bits 0x20, 0x40 and 0x80 copies one info
     * value into the matching entity field. A row is redrawn only if at least one flag bit was
     * set. For example, a code of 0x60 copies both priority and code, and the row is redrawn once.
     */
    public void applyActionInfoChange(SceneActionInfoChangedNotification resp) {
        // bits 0x20, 0x40 and 0x80 tell which action fields were changed
        int fieldFlags = resp.getCode();
        SceneActionInfo info = resp.info;
        // The loop does not stop at the first match, so every entry with the notification's action
        // id is patched and redrawn.
        for (int i = 0; i < this.actionEntities.size(); ++i) {
            SceneActionEntity actionEntity = this.actionEntities.get(i);
            if (actionEntity.getActionId() != info.getActionId()) {
                continue;
            }
            // Works as a boolean. It ensures one notifyItemChanged per row, even when several flag
            // bits are set.
            int changed = 0;

            if ((fieldFlags & 0x20) != 0) {
                actionEntity.channel = info.getPriority();
                changed = 1;
            }

            if ((fieldFlags & 0x40) != 0) {
                actionEntity.time = info.getCode();
                changed = 1;
            }

            if ((fieldFlags & 0x80) != 0) {
                actionEntity.time = info.getCode();
                changed = 1;
            }

            if (changed != 0) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the navigation bar height in pixels by looking up the platform's
     * navigation_bar_height dimension. It returns 0 for a null context or when the platform
     * defines no such resource, where getIdentifier returns 0.
     */
    public static int getNavigationHeight(Context c) {
        if (null == c) return 0;
        int result = 0;
        Resources rs = c.getResources();
        int resourceId = rs.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = rs.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
