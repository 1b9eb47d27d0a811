/*
 * Displays operation-record types as selectable rows whose highlight comes from selectedTypes, a
 * list of record-type ids kept by the adapter. setSelectedTypes replaces that selection and
 * refreshes every row, and onBindViewHolder highlights a row when its type id is in the selection.
 * Row clicks only refresh and report the adapter, holder and position to SelectItemListener, so
 * the listener's owner decides the new selection and pushes it back through setSelectedTypes.
 */
package app.ui.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.OperateRecordTypeDto;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<OperateRecordTypeDto> typeList;
    public Activity activity;
    public SelectItemListener listener;
    /**
     * Holds record-type ids, not positions; rows are matched through
     * OperateRecordTypeDto.getRecordType().
     */
    public List<Integer> selectedTypes = new ArrayList<>();

    public SearchSelectAdapter(Activity activity, List<OperateRecordTypeDto> typeList) {
        this.typeList = typeList;
        this.activity = activity;
    }


    public void setItemClickListener(SelectItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectItemHolder holder = (SelectItemHolder) viewHolder;

        OperateRecordTypeDto item = typeList.get(i);

        holder.valueView.setText(item.getName());

        // contains() compares Integer values with equals, so a type 3 row is highlighted whenever
        // 3 is anywhere in the selection, regardless of where that row sits in typeList.
        if (selectedTypes.contains(item.getRecordType())) {
            holder.itemLayout.setSelected(true);
            holder.valueView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.itemLayout.setSelected(false);
            holder.valueView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_4));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row is marked for rebinding before the listener runs, so the listener sees
                // the adapter in its current selection state.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(SearchSelectAdapter.this, holder, i);
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hy_item_dialog_search_select_layout, viewGroup, false);
        return new SelectItemHolder(view);
    }

    public interface SelectItemListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }


    public static class SelectItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView valueView;

        public SelectItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.floor_item_rl);
            valueView = itemView.findViewById(R.id.value_tv);
        }
    }


    public void setSelectedTypes(List<Integer> selectedTypes) {
        // The contents are copied into the adapter's own list, so later edits to the argument
        // change nothing until the next call; a null argument makes addAll throw.
        this.selectedTypes.clear();
        this.selectedTypes.addAll(selectedTypes);
        notifyDataSetChanged();
    }

}
