/*
 * Shows devices grouped by room in an expandable list so the user can tick devices to add to a
 * group. Each room is a header and each device is a child row with a checkbox. Expansion state
 * lives on each DeviceListGroupEntity, and getChildrenCount reports zero for collapsed groups, so
 * expandGroup and collapseGroup must set that flag before asking the base adapter to refresh.
 * Checkbox state is read from stored group-device records for the current user and family.
 * Checkbox changes collect GroupDeviceInfo objects in selectedDevices, which the caller reads
 * through getSelectedDevices.
 */
package app.group.device;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

public class GroupAddDeviceAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The constructor replaces this empty list with the caller's own list, so expansion flags set
     * here are also visible to the caller.
     */
    private List<DeviceListGroupEntity> groupList = new ArrayList<>();


    private Activity activity;



    private boolean selectAll;

    /**
     * Used only as the groupId filter when reading stored group members in isDeviceInGroup, not to
     * filter the rows shown.
     */
    private long roomId;

    /**
     * Grows and shrinks as checkboxes change across all bindings; it is not rebuilt from the
     * database.
     */
    private List<GroupDeviceInfo> selectedDevices = new ArrayList<>();



    public GroupAddDeviceAdapter(Activity activity, List<DeviceListGroupEntity> groups, long roomId) {
        super(activity);
        this.groupList=groups;
        this.activity = activity;
        this.roomId = roomId;
    }

    /**
     * Non-animated expand, which refreshes the whole data set.
     */
    public void expandGroup(int adapterPosition) {
        expandGroup(adapterPosition,false);
    }

    @Override
    public int getGroupCount() {
        // A null group list yields zero groups instead of throwing.
        return groupList != null ? groupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report zero children, which is how collapsing hides rows while the
        // entity keeps its device list.
        if (!isGroupExpanded(groupPosition)) {
            return 0;
        }
        List<DeviceInfoDto> deviceList = groupList.get(groupPosition).getDeviceList();
        return deviceList != null ? deviceList.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_scene_cond_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_group_add_device_layout;
    }

    /**
     * Holds only the checkbox of the most recently bound child row, because every child bind
     * overwrites it.
     */
    private CheckBox selectCheckBox;


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        DeviceListGroupEntity groupEntity=groupList.get(groupPosition);
        SortRoomInfoEntity room = groupEntity.getRoomInfo();
        // A room code of zero is shown with the default room label instead of the stored room
        // name.
        if(room.getRoomCode()==0){
            holder.setText(R.id.header_tv, R.string.hy_default_room);
        }else{
            holder.setText(R.id.header_tv, room.getName());
        }
        View arrowView = holder.get(R.id.arrow_iv2);
        // The arrow stays at 0 degrees when expanded and is turned -90 degrees when collapsed.
        if (groupEntity.isExpanded()) {
            arrowView.setRotation(0);
        } else {
            arrowView.setRotation(-90);
        }
        // Headers always get the hy_item tag set to true; children set the same tag by the rule
        // further down.
        holder.itemView.setTag(R.id.hy_item, true);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        List<DeviceInfoDto> dtos = groupList.get(groupPosition).getDeviceList();

        final DeviceInfoDto dto = dtos.get(childPosition);
        ImageView iconView = holder.get(R.id.icon_iv);
        // Room-info rows show the dto's deviceName and choose between two room drawables by
        // roomParam: 1 gives hy_main_room_illu_icon, any other value gives hy_main_room_temp_icon.
        if(dto.isRoomInfo){
            holder.setText(R.id.value_tv, dto.deviceName);

            if(dto.roomParam == 1){
                iconView.setImageResource(R.drawable.hy_main_room_illu_icon);
            }else {
                iconView.setImageResource(R.drawable.hy_main_room_temp_icon);
            }

        }else{
            holder.setText(R.id.value_tv, dto.getName());

            int subType = dto.resolveSubType();
            // The icon is chosen by resolved subtype. 254 with appliance info uses the appliance
            // type icon, and 2 uses the scene icon. 3 tries the repository icon, then the custom
            // icon, then the subtype icon; 1 skips the repository step. Each step runs only if the
            // previous one returned false. All other subtypes go straight to the subtype icon.
            if (subType == 254 && dto.applianceInfo != null) {
                ApplianceInfoEntity applianceEntity = dto.applianceInfo;
                Tools.setApplianceTypeIcon(iconView, applianceEntity.type);
            } else if (subType == 2) {
                //设置场景图标
                Tools.setSceneIcon(iconView, dto.sceneInfo.getIconId());
            } else if (subType == 3 || subType == 1) {
                boolean isSetedIcon = false;
                if (subType == 3) {
                    isSetedIcon = Tools.setRepositoryIcon(iconView, dto.resolveIconId(), 1);
                }
                if (!isSetedIcon) {
                    isSetedIcon = Tools.setCustomIcon(iconView, dto.resolveIconId(), 1);
                }
                if (!isSetedIcon) {
                    Tools.setDeviceSubTypeIcon(iconView, subType, dto.resolveIconId(), 1);
                }
            } else {
                Tools.setDeviceSubTypeIcon(iconView, subType, dto.resolveIconId(), 1);
            }
        }

        // Only the last child of a group that is not the last group is tagged true. With three
        // groups, the final child of group 0 or 1 gets true, while every child of group 2 and
        // every non-final child gets false.
        if((groupList.size()-1!=groupPosition)&&(dtos.size()==childPosition+1)){
            holder.itemView.setTag(R.id.hy_item, true);
        }else{
            holder.itemView.setTag(R.id.hy_item, false);
        }


        // Membership is read from the database on every bind, so the checkbox shows stored group
        // membership as well as the contents of selectedDevices.
        boolean isSelected = isDeviceInGroup(roomId, dto.deviceInfo.getDeviceIdValue());

        selectCheckBox = holder.get(R.id.select_checkbox);
        selectCheckBox.setOnCheckedChangeListener(null);
        selectCheckBox.setChecked(isDeviceSelected(dto));
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking appends a new GroupDeviceInfo copied from the row's device id, sub id
                // and sub type; no duplicate check is made before adding.
                if (isChecked) {

                    GroupDeviceInfo bean = new GroupDeviceInfo();
                    bean.setDeviceId(dto.deviceInfo.getDeviceId());
                    bean.setSubId(dto.deviceInfo.subId);
                    bean.setSubType(dto.deviceInfo.subType);


                    selectedDevices.add(bean);
                } else {

                    // Unchecking compares only the device id, so entries with any sub id under
                    // that device match.
                    for (int i = selectedDevices.size() - 1; i >= 0; i--) {
                        if (dto.deviceInfo.getDeviceId() == selectedDevices.get(i).getDeviceId()) {
                            selectedDevices.remove(i);
                        }
                    }

                }
            }
        });

        if (isSelected || isDeviceSelected(dto)) {
            selectCheckBox.setChecked(true);
        } else {
            selectCheckBox.setChecked(false);
        }




    }

    //判断设备是否在此组里
    public boolean isDeviceInGroup(long roomId, int deviceid) {
        // Queries stored group-device records for the current uid and family id from UserPrefs,
        // with groupId equal to the given roomId. It then scans them for a panid equal to
        // deviceid; an empty result gives false.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long loginId = UserPrefs.getInstance().getUid();
        List<GroupDeviceInfoEntity> deviceInfoEntityList =
                ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder()
                        .where(GroupDeviceInfoEntityDao.Properties.uid.eq(loginId),
                                GroupDeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                GroupDeviceInfoEntityDao.Properties.groupId.eq(roomId)).list();

        for(int i=0; i<deviceInfoEntityList.size(); i++) {
            if (deviceid == deviceInfoEntityList.get(i).panid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the field itself, so the caller sees later checkbox changes through the same list.
     */
    public List<GroupDeviceInfo> getSelectedDevices() {
        return selectedDevices;
    }

    private boolean isDeviceSelected(DeviceInfoDto dto) {
        for (int i = 0; i < selectedDevices.size(); i++) {
            if (dto.deviceInfo.getDeviceId() == selectedDevices.get(i).getDeviceId()) {
                return true;
            }
        }
        return false;
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition,false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set first because getChildrenCount reads it. Animated expansion inserts only
        // this group's child rows, while the non-animated path refreshes everything.
        groupList.get(groupPosition).setExpanded(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    public void collapseGroup(int groupPosition, boolean animate) {
        // Mirrors expandGroup: the flag is cleared before removing child rows or refreshing, so
        // the count is already zero when the adapter asks for it.
        groupList.get(groupPosition).setExpanded(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    public DeviceListGroupEntity getGroupEntity(int position) {
        // Out-of-range positions or a null list return null instead of throwing.
        if (position < 0 || groupList == null || position >= groupList.size()) {
            return null;
        }
        return groupList.get(position);
    }

    public boolean isGroupExpanded(int position) {
        // Unlike getGroupEntity there is no bounds check, so an invalid position throws from
        // List.get.
        return groupList.get(position).isExpanded();
    }

}
