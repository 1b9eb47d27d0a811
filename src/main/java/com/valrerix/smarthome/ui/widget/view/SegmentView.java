/*
 * Builds a two-label horizontal switch in code and keeps one label selected, with the text colour
 * selector showing which. Taps and the two public setters all go through select, which flips the
 * selected states and, only for taps, calls the registered listener with the chosen view and its
 * position.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.R;

/**
 * Two-segment switch of a colour light: white (CW, position 0) and colour (RGB, position 1). A tap
 * on the segment not selected selects it and tells the listener; setRgbClick and setCWClick select
 * one without telling.
 */
public class SegmentView extends LinearLayout {

    public TextView leftTextView;
    public TextView rightTextView;
    public onSegmentViewClickListener segmentListener;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftTextView = segment();
        rightTextView = segment();
        addView(leftTextView);
        addView(rightTextView);
        setTitle();
        // The white segment starts selected, so a first tap on it does nothing.
        leftTextView.setSelected(true);
        leftTextView.setOnClickListener(v -> select(0, true));
        rightTextView.setOnClickListener(v -> select(1, true));
    }

    private TextView segment() {
        TextView view = new TextView(getContext());
        // Zero width with weight 1 gives the two labels equal halves of the row.
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Padding is in raw pixels, not dp.
        view.setPadding(12, 12, 12, 12);
        // The selector swaps the text colour by the label's selected state, which select drives.
        view.setTextColor(getResources().getColorStateList(R.color.segment_text_color_selector1));
        return view;
    }

    /** The labels of the two segments. */
    public void setTitle() {
        leftTextView.setText(R.string.hy_segment_cw);
        rightTextView.setText(R.string.hy_segment_rgb);
    }

    public void setRgbClick() {
        select(1, false);
    }

    public void setCWClick() {
        select(0, false);
    }

    private void select(int position, boolean notify) {
        TextView chosen = position == 0 ? leftTextView : rightTextView;
        // Choosing the segment already selected is ignored, so repeated taps never reach the
        // listener twice.
        if (chosen.isSelected()) {
            return;
        }
        leftTextView.setSelected(position == 0);
        rightTextView.setSelected(position == 1);
        // The listener may be unset; then a tap only changes the selection.
        if (notify && segmentListener != null) {
            segmentListener.onSegmentViewClick(chosen, position);
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        segmentListener = listener;
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }
}
