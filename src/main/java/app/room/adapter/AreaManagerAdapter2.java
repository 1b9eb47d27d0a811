/*
 * Shows area groups as a grouped list in which every group has a header and, only while the group
 * is selected, its rooms as children. No group has a footer. The header shows the group name plus
 * edit and add text buttons, which hand the group id to the listeners set through setEditListener
 * and setAddListener. Each child row shows a room icon chosen by room type, and the room name. The
 * adapter keeps the caller's list itself rather than a copy, so changes to that list show only
 * after a notify call.
 */
package app.room.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.model.dto.AreaManagerGroupEntity;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

public class AreaManagerAdapter2 extends GroupedRecyclerViewAdapter {

    /**
     * The constructor replaces this with the caller's list, so the empty default holds only until
     * then.
     */
    public List<AreaManagerGroupEntity> groups = new ArrayList<>();
    public OnItemClickListener editListener;
    public OnItemClickListener addListener;

    public AreaManagerAdapter2(Context context, List<AreaManagerGroupEntity> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An unselected group reports no children, which collapses it to its header. A selected
        // group whose room list is null also counts as empty.
        if (hasGroupChildren(groupPosition)) {
            ArrayList<SortRoomInfoEntity> childrenList = groups.get(groupPosition).getRooms();
            return null != childrenList ? childrenList.size() : 0;
        }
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
    public int getHeaderLayout(int viewType) {
        return R.layout.hy_item_area_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // This layout is never inflated, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_ctrl_panel_select_group_childer;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final AreaManagerGroupEntity group = groups.get(groupPosition);
        TextView tv = (TextView) holder.get(R.id.header_edit_tv);
        // Group id 0 hides the edit button. INVISIBLE keeps the button's space, so the add button
        // and the title do not shift.
        if (group.getGroupId() == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener != null) {
                    // The group id, not an adapter position, goes in the listener's position slot,
                    // so handlers must read that value as an id.
                    editListener.onItemClick(AreaManagerAdapter2.this, holder, group.getGroupId());
                }
            }
        });

        tv = (TextView) holder.get(R.id.header_add_tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addListener != null) {
                    addListener.onItemClick(AreaManagerAdapter2.this, holder, group.getGroupId());
                }
            }
        });

        holder.setText(R.id.header_tv, group.getName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Only positions counted by getChildrenCount are bound, and that count is 0 for a null
        // room list, so the list is non-null here.
        SortRoomInfoEntity sortRoomInfoEntity = groups.get(groupPosition).getRooms().get(childPosition);
        int roomType = sortRoomInfoEntity.roomType;
        // Room type 0, or a type with no default icon entry, shows the bundled default room icon.
        // Otherwise the URL is built from the entry's URI and loaded with that same icon as
        // placeholder.
        if (roomType != 0) {
            IconsEntity iconsEntity = IconsRepository.getInstance().getDefaultEntity(roomType);
            if (iconsEntity != null){
                String equipUrl = Tools.buildImageUrl(iconsEntity.getUri());
                ImageView imageView = (ImageView) holder.get(R.id.icon_iv);
                Tools.loadImageUrl(imageView, equipUrl, R.drawable.hy_default_room_icon);
            } else {
                holder.setImageResource(R.id.icon_iv, R.drawable.hy_default_room_icon);
            }
        } else {
            holder.setImageResource(R.id.icon_iv, R.drawable.hy_default_room_icon);
        }

        String deviceName = sortRoomInfoEntity.name;
        // A null name is written as empty text, so a recycled row does not keep the previous
        // room's name.
        if (deviceName == null) {
            holder.setText(R.id.value_tv, "");
        } else {
            holder.setText(R.id.value_tv, deviceName);
        }
    }

    public void setAddListener(OnItemClickListener addListener) {
        this.addListener = addListener;
    }

    public void setEditListener(OnItemClickListener editListener) {
        this.editListener = editListener;
    }

    /**
     * A group's selected flag also serves as its expanded flag.
     */
    public boolean hasGroupChildren(int groupIndex) {
        AreaManagerGroupEntity group = groups.get(groupIndex);
        return group.isSelected();
    }

}
