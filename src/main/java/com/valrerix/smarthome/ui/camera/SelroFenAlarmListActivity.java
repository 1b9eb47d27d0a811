/*
 * Lists the alarms of one camera page by page; the camera info arrives as a parcelable extra and
 * supplies the serial that every presenter query uses. The first page is requested on create, on
 * pull to refresh and on a tap of the error layout, and the next page on load more. The presenter
 * answers through the public setters and failure methods, which all change the shared alarmList
 * that the adapter displays. Item taps open the picture viewer at that alarm, and delete taps ask
 * the presenter to delete it.
 */
package com.valrerix.smarthome.ui.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.SelroFenAlarmDto;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.http.response.GetSelroFenAlarmListResult;
import com.valrerix.smarthome.presenter.camera.SelroFenAlarmLisatPresenter;

import java.util.ArrayList;
import java.util.List;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.ui.adapter.SelroFenAlarmAdapter;
import list.listener.OnItemClickListener;

/**
 * 摄像头告警列表: the camera's alarms page by page; a tap opens the alarm pictures, a swipe deletes.
 */
public class SelroFenAlarmListActivity extends AuthBaseActivity<SelroFenAlarmLisatPresenter> {
    /**
     * Extra key the camera info parcel is read from; without it deviceInfo is null and every query
     * is made with a null serial.
     */
    public static final String EXTRA_DEVICE_INFO = "SelroFenInfoEntity";

    public DeviceAlarmInfoEntityDao alarmInfoDao;
    public DeviceInfoEntityDao deviceInfoDao;
    public SortRoomInfoEntityDao sortRoomInfoDao;

    public ImageButton backButton;
    public TextView titleTextView;
    public TextView moreTextView;
    public XRecyclerView alarmListView;
    public LinearLayout abnormalLayout;
    public ImageView tipImageView;
    public TextView tipTextView;

    public SelroFenInfoEntity deviceInfo;
    /**
     * The last page result the presenter handed in; onLoadMore derives the next page number from
     * it.
     */
    public GetSelroFenAlarmListResult alarmListResult;
    /**
     * Changed in place and never reassigned; both click listeners index into it by adapter
     * position.
     */
    public ArrayList<SelroFenAlarmDto> alarmList = ValreRixAppManager.instance().getPresenter().getActivityStack();
    public SelroFenAlarmAdapter adapter;

    @Override
    public SelroFenAlarmLisatPresenter createPresenter() {
        return new SelroFenAlarmLisatPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because getDeviceSerial is needed by the first load at the end
        // of onCreate.
        deviceInfo = getIntent().getParcelableExtra(EXTRA_DEVICE_INFO);
        setContentView(R.layout.hy_activity_alarm);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleTextView = findViewById(R.id.title_tv);
        moreTextView = findViewById(R.id.more_btn);
        alarmListView = findViewById(R.id.listView);
        abnormalLayout = findViewById(R.id.abnormal_root_ll);
        tipImageView = findViewById(R.id.tip_iv);
        tipTextView = findViewById(R.id.tip_tv);
        //依赖注入
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        titleTextView.setText(R.string.hy_security_record);
        moreTextView.setVisibility(View.GONE);
        backButton.setOnClickListener(v -> finish());

        // The adapter is given the same list that setAlarms, appendAlarms and removeAlarm change
        // before they call notifyDataSetChanged.
        adapter = new SelroFenAlarmAdapter(this, alarmList);
        adapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a, RecyclerView.ViewHolder holder, int position) {
                // XRecyclerView counts its header as position 0, so the alarm's index is one less.
                int index = position - 1;
                // Position 0 gives index -1, so a tap on the header does nothing.
                if (index < 0) return;
                SelroFenAlarmImageViewActivity.launchAtPosition(SelroFenAlarmListActivity.this, deviceInfo, alarmList, index);
            }
        });
        adapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a, RecyclerView.ViewHolder holder, int position) {
                // Uses the same header shift as item taps, so position 3 deletes alarmList[2]; the
                // row leaves the list only when the presenter later calls removeAlarm.
                int index = position - 1;
                if (index < 0) return;
                mPresenter.deleteAlarm2(alarmList.get(index).getAlarmId());
            }
        });
        alarmListView.setLayoutManager(new LinearLayoutManager(this));
        alarmListView.setAdapter(adapter);
        alarmListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadFirstPage(getDeviceSerial());
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last result's page: a result at page 2 asks for page
                // 3. With no result yet, or no page info in it, it asks for page 0.
                int page = alarmListResult == null || alarmListResult.getPage() == null ? 0 : alarmListResult.getPage().getPage() + 1;
                mPresenter.loadMore(getDeviceSerial(), page);
            }
        });
        mPresenter.loadFirstPage(getDeviceSerial());
    }

    public String getDeviceSerial() {
        // Returns null when no camera info was passed in.
        return deviceInfo == null ? null : deviceInfo.serialNumber;
    }

    public void setAlarmListResult(GetSelroFenAlarmListResult result) {
        this.alarmListResult = result;
    }

    /**
     * Replaces the whole list, as for a first page or refresh, and hides any error layout left by
     * an earlier failure.
     */
    public void setAlarms(List<SelroFenAlarmDto> alarms) {
        alarmList.clear();
        alarmList.addAll(alarms);
        abnormalLayout.setVisibility(View.GONE);
        alarmListView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void appendAlarms(List<SelroFenAlarmDto> alarms) {
        alarmList.addAll(alarms);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first alarm whose id equals the given one and then stops; an id not in the
     * list changes nothing.
     */
    public void removeAlarm(String alarmId) {
        for (int i = 0; i < alarmList.size(); i++) {
            if (alarmList.get(i).getAlarmId().equals(alarmId)) {
                alarmList.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, since either one may have started the
     * request.
     */
    public void stopRefreshAndLoadMore() {
        alarmListView.refreshComplete();
        alarmListView.loadMoreComplete();
    }

    public void showLoadFailure() {
        showAbnormal(R.string.hy_load_data_failure, R.string.hy_load_data_failure_refresh);
    }

    public void showLoadTimeout() {
        showAbnormal(R.string.hy_load_data_out_time, R.string.hy_load_data_out_time_refresh);
    }

    /**
     * With no alarms shown, the list is replaced by the error layout, whose tap retries the first
     * page. With alarms already shown, they stay and only the toast text appears.
     */
    private void showAbnormal(int tip, int toast) {
        if (alarmList.isEmpty()) {
            alarmListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(v -> mPresenter.loadFirstPage(getDeviceSerial()));
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(tip);
        } else {
            showToast(toast);
        }
    }
}
