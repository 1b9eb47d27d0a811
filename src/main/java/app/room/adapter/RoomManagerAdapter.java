/*
 * Lists rooms for management. Each row has a name, an icon, a drag handle shown only in edit mode,
 * and a delete button. Taps on the row body and on delete go to two separate OnItemClickListeners,
 * each with the row's current position. Pressing the handle calls DragListener.onStartDrag so a
 * touch helper can begin dragging; when the helper reports a move, onMove swaps the entries in the
 * room list so its order follows the display. getRooms returns the same list object passed to the
 * constructor, so callers see the reordered list.
 */
package app.room.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.room.RoomManagerActivity;
import com.valrerix.smarthome.ui.widget.DefaultItemTouchHelpCallback;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.ui.widget.view.SwipeLayout;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {

    private RoomManagerActivity activity;
    private OnItemClickListener roomClickListener;
    private OnItemClickListener deleteListener;
    private MoveListener moveListener;
    private DragListener dragListener;
    private List<SwipeLayout> swipeLayouts = new ArrayList<>();
    private List<SortRoomInfoEntity> rooms = new ArrayList<>();
    private boolean editMode;
    private int itemPadding = 0;

    public RoomManagerAdapter(RoomManagerActivity activity, List<SortRoomInfoEntity> roomInfos) {
        this.activity = activity;
        this.itemPadding = (int) activity.getResources().getDimension(R.dimen.hy_lay_dp_12);
        this.rooms = roomInfos;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        RoomManagerViewHolder viewHolder = (RoomManagerViewHolder) holder;
        SortRoomInfoEntity entity = rooms.get(position);
        // Room code 0 is treated as the default room: it gets a fixed string name instead of the
        // entity's name.
        if (entity.getRoomCode() == 0) {
            viewHolder.nameView.setText(R.string.hy_default_room);
            // The setRoomIcon call below is skipped for this room, so this default icon stays.
            viewHolder.roomIcon.setImageResource(R.drawable.hy_default_room_icon);
        } else {
            viewHolder.nameView.setText(entity.getName());
        }

        // setEditMode does not notify the adapter, so the handle only appears or disappears once
        // the rows are bound again.
        viewHolder.moveIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

        if (entity.getRoomCode() != 0) {
            Tools.setRoomIcon(viewHolder.roomIcon, entity.getRoomType());
        }
        int activeColor = viewHolder.roomIcon.getResources().getColor(R.color.hy_image_view_active_color);
        // Both the room icon and the handle are blended with the active color in MULTIPLY mode.
        viewHolder.roomIcon.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
        viewHolder.moveIcon.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);

        viewHolder.showModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomClickListener != null) {
                    // Uses the current adapter position, so taps stay correct after rows have been
                    // dragged to new places.
                    roomClickListener.onItemClick(RoomManagerAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(RoomManagerAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.moveIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag. Returning false leaves the touch event
                // unconsumed, so other handlers still receive it.
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        if (dragListener != null) {
                            dragListener.onStartDrag(RoomManagerAdapter.this, holder, holder.getAdapterPosition());
                        }
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomManagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_room_manager_layout, parent, false));
    }

    @Override
    public void onSwiped(int position) {

    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // A swap gives the same order as a move only when the two positions are neighbours, such
        // as 2 and 3. Returning true tells the caller the move was accepted.
        Collections.swap(rooms, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setOnDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public static class RoomManagerViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemLayout swipeLayout;
        public LinearLayout showModeLayout;
        public ImageView roomIcon;
        public TextView nameView;
        public ImageView moveIcon;
        public TextView deleteView;

        /**
         * The child views are looked up once per inflated row and then read directly through the
         * public fields.
         */
        public RoomManagerViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            showModeLayout = itemView.findViewById(R.id.show_mode_ll);
            roomIcon = itemView.findViewById(R.id.icon_iv_2);
            nameView = itemView.findViewById(R.id.room_tv);
            moveIcon = itemView.findViewById(R.id.move_room);
            deleteView = itemView.findViewById(R.id.tv_del);
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; the caller has to refresh the rows for the handle visibility to
     * change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnRoomClickListener(OnItemClickListener roomClickListener) {
        this.roomClickListener = roomClickListener;
    }

    public void setOnMoveListener(MoveListener l) {
        this.moveListener = l;
    }

    public void setOnDragListener(DragListener l) {
        this.dragListener = l;
    }

    public interface MoveListener {
        void onItemMoved(int from, int to);
    }

    public interface DragListener {
        void onStartDrag(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    public List<SortRoomInfoEntity> getRooms() {
        return rooms;
    }

    /**
     * Returns the entry at the position currently shown, which reflects any drags already made; an
     * index outside the list makes List.get throw.
     */
    public SortRoomInfoEntity getRoom(int position) {
        return rooms.get(position);
    }
}
