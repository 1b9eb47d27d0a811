/* Stand-in for the calendar view library (outside UI library, not served by any registry): date text helper. */
package com.othershe.calendarview.utils;

public class CalendarUtil {
    /** "yyyy.M" or "yyyy.M.d" as {year, month, day}; the day is 1 when absent */
    public static int[] strToArray(String date) {
        String[] parts = date.split("\\.");
        int[] result = {0, 1, 1};
        for (int i = 0; i < parts.length && i < 3; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
