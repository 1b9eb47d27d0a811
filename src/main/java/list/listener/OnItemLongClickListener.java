/*
 * A long-click callback that passes the adapter, the pressed view holder and its position.
 */
package list.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.Adapter<? extends  RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position);
}
