/*
 * Puts each ApplianceCmdItem's text into a button cell and reports a tap to the
 * OnItemClickListener with this adapter, the holder and the cell's position at tap time; with no
 * listener set, a tap does nothing.
 */
package app.appliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.ApplianceCmdItem;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

/**
 * Learned keys of an IR appliance as a grid of buttons; a tap hands the key's position on.
 */
public class IrCommandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ApplianceCmdItem> commands;
    public OnItemClickListener listener;

    public IrCommandAdapter(Context context, List<ApplianceCmdItem> commands) {
        this.context = context;
        this.commands = commands;
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.hy_item_ir_command_layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView nameView = holder.itemView.findViewById(R.id.common_name_tv);
        nameView.setText(commands.get(position).text);
        // The position is read from the holder when tapped, so it stays right after items move,
        // and it is -1 while the cell is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(IrCommandAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
