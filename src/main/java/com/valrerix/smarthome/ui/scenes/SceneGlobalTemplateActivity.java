/*
 * Turns a scene template into a new scene. The screen reads a SceneTemplateDetail and launch
 * options from the intent, shows the template's name, icon and room, and lists devices grouped by
 * room for the user to tick. Loading is started through mPresenter, and updateDeviceGroups and
 * setChildDevices take the device groups and icon pages it produces. Saving turns the ticked
 * devices into SceneActionInfo entries on the app-wide presenter's action list, then hands that
 * list to saveNewScene with an empty condition list. onCreate clears that shared list first. A
 * sensitive-word result arriving as a global event is handled in onResumeUpdate, which repeats the
 * save when the name passes.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.adapter.scenes.SceneTempDeviceListAdapter;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateRule;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneGlobalTemplatePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.ui.widget.NestedExpandableListView;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SceneNameModifyDialog;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ExpiryHolder;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.util.ActivityStack4;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 全局模版
 */
public class SceneGlobalTemplateActivity extends AuthBaseActivity<SceneGlobalTemplatePresenter> implements ScenePagerAdapter.PageLayoutConfig {
    /**
     * Intent and saved-state keys. The launchers below write them, and onCreate reads each one
     * only when it is present, so an absent key leaves the field at its default.
     */
    public static final String extraSceneInfoEntity = "Scene_Info_Entity";
    public static final String extraActionType = "Action_type";
    public static final String extraViewType = "view_type";
    public static final String extraTaskCondType = "Task_cond_type";
    public static final String extraReturnResult = "return_result";
    public static final String extraApplianceInfo = "appliance_info";
    public static final String extraDeviceInfoDto = "device_info_dto";
    public static final String extraSceneTemplateEntity = "Scene_template_Entity";
    public static final String extraRs485ApplianceType = "rs485_appliance_type";
    public static final String extraCategoryRoomInfoList = "CATEGORY_ROOM_INFO_LIST";

    /**
     * Values for the view_type extra. addOpenAction and addCloseAction build actions only when
     * viewType equals 1, and updateDeviceGroups treats 7 and 8 as single-device modes.
     */
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFour = 4;

    public static final int modeSeven = 7;
    public static final int modeEight = 8;

    /**
     * actionType is copied into each action's level; the device and appliance launchers always
     * pass actionTypeOne.
     */
    public static final int actionTypeOne = 1;
    public static final int actionTypeTwo = 2;

    /**
     * -1 means no room has been chosen yet. onCreate and both save paths replace it with 0 before
     * use, and onActivityResult sets it from the room picker.
     */
    public int selectedRoomId = -1;
    /**
     * Both flags start false and become true together only when the template's region type is
     * nonzero. They are passed unchanged to every refreshDeviceGroups call.
     */
    public boolean roomEnabled;
    public boolean roomChanged;
    /**
     * Tracks the bulk select button: false while it offers 全选, true while it offers 取消.
     */
    public boolean allSelected;
    /**
     * Starts at -1, and onCreate then sets it to the template's icon id. Picking an icon in the
     * name dialog, or a nonzero scene category in setChildDevices, replaces it. The value is sent
     * as the scene's icon and category.
     */
    public int templateId = -1;    //模版id
    /**
     * Holds the name from the last save tap, so a save repeated from onResumeUpdate uses that name
     * even if the label has changed since.
     */
    public String sceneName = "";  //模版name

    public TextView titleText;
    public ImageButton backBtn;
    public TextView moreBtn;
    public LinearLayout sceneNameLayout;
    public TextView sceneNameText;
    public ImageView iconImage;

    /**
     * room
     */
    public LinearLayout roomLayout;
    public TextView roomText;

    public NestedExpandableListView deviceListView;
    /**
     * Room groups shown by the expandable list. The adapter receives this same list object, so
     * updates clear and refill it instead of replacing it.
     */
    public ArrayList<DeviceListGroupEntity> groupEntities = new ArrayList<>();

    public SceneTempDeviceListAdapter deviceListAdapter;

    public LinearLayout abnormalLayout;
    public ImageView tipImage;
    public TextView tipText;
    public LinearLayout allPermLayout;
    public TextView allPermText;
    public ImageView allPermIcon;
    public TextView moreSettingText;

    /**
     * Never null after onCreate, because a missing extra is replaced with an empty entity. Its
     * scene id becomes each action's duration, and it carries room, icon and name to the settings
     * screen.
     */
    public SceneInfoEntity sceneInfo;
    public int actionType = -1;
    public int viewType = -1;
    public int taskCondType = -1;
    /**
     * When false, addSceneAction still builds each action but never hands it to the shared
     * presenter list, so saving sends whatever that list already holds.
     */
    public boolean returnResult = false;
    public int rs485ApplianceType = -1;

    /**
     * Set by the appliance launchers. Together with selectedDeviceDto it marks the one preselected
     * row in view modes 7 and 8.
     */
    public ApplianceInfoEntity applianceInfo;
    public DeviceInfoDto selectedDeviceDto;

    public SceneTemplateDetail templateDetail;

    /**
     * Parsed from the template's rule JSON and keyed by the strings "1", "3" and "4", which device
     * actions read for their priority. It is null when parsing fails.
     */
    public ConcurrentHashMap<String, SceneTemplateRule> sceneTemplateRules;

    public ScenePagerAdapter dialogAdapter;
    /**
     * Pages of icons for the name dialog's pager. setChildDevices fills the list in place, so a
     * pager adapter given this list sees the current pages.
     */
    public List<List<IconItem>> childDevices = new ArrayList<>();

    public SceneNameModifyDialog sceneNameDialog;
    /**
     * Kept so the next showSceneNameDialog can remove it before adding a fresh one; otherwise each
     * opening would add another length watcher to the reused field.
     */
    private LengthLimitWatcher sceneNameWatcher;
    public ConfirmDialog confirmDialog;
    /**
     * Injected only when onCreate builds the Dagger component, after the views and adapter are set
     * up. It is null before that point, and it stays null if onCreate finishes early.
     */
    @Inject
    public CameraAlarmManager repository;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    /**
     * Returns the injected DAO; null until the injection in onCreate runs.
     */
    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }

    public CameraAlarmManager getRepository() {
        return repository;
    }

    /**
     * Reads the launch extras and stops early if no template was given. Otherwise it binds views
     * and listeners, injects dependencies, parses the rules, shows the template's name and icon,
     * starts the device and icon loads, and finally clears the shared action and condition lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(extraSceneInfoEntity)) {
                sceneInfo = intent.getParcelableExtra(extraSceneInfoEntity);
            }
            if (intent.hasExtra(extraActionType)) {
                actionType = intent.getIntExtra(extraActionType, -1);
            }
            if (intent.hasExtra(extraViewType)) {
                viewType = intent.getIntExtra(extraViewType, -1);
            }
            if (intent.hasExtra(extraTaskCondType)) {
                taskCondType = intent.getIntExtra(extraTaskCondType, -1);
            }
            if (intent.hasExtra(extraReturnResult)) {
                returnResult = intent.getBooleanExtra(extraReturnResult, false);
            }

            if (intent.hasExtra(extraApplianceInfo)) {
                applianceInfo = intent.getParcelableExtra(extraApplianceInfo);
            }
            if (intent.hasExtra(extraDeviceInfoDto)) {
                selectedDeviceDto = intent.getParcelableExtra(extraDeviceInfoDto);
            }
            if (intent.hasExtra(extraRs485ApplianceType)) {
                rs485ApplianceType = intent.getIntExtra(extraRs485ApplianceType, -1);
            }
            if (intent.hasExtra(extraSceneTemplateEntity)) {
                templateDetail = intent.getParcelableExtra(extraSceneTemplateEntity);
            }
        }

        // Keeps sceneInfo usable by the listeners and action builders, which use it without null
        // checks.
        if (sceneInfo == null) {
            sceneInfo = new SceneInfoEntity();
        }
        // The screen builds its name, icon, rules and actions from the template, so without one it
        // closes before any layout is inflated.
        if (templateDetail == null) {
            this.finish();
            return;
        }
        setContentView(R.layout.hy_activity_scene_global_template);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        abnormalLayout = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);
        deviceListView = findViewById(R.id.listView);

        iconImage = findViewById(R.id.icon_iv);
        sceneNameLayout = findViewById(R.id.scene_name_ll);
        sceneNameText = findViewById(R.id.scene_name_tv);
        roomLayout = findViewById(R.id.room_ll);
        roomText = findViewById(R.id.room_tv);
        allPermLayout = findViewById(R.id.all_perm_ll);
        allPermText = findViewById(R.id.all_perm_tv);
        allPermIcon = findViewById(R.id.all_perm_iv);
        moreSettingText = findViewById(R.id.more_setting_tv);
        // On this screen the top-right button acts as save.
        moreBtn.setText(R.string.hy_save);
        titleText.setText("创建模版");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().finishActivity(SceneGlobalTemplateActivity.this);
            }
        });
        //更多设置
        if (templateDetail.getType() == 5) {
            moreSettingText.setVisibility(View.VISIBLE);
        } else {
            moreSettingText.setVisibility(View.GONE);
        }
        moreSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //刷新
                refreshDeviceList();

                // Defaults are filled in before the scene entity is handed on, so the settings
                // screen gets room 0 and the template's icon if the user changed neither.
                if (selectedRoomId == -1) {
                    selectedRoomId = 0;
                }
                if (templateId == -1) {
                    templateId = templateDetail.getIconId();
                }


                ArrayList<SceneActionInfo> sceneActionInfoList = new ArrayList<>();

                List<SceneActionInfo> sceneActionInfos = ValreRixAppManager.instance().getPresenter().getSceneActions();
                // The room id goes into status and the icon id into category; the settings screen
                // receives these along with the current name label.
                sceneInfo.setStatus(selectedRoomId);
                sceneInfo.setCategory(templateId);
                String modifyName = sceneNameText.getText().toString();
                sceneInfo.setName(modifyName);

                SceneGlobalTempSettingActivity.startWithTemplate(SceneGlobalTemplateActivity.this, sceneInfo, 0, 1, 2, templateDetail);

            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read rather than the dialog's field, so only names confirmed with
                // the dialog's OK button count.
                sceneName = sceneNameText.getText().toString();
                if (TextUtils.isEmpty(sceneName)) {
                    showToast("请输入名称！");
                    return;
                }

                //判断是否有敏感字
                if (SensitiveWordUtil.containsSensitiveWord(sceneName)) {
                    showToast(R.string.hy_sensitive_info);
                    return;
                }

                // The same defaults as on the settings path.
                if (selectedRoomId == -1) {
                    selectedRoomId = 0;
                }
                if (templateId == -1) {
                    templateId = templateDetail.getIconId();
                }


                // Must run before getSceneActions, because it appends one action per ticked device
                // to the shared list that the next lines read.
                refreshDeviceList();

                // Template scenes are saved with actions only and no conditions.
                ArrayList<SceneCondInfo> sceneCondInfoList = new ArrayList<>();

                List<SceneActionInfo> sceneActionInfos = ValreRixAppManager.instance().getPresenter().getSceneActions();

                mPresenter.saveNewScene(templateId, sceneName, null, selectedRoomId, sceneActionInfos, sceneCondInfoList);
            }
        });

        sceneNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSceneNameDialog();
            }
        });

        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult checks before reading the chosen
                // room.
                SceneAreaActivity.startForResult(SceneGlobalTemplateActivity.this, sceneInfo, 1, selectedRoomId);
            }
        });

        allPermLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allSelected flips after the button is redrawn, so the button always shows the
                // opposite action. Every room is ticked or cleared, as a room's own 全选 does.
                for (DeviceListGroupEntity group : groupEntities) {
                    group.setChecked(!allSelected);
                    if (allSelected) {
                        // Each group's checked flag and the adapter's selection for its room code
                        // are updated in the same pass.
                        deviceListAdapter.deselectGroup(group.getRoomInfo().getRoomCode());
                    } else {
                        deviceListAdapter.selectGroup(group.getRoomInfo().getRoomCode());
                    }
                }
                if (allSelected) {
                    showSelectAllButton();
                } else {
                    showCancelAllButton();
                }
                allSelected = !allSelected;

            }
        });

        // The adapter keeps groupEntities itself, so the in-place updates in updateDeviceGroups
        // reach it after notifyDataSetChanged.
        deviceListAdapter = new SceneTempDeviceListAdapter(this, groupEntities);
        deviceListView.setAdapter(deviceListAdapter);
        deviceListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Field injection happens here, after view setup, so earlier code in onCreate must not
        // touch repository or the DAOs.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);


        // A null result is stored as it is; device actions later look their rules up in this map.
        sceneTemplateRules = parseTemplateRules(templateDetail.getRule());
        moreBtn.setVisibility(View.VISIBLE);
        // A region type of 0 keeps the room row hidden and both room flags false.
        if (templateDetail.getRegionType() != 0) {
            roomLayout.setVisibility(View.VISIBLE);
            roomEnabled = true;
            roomChanged = true;
        }


        // The name label starts as the template's name and the icon as its icon id, so saving
        // without edits uses both.
        String modifyName = templateDetail.getName();
        sceneNameText.setText(modifyName);
        templateId = templateDetail.getIconId();
        Tools.setSceneIconByState(iconImage, 2, templateId, 0, 1);

        //获取当前区域Id
        if (selectedRoomId == -1) {
            selectedRoomId = 0;
            ValreRixAppManager.instance().getPresenter().showRoomName(roomText, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), selectedRoomId);
        }
        mPresenter.refreshDeviceGroups(viewType, taskCondType, sceneInfo, applianceInfo, selectedDeviceDto, rs485ApplianceType, roomEnabled, roomChanged, selectedRoomId);
        mPresenter.loadIconList("scenes", "zh_CN");

        // Clears the app-wide lists that addSceneAction fills, so a save from here contains only
        // actions built on this screen.
        ValreRixAppManager.instance().getPresenter().clearSceneActions();
        ValreRixAppManager.instance().getPresenter().clearSceneConditions();

        ActivityStack4.getInstance().push(this);
    }

    /**
     * Handles a pending sensitive-word result each time the screen resumes. The event is removed
     * first so it is acted on once. For each ExpiryHolder item, value 1 or 2 shows a toast, and
     * any other value saves the scene using the last tapped name.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse response = getGlobalEvent(ProtocolCodes.CODE_SENSITIVE_INFO);
        if (response != null) {
            removeGlobalEvent(ProtocolCodes.CODE_SENSITIVE_INFO);
            for (Object o : response.items) {
                if (o instanceof ExpiryHolder) {
                    int value = ((ExpiryHolder) o).value;
                    if (value == 1) {
                        //存在敏感字符
                        showToast(R.string.hy_sensitive_info);
                        continue;
                    } else if (value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                        continue;
                    }

                    // The same defaults as the save button, since this path can save without
                    // passing through it.
                    if (selectedRoomId == -1) {
                        selectedRoomId = 0;
                    }
                    if (templateId == -1) {
                        templateId = templateDetail.getIconId();
                    }
                    //不存在敏感字符，去保存
                    ArrayList<SceneCondInfo> sceneCondInfoList = new ArrayList<>();

                    List<SceneActionInfo> sceneActionInfos = ValreRixAppManager.instance().getPresenter().getSceneActions();
                    mPresenter.saveNewScene(templateId, sceneName, null, selectedRoomId, sceneActionInfos, sceneCondInfoList);
                }
            }
        }
    }

    public void clearPendingState() {

    }

    /**
     * Turns the ticked devices into actions on the shared list. Duplicates are removed through a
     * HashSet, which relies on DeviceInfoDto equality and leaves the order to the set's iteration;
     * the list from getSelectedDevices is then rewritten in place. Devices are paged in fives:
     * with 12 devices, indices 0–4 get page 0, 5–9 page 1 and 10–11 page 2. Type 2 builds close
     * actions, types 1 and 5 build open actions, and any other type adds nothing.
     */
    public void refreshDeviceList() {
        List<DeviceInfoDto> selectedDevices = deviceListAdapter.getSelectedDevices();
        HashSet<DeviceInfoDto> uniqueDevices = new HashSet<>(selectedDevices);
        selectedDevices.clear();
        selectedDevices.addAll(uniqueDevices);

        int type = templateDetail.getType();
        if (type == 1) {
            for (int i = 0; i < selectedDevices.size(); i++) {
                //以5个为一组
                int page = i / 5;
                addOpenAction(selectedDevices.get(i), page);
            }
        } else if (type == 2) {
            for (int i = 0; i < selectedDevices.size(); i++) {
                int page = i / 5;
                addCloseAction(selectedDevices.get(i), page);
            }
        } else if (type == 5) {
            for (int i = 0; i < selectedDevices.size(); i++) {
                //以5个为一组
                int page = i / 5;
                addOpenAction(selectedDevices.get(i), page);
            }
        }
    }

    /**
     * Opens the name and icon dialog. The dialog is built once and reused, but the filters, the
     * length watcher, the button listeners and a new pager adapter are installed on every call.
     * The name field is seeded from the current label.
     */
    public void showSceneNameDialog() {
        if (sceneNameDialog == null) {
            sceneNameDialog = new SceneNameModifyDialog(this, DialogTypeConstant.dialogType94);
            sceneNameDialog.setCancelable(true);
            sceneNameDialog.setCanceledOnTouchOutside(true);
        }

        Emoji2InputCondition emoji2InputCondition = new Emoji2InputCondition() {
            @Override
            public void onMatched() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        };
        Emoji1InputCondition emoji1InputCondition = new Emoji1InputCondition() {
            @Override
            public void onMatched() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        };
        // Both emoji conditions share one filter, and setFilters replaces any filters the field
        // had before.
        ZFCharInputFilter zfCharInputFilter = new ZFCharInputFilter().addCondition(emoji2InputCondition).addCondition(emoji1InputCondition);

        sceneNameDialog.getNameEt().setFilters(new InputFilter[]{zfCharInputFilter});
        sceneNameDialog.getNameEt().removeTextChangedListener(sceneNameWatcher);
        // The limit is 32. On overflow, the watcher's limitAfter text is written back, the cursor
        // moves to the end and the over-length hint is shown; the hint is hidden again once the
        // text is within the limit.
        sceneNameDialog.getNameEt().addTextChangedListener(sceneNameWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String input, String limitAfter) {
                sceneNameDialog.getNameEt().setText(limitAfter);
                sceneNameDialog.getNameEt().setSelection(sceneNameDialog.getNameEt().length());
                sceneNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onLengthWithin(String input, String limitAfter) {
                sceneNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));


        sceneNameDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneNameDialog.dismiss();
            }
        });

        sceneNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Editable stops here. An empty name shows a toast and leaves the dialog
                // open.
                if (sceneNameDialog.getNameEt().getText() == null) {
                    return;
                }
                String name = sceneNameDialog.getNameEt().getText().toString();
                if (name.length() == 0) {
                    showToast("参数设置错误");
                    return;
                }
                sceneNameText.setText(name);
                // templateId may already have changed from a pager tap, so the icon is redrawn
                // even when only the icon was picked.
                if (templateId != -1) {
                    Tools.setSceneIconByState(iconImage, 2, templateId, 0, 1);
                }
                sceneNameDialog.dismiss();
            }
        });

        sceneNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also hides the over-length hint directly.
                sceneNameDialog.getNameEt().setText("");
                sceneNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });


        sceneNameDialog.getNameEt().setText(sceneNameText.getText());
        // A new adapter on each opening shows the current childDevices pages and selection.
        dialogAdapter = new ScenePagerAdapter(SceneGlobalTemplateActivity.this);
        dialogAdapter.setPages(childDevices);
        dialogAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int firstIndex, int secondIndex) {
                //子页面点击
                for (List<IconItem> lists : childDevices) {
                    for (IconItem item : lists) {
                        item.selected = false;
                    }
                }

                IconItem iconItem = childDevices.get(firstIndex).get(secondIndex);
                iconItem.selected = true;

                //修改模板Id
                templateId = iconItem.getIconId();
                dialogAdapter.notifyDataSetChanged();
            }
        });
        sceneNameDialog.getViewPager().setAdapter(dialogAdapter);
        sceneNameDialog.show();
    }

    /**
     * Replaces the icon pages in place. A nonzero category on sceneInfo overrides templateId and
     * marks the matching icon. With a category of 0, the icon id set in onCreate stays and no icon
     * is marked here.
     */
    public void setChildDevices(List<List<IconItem>> childDevices) {
        this.childDevices.clear();
        this.childDevices.addAll(childDevices);

        if (sceneInfo != null && sceneInfo.getCategory() != 0) {

            templateId = sceneInfo.getCategory();
            updateSelectedState(sceneInfo.getCategory());
        }
    }

    /**
     * Both button states also re-enable the layout, which undoes disableSelectAll.
     */
    public void showSelectAllButton() {
        allPermLayout.setEnabled(true);
        allPermIcon.setImageResource(R.drawable.hy_ic_select_all_sure);
        allPermText.setText("全选");
    }

    public void showCancelAllButton() {
        allPermLayout.setEnabled(true);
        allPermIcon.setImageResource(R.drawable.hy_ic_select_all_cancel);
        allPermText.setText("取消");
    }

    /**
     * Marks every icon whose id equals iconId and clears all others. With duplicate ids each copy
     * ends up selected, and an unknown id leaves none selected.
     */
    public void updateSelectedState(int iconId) {
        for (List<IconItem> iconItems : childDevices) {
            for (IconItem iconItem : iconItems) {
                if (iconItem.getIconId() == iconId) {
                    iconItem.selected = true;
                } else {
                    iconItem.selected = false;
                }
            }
        }
    }

    public void disableSelectAll() {
        allPermLayout.setEnabled(false);
    }

    /**
     * Uses the no-device text, unlike the empty branch of updateDeviceGroups, which uses the plain
     * no-data text. It also hides the bulk select button.
     */
    public void showEmptyView() {
        deviceListView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data_device);
        allPermLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies devices into this activity's selectedDevices field, not into the adapter's selection.
     * The bulk select button is shown only when the list is non-empty.
     */
    public void updateSelectedDevices(List<DeviceInfoDto> devices) {
        deviceListView.setVisibility(View.VISIBLE);
        abnormalLayout.setVisibility(View.GONE);

        selectedDevices.clear();
        selectedDevices.addAll(devices);
        if (selectedDevices.size() > 0) {
            allPermLayout.setVisibility(View.VISIBLE);
        } else {
            allPermLayout.setVisibility(View.INVISIBLE);
        }
        deviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sceneInfo != null) {
            outState.putParcelable(extraSceneInfoEntity, sceneInfo);
        }
        if (actionType != -1) {
            outState.putInt(extraActionType, actionType);
        }
        if (groupEntities != null) {
            outState.putParcelableArrayList(extraActionType, groupEntities);
        }
        if (applianceInfo != null) {
            outState.putParcelable(extraActionType, applianceInfo);
        }
        if (selectedDeviceDto != null) {
            outState.putParcelable(extraDeviceInfoDto, selectedDeviceDto);
        }
        if (rs485ApplianceType != -1) {
            outState.putInt(extraRs485ApplianceType, rs485ApplianceType);
        }
        // returnResult is always written, while the other values are skipped when they hold their
        // defaults.
        outState.putBoolean(extraReturnResult, returnResult);
        super.onSaveInstanceState(outState);
    }

    public List<ParentEntity> parentEntities = new ArrayList<>();
    /**
     * Filled by updateSelectedDevices; refreshDeviceList reads the adapter's selection instead.
     */
    public List<DeviceInfoDto> selectedDevices = new ArrayList<>();

    /**
     * Holds the action most recently built by addSceneAction; each call replaces it.
     */
    public SceneActionInfo currentActionInfo;

    /**
     * Accepts newly loaded room groups. An empty list clears the groups and shows the no-data view
     * with its click listener removed. Otherwise, each incoming group that has a room takes the
     * select state of the old group with the same roomId. Every device is unselected except, in
     * modes 7 and 8, the one matching applianceInfo or selectedDeviceDto by deviceId and subId.
     * The list is then replaced and fully expanded.
     */
    public void updateDeviceGroups(List<DeviceListGroupEntity> deviceGroupList) {
        if (deviceGroupList.isEmpty()) {
            groupEntities.clear();
            deviceListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(null);
            tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipText.setText(R.string.hy_no_data);
        } else {
            abnormalLayout.setVisibility(View.GONE);
            for (DeviceListGroupEntity groupEntity : deviceGroupList) {
                SortRoomInfoEntity roomInfoEntity = groupEntity.getRoomInfo();
                if (roomInfoEntity == null) {
                    continue;
                }
                // Must run before groupEntities is cleared below, because the old groups are the
                // only source of the previous select state.
                for (DeviceListGroupEntity preEntity : this.groupEntities) {
                    SortRoomInfoEntity preRoomInfoEntity = preEntity.getRoomInfo();
                    if (preRoomInfoEntity != null) {
                        if (roomInfoEntity.roomId == preRoomInfoEntity.roomId) {
                            groupEntity.setSelectState(preEntity.getSelectState());
                        }
                    }
                }

                for (DeviceInfoDto item : groupEntity.getDevices()) {
                    if (viewType == modeSeven || viewType == modeEight) {
                        //更改功能-单个选中
                        if (item.deviceInfo != null && applianceInfo != null && item.deviceInfo.deviceId == applianceInfo.deviceId && item.deviceInfo.subId == applianceInfo.subId) {
                            item.selected = true;
                            continue;
                        }
                        if (item.deviceInfo != null && selectedDeviceDto != null && selectedDeviceDto.deviceInfo != null && item.deviceInfo.deviceId == selectedDeviceDto.deviceInfo.deviceId && item.deviceInfo.subId == selectedDeviceDto.deviceInfo.subId) {
                            item.selected = true;
                            continue;
                        }
                    }
                    item.selected = false;
                }
            }
            this.groupEntities.clear();
            this.groupEntities.addAll(deviceGroupList);

            deviceListAdapter.notifyDataSetChanged();
            // Every group is expanded after each refresh, so none stays collapsed across reloads.
            for (int i = 0; i < deviceListAdapter.getGroupCount(); i++) {
                deviceListView.expandGroup(i);
            }
            deviceListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the turn-on action for one device and passes it to addSceneAction, but only when
     * viewType is 1; other view types add nothing. The target id becomes repeat, the scene id
     * becomes duration and page becomes code. What status and priority hold depends on the kind of
     * target below.
     */
    private void addOpenAction(DeviceInfoDto dto, int page) {
        long sceneId = sceneInfo.getSceneId();
        int type = 2;
        int priority = 0;
        int status = 0;

        if (viewType == 1) {
            if (dto.deviceInfo != null) {
                // For a plain device, the sub id is the status and the priority comes from the
                // rule for its sub type. Types 3 and 4 use their own keys, 1 and 5 share key "1",
                // and requireNonNull throws if that key is absent. Other sub types keep priority
                // 0.
                int subType = dto.resolveSubType();
                int code = 128;

                if (subType == 3) {
                    priority = Objects.requireNonNull(sceneTemplateRules.get("3")).getValue();
                    code = 160;
                } else if (subType == 4) {
                    priority = Objects.requireNonNull(sceneTemplateRules.get("4")).getValue();
                    code = 160;
                } else if (subType == 1 || subType == 5) {
                    priority = Objects.requireNonNull(sceneTemplateRules.get("1")).getValue();
                    code = 160;
                }

                addSceneAction(dto.deviceInfo.getDeviceId(), dto.deviceInfo.getSubId(), sceneId, priority, page, code, 0, 0, "");
            } else if (dto.applianceInfo != null) {
                long applianceId = dto.applianceInfo.getId();

                type = 2;

                // Type 32 appliances with one of the six listed model strings get a single packed
                // command, used as both status and priority, and the method returns early. Other
                // type 32 appliances get status and priority 100.
                if (dto.applianceInfo.type == 32) {
                    if (dto.applianceInfo.getManufacturer().equals("H304-UK-BF00") || dto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-BF02")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-WS02")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        int code = buildCommandCode(102, (byte) 1);
                        addSceneAction(applianceId, code, sceneId, code, page, 136, 0, type, "");
                        return;
                    } else {
                        priority = Integer.parseInt("100");
                        status = Integer.parseInt("100");
                    }
                } else if (dto.applianceInfo.type == 33) { //RGB
                    // RGB appliances keep their stored value with the switch state set on,
                    // re-encoded as the status; priority stays 0.
                    RgbApplianceValue applianceValue = RgbApplianceValue.parse(dto.applianceInfo.getValue());
                    applianceValue.setSwitchOn(true);
                    status = applianceValue.toValue();

                } else if (dto.applianceInfo.type == 1) { //电源
                    int code = buildCommandCode(Integer.parseInt("50"), (byte) 2);
                    addSceneAction(applianceId, 1, sceneId, Integer.parseInt("50"), page, 136, 1, type, "电源-开");
                    return;
                }
                addSceneAction(applianceId, status, sceneId, priority, page, 136, 0, type, "");
            } else if (dto.sceneInfo != null) {   //场景
                addSceneAction(dto.sceneInfo.sceneId, 0, sceneInfo.getSceneId(), 1, page, 160, 0, 1, "");
            } else if (dto.groupInfo != null) {
                // For groups, the local status ends up as the priority. A sub count of 5 gives 100
                // with extra 1, a count of 1 or 7 gives 1 with extra 1, and any other count gives
                // 100 with extra 2; the type is 5.
                int subCount = dto.groupInfo.getSubCount();
                int index = 2;
                status = 100;

                if (subCount == 5) {
                    status = 100;
                    index = 1;
                } else if (subCount == 1 || subCount == 7) {
                    status = 1;
                    index = 1;
                }
                addSceneAction(dto.groupInfo.groupId, 0, sceneInfo.getSceneId(), status, page, 160, index, 5, "");
            }
        }
    }

    /**
     * Mirrors addOpenAction for turning off, again only when viewType is 1. Device actions are
     * identical, while appliances, scenes and groups get their off values.
     */
    private void addCloseAction(DeviceInfoDto dto, int page) {
        long sceneId = sceneInfo.getSceneId();
        int type = 2;
        int priority = 0;
        int status = 0;

        if (viewType == 1) {
            if (dto.deviceInfo != null) {
                int subType = dto.resolveSubType();
                int code = 128;

                if (subType == 3) {
                    priority = Objects.requireNonNull(sceneTemplateRules.get("3")).getValue();
                    code = 160;
                } else if (subType == 4) {
                    priority = Objects.requireNonNull(sceneTemplateRules.get("4")).getValue();
                    code = 160;
                } else if (subType == 1 || subType == 5) {
                    priority = Objects.requireNonNull(sceneTemplateRules.get("1")).getValue();
                    code = 160;
                }

                addSceneAction(dto.deviceInfo.getDeviceId(), dto.deviceInfo.getSubId(), sceneId, priority, page, code, 0, 0, "");
            } else if (dto.applianceInfo != null) {
                long applianceId = dto.applianceInfo.getId();

                type = 2;

                if (dto.applianceInfo.type == 32) {
                    if (dto.applianceInfo.getManufacturer().equals("H304-UK-BF00") || dto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-BF02")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-WS02")
                            || dto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        // Listed models get a command packed from 101 instead of 102. Other type
                        // 32 appliances get status and priority 0.
                        int code = buildCommandCode(101, (byte) 1);
                        addSceneAction(applianceId, code, sceneId, code, page, 136, 0, type, "");
                        return;
                    } else {
                        priority = Integer.parseInt("0");
                        status = Integer.parseInt("0");
                    }
                } else if (dto.applianceInfo.type == 33) { //RGB
                    // RGB appliances keep their stored value with the switch state set off.
                    RgbApplianceValue applianceValue = RgbApplianceValue.parse(dto.applianceInfo.getValue());
                    applianceValue.setSwitchOn(false);
                    status = applianceValue.toValue();

                } else if (dto.applianceInfo.type == 1) { //电源
                    int code = buildCommandCode(Integer.parseInt("0"), (byte) 2);
                    // Type 1 appliances use status 0, priority 0, extra 0 and a fixed name.
                    addSceneAction(applianceId, 0, sceneId, Integer.parseInt("0"), page, 136, 0, type, "电源-关");
                    return;

                }
                addSceneAction(applianceId, status, sceneId, priority, page, 136, 0, type, "");
            } else if (dto.sceneInfo != null) {   //场景
                // Scenes and groups get priority 0, and groups use extra 0 whatever their sub
                // count.
                addSceneAction(dto.sceneInfo.sceneId, 0, sceneInfo.getSceneId(), 0, page, 160, 0, 1, "");

            } else if (dto.groupInfo != null) {
                dto.groupInfo.getSubCount();
                addSceneAction(dto.groupInfo.groupId, 0, sceneInfo.getSceneId(), 0, page, 160, 0, 5, "");

            }
        }
    }

    /**
     * Fills a new SceneActionInfo from the arguments by parameter name. familyId goes to value,
     * actionType to level and repeat (narrowed to int) to repeat. The applianceId argument, which
     * callers use for a kind number such as 0, 1, 2 or 5, goes to type. The narrowing keeps the
     * low 32 bits, so 4294967297L becomes 1. The action is stored in currentActionInfo and
     * appended to the shared list only when returnResult is true.
     */
    private void addSceneAction(long repeat, int status, long duration, int priority, int code, int manufacturerCode, int extra, int applianceId, String name) {
        int familyId = UserPrefs.getInstance().getFamilyId();
        currentActionInfo = new SceneActionInfo();
        currentActionInfo.setValue(familyId);
        currentActionInfo.setLevel(actionType);
        currentActionInfo.setRepeat((int) repeat);
        currentActionInfo.setStatus(status);
        if (!TextUtils.isEmpty(name)) {
            currentActionInfo.setName(name);
        }
        currentActionInfo.setExtra(extra);
        currentActionInfo.setDuration(duration);
        currentActionInfo.setPriority(priority);
        currentActionInfo.setType(applianceId);
        // creation time in seconds
        currentActionInfo.setCount((int) (System.currentTimeMillis() / 1000));
        currentActionInfo.setCode(code);

        if (returnResult) {
            ValreRixAppManager.instance().getPresenter().addSceneAction(currentActionInfo);
        }
    }

    /**
     * Packs a code into one int. The three bytes from intToThreeBytes fill the first three slots
     * of a four-byte buffer, minor fills the fourth, and bytesToInt reads all four. The buffer
     * holds exactly four bytes, so a longer array would make put throw BufferOverflowException.
     */
    private int buildCommandCode(int code, byte minor) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byte[] temp = ByteUtils.intToThreeBytes(code);
        byteBuffer.put(temp);
        byteBuffer.put(minor);
        byte[] bytes = byteBuffer.array();
        return ByteUtils.bytesToInt(bytes, 0, bytes.length);
    }

    /**
     * Handles the room picker's answer to request 1. The chosen id, or 0 when the extra is absent,
     * is stored on the screen and in sceneInfo's status; the room name is redrawn and the device
     * groups are reloaded for that room.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            selectedRoomId = data.getIntExtra("data", 0);
            sceneInfo.setStatus(selectedRoomId);
            ValreRixAppManager.instance().getPresenter().showRoomName(roomText, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), selectedRoomId);
            mPresenter.refreshDeviceGroups(viewType, taskCondType, sceneInfo, applianceInfo, selectedDeviceDto, rs485ApplianceType, roomEnabled, roomChanged, selectedRoomId);
        }
    }

    /**
     * Starts the screen in mode 2 without expecting a result; no template extra is added.
     */
    public static void openSceneTemplate(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraViewType, modeTwo);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivity(intent);
    }

    /**
     * Same as above, in mode 4.
     */
    public static void openSceneTemplateByMode(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraViewType, modeFour);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivity(intent);
    }

    /**
     * Mode 1 with returnResult true, started for a result under requestCode.
     */
    public static void openSceneTemplateForModeResult(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType, int requestCode) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraReturnResult, true);
        intent.putExtra(extraViewType, modeOne);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Only this launcher adds the template extra that onCreate needs. It uses mode 1 with
     * returnResult true, the combination under which addOpenAction and addCloseAction build and
     * record actions.
     */
    public static void openSceneTemplateWithDetail(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType, int requestCode, SceneTemplateDetail template) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraReturnResult, true);
        intent.putExtra(extraViewType, modeOne);
        intent.putExtra(extraTaskCondType, taskCondType);
        intent.putExtra(extraSceneTemplateEntity, template);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Mode 1, but returnResult stays false, so actions built from here are not recorded.
     */
    public static void openSceneTemplateForEdit(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraViewType, modeOne);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivity(intent);
    }

    /**
     * Mode 4 with returnResult true, started for a result.
     */
    public static void openSceneTemplateForEditResult(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType, int requestCode) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraReturnResult, true);
        intent.putExtra(extraViewType, modeFour);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Mode 3 without a result.
     */
    public static void openSceneTemplateView3(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraViewType, modeThree);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivity(intent);
    }

    /**
     * Mode 2 with returnResult true, started for a result.
     */
    public static void openSceneTemplateForResult(Activity context, SceneInfoEntity sceneInfo, int actionType, int taskCondType, int requestCode) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, sceneInfo);
        intent.putExtra(extraActionType, actionType);
        intent.putExtra(extraReturnResult, true);
        intent.putExtra(extraViewType, modeTwo);
        intent.putExtra(extraTaskCondType, taskCondType);
        context.startActivityForResult(intent, requestCode);
    }


    //更改功能
    public static void openApplianceTemplate(Activity context, ApplianceInfoEntity applianceInfoEntity, int requestCode, boolean enableAction2) {
        // Single-appliance mode 7 with a fresh empty scene entity and task condition type 1.
        // enableAction2 decides both returnResult and whether the caller gets a result back.
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, new SceneInfoEntity());
        intent.putExtra(extraActionType, actionTypeOne);
        if (applianceInfoEntity != null) {
            intent.putExtra(extraApplianceInfo, applianceInfoEntity);
        }
        intent.putExtra(extraViewType, modeSeven);
        intent.putExtra(extraReturnResult, enableAction2);
        intent.putExtra(extraTaskCondType, 1);
        if (enableAction2) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Mode 7 for a device. It always sets returnResult true and is started for a result; a null
     * dto is simply left out.
     */
    public static void openDeviceTemplate(Activity context, DeviceInfoDto deviceInfoDto, int requestCode) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, new SceneInfoEntity());
        intent.putExtra(extraActionType, actionTypeOne);
        if (deviceInfoDto != null) {
            intent.putExtra(extraDeviceInfoDto, deviceInfoDto);
        }
        intent.putExtra(extraViewType, modeSeven);
        intent.putExtra(extraReturnResult, true);
        intent.putExtra(extraTaskCondType, 1);
        context.startActivityForResult(intent, requestCode);
    }




    /**
     * Mode 8 for a device, carrying the rs485 appliance type. It is always started for a result.
     */
    public static void openRs485DeviceTemplate(Activity context, DeviceInfoDto deviceInfoDto, int rs485ApplianceType, int requestCode) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, new SceneInfoEntity());
        intent.putExtra(extraActionType, actionTypeOne);
        if (deviceInfoDto != null) {
            intent.putExtra(extraDeviceInfoDto, deviceInfoDto);
        }
        intent.putExtra(extraViewType, modeEight);
        intent.putExtra(extraRs485ApplianceType, rs485ApplianceType);
        intent.putExtra(extraReturnResult, true);
        intent.putExtra(extraTaskCondType, 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Mode 8 for an appliance. As in openApplianceTemplate, enableAction2 controls both
     * returnResult and whether a result is expected.
     */
    public static void openRs485ApplianceTemplate(Activity context, ApplianceInfoEntity applianceInfoEntity, int rs485ApplianceType, int requestCode, boolean enableAction2) {
        Intent intent = new Intent(context, SceneGlobalTemplateActivity.class);
        intent.putExtra(extraSceneInfoEntity, new SceneInfoEntity());
        intent.putExtra(extraActionType, actionTypeOne);
        if (applianceInfoEntity != null) {
            intent.putExtra(extraApplianceInfo, applianceInfoEntity);
        }

        intent.putExtra(extraViewType, modeEight);
        intent.putExtra(extraReturnResult, enableAction2);
        intent.putExtra(extraRs485ApplianceType, rs485ApplianceType);
        intent.putExtra(extraTaskCondType, 1);
        if (enableAction2) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    private void onApplianceChanged(CodedResponse response) {
        for (Object object : response.items) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) object;
                if (applianceInfo != null && applianceInfo.id == notification.getApplianceId()) {
                    if (notification.getChangeType() == 2) {
                        applianceInfo.deviceId = notification.getDeviceId();
                        applianceInfo.subId = notification.getSubId();
                        mPresenter.refreshDeviceGroups(viewType, taskCondType, sceneInfo, applianceInfo, selectedDeviceDto, rs485ApplianceType, roomEnabled, roomChanged, selectedRoomId);
                    }
                }
            }
        }
    }

    @Override
    public SceneGlobalTemplatePresenter createPresenter() {
        return new SceneGlobalTemplatePresenter(this);
    }

    /**
     * Builds the confirm dialog once and reuses it. OK sends an appliance modify request with the
     * dto's device id and sub id, 0 and the current applianceInfo; Cancel only dismisses. The
     * listeners are reset on each call, so OK always uses the latest dto.
     */
    public void showChangeIrDialog(DeviceInfoDto dto) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType50);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }

        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("改变家电红外转发，将会删除全部已学指令，需要重新学习才能使用，确定修改红外转发？");

        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                SceneGlobalTemplatePresenter sceneGlobalTemplatePresenter = mPresenter;
                sceneGlobalTemplatePresenter.sendApplianceModify(dto.deviceInfo.deviceId, dto.deviceInfo.subId, 0, applianceInfo);
            }
        });
        confirmDialog.show();
    }

    private String getFirstDeviceName() {
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = mPresenter.queryDeviceEntities(uid, familyId, selectedDeviceDto.deviceInfo.deviceId);
        if (deviceEntities != null && deviceEntities.size() > 0) {
            return deviceEntities.get(0).getDeviceName();
        }
        return "";
    }

    /**
     * Parses the rule JSON into a map with Gson. Any exception yields null, and Gson itself
     * returns null for null or empty input, so callers get null rather than an empty map in those
     * cases.
     */
    public static ConcurrentHashMap<String, SceneTemplateRule> parseTemplateRules(String rule) {
        try {
            Gson gson = new Gson();
            ConcurrentHashMap<String, SceneTemplateRule> templateRules = gson.fromJson(rule, new TypeToken<ConcurrentHashMap<String, SceneTemplateRule>>() {
            }.getType());
            return templateRules;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * These three fixed values make up this activity's PageLayoutConfig implementation.
     */
    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 4;
    }

    @Override
    public int getItemSpacing() {
        return 5;
    }
}
