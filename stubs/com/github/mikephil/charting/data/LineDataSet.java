// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names and the shrunk names some screens use. One line: its points and how it is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public final List<Entry> entries;
    public final String label;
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

    // the shrunk names: b colour / filled, c value text size / values shown, e line width / circle
    // hole, g and h highlight lines, i highlight, j circle radius / circle colour / circles,
    // k fill colour, l fill alpha, m highlight colour
    public void b(int color) { setColor(color); }
    public void b(boolean filled) { setDrawFilled(filled); }
    public void c(float size) { this.valueTextSize = size; }
    public void c(boolean draw) { setDrawValues(draw); }
    public void e(float width) { setLineWidth(width); }
    public void e(boolean hole) { this.drawCircleHole = hole; }
    public void g(boolean draw) { this.drawHorizontalHighlight = draw; }
    public void h(boolean draw) { this.drawVerticalHighlight = draw; }
    public void i(boolean enabled) { this.highlightEnabled = enabled; }
    public void j(float radius) { setCircleRadius(radius); }
    public void j(int color) { setCircleColor(color); }
    public void j(boolean draw) { setDrawCircles(draw); }
    public void k(int color) { setFillColor(color); }
    public void l(int alpha) { setFillAlpha(alpha); }
    public void m(int color) { setHighLightColor(color); }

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
