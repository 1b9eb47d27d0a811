/*
 * Adds spacing around RecyclerView items based on adapter position.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration1 extends RecyclerView.ItemDecoration
{
    public final int spacing;
    public final boolean isTopSpacing;

    public SpacingItemDecoration1(int spacing, boolean isTopSpacing) {
        this.spacing = spacing;
        this.isTopSpacing = isTopSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        // 决定一行的Item个数，如果一行Item个数是2或者3，那么column为：column = position % 3;此时column=0,1,2
        int column=position%2;
        // 决定有多少行
        int row=position/2;
        // With top spacing, every item gets spacing on its left and top; otherwise each item
        // except position 0 gets left spacing only.
        if (isTopSpacing) {
            outRect.left = outRect.top = spacing;
        } else {
            if (position != 0) {
                outRect.left = spacing;
            }
        }
    }
}
