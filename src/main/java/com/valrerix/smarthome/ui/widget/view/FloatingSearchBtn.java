/*
 * A draggable floating image button that stays inside its parent, snaps to the nearer side edge
 * and half-slides off screen after a pause. Its position is the left and top margins of its
 * MarginLayoutParams, and every move goes through setLocation, which takes a centre point and
 * clamps it into the parent. On first layout it restores a saved side and height. On detach it
 * stores the current side and centre y. A touch stops any snap, cancels the pending hide and, if
 * the button was tucked away, slides it back. Dragging follows the finger, and releasing either
 * counts as a click or triggers autoKaoBian, whose end schedules startAutoHiddenAnim after three
 * seconds.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.valrerix.smarthome.R;
import app.prefs.FloatButtonPrefs;

/**
 * 悬浮搜索按钮
 */
public class FloatingSearchBtn extends AppCompatImageButton{
    /**
     * 振动时间
     */
    public static final long VIBRATE_DURATION = 10;
    /**
     * Obtained in the constructor, but startVibrator fetches the service again instead of using
     * this field.
     */
    public Vibrator mVibrator;
    /**
     * 自动隐藏时间
     */
    public static final int AUTO_HIDDEN_OUT_TIME = 3000;
    /**
     * 视图的宽度
     */
    public int mWidth = 0;
    /**
     * Kept in step with the view size by onSizeChanged; all centre and margin maths uses half of
     * mWidth and mHeight.
     */
    public int mHeight = 0;
    /**
     * 按下时是否显示出来
     */
    public boolean mActionDownShowAnim = false;
    public boolean isClickEvent = false;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared on release against mJumpTapTimeout to tell
     * a tap from a long press.
     */
    public long mStartPressedTime = 0;
    /**
     * ACTION_DOWN状态时的坐标
     */
    public int mStartX = 0, mStartY = 0;
    /**
     * 首次移动？
     */
    public boolean mFirstMove = false;
    /**
     * 按下时是否已经自动隐藏
     */
    public boolean mPressedBeforeHidden = false;
    public ViewConfiguration mConfiguration;

    /**
     * 吸附效果留出的间距
     */
    public int mKaoBianPadding;
    /**
     * The running snap animation, kept so that a new touch can cancel it.
     */
    public ValueAnimator mValueAnimator;
    public AnimatorSet autoShowAnimatorSet;
    /**
     * Non-null only while a hide is pending, so clearAutoHiddenMessage knows whether there is
     * anything to remove.
     */
    public Runnable mAutoHiddenRunnable;
    /**
     * Receives clicks from click(), because setOnClickListener stores the listener here instead of
     * passing it to the base class.
     */
    public View.OnClickListener mOnClickListener;
    public int mJumpTapTimeout;
    /**
     * Stored as the square of the system touch slop, so it can be compared with a squared distance
     * without a square root.
     */
    public int mScaledTouchSlop;

    public FloatingSearchBtn(Context context) {
        this(context, null);
    }

    public FloatingSearchBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingSearchBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mConfiguration = ViewConfiguration.get(context);
        mKaoBianPadding = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        mJumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
        // With a slop of 8 px this holds 64. A release 5 px across and 6 px down gives 25 + 36 =
        // 61, which is still within the slop.
        mScaledTouchSlop = mConfiguration.getScaledTouchSlop()*mConfiguration.getScaledTouchSlop();

        // A no-op listener is given to the base class so its own click handling does nothing; real
        // clicks are only raised from onTouchEvent through click().
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //等待视图加载完成之后再获取宽高
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the position is restored only once, after the
                // parent has real sizes.
                FloatingSearchBtn.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location1 = getParentSize();
                int[] location = FloatButtonPrefs.getInstance().getPosition();
                // A -1 in either saved value means nothing was stored. The button is then aimed at
                // the parent's far corner, and setLocation clamps it to the bottom-right.
                // Otherwise a saved x of 0 restores it to the left edge and any other x to the
                // right edge, at the saved height.
                if (location[0] == -1 || location[1] == -1) {
                    int x = location1[0];// 右侧 默认
                    int y = location1[1];
                    setLocation(x, y);
                } else {
                    //如果上一次保存的x值为左则为0
                    int x = location[0] == 0 ? 0 : location1[0];
                    //确定y值是否超出范围
                    setLocation(x,location[1]);
                }
                // Snapping right after restoring also starts the timer that hides the button.
                autoKaoBian();
            }
        });
    }

    /**
     * 自动靠边
     */
    public void autoKaoBian() {
        // Works in centre coordinates: the start centre is the left and top margins plus half the
        // size, and the target centre is computed below.
        int[] location = getLeftTop();
        int[] location1 = getParentSize();
        int bottomLimit = getBottomLimit();
        int topLimit = getTopLimit();
        int offestX = mWidth / 2;
        int offestY = mHeight / 2;

        int x = location[0];
        int y = location[1] + offestY;
        // The vertical target is kept between the top of content_ll and the top of bottom_bar_rg,
        // both as window y values.
        if (location[1] <= topLimit) {
            y = topLimit + offestY;
        }
        if (location[1] + mHeight >= bottomLimit) {
            y = bottomLimit - offestY;
        }
        // With a parent 1080 wide and a button 120 wide at left 600, the centre is 660, which is
        // at least 540, so the target centre becomes 1020, a left margin of 960. A left of 400
        // gives centre 460, so the target centre is 60, a left margin of 0.
        if (location[0] + offestX >= location1[0] / 2) {
            x = location1[0] - offestX;
        } else {
            x = offestX;
        }
        startKaoBianAnim(location[0] + offestX, location[1] + offestY, x, y);
    }

    /**
     * 清除隐藏消息
     */
    public void clearAutoHiddenMessage() {
        // Removes the pending hide and clears the field so a later call does nothing.
        if (mAutoHiddenRunnable != null) {
            removeCallbacks(mAutoHiddenRunnable);
            mAutoHiddenRunnable = null;
        }
    }

    /**
     * 执行点击操作
     */
    public void click() {
        if (mOnClickListener!=null){
            mOnClickListener.onClick(this);
        }
    }

    /**
     * 获取底部限制
     */
    public int getBottomLimit() {
        // Assumes the parent holds a view with id bottom_bar_rg. Its top y in window coordinates
        // is the lowest point the snap allows.
        View view = ((View) getParent()).findViewById(R.id.bottom_bar_rg);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * 获取左上位置
     */
    public int[] getLeftTop() {
        // The layout params must be MarginLayoutParams, because the margins are this button's
        // position.
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams)
                getLayoutParams();
        return new int[] { layoutParams1.leftMargin,
                layoutParams1.topMargin };
    }

    /**
     * 获取父容器的大小
     */
    public int[] getParentSize() {
        View view = (View) getParent();
        return new int[] {view.getWidth(), view.getHeight() };
    }

    /**
     * 获取顶部限制
     */
    public int getTopLimit() {
        View view = ((View) getParent()).findViewById(R.id.content_ll);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * 是否隐藏
     */
    public boolean isHidden() {
        // A translation of zero means fully shown; startAutoHiddenAnim moves it by half the width
        // either way.
        return getTranslationX() != 0;
    }

    @Override
    public void onDetachedFromWindow() {
        // The side is saved as left when the left margin is under half the parent width, for
        // example 400 < 540. The height is saved as the centre, top margin plus half the height.
        int[] location = getParentSize();
        int[] location1 = getLeftTop();
        // 保存位置
        boolean isLeft = (location[0] / 2 > location1[0]) ? true : false;
        int y = location1[1] + mHeight / 2;
        FloatButtonPrefs.getInstance().savePosition(isLeft,y);
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //当前事件信息
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {

            // Stops the parent from taking over the gesture, so the drag continues even if the
            // parent scrolls.
            getParent().requestDisallowInterceptTouchEvent(true);
            mFirstMove = true;
            mStartX = (int) event.getRawX();
            mStartY = (int) event.getRawY();
            mStartPressedTime = System.currentTimeMillis();

            // Cancelling a running snap fires its end listener, which posts a new hide. Clearing
            // the hide afterwards removes that one as well, so the order of these two calls
            // matters.
            stopKaoBianAnim();
            clearAutoHiddenMessage();
            // Recorded before the show animation begins, so a press that only brings the button
            // back is never taken as a click.
            mPressedBeforeHidden = isHidden();
            // 是否隐藏
            if (mPressedBeforeHidden) {
                startAutoShowAnim();
            }
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            int[] parentLocation = new int[2];
            ((View) getParent()).getLocationOnScreen(parentLocation);
            // Raw screen coordinates minus the parent's screen position give a point relative to
            // the parent, which is used as the new centre under the finger.
            int moveX = (int) event.getRawX() - parentLocation[0];
            int moveY = (int) event.getRawY() - parentLocation[1];
            if (mFirstMove) {
                //先关闭首次移动
                mFirstMove = false;
                //振动
                startVibrator();
            }
            // Each move updates the layout params at once, with no animation.
            setLocation(moveX, moveY);
        }else if (eventAction == MotionEvent.ACTION_UP||eventAction == MotionEvent.ACTION_CANCEL){
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // Squared distances from the down point, so the sum can be compared with
            // mScaledTouchSlop directly.
            int moveX = Math.abs(x - mStartX)*Math.abs(x - mStartX);
            int moveY =Math.abs(y - mStartY)*Math.abs(y - mStartY);
            //判断事件间隔
            int moveD = moveX+moveY;
            // A click needs all of these: an ACTION_UP rather than a cancel, movement inside the
            // slop, release before the jump-tap timeout, and the button shown when pressed.
            if(eventAction == MotionEvent.ACTION_UP && moveD<mScaledTouchSlop &&mJumpTapTimeout >System.currentTimeMillis()- mStartPressedTime && !mPressedBeforeHidden) {
                click();
            }
            // Both taps and drags end with a snap to the edge, which schedules the next hide.
            autoKaoBian();
        }
        return true;
    }

    /**
     * 发送自动隐藏消息
     */
    public void sendAutoHiddenMessage() {
        // Replaces the stored runnable; clearAutoHiddenMessage only removes the one stored last.
        mAutoHiddenRunnable = new Runnable() {

            @Override
            public void run() {
                startAutoHiddenAnim();
            }
        };
        postDelayed(mAutoHiddenRunnable, AUTO_HIDDEN_OUT_TIME);
    }

    /**
     * Has the same clamping and margin logic as setLocation.
     */
    public void setKaoBianLocation(int x, int y) {
        int offestX = mWidth / 2;
        int offestY = mHeight / 2;
        int[] location = getParentSize();
        if (x - offestX <= 0) {
            x = offestX;
        }
        if (x + offestX >= location[0]) {
            x = location[0] - offestX;
        }
        if (y - offestY <= 0) {
            y = offestY;
        }
        if (y + offestY >= location[1]) {
            y = location[1] - offestY;
        }
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams1.leftMargin = x - offestX;
        layoutParams1.topMargin = y - offestY;
        setLayoutParams(layoutParams1);
    }
    public void setLocation(int x, int y) {

        // x and y are the centre. Each is clamped so the whole button stays inside the parent:
        // with a width of 120, an x of 30 becomes 60, a left margin of 0, and an x of 1070 in a
        // 1080 parent becomes 1020.
        int offestX = mWidth / 2;
        int offestY = mHeight / 2;
        int[] location = getParentSize();
        if (x - offestX <= 0) {
            x = offestX;
        }
        if (x + offestX >= location[0]) {
            x = location[0] - offestX;
        }
        if (y - offestY <= 0) {
            y = offestY;
        }
        if (y + offestY >= location[1]) {
            y = location[1] - offestY;
        }
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams1.leftMargin = x - offestX;
        layoutParams1.topMargin = y - offestY;
        setLayoutParams(layoutParams1);
    }

    /**
     * 启动自动隐藏动画
     */
    public void startAutoHiddenAnim() {
        //动画主要改变X值 往两边移动
        int[] location = getLeftTop();
        int[] location1 = getParentSize();
        ObjectAnimator objectAnimator;
        // 所属动画分类，这里移动效果成现在 X 轴
        if (location[0] > location1[0] / 2) {
            // On the right half the button slides half its width to the right, otherwise half to
            // the left, so half of it stays visible at the edge.
            objectAnimator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), mWidth * 1.0F / 2);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), -(mWidth * 1.0F / 2));
        }
        // 150 ms, the same length as the show animation.
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }

    /**
     * 显示原始位置
     */
    public void startAutoShowAnim() {

        // Animates from the current offset back to 0, which makes isHidden false again.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getTranslationX(), 0).setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setTranslationX(value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator);
        animatorSet.start();
    }

    /**
     * 自动靠边动画
     */
    public void startKaoBianAnim(final int startLeft, final int startTop, final int endLeft, final int endTop) {
        // The value runs from 0 to 1 over 250 ms and is used as the interpolation fraction between
        // the start and end centres.
        mValueAnimator = ValueAnimator.ofFloat(0.F, 1.F).setDuration(250);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The fraction at 0.5 from centre 660 to 1020 gives 840. Each step goes through
                // setLocation, so it is clamped like a drag.
                setLocation((int) (startLeft + (endLeft - startLeft) * fraction), (int) (startTop + (endTop - startTop) * fraction));
            }
        });

        mValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also runs when the animation is cancelled, which is why the touch handler clears
                // the hide afterwards.
                sendAutoHiddenMessage();
            }
        });
        mValueAnimator.start();
    }

    public void startVibrator() {
        // Fetches the service each time and skips the vibration if the device returns none.
        Object systemService = getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (systemService != null) {
            ((Vibrator) systemService).vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 停止靠边动画
     */
    public void stopKaoBianAnim() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }
}
