package g.h.a.e;

import android.content.Context;

import java.util.List;

import g.h.a.dialog.EnvPickerView;

/**
 * The two-wheel condition picker (EnvPickerView) under the shrunk names some screens call it by:
 * a(int, int) sets the wheels, a(boolean) cancelable, a(listener) the listener, h shows it.
 */
public class e_2 extends EnvPickerView {

    public e_2(Context context, List<String> conditions, List<String> values, String valueUnit) {
        super(context, conditions, values, valueUnit);
    }

    public void a(int conditionIndex, int valueIndex) { setCurrentItems(conditionIndex, valueIndex); }
    public void a(boolean cancelable) { setOutsideTouchable(cancelable); }
    public void a(a listener) { setOnEnvSelectListener(listener); }
    public void h() { show(); }

    /** The listener: a(condition index, value). */
    public abstract static class a implements OnEnvSelectListener {
        public abstract void a(int conditionIndex, String value);

        @Override
        public void onEnvSelected(int index, String value) {
            a(index, value);
        }
    }
}
