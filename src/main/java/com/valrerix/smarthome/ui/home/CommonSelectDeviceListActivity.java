/*
 * Lets the user pick devices, scenes or groups from a list sectioned by floor, then saves the
 * picks as UserDeviceCfgInfo records, one for each pick and tag. onCreate reads the launch extras
 * and saved state, builds the views and the adapter, and asks the presenter for floors. setFloors
 * stores the floors and asks the presenter for the device list. buildGroups files the children
 * under those stored floors, so it relies on setFloors having run first. The Save button turns the
 * adapter's selected entries into records and passes them to the presenter's addUserDevices in one
 * call.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.presenter.home.CommonSelectDeviceListPresenter;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import com.valrerix.smarthome.R;
import app.device.list.RoomDeviceExpandAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommonSelectDeviceListActivity extends AuthBaseActivity<CommonSelectDeviceListPresenter> {

    /**
     * Extra key for which list to show; only DEVICE_LIST_TYPE, SCENE_LIST_TYPE and GROUP_LIST_TYPE
     * set a title, and any other value leaves the title as laid out.
     */
    public static final String VIEW_TYPE_KEY = "view_type";
    /**
     * Extra key for the tag list; every selected item is saved once for each tag in it.
     */
    public static final String TAG_INFO_LIST_KEY = "tag_info_list";
    /**
     * Used both as an intent extra key and as a saved-state key for the return-result flag.
     */
    public static final String RETURN_RESULT_KEY = "return_result";
    /**
     * Extra key for the group passed by startForResult.
     */
    public static final String GROUP_INFO_KEY = "group_info";

    /**
     * 房间类别集合
     */
    public static final String CATEGORY_ROOM_INFO_LIST = "CATEGORY_ROOM_INFO_LIST";

    public static final int DEVICE_LIST_TYPE = 1;//设备列表
    public static final int SCENE_LIST_TYPE = 2;//场景列表
    public static final int GROUP_LIST_TYPE = 3;//分组列表

    /**
     * Filled from the intent when a group is passed; otherwise onCreate replaces it with an empty
     * GroupInfoEntity before the adapter and loadDeviceList receive it.
     */
    public GroupInfoEntity groupInfo;
    public DeviceInfoDto deviceInfoDto;

    /**
     * Stays -1 when no type extra is given, and that value is still passed to loadDeviceList.
     */
    public int viewType = -1;
    /**
     * Read from the intent first and then from saved state, so a saved value wins.
     */
    public boolean returnResult;

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public ExpandableListView listView;
    public RoomDeviceExpandAdapter adapter;

    /**
     * Filled by setFloors; buildGroups walks it in order, so the order here sets the order of the
     * list sections.
     */
    public List<SortFloorInfoEntity> floors = new ArrayList<>();
    /**
     * Handed to the adapter's constructor; buildGroups clears and refills this same object and
     * then notifies the adapter, instead of assigning a new list.
     */
    public List<ParentEntity> groups = new ArrayList<>();
    /**
     * Only restored here, from saved state under CATEGORY_ROOM_INFO_LIST.
     */
    public ArrayList<DeviceListGroupEntity> deviceGroups = new ArrayList<>();
    /**
     * Starts empty; with no tags the save loop builds no records, so addUserDevices receives an
     * empty list.
     */
    public ArrayList<TagInfoEntity> tagInfos = new ArrayList<>();

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * Opens the list for a type and a set of tags without the return-result flag, so returnResult
     * stays false.
     */
    public static void start(Activity activity, int type, ArrayList<TagInfoEntity> tagInfos) {
        Intent intent = new Intent(activity, CommonSelectDeviceListActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, type);
        intent.putParcelableArrayListExtra(TAG_INFO_LIST_KEY, tagInfos);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen with requestCode so the caller gets a result callback; it sets the
     * return-result flag, the group and the type but passes no tag list.
     */
    public static void startForResult(Activity activity, GroupInfoEntity group, int type, int requestCode) {
        Intent intent = new Intent(activity, CommonSelectDeviceListActivity.class);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(GROUP_INFO_KEY, group);
        intent.putExtra(VIEW_TYPE_KEY, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before saved state, so a restored flag overrides the one from the
        // intent.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }

            if (intent.hasExtra(TAG_INFO_LIST_KEY)) {
                tagInfos = intent.getParcelableArrayListExtra(TAG_INFO_LIST_KEY);
            }
            if (intent.hasExtra(RETURN_RESULT_KEY)) {
                returnResult = intent.getBooleanExtra(RETURN_RESULT_KEY, false);
            }
            if (intent.hasExtra(GROUP_INFO_KEY)) {
                groupInfo = intent.getParcelableExtra(GROUP_INFO_KEY);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(CATEGORY_ROOM_INFO_LIST)) {
                deviceGroups = savedInstanceState.getParcelable(CATEGORY_ROOM_INFO_LIST);
            }
            if (savedInstanceState.containsKey(RETURN_RESULT_KEY)) {
                returnResult = savedInstanceState.getBoolean(RETURN_RESULT_KEY);
            }
        }

        // When no group came with the intent, this branch creates a fresh entity whose group id
        // goes to the adapter.
        if (groupInfo == null) {
            groupInfo = new GroupInfoEntity();
        }
        setContentView(R.layout.hy_activity_common_use_add_device_list);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);

        tipImageView = findViewById(R.id.tip_iv);
        tipTextView = findViewById(R.id.tip_tv);
        listView = findViewById(R.id.listView11);

        // The right-hand title button is reused as the Save action.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText(R.string.hy_save);

        if (viewType == SCENE_LIST_TYPE) {
            titleView.setText(R.string.hy_scene_list);
        } else if (viewType == DEVICE_LIST_TYPE) {
            titleView.setText(R.string.hy_device_list);
        } else if (viewType == GROUP_LIST_TYPE) {
            titleView.setText(R.string.hy_group_list);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when RepeatClickUtils reports a repeat click, so a quick double
                // tap does not send the same records twice.
                if (RepeatClickUtils.isRepeatClick()) {
                    return;
                }
                // adapter is assigned later in onCreate, but before any tap can reach this
                // listener.
                List<DeviceInfoDto> deviceInfos = adapter.getSelectedDevices();
                ArrayList<UserDeviceCfgInfo> userDeviceCfgInfos = new ArrayList<>();
                // The tag loop is the outer loop: 2 tags and 3 selected items give 6 records, in
                // tag order, each stamped with its tag's create time.
                for (int i = 0; i < tagInfos.size(); i++) {
                    for (DeviceInfoDto d : deviceInfos) {
                        UserDeviceCfgInfo userDeviceCfgInfo = new UserDeviceCfgInfo();
                        userDeviceCfgInfo.setTagCreateTime(tagInfos.get(i).getCreateTime());
                        // Each branch maps the entry's resolved sub type to a device type and
                        // copies the ids from whichever source object is set. A scene has its
                        // sceneId cast to int and gets no sub id.
                        if (d.resolveSubType() == 2) {
                            userDeviceCfgInfo.setUid(d.sceneInfo.uid);
                            userDeviceCfgInfo.setFamilyId(d.sceneInfo.familyId);
                            userDeviceCfgInfo.setDeviceType(2);
                            userDeviceCfgInfo.setDeviceId((int) d.sceneInfo.sceneId);
                        } else if (d.resolveSubType() == 1) {
                            userDeviceCfgInfo.setUid(d.deviceInfo.getSUid());
                            userDeviceCfgInfo.setFamilyId(d.deviceInfo.getFamilyId());
                            userDeviceCfgInfo.setDeviceType(1);
                            userDeviceCfgInfo.setDeviceId(d.deviceInfo.deviceId);
                            userDeviceCfgInfo.setSubId(d.deviceInfo.subId);
                        } else if (d.resolveSubType() == 4) {
                            if (null != d.applianceInfo) {
                                userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                userDeviceCfgInfo.setDeviceType(4);
                                userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                userDeviceCfgInfo.setApplianceFlag(1);
                            } else if (null != d.deviceInfo) {
                                userDeviceCfgInfo.setUid(d.deviceInfo.getSUid());
                                userDeviceCfgInfo.setFamilyId(d.deviceInfo.getFamilyId());
                                userDeviceCfgInfo.setDeviceType(4);
                                userDeviceCfgInfo.setDeviceId(d.deviceInfo.deviceId);
                                userDeviceCfgInfo.setSubId(d.deviceInfo.subId);
                            }
                        } else if (d.resolveSubType() == 3) {
                            if (null != d.applianceInfo) {
                                userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                userDeviceCfgInfo.setDeviceType(3);
                                userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                userDeviceCfgInfo.setApplianceFlag(1);
                            } else if (null != d.deviceInfo) {
                                userDeviceCfgInfo.setUid(d.deviceInfo.getSUid());
                                userDeviceCfgInfo.setFamilyId(d.deviceInfo.getFamilyId());
                                userDeviceCfgInfo.setDeviceType(3);
                                userDeviceCfgInfo.setDeviceId(d.deviceInfo.deviceId);
                                userDeviceCfgInfo.setSubId(d.deviceInfo.subId);
                            }
                        } else if (d.resolveSubType() == 254) {
                            if (null != d.applianceInfo) {
                                if (d.applianceInfo.type == 9) {
                                    userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                    userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                    userDeviceCfgInfo.setDeviceType(249);
                                    userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                    userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                    userDeviceCfgInfo.setApplianceFlag(1);
                                } else if (d.applianceInfo.type == 32) {
                                    userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                    userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                    userDeviceCfgInfo.setDeviceType(4);
                                    userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                    userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                    userDeviceCfgInfo.setApplianceFlag(1);
                                } else if (d.applianceInfo.type == 33) {
                                    userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                    userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                    userDeviceCfgInfo.setDeviceType(3);
                                    userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                    userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                    userDeviceCfgInfo.setApplianceFlag(1);
                                } else {//其余的默认未外部家电
                                    userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                    userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                    userDeviceCfgInfo.setDeviceType(254);
                                    userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                    userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                    userDeviceCfgInfo.setApplianceFlag(1);
                                }
                            }
                        } else if (d.resolveSubType() == 250) {
                            userDeviceCfgInfo.setUid(d.groupInfo.getHomeId());
                            userDeviceCfgInfo.setFamilyId(d.groupInfo.getType());
                            userDeviceCfgInfo.setDeviceType(250);
                            userDeviceCfgInfo.setDeviceId((int) d.groupInfo.getGroupId());
                        } else if (d.resolveSubType() == 5
                                || d.resolveSubType() == 11
                                || d.resolveSubType() == 8
                                || d.resolveSubType() == 13
                                || d.resolveSubType() == 14
                                || d.resolveSubType() == 6
                                || d.resolveSubType() == 19
                                || d.resolveSubType() == 18
                                || d.resolveSubType() == 9
                                || d.resolveSubType() == 12
                                || d.resolveSubType() == 16
                                || d.resolveSubType() == 255) {
                            if (null != d.deviceInfo) {
                                if (d.deviceInfo.subType == 5) {
                                    userDeviceCfgInfo.setDeviceType(5);
                                } else {
                                    userDeviceCfgInfo.setDeviceType(249);
                                }
                                userDeviceCfgInfo.setUid(d.deviceInfo.getSUid());
                                userDeviceCfgInfo.setFamilyId(d.deviceInfo.getFamilyId());
                                userDeviceCfgInfo.setDeviceId(d.deviceInfo.getDeviceIdValue());
                                userDeviceCfgInfo.setSubId(d.deviceInfo.subId);
                            } else if (null != d.selroFenInfo) {
                                userDeviceCfgInfo.setUid(d.selroFenInfo.getAccountId());
                                userDeviceCfgInfo.setFamilyId(d.selroFenInfo.getRole());
                                userDeviceCfgInfo.setDeviceType(249);
                                userDeviceCfgInfo.setDeviceId((int) d.selroFenInfo.getDeviceId());
                            } else if (null != d.applianceInfo) {
                                userDeviceCfgInfo.setUid(d.applianceInfo.getUid());
                                userDeviceCfgInfo.setFamilyId(d.applianceInfo.getFamilyId());
                                userDeviceCfgInfo.setDeviceType(249);
                                userDeviceCfgInfo.setDeviceId(d.applianceInfo.id);
                                userDeviceCfgInfo.setSubId(d.applianceInfo.subId);
                                userDeviceCfgInfo.setApplianceFlag(1);
                            }
                        }

                        // Added even when no branch matched or the chosen source was null, in
                        // which case only the tag create time is set.
                        userDeviceCfgInfos.add(userDeviceCfgInfo);
                    }
                }
                // Logs the whole record list as JSON under the info tag.
                Log.i("info", "userDeviceCfgInfos size------" + new Gson().toJson(userDeviceCfgInfos));
                mPresenter.addUserDevices(userDeviceCfgInfos);
            }
        });
        // Created after the Save listener is registered but still inside onCreate, so it exists
        // before any tap.
        adapter = new RoomDeviceExpandAdapter(this, groups, groupInfo.getGroupId());
        listView.setAdapter(adapter);

        // A transparent selector and zero divider height remove the default row highlight and the
        // lines between rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        // Starts the load; setFloors is the method here that receives a floor list and then asks
        // for the device list.
        mPresenter.loadFloorList();
    }

    /**
     * Replaces the stored floors and always asks for the device list, even when the list is empty.
     * An empty list shows the abnormal layout, and buildGroups will then produce no sections. A
     * null list throws on isEmpty.
     */
    public void setFloors(List<SortFloorInfoEntity> sortFloorInfos) {
        floors.clear();

        if (sortFloorInfos.isEmpty()) {
            abnormalRootLayout.setVisibility(View.VISIBLE);
        } else {
            floors.addAll(sortFloorInfos);
            abnormalRootLayout.setVisibility(View.GONE);
            // Removes any click handler on the abnormal layout once floors are present.
            abnormalRootLayout.setOnClickListener(null);
        }
        mPresenter.loadSelectableItems(viewType, 0, groupInfo);
    }

    /**
     * Hides the list and reuses the abnormal layout with the no-data icon and text.
     */
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data);
    }

    /**
     * For each floor in order, collects every child whose room floor index equals the floor's, and
     * adds a section named after the floor only if it got a child. Example: floors 1 and 2 with
     * children on floors 2, 2 and 3 give a single section, floor 2 with two children; the floor 3
     * child appears nowhere. The work grows as floors times children.
     */
    public void buildGroups(List<ChildEntity> gids) {
        groups.clear();
        for (int j = 0; j < floors.size(); j++) {
            ParentEntity parent = new ParentEntity();
            ArrayList<ChildEntity> children = new ArrayList<>();
            for (int i = 0; i < gids.size(); i++) {
                if (floors.get(j).getFloorIndex() == gids.get(i).getRoom().getFloorIndex())
                    children.add(gids.get(i));
                // Sets the same list again on every pass; when gids is empty it is never called,
                // which the null check below handles.
                parent.setChildren(children);
            }
            if (parent.getChildren() != null && parent.getChildren().size() > 0) {
                parent.setName(floors.get(j).getName());
                groups.add(parent);
            }
        }
        // Notifies before expanding so getGroupCount already counts the new sections.
        adapter.notifyDataSetChanged();
        // Every section is opened, so all children are visible at once.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public CommonSelectDeviceListPresenter createPresenter() {
        return new CommonSelectDeviceListPresenter(this);
    }

}
