/*
 * Drives a two-level scene picker built from roomList. Each outer group has a header and one child
 * row. That child row holds a nested expandable list: its groups are the entry's RoomGroup objects
 * and its children are SceneItem rows. On every bind, getChildView builds a fresh
 * RoomSceneChildAdapter for the nested list, restores each room's expanded state from its checked
 * flag, and writes the flag back when a room header is tapped. Scene taps in the nested list go
 * through OnChildSelectListener with three indices: outer entry, room and scene. The adapters read
 * the caller's lists directly, without copying them.
 */
package app.scene.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.adapter.scenes.ParenSceneEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.SceneItem;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按楼层、房间分组选择场景的适配器
 *
 */

public class SceneRoomExpandAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<GroupDeviceInfo> devices;
    /**
     * The constructor argument always replaces this initial empty list, so a null list from the
     * caller makes getGroupCount throw.
     */
    public List<ParenSceneEntity> roomList = new ArrayList<>();

    /**
     * Optional; scene taps are simply dropped while it is null.
     */
    public OnChildSelectListener listener;

    public SceneRoomExpandAdapter(Context context, List<ParenSceneEntity> roomList) {

        // Starts empty and getDevices hands out this same list object, so callers see any later
        // changes to it.
        devices = new ArrayList<>();
        this.context = context;
        this.roomList = roomList;
    }

    public List<GroupDeviceInfo> getDevices() { return this.devices; }

    @Override
    public int getGroupCount() {
        return roomList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every outer group has exactly one child row, which holds the whole nested room list of
        // that entry; getChildView builds that row without calling getChild.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return roomList.get(groupPosition);
    }

    @Override
    public RoomGroup getChild(int groupPosition, int childPosition) {
        // Indexes the entry's device list by child position. Each group has a single child, so
        // only position 0 is asked for, which is the entry's first RoomGroup.
        return roomList.get(groupPosition).getDevices().get(childPosition);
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
        // Ids are plain positions, so they stay tied to the same data only while roomList keeps
        // its order.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHeaderHolder holder;
        // Inflates the floor header only when there is no recycled view and caches its two views
        // in the tag; later binds just read the tag back.
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_tv);
            convertView.setTag(holder);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_iv2);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }
        // The arrow is selected while the group is collapsed and unselected while it is expanded,
        // so its selected drawable state stands for collapsed.
        if (isExpanded) {
            holder.arrowImage.setSelected(false);
        } else {
            holder.arrowImage.setSelected(true);
        }
        holder.headerText.setText(roomList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildListHolder holder;
        if (convertView == null) {
            holder = new ChildListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
            holder.listView = (CustomExpandableListView)convertView.findViewById(R.id.listView1);
            convertView.setTag(holder);
        } else {
            holder = (ChildListHolder) convertView.getTag();
        }
        // These are reapplied on every bind, recycled views included, so a reused nested list
        // never keeps an indicator, divider or visible selector.
        holder.listView.setGroupIndicator(null);
        holder.listView.setDivider(null);
        holder.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new child adapter is made on each bind and reads the entry's device list directly, so
        // edits to that list show the next time this row is bound.
        RoomSceneChildAdapter adapter = new RoomSceneChildAdapter(context, roomList.get(groupPosition).getDevices());
        holder.listView.setAdapter(adapter);
        // A room's checked flag means collapsed: only rooms whose flag is false are expanded here.
        // Example: flags false, true, false expand rooms 0 and 2 and leave room 1 as it is.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if(!((RoomGroup)roomList.get(groupPosition).getDevices().get(i)).isChecked()){
                holder.listView.expandGroup(i);
            }
        }
        holder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition2, long id) {
                // Runs before the default toggle, since returning false lets ExpandableListView
                // toggle the group afterwards. A room that is open at tap time is marked checked
                // because it is about to collapse, and a closed one is unchecked because it is
                // about to open. This keeps the flag in step with what the loop above restores on
                // the next bind.
                if(parent.isGroupExpanded(groupPosition2)){
                    roomList.get(groupPosition).getDevices().get(groupPosition2).setChecked(true);
                }else{
                    roomList.get(groupPosition).getDevices().get(groupPosition2).setChecked(false);
                }
                return false;
            }
        });

        holder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition2, int childPosition, long id) {
                // groupPosition is the outer entry captured at bind time, groupPosition2 is the
                // room within the nested list, and childPosition is the scene within that room.
                // Returning false still lets the default click handling run.
                if(listener!=null){

                        listener.onChildSelected(groupPosition,groupPosition2, childPosition);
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

    /**
     * Caches the nested list of a child row so recycled rows skip findViewById.
     */
    public static class ChildListHolder {
        public CustomExpandableListView listView;
    }

    /**
     * Caches the header text and arrow of an outer group row.
     */
    public static class GroupHeaderHolder {
        public TextView headerText;
        public ImageView arrowImage;
    }

    /**
     * Nested adapter whose groups are RoomGroup objects and whose children are each room's
     * SceneItem list. It keeps the list it is given rather than a copy, so checked and selected
     * flags read here are the caller's live values.
     */
    public class RoomSceneChildAdapter extends BaseExpandableListAdapter {

        public Context context;
        public ArrayList<RoomGroup> sceneList;

        public RoomSceneChildAdapter(Context context, ArrayList<RoomGroup> sceneList) {
            this.context = context;
            this.sceneList = sceneList;
        }

        @Override
        public int getGroupCount() {
            // A null list yields zero groups, so the framework then asks for no children; the
            // methods below index sceneList without a null check.
            return sceneList != null ? sceneList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sceneList.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null for a null or empty list instead of throwing.
            if (sceneList != null && sceneList.size() > 0) {
                return sceneList.get(groupPosition);
            }
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sceneList.get(groupPosition).getItems().get(childPosition);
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
            RoomHeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                holder = new RoomHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomHeaderHolder) convertView.getTag();
            }
            // Expanded headers use the top_bg drawable and collapsed ones use top_bg1. As in the
            // outer header, the arrow is selected only when the room is collapsed.
            if(isExpanded){
                holder.arrowImage.setSelected(false);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            }else {
                holder.arrowImage.setSelected(true);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }
            holder.bind(sceneList.get(groupPosition));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ArrayList<SceneItem> sceneItems = sceneList.get(groupPosition).getItems();
            SceneItemHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_scene_select_layout, null);
                holder = new SceneItemHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder  = (SceneItemHolder)convertView.getTag();
            }
            // Only the last scene of a room gets the bottom background; every other scene is reset
            // to white, so a recycled view does not keep a bottom background from an earlier
            // position. Example: with 3 scenes, child 2 gets the bottom background and children 0
            // and 1 get white.
            if(childPosition == sceneItems.size() - 1){
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            }else {
                holder.contentLayout.setBackgroundResource(R.color.white);
            }
            SceneItem item = sceneItems.get(childPosition);
            holder.nameText.setText(item.scene.getName());
            Tools.setSceneIconByState(holder.iconImage, 2, item.scene.getCategory(), item.scene.getIconId(),1);
            // The select marker mirrors item.selected on every bind, so a toggled SceneItem shows
            // its new state once this row is rebound.
            holder.selectImage.setSelected(item.selected);
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the header's views.
         */
        public class RoomHeaderHolder {

            public LinearLayout contentLayout;
            public TextView headerText;
            public ImageView arrowImage;

            public RoomHeaderHolder(View root) {
                this.contentLayout = (LinearLayout)root.findViewById(R.id.content_ll);
                this.headerText = (TextView) root.findViewById(R.id.header_tv);
                this.arrowImage = (ImageView) root.findViewById(R.id.arrow_iv2);
            }

            /**
             * The header text is the room's name, taken from the RoomGroup's room.
             */
            public void bind(RoomGroup value) {
                headerText.setText(value.getRoom().getName());
            }
        }

        /**
         * Holds the four views of a scene row, found once when the row is inflated.
         */
        public class SceneItemHolder {

            public LinearLayout contentLayout;
            public ImageView iconImage;
            public TextView nameText;
            public ImageView selectImage;

            public SceneItemHolder(View root) {
                this.contentLayout = (LinearLayout) root.findViewById(R.id.show_mode_ll);
                this.iconImage = (ImageView) root.findViewById(R.id.icon_iv);
                this.nameText = (TextView) root.findViewById(R.id.scene_name_tv);
                this.selectImage = (ImageView) root.findViewById(R.id.select_iv);

            }
        }

    }

    /**
     * Can be set or replaced at any time; the click handlers read the field when a tap happens,
     * not when the row was bound.
     */
    public void setListener(OnChildSelectListener listener) {
        this.listener = listener;
    }

    /**
     * roomPosition indexes roomList, groupPosition indexes the RoomGroup in that entry's device
     * list, and childPosition indexes the SceneItem in that room's items.
     */
    public interface OnChildSelectListener {
        void onChildSelected(int roomPosition,int groupPosition, int childPosition);
    }

}
