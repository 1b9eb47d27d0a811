// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names and the shrunk names some screens use. A y axis; its label position enum is b_2.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum b_2 { OUTSIDE_CHART, INSIDE_CHART }

    public b_2 position = b_2.OUTSIDE_CHART;

    public void setPosition(b_2 position) { this.position = position; }
    public void a(b_2 position) { setPosition(position); }
}
