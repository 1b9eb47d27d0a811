/*
 * Draws a vertical strip of index letters from '*' through A to Z to '#' and reports which one the
 * finger is over. onDraw splits the padded height into one cell per letter and stores cellHeight.
 * dispatchTouchEvent uses that to turn a touch y into a letter index. On a change it notifies the
 * listener and shows the letter in the optional overlay text view; on lift it clears the highlight
 * and hides the overlay.
 */
package com.valrerix.areacode.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrerix.smarthome.R;

public class SideBar extends View {
    // 触摸事件
    public OnTouchingLetterChangedListener listener;
    /**
     * 28 entries; their order sets both the drawing order and the index a touch maps to.
     */
    public static String[] LETTERS = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is highlighted.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    public TextView overlay;
    public int textColor;
    public float textSize = 24.0f;
    /**
     * Set by onDraw, so touch mapping uses the size from the latest draw.
     */
    public float cellHeight = 0;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void initPaint() {
        textColor = Color.rgb(23, 122, 126);
        textSize = getResources().getDimension(R.dimen.side_bar_text_size);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // Touches above the first cell's bottom clamp to index 0, and touches past the start of
        // the last cell clamp to the last index; otherwise the index is (y - paddingTop) /
        // cellHeight, truncated. Example: paddingTop 0, cellHeight 20 and y 65 give 3, which is
        // 'C'.
        final int c = (int) (y < getPaddingTop() + cellHeight ? 0
                : y > (getPaddingTop() + cellHeight * (LETTERS.length - 1))
                ? (LETTERS.length - 1)
                : ((y - getPaddingTop()) / cellHeight));// 点击y坐标所占总高度的比例*LETTER数组的长度,就为点击字母的任意一个
        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            default:
                // Every action other than up, including down and cancel, reports only when the
                // index changes, so dragging within one cell fires once.
                if (oldChoose != c) {
                    if (c >= 0 && c < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[c]);
                        }
                        if (overlay != null) {
                            overlay.setText(LETTERS[c]);
                            overlay.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // All events are consumed so the strip keeps receiving the rest of a gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        cellHeight = height * 1.0f / LETTERS.length;
        float textHeight = paint.measureText("A");
        float roomHeight = Math.min(cellHeight, getWidth()) / 2.0f;
        // Shrinks the shared textSize one unit at a time until the width of 'A' is no more than
        // half the smaller of the cell height and the view width; the reduced size persists and
        // never grows back on later draws.
        for (; textHeight > roomHeight; textHeight = paint.measureText("A")) {
            textSize -= 1.0f;
            paint.setTextSize(textSize);
        }
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == selectedIndex) {
                paint.setColor(Color.BLUE);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2;
            // The baseline sits half a cell minus the font descent above the cell's bottom; for
            // example, cellHeight 20 and descent 4 put the first letter at y 14.
            float yPos = getPaddingTop() + cellHeight * (i + 1) - (cellHeight * 1.0f / 2.0f - paint.getFontMetrics().descent); // 文字的坐标
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Colour and bold are reset after each letter so only the selected one is highlighted.
            paint.setColor(textColor);
            paint.setFakeBoldText(false);
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.overlay = textView;
    }


    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
