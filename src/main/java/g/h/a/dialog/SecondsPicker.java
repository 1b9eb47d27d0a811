/*
 * Shows a single wheel of preset values beside a unit label, inside the DialogController's content
 * container, and reports a wheel position. Submit with a listener set passes the wheel's current
 * position to the listener and leaves the picker open. Cancel, or submit with no listener, only
 * dismisses it.
 */
package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import g.h.a.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒数选择: one wheel of seconds; the listener gets the chosen position and closes the picker.
 */
public class SecondsPicker extends DialogController implements View.OnClickListener {
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public TextView titleView;
    public WheelView valueWheel;
    public OnSecondsSelectListener selectListener;

    public SecondsPicker(Context context, List<String> values, String unit) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hy_dialog_value_picker_layout, contentContainer);
        View submitButton = getView(R.id.btnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        submitButton.setOnClickListener(this);
        View cancelButton = getView(R.id.btnCancel);
        cancelButton.setTag(TAG_CANCEL);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) getView(R.id.tvTitle);
        ((TextView) getView(R.id.unit_tv)).setText(unit);
        valueWheel = (WheelView) getView(R.id.value_wl);
        // The wheel's adapter gets its own copy of the list, so later changes to the caller's list
        // do not reach the wheel.
        valueWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(values)));
        // The wheel starts on the first value until setSelectedIndex moves it.
        valueWheel.setCurrentItem(0);
        valueWheel.setTextSize(24.f);
        valueWheel.setCyclic(false);
    }

    /**
     * The int is a string resource id, which TextView.setText(int) resolves.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setSelectedIndex(int index) {
        valueWheel.setCurrentItem(index);
    }

    public void setOnSecondsSelectListener(OnSecondsSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        // When the listener is present, it receives a position into the values list rather than
        // the value, and it must dismiss the picker itself.
        if (TAG_SUBMIT.equals(v.getTag()) && selectListener != null) {
            selectListener.onSelected(valueWheel.getCurrentItem());
        } else {
            dismiss();
        }
    }

    public interface OnSecondsSelectListener {
        void onSelected(int position);
    }
}
