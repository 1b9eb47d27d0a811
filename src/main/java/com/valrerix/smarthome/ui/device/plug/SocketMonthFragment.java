/*
 * Shows a plug's daily power use for one month as a line chart, along with the month total and
 * daily mean. The host activity must implement DeviceDetailView, which supplies the device and the
 * loading dialog. onCreateView builds the chart and sets `calendar` to today, and
 * onActivityCreated requests the first load. The month picker rewrites `calendar` and reloads. The
 * public show methods put presenter results into the chart and text views, and `calendar` decides
 * both the header text and the chart's no-data message.
 */
package com.valrerix.smarthome.ui.device.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest;
import com.valrerix.smarthome.ui.widget.view.MarkerView;
import com.valrerix.smarthome.ui.widget.view.SmartPlugFlowMarkerView;

import g.h.a.dialog.DatePickerDialog;
import device.presenter.SocketMonthPresenter;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import device.view.DeviceDetailView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class SocketMonthFragment extends BaseFragment<SocketMonthPresenter> {

    /**
     * Guards attachListener because on AndroidX both onAttach overloads are invoked, so the host
     * is resolved only once.
     */
    public volatile boolean attached = false;
    public Calendar calendar;
    public TextView dayMeanTv, monthTotalTv, yearTv, monthTv;
    public DeviceDetailView listener;
    public DecimalFormat decimalFormat = new DecimalFormat("0.#");
    public LinearLayout titleLayout;
    public LinearLayout dataLayout;
    public LineChart chart;

    public static final int MSG_REFRESH = 10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    /**
     * Sets the flag before the type check, so a host that fails the check throws here and any
     * later call returns without retrying.
     */
    public void attachListener(Context activity) {


        if (attached) {
            return;
        }

        attached = true;
        if (activity instanceof DeviceDetailView) {
            listener = (DeviceDetailView) activity;
        } else {
            throw new IllegalStateException("The SmartPlugListener interface must be implemented");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before any formatting: with pattern "0.#" and DOWN rounding, 1234.56 becomes
        // "1234.5" and 0.99 becomes "0.9", never rounding up.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        presenter = new SocketMonthPresenter(this);

        View root = inflater.inflate(R.layout.hy_partial_socket_month, container, false);
        titleLayout = root.findViewById(R.id.chart_title_ll);
        dayMeanTv = root.findViewById(R.id.day_mean_tv);
        monthTotalTv = root.findViewById(R.id.month_total_tv);
        dataLayout = root.findViewById(R.id.data_ll);
        yearTv = root.findViewById(R.id.year_tv);
        monthTv = root.findViewById(R.id.month_tv);

        chart = root.findViewById(R.id.month_chart);
        initChart();

        calendar = Calendar.getInstance();

        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();
            }
        });

        initTypeface();

        updateDateText();

        return root;
    }

    /**
     * 初始化表
     */
    public void initChart() {
        chart.setNoDataTextColor(getResources().getColor(R.color.hy_font_title_4));
        chart.setNoDataText(getString(R.string.hy_chart_no_data));
        chart.setExtraOffsets(0f, 15f, 0f, 10f);
        chart.getDescription().setEnabled(false);

        // Marker text is the day and value: index 4 with value 1500 gives "5日 1.5kW·h", and 1000
        // itself already switches to kW·h because the test is >=.
        MarkerView mv = new SmartPlugFlowMarkerView(getContext(), new SmartPlugFlowMarkerView.IValueDisplay() {
            @Override
            public String display(float index, float value) {

                int threshold = 1000;
                String value1 = String.format("%sW·h", decimalFormat.format(value));
                if (value >= threshold)
                    value1 = String.format("%skW·h", decimalFormat.format(value / threshold));

                return String.format("%s日 %s", (int) (index + 1), value1);
            }
        }, R.layout.hy_custom_marker_view);
        // Set the marker to the chart
        mv.setChartView(chart);
        chart.setMarker(mv);
        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(true);

        chart.setHighlightPerDragEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerTapEnabled(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴显示位置
        xAxis.setDrawAxisLine(false);//是否绘制坐标轴本身
        xAxis.setDrawGridLines(true);//是否绘制坐标轴的网格线 即垂直于轴的网格线
        xAxis.setGridColor(getResources().getColor(R.color.hy_font_title_3)); //坐标刻度颜色
        xAxis.setGranularity(1f);//值之间最小间隔。这可以用来避免物品被多次标记，当放大。当2个或者更多的标签将被标记，只有最靠近中心的一个将标签。
        xAxis.setTextSize(14f);//设置坐标上字的大小
        xAxis.setLabelCount(7);//设定坐标刻度针的个数

        xAxis.setTextColor(getResources().getColor(R.color.hy_font_title_8)); // 设置x轴字体样色

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // X values are zero-based day indexes, so index 0 is labelled 1.
                return String.valueOf((int) value + 1);
            }
        });


        // The left axis is hidden, but its settings still apply: the minimum of 0 keeps the lines
        // above a zero floor and leaves 15% of headroom at the top.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setLabelCount(7, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis mRightAxis = chart.getAxisRight();
        mRightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    public void initTypeface() {
        GlobalVarFactory.instance().getTypeface();
    }

    public void showMonthPicker() {
        DeviceUtils.hideKeyboard(getActivity());
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.Type.YEAR_MONTH);

        Calendar calendar1 = Calendar.getInstance();

        dialog.setTitle("请选择月份");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDayVisible(true);
        // Selectable years run from last year to this year, and the dialog opens on the month
        // currently held in `calendar`.
        dialog.setDateRange(calendar1.get(Calendar.YEAR) - 1, calendar1.get(Calendar.YEAR), calendar.getTime());
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date);

                int year = calendar1.get(Calendar.YEAR);
                int month = calendar1.get(Calendar.MONTH);

                // Only the year and month are copied in; the day of month is reset to 1 first.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);

                updateDateText();

                // Calendar months are zero-based, hence +1. The request asks for day 1 and does
                // not clear existing data.
                loadPowerData(listener.getDeviceInfo(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, 1, false);
            }
        });
        dialog.show();
    }

    public void updateDateText() {
        int year = calendar.get(Calendar.YEAR);
        yearTv.setText(year + "年");

        int month = calendar.get(Calendar.MONTH);
        // Pre-increment turns the zero-based month into the shown one: January (0) is displayed as
        // "1月".
        monthTv.setText(++month + "月");
    }


    public void showMonthTotal(double power) {
        monthTotalTv.setText("月总计:" + formatPower(power));
    }

    public void showDayMean(double powerMean) {
        dayMeanTv.setText("日平均:" + formatPower(powerMean));
    }

    /**
     * Only values strictly above 1000 switch units: 1000 shows "1000W·h", while 2345.67 shows
     * "2.3kW·h" after truncation.
     */
    public String formatPower(double power) {
        if (power > 1000) {
            return String.format("%skW·h", decimalFormat.format(power / 1000));
        }

        return String.format("%sW·h", decimalFormat.format(power));
    }

    /**
     * Builds the request from the device's sub id, device id and family id with type fixed at 3.
     * It passes isClear through to the presenter unchanged.
     */
    public void loadPowerData(DeviceInfoEntity device, int year, int month, int day, boolean isClear) {
        ListSmartSwitchPowerConsumptionRequest data = new ListSmartSwitchPowerConsumptionRequest();
        data.setSubId(device.getSubId());
        data.setDeviceId(device.getDeviceId());
        data.setFamilyId(device.getFamilyId());
        data.setType(3);

        data.setYear(year);
        data.setMonth(month);
        data.setDay(day);
        presenter.loadPowerStatistics(data, isClear);
    }


    /**
     * The no-data text is always replaced, but the chart is redrawn only when showData is true.
     */
    public void showNoDataText(String text, boolean showData) {
        chart.setNoDataText(text);

        if (showData)
            chart.invalidate();
    }

    public void showNoDataResId(int resId, boolean showData) {
        showNoDataText(getString(resId), showData);
    }

    public void showLoading() {
        // The null checks cover calls made before a host has been attached.
        if (listener != null)
            listener.showLoadingDialog();
    }

    public void scheduleCheck() {
        if (listener != null)
            listener.cancelLoadingDialog();
    }

    @Override
    public void onMessage(Message msg) {
        // Only MSG_REFRESH (10) is handled; it removes the chart's current highlight, so an open
        // marker disappears.
        if (msg.what == MSG_REFRESH) {
            clearHighlight();
        }
    }


    public void clearHighlight() {
        chart.highlightValue(null);
    }


    public void showChartData(LineData lineData) {
        chart.setData(lineData);
        // The no-data message is taken from the selected year and month, so an empty dataset names
        // the month the user picked.
        String text = calendar.get(calendar.YEAR) + "年" + (calendar.get(calendar.MONTH) + 1) + "月 没有数据";
        chart.setNoDataText(text);
        // notifyDataSetChanged makes the chart recompute from the new data, and invalidate then
        // redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has set `calendar` and after onAttach has set the listener. The
        // first load uses today's year and month with day set to one less than today's day of
        // month, so on the 1st it sends 0, and it asks for existing data to be cleared.
        loadPowerData(listener.getDeviceInfo(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)-1, true);
    }

}
