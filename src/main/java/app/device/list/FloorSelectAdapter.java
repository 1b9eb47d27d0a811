/*
 * Lists floors as tappable rows and draws a row as selected when its entity's enabled flag is
 * true. Selection state lives in the entities the adapter was given. Whoever changes enabled on an
 * entity then calls setSelectedPosition, or another notify method, to redraw the rows. A tap looks
 * up the row's current index at click time and passes it, with the adapter and holder, to the
 * listener set through setOnItemClickListener.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;

import java.util.List;

import com.valrerix.smarthome.R;

public class FloorSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's changes to these entities show after the next
     * notify call. getItemCount reads the list's size, so a null list throws there.
     */
    public List<SortFloorInfoEntity> dataList;
    public Activity activity;
    public int selectedPosition = -1;

    public FloorSelectAdapter(Activity activity, List<SortFloorInfoEntity> data) {
        dataList = data;
        this.activity = activity;
    }


    public void setOnItemClickListener(FloorSelectListener listener) {
        this.listener = listener;
    }

    public static class FloorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView valueView;

        public FloorViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.floor_item_rl);
            valueView = view.findViewById(R.id.value_tv);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FloorViewHolder viewHolderEntity = (FloorViewHolder) holder;
        SortFloorInfoEntity sortFloorInfoEntity = dataList.get(position);
        viewHolderEntity.valueView.setText(sortFloorInfoEntity.getName());

        // Both branches are written out so that a recycled holder never keeps the highlight of the
        // floor it showed before.
        if (sortFloorInfoEntity.enabled) {
            viewHolderEntity.itemLayout.setSelected(true);
            viewHolderEntity.valueView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            viewHolderEntity.itemLayout.setSelected(false);
            viewHolderEntity.valueView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_4));
        }

        viewHolderEntity.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, so the index stays correct
                // after inserts or removals above this row. It is RecyclerView.NO_POSITION (-1)
                // while the holder's place is unknown, and that value reaches the listener
                // unchanged.
                int position = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(FloorSelectAdapter.this, holder, position);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_dialog_search_select_layout, parent, false);
        return new FloorViewHolder(view);
    }


    public FloorSelectAdapter.FloorSelectListener listener;

    public interface FloorSelectListener {

        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Stores the index and redraws every row. Each row's look still comes from its entity's
     * enabled flag, so callers update that flag before calling this.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
