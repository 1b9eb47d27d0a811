/*
 * Draws a circular joystick pad with four arrow icons and a small draggable handle, and turns
 * touches into UP, DOWN, LEFT, RIGHT or CENTER events for a registered listener. Layout sets the
 * pad radius and a bitmap scale in onSizeChanged, and every draw pass reads them. Touch handling
 * and computeScroll share the handle position: a press or release starts a 500 ms Scroller glide
 * that computeScroll replays frame by frame, while a drag cancels the glide and moves the handle
 * directly. Angles are measured in degrees clockwise from the right, with y growing downward, and
 * the same convention is used to map an angle to a direction and back to a point.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.R;

public class SteeringWheelView extends View {

    public int mRadius;
    /**
     * Padded content area; its center is the pad center for drawing, hit testing and angle math.
     */
    public Rect mAllRect=new Rect();

    public Bitmap mDirUpBitmap; //向上箭头的bitmap
    public Bitmap mDirDownBitmap; //向下箭头的bitmap
    public Bitmap mDirLeftBitmap; //向左箭头的bitmap
    public Bitmap mDirRightBitmap; //向右箭头的bitmap
    public Paint mBitmapPaint =null;
    public Paint mCirclePaint=null;
    public int mArrowPadding =0;
    public Bitmap mCtrlPanBitmap; //控制的大圈背景的bitmap

    /**
     * Current handle center in view pixels, written by touch handling and by computeScroll during
     * a glide; reset to the pad center on every size change.
     */
    public float mHandlerCenterX=0;
    public float mHandlerCenterY=0;

    public Scroller mScroller;
    public float mStatrX;
    public float mStartY;

    /**
     * Pad diameter divided by the pan bitmap width, applied to arrow icon sizes so they grow with
     * the pad.
     */
    public float mScale;
    public DirectionListener mDirectionListener;

    public interface DirectionListener{
        void onStartTrackingTouch(Direction direction);
        void onStopTrackingTouch(Direction startDirection,Direction endDirection);
        void onDirectionChanged(Direction oldDirection,Direction newDirection);
    }

    public SteeringWheelView(Context context) {
        this(context,null);
    }

    public SteeringWheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Last direction reported to the listener; a drag compares against it to decide whether to
     * fire onDirectionChanged.
     */
    public Direction mStartDirection = Direction.CENTER;

    public SteeringWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Decodes every bitmap once here; measuring and drawing call getWidth and getHeight on them,
     * so they must be loaded before the first layout pass.
     */
    private void initView() {
        mBitmapPaint=new Paint();
        mBitmapPaint.setAntiAlias(true);
        mCirclePaint=new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);

        getResources().getColor(R.color.trans);

        mCtrlPanBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.hy_montior_camera_handler_circle_pan);

        // All four arrows come from the same drawable and are drawn without rotation.
        mDirUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_camera_ctrl_icon);
        mDirDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_camera_ctrl_icon);
        mDirLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_camera_ctrl_icon);
        mDirRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_camera_ctrl_icon);

        mArrowPadding = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_10);

        mScroller=new Scroller(getContext());

    }

    /**
     * Returns a new bitmap of the same size and config in which every drawn pixel takes the given
     * color and keeps its alpha, because SRC_IN keeps the source only where the destination has
     * coverage; null input gives null.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return newBitmap;
    }

    public enum Direction {
        UP, DOWN, LEFT, RIGHT, CENTER
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Scroller returns true while a glide started by a touch is still running; each step
        // copies its position into the handle and invalidates, which schedules another
        // computeScroll.
        if(mScroller.computeScrollOffset()){
            mHandlerCenterY =mScroller.getCurrY();
            mHandlerCenterX=mScroller.getCurrX();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=measureWidth(widthMeasureSpec);
        int height=measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specModeHeight=MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight=MeasureSpec.getSize(heightMeasureSpec);
        // Under UNSPECIFIED the height falls back to the pan bitmap width, so the default box is
        // square.
        int heightResult=mCtrlPanBitmap.getWidth();
        if(specModeHeight==MeasureSpec.AT_MOST||specModeHeight==MeasureSpec.EXACTLY){
            heightResult=specSizeHeight;
        }

        return heightResult;
    }

    private int measureWidth(int widthMeasureSpec) {
        int specModeWidth=MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth=MeasureSpec.getSize(widthMeasureSpec);
        int widthResult=mCtrlPanBitmap.getWidth();
        // For both AT_MOST and EXACTLY the full offered size is taken, so under wrap_content the
        // view fills what the parent allows.
        if(specModeWidth==MeasureSpec.EXACTLY||specModeWidth==MeasureSpec.AT_MOST){
            widthResult=specSizeWidth;
        }
        return widthResult;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAllRect.left=getPaddingLeft();
        mAllRect.top=getPaddingTop();
        mAllRect.bottom=h-getPaddingBottom();
        mAllRect.right=w-getPaddingRight();
        // Radius is half the smaller padded side: a 300 by 400 content area gives 150, and a 200
        // px wide pan bitmap then gives a scale of 1.5.
        mRadius=Math.min(mAllRect.height(),mAllRect.width())/2;
        //缩放比例
        mScale=(mRadius*2*1.0f)/mCtrlPanBitmap.getWidth();

        mHandlerCenterX=mAllRect.centerX();
        mHandlerCenterY=mAllRect.centerY();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawCirclePan(canvas);
        onDrawArrowLeft(canvas);
        onDrawArrowRight(canvas);
        onDrawArrowUp(canvas);
        onDrawArrowBottom(canvas);

        onDrawSmallCircle(canvas);

    }

    private void onDrawArrowBottom(Canvas canvas) {
        // Size scaled from the icon: with scale 1.5, a 40 px icon is drawn 60 px wide, placed
        // mArrowPadding above the bottom edge of the circle.
        int bitWidth = (int) (mDirDownBitmap.getWidth() * mScale);
        int bitHeight = (int) (mDirDownBitmap.getHeight() * mScale);
        Rect arrowDown = new Rect(mAllRect.centerX() - bitWidth / 2, mAllRect.centerY() +
                mRadius - mArrowPadding - bitHeight, mAllRect.centerX() + bitWidth / 2,
                mAllRect.centerY() + mRadius - mArrowPadding);
        canvas.drawBitmap(mDirDownBitmap, null,arrowDown,mBitmapPaint);
    }

    private void onDrawArrowLeft(Canvas canvas) {
        int bitWidth = (int) (mDirLeftBitmap.getWidth() * mScale);
        int bitHeight = (int) (mDirLeftBitmap.getHeight() * mScale);
        // Left edge sits mArrowPadding inside the circle's leftmost point, vertically centered on
        // the pad.
        Rect arrowLeft = new Rect(mAllRect.centerX() - mRadius + mArrowPadding, mAllRect.centerY() -
                bitHeight /2, mAllRect.centerX() - mRadius + bitWidth + mArrowPadding, mAllRect.centerY()
                + bitHeight /2);
        canvas.drawBitmap(mDirLeftBitmap, null,arrowLeft,mBitmapPaint);

    }

    private void onDrawArrowRight(Canvas canvas) {
        int bitWidth = (int) (mDirRightBitmap.getWidth() * mScale);
        int bitHeight = (int) (mDirRightBitmap.getHeight() * mScale);
        // Mirrors the left arrow: the right edge sits mArrowPadding inside the circle's rightmost
        // point.
        Rect arrowRight = new Rect(mAllRect.centerX() + mRadius - mArrowPadding - bitWidth, mAllRect
                .centerY() - bitHeight / 2, mAllRect.centerX() + mRadius - mArrowPadding,
                mAllRect.centerY() + bitHeight / 2);
        canvas.drawBitmap(mDirRightBitmap, null,arrowRight,mBitmapPaint);
    }

    private void onDrawArrowUp(Canvas canvas) {
        int bitWidth = (int) (mDirUpBitmap.getWidth() * mScale);
        int bitHeight = (int) (mDirUpBitmap.getHeight() * mScale);
        Rect arrowTop = new Rect(mAllRect.centerX() - bitWidth / 2, mAllRect.centerY() - mRadius + mArrowPadding,
                mAllRect.centerX() + bitWidth / 2, mAllRect.centerY() - mRadius + bitHeight + mArrowPadding);
        canvas.drawBitmap(mDirUpBitmap, null,arrowTop,mBitmapPaint);
    }

    /**
     * Fills the whole pad with a fixed near-white color before the arrows and handle are drawn
     * over it.
     */
    private void onDrawCirclePan(Canvas canvas) {
        mCirclePaint.setColor(Color.parseColor("#FFFAFAFB"));
        mCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mAllRect.centerX(),mAllRect.centerY(),mRadius,mCirclePaint);
        canvas.drawCircle(mAllRect.centerX(),mAllRect.centerY(),mRadius,mCirclePaint);
    }

    private void onDrawSmallCircle(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        int color = getResources().getColor(R.color.hy_font_title_4);
        mCirclePaint.setColor(color);
        // Handle radius is a quarter of the pad radius; since its center is clamped to three
        // quarters of the radius, its edge can reach but never cross the pad rim.
        canvas.drawCircle(mHandlerCenterX,mHandlerCenterY,mRadius/4,mCirclePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Coordinates are truncated to whole pixels before the hit test.
                mStatrX= (int) event.getX();
                mStartY= (int) event.getY();
                double pointDis=getPointDisByCenter(mStatrX,mStartY);
                // Only presses inside the pad start tracking; returning true below claims the rest
                // of the gesture, while outside presses fall through to the default handling.
                if(pointDis<mRadius){
                    if(!mScroller.isFinished())
                        mScroller.forceFinished(true);

                    float endX=mStatrX;
                    float endY=mStartY;

                    //起始点在中心区域时方向为中心
                    if(pointDis-mRadius/4<0){
                        mStartDirection = Direction.CENTER;
                    }else {
                        float lastCircleRadius=mRadius*1.0f/4*3;
                        // 得到角度
                        int angle=getAngle(mStatrX,mStartY,mAllRect.centerX(),mAllRect.centerY());
                        //控制小圆在大圆与小圆区间运动
                        if(pointDis>lastCircleRadius){
                            endX=getPointByAngle(angle, lastCircleRadius).x;
                            endY=getPointByAngle(angle, lastCircleRadius).y;
                        }
                        mStartDirection = getDirectionByAngle(angle);
                    }

                    if (mDirectionListener != null) {
                        mDirectionListener.onStartTrackingTouch(mStartDirection);
                    }

                    // Glides the handle from where it is now to the pressed point over 500 ms;
                    // deltas are truncated to whole pixels.
                    mScroller.startScroll((int)mHandlerCenterX,(int)mHandlerCenterY,(int)(endX-mHandlerCenterX),(int)(endY-mHandlerCenterY),500);
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag takes over from any running glide so the handle follows the finger
                // immediately.
                if(!mScroller.isFinished())
                    mScroller.forceFinished(true);
                float lastCircleRadius=mRadius*1.0f/4*3;
                float moveX = event.getX();
                float moveY = event.getY();
                // 得到角度
                int angle=getAngle(moveX,moveY,mAllRect.centerX(),mAllRect.centerY());
                //控制小圆在大圆与小圆区间运动
                //第一步得到拉动点到圆心距离
                PointF pointF=getPointByAngle(angle, lastCircleRadius);
                double movePointDis=getPointDisByCenter(moveX,moveY);
                // Outside the track circle the handle is pinned to the track at the finger's
                // angle; inside, it sits under the finger.
                if(movePointDis>lastCircleRadius){//坐标带回最后切点
                    mHandlerCenterX=pointF.x;
                    mHandlerCenterY=pointF.y;
                }else{
                    mHandlerCenterX=(int) moveX;
                    mHandlerCenterY=(int) moveY;
                }
                Direction direction;
                Log.e("wheeldebug","handlerRadius="+lastCircleRadius+",pointDis="+movePointDis+",angle="+angle+",mHandlerCenterX="+mHandlerCenterX+",mHandlerCenterY="+mHandlerCenterY);
                //靠近中心区域时方向为中心
                if(movePointDis-mRadius/5<0){
                    direction = Direction.CENTER;
                }else {
                    direction = getDirectionByAngle(angle);
                }

                invalidate();

                if (mDirectionListener != null) {
                    // Listener hears only real changes, so a drag that stays within one sector
                    // fires nothing after the press.
                    if (direction != mStartDirection) {
                        mDirectionListener.onDirectionChanged(mStartDirection, direction);
                    }
                }

                mStartDirection = direction;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float lastCircleRadius1=mRadius*1.0f/4*3;
                float touchX=event.getX();
                float touchY=event.getY();
                //控制小圆在大圆与小圆区间运动
                int angle1=getAngle(touchX,touchY,mAllRect.centerX(),mAllRect.centerY());
                //第一步得到拉动点到圆心距离
                PointF pointF1=getPointByAngle(angle1, lastCircleRadius1);
                double pointDis1=getPointDisByCenter(touchX,touchY);
                // Release point is clamped to the track the same way as during a drag, so the
                // return glide starts on or inside the track.
                if(pointDis1>lastCircleRadius1){//坐标带回最后切点
                    touchX=pointF1.x;
                    touchY=pointF1.y;
                }
                // While the press glide is still running, the glide back starts from where the
                // handle is drawn now.
                if(!mScroller.isFinished()){
                    touchX=mHandlerCenterX;
                    touchY=mHandlerCenterY;
                }

                if (mDirectionListener != null) {
                    // Stop reports the last tracked direction and always CENTER as the end, since
                    // the handle is about to return to the middle.
                    mDirectionListener.onStopTrackingTouch(mStartDirection, Direction.CENTER);
                }

                // Glides the handle back to the pad center over 500 ms; computeScroll moves it
                // there.
                mScroller.startScroll((int)touchX,(int)touchY,(int)(mAllRect.centerX()-touchX),(int)(mAllRect.centerY()-touchY),500);
                invalidate();

                mStartDirection = Direction.CENTER;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Finds the acos angle between the vertical and the touch offset, then shifts it: a point
     * straight right gives 360, below 90, left 180 and above 270, so results fall in (0, 360]. At
     * the exact center the division gives NaN, which the int cast turns into 0.
     */
    public int getAngle(float x, float y, float centerX, float centerY) {
        float x1 = x;
        float y1 = y;
        float x2 = centerX;
        float y2 = centerY;
        float disy = y1 - y2;
        // 得到角度
        float disx = Math.abs(x1 - x2);
        double disz = Math.sqrt(Math.pow(disx, 2) + Math.pow(Math.abs(disy), 2));
        double cos = disy / disz;
        double angle = Math.acos(cos);// 用反三角函数求弧度
        // 取得偏移角
        double offsetAngle = 180 / (Math.PI / angle);
        if (x1 > x2) {
            offsetAngle = 180 - offsetAngle;
        } else {
            offsetAngle = offsetAngle + 180;
        }

        offsetAngle = offsetAngle - 90;
        // Shifting by 90 can produce 0 or negatives; adding 360 folds them back so right maps to
        // 360, not 0.
        if (offsetAngle <= 0) {
            offsetAngle += 360;
        }

        return (int) offsetAngle;
    }

    public Direction getDirectionByAngle(int angle){
        Direction direction = Direction.CENTER;

        //角度转换 0 右 90 下 180 左 270 上
        //右
        if (angle >= 0 && angle <= 45) {
            direction = Direction.RIGHT;
        } else
        //下
        if (angle > 45 && angle <= 135) {
            direction = Direction.DOWN;
        } else
        //左
        if (angle > 135 && angle <= 225) {
            direction = Direction.LEFT;
        } else
        //上
        if (angle > 225 && angle <= 315) {
            direction = Direction.UP;
        } else
        //右
        if (angle > 315 && angle <= 360) {
            direction = Direction.RIGHT;
        }
        return direction;

    }

    /**
     * Inverse of getAngle: with y growing downward, angle 90 lands below the center and 270 above.
     */
    public PointF getPointByAngle(int angle, float radius) {
        PointF pointF=new PointF();
        pointF.x= (float) (mAllRect.centerX() +radius*Math.cos(angle*3.14/180));
        pointF.y= (float) (mAllRect.centerY() +radius*Math.sin(angle*3.14/180));
        return pointF;
    }
    /**
     * Straight-line distance from the pad center, used for the hit test, the dead zones and the
     * track clamp.
     */
    public double getPointDisByCenter(float x,float y){
        float disx=Math.abs(x-mAllRect.centerX());
        float disy=Math.abs(y-mAllRect.centerY());
        double dis= Math.sqrt(disx * disx + disy * disy);
        return dis;
    }

    /**
     * Replaces any previous listener; null stops all callbacks since each call site checks for it.
     */
    public void setDirectionListener(DirectionListener directionListener) {
        mDirectionListener = directionListener;
    }
}
