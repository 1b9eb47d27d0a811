package g.h.a.e;

import android.content.Context;

import java.util.Date;

import g.h.a.dialog.DatePickerDialog;

/**
 * The date picker (DatePickerDialog) under the shrunk names some screens call it by: a(int, int,
 * Date) sets the years and the date, a(String) the title, b(boolean) cancel on touch outside,
 * a(boolean) the day wheel, a(listener) the listener, i shows it.
 */
public class k_2 extends DatePickerDialog {

    public enum b_2 { YEAR, YEAR_MONTH, YEAR_MONTH_DAY }

    public k_2(Context context, b_2 mode) {
        super(context, TimePickerMode.valueOf(mode.name()));
    }

    public void a(int startYear, int endYear, Date selected) { setDateRange(startYear, endYear, selected); }
    public void a(String title) { setTitle(title); }
    public void b(boolean cancelable) { setCanceledOnTouchOutside(cancelable); }
    public void a(boolean dayVisible) { setDayVisible(dayVisible); }
    public void a(a listener) { setOnDateSelectedListener(listener); }
    public void i() { show(); }

    /** The listener: a(date). */
    public abstract static class a implements OnDateSelectedListener {
        public abstract void a(Date date);

        @Override
        public void onDateSelected(Date date) {
            a(date);
        }
    }
}
