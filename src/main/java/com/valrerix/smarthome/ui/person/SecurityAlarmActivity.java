/*
 * Shows a paged list of alarm records and acts as the view for SecurityAlarmActivityPresenter. The
 * activity asks for a full refresh or for the page after its last alarm id, and the presenter
 * answers through showAlarms, appendAlarms, showNoData, removeAlarm or one of three error
 * callbacks. The local alarmList is shared state: it backs the adapter, supplies the paging
 * cursor, and decides whether a failure fills the page or only shows a toast. alarmList survives
 * recreation through the saved-instance Bundle, and the DAOs injected by Dagger are exposed
 * through getters.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceAlarmInfoDto;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.alarm.presenter.SecurityAlarmActivityPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.ui.adapter.SecurityAlarmAdapter;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * <pre>
 * 描述：报警记录页面
 * </pre>
 */
public class SecurityAlarmActivity extends AuthBaseActivity<SecurityAlarmActivityPresenter> {

    /**
     * Bundle key for alarmList; onSaveInstanceState writes it and onCreate reads it back.
     */
    public static final String DATA_SOURCE_KEY = "dataSource";

    /**
     * Injected DAOs stay null until the Dagger inject call in onCreate; they are only read through
     * the getters at the bottom.
     */
    @Inject
    public DeviceAlarmInfoEntityDao alarmInfoDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoDao;

    public ImageButton backButton;

    public TextView titleTextView;

    public TextView moreTextView;

    public XRecyclerView alarmListView;

    public LinearLayout abnormalLayout;

    public ImageView tipImageView;

    public TextView tipTextView;

    public SecurityAlarmAdapter adapter;

    /**
     * Backing list for the adapter. Its last element's alarmId is the paging cursor, and whether
     * it is empty decides between a full-page error and a toast.
     */
    public ArrayList<DeviceAlarmInfoDto> alarmList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(DATA_SOURCE_KEY)) {
            alarmList = savedInstanceState.getParcelableArrayList(DATA_SOURCE_KEY);
        }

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
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecurityAlarmActivity.this.finish();
            }
        });
        // The adapter gets alarmList itself. Later updates clear, add to or remove from this same
        // object, except removeAlarm, which also hands the list over again.
        adapter = new SecurityAlarmAdapter(this, alarmList);
        adapter.setDeleteListener(new SecurityAlarmAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(SecurityAlarmAdapter.AlarmViewHolder holder, int position) {
                // The callback position is one ahead of the list index. Position 3 deletes
                // alarmList.get(2), and position 0 maps to no alarm, so it is ignored.
                int index = position - 1;
                if (index < 0) {
                    return;
                }
                DeviceAlarmInfoDto alarm = alarmList.get(index);
                DeleteDeviceAlarmRequest request = new DeleteDeviceAlarmRequest();
                request.setAlarmId(alarm.alarmId);
                // This only sends the delete request; the row stays in the list until removeAlarm
                // is called with this alarmId.
                mPresenter.deleteAlarm(request);
            }
        });
        alarmListView.setRefreshProgressStyle(22);
        alarmListView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmListView.setLayoutManager(manager);
        alarmListView.setAdapter(adapter);
        // Pull-down always reloads from the start. Pull-up goes through loadAlarmPage, which
        // itself falls back to a refresh when the list is empty.
        alarmListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshAlarms();
            }

            @Override
            public void onLoadMore() {
                loadAlarmPage();
            }
        });

        // On first launch the list is empty, so this refreshes. After a restore with saved alarms,
        // it fetches the page after the last restored item instead.
        loadAlarmPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is stored before super.onSaveInstanceState so it is in the Bundle the system
        // keeps.
        outState.putParcelableArrayList(DATA_SOURCE_KEY, alarmList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public SecurityAlarmActivityPresenter createPresenter() {
        return new SecurityAlarmActivityPresenter(this);
    }

    /**
     * Chooses between a first page and the next one. With 20 alarms loaded, this calls
     * loadMoreAlarms with alarmList.get(19).getAlarmId(); with none loaded, it calls
     * refreshAlarms.
     */
    private void loadAlarmPage() {
        int size = alarmList.size();
        if (size == 0) {
            mPresenter.refreshAlarms();
        } else {
            mPresenter.loadMoreAlarms(alarmList.get(size - 1).getAlarmId());
        }
    }

    /**
     * Clears alarmList so a later load-more starts over with a refresh. It also stops both loading
     * indicators and leaves the empty view with no retry click.
     */
    public void showNoData() {
        alarmList.clear();
        finishRefreshing();
        alarmListView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data);
    }

    /**
     * An empty result goes to showNoData. Otherwise the contents are replaced in place rather than
     * reassigned, keeping the object passed to the adapter as the live data.
     */
    public void showAlarms(List<DeviceAlarmInfoDto> list) {

        if(list.isEmpty()){
            showNoData();
        }else{
            abnormalLayout.setVisibility(View.GONE);
            abnormalLayout.setOnClickListener(null);
            alarmList.clear();
            alarmList.addAll(list);
            adapter.notifyDataSetChanged();
            alarmListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * There is no empty check: an empty page leaves alarmList unchanged but still shows the list
     * and hides the error view.
     */
    public void appendAlarms(List<DeviceAlarmInfoDto> list) {
        alarmListView.setVisibility(View.VISIBLE);
        abnormalLayout.setVisibility(View.GONE);
        abnormalLayout.setOnClickListener(null);
        alarmList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops both indicators, since the same callbacks answer both pull-down refresh and pull-up
     * load-more.
     */
    public void finishRefreshing() {
        alarmListView.refreshComplete();
        alarmListView.loadMoreComplete();
    }

    /**
     * Matches by building a probe holding only alarmId; indexOf finds an entry only if
     * DeviceAlarmInfoDto equality holds for that probe. An unknown id is ignored.
     */
    public void removeAlarm(long alarmId) {
        DeviceAlarmInfoDto target = new DeviceAlarmInfoDto();
        target.setAlarmId(alarmId);
        int index = alarmList.indexOf(target);
        if (index >= 0) {
            // The list view is told about the removal at index before the entry leaves alarmList;
            // the adapter is then given the shortened list.
            alarmListView.notifyItemRemoved(alarmList,index);
            alarmList.remove(target);
            adapter.setAlarms(alarmList);
        }
    }

    /**
     * With nothing on screen, the whole page shows the error, and tapping it retries with a full
     * refresh. With alarms already shown, they stay and only a toast appears.
     */
    public void showLoadFailure() {
        if (alarmList.isEmpty()) {
            alarmListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.refreshAlarms();
                }
            });
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure_refresh);
        }
    }

    /**
     * Same handling as showLoadFailure, with the timeout image and messages.
     */
    public void showLoadTimeout() {
        if (alarmList.isEmpty()) {
            alarmListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.refreshAlarms();
                }
            });
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time_refresh);
        }
    }

    /**
     * Same handling again, with the network-error messages.
     */
    public void showNetworkError() {
        if (alarmList.isEmpty()) {
            alarmListView.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.refreshAlarms();
                }
            });
            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
            tipTextView.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal_refresh);
        }
    }

    /**
     * Accessors for the injected DAOs; they return null if called before the inject step in
     * onCreate.
     */
    public DeviceAlarmInfoEntityDao getAlarmInfoDao() {
        return alarmInfoDao;
    }

    public DeviceInfoEntityDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return sortRoomInfoDao;
    }
}
