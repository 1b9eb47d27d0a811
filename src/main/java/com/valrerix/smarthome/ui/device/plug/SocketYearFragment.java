/*
 * Shows a smart plug's power consumption for one selected year as a line chart of twelve monthly
 * points, with a monthly mean and a yearly total beside it. onCreateView inflates the layout,
 * configures the chart and sets the calendar to now; onActivityCreated then asks the presenter for
 * that year's data. The host context must implement DeviceDetailView, which supplies the device
 * info and the loading dialog. Tapping the year row opens a picker; choosing a year updates the
 * label and sends a new request. The public show methods put results, loading state and no-data
 * text on screen.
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

import device.presenter.SocketYearPresenter;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import device.view.DeviceDetailView;
import g.h.a.dialog.DatePickerDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 插座年统计界面
 */
public class SocketYearFragment extends BaseFragment<SocketYearPresenter> {

    /**
     * Set from the host context by attachListener and null before attach; onActivityCreated and
     * the picker callback call getDeviceInfo on it without a null check.
     */
    public DeviceDetailView listener;

    /**
     * onMessage refreshes the chart only for messages with this what value.
     */
    public static final int REFRESH_WHAT = 10;
    /**
     * Makes attachListener run once, so the two onAttach overloads don't both handle the context;
     * it is set before the type check, so a failed check still leaves it true.
     */
    public volatile boolean attached=false;

    /**
     * Holds the displayed year. The picker changes only YEAR, so month and day keep their values
     * from when the view was created.
     */
    public Calendar calendar;

    public LineChart chart;
    /**
     * Keeps at most one decimal digit; onCreateView sets rounding to DOWN, so 1.59 formats as
     * "1.5", not "1.6".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public TextView monthMeanText;
    public TextView yearText;
    public TextView yearTotalText;
    public LinearLayout chartTitleLayout;

    public LinearLayout dataLayout;

    public void showMonthMean(double powerConsumption){
        monthMeanText.setText("月平均:"+formatPower(powerConsumption));
    }

    public void showYearTotal(double powerConsumption){
        yearTotalText.setText("年总计:"+formatPower(powerConsumption));
    }



    /**
     * Only closes the loading dialog, and only when a listener is attached.
     */
    public void scheduleCheck() {
        if(listener!=null) {
            listener.cancelLoadingDialog();
        }
    }



    /**
     * Clearing the highlight hides the marker popup that a tap left open.
     */
    public void refreshChart(){
        chart.highlightValue(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calendar.MONTH is 0-based, hence +1; the day is fixed at 1 and isInit is true only for
        // this first load.
        requestPowerConsumption(listener.getDeviceInfo(), calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,1,true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        presenter=new SocketYearPresenter(this);
        View view = inflater.inflate(R.layout.hy_partial_socket_year, container, false);

        chartTitleLayout=view.findViewById(R.id.chart_title_ll);
        monthMeanText=view.findViewById(R.id.month_mean_tv);
        yearTotalText=view.findViewById(R.id.year_total_tv);

        dataLayout=view.findViewById(R.id.data_ll);
        yearText=view.findViewById(R.id.year_tv);

        chart = view.findViewById(R.id.day_chart);

        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        applyTypeface();

        // Must be set before updateYearText below, which reads it.
        calendar = Calendar.getInstance();

        setupChart();

        updateYearText();

        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearPicker();
            }
        });

        return view;
    }

    public void applyTypeface(){
        GlobalVarFactory.instance().getTypeface();
    }

    public void setupChart(){
        chart.setNoDataText(getString(R.string.hy_chart_no_data));// 没有数据时的提示文本
        chart.setNoDataTextColor(getResources().getColor(R.color.hy_font_title_4));
        // With no data the chart draws the no-data text until showChartData supplies a LineData.
        chart.setData(null);
        chart.setExtraOffsets(10f,0f,0f,15f);
        chart.getDescription().setEnabled(false);
        // Marker text for a tapped point: y is in W·h and from 1000 upward is divided by 1000 and
        // shown as kW·h; x is the 0-based month index, so x=2, y=1534 shows "3月 1.5kW·h".
        MarkerView mv = new SmartPlugFlowMarkerView(getContext(), new SmartPlugFlowMarkerView.IValueDisplay() {
            public final int kiloThreshold=1000;
            @Override
            public String display(float x, float y) {
                String text;
                text=String.format("%sW·h",decimalFormat.format(y));
                if(y>=kiloThreshold){
                    float kiloValue=y/kiloThreshold;
                    text=String.format("%skW·h",decimalFormat.format(kiloValue));
                }
                text=String.format("%d月 %s",(int)(x+1),text);
                return text;
            }
        }, R.layout.hy_custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);

        chart.setHighlightPerTapEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setClickable(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerTapEnabled(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.hy_font_title_3));
        // Granularity 1 with twelve labels gives one label per month; the formatter adds 1, so
        // index 0 reads "1".
        xAxis.setGranularity(1f);
        xAxis.setTextSize(14f);
        xAxis.setLabelCount(12);
        xAxis.setTextColor(getResources().getColor(R.color.hy_font_title_8));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value+1);
            }
        });

        YAxis axisLeft = chart.getAxisLeft();
        // The left axis is hidden, but its minimum of 0 and 15% top space still set the plotted
        // value range.
        axisLeft.setEnabled(false);
        axisLeft.setLabelCount(12,false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        axisLeft.setSpaceTop(15f);
        axisLeft.setAxisMinimum(0f);

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    public void showYearPicker(){
        DeviceUtils.hideKeyboard(getActivity());
        final DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(), DatePickerDialog.TimePickerMode.YEAR);
        // This local calendar is today: the picker offers the current year and the one before, and
        // opens on the fragment's selected date.
        final Calendar calendar= Calendar.getInstance();
        datePickerDialog.setDateRange(calendar.get(Calendar.YEAR)-1,calendar.get(Calendar.YEAR),this.calendar.getTime());
        datePickerDialog.setTitle("请选择年份");
        datePickerDialog.setCanceledOnTouchOutside(false);
        datePickerDialog.setDayVisible(true);
        datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Calendar calendar=Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());
                int year=calendar.get(Calendar.YEAR);
                // The field is qualified with SocketYearFragment.this because the local name calendar
                // shadows the fragment's field inside this callback.
                SocketYearFragment.this.calendar.set(Calendar.YEAR,year);
                updateYearText();
                // Unlike the first load, this passes the field's day of month, not 1, and isInit
                // false.
                requestPowerConsumption(listener.getDeviceInfo(),SocketYearFragment.this.calendar.get(Calendar.YEAR),SocketYearFragment.this.calendar.get(Calendar.MONTH)+1,SocketYearFragment.this.calendar.get(Calendar.DAY_OF_MONTH),false);
            }
        });
        datePickerDialog.show();
    }


    public void showLoading() {
        if(listener!=null) {
            listener.showLoadingDialog();
        }
    }


    /**
     * Strictly above 1000 switches to kW·h: 1000 gives "1000W·h", 2500.7 gives "2.5kW·h".
     */
    public String formatPower(double powerConsumption){
        if(powerConsumption>1000){
            return String.format("%skW·h", decimalFormat.format(powerConsumption / 1000f));
        }else{
            return String.format("%sW·h", decimalFormat.format(powerConsumption));
        }
    }


    public void updateYearText(){
        int year=calendar.get(Calendar.YEAR);
        yearText.setText(year+"年");
    }




    /**
     * Keeps the host as the listener; on later calls it returns at once.
     */
    public void attachListener(Context context){
        if(attached){
            return;
        }
        attached=true;
        // The host must implement DeviceDetailView; otherwise attaching the fragment fails with
        // this exception.
        if(!(context instanceof DeviceDetailView)){
            throw new IllegalStateException("The SmartPlugListener interface must be implemented");
        }
        listener=(DeviceDetailView)context;
    }

    /**
     * Both onAttach overloads route to attachListener, whose flag turns the second call into a
     * no-op.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    @Override
    public void onMessage(Message msg) {
        if(msg.what==REFRESH_WHAT){
            refreshChart();
        }
    }

    /**
     * Resolves the string resource, then behaves like setNoDataText.
     */
    public void showNoDataResource(int noDataRes, boolean shouldRefresh) {
        setNoDataText(getString(noDataRes),shouldRefresh);
    }

    /**
     * Without shouldRefresh the new text appears only at the chart's next redraw.
     */
    public void setNoDataText(String text,boolean shouldRefresh){
        chart.setNoDataText(text);
        if(shouldRefresh) {
            chart.invalidate();
        }
    }

    /**
     * Fills the request from the device's sub, device and family ids plus the given date, then
     * leaves loading to the presenter; deviceInfoEntity must not be null.
     */
    public void requestPowerConsumption(DeviceInfoEntity deviceInfoEntity, int year, int month, int day,boolean isInit) {
        ListSmartSwitchPowerConsumptionRequest request=new ListSmartSwitchPowerConsumptionRequest();
        request.setSubId(deviceInfoEntity.getSubId());
        request.setDeviceId(deviceInfoEntity.getDeviceId());
        request.setFamilyId(deviceInfoEntity.getFamilyId());
        request.setType(2);
        request.setYear(year);
        request.setMonth(month);
        request.setDay(day);

        presenter.loadPowerConsumption(request,isInit);
    }





    /**
     * The no-data text names the selected year, so an empty result reads like "<year>年 没有数据";
     * notifyDataSetChanged recomputes ranges before invalidate redraws.
     */
    public void showChartData(LineData lineData) {
        chart.setData(lineData);
        String noDataText=calendar.get(Calendar.YEAR)+"年 没有数据";
        chart.setNoDataText(noDataText);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
