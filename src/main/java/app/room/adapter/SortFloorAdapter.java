/*
 * Lists floors for picking one and tracks the choice as a floor index in selectedFloorId instead
 * of a flag on each item. Binding shows the tinted check mark only on the floor whose
 * getFloorIndex equals that value. A click stores the clicked floor's index, redraws the list and
 * reports selectionKey and the position to the listener. Callers preset the choice with
 * setSelectedFloorId.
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

import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.utils.ImageViewUtils;

import java.util.List;

import com.valrerix.smarthome.R;

public class SortFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SortFloorInfoEntity> floors;
    public Activity activity;
    /**
     * The caller sets this, and it is passed unchanged to the listener, so one listener can tell
     * several lists apart.
     */
    public int selectionKey;
    /**
     * This is compared with getFloorIndex, not with list positions. A value that matches no floor
     * leaves every check mark hidden.
     */
    public int selectedFloorId;

    public SortFloorSelectListener selectListener;

    public SortFloorAdapter(Activity activity, List<SortFloorInfoEntity> floors) {
        this.floors = floors;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SortFloorViewHolder viewHolder = (SortFloorViewHolder) holder;
        SortFloorInfoEntity floor = floors.get(position);
        if (floor.getFloorIndex() == selectedFloorId) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
        }
        viewHolder.valueView.setText(floor.getName());
        // The tint is applied on every bind, so each recycled check mark gets the active colour
        // whatever its previous state was.
        int resColor = viewHolder.selectView.getResources().getColor(R.color.hy_image_view_active_color);
        ImageViewUtils.setTintColor(viewHolder.selectView, resColor);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currPosition = holder.getAdapterPosition();
                if (currPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                SortFloorInfoEntity sortFloorInfoEntity = floors.get(currPosition);
                // This stores the floor's index rather than currPosition, so the mark stays with
                // the same floor even if the rows move.
                selectedFloorId = sortFloorInfoEntity.getFloorIndex();
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSortFloorSelected(SortFloorAdapter.this, holder, selectionKey, currPosition);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SortFloorViewHolder viewHolder = new SortFloorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_floor_add_layout, parent, false));
        // Fixes each row to the parent's full width and 80 pixels high, overriding the layout
        // file's root size. The height is in raw pixels, not dp.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 80);
        viewHolder.itemView.setLayoutParams(params);
        return viewHolder;
    }

    public void setSelectListener(SortFloorSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * This does not redraw; call a notify method afterwards for the change to show.
     */
    public void setSelectedFloorId(int floorId) {
        this.selectedFloorId = floorId;
    }

    public static class SortFloorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView valueView;
        public ImageView selectView;

        public SortFloorViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.floor_item_rl);
            valueView = itemView.findViewById(R.id.value_tv);
            selectView = itemView.findViewById(R.id.select_iv);
        }
    }

    public interface SortFloorSelectListener {
        void onSortFloorSelected(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                 RecyclerView.ViewHolder holder, int selectionKey, int position);
    }

}
