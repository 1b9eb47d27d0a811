// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. The point a touch picked.
package com.github.mikephil.charting.highlight;

public class Highlight {

    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getDataSetIndex() { return dataSetIndex; }
}
