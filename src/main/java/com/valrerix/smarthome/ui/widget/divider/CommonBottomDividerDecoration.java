/*
 * Reserves and paints a horizontal bar under list items. getItemOffsets adds height pixels of
 * space below each item that hasDivider accepts. onDraw fills that same space with the paint
 * colour, from the list's left padding plus paddingLeft across to its right padding. Both methods
 * use hasDivider, so the drawn bars and the reserved space follow the same rule.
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
 * A line of the given colour under every item but the last, inset from the left by the given
 * dimension (and one pixel high unless a height dimension is given).
 */
public class CommonBottomDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();
    public int paddingLeft;
    public int height = 1;
    public boolean drawLast = false;

    public CommonBottomDividerDecoration(Context context, int colorRes, int paddingLeftRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // A resource id of 0 means no inset and skips the resource lookup.
        paddingLeft = paddingLeftRes == 0 ? 0 : context.getResources().getDimensionPixelSize(paddingLeftRes);
    }

    public CommonBottomDividerDecoration(Context context, int colorRes, int paddingLeftRes, int heightRes) {
        this(context, colorRes, paddingLeftRes);
        // The height is kept at one pixel or more, so a zero-sized dimension still gives a visible
        // line.
        height = Math.max(1, context.getResources().getDimensionPixelSize(heightRes));
    }

    public boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view with no adapter position, or a list with no adapter, gets no divider. With
        // drawLast false and 5 items, positions 0 to 3 get a divider and position 4 does not.
        return position != RecyclerView.NO_POSITION && adapter != null
                && (drawLast || position < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, child)) {
                // The bar starts below the child's bottom margin, which is where the reserved
                // offset begins.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
