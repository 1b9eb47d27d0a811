// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. The text of an axis value.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
