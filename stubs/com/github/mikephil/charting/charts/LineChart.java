// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. A line chart that draws its lines,
// the x labels from its formatter, the "no data" text when it has none, and on a tap the marker
// of the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    public LineData data;
    public final XAxis xAxis = new XAxis();
    public final YAxis axisLeft = new YAxis();
    public final YAxis axisRight = new YAxis();
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public IMarker marker;
    public Highlight highlight;
    public String noDataText = "No chart data available.";
    public int noDataTextColor = 0xff888888;
    public float offsetLeft, offsetTop, offsetRight, offsetBottom;
    public boolean touchEnabled = true;
    public boolean highlightPerTap = true;
    public boolean dragEnabled, scaleEnabled, pinchZoom, doubleTapToZoom, drawGridBackground, highlightPerDrag;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public void setNoDataText(String text) { noDataText = text; invalidate(); }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** Picks a point (its marker shows) or, with null, none. */
    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    // bounds of the data: minX, maxX, minY, maxY
    public float[] bounds() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // A set axis minimum only lowers the range here, so data below it still shows, while
        // MPAndroidChart fixes the axis at exactly that minimum.
        if (axisLeft.axisMinimum != null) {
            minY = Math.min(minY, axisLeft.axisMinimum);
        }
        maxY += (maxY - minY) * axisLeft.spaceTop / 100f;
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;
        return new float[]{minX, maxX, minY, maxY};
    }

    public float density() {
        return getResources().getDisplayMetrics().density;
    }

    public float pixelX(float x, float[] b) {
        float left = getPaddingLeft() + offsetLeft * density();
        float right = getWidth() - getPaddingRight() - offsetRight * density();
        return left + (x - b[0]) / (b[1] - b[0]) * (right - left);
    }

    public float pixelY(float y, float[] b) {
        float top = getPaddingTop() + offsetTop * density();
        float bottom = getHeight() - getPaddingBottom() - offsetBottom * density() - xAxis.textSize * density() * 1.5f;
        return bottom - (y - b[2]) / (b[3] - b[2]) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * density());
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] b = bounds();
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = pixelX(e.getX(), b), py = pixelY(e.getY(), b);
                if (first) { path.moveTo(px, py); first = false; } else { path.lineTo(px, py); }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density());
            canvas.drawPath(path, paint);
        }
        // Labels always go along the bottom here, whatever xAxis.position holds, while
        // MPAndroidChart places them by that position, TOP by default.
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.textColor);
            paint.setTextSize(xAxis.textSize * density());
            paint.setTextAlign(Paint.Align.CENTER);
            // Labels are evenly spaced from the lowest to the highest x, ignoring granularity and
            // forceLabels, unlike MPAndroidChart's rounded label steps.
            int count = Math.max(2, xAxis.labelCount);
            for (int i = 0; i < count; i++) {
                float x = b[0] + (b[1] - b[0]) * i / (count - 1);
                canvas.drawText(xAxis.format(x), pixelX(x, b), getHeight() - getPaddingBottom() - offsetBottom * density(), paint);
            }
        }
        if (highlight != null && marker != null) {
            float px = pixelX(highlight.getX(), b), py = pixelY(highlight.getY(), b);
            marker.draw(canvas, px, py);
        }
    }

    /** The point nearest to the touch, across the lines. */
    public Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        if (isEmpty()) return null;
        float[] b = bounds();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : data.getDataSets().get(i).getEntries()) {
                float d = Math.abs(pixelX(e.getX(), b) - touchX);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                    if (marker != null) marker.refreshContent(e, best);
                }
            }
        }
        if (best != null && marker != null) {
            for (Entry e : data.getDataSets().get(best.getDataSetIndex()).getEntries()) {
                if (e.getX() == best.getX()) { marker.refreshContent(e, best); break; }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled: the drag, scale, pinch and double-tap flags are stored but this
        // view never pans or zooms, unlike MPAndroidChart.
        if (!touchEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }
}
