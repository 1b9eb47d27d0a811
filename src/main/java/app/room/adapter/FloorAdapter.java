/*
 * Lists floors for single selection and keeps the selected state on each FloorDto rather than in
 * the adapter. Binding colours the text and marks the row selected from that flag. A click clears
 * the flag on every floor and sets it on the clicked one. It then redraws the whole list and
 * reports the floor type and position to the listener.
 */
package app.room.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.FloorDto;

import java.util.List;

import com.valrerix.smarthome.R;

public class FloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FloorDto> floors;
    public Activity activity;
    /**
     * The caller sets this, and it is passed unchanged to the listener as its type argument, so
     * one listener can tell several floor lists apart.
     */
    public int floorType;

    public int defaultSelection = -1;

    public FloorSelectListener selectListener;

    public FloorAdapter(Activity activity, List<FloorDto> floors) {
        this.floors = floors;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FloorViewHolder viewHolder = (FloorViewHolder) holder;
        FloorDto floorDto = floors.get(position);
        viewHolder.valueView.setText(floorDto.getName());
        if (floorDto.isSelected()) {
            viewHolder.itemLayout.setSelected(true);
            viewHolder.valueView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_3));
        } else {
            viewHolder.itemLayout.setSelected(false);
            viewHolder.valueView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_4));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the bound position can be stale after
                // items move. NO_POSITION means the row is being removed or is not yet laid out,
                // so the click is ignored.
                int currPosition = holder.getAdapterPosition();
                if (currPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Clearing every flag first keeps at most one floor selected. For example,
                // clicking row 2 while row 0 was selected leaves only row 2 flagged.
                for (FloorDto dto : floors) {
                    dto.setSelected(false);
                }
                floors.get(currPosition).setSelected(true);
                // A full refresh is needed because both the old and the new selected rows change
                // their look.
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onFloorSelected(FloorAdapter.this, holder, floorType, currPosition);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_floor_add_layout, parent, false);
        return new FloorViewHolder(itemView);
    }

    public void setSelectListener(FloorSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static class FloorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView valueView;
        public ImageView selectView;

        public FloorViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.floor_item_rl);
            valueView = itemView.findViewById(R.id.value_tv);
            selectView = itemView.findViewById(R.id.select_iv);
        }
    }

    public interface FloorSelectListener {
        void onFloorSelected(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int type, int position);
    }

}
