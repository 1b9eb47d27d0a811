// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. The description text of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "";
    public void setText(String text) { this.text = text; }
}
