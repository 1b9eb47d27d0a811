// Stand-in for the XRecyclerView library (not served by the registry): a RecyclerView with pull
// to refresh and load more. Pulling down at the top past a threshold asks the listener to
// refresh; scrolling to the last item asks it to load more; each runs once until its
// completion is reported (refreshComplete / loadMoreComplete).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public LoadingListener loadingListener;
    public boolean refreshing;
    public boolean loadingMore;
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;
    public int refreshProgressStyle = ProgressStyle.SysProgress;
    public int loadingMoreProgressStyle = ProgressStyle.SysProgress;
    public float downY = -1;
    public final float refreshDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) { loadingListener = listener; }
    public void setRefreshProgressStyle(int style) { refreshProgressStyle = style; }
    public void setLoadingMoreProgressStyle(int style) { loadingMoreProgressStyle = style; }
    public void setPullRefreshEnabled(boolean enabled) { pullRefreshEnabled = enabled; }
    public void setLoadingMoreEnabled(boolean enabled) { loadingMoreEnabled = enabled; }

    /** Starts a refresh as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() { refreshing = false; }
    public void loadMoreComplete() { loadingMore = false; }
    public void reset() { refreshing = false; loadingMore = false; }

    /** Shows the removal of the item at position of the list (the caller takes it out of the list). */
    public <T> void notifyItemRemoved(java.util.List<T> listData, int position) {
        if (getAdapter() != null && position >= 0) {
            getAdapter().notifyItemRemoved(position);
            getAdapter().notifyItemRangeChanged(0, listData.size());
        }
    }

    public void destroy() {
        loadingListener = null;
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && e.getRawY() - downY > refreshDistance && !canScrollVertically(-1)) {
                    refresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing
                && loadingListener != null && getAdapter() != null && getAdapter().getItemCount() > 0
                && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
