/*
 * Binds a list of CategoryRoomDto entries into room tiles in a RecyclerView, each showing a name,
 * two readings, a statistics line and a tinted icon. onCreateViewHolder inflates the tile, and
 * CategoryRoomViewHolder looks up its views once. Both onBindViewHolder variants end in bindRoom,
 * which takes the room either from the list by position or from the first payload of a partial
 * update. A room id of 0 marks the default room, which gets a fixed label and no readings. Clicks
 * go to the listener from setListener, which is read when a row is bound.
 */
package app.device.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class CategoryRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled with the default display's metrics in the constructor.
     */
    public DisplayMetrics metrics;

    public Activity activity;

    public List<CategoryRoomDto> rooms;

    /**
     * Shared typeface from GlobalVarFactory, read once at construction and applied to the two
     * reading views.
     */
    public Typeface typeface;

    public OnItemClickListener listener;

    public CategoryRoomAdapter(Activity activity, List<CategoryRoomDto> rooms) {
        this.activity = activity;
        typeface = GlobalVarFactory.instance().getTypeface();
        metrics = new DisplayMetrics();
        this.rooms = rooms;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload carries the updated room to bind
        if (payloads == null || payloads.isEmpty()) {
            // With no payloads this is a full bind from the list. Otherwise only the first payload
            // is used, and it must be a CategoryRoomDto or the cast throws ClassCastException.
            onBindViewHolder(holder, position);
        } else {
            bindRoom(holder, (CategoryRoomDto) payloads.get(0), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_room, parent, false);
        return new CategoryRoomViewHolder(view);
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public CategoryRoomDto getRoom(int position) {

        // Bounds-checked lookup that returns null for a negative position, a position at or past
        // the size, or a null list; for example, position 3 on a three-item list gives null.
        return position >= 0 && rooms != null && position < rooms.size() ? rooms.get(position) : null;
    }


    /**
     * Sets every view in the tile on each call, including visibility and the click handler,
     * because a recycled holder keeps whatever the previous room set.
     */
    public void bindRoom(RecyclerView.ViewHolder holder, CategoryRoomDto room, int position) {
        CategoryRoomViewHolder viewHolder = (CategoryRoomViewHolder) holder;
        if (room.getRoomId() == 0) {
            viewHolder.valueView.setText(R.string.hy_default_room);
        } else {
            viewHolder.valueView.setText(room.getName());
        }
        if (room.getRoomId() == 0) {
            viewHolder.roomShineView.setVisibility(View.INVISIBLE);
            viewHolder.roomTempView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.roomShineView.setVisibility(View.VISIBLE);
            viewHolder.roomTempView.setVisibility(View.VISIBLE);

            viewHolder.roomShineView.setTypeface(typeface);
            viewHolder.roomTempView.setTypeface(typeface);
            // The temperature text is formatted from getIcon(). The string concatenation turns a
            // null into the text "null" instead of failing.
            String temp=activity.getString(R.string.hy_temp_placeholder,""+room.getIcon());
            viewHolder.roomTempView.setText(temp);
            String shine=  activity.getString(R.string.hy_shine_placeholder, room.getStatus());
            viewHolder.roomShineView.setText(shine);
        }

        // The statistics line is a fixed prefix followed by the room's color field.
        viewHolder.statisticsView.setText("开:"+room.color);

        // getDeviceCount() serves as the icon id here. Either 0 or an id with no IconsRepository
        // entry falls back to the default room icon, which is also the placeholder while the URL
        // loads.
        int icon = room.getDeviceCount();
        if (icon != 0) {
            IconsEntity iconsEntity = IconsRepository.getInstance().getDefaultEntity(icon);
            if (iconsEntity != null) {
                String url = Tools.buildImageUrl(iconsEntity.getUri());
                Tools.loadImageUrl(viewHolder.iconView, url, R.drawable.hy_default_room_icon);

            } else {
                viewHolder.iconView.setImageResource(R.drawable.hy_default_room_icon);
            }
        } else {
            viewHolder.iconView.setImageResource(R.drawable.hy_default_room_icon);
        }
        // The tint is applied after every icon path, so remote and default images get the same
        // active colour.
        int colorActive = viewHolder.iconView.getResources().getColor(R.color.hy_image_view_active_color);
        ImageViewUtils.setTint(viewHolder.iconView, colorActive);
        // The listener is checked only at bind time, so setting it later does not reach rows until
        // they rebind. Clearing the handler when the listener is null removes a stale one from a
        // recycled view.
        if(listener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The position is read at click time, not taken from bind time, so it
                        // stays current after moves; it is RecyclerView.NO_POSITION (-1) if the
                        // item was removed.
                        listener.onItemClick(CategoryRoomAdapter.this, holder, holder.getAdapterPosition());
                }
            });
        }else {
            holder.itemView.setOnClickListener(null);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRoom(holder, rooms.get(position), position);

    }

    public List<CategoryRoomDto> getRooms() {
        return rooms;
    }

    /**
     * Caches the tile's five child views once per inflated layout.
     */
    public static class CategoryRoomViewHolder extends RecyclerView.ViewHolder {

        public TextView statisticsView;
        public ImageView iconView;
        public TextView valueView;
        public TextView roomTempView;
        public TextView roomShineView;

        public CategoryRoomViewHolder(View itemView) {
            super(itemView);
            statisticsView = (TextView) itemView.findViewById(R.id.statistics_tv);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            valueView = (TextView) itemView.findViewById(R.id.value_tv);
            roomTempView = (TextView) itemView.findViewById(R.id.room_temp_tv);
            roomShineView = (TextView) itemView.findViewById(R.id.room_shine_tv);
        }
    }
}
