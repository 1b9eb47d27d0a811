/*
 * Reorders a list of DeviceInfoDto entries by dragging RecyclerView items, as the callback for an
 * ItemTouchHelper. getMovementFlags records the touched item's adapter position in dragPosition,
 * which isLongPressDragEnabled reads, and allows dragging in all four directions with swiping
 * turned off. Each onMove first asks the RecyclerView's parent not to intercept touch events, so
 * an enclosing scroller does not take over the drag. It then shifts the shared list so the dragged
 * entry lands at the target index, and tells the adapter about the same move.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.ui.widget.CustomScrollView;

import app.device.list.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ItemTouchHelper实现拖动排序回调
 */
public class CommonUseTagDeviceTouchHelper extends ItemTouchHelper.Callback {
    /**
     * 设备数据源
     */
    public List<DeviceInfoDto> pictureBeans = new ArrayList<>();

    /**
     * RecyclerView的Adapter
     */
    public DeviceListAdapter recycleViewAdapter;

    /**
     * 当前拖动的位置
     */
    public int dragPosition;

    public CustomScrollView scrollView;

    public Activity activity;
    public CommonUseTagDeviceTouchHelper(Activity activity, List<DeviceInfoDto> pictureBeans, DeviceListAdapter recycleViewAdapter)
    {
        // The caller's list is kept by reference, so onMove and setSortData change that same list
        // object rather than a copy.
        this.pictureBeans = pictureBeans;
        this.recycleViewAdapter = recycleViewAdapter;
        this.activity = activity;
    }
    public void setScrollView(CustomScrollView scrollView) {

        this.scrollView = scrollView;

    }
    public void setSortData(List<DeviceInfoDto> sortTabDtos) {

        // Clears and refills in place rather than replacing the field, so the reference taken in
        // the constructor stays the one being sorted.
        pictureBeans.clear();

        pictureBeans.addAll(sortTabDtos);

    }
    public List<DeviceInfoDto> getSortTabDtos() {

        return pictureBeans;

    }
    /**
     * 是否启用长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // dragPosition starts at 0 and is only updated in getMovementFlags. It becomes -1
        // (RecyclerView.NO_POSITION) when the holder has no adapter position, which turns
        // long-press drag off.
        return dragPosition != -1;

    }

    /**
     * 设置Item拖拽方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        dragPosition = viewHolder.getAdapterPosition();

        // Swipe flags are 0, so onSwiped is never triggered by this helper.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

    }

    public interface TouchChangeListener {
        void change();

    }
    /**
     * 当Item被拖拽的时候被回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = viewHolder.getAdapterPosition();
        //拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();
        // Uses adjacent swaps rather than one swap so the other entries keep their order; e.g.
        // moving from 1 to 4 swaps (1,2), (2,3), (3,4), leaving the dragged entry at 4 and the old
        // entries 2 to 4 at 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pictureBeans, i, i + 1);

            }
        } else {
            // Moving upward mirrors this; e.g. moving from 4 to 1 swaps (4,3), (3,2), (2,1).
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pictureBeans, i, i - 1);

            }
        }
        // A single move notification matches the rotation just applied to the list, so the adapter
        // animates one item instead of rebinding the range.
        recycleViewAdapter.notifyItemMoved(fromPosition, toPosition);

        // Returning true tells ItemTouchHelper the move was applied, so later onMove calls report
        // positions relative to the new order.
        return true;

    }
    /**
     * 当Item被侧滑的时候被回调
     *
     * @param viewHolder Item的ViewHolder
     * @param direction  侧滑的方向
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {


    }

    /**
     * 当Item选中状态改变的时候被回调
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        super.onSelectedChanged(viewHolder, actionState);

    }

    /**
     * 当手指松开并且Item的动画执行完成的时候被回调
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }

}
