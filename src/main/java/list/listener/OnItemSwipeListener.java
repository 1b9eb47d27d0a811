/*
 * A swipe callback given the adapter, the holder, a remove flag and an int flag; it may throw
 * CloneNotSupportedException.
 */
package list.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemSwipeListener {
    void onItemSwipe(RecyclerView.Adapter<? extends  RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder,boolean isRemove,int flag) throws CloneNotSupportedException;
}
