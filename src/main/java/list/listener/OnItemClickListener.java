/*
 * A click callback that passes the adapter, the tapped view holder and its position.
 */
package list.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter<? extends  RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position);
}
