// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. A point (offsets of a marker).
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
