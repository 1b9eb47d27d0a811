/*
 * Screen for creating or editing a smart-home scene: its name and icon, its room, its trigger
 * conditions and the tasks it runs. The intent picks add or edit mode, and nearly every handler
 * branches on that choice. In edit mode, changes go to the SceneAddPresenter at once and child
 * screens are started plainly. In add mode nothing exists on the server yet, so conditions and
 * tasks live in a cache on the app-wide presenter from ValreRixAppManager; child screens are
 * started for result with request code 2, and onActivityResult then rebuilds the lists from that
 * cache. Server notifications queued under protocol codes are drained in onResumeUpdate to refresh
 * the name, room, category and task rows, while each list shows two rows until its toggle expands
 * it.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneAddPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneCondSelectDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneNameModifyDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneTaskSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.valrerix.smarthome.utils.Tools;

import app.scene.adapter2.SceneConditionAdapter;
import app.scene.adapter2.SceneExecuteTaskAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 新建/编辑场景
 */

public class SceneAddActivity extends AuthBaseActivity<SceneAddPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * View modes passed under VIEW_TYPE_KEY; onCreate closes the screen when no mode arrives, and
     * edit mode also needs a scene under SCENE_INFO_ENTITY_KEY.
     */
    public static final int VIEW_TYPE_ADD = 1;                  // 添加场景
    public static final int VIEW_TYPE_EDIT = 2;                 // 编辑场景
    /**
     * Keys shared by the intent and the saved-state bundle; onSaveInstanceState here writes only
     * the scene, so the mode comes from the intent unless the saved bundle happens to hold it too.
     */
    public static final String SCENE_INFO_ENTITY_KEY = "Scene_Info_Entity";
    public static final String VIEW_TYPE_KEY = "view_type";
    @Inject
    public SceneCondEntityDao sceneCondDao;
    /**
     * Dialogs are built on first use and then kept; each show method attaches their listeners
     * again so the handlers act on the state at that moment.
     */
    public SceneNameModifyDialog nameModifyDialog;
    /**
     * The length watcher now attached to the name field, kept so that the next opening of the
     * dialog can detach it before adding a fresh one.
     */
    private LengthLimitWatcher nameWatcher;
    public SceneCondSelectDialog condSelectDialog;
    public SceneTaskSelectDialog taskSelectDialog;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout sceneNameLl;
    public TextView sceneNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public TextView moreSetTv;
    public ImageView iconIv;
    public ImageView condAddBtn;
    public LinearLayout addCondLl;
    public RecyclerView condRv;
    public RelativeLayout rlCondOpenAll;
    public TextView condOpenTv;
    public LinearLayout lineLl;
    public LinearLayout line1Ll;
    public RecyclerView taskRv;
    public RelativeLayout rlTaskOpenAll;
    public TextView taskOpenTv;
    public LinearLayout addLl;
    public ImageView taskDeleteBtn;
    public LinearLayout deleteLl;
    public TextView saveBtn;
    public LinearLayout selectLl;
    public LinearLayout allPermLl;
    public TextView allPermTv;
    public ImageView allPermIv;
    public ImageView taskAddBtn;
    public LinearLayout addTaskLl;
    public ConfirmDialog deleteCondDialog;
    public ConfirmDialog deleteActionDialog;
    /**
     * Adapter over condEntities, created in initCondRecycler and null before then.
     */
    public SceneConditionAdapter condAdapter = null;
    /**
     * Set from the intent in onCreate; -1 means no mode was given, which makes onCreate finish.
     */
    public int viewType = -1;
    public long sceneId = -1L;
    public boolean hasChanges = false;
    public SceneExecuteTaskAdapter actionAdapter;
    /**
     * Every task row of the scene; showActions replaces its contents, and the delete handlers
     * remove from it by position.
     */
    public List<SceneActionEntity> actionEntities = new ArrayList<>();
    /**
     * The first two entries of the list last handed to showActions, held as a subList view of that
     * list rather than a copy.
     */
    public List<SceneActionEntity> visibleActions = new ArrayList<>();
    /**
     * Condition rows and their collapsed two-row view, kept the same way by showConditions.
     */
    public List<SceneCondEntity> condEntities = new ArrayList<>();
    public List<SceneCondEntity> visibleConds = new ArrayList<>();
    /**
     * Icon options split into pager pages for the name dialog; an item's selected flag marks the
     * chosen icon, and getSelectedOptionValue reads it back.
     */
    public List<List<IconItem>> optionGroups = new ArrayList<>();
    /**
     * Protocol objects for tasks and conditions in add mode: copied from the app presenter's cache
     * each time a child screen returns, then passed whole to checkAndSaveScene when saving.
     */
    public List<SceneActionInfo> actionInfos = new ArrayList<>();
    public List<SceneCondInfo> condInfos = new ArrayList<>();
    /**
     * The scene being edited, or null for a new scene opened by startCreate; onResumeUpdate reads
     * no event while it is null.
     */
    public SceneInfoEntity sceneInfo;
    /**
     * onCreate sets it to 0 for a new scene, and a result with request code 1 replaces it with the
     * room the picker returned; the add-mode save sends it.
     */
    public int selectedRoomId = -1;                    // 选中的新房间ID
    public int defaultRoomId = -1;

    /**
     * State of the select-all toggle in the batch-delete bar; each tap acts on the old value and
     * then flips it.
     */
    public boolean selectAll;
    /**
     * Holds the icon id chosen in the name dialog, or the scene's category once setOptionGroups
     * runs. It is sent to the presenter as the scene's category.
     */
    public int category = -1;
    /**
     * Whether each list was expanded, so showConditions and showActions keep that state when they
     * redraw.
     */
    public boolean condExpanded;
    public boolean actionExpanded;
    /**
     * Last name taken from the dialog, or read from the label when saving.
     */
    public String sceneName;
    /**
     * Pager adapter for the icon options, built again on each opening of the name dialog.
     */
    public ScenePagerAdapter nameSuggestAdapter;

    @Inject
    public SortRoomInfoEntityDao sortRoomDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * Injected helper, handed out through getSceneTaskHelper.
     */
    @Inject
    public CameraAlarmManager sceneTaskHelper;

    /**
     * Asks the presenter to read the scene's tasks again through syncScene, for the current family
     * and the fixed flow type 1. showConditions calls it when no task is loaded yet, and
     * onResumeUpdate does so on codes 106, 107 and 108.
     */
    public void loadSceneActions() {
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        mPresenter.syncScene(curFamilyId, sceneInfo, getFlowType());

    }

    /**
     * Walks every option in page order and keeps the icon id of the last flagged one. Example:
     * pages [[id 3 flagged], [id 7 flagged]] give 7, and with no flag the result stays 0. The save
     * button sends this value as the scene's icon.
     */
    public int getSelectedOptionValue() {
        int selectedId = 0;
        for (List<IconItem> group : optionGroups) {
            for (IconItem t : group) {
                if (t.selected) {
                    selectedId = t.getIconId();
                }
            }
        }
        return selectedId; //0 means none selected
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomDao;
    }

    public SceneCondEntityDao getSceneCondEntityDao() {
        return sceneCondDao;
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    /**
     * Opens the name and icon dialog. The dialog object is made once, but its filter, watcher and
     * click handlers are attached again on every call, and its field is refilled from the name
     * label so it starts from what the screen shows.
     */
    public void showSceneNameDialog() {
        if (nameModifyDialog == null) {
            nameModifyDialog = new SceneNameModifyDialog(this, DialogTypeConstant.SCENE_SELECT_DIALOG);
            nameModifyDialog.setCancelable(true);
            nameModifyDialog.setCanceledOnTouchOutside(true);
        }

        // setFilters replaces the field's whole filter array; each of the two emoji conditions
        // shows a toast when it matches.
        ZFCharInputFilter filter = new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatched() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatched() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                });
        nameModifyDialog.getNameEt().setFilters(new InputFilter[]{filter});



        // Detaching the previous watcher first leaves exactly one active; without it each opening
        // would stack another callback on the same field.
        nameModifyDialog.getNameEt().removeTextChangedListener(nameWatcher);
        // Caps the name at 32 by the watcher's own measure: past it the shortened text is written
        // back, the cursor moves to the end and the over-length hint appears; once back within the
        // limit the hint hides.
        nameModifyDialog.getNameEt().addTextChangedListener(nameWatcher = new LengthLimitWatcher(32,
                new LengthLimitWatcher.LengthLimitCallback() {
                    @Override
                    public void onOverLength(String source, String newSource) {
                        nameModifyDialog.getNameEt().setText(newSource);
                        nameModifyDialog.getNameEt().setSelection(nameModifyDialog.getNameEt().length());
                        nameModifyDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onInLength(String source, String newSource) {
                        nameModifyDialog.getOutLengthTv().setVisibility(View.GONE);
                    }
                }));
        nameModifyDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameModifyDialog.dismiss();
            }
        });
        // Confirm: a null text does nothing, and a blank one only shows a toast and leaves the
        // dialog open. Otherwise the label, sceneName and the icon drawn from category are updated
        // and the dialog closes. In edit mode the name then goes to the server, unless it holds a
        // sensitive word, in which case the label returns to the stored name; in add mode the new
        // name waits for the save button.
        nameModifyDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameModifyDialog.getNameEt().getText() == null) {
                    return;
                }
                String newName = nameModifyDialog.getNameEt().getText().toString().trim();
                if (newName.length() == 0) {
                    showToast("场景名称不能为空");
                } else {
                    sceneName = (newName);
                    sceneNameTv.setText(newName);
                    //更新图标状态
                    Tools.setSceneIconByState(iconIv, 2,
                            category, 0, 1);
                    nameModifyDialog.dismiss();
                    if (viewType == VIEW_TYPE_EDIT) {
                        if (SensitiveWordUtil.containsSensitiveWord(sceneName)) {
                            showToast(R.string.hy_sensitive_info);
                            refreshSceneName();
                        } else if (viewType == VIEW_TYPE_EDIT) {
                            mPresenter.checkAndUpdateScene(category, sceneName, sceneInfo);
                        } else {
                            if (category == -1) {
                                category = 0;
                            }
                            mPresenter.checkAndSaveScene(category,
                                    sceneName, sceneInfo, selectedRoomId, actionInfos, condInfos);
                        }
                    }
                }
            }
        });
        // The clear button empties the field and hides the over-length hint, since an empty field
        // is within the limit.
        nameModifyDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameModifyDialog.getNameEt().setText("");
                nameModifyDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });

        nameModifyDialog.getOutLengthTv().setVisibility(View.GONE);
        // Prefills from the label, so a name confirmed earlier but not yet saved is kept on
        // reopening.
        nameModifyDialog.getNameEt().setText(sceneNameTv.getText());
        nameModifyDialog.getNameEt().setHint("请输入名称");
        // A fresh adapter over optionGroups on each opening, so options loaded by setOptionGroups
        // since the last opening appear.
        nameSuggestAdapter = new ScenePagerAdapter(this);
        nameSuggestAdapter.setPages(optionGroups);
        // Choosing an option clears every flag, flags the chosen item and makes its icon id the
        // category. Its name fills the field only when the field is blank after trimming, so a
        // typed name is not overwritten.
        nameSuggestAdapter.setPageClickListener(new OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                      RecyclerView.ViewHolder holder, int pos, int index) {
                for (List<IconItem> group : optionGroups) {
                    for (IconItem t : group) {
                        t.selected = false;
                    }
                }
                // pos picks the page and index the item on that page, matching how optionGroups is
                // split.
                IconItem selected = optionGroups.get(pos).get(index);
                selected.selected = true;
                category = selected.getIconId();
                if (nameModifyDialog.getNameEt().getText() != null
                        && TextUtils.isEmpty(nameModifyDialog.getNameEt().getText().toString().trim())) {
                    nameModifyDialog.getNameEt().setText(selected.getName());
                }

            }
        });
        nameModifyDialog.getViewPager().setAdapter(nameSuggestAdapter);
        nameModifyDialog.show();

    }

    /**
     * Opens the add-condition picker with three sources: device, timer and environment. Each
     * closes the picker and starts the matching screen, plainly in edit mode and for result with
     * request code 2 in any other mode, so that onActivityResult reloads the cached conditions on
     * return.
     */
    public void showCondSelectDialog() {
        if (condSelectDialog == null) {
            condSelectDialog = new SceneCondSelectDialog(this, DialogTypeConstant.SCENE_SELECT_DIALOG);
            condSelectDialog.setCancelable(true);
            condSelectDialog.setCanceledOnTouchOutside(true);
        }

        condSelectDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                condSelectDialog.dismiss();
            }
        });

        condSelectDialog.getDeviceLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                condSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_EDIT) {
                    SceneTaskDeviceListActivity.startDeviceList(SceneAddActivity.this, sceneInfo,
                            1,
                            2);
                } else {
                    SceneTaskDeviceListActivity.startDeviceListForResult(SceneAddActivity.this, sceneInfo,
                            1,
                            2, 2);
                }
            }
        });
        condSelectDialog.getTimeLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                condSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_EDIT) {
                    SceneTimerActivity.start(SceneAddActivity.this, sceneInfo, 1);
                } else {
                    SceneTimerActivity.startForResult(SceneAddActivity.this, sceneInfo, 1,
                            2);
                }
            }
        });
        condSelectDialog.getEnvironmentLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                condSelectDialog.dismiss();
                // 直接进入环境列表
                if (viewType == VIEW_TYPE_EDIT) {
                    EnvironmentListActivity.startEnvironmentList(SceneAddActivity.this, sceneInfo,
                            getFlowType());
                } else {
                    EnvironmentListActivity.startEnvironmentListForResult(SceneAddActivity.this, sceneInfo, getFlowType(),
                            2);
                }
            }
        });
        condSelectDialog.show();
    }

    /**
     * Opens the add-task picker: batch add, device, scene or group. Here the test is for add mode,
     * which starts the screen for result with request code 2; any other mode starts it plainly.
     */
    public void showTaskSelectDialog() {
        if (taskSelectDialog == null) {
            taskSelectDialog = new SceneTaskSelectDialog(this, DialogTypeConstant.SCENE_SELECT_DIALOG);
            taskSelectDialog.setCancelable(true);
            taskSelectDialog.setCanceledOnTouchOutside(true);
        }

        taskSelectDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskSelectDialog.dismiss();
            }
        });

        taskSelectDialog.getBatchAddLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    BatchAddSceneActionActivity.launchForResult(SceneAddActivity.this, sceneInfo,
                            1,
                            1, 2);
                } else {
                    BatchAddSceneActionActivity.launch(SceneAddActivity.this, sceneInfo,
                            1, 1);
                }
            }
        });
        taskSelectDialog.getDeviceLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    SceneTaskDeviceListActivity.startDeviceListForResult(SceneAddActivity.this, sceneInfo,
                            1,
                            1, 2);
                } else {
                    SceneTaskDeviceListActivity.startDeviceList(SceneAddActivity.this, sceneInfo,
                            1, 1);
                }

            }
        });
        taskSelectDialog.getSceneLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    SceneTaskDeviceListActivity.startSceneListForResult(SceneAddActivity.this, sceneInfo,
                            1,
                            1, 2);
                } else {
                    SceneTaskDeviceListActivity.startSceneList(SceneAddActivity.this, sceneInfo,
                            1, 1);
                }
            }
        });
        taskSelectDialog.getGroupLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskSelectDialog.dismiss();
                if (viewType == VIEW_TYPE_ADD) {
                    SceneTaskDeviceListActivity.startGroupListForResult(SceneAddActivity.this, sceneInfo,
                            1,
                            1, 2);
                } else {
                    SceneTaskDeviceListActivity.startGroupList(SceneAddActivity.this, sceneInfo,
                            1, 1);
                }
            }
        });
        taskSelectDialog.show();
    }
    /**
     * Label states for the select-all control: setSelectAllChecked shows the select-all text and
     * icon, setSelectAllUnchecked the cancel text and icon, and both leave the control enabled.
     */
    public void setSelectAllChecked() {
        allPermLl.setEnabled(true);
        allPermIv.setImageResource(R.drawable.hy_ic_select_all_sure);
        allPermTv.setText("全选");
    }
    public void setSelectAllUnchecked() {
        allPermLl.setEnabled(true);
        allPermIv.setImageResource(R.drawable.hy_ic_select_all_cancel);
        allPermTv.setText("取消");
    }
    /**
     * onResumeUpdate reads the scene through this when matching scene ids from code 105.
     */
    public SceneInfoEntity getSceneInfo() {
        return sceneInfo;
    }
    /**
     * Calls the presenter's stopScene with the current scene and 1. onCreate runs it at start, and
     * onResumeUpdate runs it again on code 102; for a scene opened by startCreate the scene passed
     * is null.
     */
    public void loadSceneInfo() {
        mPresenter.stopScene(sceneInfo, 1);
    }

    /**
     * Builds the condition list: a tap opens the settings screen that fits the condition's type,
     * and a long press asks before deleting it.
     */
    private void initCondRecycler() {
        condAdapter = new SceneConditionAdapter(condEntities);
        condAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int pos) {
                // Negative positions and missing items are ignored.
                if (pos < 0) {
                    return;
                }
                SceneCondEntity condEntity = condAdapter.getItem(pos);
                if (condEntity == null) {
                    return;
                }
                ValreRixAppManager.instance().getPresenter().editCachedCond(pos); // the condition an add-mode edit replaces
                int flowType = getFlowType();
                // Type 3 opens the timer screen with this condition for editing.
                if (condEntity.getCondType() == 3) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTimerActivity.startWithCond(SceneAddActivity.this,
                                sceneInfo, condEntity, flowType);
                    } else {
                        SceneTimerActivity.startWithCondForResult(SceneAddActivity.this,
                                sceneInfo, condEntity, flowType, 2);
                    }
                } else if (condEntity.getCondType() == 6) { //环境感应
                    // The first unit substring found, checked in the order below, picks the
                    // environment tab; a unit with none of them keeps 0. Example: the unit "TEMP
                    // DOWN" holds neither SUN nor PM but holds TEMP, so it gives 2.
                    int envType = 0;
                    if (condEntity.getUnit().contains("SUN")) {
                        envType = 0;
                    } else if (condEntity.getUnit().contains("PM")) {
                        envType = 1;
                    } else if (condEntity.getUnit().contains("TEMP")) {
                        envType = 2;
                    } else if (condEntity.getUnit().contains("HUMI")) {
                        envType = 3;
                    } else if (condEntity.getUnit().contains("QUALITY")) {
                        envType = 4;
                    } else if (condEntity.getUnit().contains("WEATHER")) {
                        envType = 5;
                    }
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneEnvironmentCondSettingActivity.startEdit(SceneAddActivity.this, sceneInfo,
                                condEntity, getFlowType(),
                                envType);
                    } else {
                        SceneEnvironmentCondSettingActivity.startEditForResult(SceneAddActivity.this, sceneInfo,
                                condEntity, getFlowType(),
                                envType, 2);
                    }

                } else {// 其他类型
                    // Other types need their target from the local database, matched on the
                    // current family and user: type 0 a device by order as device id and status as
                    // sub id, 1 a scene by order, 2 an appliance by order, and 4 a room by order,
                    // with the unit code choosing a temperature or light DTO.
                    Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
                    Long uid = UserPrefs.getInstance().getUid();
                    DeviceInfoDto deviceInfoDto = null;
                    if (condEntity.condType == 0) {
                        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                        DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                        DeviceInfoEntityDao.Properties.DeviceId.eq(condEntity.getOrder()),
                                        DeviceInfoEntityDao.Properties.SubId.eq(condEntity.getStatus()))
                                .build().unique();
                        if (deviceInfoEntity != null) {
                            deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                        }
                    } else if (condEntity.condType == 1) { //是情景
                        SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                                .where(SceneInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                        SceneInfoEntityDao.Properties.Uid.eq(uid),
                                        SceneInfoEntityDao.Properties.SceneId.eq(condEntity.getOrder()))
                                .build().unique();
                        if (sceneInfoEntity != null) {
                            deviceInfoDto = new DeviceInfoDto(sceneInfoEntity);
                        }
                    } else if (condEntity.condType == 2) {
                        ApplianceInfoEntity applianceInfoEntity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                        ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                                        ApplianceInfoEntityDao.Properties.ApplianceId.eq(condEntity.getOrder()))
                                .build().unique();
                        if (applianceInfoEntity != null) {
                            deviceInfoDto = new DeviceInfoDto(applianceInfoEntity);
                        }
                    } else if (condEntity.condType == 4) {
                        String unitCode = condEntity.getUnit();

                        int parentId = condEntity.getOrder();
                        SortRoomInfoEntity sortRoomInfoEntity = mPresenter.getRoomInfoFromLocal(
                                uid, curFamilyId, parentId);

                        // Only these four unit codes build a room DTO; any other leaves it null,
                        // and the tap then opens nothing.
                        if ("TEMP DOWN".equals(unitCode)
                                || "TEMP UP".equals(unitCode)) {
                            deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, "温度", 0);
                        } else if ("ILLU DOWN".equals(unitCode)
                                || "ILLU UP".equals(unitCode)) {
                            deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, "光照", 1);
                        }
                    }
                    // With no target found, including for types not listed above, no screen opens.
                    if (deviceInfoDto == null) {
                        return;
                    }
                    // Edit mode starts the settings screen plainly; add mode starts it for result
                    // code 2, so the cache is read back on return.
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneCondSettingActivity.launchEdit(SceneAddActivity.this, sceneInfo,
                                deviceInfoDto, condEntity, flowType);
                    } else {
                        SceneCondSettingActivity.launchEditForResult(SceneAddActivity.this, sceneInfo,
                                deviceInfoDto, condEntity, flowType, 2);
                    }


                }
            }
        });
        // A long press goes through the delete confirmation with the row's current position, which
        // the add-mode delete uses as a list index.
        condAdapter.setLongClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder,
                                    int pos) {
                if (pos < 0) {
                    return;
                }
                SceneCondEntity cond = condAdapter.getItem(pos);
                if (cond == null) {
                    return;
                }
                // 删除
                confirmDeleteCond(cond, pos);
            }
        });
        condRv.setAdapter(condAdapter);
        condRv.setItemAnimator(new DefaultItemAnimator());
        condRv.addItemDecoration(new CommonBottomDividerDecoration(this,
                R.color.trans,
                R.dimen.hy_lay_dp_0,
                R.dimen.hy_lay_dp_8));
        // Turns off the list's own vertical scrolling; the task list does the same.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        condRv.setLayoutManager(layoutManager);
    }

    public CameraAlarmManager getSceneTaskHelper() {
        return sceneTaskHelper;
    }

    /**
     * Builds the task list and wires the row delete, the enable switch and the taps that open the
     * task settings screen for the row's target.
     */
    private void initTaskRecycler() {
        actionAdapter = new SceneExecuteTaskAdapter(this, actionEntities);
        actionAdapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int pos) {
                // Positions past the list are dropped, and RepeatClickUtils drops quick repeated
                // taps so that only one confirmation opens.
                if (pos >= actionEntities.size()) {
                    return;
                }
                if (RepeatClickUtils.isFastClick()) {
                    return;
                }
                SceneActionEntity actionEntity = actionEntities.get(pos);
                confirmDeleteAction(actionEntity, pos);
            }

        });
        actionAdapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder,
                                    boolean viewChecked, int pos) {
                if (pos < 0) {
                    return;
                }
                if (pos >= actionEntities.size()) {
                    return;
                }
                SceneActionEntity actionEntity = actionEntities.get(pos);
                if (actionEntity == null) {
                    return;
                }
                // In add mode nothing exists on the server yet. The enable flag and the on/off
                // value that the row draws are set on the entity and mirrored into the app
                // presenter's cache, where the entry is keyed by getRepeat(). In edit mode the
                // change is sent to the server at once.
                if (viewType == VIEW_TYPE_ADD) {
                    actionEntity.setEnable(viewChecked ? 1 : 0);
                    actionEntity.setChannel(viewChecked ? 1 : 0);

                    ValreRixAppManager.instance().getPresenter().setCachedActionEnable(actionEntity.getRepeat(), viewChecked);


                } else {
                    mPresenter.sendSceneAction(viewChecked, actionEntity);
                }
            }
        });
        // A tap looks up the action's target in the local database by type: 0 is a device, with
        // subType as device id and status as sub id; 1 a scene, 5 a group, and any other type an
        // appliance, each found by subType for the current family and user.
        actionAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                    RecyclerView.ViewHolder holder, int pos) {
                Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
                Long uid = UserPrefs.getInstance().getUid();
                SceneActionEntity action = actionAdapter.getItem(pos);
                if (action == null) {
                    return;
                }

                DeviceInfoDto deviceInfoDto = null;
                if (action.getActionType() == 0) { //设备
                    DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                            .where(DeviceInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                    DeviceInfoEntityDao.Properties.DeviceId.eq(action.getSubType()),
                                    DeviceInfoEntityDao.Properties.SubId.eq(action.getStatus()))
                            .build().unique();
                    if (deviceInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                    }
                } else if (action.getActionType() == 1) { //情景
                    SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                            .where(SceneInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                    SceneInfoEntityDao.Properties.Uid.eq(uid),
                                    SceneInfoEntityDao.Properties.SceneId.eq(action.getSubType()))
                            .build().unique();
                    if (sceneInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(sceneInfoEntity);
                    }
                } else if (action.getActionType() == 5) { // 分组
                    GroupInfoEntity groupInfoEntity = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                            .where(GroupInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                    GroupInfoEntityDao.Properties.Uid.eq(uid),
                                    GroupInfoEntityDao.Properties.GroupId.eq(action.getSubType()))
                            .build().unique();
                    if (groupInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(groupInfoEntity);
                    }
                } else {// 其他类型
                    ApplianceInfoEntity applianceInfoEntity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                            .queryBuilder()
                            .where(ApplianceInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                                    ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                                    ApplianceInfoEntityDao.Properties.ApplianceId.eq(action.getSubType()))
                            .build().unique();
                    if (applianceInfoEntity != null) {
                        deviceInfoDto = new DeviceInfoDto(applianceInfoEntity);
                    }
                }

                // Without a target nothing opens.
                if (deviceInfoDto == null) {
                    return;
                }
                // Each type has its own settings entry, plain in edit mode and for result code 2
                // otherwise; a resolved target whose type is not 0, 1, 2 or 5 opens nothing.
                if (action.getActionType() == 0) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTaskDeviceTaskSettingActivity.startAction(SceneAddActivity.this,
                                sceneInfo, deviceInfoDto,
                                action, getFlowType());
                    } else {
                        SceneTaskDeviceTaskSettingActivity.startActionForResult(SceneAddActivity.this,
                                sceneInfo, deviceInfoDto,
                                action, getFlowType(), 2);
                    }

                } else if (action.getActionType() == 1) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTaskDeviceTaskSettingActivity.launchAction(SceneAddActivity.this,
                                sceneInfo, deviceInfoDto,
                                action, getFlowType());
                    } else {
                        SceneTaskDeviceTaskSettingActivity.launchActionForResult(SceneAddActivity.this,
                                sceneInfo, deviceInfoDto,
                                action, getFlowType(), 2);
                    }
                } else if (action.getActionType() == 5) {
                    if (viewType == VIEW_TYPE_EDIT) {
                        SceneTaskDeviceTaskSettingActivity.launchActionAlt(SceneAddActivity.this,
                                sceneInfo, deviceInfoDto,
                                action, getFlowType());
                    } else {
                        SceneTaskDeviceTaskSettingActivity.launchActionSceneFirstForResult(SceneAddActivity.this,
                                sceneInfo, deviceInfoDto,
                                action, getFlowType(), 2);
                    }
                } else if (action.getActionType() == 2) {
                    // Appliance types 32, 33 and 39 share one screen, 239 opens the
                    // custom-appliance screen, and every other appliance type opens the general
                    // appliance screen.
                    if (deviceInfoDto.applianceInfo.type == 32
                            || deviceInfoDto.applianceInfo.type == 33
                            || deviceInfoDto.applianceInfo.type == 39) {
                        if (viewType == VIEW_TYPE_EDIT) {
                            SceneTaskDeviceTaskSettingActivity.startActionAlt(SceneAddActivity.this,
                                    sceneInfo, deviceInfoDto, action, getFlowType());
                        } else {
                            SceneTaskDeviceTaskSettingActivity.startActionAltForResult(SceneAddActivity.this,
                                    sceneInfo, deviceInfoDto, action, getFlowType(), 2);
                        }
                    } else if (deviceInfoDto.applianceInfo.type == 239) {
                        // 自定义任务
                        if (viewType == VIEW_TYPE_EDIT) {
                            SceneTaskCustomApplianceTaskSettingActivity.launchEdit(SceneAddActivity.this,
                                    sceneInfo, deviceInfoDto, action,
                                    getFlowType());
                        } else {
                            SceneTaskCustomApplianceTaskSettingActivity.launchEditForResult(SceneAddActivity.this,
                                    sceneInfo, deviceInfoDto, action, getFlowType(), 2);
                        }
                    } else {
                        if (viewType == VIEW_TYPE_EDIT) {
                            SceneTaskApplianceTaskSettingActivity.startEdit(SceneAddActivity.this, sceneInfo,
                                    deviceInfoDto, action, getFlowType());
                        } else {
                            SceneTaskApplianceTaskSettingActivity.startEditForResult(SceneAddActivity.this, sceneInfo,
                                    deviceInfoDto, action, getFlowType(), 2);
                        }
                    }
                }
            }
        });
        // Tells RecyclerView that changes to its items do not change the list's own size.
        taskRv.setHasFixedSize(true);
        taskRv.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        taskRv.setLayoutManager(layoutManager);
        // Routes touches to the swipeable row layout.
        taskRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        taskRv.setAdapter(actionAdapter);
    }

    /**
     * Puts the stored scene name back on the label, undoing an unsaved edit after a sensitive-word
     * refusal; with no scene the label stays as it is.
     */
    public void refreshSceneName() {
        if (sceneInfo != null) {
            sceneNameTv.setText(sceneInfo.getName());
        }
    }

    /**
     * Only successful results count. Code 1 carries the chosen room id under "data", 0 when
     * missing, and relabels the room. Code 2, used by each add-mode child screen here, rebuilds
     * both lists from the app presenter's cache. Codes 5 and 6 refresh only the task or only the
     * condition protocol list, without redrawing rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            // 不处理
        } else if (requestCode == 1) {
            selectedRoomId = data.getIntExtra("data", 0);
            updateRoomLabel(selectedRoomId);
        } else if (requestCode == 2) {
            // Both lists are emptied before copying, so repeated results do not duplicate entries.
            actionInfos.clear();
            condInfos.clear();
            List<SceneActionInfo> actions = ValreRixAppManager.instance().getPresenter().getCachedActions();
            actionInfos.addAll(actions);
            // The blank entity only serves as a source for cloneWithInfo. Each level-1 cache entry
            // becomes one row, while entries of other levels stay in actionInfos for saving but
            // are not shown. Example: cache levels [1, 2, 1] give two rows and three infos.
            SceneActionEntity actionEntity = new SceneActionEntity();
            List<SceneActionEntity> taskActions = new ArrayList<>();
            for (SceneActionInfo actionInfo : actionInfos) {
                if (actionInfo.getLevel() == 1) {
                    SceneActionEntity sceneAction = actionEntity.cloneWithInfo(UserPrefs.getInstance().getUid(), actionInfo);
                    taskActions.add(sceneAction);
                }
            }
            // 显示任务
            showActions(taskActions);
            List<SceneCondInfo> conds = ValreRixAppManager.instance().getPresenter().getCachedConds();
            condInfos.addAll(conds);
            // Conditions follow the same level-1 rule, with their own blank entity as the clone
            // source.
            SceneCondEntity condEntity = new SceneCondEntity();
            List<SceneCondEntity> realConds = new ArrayList<>();
            for (SceneCondInfo condInfo : condInfos) {
                if (condInfo.getLevel() == 1) {
                    SceneCondEntity cond = condEntity.cloneWithInfo(UserPrefs.getInstance().getUid(), condInfo);
                    realConds.add(cond);
                }
            }
            // 显示条件
            showConditions(realConds);
        } else if (requestCode == 5) {
            actionInfos.clear();
            List<SceneActionInfo> actions = ValreRixAppManager.instance().getPresenter().getCachedActions();
            actionInfos.addAll(actions);
        } else if (requestCode == 6) {
            condInfos.clear();
            List<SceneCondInfo> conds = ValreRixAppManager.instance().getPresenter().getCachedConds();
            condInfos.addAll(conds);
        }
    }

    /**
     * Reads the mode and scene from the intent and lets a saved bundle override them, then refuses
     * to open without a mode or, in edit mode, without a scene. Views are bound before the Dagger
     * injection, and both come before any list setup or presenter call below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
            if (intent.hasExtra(SCENE_INFO_ENTITY_KEY)) {
                sceneInfo = intent.getParcelableExtra(SCENE_INFO_ENTITY_KEY);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            }
            if (savedInstanceState.containsKey(SCENE_INFO_ENTITY_KEY)) {
                sceneInfo = savedInstanceState.getParcelable(SCENE_INFO_ENTITY_KEY);
            }
        }
        // Example: startEdit with a null scene sends mode 2 and no scene, so on a fresh start the
        // screen finishes here.
        if (viewType == -1 || (viewType == VIEW_TYPE_EDIT && sceneInfo == null)) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_add_scene);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        sceneNameLl = findViewById(R.id.scene_name_ll);
        sceneNameTv = findViewById(R.id.scene_name_tv);
        roomLl = findViewById(R.id.room_ll);
        curRoomTv = findViewById(R.id.cur_room_tv);
        moreSetTv = findViewById(R.id.more_set_tv);
        iconIv = findViewById(R.id.icon_iv);
        condAddBtn = findViewById(R.id.cond_add_btn);
        addCondLl = findViewById(R.id.add_cond_ll);
        condRv = findViewById(R.id.cond_rv);
        rlCondOpenAll = findViewById(R.id.rl_cond_open_all);
        condOpenTv = findViewById(R.id.cond_open_tv);
        lineLl = findViewById(R.id.line_ll);
        line1Ll = findViewById(R.id.line1_ll);
        taskAddBtn = findViewById(R.id.task_add_btn);
        addTaskLl = findViewById(R.id.add_task_ll);
        taskRv = findViewById(R.id.task_rv);
        rlTaskOpenAll = findViewById(R.id.rl_task_open_all);
        taskOpenTv = findViewById(R.id.task_open_tv);
        addLl = findViewById(R.id.add_ll);
        taskDeleteBtn = findViewById(R.id.task_delete_btn);
        deleteLl = findViewById(R.id.delete_ll);
        saveBtn = findViewById(R.id.save_btn);
        selectLl = findViewById(R.id.select_ll);
        allPermLl = findViewById(R.id.all_perm_ll);
        allPermTv = findViewById(R.id.all_perm_tv);
        allPermIv = findViewById(R.id.all_perm_iv);
        // Injects the @Inject DAOs and the helper declared above.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this)).build().inject(this);
        // Edit mode shows the more-settings entry and hides the save button, then fills the name,
        // icon and room from the scene, whose status is passed as the room number. Add mode starts
        // in default room 0 and hides the small add buttons until a list has rows.
        if (viewType == VIEW_TYPE_EDIT) {
            moreSetTv.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.INVISIBLE);
            titleTv.setText("编辑场景");
            sceneNameTv.setText(sceneInfo.getName());
            Tools.setSceneIconByState(iconIv, 2, sceneInfo.getCategory(), sceneInfo.getIconId(), 1);
            updateRoomLabel(sceneInfo.getStatus());
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            titleTv.setText("创建场景");
            selectedRoomId = 0; // 默认房间是0
            updateRoomLabel(0);
            condAddBtn.setVisibility(View.INVISIBLE);
            taskAddBtn.setVisibility(View.INVISIBLE);

        }
        moreBtn.setText(R.string.hy_save);
        // Save: quick repeat taps are ignored and the keyboard closed. A blank label is refused,
        // and a sensitive word restores the stored name. Edit mode updates the name and icon; add
        // mode first trims its protocol lists and then sends the full scene with the chosen room.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RepeatClickUtils.isFastClick()) {
                    return;
                }
                DeviceUtils.hideKeyboard(SceneAddActivity.this);
                int iconId = getSelectedOptionValue();

                // The name comes from the label, not from sceneName, so it is whatever the screen
                // last showed.
                sceneName = sceneNameTv.getText().toString();
                if (sceneName.trim().equals("")) {
                    showToast("场景名称不能为空");
                    return;
                }
                if (SensitiveWordUtil.containsSensitiveWord(sceneName)) {
                    showToast(R.string.hy_sensitive_info);
                    refreshSceneName();
                } else if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.checkAndUpdateScene(iconId, sceneName, sceneInfo);
                } else {
                    if (iconId == -1) {
                        iconId = 0;
                    }
                    actionInfos.retainAll(ValreRixAppManager.instance().getPresenter().getCachedActions()); // less the tasks and conditions deleted from the cache
                    condInfos.retainAll(ValreRixAppManager.instance().getPresenter().getCachedConds());
                    mPresenter.checkAndSaveScene(iconId, sceneName, sceneInfo, selectedRoomId, actionInfos, condInfos);
                }

            }
        });
        // Back in add mode is left to the app presenter's handleBack, which receives this
        // activity; edit mode simply closes.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (viewType == VIEW_TYPE_EDIT) {
                    finish();
                } else {
                    ValreRixAppManager.instance().getPresenter().handleBack(SceneAddActivity.this);
                }

            }
        });
        // Enters batch delete: the add bar gives way to the delete and select bars, and the rows
        // become selectable.
        taskDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLl.setVisibility(View.GONE);
                deleteLl.setVisibility(View.VISIBLE);
                selectLl.setVisibility(View.VISIBLE);
                actionAdapter.setEditMode(true);
            }
        });
        // Confirms batch delete and leaves that mode. Edit mode gives the selected rows and the
        // scene id to the presenter. Add mode drops each selected row from the cache, keyed by
        // getRepeat, and from actionEntities, then redraws from a copy, because showActions
        // empties actionEntities before filling it.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLl.setVisibility(View.VISIBLE);
                deleteLl.setVisibility(View.GONE);
                selectLl.setVisibility(View.GONE);
                actionAdapter.setEditMode(false);
                List<SceneActionEntity> selected = actionAdapter.getSelectedItems();
                if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.saveSceneActions(sceneInfo.getSceneId(), selected);
                } else {
                    for (int i = 0; i < selected.size(); i++) {
                        ValreRixAppManager.instance().getPresenter().removeCachedAction(selected.get(i).getRepeat());
                        actionEntities.remove(selected.get(i));
                    }
                    List<SceneActionEntity> copies = new ArrayList<>();
                    copies.addAll(actionEntities);
                    showActions(copies);
                }
            }
        });
        // selectAll starts false, so the first tap selects every row and offers cancel, and the
        // next clears the selection and offers select all again.
        allPermLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAll) {
                    actionAdapter.clearSelection();
                    setSelectAllChecked();
                } else {
                    actionAdapter.selectAll();
                    setSelectAllUnchecked();
                }
                selectAll = !selectAll;
            }
        });
        // The same emoji filter guards the name label.
        ZFCharInputFilter filter = new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatched() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatched() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                });
        sceneNameTv.setFilters(new InputFilter[]{filter});
        sceneNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSceneNameDialog();
            }
        });
        // Room picker: edit mode opens it plainly for the stored scene, while add mode opens it
        // for result code 1 with the current room, and onActivityResult applies the answer.
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewType == VIEW_TYPE_EDIT) {
                    SceneAreaActivity.start105(SceneAddActivity.this, sceneInfo);
                } else {
                    SceneAreaActivity.startForResult(SceneAddActivity.this, sceneInfo, 1,
                            selectedRoomId);
                }
            }
        });
        // More settings: add mode expects result code 2 and so reloads both lists on return; edit
        // mode opens it on the stored scene.
        moreSetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewType == VIEW_TYPE_ADD) {
                    SceneMoreSettingActivity.launchAddForResult(SceneAddActivity.this, 2);
                } else {
                    SceneMoreSettingActivity.launchEdit(SceneAddActivity.this, sceneInfo);
                }
            }
        });
        condAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCondSelectDialog();
            }
        });
        addCondLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCondSelectDialog();
            }
        });
        taskAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTaskSelectDialog();
            }
        });
        addTaskLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTaskSelectDialog();
            }
        });

        // The label text doubles as the state: while it reads the more-conditions text a tap shows
        // every condition, otherwise the list collapses to the first two. condExpanded records the
        // choice for later redraws.
        rlCondOpenAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (condOpenTv.getText().toString().equals("更多条件")) {
                    condOpenTv.setText("点击收起");
                    condExpanded = true;
                    condAdapter.replaceConditions(condEntities);
                } else {
                    condOpenTv.setText("更多条件");
                    condExpanded = false;
                    condAdapter.updateConditions(visibleConds);
                }

            }
        });
        // The same toggle for tasks, except that the adapter itself switches between all rows and
        // two.
        rlTaskOpenAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskOpenTv.getText().toString().equals("更多动作")) {
                    taskOpenTv.setText("点击收起");
                    actionExpanded = true;
                    actionAdapter.setExpanded(true);
                } else {
                    taskOpenTv.setText("更多动作");
                    actionExpanded = false;
                    actionAdapter.setExpanded(false);
                }

            }
        });
        // Both adapters have to exist before showActions or showConditions runs. The app
        // presenter's task and condition caches are then emptied, so an add session starts from
        // empty lists.
        initTaskRecycler();
        initCondRecycler();
        ValreRixAppManager.instance().getPresenter().clearCachedActions();
        ValreRixAppManager.instance().getPresenter().clearCachedConds();

        loadSceneInfo();
        // Requests the scene icon list for the zh_CN locale.
        mPresenter.fetchIconList("scenes", "zh_CN");

    }

    /**
     * Replaces the stored intent so that later getIntent calls see the newest one; the mode and
     * scene read in onCreate are not read again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Drains queued server events by protocol code; each is removed before it is handled, so it is
     * handled once. With no scene, no event is read or removed.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (sceneInfo == null) {
            return;
        }
        // Code 100 carries scene infos; for this scene the priority is taken as the room number,
        // stored as the scene's status and shown.
        CodedResponse response = getEvent(ProtocolCodes.CODE_100);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_100);
            for (Object obj : response.items) {
                if (obj instanceof SceneInfo) {
                    UserPrefs.getInstance().getUid();
                    SceneInfo sceneInfo = (SceneInfo) obj;
                    if (this.sceneInfo != null
                            && sceneInfo.getSceneId() == this.sceneInfo.getSceneId()) {
                        int priority = sceneInfo.getPriority();
                        this.sceneInfo.setStatus(priority);
                        updateRoomLabel(priority);
                    }
                }
            }
        }
        // Code 101 goes to handleSceneEvent for name, category and room changes.
        response = getEvent(ProtocolCodes.CODE_101);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_101);
            handleSceneEvent(response);
        }
        // Code 105 carries scene ids as Long; when one matches this scene, all pending events are
        // cleared and the screen closes.
        response = getEvent(ProtocolCodes.CODE_105);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_105);
            for (Object obj : response.items) {
                if (obj instanceof Long) {
                    Long sceneId = (Long) obj;
                    SceneInfoEntity scene = getSceneInfo();
                    if (scene != null && scene.sceneId == sceneId) {
                        clearEvent();
                        finish();
                    }
                }
            }
        }
        // Codes 106 and 107 reload the tasks, 102 reloads through loadSceneInfo, and 104 is only
        // removed.
        response = getEvent(ProtocolCodes.CODE_106);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_106);
            loadSceneActions();
        }
        response = getEvent(ProtocolCodes.CODE_102);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_102);
            loadSceneInfo();
        }
        response = getEvent(ProtocolCodes.CODE_104);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_104);
        }
        response = getEvent(ProtocolCodes.CODE_107);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_107);
            loadSceneActions();
        }
        // Code 108 carries single task changes.
        response = getEvent(ProtocolCodes.CODE_108);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_108);
            for (Object obj : response.items) {
                if (obj instanceof SceneActionInfoChangedNotification) {
                    SceneActionInfoChangedNotification notify = (SceneActionInfoChangedNotification) obj;
                    SceneActionInfo sceneActionInfo = notify.info;
                    // Only action changes belonging to this scene are applied, and its tasks are read
                    // again, as on an add or delete. sceneInfo is not null here because of the check at the top.
                    if (sceneInfo.getSceneId() == sceneActionInfo.getSceneId()) {
                        onActionInfoChanged(notify);
                        loadSceneActions();
                    }
                }
            }
        }

    }

    /**
     * Applies one task change to each row with the same action id, by bit flags in the
     * notification code: bit 5 copies priority into channel, and bit 6 or bit 7 copies code into
     * time. Example: code 32 changes only channel, 192 only time, and 0 nothing; only a row that
     * changed is redrawn.
     */
    public void onActionInfoChanged(SceneActionInfoChangedNotification notify) {
        int notifyCode = notify.getCode();
        SceneActionInfo sceneActionInfo = notify.info;
        for (int i = 0; i < actionEntities.size(); i++) {
            SceneActionEntity actionEntity = actionEntities.get(i);
            if (actionEntity.getActionId() == sceneActionInfo.getActionId()) {
                boolean changed = false;
                if ((notifyCode & (1 << 5)) != 0) {
                    actionEntity.channel = sceneActionInfo.getPriority();
                    changed = true;
                }
                if ((notifyCode & (1 << 6)) != 0) {
                    actionEntity.time = (sceneActionInfo.getCode());
                    changed = true;
                }
                if ((notifyCode & (1 << 7)) != 0) {
                    actionEntity.time = (sceneActionInfo.getCode());
                    changed = true;
                }
                if (changed) {
                    actionAdapter.notifyItemChanged(i);
                }
            }

        }

    }

    /**
     * Applies scene change bits for this scene only: bit 0 sets the label and the scene's name,
     * bit 3 stores getDelay as the category but only when bit 0 is clear, and bit 2 relabels the
     * room from priority. Example: change type 5 renames and relabels, and 9 only renames.
     */
    private void handleSceneEvent(CodedResponse notify) {
        for (Object object : notify.items) {
            if (object instanceof SceneInfoChangedNotification) {
                SceneInfoChangedNotification notif = (SceneInfoChangedNotification) object;
                int changeType = notif.getChangeType();
                SceneInfo si = notif.sceneInfo;
                if ((changeType & 1) != 0) {
                    // 名称变化
                    if (sceneInfo != null &&
                            si.getSceneId() == sceneInfo.getSceneId()) {
                        sceneNameTv.setText(si.getSceneName());
                        sceneInfo.setName(si.getSceneName());
                    }
                } else if ((changeType & 8) != 0 && sceneInfo != null &&
                        si.getSceneId() == sceneInfo.getSceneId()) {
                    sceneInfo.setCategory(si.getDelay());
                }

                if ((changeType & 4) != 0 && sceneInfo != null &&
                        si.getSceneId() == sceneInfo.getSceneId()) {
                    updateRoomLabel(si.getPriority());
                }
            }
        }
    }


    /**
     * Saves the scene under the same key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sceneInfo != null) {
            outState.putParcelable(SCENE_INFO_ENTITY_KEY, sceneInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Flags every option carrying this icon id and clears the rest; an id matching nothing leaves
     * all of them unflagged.
     */
    public void markSelectedOption(int iconId) {
        for (List<IconItem> group : optionGroups) {
            for (IconItem t : group) {
                if (t.getIconId() == iconId) {
                    t.selected = true;
                } else {
                    t.selected = false;
                }
            }
        }
    }

    /**
     * Room 0 shows the default floor and room label. Any other id is looked up as a room, then its
     * floor through getRoomNo; if either lookup fails the label keeps its old text.
     */
    public void updateRoomLabel(int roomNo) {
        if (roomNo == 0) {
            curRoomTv.setText("默认楼层  默认房间");
        } else {
            int curFamilyId = UserPrefs.getInstance().getFamilyId();
            long uid = UserPrefs.getInstance().getUid();
            SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().getRoomInfo(uid, curFamilyId, roomNo);
            if (room == null) {
                return;
            }
            // 楼层号
            int floorNo = room.getRoomNo();
            SortFloorInfoEntity floor = ValreRixAppManager.instance().getPresenter().getFloorInfo(
                    uid, curFamilyId, floorNo);
            if (floor == null) {
                return;
            }
            curRoomTv.setText(floor.getName() + " " + room.getName());
        }
    }

    /**
     * Redraws the conditions from infoList, which must not be condEntities itself: that list is
     * cleared before copying, so passing it would empty it, which is why deletions pass a copy.
     * visibleConds becomes a view of the first two entries of infoList. A null list leaves the
     * rows but still sets visibility, and tasks are fetched first when none are loaded.
     */
    public void showConditions(List<SceneCondEntity> infoList) {
        if (actionEntities.size() == 0) {
            loadSceneActions();
        }
        if (infoList != null) {
            condEntities.clear();
            condEntities.addAll(infoList);
            if (infoList.size() > 2) {
                visibleConds = infoList.subList(0, 2);
            } else {
                visibleConds = infoList;
            }
            condAdapter.updateConditions(visibleConds);
        }
        // Example: three conditions show the toggle and, when collapsed, two rows; two or fewer
        // hide the toggle; none show the add prompt in place of the list.
        if (condEntities.size() > 0) {
            addCondLl.setVisibility(View.GONE);
            condAddBtn.setVisibility(View.VISIBLE);
            lineLl.setVisibility(View.VISIBLE);
            condRv.setVisibility(View.VISIBLE);
            if (condEntities.size() > 2) {
                rlCondOpenAll.setVisibility(View.VISIBLE);
                if (condExpanded) {
                    condOpenTv.setText("点击收起");
                    condAdapter.replaceConditions(condEntities);
                } else {
                    condOpenTv.setText("更多条件");
                    condAdapter.updateConditions(visibleConds);
                }

            } else {
                rlCondOpenAll.setVisibility(View.GONE);
                condAdapter.updateConditions(visibleConds);
            }
        } else {
            addCondLl.setVisibility(View.VISIBLE);
            condAddBtn.setVisibility(View.INVISIBLE);
            lineLl.setVisibility(View.GONE);
            condRv.setVisibility(View.GONE);
            rlCondOpenAll.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the icon options in place, so the next opening of the name dialog pages over the
     * new list.
     */
    public void setOptionGroups(List<List<IconItem>> groups) {
        optionGroups.clear();
        optionGroups.addAll(groups);

        if (sceneInfo != null) {
            // A scene being edited preselects its category as the icon option, and keeps category
            // in step with that choice.
            category = sceneInfo.getCategory();
            markSelectedOption(sceneInfo.getCategory());
        }

    }

    /**
     * Redraws the tasks in the same way as showConditions, with the same rule against passing
     * actionEntities itself; a null list changes nothing. The incoming list is logged as JSON.
     */
    public void showActions(List<SceneActionEntity> infoList) {
        if (infoList == null) {
            return;
        }
        Log.i("info", "actionInfoList -----" + new Gson().toJson(infoList));
        actionEntities.clear();
        actionEntities.addAll(infoList);
        if (infoList.size() > 2) { // 折叠时只显示前2条
            visibleActions = infoList.subList(0, 2);
        } else {
            visibleActions = infoList;
        }
        // One or two rows hide the toggle and force the collapsed state; more than two keep
        // whatever actionExpanded says.
        if (actionEntities.size() > 0) {
            addTaskLl.setVisibility(View.GONE);
            taskDeleteBtn.setVisibility(View.VISIBLE);
            taskAddBtn.setVisibility(View.VISIBLE);
            line1Ll.setVisibility(View.VISIBLE);
            taskRv.setVisibility(View.VISIBLE);
            if (actionEntities.size() > 2) {
                rlTaskOpenAll.setVisibility(View.VISIBLE);
                if (actionExpanded) {
                    taskOpenTv.setText("点击收起");
                    actionAdapter.setExpanded(true);
                } else {
                    taskOpenTv.setText("更多动作");

                    actionAdapter.setExpanded(false);
                }

            } else {
                rlTaskOpenAll.setVisibility(View.GONE);
                actionAdapter.setExpanded(false);
            }
        } else {
            addTaskLl.setVisibility(View.VISIBLE);
            taskDeleteBtn.setVisibility(View.INVISIBLE);
            taskAddBtn.setVisibility(View.INVISIBLE);
            line1Ll.setVisibility(View.GONE);
            taskRv.setVisibility(View.GONE);
            rlTaskOpenAll.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first row with this action id and tells the adapter which position went; an
     * unknown id changes nothing.
     */
    public void removeAction(long actionId) {
        for (int i = 0; i < actionEntities.size(); i++) {
            if (actionEntities.get(i).getActionId() == actionId) {
                actionEntities.remove(i);
                actionAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }


    @Override
    public SceneAddPresenter createPresenter() {
        return new SceneAddPresenter(this);
    }

    /**
     * Asks before deleting a condition. The dialog is reused, so its handlers are bound again on
     * each call to capture this condition and position. Edit mode deletes it on the server by the
     * condition's scene id and condition id, for the current family.
     */
    public void confirmDeleteCond(SceneCondEntity condEntity, int pos) {
        if (deleteCondDialog == null) {
            deleteCondDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG);
            deleteCondDialog.setCancelable(true);
            deleteCondDialog.setCanceledOnTouchOutside(true);

        }
        deleteCondDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteCondDialog.getMsgTv().setText("你确定要删除此条件吗");
        deleteCondDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteCondDialog.getOkTv().setText(R.string.hy_ok);
        deleteCondDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCondDialog.dismiss();
            }
        });
        deleteCondDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCondDialog.dismiss();
                long condId = condEntity.getCondId();
                long sceneId = condEntity.getSceneId();
                if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.deleteSceneCond(UserPrefs.getInstance().getFamilyId(), sceneId, condId);
                } else {
                    // In add mode the condition is dropped by position from the list and from the
                    // shared cache's level-1 conditions the rows were built from. It is then redrawn
                    // from a copy, for the reason noted in showConditions.
                    condEntities.remove(pos);
                    ValreRixAppManager.instance().getPresenter().removeCachedCond(1, pos);
                    List<SceneCondEntity> copies = new ArrayList<>();
                    copies.addAll(condEntities);
                    showConditions(copies);
                }
            }
        });
        deleteCondDialog.show();
    }

    /**
     * The same flow for a task: edit mode sends the current family, the task's scene id and its
     * action id to the presenter's sendSceneCommand; add mode removes the row by position and the
     * cache entry keyed by getRepeat, then redraws from a copy.
     */
    public void confirmDeleteAction(SceneActionEntity actionEntity, int pos) {
        if (deleteActionDialog == null) {
            deleteActionDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM_DIALOG);
            deleteActionDialog.setCancelable(true);
            deleteActionDialog.setCanceledOnTouchOutside(true);

        }
        deleteActionDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteActionDialog.getMsgTv().setText("你确定要删除此动作吗");
        deleteActionDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteActionDialog.getOkTv().setText(R.string.hy_ok);
        deleteActionDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteActionDialog.dismiss();
            }
        });
        deleteActionDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteActionDialog.dismiss();
                if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.sendSceneCommand(UserPrefs.getInstance().getFamilyId(),
                            actionEntity.getSceneId(),
                            actionEntity.getActionId());
                } else {
                    // pos is the position given by the row's delete tap and indexes actionEntities
                    // directly.
                    actionEntities.remove(pos);
                    ValreRixAppManager.instance().getPresenter().removeCachedAction(actionEntity.getRepeat());
                    List<SceneActionEntity> copies = new ArrayList<>();
                    copies.addAll(actionEntities);
                    showActions(copies);
                }

            }
        });
        deleteActionDialog.show();
    }

    /**
     * Fixed flow type 1, passed to each settings screen and to syncScene.
     */
    public int getFlowType() {
        return 1;
    }
    /**
     * Layout values the icon pager reads through PageLayoutConfig: no page offset, item spacing 4
     * and 5 rows per page.
     */
    @Override
    public int getPageOffset() {
        return 0;
    }
    @Override
    public int getItemSpacing() {
        return 4;
    }
    @Override
    public int getPageRows() {
        return 5;
    }

    /**
     * Opens the screen for a new scene; no scene is passed.
     */
    public static void startCreate(Activity context) {
        Intent intent = new Intent(context, SceneAddActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD);
        context.startActivity(intent);
    }


    /**
     * Opens the screen for editing; a null scene leaves the extra out, and onCreate then closes
     * the screen.
     */
    public static void startEdit(Activity context, SceneInfoEntity sceneInfo) {
        Intent intent = new Intent(context, SceneAddActivity.class);
        if (sceneInfo != null) {
            intent.putExtra(SCENE_INFO_ENTITY_KEY, sceneInfo);
        }
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT);
        context.startActivity(intent);

    }

    /**
     * Callback for the icon pager: pos is the page within optionGroups and index the item on that
     * page.
     */
    public interface OnChildSelectListener {
        void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                           RecyclerView.ViewHolder holder, int pos, int index);
    }

}
