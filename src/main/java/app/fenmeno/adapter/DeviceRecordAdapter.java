/*
 * Shows a list of device-side records as RecyclerView rows. An integer record type picks the label
 * and icon, a time string is reformatted when it has six characters, and the play icon's selected
 * state mirrors whether that record is playing. The list is held by reference, so the caller
 * updates records in place and then notifies the adapter. Clicks are forwarded to an optional
 * listener along with the row's current position.
 */
package app.fenmeno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.cat_eye.model.dto.DeviceRecordDto;

import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.List;

import list.listener.OnItemClickListener;

public class DeviceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<DeviceRecordDto> records;

    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public OnItemClickListener listener;

    public DeviceRecordAdapter(List<DeviceRecordDto> records) {
        this.records = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceRecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_cat_eye_item_video_record_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceRecordViewHolder deviceRecordViewHolder = (DeviceRecordViewHolder) holder;
        DeviceRecordDto record = records.get(position);

        // Types 2 and 1 have their own label and icon; every other value, including 0 or a
        // negative number, falls to the doorbell default.
        switch (record.getType()) {
            case 2:
                deviceRecordViewHolder.descText.setText("防拆报警");
                deviceRecordViewHolder.typeIcon.setImageResource(R.drawable.hy_cat_eye_anti_demolition);
                break;
            case 1:
                deviceRecordViewHolder.descText.setText("红外报警");
                deviceRecordViewHolder.typeIcon.setImageResource(R.drawable.hy_cat_eye_ir_alarm);
                break;
            default:
                deviceRecordViewHolder.descText.setText("门铃记录");
                deviceRecordViewHolder.typeIcon.setImageResource(R.drawable.hy_cat_eye_bell);
        }

        String dateTime = record.getDateTime();

        // a six-digit "HHmmss" value is shown as "HH:mm:ss"
        if (dateTime.length() == 6) {
            // For example, "093015" becomes "09" + ":" + "30" + ":" + "15", giving "09:30:15";
            // substring(4) takes the rest, which here is exactly two characters.
            String timeStr = dateTime.substring(0, 2) + ":" + dateTime.substring(2, 4) + ":" + dateTime.substring(4);
            deviceRecordViewHolder.timeText.setText(timeStr);
        } else {
            // Any other length, such as an already formatted "09:30:15", is shown unchanged.
            deviceRecordViewHolder.timeText.setText(record.getDateTime());
        }

        // This is set on every bind because a recycled holder keeps the previous row's selected
        // state.
        deviceRecordViewHolder.playStatusIcon.setSelected(record.isPlaying());

        deviceRecordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter position is read when the row is clicked, so it stays correct
                    // after insertions or removals made since this row was bound.
                    listener.onItemClick(DeviceRecordAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class DeviceRecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public TextView timeText;
        public TextView descText;
        public ImageView playStatusIcon;

        public DeviceRecordViewHolder(View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.alarm_type_iv);
            timeText = itemView.findViewById(R.id.alarm_data_tv);
            descText = itemView.findViewById(R.id.alarm_desc_tv);
            playStatusIcon = itemView.findViewById(R.id.alarm_play_status_iv);
        }
    }
}
