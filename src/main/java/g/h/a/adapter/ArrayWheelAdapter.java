/*
 * Wraps an ArrayList as a raw WheelAdapter, passing the count, the lookup and the search straight
 * to the list.
 */
package g.h.a.adapter;

import java.util.ArrayList;

/**
 * 滚轮的适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    /**
     * 默认可见的item数
     */
    public static final int DEFAULT_VISIBLE_ITEMS = 4;


    /**
     * 数据项
     */
    public ArrayList<T> items;
    /**
     * 可见的item数
     */
    public int visibleCount;

    /**
     * 构造器
     */
    public ArrayWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_VISIBLE_ITEMS);
    }
    /**
     * Constructor
     * @param items the items
     * @param visibleCount the maximum visible count
     */
    public ArrayWheelAdapter(ArrayList<T> items, int visibleCount) {
        this.items = items;
        this.visibleCount = visibleCount;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // An index below zero, or at or past the size, returns an empty string instead of
        // throwing; for example, index 3 on a three-item list gives "".
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
