/*
 * Wires an ItemTouchHelper into the grid the first time a drag listener is set. When a drag may
 * begin, the helper asks for movement flags and the listener's startDrag decides whether it goes
 * ahead. Each step over another item goes to swap, and endDrag follows once the dragged item is
 * released and settled. Swiping is turned off.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid of custom appliance keys whose items can be dragged after a long press. The drag listener
 * decides whether a drag starts and whether two places may swap.
 */
public class CustomApplianceKeyDragGridView extends RecyclerView {

    public interface OnDragListener {
        boolean swap(int pos1, int pos2);

        void endDrag();

        boolean startDrag(View view, int position);
    }

    public OnDragListener dragListener;
    public ItemTouchHelper touchHelper;

    public CustomApplianceKeyDragGridView(Context context) {
        super(context);
    }

    public CustomApplianceKeyDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomApplianceKeyDragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
        // Later calls only replace the listener; the helper reads the field on each callback.
        if (touchHelper != null) {
            return;
        }
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private ViewHolder acceptedHolder;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                int dirs = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // The listener's answer is cached per holder, so repeated flag queries for the
                // same item do not call startDrag again; a refused item gets no drag directions
                // and stays put.
                if (viewHolder != acceptedHolder) {
                    boolean accepted = dragListener != null && dragListener.startDrag(viewHolder.itemView, viewHolder.getAdapterPosition());
                    acceptedHolder = accepted ? viewHolder : null;
                }
                return makeMovementFlags(acceptedHolder == viewHolder ? dirs : 0, 0);
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                // Returning true lets the helper treat the two items as moved; false keeps the
                // dragged item where it is.
                return dragListener != null && dragListener.swap(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Clears the cache once the drag has begun, so the next flag query, even for
                    // the same holder, asks startDrag again.
                    acceptedHolder = null;
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (dragListener != null) {
                    // clearView runs when the helper lets go of the item, so endDrag comes after
                    // the last swap.
                    dragListener.endDrag();
                }
            }
        });
        touchHelper.attachToRecyclerView(this);
    }
}
