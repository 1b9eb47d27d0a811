// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. A candle: high, low, open and close at x.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public float high, low, open, close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() { return high; }
}
