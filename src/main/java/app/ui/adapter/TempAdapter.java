/*
 * Shows TempItem values as temperature rows in which the first and last rows are blank spacers,
 * and only the rows between them show a value and respond to clicks. Each holder's text views get
 * the shared typeface once when created, and each bind sets the label and the click listener,
 * which passes clicks to the optional OnItemClickListener.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempConstraintLayout;

import list.listener.OnItemClickListener;
import app.model.group.TempItem;
import com.valrerix.smarthome.R;

import java.util.List;

/**
 * 温度调节适配器
 *
 */

public class TempAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TempItem> items;

    public OnItemClickListener listener;

    public TempAdapter(List<TempItem> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TempItem item = items.get(position);
        TempViewHolder itemViewHolder = (TempViewHolder) holder;
        // The flag view stays hidden for every row; it is reset on each bind because holders are
        // reused.
        itemViewHolder.tempFlagView.setVisibility(View.INVISIBLE);
        //第一项和最后一项不显示温度，无点击效果
        if (position == 0 || position == getItemCount() - 1) {
            itemViewHolder.labelView.setVisibility(View.INVISIBLE);
            // Clearing the listener matters because a recycled holder may still carry the listener
            // from a middle row.
            holder.itemView.setOnClickListener(null);
        } else {
            // The value is shown as its plain text form; for example, a value of 24 shows as 24.
            itemViewHolder.labelView.setText(item.value + "");
            itemViewHolder.labelView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        // getAdapterPosition is read at click time, so the reported index is the
                        // holder's current position, not the one captured at bind.
                        getListener().onItemClick(TempAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_air_conditioning_temp_layout, parent, false);
        TempViewHolder tempViewHolder = new TempViewHolder(view);
        //设置字体
        Typeface typeface = GlobalVarFactory.instance().getTypeface();
        tempViewHolder.labelView.setTypeface(typeface);
        tempViewHolder.tempFlagView.setTypeface(typeface);
        return tempViewHolder;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 温度调节列表Holder
     */
    public static class TempViewHolder extends RecyclerView.ViewHolder {

        public PelteZoTempConstraintLayout tempGroupView;
        public TextView labelView;
        public TextView tempFlagView;

        public TempViewHolder(@NonNull View itemView) {
            super(itemView);
            tempGroupView = itemView.findViewById(R.id.temp_group_view);
            labelView = itemView.findViewById(R.id.label_tv);
            tempFlagView = itemView.findViewById(R.id.temp_flag);
        }
    }
}
