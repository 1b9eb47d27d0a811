/*
 * Gives each item a right gap of width pixels unless it ends its row, and a bottom gap of height
 * pixels unless it is in the last row, then paints those gaps in one colour. onDraw calls
 * getItemOffsets for each visible child, so the drawn lines match the reserved space. The number
 * of columns comes from a GridLayoutManager's span count, or is 1 for any other layout manager.
 * The arithmetic counts each item as taking one column.
 */
package com.valrerix.smarthome.ui.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour between the items: width pixels to the right of each column but the last,
 * height pixels under each row but the last (one pixel each by default).
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();
    public int width;
    public int height;

    public DefaultItemDecoration(int color) {
        this(color, 1, 1);
    }

    public DefaultItemDecoration(int color, int width, int height) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
    }

    public int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int span = spanCount(parent);
        // A view with no adapter position gets no gaps.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // With span 3, positions 2, 5 and 8 end their rows.
        boolean lastColumn = (position % span) == span - 1;
        // The subtraction gives the first index of the last row. With count 7 and span 3 it is 7 -
        // (6 % 3 + 1) = 6, so only position 6 is in the last row. With count 6 it is 6 - 3 = 3, so
        // positions 3 to 5 are.
        boolean lastRow = position >= count - ((count - 1) % span + 1);
        // A single column never gets a right gap.
        outRect.set(0, 0, lastColumn || span == 1 ? 0 : width, lastRow ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.bottom > 0) {
                // The bottom bar runs on under the right gap, so the corner where the two gaps
                // meet is filled too.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.right > 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), paint);
            }
        }
    }
}
