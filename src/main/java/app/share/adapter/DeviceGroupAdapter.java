/*
 * Shows a two-level device picker: each outer group (a ParentEntity) has one child row, and that
 * row holds a nested CustomExpandableListView. The nested list is driven by the inner
 * ChildDeviceAdapter and shows each ChildEntity as a header with its DeviceInfoDto rows beneath.
 * getChildView builds a fresh inner adapter on every bind and re-expands rooms from each
 * ChildEntity's expanded flag. The inner group-click handler writes that flag back, so the flag is
 * the only expand state that survives rebinding. Device rows choose their icon from sensor data or
 * device type through Tools helpers, and hasDeviceInGroup checks the local GroupDeviceInfoEntity
 * table for a panid/address pair.
 */
package app.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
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
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import app.device.list.RoomDeviceExpandAdapter.OnSelectListener;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Replaced by the constructor with the caller's list reference, so the caller's later edits to
     * that list show after a data-set change; a null list makes getGroupCount throw.
     */
    public List<ParentEntity> groups = new ArrayList<>();
    public OnSelectListener listener;
    public ArrayList<DeviceInfoDto> selectedDevices = new ArrayList<>();

    /**
     * Keeps the passed list itself rather than a copy; the empty ArrayList from the field
     * initializer is discarded.
     */
    public DeviceGroupAdapter(Context context, List<ParentEntity> data) {
        this.context = context;
        groups = data;
    }

    /**
     * Builds a bare ExpandableListView with full width, a fixed height taken from a dimension
     * resource, and no dividers or group indicator. Nothing in this adapter attaches it or sets
     * its adapter.
     */
    public ExpandableListView createListView() {
        ExpandableListView ev = new ExpandableListView(context);
        AbsListView.LayoutParams lb = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50));
        ev.setLayoutParams(lb);
        ev.setDividerHeight(0);
        ev.setChildDivider(null);
        ev.setGroupIndicator(null);
        return ev;
    }


    /**
     * Returns the live list, so callers see and can change the same instance this adapter holds.
     */
    public ArrayList<DeviceInfoDto> getSelectedDevices() {
        return selectedDevices;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * The children list is read but not used for the count, so the framework only ever asks for
     * child position 0 of each group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChildEntity> children = groups.get(groupPosition).getChildren();
        // all rooms of a floor are shown in one nested list
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Because each group reports one child, this is only called with childPosition 0 and returns
     * the first ChildEntity, not the whole room list that row displays.
     */
    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);

    }

    /**
     * Ids are plain positions; with hasStableIds returning true, they stay valid only while the
     * groups list is not reordered.
     */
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHeaderHolder holder;
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_tv);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_iv2);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }

        // The arrow is marked selected when the group is collapsed and unselected when it is
        // expanded; the drawable state list is expected to follow that inverted meaning.
        if (isExpanded) {
            holder.arrowIcon.setSelected(false);
        } else {
            holder.arrowIcon.setSelected(true);
        }
        holder.headerText.setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ExpandableHolder expandableHolder = null;
        if (convertView == null) {
            expandableHolder = new ExpandableHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
            expandableHolder.listView = (CustomExpandableListView) convertView.findViewById(R.id.listView1);
            convertView.setTag(expandableHolder);
        } else {
            expandableHolder = (ExpandableHolder) convertView.getTag();
        }
        // Reapplied on every bind, covering both fresh and recycled rows, so the nested list never
        // shows the default indicator or dividers.
        expandableHolder.listView.setGroupIndicator(null);
        expandableHolder.listView.setDivider(null);

        // A new inner adapter is created on each bind, and its groups start collapsed. The
        // following loop is therefore what restores each room's open state from the stored flags.
        ChildDeviceAdapter adapter = new ChildDeviceAdapter(context, groups.get(groupPosition).getChildren());
        expandableHolder.listView.setAdapter(adapter);
        // the flag marks rooms the user has collapsed; all others are expanded
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!groups.get(groupPosition).getChildren().get(i).isExpanded()) {
                expandableHolder.listView.expandGroup(i);
            }
        }

        // The click handler runs before the list toggles the group. Returning false lets the
        // default toggle go ahead. For example, clicking an open room stores true and the room
        // then collapses; on the next rebind the loop above leaves it collapsed.
        expandableHolder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupIndex, long id) {
                if (parent.isGroupExpanded(groupIndex)) {
                    groups.get(groupPosition).getChildren().get(groupIndex).setExpanded(true);
                } else {
                    groups.get(groupPosition).getChildren().get(groupIndex).setExpanded(false);
                }
                return false;
            }
        });
        return convertView;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ExpandableHolder {
        public CustomExpandableListView listView;
    }

    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition, int childCount);

    }

    /**
     * Adapts one group's ChildEntity list. Each ChildEntity becomes an inner group header, and
     * each DeviceInfoDto in its getDevices() list becomes a child row.
     */
    public class ChildDeviceAdapter extends BaseExpandableListAdapter {
        public Context context;
        public ArrayList<ChildEntity> children;

        public ChildDeviceAdapter(Context context, ArrayList<ChildEntity> list) {
            this.context = context;
            this.children = list;
        }

        public class ChildListHolder {
            public TextView headerText;
            public ImageView arrowIcon;
            public LinearLayout contentLayout;

            public ChildListHolder(View convertView) {
                contentLayout = convertView.findViewById(R.id.content_ll);
                headerText = (TextView) convertView.findViewById(R.id.header_tv);
                arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_iv2);
            }

            public void bind(ChildEntity child) {
                headerText.setText(child.getDevice().getName());
            }

        }

        @Override
        public int getGroupCount() {
            // A null list yields zero groups, so the framework does not call the other methods,
            // which index the list without a null check.
            return children != null ? children.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null for an empty list; for a non-empty list, an out-of-range position still
            // throws from get.
            if (children != null && children.size() > 0) {

                return children.get(groupPosition);
            }
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).getDevices().get(childPosition);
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ChildListHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                holder = new ChildListHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildListHolder) convertView.getTag();
            }

            // An expanded room uses the top-corner background so it joins visually with its device
            // rows; a collapsed room uses the other drawable and shows as a single block.
            if (isExpanded) {
                holder.arrowIcon.setSelected(false);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                holder.arrowIcon.setSelected(true);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }
            holder.bind(children.get(groupPosition));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildDeviceHolder holder = null;
            ArrayList<DeviceInfoDto> data = children.get(groupPosition).getDevices();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_share_link_device_layout, null);
                holder = new ChildDeviceHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildDeviceHolder) convertView.getTag();
            }

            // Only the last device of a room gets the bottom-corner background; for a room with
            // three devices, the row at childPosition 2 gets it and rows 0 and 1 are white.
            if (childPosition == data.size() - 1) {
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            } else {
                holder.contentLayout.setBackgroundResource(R.color.white);
            }

            DeviceInfoDto dto = data.get(childPosition);
            // Sensor rows show sensorName instead of the device name. sensorType 1 picks the illu
            // icon, and any other value picks the temp icon.
            if (dto.isSensor) {
                holder.nameView.setText(dto.sensorName);
                if (dto.sensorType == 1) {
                    holder.iconView.setImageResource(R.drawable.hy_main_room_illu_icon);
                } else {
                    holder.iconView.setImageResource(R.drawable.hy_main_room_temp_icon);
                }

            } else {
                holder.nameView.setText(dto.getName());
                int mDeviceType = dto.getDeviceType();
                // Type 254 uses the appliance icon only when applianceInfo is present; a 254
                // without it falls through to the deviceInfo branch. Types 2, 250 and 255 read
                // their own type-specific objects.
                if (mDeviceType == 254 && dto.applianceInfo != null) {
                    Tools.setApplianceIcon(holder.iconView, dto.applianceInfo.type, dto.applianceInfo.getIconId(), 0);
                } else if (mDeviceType == 2) {
                    Tools.setSceneIcon(holder.iconView, dto.type2Device.getIconId());
                } else if (mDeviceType == 250) {
                    Tools.setGroupIcon(holder.iconView, 250, dto.type250Device.getSubType(), dto.type250Device.getIconId(), 1);
                } else if (mDeviceType == 255) {
                    Tools.setDeviceSubTypeIcon(holder.iconView, dto.type255Device.getSubType(), 0, 0);
                } else {
                    // A device counts as open only when both value and status are non-zero. For
                    // example, value 5 with status 0 gives open 0, and value 5 with status 1 gives
                    // open 1.
                    int open = (dto.deviceInfo.value == 0 || dto.deviceInfo.status == 0) ? 0 : 1;
                    Tools.setDeviceSubTypeIcon(holder.iconView, dto.deviceInfo.getSubType(),
                            dto.deviceInfo.getIconId(), open);
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        public class ChildDeviceHolder {
            public ImageView iconView;
            public TextView nameView;
            public LinearLayout contentLayout;

            public ChildDeviceHolder(View convertView) {
                contentLayout = convertView.findViewById(R.id.content_ll);
                iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
                nameView = (TextView) convertView.findViewById(R.id.name_tv);
            }
        }

        /**
         * Answers whether a device, identified by panid and short address, is stored under group
         * gid for the current user and family from UserPrefs. It returns false when the query
         * finds no rows.
         */
        public boolean hasDeviceInGroup(long gid, int panid, int addr) {
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            Long uid = UserPrefs.getInstance().getUid();
            // The where clause ANDs uid, familyId and group id, so rows belonging to other users
            // or families never match.
            List<GroupDeviceInfoEntity> deviceInfos = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder()
                    .where(GroupDeviceInfoEntityDao.Properties.Uid.eq(uid), GroupDeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            GroupDeviceInfoEntityDao.Properties.GroupId.eq(gid))
                    .list();
            // Linear scan: it stops at the first row whose panid and short address both equal the
            // arguments.
            for (int i = 0; i < deviceInfos.size(); i++) {
                if (panid == deviceInfos.get(i).panid
                        && addr == deviceInfos.get(i).getShortaddr()) {
                    return true;
                }
            }
            return false;
        }

    }

    public static class GroupHeaderHolder {
        public TextView headerText;
        public ImageView arrowIcon;
    }

}
