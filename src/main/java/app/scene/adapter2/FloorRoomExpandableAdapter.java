/*
 * Shows a two-level floor, room and device tree. The outer expandable list has one group per floor
 * and exactly one child under it. That child is a nested CustomExpandableListView driven by
 * RoomDeviceAdapter, whose groups are the floor's rooms and whose children are the devices in each
 * room. Each time a floor's child view is drawn, a new RoomDeviceAdapter is built over that
 * floor's children and all room groups are expanded. A device tap in the nested list reaches
 * clickListener as floor, room and device positions, and selectMode decides whether device rows
 * show a selection marker.
 */
package app.scene.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FloorRoomExpandableAdapter extends BaseExpandableListAdapter {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 2;

    public Context context;

    public List<ParentEntity> groups = new ArrayList<>();

    public FloorGroupAdapter.GroupChildListener clickListener;

    public boolean selectMode;

    public FloorRoomExpandableAdapter(Context context, List<ParentEntity> groups, boolean isSelect){
        this.context = context;
        this.groups = groups;
        this.selectMode = isSelect;
    }

    public static FloorGroupAdapter.GroupChildListener getClickListener(FloorRoomExpandableAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // 每个楼层只有一个子项：房间列表视图
        groups.get(i).getChildren();
        // The floor's room count does not matter here, because all of its rooms are drawn inside
        // the one nested list that getChildView returns.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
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
        FloorGroupAdapter.GroupHeaderHolder holder = null;
        // On first use the header layout is inflated and the holder is stored as the view's tag. A
        // recycled view gets its holder back from the tag, so only the title text is reset on each
        // bind.
        if(null == convertView){
            holder = new FloorGroupAdapter.GroupHeaderHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_tv);

            convertView.setTag(holder);
        }else{
            holder = (FloorGroupAdapter.GroupHeaderHolder) convertView.getTag();
        }

        ParentEntity room = groups.get(groupPosition);
        // The header text is the floor's ParentEntity title.
        holder.headerText.setText(room.getTitle());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 取出“房间组”下的“一组设备”视图
        CustomExpandableListView childrenView = (CustomExpandableListView) convertView;
        // Casting a null convertView yields null, so a new nested list is made only when nothing
        // is recycled. A reused list keeps its settings and just gets a new adapter.
        if (null == convertView) {
            childrenView = new CustomExpandableListView(context);
            childrenView.setGroupIndicator(null);
        }
        // A new adapter is built on every call over this floor's own children list, so later
        // changes to that list appear the next time the view is drawn.
        RoomDeviceAdapter adapter = new RoomDeviceAdapter(context, groups.get(groupPosition).getChildren());
        childrenView.setAdapter(adapter);

        // 展开所有二级节点
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            childrenView.expandGroup(i);
        }

        // The nested list's callback passes the room index as its group position (childPosition3)
        // and the device index as its child position. With the outer groupPosition these name one
        // device; for example, floor 0, room 2, device 1 calls onChildClick3(0, 2, 1).
        childrenView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int childPosition3, int childPosition, long l) {
                if(null != clickListener){
                    clickListener.onChildClick3(groupPosition, childPosition3, childPosition);
                }
                // Returning false leaves the click unconsumed, so the nested list's default
                // child-click handling still runs.
                return false;
            }
        });

        return childrenView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupHeaderHolder {
        public TextView titleView;

    }

    public interface ChildPositionListener {
        void onChildSelected(int groupPosition, int roomPosition, int childPosition);
    }

    // 创建二级列表项
    public ExpandableListView createListView() {

        // Builds a bare ExpandableListView whose height is fixed to the hy_lay_dp_50 dimension,
        // with no dividers and no group indicator.
        ExpandableListView expandableListView = new ExpandableListView(context);

        // 宽高
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50));

        expandableListView.setLayoutParams(params);
        // 分割线高度
        expandableListView.setDividerHeight(0);
        expandableListView.setChildDivider(null);
        // 不显示默认的折叠按钮
        expandableListView.setGroupIndicator(null);
        return expandableListView;
    }

    public void setClickListener(FloorGroupAdapter.GroupChildListener listener){
        this.clickListener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部类


    /**
     * 房间内设备列表适配器
     */
    public class RoomDeviceAdapter extends BaseExpandableListAdapter {

        public Context context;
        /**
         * The floor's rooms. A null list is treated as no rooms by getGroupCount.
         */
        public ArrayList<ChildEntity> children;

        public RoomDeviceAdapter(Context context, ArrayList<ChildEntity> data) {
            this.context = context;
            this.children = data;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            RoomHeaderHolder holder = null;
            // The row is inflated without a parent and reused through the tag holder; bind resets
            // the room title on every call.
            if (null == convertView) {
                // 加载项布局
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                // 创建ViewHolder
                holder = new RoomHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomHeaderHolder) convertView.getTag();
            }
            ChildEntity data = children.get(groupPosition);
            holder.bind(data);

            return convertView;
        }

        @Override
        public int getGroupCount() {
            return children != null ? children.size() : 0;
        }

        @Override
        public Object getGroup(int i) {
            // Returns null for a null or empty list. For a non-empty list, an out-of-range index
            // still throws from get.
            if (children == null || children.size() <= 0) {
                return null;
            }
            return children.get(i);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).getDevices().get(childPosition);
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return super.getChildType(groupPosition, childPosition);
        }

        @Override
        public int getChildrenCount(int i) {
            return children.get(i).getDevices().size();
        }

        @Override
        public long getGroupId(int i) {
            return i;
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
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ArrayList<DeviceInfoDto> items= children.get(groupPosition).getDevices();
            DeviceItemHolder itemHolder = null;
            if(convertView == null){
                // 加载项布局
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_scene_add_device_layout, null);

                // 创建ViewHolder
                itemHolder = new DeviceItemHolder(convertView);

                convertView.setTag(itemHolder);
            }else{
                itemHolder = (DeviceItemHolder) convertView.getTag();
            }


            DeviceInfoDto device = items.get(childPosition);
            // Entries flagged isRoomInfo show deviceName and one of two fixed icons. The first
            // icon is used only when roomParam equals 1; any other value, such as 0 or 2, gets the
            // second.
            if (device.isRoomInfo) {
                itemHolder.getValueView(itemHolder).setText(device.deviceName);
                if (device.roomParam == 1) {
                    itemHolder.getIconView(itemHolder).setImageResource(R.drawable.hy_main_room_illu_icon);
                } else {
                    itemHolder.getIconView(itemHolder).setImageResource(R.drawable.hy_main_room_temp_icon);
                }
            } else {
                itemHolder.getValueView(itemHolder).setText(device.getName());
                // With subType 254 and an applianceInfo present, the appliance-type icon is used,
                // and subType 2 uses the scene icon. Every other case, including 254 without
                // applianceInfo, takes the general path below.
                int subType = device.resolveSubType();
                boolean isSetIcon = false;
                if (subType == 254 && device.applianceInfo != null) {
                    Tools.setApplianceTypeIcon(itemHolder.getIconView(itemHolder), device.applianceInfo.type);
                } else if (subType == 2) {
                    Tools.setSceneIcon(itemHolder.getIconView(itemHolder), device.sceneInfo.getIconId());
                } else {
                    // For subType 3 the repository icon is tried first, then the custom icon if
                    // that returned false; subType 1 tries only the custom icon. For example,
                    // subType 3 with both returning false ends in setDeviceSubTypeIcon, and
                    // subType 5 goes straight there.
                    if (1 == subType || 3 == subType) {
                        if (3 == subType) {
                            isSetIcon = Tools.setRepositoryIcon(itemHolder.getIconView(itemHolder), device.resolveIconId(), 1);
                        }
                        if (!isSetIcon) {
                            isSetIcon = Tools.setCustomIcon(itemHolder.getIconView(itemHolder), device.resolveIconId(), 1);
                        }
                    }

                    if (!isSetIcon) {
                        Tools.setDeviceSubTypeIcon(itemHolder.getIconView(itemHolder), subType, device.resolveIconId(), 1);
                    }
                }
            }

            // In select mode the marker's selected state mirrors device.selected. Otherwise the
            // marker is hidden and reset to false, so a recycled row never carries an earlier
            // selection.
            if(selectMode){
                itemHolder.getSelectButton(itemHolder).setVisibility(View.VISIBLE);
                itemHolder.getSelectButton(itemHolder).setSelected(device.selected);
            }else{
                itemHolder.getSelectButton(itemHolder).setVisibility(View.GONE);
                itemHolder.getSelectButton(itemHolder).setSelected(false);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class RoomHeaderHolder {
            public TextView titleView;
            public RoomHeaderHolder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.header_tv);
            }

            public void bind(ChildEntity entity) {
                // The ChildEntity must have a room, whose name becomes the header text.
                titleView.setText(entity.getRoom().getName());
            }
        }

        public class DeviceItemHolder {
            public ImageView iconView;

            public TextView valueView;

            public ImageView selectButton;

            /**
             * The three views are looked up once per inflated row, so later binds reuse them
             * through the tag.
             */
            public DeviceItemHolder(View itemView) {
                iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
                valueView = (TextView) itemView.findViewById(R.id.value_tv);
                selectButton = (ImageView) itemView.findViewById(R.id.select_btn);
            }

            public static TextView getValueView(DeviceItemHolder holder){
                return holder.valueView;
            }

            public static ImageView getIconView(DeviceItemHolder holder){
                return  holder.iconView;
            }

            public static ImageView getSelectButton(DeviceItemHolder holder){
                return holder.selectButton;
            }
        }
    }
}
