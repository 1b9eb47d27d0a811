/*
 * Shows entries in a RecyclerView with a cancel image, inflated in the constructor. It then calls
 * the inherited setCenterGravity instead of the inline window set-up the other dialogs here use.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class ShareScreenDeviceInfoDialog extends PriorityDialog {

    public View mRootView;

    public ImageView cancelBtn;

    public RecyclerView listView;


    public ShareScreenDeviceInfoDialog(@NonNull BaseActivity context, int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);

        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_share_screen_device_infos,null,false);
        cancelBtn =  mRootView.findViewById(R.id.cancel_btn);
        listView =  mRootView.findViewById(R.id.list_view);
        // A vertical LinearLayoutManager is attached here, so callers only need to supply an
        // adapter. getContext() is the dialog's own context, built from the theme passed to super.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        setContentView(mRootView);
        setCenterGravity();
    }

    public ImageView getCancelBtn() {
        return cancelBtn;
    }

    public RecyclerView getListView() {
        return listView;
    }
}
