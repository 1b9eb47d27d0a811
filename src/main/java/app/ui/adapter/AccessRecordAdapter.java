/*
 * Shows a list of StringQuad records as RecyclerView rows, each showing the record's first value
 * as the name and its third as the date. onCreateViewHolder inflates the row layout, and the
 * holder looks up its child views once. onBindViewHolder fills those views and wires a row click
 * that calls the listener given to setListener. The adapter keeps the caller's list itself rather
 * than a copy, so a change to that list only appears after an adapter notify call.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.StringQuad;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class AccessRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<StringQuad> records;
    public OnItemClickListener listener;

    public AccessRecordAdapter(Activity activity, List<StringQuad> data) {
        this.activity = activity;
        records = data;
    }

    @Override
    public int getItemCount() {
        // Unlike getItem, this does not check for null, so records must be non-null whenever the
        // RecyclerView asks for a count.
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.hy_item_device_access_record_layout, viewGroup, false);
        // 创建一个ViewHolder
        AccessRecordViewHolder holder = new AccessRecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the first and third fields of the quad reach the row; the holder's status view is
        // not written here.
        StringQuad data = records.get(position);
        ((AccessRecordViewHolder) holder).getNameView().setText(data.first);
        ((AccessRecordViewHolder) holder).getDateView().setText(data.third);
        ((AccessRecordViewHolder) holder).itemRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be unset until setListener is called. The position is read when
                // the click happens, not when the row was bound, so it follows later moves; it is
                // -1 (NO_POSITION) for a removed row, which getItem turns into null.
                if (listener != null) {
                    listener.onItemClick(AccessRecordAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public StringQuad getItem(int position) {
        // Out-of-range positions give null rather than throwing: with 3 records, positions -1 and
        // 3 both return null and 0 to 2 return records.
        if (position < 0 || records == null || position >= records.size()) {
            return null;
        }
        return records.get(position);
    }

    /**
     * Holds the row's views so that binding does not repeat the findViewById lookups each time a
     * row is recycled.
     */
    public static class AccessRecordViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemRootLayout;
        public TextView nameView;
        public TextView statusView;
        public TextView dateView;

        public AccessRecordViewHolder(View itemView) {
            super(itemView);
            itemRootLayout = itemView.findViewById(R.id.item_root);
            nameView = itemView.findViewById(R.id.name_tv);
            statusView = itemView.findViewById(R.id.status_tv);
            dateView = itemView.findViewById(R.id.date_tv);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getDateView() {
            return dateView;
        }
    }
}
