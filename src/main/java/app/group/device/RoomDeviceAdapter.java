/*
 * Builds a three-level picker: floors as outer groups, and under each floor exactly one child row
 * holding a nested expandable list of rooms with their device rows. getChildView builds a fresh
 * DeviceListAdapter for that nested list on every bind. It restores each room's expansion from the
 * ChildEntity collapsed flag, and a group click writes the flag back so the state survives the
 * rebuild. Checking a device row updates the DeviceInfoDto selected flag and the outer adapter's
 * selectedDevices list, which getSelectedDevices hands to the caller as GroupDeviceInfo entries
 * keyed by device id, sub id and, for appliances, sub type 254.
 */
package app.group.device;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层设备列表的设配器
 */
public class RoomDeviceAdapter extends BaseExpandableListAdapter {

    /**
     * Floor entries; each holds the room ChildEntity list that feeds one nested DeviceListAdapter.
     */
    public List<ParentEntity> parents = new ArrayList<>();

    public Context context;

    public DeviceCheckListener listener;

    public long roomId;

    /**
     * Shared by every nested DeviceListAdapter, because they are inner classes of this adapter, so
     * checks made under any floor collect into this one list.
     */
    public ArrayList<GroupDeviceInfo> selectedDevices = new ArrayList<>();

    public RoomDeviceAdapter(Context context, List<ParentEntity> parents, long roomId) {
        this.context = context;
        // The caller's list is kept, not copied, so collapsed and selected flags written by this
        // adapter land in the caller's objects.
        this.parents = parents;
        this.roomId = roomId;
    }

    /**
     * Static accessors that return the same instances as the fields, typed as raw collections.
     */
    public static List parentsOf(RoomDeviceAdapter adapter) {
        return adapter.parents;
    }

    public static ArrayList selectedDevicesOf(RoomDeviceAdapter adapter) {
        return adapter.selectedDevices;
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return parents.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        DeviceListHolder deviceListHolder;
        if (convertView == null) {
            deviceListHolder = new DeviceListHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hy_item_expand_list_item_view, null);
            deviceListHolder.deviceList =
                    (CustomExpandableListView) convertView.findViewById(R.id.listView1);
            convertView.setTag(deviceListHolder);
        } else {
            deviceListHolder = (DeviceListHolder) convertView.getTag();
        }
        // 不显示小图标
        deviceListHolder.deviceList.setGroupIndicator(null);
        // 不显示线条
        deviceListHolder.deviceList.setDivider(null);
        deviceListHolder.deviceList.setSelector(new ColorDrawable(0));
        // A new inner adapter is made for each bind, so expansion cannot carry over from an
        // earlier adapter and must be re-applied from the model in the loop below.
        final DeviceListAdapter deviceAdapter = new DeviceListAdapter(context,
                parents.get(groupPosition).getChildren(), roomId);
        deviceListHolder.deviceList.setAdapter(deviceAdapter);
        // Groups are expanded only when their ChildEntity is not marked collapsed; nothing is
        // collapsed here because the freshly set adapter starts with every group closed.
        for (int i = 0; i < deviceAdapter.getGroupCount(); i++) {
            // 展开二级列表
            if (!parents.get(groupPosition).getChildren().get(i).isCollapsed()) {
                deviceListHolder.deviceList.expandGroup(i);
            }
        }

        deviceListHolder.deviceList.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int childGroupPosition, long id) {
                        // The check runs before the list toggles the group, so a group that is
                        // expanded now is recorded as collapsed. For example, clicking an open
                        // room stores collapsed = true, and the next rebuild leaves it closed.
                        if (parent.isGroupExpanded(childGroupPosition)) {
                            parents.get(groupPosition).getChildren().get(childGroupPosition).setCollapsed(true);
                        } else {
                            parents.get(groupPosition).getChildren().get(childGroupPosition).setCollapsed(false);
                        }

                        // Returning false lets the ExpandableListView perform its normal expand or
                        // collapse after the flag is updated.
                        return false;
                    }
                });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 子节点是一个listview
        parents.get(groupPosition).getChildren();
        // Each floor always has one child row, the nested list, however many rooms it has.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        RoomHeaderHolder groupHolder;
        if (convertView == null) {
            groupHolder = new RoomHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hy_item_group_header_floor_layout, null);
            groupHolder.headerText =
                    (TextView) convertView.findViewById(R.id.header_tv);
            groupHolder.arrowIcon =
                    (ImageView) convertView.findViewById(R.id.arrow_iv2);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (RoomHeaderHolder) convertView.getTag();
        }
        // The arrow is selected while the floor is collapsed, so the drawable's selected state
        // stands for "closed".
        if (isExpanded) {
            groupHolder.arrowIcon.setSelected(false);
        } else {
            groupHolder.arrowIcon.setSelected(true);
        }
        groupHolder.headerText.setText(parents.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public ArrayList<GroupDeviceInfo> getSelectedDevices() {
        return selectedDevices;
    }

    /**
     * Adapter for the nested list: groups are the rooms of one floor (ChildEntity) and children
     * are that room's DeviceInfoDto rows. It is a non-static inner class so its checkbox handlers
     * can reach the outer selectedDevices list.
     */
    public class DeviceListAdapter extends BaseExpandableListAdapter {

        public ArrayList<ChildEntity> children;

        public Context context;

        public long roomId;

        public DeviceListAdapter(Context context, ArrayList<ChildEntity> children, long roomId) {
            this.context = context;
            this.children = children;
            this.roomId = roomId;
        }

        /**
         * Loads the stored group membership rows for the current user id and family id from
         * UserPrefs and the given group id, then scans them for a row whose panid and short
         * address both match. It returns false when the query finds no rows or none match.
         */
        public boolean isDeviceInGroup(long groupId, int panid, int shortaddr) {
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            Long uid = UserPrefs.getInstance().getUid();
            List<GroupDeviceInfoEntity> deviceInfoEntities =
                    ValreRixAppManager.instance().getDaoSession().getGroupDeviceInfoEntityDao().queryBuilder()
                            .where(GroupDeviceInfoEntityDao.Properties.uid.eq(uid),
                                    GroupDeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                    GroupDeviceInfoEntityDao.Properties.groupId.eq(groupId))
                            .list();
            // Linear scan over the fetched rows; the first row matching both panid and short
            // address ends the search.
            for (int i = 0; i < deviceInfoEntities.size(); i++) {
                if (panid == deviceInfoEntities.get(i).panid
                        && shortaddr == deviceInfoEntities.get(i).getShortaddr()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return children.get(groupPosition).getDevices().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            DeviceItemHolder itemViewHolder;
            // Rows of the room at this group position; their count also decides which row is last.
            final ArrayList<DeviceInfoDto> deviceInfoDtos = children.get(groupPosition).getDevices();
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(this.context).inflate(R.layout.hy_item_group_add_device_layout, null);
                itemViewHolder = new DeviceItemHolder(convertView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (DeviceItemHolder) convertView.getTag();
            }
            // Only the last device of a room gets the bottom background, which closes off the room
            // card begun by the header's top background. With 3 devices, child 2 gets it and
            // children 0 and 1 get plain white.
            if (childPosition == deviceInfoDtos.size() - 1) {
                itemViewHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            } else {
                itemViewHolder.contentLayout.setBackgroundResource(R.color.white);
            }
            final DeviceInfoDto deviceDto = deviceInfoDtos.get(childPosition);
            // Room-info rows show the stored deviceName; roomParam 1 picks the drawable named
            // illu, and any other value picks the one named temp.
            if (deviceDto.isRoomInfo) {
                itemViewHolder.valueText.setText(deviceDto.deviceName);
                if (deviceDto.roomParam == 1) {
                    itemViewHolder.iconView.setImageResource(
                            R.drawable.hy_main_room_illu_icon);
                } else {
                    itemViewHolder.iconView.setImageResource(
                            R.drawable.hy_main_room_temp_icon);
                }
            } else {
                itemViewHolder.valueText.setText(deviceDto.getName());
                // Icon choice: sub type 254 with applianceInfo present uses the appliance icon;
                // 254 without applianceInfo falls through to the light branch; 2 uses the scene
                // icon with its state; everything else uses the light icon.
                int type = deviceDto.resolveSubType();
                if (type == 254 && deviceDto.applianceInfo != null) {
                    Tools.setApplianceIcon(itemViewHolder.iconView,
                            deviceDto.applianceInfo.type,
                            deviceDto.applianceInfo.getIconId(),
                            0);
                } else if (type == 2) {
                    Tools.setSceneIconByState(itemViewHolder.iconView,
                            deviceDto.sceneInfo.getIconId(), deviceDto.sceneInfo.getIconId(),
                            deviceDto.sceneInfo.getState(), 1);
                } else {
                    // The light flag is 1 only when both value and status are non-zero. For
                    // example, value 50 with status 0 gives 0, and the icon shows off.
                    int light = 1;
                    if (deviceDto.deviceInfo.value == 0
                            || deviceDto.deviceInfo.status == 0) {
                        light = 0;
                    }
                    Tools.setLightIcon(
                            itemViewHolder.iconView,
                            deviceDto.deviceInfo.getSubType(),
                            deviceDto.deviceInfo.getIconId(),
                            deviceDto.deviceInfo.getAuxLevel(),
                            light
                    );
                }
            }
            // The listener is replaced on every bind before setChecked runs below. On a recycled
            // view the setChecked call therefore reaches this row's handler, not the handler of
            // the device the view showed before, so that device's selection is left untouched.
            itemViewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // The DTO flag is written first so a rebind restores the checkbox from it,
                    // even if neither branch below changes selectedDevices.
                    deviceDto.setSelected(isChecked);
                    GroupDeviceInfo groupDeviceInfo;
                    if (isChecked) {
                        groupDeviceInfo = new GroupDeviceInfo();
                        if (deviceDto.deviceInfo != null) {
                            groupDeviceInfo.setDeviceId(deviceDto.deviceInfo.getDeviceIdValue());
                            groupDeviceInfo.setSubId(deviceDto.deviceInfo.subId);
                            groupDeviceInfo.setSubType(deviceDto.deviceInfo.subType);

                            // Any earlier entry with the same device id and sub id is dropped
                            // before the new one is added, so checking a row twice does not leave
                            // duplicate entries.
                            for (int i = 0; i < selectedDevices.size(); i++) {
                                if (deviceDto.deviceInfo.getDeviceId() == selectedDevices.get(i).getDeviceId()
                                        && deviceDto.deviceInfo.getSubId() == selectedDevices.get(i).getSubId()) {
                                    selectedDevices.remove(selectedDevices.get(i));
                                }
                            }
                        } else if (deviceDto.applianceInfo != null) {
                            groupDeviceInfo.setDeviceId(deviceDto.applianceInfo.getDeviceId());
                            groupDeviceInfo.setSubId(deviceDto.applianceInfo.getId());
                            groupDeviceInfo.setSubType(254);
                            // Appliances are stored with subType 254 and matched by device id,
                            // subId (the appliance id) and that subType.
                            for (int i = 0; i < selectedDevices.size(); i++) {
                                if (deviceDto.applianceInfo.getId() == selectedDevices.get(i).getSubId()
                                        && deviceDto.applianceInfo.getDeviceId() == selectedDevices.get(i).getDeviceId()
                                        && selectedDevices.get(i).subType == 254) {
                                    selectedDevices.remove(selectedDevices.get(i));
                                }
                            }
                        }
                        // Only rows that carry deviceInfo or applianceInfo are added.
                        if (deviceDto.deviceInfo != null || deviceDto.applianceInfo != null) {
                            selectedDevices.add(groupDeviceInfo);
                        }
                    } else {
                        // Unchecking removes entries with the key built the same way as on check:
                        // device id and sub id for devices, plus sub type 254 for appliances.
                        for (int j = 0; j < selectedDevices.size(); j++) {
                            if (deviceDto.deviceInfo != null) {
                                if (deviceDto.deviceInfo.getDeviceId() == selectedDevices.get(j).getDeviceId()
                                        && deviceDto.deviceInfo.getSubId() == selectedDevices.get(j).getSubId()) {
                                    selectedDevices.remove(j);
                                }
                            } else if (deviceDto.applianceInfo != null) {
                                if (deviceDto.applianceInfo.getId() == selectedDevices.get(j).getSubId()
                                        && deviceDto.applianceInfo.getDeviceId() == selectedDevices.get(j).getDeviceId()
                                        && selectedDevices.get(j).subType == 254) {
                                    selectedDevices.remove(j);
                                }
                            }
                        }
                    }

                }
            });
            // A tap anywhere on the row is routed through the checkbox, so it toggles the box and
            // runs the same change handler as a direct tap.
            itemViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemViewHolder.selectCheckBox.performClick();
                }
            });
            // Restores the check state from the model; this fires the handler just set above,
            // which re-applies the same state for this device.
            itemViewHolder.selectCheckBox.setChecked(deviceDto.selected);

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null rather than throwing when the room list is null or empty.
            if (children != null && children.size() > 0) {
                return children.get(groupPosition);
            } else {
                return null;
            }
        }

        @Override
        public int getGroupCount() {
            // A null room list counts as zero groups, so the nested list simply shows nothing.
            return children != null ? children.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            RoomGroupHeaderHolder groupHolder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                groupHolder = new RoomGroupHeaderHolder(convertView);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (RoomGroupHeaderHolder) convertView.getTag();
            }
            // Expanded rooms use the top background that the last device row's bottom background
            // completes; collapsed rooms use the other top background, and the arrow is selected
            // only while collapsed.
            if (isExpanded) {
                groupHolder.arrowIcon.setSelected(false);
                groupHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                groupHolder.arrowIcon.setSelected(true);
                groupHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }

            groupHolder.bindHeader(children.get(groupPosition));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class RoomGroupHeaderHolder {

            public LinearLayout contentLayout;

            public TextView headerText;

            public ImageView arrowIcon;

            public RoomGroupHeaderHolder(View view) {
                contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
                headerText = (TextView) view.findViewById(R.id.header_tv);
                arrowIcon = (ImageView) view.findViewById(R.id.arrow_iv2);
            }

            /**
             * The header shows the name of the room held by the ChildEntity.
             */
            public void bindHeader(ChildEntity childEntity) {
                headerText.setText(childEntity.getRoom().getName());
            }
        }

        public class DeviceItemHolder { // 三级列表的holder

            public LinearLayout contentLayout;

            public ImageView iconView;

            public TextView valueText;

            public CheckBox selectCheckBox;

            public DeviceItemHolder(View view) {
                contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
                iconView = (ImageView) view.findViewById(R.id.icon_iv);
                valueText = (TextView) view.findViewById(R.id.value_tv);
                selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
            }

        }

    }

    /**
     * Holds the nested list that forms the single child row of each floor.
     */
    public static class DeviceListHolder { //第一级和第二级的holder

        public CustomExpandableListView deviceList;

    }

    public static class RoomHeaderHolder {

        public TextView headerText;

        public ImageView arrowIcon;

    }

    public void setOnDeviceCheckListener(DeviceCheckListener l) {
        this.listener = l;
    }

    public ExpandableListView createListView() {
        ExpandableListView expandableListView = new ExpandableListView(context);
        expandableListView.setLayoutParams(
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50)));
        expandableListView.setDividerHeight(0);
        expandableListView.setChildDivider(null);
        expandableListView.setGroupIndicator(null);
        return expandableListView;
    }

    public interface DeviceCheckListener {

        void onChildSelectionChanged(int groupPosition, int childPosition, int value);

    }


}
