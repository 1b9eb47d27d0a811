/*
 * Shows devices in two nested expandable levels: each outer group (a ParentEntity) has a header
 * and exactly one child row, and that row holds a CustomExpandableListView driven by
 * RoomChildAdapter, whose groups are ChildEntity rooms and whose children are their DeviceInfoDto
 * devices. getChildView builds a fresh RoomChildAdapter for the outer group on every bind and
 * restores each room's expanded state from the room's selected flag, which the inner group-click
 * handler keeps in step. Clicks on a device row go to OnChildSelectListener and clicks on a
 * device's select icon go to OnGroupSelectListener, each with the outer group index, room index
 * and device index.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按楼层、房间分组的可展开设备列表适配器
 */

public class ExpandableDeviceAdapter extends BaseExpandableListAdapter {

    /**
     * Outer groups, held by reference; each entry's children list is read by the inner adapter and
     * written by the click handlers, so it is the state shared between both levels.
     */
    public List<ParentEntity> groups;
    public Context context;
    public OnGroupSelectListener groupListener;
    public OnChildSelectListener childListener;

    public boolean selectable;

    public ExpandableDeviceAdapter(Context context, List<ParentEntity> groups, boolean selectable) {
        this.groups = new ArrayList<>();
        this.context = context;
        this.groups = groups;
        this.selectable = selectable;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChildren() != null) {
            groups.get(groupPosition).getChildren().size();
        }
        //每个楼层只有一个子项，即内嵌的房间列表
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions and hasStableIds is false, so the list does not rely on ids to keep
     * item identity across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHeaderHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hy_item_group_header_floor_layout, null);
            viewHolder.headerView = (TextView) convertView.findViewById(R.id.header_tv);
            convertView.setTag(viewHolder);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_iv2);
        } else {
            viewHolder = (GroupHeaderHolder) convertView.getTag();
        }

        // The arrow is marked selected while the group is collapsed and unselected while expanded,
        // so its state-dependent drawable can show the two states differently.
        if (isExpanded) {
            viewHolder.arrowView.setSelected(false);
        } else {
            viewHolder.arrowView.setSelected(true);
        }

        viewHolder.headerView.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildListHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildListHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hy_item_expand_list_item_view, null);
            viewHolder.listView = (CustomExpandableListView) convertView.findViewById(R.id.listView1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildListHolder) convertView.getTag();
        }
        // Indicator, divider and selector are reapplied on every bind, whether the view is new or
        // reused; the transparent selector removes the default press highlight.
        viewHolder.listView.setGroupIndicator(null);
        viewHolder.listView.setDivider(null);
        viewHolder.listView.setSelector(new ColorDrawable(0));
        // A new inner adapter is made on each bind, so the nested list always shows the group's
        // current rooms, and any expansion not recorded in the rooms' selected flags is lost.
        RoomChildAdapter adapter = new RoomChildAdapter(context, groups.get(groupPosition).getChildren(), groupPosition);
        viewHolder.listView.setAdapter(adapter);
        // A room's selected flag means collapsed: rooms whose flag is false are expanded here, so
        // flags [false, true] expand room 0 and leave room 1 closed. The loop relies on the
        // adapter's group count equalling the size of the same children list.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!groups.get(groupPosition).getChildren().get(i).isSelected()) {
                viewHolder.listView.expandGroup(i);
            }
        }
        viewHolder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition1, long id) {
                // This runs before the toggle: an expanded room is about to close, so it is marked
                // selected (collapsed), and a closed room is marked unselected. Returning false
                // lets the list perform the toggle itself.
                if (parent.isGroupExpanded(groupPosition1)) {
                    groups.get(groupPosition).getChildren().get(groupPosition1).setSelected(true);
                } else {
                    groups.get(groupPosition).getChildren().get(groupPosition1).setSelected(false);
                }
                return false;
            }
        });
        viewHolder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition1, int childPosition1, long id) {
                if (getChildListener() != null) {
                    // Reports the outer group index captured at bind, together with the room and
                    // device indexes from the nested list.
                    getChildListener().onChildSelected(groupPosition, groupPosition1, childPosition1);
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroupListener(OnGroupSelectListener listener) {
        this.groupListener = listener;
    }

    public void setChildListener(OnChildSelectListener childListener) {
        this.childListener = childListener;
    }

    /**
     * Builds a standalone expandable list with full width, a fixed height from the hy_lay_dp_50
     * dimension, and no dividers or group indicator; it is neither attached nor given an adapter
     * here.
     */
    public ExpandableListView createListView() {
        ExpandableListView expandableListView = new ExpandableListView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50));
        expandableListView.setLayoutParams(layoutParams);
        expandableListView.setDividerHeight(0);
        expandableListView.setChildDivider(null);
        expandableListView.setGroupIndicator(null);
        return expandableListView;
    }

    /**
     * Inner adapter for one outer group, whose rooms are its groups and each room's devices its
     * children; groupIndex remembers the outer group so select clicks can report it.
     */
    public class RoomChildAdapter extends BaseExpandableListAdapter {

        /**
         * The same list object as the outer group's children, so selected flags set through either
         * adapter are seen by both.
         */
        public ArrayList<ChildEntity> entities;
        public Context context;
        public int groupIndex;

        public RoomChildAdapter(Context context, ArrayList<ChildEntity> entities, int groupIndex) {
            this.context = context;
            this.entities = entities;
            this.groupIndex = groupIndex;
        }

        @Override
        public int getGroupCount() {
            return entities.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes each room's device list is non-null; an empty list gives a room header with
            // no rows under it.
            return entities.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null when the room list is empty instead of indexing into it.
            Object object = (entities != null && entities.size() > 0) ? entities.get(groupPosition) : null;
            return object;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return entities.get(groupPosition).getDevices().get(childPosition);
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
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            RoomHeaderHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.hy_item_group_header_room_layout, null);
                viewHolder = new RoomHeaderHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RoomHeaderHolder) convertView.getTag();
            }

            // Expanded and collapsed rooms get different header backgrounds and arrow states; the
            // device rows below complete the block, and the last one carries the bottom
            // background.
            if (isExpanded) {
                viewHolder.getArrowView().setSelected(false);
                viewHolder.getContentLayout().setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                viewHolder.getArrowView().setSelected(true);
                viewHolder.getContentLayout().setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }
            viewHolder.bind(entities.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ArrayList<DeviceInfoDto> beanArrayList = entities.get(groupPosition).getDevices();
            ChildEntity childEntity = entities.get(groupPosition);
            DeviceItemHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_link_screen_device_list_layout, null);
                viewHolder = new DeviceItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DeviceItemHolder) convertView.getTag();
            }
            // Only the last device of a room gets the bottom background and the others get plain
            // white, so a room of three devices shows white, white, bottom.
            if (childPosition == beanArrayList.size() - 1) {
                viewHolder.getContentLayout().setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            } else {
                viewHolder.getContentLayout().setBackgroundResource(R.color.white);
            }
            DeviceInfoDto bean = beanArrayList.get(childPosition);
            viewHolder.getNameView().setText(bean.getName());
            // When deviceInfo is present, the icon is chosen from its type, subtype and icon id;
            // otherwise the DTO's resolved subtype and icon id are used.
            if (bean.deviceInfo != null) {
                Tools.setLightIcon(viewHolder.getDeviceIconView(), bean.deviceInfo.getDeviceType(), bean.deviceInfo.getSubType(), bean.deviceInfo.getIconId(), 0);
            } else {
                Tools.setDeviceSubTypeIcon(viewHolder.getDeviceIconView(), bean.resolveSubType(), bean.resolveIconId(), 0);
            }
            // A room id of 0 shows the default room label; otherwise this room's entity is used,
            // and a room code of 0 also falls back to the default label.
            if (bean.resolveRoomId() == 0) {
                viewHolder.getAddressView().setText(R.string.hy_default_room);
            } else {
                SortRoomInfoEntity roomInfoEntity = childEntity.getRoom();
                if (roomInfoEntity.roomCode == 0) {
                    viewHolder.getAddressView().setText(R.string.hy_default_room);
                } else {
                    viewHolder.getAddressView().setText(roomInfoEntity.getName());
                }
            }
            // Shows the device's selected flag. This adapter never changes bean.selected itself
            // and the select click only reports indexes, so the listener must update the flag and
            // refresh the list for the mark to change.
            viewHolder.getSelectView().setSelected(bean.selected);
            viewHolder.getSelectView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getGroupListener() != null) {
                        // Reports the outer group index stored in this adapter, then the room
                        // position and the device position.
                        getGroupListener().onGroupSelected(groupIndex, groupPosition, childPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class RoomHeaderHolder {

            public LinearLayout contentLayout;
            public TextView headerView;
            public ImageView arrowView;

            public RoomHeaderHolder(View view) {
                contentLayout = view.findViewById(R.id.content_ll);
                headerView = (TextView) view.findViewById(R.id.header_tv);
                arrowView = (ImageView) view.findViewById(R.id.arrow_iv2);
            }

            public LinearLayout getContentLayout() {
                return contentLayout;
            }

            public ImageView getArrowView() {
                return arrowView;
            }

            /**
             * Shows the room name; the entity's room must be non-null.
             */
            public void bind(ChildEntity entity) {
                headerView.setText(entity.getRoom().getName());
            }
        }

        public class DeviceItemHolder {

            public LinearLayout contentLayout;
            public ImageView deviceIconView;
            public TextView nameView;
            public TextView addressView;
            public ImageView selectView;

            public DeviceItemHolder(View view) {
                contentLayout = view.findViewById(R.id.content_ll);
                deviceIconView = view.findViewById(R.id.device_icon);
                nameView = (TextView) view.findViewById(R.id.name_tv);
                addressView = view.findViewById(R.id.addr_tv);
                selectView = view.findViewById(R.id.selectRb);
            }

            public LinearLayout getContentLayout() {
                return contentLayout;
            }

            public TextView getNameView() {
                return nameView;
            }

            public ImageView getDeviceIconView() {
                return deviceIconView;
            }

            public TextView getAddressView() {
                return addressView;
            }

            public ImageView getSelectView() {
                return selectView;
            }
        }
    }

    /**
     * Kept in the outer header view's tag, so a reused view skips the findViewById calls.
     */
    public static class GroupHeaderHolder {
        public TextView headerView;
        public ImageView arrowView;
    }

    public static class ChildListHolder {
        public CustomExpandableListView listView;
    }

    /**
     * Both listener interfaces take the outer group index, room index and device index;
     * OnChildSelectListener fires on a device row click and OnGroupSelectListener on that row's
     * select icon.
     */
    public interface OnChildSelectListener {
        void onChildSelected(int groupPosition, int childPosition, int childDevicePosition);
    }

    public interface OnGroupSelectListener {
        void onGroupSelected(int groupPosition, int childPosition, int childDevicePosition);
    }

    public OnGroupSelectListener getGroupListener() {
        return groupListener;
    }

    public OnChildSelectListener getChildListener() {
        return childListener;
    }

    /**
     * 查询设备
     */
    public List<DeviceEntity> queryDevices(int deviceType) {
        // Looks up the stored devices of the current user and family, read from UserPrefs, whose
        // deviceIdProperty column equals the given argument; the query is built and run on every
        // call.
        List<DeviceEntity> deviceEntities;
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        deviceEntities = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(
                DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceType)
        ).build().list();
        return deviceEntities;
    }

}
