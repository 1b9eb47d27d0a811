/*
 * Shows a filterable list of operation log records. On creation it asks the presenter for the
 * record types and the first batch of logs, and the presenter reports back through
 * showOperateLogs, setTypeList or one of the error and empty-state methods. The filter dialog
 * edits shared fields (startTime and endTime in epoch seconds, their display strings, and
 * selectedTypeIds), and its confirm button sends those fields back to the presenter. The error
 * methods check whether operateLogs is empty to choose between a full-screen tip and a toast.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.dto.OperateRecordTypeDto;
import com.valrerix.smarthome.model.http.response.OperateLogsDetail;
import com.valrerix.smarthome.presenter.person.OperateRecordPresenter;
import com.valrerix.smarthome.ui.widget.dialog.OperateRecordSearchDialog;

import com.valrerix.smarthome.R;
import app.ui.adapter2.OperateRecordAdapter;
import app.ui.adapter2.SearchSelectAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OperateRecordActivity extends AuthBaseActivity<OperateRecordPresenter> {

    public static final String DATA_SOURCE_KEY = "data_source";
    public static final String INDEX_PAGE_KEY = "index_page";

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public RecyclerView recyclerView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    /**
     * Backing list handed to logAdapter by reference. Its contents are replaced in place and the
     * field is never reassigned, so the adapter keeps seeing the current rows.
     */
    public ArrayList<OperateLogsDetail> operateLogs = new ArrayList<>();
    public OperateRecordAdapter logAdapter;
    /**
     * Set from the intent extra and then from saved state. setIndexPage and resetIndexPage both
     * only assign it.
     */
    public int indexPage;
    public OperateRecordSearchDialog searchDialog;
    /**
     * A value of 0 means no bound is chosen. The date picker sets these in epoch seconds, the
     * dialog's cancel button resets them to 0, and they are passed unchanged to
     * requestOperateLogs.
     */
    public int startTime = 0;
    public int endTime = 0;
    /**
     * Display form such as "2016-9-18" with a 1-based month. When empty, the dialog leaves its
     * date text view as it was.
     */
    public String startDateStr = "";
    public String endDateStr = "";

    public SearchSelectAdapter typeAdapter;
    /**
     * Filled by setTypeList and shared with the SearchSelectAdapter. Each entry carries its own
     * selected flag, which is toggled on click and so persists across dialog openings.
     */
    public List<OperateRecordTypeDto> typeList = new ArrayList<>();

    /**
     * The same list instance is handed to typeAdapter every time the selection changes and is sent
     * with every log request.
     */
    public List<Integer> selectedTypeIds = new ArrayList<>();  //选中的过滤类型

    public static final int PAGE_SIZE = 15;
    public int dateSelectType = 1; //1 开始时间 2 结束时间


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            // The intent extra is read first; a saved-state value, when present, overwrites it.
            if (intent.hasExtra(INDEX_PAGE_KEY)) {
                indexPage = intent.getIntExtra(INDEX_PAGE_KEY, 0);
            }
        }
        if (null != savedInstanceState && savedInstanceState.containsKey(INDEX_PAGE_KEY)) {
            indexPage = savedInstanceState.getInt(INDEX_PAGE_KEY, 0);
        }
        setContentView(R.layout.hy_activity_operate_record);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);

        titleTv.setText("操作记录");
        moreBtn.setText("筛选");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        // The adapter is bound to operateLogs before any request goes out, so later presenter
        // callbacks only need to refill the list and notify.
        logAdapter = new OperateRecordAdapter(this, operateLogs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(logAdapter);
        // The dialog's type grid shows whatever typeList holds at the moment the dialog is opened.
        mPresenter.loadRecordTypes();
        // The first load uses startTime = endTime = 0 and an empty type list, which means no
        // filter.
        loadRecords();
    }

    private void loadRecords() {
        mPresenter.requestOperateLogs(startTime, endTime, selectedTypeIds);
    }

    @Override
    public void onDestroy() {
        if (null != recyclerView) {
            recyclerView = null;
        }
        super.onDestroy();
    }

    public void onDataCleared() {

    }

    @Override
    public OperateRecordPresenter createPresenter() {
        return new OperateRecordPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Replaces all rows with the new result. An empty result goes to showNoData, which also clears
     * any rows already shown.
     */
    public void showOperateLogs(List<OperateLogsDetail> operateLogsDetails) {
        if (operateLogsDetails.isEmpty()) {
            showNoData();
            return;
        }
        Log.i("info","operateLogsDetails  list---"+new Gson().toJson(operateLogsDetails));
        abnormalRootLl.setVisibility(View.GONE);
        // A null listener means the tip area cannot be tapped to retry.
        abnormalRootLl.setOnClickListener(null);
        operateLogs.clear();
        operateLogs.addAll(operateLogsDetails);
        logAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setTypeList(List<OperateRecordTypeDto> types) {
        typeList.clear();
        typeList.addAll(types);
    }

    /**
     * With rows already on screen, they stay visible and only a toast appears. With no rows, the
     * list is hidden and the failure tip takes its place.
     */
    public void showLoadFailed() {
        if (operateLogs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(null);
            tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTv.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure);
        }
    }

    /**
     * Same branching as showLoadFailed, using the timeout message.
     */
    public void showLoadTimeout() {
        if (operateLogs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(null);
            tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTv.setText(R.string.hy_load_data_out_time);
        } else {
            showToast(R.string.hy_load_data_out_time);
        }
    }


    /**
     * Same branching and message as showLoadFailed.
     */
    public void showLoadFailedAgain() {
        if (operateLogs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(null);
            tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTv.setText(R.string.hy_load_data_failure);
        } else {
            showToast(R.string.hy_load_data_failure);
        }
    }

    /**
     * Same branching as showLoadFailed, using the network-error message.
     */
    public void showNetworkError() {
        if (operateLogs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            abnormalRootLl.setVisibility(View.VISIBLE);
            abnormalRootLl.setOnClickListener(null);
            tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTv.setText(R.string.hy_net_work_abnormal);
        } else {
            showToast(R.string.hy_net_work_abnormal);
        }
    }

    /**
     * Clearing operateLogs here makes later error callbacks take their full-screen branch.
     * onDataCleared is an empty hook.
     */
    public void showNoData() {
        operateLogs.clear();
        onDataCleared();
        recyclerView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }


    /**
     * The dialog is created once and reused. Its listeners and a new typeAdapter are attached on
     * every opening, each replacing the previous ones, and the date labels are restored from the
     * saved strings.
     */
    public void showFilterDialog() {

        if (null == searchDialog) {
            searchDialog = new OperateRecordSearchDialog(this, DialogTypeConstant.dialogType94);
            searchDialog.setCancelable(true);
            searchDialog.setCanceledOnTouchOutside(true);
        }
        // One picker serves both dates; dateSelectType decides whether its confirm button writes
        // the start bound or the end bound.
        DatePicker datePicker = searchDialog.getDatePicker();
        if (!TextUtils.isEmpty(startDateStr)) {
            searchDialog.getStartDateTv().setText(startDateStr);
        }
        if (!TextUtils.isEmpty(endDateStr)) {
            searchDialog.getEndDateTv().setText(endDateStr);
        }

        searchDialog.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });

        // Resets both bounds and the selected type ids without closing the dialog or reloading.
        // The current results stay until the confirm button is pressed.
        searchDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = 0;
                startDateStr = "";
                searchDialog.getStartDateTv().setText("");
                endTime = 0;
                endDateStr = "";
                searchDialog.getEndDateTv().setText("");
                selectedTypeIds.clear();
                typeAdapter.setSelectedTypes(selectedTypeIds);
            }
        });
        // Closes the dialog and then compares the bounds. For example, a start of 2016-9-18
        // 00:00:00 against an end of 2016-9-17 23:59:59 gives startTime > endTime, so only a toast
        // is shown and no request is sent.
        searchDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
                if (endTime != 0 && startTime > endTime) {
                    showToast("结束时间要大于开始时间");
                    return;
                }
                mPresenter.requestOperateLogs(startTime, endTime, selectedTypeIds);

            }
        });


        // Marks the start bound as the target and reveals the shared picker.
        searchDialog.getStartDateTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectType = 1;
                searchDialog.getDatePikerLl().setVisibility(View.VISIBLE);
            }
        });
        // Marks the end bound as the target and reveals the shared picker.
        searchDialog.getEndDateTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectType = 2;
                searchDialog.getDatePikerLl().setVisibility(View.VISIBLE);

            }
        });

        searchDialog.getDatePickerBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.getDatePikerLl().setVisibility(View.GONE);
                if (dateSelectType == 1) {
                    // DatePicker months are 0-based, so 1 is added only for display. Picking 18
                    // September 2016 gives getMonth() = 8 and the string "2016-9-18", while the
                    // raw 8 goes to Calendar, which is also 0-based.
                    startDateStr = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    // Converts milliseconds to seconds for the presenter.
                    startTime = (int) (getStartOfDayMillis(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()) / 1000);
                    searchDialog.getStartDateTv().setText(startDateStr);
                } else if (dateSelectType == 2) {
                    endDateStr = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    // The end bound is set to 23:59:59 so that records from the whole end day are
                    // included.
                    endTime = (int) (getEndOfDayMillis(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()) / 1000);
                    searchDialog.getEndDateTv().setText(endDateStr);
                }

            }
        });


        // A fresh adapter over the shared typeList and selectedTypeIds, so earlier selections are
        // shown again.
        typeAdapter = new SearchSelectAdapter(this, typeList);
        typeAdapter.setSelectedTypes(selectedTypeIds);
        typeAdapter.setItemClickListener(new SearchSelectAdapter.SelectItemListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                OperateRecordTypeDto type = typeList.get(position);
                int typeId = type.getRecordType();
                // Flips the flag on the dto itself and mirrors the change into selectedTypeIds: an
                // id is appended when selected and removed when deselected.
                type.setSelected(!type.isSelected());
                if (type.isSelected()) {
                    selectedTypeIds.add(typeId);
                } else {
                    for (int i = 0; i < selectedTypeIds.size(); i++) {
                        // The Integer element is unboxed and compared to the int typeId, so values
                        // are compared, not references.
                        if (selectedTypeIds.get(i) == typeId) {
                            selectedTypeIds.remove(i);
                        }
                    }
                }
                typeAdapter.setSelectedTypes(selectedTypeIds);

            }
        });

        // Types are laid out in a three-column grid.
        searchDialog.getDeviceListView().setLayoutManager(new GridLayoutManager(this, 3));
        searchDialog.getDeviceListView().setAdapter(typeAdapter);
        searchDialog.show();

    }


    public void setIndexPage(int index) {
        this.indexPage = index;
    }

    public void resetIndexPage(int index) {
        this.indexPage = index;
    }


    /**
     * 获取当天开始的时间，如2016-9-18 00:00:00的时间戳
     */
    public static long getStartOfDayMillis(int year, int month, int date) {
        // Calendar.getInstance starts from the current moment in the default time zone. set(year,
        // month, date) leaves the time of day unchanged, so hour, minute, second and millisecond
        // are zeroed explicitly after it.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(year, month, date);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Log.i("info", "getTimeInMillis---" + todayStart.getTimeInMillis());
        return todayStart.getTimeInMillis();
    }

    /**
     * 获取当天最后的时间，如2016-9-18 23:59:59的时间戳
     */
    public static long getEndOfDayMillis(int year, int month, int date) {
        // Same approach as getStartOfDayMillis, but the clock is set to 23:59:59.000 of the given
        // day.
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(year, month, date);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 0);
        Log.i("info", "getTimeInMillis---" + todayEnd.getTimeInMillis());
        return todayEnd.getTimeInMillis();
    }

}
