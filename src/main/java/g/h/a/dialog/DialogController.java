/*
 * Base for the bottom pickers: it inflates an outer container over the activity's content view,
 * lets subclasses fill its content container, and animates that content in and out. Construction
 * runs initViews, then initAnimations, then the onInit hook, so subclass constructor bodies run
 * only after all three. show adds the outer container to the root when isShowing finds none.
 * dismiss plays the exit animation and removes the container in a later post, while the
 * isDismissing flag blocks a second dismiss that arrives during the animation. The dismiss
 * listener is told only after the removal.
 */
package g.h.a.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jock.pickerview.utils.PickerViewAnimateUtil;

import com.valrerix.smarthome.R;
import g.h.a.listener.OnPickListener;

public class DialogController {
    public Context context;
    public ViewGroup rootView;//界面布局文件添加到的root view
    public ViewGroup outmostContainer;//最外层根布局
    public ViewGroup contentContainer;//内容布局容器

    public Animation inAnimation;//进入动画
    public Animation outAnimation;//退出动画

    public OnPickListener onDismissListener;

    /**
     * Set when the exit animation starts and cleared only after the container is removed, so
     * dismiss calls made during the animation return early.
     */
    public boolean isDismissing;//正在解散

    /**
     * 内容布局的参数
     */
    public final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    //布局在屏幕中显示的位置
    public int gravity = Gravity.BOTTOM;

    /**
     * 外部touch 侦听器，触发窗口关闭
     */
    public final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial press dismisses; returning false leaves the event to other
            // handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    public DialogController(Context context) {
        this.context = context;

        // Field initializers such as gravity have run by now, so createInAnimation sees BOTTOM;
        // subclass fields are not yet assigned when onInit runs.
        initViews();
        initAnimations();

        onInit();
    }

    public void initAnimations() {
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
    }

    public void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast throws; the root is the activity's
        // android.R.id.content frame.
        rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);//核心布局

        // The root is passed so the layout can resolve its params, but attach is false; the view
        // is added to the root only in showView.
        outmostContainer = (ViewGroup) layoutInflater.inflate(
                R.layout.layout_basepickerview, rootView, false);//最外层布局容器
        outmostContainer.setLayoutParams(
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentContainer = (ViewGroup) outmostContainer.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(contentLayoutParams);
    }

    /**
     * Reports showing when a view with id outmost_container is found anywhere under the root view.
     */
    public boolean isShowing() {
        return rootView.findViewById(R.id.outmost_container) != null;
    }

    /**
     * 展示布局
     */
    public void show() {
        // Adding a view that already has a parent would throw, so a second show while showing does
        // nothing.
        if (isShowing()) {
            return;
        }
        showView(outmostContainer);
    }

    public void toggle(){
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Hook for subclasses, called at the end of the base constructor; empty here.
     */
    public void onInit() {
    }

    /**
     * 创建进入动画
     * @return animation
     */
    public Animation createInAnimation() {
        // The animation resource is chosen by gravity and direction, with true meaning the
        // entering animation.
        int res = PickerViewAnimateUtil.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * 创建退出动画
     * @return animation
     */
    public Animation createOutAnimation() {
        int res = PickerViewAnimateUtil.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * 展示选择器容器
     */
    private void showView(View view) {
        // The full-screen outer container is attached, but only the content container is animated.
        rootView.addView(view);
        contentContainer.startAnimation(inAnimation);
    }

    /**
     * 消失当前布局
     */
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        // Each dismiss installs a new listener on the shared outAnimation, replacing the previous
        // one.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal and the listener call are posted to the root's queue, so they run after
                // onAnimationEnd has returned.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(outmostContainer);

                        isDismissing = false;
                        if (onDismissListener != null) {
                            // The listener receives this controller itself as the value.
                            onDismissListener.onValueSelected(DialogController.this);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentContainer.startAnimation(outAnimation);
        isDismissing = true;
    }

    public DialogController setOnDismissListener(OnPickListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public DialogController setOutsideTouchable(boolean outsideTouchable) {
        // A view with id outmost_container must exist inside the outer container, or view is null
        // here.
        View view = outmostContainer.findViewById(R.id.outmost_container);
        if (outsideTouchable) {
            view.setOnTouchListener(outsideTouchListener);
        } else {
            view.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * 通过容器 R.id.content_container 获取子视图
     * @param id 视图的id
     * @return view
     */
    public View getView(int id) {
        // Searches only the content container, so it finds views from the layout a subclass
        // inflated there, not views from the outer layout.
        return contentContainer.findViewById(id);
    }
}
