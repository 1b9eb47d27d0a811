/*
 * Shows custom appliance keys, one row per CustomKeyItem. Each row shows the key's name, and the
 * row view is marked selected when its item is selected. Taps go through an optional
 * OnItemClickListener together with the holder's layout position.
 */
package app.scene.adapter2;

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
 * 自定义电器按键适配器
 */

public class ApplianceKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public OnItemClickListener itemClickListener;
    /**
     * Must not be null once the list is shown, since getItemCount calls size() on it; only getItem
     * allows a null list.
     */
    public List<CustomKeyItem> items;

    public ApplianceKeyAdapter( List<CustomKeyItem> items) {
        this.items = items;
    }

    public CustomKeyItem getItem(int index) {
        // Bounds-checked lookup that returns null for a negative index, an index past the end or a
        // null list.
        return (index >= 0 && items != null && index < items.size()) ? items.get(index) : null;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CustomKeyItem item = items.get(position);

        ApplianceKeyHolder irHolder = (ApplianceKeyHolder) holder;
        // Set on every bind, so a recycled row never keeps the selected state of a previous key.
        irHolder.itemView.setSelected(item.selected);
        irHolder.nameText.setText(item.key.keyName);
        // On each bind the handler is either attached or cleared, so a recycled row keeps no click
        // handler when the adapter has no listener at bind time.
        if (itemClickListener != null)
            irHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Checked again at tap time because the listener can be replaced with null after
                // the row was bound.
                if(itemClickListener!=null){
                    // Uses the layout position, the row's place in the current layout, which can
                    // lag behind adapter changes that have not been laid out yet.
                    itemClickListener.onItemClick(ApplianceKeyAdapter.this,holder,holder.getLayoutPosition());
                }
                }
            });
        else
            irHolder.itemView.setOnClickListener(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_task_custom_appliance_task_setting_key_layout, parent, false);
        return new ApplianceKeyHolder(view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ApplianceKeyHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ApplianceKeyHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.common_name_tv);

        }
    }

}
