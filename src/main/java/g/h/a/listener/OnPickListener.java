/*
 * A one-value callback; DialogController passes itself here once a dismiss finishes.
 */
package g.h.a.listener;

/**
 * 回调接口，传递一个对象。
 */
public interface OnPickListener {
    void onValueSelected(Object value);
}
