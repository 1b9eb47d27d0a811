package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;

/**
 * The line under the items of a pull-to-refresh list: colour, left inset and height given as
 * resources.
 */
public class XRecyclerViewBottomDividerDecoration extends CommonBottomDividerDecoration {

    public XRecyclerViewBottomDividerDecoration(Context context, int colorRes, int paddingLeftRes, int heightRes) {
        super(context, colorRes, paddingLeftRes, heightRes);
    }
}
