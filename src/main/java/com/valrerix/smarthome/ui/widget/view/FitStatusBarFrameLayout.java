/*
 * A FrameLayout that applies the system window insets on the left, right and bottom but drops the
 * top one, so its content can draw under the status bar. The legacy fitSystemWindows path pads
 * three sides and consumes the insets. On API 20 and above, onApplyWindowInsets zeroes only the
 * top inset before handing the rest to the default handling.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class FitStatusBarFrameLayout extends FrameLayout {


    public FitStatusBarFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitStatusBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitStatusBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Passes the insets straight to the default dispatch, which reaches onApplyWindowInsets
        // below on API 20 and above.
        return super.dispatchApplyWindowInsets(insets);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // 忽略顶部的内边距，保证此函数最后总是返回true
        setPadding(insets.left, 0, insets.right, insets.bottom);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Left, right and bottom keep their values, so only the top is lost; the default handler
        // then pads this layout by the remaining three.
        return super.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(), 0,
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom()));
    }
}
