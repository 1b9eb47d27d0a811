/*
 * Shows camera alarm records, each row with the alarm's type name and its time formatted to the
 * minute. Each row has a content area and a delete view, whose taps go to two separate
 * OnItemClickListeners with the row's position at tap time. The adapter is also a drag callback: a
 * move swaps the two entries in the alarm list and then animates the change. A swipe changes
 * nothing. The alarm list is the caller's own, so those swaps reorder the caller's data.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.data.SelroFenAlarmType;
import com.valrerix.smarthome.model.dto.SelroFenAlarmDto;
import com.valrerix.smarthome.ui.camera.SelroFenAlarmListActivity;
import com.valrerix.smarthome.ui.widget.DefaultItemTouchHelpCallback;
import com.valrerix.smarthome.ui.widget.XRecyclerViewHolder;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

public class SelroFenAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {

    public SelroFenAlarmListActivity activity;

    public List<SelroFenAlarmDto> alarms;

    public OnItemClickListener itemListener;
    public OnItemClickListener deleteListener;

    /**
     * One formatter per adapter, using the default locale and time zone. Seconds are not shown.
     */
    public SimpleDateFormat dateFormat;

    public SelroFenAlarmAdapter(SelroFenAlarmListActivity activity, List<SelroFenAlarmDto> alarms) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.activity = activity;
        this.alarms = alarms;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it names a slot rather than a particular alarm and
        // changes when alarms move.
        return position;
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_ez_device_alarm_layout, parent, false);
        return new SelroFenAlarmViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        SelroFenAlarmViewHolder viewHolder = (SelroFenAlarmViewHolder) holder;

        SelroFenAlarmDto alarm = this.alarms.get(position);

        // The type code is turned into a display name by SelroFenAlarmType.
        viewHolder.typeView.setText(SelroFenAlarmType.getAlarmTypeName(alarm.getAlarmType()));
        // The alarm time is treated as milliseconds since the epoch, as the Date constructor
        // expects.
        viewHolder.dateView.setText(dateFormat.format(new Date(alarm.getAlarmTime())));

        // Only the content area opens the item, so a tap on the delete view is not also reported
        // as an item tap.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(SelroFenAlarmAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (deleteListener != null) {
                    // The listener receives the tap-time position; this adapter removes nothing
                    // itself.
                    deleteListener.onItemClick(SelroFenAlarmAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        // The data is swapped before notifyItemMoved so the list matches the moved views.
        // Returning true tells the caller the move was accepted.
        Collections.swap(alarms, srcPosition, targetPosition);//更新数据集
        notifyItemMoved(srcPosition, targetPosition);//刷新显示
        return true;
    }

    @Override
    public void onSwiped(int adapterPosition) {

    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Finds the alarm row's views once per inflated row. contentView and contentContainer both
     * look up R.id.content, so they hold the same view.
     */
    public static class SelroFenAlarmViewHolder extends XRecyclerViewHolder {

        public LinearLayout contentView;
        public TextView typeView;
        public TextView dateView;

        public SwipeItemLayout swipeLayout;
        public LinearLayout contentContainer;
        public TextView deleteView;

        public SelroFenAlarmViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            typeView = itemView.findViewById(R.id.alarm_type_tv);
            dateView = itemView.findViewById(R.id.date_tv);

            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            contentContainer = itemView.findViewById(R.id.content);
            deleteView = itemView.findViewById(R.id.tv_del);
        }
    }

}
