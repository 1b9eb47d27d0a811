/*
 * Loads a smart plug's power use for one month over the socket and shows it in the month fragment
 * as a daily line chart, with a daily mean and a month total. loadPowerStatistics sends the
 * request and shows a loading state on start. onSuccess builds one chart point per calendar day of
 * the reported month, filling days without a record with zero. createLineData styles the series.
 * Failure, error and completion each call scheduleCheck on the fragment.
 */
package device.presenter;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import com.valrerix.smarthome.R;
import app.socket.request.ListSmartSwitchPowerConsumptionMessage;
import app.socket.response.ListSmartSwitchPowerConsumptionReadMessage;
import app.ui.fragment.presenter.FragmentPresenter;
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
import com.valrerix.smarthome.ui.device.plug.SocketMonthFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class SocketMonthPresenter extends FragmentPresenter<SocketMonthFragment> {
    public SocketMonthPresenter(SocketMonthFragment fragment) {
        super(fragment);
    }

    /**
     * silent suppresses only the loading indicator; the loading placeholder text is shown either
     * way.
     */
    public void loadPowerStatistics(ListSmartSwitchPowerConsumptionRequest request, boolean silent) {
        ListSmartSwitchPowerConsumptionMessage message = MessageFactory.buildListSmartSwitchPowerConsumption(request);
        PendingRequest pr = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pr, new OnResponseListener<ListSmartSwitchPowerConsumptionReadMessage>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        SocketMonthFragment fragment = getFragment();
                        if (fragment != null) {
                            if (!silent) fragment.showLoading();
                            fragment.showNoDataText("正在加载数据中……", true);
                        }
                    }

                    @Override
                    public void onSuccess(ListSmartSwitchPowerConsumptionReadMessage msg) {
                        ListSmartSwitchPowerConsumptionResponse response = msg.getResponse();
                        int statisticType = response.getStatisticType();
                        // The calendar takes the response's year, its 1-based month shifted to
                        // Calendar's 0-based month (3 becomes 2), and its day. cursor is the
                        // length of that month, for example 29 for February in a leap year.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, msg.getResponse().getYear());
                        calendar.set(Calendar.MONTH, msg.getResponse().getMonth() - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, msg.getResponse().getDay());
                        int cursor = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        // The fragment is checked only after the date work; a detached fragment
                        // drops the result.
                        SocketMonthFragment fragment = getFragment();
                        if (fragment == null) return;
                        // Type 2 throws a RuntimeException inside the callback. Only type 3 is
                        // drawn, and any other type leaves the fragment unchanged.
                        if (statisticType == 2) {
                            throw new RuntimeException("statisticType");
                        } else if (statisticType == 3) {

                            // With no records, the mean and total show 0 and the chart gets null
                            // data instead of an empty series.
                            if (response.consumptions.length == 0) {
                                fragment.showDayMean(0);
                                fragment.showMonthTotal(0);
                                fragment.showChartData((LineData) null);
                            } else {
                                ArrayList<Entry> yValues = new ArrayList<>();
                                // x runs from 0 to cursor-1, and each record is matched by day ==
                                // x+1, so a record for day 5 lands at x=4. If two records share a
                                // day, the later one wins, and unmatched days get 0.
                                for (int i = 0; i < cursor; i++) {
                                    BarEntry entry = null;
                                    for (int j = 0; j < response.consumptions.length; j++) {
                                        SmartSwitchPowerConsumption consumption = response.consumptions[j];
                                        if (consumption.getDay() == i + 1) {
                                            entry = new BarEntry(i, consumption.getPower());
                                        }
                                    }
                                    if (entry == null) {
                                        entry = new BarEntry(i, 0f);
                                    }
                                    yValues.add(entry);
                                }

                                // The total adds every record's power in an int, including any
                                // record whose day lies outside 1..cursor.
                                double sum = sumPower(response.consumptions) * 1d;
                                double mean = averagePerDay(calendar, sum);
                                fragment.showDayMean(mean);
                                fragment.showMonthTotal(sum);
                                LineData lineData = createLineData(yValues);
                                fragment.showChartData(lineData);
                            }

                        }
                    }

                    // Divides by the full month length for months before the current one, and by
                    // the days elapsed before today for the current month. On the 11th, a sum of
                    // 300 gives 300/10=30. Future months, and the first day of the current month,
                    // give a divisor of 0, so the sum is returned undivided.
                    public double averagePerDay(Calendar calendar, double sum) {
                        double mean;
                        Calendar now = Calendar.getInstance();
                        int ny = now.get(Calendar.YEAR);
                        int yt = calendar.get(Calendar.YEAR);
                        int day = 0;
                        if (ny > yt) {
                            day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        } else if (ny == yt) {
                            int nm = now.get(Calendar.MONTH);
                            int tm = calendar.get(Calendar.MONTH);
                            if (nm > tm) {
                                day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                            } else if (nm == tm) {
                                day = now.get(Calendar.DAY_OF_MONTH) - 1;
                            }
                        }
                        if (day > 0) sum /= (double) day;
                        mean = sum;
                        return mean;
                    }

                    // A target year before the current year divides by 12. In the current year, a
                    // past or current target month divides by its own 1-based number, so March
                    // (tm=2) gives a divisor of 3; the else branch would use the current month's
                    // number. A future year leaves the sum undivided.
                    public double averagePerMonth(Calendar calendar, SmartSwitchPowerConsumption[] consumptions) {
                        double mean;
                        double sum = sumPower(consumptions) * 1d;
                        Calendar now = Calendar.getInstance();
                        int ny = now.get(Calendar.YEAR);
                        int yt = calendar.get(Calendar.YEAR);
                        int month = 0;
                        // 1、大小进行比较
                        if (ny > yt) {
                            month = 12;
                        } else if (ny == yt) {
                            int nm = now.get(Calendar.MONTH);
                            int tm = calendar.get(Calendar.MONTH);
                            if (nm > tm || nm == tm) {
                                month = tm + 1;
                            } else {
                                month = nm + 1;
                            }
                        }
                        if (month > 0) sum /= (double) month;
                        mean = sum;
                        return mean;
                    }

                    /**
                     * 是否闰年
                     */
                    public boolean isLeapYear(int year) {
                        // Gregorian rule: multiples of 4 are leap years, except multiples of 100
                        // that are not also multiples of 400.
                        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));// 判断是否为闰年
                    }

                    // Returns 0 for an empty array; each value is added into an int, so the total
                    // is an int.
                    public int sumPower(SmartSwitchPowerConsumption[] consumptions) {
                        int sum = 0;
                        for (int i = 0; i < consumptions.length; i++) {
                            sum += consumptions[i].getPower();
                        }
                        return sum;
                    }

                    @Override
                    public void onFailure(ListSmartSwitchPowerConsumptionReadMessage msg) {
                        // The server message is reported before scheduleCheck runs; the error path
                        // below follows the same order.
                        handleServerMessage(msg);
                        SocketMonthFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.scheduleCheck();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        handleError(e);
                        SocketMonthFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.scheduleCheck();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // scheduleCheck is also called when the request completes, besides the
                        // calls in the failure and error paths.
                        super.onComplete();
                        SocketMonthFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.scheduleCheck();
                        }
                    }
                });
    }

    /**
     * Calls getFragment() without a null check, so it must run while the fragment is attached, as
     * onSuccess guarantees. Utils.init receives the application context before the data set is
     * built.
     */
    public LineData createLineData(ArrayList<Entry> yValues) {
        Utils.init(ValreRixAppManager.instance().application());
        LineDataSet barDataSet = new LineDataSet(yValues, "Data Set");

        // Configure the data set's appearance
        barDataSet.setDrawValues(true);
        // This one title colour is reused for the line, the circles, the highlight and the fill.
        int color = getFragment().getResources().getColor(R.color.hy_font_title_3);
        barDataSet.setDrawFilled(true);
        barDataSet.setCircleRadius(1f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setDrawCircles(false);
        barDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        barDataSet.setDrawVerticalHighlightIndicator(true);
        barDataSet.setDrawHorizontalHighlightIndicator(false);
        barDataSet.setDrawCircleHole(false);

        barDataSet.setValueTextSize(12f);
        barDataSet.setColor(color);

        barDataSet.setCircleColor(color);
        barDataSet.setHighLightColor(color);
        // An alpha of 20 out of 255 leaves only a faint tint under the curve.
        barDataSet.setFillAlpha(20);

        barDataSet.setFillColor(color);
        // getDimension returns the resource's size in pixels, which is used directly as the line
        // width.
        barDataSet.setLineWidth(getFragment().getResources().getDimension(R.dimen.hy_lay_dp_1));


        ArrayList<ILineDataSet> lines = new ArrayList<>();
        lines.add(barDataSet);
        LineData data = new LineData(lines);

        // Set on LineData after the data set is built, this overrides the data set's earlier
        // setDrawValues(true), so no value labels are drawn.
        data.setDrawValues(false);
        data.setHighlightEnabled(true);

        return data;

    }

}
