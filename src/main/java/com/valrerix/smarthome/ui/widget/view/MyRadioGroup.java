/*
 * Keeps one RadioButton checked across the whole view tree below this group. Each added view
 * passes through watch, which finds RadioButtons at any depth, gives them ids and hooks
 * childListener. When a button turns on, setCheckedId records its id, unchecks the rest while
 * protectFromCheckedChange silences their callbacks, and then notifies the listener. With
 * singleColumn false, onMeasure and onLayout place the visible direct children row by row in equal
 * cells; otherwise LinearLayout lays them out.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: checking one unchecks the others
 * and tells the listener its id. With setSingleColumn(false) the direct children are laid out as a
 * grid of columnNumber columns, each row columnHeight high.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Holds View.NO_ID while nothing is checked; clearCheck sets it back to that without
     * notifying.
     */
    public int checkedId = View.NO_ID;
    public OnCheckedChangeListener onCheckedChangeListener;
    public boolean singleColumn = true;
    public int columnNumber = 1;
    public int columnHeight = 0;
    /**
     * Set during the unchecking pass so the buttons being turned off do not re-enter setCheckedId.
     */
    private boolean protectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking events are ignored; only the button that turns on decides the new id.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end here, so children inflated from XML are watched
        // too.
        super.addView(child, index, params);
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A button without an id gets a generated one, since checkedId and uncheckOthers tell
            // buttons apart by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button that is added already checked becomes the checked one and unchecks the
            // buttons added before it.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        protectFromCheckedChange = true;
        // Walks the whole tree, not just the direct children, so buttons inside nested layouts are
        // cleared as well.
        uncheckOthers(this, id);
        protectFromCheckedChange = false;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void uncheckOthers(View view, int id) {
        if (view instanceof RadioButton) {
            if (view.getId() != id) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), id);
            }
        }
    }

    /** Checks the RadioButton with this id (and unchecks the others). */
    public void check(int id) {
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
            // If the button was off, setChecked(true) has already fired childListener and set
            // checkedId, so this step is skipped. It runs when the button was already on but not
            // recorded, a case setChecked does not report.
            if (checkedId != id) {
                setCheckedId(id);
            }
        }
    }

    public void clearCheck() {
        protectFromCheckedChange = true;
        // NO_ID matches no button, so every button is unchecked, and the listener is not called.
        uncheckOthers(this, View.NO_ID);
        protectFromCheckedChange = false;
        checkedId = View.NO_ID;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
        requestLayout();
    }

    public void setColumnNumber(int columnNumber) {
        // Kept at 1 or more so the cell-width and row divisions never divide by zero.
        this.columnNumber = Math.max(1, columnNumber);
        requestLayout();
    }

    public void setColumnHeight(int columnHeight) {
        this.columnHeight = columnHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (singleColumn) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Splits the inner width evenly: width 330 with 15 padding on each side and 3 columns
        // gives cells of 100, and any remainder is left unused.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columnNumber;
        int rows = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // A positive columnHeight forces every cell to that height; otherwise each child takes
            // its own.
            int h = columnHeight > 0 ? MeasureSpec.makeMeasureSpec(columnHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), h);
            visible++;
        }
        // Rows round up: 7 visible children in 3 columns make 3 rows.
        rows = (visible + columnNumber - 1) / columnNumber;
        int rowHeight = columnHeight;
        if (rowHeight <= 0) {
            // Without a fixed height every row is as tall as the tallest child, so the rows line
            // up.
            for (int i = 0; i < getChildCount(); i++) {
                rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, resolveSize(rows * rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (singleColumn) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // Repeats the cell and row sizes from onMeasure so each child lands in the cell it was
        // measured for.
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columnNumber;
        int rowHeight = columnHeight;
        if (rowHeight <= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
            }
        }
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // index counts only visible children, so GONE ones leave no hole; the fifth visible
            // child in 3 columns goes to row 1, column 1.
            int row = index / columnNumber;
            int column = index % columnNumber;
            int left = getPaddingLeft() + column * cellWidth;
            int top = getPaddingTop() + row * rowHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            index++;
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
