/*
 * Shows the devices of one group in a swipeable list, with a switch for the whole group and
 * screens for load failure, timeout, network error and no data. onCreate reads the group and view
 * type from the intent or saved state, binds the views, injects the DAOs, wires the listeners and
 * asks the presenter for the group's devices. The presenter answers through updateDeviceList or
 * one of the show methods. groupDevices is the single list handed to the adapter, and it is only
 * ever refilled in place. onResumeUpdate takes pending socket events by protocol code and either
 * patches the group or one device row, or asks the presenter again.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupDeviceListPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.group.device.GroupDeviceListAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupDeviceListActivity extends AuthBaseActivity<GroupDeviceListPresenter> {
    public static final String KEY_GROUP_INFO = "GroupInfoEntity";
    public static final String KEY_VIEW_TYPE = "GROUP_VIEW_TYPE";//查看分组方式
    public static final int VIEW_TYPE_VIEW = 0;
    public static final int VIEW_TYPE_EDIT = 1;
    /**
     * Has the same value, 1, as VIEW_TYPE_EDIT, so a receiver reading the extra cannot tell the
     * two apart; launch sends this one.
     */
    public static final int VIEW_TYPE_ALT = 1;

    @Inject
    public GroupInfoEntityDao groupInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    /**
     * Read from the intent and then replaced by any saved copy; onCreate finishes while it is
     * null, so the setup after that check and the listeners it installs use it without a null
     * test.
     */
    public GroupInfoEntity groupInfoEntity;
    public GroupDeviceListAdapter deviceAdapter;
    /**
     * Stays 0 when no extra or saved value exists, because both reads are guarded by a key check;
     * only an explicit -1 makes onCreate finish.
     */
    public int viewType;

    public ImageButton backButton;//返回按键
    public TextView titleView;//主题标题
    public TextView moreButton;//保存按键

    public LinearLayout listContainer;
    public RecyclerView recyclerView;//子设备列表

    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public ImageButton createGroupButton;
    public LoadingSwitchBottom switchButton;


    /**
     * Handed to the adapter at construction and never reassigned, only cleared and refilled, so
     * the adapter and the click handlers keep working on the same object.
     */
    public ArrayList<GroupDeviceInfoEntity> groupDevices = new ArrayList<>();

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    /**
     * Needs recyclerView already bound, which is why onCreate calls it after findViewById and
     * before asking the presenter for data.
     */
    public void initDeviceList() {
        deviceAdapter = new GroupDeviceListAdapter(this, groupDevices);
        deviceAdapter.setContentClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int itemIndex) {
                // Guards the index against the adapter's current count, so a click arriving after
                // the list shrank is ignored instead of throwing.
                if (itemIndex >= 0 && deviceAdapter.getItemCount() > itemIndex) {
                    GroupDeviceInfoEntity groupDeviceInfoEntity = deviceAdapter.getDevice(itemIndex);
                    if (groupDeviceInfoEntity == null) return;
                    int deviceClusterId = groupDeviceInfoEntity.getStatus();
                    long deviceId = groupDeviceInfoEntity.getUid();
                    // The group entry's fields are mapped onto the device lookup: status as
                    // cluster id, uid as device id, panid narrowed to a short, shortaddr as
                    // endpoint; a panid of 70000 becomes 4464 after the cast.
                    short shortAddress = (short) groupDeviceInfoEntity.getPanid();
                    int endpoint = groupDeviceInfoEntity.getShortaddr();
                    // 查询该组设备对应的设备信息，结果未被使用
                    DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.DeviceClusterId.eq(deviceClusterId), DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId)
                            , DeviceInfoEntityDao.Properties.ShortAddress.eq(shortAddress), DeviceInfoEntityDao.Properties.Endpoint.eq(endpoint)).build().unique();

                }
            }
        });
        deviceAdapter.setDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int itemIndex) {
                // No bounds check here; the index is assumed to be valid for groupDevices because
                // it is the list the adapter was given.
                GroupDeviceInfoEntity groupDeviceInfoEntity = groupDevices.get(itemIndex);
                // The request carries the entry's status, device id and lastUpdate, the same
                // lastUpdate value that onResumeUpdate uses to match device status notifications.
                mPresenter.sendGroupDeviceRequest(groupDeviceInfoEntity.getStatus(), groupDeviceInfoEntity.getDeviceId(), groupDeviceInfoEntity.getLastUpdate());

            }


        });
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        recyclerView.setAdapter(deviceAdapter);

    }

    /**
     * 加载数据失败
     */
    public void showLoadFailure() {
        // The three error screens follow one pattern: hide the list, show the abnormal layout,
        // install a tap handler, then set the icon and message for that case.
        listContainer.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap handler only reads the family id; it starts no reload.
                Integer integer = UserPrefs.getInstance().getFamilyId();
            }
        });
        tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTextView.setText(R.string.hy_load_data_failure);
    }

    public void showLoadTimeout() {
        listContainer.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer integer = UserPrefs.getInstance().getFamilyId();
            }
        });
        tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTextView.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        listContainer.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer integer = UserPrefs.getInstance().getFamilyId();
            }
        });
        tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTextView.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Clears the shared list and hides it; the tap handler is removed so the no-data screen does
     * nothing when tapped.
     */
    public void showEmpty() {
        groupDevices.clear();
        listContainer.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data);
    }


    /**
     * Sends the group as a parcelable plus VIEW_TYPE_ALT, so onCreate passes its check and builds
     * the screen.
     */
    public static void launch(Activity activity, GroupInfoEntity groupInfoEntity) {
        Intent intent = new Intent(activity, GroupDeviceListActivity.class);
        intent.putExtra(KEY_GROUP_INFO, groupInfoEntity);
        intent.putExtra(KEY_VIEW_TYPE, VIEW_TYPE_ALT);
        activity.startActivity(intent);
    }
    /**
     * Adds no extras, so groupInfoEntity stays null and onCreate finishes at once unless saved
     * state supplies a group.
     */
    public static void startEmpty(Activity context) {
        Intent intent = new Intent(context, GroupDeviceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public GroupDeviceListPresenter createPresenter() {
        return new GroupDeviceListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_VIEW_TYPE)) {
                viewType = intent.getIntExtra(KEY_VIEW_TYPE, -1);
            }
            if (intent.hasExtra(KEY_GROUP_INFO)) {
                groupInfoEntity = intent.getParcelableExtra(KEY_GROUP_INFO);
            }
        }
        // Saved state is read after the intent, so on recreation its values win over the launch
        // extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(KEY_VIEW_TYPE, -1);
            }
            if (savedInstanceState.containsKey(KEY_GROUP_INFO)) {
                groupInfoEntity = savedInstanceState.getParcelable(KEY_GROUP_INFO);
            }
        }
        if (viewType == -1 || groupInfoEntity == null) {
            finish();
            return;
        }
        // Nothing is inflated or bound before this check, so an early finish leaves no half-built
        // screen.
        setContentView(R.layout.hy_activity_group_add_device);

        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        listContainer = findViewById(R.id.listView_ll);
        recyclerView = findViewById(R.id.listView);

        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipImageView = findViewById(R.id.tip_iv);
        tipTextView = findViewById(R.id.tip_tv);

        createGroupButton = findViewById(R.id.create_group_btn);

        switchButton = findViewById(R.id.switch_btn);

        // Injection runs after the views are bound; the DAO fields are null until this line.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);

        titleView.setText(R.string.hy_group_select_device);
        moreButton.setVisibility(View.INVISIBLE);
        moreButton.setText(R.string.hy_save);

        // Runs before the switch listener is attached below, so setting the initial state here
        // cannot reach that listener.
        refreshCheckedState();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        createGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAddDeviceActivity.start(GroupDeviceListActivity.this, groupInfoEntity);
            }
        });

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Long mUid = UserPrefs.getInstance().getUid();
                // The switch state is sent as 1 for on and 0 for off, together with the stored
                // user id and the whole group.
                mPresenter.removeDeviceFromGroup(mUid, groupInfoEntity, isChecked ? 1 : 0);
            }
        });

        // The adapter must exist before the presenter is asked for data, because updateDeviceList
        // notifies it.
        initDeviceList();

        Integer integer = UserPrefs.getInstance().getFamilyId();
        // Requires a stored family id; a null Integer would throw on unboxing.
        mPresenter.deleteGroupDevice(integer.intValue(), groupInfoEntity.getGroupId());

    }

    private void refreshCheckedState() {
        // Checked only when both fields are non-zero: switchValue 1 with switchStatus 0 gives
        // unchecked.
        boolean checked = groupInfoEntity.switchValue != 0 && groupInfoEntity.switchStatus != 0;
        if (checked)
            switchButton.setCheckedImmediatelyNoEvent(true);
        else
            switchButton.setCheckedImmediatelyNoEvent(false);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse response = getEvent(ProtocolCodes.CODE_223);
        CodedResponse udpValue = getEvent(ProtocolCodes.CODE_124);
        if (udpValue != null) {
            // Each event is removed as soon as it is read, so a later resume does not apply the
            // same notification again.
            removeEvent(ProtocolCodes.CODE_124);
            List<Object> values = udpValue.items;
            for (Object myValue : values) {
                if (myValue instanceof GroupValueChangedNotification) {
                    GroupValueChangedNotification groupValueChangedNotification = (GroupValueChangedNotification) myValue;
                    Log.i("info", "GroupValueUpdate-----");
                    if (groupValueChangedNotification.getGroupId() == groupInfoEntity.getGroupId()) {
                        // valueType 0 to 3 selects the first to fourth value, e.g. type 2 stores
                        // valueId with setThirdValue; any other type changes no value but still
                        // refreshes the switch and asks the presenter again.
                        if (groupValueChangedNotification.getValueType() == 0) {
                            groupInfoEntity.setFirstValue(groupValueChangedNotification.getValueId());
                        } else if (groupValueChangedNotification.getValueType() == 1) {
                            groupInfoEntity.setSecondValue(groupValueChangedNotification.getValueId());
                        } else if (groupValueChangedNotification.getValueType() == 2) {
                            groupInfoEntity.setThirdValue(groupValueChangedNotification.getValueId());
                        } else if (groupValueChangedNotification.getValueType() == 3) {
                            groupInfoEntity.setFourthValue(groupValueChangedNotification.getValueId());
                        }
                        refreshCheckedState();
                        Integer integer = UserPrefs.getInstance().getFamilyId();
                        //获取子设备组
                        mPresenter.deleteGroupDevice(integer.intValue(), groupInfoEntity.getGroupId());
                    }
                }
            }
        }
        CodedResponse udpValue2 = getEvent(ProtocolCodes.CODE_125);
        if (udpValue2 != null) {
            // Removed before its items are handled, as with the other codes; only a matching
            // notification triggers another presenter request.
            removeEvent(ProtocolCodes.CODE_125);
            List<Object> values = udpValue2.items;
            for (Object myValue : values) {
                if (myValue instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification groupValueChangedNotification = (GroupStatusChangedNotification) myValue;
                    Log.i("info", "GroupStatusUpdate-----");
                    if (groupValueChangedNotification.getTimestamp() == groupInfoEntity.getGroupId()) {
                        Integer integer = UserPrefs.getInstance().getFamilyId();
                        //获取子设备组
                        mPresenter.deleteGroupDevice(integer.intValue(), groupInfoEntity.getGroupId());
                    }
                }
            }
        }

        CodedResponse udpValue3 = getEvent(ProtocolCodes.CODE_127);
        if (udpValue3 != null) {
            removeEvent(ProtocolCodes.CODE_127);
            List<Object> values = udpValue3.items;
            for (Object myValue : values) {
                if (myValue instanceof GroupDeviceStatusChangedNotification) {
                    GroupDeviceStatusChangedNotification groupDeviceStatusChangedNotification = (GroupDeviceStatusChangedNotification) myValue;
                    Log.i("info", "GroupDeviceStatusUpdate-----");
                    // Every row whose lastUpdate matches gets the new level, so duplicate entries
                    // are all updated, each with its own row notification.
                    for (int i = 0; i < groupDevices.size(); i++) {
                        if (groupDeviceStatusChangedNotification.getLastUpdate() == groupDevices.get(i).getLastUpdate()) {
                            groupDevices.get(i).setLevel(groupDeviceStatusChangedNotification.getLevel());
                            deviceAdapter.notifyItemChanged(i);
                        }
                    }
                }

            }


        }
        CodedResponse udpValue4 = getEvent(ProtocolCodes.CODE_123);
        if (udpValue4 != null) {
            // Code 123 carries no filter: any such event causes the presenter to be asked for the
            // group's devices again.
            removeEvent(ProtocolCodes.CODE_123);
            Integer integer = UserPrefs.getInstance().getFamilyId();
            Log.i("info", "GroupDeviceUpdate-----");
            //获取子设备组
            mPresenter.deleteGroupDevice(integer.intValue(), groupInfoEntity.getGroupId());
        }

        // The pending network-task result is checked only while connected; otherwise it stays
        // queued for a later resume.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> arr = getNetWorkTaskEvent(GroupDeviceListActivity.class);
            if (arr != null && arr.size() > 0) {
                CodedResponse responseData = arr.get(ProtocolCodes.NETWORK_TASK_KEY.shortValue());
                if (responseData != null) {
                    // The key is removed after use so the redraw happens once per task result.
                    arr.remove(ProtocolCodes.NETWORK_TASK_KEY.shortValue());
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }


        // Any events still queued after the handling above also end in one presenter request for
        // the devices.
        if (!isEmptyEvent()) {
            Integer integer = UserPrefs.getInstance().getFamilyId();
            //获取子设备组
            mPresenter.deleteGroupDevice(integer.intValue(), groupInfoEntity.getGroupId());
        }

    }


    /**
     * Static accessor exposing the current group to callers that hold the activity.
     */
    public static GroupInfoEntity getGroupInfo(GroupDeviceListActivity groupDeviceListActivity) {
        return groupDeviceListActivity.groupInfoEntity;
    }

    /**
     * Hides the abnormal layout first and refills the shared list in place; a null argument would
     * throw in addAll before the list is shown again.
     */
    public void updateDeviceList(List<GroupDeviceInfoEntity> groupDeviceInfoEntities) {
        abnormalRootLayout.setVisibility(View.GONE);
        abnormalRootLayout.setOnClickListener(null);
        groupDevices.clear();
        groupDevices.addAll(groupDeviceInfoEntities);
        deviceAdapter.notifyDataSetChanged();
        listContainer.setVisibility(View.VISIBLE);
    }



    /**
     * Both this and presenterFor return the same presenter typed as BasePresenter.
     */
    public static BasePresenter presenterOf(GroupDeviceListActivity groupDeviceListActivity) {
        return groupDeviceListActivity.mPresenter;
    }

    public static BasePresenter presenterFor(GroupDeviceListActivity groupDeviceListActivity) {
        return groupDeviceListActivity.mPresenter;
    }
}
