// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. The lines a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    public final List<ILineDataSet> dataSets;
    public boolean drawValues = true;
    public boolean highlightEnabled = true;

    public LineData(List<? extends ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(java.util.Arrays.asList(dataSets));
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }
    public void setHighlightEnabled(boolean highlightEnabled) { this.highlightEnabled = highlightEnabled; }
}
