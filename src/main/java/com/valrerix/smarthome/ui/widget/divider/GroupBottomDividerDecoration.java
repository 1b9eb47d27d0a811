package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;

/**
 * The line under the items of a grouped list, inset from the left like CommonBottomDividerDecoration.
 */
public class GroupBottomDividerDecoration extends CommonBottomDividerDecoration {

    public GroupBottomDividerDecoration(Context context, int colorRes, int paddingLeftRes) {
        super(context, colorRes, paddingLeftRes);
    }
}
