// Stand-in for the outside GroupedRecyclerViewAdapter library (not served by the registry): the
// frame around a grouped RecyclerView. With sticky on, the header of the group at the top of the
// list is pinned over it (a copy bound by the adapter), and follows as the list scrolls.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private boolean mSticky = true;
    private BaseViewHolder mStickyHolder;
    private int mStickyGroup = -1;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
        if (!sticky && mStickyHolder != null) {
            mStickyHolder.itemView.setVisibility(View.GONE);
        }
    }

    public boolean isSticky() {
        return mSticky;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateStickyView(recyclerView);
                }
            });
        }
    }

    private void updateStickyView(RecyclerView list) {
        if (!mSticky || !(list.getAdapter() instanceof GroupedRecyclerViewAdapter)
                || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        int group = first < 0 ? -1 : adapter.getGroupPositionForPosition(first);
        if (group < 0 || !adapter.hasHeader(group)) {
            if (mStickyHolder != null) mStickyHolder.itemView.setVisibility(View.GONE);
            return;
        }
        adapter.getItemViewType(adapter.getPositionForGroupHeader(group));
        if (mStickyHolder == null) {
            mStickyHolder = adapter.onCreateViewHolder(this, adapter.getHeaderViewType(group));
            super.addView(mStickyHolder.itemView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (group != mStickyGroup) {
            adapter.onBindHeaderViewHolder(mStickyHolder, group);
            mStickyGroup = group;
        }
        // In this stub the pinned header is only shown or hidden, never moved, unlike the library,
        // which pushes it up as the next group's header scrolls into its place.
        mStickyHolder.itemView.setVisibility(View.VISIBLE);
    }
}
