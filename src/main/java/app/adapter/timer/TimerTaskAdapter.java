/*
 * Shows a flat list of DeviceRuleSettingInfo tasks, one row each, using the same item layout as
 * GroupedRuleAdapter's child rows. Each row shows the rule name and a switch that is on when state
 * is 1. Content taps go to itemClickListener, switch changes go to switchListener's onItemSwipe,
 * and delete taps go to deleteListener. Every listener receives the position read when the event
 * happens.
 */
package app.adapter.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.kyleduo.switchbutton.SwitchButton;

import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.List;

public class TimerTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DeviceRuleSettingInfo> tasks;
    public Context context;

    public TaskItemListener deleteListener;
    public TaskItemListener itemClickListener;
    public OnItemSwipeListener switchListener;

    public TimerTaskAdapter(Context context, List<DeviceRuleSettingInfo> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        DeviceRuleSettingInfo task = tasks.get(position);
        viewHolder.nameView.setText(task.getRuleName());
        // Unlike the other timer adapters, this uses setChecked rather than the no-event variant.
        // It runs before this bind's change listener is attached, and the listener from a
        // previous bind of a recycled holder is cleared first.
        viewHolder.switchView.setOnCheckedChangeListener(null);
        viewHolder.switchView.setChecked(task.getState() == 1);
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // The position is read at tap time, not bind time, and is -1 if the row has
                    // already been removed.
                    itemClickListener.onItemClick(viewHolder, holder.getAdapterPosition());
                }
            }
        });
        viewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (null != switchListener) {
                    // The try is required because onItemSwipe declares CloneNotSupportedException.
                    // The listener receives the plain RecyclerView holder rather than the
                    // TaskViewHolder cast, and the exception is only printed.
                    try {
                        switchListener.onItemSwipe(TimerTaskAdapter.this, holder, isChecked, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener) {
                    deleteListener.onItemClick(viewHolder, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_timer_task_info_layout, parent, false);
        return new TaskViewHolder(itemView);
    }

    public void setDeleteListener(TaskItemListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(TaskItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(OnItemSwipeListener switchListener) {
        this.switchListener = switchListener;
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemLayout swipeLayout;
        public LinearLayout contentLayout;
        public TextView nameView;
        public TextView deleteView;
        public SwitchButton switchView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            this.swipeLayout = itemView.findViewById(R.id.swipeLayout);
            this.contentLayout = itemView.findViewById(R.id.item_content);
            this.nameView = itemView.findViewById(R.id.name_tv);
            this.switchView = itemView.findViewById(R.id.switch_btn);
            this.deleteView = itemView.findViewById(R.id.tv_del);
        }
    }

    public interface TaskItemListener {
        /**
         * The listener receives the TaskViewHolder itself, so it can reach the row's views
         * directly.
         */
        void onItemClick(TaskViewHolder viewHolder, int position);
    }
}
