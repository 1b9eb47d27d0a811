// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. The legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
