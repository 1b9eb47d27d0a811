package g.h.a.dialog;

import android.content.Context;

/**
 * The date and time picker, as the share-link screen names it.
 */
public class DateTimePickerDialog extends DatePickerDialog {

    public DateTimePickerDialog(Context context, TimePickerMode mode) {
        super(context, mode);
    }
}
