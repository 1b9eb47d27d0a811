/*
 * Keeps a FrameLayout square by measuring it and its children with one EXACTLY spec on both sides;
 * the hy_type attribute picks which side gives the length.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valrerix.smarthome.R;

/**
 * description ：用于统一处理Item的正方形
 */
public class CommonSquareItemFrameLayout extends FrameLayout {

    /**
     * Read from hy_type with default 1: 2 takes the width, 3 takes the height, and any other value
     * takes the smaller side.
     */
    public int mType = 1;

    public CommonSquareItemFrameLayout(Context context) {
        this(context, null);
    }

    public CommonSquareItemFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSquareItemFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.hy_common_square_layout);
        mType = typedArray.getInt(R.styleable.hy_common_square_layout_hy_type, 1);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int size = 0;
        if (mType == 2) {
            size = width;
        } else if (mType == 3) {
            size = height;
        } else {
            size = Math.min(height, width);
        }

        // EXACTLY on both sides fixes the layout at that square. Example: type 1 with 300 x 200
        // specs gives 200 x 200.
        int mode = MeasureSpec.EXACTLY;
        int spec = MeasureSpec.makeMeasureSpec(size, mode);
        super.onMeasure(spec, spec);
    }
}
