// Stand-in for the SlidingMenu library (not served by the registry): a menu behind the content;
// toggle slides the content aside (by the behind offset) to show the menu, or back; a drag that
// starts at the content's edge and crosses a third of its width does the same.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public View menu;
    public View content;
    public int mode = LEFT;
    public int behindOffset;
    public boolean menuShowing;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindOffset = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setBehindOffset(int offset) { behindOffset = offset; }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        addView(menu, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
    }

    public void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts the activity's content view inside this menu, in its place. */
    public void attachToActivity(android.app.Activity activity, int slideStyle) {
        // The slideStyle argument is ignored in this stub, which always moves the content frame's
        // first child; the library, given SLIDING_WINDOW, moves the window decor's child instead,
        // title bar included.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        View view = parent.getChildAt(0);
        parent.removeView(view);
        parent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContent(view);
    }

    public void setMenu(int layoutId) {
        setMenu(android.view.LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    private float downX = -1;

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        float edge = menuShowing ? getWidth() - behindOffset : behindOffset;
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            // This stub only tracks a drag in LEFT mode, while the library also lets a RIGHT menu
            // be dragged open and shut.
            downX = mode == LEFT && (menuShowing ? event.getX() >= edge : event.getX() <= edge) ? event.getX() : -1;
        }
        return downX >= 0 && Math.abs(event.getX() - downX) > getWidth() / 3f;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP && downX >= 0) {
            if (Math.abs(event.getX() - downX) > getWidth() / 3f) {
                toggle();
            }
            downX = -1;
        }
        return downX >= 0 || super.onTouchEvent(event);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        slide();
    }

    public void showContent() {
        menuShowing = false;
        slide();
    }

    public void toggle() {
        if (menuShowing) showContent(); else showMenu();
    }

    private void slide() {
        if (menu != null) { // behind the content only while shown: the content may not paint over it
            menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        }
        if (content == null) {
            return;
        }
        float distance = menuShowing ? getWidth() - behindOffset : 0;
        content.animate().translationX(mode == RIGHT ? -distance : distance).setDuration(250).start();
    }
}
