/*
 * Leaves a gap of size pixels under every item whose adapter position is not the last, and onDraw
 * paints each such gap, so n rows get n − 1 lines.
 */
package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line of the given colour below every row of a list but the last.
 */
public class TmallElvesAddListDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();
    public int size = 1;

    public TmallElvesAddListDividerDecoration(Context context, int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, last stays false and every item gets the gap; with 5 items only
        // position 4 gets a zero bottom offset.
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the same test as getItemOffsets, so no line is drawn where no gap was reserved.
            if (parent.getAdapter() != null && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) continue;
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
