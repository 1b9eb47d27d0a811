/*
 * Shows the user's saved scenes either as one flat list or as titled groups, and keeps both lists
 * up to date. The presenter's loadScenes call returns data through showScenes. Group 0 of the
 * grouped data also feeds the flat list, so each change to a scene notifies the flat adapter only
 * for group 0 but notifies the grouped adapter for every group. onResumeUpdate reads queued
 * protocol events and turns them into in-place row updates, removals or a full reload. Tapping a
 * row opens the scene editor, the switch runs or stops the scene through the presenter, and delete
 * asks for confirmation first. The failure, timeout, network-error and no-data states swap the
 * list container for a tip panel.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneListPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.groups.GroupAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.ui.widget.view.SceneItemTouchHelper;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.model.group.TripleGroup;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.scene.adapter2.GroupedSceneAdapter;
import app.scene.adapter2.SceneInfoAdapter;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 场景列表（编辑已创建的场景）
 */
public class SceneListActivity extends AuthBaseActivity<SceneListPresenter> {

    /**
     * Values for viewMode. MODE_NORMAL shows the flat list in normalListView and MODE_GROUPED
     * shows the grouped list in groupListView.
     */
    public static final int MODE_NORMAL = 0x00;
    public static final int MODE_GROUPED = 0x01;

    public ImageButton backButton;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView showTv;
    public ImageView editIv;

    public LinearLayout listViewLl;
    public RecyclerView normalListView;
    public RecyclerView groupListView;

    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    public LinearLayout createLl;

    /**
     * Neither touch helper is assigned in this class. Leaving edit mode detaches itemTouchHelper
     * only when it is non-null.
     */
    public SceneItemTouchHelper sceneItemTouchHelper;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Set by the edit icon and cleared by moreBtn, which acts as the done button while editing.
     * Both adapters are switched to the same edit state at the same moments.
     */
    public boolean editMode;
    public ConfirmDialog deleteConfirmDialog;
    public SheetTwoDialog sheetDialog;

    public SceneInfoAdapter sceneAdapter;
    public GroupedSceneAdapter groupAdapter;

    /**
     * Starts in flat mode, so the first showScenes checks the first two groups for emptiness and
     * not only group 0.
     */
    public int viewMode = MODE_NORMAL;

    /**
     * The grouped adapter gets this list object in initGroupList. showScenes refills it in place
     * with clear and addAll and never assigns a new list. Every lookup by group and child index in
     * this class reads from it.
     */
    public ArrayList<TripleGroup<SceneInfoEntity, Integer, String>> sceneGroups = new ArrayList<>();
    /**
     * Replaced in showScenes by group 0's item list, so the empty list built here only serves
     * until the first load. setItems hands the replacement to the flat adapter.
     */
    public List<SceneInfoEntity> sceneList = new ArrayList<>();

    /**
     * Injected by the Dagger component built in onCreate. Before that injection call it is null.
     */
    @Inject
    public SceneInfoEntityDao sceneInfoDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    /**
     * Lets other classes reach the injected room DAO. It returns null before injection in
     * onCreate.
     */
    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    //初始化普通智能场景列表
    public void initNormalList() {
        //创建适配器对象，传入数据源
        sceneAdapter = new SceneInfoAdapter(this, sceneList);
        //设置场景元素点击监听器(全部)
        sceneAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Rejects positions outside the adapter, for example -1 from a holder that is no
                // longer bound, before getItem is called.
                if (position < 0 || sceneAdapter.getItemCount() <= position) {
                    return;
                }
                SceneInfoEntity item = sceneAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                //进入场景编辑页面
                SceneAddActivity.startEdit(SceneListActivity.this, item);
            }
        });
        //设置场景开关点击监听器
        sceneAdapter.setCheckedListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean isChecked, int position) {
                // Runs when the user flips a row's switch. isChecked is the state the user is
                // asking for.
                if (sceneAdapter.getItemCount() <= position || position < 0) {
                    return;
                }
                SceneInfoEntity item = sceneAdapter.getItem(position);
                // The device event is posted before the checks below, so it goes out even when the
                // switch is turned back.
                EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(item)));
                // The checks only block turning a scene on. Turning one off always reaches the
                // presenter. For example, disabled == 1 with isChecked false goes straight to
                // executeScene.
                if (item.disabled == 1 && isChecked) {
                    //已禁用的场景不允许被开启
                    showToast(R.string.hy_scene_disabled);
                    ((SceneInfoAdapter.SceneInfoViewHolder) holder).switchBtn.setCheckedImmediatelyNoEvent(!isChecked);
                    return;
                }
                // A scene outside its active time window can't be switched on. The switch is set
                // back to off so the row does not show a state the scene never reached.
                if (!DeviceUtils.isSceneActiveNow(item) && isChecked) {
                    showToast("当前场景不在有效时间内");
                    ((SceneInfoAdapter.SceneInfoViewHolder) holder).switchBtn.setCheckedImmediatelyNoEvent(!isChecked);
                    return;
                }
                // Both checks passed, so the presenter starts or stops the scene to match the
                // requested state.
                mPresenter.executeScene(item, isChecked);
            }
        });
        //设置场景删除点击监听
        sceneAdapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) {
                    return;
                }
                if (position < 0 || sceneAdapter.getItemCount() <= position) {
                    return;
                }
                SceneInfoEntity item = sceneAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                //展示删除确认对话框
                showDeleteConfirm(item);
            }
        });
        //初始化列表
        normalListView.setHasFixedSize(false);
        // The flat list uses the default item animator, and the grouped list sets none. The same
        // remove and change notifications therefore animate only in flat mode.
        normalListView.setAdapter(sceneAdapter);
        normalListView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        normalListView.setLayoutManager(linearLayoutManager);

        // Adds the swipe touch handling that reveals each row's delete action. The grouped list
        // gets the same listener in initGroupList.
        normalListView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(
                getApplicationContext()));
    }

    //初始化分组智能场景列表
    public void initGroupList() {
        // Receives the sceneGroups field itself, which is why showScenes refills that list in
        // place.
        groupAdapter = new GroupedSceneAdapter(this, sceneGroups);
        groupAdapter.setItemClickListener(new GroupedSceneAdapter.GroupItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Each grouped callback checks, in order, the group index, the group's item list
                // for null and the child index, then looks up the entity.
                if (sceneGroups.size() <= groupPosition || groupPosition < 0) {
                    return;
                }
                if (sceneGroups.get(groupPosition).getItems() == null) {
                    return;
                }
                List<SceneInfoEntity> sceneList = sceneGroups.get(groupPosition).getItems();
                if (childPosition < 0 || childPosition >= sceneList.size()) {
                    return;
                }
                SceneInfoEntity item = sceneList.get(childPosition);
                if (item == null) {
                    return;
                }
                SceneAddActivity.startEdit(SceneListActivity.this, item);
            }
        });
        groupAdapter.setCheckedListener(new GroupedSceneAdapter.GroupCheckedListener() {
            @Override
            public void onChecked(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, boolean isChecked, int groupPosition, int childPosition) {
                if (sceneGroups.size() <= groupPosition || groupPosition < 0) {
                    return;
                }
                if (sceneGroups.get(groupPosition).getItems() == null) {
                    return;
                }
                List<SceneInfoEntity> sceneList = sceneGroups.get(groupPosition).getItems();
                if (childPosition < 0 || childPosition >= sceneList.size()) {
                    return;
                }
                SceneInfoEntity item = sceneList.get(childPosition);
                if (item == null) {
                    return;
                }
                // Unlike the flat switch listener, this one looks the entity up from sceneGroups
                // by group and child position. The rules for switching on are the same.
                EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(item)));
                if (item.disabled == 1 && isChecked) {
                    //已禁用的场景不允许被开启
                    showToast(R.string.hy_scene_disabled);
                    // The grouped holder gives no typed switch field, so the switch is found by
                    // its view id to set it back.
                    LoadingSwitchBottom switchBtn = holder.get(R.id.switch_btn);
                    switchBtn.setCheckedImmediatelyNoEvent(!isChecked);
                    return;
                }
                if (!DeviceUtils.isSceneActiveNow(item) && isChecked) {
                    showToast("当前场景不在有效时间内");
                    LoadingSwitchBottom switchBtn = holder.get(R.id.switch_btn);
                    switchBtn.setCheckedImmediatelyNoEvent(!isChecked);
                    return;
                }
                mPresenter.executeScene(item, isChecked);
            }
        });
        groupAdapter.setDeleteListener(new GroupedSceneAdapter.GroupItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (sceneGroups.size() <= groupPosition || groupPosition < 0) {
                    return;
                }
                if (sceneGroups.get(groupPosition).getItems() == null) {
                    return;
                }
                List<SceneInfoEntity> sceneList = sceneGroups.get(groupPosition).getItems();
                if (childPosition < 0 || childPosition >= sceneList.size()) {
                    return;
                }
                SceneInfoEntity item = sceneList.get(childPosition);
                if (item == null) {
                    return;
                }
                //展示删除确认对话框
                showDeleteConfirm(item);
            }
        });

        // Both lists use a vertical LinearLayoutManager. Only their adapters and item animation
        // differ.
        groupListView.setHasFixedSize(false);
        groupListView.setAdapter(groupAdapter);
        groupListView.setLayoutManager(new LinearLayoutManager(this));
        groupListView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(
                getApplicationContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or each lookup returns
        // null.
        setContentView(R.layout.hy_activity_scene_list);

        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        showTv = (TextView) findViewById(R.id.show_tv);
        editIv = (ImageView) findViewById(R.id.edit_iv);

        listViewLl = (LinearLayout) findViewById(R.id.listView_ll);
        normalListView = (RecyclerView) findViewById(R.id.listView1);
        groupListView = (RecyclerView) findViewById(R.id.listView2);

        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);

        createLl = (LinearLayout) findViewById(R.id.create_ll);

        // Builds the activity's Dagger component from the application component and injects the
        // DAO fields.
        DaggerAppComponent.newBuilder().appComponent(
                ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        // moreBtn stays hidden until edit mode starts. While editing it is the control that leaves
        // edit mode.
        moreBtn.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        createLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SceneAddActivity.startCreate(SceneListActivity.this);
            }
        });
        showTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between the two lists. The edit icon is shown only in flat mode, so edit
                // mode can only be entered from the flat view. After entering it, showTv is
                // hidden, so the view can't be switched while editing.
                if (viewMode == MODE_GROUPED) {
                    viewMode = MODE_NORMAL;
                    normalListView.setVisibility(View.VISIBLE);
                    groupListView.setVisibility(View.GONE);
                    editIv.setVisibility(View.VISIBLE);
                    showTv.setText(R.string.hy_show);
                } else {
                    viewMode = MODE_GROUPED;
                    normalListView.setVisibility(View.GONE);
                    groupListView.setVisibility(View.VISIBLE);
                    editIv.setVisibility(View.INVISIBLE);
                    showTv.setText(R.string.hy_hidden);
                }
            }
        });
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the create and toggle controls while editing. moreBtn's listener restores
                // exactly these visibilities.
                editMode = true;
                sceneAdapter.setEditMode(true);
                groupAdapter.setEditMode(true);
                createLl.setVisibility(View.GONE);
                editIv.setVisibility(View.GONE);
                moreBtn.setVisibility(View.VISIBLE);
                showTv.setVisibility(View.INVISIBLE);
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reverses each visibility change made by the edit icon, and detaches any attached
                // item touch helper.
                editMode = false;
                sceneAdapter.setEditMode(false);
                groupAdapter.setEditMode(false);
                createLl.setVisibility(View.VISIBLE);
                editIv.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.GONE);
                showTv.setVisibility(View.VISIBLE);

                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
            }
        });

        // Both adapters must exist before loading starts and before any listener fires.
        // showScenes, the edit toggles and the resume handlers call both of them.
        initNormalList();
        initGroupList();

        // The result comes back through showScenes, or through one of the failure or no-data
        // methods.
        mPresenter.loadScenes();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each queued event is removed right after it is read, before its items are handled. Items
        // of any other type inside an event are skipped by the instanceof checks.
        CodedResponse applianceEvent = getEvent(ProtocolCodes.SCENE_ENTITY_UPDATED);
        if (applianceEvent != null) {
            removeEvent(ProtocolCodes.SCENE_ENTITY_UPDATED);

            // For each changed entity, the matching rows are redrawn. The entity objects in the
            // lists are not replaced.
            for (Object item : applianceEvent.items) {
                if (item instanceof ApplianceEntityHolder) {
                    updateSceneEntity((ApplianceEntityHolder) item);
                }
            }
        }
        // Each Long item is a scene id, and removeSceneFromAllGroups removes it from the shown
        // lists.
        CodedResponse deleteSceneEvent = getEvent(ProtocolCodes.SCENE_DELETED);
        if (deleteSceneEvent != null) {
            removeEvent(ProtocolCodes.SCENE_DELETED);

            for (Object item : deleteSceneEvent.items) {
                if (item instanceof Long) {
                    removeSceneFromAllGroups((Long) item);
                }
            }
        }
        // Applies field-level changes that the notification marks as changed. See
        // onSceneInfoChanged.
        CodedResponse sceneInfoEvent = getEvent(ProtocolCodes.SCENE_INFO_CHANGED);
        if (sceneInfoEvent != null) {
            removeEvent(ProtocolCodes.SCENE_INFO_CHANGED);

            for (Object item : sceneInfoEvent.items) {
                if (item instanceof SceneInfoChangedNotification) {
                    onSceneInfoChanged((SceneInfoChangedNotification) item);
                }
            }
        }

        // Room changes only trigger row redraws. No entity field is written.
        CodedResponse roomInfoEvent = getEvent(ProtocolCodes.ROOM_INFO_CHANGED);
        if (roomInfoEvent != null) {
            removeEvent(ProtocolCodes.ROOM_INFO_CHANGED);

            for (Object item : roomInfoEvent.items) {
                if (item instanceof RoomInfoChangedNotification) {
                    onRoomInfoChanged((RoomInfoChangedNotification) item);
                }
            }
        }

        //当已重新连接网络时，重新刷新页面
        if (isNetworkConnected()) {
            // A pending scene network task for this activity, keyed by the short value of
            // SCENE_NETWORK_TASK, causes a redraw of both adapters. This happens only while the
            // network is connected. It does not reload the data.
            SparseArray<CodedResponse> codeResponses = getNetWorkTaskEvent(SceneListActivity.class);
            if (codeResponses != null && codeResponses.size() > 0) {
                Object resp = codeResponses.get(ProtocolCodes.SCENE_NETWORK_TASK.shortValue());
                if (resp != null) {
                    codeResponses.remove(ProtocolCodes.SCENE_NETWORK_TASK.shortValue());

                    sceneAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                }
            }
        }
        // Each Integer item in a family-switch event triggers a full reload through the presenter.
        CodedResponse eventForResult = getEvent(ProtocolCodes.FAMILY_SWITCHED);
        if (eventForResult != null) {
            removeEvent(ProtocolCodes.FAMILY_SWITCHED);

            for (Object item : eventForResult.items) {
                if (item instanceof Integer) {
                    int familyId = (int) item;
                    mPresenter.loadScenes();
                }
            }
        }
        // If events remain after the handlers above, the list is reloaded once and the
        // SCENE_LIST_REFRESH entry is removed.
        if (!isEmptyEvent()) {
            mPresenter.loadScenes();
            removeEvent(ProtocolCodes.SCENE_LIST_REFRESH);
        }
    }

    /**
     * Removes only the first entity whose sceneId equals id, searching group by group, and then
     * returns. A scene listed in several groups therefore needs several calls.
     */
    public void removeSceneById(long id) {
        for (int i = 0; i < sceneGroups.size(); i++) {
            List<SceneInfoEntity> items = sceneGroups.get(i).getItems();
            // A group whose items are null is skipped, and the search goes on with the next group.
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                if (id == items.get(j).getSceneId()) {
                    items.remove(j);
                    // Group 0 is the list given to the flat adapter in showScenes, so only a
                    // removal there shifts rows in the flat list. The grouped adapter is told
                    // about the removal in every group.
                    if (i == 0) {
                        sceneAdapter.notifyItemRemoved(j);
                    }
                    // removeChild is called after items.remove(j), so the grouped adapter is
                    // notified once the entry is already gone from the group list.
                    groupAdapter.removeChild(i, j);
                    return;
                }
            }
        }
    }

    /**
     * Calls removeSceneById once per group, and each call removes at most one match. With 3
     * groups, a scene listed in groups 0 and 2 is removed by the first two calls, and the third
     * finds nothing. The count is read before the loop, and removals never change the number of
     * groups.
     */
    public void removeSceneFromAllGroups(long id) {
        int size = sceneGroups.size();
        for (int i = 0; i < size; i++) {
            removeSceneById(id);
        }
    }

    @Override
    public SceneListPresenter createPresenter() {
        return new SceneListPresenter(this);
    }

    /**
     * 展示删除确认对话
     */
    public void showDeleteConfirm(SceneInfoEntity entity) {
        // The dialog and its texts are created once and reused.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);

            deleteConfirmDialog.setCancelable(true);
            deleteConfirmDialog.setCanceledOnTouchOutside(true);

            deleteConfirmDialog.getTitleTv().setText(R.string.hy_prompt);
            deleteConfirmDialog.getMsgTv().setText("确认删除该场景？");
            deleteConfirmDialog.getCancelTv().setText(R.string.hy_cancel);
            deleteConfirmDialog.getOkTv().setText(R.string.hy_ok);
        }
        // Listeners are set again on every call, so the OK handler captures the entity of the row
        // just tapped and not the first one deleted.
        deleteConfirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismiss();
            }
        });
        deleteConfirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismiss();

                // The scene id is boxed to a Long for the presenter. The list rows are not touched
                // here. Removal happens later, through the SCENE_DELETED event in onResumeUpdate.
                mPresenter.deleteSceneAndNotify(entity.getSceneType(), Long.valueOf(entity.getSceneId()));
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Redraws every row whose sceneId matches the holder's scene, in every group. A holder with a
     * null scene matches nothing.
     */
    private void updateSceneEntity(ApplianceEntityHolder scene) {
        for (int i = 0; i < sceneGroups.size(); i++) {
            List<SceneInfoEntity> items = sceneGroups.get(i).getItems();
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                SceneInfoEntity temp = items.get(j);
                SceneInfoEntity target = scene.scene;
                // The search does not stop at the first match. The same scene in two groups is
                // redrawn in both.
                if (target != null && temp.sceneId == target.sceneId) {
                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
            }
        }
    }

    /**
     * fields is a bit mask. Each set bit copies one value from the notification into the listed
     * entity, and most bits also redraw its row. Bits 0x10 and 0x2 update the entity without a
     * redraw. For example, fields 0x21 sets disabled and name and notifies the row twice. fields
     * 0x10 changes position with no visible refresh until the next redraw.
     */
    private void onSceneInfoChanged(SceneInfoChangedNotification sceneInfo) {
        int fields = sceneInfo.getChangeType();
        SceneInfo sceneData = sceneInfo.sceneInfo;

        for (int i = 0; i < sceneGroups.size(); i++) {
            List<SceneInfoEntity> items = sceneGroups.get(i).getItems();
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                SceneInfoEntity temp = items.get(j);
                if (temp.sceneId != sceneData.getSceneId()) {
                    continue;
                }
                // Every entity with a matching sceneId in every group is updated, because the same
                // object may appear in more than one group.
                if ((fields & 0x100) != 0) {
                    temp.description = sceneData.getImageUrl();
                }
                if ((fields & 0x80) != 0) {
                    temp.rule = sceneData.getRemark();
                }
                if ((fields & 0x40) != 0) {
                    temp.ruleCount = sceneData.getRuleCount();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                if ((fields & 0x20) != 0) {
                    temp.disabled = sceneData.getDisabled();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                if ((fields & 0x10) != 0) {
                    temp.position = sceneData.getInterval();
                }
                if ((fields & 8) != 0) {
                    temp.category = sceneData.getDelay();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                if ((fields & 4) != 0) {
                    temp.status = sceneData.getPriority();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                if ((fields & 0x80) != 0) {
                    temp.rule = sceneData.getRemark();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                if ((fields & 0x100) != 0) {
                    temp.description = sceneData.getImageUrl();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                // The type is stored without a redraw. It shows only when the row is next bound.
                if ((fields & 2) != 0) {
                    temp.sceneType = sceneData.getType();
                }
                if ((fields & 1) != 0) {
                    temp.name = sceneData.getSceneName();

                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
                // Bit 0x200 triggers a reload from the presenter, after storing the count. The
                // reload runs once for each matching entity found.
                if ((fields & 0x200) != 0) {
                    temp.deviceCount = sceneData.getRepeatCount();
                    mPresenter.loadScenes();
                    clearEvent();
                }
            }
        }
    }

    /**
     * Only redraws matching rows in both adapters. The room name is read but not stored.
     */
    private void onRoomInfoChanged(RoomInfoChangedNotification sceneInfo) {
        int roomId = sceneInfo.getRoomId();
        sceneInfo.getRoomName();

        for (int i = 0; i < sceneGroups.size(); i++) {
            List<SceneInfoEntity> items = sceneGroups.get(i).getItems();
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                SceneInfoEntity temp = items.get(j);
                if (temp.sceneId == roomId) {
                    if (i == 0) {
                        sceneAdapter.notifyItemChanged(j);
                    }
                    groupAdapter.notifyChildChanged(i, j);
                }
            }
        }
    }

    /**
     * 设置数据源，刷新UI
     *
     * @param data 场景分组数据
     */
    public void showScenes(List<TripleGroup<SceneInfoEntity, Integer, String>> data) {
        // A successful load hides the tip panel and removes any retry click handler left from a
        // failure state.
        abnormalRootLl.setVisibility(View.GONE);
        abnormalRootLl.setOnClickListener(null);

        // Refilled in place so the grouped adapter keeps reading the same list object.
        sceneGroups.clear();
        sceneGroups.addAll(data);

        // Empty data returns before any view change. The tip panel is hidden above but the list
        // container is not shown, so neither may be visible.
        if (sceneGroups.size() <= 0) {
            return;
        }

        //普通场景列表数据设置
        sceneList = sceneGroups.get(0).getItems();
        // The cast requires group 0's items to be an ArrayList, or a ClassCastException is thrown.
        sceneAdapter.setItems((ArrayList<SceneInfoEntity>) sceneList);

        // The grouped view shows no data when group 0 is empty. Any other groups are not checked.
        if (viewMode == MODE_GROUPED) {
            normalListView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);

            //如果第一组场景数据为空，则展示无数据页面
            if (sceneGroups.get(0).getItems().isEmpty()) {
                showNoData();
            }
        } else {
            // Flat mode also checks group 1, so it expects at least two groups. With only one
            // group, get(1) throws IndexOutOfBoundsException.
            normalListView.setVisibility(View.VISIBLE);
            groupListView.setVisibility(View.GONE);

            //如果前两组场景数据都为空，则展示无数据页面
            if (sceneGroups.get(0).getItems().isEmpty() && sceneGroups.get(1).getItems().isEmpty()) {
                showNoData();
            }
        }
        // Both adapters are notified even after showNoData, so neither keeps drawing rows from the
        // data before the clear.
        sceneAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();

        // showNoData clears sceneGroups, so this check keeps the list container hidden in that
        // case. When data exists, it undoes the GONE set by a failure state.
        if (!sceneGroups.isEmpty()) {
            listViewLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示加载失败页面，点击重新加载
     */
    public void showLoadFailure() {
        // Each failure state hides the list and turns the tip panel into a retry button that calls
        // loadScenes again. Only the tip text differs among the three methods.
        listViewLl.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.loadScenes();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    public void showTimeout() {
        listViewLl.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.loadScenes();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        listViewLl.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int familyId = UserPrefs.getInstance().getFamilyId();
                mPresenter.loadScenes();
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Clears the group data the grouped adapter reads. sceneList still refers to group 0's
     * previous list object. Clicking the panel does nothing here, unlike the failure states.
     */
    public void showNoData() {
        sceneGroups.clear();

        listViewLl.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    /**
     * 展示添加选择框
     */
    public void showAddSheet() {
        // Like the delete dialog, the sheet is built once. Its texts and handlers are set again on
        // each show.
        if (sheetDialog == null) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.SCENE_ADD_SHEET);

            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        // Each choice dismisses the sheet before opening its screen. "场景" opens scene creation and
        // "群组" opens group creation.
        sheetDialog.getOneItem().setText("场景");
        sheetDialog.getTwoItem().setText("群组");
        sheetDialog.getCancelTv().setText(R.string.hy_cancel);

        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();

                GroupAddActivity.start(SceneListActivity.this);
            }
        });
        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();

                SceneAddActivity.startCreate(SceneListActivity.this);
            }
        });
        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start in a new task instead of the caller's.
     */
    public static void start(Activity fromActivity) {
        Intent activity = new Intent(fromActivity, SceneListActivity.class);
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(activity);
    }
}
