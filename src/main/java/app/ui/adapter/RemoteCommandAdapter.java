/*
 * Shows a list of remote-control commands, each row with an optional icon, the command text, a
 * selected state and study and reset buttons. onBindViewHolder picks which buttons show from
 * showButtons and the command's mode. It then wires three separate callbacks: studyListener and
 * resetListener for the two buttons and itemListener for the row itself. All three report the
 * holder's layout position read at click time, and getCommand turns that position back into a
 * command with bounds checks.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.ApplianceCmdItem;

import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class RemoteCommandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied; getItemCount reads it directly, so it must be non-null
     * while attached.
     */
    public List<ApplianceCmdItem>    commands;
    public boolean showButtons = true;

    public OnItemClickListener       studyListener;
    public OnItemClickListener       resetListener;
    public OnItemClickListener       itemListener;

    public RemoteCommandAdapter(List<ApplianceCmdItem> commands, boolean showButtons) {
        this.commands = commands;
        this.showButtons = showButtons;
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ApplianceCmdItem command = commands.get(position);
        CommandViewHolder vh = (CommandViewHolder) holder;
        // Selected state mirrors the command's checked flag on every bind, so recycled rows do not
        // keep the previous row's selection.
        vh.itemView.setSelected(command.checked);
        vh.nameView.setText(command.text);
        // With buttons enabled exactly one shows: mode 2 shows reset and hides study, and any
        // other mode shows study and hides reset; for example mode 1 gives study only.
        if (showButtons) {
            vh.resetButton.setVisibility(View.VISIBLE);
            vh.studyButton.setVisibility(View.VISIBLE);
            if (command.mode == 2) {
                vh.resetButton.setVisibility(View.VISIBLE);
                vh.studyButton.setVisibility(View.GONE);
            } else {
                vh.resetButton.setVisibility(View.GONE);
                vh.studyButton.setVisibility(View.VISIBLE);
            }
        } else {
            vh.resetButton.setVisibility(View.GONE);
            vh.studyButton.setVisibility(View.GONE);
        }

        // order doubles as a drawable resource id: 0 hides the icon, and any other value is passed
        // to setImageResource and must be a valid resource.
        if (command.order == 0) {
            vh.iconView.setVisibility(View.GONE);
        } else {
            vh.iconView.setVisibility(View.VISIBLE);
            vh.iconView.setImageResource(command.order);
        }

        // Button handlers are reattached on each bind and read their listener field at click time,
        // so replacing studyListener or resetListener later takes effect without a rebind.
        vh.studyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyListener != null) {
                    // getLayoutPosition is read at click time, so the reported index matches what
                    // the user sees even if items moved after binding.
                    studyListener.onItemClick(RemoteCommandAdapter.this, holder,holder.getLayoutPosition());
                }
            }
        });
        vh.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetListener != null) {
                    RecyclerView.ViewHolder taggedHolder = (RecyclerView.ViewHolder) v.getTag();
                    resetListener.onItemClick(RemoteCommandAdapter.this, holder,holder.getLayoutPosition());
                }
            }
        });
        // The row click handler is attached only if itemListener was set when this row was bound.
        // Otherwise it is cleared so a recycled view does not keep an old handler. Setting
        // itemListener afterwards needs a rebind to reach rows already shown.
        if (itemListener != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(RemoteCommandAdapter.this, holder,holder.getLayoutPosition());
                    }
                }
            });
        }else {
            vh.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_remote_control_command_layout, parent, false));
    }

    public static class CommandViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView  nameView;
        public TextView  studyButton;
        public TextView  resetButton;

        public CommandViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.command_icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.common_name_tv);
            studyButton = (TextView) itemView.findViewById(R.id.study_btn);
            resetButton = (TextView) itemView.findViewById(R.id.reset_btn);
        }
    }

    public void setResetListener(OnItemClickListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setStudyListener(OnItemClickListener studyListener) {
        this.studyListener = studyListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Returns null for a negative index, an index past the end, or a null list; items are returned
     * as ApplianceCmdInfoEntity, which the list's element type must be assignable to.
     */
    public ApplianceCmdInfoEntity getCommand(int position){
        if(position < 0 || commands == null || position >= commands.size()){
            return null;
        }
        return commands.get(position);
    }

    /**
     * These static accessors return the adapter's current listener fields, null when unset.
     */
    public static OnItemClickListener getStudyListener(RemoteCommandAdapter adapter) {
        return adapter.studyListener;
    }

    public static OnItemClickListener getResetListener(RemoteCommandAdapter adapter) {
        return adapter.resetListener;
    }

    public static OnItemClickListener getItemListener(RemoteCommandAdapter adapter) {
        return adapter.itemListener;
    }
}
