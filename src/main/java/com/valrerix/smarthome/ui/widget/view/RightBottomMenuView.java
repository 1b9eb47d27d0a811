/*
 * Bottom-right floating menu: a RelativeLayout that inflates a menu button plus a container with
 * exit and search buttons, and animates the container in and out above the button. The isOpen
 * field moves between CLOSE, ANIM_OPEN_CLOSE and OPEN. startAnim and closeAnim set ANIM_OPEN_CLOSE
 * at once and store the final state only after their animation ends, so toggle ignores calls made
 * while one is running. onInterceptTouchEvent uses isPressMenuItem to close an open menu when a
 * press lands outside every button, but only while mCancelable is true. init fills the button
 * fields, so the listener setters depend on the constructor having run it.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrerix.smarthome.R;

/**
 * 右下角按钮
 */
public class RightBottomMenuView extends RelativeLayout {

    /**
     * Values for isOpen; ANIM_OPEN_CLOSE marks an animation in progress in either direction.
     */
    public static final int CLOSE = 2;
    public static final int OPEN = 1;
    public static final int ANIM_OPEN_CLOSE = 3;
    public static final int ITEM_PADDING = 8;
    public static final int ANIM_DURATION = 250;
    /**
     * Public and written only by the animation callbacks, which makes it the single source of
     * truth for startAnim, closeAnim, toggle and touch handling.
     */
    public int isOpen = CLOSE;
    public ImageButton mSearchBtn;
    public ImageButton mExitBtn;
    public ImageButton mMenuBtn;
    public boolean mCancelable = true;
    public LinearLayout mMenuContainLL;

    public RightBottomMenuView(Context context) {
        super(context);
        init();
    }

    public RightBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does nothing if already closed or mid-animation, so repeated outside taps or search clicks
     * cannot stack animations.
     */
    public void closeAnim() {
        if (isOpen == CLOSE || isOpen == ANIM_OPEN_CLOSE) {
            return;
        }
        isOpen = ANIM_OPEN_CLOSE;
        // The pivot is the horizontal centre of the container minus its right padding, at its
        // bottom edge, so the menu collapses downward toward the button; e.g. width 200 with
        // paddingRight 20 gives pivotX 90.
        final int width = mMenuContainLL.getWidth() - mMenuContainLL.getPaddingRight();
        int height = mMenuContainLL.getHeight();
        mMenuContainLL.setPivotX((int) (width * 0.5));
        mMenuContainLL.setPivotY((int) (height));
        AnimatorSet anim = new AnimatorSet();
        // Moves the container down by half the menu button's height while it scales to zero, and
        // turns the button back from 90 to 0 degrees.
        ObjectAnimator tranY = ObjectAnimator.ofFloat(mMenuContainLL, "translationY", 0.0f, (mMenuBtn.getHeight() * 0.5f));
        tranY.setDuration(ANIM_DURATION);
        ObjectAnimator tranX = ObjectAnimator.ofFloat(mMenuContainLL, "scaleX", 1f, 0f);
        tranX.setDuration(ANIM_DURATION);
        ObjectAnimator tranY1 = ObjectAnimator.ofFloat(mMenuContainLL, "scaleY", 1f, 0f);
        tranY1.setDuration(ANIM_DURATION);
        ObjectAnimator tranRotation = ObjectAnimator.ofFloat(mMenuBtn, "rotation", 90, 0);
        tranRotation.setDuration(ANIM_DURATION);
        anim.playTogether(tranY, tranX, tranY1, tranRotation);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting the final step hides the container, restores the open icon and only then
                // sets CLOSE, so the view stays in ANIM_OPEN_CLOSE until the end state is applied.
                RightBottomMenuView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        mMenuContainLL.setVisibility(View.INVISIBLE);
                        mMenuBtn.setImageResource(R.drawable.hy_main_index_ic_menu_open);
                        isOpen = CLOSE;
                    }
                });
            }
        });
        anim.start();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void init() {
        // Attaches the inflated layout to this view, so the returned view is this layout and its
        // lookups cover the whole inflated tree.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.hy_partial_main_right_bottom_menu_btn, this, true);
        mExitBtn = (ImageButton) v.findViewById(R.id.exit_btn);
        mSearchBtn = (ImageButton) v.findViewById(R.id.search_device_btn);
        mMenuBtn = (ImageButton) v.findViewById(R.id.menu_btn);
        mMenuContainLL = (LinearLayout) v.findViewById(R.id.menu_contain_ll);
    }

    /**
     * Hit test in this view's coordinates; exit and search button bounds are shifted by the
     * container's left and top because their positions are relative to the container. During an
     * animation it always returns false.
     */
    public boolean isPressMenuItem(float x, float y) {
        if (isOpen == OPEN) {
            int parentLeft = mMenuContainLL.getLeft();
            int parentTop = mMenuContainLL.getTop();
            RectF rectF1 = new RectF(parentLeft + mExitBtn.getLeft(), parentTop + mExitBtn.getTop(), parentLeft + mExitBtn.getLeft() + mExitBtn.getWidth(), parentTop + mExitBtn.getTop() + mExitBtn.getHeight());
            // 搜索按钮与退出按钮左对齐
            RectF rectF2 = new RectF(parentLeft + mExitBtn.getLeft(), parentTop + mSearchBtn.getTop(), parentLeft + mExitBtn.getLeft() + mSearchBtn.getWidth(), parentTop + mSearchBtn.getTop() + mSearchBtn.getHeight());
            RectF rectF3 = new RectF(mMenuBtn.getLeft(), mMenuBtn.getTop(), mMenuBtn.getRight(), mMenuBtn.getBottom());
            return rectF1.contains(x, y) || rectF2.contains(x, y) || rectF3.contains(x, y);
        } else if (isOpen == CLOSE) {
            RectF rectF = new RectF(mMenuBtn.getLeft(), mMenuBtn.getTop(), mMenuBtn.getRight(), mMenuBtn.getBottom());
            return rectF.contains(x, y);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the initial down press is checked, and the result of super is returned unchanged,
        // so closing the menu does not take the gesture away from the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isPressMenu = isPressMenuItem(ev.getX(), ev.getY());
            if (!isPressMenu && isOpen == OPEN && mCancelable) {
                closeAnim();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * When false, outside taps leave an open menu open.
     */
    public void setCanceledOnTouchOutside(boolean isCancelable) {
        mCancelable = isCancelable;
    }

    public void setExitBtnClickListener(OnClickListener listener) {
        mExitBtn.setOnClickListener(listener);
    }

    public void setMenuBtnClickListener(OnClickListener listener) {
        mMenuBtn.setOnClickListener(listener);
    }

    /**
     * Wraps the caller's listener so the menu starts closing right after the search action runs.
     */
    public void setSearchBtnClickListener(final OnClickListener onClickListener) {
        mSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                closeAnim();
            }
        });
    }

    /**
     * Mirror of closeAnim: the container grows from scale 0 and from half the button height below
     * its place, and the button rotates 0 to 90 degrees.
     */
    public void startAnim() {
        if (isOpen == OPEN || isOpen == ANIM_OPEN_CLOSE) {
            return;
        }
        isOpen = ANIM_OPEN_CLOSE;
        final int width = mMenuContainLL.getWidth() - mMenuContainLL.getPaddingRight();
        int height = mMenuContainLL.getHeight();
        mMenuContainLL.setPivotX((int) (width * 0.5));
        mMenuContainLL.setPivotY((int) (height));
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator tranY = ObjectAnimator.ofFloat(mMenuContainLL, "translationY", (mMenuBtn.getHeight() * 0.5f), 0f);
        tranY.setDuration(ANIM_DURATION);
        ObjectAnimator tranX = ObjectAnimator.ofFloat(mMenuContainLL, "scaleX", 0f, 1f);
        tranX.setDuration(ANIM_DURATION);
        ObjectAnimator tranY1 = ObjectAnimator.ofFloat(mMenuContainLL, "scaleY", 0f, 1f);
        tranY1.setDuration(ANIM_DURATION);
        ObjectAnimator tranRotation = ObjectAnimator.ofFloat(mMenuBtn, "rotation", 0, 90);
        tranRotation.setDuration(ANIM_DURATION);
        anim.playTogether(tranY, tranX, tranY1, tranRotation);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RightBottomMenuView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Icon and OPEN state are set on a posted runnable after the animation
                        // ends, as in closeAnim.
                        mMenuBtn.setImageResource(R.drawable.hy_main_index_ic_menu_close);
                        isOpen = OPEN;
                    }
                });
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The container is made visible as the animation starts, since closeAnim leaves it
                // INVISIBLE and scale begins at 0.
                mMenuContainLL.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Has no effect while isOpen is ANIM_OPEN_CLOSE.
     */
    public void toggle() {
        if (isOpen == OPEN) {
            closeAnim();
        } else if (isOpen == CLOSE) {
            startAnim();
        }
    }
}
