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

/**
 * Rows of remote-control commands, each with optional study and reset buttons plus an item click.
 */
public class RemoteCommandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
        vh.itemView.setSelected(command.checked);
        CommandViewHolder.getNameView(vh).setText(command.text);
        // When buttons are shown, exactly one is visible: reset for mode 2, study for every other
        // mode.
        if (showButtons) {
            CommandViewHolder.getResetButton(vh).setVisibility(View.VISIBLE);
            CommandViewHolder.getStudyButton(vh).setVisibility(View.VISIBLE);
            if (command.mode == 2) {
                CommandViewHolder.getResetButton(vh).setVisibility(View.VISIBLE);
                CommandViewHolder.getStudyButton(vh).setVisibility(View.GONE);
            } else {
                CommandViewHolder.getResetButton(vh).setVisibility(View.GONE);
                CommandViewHolder.getStudyButton(vh).setVisibility(View.VISIBLE);
            }
        } else {
            CommandViewHolder.getResetButton(vh).setVisibility(View.GONE);
            CommandViewHolder.getStudyButton(vh).setVisibility(View.GONE);
        }

        // order is used as a drawable resource id; 0 hides the icon.
        if (command.order == 0) {
            CommandViewHolder.getIconView(vh).setVisibility(View.GONE);
        } else {
            CommandViewHolder.getIconView(vh).setVisibility(View.VISIBLE);
            CommandViewHolder.getIconView(vh).setImageResource(command.order);
        }

        CommandViewHolder.getStudyButton(vh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyListener != null) {
                    // Position is read at click time from the holder, so the callback sees where
                    // the row sits now, not where it was bound.
                    studyListener.onItemClick(RemoteCommandAdapter.this, holder,holder.getLayoutPosition());
                }
            }
        });
        CommandViewHolder.getResetButton(vh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetListener != null) {
                    RecyclerView.ViewHolder taggedHolder = (RecyclerView.ViewHolder) v.getTag();
                    resetListener.onItemClick(RemoteCommandAdapter.this, holder,holder.getLayoutPosition());
                }
            }
        });
        // The item listener is cleared when none is set so a recycled row does not keep a previous
        // click handler.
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

        public static TextView getResetButton(CommandViewHolder vh) {
            return vh.resetButton;
        }

        public static TextView getNameView(CommandViewHolder vh) {
            return vh.nameView;
        }

        public static TextView getStudyButton(CommandViewHolder vh) {
            return vh.studyButton;
        }

        public static ImageView getIconView(CommandViewHolder holder) {
            return holder.iconView;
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
     * Returns null for out-of-range positions; ApplianceCmdItem must be an ApplianceCmdInfoEntity
     * for this return to compile.
     */
    public ApplianceCmdInfoEntity getCommand(int position){
        if(position < 0 || commands == null || position >= commands.size()){
            return null;
        }
        return commands.get(position);
    }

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
