/*
 * Lists one device's interval rules, one row per DeviceRuleInfo. Each row shows the device name,
 * the interval formatted from getRuleType as hours and minutes, and a state text from AppConstant.
 * setDeleteMode swaps every row between a check icon and the switch, then rebinds all rows. Each
 * row forwards events with the position read at event time: content taps go to switchListener,
 * switch changes go to deleteListener's onItemSwipe, and taps on the delete text go to
 * itemClickListener. The field names therefore do not match the views they serve.
 */
package app.adapter.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.kyleduo.switchbutton.SwitchButton;

import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.List;

public class TimerIntervalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DeviceRuleInfo> rules;
    public DeviceInfoEntity device;
    public Context context;
    /**
     * Read on every bind, so a change only shows after a rebind, which setDeleteMode triggers.
     */
    public boolean deleteMode;

    public IntervalItemListener itemClickListener;
    public IntervalItemListener switchListener;
    public OnItemSwipeListener deleteListener;

    public TimerIntervalAdapter(Context context, List<DeviceRuleInfo> rules, DeviceInfoEntity device) {
        this.context = context;
        this.rules = rules;
        this.device = device;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntervalViewHolder viewHolder = (IntervalViewHolder) holder;
        DeviceRuleInfo item = rules.get(position);
        viewHolder.deviceView.setText(device.getName());
        // The interval is in minutes. For example, 90 is shown after the prefix as 1h30min.
        viewHolder.intervalView.setText("间隔" + formatInterval(item.getInterval()));
        viewHolder.actionView.setText(AppConstant.describeDeviceState(device, item));
        // Sets the state without firing the change listener. A recycled holder still carries its
        // previous listener at this point, and this avoids triggering it during binding. Only a
        // repeat mode of exactly 1 shows as on.
        viewHolder.switchView.setCheckedImmediatelyNoEvent(item.getRepeatMode() == 1);
        if (deleteMode) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.switchView.setVisibility(View.GONE);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.switchView.setVisibility(View.VISIBLE);
        }
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != switchListener) {
                    // The position is read when the tap happens and is -1 if the row has already
                    // been removed.
                    switchListener.onItemClick(viewHolder, holder.getAdapterPosition());
                }
            }
        });
        viewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (null != deleteListener) {
                    // The try is required because onItemSwipe declares the checked
                    // CloneNotSupportedException. The exception is only printed, and the switch
                    // stays in its new state.
                    try {
                        deleteListener.onItemSwipe(TimerIntervalAdapter.this, viewHolder, isChecked, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(viewHolder, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_timer_interval_action_layout, parent, false);
        return new IntervalViewHolder(itemView);
    }

    public void setItemClickListener(IntervalItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(IntervalItemListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setDeleteListener(OnItemSwipeListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every row, because each row's visibility depends on this flag.
        notifyDataSetChanged();
    }

    /**
     * Splits minutes into whole hours and the remainder. 45 gives 45min, 90 gives 1h30min and 120
     * gives 2h0min, since zero minutes are still printed once there is an hour. A negative input
     * such as -30 gives -30min.
     */
    public String formatInterval(int minute) {
        int hour = minute / 60;
        int min = minute % 60;
        if (hour == 0) {
            return min + "min";
        } else {
            return hour + "h" + min + "min";
        }
    }

    public static class IntervalViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemLayout swipeLayout;
        public LinearLayout contentLayout;
        public TextView deviceView;
        public TextView actionView;
        public TextView intervalView;
        public ImageView checkView;
        public TextView deleteView;
        public SwitchButton switchView;

        public IntervalViewHolder(View itemView) {
            super(itemView);
            this.swipeLayout = itemView.findViewById(R.id.swipeLayout);
            this.contentLayout = itemView.findViewById(R.id.item_content);
            this.deviceView = itemView.findViewById(R.id.device_tv);
            this.actionView = itemView.findViewById(R.id.action_tv);
            this.intervalView = itemView.findViewById(R.id.interval_tv);
            this.checkView = itemView.findViewById(R.id.check_iv);
            this.deleteView = itemView.findViewById(R.id.tv_del);
            this.switchView = itemView.findViewById(R.id.switch_btn);
        }
    }

    public interface IntervalItemListener {
        void onItemClick(IntervalViewHolder viewHolder, int postion);
    }

}
