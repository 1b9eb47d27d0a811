/*
 * Builds a bottom sheet for filtering operation records. It has start and end date fields, a
 * device list, an embedded DatePicker in its own container with a button, and cancel, confirm and
 * close controls. The constructor stores the activity as context, inflates the layout, trims the
 * platform header from the DatePicker and sizes the window to seven eighths of the screen height.
 * Showing the picker container and moving a picked date into the text fields are left to the
 * caller through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class OperateRecordSearchDialog extends PriorityDialog {

    public View mRootView;
    public ImageView closeBtn;
    public TextView startDateTv;
    public TextView endDateTv;
    public RecyclerView deviceListView;
    public TextView cancelTv;
    public TextView sureTv;
    public LinearLayout datePikerLl;
    public DatePicker datePicker;
    public TextView datePickerBt;
    /**
     * Kept for hideDatePickerHeader, which needs resources to look up platform view ids by name.
     */
    public Context context;

    public OperateRecordSearchDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.DialogActivityTheme, type);
        // Must be assigned before hideDatePickerHeader runs, since that method reads context and
        // would throw a NullPointerException otherwise.
        this.context = mActivity;
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_operate_logs_search_select_layout, null, false);
        closeBtn = mRootView.findViewById(R.id.close_btn);
        startDateTv = mRootView.findViewById(R.id.start_date_tv);
        endDateTv = mRootView.findViewById(R.id.end_date_tv);
        deviceListView = mRootView.findViewById(R.id.group_rl);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);
        datePikerLl = mRootView.findViewById(R.id.date_piker_ll);
        datePicker = mRootView.findViewById(R.id.date_piker);
        datePickerBt = mRootView.findViewById(R.id.date_piker_bt);
        setContentView(mRootView);
        hideDatePickerHeader(datePicker);
        Window window = getWindow();
        if(window!=null){//设置dialog动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels;
            // This uses a fixed height instead of WRAP_CONTENT. On a 1920 pixel tall display h is
            // 1920, so the sheet is 7 * 1920 / 8 = 1680 pixels. Multiplying before dividing keeps
            // integer truncation to a single step.
            attr.height = 7 * h / 8;
            window.setAttributes(attr);
        }
    }

    /**
     * Takes the DatePicker's first child, then that child's first child, and compares the latter's
     * id with two platform ids resolved by name. getIdentifier yields 0 for a name the platform
     * lacks, so that branch cannot match a real id. The method returns without change when either
     * child is missing or neither id matches.
     */
    private void hideDatePickerHeader(DatePicker datePicker) {
        ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
        if (rootView == null) return;
        View headerView = rootView.getChildAt(0);
        if (headerView == null) return;
        // In the day-picker variant the selector header is hidden, and then the root, its child at
        // index 1 and that child's first child are switched to WRAP_CONTENT width. The remaining
        // content then shrinks to its own width instead of keeping the wider frame.
        if (context.getResources().getIdentifier("day_picker_selector_layout", "id", "android") == headerView.getId()) {
            headerView.setVisibility(View.GONE);
            ViewGroup animator = (ViewGroup) rootView.getChildAt(1);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = animator.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            animator.setLayoutParams(layoutParams2);
            View child = animator.getChildAt(0);
            ViewGroup.LayoutParams layoutParams3 = child.getLayoutParams();
            layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(layoutParams3);
        } else if (context.getResources().getIdentifier("date_picker_header", "id", "android") == headerView.getId()) {
            headerView.setVisibility(View.GONE);
        }
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public TextView getDatePickerBt() {
        return datePickerBt;
    }

    public LinearLayout getDatePikerLl() {
        return datePikerLl;
    }

    public RecyclerView getDeviceListView() {
        return deviceListView;
    }

    public TextView getEndDateTv() {
        return endDateTv;
    }

    public TextView getStartDateTv() {
        return startDateTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }
}
