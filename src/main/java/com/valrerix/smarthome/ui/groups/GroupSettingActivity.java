/*
 * Settings screen for one device group. It shows the group's icon, name, room and type, lists the
 * member devices, and lets the user rename the group, delete it, remove members or add devices.
 * The group arrives as a parcelable extra, and saved state takes priority over it. The screen
 * keeps it in groupInfo and hands changes to GroupSettingPresenter. The presenter returns member
 * lists through updateGroupDevices. On each resume, onResumeUpdate drains the pending protocol
 * events by code, updating groupInfo and reloading the member list when an event concerns this
 * group. Icon pages in deviceGroups carry a single-selection state that is read and written by
 * icon id.
 */
package com.valrerix.smarthome.ui.groups;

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
import android.widget.TextView;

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
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.GroupDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.Tools;

import app.group.device.GroupDeviceListAdapter;
import app.scene.adapter2.ScenePagerAdapter;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ExpiryHolder;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 群组设置
 */
public class GroupSettingActivity extends AuthBaseActivity<GroupSettingPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * Extra and saved-state key under which the parcelable GroupInfoEntity travels.
     */
    public static final String EXTRA_GROUP_INFO_ENTITY = "Group_Info_Entity";
    /**
     * Key for the view type. onCreate finishes the screen when this key is missing from both the
     * intent and saved state.
     */
    public static final String EXTRA_GROUP_VIEW_TYPE = "GROUP_VIEW_TYPE";

    /**
     * The view type that launch always sends, so a screen opened through launch passes onCreate's
     * -1 check.
     */
    public static final int DEFAULT_VIEW_TYPE = 1;

    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final int VIEW_TYPE_MULTIPLE = 2;
    /**
     * 当前群组ViewType
     */
    public int groupViewType = -1;
    public long groupId = -1;
    /**
     * Pages of selectable icons, one inner list per page. setDeviceGroups replaces the contents,
     * and getSelectedIndex and selectItemById read and write the selected flags.
     */
    public List<List<IconItem>> deviceGroups = new ArrayList<>();
    public List<GroupDto> groupDtos = new ArrayList<>();
    public DeviceNameEditorDialog nameEditorDialog;
    /**
     * Backing list shared with deviceAdapter. updateGroupDevices mutates it in place and then
     * notifies the adapter, so the list reference must never be replaced.
     */
    public ArrayList<GroupDeviceInfoEntity> groupDeviceInfos = new ArrayList<>();
    /**
     * Opens the screen for groupInfoEntity, always with DEFAULT_VIEW_TYPE. Without the group
     * extra, onCreate would finish immediately.
     */
    public static void launch(Activity activity, GroupInfoEntity groupInfoEntity) {
        Intent intent = new Intent(activity, GroupSettingActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO_ENTITY, groupInfoEntity);
        intent.putExtra(EXTRA_GROUP_VIEW_TYPE, DEFAULT_VIEW_TYPE);
        activity.startActivity(intent);
    }

    public ImageButton backButton;
    public TextView titleTv;
    public ImageButton moreButton;
    public TextView nameTv;
    public GroupDeviceListAdapter deviceAdapter;
    public RecyclerView recyclerView;

    public ImageView iconIv;
    public LinearLayout nameLayout;
    public LinearLayout roomLayout;
    public TextView roomTv;
    public LinearLayout addLayout;
    public TextView typeTv;
    public ImageView addButton;

    public ConfirmDialog deleteGroupDialog;
    public ConfirmDialog deleteDeviceDialog;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public CameraAlarmManager groupManager;

    public GroupInfoEntity getGroupInfo() {
        return groupInfo;
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    @Override
    public int getSpanCount() {
        // Total icons per page, rows times columns. For example, 2 rows and 4 columns give 8. Both
        // counts are int fields, so they are 0 until something assigns them.
        return rowCount * columnCount;
    }

    @Override
    public int getPageRows() {
        return rowCount;
    }

    @Override
    public int getItemSpacing() {
        return columnCount;
    }

    public CameraAlarmManager getGroupManager() {
        return groupManager;
    }

    /**
     * Creates the adapter over groupDeviceInfos, wires row taps and the delete action, and
     * attaches it to recyclerView. onCreate calls this after the views are bound and before the
     * first member list is requested, so updateGroupDevices can notify an existing adapter.
     */
    public void initDeviceList() {
        deviceAdapter = new GroupDeviceListAdapter(this, groupDeviceInfos);
        deviceAdapter.setContentClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // Ignores taps whose position is negative or beyond the adapter's current item
                // count, and rows with no device behind them.
                if (position >= 0 && deviceAdapter.getItemCount() > position) {
                    GroupDeviceInfoEntity groupDeviceInfo = deviceAdapter.getDevice(position);
                    if (groupDeviceInfo == null)
                        return;
                    // Finds the local device record matching the member's status, uid, panid and
                    // shortaddr. greenDAO's unique() returns null when nothing matches.
                    DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
                            .queryBuilder()
                            .where(DeviceInfoEntityDao.Properties.Status.eq(groupDeviceInfo.getStatus()),
                                    DeviceInfoEntityDao.Properties.Uid.eq(groupDeviceInfo.getUid()),
                                    DeviceInfoEntityDao.Properties.Panid.eq(groupDeviceInfo.getPanid()),
                                    DeviceInfoEntityDao.Properties.Shortaddr.eq(groupDeviceInfo.getShortaddr()))
                            .build().unique();
                    GroupDeviceSettingActivity.start(GroupSettingActivity.this, groupInfo, deviceInfoEntity);
                }
            }
        });

        deviceAdapter.setDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Takes the member at the tapped position and asks for confirmation before the
                // presenter is told to remove it.
                GroupDeviceInfoEntity groupDeviceInfo = groupDeviceInfos.get(position);
                showDeleteDeviceDialog(groupDeviceInfo);
            }
        });

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The swipe touch listener lets rows slide open to reveal their delete action.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * Pending group name. It is copied from groupInfo when the editor opens and overwritten with
     * the trimmed input on confirm. refreshGroupInfo sends it, including when a CODE_402 event
     * triggers a resend.
     */
    public String groupName = "";

    /**
     * 显示编辑群组名称对话框
     */
    private void showNameEditorDialog() {
        // The dialog is built once and reused. Its text, filters and click listeners are set again
        // on every call, and the watcher is added only once.
        boolean firstShow = nameEditorDialog == null;
        if (firstShow) {
            nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditorDialog.setCancelable(true);
            nameEditorDialog.setCanceledOnTouchOutside(true);
        }
        final KeyboardEditText nameEt = nameEditorDialog.getNameEt();
        groupName = groupInfo.getGroupName();
        nameEt.setHint("输入群组名称");
        nameEt.setText(groupInfo.getGroupName());
        // Rejects emoji input through two emoji conditions, each showing the same
        // unsupported-character toast when it matches.
        nameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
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
        // Limits the name to 32 in the watcher's terms. On overflow it writes allValue back, moves
        // the cursor to the end and shows the over-length hint. Back within the limit, the hint is
        // hidden.
        if (firstShow) nameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String value, String allValue) {
                String leftValue = allValue;
                nameEt.setText(leftValue);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String value, String allValue) {
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        nameEditorDialog.getTitleTv().setText("编辑群组");
        nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.getNameEt().setText("");
            }
        });
        nameEditorDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.dismiss();
            }
        });
        nameEditorDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so an empty or sensitive name closes
                // the editor with only a toast and nothing is sent.
                groupName = nameEt.getText().toString().trim();
                nameEditorDialog.dismiss();
                if (TextUtils.isEmpty(groupName)) {
                    showToast("群组名称不能为空");
                    return;
                }
                // Only a name that is non-empty after trimming and free of sensitive words reaches
                // refreshGroupInfo.
                if (SensitiveWordUtil.containsSensitiveWord(groupName)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    refreshGroupInfo();
                }
            }
        });

        nameEditorDialog.getListView().setVisibility(View.INVISIBLE);
        nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);

        nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
        nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
        // Previews the group icon from subCount and deviceCount, with the last argument fixed at
        // 1. The header icon in onCreate instead passes 1 or 0 depending on canOpenScene.
        Tools.setGroupIcon(nameEditorDialog.getDefaultIv(), 250,
                groupInfo.getSubCount(),
                groupInfo.getDeviceCount(),1);
        nameEditorDialog.show();
    }

    /**
     * Hides the keyboard and asks the presenter to save groupName with the group's current device
     * count and subCount. The result comes back later as events handled in onResumeUpdate.
     */
    private void refreshGroupInfo() {
        DeviceUtils.hideKeyboard(this);
        mPresenter.saveGroup(Integer.valueOf(groupInfo.getDeviceCount()), groupInfo.getSubCount(), groupName, groupInfo);
    }

    /**
     * 显示删除群组提示框
     */
    public void showDeleteGroupDialog() {
        // Titles and button texts are set only when the dialog is first built. The click listeners
        // below are bound on every call.
        if (deleteGroupDialog == null) {
            deleteGroupDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            deleteGroupDialog.setCancelable(true);
            deleteGroupDialog.setCanceledOnTouchOutside(true);

            TextView titleTv = deleteGroupDialog.getTitleTv();
            titleTv.setText(R.string.hy_prompt);

            TextView msgTv = deleteGroupDialog.getMsgTv();
            msgTv.setText("确认删除该群组？");

            TextView cancelTv = deleteGroupDialog.getCancelTv();
            cancelTv.setText(R.string.hy_cancel);

            TextView okTv = deleteGroupDialog.getOkTv();
            okTv.setText(R.string.hy_ok);
        }

        TextView cancelTv = deleteGroupDialog.getCancelTv();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGroupDialog.dismiss();
            }
        });

        TextView okTv = deleteGroupDialog.getOkTv();
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then asks the presenter to delete the group by type and id.
                // The screen closes only when a CODE_120 event with this group's id is handled in
                // onResumeUpdate.
                deleteGroupDialog.dismiss();
                mPresenter.deleteGroup(groupInfo.getType(), Long.valueOf(groupInfo.getGroupId()));
            }
        });

        deleteGroupDialog.show();
    }

    public int columnCount;
    public int rowCount;
    /**
     * Scans every page and returns the icon id of the last selected item found, or 0 when none is
     * selected. For example, if page 0 has icon 3 selected and page 1 has icon 7 selected, the
     * result is 7.
     */
    public int getSelectedIndex() {
        int selectedIndex = 0;
        for (List<IconItem> iconItems : deviceGroups) {
            for (IconItem item : iconItems) {
                if (item.selected) {
                    selectedIndex = item.getIconId();
                }
            }
        }
        return selectedIndex;
    }

    /**
     * Makes selection single across all pages: every item whose icon id equals deviceIconId is
     * selected and all others are cleared. An id that matches nothing leaves every item
     * unselected.
     */
    public void selectItemById(int deviceIconId) {
        Iterator<List<IconItem>> iterator = deviceGroups.iterator();
        while (iterator.hasNext()) {
            List<IconItem> items = iterator.next();
            for (IconItem item : items) {
                if (item.getIconId() == deviceIconId) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
        }
    }

    public GroupInfoEntity groupInfo;

    /**
     * Fills roomTv from a room key. A key of 0 shows the fixed default floor and room text.
     * Otherwise the room is looked up for the current uid and family, then the floor through the
     * room's roomNo. If either lookup returns null, the method returns and roomTv keeps its
     * previous text.
     */
    public void updateRoomName(int type) {
        if (type == 0) {
            roomTv.setText("默认楼层  默认房间");
        } else {
            int familyId = UserPrefs.getInstance().getFamilyId();
            long uid = UserPrefs.getInstance().getUid();
            SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter().findSortRoom(uid, familyId, type);
            if (sortRoomInfoEntity == null) {
                return;
            }
            SortFloorInfoEntity sortFloorInfoEntity = ValreRixAppManager.instance().getPresenter().findSortFloor(uid, familyId, sortRoomInfoEntity.getRoomNo());
            if (sortFloorInfoEntity == null) {
                return;
            }
            // Shows the floor name and the room name separated by one space.
            roomTv.setText(sortFloorInfoEntity.getName() + " " + sortRoomInfoEntity.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intentData = getIntent();
        if (intentData != null) {
            groupInfo = intentData.getParcelableExtra(EXTRA_GROUP_INFO_ENTITY);
        }
        // Saved state is read after the intent, so on re-creation the saved group replaces the one
        // from the launching intent.
        if (savedInstanceState != null) {
            groupInfo = savedInstanceState.getParcelable(EXTRA_GROUP_INFO_ENTITY);
        }
        // Returning before setContentView means a screen without a group never binds views or
        // requests data.
        if (groupInfo == null) {
            finish();
            return;
        }

        if (intentData != null) {
            groupViewType = intentData.getIntExtra(EXTRA_GROUP_VIEW_TYPE, -1);
        }
        if (savedInstanceState != null) {
            groupViewType = savedInstanceState.getInt(EXTRA_GROUP_VIEW_TYPE, -1);
        }
        if (groupViewType == -1) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_group_setting);
        initStatusBarColor();

        this.backButton = findViewById(R.id.back_btn);
        this.titleTv = findViewById(R.id.title_tv);
        this.moreButton = findViewById(R.id.more_btn);
        this.iconIv = findViewById(R.id.icon_iv);
        this.nameLayout = findViewById(R.id.name_ll);
        this.nameTv = findViewById(R.id.name_tv);
        this.roomLayout = findViewById(R.id.room_ll);
        this.roomTv = findViewById(R.id.room_tv);
        this.addButton = findViewById(R.id.add_btn);
        this.recyclerView = findViewById(R.id.add_rv);
        this.addLayout = findViewById(R.id.add_ll);
        this.typeTv = findViewById(R.id.type_tv);

        // Injects the DAOs and manager fields of this activity from the application component.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        titleTv.setText(R.string.hy_group_editor);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A scene can open only when startTime and sceneCount are both non-zero. For example,
        // startTime 5 with sceneCount 0 gives false, and the icon is drawn with 0.
        boolean canOpenScene = groupInfo.startTime == 0 ? false : groupInfo.sceneCount == 0 ? false : true;
        Tools.setGroupIcon(iconIv, 250,
                groupInfo.getSubCount(),
                groupInfo.getDeviceCount(),canOpenScene ? 1 : 0);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfo == null) {
                    finish();
                    return;
                }
                showDeleteGroupDialog();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getRoomCount is passed as the room key that updateRoomName resolves.
        updateRoomName(groupInfo.getRoomCount());
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAreaActivity.start(GroupSettingActivity.this, groupInfo);
            }
        });

        nameTv.setText(groupInfo.groupName);
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditorDialog();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAddDeviceActivity.start(GroupSettingActivity.this, groupInfo);
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAddDeviceActivity.start(GroupSettingActivity.this, groupInfo);
            }
        });


        // Maps subCount 1 to 7 to a type label in brackets. Any other value leaves typeTv with its
        // layout text.
        if (groupInfo.getSubCount() == 1) {
            typeTv.setText("(灯光群组)");
        } else if (groupInfo.getSubCount() == 2) {
            typeTv.setText("(单色调光群组)");
        } else if (groupInfo.getSubCount() == 3) {
            typeTv.setText("(双色调光群组)");
        } else if (groupInfo.getSubCount() == 4) {
            typeTv.setText("(RGB调光群组)");
        } else if (groupInfo.getSubCount() == 5) {
            typeTv.setText("(窗帘群组)");
        } else if (groupInfo.getSubCount() == 6) {
            typeTv.setText("(RGBCW调光群组)");
        } else if (groupInfo.getSubCount() == 7) {
            typeTv.setText("(通用群组)");
        }

        initDeviceList();

        // The first member list is requested only after initDeviceList, so the presenter's reply
        // through updateGroupDevices finds an adapter attached.
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        mPresenter.loadGroupDeviceList(currentFamilyId, groupInfo.getGroupId());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. groupInfo and the views are not reloaded from the new
        // intent here.
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // CODE_402 is a global event, read and removed separately from the screen's own events. An
        // ExpiryHolder value of 1 or 2 shows a sensitive-content toast, and any other value
        // resends the pending name through refreshGroupInfo.
        CodedResponse exceptionResp = getGlobalEvent(ProtocolCodes.CODE_402);
        if (exceptionResp != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object object : exceptionResp.items) {
                if (object instanceof ExpiryHolder) {
                    ExpiryHolder expiryHolder = (ExpiryHolder) object;
                    switch (expiryHolder.value) {
                        case 1:
                            showToast(R.string.hy_sensitive_info);
                            break;
                        case 2:
                            showToast(R.string.hy_sensitive_info_error);
                            break;
                        default:
                            refreshGroupInfo();
                            break;
                    }
                }
            }
        }


        // Each event code below is read, removed and then processed. Items for other groups are
        // skipped, so only this group's changes affect the screen.
        CodedResponse groupInfoResp = getEvent(ProtocolCodes.CODE_121);
        if (groupInfoResp != null) {
            removeEvent(ProtocolCodes.CODE_121);
            for (Object object : groupInfoResp.items) {
                if (object instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification notification = (GroupInfoChangedNotification) object;
                    // For this group, it copies the update and create times, then redraws the name
                    // and the room text from groupInfo as it now stands.
                    if (notification.groupInfo.getGroupId() == groupInfo.getGroupId()) {
                        groupInfo.setModifyTime(notification.groupInfo.getUpdateTime());
                        groupInfo.setCreateTime(notification.groupInfo.getCreateTime());
                        nameTv.setText(groupInfo.groupName);
                        updateRoomName(groupInfo.getRoomCount());
                    }
                }
            }
        }

        // Items are boxed group ids. When one equals this group's id, the screen finishes and
        // clears the remaining events, since they no longer apply.
        CodedResponse groupDeleteResp = getEvent(ProtocolCodes.CODE_120);
        if (groupDeleteResp != null) {
            removeEvent(ProtocolCodes.CODE_120);
            for (Object object : groupDeleteResp.items) {
                if (object instanceof Long) {
                    Long groupId = (Long) object;
                    if (groupInfo.groupId == groupId.longValue()) {
                        finish();
                       clearEvent();
                    }
                }
            }
        }

        CodedResponse groupValueResp = getEvent(ProtocolCodes.CODE_124);
        if (groupValueResp != null) {
            removeEvent(ProtocolCodes.CODE_124);
            for (Object object : groupValueResp.items) {
                if (object instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification notification = (GroupValueChangedNotification) object;
                    Log.i("info", "GroupValueUpdate-----");

                    // A value type of 0 stores valueId as the new startTime. The cast to int keeps
                    // only the low 32 bits before widening back to long, so 0x100000005 becomes 5.
                    // For any value type, the member list is reloaded.
                    if (notification.getGroupId() == groupInfo.getGroupId()) {
                        if (notification.getValueType() == 0x00) {
                            groupInfo.setStartTime((long) (int) notification.getValueId());
                        }
                        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
                        mPresenter.loadGroupDeviceList(currentFamilyId, groupInfo.getGroupId());

                    }
                }
            }
        }


        CodedResponse groupStatusResp = getEvent(ProtocolCodes.CODE_125);
        if (groupStatusResp != null) {
            removeEvent(ProtocolCodes.CODE_125);
            for (Object object : groupStatusResp.items) {
                if (object instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification notification = (GroupStatusChangedNotification) object;
                    Log.i("info", "GroupStatusUpdate-----");
                    // A matching notification reloads the whole member list instead of patching
                    // single rows.
                    if (notification.getTimestamp() == groupInfo.getGroupId()) {
                        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
                        mPresenter.loadGroupDeviceList(currentFamilyId, groupInfo.getGroupId());
                    }
                }
            }
        }


        CodedResponse groupDeviceStatusResp = getEvent(ProtocolCodes.CODE_127);
        if (groupDeviceStatusResp != null) {
            removeEvent(ProtocolCodes.CODE_127);
            for (Object object : groupDeviceStatusResp.items) {
                if (object instanceof GroupDeviceStatusChangedNotification) {
                    GroupDeviceStatusChangedNotification notification = (GroupDeviceStatusChangedNotification) object;
                    Log.i("info", "GroupDeviceStatusUpdate-----");
                    // Every member row whose lastUpdate equals the notification's reportTime gets
                    // the new status as its level. Only that row is redrawn.
                    for (int i = 0; i < groupDeviceInfos.size(); i++) {
                        if (notification.getReportTime() == groupDeviceInfos.get(i).getLastUpdate()) {
                            groupDeviceInfos.get(i).setLevel(notification.getStatus());
                            deviceAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        // Any CODE_123 event reloads the member list, whatever its payload holds.
        CodedResponse groupDeviceResp = getEvent(ProtocolCodes.CODE_123);
        if (groupDeviceResp != null) {  // 群组设备更新
            removeEvent(ProtocolCodes.CODE_123);
            Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
            Log.i("info", "GroupDeviceUpdate-----");
            mPresenter.loadGroupDeviceList(currentFamilyId, groupInfo.getGroupId());
        }

        // Runs after the specific codes above have been removed. If events are still pending, they
        // are cleared and both the group info and the member list are reloaded from the presenter.
        if (!isEmptyEvent()) {
            clearEvent();
            mPresenter.loadGroupInfoFromLocal(groupInfo);
            Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
            mPresenter.loadGroupDeviceList(currentFamilyId, groupInfo.getGroupId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The group is stored under the same key onCreate reads back, so the restored copy
        // replaces the intent's.
        if (groupInfo != null) {
            outState.putParcelable(EXTRA_GROUP_INFO_ENTITY, groupInfo);
        }
        outState.putInt(EXTRA_GROUP_VIEW_TYPE, groupViewType);
        super.onSaveInstanceState(outState);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Copies the new pages into the existing list instead of keeping the caller's list.
     */
    public void setDeviceGroups(List<List<IconItem>> deviceGroups) {
        this.deviceGroups.clear();
        this.deviceGroups.addAll(deviceGroups);
    }

    @Override
    public GroupSettingPresenter createPresenter() {
        return new GroupSettingPresenter(this);
    }

    /**
     * The dialog is built once, but its texts and listeners are reset on each call. The OK
     * listener must capture the groupDeviceInfo of this call, or a reused dialog would act on the
     * previously chosen device.
     */
    public void showDeleteDeviceDialog(GroupDeviceInfoEntity groupDeviceInfo) {
        if (deleteDeviceDialog == null) {
            deleteDeviceDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType59);
            deleteDeviceDialog.setCancelable(true);
            deleteDeviceDialog.setCanceledOnTouchOutside(true);
        }
        TextView titleTv = deleteDeviceDialog.getTitleTv();
        titleTv.setText(R.string.hy_prompt);

        TextView msgTv = deleteDeviceDialog.getMsgTv();
        msgTv.setText("你确定要删除群组里的设备吗?");

        TextView cancelTv = deleteDeviceDialog.getCancelTv();
        cancelTv.setText(R.string.hy_cancel);

        TextView okTv = deleteDeviceDialog.getOkTv();
        okTv.setText(R.string.hy_ok);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDeviceDialog.dismiss();
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDeviceDialog.dismiss();
                // Dismisses, then passes the member's status, device id and lastUpdate to the
                // presenter's sendGroupCommand. The list refreshes when later events reload it.
                mPresenter.sendGroupCommand(groupDeviceInfo.getStatus(), groupDeviceInfo.getDeviceId(), groupDeviceInfo.getLastUpdate());
            }
        });

        deleteDeviceDialog.show();
    }

    /**
     * Receives a member list from the presenter. A null list keeps the current rows, but the
     * visibility below is still recomputed from them.
     */
    public void updateGroupDevices(List<GroupDeviceInfoEntity> groupDeviceInfoEntityList) {
        Log.i("info", "groupDeviceEntities  size------" + new Gson().toJson(groupDeviceInfoEntityList));
        if (groupDeviceInfoEntityList != null) {
            groupDeviceInfos.clear();
            groupDeviceInfos.addAll(groupDeviceInfoEntityList);
            deviceAdapter.notifyDataSetChanged();
        }

        // With members, the list and the small add button are shown. With none, the large add
        // layout appears, while the button and list become INVISIBLE, keeping their space in the
        // layout.
        if (groupDeviceInfos.size() > 0) {
            addLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies the given DTOs into the existing groupDtos list instead of keeping the caller's list.
     */
    public void setGroupDtos(List<GroupDto> groupDtos) {
        this.groupDtos.clear();
        this.groupDtos.addAll(groupDtos);
    }

    /**
     * Callback for a row action, giving the adapter, holder, position and an int code for which
     * action was taken.
     */
    public interface ItemActionListener {

        void onItemAction(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position, int action);
    }
}
