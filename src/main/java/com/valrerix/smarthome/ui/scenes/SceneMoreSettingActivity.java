/*
 * Shows a scene's conditions and actions, with its enable, hide, time-window and repeat settings,
 * in one of two modes read from an intent extra. In edit mode every change goes to the server
 * through mPresenter, and the screen is brought up to date from protocol events that
 * onResumeUpdate drains. In add mode the rows are built from the level-0 condition and action
 * infos held by the app-wide presenter from ValreRixAppManager. Sub-screens in add mode are
 * started for result with request code 2, so onActivityResult can rebuild the rows.
 * refreshActionList and refreshCondList are the only places that fill the list fields and switch
 * the empty, collapsed and expanded sections, so onCreate must create both adapters before either
 * runs.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneMoreSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneActionAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneCondSelectDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneTaskSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.kyleduo.switchbutton.SwitchButton;

import app.scene.adapter2.SceneConditionAdapter;
import app.scene.adapter2.SceneExecuteTaskAdapter;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The type argument fixes the class of mPresenter, which createPresenter builds and which carries
 * every server request made in edit mode.
 */
public class SceneMoreSettingActivity extends SceneBaseActivity<SceneMoreSettingPresenter> {

    /**
     * The same key is read from the launch intent and from saved state in onCreate. Its value is
     * expected to be VIEW_TYPE_ADD or VIEW_TYPE_EDIT.
     */
    public static final String VIEW_TYPE_KEY = "view_type";

    /**
     * Edit mode needs an existing sceneInfo, sends changes through mPresenter, and starts
     * sub-screens without asking for a result.
     */
    public static final int VIEW_TYPE_EDIT =2;

    /**
     * Add mode takes its rows from the shared presenter, starts sub-screens for result with
     * request code 2, and hands RESULT_OK back when the back button is pressed.
     */
    public static final int VIEW_TYPE_ADD =1;
    /**
     * -1 means no mode was supplied, and onCreate finishes the activity in that case.
     */
    public int viewType = -1;

    public ImageButton backBtn;
    public TextView titleText;
    public ImageView deleteBtn;
    public LinearLayout moreSettingLayout;
    public LinearLayout relationLightLayout;
    public SwitchButton enableSwitch;
    public SwitchButton hideSwitch;
    public LinearLayout sceneTimeLayout;
    public TextView periodText;
    public TextView timeText;
    public ImageView condAddBtn;
    public LinearLayout addCondLayout;
    public RecyclerView condRecycler;
    public RelativeLayout condOpenAllLayout;
    public TextView condOpenText;
    public LinearLayout lineLayout;
    public LinearLayout line1Layout;
    public ImageView taskAddBtn;
    public LinearLayout addTaskLayout;
    public RecyclerView taskRecycler;
    public RelativeLayout taskOpenAllLayout;
    public TextView taskOpenText;
    public LinearLayout addLayout;
    public ImageView taskDeleteBtn;
    public LinearLayout deleteLayout;
    public TextView saveBtn;
    public LinearLayout selectLayout;
    public LinearLayout allPermLayout;
    public TextView allPermText;
    public ImageView allPermIcon;
    /**
     * Tracks the select-all control and is flipped after each tap on allPermLayout, so it picks
     * which of selectAll or clearSelection the next tap runs.
     */
    public boolean allSelected;

    /**
     * Kept apart from the toggle labels so that refreshCondList and refreshActionList can restore
     * the expanded or collapsed state after the data changes.
     */
    public boolean condExpanded;
    public boolean actionExpanded;
    /**
     * Each dialog is built on first use and kept for reuse. Its click listeners are attached again
     * on every show, so they capture the current arguments.
     */
    public SceneCondSelectDialog condSelectDialog;
    public SceneTaskSelectDialog taskSelectDialog;
    public ConfirmDialog deleteDialog;
    public ConfirmDialog condDeleteDialog;
    public ConfirmDialog actionDeleteDialog;
    /**
     * Stays null until initCondList runs in onCreate. refreshCondList dereferences it, so no
     * refresh may run before that point.
     */
    public SceneConditionAdapter condAdapter = null;
    public SceneExecuteTaskAdapter taskAdapter;
    /**
     * taskList is the list handed to the task adapter's constructor. It is cleared and refilled in
     * place rather than replaced, and the delete, switch and click listeners index into it by
     * position.
     */
    public List<SceneActionEntity> taskList = new ArrayList<>();
    /**
     * Assigned either the argument of refreshActionList itself or a subList view of its first two
     * items, never a separate copy.
     */
    public List<SceneActionEntity> taskShownList = new ArrayList<>();
    /**
     * condList holds every condition row. condShownList holds the first two at most and is what
     * the adapter is given while collapsed.
     */
    public List<SceneCondEntity> condList = new ArrayList<>();
    public List<SceneCondEntity> condShownList = new ArrayList<>();

    /**
     * Filled by the Dagger component built in onCreate, so it is null before that call.
     */
    @Inject
    public SceneInfoEntityDao sceneInfoDao;

    @Inject
    public SceneCondEntityDao sceneCondDao;

    /**
     * Hands the injected DAO to the base class.
     */
    @Override
    public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoDao;
    }

    /**
     * Returns the scene held in the base class field, which setSceneInfo can replace.
     */
    @Override
    public SceneInfoEntity getSceneInfo() {
        return sceneInfo;
    }

    public SceneCondEntityDao getSceneCondDao() {
        return sceneCondDao;
    }

    /**
     * Always 0. The value is passed as the scene-id argument to every sub-screen launcher in this
     * class.
     */
    public int getDefaultSceneId() {
        return 0;
    }

    /**
     * Asks the presenter for the scene's operations, with 0 as the second argument. It runs once
     * in edit mode from onCreate and again whenever a CODE_102 event is drained.
     */
    public void requestActionList() {
        mPresenter.requestSceneOperation(sceneInfo, 0);
    }


    /**
     * Reads the current family id from UserPrefs on every call, so a family switch is picked up.
     * It is called on CODE_106 events for this scene, on any CODE_107 event, and from
     * refreshCondList whenever taskList is empty.
     */
    public void requestCondList() {
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        mPresenter.sendSceneCommand(currentFamilyId, sceneInfo, 0);
    }

    /**
     * The title and texts are set only when the dialog is first created. The listeners are
     * attached on every show.
     */
    public void showDeleteSceneDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);

            deleteDialog.getTitleTv().setText(R.string.hy_prompt);
            deleteDialog.getMsgTv().setText("确认删除该场景？");
            deleteDialog.getCancelTv().setText(R.string.hy_cancel);
            deleteDialog.getOkTv().setText(R.string.hy_ok);
        }
        deleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The dialog is dismissed before the request is sent, and the scene id is boxed
                // into a Long. This screen closes itself only when a later CODE_105 event names
                // this scene id.
                mPresenter.deleteScene(sceneInfo.getSceneType(), Long.valueOf(sceneInfo.getSceneId()));
            }
        });
        deleteDialog.show();
    }

    /**
     * Builds the condition adapter over condList. It wires taps to the matching editor and long
     * presses to the delete dialog, then sets up the animator, the divider and a layout manager
     * that never scrolls vertically.
     */
    private void initCondList() {
        condAdapter = new SceneConditionAdapter(condList);
        condAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {
                // Negative positions are ignored before the adapter is asked for the item.
                if (position < 0) {
                    return;
                }
                SceneCondEntity detail = condAdapter.getItem(position);
                if (detail == null) {
                    return;
                }
                ValreRixAppManager.instance().getPresenter().editCachedCond(position); // the condition an add-mode edit replaces
                // getDefaultSceneId always returns 0, so every editor opened from this listener
                // gets 0 as its scene id.
                int sceneId = getDefaultSceneId();
                SceneInfoEntity sceneInfoDto = sceneInfo;
                // condType 3 opens the timer editor. Only add mode asks for a result, under
                // request code 2, so that onActivityResult rebuilds the rows from the shared
                // presenter.
                if (detail.getCondType() == 3) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTimerActivity.startWithCond(SceneMoreSettingActivity.this, sceneInfoDto, detail, sceneId);
                    } else {
                        SceneTimerActivity.startWithCondForResult(SceneMoreSettingActivity.this, sceneInfoDto, detail, sceneId, 2);
                    }
                    return;
                }
                // condType 6 maps the unit to an editor tab index by substring checks, in order,
                // and the first match wins. A unit of "TEMP DOWN" gives 2, and a unit matching
                // none of the checks keeps 0, the same as "SUN". getUnit() must not be null here,
                // because contains is called on it.
                if (detail.getCondType() == 6) {
                    int type = 0;
                    if (detail.getUnit().contains("SUN")) {
                        type = 0;
                    }else if (detail.getUnit().contains("PM")) {
                        type = 1;
                    }else if (detail.getUnit().contains("TEMP") ) {
                        type = 2;

                    }else if (detail.getUnit().contains("HUMI")) {
                        type = 3;

                    }else if (detail.getUnit().contains("QUALITY")) {
                        type = 4;

                    }else if (detail.getUnit().contains("WEATHER")) {
                        type = 5;
                    }

                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneEnvironmentCondSettingActivity.startEdit(SceneMoreSettingActivity.this, sceneInfoDto, detail, getDefaultSceneId(), type);
                    } else {
                        SceneEnvironmentCondSettingActivity.startEditForResult(SceneMoreSettingActivity.this, sceneInfoDto, detail, getDefaultSceneId(), type, 2);
                    }

                    return;
                }
                // All remaining condition types look up their target in the local database, scoped
                // to the current family and user, and wrap it in a DeviceInfoDto for the condition
                // editor.
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                Long currentUserId = UserPrefs.getInstance().getUid();

                DeviceInfoDto deviceInfoDto = null;

                if (detail.condType == 0) {

                    // For condType 0 the condition's order is matched against deviceId and its
                    // status against subId. unique() gives null when no row matches, which leaves
                    // deviceInfoDto null.
                    DeviceInfoEntity  deviceInfoEntity = (DeviceInfoEntity) ValreRixAppManager.instance()
                            .getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                            .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId), DeviceInfoEntityDao.Properties.uid.eq(currentUserId), DeviceInfoEntityDao.Properties.deviceId.eq(detail.getOrder()), DeviceInfoEntityDao.Properties.subId.eq(detail.getStatus())).build().unique();

                    if (deviceInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                    }

                }else if (detail.condType == 1) {
                    // This local shadows the sceneInfo field only inside this branch. The launch
                    // below uses sceneInfoDto, which was captured earlier, so the screen's own
                    // scene is still the one passed on.
                    SceneInfoEntity sceneInfo = (SceneInfoEntity)ValreRixAppManager.instance()
                            .getAppComponent().getSceneInfoEntityDao().queryBuilder()
                            .where(SceneInfoEntityDao.Properties.familyId.eq(familyId), SceneInfoEntityDao.Properties.uid.eq(currentUserId), SceneInfoEntityDao.Properties.sceneId.eq(detail.getOrder())).build().unique();

                    if (sceneInfo != null) {
                        deviceInfoDto = new DeviceInfoDto(sceneInfo);
                    }

                }else if (detail.condType == 2) {
                    // For condType 2 the condition's order is matched against the appliance's id
                    // column.
                    ApplianceInfoEntity deviceInfo = (ApplianceInfoEntity)ValreRixAppManager.instance()
                            .getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                            .where(ApplianceInfoEntityDao.Properties.familyId.eq(familyId), ApplianceInfoEntityDao.Properties.uid.eq(currentUserId), ApplianceInfoEntityDao.Properties.id.eq(detail.getOrder())).build().unique();

                    if (deviceInfo != null) {
                        deviceInfoDto = new DeviceInfoDto(deviceInfo);
                    }

                }else if (detail.condType == 4) {
                    // For condType 4 the unit is the key and the order is the room id. Both TEMP
                    // keys build the same dto with actionType 0 and the temperature label. Both
                    // ILLU keys use actionType 1 and the illumination label. Any other key leaves
                    // the dto null.
                    String key = detail.getUnit();
                    int roomId = detail.getOrder();
                    SortRoomInfoEntity  sortRoomInfoEntity = mPresenter.getRoomInfoFromLocal(currentUserId, familyId, roomId);
                    int actionType = 0;
                    String unit = "温度";
                    if ("TEMP DOWN".equals(key)) {
                        actionType = 0;
                        deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, unit, actionType);
                    }else if ("TEMP UP".equals(key)) {
                        actionType = 0;
                        deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, unit, actionType);

                    }else if ("ILLU DOWN".equals(key)) {
                        actionType = 1;
                        unit = "光照";
                        deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, unit, actionType);


                    }else if ("ILLU UP".equals(key)) {
                        actionType = 1;
                        unit = "光照";
                        deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, unit, actionType);
                    }
                }

                // When no local record matched, or the condition type has no branch above, the tap
                // does nothing.
                if (deviceInfoDto == null) {
                    return;
                }
                if (viewType == VIEW_TYPE_EDIT) {
                    SceneCondSettingActivity.launchEdit(SceneMoreSettingActivity.this, sceneInfoDto, deviceInfoDto, detail, sceneId);
                } else {
                    SceneCondSettingActivity.launchEditForResult(SceneMoreSettingActivity.this, sceneInfoDto, deviceInfoDto, detail, sceneId, 2);
                }

            }
        });
        condAdapter.setLongClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {
                if (position < 0) {
                    return;
                }
                SceneCondEntity detail = condAdapter.getItem(position);
                if (detail == null) {
                    return;
                }
                // The long press only opens the delete confirmation. It passes the entity together
                // with its position, which add mode uses to remove the row.
                int type = detail.getSubType();
                long deviceId = detail.getDeviceId();
                long sceneId = detail.getSceneId();
                showDeleteCondDialog(detail, position);
            }
        });
        condRecycler.setAdapter(condAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        condRecycler.setItemAnimator(itemAnimator);
        CommonBottomDividerDecoration bottomDividerItemDecoration = new CommonBottomDividerDecoration(this, R.color.trans, R.dimen.hy_lay_dp_0, R.dimen.hy_lay_dp_8);
        condRecycler.addItemDecoration(bottomDividerItemDecoration);
        // Returning false from canScrollVertically stops the recycler from scrolling on its own,
        // and the anonymous subclass exists only to do that.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        condRecycler.setLayoutManager(layoutManager);
    }


    /**
     * Offers three kinds of condition: device, timer and environment. In edit mode each picker
     * starts plainly; otherwise it starts for result with request code 2.
     */
    public void showCondSelectDialog() {
        if (condSelectDialog == null) {
            condSelectDialog = new SceneCondSelectDialog(this, DialogTypeConstant.SELECT_DIALOG_THEME);
            condSelectDialog.setCancelable(true);
            condSelectDialog.setCanceledOnTouchOutside(true);
        }
        condSelectDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condSelectDialog.dismiss();
            }
        });
        condSelectDialog.getDeviceLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_EDIT) {
                    // The device picker is given 2 as its fourth argument here, where the task
                    // dialog passes 1 to the same launcher.
                    SceneTaskDeviceListActivity.startDeviceList(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 2);
                } else {
                    SceneTaskDeviceListActivity.startDeviceListForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 2, 2);
                }
            }
        });
        condSelectDialog.getTimeLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condSelectDialog.dismiss();

                if (viewType == VIEW_TYPE_EDIT) {
                    SceneTimerActivity.start(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId());
                } else {
                    SceneTimerActivity.startForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 2);
                }
            }
        });
        condSelectDialog.getEnvironmentLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condSelectDialog.dismiss();

                if (viewType == VIEW_TYPE_EDIT) {
                    EnvironmentListActivity.startEnvironmentList(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId());
                } else {
                    EnvironmentListActivity.startEnvironmentListForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 2);
                }
            }
        });
        condSelectDialog.show();
    }


    /**
     * Offers four sources for a new action: batch add, device, scene and group. Each is started
     * for result with request code 2 only in add mode, with 1 as the kind argument.
     */
    public void showTaskSelectDialog() {
        if (taskSelectDialog == null) {
            taskSelectDialog = new SceneTaskSelectDialog(this, DialogTypeConstant.SELECT_DIALOG_THEME);
            taskSelectDialog.setCancelable(true);
            taskSelectDialog.setCanceledOnTouchOutside(true);
        }
        taskSelectDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskSelectDialog.dismiss();
            }
        });
        taskSelectDialog.getBatchAddLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    BatchAddSceneActionActivity.launchForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1, 2);
                } else {
                    BatchAddSceneActionActivity.launch(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1);
                }
            }
        });
        taskSelectDialog.getDeviceLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    SceneTaskDeviceListActivity.startDeviceListForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1, 2);
                } else {
                    SceneTaskDeviceListActivity.startDeviceList(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1);
                }
            }
        });
        taskSelectDialog.getSceneLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    SceneTaskDeviceListActivity.startSceneListForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1, 2);
                } else {
                    SceneTaskDeviceListActivity.startSceneList(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1);
                }
            }
        });
        taskSelectDialog.getGroupLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    SceneTaskDeviceListActivity.startGroupListForResult(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1, 2);
                } else {
                    SceneTaskDeviceListActivity.startGroupList(SceneMoreSettingActivity.this, sceneInfo, getDefaultSceneId(), 1);
                }
            }
        });
        taskSelectDialog.show();
    }

    /**
     * Builds the action adapter over taskList and wires delete, switch and row-click listeners. It
     * then sets a padding divider, a layout manager that never scrolls, and SwipeItemLayout's
     * touch listener.
     */
    private void initTaskList() {
        taskAdapter = new SceneExecuteTaskAdapter(this, taskList);
        taskAdapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {
                // Both bounds are checked. The fast-double-click guard stops a second
                // dialog opening from a double tap.
                if (position >= 0 && position < taskList.size()) {
                    if(RepeatClickUtils.isFastDoubleClick()){
                        return;
                    }
                    SceneActionEntity detail = taskList.get(position);
                    showDeleteActionDialog(detail, position);
                }
            }
        });


        taskAdapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, boolean checked, int position) {
                // Negative positions are ignored, and the row is read straight from taskList by
                // position.
                if (position < 0) {
                    return;
                }
                SceneActionEntity detail = taskList.get(position);
                if (detail == null) {
                    return;
                }
                // The switch state is sent to the presenter at once, in both modes, together with
                // the row's entity.
                mPresenter.updateSceneAction(checked, detail);
            }
        });
        taskAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {


                Integer familyId = UserPrefs.getInstance().getFamilyId();
                Long currentUserId = UserPrefs.getInstance().getUid();

                // The adapter's getItem supplies the row, and a null result ends the click.
                SceneActionEntity action = taskAdapter.getItem(position);
                if (action == null) {
                    return;
                }
                DeviceInfoDto deviceInfoDto = null;
                // Action type 0 matches subType against deviceId and status against subId. Type 1
                // looks up a scene and type 5 a group, both by subType. Any other type looks up an
                // appliance by id equal to subType.
                if (action.getActionType() == 0) {

                    DeviceInfoEntity  deviceInfoEntity = (DeviceInfoEntity) ValreRixAppManager.instance()
                            .getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                            .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId), DeviceInfoEntityDao.Properties.uid.eq(currentUserId), DeviceInfoEntityDao.Properties.deviceId.eq(action.getSubType()), DeviceInfoEntityDao.Properties.subId.eq(action.getStatus())).build().unique();

                    if (deviceInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                    }

                } else if (action.getActionType() == 1) {
                    SceneInfoEntity sceneInfoEntity = (SceneInfoEntity) ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                            .where(SceneInfoEntityDao.Properties.familyId.eq(familyId), SceneInfoEntityDao.Properties.uid.eq(currentUserId), SceneInfoEntityDao.Properties.sceneId.eq(action.getSubType())).build().unique();

                    if (sceneInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(sceneInfoEntity);
                    }

                } else if (action.getActionType() == 5) {
                    GroupInfoEntity  groupInfoEntity = (GroupInfoEntity) ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                            .where(GroupInfoEntityDao.Properties.familyId.eq(familyId), GroupInfoEntityDao.Properties.uid.eq(currentUserId), GroupInfoEntityDao.Properties.groupId.eq(action.getSubType())).build().unique();

                    if (groupInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(groupInfoEntity);
                    }

                } else{

                    ApplianceInfoEntity deviceInfo = (ApplianceInfoEntity)ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                            .where(ApplianceInfoEntityDao.Properties.familyId.eq(familyId), ApplianceInfoEntityDao.Properties.uid.eq(currentUserId), ApplianceInfoEntityDao.Properties.id.eq(action.getSubType())).build().unique();

                    if (deviceInfo != null) {
                        deviceInfoDto = new DeviceInfoDto(deviceInfo);
                    }

                }

                if (deviceInfoDto == null) {
                    return;
                }

                // Each action type opens its own task editor. Only type 2 is routed for the
                // appliance lookup, so an action of another unhandled type, such as 4, can find
                // its dto and still open nothing.
                if (action.getActionType() == 0) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTaskDeviceTaskSettingActivity.startAction(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId());
                    } else {
                        SceneTaskDeviceTaskSettingActivity.startActionForResult(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId(),
                                2);
                    }
                } else if (action.getActionType() == 1) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTaskDeviceTaskSettingActivity.launchAction(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId());
                    } else {
                        SceneTaskDeviceTaskSettingActivity.launchActionForResult(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId(),
                                2);
                    }
                } else if (action.getActionType() == 5) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTaskDeviceTaskSettingActivity.launchActionAlt(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId());

                    } else {

                        SceneTaskDeviceTaskSettingActivity.launchActionSceneFirstForResult(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId(),
                                2);

                    }
                } else if (action.getActionType() == 2) {
                    // This is safe to read only because, for action type 2, the dto was built from
                    // an ApplianceInfoEntity in the else branch above.
                    int type = deviceInfoDto.applianceInfo.type;
                    // these appliance types are edited with the device task page
                    boolean hasDefaultUI = type == 32 ||
                            type == 33 ||
                            type == 39;
                    if (hasDefaultUI) {
                        if (viewType == VIEW_TYPE_EDIT) {
                            SceneTaskDeviceTaskSettingActivity.startActionAlt(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId());
                        } else {
                            SceneTaskDeviceTaskSettingActivity.startActionAltForResult(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId(),
                                    2);
                        }

                    } else if(type == 239) {
                        if (viewType == VIEW_TYPE_EDIT) {
                            SceneTaskCustomApplianceTaskSettingActivity.launchEdit(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId());
                        } else {
                            SceneTaskCustomApplianceTaskSettingActivity.launchEditForResult(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId(), 2);
                        }


                    } else {
                        if (viewType == VIEW_TYPE_EDIT) {

                            SceneTaskApplianceTaskSettingActivity.startEdit(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId());
                        } else {

                            SceneTaskApplianceTaskSettingActivity.startEditForResult(SceneMoreSettingActivity.this, sceneInfo, deviceInfoDto, action, getDefaultSceneId(), 2);

                        }

                    }
                }

            }
        });
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the recycler's own
        // size.
        taskRecycler.setHasFixedSize(true);
        taskRecycler.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        taskRecycler.setLayoutManager(layoutManager);
        // The application context is passed so that the listener does not hold this activity.
        taskRecycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        taskRecycler.setAdapter(taskAdapter);
    }

    /**
     * Called after selectAll, this shows the cancel icon and label so the next tap reads as
     * clearing the selection.
     */
    public void showSelectAll() {
        allPermLayout.setEnabled(true);
        allPermIcon.setImageResource(R.drawable.hy_ic_select_all_cancel);
        allPermText.setText("取消");
    }

    /**
     * Called after clearSelection, this puts back the select-all icon and label.
     */
    public void showCancelAllSelected() {
        allPermLayout.setEnabled(true);
        allPermIcon.setImageResource(R.drawable.hy_ic_select_all_sure);
        allPermText.setText("全选");
    }

    /**
     * Redraws both switches and the two summary texts from the sceneInfo field alone, and returns
     * early when no scene is held.
     */
    public void refreshSceneInfoView() {
        SceneInfoEntity sceneEntity = this.sceneInfo;
        if (sceneEntity == null) {
            return;
        }
        // The kyleduo SwitchButton's setCheckedImmediatelyNoEvent changes the state without
        // calling the listener, so the redraw does not send setSceneEnabled back to the server. A
        // status of 1 means checked.
        enableSwitch.setCheckedImmediatelyNoEvent(sceneEntity.status == 1);
        DeviceUtils.setSwitchCheckedSilently(hideSwitch, sceneEntity.hide == 1);
        // An empty description falls back to the all-day string. Otherwise the stored range is
        // formatted for display.
        if (TextUtils.isEmpty(sceneEntity.getDescription())) {
            timeText.setText(R.string.hy_all_day);
        } else {
            String timeStr = DeviceUtils.formatTimeRange(this, sceneEntity.getDescription());
            timeText.setText(timeStr);
        }
        // An empty period falls back to the every-day string. Otherwise the stored weekdays are
        // formatted.
        if (TextUtils.isEmpty(sceneEntity.getPeriod())) {
            periodText.setText(R.string.hy_every_day);
        } else {
            String repeatStr = DeviceUtils.formatWeekdaysSundayZero(this, sceneEntity.getPeriod());
            periodText.setText(repeatStr);
        }

    }



    /**
     * Only RESULT_OK under request code 2, the code every for-result launch in this class uses,
     * rebuilds the rows from the shared presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            loadSceneData();
        }

    }

    /**
     * The steps are ordered. The mode is resolved and the activity may finish, then the layout is
     * set, injection runs, views are bound and listeners attached, both adapters are built, and
     * only then is data loaded for the chosen mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(VIEW_TYPE_KEY)) {
            viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
        }
        // A saved-state value, when present, overrides the one from the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
            viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
        }
        // Returning here, right after finish(), skips setContentView and injection, so none of the
        // view fields are bound on this path.
        if (viewType == -1 || (viewType == VIEW_TYPE_EDIT && sceneInfo == null)) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_scene_more_setting);
        initStatusBarColor();

        // Injection fills sceneInfoDao and sceneCondDao. It has to come before anything reads them
        // through the getters.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);


        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        deleteBtn = (ImageView) findViewById(R.id.delete_btn);
        moreSettingLayout = (LinearLayout) findViewById(R.id.more_setting_ll);
        relationLightLayout = (LinearLayout) findViewById(R.id.relation_light_li);
        enableSwitch = (SwitchButton) findViewById(R.id.enable_btn);
        hideSwitch = (SwitchButton) findViewById(R.id.hide_btn);
        sceneTimeLayout = (LinearLayout) findViewById(R.id.scene_time_ll);
        periodText = (TextView) findViewById(R.id.period_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        condAddBtn = (ImageView) findViewById(R.id.cond_add_btn);
        addCondLayout = (LinearLayout) findViewById(R.id.add_cond_ll);
        condRecycler = (RecyclerView) findViewById(R.id.cond_rv);
        condOpenAllLayout = (RelativeLayout) findViewById(R.id.rl_cond_open_all);
        condOpenText = (TextView) findViewById(R.id.cond_open_tv);
        lineLayout = (LinearLayout) findViewById(R.id.line_ll);
        line1Layout = (LinearLayout) findViewById(R.id.line1_ll);
        taskAddBtn = (ImageView) findViewById(R.id.task_add_btn);
        addTaskLayout = (LinearLayout) findViewById(R.id.add_task_ll);
        taskRecycler = (RecyclerView) findViewById(R.id.task_rv);
        taskOpenAllLayout = (RelativeLayout) findViewById(R.id.rl_task_open_all);
        taskOpenText = (TextView) findViewById(R.id.task_open_tv);
        addLayout = (LinearLayout) findViewById(R.id.add_ll);
        taskDeleteBtn = (ImageView) findViewById(R.id.task_delete_btn);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_ll);
        saveBtn = (TextView) findViewById(R.id.save_btn);
        selectLayout = (LinearLayout) findViewById(R.id.select_ll);
        allPermLayout = (LinearLayout) findViewById(R.id.all_perm_ll);
        allPermText = (TextView) findViewById(R.id.all_perm_tv);
        allPermIcon = (ImageView) findViewById(R.id.all_perm_iv);
        titleText.setText(R.string.hy_more_settings);
        // In add mode the caller gets RESULT_OK with an empty intent. In edit mode the screen just
        // closes.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == VIEW_TYPE_ADD) {
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    finish();

                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a scene there is nothing to delete, so the screen closes instead of
                // asking for confirmation.
                if (sceneInfo == null) {
                    finish();
                } else {
                    showDeleteSceneDialog();
                }

            }
        });
        // Enters multi-select: the add bar is swapped for the delete and select-all bars, and the
        // adapter is put into edit mode.
        taskDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.VISIBLE);
                taskAdapter.setEditMode(true);
            }
        });
        // Leaves multi-select and deletes the selected rows. Edit mode sends the scene id and the
        // selection to the presenter. Add mode removes each selected entity from taskList and
        // passes its repeat value to the shared presenter's getPresenterId.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
                taskAdapter.setEditMode(false);
                List<SceneActionEntity> selectedList = taskAdapter.getSelectedItems();
                if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.saveSceneActions(sceneInfo.getSceneId(), selectedList);
                } else {

                    for (int i = 0; i < selectedList.size(); ++i) {
                        ValreRixAppManager.instance().getPresenter().getPresenterId(selectedList.get(i).getRepeat());
                        taskList.remove(selectedList.get(i));
                    }
                    // The rows are copied first because refreshActionList clears taskList before
                    // adding from its argument. Passing taskList itself would empty it, for
                    // example turning 3 rows into 0.
                    List<SceneActionEntity> actionList = new ArrayList<>();
                    actionList.addAll(taskList);
                    refreshActionList(actionList);
                }

            }
        });
        allPermLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all state and its label always move together, and the flag is flipped
                // only after the adapter has been updated.
                if (allSelected) {
                    taskAdapter.clearSelection();
                    showCancelAllSelected();
                } else {
                    taskAdapter.selectAll();
                    showSelectAll();
                }
                allSelected = !allSelected;

            }
        });

        relationLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneRelationLightListActivity.start(SceneMoreSettingActivity.this, sceneInfo);
            }
        });
        // Each user toggle is sent straight to the presenter. refreshSceneInfoView sets the enable
        // switch without firing this listener.
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSceneEnabled(isChecked, sceneInfo);
            }
        });
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSceneStatus(isChecked, sceneInfo);
            }
        });
        // The header icon and the empty-state row open the same picker. refreshCondList shows
        // exactly one of the two, depending on whether any condition exists.
        condAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCondSelectDialog();
            }
        });
        addCondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCondSelectDialog();
            }
        });
        taskAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTaskSelectDialog();
            }
        });
        addTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTaskSelectDialog();
            }
        });
        // The current label text decides the direction of the toggle. Expanding gives the adapter
        // the full condList through replaceConditions, and collapsing gives it the two-row slice
        // through updateConditions.
        condOpenAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String test = condOpenText.getText().toString();
                if (test.equals("更多条件")) {

                    condExpanded = true;
                    condOpenText.setText("点击收起");
                    condAdapter.replaceConditions(condList);
                } else {
                    condExpanded = false;
                    condOpenText.setText("更多条件");
                    condAdapter.updateConditions(condShownList);

                }

            }
        });
        // Unlike the condition toggle, this one keeps the same list in the adapter and only
        // switches its expanded flag.
        taskOpenAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String test = taskOpenText.getText().toString();
                if (test.equals("更多动作")) {

                    actionExpanded = true;
                    taskOpenText.setText("点击收起");
                    taskAdapter.setExpanded(true);
                } else {
                    actionExpanded = false;
                    taskOpenText.setText("更多动作");
                    taskAdapter.setExpanded(false);

                }
            }
        });
        // Both adapters must exist before loadSceneData or any presenter callback calls the
        // refresh methods, since those dereference them.
        initTaskList();
        initCondList();

        // Add mode hides the more-settings block and the delete button and builds rows from the
        // shared presenter. Edit mode loads the scene by id and requests its action list.
        if (viewType == VIEW_TYPE_ADD) {
            moreSettingLayout.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            loadSceneData();
        } else {
            moreSettingLayout.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            mPresenter.loadScene(sceneInfo.sceneId);
            requestActionList();

        }
        // The time row opens the time-window editor for the current scene, without asking for a
        // result.
        sceneTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneTimeActivity.start(SceneMoreSettingActivity.this, sceneInfo);
            }
        });


    }

    /**
     * Turns the shared presenter's action and condition infos into entities stamped with the
     * current uid, keeping only level 0. For example, infos at levels 0, 1 and 0 give two rows.
     * Actions are refreshed first, because refreshCondList sends requestCondList whenever taskList
     * is still empty.
     */
    private void loadSceneData() {
        List<SceneActionInfo> actionList = ValreRixAppManager.instance().getPresenter().getSceneActionInfoList();
        SceneActionEntity sceneActionEntity = new SceneActionEntity();
        List<SceneActionEntity> listAction = new ArrayList<>();
        for (SceneActionInfo item : actionList){
            if (item.getLevel() == 0){
                // cloneWithInfo is called on one blank template. Each call returns the entity that
                // is added to the list.
                SceneActionEntity entity = sceneActionEntity.cloneWithInfo(UserPrefs.getInstance().getUid(), item);
                listAction.add(entity);
            }
        }
        refreshActionList(listAction);
                    // The condition infos are read only after the action rows are in place, and
                    // the count is logged before conversion.
                    List<SceneCondInfo> condInfoList = ValreRixAppManager.instance().getPresenter().getSceneCondInfoList();
        Log.i("info","condInfoList  size--"+condInfoList.size());
        SceneCondEntity sceneCondEntity = new SceneCondEntity();
        List<SceneCondEntity> listCond = new ArrayList<>();
        for (SceneCondInfo item : condInfoList){
            if (item.getLevel() == 0){
              SceneCondEntity entity = sceneCondEntity.cloneWithInfo(UserPrefs.getInstance().getUid(), item);
                listCond.add(entity);
            }
        }
        refreshCondList(listCond);
    }




    /**
     * Drains queued protocol events in a fixed order and removes each code after reading it, so
     * every event is acted on once. With no scene held, all events stay queued.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (sceneInfo == null) {
            return;
        }
        // CODE_212 carries holders. Only a holder whose scene matches this screen's scene id
        // triggers a redraw.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_212);
        if(codedResponse!=null){
            removeEvent(ProtocolCodes.CODE_212);
            for (Object obj: codedResponse.items) {
                if (obj instanceof ApplianceEntityHolder && obj!=null) {
                    ApplianceEntityHolder entity = (ApplianceEntityHolder) obj;
                    onSceneInfoUpdated(entity);
                }
            }
        }
        // CODE_105 carries scene ids as Long. When one matches this scene, the screen finishes and
        // all events are cleared, and the method still runs the checks that follow.
        CodedResponse codedResponse105 = getEvent(ProtocolCodes.CODE_105);
        if(codedResponse105!=null){
            removeEvent(ProtocolCodes.CODE_105);
            for (Object obj: codedResponse105.items) {
                if (obj instanceof Long) {
                    Long sceneUid = (Long) obj;
                    if (sceneInfo.sceneId == sceneUid) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }

        // CODE_101 carries scene info changes, which onSceneInfoChanged applies field by field.
        CodedResponse codedResponse101 = getEvent(ProtocolCodes.CODE_101);
        if(codedResponse101!=null){
            removeEvent(ProtocolCodes.CODE_101);
            for (Object obj: codedResponse101.items) {
                if (obj instanceof SceneInfoChangedNotification && obj!=null) {
                    SceneInfoChangedNotification entity = (SceneInfoChangedNotification) obj;
                    onSceneInfoChanged(entity);
                }
            }
        }

        // CODE_106 re-requests the condition list only when the added action belongs to this
        // scene.
        CodedResponse codedResponse106 = getEvent(ProtocolCodes.CODE_106);
        if(codedResponse106!=null){
            removeEvent(ProtocolCodes.CODE_106);
            for (Object obj: codedResponse106.items) {
                if (obj instanceof SceneActionAddedNotification && obj!=null) {
                    SceneActionAddedNotification entity = (SceneActionAddedNotification) obj;
                    if (sceneInfo.getSceneId() == entity.getSceneId()) {
                        requestCondList();
                    }
                }
            }
        }
        // CODE_107 re-requests the condition list without checking which scene the event is for.
        CodedResponse codedResponse107 = getEvent(ProtocolCodes.CODE_107);
        if(codedResponse107!=null){
            removeEvent(ProtocolCodes.CODE_107);
            requestCondList();
        }

        // CODE_102 re-requests the action list.
        CodedResponse codedResponse102 = getEvent(ProtocolCodes.CODE_102);
        if(codedResponse102!=null){
            removeEvent(ProtocolCodes.CODE_102);
            requestActionList();
        }

        // CODE_104 is removed from the queue with no further effect, so it cannot trigger the
        // reload below.
        CodedResponse codedResponse104 = getEvent(ProtocolCodes.CODE_104);
        if(codedResponse104!=null){
            removeEvent(ProtocolCodes.CODE_104);

        }

        // CODE_108 carries action changes, and only those for this scene reach
        // onActionInfoChanged.
        CodedResponse codedResponse108 = getEvent(ProtocolCodes.CODE_108);
        if(codedResponse108!=null){
            removeEvent(ProtocolCodes.CODE_108);
            for (Object obj: codedResponse108.items) {
                if (obj instanceof SceneActionInfoChangedNotification && obj!=null) {
                    SceneActionInfoChangedNotification entity = (SceneActionInfoChangedNotification) obj;

                    SceneActionInfo actionInfo = entity.info;
                    if (sceneInfo.getSceneId() == actionInfo.getSceneId()) {
                        onActionInfoChanged(entity);
                    }
                }
            }
        }

        // When the base class still reports queued events after these checks, the whole scene is
        // reloaded by id.
        if (!isEmptyEvent()) {
            mPresenter.loadScene(sceneInfo.getSceneId());
        }
    }


    /**
     * The presenter is given this activity as its view.
     */
    @Override
    public SceneMoreSettingPresenter createPresenter() {
        return new SceneMoreSettingPresenter(this);
    }

    /**
     * Copies the rows into taskList and sets the action section's visibility. For example, 5 rows
     * show the toggle with its label taken from actionExpanded; 2 rows hide the toggle and
     * collapse the adapter; 0 rows show only the empty-state row. A null list leaves everything
     * unchanged.
     */
    public void refreshActionList(List<SceneActionEntity> actionInfoList) {
        if (actionInfoList == null) {
            return;
        }
        Gson gson = new Gson();
        Log.i("info","actionInfoList -----"+gson.toJson(actionInfoList));
        // The list is cleared and refilled in place, so callers must pass a separate list and not
        // taskList itself.
        taskList.clear();
        taskList.addAll(actionInfoList);
        // Only the first two rows form the collapsed slice.
        if (actionInfoList.size() > 2) {
            taskShownList = actionInfoList.subList(0, 2);
        } else {
            taskShownList = actionInfoList;
        }
        if (taskList.size() > 0) {
            addTaskLayout.setVisibility(View.GONE);
            taskDeleteBtn.setVisibility(View.VISIBLE);
            taskAddBtn.setVisibility(View.VISIBLE);
            line1Layout.setVisibility(View.VISIBLE);
            taskRecycler.setVisibility(View.VISIBLE);

            if (taskList.size() > 2) {
                taskOpenAllLayout.setVisibility(View.VISIBLE);
                if (actionExpanded) {
                    taskOpenText.setText("点击收起");
                    taskAdapter.setExpanded(true);
                } else {
                    taskOpenText.setText("更多动作");
                    taskAdapter.setExpanded(false);
                }

            } else {
                taskOpenAllLayout.setVisibility(View.GONE);
                taskAdapter.setExpanded(false);
            }
        } else {
            addTaskLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the header icons' space in the layout while there
            // are no actions.
            taskDeleteBtn.setVisibility(View.INVISIBLE);
            taskAddBtn.setVisibility(View.INVISIBLE);
            line1Layout.setVisibility(View.GONE);
            taskRecycler.setVisibility(View.GONE);
            taskOpenAllLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Copies the rows into condList and sets the condition section's visibility. For example, 3
     * rows show the toggle, and the adapter gets the full list or the two-row slice depending on
     * condExpanded. A null argument skips the copy but still redraws from the current condList.
     */
    public void refreshCondList(List<SceneCondEntity> condList) {
        // When no actions are held, the condition list is requested from the server first, in
        // either mode.
        if (this.taskList.size() == 0) {
            requestCondList();
        }
        if (condList != null) {
            this.condList.clear();
            this.condList.addAll(condList);
            // condShownList becomes a view of the argument, which is why callers hand in a fresh
            // copy.
            if (condList.size() > 2) {
                condShownList = condList.subList(0, 2);
            } else {
                condShownList = condList;
            }
            // The adapter first gets the collapsed slice. The branch below may replace it with the
            // full list when condExpanded is set.
            condAdapter.updateConditions(condShownList);
        }
        if (this.condList.size() > 0) {
            addCondLayout.setVisibility(View.GONE);
            condAddBtn.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);
            condRecycler.setVisibility(View.VISIBLE);
            if (this.condList.size() > 2) {
                condOpenAllLayout.setVisibility(View.VISIBLE);
                if (condExpanded) {
                    condOpenText.setText("点击收起");
                    condAdapter.replaceConditions(this.condList);
                } else {
                    condOpenText.setText("更多条件");
                    condAdapter.updateConditions(condShownList);
                }

            } else {

                condOpenAllLayout.setVisibility(View.GONE);
                condAdapter.updateConditions(condShownList);
            }
        } else {
            addCondLayout.setVisibility(View.VISIBLE);
            condAddBtn.setVisibility(View.INVISIBLE);
            lineLayout.setVisibility(View.GONE);
            condRecycler.setVisibility(View.GONE);
            condOpenAllLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The texts and listeners are set on every show, because the captured entity and position
     * change from call to call.
     */
    public void showDeleteCondDialog(final SceneCondEntity entity, final int position) {
        if (condDeleteDialog == null) {
            condDeleteDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG_THEME);
            condDeleteDialog.setCancelable(true);
            condDeleteDialog.setCanceledOnTouchOutside(true);
        }
        condDeleteDialog.getTitleTv().setText(R.string.hy_prompt);
        condDeleteDialog.getMsgTv().setText("你确定要删除此条件吗");
        condDeleteDialog.getCancelTv().setText(R.string.hy_cancel);
        condDeleteDialog.getOkTv().setText(R.string.hy_ok);
        condDeleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                condDeleteDialog.dismiss();
            }
        });
        condDeleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condDeleteDialog.dismiss();
                // The captured entity, not a fresh lookup by position, supplies the scene id and
                // condition id for the server request.
                SceneCondEntity detail = entity;
                long sceneId = detail.getSceneId();

                // Edit mode deletes on the server by family, scene id and condition id. Add mode
                // removes by the position captured when the dialog opened, from the list and from
                // the shared presenter's level-0 conditions the rows were built from.
                if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.deleteSceneCondition(UserPrefs.getInstance().getFamilyId(), sceneId, detail.getCondId());

                }else{
                    condList.remove(position);

                    ValreRixAppManager.instance().getPresenter().removeCondition(0, position);
                    List<SceneCondEntity> templist = new ArrayList<>();
                    templist.addAll(condList);
                    // A copy is passed because refreshCondList clears condList before adding from
                    // its argument.
                    refreshCondList(templist);


                }
            }
        });
        condDeleteDialog.show();

    }


    /**
     * Removes only the first row whose getDeviceId equals the given id and notifies the adapter at
     * that index. When no row matches, nothing changes.
     */
    public void removeActionById(long actionId) {
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getDeviceId() == actionId) {
                taskList.remove(i);
                taskAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }


    /**
     * As with conditions, the texts and listeners are set on every show so they capture this
     * call's entity and position.
     */
    public void showDeleteActionDialog(final SceneActionEntity entity, final int position) {
        if (actionDeleteDialog == null) {
            actionDeleteDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG_THEME);
            actionDeleteDialog.setCancelable(true);
            actionDeleteDialog.setCanceledOnTouchOutside(true);
        }
        actionDeleteDialog.getTitleTv().setText(R.string.hy_prompt);
        actionDeleteDialog.getMsgTv().setText("你确定要删除此动作吗");
        actionDeleteDialog.getCancelTv().setText(R.string.hy_cancel);
        actionDeleteDialog.getOkTv().setText(R.string.hy_ok);
        actionDeleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDeleteDialog.dismiss();
            }
        });
        actionDeleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDeleteDialog.dismiss();
                if (viewType == VIEW_TYPE_EDIT) {
                    // Edit mode deletes on the server by family, scene id and action id. The row
                    // leaves the list only when the server's change comes back.
                    mPresenter.deleteSceneAction(UserPrefs.getInstance().getFamilyId(), entity.getSceneId(), entity.getActionId());

                }else{
                    // Add mode removes the row by the position captured when the dialog opened,
                    // passes the entity's repeat value to the shared presenter, and refreshes with
                    // a copy of taskList.
                    taskList.remove(position);

                    ValreRixAppManager.instance().getPresenter().getPresenterId(entity.getRepeat());
                    List<SceneActionEntity> tempList = new ArrayList<>();
                    tempList.addAll(taskList);
                    refreshActionList(tempList);

                }
            }
        });
        actionDeleteDialog.show();

    }

    /**
     * Updates the action in taskList with the changed item's action id. Bit 0x20 sets its channel
     * from priority; bits 0x40 and 0x80 both refresh value. Only rows that actually changed are
     * redrawn.
     */
    public void onActionInfoChanged(SceneActionInfoChangedNotification detail) {
        // For example, a code of 0x60 copies both the channel and the value and redraws the row
        // once. A code with none of the three bits set changes nothing. The loop does not stop at
        // the first match, so every row with the same action id is updated.
        int change = detail.getCode();

        SceneActionInfo item = detail.info;
            for (int i = 0; i < taskList.size(); i++) {
                SceneActionEntity action = taskList.get(i);
                if (action.getActionId() == item.getActionId()) {
                    boolean needRefresh = false;

                    if ((change & 0x20) != 0) {
                        action.channel = item.getPriority();
                        needRefresh = true;
                    }
                    if ((change & 0x40) != 0) {
                        action.value = item.getValue();
                        needRefresh = true;
                    }
                    if ((change & 0x80) != 0) {
                        action.value = item.getValue();
                        needRefresh = true;
                    }
                    if (needRefresh) {
                        taskAdapter.notifyItemChanged(i);
                    }
                }

            }

    }



    /**
     * A holder without a scene is ignored. On a matching id the redraw reads the sceneInfo field,
     * not the holder's values.
     */
    private void onSceneInfoUpdated(ApplianceEntityHolder detail) {
        SceneInfoEntity item = detail.scene;
        if (item == null){
            return;
        }
        if (sceneInfo.sceneId == item.sceneId) {
                refreshSceneInfoView();
        }
    }

    /**
     * Only a matching scene id applies the change. Each bit copies one field into sceneInfo: 0x20
     * status, 0x08 room, 0x01 name, 0x04 icon, 0x100 position, 0x80 preset and 0x200 hide. For
     * example, 0x201 copies the name and the hide flag, and then one redraw runs.
     */
    private void onSceneInfoChanged(SceneInfoChangedNotification detail) {
        int change = detail.getChangeType();
            SceneInfo item = detail.sceneInfo;
            if (item.getSceneId() == sceneInfo.getSceneId()) {

                if ((change & 0x20) != 0) {
                    // The notification's status is narrowed to int when it is stored.
                    sceneInfo.status = (int) item.getStatus();
                    enableSwitch.setCheckedImmediatelyNoEvent(sceneInfo.status != 1);
                }
                if ((change & 0x08) != 0) {
                    sceneInfo.roomId = item.getRoomId();
                }
                if ((change & 0x01) != 0) {
                    sceneInfo.name = item.getSceneName();
                }
                if ((change & 0x04) != 0) {
                    sceneInfo.iconId = item.getIcon();
                }
                if ((change & 0x100) != 0) {
                    sceneInfo.pos = item.getPos();
                }
                if ((change & 0x80) != 0) {
                    sceneInfo.preset = item.getPreset();
                }
                if ((change & 0x200) != 0) {
                    sceneInfo.hide = item.getHide();
                }

                // The redraw runs once after all selected fields are copied, and it resets both
                // switches and the summary texts from sceneInfo.
                refreshSceneInfoView();
            }
    }

    /**
     * Replaces the scene that every handler and request on this screen reads.
     */
    @Override
    public void setSceneInfo(SceneInfoEntity sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    /**
     * Sends only the add-mode flag, with no scene, and uses the caller's request code for the
     * result.
     */
    public static void launchAddForResult(Activity context, int request) {

        Intent intent = new Intent(context, SceneMoreSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD);
        context.startActivityForResult(intent, request);
    }

    /**
     * Passes the scene under the "SceneInfoEntity" extra, and the screen is not started for
     * result. onCreate finishes it if sceneInfo is still null in edit mode.
     */
    public static void launchEdit(Activity context, SceneInfoEntity sceneInfo) {

        Intent intent = new Intent(context, SceneMoreSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT);
        intent.putExtra("SceneInfoEntity", sceneInfo);
        context.startActivity(intent);
    }
}
