/*
 * Lets the user reorder scenes in a RecyclerView by dragging. The constructor copies the first
 * group's scenes into a separate list, and positions from that list's size upward are not
 * draggable. getMovementFlags records the touched position, and isLongPressDragEnabled checks that
 * position. onMove applies each step of the drag to the copy with adjacent swaps and tells the
 * adapter; getSortTabDtos hands back the result. The swipe flags are zero, so onSwiped has nothing
 * to handle.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.CustomScrollView;

import app.device.list.SceneSelectAdapter;
import app.scene.SceneGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneItemTouchHelper extends ItemTouchHelper.Callback {

    public List<SceneGroup> pictureBeans = new ArrayList<>();

    public List<SceneInfoEntity> sceneInfoEntities = new ArrayList<>();

    public SceneSelectAdapter recycleViewAdapter;

    public int dragPosition;
    public Activity activity;
    public CustomScrollView scrollView;
    public int maxDragPosition;

    public SceneItemTouchHelper(Activity activity, List<SceneGroup> pictureBeans, SceneSelectAdapter recycleViewAdapter) {
        this.pictureBeans = pictureBeans;
        this.recycleViewAdapter = recycleViewAdapter;
        this.activity = activity;

        // pictureBeans must hold at least one group. Swaps act on this separate ArrayList, not on
        // the list returned by getScenes.
        sceneInfoEntities.addAll(pictureBeans.get(0).getScenes());
        // Adapter positions equal to or above this count can't be dragged, and drops there are
        // limited.
        maxDragPosition = sceneInfoEntities.size();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // This uses whatever position getMovementFlags stored most recently.
        return dragPosition < maxDragPosition;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        dragPosition = viewHolder.getAdapterPosition();
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Stops the parent from intercepting touches, so scrolling does not take over while an
        // item is dragged.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // With 5 scenes, a target of 5 becomes 4, the last scene slot. Targets of 6 and above fail
        // the next check and the move is rejected.
        if(toPosition == maxDragPosition){
            toPosition = maxDragPosition - 1;
        }
        if (toPosition >= maxDragPosition) {
            return false;
        }
        // A negative target, such as RecyclerView.NO_POSITION, skips both the reorder and the
        // notification.
        if (toPosition >= 0) {
            if (fromPosition < toPosition) {
                // Moving one step at a time carries the item along. Moving from 1 to 3 turns
                // [A,B,C,D] into [A,C,D,B].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(sceneInfoEntities, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(sceneInfoEntities, i, i - 1);
                }
            }

            recycleViewAdapter.notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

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

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The item must be dragged 90% of its size over another before a move counts;
        // ItemTouchHelper's default is half.
        return 0.9f;
    }

    public List<SceneInfoEntity> getSortTabDtos() {
        // Returns the live internal list, so later drags keep changing what the caller holds.
        return sceneInfoEntities;
    }

    public void setScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public TouchChangeListener listener;

    public void setOnTouchListener(TouchChangeListener listener) {
        this.listener = listener;
    }

    public interface TouchChangeListener {
        void change();
    }

}
