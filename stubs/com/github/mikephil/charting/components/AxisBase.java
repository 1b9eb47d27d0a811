// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. An axis: labels (count, text, formatter), grid lines, axis line, minimum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /**
     * Grid lines, axis line, grid colour and granularity are only stored here, and nothing draws
     * them, unlike MPAndroidChart.
     */
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int gridColor = 0xffd0d0d0;
    public float granularity = 0f;
    public int labelCount = 6;
    public boolean forceLabels;
    public ValueFormatter valueFormatter;
    public Float axisMinimum;
    public float spaceTop = 10f;

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public void setGridColor(int color) { gridColor = color; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setLabelCount(int count) { labelCount = count; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setSpaceTop(float percent) { spaceTop = percent; }

    public String format(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf((int) value);
    }
}
