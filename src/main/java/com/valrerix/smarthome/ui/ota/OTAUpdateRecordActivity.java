/*
 * Screen that shows OTA upgrade log entries for one device. start passes the device id and type as
 * extras, and onCreate reads them, builds the list and asks the presenter for records.
 * updateRecords refills the list the adapter holds and switches between the list and an
 * empty-state layout.
 */
package com.valrerix.smarthome.ui.ota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeLogInfo;

import app.ota.log.OtaLogAdapter;
import app.core.notify.ProtocolCodes;
import app.ota.presenter.OtaUpdateRecordPresenter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * OTA更新记录页
 */

public class OTAUpdateRecordActivity extends AuthBaseActivity<OtaUpdateRecordPresenter> {
    /**
     * Extra keys written by start and read in onCreate; both sides must use the same strings.
     */
    public static final String EXTRA_DEVICE_ID = "Device_Id";
    public static final String EXTRA_DEVICE_TYPE = "Device_Type";
    public ImageButton backBtn;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public OtaLogAdapter adapter;
    public List<OTAUpgradeLogInfo> records = new ArrayList<>();
    /**
     * -1 marks an id or type that the intent did not supply; it is still passed to the presenter
     * unchanged.
     */
    public long deviceId = -1;
    public int deviceType = -1;
    public int pageIndex = -1;
    public int pageCount = -1;
    public boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_DEVICE_ID)) {
                deviceId = intent.getLongExtra(EXTRA_DEVICE_ID, -1);
            }
            if (intent.hasExtra(EXTRA_DEVICE_TYPE)) {
                deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, -1);
            }
        }
        setContentView(R.layout.hy_activity_ota_version_update_record);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_ll);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new OtaLogAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The last argument is 0 on this first request from onCreate.
        mPresenter.getOtaRecordList(deviceId, deviceType, 0);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Drops a queued CODE_224 event whenever the screen resumes.
        if (getEvent(ProtocolCodes.CODE_224) != null) {
            removeEvent(ProtocolCodes.CODE_224);
        }
    }

    public void updateRecords(List<OTAUpgradeLogInfo> datas) {
        records.clear();
        records.addAll(datas);
        // An empty result hides the list and shows the no-data layout; any records reverse that.
        if (records.size() == 0) {//没数据
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Called after the visibility change so the adapter redraws from the refilled list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public OtaUpdateRecordPresenter createPresenter() {
        return new OtaUpdateRecordPresenter(this);
    }

    /**
     * The device type travels as an int extra, which onCreate reads back with getIntExtra.
     */
    public static void start(Activity activity, long deviceId, int deviceType) {
        Intent intent = new Intent(activity, OTAUpdateRecordActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        activity.startActivity(intent);
    }
}
