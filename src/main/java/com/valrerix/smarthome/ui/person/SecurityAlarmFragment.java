/*
 * Shows the device alarm list in a pull-to-refresh, load-more XRecyclerView and passes loading,
 * deleting and read-marking to SecurityAlarmFragmentPresenter. The presenter reports back through
 * setAlarms, addAlarms, markAlarmRead, removeAlarm and the show methods, which change the shared
 * alarms list and switch between the list and a full-screen tip layout. Adapter positions are one
 * higher than indexes in alarms because the list has a header row in front. The host context must
 * implement OnAlarmsChangedListener, because onAttach casts to it.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceAlarmInfoDto;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.valrerix.smarthome.ui.home.MainBaseFragment;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.valrerix.smarthome.R;
import app.ui.adapter.SecurityAlarmAdapter;
import app.alarm.presenter.SecurityAlarmFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SecurityAlarmFragment extends MainBaseFragment<SecurityAlarmFragmentPresenter> {

    public static final String DATA_SOURCE_KEY = "dataSource";

    public ImageButton actionButton;
    public TextView titleView;
    public TextView subtitleView;
    public XRecyclerView recyclerView;
    public SecurityAlarmAdapter adapter;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;

    @Inject
    public DeviceAlarmInfoEntityDao deviceAlarmInfoEntityDao;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    /**
     * The fragment's alarm data, handed to the adapter when it is built; the methods here change
     * this same instance with clear, addAll and remove and never assign a new list, then notify
     * the adapter.
     */
    public ArrayList<DeviceAlarmInfoDto> alarms = new ArrayList<>();


    /**
     * Lets the host react after an alarm is marked read.
     */
    public interface OnAlarmsChangedListener {

        void onAlarmsChanged();
    }

    /**
     * Assigned in onAttach from the host context.
     */
    public OnAlarmsChangedListener alarmsChangedListener;


    public DeviceAlarmInfoEntityDao getDeviceAlarmInfoEntityDao() {
        return deviceAlarmInfoEntityDao;
    }

    /**
     * Unlike getDeviceAlarmInfoEntityDao, this ignores the injected field and fetches the DAO from
     * the app component on each call.
     */
    public DeviceInfoEntityDao getDeviceInfoDao() {
        return ValreRixAppManager.instance().getAppComponent().deviceInfoEntityDao();
    }


    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return ValreRixAppManager.instance().getAppComponent().sortRoomInfoEntityDao();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnAlarmsChangedListener.
        alarmsChangedListener = (OnAlarmsChangedListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is made each time the view is created, before any listener below can
        // call it.
        presenter = new SecurityAlarmFragmentPresenter(this);


        View view = inflater.inflate(R.layout.hy_activity_alarm_fragment, container, false);

        recyclerView = view.findViewById(R.id.listView);


        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImageView = view.findViewById(R.id.tip_iv);
        tipTextView = view.findViewById(R.id.tip_tv);


        adapter = new SecurityAlarmAdapter(getActivity(), alarms);

        adapter.setDeleteListener(new SecurityAlarmAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(SecurityAlarmAdapter.AlarmViewHolder holder, int position) {

                // The list has a header row in front of the alarms.
                position--;

                // The header row gives -1 here and is ignored; for example, adapter position 3
                // becomes alarms index 2.
                if (position < 0) {
                    return;
                }


                // The request carries only the alarm id; the list changes later, when the
                // presenter calls removeAlarm.
                final DeviceAlarmInfoDto info = alarms.get(position);

                final DeleteDeviceAlarmRequest request = new DeleteDeviceAlarmRequest();
                request.setAlarmId(info.alarmId);

                presenter.deleteAlarm(request);
            }
        });

        adapter.setNotReadListener(new SecurityAlarmAdapter.OnNotReadClickListener() {
            @Override
            public void onNotReadClick(int position) {

                // Same header offset as in the delete listener.
                position--;

                if (position < 0) {
                    return;
                }


                final DeviceAlarmInfoDto info = alarms.get(position);

                presenter.markAlarmRead(info.getAlarmId(), 1, 2);
            }
        });


        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);


        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-down reloads from the start, and reaching the end asks for the next page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                presenter.refreshAlarms();
            }

            @Override
            public void onLoadMore() {

                loadMoreAlarms();
            }
        });

        return view;
    }


    /**
     * With nothing loaded there is no last alarm to page from, so it falls back to a full refresh;
     * otherwise it passes the id of the last loaded alarm, for example alarms.get(19) when 20 are
     * shown.
     */
    private void loadMoreAlarms() {

        int size = alarms.size();

        if (size == 0) {

            presenter.refreshAlarms();
        } else {

            presenter.loadAlarms(alarms.get(size - 1).getAlarmId());
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {


        super.onHiddenChanged(hidden);


        // Each time the fragment becomes visible the list is emptied and the adapter told first,
        // so loadMoreAlarms sees size 0 and calls refreshAlarms rather than paging.
        if (!hidden) {

            alarms.clear();

            adapter.notifyDataSetChanged();

            loadMoreAlarms();


        }


    }

    /**
     * With no rows loaded, the list is replaced by a tip that retries a full refresh when tapped;
     * with rows present, only a toast is shown so those rows stay visible.
     */
    public void showLoadFailure() {

        if (alarms.isEmpty()) {
            recyclerView.setVisibility(View.GONE);


            abnormalRootLayout.setVisibility(View.VISIBLE);


            abnormalRootLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {


                    presenter.refreshAlarms();

                }
            });


            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);


            tipTextView.setText(R.string.hy_load_data_failure);
        } else {

            showToast5(R.string.hy_load_data_failure_refresh);
        }

    }

    /**
     * Same branching as showLoadFailure, with the timeout message.
     */
    public void showTimeout() {

        if (alarms.isEmpty()) {
            recyclerView.setVisibility(View.GONE);


            abnormalRootLayout.setVisibility(View.VISIBLE);


            abnormalRootLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {


                    presenter.refreshAlarms();

                }
            });


            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);


            tipTextView.setText(R.string.hy_load_data_out_time);


        } else {

            showToast5(R.string.hy_load_data_out_time_refresh);
        }

    }

    /**
     * Same branching as showLoadFailure, with the network-error message.
     */
    public void showNetworkError() {

        if (alarms.isEmpty()) {

            recyclerView.setVisibility(View.GONE);


            abnormalRootLayout.setVisibility(View.VISIBLE);


            abnormalRootLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {


                    presenter.refreshAlarms();

                }
            });


            tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);


            tipTextView.setText(R.string.hy_net_work_abnormal);
        } else {

            showToast5(R.string.hy_net_work_abnormal_refresh);
        }

    }


    /**
     * Also stops both loading indicators; the click listener is cleared so tapping the empty-state
     * tip does nothing.
     */
    public void showNoData() {


        alarms.clear();

        finishLoading();


        recyclerView.setVisibility(View.GONE);


        abnormalRootLayout.setVisibility(View.VISIBLE);


        // Removes any retry handler left by an earlier error state.
        abnormalRootLayout.setOnClickListener(null);


        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);


        tipTextView.setText(R.string.hy_no_data);

    }

    /**
     * Ends the refresh and load-more spinners together, whichever was running.
     */
    public void finishLoading() {


        recyclerView.refreshComplete();

        recyclerView.loadMoreComplete();


    }

    /**
     * The parameter shadows the field, so this.alarms is the fragment's list and alarms is the
     * incoming page. An empty result goes to the no-data state instead of showing an empty list.
     */
    public void setAlarms(List<DeviceAlarmInfoDto> alarms) {

        if (alarms.isEmpty()) {

            showNoData();
        } else {


            // The tip layout is hidden and its retry handler cleared before the list is shown
            // again.
            abnormalRootLayout.setVisibility(View.GONE);


            abnormalRootLayout.setOnClickListener(null);


            this.alarms.clear();


            this.alarms.addAll(alarms);


            adapter.notifyDataSetChanged();


            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends a page to what is loaded; unlike setAlarms, an empty page still shows the list and
     * hides the tip.
     */
    public void addAlarms(List<DeviceAlarmInfoDto> alarms) {


        recyclerView.setVisibility(View.VISIBLE);


        abnormalRootLayout.setVisibility(View.GONE);


        abnormalRootLayout.setOnClickListener(null);


        this.alarms.addAll(alarms);


        adapter.notifyDataSetChanged();
    }


    /**
     * Checks every entry, so all entries with that id get severity 1. The adapter position is i +
     * 1 because of the header row.
     */
    public void markAlarmRead(long alarmId) {


        for (int i = 0; i < alarms.size(); i++) {


            DeviceAlarmInfoDto dto = alarms.get(i);


            if (dto.getAlarmId() == alarmId) {


                dto.setSeverity(1);


                adapter.notifyItemChanged(i + 1);
            }
        }

        // The field is read into a local once, so the null check and the call use the same value.
        // The listener is called even when no alarm matched.
        OnAlarmsChangedListener alarmsChangedListener = this.alarmsChangedListener;

        if (alarmsChangedListener != null) {


            alarmsChangedListener.onAlarmsChanged();
        }
    }


    public void removeAlarm(long alarmId) {


        // A probe carrying only the id is used for indexOf and remove, so the lookup depends on
        // how DeviceAlarmInfoDto defines equality.
        DeviceAlarmInfoDto dto = new DeviceAlarmInfoDto();


        dto.setAlarmId(alarmId);


        int indexOf = alarms.indexOf(dto);

        if (indexOf >= 0) {


            // Called with the list and index while the entry is still present, before it is
            // removed; the adapter is then given the shortened list.
            recyclerView.notifyItemRemoved(alarms, indexOf);


            alarms.remove(dto);


            adapter.setAlarms(alarms);
        }
    }

}
