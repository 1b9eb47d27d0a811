/* Stand-in for the calendar view library (outside UI library, not served by any registry): month page change listener. */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
