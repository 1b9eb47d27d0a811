/*
 * Lists rooms from ChildEntity items as selectable rows with a check icon, and marks the row whose
 * room id equals selected. setSelected stores the id and rebinds all rows. Taps pass the row's
 * current position to the listener, and changing the selection is up to the caller through
 * setSelected.
 */
package app.device.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.adapter.groups.ChildEntity;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ChildEntity> rooms;
    public Activity activity;
    /**
     * Room id of the selected room, compared with getRoom().getRoomId(); it defaults to 0.
     */
    public int selected = 0;

    public OnItemClickListener listener;

    public RoomAdapter(Activity activity, List<ChildEntity> rooms) {
        this.activity = activity;
        this.rooms = rooms;
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        RoomViewHolder holder = (RoomViewHolder) viewHolder;
        // Long room names are cut to four characters
        String roomName = rooms.get(position).getRoom().getName();
        // "Bedroom" (7 characters) becomes "Bedr..."; empty, null or short names are shown
        // unchanged.
        if (!TextUtils.isEmpty(roomName) && roomName.length() > 4) {
            SpannableString spannableString = new SpannableString(roomName.substring(0, 4)+"..."
            );
            holder.nameView.setText(spannableString);
        } else {
            holder.nameView.setText(roomName);
        }
        // Both branches set selected state, colour, check drawable and typeface, so a recycled row
        // never keeps another row's highlight.
        if (rooms.get(position).getRoom().getRoomId() == selected) {
            viewHolder.itemView.setSelected(true);
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_6));
            holder.checkView.setImageResource(R.drawable.hy_ic_main_room_item_select);
            Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.nameView.setTypeface( bold );
        } else {
            viewHolder.itemView.setSelected( false );

            holder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_2));
            holder.checkView.setImageResource(R.drawable.hy_ic_main_room_item_normal);
            Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            holder.nameView.setTypeface( bold );
        }
       // The handler is set on every bind. The listener is null-checked only on click, so it can
       // be attached later, and the position is read at click time so it follows later moves.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(listener!=null){
                   listener.onItemClick(RoomAdapter.this,viewHolder,viewHolder.getAdapterPosition());
               }
           }
       });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_index_room, parent, false);
        return new RoomViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Rebinds everything because both the previous and the new selected rows must redraw, and the
     * adapter does not track their positions.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView checkView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            checkView = (ImageView) itemView.findViewById(R.id.check_iv);
        }
    }
}
