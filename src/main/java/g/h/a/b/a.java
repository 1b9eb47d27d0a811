package g.h.a.b;

import java.util.ArrayList;

import g.h.a.adapter.ArrayWheelAdapter;

/**
 * The list adapter of a wheel (ArrayWheelAdapter) under the shrunk name some screens call it by.
 */
public class a<T> extends ArrayWheelAdapter<T> {

    public a(ArrayList<T> items) {
        super(items);
    }
}
