/*
 * ItemTouchHelper callback that lets a RecyclerView of ChildEntity rooms be reordered by
 * long-press drag in four directions, with no swipe directions. getMovementFlags records the
 * pressed item's position and room id, and isLongPressDragEnabled refuses drag when that stored id
 * is 0. onMove reorders the shared list in place with adjacent swaps, tells the adapter which item
 * moved and notifies the optional TouchChangeListener. Room id 0 is never accepted as a drop
 * target. getSortTabDtos returns that same reordered list.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.adapter.groups.ChildEntity;

import app.room.adapter.RoomMoreAdapter;

import java.util.Collections;
import java.util.List;

public class RoomItemTouchHelper extends ItemTouchHelper.Callback {
    /**
     * 拖动时交换数据列表中的位置，并通知适配器数据状态改变
     */
    public List<ChildEntity> pictureBeans;
    public RoomMoreAdapter recycleViewAdapter;
    /**
     * Room id of the item most recently passed to getMovementFlags; -1 until then.
     */
    public int mDragRoomId = -1;

    public Activity activity;

    public TouchChangeListener listener;

    public RoomItemTouchHelper(Activity activity, List<ChildEntity> pictureBeans, RoomMoreAdapter recycleViewAdapter) {
        this.pictureBeans = pictureBeans;
        this.recycleViewAdapter = recycleViewAdapter;
        this.activity = activity;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        if (mDragRoomId == 0){
            return false;
        }
        return true;
    }

    public int dragPosition;

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        dragPosition = viewHolder.getAdapterPosition();
        // A negative adapter position (item not bound) gets no movement flags, so it cannot be
        // dragged.
        if (dragPosition < 0) {
            return makeMovementFlags(0, 0);
        }
        mDragRoomId = pictureBeans.get(dragPosition).getRoom().getRoomId().intValue();

        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Keeps the RecyclerView's parent from intercepting the gesture while an item is being
        // dragged.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = viewHolder.getAdapterPosition(); // 拖动
        int toPosition = target.getAdapterPosition(); // 目标位置
        if (toPosition < 0) {
            return false;
        }
        int targetId = pictureBeans.get(toPosition).getRoom().getRoomId().intValue();
        // Dropping onto the room with id 0 is refused, which keeps that room fixed.
        if (targetId == 0) {
            return false;
        }

        // Adjacent swaps move one item and shift the others by one; moving 1 to 3 swaps (1,2) then
        // (2,3), so the old items 2 and 3 end up at 1 and 2.
        if (fromPosition < toPosition) { // 向下拖动
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pictureBeans, i, i + 1);
            }
        } else { // 向上拖动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pictureBeans, i, i - 1);
            }
        }

        recycleViewAdapter.notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.change();
        }
        return true;
    }

    /**
     * Left empty because getMovementFlags gives no swipe directions.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    public List<ChildEntity> getSortTabDtos() {
        return pictureBeans;
    }

    public void setOnTouchListener(TouchChangeListener listener) {
        this.listener = listener;
    }

    public interface TouchChangeListener {
        public void change();
    }
}
