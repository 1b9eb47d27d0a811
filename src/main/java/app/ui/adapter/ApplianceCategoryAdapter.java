/*
 * Shows a flat list of appliance categories, one row per entry with only the category name bound
 * into a text view. onCreateViewHolder inflates each row and wraps it in a CategoryViewHolder.
 * onBindViewHolder sets the name and installs a click handler that forwards to the shared listener
 * field. That field is read when the click happens, so setListener can replace it at any time.
 * getCategory offers a bounds-checked lookup for those listener callbacks.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class ApplianceCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list held by reference, not copied; getItemCount and binding read it directly, so it
     * must be non-null once the adapter is attached.
     */
    public List<ApplianceCategory> categories = null;
    public          OnItemClickListener listener;
    public Activity               activity;
    public boolean editable;

    public ApplianceCategoryAdapter(Activity activity, List<ApplianceCategory> applianceTypes, boolean editable) {
        this.categories = applianceTypes;
        this.activity = activity;
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder p = (CategoryViewHolder) holder;
        ApplianceCategory applianceType = this.categories.get(position);
        p.nameView.setText(applianceType.getName());

        p.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time with getAdapterPosition, so it follows
                    // later inserts or removals; it is RecyclerView.NO_POSITION (-1) if the row
                    // was removed before the click, and getCategory then returns null.
                    listener.onItemClick(ApplianceCategoryAdapter.this, holder,holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_custom_appliance_category_item_layout, parent, false));
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing for a negative index, an index at or past the end, or a
     * null list; for example with three categories, positions 0 to 2 return items and 3 or -1
     * return null.
     */
    public ApplianceCategory getCategory(int position){
        if(position < 0 || categories == null || position >= categories.size()){
            return null;
        }

        return categories.get(position);
    }

    /**
     * Static accessor for the given adapter's listener; returns null when none was set.
     */
    public static OnItemClickListener getListener(ApplianceCategoryAdapter adapter) {
        return adapter.listener;
    }
}
