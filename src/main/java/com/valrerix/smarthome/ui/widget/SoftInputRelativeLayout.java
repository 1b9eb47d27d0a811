/*
 * Keeps the system window's left, top and right insets out of the layout's own inset handling and
 * records them in the public mInsets array for callers to read. Only the bottom inset reaches the
 * framework. Two hooks do this: computeSystemWindowInsets on API 19 and up, and
 * onApplyWindowInsets on API 20 and up. Index 3 of mInsets is never written here.
 */
package com.valrerix.smarthome.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class SoftInputRelativeLayout extends RelativeLayout {

    //系统窗口相关信息数组，前三项依次是 left top right
    public int[] mInsets = new int[4];

    public SoftInputRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public WindowInsets computeSystemWindowInsets(WindowInsets in, Rect outLocalInsets) {
        /**
         * 把系统窗口的 left、top、right 保存起来并清零，然后交给父类处理。
         * */
        if (Build.VERSION.SDK_INT >= 19) {
            mInsets[0] = outLocalInsets.left;
            mInsets[1] = outLocalInsets.top;
            mInsets[2] = outLocalInsets.right;
            // The zeroing comes after the copy; in the other order every saved value would be 0.
            outLocalInsets.left = 0;
            outLocalInsets.top = 0;
            outLocalInsets.right = 0;
        }
        // The parent class gets a rect whose only non-zero side is the bottom.
        return super.computeSystemWindowInsets(in, outLocalInsets);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        /**
         * 保存 left、top、right，并把它们替换为 0，只保留底部 inset 交给父类。
         * */
        if (Build.VERSION.SDK_INT >= 20) {
            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();
            // For example, with left 0, top 72, right 0 and bottom 800, mInsets becomes {0, 72, 0}
            // and the parent class receives (0, 0, 0, 800).
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0,
                    insets.getSystemWindowInsetBottom()));
        }
        // Below API 20 the insets come back unchanged without calling the parent class, and
        // mInsets is left as it was.
        return insets;
    }
}
