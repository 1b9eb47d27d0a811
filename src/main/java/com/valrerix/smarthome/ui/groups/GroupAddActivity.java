/*
 * Lets the user create a new device group or rename an existing one. onCreate takes the mode and
 * the group from the launching Intent, with a mode in saved state taking precedence, and finishes
 * at once if the mode is missing or edit mode has no group. It then wires up the name field and a
 * grid of group types backed by the shared groupDtos list. The presenter fills that list through
 * loadGroups and applyDefaultIcons, which attach icon ids taken either from cached file names or
 * from a server result. Saving checks the name and, in add mode, the chosen type before handing
 * off to the presenter, while onResumeUpdate reacts to sensitive-word and scene-updated events
 * queued elsewhere.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.GroupDto;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.presenter.groups.GroupAddPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.group.device.GroupSelectAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ExpiryHolder;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Also acts as the paging configuration for ScenePagerAdapter, with every layout value derived
 * from the row and column integer resources read in onCreate.
 */
public class GroupAddActivity extends AuthBaseActivity<GroupAddPresenter> implements ScenePagerAdapter.PageLayoutConfig {


    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView singleAddView;

    public KeyboardEditText groupNameEdit;
    public ImageView deleteBtn;

    public RecyclerView recyclerView;
    public GroupSelectAdapter adapter;

    public TextView tipsTv;

    /**
     * Injected alongside deviceInfoDaoSecondary, which has the same type, but getDeviceInfoDao
     * returns the secondary field and not this one.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoDaoSecondary;

    /**
     * Filled by the Dagger injection in onCreate and exposed to collaborators through getService.
     */
    @Inject
    public CameraAlarmManager service;

    /**
     * add/edit
     */
    public int viewType = -1;

    /**
     * Values for viewType, where -1 means no mode was supplied and causes onCreate to finish.
     */
    public static final int VIEW_TYPE_ADD = 1;
    public static final int VIEW_TYPE_EDIT = 2;
    /**
     * Used both as Intent extra keys and as keys in the saved-state Bundle.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_GROUP_INFO = "Group_Info_Entity";


    /**
     * 编辑群组信息实体
     */
    public GroupInfoEntity groupInfo;

    /**
     * Id matched against incoming scene ids in onResumeUpdate; it stays -1 until setGroupId is
     * called, so until then no scene can match.
     */
    public long groupId = -1;

    /**
     * Read from integer resources in onCreate and combined by the PageLayoutConfig getters.
     */
    public int rowCount;
    public int columnCount;

    /**
     * Pages of icons in which selection is held as the selected flag on each item, so selectIcon
     * and getSelectedIconId both walk every page.
     */
    public List<List<IconItem>> iconGroups = new ArrayList<>();


    public GroupInfoEntity getGroupInfo() {
        return groupInfo;
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDaoSecondary;
    }


    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    /**
     * Opens the screen in add mode without a group, so the type grid is shown.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupAddActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        activity.startActivity(intent);
    }

    /**
     * When groupInfo is null the extra is left out, and onCreate then finishes because edit mode
     * requires a group.
     */
    public static void startEdit(Activity activity, GroupInfoEntity groupInfo) {
        Intent intent = new Intent(activity, GroupAddActivity.class);
        if (groupInfo != null) {
            intent.putExtra(EXTRA_GROUP_INFO, groupInfo);
        }
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        activity.startActivity(intent);
    }

    /**
     * The mode check runs before setContentView, so an invalid launch inflates no layout, and
     * injection runs before any listener that uses injected fields can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }

            if (intent.hasExtra(EXTRA_GROUP_INFO)) {
                groupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO);
            }

        }
        // A mode found in saved state overrides the one from the Intent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
        }

        // Finishes for a missing mode or for edit mode without a group.
        if (viewType == -1 || (viewType == VIEW_TYPE_EDIT && groupInfo == null)) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_add_group);
        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        singleAddView = findViewById(R.id.sigle_add_view);
        groupNameEdit = findViewById(R.id.group_name_tv);
        deleteBtn = findViewById(R.id.input_delete_btn);
        recyclerView = findViewById(R.id.viewPager);

        tipsTv = findViewById(R.id.tips_tv);
        // Fills the @Inject fields; the injected DAOs and service are null until this runs.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        rowCount = getResources().getInteger(R.integer.hy_device_scene_room_row);
        columnCount = getResources().getInteger(R.integer.hy_device_scene_room_column);

        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_save);
        // Debounced save that checks the name, the type selection and sensitive words locally, and
        // calls saveGroup only when all three pass.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    DeviceUtils.hideKeyboard(GroupAddActivity.this);
                    String name = groupNameEdit.getText().toString();
                    if (name.trim().equals("")) {
                        showToast("群组名称不能为空");
                        return;
                    }

                    // selectedIndex is -1 until a grid item is tapped, so (selectedIndex + 1) == 0
                    // means nothing has been chosen; edit mode hides the grid and skips this
                    // check.
                    if ((selectedIndex + 1) == 0 && viewType == VIEW_TYPE_ADD) {
                        showToast("请先选择群组类型");
                        return;
                    }


                    if (SensitiveWordUtil.containsSensitiveWord(name)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        saveGroup();
                    }
                }
            }
        });

        // Back navigation is delegated to the app-wide presenter rather than calling finish
        // directly.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().back(GroupAddActivity.this);
            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNameEdit.setText("");
            }
        });


        // Each emoji condition shows the same toast when it matches input typed into the name
        // field.
        groupNameEdit.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })});
        // The clear button appears only while the field is focused and not empty.
        groupNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isVisible = hasFocus && groupNameEdit.getText().length() > 0;
                deleteBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });

        // Text changes made while the field is unfocused, such as the setText call in edit mode,
        // leave the clear button alone.
        groupNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!groupNameEdit.isFocused()) {
                    return;
                }
                boolean isVisible = s.length() > 0;
                deleteBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });

        // At the limit of 32 the field is replaced with the callback's second argument and the
        // cursor is moved to the end.
        groupNameEdit.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String str, String s1) {
                groupNameEdit.setText(s1);
                groupNameEdit.setSelection(groupNameEdit.getText().length());
            }

            @Override
            public void onLengthReset(String str, String s1) {

            }
        }));

        // The Done key reuses the save button's click, with its debounce and checks; returning
        // false lets the default IME handling continue.
        groupNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    moreBtn.performClick();
                }
                return false;
            }
        });


        // Edit mode only renames the group, so the type grid and the single-add view are hidden
        // and the name is pre-filled.
        if (viewType == VIEW_TYPE_EDIT) {
            titleTv.setText(R.string.hy_group_editor);
            groupNameEdit.setText(groupInfo.getGroupName());
            groupNameEdit.setSelection(groupNameEdit.length());
            singleAddView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            titleTv.setText(R.string.hy_group_add);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The adapter shares the groupDtos list instance, so loadGroups and applyDefaultIcons
        // change its contents in place and then call notifyDataSetChanged.
        adapter = new GroupSelectAdapter(this, groupDtos);
        adapter.setItemClickListener(new GroupSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {

                // Single selection: every item is cleared and then the tapped one is marked;
                // selectedType takes that item's groupId, which loadGroups or applyDefaultIcons
                // set to an icon id.
                for (GroupDto dto : groupDtos) {
                    dto.setSelected(false);
                }
                selectedIndex = position;
                GroupDto dto = groupDtos.get(position);
                dto.setSelected(true);
                selectedType = dto.getGroupId();
                GroupAddActivity.this.adapter.notifyDataSetChanged();
                // Positions 0 to 6 each get their own tip; a higher position leaves the tip
                // visible with its previous text.
                tipsTv.setVisibility(View.VISIBLE);
                if (selectedIndex == 0) {
                    tipsTv.setText(R.string.hy_name_group_add_tips1);
                } else if (selectedIndex == 1) {
                    tipsTv.setText(R.string.hy_name_group_add_tips2);
                } else if (selectedIndex == 2) {
                    tipsTv.setText(R.string.hy_name_group_add_tips3);
                } else if (selectedIndex == 3) {
                    tipsTv.setText(R.string.hy_name_group_add_tips4);
                } else if (selectedIndex == 4) {
                    tipsTv.setText(R.string.hy_name_group_add_tips5);
                } else if (selectedIndex == 5) {
                    tipsTv.setText(R.string.hy_name_group_add_tips6);
                } else if (selectedIndex == 6) {
                    tipsTv.setText(R.string.hy_name_group_add_tips7);
                }
            }
        });
        // Four columns in the type grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);

        // 从服务端或者本地获取UI需要的内容
        mPresenter.loadDefaultGroups();

    }

    /**
     * Only replaces getIntent(); viewType and groupInfo are read in onCreate alone, so a new
     * Intent does not change the mode.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * Each event is removed before its items are processed, so it is handled once even if a later
     * step finishes the activity.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse event1 = getGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECK);
        if (event1 != null) {
            removeGlobalEvent(ProtocolCodes.SENSITIVE_WORD_CHECK);
            // For each ExpiryHolder, a value of 1 means a sensitive word was found, 2 means the
            // check failed, and any other value goes ahead with saving.
            for (Object o : event1.items) {
                if (o instanceof ExpiryHolder) {
                    int type = ((ExpiryHolder) o).value;
                    if (type == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (type == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        saveGroup();
                    }
                }
            }

        }

        // Only a scene whose id equals groupId is acted on; the local record is looked up by scene
        // id, type and the current user id.
        CodedResponse event = getEvent(ProtocolCodes.SCENE_UPDATED);
        if (event != null) {
            removeEvent(ProtocolCodes.SCENE_UPDATED);
            for (Object o : event.items) {
                if (o instanceof SceneInfo) {
                    Long uid = UserPrefs.getInstance().getUid();
                    SceneInfo sceneInfo = ((SceneInfo) o);
                    if (sceneInfo.getSceneId() != groupId) {
                        continue;
                    }
                    SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance()
                            .getAppComponent()
                            .getSceneInfoEntityDao()
                            .queryBuilder()
                            .where(SceneInfoEntityDao.Properties.SceneId.eq(sceneInfo.getSceneId()),
                                    SceneInfoEntityDao.Properties.Type.eq(sceneInfo.getType()),
                                    SceneInfoEntityDao.Properties.Uid.eq(uid)).unique();

                    // greenDAO's unique() returns null when no row matches, in which case the
                    // screen stays open; otherwise scene settings open and this screen closes.
                    if (sceneInfoEntity != null) {
                        SceneSettingActivity.launchCreate(this, sceneInfoEntity);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Repeats the name and type checks because onResumeUpdate calls it directly, without going
     * through the save button.
     */
    private void saveGroup() {
        DeviceUtils.hideKeyboard(GroupAddActivity.this);
        String name = groupNameEdit.getText().toString();
        if (name.trim().equals("")) {
            showToast("群组名称不能为空");
            return;
        }

        // The grid position is sent one-based, so the first type is 1; in edit mode nothing is
        // selected and 0 is sent. For example, tapping position 2 whose groupId is 17 leads to
        // submitGroup(17, 3, name, null) in add mode.
        int index = (selectedIndex+1);
        if (index == 0 && viewType == VIEW_TYPE_ADD) {
            showToast("请先选择群组类型");
            return;
        }

        if (viewType == VIEW_TYPE_EDIT) {
            // Edit mode passes the existing group's device count where add mode passes the
            // selected type.
            mPresenter.submitGroup(groupInfo.getDeviceCount(), index, name, groupInfo);
        } else {
            mPresenter.submitGroup(selectedType, index, name, groupInfo);
        }
    }

    /**
     * The group is stored under the same key used for the Intent extra before the superclass saves
     * view state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (groupInfo != null) {
            outState.putParcelable(EXTRA_GROUP_INFO, groupInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks every item whose icon id equals id and clears all others, so an id with no match
     * leaves nothing selected.
     */
    public void selectIcon(int id) {
        for (List<IconItem> items : iconGroups) {
            for (IconItem item : items) {
                if (item.getIconId() == id) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
        }
    }


    public int selectedIndex = -1;
    public int selectedType = 0;

    /**
     * Returns the id of the last selected item found while walking the pages, or 0 when none is
     * selected.
     */
    public int getSelectedIconId() {
        int id = 0;
        for (List<IconItem> items : iconGroups) {
            for (IconItem item : items) {
                if (item.selected) {
                    id = item.getIconId();
                }
            }
        }
        return id;
    }

    /**
     * Items per page: with 2 rows and 4 columns this returns 8.
     */
    @Override
    public int getSpanCount() {
        return rowCount * columnCount;
    }

    /**
     * Returns the column count as the spacing value.
     */
    @Override
    public int getItemSpacing() {
        return columnCount;
    }

    @Override
    public int getPageRows() {
        return rowCount;
    }

    public void setGroupId(long id) {
        this.groupId = id;
    }


    /**
     * Copies into the existing list rather than replacing it, so references already held to
     * iconGroups stay valid.
     */
    public void setIconGroups(List<List<IconItem>> lists) {
        this.iconGroups.clear();
        this.iconGroups.addAll(lists);
    }


    public CameraAlarmManager getService() {
        return service;
    }

    @Override
    public GroupAddPresenter createPresenter() {
        return new GroupAddPresenter(this);
    }


    public List<GroupDto> groupDtos = new ArrayList<>();

    public interface ItemClickListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position, int checkType);
    }

    /**
     * Replaces the type list, then sets each type's icon id from cached files named
     * "<type>_<id>.png". For example, "3_105.png" gives groupId 105 to every entry whose device
     * count is 3. If the cache folder does not exist, the presenter is asked for the default group
     * icons instead.
     */
    public void loadGroups(List<GroupDto> groupDtos) {
        this.groupDtos.clear();
        this.groupDtos.addAll(groupDtos);
        File file = new File(getFilesDir().getAbsolutePath() + "/default_groups_icons");
        File[] files = file.listFiles();
        if (!file.exists()) {
            mPresenter.loadDefaultIcons("groups", "zh_CN");
        } else {
            for (File file1 : files) {
                if (file1.isFile()) {
                    // Each cached file name is expected to contain an underscore and to have a
                    // whole-number id before ".png".
                    String[] info = file1.getName().split("_");
                    String type = info[0].trim();
                    String id = info[1].replace(".png", "");
                    for (int i = 0; i < this.groupDtos.size(); i++) {
                        if (type.equals("" + this.groupDtos.get(i).getDeviceCount())) {
                            this.groupDtos.get(i).setGroupId(Integer.parseInt(id));
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For each server icon, sets its id on every type whose device count, as a string, equals the
     * icon's sub_type. A download is requested for every icon whether or not it matched a type,
     * and the grid is refreshed once at the end.
     */
    public void applyDefaultIcons(List<DefaultIconsResult.IconsBean> iconsBeans) {
        for (int i = 0; i < iconsBeans.size(); i++) {
            for (int j = 0; j < groupDtos.size(); j++) {
                if (iconsBeans.get(i).getSub_type().equals("" + groupDtos.get(j).getDeviceCount())) {
                    groupDtos.get(j).setGroupId(iconsBeans.get(i).getIcon_id());
                }
            }
            mPresenter.downloadIcon(iconsBeans.get(i).getSub_type(), iconsBeans.get(i).getIcon_id());
        }
        adapter.notifyDataSetChanged();
    }
}
