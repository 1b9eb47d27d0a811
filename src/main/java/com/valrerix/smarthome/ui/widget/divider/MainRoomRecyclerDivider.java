package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;

/**
 * A full-width line of the given colour under the items; with drawLast the last item has one too.
 */
public class MainRoomRecyclerDivider extends CommonBottomDividerDecoration {

    public MainRoomRecyclerDivider(Context context, int colorRes, boolean drawLast) {
        super(context, colorRes, 0);
        this.drawLast = drawLast;
    }
}
