/*
 * Shows recorded video files in a RecyclerView, one row per EZDeviceRecordFile, labelled with its
 * start time. The list is used as passed in. Taps are forwarded with the holder's current
 * position, and getRecord resolves that position to a record or to null when it is stale or out of
 * range.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.util.List;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

public class HistoricalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Uses minute precision, a 24-hour clock and the default locale. One instance is shared by
     * every bind, which works because RecyclerView binds rows on the UI thread only.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public Activity activity;
    public List<EZDeviceRecordFile> recordFiles;
    public OnItemClickListener listener;

    public HistoricalVideoAdapter(Activity activity, List<EZDeviceRecordFile> recordFiles) {
        this.activity = activity;
        this.recordFiles = recordFiles;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Dereferences recordFiles without a null check, unlike getRecord, so the list passed to
        // the constructor must not be null.
        return recordFiles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoricalVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_historical_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        HistoricalVideoViewHolder vh = (HistoricalVideoViewHolder)holder;
        EZDeviceRecordFile record = recordFiles.get(position);
        // The start time is shown using dateFormat. The thumbnail is never set; a tap on the row
        // goes to the listener set at the time of the tap.
        vh.timeView.setText(dateFormat.format(record.getStartTime().getTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is tapped, so it reflects inserts and
                    // removals made since binding; a removed row yields NO_POSITION (-1).
                    listener.onItemClick(HistoricalVideoAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public EZDeviceRecordFile getRecord(int item) {
        // With 5 records, -1 and 5 both give null, while indices 0 to 4 return their record.
        return (recordFiles == null || recordFiles.size() <= item || item < 0) ? null : recordFiles.get(item);
    }

    public static class HistoricalVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView timeView;

        public HistoricalVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.pic_img);
            timeView = itemView.findViewById(R.id.name_tv);
        }
    }
}
