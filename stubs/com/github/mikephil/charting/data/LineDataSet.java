// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. One line: its points and how it is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public final List<Entry> entries;
    public final String label;
    /**
     * The mode is stored but lines are always drawn straight, unlike MPAndroidChart, which draws
     * stepped or curved lines by this mode.
     */
    public Mode mode = Mode.LINEAR;
    public int color = 0xff3c8cff;
    public float lineWidth = 1f;
    public boolean drawValues = true;
    public float valueTextSize = 10f;
    public boolean drawFilled;
    public int fillColor = 0xff3c8cff;
    public int fillAlpha = 85;
    public boolean drawCircles = true;
    public float circleRadius = 4f;
    public int circleColor = 0xff3c8cff;
    public boolean drawCircleHole = true;
    public int highLightColor = 0xffff0000;
    public boolean highlightEnabled = true;
    public boolean drawHorizontalHighlight = true;
    public boolean drawVerticalHighlight = true;

    public LineDataSet(List<? extends Entry> entries, String label) {
        // The given list is copied, so entries added to it later do not reach this set, while
        // MPAndroidChart keeps the caller's list itself.
        this.entries = entries == null ? new ArrayList<Entry>() : new ArrayList<Entry>(entries);
        this.label = label;
    }

    public void setMode(Mode mode) { this.mode = mode; }
    public void setColor(int color) { this.color = color; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public void setDrawValues(boolean draw) { this.drawValues = draw; }
    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
    public void setFillColor(int color) { this.fillColor = color; }
    public void setFillAlpha(int alpha) { this.fillAlpha = alpha; }
    public void setDrawCircles(boolean draw) { this.drawCircles = draw; }
    public void setCircleRadius(float radius) { this.circleRadius = radius; }
    public void setCircleColor(int color) { this.circleColor = color; }
    public void setHighLightColor(int color) { this.highLightColor = color; }
    public void setValueTextSize(float size) { this.valueTextSize = size; }
    public void setDrawCircleHole(boolean hole) { this.drawCircleHole = hole; }
    public void setDrawHorizontalHighlightIndicator(boolean draw) { this.drawHorizontalHighlight = draw; }
    public void setDrawVerticalHighlightIndicator(boolean draw) { this.drawVerticalHighlight = draw; }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    @Override public int getFillColor() { return fillColor; }
    @Override public int getFillAlpha() { return fillAlpha; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public float getCircleRadius() { return circleRadius; }
    @Override public int getCircleColor() { return circleColor; }
}
