/*
 * Shows a list of IdNameItem rows, each with an icon, a title and a select marker, and lets a tap
 * pick one row. onCreateViewHolder inflates the row layout and caches its views in
 * ApartmentViewHolder. onBindViewHolder fills those views from the item and attaches a click
 * handler that rewrites the checked flags across the whole list, then redraws every row. The
 * checked state lives in the items themselves, so the caller's list is changed in place.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.IdNameItem;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class ApartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<IdNameItem> items;
    public OnItemClickListener listener;

    public ApartmentAdapter(Activity activity, List<IdNameItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ApartmentViewHolder holder = (ApartmentViewHolder) viewHolder;
        IdNameItem item = items.get(position);

        // item.id is passed straight to setImageResource, so it must hold a drawable resource id,
        // not a record key.
        holder.iconView.setImageResource(item.id);
        holder.nameView.setText(item.title);
        holder.selectView.setSelected(item.checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marker's state mirrors item.checked as of the last bind, so it tells whether
                // the tapped row was already chosen.
                boolean selected = holder.selectView.isSelected();
                // The position is read at click time because this holder may have been rebound to
                // another row since the listener was attached.
                int pos = viewHolder.getAdapterPosition();
                for (int i = 0; i < items.size(); i++) {
                    IdNameItem current = items.get(i);
                    if (i == pos) {
                        // A tap on a row that is already chosen keeps it checked, so a tap never
                        // deselects. With rows [true, false], tapping row 0 leaves [true, false]
                        // and tapping row 1 gives [false, true].
                        if (!selected) {
                            current.checked = !selected;
                        }
                    } else {
                        current.checked = false;
                    }
                }
                // Every row's flag may have changed, so the whole list is refreshed rather than a
                // single item.
                ApartmentAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_apartment_layout, parent, false);
        ApartmentViewHolder apartmentViewHolder = new ApartmentViewHolder(view);
        return apartmentViewHolder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ApartmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public ImageView selectView;

        public ApartmentViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            selectView = itemView.findViewById(R.id.selectRb);
        }
    }
}
