// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names and the shrunk names some screens use. The x axis; its position enum is a.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum a { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public a position = a.TOP;

    public void setPosition(a position) { this.position = position; }
    public void a(a position) { setPosition(position); }
}
