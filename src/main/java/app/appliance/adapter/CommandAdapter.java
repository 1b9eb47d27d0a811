/*
 * Lists the keys of a control panel as rows, each bound from one ApplianceCmdItem: its text, a
 * learned or not-learned label, and edit and delete buttons that appear only when showButtons is
 * true. Row, edit and delete taps each go to their own OnItemClickListener, which receives this
 * adapter, the holder and the row's position at tap time; a listener left unset makes that tap do
 * nothing.
 */
package app.appliance.adapter;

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
 * Keys of a custom control panel: each row shows the key's name and whether it is learned (mode
 * 2), and offers rename and delete.
 */
public class CommandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept as given, not copied, so callers change it in place and then notify the
     * adapter.
     */
    public List<ApplianceCmdItem> commands;
    /**
     * Read at bind time, so rows already on screen change only after the owner notifies the
     * adapter.
     */
    public boolean showButtons;

    public OnItemClickListener itemListener;
    public OnItemClickListener editListener;
    public OnItemClickListener deleteListener;

    public CommandAdapter(List<ApplianceCmdItem> commands, boolean showButtons) {
        this.commands = commands;
        this.showButtons = showButtons;
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_custom_cmd_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ApplianceCmdItem command = commands.get(position);
        CommandHolder vh = (CommandHolder) holder;
        vh.nameView.setText(command.text);
        // Only mode 2 counts as learned; every other value, 0 included, shows the not-learned
        // text.
        vh.stateView.setText(command.mode == 2 ? R.string.hy_cmd_learned : R.string.hy_cmd_not_learned);
        // GONE rather than INVISIBLE, so a row without buttons leaves no empty space for them.
        vh.editButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        vh.deleteButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        // The listener fields are read when the tap happens, so a listener set after binding still
        // receives taps. The position comes from the holder at that moment, not from the bound
        // position, so it follows any moves since binding; it is -1 (RecyclerView.NO_POSITION)
        // while the row is being removed.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(CommandAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        vh.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onItemClick(CommandAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        vh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(CommandAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEditListener(OnItemClickListener editListener) {
        this.editListener = editListener;
    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Finds the four views once per inflated row, so binding does no view lookups.
     */
    public static class CommandHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView stateView;
        public TextView editButton;
        public TextView deleteButton;

        public CommandHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.common_name_tv);
            stateView = itemView.findViewById(R.id.cmd_state_tv);
            editButton = itemView.findViewById(R.id.edit_btn);
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }
    }
}
