package g.h.a.adapter;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter<V> {

    /**
     * 获取items 的总数
     * @return  元素的总数
     */
    int getItemsCount();

    /**
     * 给指定索引获取项目
     * @param index 要返回的项目索引
     * @return 位于指定位置的item
     */
    V getItem(int index);

    /**
     * 返回item列表中item的第一次出现的索引
     * 或者如果此列表不包含元素，则为 -1。
     * @param o element to search for
     * @return the index of the item or -1 if item list does not contain this element
     */
    int indexOf(V o);
}
