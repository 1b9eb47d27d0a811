package com.valrerix.smarthome.ui.widget.divider;

import android.content.Context;

/**
 * A gap of the given height (a dimension) and colour between the items of the gateway list.
 */
public class GatewayListDividerDecoration extends CommonBottomDividerDecoration {

    public GatewayListDividerDecoration(Context context, int heightRes, int colorRes) {
        super(context, colorRes, 0, heightRes);
    }
}
