/*
 * Splits icon items into swipeable pages, each page a grid RecyclerView backed by its own
 * RoomAddAdapter. setGroups fills the page list, and getCount reports one page per inner list.
 * instantiateItem builds a page view, records its adapter in the adapters map by position and adds
 * the view to the pager, while destroyItem undoes both. Clicks from every page pass through one
 * wrapper that forwards to the single listener field, handing the caller the page's adapter with
 * the position and tag.
 */
package app.ui.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.model.group.IconItem;
import app.room.adapter.RoomAddAdapter;

import com.valrerix.smarthome.ui.widget.divider.JiuGongGeDividerDecoration;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class PanelPagerAdapter extends PagerAdapter {

    /**
     * One inner list per page; the pager shows as many pages as this list has entries.
     */
    public List<List<IconItem>> groups = new ArrayList<>();
    public Activity activity;
    public RoomAddAdapter.RoomClickListener listener;
    /**
     * Maps a page position to the adapter of the page currently built for it; an entry exists only
     * between instantiateItem and destroyItem for that position.
     */
    public SparseArray<RoomAddAdapter>    adapters = new SparseArray<>();

    public PanelPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(RoomAddAdapter.RoomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as its key object, so an identity
        // comparison is enough.
        return view == o;
    }

    /**
     * The activity passed to the constructor must implement GridConfig, because its span count is
     * read here through a cast on every page build and a ClassCastException results otherwise.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Panel代表的是每页的控制图标列数
        final int panel = ((GridConfig) activity).getSpanCount();
        // Inflated without a parent because container.addView below attaches the view with
        // explicit layout params.
        PageHolder holder = new PageHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.hy_item_recycler_view_layout, null, false));
        holder.recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), panel));
        holder.recyclerView.addItemDecoration(new JiuGongGeDividerDecoration(container.getContext()
                , R.color.hy_divider_color));
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 获取每页的图标
        List<IconItem> icons = groups.get(position);
        // Each page gets a fresh adapter over its own icon list plus the page index.
        RoomAddAdapter adapter = new RoomAddAdapter(activity, icons, position);
        adapters.put(position,adapter);
        adapter.setOnRoomClickListener(new RoomAddAdapter.RoomClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int adapterPosition, int tag) {
                // Negative positions, such as NO_POSITION for a row already removed, are dropped
                // before reaching the caller.
                if (adapterPosition < 0) {
                    return;
                }
                // The outer listener is read at click time, so a listener set after the pages were
                // built still receives clicks.
                if (listener != null) {
                    listener.onItemClick(adapter, holder, adapterPosition, tag);
                }
            }

        });
        holder.recyclerView.setAdapter(adapter);
        // -1 for width and height is MATCH_PARENT, so each page fills the pager.
        container.addView(holder.itemView, new ViewGroup.LayoutParams(-1, -1));
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        // Dropping the map entry keeps the adapters map in step with the pages that currently
        // exist.
        adapters.remove(position);
        container.removeView(v);
    }

    /**
     * Copies the given lists into the existing list rather than keeping the reference. It does not
     * notify the pager, so a new page count takes effect once the caller calls
     * notifyDataSetChanged.
     */
    public void setGroups(List<List<IconItem>> icons) {
        groups.clear();
        groups.addAll(icons);
    }

    public static class PageHolder {

        public        View         itemView;
        public        RecyclerView recyclerView;

        public PageHolder(View itemView) {
            this.itemView = itemView;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.listView);
        }
    }

    /**
     * Implemented by the hosting activity; only getSpanCount is read in this adapter.
     */
    public interface GridConfig {

        int getSpanCount();

        int getRowCount();

        int getItemSpacing();
    }
}
