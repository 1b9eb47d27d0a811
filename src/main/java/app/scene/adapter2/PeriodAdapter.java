/*
 * Shows a RecyclerView list of SearchMatch entries. Each row shows its keyword and a select image
 * whose selected state follows the entry's matched flag. Clicks go to a PeriodClickListener set
 * through setItemClickListener. Because the listener is attached during binding, one set after
 * rows are bound only reaches those rows when they are bound again.
 */
package app.scene.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.SearchMatch;
import com.valrerix.smarthome.R;

import java.util.List;

public class PeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ///////////////////////////////////////////////////////////////////////////
    // field
    public List<SearchMatch> periods = null;

    public Context context;
    public PeriodAdapter.PeriodClickListener itemClickListener;

    ///////////////////////////////////////////////////////////////////////////
    // 构造器

    public PeriodAdapter(Context context, List<SearchMatch> periods) {
        this.context = context;
        this.periods = periods;
    }

    public static PeriodAdapter.PeriodClickListener getItemClickListener(PeriodAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.hy_item_scene_period_layout, viewGroup, false);

        return new PeriodAdapter.PeriodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PeriodAdapter.PeriodViewHolder holder = (PeriodAdapter.PeriodViewHolder) viewHolder;

        SearchMatch period = periods.get(i);
        holder.getNameView(holder).setText(period.keyword);
        // Both branches set the state, so a recycled row drops the previous entry's selection.
        if(period.matched){
            holder.getSelectView(holder).setSelected(true);
        }else{
            holder.getSelectView(holder).setSelected(false);
        }


        // With no listener set, the old click handler is cleared, so a recycled row does not call
        // back for a stale entry.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from getAdapterPosition at click time rather than the
                    // bound index i, so it stays correct after moves. It can be
                    // RecyclerView.NO_POSITION while the item is being removed.
                    itemClickListener.onItemClick(PeriodAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                }
            });

        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    public static class PeriodViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView selectView;


        public PeriodViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            selectView = (ImageView) itemView.findViewById(R.id.select_iv);
        }

        public static TextView getNameView(PeriodViewHolder holder){
            return holder.nameView;
        }

        public static ImageView getSelectView(PeriodViewHolder holder){
            return holder.selectView;
        }
 }

    public void setItemClickListener(PeriodAdapter.PeriodClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<SearchMatch> getPeriods(){
        return periods;
    }

    public SearchMatch getPeriod(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return periods.get(position);
    }

    /**
     * The type parameter lets a listener take a specific holder type. The adapter passes the plain
     * RecyclerView.ViewHolder it was bound with.
     */
    public static interface PeriodClickListener<T extends RecyclerView.ViewHolder>{
        public void onItemClick(RecyclerView.Adapter adapter, T viewHolder, int position);
    }
}
