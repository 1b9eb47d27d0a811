/*
 * Lets the user long-press and drag tag rows of a RecyclerView into a new order, reordering the
 * backing list in place. ItemTouchHelper calls getMovementFlags for the touched row, which records
 * that row's position and creation time. isLongPressDragEnabled then refuses dragging when the
 * last recorded creation time is 0. onMove moves the dragged entry to the target index, tells the
 * adapter, and notifies the optional change listener, and getSortTabDtos hands back the reordered
 * list.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.TagInfoEntity;

import app.device.list.TagSelectAdapter;

import java.util.Collections;
import java.util.List;

public class TagsItemTouchHelper extends ItemTouchHelper.Callback {

    public Activity activity;

    //被拖动的Item的下标
    public int dragPosition;
    /**
     * Creation time of the row most recently passed to getMovementFlags; it starts at -1, so
     * long-press dragging is enabled before any row has been checked.
     */
    public long mDragRoomId=-1;

    public List<TagInfoEntity> pictureBeans;
    public TagSelectAdapter recycleViewAdapter;
    public RoomItemTouchHelper.TouchChangeListener listener;

    /**
     * Keeps the caller's list itself, so the caller sees every reorder; its order must match the
     * adapter's rows, because adapter positions index into it.
     */
    public TagsItemTouchHelper(Activity activity, List<TagInfoEntity> recordBeanList, TagSelectAdapter recycleViewAdapter) {
        this.pictureBeans=recordBeanList;
        this.recycleViewAdapter=recycleViewAdapter;
        this.activity=activity;
    }


    /**
     * 判断是否支持长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        boolean isLongPressDragEnabled=mDragRoomId!=0;
        return isLongPressDragEnabled;
    }

    /**
     * 设定拖动的方向：上下左右都可拖动，不支持侧滑
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        dragPosition=viewHolder.getAdapterPosition() ;
        // getAdapterPosition gives -1 while a row has no valid position; returning no flags blocks
        // the drag and keeps get() from being called with -1.
        if (dragPosition<0){
            return makeMovementFlags(0, 0);
        }
        mDragRoomId= pictureBeans.get(dragPosition).getCreateTime();
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖动移动过程中对目标itemView的一些操作
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);//禁止父布局拦截触摸事件
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (to<0){
            return false;
        }
        //目标项的值为0时不允许移动到该位置
        if (pictureBeans.get(to).getCreateTime()!=0) {
            // Adjacent swaps shift the entry one step at a time, e.g. from 1 to 3 swaps (1,2) then
            // (2,3), so it lands at 3 while the two entries between move up one.
            if (from<to) {
                for (int i=from;i<to;i++) {
                    Collections.swap(pictureBeans, i, i+1);
                }
            }else{
                for (int i = from; i > to; i--) {
                Collections.swap(pictureBeans, i, i - 1);
                }
            }
        }else{
            return false;
        }

        recycleViewAdapter.notifyItemMoved(from, to);//将数据交换的结果通知到RecyclerView的adapter。
        if (listener!=null){
            listener.change();
        }
        return true;
    }

    /**
     * 不支持侧滑
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 当选中Item时候会调用该方法
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 拖动手指松开后Item回到原来位置的动画结束之后会调用
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public List<TagInfoEntity> getSortTabDtos() {
        return pictureBeans;
    }
    public void setOnTouchListener(RoomItemTouchHelper.TouchChangeListener onTouchListener){
        this.listener=onTouchListener;
    }

    public interface TouchChangeListener{
        void change();
    }
}
