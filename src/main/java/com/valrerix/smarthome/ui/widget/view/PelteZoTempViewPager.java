/*
 * A ViewPager that also measures, lays out and draws its own temperature item layout in the middle
 * third of its width. Because ViewGroup draws onDraw content before its children, the item appears
 * beneath the pages. The item's label stays invisible and only holds space, while setTempEnable
 * switches the flag's selected state.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import com.valrerix.smarthome.R;

public class PelteZoTempViewPager extends ViewPager {

    public View mItempView;
    public  TextView mTemFlag;
    public TextView mLabelFlag;


    public PelteZoTempViewPager(Context context) {
        this(context, null);
    }

    public PelteZoTempViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LayoutInflater layoutInflater = LayoutInflater.from(context);


        // Inflated without a parent, so the item is not a child; this class calls its measure,
        // layout and draw directly.
        mItempView = layoutInflater.inflate(R.layout.hy_item_air_conditioning_temp_layout, null, false);
        //添加隐藏用来占位
        mItempView.findViewById(R.id.label_tv).setVisibility(View.INVISIBLE);
        mTemFlag = mItempView.findViewById(R.id.temp_flag);
        mLabelFlag = mItempView.findViewById(R.id.label_tv);
        mTemFlag.setTypeface(GlobalVarFactory.instance().getTypeface());
        mLabelFlag.setTypeface(GlobalVarFactory.instance().getTypeface());
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifting by scrollX cancels the pager's scroll, so the item stays fixed while the pages
        // move.
        canvas.translate(getScrollX(), 0);
        mItempView.draw(canvas);
        canvas.restore();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int totalWith = getMeasuredWidth();
        // Each slot is one third of the width; for 300px the item covers x 100 to 200.
        int itemWith = totalWith / 3;
        //让动画view占据中间一个item的位置
        mItempView.layout(itemWith, 0, 2 * itemWith, getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The item gets the same specs as the pager, before onLayout places it in the middle slot.
        mItempView.measure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setTempEnable(boolean enable) {
        // Toggles the flag's selected state; the redraw is requested here because the item sits
        // outside the view tree.
        mTemFlag.setSelected (enable);
        invalidate();
    }
}
