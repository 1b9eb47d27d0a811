/*
 * Lets the user edit the per-device rights of one family role and submit them through the
 * presenter. Devices are grouped as floors holding rooms holding devices. onCreate takes the role
 * from the intent, wires the views and the adapter's callbacks, then asks the presenter for
 * floors; setFloorList stores them and asks for room groups, and refreshDeviceList copies the
 * role's saved rights onto each device and groups rooms under floors in parentList. The radio
 * group, the rights dialog and the check callbacks all change the shared DeviceInfoDto objects in
 * parentList. The more button turns every device there back into the role's rights array before
 * calling modifyFamilyRole.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.presenter.permissions.DevicePermissionSetPresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceRights;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;
import com.valrerix.smarthome.ui.widget.dialog.RightsSelectDialog;

import app.family.adapter.RoomPermissionAdapter;
import app.event.SubscribeRequestEvent;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DevicePermissionSetActivity extends AuthBaseActivity<DevicePermissionSetPresenter> {
    /**
     * Intent extra key under which start stores the role and onCreate reads it back.
     */
    public static final String EXTRA_ROLE_INFO = "Role_info";

    public ImageButton backButton;

    public TextView titleTv;

    public TextView moreButton;

    public MyRadioGroup radioGroup;

    public RadioButton invisibleRb;

    public RadioButton visibleRb;

    public RadioButton controlRb;

    public RadioButton editRb;

    public LinearLayout abnormalRoot;

    public ImageView tipIv;

    public TextView tipTv;

    public ExpandableListView listView;

    public RoomPermissionAdapter adapter;

    /**
     * Role being edited; onCreate finishes the screen when it is absent, so later methods use it
     * without a null check. Its deviceRights array is read when devices load and replaced on
     * submit.
     */
    public FamilyRoleInfo roleInfo;

    /**
     * Created on first use in showRightsDialog and reused for every device afterwards.
     */
    public RightsSelectDialog rightsDialog;

    /**
     * Floors from the last setFloorList call; refreshDeviceList builds one group per floor that
     * has rooms, in this order.
     */
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();

    /**
     * Backing list of the adapter, one entry per non-empty floor, each holding its rooms and their
     * devices; it is cleared and refilled in place so the adapter keeps the same reference.
     */
    public List<ParentEntity> parentList = new ArrayList<>();

    //当前显示的权限类型
    public int permissionType = -1;

    /**
     * Scratch list rebuilt on each submit, then copied into an array for roleInfo.
     */
    public List<DeviceRights> rightsList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hy_activity_set_device_permission);
        initStatusBarColor();
        Intent intent = getIntent();
        // roleInfo is read only when the extra is present; otherwise it stays null and the screen
        // closes below.
        if(intent != null && intent.hasExtra(EXTRA_ROLE_INFO)) {
            this.roleInfo = intent.getParcelableExtra(EXTRA_ROLE_INFO);
        }

        // Without a role there is nothing to show or save, so return before any view or presenter
        // work.
        if(this.roleInfo == null) {
            finish();
            return;
        }

        backButton = (ImageButton) findViewById(R.id.back_btn);

        titleTv = (TextView) findViewById(R.id.title_tv);

        moreButton = (TextView) findViewById(R.id.more_btn);

        radioGroup = (MyRadioGroup) findViewById(R.id.radio_group);

        invisibleRb = (RadioButton) findViewById(R.id.invisible_rb);

        visibleRb = (RadioButton) findViewById(R.id.visible_rb);

        controlRb = (RadioButton) findViewById(R.id.control_rb);

        editRb = (RadioButton) findViewById(R.id.edit_rb);

        abnormalRoot = (LinearLayout) findViewById(R.id.abnormal_root_ll);

        tipIv = (ImageView) findViewById(R.id.tip_iv);

        tipTv = (TextView) findViewById(R.id.tip_tv);

        listView = (ExpandableListView) findViewById(R.id.listView);

        radioGroup.setSingleColumn(false);
        radioGroup.setColumnNumber(3);
        radioGroup.setColumnHeight(getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_50));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first stops repeated taps from appending duplicates. Every device in
                // every room and floor is sent, not only checked rooms, so the new array fully
                // replaces the role's previous rights.
                rightsList.clear();
                for (ParentEntity parentEntity: parentList){
                    for (int j = 0; j < parentEntity.getChildList().size(); j++) {
                        ChildEntity childEntity = parentEntity.getChildList().get(j);
                        for (int k = 0; k < childEntity.getDeviceList().size(); k++) {
                            DeviceInfoDto deviceInfoDto = childEntity.getDeviceList().get(k);
                            DeviceRights rights = new DeviceRights();
                            rights.setLastActiveTime(deviceInfoDto.getLastActiveTime());
                            rights.setRightsType(deviceInfoDto.getRightsType());
                            rights.setExtraCode(deviceInfoDto.getExtraCode());
                            // The device id comes from the first non-null of deviceInfo,
                            // applianceInfo and selroFenInfo, the same order refreshDeviceList
                            // matches them in; only deviceInfo supplies subId and subType, and
                            // with all three null the rights keep their default id.
                            if(deviceInfoDto.deviceInfo != null) {
                                rights.setDeviceId(deviceInfoDto.deviceInfo.getDeviceIdValue());
                                rights.setSubId(deviceInfoDto.deviceInfo.getSubId());
                                rights.setSubType(deviceInfoDto.deviceInfo.getSubType());
                            } else if(deviceInfoDto.applianceInfo != null) {
                                rights.setDeviceId(deviceInfoDto.applianceInfo.getId());
                            } else if(deviceInfoDto.selroFenInfo != null) {
                                rights.setDeviceId((int) deviceInfoDto.selroFenInfo.getDeviceId());
                            }
                            rightsList.add(rights);
                        }
                    }
                }
                // Copied into an array because deviceRights is an array field.
                DeviceRights[] tmpArray = new DeviceRights[rightsList.size()];
                for (int i = 0; i < rightsList.size(); i++) {
                    tmpArray[i] = rightsList.get(i);
                }
                roleInfo.deviceRights = tmpArray;
                mPresenter.modifyFamilyRole(roleInfo, 128);
            }
        });

        // Types 1 to 4 map to invisible, visible, control and edit; any other value, including the
        // -1 default, leaves all four unchecked. The buttons are set before the listener is
        // attached below, so restoring the saved type doesn't rewrite any device.
        this.permissionType = roleInfo.getDeviceRightsType();

        if (this.permissionType == 1) {
            invisibleRb.setChecked(true);
        } else if (this.permissionType == 2) {
            visibleRb.setChecked(true);
        } else if (this.permissionType == 3) {
            controlRb.setChecked(true);
        } else if(this.permissionType == 4) {
            editRb.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // An id other than the four buttons keeps the previous permissionType.
                if(checkedId == R.id.invisible_rb) {
                    permissionType = 1;
                } else if(checkedId == R.id.visible_rb) {
                    permissionType = 2;
                } else if(checkedId == R.id.control_rb) {
                    permissionType = 3;
                } else if(checkedId == R.id.edit_rb) {
                    permissionType = 4;
                }
                // Applies the chosen type only to devices of rooms whose check is set, whether set
                // directly or through their floor; unchecked rooms keep their own types. Example:
                // with room A checked and room B not, choosing control sets 3 on all of A's
                // devices and leaves B's unchanged.
                for (int i = 0; i < parentList.size(); i++) {
                    ParentEntity parentEntity = parentList.get(i);
                    for (int j = 0; j < parentEntity.getChildList().size(); j++) {
                        ChildEntity childEntity = parentEntity.getChildList().get(j);
                        if(childEntity.isChecked()) {
                            for (int k = 0; k < childEntity.getDeviceList().size(); k++) {
                                DeviceInfoDto dto = childEntity.getDeviceList().get(k);
                                dto.setRightsType(permissionType);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter reads parentList directly, so the callbacks below edit the entities and then
        // only call notifyDataSetChanged.
        this.adapter = new RoomPermissionAdapter(this, this.parentList);
        this.adapter.setParentCheckListener(new RoomPermissionAdapter.ParentCheckListener() {
            @Override
            public void onParentChecked(RoomPermissionAdapter adapter, boolean check, int groupPosition) throws CloneNotSupportedException {
                // A negative position names no group, so the callback does nothing.
                if(groupPosition < 0) {
                    return;
                }
                // Checking a floor sets the same state on every room in it, which in turn decides
                // which devices the radio group changes.
                ParentEntity parentEntity = parentList.get(groupPosition);
                parentEntity.setChecked(check);
                for (int i = 0; i < parentEntity.getChildList().size(); i++) {
                    parentEntity.getChildList().get(i).setChecked(check);
                }
                adapter.notifyDataSetChanged();
            }
        });
        this.adapter.setRoomCheckListener(new RoomPermissionAdapter.RoomCheckListener() {
            @Override
            public void onRoomChecked(RoomPermissionAdapter adapter, boolean check, int groupPosition, int childPosition) throws CloneNotSupportedException {
                if(groupPosition < 0 || childPosition < 0) {
                    return;
                }
                // Only the room's flag changes; its floor's flag is left as it was.
                ChildEntity childEntity = parentList.get(groupPosition).getChildList().get(childPosition);
                //设置选中状态
                childEntity.setChecked(check);
                adapter.notifyDataSetChanged();
            }
        });
        this.adapter.setDeviceCheckListener(new RoomPermissionAdapter.DeviceCheckListener() {
            @Override
            public void onDeviceChecked(RoomPermissionAdapter adapter, int groupPosition, int childPosition, int devicePosition) throws CloneNotSupportedException {
                if((groupPosition < 0 || childPosition < 0) || devicePosition < 0) {
                    return;
                }
                // Opens the dialog for this one device; its choice overrides the radio group's
                // value for that device only.
                DeviceInfoDto infoDto = parentList.get(groupPosition).getChildList().get(childPosition).getDeviceList().get(devicePosition);

                showRightsDialog(infoDto);
            }
        });
        // Colour 0 is fully transparent, so tapping a row shows no highlight.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setAdapter(adapter);

        // Floors are requested first; setFloorList then requests room groups, so floorList is
        // ready when rooms are grouped.
        mPresenter.loadFloors();
    }

    @Override
    public DevicePermissionSetPresenter createPresenter() {
        return new DevicePermissionSetPresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    /**
     * Stores the floors and then requests room groups, so floorList is filled before
     * refreshDeviceList groups rooms by it. An empty list shows the abnormal view and leaves
     * floorList empty, so no group will be built.
     */
    public void setFloorList(List<SortFloorInfoEntity> floorList) {
        this.floorList.clear();
        if(floorList.isEmpty()) {
            this.abnormalRoot.setVisibility(View.VISIBLE);
        } else {
            this.abnormalRoot.setVisibility(View.GONE);
            // Removes any click handler the abnormal view may have had.
            this.abnormalRoot.setOnClickListener(null);
            this.floorList.addAll(floorList);
        }
        mPresenter.loadRoomGroups();
    }

    /**
     * Hides the list and reuses the abnormal view as a no-device message.
     */
    public void showEmptyView() {
        this.listView.setVisibility(View.GONE);
        this.abnormalRoot.setVisibility(View.VISIBLE);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data_device);
    }

    /**
     * Works in two passes: first it copies roomId, rightsType and extraCode from the role's saved
     * rights onto each matching device, then it groups rooms into floors and expands every group.
     */
    public void refreshDeviceList(List<ChildEntity> childEntities) {
        for (ChildEntity childEntity: childEntities) {
            for (int j = 0; j < childEntity.getDeviceList().size(); j++) {
                DeviceInfoDto infoDto = childEntity.getDeviceList().get(j);
                // Every rights entry is compared with every device, so the work grows with devices
                // times rights, and when several entries match, the last one wins. A deviceInfo
                // device must match both device id and subId; the other two kinds match on id
                // alone.
                for (int k = 0; k < this.roleInfo.deviceRights.length; k++) {
                    DeviceRights rights = this.roleInfo.deviceRights[k];
                    if(infoDto.deviceInfo != null) {
                        if(rights.getDeviceId() == infoDto.deviceInfo.getDeviceIdValue()
                                && rights.getSubId() == infoDto.deviceInfo.getSubId()) {
                            infoDto.setRoomId(rights.getRoomId());
                            infoDto.setRightsType(rights.getRightsType());
                            infoDto.setExtraCode(rights.getExtraCode());
                        }
                    } else if(infoDto.applianceInfo != null) {
                        if(rights.getDeviceId() == infoDto.applianceInfo.getId()) {
                            infoDto.setRoomId(rights.getRoomId());
                            infoDto.setRightsType(rights.getRightsType());
                            infoDto.setExtraCode(rights.getExtraCode());
                        }
                    } else if(infoDto.selroFenInfo != null) {
                        if(rights.getDeviceId() == infoDto.selroFenInfo.getDeviceId()) {
                            infoDto.setRoomId(rights.getRoomId());
                            infoDto.setRightsType(rights.getRightsType());
                            infoDto.setExtraCode(rights.getExtraCode());
                        }
                    }
                }
            }
        }
        // Cleared before rebuilding so a second call replaces rather than appends groups.
        this.parentList.clear();
        for (int i = 0; i < this.floorList.size(); i++) {
            ParentEntity parentEntity = new ParentEntity();
            ArrayList<ChildEntity> childGroupsTmp = new ArrayList<>();
            for (int j = 0; j < childEntities.size(); j++) {
                // A room joins floor i when its room info's getCreateTime value equals that
                // floor's getFloorIndex, so a room matching no floor is not shown.
                if(this.floorList.get(i).getFloorIndex() == childEntities.get(j).getRoomInfo().getCreateTime()) {
                    childGroupsTmp.add(childEntities.get(j));
                }
                // Set inside the inner loop, so with no rooms at all the child list is never set,
                // which the null check below handles; a floor with no matching rooms is skipped.
                parentEntity.setChildList(childGroupsTmp);
            }
            if(parentEntity.getChildList() != null) {
                if(parentEntity.getChildList().size() > 0) {
                    parentEntity.setName(this.floorList.get(i).getName());
                    this.parentList.add(parentEntity);
                }
            }
        }
        // Notify before expanding, so getGroupCount reflects the new groups and every floor opens.
        this.adapter.notifyDataSetChanged();
        for (int i = 0; i < this.adapter.getGroupCount(); i++) {
            this.listView.expandGroup(i);
        }
    }

    /**
     * Entry point for callers; the role is carried as an extra under EXTRA_ROLE_INFO.
     */
    public static void start(Activity activity, FamilyRoleInfo roleInfo) {
        Intent intent = new Intent(activity, DevicePermissionSetActivity.class);
        intent.putExtra(EXTRA_ROLE_INFO, roleInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the screen pauses, posts a SubscribeRequestEvent whose listener's isNotify
        // returns true.
        SubscribeRequestEvent event = new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        });
        EventBus.getDefault().post(event);
    }

    /**
     * Reuses one dialog and rebinds both buttons on every call so they act on the current dto, not
     * on the device from an earlier opening. The pick only changes that dto in memory; it reaches
     * the role when the more button submits.
     */
    public void showRightsDialog(final DeviceInfoDto dto) {
        if(rightsDialog == null) {
            rightsDialog = new RightsSelectDialog(this, DialogTypeConstant.RIGHTS_SELECT);
            rightsDialog.setCancelable(true);
            rightsDialog.setCanceledOnTouchOutside(true);
        }
        // Preselects the device's current type.
        rightsDialog.setCheckedId(dto.rightsType);
        rightsDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightsDialog.dismiss();
            }
        });
        rightsDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置权限
                if(rightsDialog.getInVisibleRb().isChecked()) {
                    dto.setRightsType(1);
                } else if(rightsDialog.getVisibleRb().isChecked()) {
                    dto.setRightsType(2);
                } else if(rightsDialog.getControlRb().isChecked()) {
                    dto.setRightsType(3);
                } else if(rightsDialog.getEditRb().isChecked()) {
                    dto.setRightsType(4);
                }
                adapter.notifyDataSetChanged();
                rightsDialog.dismiss();
            }
        });
        rightsDialog.show();
    }
}
