/*
 * Lists rooms for a scene, each with a room icon, a name and a check mark that shows only for
 * rooms whose selected flag is true. Icons come from Tools.setRoomIcon by the room's familyId, and
 * the icon and the check mark are both multiplied with the active colour. Taps are only forwarded
 * with the tapped position. Changing the selection and redrawing are left to the listener, which
 * can fetch the room through getRoom.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.utils.Tools;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.List;

public class SceneRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;


    public OnItemClickListener listener;

    /**
     * Must be set through the constructor; getItemCount reads it without a null check.
     */
    public List<RoomInfoDto> rooms = null;

    public SceneRoomAdapter(Activity activity, List<RoomInfoDto> rooms) {
        this.activity = activity;
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SceneRoomViewHolder viewHolder = (SceneRoomViewHolder) holder;
        RoomInfoDto roomItem = rooms.get(position);
        // Id 0 shows the localized default-room label instead of the stored name.
        if (roomItem.getId() == 0) {
            viewHolder.nameView.setText(R.string.hy_default_room);
        } else {
            viewHolder.nameView.setText(roomItem.getName());
        }
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
        viewHolder.selectView.setVisibility(roomItem.selected ? View.VISIBLE : View.GONE);
        Tools.setRoomIcon(viewHolder.roomIconView,roomItem.getFamilyId());
        int color = viewHolder.roomIconView.getResources().getColor(R.color.hy_image_view_active_color);
        // MULTIPLY multiplies each pixel's channels by the colour, so the image keeps its shape
        // and takes on the tint.
        viewHolder.roomIconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        viewHolder.selectView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time and is -1 if the row has left the adapter.
                    listener.onItemClick(SceneRoomAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SceneRoomViewHolder viewHolder = new SceneRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_area_layout, parent, false));
        return viewHolder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the object held in the list, so changes to it, such as its selected flag, show after
     * the next notify.
     */
    public RoomInfoDto getRoom(int position) {
        return rooms.get(position);
    }


    public static class SceneRoomViewHolder extends RecyclerView.ViewHolder {
        public ImageView roomIconView;
        public TextView nameView;

        public ImageView selectView;

        public SceneRoomViewHolder(View rootView) {
            super(rootView);
            roomIconView = rootView.findViewById(R.id.icon_iv_2);
            nameView = rootView.findViewById(R.id.name_tv);
            selectView = rootView.findViewById(R.id.select_iv);
        }
    }
}
