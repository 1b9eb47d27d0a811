// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. A bar's point.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
