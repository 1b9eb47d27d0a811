/*
 * Lets a RecyclerView's items be reordered by long-press drag in any direction, with swiping off.
 * The constructor keeps the caller's list object rather than a copy, so onMove's swaps reorder
 * that list and getSortTabDtos returns it in dragged order. Each move is reported to the adapter
 * so rows and data stay aligned.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.GroupInfoEntity;

import app.device.list.GroupListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupItemTouchHelper extends ItemTouchHelper.Callback {

    /**
     * Starts at 0 and is set from the holder's adapter position in getMovementFlags; a holder with
     * no position (-1) turns long-press drag off.
     */
    public int dragPosition;
    public Activity activity;
    public RecyclerView.Adapter recycleViewAdapter;
    public List<GroupInfoEntity> pictureBeans = new ArrayList<>();

    public GroupItemTouchHelper(Activity activity, List<GroupInfoEntity> pictureBeans, RecyclerView.Adapter recycleViewAdapter) {
        this.pictureBeans = pictureBeans;
        this.recycleViewAdapter = recycleViewAdapter;
        this.activity = activity;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragPosition != -1;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        dragPosition = viewHolder.getAdapterPosition();
        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder sourceViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
        // Stops the parent and the ancestor three levels up from intercepting touches, so an
        // enclosing scroller does not take over the drag; this needs at least three parents above
        // the RecyclerView.
        recyclerView.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = sourceViewHolder.getAdapterPosition();
        int toPosition = targetViewHolder.getAdapterPosition();
        // Adjacent swaps move one item and shift the others by one, e.g. from 1 to 4 swaps (1,2),
        // (2,3), (3,4).
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pictureBeans, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pictureBeans, i, i - 1);
            }
        }

        //通知适配器条目已移动
        recycleViewAdapter.notifyItemMoved(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }


    public List<GroupInfoEntity> getSortTabDtos() {
        return pictureBeans;
    }


    /**
     * Not reached, since getMovementFlags gives no swipe flags.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public interface TouchChangeListener {
        void change();
    }

    public TouchChangeListener listener;

    public void setOnTouchListener(TouchChangeListener listener) {
        this.listener = listener;
    }

    public void setSortData(List<GroupInfoEntity> pictureBeans) {

    }
}
