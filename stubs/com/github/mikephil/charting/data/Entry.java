// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. A point of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    public float x;
    public float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
