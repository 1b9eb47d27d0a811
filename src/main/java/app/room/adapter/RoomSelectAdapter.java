/*
 * Shows a flat list of rooms, each with an icon, a label and a select button whose state mirrors
 * the room's selected flag. Selection is held on the RoomInfoDto items. selectRoomById marks
 * exactly the room with the given id, and getSelectedIndex reports where the first marked room
 * sits. Taps are only forwarded to the listener, and the adapter changes no flag on click, so
 * callers select and then notify to redraw.
 */
package app.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.valrerix.smarthome.utils.Tools;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.List;

public class RoomSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public OnItemClickListener listener;

    /**
     * Stays null until the constructor assigns it; getItemCount and the selection helpers read it
     * without a null check, so a list must be passed.
     */
    public List<RoomInfoDto> rooms = null;

    public RoomSelectAdapter(List<RoomInfoDto> rooms) {
        this.rooms = rooms;
    }

    public List<RoomInfoDto> getRooms() {
        return rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        RoomInfoDto roomItem = rooms.get(position);
        // Id 0 takes the localized default-room label instead of the stored name.
        if (roomItem.getId() == 0) {
            roomViewHolder.valueView.setText(R.string.hy_default_room);
        } else {
            roomViewHolder.valueView.setText(roomItem.getName());
        }
        roomViewHolder.selectButton.setSelected(roomItem.selected);
        // The icon comes from the default icon entity the repository holds for this familyId. A
        // familyId of 0, or no entity, falls back to the default room drawable, which also serves
        // as the placeholder while a URL loads.
        int familyId = roomItem.getFamilyId();
        if(familyId != 0){
            IconsRepository iconsRepository = IconsRepository.getInstance();
            IconsEntity iconsEntity = iconsRepository.getDefaultEntity(familyId);
            if(iconsEntity != null){
                String imageUrl = Tools.buildImageUrl(iconsEntity.getUri());
                Tools.loadImageUrl(roomViewHolder.iconView,imageUrl,R.drawable.hy_default_room_icon);
            }else{
                roomViewHolder.iconView.setImageResource(R.drawable.hy_default_room_icon);
            }
        }else{
            roomViewHolder.iconView.setImageResource(R.drawable.hy_default_room_icon);
        }
        // The room icon and the select button get the same active tint.
        int color = roomViewHolder.iconView.getResources().getColor(R.color.hy_image_view_active_color);
        ImageViewUtils.setTintColor(roomViewHolder.iconView, color);
        ImageViewUtils.setTintColor(roomViewHolder.selectButton, color);
        roomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(RoomSelectAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoomViewHolder viewHolder = new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_room_select_layout, parent, false));
        return viewHolder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets every item's flag, so one call both clears the old choice and marks the new one. It
     * does not notify, so call notifyDataSetChanged afterwards. Example: ids [0, 5, 7] with roomId
     * 5 marks only index 1, and roomId 9 leaves none marked.
     */
    public void selectRoomById(long roomId) {
        for (RoomInfoDto item : this.rooms) {
            item.selected = item.getId() == roomId;
        }
    }

    /**
     * Returns the position of the first marked room, or -1 when none is marked; for example 1
     * after selectRoomById(5) on ids [0, 5, 7].
     */
    public int  getSelectedIndex(){
        for(int i = 0; i < rooms.size(); i++){
            if(rooms.get(i).selected){
                return i;
            }
        }
        return -1;
    }


    public static class RoomViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public TextView valueView;

        public ImageView selectButton;

        public RoomViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            valueView = itemView.findViewById(R.id.value_tv);
            selectButton = itemView.findViewById(R.id.select_btn);
        }
    }
}
