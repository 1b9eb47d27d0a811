package g.h.a.d;

import g.h.a.listener.OnWheelItemSelectedListener;

/**
 * The wheel's item-selected listener under the shrunk name some screens call it by: a(index) is
 * onItemSelected(index).
 */
public abstract class b_2 implements OnWheelItemSelectedListener {

    public abstract void a(int index);

    @Override
    public void onItemSelected(int index) {
        a(index);
    }
}
