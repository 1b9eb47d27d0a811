/*
 * Shows device types as tappable rows and highlights each row whose type id is in a set of
 * selected ids. The host fills that set with setSelectedIds, which copies the ids and asks for
 * every row to be rebound. Binding then checks each item's id against the set to choose the
 * selected state and text color. Taps go to the registered listener with the adapter, holder and
 * bound index, and the listener decides how the selection changes.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.DeviceTypesDto;

import java.util.ArrayList;
import java.util.List;

import com.valrerix.smarthome.R;

public class DeviceTypeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear after the next notify
     * call. getItemCount reads its size directly, so a null list throws there.
     */
    public List<DeviceTypesDto> dataList;
    public Activity activity;
    public int selectedPosition = -1;
    public int position;
    /**
     * Rows are drawn as selected from the ids in this list. It starts empty, so no row is
     * highlighted until setSelectedIds runs. List.contains scans the whole list on each bind.
     */
    public List<Integer> selectedIds = new ArrayList<Integer>();

    public DeviceTypeSelectAdapter(Activity activity, List<DeviceTypesDto> data) {
        dataList = data;
        this.activity = activity;
    }


    public void setOnItemClickListener(DeviceTypeSelectListener listener) {
        this.listener = listener;
    }

    public static class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView valueView;

        public DeviceTypeViewHolder(View view) {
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
        DeviceTypeViewHolder viewHolderEntity = (DeviceTypeViewHolder) holder;
        DeviceTypesDto deviceTypesDto = dataList.get(position);
        viewHolderEntity.valueView.setText(deviceTypesDto.getName());

        // Both branches set the selected flag and the color, because a recycled holder keeps the
        // look of the row it showed before.
        if (selectedIds.contains(deviceTypesDto.getId())) {
            viewHolderEntity.itemLayout.setSelected(true);
            viewHolderEntity.valueView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            viewHolderEntity.itemLayout.setSelected(false);
            viewHolderEntity.valueView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_4));
        }

        viewHolderEntity.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for every row to be rebound before the listener is told. position is the
                // index captured when this row was bound, so it can be stale if the list changed
                // without a rebind.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(DeviceTypeSelectAdapter.this, holder, position);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_dialog_search_select_layout, parent, false);
        return new DeviceTypeViewHolder(view);
    }


    public DeviceTypeSelectAdapter.DeviceTypeSelectListener listener;

    public interface DeviceTypeSelectListener {

        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Copies the ids into the adapter's own list, so later edits to the caller's list do not
     * change highlighting until this is called again. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }

}
