/*
 * Shows a list of RoomGroup entries as collapsible sections in a grouped RecyclerView. Each
 * section has a header with the group name and an arrow, and one child row per room with its name
 * and a selection indicator. A group's expanded state is kept in the group's own selected flag.
 * getChildrenCount therefore reports zero for a collapsed group, and expandGroup and collapseGroup
 * set that flag before refreshing, either with animated child insertion or removal or with a full
 * data-set change. allSelected and noneSelected read the rooms' selected flags across every group,
 * collapsed ones included.
 */
package app.ui.adapter2;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.dto.RoomInfoDto;

import app.model.group.RoomGroup;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class GroupedRoomSelectAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Replaced by the constructor argument, which is kept by reference, so changes the caller
     * makes to that list appear on the next refresh.
     */
    public List<RoomGroup> groups = new ArrayList<>();
    public List<RoomInfoDto> rooms = new ArrayList<>();
    /**
     * Starts at -1 and changes only through selectPosition, which also refreshes every row.
     */
    public int selectedPosition = -1;
    public OnChildClickListener listener;

    public GroupedRoomSelectAdapter(Context context, List<RoomGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so only its header is laid out, and a null room
        // list also counts as zero; an expanded group with 3 rooms returns 3.
        int count = 0;

        if (!isGroupExpanded(groupPosition)) {
            return count;
        }

        ArrayList<RoomInfoDto> rooms = groups.get(groupPosition).getRooms();

        if (rooms != null) {
            count = rooms.size();
        }

        return count;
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
    public int getHeaderLayout(int groupPosition) {
        return R.layout.hy_item_room_select_group_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.hy_item_room_select__by_family_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        RoomGroup group = groups.get(groupPosition);

        holder.setText(R.id.header_tv, group.getGroupName());
        // The arrow is marked selected while the group is collapsed, which is the inverse of the
        // expanded flag.
        holder.get(R.id.arrow_iv).setSelected(!isGroupExpanded(groupPosition));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Relies on being bound only for positions counted by getChildrenCount, so the group is
        // expanded, its room list is non-null and childPosition is in range.
        RoomInfoDto room = groups.get(groupPosition).getRooms().get(childPosition);
        String name = room.name;

        // A null room name is shown as empty text.
        if (name == null) {
            name = "";
        }

        holder.setText(R.id.value_tv, name);

        ImageView selectBtn = holder.get(R.id.select_btn);

        // The indicator copies room.selected at bind time, so a changed flag appears only after
        // the row is rebound.
        selectBtn.setSelected(room.selected);
    }

    // A group's selected flag marks it as expanded
    public boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isSelected();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * The flag is set before the refresh so that getChildrenCount already returns the group's room
     * count when the refresh reads it.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setSelected(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    /**
     * 收起指定的组.
     *
     * @param groupPosition 组的位置.
     * @param animate       是否显示动画.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setSelected(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    /**
     * The whole data set is refreshed, so both the previously chosen row and the newly chosen row
     * are rebound.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        notifyDataChanged();
    }

    /**
     * The break only leaves the inner loop, so later groups are still scanned; the result is the
     * same. A group with a null room list is skipped, as in getChildrenCount.
     */
    public boolean allSelected() {
        // Starts true, so no groups, or groups with only null or empty room lists, give true;
        // rooms [true, false] and [true] give false.
        boolean all = true;

        for (RoomGroup group : groups) {
            if (group.getRooms() == null) {
                continue;
            }
            for (RoomInfoDto room : group.getRooms()) {
                if (!room.selected) {
                    all = false;
                    break;
                }
            }
        }

        return all;
    }

    public boolean noneSelected() {
        // Also true when there are no rooms at all, so in that case allSelected and noneSelected
        // are both true.
        boolean none = true;

        for (RoomGroup group : groups) {
            if (group.getRooms() == null) {
                continue;
            }
            for (RoomInfoDto room : group.getRooms()) {
                if (room.selected) {
                    none = false;
                    break;
                }
            }
        }

        return none;
    }

    public void setListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter, the child's holder, and the group and child positions of a tapped room
     * row.
     */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
