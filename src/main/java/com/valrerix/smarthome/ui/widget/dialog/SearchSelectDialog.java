/*
 * Builds a bottom-anchored picker dialog from one inflated layout. It binds three RecyclerViews, a
 * close image, a tips text and cancel and confirm texts, so callers can attach adapters and
 * listeners. All view lookups happen once in the constructor, and afterwards the public fields and
 * the getters hand back those same instances. The window is stretched to full width and given a
 * fixed height of seven eighths of the screen, while the other dialogs here wrap their content.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class SearchSelectDialog  extends PriorityDialog {

    public View mRootView;

    public RecyclerView floorListView;


    public RecyclerView roomListView;

    public ImageView closeBtn;

    public TextView deviceTips;

    public RecyclerView deviceListView;

    public TextView cancelTv;

    public TextView sureTv;

    /**
     * The layout is inflated with a null parent, so its root's own size attributes have no parent
     * to apply to, and the window parameters set below decide the final size. findViewById yields
     * null for any id missing from the layout.
     */
    public SearchSelectDialog(@NonNull BaseActivity context,int priority) {
        super(context, R.style.DialogActivityTheme,priority);
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_search_select_layout,null,false);
        floorListView = mRootView.findViewById(R.id.floor_rl);
        roomListView =  mRootView.findViewById(R.id.room_rl);
        closeBtn =  mRootView.findViewById(R.id.close_btn);
        deviceTips =  mRootView.findViewById(R.id.device_tips);
        deviceListView =  mRootView.findViewById(R.id.group_rl);
        cancelTv =  mRootView.findViewById(R.id.cancel_btn);
        sureTv =  mRootView.findViewById(R.id.sure_btn);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            // Clearing the decor view padding lets the content reach both side edges of the
            // screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Height comes from the display metrics in integer arithmetic, multiplying before
            // dividing. A 2400 px tall display gives 2400*7/8 = 2100 px, and 2340 px gives 16380/8
            // = 2047 px after truncation.
            layoutParams.height = dm.heightPixels*7/8;
            window.setAttributes(layoutParams);
        }
    }

    public RecyclerView getFloorListView() {
        return floorListView;
    }

    public RecyclerView getRoomListView() {
        return roomListView;
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public TextView getDeviceTips() {
        return deviceTips;
    }

    public RecyclerView getDeviceListView() {
        return deviceListView;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }
}
