/*
 * Lists the devices the user has shared. onCreate binds the views, builds the adapter around the
 * shareDevices list and asks ShareDevicePresenter to load, and the results are shown through
 * showShareDevices or showEmptyState. Both of those methods change that same list in place instead
 * of replacing it. Tapping a row opens DeviceShareMemberActivity for that device, and a code 810
 * event seen on resume reloads the list.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;

import com.valrerix.smarthome.R;
import app.ui.adapter2.ShareDeviceAdapter;
import app.alarm.presenter.ShareDevicePresenter;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceManagerActivity extends AuthBaseActivity<ShareDevicePresenter> {

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public RecyclerView listView;
    public LinearLayout abnormalLayout;
    public ImageView tipImage;
    public TextView tipText;

    /**
     * Handed to the adapter in onCreate, so it must only be cleared and refilled, never
     * reassigned.
     */
    public List<ShareDevice> shareDevices = new ArrayList<>();
    public ShareDeviceAdapter deviceShareAdapter;

    /**
     * 显示空布局
     */
    public void showEmptyState() {
        // Clearing the backing list keeps it in line with what is shown; the list view is hidden
        // rather than refreshed.
        shareDevices.clear();
        listView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        // No click listener is set, so the empty state offers no retry.
        abnormalLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    @Override
    public ShareDevicePresenter createPresenter() {
        return new ShareDevicePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_device_share_manager);

        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        abnormalLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);

        titleText.setText("已共享设备");
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deviceShareAdapter = new ShareDeviceAdapter(this, shareDevices);
        deviceShareAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Negative positions, such as a holder that is no longer bound, are ignored before
                // the list is indexed.
                if (position < 0) {
                    return;
                }
                ShareDevice shareDevice = shareDevices.get(position);
                DeviceShareMemberActivity.launch(ShareDeviceManagerActivity.this, shareDevice);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(deviceShareAdapter);

        mPresenter.loadShareDeviceList();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Code 810 is removed before reloading, so each event fetches the list once.
        CodedResponse event = getEvent(ProtocolCodes.CODE_810);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_810);
            mPresenter.loadShareDeviceList();
        }
    }

    public void showShareDevices(List<ShareDevice> shareDeviceList) {
        abnormalLayout.setVisibility(View.GONE);
        abnormalLayout.setOnClickListener(null);
        listView.setVisibility(View.VISIBLE);
        // Clear then addAll keeps the adapter's list instance and replaces its contents; an empty
        // input leaves an empty list on screen instead of the empty state.
        shareDevices.clear();
        shareDevices.addAll(shareDeviceList);
        deviceShareAdapter.notifyDataSetChanged();
    }
}
