/*
 * Reserves a strip of size pixels to the right of and below each cell in getItemOffsets, then
 * onDraw paints that strip in the paint colour. Neighbouring cells are split by a line, and the
 * outer right and bottom edges get one too.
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
 * Grid lines of a nine-square panel: a one-pixel line of the given colour right of and below
 * every cell.
 */
public class JiuGongGeDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();
    public int size = 1;

    public JiuGongGeDividerDecoration(Context context, int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip runs size pixels past the cell bottom so the corner where the two
            // lines meet is filled as well.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
