/*
 * Shows a list of strings, one per row in the row's left text view, and forwards each tap to an
 * OnItemClickListener with the holder and the row's position at tap time.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

//设备更多页
public class DeviceMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as given; it must not be null because getItemCount calls size on
     * it.
     */
    public List<String> items;
    public OnItemClickListener listener;

    public DeviceMoreAdapter(List<String> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new DeviceMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_device_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DeviceMoreViewHolder viewHolder = (DeviceMoreViewHolder) holder;

        String item = items.get(position);

        viewHolder.getLeftView().setText(item);

        // The row view carries its own holder as its tag.
        viewHolder.itemView.setTag(holder);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when tapped, so it reflects any moves since the bind.
                    // It is -1 if the row is being removed.
                    listener.onItemClick(DeviceMoreAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the left and right text views once per inflated row.
     */
    public static class DeviceMoreViewHolder extends RecyclerView.ViewHolder {

        public TextView leftView;
        public TextView rightView;

        public DeviceMoreViewHolder(View itemView) {
            super(itemView);
            leftView = (TextView) itemView.findViewById(R.id.item_left_tv);
            rightView = (TextView) itemView.findViewById(R.id.item_right_tv);
        }

        public TextView getLeftView() {
            return leftView;
        }

    }
}
