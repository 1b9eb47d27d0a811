package g.h.a.dialog;

import android.content.Context;

/**
 * The one-wheel option picker, as the humidity condition names it.
 */
public class HumidityPickerDialog<T> extends PickerDialog<T> {

    public HumidityPickerDialog(Context context) {
        super(context);
    }

    public interface HumidityPickerListener extends PickerListener {
    }
}
