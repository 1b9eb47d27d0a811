/*
 * Loads a smart switch's power consumption and shows the yearly view as a chart with a monthly
 * mean and a year total. One anonymous listener drives the fragment through the request: onStart
 * shows loading state, onSuccess turns monthly rows into twelve chart points plus figures, and
 * complete, error and failure each call scheduleCheck. The sum and average helpers live inside
 * that listener. buildLineData reads colours and sizes from the fragment's resources, so it needs
 * an attached fragment.
 */
package device.presenter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse;
import com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.plug.SocketYearFragment;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import com.valrerix.smarthome.R;
import app.socket.request.ListSmartSwitchPowerConsumptionMessage;
import app.socket.response.ListSmartSwitchPowerConsumptionReadMessage;
import app.ui.fragment.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public class SocketYearPresenter extends FragmentPresenter<SocketYearFragment> {
    /**
     * 创建一个FragmentPresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public SocketYearPresenter(SocketYearFragment view) {
        super(view);
    }

    /**
     * slience true suppresses the loading indicator, but the placeholder no-data text is still
     * set.
     */
    public void loadPowerConsumption(ListSmartSwitchPowerConsumptionRequest body, final boolean slience) {

        ListSmartSwitchPowerConsumptionMessage message = MessageFactory.buildListSmartSwitchPowerConsumption(body);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListSmartSwitchPowerConsumptionReadMessage>() {

            @Override
            public void onStart() {
                super.onStart();
                SocketYearFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }
                if (!slience) {
                    fragment.showLoading();
                }

                fragment.setNoDataText("正在加载数据中……", true);
            }


            @Override
            public void onComplete() {
                super.onComplete();
                SocketYearFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }
                fragment.scheduleCheck();
            }

            @Override
            public void onError(Exception e) {
                // handleError and handleServerMessage run before the fragment null check, so they
                // are called even after the fragment is gone.
                handleError(e);
                SocketYearFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }
                fragment.scheduleCheck();
            }

            @Override
            public void onFailure(ListSmartSwitchPowerConsumptionReadMessage message) {

                handleServerMessage(message);
                SocketYearFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }
                fragment.scheduleCheck();
            }

            @Override
            public void onSuccess(ListSmartSwitchPowerConsumptionReadMessage message) {

                ListSmartSwitchPowerConsumptionResponse response = message.getResponse();
                int statisticsType = response.getStatisticType();

                // Builds a date from the response's year, 1-based month (converted to Calendar's
                // 0-based month) and day; averageOverMonths reads only its year.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, message.getResponse().getYear());
                calendar.set(Calendar.MONTH, message.getResponse().getMonth() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, message.getResponse().getDay());
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                SocketYearFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }
                // Type 2 is the monthly path and type 3 throws; for any other type the fragment is
                // left unchanged.
                if (statisticsType == 2) {

                    // An empty response clears the chart and shows zero for both mean and total
                    // before returning.
                    if (response.consumptions.length == 0) {
                        fragment.showChartData(null);
                        fragment.showMonthMean(0);
                        fragment.showYearTotal(0);
                        return;
                    }

                    ArrayList<Entry> items = new ArrayList<>();

                    // one entry per month, zero where the response has no value
                    for (int i = 1; i <= 12; i++) {
                        BarEntry mockItem = null;
                        // The x value is month minus one, so January maps to 0 and December to 11.
                        // If a month appears twice the last match wins; for example, month 3 with
                        // 40 and then 55 yields x=2 and y=55.
                        for (int j = 0; j < response.consumptions.length; j++) {
                            SmartSwitchPowerConsumption consumption = response.consumptions[j];
                            if (consumption.getMonth() == i) {
                                mockItem = new BarEntry(i - 1, consumption.getConsumption());
                            }
                        }
                        if (mockItem == null) {
                            mockItem = new BarEntry(i - 1, 0);
                        }

                        items.add(mockItem);
                    }


                    // The mean is a float from averageOverMonths, while the total is an integer
                    // sum over every row, not just months 1 to 12.
                    fragment.showMonthMean(averageOverMonths(calendar, response.consumptions));
                    fragment.showYearTotal(sumConsumption(response.consumptions));

                    fragment.showChartData(buildLineData(items));
                } else if (statisticsType == 3) {
                    throw new RuntimeException("statisticType");
                }


            }

            // Integer sum of every row's consumption; an empty array gives 0.
            public int sumConsumption(SmartSwitchPowerConsumption[] consumption) {
                int total = 0;
                for (int i = 0; i < consumption.length; i++) {
                    SmartSwitchPowerConsumption bt = consumption[i];
                    total += bt.getConsumption();
                }
                return total;
            }

            // Chooses the divisor from the requested month compared with today. A past year, or an
            // earlier month of this year, uses that month's length. The current month uses the
            // request's day of month. A future date leaves 0, so the total is returned undivided.
            // Integer division truncates: 100 over 30 days gives 3.
            public int averageOverDays(Calendar calendar, SmartSwitchPowerConsumption[] consumption) {
                int total = sumConsumption(consumption);
                int days = 0;
                Calendar instance = Calendar.getInstance();
                if (instance.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
                    days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                } else if (instance.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    if (instance.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)) {
                        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    } else if (instance.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                        days = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                }


                return days > 0 ? (total / days) : total;
            }


            // A past year divides by 12. The current year divides by the months elapsed, counting
            // the current one: in April, MONTH is 3, so the divisor is 4 and 200 gives 50.0. A
            // future year returns the total unchanged.
            public float averageOverMonths(Calendar calendar, SmartSwitchPowerConsumption[] consumption) {
                float total = sumConsumption(consumption);
                int months = 0;
                Calendar instance = Calendar.getInstance();
                if (instance.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
                    months = 12;
                } else if (instance.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    months = instance.get(Calendar.MONTH) + 1;
                }
                return months > 0 ? (total / months) : total;
            }


            // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
            public boolean isLeapYear(int year) {
                return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
            }

        });


    }


    public LineData buildLineData(ArrayList<Entry> entries) {

        // MPAndroidChart's Utils needs display metrics before the data set's dp-based setters,
        // such as circle radius and text size, convert their sizes.
        Utils.init(ValreRixAppManager.instance().application());
        LineDataSet dataSet = new LineDataSet(entries, "Data Set");
        dataSet.setDrawValues(true);
        dataSet.setDrawFilled(true);

        dataSet.setCircleRadius(3f);
        dataSet.setHighlightEnabled(true);

        dataSet.setDrawCircles(false);

        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawCircleHole(false);

        dataSet.setValueTextSize(12f);
        // getFragment() is dereferenced without a null check, so call this only while the fragment
        // is attached, as onSuccess guarantees after its check.
        int labelColor = getFragment().getResources().getColor(R.color.hy_font_title_3);
        dataSet.setColor(labelColor);

        dataSet.setCircleColor(labelColor);
        dataSet.setHighLightColor(labelColor);
        dataSet.setFillAlpha(20);
        dataSet.setDrawVerticalHighlightIndicator(true);

        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setFillColor(labelColor);


        dataSet.setLineWidth(getFragment().getResources().getDimension(R.dimen.hy_lay_dp_1));


        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet); // add the datasets
        LineData data = new LineData(dataSets);

        // LineData.setDrawValues applies to every set it holds, so this later call overrides the
        // data set's earlier setDrawValues(true) and values stay hidden.
        data.setDrawValues(false);
        data.setHighlightEnabled(true);

        return data;
    }


}
