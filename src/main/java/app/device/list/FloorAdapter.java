/*
 * Shows floor names as tabs in a RecyclerView and highlights the floor whose index equals
 * selected. The adapter keeps the selection and clickability itself; setSelected and setClickable
 * store the value and rebind every row via notifyDataSetChanged. A tap only reports the row
 * through the listener, so moving the highlight is up to the caller through setSelected.
 */
package app.device.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class FloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<SortFloorInfoEntity> floors;

    public Activity activity;
    /**
     * Holds a floor index compared with getFloorIndex(), not a list position; it starts at 0.
     */
    public int selected = 0;
    /**
     * When false, bound rows drop their click handler.
     */
    public boolean clickable = true;

    public OnItemClickListener listener;

    public FloorAdapter(Activity activity, List<SortFloorInfoEntity> floors) {
        this.activity = activity;
        this.floors = floors;
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FloorViewHolder viewHolder = (FloorViewHolder) holder;
        // Clickability is applied per bind, which is why setClickable rebinds every row.
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after the rows are
                    // bound.
                    if(listener!=null){
                        listener.onItemClick(FloorAdapter.this,holder,holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        // Long floor names are cut to four characters
        String floorName = floors.get(position).getName();
        // "Ground Floor" (12 characters) becomes "Grou..."; a name of four characters or fewer, or
        // an empty or null name, is shown as it is.
        if (!TextUtils.isEmpty(floorName) && floorName.length() > 4) {
            SpannableString spannableString = new SpannableString(floorName.substring(0, 4)+"..."
       );
            viewHolder.nameView.setText(spannableString);
        } else {
            viewHolder.nameView.setText(floorName);
        }
        // Matches on floor index rather than position: with floors indexed 1, 2 and 3 and selected
        // still 0, no row is highlighted.
        if (floors.get(position).getFloorIndex() == getSelected()) {
            viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_12));
            // Both branches set colour and typeface, so a recycled row loses any earlier
            // highlight.
            Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            viewHolder.nameView.setTypeface(bold);
        } else {
            viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_13));
            Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            viewHolder.nameView.setTypeface(bold);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_index_floor, parent, false);
        return new FloorViewHolder(view);
    }



    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public List<SortFloorInfoEntity> getFloors() {
        return floors;
    }

    public static class FloorViewHolder extends RecyclerView.ViewHolder  {

        public TextView nameView;

        public FloorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }


    }
}
