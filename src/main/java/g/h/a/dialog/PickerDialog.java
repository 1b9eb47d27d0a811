package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.lib.WheelView;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import g.h.a.adapter.ArrayWheelAdapter;

/**
 * Picker of one option from a list on a wheel, shown at the bottom of the screen like the other
 * pickers of this package. OK reports the index of the option in the middle of the wheel; cancel
 * (or a touch outside, when allowed) closes it. The screens call its setters under several names.
 */
public class PickerDialog<T> extends DialogController implements View.OnClickListener {

    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public View submitButton;
    public View cancelButton;
    public TextView titleView;
    public WheelView optionsWheel;
    public List<T> options = new ArrayList<>();
    public PickerListener pickerListener;

    public PickerDialog(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hy_dialog_picker_layout, contentContainer);
        submitButton = getView(R.id.btnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = getView(R.id.btnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) getView(R.id.tvTitle);
        optionsWheel = (WheelView) getView(R.id.options_wl);
        optionsWheel.setTextSize(20);
    }

    public void setOptions(List<T> options) {
        this.options = options == null ? new ArrayList<T>() : options;
        optionsWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(this.options)));
    }

    public void setItems(List<T> options) { setOptions(options); }
    public void setData(List<T> options) { setOptions(options); }

    public void setSelection(int index) {
        optionsWheel.setCurrentItem(index);
    }

    public void setSelectedIndex(int index) { setSelection(index); }

    public void setCyclic(boolean cyclic) {
        optionsWheel.setCyclic(cyclic);
    }

    public void setLoopEnabled(boolean cyclic) { setCyclic(cyclic); }

    public void setLineSpacing(float multiplier) {
        optionsWheel.setLineSpacingMultiplier(multiplier);
    }

    public void setLineSpacingMultiplier(float multiplier) { setLineSpacing(multiplier); }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleRes(int titleRes) { setTitle(titleRes); }

    /** Whether a touch outside the picker closes it. */
    public void setCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) { setCancelable(cancelable); }
    public void setCancelOutside(boolean cancelable) { setCancelable(cancelable); }

    public void setOnSelectListener(PickerListener listener) {
        this.pickerListener = listener;
    }

    public void setPickerListener(PickerListener listener) { setOnSelectListener(listener); }
    public void setOnPickListener(PickerListener listener) { setOnSelectListener(listener); }
    public void setListener(PickerListener listener) { setOnSelectListener(listener); }

    public void showPicker() { show(); }

    @Override
    public void onClick(View v) {
        if (TAG_CANCEL.equals(v.getTag())) {
            dismiss();
            return;
        }
        int index = optionsWheel.getCurrentItem();
        dismiss();
        if (pickerListener != null && index >= 0 && index < options.size()) {
            pickerListener.onOptionsSelected(index, 0, 0);
        }
    }

    /**
     * The chosen index (the other two columns are 0: this picker has one), under the names the
     * screens implement.
     */
    public interface PickerListener {
        default void onOptionsSelected(int position, int option2, int option3) { onPicked(position, option2, option3); }
        default void onPicked(int position, int option2, int option3) { onSelected(position, option2, option3); }
        default void onSelected(int position, int option2, int option3) { }
    }
}
