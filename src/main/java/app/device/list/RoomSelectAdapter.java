/*
 * Lists rooms as tappable rows and draws a row as selected when its room entity's enabled flag is
 * true. Room entities are held by reference. Selection changes are made on the entities and then
 * shown through setSelectedPosition or another notify call. A tap passes the adapter, holder and
 * the index captured at bind time to the listener set through setOnItemClickListener. With no
 * listener set, taps do nothing.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import java.util.List;

import com.valrerix.smarthome.R;

public class RoomSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied, so flipping enabled on an entity here changes that
     * room's row on the next bind.
     */
    public List<SortRoomInfoEntity> dataList;
    public Activity activity;
    public int selectedPosition = -1;
    public int position;

    public RoomSelectAdapter(Activity activity, List<SortRoomInfoEntity> data) {
        dataList = data;
        this.activity = activity;
    }


    public void setOnItemClickListener(RoomSelectListener listener) {
        this.listener = listener;
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView valueView;

        public RoomViewHolder(View view) {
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
        RoomSelectAdapter.RoomViewHolder viewHolderEntity = (RoomSelectAdapter.RoomViewHolder) holder;
        SortRoomInfoEntity sortFloorInfoEntity = dataList.get(position);
        viewHolderEntity.valueView.setText(sortFloorInfoEntity.getName());

        // Both branches set the state and the color explicitly, so a recycled holder does not keep
        // the previous room's highlight.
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
                if (listener != null) {
                    // Sends the index captured when this row was bound, so it can be stale if
                    // rooms were added or removed without a rebind.
                    listener.onItemClick(RoomSelectAdapter.this, holder, position);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_dialog_search_select_layout, parent, false);
        return new RoomSelectAdapter.RoomViewHolder(view);
    }


    public RoomSelectListener listener;

    public interface RoomSelectListener {

        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Stores the index and rebinds all rows. The highlight each row shows is still taken from its
     * entity's enabled flag.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


}
