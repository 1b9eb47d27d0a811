package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-to-reveal item of the lists that name it so: SwipeItemLayout's behaviour.
 */
public class SwipeMenuLayout extends SwipeItemLayout {

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void quickClose() {
        close();
    }
}
