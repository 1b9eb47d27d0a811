/*
 * Shows appliances as cells whose selected look comes from each entity's isSelect. A tap leaves
 * isSelect as it is and only passes the wanted state to ItemClickListener, so the listener has to
 * update the entity and notify the adapter before the cell changes.
 */
package app.appliance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import java.util.List;

/**
 * Appliances to choose from, in a grid; a tap reports the item's position and the selection state
 * it should take (the opposite of its isSelect).
 */
public class SelectableApplianceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean state, int position);
    }

    public List<ApplianceInfoEntity> appliances;
    public ItemClickListener listener;

    public SelectableApplianceAdapter(List<ApplianceInfoEntity> appliances) {
        this.appliances = appliances;
    }

    @Override
    public int getItemCount() {
        return appliances.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_selectable_appliance_layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ApplianceInfoEntity appliance = appliances.get(position);
        TextView nameView = holder.itemView.findViewById(R.id.name_tv);
        nameView.setText(appliance.getName());
        // The cell's selected state mirrors the entity's flag, so any state-list drawable on the
        // row follows it.
        holder.itemView.setSelected(appliance.isSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are read at tap time, not taken from the bind; the pos >= 0
                // check drops taps on a cell that is being removed. Example: an entity whose
                // isSelect is false reports state true.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos >= 0) {
                    listener.onItemClick(SelectableApplianceAdapter.this, holder, !appliances.get(pos).isSelect, pos);
                }
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
