package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;

import com.valrerix.smarthome.R;

/**
 * The usual list divider: a line of the divider colour under each item, 16dp in from the left.
 */
public class CommonPaddingRecyclerDivider extends CommonBottomDividerDecoration {

    public CommonPaddingRecyclerDivider(Context context) {
        super(context, R.color.hy_divider_color, R.dimen.hy_lay_dp_16);
    }
}
