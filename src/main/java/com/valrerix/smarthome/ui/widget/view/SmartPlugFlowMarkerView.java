package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import com.valrerix.smarthome.R;

public class SmartPlugFlowMarkerView extends MarkerView {
    public TextView tvContent;
    public SmartPlugFlowMarkerView.IValueDisplay mIValueDisplay;

    public SmartPlugFlowMarkerView(Context context, SmartPlugFlowMarkerView.IValueDisplay valueDisplay, int layoutResource) {
        super(context, layoutResource);

        // this markerview only displays a textview
        mIValueDisplay = valueDisplay;
        // The layout passed to the constructor must contain a TextView with the id tvContent.
        tvContent =  findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;


            // Candle entries show their high value with no decimals, formatted by the chart
            // library's Utils.
            tvContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            // Other entries go through the callback with their x and y, so mIValueDisplay
            // must be set for them.
            String value=mIValueDisplay.display(e.getX(),e.getY());

            tvContent.setText(value);


        }

        // The super call runs after the text is set, so the marker measures itself with the new
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // This offset centres the marker horizontally and places its bottom edge on the
        // highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

   public interface IValueDisplay{
        /**
         * 展示x,y值
         */
        String display(float x, float y);
    }
}
