/*
 * Keeps six wheels whose visibility the mode picks, and a year range in which wheel item i stands
 * for year startYear + i. The day wheel is rebuilt whenever the year or month changes. The
 * constructor wires the buttons and the fixed wheels, applies the mode and shows the current
 * moment. setRange, setTime and the wheel listeners all move the same positions, which
 * getSelectedDate reads back.
 */
package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.lib.WheelView;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import g.h.a.adapter.ArrayWheelAdapter;

/**
 * Date and/or time picker on wheels (year, month, day, hour, minute, second; the mode says which
 * show), at the bottom of the screen like the other pickers of this package. OK hands the chosen
 * date to the listener when isValidTime accepts it; the day wheel follows the month's length.
 * The screens know the mode enum and the listener under several names.
 */
public class DatePickerDialog extends DialogController implements View.OnClickListener {

    /**
     * TimePickerMode is the one stored. The other three enums repeat its names without YEAR, so
     * their constructors convert by name and valueOf always finds a match.
     */
    public enum TimePickerMode { YEAR, ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS, HOURS_MINS_SECOND, MINS_SECOND }
    public enum Mode { ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS, HOURS_MINS_SECOND, MINS_SECOND }
    public enum DisplayMode { ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS, HOURS_MINS_SECOND, MINS_SECOND }
    public enum Type { ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS, HOURS_MINS_SECOND, MINS_SECOND }

    /**
     * The tags let onClick tell the buttons apart; any click not tagged cancel is treated as OK.
     */
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public TimePickerMode mode;
    public TextView titleView;
    public WheelView yearWheel, monthWheel, dayWheel, hourWheel, minWheel, secondWheel;
    /**
     * By default the range is the current year plus and minus 100, which gives 201 years.
     */
    public int startYear;
    public int endYear;
    /**
     * When false, the day wheel stays hidden even in modes that show it.
     */
    public boolean dayVisible = true;
    public OnTimeSetListener onTimeSetListener;
    public OnDateSetListener onDateSetListener;
    public OnTimeSelectListener onTimeSelectListener;
    public OnDateSelectedListener onDateSelectedListener;

    public DatePickerDialog(Context context, TimePickerMode mode) {
        super(context);
        this.mode = mode;
        LayoutInflater.from(context).inflate(R.layout.hy_dialog_date_picker_layout, contentContainer);
        View submit = getView(R.id.btnSubmit);
        submit.setTag(TAG_SUBMIT);
        submit.setOnClickListener(this);
        View cancel = getView(R.id.btnCancel);
        cancel.setTag(TAG_CANCEL);
        cancel.setOnClickListener(this);
        titleView = (TextView) getView(R.id.tvTitle);
        yearWheel = (WheelView) getView(R.id.year_wl);
        monthWheel = (WheelView) getView(R.id.month_wl);
        dayWheel = (WheelView) getView(R.id.day_wl);
        hourWheel = (WheelView) getView(R.id.hour_wl);
        minWheel = (WheelView) getView(R.id.min_wl);
        secondWheel = (WheelView) getView(R.id.second_wl);
        // The year wheel gets its adapter later, in setTime, and the day wheel gets its adapter
        // from updateDays.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        startYear = year - 100;
        endYear = year + 100;
        // Month items 0 to 11 show 1 to 12, which matches Calendar.MONTH, so month indexes pass
        // straight to and from Calendar.
        monthWheel.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12)));
        hourWheel.setAdapter(new ArrayWheelAdapter<>(numbers(0, 23)));
        minWheel.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59)));
        secondWheel.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59)));
        yearWheel.setLabel("年");
        monthWheel.setLabel("月");
        dayWheel.setLabel("日");
        hourWheel.setLabel("时");
        minWheel.setLabel("分");
        secondWheel.setLabel("秒");
        // A new year or month can change the length of the month, so either one rebuilds the day
        // wheel.
        monthWheel.setOnItemSelectedListener(index -> updateDays());
        yearWheel.setOnItemSelectedListener(index -> updateDays());
        // The mode is applied first; setTime runs last, so the wheels open on the current moment.
        applyMode();
        setTime(new Date());
    }

    public DatePickerDialog(Context context, Mode mode) { this(context, TimePickerMode.valueOf(mode.name())); }
    public DatePickerDialog(Context context, DisplayMode mode) { this(context, TimePickerMode.valueOf(mode.name())); }
    public DatePickerDialog(Context context, Type mode) { this(context, TimePickerMode.valueOf(mode.name())); }

    /**
     * Both ends are included: numbers(1, 12) has 12 items, and numbers(5, 4) is empty.
     */
    public static ArrayList<Integer> numbers(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    public void applyMode() {
        boolean year = false, month = false, day = false, hour = false, min = false, second = false;
        // Only the listed wheels become visible. The day wheel needs both the mode and dayVisible,
        // so YEAR_MONTH_DAY with dayVisible false shows only year and month.
        switch (mode) {
            case YEAR: year = true; break;
            case ALL: year = month = day = hour = min = second = true; break;
            case YEAR_MONTH_DAY: year = month = day = true; break;
            case YEAR_MONTH_DAY_HOUR: year = month = day = hour = true; break;
            case YEAR_MONTH: year = month = true; break;
            case MONTH_DAY_HOUR_MIN: month = day = hour = min = true; break;
            case HOURS_MINS: hour = min = true; break;
            case HOURS_MINS_SECOND: hour = min = second = true; break;
            case MINS_SECOND: min = second = true; break;
            default: break;
        }
        yearWheel.setVisibility(year ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(month ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(day && dayVisible ? View.VISIBLE : View.GONE);
        hourWheel.setVisibility(hour ? View.VISIBLE : View.GONE);
        minWheel.setVisibility(min ? View.VISIBLE : View.GONE);
        secondWheel.setVisibility(second ? View.VISIBLE : View.GONE);
    }

    /** Years offered, from startYear to endYear. */
    public void setRange(int startYear, int endYear) {
        // The chosen calendar year is computed from the old start before the range changes. It is
        // kept if it lies in the new range, otherwise it is clamped to the nearest end. Example: a
        // new range from 13 to 3 years back has 11 items, so this year, 13 past the start, becomes
        // item 10.
        int selected = this.startYear + yearWheel.getCurrentItem();
        this.startYear = startYear;
        this.endYear = endYear;
        yearWheel.setAdapter(new ArrayWheelAdapter<>(numbers(startYear, endYear)));
        yearWheel.setCurrentItem(Math.max(0, Math.min(endYear - startYear, selected - startYear)));
        updateDays();
    }

    public void setDateRange(int startYear, int endYear, Date selected) {
        setRange(startYear, endYear);
        setTime(selected);
    }

    public void setDayVisible(boolean visible) {
        dayVisible = visible;
        applyMode();
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        if (year < startYear || year > endYear || yearWheel.getAdapter() == null) {
            // On the first call, which comes from the constructor, the year wheel gets its adapter
            // here.
            if (yearWheel.getAdapter() == null) {
                yearWheel.setAdapter(new ArrayWheelAdapter<>(numbers(startYear, endYear)));
            }
        }
        // A year outside the range selects the nearest end; a year 5 before startYear gives item
        // 0.
        yearWheel.setCurrentItem(Math.max(0, Math.min(endYear - startYear, year - startYear)));
        monthWheel.setCurrentItem(c.get(Calendar.MONTH));
        // The day list is rebuilt for the new month before the day is set, so the day item is
        // chosen from a list of the right length. That item is the day of the month minus 1.
        updateDays();
        dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minWheel.setCurrentItem(c.get(Calendar.MINUTE));
        secondWheel.setCurrentItem(c.get(Calendar.SECOND));
    }

    public void setDate(Date date) { setTime(date); }
    public void setSelectedTime(Date date) { setTime(date); }

    public void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // With a cleared calendar set to day 1, getActualMaximum gives the length of the month,
        // e.g. 29 for February of a leap year.
        c.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day item is read before the adapter is replaced, then clamped to the new last item.
        // The 31st (item 30) becomes the 30th in a 30-day month. Before the first adapter exists,
        // the day starts at item 0.
        int day = dayWheel.getAdapter() == null ? 0 : dayWheel.getCurrentItem();
        dayWheel.setAdapter(new ArrayWheelAdapter<>(numbers(1, days)));
        dayWheel.setCurrentItem(Math.min(day, days - 1));
    }

    /** The date the wheels show; the hidden wheels keep the values they were given. */
    public Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds and every field not set below.
        c.clear();
        c.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1,
                hourWheel.getCurrentItem(), minWheel.getCurrentItem(), secondWheel.getCurrentItem());
        return c.getTime();
    }

    public void setCyclic(boolean cyclic) {
        // The year wheel is left out, so it never cycles.
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minWheel.setCyclic(cyclic);
        secondWheel.setCyclic(cyclic);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        setOutsideTouchable(cancelable);
    }

    /** Whether the chosen date may be taken; a screen overrides it to refuse some. */
    public boolean isValidTime(Date date) {
        return true;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) { onTimeSetListener = listener; }
    public void setOnDateSetListener(OnDateSetListener listener) { onDateSetListener = listener; }
    public void setOnTimeSelectListener(OnTimeSelectListener listener) { onTimeSelectListener = listener; }
    public void setOnDateSelectedListener(OnDateSelectedListener listener) { onDateSelectedListener = listener; }

    @Override
    public void onClick(View v) {
        // Cancel closes the picker without calling any listener.
        if (TAG_CANCEL.equals(v.getTag())) {
            dismiss();
            return;
        }
        Date date = getSelectedDate();
        // A rejected date leaves the picker open with the wheels unchanged.
        if (!isValidTime(date)) {
            return;
        }
        // The picker closes before the listeners run. Each listener that is set gets the same
        // date, in this order.
        dismiss();
        if (onTimeSetListener != null) onTimeSetListener.onTimeSet(date);
        if (onDateSetListener != null) onDateSetListener.onDateSet(date);
        if (onTimeSelectListener != null) onTimeSelectListener.onTimeSelect(date);
        if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(date);
    }

    public interface OnTimeSetListener { void onTimeSet(Date date); }
    public interface OnDateSetListener { void onDateSet(Date date); }
    public interface OnTimeSelectListener { void onTimeSelect(Date date); }
    public interface OnDateSelectedListener { void onDateSelected(Date date); }
}
