/*
 * Lists wake-up call options by name and shows the select image only for items whose enabled flag
 * is true. Row taps are forwarded to the OnItemClickListener along with the holder's current
 * position. The adapter never toggles enabled itself, so the caller updates the item and refreshes
 * the row.
 */
package app.scene.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;

import app.model.group.WakeUpCall;

import list.listener.OnItemClickListener;

import java.util.List;

public class WakeUpCallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<WakeUpCall> items;

    public OnItemClickListener itemClickListener;

    public WakeUpCallAdapter(List<WakeUpCall> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        WakeUpCall item = items.get(position);
        WakeUpCallViewHolder holder1 = (WakeUpCallViewHolder)holder;
        holder1.labelText.setText(item.name);
        // INVISIBLE, rather than GONE, keeps the image's space, so labels stay aligned whether or
        // not the mark is shown.
        holder1.selectView.setVisibility(item.enabled ? View.VISIBLE : View.INVISIBLE);

        // The listener is checked at bind time, so a listener set later only reaches rows bound
        // afterwards. Setting null clears a handler left on a reused holder.
        if(itemClickListener != null){
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checked at click time. The position passed on can be -1 (NO_POSITION) if
                    // the row was removed.
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(WakeUpCallAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        }else{
            holder1.itemView.setOnClickListener(null);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new WakeUpCallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_wake_up_call_layout, parent, false));
    }

    /**
     * Rows that are already bound only pick up a new listener after they are rebound, for example
     * after notifyDataSetChanged.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class WakeUpCallViewHolder extends RecyclerView.ViewHolder{

        public TextView labelText;

        public ImageView selectView;

        public WakeUpCallViewHolder(@NonNull View itemView) {
            super(itemView);

            this.labelText = itemView.findViewById(R.id.label_tv);
            this.selectView = itemView.findViewById(R.id.select_iv);
        }
    }
}
