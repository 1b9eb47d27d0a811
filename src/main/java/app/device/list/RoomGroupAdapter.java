/*
 * Shows rooms in collapsible groups, where each CategoryRoomGroup gives a header row with its name
 * and, only while the group is selected, one child row per room. There are no footers. Child rows
 * take their icon, name, statistics, temperature and shine text from CategoryRoomDto fields. The
 * icon id comes from the room's deviceCount and is resolved through IconsRepository, with a
 * default room drawable used whenever no entry is found.
 */
package app.device.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.CategoryRoomGroup;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class RoomGroupAdapter extends GroupedRecyclerViewAdapter {
    public List<CategoryRoomGroup> roomGroups = new ArrayList<>();
    public Context context;

    public RoomGroupAdapter(Context context, List<CategoryRoomGroup> roomGroups){
        super(context);
        this.context = context;
        this.roomGroups = roomGroups;
    }

    /**
     * Reads the group's selected flag. Unselected groups report zero children, so changing the
     * flag and refreshing collapses or expands the group.
     */
    public boolean isGroupVisible(int groupPosition) {
        CategoryRoomGroup entity = roomGroups.get(groupPosition);
        return entity.isSelected();
    }

    @Override
    public int getGroupCount() {
        return roomGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(!isGroupVisible(groupPosition)){
            return 0;
        }
        ArrayList<CategoryRoomDto> rooms = roomGroups.get(groupPosition).getRooms();
        // A group with a null room list shows only its header.
        return rooms != null ? rooms.size() : 0;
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
        return R.layout.hy_item_ctrl_panel_select_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never used for inflation because hasFooter always returns false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hy_item_main_room;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CategoryRoomGroup entity = roomGroups.get(groupPosition);
        holder.setText(R.id.header_tv, entity.getGroupName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        CategoryRoomDto room = roomGroups.get(groupPosition).getRooms().get(childPosition);
        // The room's deviceCount serves as the icon id. Zero, or an id with no repository entry,
        // falls back to the default room drawable. A found entry has its URI turned into a URL and
        // loaded, with the default drawable passed along.
        int iconId = room.deviceCount;
        if(iconId != 0){
            IconsEntity entity = IconsRepository.getInstance().getDefaultEntity(iconId);
            if(entity != null){
                String iconUrl = Tools.buildImageUrl(entity.getUri());
                Tools.loadImageUrl((ImageView) holder.get(R.id.icon_iv), iconUrl, R.drawable.hy_default_room_icon);
            }else{
                holder.setImageResource(R.id.icon_iv, R.drawable.hy_default_room_icon);
            }
        }else{
            holder.setImageResource(R.id.icon_iv, R.drawable.hy_default_room_icon);
        }
        // A null name is written as empty text so a recycled row doesn't keep the previous room's
        // name.
        if(room.name == null){
            holder.setText(R.id.value_tv, "");
        }else{
            holder.setText(R.id.value_tv, room.name);
        }

        // The statistics line is "开:" followed by the room's color value.
        holder.setText(R.id.statistics_tv, "开:" + room.color);
        // Room id 0 hides the temperature and shine views with INVISIBLE, which keeps their space
        // in the layout. Their text is still set below either way.
        if(room.getRoomId() == 0){
            holder.get(R.id.room_temp_tv).setVisibility(View.INVISIBLE);
            holder.get(R.id.room_shine_tv).setVisibility(View.INVISIBLE);
        }else{
            holder.get(R.id.room_temp_tv).setVisibility(View.VISIBLE);
            holder.get(R.id.room_shine_tv).setVisibility(View.VISIBLE);
        }
        // The room's icon value is formatted into the temperature placeholder, and its status into
        // the shine placeholder.
        String tempText = context.getString(R.string.hy_temp_placeholder, "" + room.getIcon());
        holder.setText(R.id.room_temp_tv, tempText);
        String shineText = context.getString(R.string.hy_shine_placeholder, room.getStatus());
        holder.setText(R.id.room_shine_tv, shineText);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so a row's id changes whenever rows before it are added,
        // removed or collapsed.
        return position;
    }

}
