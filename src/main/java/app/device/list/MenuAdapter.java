/*
 * Shows menu entries, each an icon and a label taken from an IntPair, and reports taps to one
 * click listener with the tapped holder's current adapter position.
 */
package app.device.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.group.IntPair;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each IntPair's first is shown as an image resource and its second as a text resource id; a
     * null list counts as empty.
     */
    private List<IntPair> items;
    private OnItemClickListener itemClickListener;
    private Context context;

    public MenuAdapter(Context context, List<IntPair> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        IntPair intPair = items.get(position);
        ((MenuViewHolder) holder).iconView.setImageResource(intPair.first);
        ((MenuViewHolder) holder).labelView.setText(intPair.second);

        // Reattached on every bind because holders are recycled; the position is read at click
        // time, so it matches the row's current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(MenuAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_left_nav_menu, parent, false));
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the entry at a position, such as one reported by the click listener; an out-of-range
     * index throws from List.get.
     */
    public IntPair getItem(int position) {
        return items.get(position);
    }

    /**
     * Finds the icon and label views once per holder, so binding only sets their content.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView labelView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.left_menu_icon);
            labelView = itemView.findViewById(R.id.left_menu_lable);
        }
    }
}
