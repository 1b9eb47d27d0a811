/*
 * Shows a list of floors, each row with a name and a selection icon. A row's icon is marked
 * selected when that floor's floor index equals the stored selected index, not when its row
 * position does. The selection is set from outside through setSelectedIndex, which redraws every
 * row. Row taps are only passed on to the registered OnItemClickListener; the adapter does not
 * change its own selection on a tap.
 */
package app.room.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.List;

public class FloorSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SortFloorInfoEntity> floors;

    /**
     * 当前选择项
     */
    private int selectedIndex = -1;

    private Activity activity;
    private OnItemClickListener itemClickListener;
    private int count;

    public FloorSelectAdapter(Activity activity, List<SortFloorInfoEntity> list) {
        this.floors = list;
        this.activity = activity;

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        FloorViewHolder floorViewHolder = (FloorViewHolder) holder;
        SortFloorInfoEntity floorInfo = floors.get(position);
        floorViewHolder.getValueView().setText(floorInfo.getName());

        // Matches on the entity's floor index rather than its position, so callers must pass a
        // floor index to setSelectedIndex. With the default of -1, no row is selected unless some
        // floor's index is -1.
        if (selectedIndex == floorInfo.getFloorIndex()) {
            floorViewHolder.getSelectIcon().setSelected(true);
        } else {
            floorViewHolder.getSelectIcon().setSelected(false);
        }

        // The listener gets the position this row had when it was bound, so it reflects the list
        // as of the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(FloorSelectAdapter.this, holder, position);
                }
            }
        });
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FloorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_floor_select_layout, parent, false));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full redraw is needed because two rows change state: the old selected row and the new
        // one.
        notifyDataSetChanged();
    }

    public static class FloorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView valueView;
        private ImageView selectIcon;

        /**
         * The child views are looked up once per inflated row, so binding does not search the view
         * tree again.
         */
        public FloorViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.floor_item_rl);
            valueView = itemView.findViewById(R.id.value_tv);
            selectIcon = itemView.findViewById(R.id.select_iv);
        }

        public TextView getValueView() {
            return valueView;
        }

        public ImageView getSelectIcon() {
            return selectIcon;
        }
    }
}
