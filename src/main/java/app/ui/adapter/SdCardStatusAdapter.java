/*
 * Shows one row per storage status entry, pairing a fixed label with text that describes the
 * entry's status code. onCreateViewHolder builds the rows and onBindViewHolder fills each from the
 * matching statuses entry. Each row's click is forwarded to the listener field if one is set.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videogo.openapi.bean.EZStorageStatus;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class SdCardStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; getItemCount reads it directly, so it must be non-null once attached.
     */
    public List<EZStorageStatus> statuses;
    public Activity             activity;
    public          OnItemClickListener listener;

    public SdCardStatusAdapter(Activity activity, List<EZStorageStatus> statuses) {
        this.activity = activity;
        this.statuses = statuses;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SdCardViewHolder h = (SdCardViewHolder) holder;
        EZStorageStatus status = statuses.get(position);
        // Every row shows the same SD status label; only the status text varies.
        h.nameView.setText("SD状态");
        // Codes 0 to 3 map to normal, a storage-media error with a prompt to reinsert the media,
        // unformatted and formatting; any other code, such as -1 or 4, shows an unknown-status
        // text.
        switch (status.getStatus()) {
            case 0:
                h.statusView.setText("正常");
                break;
            case 1:
                h.statusView.setText("存储介质错，请重新拔插存储介质试一下");
                break;
            case 2:
                h.statusView.setText("未格式化");
                break;
            case 3:
                h.statusView.setText("正在格式化");
                break;
            default:
                h.statusView.setText("未知状态");
                break;
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position passed is the one captured when this row was bound, not one
                    // read at click time.
                    listener.onItemClick(SdCardStatusAdapter.this, holder,position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_recode_setting_memory_card, parent, false);
        RecyclerView.ViewHolder holder = new SdCardViewHolder(view);
        return holder;
    }

    public static class SdCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView statusView;

        public SdCardViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.memory_card_name_tv);
            this.statusView = (TextView) itemView.findViewById(R.id.memory_card_status_tv);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's listener, null when none was set.
     */
    public static OnItemClickListener getListener(SdCardStatusAdapter adapter) {
        return adapter.listener;
    }
}
