/*
 * Shows a two-level list of floors, where each floor expands into a nested expandable list of
 * rooms and their devices. The outer adapter renders a header per ParentEntity floor and a single
 * child row for it. That row hosts a CustomExpandableListView, driven by a fresh inner
 * RoomDeviceAdapter over that floor's ChildEntity rooms. Which rooms are open is kept in each
 * ChildEntity's collapsed flag, so rebuilding the inner adapter on every bind restores it. Device
 * clicks in the inner list reach the child listener as floor, room and device positions.
 */
package app.scene.adapter2;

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

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter: groups are floors and each floor has exactly one child row, the nested room list.
 */
public class FloorGroupAdapter extends BaseExpandableListAdapter {
    Context context;



    private OnItemSelectListener groupListener;
    private OnChildSelectListener childListener;
    /**
     * The constructor replaces this list with the caller's own list reference, so the adapter
     * reads the same list the caller keeps and edits.
     */
    private List<ParentEntity> groups = new ArrayList<>();
    private boolean expandable;

    public FloorGroupAdapter(Context context, List<ParentEntity> groups, boolean expandable) {
        this.context = context;
        this.groups = groups;
        this.expandable = expandable;
    }

    public void setGroupListener(OnItemSelectListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setChildListener(OnChildSelectListener childListener) {
        this.childListener = childListener;
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        // Indexes the floor's room list directly by childPosition; because getChildrenCount
        // reports one child per floor, the framework only asks for position 0 here.
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildListHolder holder;
        // Standard view recycling: a new row inflates the layout and stores its holder in the tag,
        // and a recycled row reads the holder back.
        if (convertView == null) {
            holder = new ChildListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
            holder.innerList = (CustomExpandableListView) convertView.findViewById(R.id.listView1);
            convertView.setTag(holder);
        } else {
            holder = (ChildListHolder) convertView.getTag();
        }
        // These list settings are applied on every bind, so recycled and new rows look the same.
        holder.innerList.setGroupIndicator(null);
        holder.innerList.setDivider(null);
        ExpandableListView innerList = holder.innerList;
        innerList.setSelector(new ColorDrawable(0));


        // A new inner adapter is built on each bind, which resets the inner list's expansion
        // state; the loop below restores it.
        RoomDeviceAdapter adapter = new RoomDeviceAdapter(context, groups.get(groupPosition).getChildren(), groupPosition);
        innerList.setAdapter(adapter);
        // Expands every room whose collapsed flag is false; e.g. rooms flagged false, true, false
        // open rooms 0 and 2.
        for(int i=0;i< adapter.getGroupCount();i++)
            if(!groups.get(groupPosition).getChildren().get(i).isCollapsed())
                innerList.expandGroup(i);
        // The flag is set from the state at the moment of the click: an expanded room is about to
        // be collapsed, so it is marked collapsed, and vice versa.
        innerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int roomPosition, long id) {
                if (parent.isGroupExpanded(roomPosition)) {
                    groups.get(groupPosition).getChildren().get(roomPosition).setCollapsed(true);
                } else {
                   groups.get(groupPosition).getChildren().get(roomPosition).setCollapsed(false);
                }
                // Returning false leaves the actual expand or collapse to ExpandableListView,
                // which keeps the view in step with the flag just written.
                return false;
            }
        });
        innerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id) {
                // groupPosition is the outer floor captured from getChildView, while groupPos and
                // childPos are the room and device inside that floor's inner list.
                if(childListener!=null){
                    childListener.onChildSelect(groupPosition,groupPos,childPos);
                }
                return false;
            }
        });

        return convertView;
    }

    /**
     * Returns 1 for every floor, since the one child row holds the whole nested room list.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChildren() != null) {
            groups.get(groupPosition).getChildren().size();
        }
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHeaderHolder holder;
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_tv);
            convertView.setTag(holder);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_iv2);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }
        // The arrow's selected state is the inverse of expansion: a collapsed floor shows the
        // selected arrow.
        if(isExpanded){
            holder.arrowIcon.setSelected(false);
        }else{
            holder.arrowIcon.setSelected(true);
        }
        holder.headerText.setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

     static class GroupHeaderHolder {
        protected TextView headerText;
        protected ImageView arrowIcon;
    }

    static class ChildListHolder {
        CustomExpandableListView innerList;
    }

    public interface OnItemSelectListener{

        void onItemSelect(int groupPosition,int roomPosition,int childPosition);
    }

    public interface OnChildSelectListener{

        void onChildSelect(int groupPosition,int roomPosition,int childPosition);
    }

    public interface GroupChildListener {
        void onChildClick3(int groupPosition, int roomPosition, int childPosition);
    }
    /**
     * create ExpandableListView
     */
    public ExpandableListView createExpandableListView() {
        ExpandableListView expandableListView = new ExpandableListView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, //int w
                (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50));


        expandableListView.setLayoutParams(layoutParams);
        expandableListView.setDividerHeight(0);
        expandableListView.setChildDivider(null);

        expandableListView.setGroupIndicator(null);
        return expandableListView;
    }

    /**
     * Reads the device rows matching the current user id and family id from UserPrefs together
     * with the given device id.
     */
    public List<DeviceEntity> queryDevices(int did) {
        Long uid = UserPrefs.getInstance().getUid();

        Integer fid = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> devices = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(fid),
                DeviceEntityDao.Properties.deviceIdProperty.eq(did)).build().list();
        return devices;
    }


    /**
     * Inner adapter for one floor: groups are rooms (ChildEntity) and children are each room's
     * DeviceInfoDto list.
     */
    public class RoomDeviceAdapter extends BaseExpandableListAdapter {
        Context context;
        ArrayList<ChildEntity> children;
        private int parentPosition;

        public RoomDeviceAdapter(Context context, ArrayList<ChildEntity> arrayList, int parentPosition) {
            this.context = context;
            this.children = arrayList;
            this.parentPosition = parentPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the DeviceInfoDto at childPosition in the room at groupPosition.
            return children.get(groupPosition).getDevices().get(childPosition);
        }


        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }



        @Override
        public View getChildView(final int roomPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final ArrayList<DeviceInfoDto> deviceInfoDtos = children.get(roomPosition).getDevices();
            final ChildEntity roomEntity = children.get(roomPosition);
            final DeviceItemHolder deviceItemHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_link_screen_device_list_layout, null);
                deviceItemHolder = new DeviceItemHolder(convertView);
                convertView.setTag(deviceItemHolder);
            } else {
                deviceItemHolder = (DeviceItemHolder) convertView.getTag();
            }
            // A room with roomCode -1 has its header hidden (see getGroupView), so its device rows
            // draw their own top and bottom edges. E.g. with three devices, rows 0, 1 and 2 get
            // the top, white and bottom backgrounds. Other rooms have a visible header, so only
            // the last or sole device gets the bottom background.
            int roonCode = children.get(roomPosition).getRoomInfo().getRoomCode();

            if (roonCode == -1) {
                if (deviceInfoDtos.size() == 1) {//如果一个房间下面只有一个设备
                    deviceItemHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
                } else
                if(childPosition == 0){//第一个设备
                    deviceItemHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
                }else if(childPosition == deviceInfoDtos.size() - 1){//最后一个设备
                    deviceItemHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
                }else{//房间下的其他设备
                    // Every branch sets a background, because a recycled row could otherwise keep
                    // the shape from its previous position.
                    deviceItemHolder.contentLayout.setBackgroundResource(R.color.white);
                }
            } else{
                if (deviceInfoDtos.size() == 1) {//如果一个房间下面只有一个设备
                    deviceItemHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
                } else
                if(childPosition == deviceInfoDtos.size() - 1){//房间下面的最后一个设备
                    deviceItemHolder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
                }else{//房间下的其他设备
                    deviceItemHolder.contentLayout.setBackgroundResource(R.color.white);
                }
            }

            DeviceInfoDto deviceInfo = deviceInfoDtos.get(childPosition);
            deviceItemHolder.nameText.setText(deviceInfo.getName());
            DeviceInfoEntity deviceInfoEntity = deviceInfo.deviceInfo;
            // With a DeviceInfoEntity, the icon state is 1 only when both status and value are
            // nonzero; status 1 with value 0 gives 0.
            if (deviceInfoEntity != null) {
                Tools.setLightIcon(deviceItemHolder.deviceIcon, deviceInfo.deviceInfo.getSubType(),
                        deviceInfo.deviceInfo.getIconId(),
                        deviceInfo.deviceInfo.getAuxLevel(), deviceInfoEntity.status == 0 || deviceInfoEntity.value == 0 ? 0 : 1);
            } else {
                // Without device info, the icon comes from the resolved subtype and icon id,
                // always in state 0.
                Tools.setDeviceSubTypeIcon(deviceItemHolder.deviceIcon,
                        deviceInfo.resolveSubType(), deviceInfo.resolveIconId(),
                        0);
            }
            // A room id of 0, or a room whose roomCode is 0, shows the default room label; any
            // other room shows its stored name.
            if (deviceInfo.resolveRoomId() == 0) {
                deviceItemHolder.addressText.setText(R.string.hy_default_room);//放到默认房间中
            } else {
                SortRoomInfoEntity room = roomEntity.getRoomInfo();
                if(room.roomCode==0){
                    deviceItemHolder.addressText.setText(R.string.hy_default_room);
                }else {
                    deviceItemHolder.addressText.setText(room.getName());
                }
            }

            // The select icon is marked only for devices in the roomCode -1 room.
            deviceItemHolder.selectIcon.setSelected(children.get(roomPosition).getRoomInfo().roomCode == -1 ? true : false);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null instead of indexing when the room list is null or empty.
            if (children != null && children.size() > 0) {
                return children.get(groupPosition);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            return children.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int roomPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            final RoomHeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                holder = new RoomHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomHeaderHolder) convertView.getTag();
            }
            // Expanded and collapsed headers use different top backgrounds, and the arrow is
            // inverted as in the floor header.
            if (isExpanded) {
                holder.arrowIcon.setSelected(false);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                holder.arrowIcon.setSelected(true);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }
            // Hides the header of the roomCode -1 room, which is why its device rows take the top
            // background themselves.
            if (children.get(roomPosition).getRoomInfo().getRoomCode() == -1) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
            holder.bindRoomName(children.get(roomPosition));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Looks up the row's views once when the row is inflated, so recycled rows skip the
         * findViewById calls.
         */
        private class DeviceItemHolder {
            protected LinearLayout contentLayout;
            protected ImageView deviceIcon;
            protected TextView nameText;
            protected TextView addressText;
            private ImageView selectIcon;

            public DeviceItemHolder(View view) {
                contentLayout = view.findViewById(R.id.content_ll);
                deviceIcon = view.findViewById(R.id.device_icon);
                nameText = view.findViewById(R.id.name_tv);
                addressText = view.findViewById(R.id.addr_tv);
                selectIcon = view.findViewById(R.id.selectRb);
            }
        }


        private class RoomHeaderHolder {
            protected LinearLayout contentLayout;
            protected TextView headerText;
            protected ImageView arrowIcon;

            public RoomHeaderHolder(View view) {
                contentLayout = view.findViewById(R.id.content_ll);
                headerText = view.findViewById(R.id.header_tv);
                arrowIcon = view.findViewById(R.id.arrow_iv2);
            }


            /**
             * Writes the room's stored name into the header text.
             */
            public void bindRoomName(ChildEntity entity) {
                headerText.setText(entity.getRoomInfo().getName());
            }


        }
    }
}
