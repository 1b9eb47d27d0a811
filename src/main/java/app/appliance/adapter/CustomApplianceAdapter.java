/*
 * Shows a custom appliance's keys, where each CustomKeyItem's sort decides both its view type and
 * its row: sorts 1 and 2 use the header layout, every other sort the key layout. The list,
 * editMode and selectedPosition are shared by binding and by the move and selection methods, which
 * change them and then notify RecyclerView so the affected rows are bound again. Header taps go to
 * headerClickListener, key taps to itemClickListener with the key's position at tap time.
 */
package app.appliance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.CustomKeyItem;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

/**
 * Keys of a custom appliance. Each item's sort is its view type: 1 header (edit/done), 2 footer
 * (title of the hidden keys), 3 a shown key, 4 a hidden key. In edit mode a tap on a key hides or
 * shows it, and keys can be dragged to new places.
 */
public class CustomApplianceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<CustomKeyItem> keys;
    public RecyclerView recyclerView;
    public boolean editMode;
    public int selectedPosition = -1;
    public OnItemClickListener itemClickListener;
    public View.OnClickListener headerClickListener;

    public CustomApplianceAdapter(List<CustomKeyItem> keys) {
        this.keys = keys;
    }

    /**
     * Only keeps the view in recyclerView; it does not set this adapter on it.
     */
    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public int getItemViewType(int position) {
        return keys.get(position).sort;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sorts 1 and 2 share the header layout but stay separate view types, so RecyclerView
        // never reuses a header holder for a key row or the reverse.
        int layout = viewType == 1 || viewType == 2 ? R.layout.hy_item_custom_appliance_header_layout : R.layout.hy_item_custom_appliance_key_layout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CustomKeyItem item = keys.get(position);
        TextView nameView = holder.itemView.findViewById(R.id.name_tv);
        TextView stateView = holder.itemView.findViewById(R.id.state_tv);
        if (item.sort == 1) {
            nameView.setText(R.string.hy_custom_appliance_keys);
            stateView.setText(editMode ? R.string.hy_done : R.string.hy_edit);
            stateView.setOnClickListener(headerClickListener);
            // Holders are recycled, so a header row clears any row listener left from an earlier
            // bind.
            holder.itemView.setOnClickListener(null);
            return;
        }
        if (item.sort == 2) {
            nameView.setText(R.string.hy_custom_appliance_hidden_keys);
            stateView.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        nameView.setText(item.key == null ? "" : item.key.getKeyName());
        // The marker shows only in edit mode: "-" on a shown key (sort 3), "+" on any other sort.
        stateView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        stateView.setText(item.sort == 3 ? "-" : "+");
        // The highlight follows the position, not the item, so every change that moves items has
        // to rebind the row or update selectedPosition.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(CustomApplianceAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        // Binds every row again so the header switches between edit and done and the key markers
        // appear or disappear.
        notifyItemRangeChanged(0, keys.size());
    }

    /** Takes the item out of from and puts it in at to, in the list with that item removed. */
    public void moveItem(int from, int to) {
        // Example: [A, B, C, D] with moveItem(1, 3) takes out B to give [A, C, D], then inserts it
        // at 3 to give [A, C, D, B]. The item's sort stays the same, so a key moved past the
        // footer keeps its shown or hidden type.
        CustomKeyItem item = keys.remove(from);
        keys.add(to, item);
        notifyItemMoved(from, to);
        // Binds the moved row again so its position-based highlight matches selectedPosition.
        notifyItemChanged(to);
    }

    /** Moves a dragged key and keeps it marked as the selected one. */
    public void moveAndSelect(int from, int to) {
        keys.add(to, keys.remove(from));
        // The moved row is not bound again, so it appears selected only if it was already marked
        // before the move.
        selectedPosition = to;
        notifyItemMoved(from, to);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyItemChanged(position);
    }

    public void clearSelection() {
        int old = selectedPosition;
        selectedPosition = -1;
        // The range check skips the notify when nothing was selected (-1) or when the old position
        // lies past the end of a list that has shrunk.
        if (old >= 0 && old < keys.size()) {
            notifyItemChanged(old);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }
}
