/*
 * Shows devices in a two-level expandable list and collects the ones the user checks. Each outer
 * group is a ParentEntity shown by its title, with exactly one child row that holds a nested
 * CustomExpandableListView. That nested list is driven by a new ChildDeviceAdapter whose groups
 * are the ParentEntity's ChildEntity items and whose children are their DeviceInfoDto rows, each
 * with a checkbox. Because the nested adapter is rebuilt on every bind, each nested group's open
 * or closed state is kept on its ChildEntity, and checked devices go into the outer
 * selectedDevices list that every nested adapter shares. Device clicks reach OnDeviceClickListener
 * with the outer, nested-group and device indexes.
 */
package app.device.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced by the constructor's list reference, so later changes the caller makes to that list
     * show up here after a data refresh.
     */
    public List<ParentEntity> parentEntities = new ArrayList<>();
    public Context context;
    public OnDeviceClickListener listener;
    public long gatewayId;
    /**
     * Shared by every ChildDeviceAdapter built in getChildView, so checks made in any floor's
     * nested list add to this one list.
     */
    public List<DeviceInfoDto> selectedDevices = new ArrayList<>();

    /**
     * Holds a single expanded flag, starting false; nothing else in this adapter reads or writes
     * it.
     */
    public ExpandState expandState;


    public DeviceGroupAdapter(Context context, List<ParentEntity> parentList, long gatewayId) {
        this.context = context;
        this.parentEntities = parentList;
        this.gatewayId = gatewayId;
        this.expandState = new ExpandState();
    }

    @Override
    public int getGroupCount() {
        return parentEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child row that hosts the nested list
        int count = 1;
        if (parentEntities.get(groupPosition).getChildren() != null) {
            parentEntities.get(groupPosition).getChildren().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentEntities.get(groupPosition);
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return parentEntities.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHeaderHolder holder = null;
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_tv);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_iv2);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }
        // The arrow's selected state is the opposite of the expansion: selected while collapsed
        // and unselected while expanded, so its state drawable can flip the arrow.
        if (isExpanded) {
            holder.arrowIcon.setSelected(false);
        } else {
            holder.arrowIcon.setSelected(true);
        }
        holder.headerText.setText(parentEntities.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final ChildListHolder holder;
        ChildDeviceAdapter adapter;
        if (convertView == null) {
            holder = new ChildListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
            holder.childList = (CustomExpandableListView) convertView.findViewById(R.id.listView1);
            convertView.setTag(holder);
        } else {
            holder = (ChildListHolder) convertView.getTag();
        }
        // These settings are applied on every bind, not only on inflation, so a recycled row gets
        // the same look whatever was set on it before.
        holder.childList.setGroupIndicator(null);
        holder.childList.setDivider(null);
        holder.childList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // A fresh nested adapter is made on each bind, which drops the nested list's own expand
        // state; the loop below restores it from each ChildEntity's collapsed flag.
        adapter = new ChildDeviceAdapter(context, parentEntities.get(groupPosition).getChildren());
        holder.childList.setAdapter(adapter);

        // Expands every nested group whose ChildEntity is not marked collapsed; with three rooms
        // where only the second is collapsed, groups 0 and 2 are expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!parentEntities.get(groupPosition).getChildren().get(i).isCollapsed()) {
                holder.childList.expandGroup(i);
            }
        }

        holder.childList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int chindIndex, long id) {
                // The click toggles the group, so remember the state it is about to take
                if (parent.isGroupExpanded(chindIndex)) {
                    parentEntities.get(groupPosition).getChildren().get(chindIndex).setCollapsed(true);
                } else {
                    parentEntities.get(groupPosition).getChildren().get(chindIndex).setCollapsed(false);
                }
                return false;
            }
        });

        holder.childList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int childPosition2,
                                        int childPosition3, long id) {
                if (listener != null) {
                    // groupPosition is the outer group captured from getChildView, childPosition2
                    // is the nested group index and childPosition3 the device index within it.
                    listener.onDeviceClick(groupPosition, childPosition2, childPosition3);
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 该方法决定了，子项是否可以选中，如果列表项要求全部不能选中，这里就改成false
        return true;
    }

    public static class GroupHeaderHolder {
        public TextView headerText;
        public ImageView arrowIcon;
    }

    public static class ChildListHolder {
        public CustomExpandableListView childList;
    }

    public class ExpandState {
        public boolean expanded = false;

        public boolean getExpanded() {
            return this.expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public void setListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the outer group index, the nested group index and the device index of a clicked
     * device row.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(int groupPosition, int chindIndex, int position);
    }

    /**
     * Inner, not static, so it can read the outer gatewayId and write the outer selectedDevices;
     * its groups are ChildEntity items and its children are the DeviceInfoDto entries from
     * getDevices().
     */
    public class ChildDeviceAdapter extends BaseExpandableListAdapter {
        public Context context;
        public ArrayList<ChildEntity> childEntities;

        public ChildDeviceAdapter(Context context,
                                  ArrayList<ChildEntity> childFloors) {
            this.context = context;
            this.childEntities = childFloors;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childEntities.get(groupPosition).getDevices().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // 该方法决定了，子项是否可以选中，如果列表项要求全部不能选中，这里就改成false
            return true;
        }

        @Override
        public int getGroupCount() {
            // A null list counts as zero groups, so the nested list shows nothing rather than
            // failing.
            return null != childEntities ? childEntities.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childEntities.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null when the list is null or empty; otherwise the index is used as given.
            return null != childEntities && childEntities.size() > 0 ? childEntities
                    .get(groupPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, final boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            RoomHeaderHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                holder = new RoomHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomHeaderHolder) convertView.getTag();
            }
            // An expanded group gets the top background and a collapsed one the top_bg1
            // background, matched to whether device rows follow beneath it.
            if (isExpanded) {
                holder.arrowIcon.setSelected(false);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                holder.arrowIcon.setSelected(true);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }
            holder.bindEntity(childEntities.get(groupPosition));
            return convertView;

        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            DeviceItemHolder holder = null;
            ArrayList<DeviceInfoDto> list = childEntities.get(groupPosition).getDevices();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_gateway_device_edit, null);
                holder = new DeviceItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DeviceItemHolder) convertView.getTag();
            }
            // Only the last device of a group gets the bottom background; with three devices,
            // position 2 gets it and positions 0 and 1 get plain white.
            if (childPosition == list.size() - 1) {
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            } else {
                holder.contentLayout.setBackgroundResource(R.color.white);
            }

            final DeviceInfoDto device = list.get(childPosition);
            // Hidden on every bind because rows are recycled; only the gateway checks below make
            // it visible again.
            holder.statusText.setVisibility(View.INVISIBLE);
            // Entries flagged as room info show the room name and a roomParam-based icon; a
            // roomParam of 1 picks the illu icon and any other value picks the temp icon.
            if (device.isRoomInfo) {
                holder.valueText.setText(device.roomName);
                if (device.roomParam == 1) {
                    holder.iconView.setImageResource(R.drawable.hy_main_room_illu_icon);
                } else {
                    holder.iconView.setImageResource(R.drawable.hy_main_room_temp_icon);
                }
            } else {
                holder.valueText.setText(device.getName());
                // The resolved subtype picks the icon source: 254 with applianceInfo uses the
                // appliance icon, 2 uses sceneInfo, 250 with groupInfo uses the group icon, and
                // anything else uses deviceInfo when present.
                int type = device.resolveSubType();
                if (type == 254 && device.applianceInfo != null) {
                    // The status text shows only when the item's gateway id equals the gatewayId
                    // this adapter was built with.
                    if (gatewayId == device.applianceInfo.getGatewayId()) {
                        holder.statusText.setVisibility(View.VISIBLE);
                    }
                    Tools.setApplianceIcon(holder.iconView, device.applianceInfo.type, device.applianceInfo.getIconId(), 0);
                } else if (type == 2) {
                    Tools.setSceneIcon(holder.iconView, device.sceneInfo.getIconId());
                } else if (type == 250 && device.groupInfo != null) {
                    Tools.setGroupIcon(holder.iconView, 250, device.groupInfo.getIconId(), device.groupInfo.getState(), 0);
                } else {
                    if (device.deviceInfo != null) {
                        if (gatewayId == device.deviceInfo.getGatewayId()) {
                            holder.statusText.setVisibility(View.VISIBLE);
                        }

                        Tools.setDeviceSubTypeIcon(holder.iconView, device.deviceInfo.getSubtype(), device.deviceInfo.getIconId(), 0);
                    }
                }
            }
            // The listener is replaced before setChecked below, so a recycled checkbox no longer
            // holds the previous row's device when its state changes.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonview, boolean flag) {
                    device.setSelected(flag);
                    if (flag) {
                        // If the device is already listed, one copy is removed before adding, so
                        // checking it again moves it to the end instead of listing it twice.
                        if (isSelected(device)) {
                            selectedDevices.remove(device);
                        }
                        selectedDevices.add(device);
                    } else {
                        selectedDevices.remove(device);
                    }
                }
            });
            // CompoundButton only notifies when the checked state actually changes, so this call
            // fires the new listener only when the recycled box was in the opposite state; in that
            // case the list is updated to match device.selected.
            holder.checkBox.setChecked(device.selected);

            return convertView;
        }

        public class RoomHeaderHolder {
            public LinearLayout contentLayout;
            public TextView headerText;
            public ImageView arrowIcon;

            public RoomHeaderHolder(View v) {
                contentLayout = (LinearLayout) v.findViewById(R.id.content_ll);
                headerText = (TextView) v.findViewById(R.id.header_tv);
                arrowIcon = (ImageView) v.findViewById(R.id.arrow_iv2);
            }

            /**
             * The header text comes from the ChildEntity's room name.
             */
            public void bindEntity(ChildEntity childFloor) {
                this.headerText.setText(childFloor.getRoom().getName());
            }
        }

        public class DeviceItemHolder {
            public ImageView iconView;
            public TextView valueText;
            public TextView statusText;
            public CheckBox checkBox;
            public LinearLayout contentLayout;

            public DeviceItemHolder(View v) {
                iconView = (ImageView) v.findViewById(R.id.icon_iv);
                valueText = (TextView) v.findViewById(R.id.value_tv);
                statusText = (TextView) v.findViewById(R.id.status_tv);
                checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                contentLayout = (LinearLayout) v.findViewById(R.id.content_ll);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so later checks and unchecks show up in it and changes
     * the caller makes affect the adapter.
     */
    public List<DeviceInfoDto> getSelectedDeviceList() {
        return selectedDevices;
    }

    /**
     * Compares with equals against every entry and returns true if any one matches; an empty list
     * gives false.
     */
    public boolean isSelected(DeviceInfoDto device) {
        boolean flag = false;
        for (int i = 0; i < selectedDevices.size(); i++) {
            if (device.equals(selectedDevices.get(i))) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Builds a bare ExpandableListView with full width and a height taken from the hy_lay_dp_50
     * dimension, and with no dividers or group indicator.
     */
    public ExpandableListView createExpandableListView() {
        ExpandableListView exlistview = new ExpandableListView(context);
        exlistview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50)));
        exlistview.setDividerHeight(0);
        exlistview.setChildDivider(null);
        exlistview.setGroupIndicator(null);
        return exlistview;
    }

    /**
     * Reads the current user's uid and family id from UserPrefs and returns the DeviceEntity rows
     * whose uid, familyId and deviceId columns all equal those values, with deviceId matched
     * against the deviceType argument.
     */
    public List<DeviceEntity> queryDevices(int deviceType) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        DeviceEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        return dao.queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceType)).build().list();
    }

}
