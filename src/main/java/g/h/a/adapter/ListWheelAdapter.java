package g.h.a.adapter;

import java.util.ArrayList;

/**
 * The list adapter of a wheel, as the scene time screen names it.
 */
public class ListWheelAdapter<T> extends ArrayWheelAdapter<T> {

    public ListWheelAdapter(ArrayList<T> items) {
        super(items);
    }
}
