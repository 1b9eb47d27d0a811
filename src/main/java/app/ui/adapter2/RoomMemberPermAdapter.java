/*
 * Shows a flat list of RoomInfoDto rooms, one row per room, with the room name and a layout whose
 * selected state follows room.selected. Taps on that layout are passed to the shared
 * OnItemClickListener with the holder's current adapter position. Nothing in the adapter toggles a
 * flag, so a change has to be made from outside and followed by a refresh. allSelected and
 * noneSelected scan the same flags.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.RoomInfoDto;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.List;

public class RoomMemberPermAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RoomInfoDto> rooms;
    public OnItemClickListener listener;

    public RoomMemberPermAdapter(List<RoomInfoDto> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomInfoDto room = rooms.get(position);
        RoomSelectViewHolder roomSelectViewHolder = ((RoomSelectViewHolder) holder);
        roomSelectViewHolder.nameText.setText(room.name);

        // The selected state is copied at bind time, so a changed flag is shown only after the row
        // is rebound.
        roomSelectViewHolder.selectLayout.setSelected(room.selected);
        roomSelectViewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, so it stays correct after rows
                    // move, but it is RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    listener.onItemClick(RoomMemberPermAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_member_perm, parent, false));
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean allSelected() {
        // Stops at the first unselected room, and an empty list gives true for both allSelected
        // and noneSelected.
        boolean all = true;

        for (RoomInfoDto room : rooms) {
            if (!room.selected) {
                all = false;
                break;
            }
        }

        return all;
    }

    public boolean noneSelected() {
        boolean none = true;

        for (RoomInfoDto room : rooms) {
            if (room.selected) {
                none = false;
                break;
            }
        }

        return none;
    }

    public static class RoomSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout selectLayout;

        /**
         * Both views are found once per holder and reused on every bind.
         */
        public RoomSelectViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.room_name_tv);
            selectLayout = view.findViewById(R.id.select_ll);
        }
    }
}
