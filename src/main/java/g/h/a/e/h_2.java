package g.h.a.e;

import android.content.Context;

import java.util.List;

import g.h.a.dialog.PickerDialog;

/**
 * The one-wheel option picker (PickerDialog) under the shrunk names some screens call it by:
 * b/d set the title, a(list) the options, b(boolean) cyclic, a(boolean) cancelable, c the
 * selection, a(float) the line spacing, a(listener) the listener, h shows it.
 */
public class h_2<T> extends PickerDialog<T> {

    public h_2(Context context) {
        super(context);
    }

    public void b(String title) { setTitle(title); }
    public void d(int titleRes) { setTitle(titleRes); }
    public void a(List<T> options) { setOptions(options); }
    public void b(boolean cyclic) { setCyclic(cyclic); }
    public void a(boolean cancelable) { setCancelable(cancelable); }
    public void c(int index) { setSelection(index); }
    public void a(float lineSpacing) { setLineSpacing(lineSpacing); }
    public void a(PickerListener listener) { setOnSelectListener(listener); }
    public void h() { show(); }

    /** The listener: a(position, option2, option3). */
    public interface a extends PickerListener {
    }
}
