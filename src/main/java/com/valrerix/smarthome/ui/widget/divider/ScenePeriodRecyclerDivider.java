package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;

/**
 * A full-width line of the given colour under every item but the last.
 */
public class ScenePeriodRecyclerDivider extends CommonBottomDividerDecoration {

    public ScenePeriodRecyclerDivider(Context context, int colorRes) {
        super(context, colorRes, 0);
    }
}
