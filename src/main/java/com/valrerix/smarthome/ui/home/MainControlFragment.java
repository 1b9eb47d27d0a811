/*
 * Shows a home screen with two tabs, scenes and groups, that MainControlPresenter fills by calling
 * updateScenes and updateGroups. Both methods clear and refill the shared `scenes` and `groups`
 * lists in place, applying the floor, room and group-type filters held in the selected* fields.
 * The filter dialogs only change those fields and then ask the presenter to reload. Edit mode
 * starts from the edit icon or a long press and attaches drag helpers to the lists; the confirm
 * icon sends the new order back through the presenter. onPeriodicCheck drains pending coded
 * registrations and either reloads a list or patches group rows in place.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.GroupDto;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.home.MainControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupAddActivity;
import com.valrerix.smarthome.ui.groups.GroupCommonControlActivity;
import com.valrerix.smarthome.ui.groups.GroupControlActivity;
import com.valrerix.smarthome.ui.groups.GroupCurtainControlActivity;
import com.valrerix.smarthome.ui.groups.GroupCwControlActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbControlActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbCwControlActivity;
import com.valrerix.smarthome.ui.groups.GroupSettingActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity;
import com.valrerix.smarthome.ui.scenes.ScenePartTemplateActivity;
import com.valrerix.smarthome.ui.widget.dialog.SearchSelectDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.divider.GridSpacingItemDecoration;
import com.valrerix.smarthome.ui.widget.view.GroupItemTouchHelper;
import com.valrerix.smarthome.ui.widget.view.SceneItemTouchHelper;

import app.device.list.FloorSelectAdapter;
import app.device.list.GroupListAdapter;
import app.device.list.GroupSelectAdapter;
import app.device.list.RoomSelectAdapter;
import app.device.list.SceneSelectAdapter;
import app.scene.adapter2.SceneTemplateAdapter;
import app.model.group.TripleGroup;
import app.prefs.UserPrefs;
import app.scene.SceneGroup;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import list.listener.OnItemClickListener;
import list.listener.OnItemLongClickListener;
import list.listener.OnItemSwipeListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the inherited `presenter` to MainControlPresenter. `presenter`, `topOffset`, `showToast`
 * and the registration methods used in onPeriodicCheck are inherited rather than declared here.
 */
public class MainControlFragment extends MainBaseFragment<MainControlPresenter> {
    public RecyclerView sceneRecycler;
    public ArrayList<TripleGroup<SceneInfoEntity, Integer, String>> sceneGroups = new ArrayList<>();
    /**
     * Visible scene list after filtering. updateScenes clears and refills this same instance, and
     * the first SceneGroup in sceneSections wraps it, so the adapter sees the new contents once
     * notifyDataChanged runs.
     */
    public ArrayList<SceneInfoEntity> scenes = new ArrayList<>();
    /**
     * Scenes from the second entry passed to updateScenes. They reach the adapter only through
     * hiddenSceneSection, which is appended to sceneSections while scenes are being edited.
     */
    public ArrayList<SceneInfoEntity> hiddenScenes = new ArrayList<>();
    /**
     * Filtered group list. The same instance is handed to GroupListAdapter and to
     * GroupItemTouchHelper, so updates must clear and refill it rather than assign a new list, or
     * those two would keep showing stale data.
     */
    public ArrayList<GroupInfoEntity> groups = new ArrayList<>();
    /**
     * Backing list for globalAdapter, which is bound to two recyclers. setGlobalTemplates refills
     * it in place so both views stay in step.
     */
    public List<SceneTemplateDetail> globalTemplates = new ArrayList<>();
    public List<SceneTemplateDetail> partTemplates = new ArrayList<>();
    public TextView sceneTabTv;
    public FrameLayout sceneFrame;
    public TextView groupTabTv;

    public LinearLayout sceneLayout;
    public LinearLayout groupLayout;
    /**
     * Tab selector: 1 means the scene tab, 2 means the group tab. Edit, confirm and both update
     * methods branch on it to decide which list and which icons to touch.
     */
    public int currentTab = 1;
    @Inject
    public SceneInfoEntityDao sceneInfoDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomDao;

    public ItemTouchHelper sceneDragHelper;
    public ItemTouchHelper groupDragHelper;
    public TextView groupTipsTv;
    public TextView sceneTips;
    /**
     * True between a tap on the edit icon and a tap on the confirm icon. While it is set, the
     * update methods leave the edit and search icons hidden and updateScenes keeps the hidden
     * section in sceneSections.
     */
    public boolean isEditing;
    /**
     * Rebuilt on every updateScenes call. The confirm handler removes it from sceneSections by
     * reference, so the instance removed must be the one added by the edit handler or by the last
     * update.
     */
    public SceneGroup hiddenSceneSection;
    public GroupItemTouchHelper groupTouchHelper;
    public TextView editTitle;
    public SceneItemTouchHelper sceneTouchHelper;
    public LinearLayout scene1Layout;
    public LinearLayout contentLayout;
    public RecyclerView scene1Recycler;
    public LinearLayout abnormalLayout;
    public ImageView tipIv;
    public ImageView searchIv;
    public RecyclerView groupRecycler;
    public ScrollView scrollView;
    public TextView tipTv;
    public RelativeLayout editLayout;
    public ImageView sureIv;
    public ImageView editIv;
    public LinearLayout noSceneLayout;
    public GroupListAdapter groupAdapter;
    public SearchSelectDialog sceneFilterDialog;
    public RecyclerView globalRecycler;
    public RecyclerView globalRecyclerAlt;
    public RecyclerView partRecycler;
    public RecyclerView partRecyclerAlt;
    public LinearLayout sceneAddLayout;
    public LinearLayout sceneAddLayoutAlt;
    public LinearLayout groupAddLayout;

    public SearchSelectDialog groupFilterDialog;
    public List<SortRoomInfoEntity> sortRooms = new ArrayList<>();
    public List<SortFloorInfoEntity> sortFloors = new ArrayList<>();
    /**
     * Filter chips for group types, rebuilt by scheduleCheck each time the group dialog opens.
     * Each item's deviceCount holds a type id from 1 to 7.
     */
    public List<GroupDto> groupTypeItems = new ArrayList<>();
    public RoomSelectAdapter roomFilterAdapter;
    /**
     * Filter selections use -1 for "no filter". Floor fields hold a floorIndex and room fields
     * hold a roomCode. Scenes and groups keep separate selections, but both dialogs share
     * sortFloors, sortRooms and the two select adapters.
     */
    public int selectedSceneFloor = -1;
    public int selectedSceneRoom = -1;
    public int selectedGroupFloor = -1;
    public int selectedGroupRoom = -1;
    public FloorSelectAdapter floorFilterAdapter;
    public GroupSelectAdapter groupFilterAdapter;
    /**
     * Group type ids chosen in the dialog. updateGroups compares them with each group's
     * getSubCount.
     */
    public List<Integer> selectedGroupTypes = new ArrayList<>();
    /**
     * Data of sceneAdapter. The first section wraps `scenes`. A second section,
     * hiddenSceneSection, is present only while scenes are being edited.
     */
    public List<SceneGroup> sceneSections = new ArrayList<>();
    /**
     * Host activity callback, assigned in onAttach(Context). It is null-checked before every use.
     */
    public MainControlCallback callback;
    public SceneTemplateAdapter globalAdapter;
    public SceneTemplateAdapter partAdapter;
    public SceneSelectAdapter sceneAdapter;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Inflates the layout, binds the views, wires every click, drag and adapter listener, then
     * starts the template, scene and group loads. The presenter is created first because the tab
     * listeners and the final load calls go through it.
     */
    @Override
    public @Nullable View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =
                inflater.inflate(
                        R.layout.hy_fragment_main_control, container, false);

        presenter = new MainControlPresenter(this);
        // 这个是异常状态的布局
        abnormalLayout = (LinearLayout) view.findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) view.findViewById(R.id.tip_iv);
        tipTv = (TextView) view.findViewById(R.id.tip_tv);
        editLayout = (RelativeLayout) view.findViewById(R.id.edit_rl);
        sureIv = (ImageView) view.findViewById(R.id.sure_iv);
        sceneTabTv = (TextView) view.findViewById(R.id.scene11_tv);
        sceneFrame = (FrameLayout) view.findViewById(R.id.scene_fl);
        sceneLayout = (LinearLayout) view.findViewById(R.id.scene_ll);
        sceneRecycler = (RecyclerView) view.findViewById(R.id.scene_rv);
        sceneTips = (TextView) view.findViewById(R.id.scene_tips);
        scene1Layout = (LinearLayout) view.findViewById(R.id.scene1_ll);
        scene1Recycler = (RecyclerView) view.findViewById(R.id.scene1_rv);
        groupTabTv = (TextView) view.findViewById(R.id.group11_tv);
        groupLayout = (LinearLayout) view.findViewById(R.id.group_ll);
        groupTipsTv = (TextView) view.findViewById(R.id.group_tips);
        groupRecycler = (RecyclerView) view.findViewById(R.id.group_rv);
        editIv = (ImageView) view.findViewById(R.id.edit_iv);
        searchIv = (ImageView) view.findViewById(R.id.search_iv);
        contentLayout = (LinearLayout) view.findViewById(R.id.content1_ll);
        sceneAddLayout = (LinearLayout) view.findViewById(R.id.scene_add_ll);
        groupAddLayout = (LinearLayout) view.findViewById(R.id.group_add_ll);
        globalRecycler = (RecyclerView) view.findViewById(R.id.global_rl);
        partRecycler = (RecyclerView) view.findViewById(R.id.part_rl);
        editTitle = (TextView) view.findViewById(R.id.edit_title);
        noSceneLayout = (LinearLayout) view.findViewById(R.id.no_scene_ll);

        globalRecyclerAlt = (RecyclerView) view.findViewById(R.id.global_rl1);
        partRecyclerAlt = (RecyclerView) view.findViewById(R.id.part_rl1);
        sceneAddLayoutAlt = (LinearLayout) view.findViewById(R.id.scene_add_ll1);

        sceneAddLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneAddActivity.startCreate(getActivity());
                    }
                });
        sceneAddLayoutAlt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneAddActivity.startCreate(getActivity());
                    }
                });
        groupAddLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupAddActivity.start(getActivity());
                    }
                });

        // Initial styling gives the scene tab bold emphasis, matching the default currentTab of 1.
        // The two tab click handlers below swap these styles.
        sceneTabTv.setTextColor(getActivity().getResources().getColor(R.color.hy_font_title_4));
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        sceneTabTv.setTypeface(font);

        groupTabTv.setTextColor(getActivity().getResources().getColor(R.color.hy_font_title_5));
        Typeface font1 = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        groupTabTv.setTypeface(font1);

        // Switches to the scene tab. It restyles both labels, shows the scene frame, clears the
        // scene floor and room filter, and reloads all scenes unfiltered.
        sceneTabTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentTab = 1;

                        sceneTabTv.setTextColor(getActivity().getResources().getColor(R.color.hy_font_title_4));
                        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                        sceneTabTv.setTypeface(font);

                        groupTabTv.setTextColor(getActivity().getResources().getColor(R.color.hy_font_title_5));
                        Typeface font1 = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                        groupTabTv.setTypeface(font1);

                        sceneFrame.setVisibility(View.VISIBLE);
                        groupLayout.setVisibility(View.GONE);
                        // With no scenes the edit and search icons are hidden. Otherwise they are
                        // shown only outside edit mode, because editing hides them until the
                        // confirm icon is tapped.
                        if (scenes.size() == 0) {
                            editIv.setVisibility(View.INVISIBLE);
                            searchIv.setVisibility(View.INVISIBLE);
                        } else {
                            if (!isEditing) {
                                editIv.setVisibility(View.VISIBLE);
                                searchIv.setVisibility(View.VISIBLE);
                            }
                        }
                        // Clearing the floor flags on the shared sortFloors list means the next
                        // dialog opens with no floor highlighted, matching the reset selection.
                        selectedSceneFloor = -1;
                        selectedSceneRoom = -1;
                        for (int i = 0; i < sortFloors.size(); i++) {
                            sortFloors.get(i).setEnabled(false);
                        }
                        // 重置之后，再请求全部的数据
                        presenter.loadScenes(false);
                    }
                });
        // Switches to the group tab. It mirrors the scene handler but also clears the group type
        // filter before reloading all groups.
        groupTabTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentTab = 2;

                        sceneTabTv.setTextColor(getActivity().getResources().getColor(R.color.hy_font_title_5));
                        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                        sceneTabTv.setTypeface(font);

                        groupTabTv.setTextColor(getActivity().getResources().getColor(R.color.hy_font_title_4));
                        Typeface font1 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                        groupTabTv.setTypeface(font1);

                        sceneFrame.setVisibility(View.GONE);
                        groupLayout.setVisibility(View.VISIBLE);
                        if (groups.size() == 0) {
                            editIv.setVisibility(View.INVISIBLE);
                            searchIv.setVisibility(View.INVISIBLE);
                        } else {
                            if (!isEditing) {
                                editIv.setVisibility(View.VISIBLE);
                                searchIv.setVisibility(View.VISIBLE);
                            }
                        }
                        selectedGroupFloor = -1;
                        selectedGroupRoom = -1;
                        for (int i = 0; i < sortFloors.size(); i++) {
                            sortFloors.get(i).setEnabled(false);
                        }
                        selectedGroupTypes.clear();

                        presenter.loadGroups(false);
                    }
                });
        // Enters edit mode. Editing hides the other tab's label, so currentTab cannot change until
        // the confirm icon runs; confirm relies on this to find the touch helper that was built
        // here for the same tab.
        editIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditing = true;
                        editLayout.setVisibility(View.VISIBLE);
                        searchIv.setVisibility(View.INVISIBLE);
                        editIv.setVisibility(View.INVISIBLE);
                        if (callback != null) {
                            callback.setEditable(true);
                        }
                        if (currentTab == 1) {
                            // 传递隐藏分组
                            sceneSections.add(hiddenSceneSection);

                            sceneAdapter.notifyDataChanged();
                            sceneTips.setVisibility(View.VISIBLE);
                            groupTabTv.setVisibility(View.GONE);
                            sceneTabTv.setVisibility(View.VISIBLE);
                            scene1Layout.setVisibility(View.GONE);
                            editTitle.setText("编辑场景");

                            sceneAdapter.setEditMode(true);
                            // A new SceneItemTouchHelper and ItemTouchHelper are built on each
                            // entry to edit mode. Confirm detaches the ItemTouchHelper and reads
                            // the final order from this SceneItemTouchHelper through
                            // getSortTabDtos.
                            sceneTouchHelper =
                                    new SceneItemTouchHelper(getActivity(), sceneSections, sceneAdapter);
                            sceneDragHelper = new ItemTouchHelper(sceneTouchHelper);
                            sceneDragHelper.attachToRecyclerView(sceneRecycler);

                        } else {
                            groupTipsTv.setVisibility(View.VISIBLE);
                            sceneTabTv.setVisibility(View.GONE);
                            groupTabTv.setVisibility(View.VISIBLE);
                            editTitle.setText("编辑群组");

                            groupAdapter.setEditMode(true);
                            // The group helper works directly on the shared `groups` list. Drag
                            // moves therefore reorder the list that groupAdapter displays and that
                            // confirm later serializes.
                            groupTouchHelper = new GroupItemTouchHelper(getActivity(), groups, groupAdapter);
                            groupDragHelper = new ItemTouchHelper(groupTouchHelper);
                            groupDragHelper.attachToRecyclerView(groupRecycler);
                        }
                    }
                });
        // The search icon only reports the current tab number to the host. The host decides what
        // to open for it.
        searchIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onTabChanged(currentTab);
                        }
                    }
                });
        // Leaves edit mode. It turns edit mode off in both adapters, restores both tab labels and
        // the icons, detaches the active drag helper, and sends the resulting order to the
        // presenter. It uses sceneTouchHelper or groupTouchHelper without a null check, so the
        // edit handler must have run on the same tab first.
        sureIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditing = false;

                        sceneAdapter.setEditMode(false);
                        groupAdapter.setEditMode(false);

                        editLayout.setVisibility(View.GONE);

                        sceneTips.setVisibility(View.GONE);
                        groupTipsTv.setVisibility(View.GONE);
                        scene1Layout.setVisibility(View.GONE);
                        searchIv.setVisibility(View.VISIBLE);
                        groupTabTv.setVisibility(View.VISIBLE);
                        sceneTabTv.setVisibility(View.VISIBLE);
                        editIv.setVisibility(View.VISIBLE);

                        if (currentTab == 1) {
                            if (sceneDragHelper != null) {
                                sceneDragHelper.attachToRecyclerView(null);
                            }
                            // 点击完成，排序操作
                            List<SceneInfoEntity> sceneInfoEntities = sceneTouchHelper.getSortTabDtos();
                            // Builds the ordered id strings for the presenter. For example, scenes
                            // dragged into the order with ids 12, 7, 30 give {"12","7","30"}. The
                            // second argument is the tab number: 1 here, 2 in the group branch.
                            String s[] = new String[sceneInfoEntities.size()];
                            for (int i = 0; i < sceneInfoEntities.size(); i++) {
                                s[i] = sceneInfoEntities.get(i).getSceneId() + "";
                            }
                            presenter.setFamilyTypeSortLogged(s, 1, 0);
                            // 移除隐藏分组
                            sceneSections.remove(hiddenSceneSection);
                            sceneAdapter.notifyDataChanged();
                        } else {
                            if (groupDragHelper != null) {
                                groupDragHelper.attachToRecyclerView(null);
                            }
                            // 群组排序
                            List<GroupInfoEntity> groupInfoEntities = groupTouchHelper.getSortTabDtos();
                            String s[] = new String[groupInfoEntities.size()];
                            for (int i = 0; i < groupInfoEntities.size(); i++) {
                                s[i] = groupInfoEntities.get(i).getGroupId() + "";
                            }

                            presenter.setFamilyTypeSort(s, 2, 0);
                        }
                        if (callback != null) {
                            callback.setEditable(false);
                        }
                    }
                });

        // A single adapter is set on both globalRecycler and globalRecyclerAlt. One
        // notifyDataSetChanged in setGlobalTemplates therefore refreshes both grids, and both
        // grids show the same globalTemplates list.
        globalAdapter = new SceneTemplateAdapter(getActivity(), globalTemplates);
        globalRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        globalRecycler.addItemDecoration(new CommonPaddingRecyclerDivider(getActivity()));
        globalRecycler.setAdapter(globalAdapter);

        globalRecyclerAlt.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        globalRecyclerAlt.addItemDecoration(new CommonPaddingRecyclerDivider(getActivity()));
        globalRecyclerAlt.setAdapter(globalAdapter);

        globalAdapter.setClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            int i) {
                        // The clicked position indexes globalTemplates directly. This works
                        // because the adapter was built over that same list, so positions line up.
                        SceneTemplateDetail templateDetail = globalTemplates.get(i);
                        SceneGlobalTemplateActivity.openSceneTemplateWithDetail(getActivity(), new SceneInfoEntity(), 1, 1, 2, templateDetail);
                    }
                });

        // Part templates follow the same pattern: one adapter over partTemplates is shared by
        // partRecycler and partRecyclerAlt, this time without the padding divider.
        partAdapter = new SceneTemplateAdapter(getActivity(), partTemplates);
        partRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        partRecycler.setAdapter(partAdapter);

        partRecyclerAlt.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        partRecyclerAlt.setAdapter(partAdapter);

        partAdapter.setClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            int i) {
                        SceneTemplateDetail templateDetail = partTemplates.get(i);
                        ScenePartTemplateActivity.startSceneTemplateWithDetail(
                                getActivity(),
                                new SceneInfoEntity(),
                                1,
                                1,
                                2,
                                templateDetail);
                    }
                });
        presenter.loadSceneTemplates();

        sceneAdapter = new SceneSelectAdapter(getActivity(), sceneSections, false);
        // Toggle and execute taps share one flow. It ignores out-of-range positions and null
        // scenes, wraps the scene in a DeviceInfoDto, and refuses disabled scenes or a switch-on
        // outside the scene's active time. Refusals post an ApplianceEntityHolder on the default
        // EventBus instead of calling the presenter.
        sceneAdapter.setToggleListener(
                new SceneSelectAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            BaseViewHolder holder,
                            int position,
                            int childPosition) {
                        if (sceneAdapter.getItemCount() <= position || position < 0) {
                            return;
                        }
                        SceneInfoEntity scene = sceneAdapter.getScene(position, childPosition);
                        if (scene == null) {
                            return;
                        }
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                        deviceInfoDto.withSceneInfo(scene);
                        // The requested state is "on" exactly when switchMode is 0. Any other
                        // switchMode value sends false to updateScene.
                        boolean on = scene.switchMode == 0 ? true : false;

                        // When disabled equals 1 the scene is refused whatever its switchMode. The
                        // holder for DeviceManagerActivity is posted only if getEntityOf returns
                        // one.
                        if (scene.disabled == 1) {
                            showToast(R.string.hy_scene_disabled);
                            ApplianceEntityHolder entityHolder =
                                    deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (entityHolder != null) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(entityHolder);
                            }
                            return;
                        }

                        // The time check applies only to switching on. For example, a scene with
                        // switchMode 1 outside its active window still reaches updateScene(false,
                        // scene), while switchMode 0 outside the window is refused with the
                        // invalid-time toast.
                        if (!DeviceUtils.isSceneActiveNow(scene) && on) {
                            showToast(getString(R.string.hy_scene_not_valid_time));
                            ApplianceEntityHolder entityHolder =
                                    deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (entityHolder != null) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(entityHolder);
                            }
                            return;
                        }

                        presenter.updateScene(on, scene);
                    }
                });

        // The execute listener repeats the toggle listener's checks and calls the same
        // presenter.updateScene. Changes to the rules above must be made in both places.
        sceneAdapter.setExecuteListener(
                new SceneSelectAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            BaseViewHolder holder,
                            int position,
                            int childPosition) {
                        if (sceneAdapter.getItemCount() <= position || position < 0) {
                            return;
                        }
                        SceneInfoEntity scene = sceneAdapter.getScene(position, childPosition);
                        if (scene == null) {
                            return;
                        }
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                        deviceInfoDto.withSceneInfo(scene);
                        boolean on = scene.switchMode == 0 ? true : false;

                        if (scene.disabled == 1) {
                            showToast(R.string.hy_scene_disabled);
                            ApplianceEntityHolder entityHolder =
                                    deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (entityHolder != null) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(entityHolder);
                            }
                            return;
                        }

                        if (!DeviceUtils.isSceneActiveNow(scene) && on) {
                            showToast(getString(R.string.hy_scene_not_valid_time));
                            ApplianceEntityHolder entityHolder =
                                    deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                            if (entityHolder != null) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(entityHolder);
                            }
                            return;
                        }

                        presenter.updateScene(on, scene);
                    }
                });

        // A long press on a real scene enters edit mode by running the edit icon's own click
        // handler. The tab switch and drag helper setup therefore stay in one place, and the press
        // is ignored while already editing.
        sceneAdapter.setLongPressListener(
                new SceneSelectAdapter.ItemLongClickListener() {
                    @Override
                    public void onItemLongClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            BaseViewHolder holder,
                            int position,
                            int childPosition) {
                        if (sceneAdapter.getItemCount() <= position || position < 0) {
                            return;
                        }
                        SceneInfoEntity sceneInfoEntity = sceneAdapter.getScene(position, childPosition);
                        if (sceneInfoEntity == null) {
                            return;
                        }
                        if (!isEditing) {
                            editIv.performClick();
                        }
                    }
                });

        sceneAdapter.setMoreListener(
                new SceneSelectAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            BaseViewHolder holder,
                            int position,
                            int childPosition) {
                        if (sceneAdapter.getItemCount() <= position || position < 0) {
                            return;
                        }
                        SceneInfoEntity scene = sceneAdapter.getScene(position, childPosition);
                        if (scene == null) {
                            return;
                        }
                        SceneAddActivity.startEdit(getActivity(), scene);
                    }
                });

        // The add cell opens ControlSceneAddActivity whatever position is reported, unlike the
        // header add layouts, which open SceneAddActivity.startCreate.
        sceneAdapter.setAddListener(
                new SceneSelectAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            BaseViewHolder holder,
                            int position,
                            int childPosition) {
                        ControlSceneAddActivity.start(getActivity());
                    }
                });
        // The grouped grid layout manager is given the adapter, so it can lay out the sectioned
        // scene data in two columns.
        sceneRecycler.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 2, sceneAdapter));
        sceneRecycler.setAdapter(sceneAdapter);

        // group
        groupAdapter = new GroupListAdapter(getActivity(), groups);
        // Two-column grid for groups whose vertical scrolling is forced on. The spacing decoration
        // below is configured for the same two columns with a spacing value of 24.
        GridLayoutManager groupLayoutManager =
                new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
        groupRecycler.setLayoutManager(groupLayoutManager);
        groupRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 24));
        groupRecycler.setAdapter(groupAdapter);

        // A swipe on a group card turns the group on or off. It first broadcasts a
        // DeviceInfoDtoEvent for the group, then checks the local group-device table before it
        // asks the presenter to switch.
        groupAdapter.setOpenCloseListener(
                new OnItemSwipeListener() {
                    @Override
                    public void onItemSwipe(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            boolean open,
                            int i) {
                        if (groupAdapter.getItemCount() <= i || i < 0) {
                            return;
                        }
                        GroupInfoEntity groupInfoEntity = groupAdapter.getGroup(i);

                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(groupInfoEntity);
                        EventBus.getDefault().post(new DeviceInfoDtoEvent(deviceInfoDto));

                        Long uid = UserPrefs.getInstance().getUid();
                        // Looks up stored device memberships matching the group's uid, groupId and
                        // familyId. Any match lets the switch go ahead; an empty result means the
                        // group has no devices.
                        List<GroupDeviceInfoEntity> list =
                                ValreRixAppManager.instance()
                                        .getAppComponent()
                                        .getGroupDeviceInfoEntityDao()
                                        .queryBuilder()
                                        .where(
                                                GroupDeviceInfoEntityDao.Properties.uid.eq(
                                                        groupInfoEntity.uid),
                                                GroupDeviceInfoEntityDao.Properties.groupId.eq(
                                                        groupInfoEntity.getGroupId()),
                                                GroupDeviceInfoEntityDao.Properties.familyId.eq(
                                                        groupInfoEntity.familyId))
                                        .list();
                        // With at least one member the presenter receives 1 when opening and 0
                        // when closing. With none, the holder event is posted and a toast says the
                        // group has no devices, and no command is sent.
                        if (list != null && list.size() > 0) {
                            presenter.updateGroup(uid.longValue(), groupInfoEntity, open ? 1 : 0);
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(
                                            new ApplianceEntityHolder(
                                                    DeviceManagerActivity.class, groupInfoEntity));
                            showToast("该群组未添加设备");
                        }

                        return;
                    }
                });

        groupAdapter.setMoreClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            int i) {
                        // Only negative positions are rejected here; the index goes straight into
                        // `groups`, which is also the adapter's data.
                        if (i < 0) {
                            return;
                        }
                        GroupInfoEntity groupInfoEntity = groups.get(i);
                        // Picks the control screen from getSubCount. These are the type ids that
                        // scheduleCheck labels, for example 4 with the RGB dimming label and 5
                        // with the curtain label. Values 3 to 7 have dedicated screens, and every
                        // other value, including 1 and 2, opens the generic GroupControlActivity.
                        if (groupInfoEntity.getSubCount() == 4) {
                            GroupRgbControlActivity.openGroupRgbControl(getActivity(), groupInfoEntity);
                        } else if (groupInfoEntity.getSubCount() == 3) {
                            GroupCwControlActivity.start(getActivity(), groupInfoEntity);
                        } else if (groupInfoEntity.getSubCount() == 5) {
                            GroupCurtainControlActivity.start(getActivity(), groupInfoEntity);
                        } else if (groupInfoEntity.getSubCount() == 6) {
                            GroupRgbCwControlActivity.start(getActivity(), groupInfoEntity);
                        } else if (groupInfoEntity.getSubCount() == 7) {
                            GroupCommonControlActivity.start(getActivity(), groupInfoEntity);
                        } else {
                            GroupControlActivity.start(getActivity(), groupInfoEntity);
                        }
                    }
                });

        // A plain tap on a group card opens its settings screen, while the "more" control above
        // opens the type-specific control screen.
        groupAdapter.setItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            int i) {
                        if (i < 0) {
                            return;
                        }
                        GroupInfoEntity groupInfoEntity = groups.get(i);
                        GroupSettingActivity.launch(getActivity(), groupInfoEntity);
                    }
                });

        groupAdapter.setAddClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            int i) {
                        GroupAddActivity.start(getActivity());
                    }
                });

        // A long press on a group enters edit mode through the edit icon's handler, the same as
        // for scenes.
        groupAdapter.setLongClickListener(
                new OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder vh,
                            int i) {
                        if (i < 0) {
                            return;
                        }

                        if (!isEditing) {
                            editIv.performClick();
                        }
                    }
                });

        // Both lists load at startup. Each update method checks the other list's size to decide
        // whether to show the "nothing at all" layout, so the call that finishes last decides
        // whether it is shown.
        presenter.loadScenes(false);
        presenter.loadGroups(false);
        return view;
    }

    /**
     * Each time the fragment becomes visible again, it repeats its current isEditing value to the
     * host so the host's edit state matches this fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (callback != null) {
                if (isEditing) {
                    callback.setEditable(true);
                } else {
                    callback.setEditable(false);
                }
            }
        }
    }

    /**
     * Drains pending registrations keyed by protocol code. Each block fetches one code, usually
     * removes it, and reloads or patches data. The closing block reloads groups and clears
     * everything if any registration is still pending.
     */
    @Override
    public void onPeriodicCheck() {
        {
            // CODE_50 resets every scene and group filter selection before reloading both lists.
            // Reloads after it therefore show unfiltered data.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_50);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_50);
                selectedSceneFloor = -1;
                selectedSceneRoom = -1;
                selectedGroupFloor = -1;
                selectedGroupRoom = -1;
                selectedGroupTypes.clear();
                presenter.loadScenes(false);
                presenter.loadGroups(false);
            }
        }

        {
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_100);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_100);
                presenter.loadScenes(false);
            }
        }

        {
            // The scene list is reloaded once for each SceneInfoChangedNotification in the
            // response, so a response carrying three such items triggers three loadScenes calls.
            // The notification contents are not read.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_101);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_101);
                for (Object item : coded.items) {
                    if (item instanceof SceneInfoChangedNotification) {
                        SceneInfoChangedNotification res = (SceneInfoChangedNotification) item;
                        presenter.loadScenes(false);
                    }
                }
            }
        }
        {
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_105);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_105);
                presenter.loadScenes(false);
            }
        }

        {
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_120);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_120);
                presenter.loadGroups(false);
            }
        }

        {
            // Patches matching group rows in place from GroupInfoChangedNotification. It copies
            // subCount and roomCount and refreshes only the changed row, without a full reload.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_121);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_121);
                for (Object item : coded.items) {
                    if (item instanceof GroupInfoChangedNotification) {
                        GroupInfoChangedNotification res = (GroupInfoChangedNotification) item;
                        for (int i = 0; i < groups.size(); i++) {
                            if (res.groupInfo.getGroupId() == groups.get(i).getGroupId()) {
                                groups.get(i).setSubCount(res.groupInfo.getSubCount());
                                groups.get(i).setRoomCount(res.groupInfo.getRoomCount());
                                groupAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }

        {
            // This block does not remove CODE_124. The registration therefore stays pending, and
            // the closing block reloads all groups and clears it after these row patches.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_124);
            if (coded != null) {
                for (Object item : coded.items) {
                    if (item instanceof GroupValueChangedNotification) {
                        GroupValueChangedNotification res = (GroupValueChangedNotification) item;
                        for (int i = 0; i < groups.size(); i++) {
                            if (res.getGroupId() == groups.get(i).getGroupId()) {
                                Log.i("info", "value---" + res.getValueId());
                                // getValueType selects which field receives getValueId: 0 goes to
                                // deviceCount, 1 to version, 2 to roomCount and 3 to sceneCount.
                                // Any other type changes nothing, but the row is still refreshed.
                                if (res.getValueType() == 0) {
                                    groups.get(i).setDeviceCount(res.getValueId());
                                } else if (res.getValueType() == 1) {
                                    groups.get(i).setVersion(res.getValueId());
                                } else if (res.getValueType() == 2) {
                                    groups.get(i).setRoomCount(res.getValueId());
                                } else if (res.getValueType() == 3) {
                                    groups.get(i).setSceneCount(res.getValueId());
                                }
                                groupAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }

        {
            // As with CODE_124, this registration is left in place. The patched rows are therefore
            // followed by a full group reload in the closing block.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_125);
            if (coded != null) {
                for (Object item : coded.items) {
                    if (item instanceof GroupStatusChangedNotification) {
                        GroupStatusChangedNotification res = (GroupStatusChangedNotification) item;
                        for (int i = 0; i < groups.size(); i++) {
                            if (res.getGroupId() == groups.get(i).getGroupId()) {
                                Log.i("info", "status---" + res.getStatus());
                                groups.get(i).setSceneCount(res.getStatus());
                                groupAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }

        {
            // Each Integer item selects what to delete for the current family: 1 calls deleteGroup
            // and 2 calls deleteScene. Non-Integer items and other values are skipped.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_290);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_290);
                for (Object o : coded.items) {
                    if (o instanceof Integer) {
                        int type = (int) o;
                        if (type == 1) {
                            presenter.deleteGroup(UserPrefs.getInstance().getFamilyId().intValue());
                        } else if (type == 2) {
                            presenter.deleteScene(UserPrefs.getInstance().getFamilyId().intValue());
                        }
                    }
                }
            }
        }

        {
            // CODE_104, CODE_107 and CODE_102 each lead to deleteGroup for the current family id,
            // read from UserPrefs at the time of the check.
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_104);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_104);
                presenter.deleteGroup(UserPrefs.getInstance().getFamilyId().intValue());
            }
        }

        {
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_107);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_107);
                presenter.deleteGroup(UserPrefs.getInstance().getFamilyId().intValue());
            }
        }

        {
            CodedResponse coded = getRegistration(ProtocolCodes.CODE_102);
            if (coded != null) {
                removeRegistration(ProtocolCodes.CODE_102);
                presenter.deleteGroup(UserPrefs.getInstance().getFamilyId().intValue());
            }
        }

        // Catch-all step. Any registration that no block above removed, including CODE_124 and
        // CODE_125, leads to one group reload and then the whole registration store is cleared.
        if (!isRegistrationsEmpty()) {
            presenter.loadGroups(false);
            clearRegistrations();
        }
    }

    /**
     * Builds the seven group-type filter chips. Item i gets type id i+1 in deviceCount and
     * names[i] as its label, so the first label has id 1 and the last has id 7. New objects are
     * made on every call, so selection state is restored by the caller.
     */
    public List<GroupDto> scheduleCheck() {
        String[] names = {"灯光", "单色调光", "双色调光", "RGB调光", "窗帘", "RGBCW", "通用"};
        List<GroupDto> groupDtos = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            GroupDto groupDto = new GroupDto();
            groupDto.setDeviceCount(i + 1);
            groupDto.setGroupName(names[i]);
            groupDtos.add(groupDto);
        }
        return groupDtos;
    }

    /**
     * Error views hide only sceneRecycler and show the shared abnormal layout, padded by the
     * inherited topOffset. showNoData also clears the layout's click listener, while the timeout
     * and network variants leave any existing listener in place.
     */
    public void showLoadTimeout() {
        sceneRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalLayout.setPadding(0, this.topOffset, 0, 0);
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Keeps the host as the callback. The cast fails unless the attaching context implements
     * MainControlCallback, so only such activities can host this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.callback = (MainControlCallback) context;
    }

    public void showNetworkError() {
        sceneRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalLayout.setPadding(0, this.topOffset, 0, 0);
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    public void showNoData() {
        sceneRecycler.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        abnormalLayout.setOnClickListener(null);
        abnormalLayout.setPadding(0, this.topOffset, 0, 0);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    private void onSceneRemoved(long id) {
        removeSceneById(id);
        scanScenesById(id);
    }

    public void scanScenesById(long id) {

        for (int i = 0; i < scenes.size(); i++) {
            SceneInfoEntity scene = scenes.get(i);
            if (scene != null) {
                long gid = scene.sceneId;

            }
        }
    }

    public void removeAllGroupsById(long id) {
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            removeGroupById(id);
        }
    }

    /**
     * Refills in place because partAdapter holds this list, then sorts by SceneTemplateDetail's
     * natural order. The single notify updates both part recyclers.
     */
    public void setPartTemplates(List<SceneTemplateDetail> details) {
        partTemplates.clear();
        partTemplates.addAll(details);
        Collections.sort(partTemplates);
        partAdapter.notifyDataSetChanged();
    }

    public void setGlobalTemplates(List<SceneTemplateDetail> details) {
        globalTemplates.clear();
        globalTemplates.addAll(details);
        Collections.sort(globalTemplates);
        globalAdapter.notifyDataSetChanged();
    }

    /**
     * Removes at most the first scene with this id and returns. It does not notify sceneAdapter,
     * so the caller must refresh the view.
     */
    public void removeSceneById(long id) {
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i).sceneId == id) {
                scenes.remove(i);
                return;
            }
        }
    }

    /**
     * Applies a partial scene update described by bit flags. Bit 0x200 abandons the patch and
     * reloads the whole list. Otherwise each set low bit copies one payload field into the
     * matching scene: for example, flags 0x41 update switchMode from getRuleCount and name from
     * getSceneName. No adapter notify happens here.
     */
    private void applySceneInfoChange(SceneInfoChangedNotification notification) {
        int changeFlags = notification.getChangeType();
        SceneInfo payload = notification.sceneInfo;
        if ((changeFlags & 0x00000200) != 0) {
            presenter.loadScenes(false);
            return;
        }
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfoEntity scene = scenes.get(i);
            if (scene != null) {
                if (scene.sceneId == payload.getSceneId()) {
                    if ((changeFlags & 0x00000100) != 0) {
                        scene.description = payload.getImageUrl();
                    }
                    if ((changeFlags & 0x00000080) != 0) {
                        scene.rule = payload.getRemark();
                    }
                    if ((changeFlags & 0x00000040) != 0) {
                        scene.switchMode = payload.getRuleCount();
                    }
                    if ((changeFlags & 0x00000020) != 0) {
                        scene.disabled = payload.getTimeout();
                    }
                    if ((changeFlags & 0x00000010) != 0) {
                        scene.position = payload.getInterval();
                    }
                    if ((changeFlags & 0x00000008) != 0) {
                        scene.category = payload.getDelay();
                    }
                    if ((changeFlags & 0x00000004) != 0) {
                        scene.status = payload.getPriority();
                    }
                    if ((changeFlags & 0x00000002) != 0) {
                        scene.sceneType = payload.getType();
                    }
                    if ((changeFlags & 0x00000001) != 0) {
                        scene.name = payload.getSceneName();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the scene tab from presenter data. Index 0 holds candidate visible scenes and index
     * 1 holds hidden scenes, so sceneLists needs at least two entries. The filter fields decide
     * which visible scenes are kept, and `filter` marks whether the call came from the filter
     * dialog, which changes how an empty result is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateScenes(List<TripleGroup<SceneInfoEntity,
            Integer, String>> sceneLists, boolean filter) {

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        abnormalLayout.setVisibility(View.GONE);
        abnormalLayout.setOnClickListener(null);
        scenes.clear();

        TripleGroup<SceneInfoEntity, Integer, String> devices = sceneLists.get(0);
        List<SceneInfoEntity> items = devices.getItems();
        // Filter cases: no floor and no room keeps everything. A floor alone keeps scenes whose
        // room id belongs to that floor. A room keeps exact matches only and ignores any floor.
        if (selectedSceneFloor == -1 && selectedSceneRoom == -1) {
            scenes.addAll(items);
        } else if (selectedSceneFloor != -1 && selectedSceneRoom == -1) {

            // Resolves the selected floor into room codes for the current user and family. For
            // example, floor 2 holding rooms with codes 5 and 8 keeps scenes with room ids 5 and 8
            // and drops one with room id 9.
            List<SortRoomInfoEntity> list =
                    ValreRixAppManager.instance()
                            .getAppComponent()
                            .getSortRoomInfoEntityDao()
                            .queryBuilder()
                            .where(
                                    SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                    SortRoomInfoEntityDao.Properties.floorId.eq(selectedSceneFloor),
                                    SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                            .build()
                            .list();

            List<Integer> roomCodes = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                roomCodes.add(list.get(i).getRoomCode());
            }

            for (int i = 0; i < items.size(); i++) {
                // 这里用场景所在的房间，去判断
                if (roomCodes.contains(items.get(i).getRoomId())) {
                    scenes.add(items.get(i));
                }
            }
        } else if (selectedSceneRoom != -1) {
            for (int i = 0; i < items.size(); i++) {
                // 这里用场景所在的房间，去判断
                if (selectedSceneRoom == items.get(i).getRoomId()) {
                    scenes.add(items.get(i));
                }
            }
        }


        // When both lists are empty only contentLayout shows. An empty scene list from an
        // unfiltered load shows the no-scene layout. An empty list after filtering keeps the scene
        // layout and icons so the user can reopen the dialog and change the filter.
        if (scenes.size() == 0 && groups.size() == 0) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);

            if (scenes.size() == 0) {
                if (!filter) {
                    sceneLayout.setVisibility(View.INVISIBLE);
                    noSceneLayout.setVisibility(View.VISIBLE);
                    if (currentTab == 1) {
                        editIv.setVisibility(View.INVISIBLE);
                        searchIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    sceneLayout.setVisibility(View.VISIBLE);
                    noSceneLayout.setVisibility(View.GONE);
                    if (currentTab == 1) {
                        editIv.setVisibility(View.VISIBLE);
                        searchIv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                sceneLayout.setVisibility(View.VISIBLE);
                noSceneLayout.setVisibility(View.GONE);
                // Icons are not re-shown while editing, which keeps them hidden until the confirm
                // icon restores them.
                if (currentTab == 1 && !isEditing) {
                    editIv.setVisibility(View.VISIBLE);
                    searchIv.setVisibility(View.VISIBLE);
                }
            }
        }

        TripleGroup<SceneInfoEntity, Integer, String> devices2 = sceneLists.get(1);
        List<SceneInfoEntity> items2 = devices2.getItems();
        hiddenScenes.clear();
        hiddenScenes.addAll(items2);

        sceneSections.clear();
        // Sections are rebuilt on every update. The hidden section is re-added while the scenes
        // are edited so edit mode survives a reload.
        SceneGroup section = new SceneGroup("", "", scenes);
        // The hidden section is recreated over hiddenScenes on every call, so an edit-mode reload
        // adds this fresh instance. The confirm handler later removes this same instance from
        // sceneSections.
        hiddenSceneSection = new SceneGroup("隐藏的场景", "", hiddenScenes);
        sceneSections.add(section);
        if (isEditing && currentTab == 1) {
            sceneSections.add(hiddenSceneSection);
        }
        sceneAdapter.notifyDataChanged();
    }

    /**
     * Matches on the entity's `id` field rather than getGroupId. It removes each match from the
     * shared list and reports the removal at that index to groupAdapter.
     */
    public void removeGroupById(long id) {
        for (int i = 0; i < groups.size(); i++) {
            if (id == groups.get(i).id) {
                groups.remove(groups.get(i));
                groupAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Rebuilds the group tab from presenter data using the group filter fields. Floor and room
     * selections are compared with getRoomCount and type selections with getSubCount. As with
     * scenes, `filter` decides how an empty result affects the icons.
     */
    public void updateGroups(List<GroupInfoEntity> groupList, boolean filter) {


        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        abnormalLayout.setVisibility(View.GONE);
        abnormalLayout.setOnClickListener(null);
        groups.clear();

        // With no floor, no room and no types, all groups are kept. Otherwise the floor branch is
        // checked first, then a room without a floor, then types alone.
        if (selectedGroupFloor == -1 && selectedGroupRoom == -1 && selectedGroupTypes.size() == 0) {

            groups.addAll(groupList);
        } else {
            if (selectedGroupFloor != -1) {
                // Room codes of the selected floor. They are used only when no single room is
                // chosen; if a room is also chosen, the room match decides and this list goes
                // unused.
                List<SortRoomInfoEntity> list =
                        ValreRixAppManager.instance()
                                .getAppComponent()
                                .getSortRoomInfoEntityDao()
                                .queryBuilder()
                                .where(
                                        SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                        SortRoomInfoEntityDao.Properties.floorId.eq(selectedGroupFloor),
                                        SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                                .build()
                                .list();
                List<Integer> roomCodes = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    roomCodes.add(list.get(i).getRoomCode());
                }
                if (selectedGroupRoom == -1) {
                    if (selectedGroupTypes.size() == 0) {
                        for (int i = 0; i < groupList.size(); i++) {
                            // 判断房间 是否包含在roomCodes
                            if (roomCodes.contains(groupList.get(i).getRoomCount())) {
                                groups.add(groupList.get(i));
                            }
                        }
                    } else {
                        // Floor and types combine as AND. For example, floor rooms {5,8} with
                        // types [4] keep a group with roomCount 8 and subCount 4, and drop one
                        // with roomCount 8 and subCount 3.
                        for (int i = 0; i < groupList.size(); i++) {
                            // 判断房间 是否包含在roomCodes
                            if (roomCodes.contains(groupList.get(i).getRoomCount())
                                    && selectedGroupTypes.contains(groupList.get(i).getSubCount())) {
                                groups.add(groupList.get(i));
                            }
                        }
                    }
                } else {
                    if (selectedGroupTypes.size() == 0) {
                        for (int i = 0; i < groupList.size(); i++) {
                            // 判断房间
                            if (selectedGroupRoom == groupList.get(i).getRoomCount()) {
                                groups.add(groupList.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < groupList.size(); i++) {
                            // 判断房间
                            if (selectedGroupRoom == groupList.get(i).getRoomCount()
                                    && selectedGroupTypes.contains(groupList.get(i).getSubCount())) {
                                groups.add(groupList.get(i));
                            }
                        }
                    }
                }
            } else if (selectedGroupFloor == -1 && selectedGroupRoom != -1) {
                if (selectedGroupTypes.size() == 0) {

                    for (int i = 0; i < groupList.size(); i++) {
                        // 判断房间
                        if (selectedGroupRoom == groupList.get(i).getRoomCount()) {
                            groups.add(groupList.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < groupList.size(); i++) {
                        // 判断房间
                        if (selectedGroupRoom == groupList.get(i).getRoomCount()
                                && selectedGroupTypes.contains(groupList.get(i).getSubCount())) {
                            groups.add(groupList.get(i));
                        }
                    }
                }
            } else {
                // Types alone keep any group whose subCount appears in selectedGroupTypes. Floor
                // and room play no part in this case.
                for (int i = 0; i < groupList.size(); i++) {
                    if (selectedGroupTypes.contains(groupList.get(i).getSubCount())) {
                        groups.add(groupList.get(i));
                    }
                }
            }
        }

        // The adapter is notified before the visibility logic because `groups` was refilled in
        // place above.
        groupAdapter.notifyDataSetChanged();
        if (scenes.size() == 0 && groups.size() == 0) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);

            // Unlike the scene path, an empty group result has no separate empty layout here. Only
            // the icons change, and only while the group tab is active.
            if (groups.size() == 0) {
                if (!filter) {
                    if (currentTab == 2) {
                        editIv.setVisibility(View.INVISIBLE);
                        searchIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (currentTab == 2) {
                        editIv.setVisibility(View.VISIBLE);
                        searchIv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (currentTab == 2 && !isEditing) {
                    editIv.setVisibility(View.VISIBLE);
                    searchIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the scene filter dialog. The dialog object is created once, but its listeners, floor
     * and room data and both select adapters are rebuilt on every call. Those adapters replace the
     * shared fields, which the cancel handler uses.
     */
    public void showSceneFilterDialog(final MainActivity mainActivity) {
        if (sceneFilterDialog == null) {
            sceneFilterDialog = new SearchSelectDialog(mainActivity, DialogTypeConstant.searchSelectType);

            sceneFilterDialog.setCancelable(true);
            sceneFilterDialog.setCanceledOnTouchOutside(true);
        }
        // The scene dialog hides the type section, which only the group dialog fills.
        sceneFilterDialog.getDeviceTips().setVisibility(View.GONE);
        sceneFilterDialog.getDeviceListView().setVisibility(View.GONE);
        sceneFilterDialog.getCloseBtn().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sceneFilterDialog.dismiss();
                    }
                });
        // Cancel clears the scene floor and room selections and their highlight flags. It keeps
        // the dialog open and does not reload; only the confirm button reloads.
        sceneFilterDialog.getCancelTv().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSceneFloor = -1;
                        selectedSceneRoom = -1;
                        for (int i = 0; i < sortFloors.size(); i++) {
                            sortFloors.get(i).setEnabled(false);
                        }
                        floorFilterAdapter.setSelectedPosition(selectedSceneFloor);

                        for (int i = 0; i < sortRooms.size(); i++) {
                            sortRooms.get(i).setEnabled(false);
                        }
                        roomFilterAdapter.setSelectedPosition(selectedSceneRoom);
                    }
                });
        // Confirm closes the dialog and reloads with filter set to true, so an empty result keeps
        // the icons visible in updateScenes.
        sceneFilterDialog.getSureTv().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sceneFilterDialog.dismiss();
                        presenter.loadScenes(true);
                    }
                });
        // Floors are queried fresh for the current user and family each time the dialog opens,
        // replacing the contents of sortFloors in place.
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        List<SortFloorInfoEntity> floors =
                ValreRixAppManager.instance()
                        .getAppComponent()
                        .getSortFloorInfoEntityDao()
                        .queryBuilder()
                        .where(
                                SortFloorInfoEntityDao.Properties.uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.familyId.eq(familyId))
                        .build()
                        .list();
        sortFloors.clear();
        sortFloors.addAll(floors);
        floorFilterAdapter = new FloorSelectAdapter(getActivity(), sortFloors);
        floorFilterAdapter.setSelectedPosition(selectedSceneFloor);
        sceneFilterDialog.getFloorListView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
        sceneFilterDialog.getFloorListView().setAdapter(floorFilterAdapter);

        floorFilterAdapter.setOnItemClickListener(
                new FloorSelectAdapter.FloorSelectListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder holder,
                            int position) {
                        // Tapping a floor clears every other floor's flag and toggles this one.
                        // selectedSceneFloor becomes the floorIndex when enabled and -1 when
                        // toggled off. For example, tapping the already enabled floor 3 leaves no
                        // floor selected.
                        SortFloorInfoEntity sortFloorInfoEntity = sortFloors.get(position);
                        int floorIndex = sortFloors.get(position).floorIndex;
                        // 清除其他按钮的选中状态
                        selectedSceneFloor = floorIndex;
                        for (int i = 0; i < sortFloors.size(); i++) {
                            if (sortFloors.get(i).getFloorIndex() != floorIndex) {
                                sortFloors.get(i).setEnabled(false);
                            }
                        }
                        sortFloorInfoEntity.setEnabled(!sortFloorInfoEntity.enabled);
                        if (sortFloorInfoEntity.enabled) {
                            selectedSceneFloor = floorIndex;
                        } else {
                            selectedSceneFloor = -1;
                        }

                        // The adapter receives the floorIndex rather than the list position, the
                        // same kind of value that setSelectedPosition received when the dialog
                        // opened.
                        floorFilterAdapter.setSelectedPosition(floorIndex);

                        // The room list is reloaded for the tapped floor, in creation order, even
                        // when that tap deselected it. sortRooms is refilled in place so the
                        // existing room adapter only needs a notify.
                        List<SortRoomInfoEntity> list =
                                ValreRixAppManager.instance()
                                        .getAppComponent()
                                        .getSortRoomInfoEntityDao()
                                        .queryBuilder()
                                        .where(
                                                SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                                SortRoomInfoEntityDao.Properties.floorId.eq(floorIndex),
                                                SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                                        .orderAsc(SortRoomInfoEntityDao.Properties.created)
                                        .build()
                                        .list();
                        sortRooms.clear();
                        sortRooms.addAll(list);
                        roomFilterAdapter.notifyDataSetChanged();
                    }
                });

        {
            // Initial rooms come from the currently selected scene floor; with no selection the
            // query uses floorId -1. The room adapter is recreated over sortRooms and highlights
            // selectedSceneRoom.
            List<SortRoomInfoEntity> rooms =
                    ValreRixAppManager.instance()
                            .getAppComponent()
                            .getSortRoomInfoEntityDao()
                            .queryBuilder()
                            .where(
                                    SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                    SortRoomInfoEntityDao.Properties.floorId.eq(selectedSceneFloor),
                                    SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                            .orderAsc(SortRoomInfoEntityDao.Properties.created)
                            .build()
                            .list();
            sortRooms.clear();
            sortRooms.addAll(rooms);
            roomFilterAdapter = new RoomSelectAdapter(getActivity(), sortRooms);
            roomFilterAdapter.setSelectedPosition(selectedSceneRoom);
            roomFilterAdapter.setOnItemClickListener(
                    new RoomSelectAdapter.RoomSelectListener() {
                        @Override
                        public void onItemClick(
                                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                RecyclerView.ViewHolder holder,
                                int position) {
                            SortRoomInfoEntity sortRoomInfoEntity = sortRooms.get(position);
                            // A tap toggles the room with this code and clears the others.
                            int roomCode = sortRoomInfoEntity.roomCode;
                            // 清除其他按钮的选中状态
                            selectedSceneRoom = roomCode;
                            for (int i = 0; i < sortRooms.size(); i++) {
                                if (sortRooms.get(i).getRoomCode() != roomCode) {
                                    sortRooms.get(i).setEnabled(false);
                                }
                            }
                            // Toggling works like the floor grid: selectedSceneRoom becomes the
                            // roomCode when enabled and -1 when switched off, and the adapter is
                            // given the roomCode rather than the position.
                            sortRoomInfoEntity.setEnabled(!sortRoomInfoEntity.enabled);
                            if (sortRoomInfoEntity.enabled) {
                                selectedSceneRoom = roomCode;
                            } else {
                                selectedSceneRoom = -1;
                            }

                            roomFilterAdapter.setSelectedPosition(roomCode);
                        }
                    });

            sceneFilterDialog.getRoomListView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
            sceneFilterDialog.getRoomListView().setAdapter(roomFilterAdapter);
        }

        sceneFilterDialog.show();
    }

    /**
     * Builds the group filter dialog. It works like the scene dialog but uses the group selection
     * fields and also fills the type section from scheduleCheck. Confirm reloads groups with
     * filter set to true.
     */
    public void showGroupFilterDialog(final MainActivity mainActivity) {
        if (groupFilterDialog == null) {
            groupFilterDialog = new SearchSelectDialog(mainActivity, DialogTypeConstant.searchSelectType);
            groupFilterDialog.setCancelable(true);
            groupFilterDialog.setCanceledOnTouchOutside(true);
        }
        groupFilterDialog.getCloseBtn().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupFilterDialog.dismiss();
                    }
                });
        // Cancel also unselects every type chip and hands the now-empty selectedGroupTypes to the
        // type adapter. The dialog stays open and nothing reloads.
        groupFilterDialog.getCancelTv().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedGroupFloor = -1;
                        selectedGroupRoom = -1;
                        selectedGroupTypes.clear();
                        for (int i = 0; i < sortFloors.size(); i++) {
                            sortFloors.get(i).setEnabled(false);
                        }
                        floorFilterAdapter.setSelectedPosition(selectedGroupFloor);

                        for (int i = 0; i < sortRooms.size(); i++) {
                            sortRooms.get(i).setEnabled(false);
                        }
                        roomFilterAdapter.setSelectedPosition(selectedGroupRoom);

                        for (int i = 0; i < groupTypeItems.size(); i++) {
                            groupTypeItems.get(i).setSelected(false);
                        }
                        groupFilterAdapter.setSelectedIds(selectedGroupTypes);
                    }
                });
        groupFilterDialog.getSureTv().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupFilterDialog.dismiss();
                        presenter.loadGroups(true);
                    }
                });
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        List<SortFloorInfoEntity> floors =
                ValreRixAppManager.instance()
                        .getAppComponent()
                        .getSortFloorInfoEntityDao()
                        .queryBuilder()
                        .where(
                                SortFloorInfoEntityDao.Properties.uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.familyId.eq(familyId))
                        .build()
                        .list();
        sortFloors.clear();
        sortFloors.addAll(floors);
        floorFilterAdapter = new FloorSelectAdapter(getActivity(), sortFloors);
        floorFilterAdapter.setSelectedPosition(selectedGroupFloor);
        groupFilterDialog.getFloorListView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
        groupFilterDialog.getFloorListView().setAdapter(floorFilterAdapter);

        floorFilterAdapter.setOnItemClickListener(
                new FloorSelectAdapter.FloorSelectListener() {
                    @Override
                    public void onItemClick(
                            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                            RecyclerView.ViewHolder holder,
                            int position) {
                        // Floor tap handling matches the scene dialog, but writes
                        // selectedGroupFloor.
                        SortFloorInfoEntity sortFloorInfoEntity = sortFloors.get(position);

                        int floorIndex = sortFloors.get(position).floorIndex;
                        // 清除其他按钮的选中状态
                        selectedGroupFloor = floorIndex;
                        for (int i = 0; i < sortFloors.size(); i++) {
                            if (sortFloors.get(i).getFloorIndex() != floorIndex) {
                                sortFloors.get(i).setEnabled(false);
                            }
                        }
                        sortFloorInfoEntity.setEnabled(!sortFloorInfoEntity.enabled);
                        if (sortFloorInfoEntity.enabled) {
                            selectedGroupFloor = floorIndex;
                        } else {
                            selectedGroupFloor = -1;
                        }
                        floorFilterAdapter.setSelectedPosition(floorIndex);

                        List<SortRoomInfoEntity> list =
                                ValreRixAppManager.instance()
                                        .getAppComponent()
                                        .getSortRoomInfoEntityDao()
                                        .queryBuilder()
                                        .where(
                                                SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                                SortRoomInfoEntityDao.Properties.floorId.eq(floorIndex),
                                                SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                                        .orderAsc(SortRoomInfoEntityDao.Properties.created)
                                        .build()
                                        .list();
                        sortRooms.clear();
                        sortRooms.addAll(list);
                        roomFilterAdapter.notifyDataSetChanged();
                    }
                });

        {
            List<SortRoomInfoEntity> rooms =
                    ValreRixAppManager.instance()
                            .getAppComponent()
                            .getSortRoomInfoEntityDao()
                            .queryBuilder()
                            .where(
                                    SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                    SortRoomInfoEntityDao.Properties.floorId.eq(selectedGroupFloor),
                                    SortRoomInfoEntityDao.Properties.familyId.eq(familyId))
                            .orderAsc(SortRoomInfoEntityDao.Properties.created)
                            .build()
                            .list();
            sortRooms.clear();
            sortRooms.addAll(rooms);
            roomFilterAdapter = new RoomSelectAdapter(getActivity(), sortRooms);
            roomFilterAdapter.setSelectedPosition(selectedGroupRoom);

            roomFilterAdapter.setOnItemClickListener(
                    new RoomSelectAdapter.RoomSelectListener() {
                        @Override
                        public void onItemClick(
                                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                RecyclerView.ViewHolder holder,
                                int position) {
                            // Room tap handling matches the scene dialog, but writes
                            // selectedGroupRoom.
                            SortRoomInfoEntity sortRoomInfoEntity = sortRooms.get(position);
                            int roomCode = sortRooms.get(position).roomCode;
                            // 清除其他按钮的选中状态
                            selectedGroupRoom = roomCode;
                            for (int i = 0; i < sortRooms.size(); i++) {
                                if (sortRooms.get(i).getRoomCode() != roomCode) {
                                    sortRooms.get(i).setEnabled(false);
                                }
                            }
                            sortRoomInfoEntity.setEnabled(!sortRoomInfoEntity.enabled);
                            if (sortRoomInfoEntity.enabled) {
                                selectedGroupRoom = roomCode;
                            } else {
                                selectedGroupRoom = -1;
                            }
                            roomFilterAdapter.setSelectedPosition(roomCode);
                        }
                    });

            groupFilterDialog.getRoomListView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
            groupFilterDialog.getRoomListView().setAdapter(roomFilterAdapter);
        }

        {
            // The chips are new objects on every call, so selection is restored by comparing each
            // chip's id with selectedGroupTypes. For example, a stored selection of [4,6] marks
            // the chips with ids 4 and 6.
            groupTypeItems = scheduleCheck();
            for (int i = 0; i < groupTypeItems.size(); i++) {
                for (int j = 0; j < selectedGroupTypes.size(); j++) {
                    if (groupTypeItems.get(i).getDeviceCount() == selectedGroupTypes.get(j).intValue()) {
                        groupTypeItems.get(i).setSelected(true);
                    }
                }
            }

            groupFilterAdapter = new GroupSelectAdapter(getActivity(), groupTypeItems);
            groupFilterAdapter.setOnItemClickListener(
                    new GroupSelectAdapter.GroupSelectListener() {
                        @Override
                        public void onItemClick(
                                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                RecyclerView.ViewHolder holder,
                                int position) {
                            // Tapping a chip flips its selected flag, adds its type id when it
                            // becomes selected, and removes entries equal to that id when it is
                            // deselected. The whole type grid is then redrawn.
                            GroupDto groupDto = groupTypeItems.get(position);
                            int id = groupDto.getDeviceCount();
                            groupDto.setSelected(!groupDto.isSelected());
                            if (groupDto.isSelected()) {
                                selectedGroupTypes.add(id);
                            } else {
                                for (int i = 0; i < selectedGroupTypes.size(); i++) {
                                    if (selectedGroupTypes.get(i).intValue() == id) {
                                        selectedGroupTypes.remove(i);
                                    }
                                }
                            }
                            groupFilterAdapter.notifyDataSetChanged();
                        }
                    });
            groupFilterDialog.getDeviceListView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
            groupFilterDialog.getDeviceListView().setAdapter(groupFilterAdapter);
        }
        groupFilterDialog.show();
    }

    /**
     * Contract the host activity must implement. setEditable receives the fragment's edit-mode
     * state on entering and leaving edit mode and on becoming visible. onTabChanged receives
     * currentTab (1 or 2) when the search icon is tapped.
     */
    public interface MainControlCallback {
        void setEditable(boolean status);

        void onTabChanged(int index);
    }
}
