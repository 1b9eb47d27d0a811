/* Stand-in for the calendar view library (outside UI library, not served by any registry): a day of the calendar. */
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    /** the day as {year, month (1-12), day} */
    public int[] getSolar() {
        return solar.clone();
    }
}
