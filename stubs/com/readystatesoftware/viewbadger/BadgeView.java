// Stand-in for the android-viewbadger library (not served by the registry): a small red label
// (a count) pinned to a corner of another view. On first show the target is wrapped in a
// FrameLayout in its parent, and the badge sits on top of it.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    public final View target;
    public int badgePosition = POSITION_TOP_RIGHT;
    public int badgeMarginH;
    public int badgeMarginV;
    public boolean attached;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        init();
    }

    /** A badge placed in a layout: it stays where the layout puts it. */
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.target = null;
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(Color.parseColor("#CCFF0000"));
        setBackground(background);
        setVisibility(View.GONE);
        badgeMarginH = badgeMarginV = (int) (5 * density);
    }

    public void setBadgeBackgroundColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayoutParams();
    }

    public void setBadgeMargin(int margin) {
        badgeMarginH = badgeMarginV = margin;
        applyLayoutParams();
    }

    /**
     * In this stub the target is wrapped in its FrameLayout only at the first show, whereas the
     * android-viewbadger BadgeView wraps it as soon as it is built with a target.
     */
    public void show() {
        if (!attached) {
            attach();
        }
        applyLayoutParams();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void toggle() {
        if (isShown()) hide(); else show();
    }

    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    private void attach() {
        attached = true;
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setId(target.getId() == View.NO_ID ? View.NO_ID : View.generateViewId());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    private void applyLayoutParams() {
        if (target == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT: lp.gravity = Gravity.LEFT | Gravity.TOP; lp.setMargins(badgeMarginH, badgeMarginV, 0, 0); break;
            case POSITION_BOTTOM_LEFT: lp.gravity = Gravity.LEFT | Gravity.BOTTOM; lp.setMargins(badgeMarginH, 0, 0, badgeMarginV); break;
            case POSITION_BOTTOM_RIGHT: lp.gravity = Gravity.RIGHT | Gravity.BOTTOM; lp.setMargins(0, 0, badgeMarginH, badgeMarginV); break;
            case POSITION_CENTER: lp.gravity = Gravity.CENTER; break;
            default: lp.gravity = Gravity.RIGHT | Gravity.TOP; lp.setMargins(0, badgeMarginV, badgeMarginH, 0); break;
        }
        setLayoutParams(lp);
    }
}
