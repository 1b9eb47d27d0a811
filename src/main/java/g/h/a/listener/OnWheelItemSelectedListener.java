package g.h.a.listener;

/**
 * 监听项目选择的接口
 */
public interface OnWheelItemSelectedListener {
    /**
     * 选中项时调用。
     * @param index the item index
     */
    void onItemSelected(int index);
}
