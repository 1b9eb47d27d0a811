// Stand-in for the XRecyclerView library (not served by the registry): a RecyclerView with pull
// to refresh and load more. Pulling down at the top past a threshold asks the listener to
// refresh; scrolling to the last item asks it to load more; each runs once until its
// completion is reported (refreshComplete / loadMoreComplete). The list shows the screens'
// adapter behind one header row (the pull-to-refresh row) at position 0, which the screens
// count in their holders' adapter positions and in the positions they notify (passed on as given).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public LoadingListener loadingListener;
    /** The adapter as the screen gave it. */
    public Adapter inner;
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

    @Override
    public void setAdapter(Adapter adapter) {
        inner = adapter;
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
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
        if (inner != null && position >= 0) {
            getAdapter().notifyItemRemoved(position + 1);
            getAdapter().notifyItemRangeChanged(1, listData.size());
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
                && loadingListener != null && inner != null && inner.getItemCount() > 0
                && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The header row at position 0, then the screen's rows; the positions of their changes are passed on unchanged. */
    static class HeaderAdapter extends Adapter<ViewHolder> {
        static final int HEADER = Integer.MIN_VALUE;
        final Adapter<ViewHolder> inner;

        HeaderAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() { notifyDataSetChanged(); }
                @Override
                public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
                @Override
                public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start, count, payload); }
                @Override
                public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
                @Override
                public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
                @Override
                public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
            });
        }

        @Override
        public int getItemCount() { return inner.getItemCount() + 1; }

        @Override
        public int getItemViewType(int position) { return position == 0 ? HEADER : inner.getItemViewType(position - 1); }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return type == HEADER ? new ViewHolder(new View(parent.getContext())) { } : inner.onCreateViewHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
