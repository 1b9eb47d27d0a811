/*
 * Reuses CategoryRoomAdapter's room binding but inflates the main-screen room layout, and adds
 * setOnItemClickListener and getItem as plain aliases of setListener and getRoom.
 */
package app.common.core.adapter.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;

import java.util.List;

import app.device.list.CategoryRoomAdapter;
import list.listener.OnItemClickListener;

/**
 * The room grid of the main screen: a CategoryRoomAdapter under the names its fragment uses.
 */
public class RoomAdapter extends CategoryRoomAdapter {

    public RoomAdapter(Activity activity, List<CategoryRoomDto> rooms) {
        super(activity, rooms);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    public CategoryRoomDto getItem(int position) {
        return getRoom(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the layout changes here; holder creation still goes through RoomViewHolder and so
        // through the parent's holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_room, parent, false);
        return new RoomViewHolder(view);
    }

    public static class RoomViewHolder extends CategoryRoomViewHolder {
        public TextView temperatureTv;
        public TextView shineTv;

        public RoomViewHolder(View itemView) {
            super(itemView);
            // temperatureTv and shineTv are the same view objects as the parent's roomTempView and
            // roomShineView, so text set through either name shows in the same view.
            temperatureTv = roomTempView;
            shineTv = roomShineView;
        }
    }
}
