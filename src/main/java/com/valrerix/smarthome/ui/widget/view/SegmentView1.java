/*
 * Builds a two-option segmented control in code from two equal-width TextViews. Their text colour
 * and background follow each view's selected state, and the left one starts selected. Tapping the
 * unselected segment swaps selection and reports index 0 or 1 to the listener. Tapping the
 * already-selected one does nothing. setSelect changes the selection without notifying.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.R;

public class SegmentView1 extends LinearLayout {
    public TextView leftTextView;
    public TextView rightTextView;
    /**
     * Typed with SegmentView's listener interface, not the one nested in this class, so the setter
     * takes that type.
     */
    public SegmentView.onSegmentViewClickListener segmentListener;

    public SegmentView1(Context context) {
        super(context);
        initView();
    }

    public SegmentView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        leftTextView = new TextView(getContext());
        rightTextView = new TextView(getContext());

        // Zero width with weight 1 each splits the available width in half.
        leftTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        leftTextView.setText("日统计");
        rightTextView.setText("月统计");

        // Both views share one colour list, so each view's text colour follows its own state,
        // which this class changes through setSelected.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.segment_text_color_selector1);

        leftTextView.setTextColor(colorStateList);
        rightTextView.setTextColor(colorStateList);

        leftTextView.setGravity(Gravity.CENTER);
        rightTextView.setGravity(Gravity.CENTER);

        // Raw pixels, not dp, so the padding does not scale with screen density.
        leftTextView.setPadding(12, 12, 12, 12);
        rightTextView.setPadding(12, 12, 12, 12);
        // Size is in sp, so it follows the user's font scale.
        setSegmentTextSize(12);

        leftTextView.setBackgroundResource(R.drawable.segment1_left_background);
        rightTextView.setBackgroundResource(R.drawable.segment1_right_background);

        leftTextView.setSelected(true);

        // Clears the layout first so it holds exactly these two segments.
        removeAllViews();
        addView(leftTextView);
        addView(rightTextView);
        invalidate();

        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-selected tap returns early, so the listener fires only on a real
                // change.
                if (leftTextView.isSelected()) {
                    return;
                }
                leftTextView.setSelected(true);
                rightTextView.setSelected(false);
                if (segmentListener != null) {
                    segmentListener.onSegmentViewClick(leftTextView, 0);
                }
            }
        });

        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightTextView.isSelected()) {
                    return;
                }
                rightTextView.setSelected(true);
                leftTextView.setSelected(false);
                if (segmentListener != null) {
                    segmentListener.onSegmentViewClick(rightTextView, 1);
                }

            }
        });

    }

    private void setSegmentTextSize(int segmentTextSize) {

        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, segmentTextSize);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, segmentTextSize);

    }

    public void setOnSegmentViewClickListener(SegmentView.onSegmentViewClickListener listener) {
        this.segmentListener = listener;
    }

    /**
     * Indices other than 0 and 1 are ignored.
     */
    public void setSegmentText(CharSequence charSequence, int index) {
        if (index == 0)
            leftTextView.setText(charSequence);
        if (index == 1)
            rightTextView.setText(charSequence);
    }


    /**
     * Any index other than 0 selects the right segment. No listener is called here.
     */
    public void setSelect(int index) {
        if (index == 0) {
            leftTextView.setSelected(true);
            rightTextView.setSelected(false);
        } else {
            leftTextView.setSelected(false);
            rightTextView.setSelected(true);
        }
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }
}
