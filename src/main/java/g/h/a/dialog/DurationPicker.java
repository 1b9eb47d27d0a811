/*
 * Fills an hour wheel and a minute wheel from lists of strings and reports the two chosen strings
 * on OK. When the hour wheel turns, or setHourIndex is called, the provider is asked for that
 * hour's minute options. The minute wheel is then refilled and reset to its first item. Both
 * buttons close the picker; only OK calls the listener.
 */
package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import g.h.a.adapter.ArrayWheelAdapter;
import g.h.a.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 时长选择: an hour wheel and a minute wheel whose options the provider gives for the chosen hour.
 */
public class DurationPicker extends DialogController implements View.OnClickListener {
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public TextView titleView;
    public WheelView hourWheel, minuteWheel;
    public List<String> hours;
    public List<String> minutes;
    public DurationOptionsProvider optionsProvider;
    public OnDurationSetListener durationListener;

    public DurationPicker(Context context, List<String> hours, List<String> minutes, DurationOptionsProvider provider, String hourUnit, String minuteUnit) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hy_dialog_duration_picker_layout, contentContainer);
        View submitButton = getView(R.id.btnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        submitButton.setOnClickListener(this);
        View cancelButton = getView(R.id.btnCancel);
        cancelButton.setTag(TAG_CANCEL);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) getView(R.id.tvTitle);
        ((TextView) getView(R.id.hour_unit_tv)).setText(hourUnit);
        ((TextView) getView(R.id.minute_unit_tv)).setText(minuteUnit);
        // The stored lists are what the index lookups read, while the wheels get copies; the
        // chosen strings come from hours and minutes by wheel item.
        this.hours = hours;
        this.optionsProvider = provider;
        hourWheel = (WheelView) getView(R.id.hour_wl);
        minuteWheel = (WheelView) getView(R.id.minute_wl);
        hourWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(hours)));
        hourWheel.setCurrentItem(0);
        hourWheel.setTextSize(24.f);
        hourWheel.setCyclic(false);
        minuteWheel.setTextSize(24.f);
        minuteWheel.setCyclic(false);
        // The hour wheel starts at item 0, but the provider is not asked here, so the minutes
        // given to the constructor are shown as they are.
        setMinutes(minutes);
        hourWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A null list from the provider keeps the minutes shown.
                List<String> options = optionsProvider == null ? null : optionsProvider.getMinuteOptions(DurationPicker.this.hours.get(index));
                if (options != null) {
                    setMinutes(options);
                }
            }
        });
    }

    /**
     * Each new list resets the minute to its first item, so a minute chosen earlier is lost.
     */
    private void setMinutes(List<String> minutes) {
        this.minutes = minutes;
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(minutes)));
        minuteWheel.setCurrentItem(0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Asks the provider for the new hour itself so the minutes match it; a null answer keeps the
     * current list. Call setMinuteIndex after this, because a new list resets the minute to item
     * 0.
     */
    public void setHourIndex(int index) {
        hourWheel.setCurrentItem(index);
        if (optionsProvider != null) {
            List<String> options = optionsProvider.getMinuteOptions(hours.get(index));
            if (options != null) {
                setMinutes(options);
            }
        }
    }

    public void setMinuteIndex(int index) {
        minuteWheel.setCurrentItem(index);
    }

    public void setOnDurationSetListener(OnDurationSetListener durationListener) {
        this.durationListener = durationListener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the picker. The listener runs only for OK, with the strings at the
        // current wheel items.
        dismiss();
        if (TAG_SUBMIT.equals(v.getTag()) && durationListener != null) {
            durationListener.onDurationSet(hours.get(hourWheel.getCurrentItem()), minutes.get(minuteWheel.getCurrentItem()));
        }
    }

    /**
     * Receives the hour string as it appears in the hours list, not its index.
     */
    public interface DurationOptionsProvider {
        List<String> getMinuteOptions(String selectedHour);
    }

    public interface OnDurationSetListener {
        void onDurationSet(String selectedHour, String selectedMinute);
    }
}
