/*
 * Shows rooms in collapsible groups. Each RoomGroup is a header row, and its rooms appear as child
 * rows only while the group's selected flag is true. expandGroup and collapseGroup set that flag.
 * They then either tell the library which child rows were inserted or removed, for animation, or
 * rebuild the whole list. One room at a time is drawn as checked by comparing selectedIndex with
 * each bound room's id. setSelectedIndex rebinds every row, so the old mark clears and the new one
 * appears.
 */
package app.room.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.utils.ImageViewUtils;

import app.model.group.RoomGroup;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class GroupedRoomAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference: the constructor replaces this empty list with the caller's, so later
     * changes to that list show up after the next notify.
     */
    public List<RoomGroup> groups = new ArrayList<>();

    /**
     * Compared with room ids, not list positions; -1 marks no room unless some room has id -1.
     */
    public int selectedIndex = -1;

    public GroupedRoomAdapter(Context context, List<RoomGroup> groups) {
        super(context);
        this.groups = groups;
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * The group's selected flag doubles as its expanded state, and getChildrenCount reads it. With
     * animate set, the library is told only about this group's child rows; otherwise every row is
     * rebuilt.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setSelected(false);
        if (animate) {
            this.removeChildren(groupPosition);
        } else {
            this.changeDataSet();
        }
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setSelected(true);
        if (animate) {
            this.insertChildren(groupPosition);
        } else {
            this.changeDataSet();
        }
    }

    public boolean isGroupExpanded(int groupPosition) {
        return this.groups.get(groupPosition).isSelected();
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_room_select_layout;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, and so does an expanded group whose room list
        // is null, so only its header shows.
        if (isGroupExpanded(groupPosition)) {
            ArrayList<RoomInfoDto> subjects = groups.get(groupPosition).getRooms();
            return subjects == null ? 0 : subjects.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_room_select_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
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
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final RoomInfoDto room = groups.get(groupPosition).getRooms().get(childPosition);
        int familyId = room.familyId;
        String name = room.name;
        // Both branches write text, so a recycled row never keeps an earlier room's name.
        if (name == null) {
            holder.setText(R.id.value_tv, "");
        } else {
            holder.setText(R.id.value_tv, name);
        }
        ImageView imageView = holder.get(R.id.select_btn);
        // Example: with selectedIndex 12, only the room whose id is 12 shows the checked box, and
        // every other row, recycled ones included, gets the normal box.
        if (selectedIndex == room.getId()) {
            holder.setImageResource(R.id.select_btn,R.drawable.hy_checkbox_checked);
        } else {
            holder.setImageResource(R.id.select_btn,R.drawable.hy_checkbox_normal);
        }
        // Both box images get the same active tint.
        int color = imageView.getResources().getColor(R.color.hy_image_view_active_color);
        ImageViewUtils.setTintColor(imageView, color);


    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final RoomGroup group = groups.get(groupPosition);
        holder.setText(R.id.header_tv, group.getGroupName());
    }

    /**
     * Rebinds every row through notifyDataChanged, since both the previously checked room and the
     * new one need redrawing.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataChanged();
    }
}
