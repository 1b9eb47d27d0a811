/*
 * A ConstraintLayout that lays out its children inside a square. The hy_type attribute decides
 * whether the side follows the smaller dimension, the width or the height.
 */
package com.valrerix.smarthome.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerix.smarthome.R;

// 保证自身永远保持正方形的布局，不用自己计算宽高了，直接使用该布局
public class CommonSquareItemConstraintLayout extends ConstraintLayout {

    public CommonSquareItemConstraintLayout(Context context) {
        this(context, null);
    }

    public CommonSquareItemConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSquareItemConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.hy_common_square_layout);
        // The attribute defaults to 1. The field initializer below has already run by this point,
        // after the super call, so the value read here is the one that stays.
        type = array.getInt(R.styleable.hy_common_square_layout_hy_type, 1);
        array.recycle();
    }

    // 1：边长取宽高中较小者，2：边长取宽，3：边长取高
    public int type = 1;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only the sizes of the incoming specs are used; their modes are dropped. For 300 wide by
        // 500 high, type 1 gives 300, type 2 gives 300 and type 3 gives 500. Any other type value
        // falls back to the smaller side.
        int size = MeasureSpec.makeMeasureSpec(Math.min(height, width), MeasureSpec.EXACTLY);
        if (type == 2) {
            size = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if (type == 3) {
            size = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // Passing the same EXACTLY spec for both axes forces the layout to be square.
        super.onMeasure(size, size);
    }
}
