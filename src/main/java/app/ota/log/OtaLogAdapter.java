/*
 * Shows OTA upgrade log entries in a RecyclerView: onCreateViewHolder inflates the record layout
 * into a LogViewHolder, and onBindViewHolder fills version, formatted upgrade time, mode label and
 * tips from the entry at that position.
 */
package app.ota.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeLogInfo;

import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OtaLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Kept by reference, so the caller must notify the adapter after changing it.
     */
    public List<OTAUpgradeLogInfo> logs;

    /**
     * Formats with the device's default locale and time zone, for example "2023.05.01 14:30".
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public OtaLogAdapter(Context context, List<OTAUpgradeLogInfo> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LogViewHolder.
        LogViewHolder viewHolder = (LogViewHolder) holder;
        OTAUpgradeLogInfo logInfo = logs.get(position);
        // In the date line below, multiplying by 1000L makes the product a long, so a seconds
        // count such as 1,700,000,000 turns into milliseconds without overflowing int.
        viewHolder.versionView.setText(logInfo.getVersion());
        // the upgrade time is given in seconds
        viewHolder.dateView.setText(dateFormat.format(new Date(logInfo.getUpgradeTime() * 1000L)));
        // Only mode 1 is shown as manual; every other value, including unknown ones, is shown as
        // automatic.
        if (logInfo.getUpgradeMode() == 1) {
            viewHolder.modeView.setText("手动更新");
        } else {
            viewHolder.modeView.setText("自动更新");
        }
        viewHolder.tipsView.setText(logInfo.getTips());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_ota_update_record_layout, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they do not follow an entry whose position changes.
        return position;
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {

        public TextView versionView;
        public TextView dateView;
        public TextView modeView;
        public TextView tipsView;

        public LogViewHolder(View itemView) {
            super(itemView);
            versionView = itemView.findViewById(R.id.version_tv);
            dateView = itemView.findViewById(R.id.date_tv);
            modeView = itemView.findViewById(R.id.mode_tv);
            tipsView = itemView.findViewById(R.id.tips_tv);
        }
    }
}
