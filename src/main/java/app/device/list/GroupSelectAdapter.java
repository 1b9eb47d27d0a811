/*
 * Lists groups by name as tappable rows and highlights those whose GroupDto reports itself
 * selected. Highlight state is read from the data objects on every bind. A listener that toggles a
 * group's selected flag must then trigger a notify call before the row changes. setSelectedIds
 * keeps its own copy of a list of ids and rebinds all rows. Taps pass the adapter, holder and
 * bound index to the registered listener.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.GroupDto;

import java.util.ArrayList;
import java.util.List;

import com.valrerix.smarthome.R;

public class GroupSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the selected flags that the listener sets on these GroupDto objects
     * are the ones the next bind reads.
     */
    public List<GroupDto> dataList;
    public Activity activity;
    /**
     * Filled only by setSelectedIds, which replaces all its contents at once.
     */
    public List<Integer> selectedIds = new ArrayList<Integer>();

    public GroupSelectAdapter(Activity activity, List<GroupDto> data) {
        dataList = data;
        this.activity = activity;
    }


    public void setOnItemClickListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView valueView;

        public GroupViewHolder(View view) {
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
        GroupViewHolder viewHolderEntity = (GroupViewHolder) holder;
        GroupDto groupDto = dataList.get(position);
        viewHolderEntity.valueView.setText(groupDto.getGroupName());

        // Both branches reset the selected state and the text color, because holders are reused
        // across different groups.
        if (groupDto.isSelected()) {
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
                    // position is the index from the bind call that set this click handler. It is
                    // correct only as long as the list has not changed without a rebind.
                    listener.onItemClick(GroupSelectAdapter.this, holder, position);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_dialog_search_select_layout, parent, false);
        return new GroupViewHolder(view);
    }


    public GroupSelectAdapter.GroupSelectListener listener;

    public interface GroupSelectListener {

        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Copies the ids into the adapter's own list and rebinds every row. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }

}
