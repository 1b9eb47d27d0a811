/*
 * Pages a set of scene icons, building each page as a 4-column grid RecyclerView backed by its own
 * SceneAdapter. instantiateItem creates the page and registers its adapter in a map keyed by
 * position, and destroyItem removes both, so the map holds only the pages the ViewPager currently
 * keeps. Item taps on any page are forwarded to a single PageActionListener along with the adapter
 * and positions. setPages replaces the page data, and getItemPosition forces every page to be
 * rebuilt on the next notifyDataSetChanged.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.divider.GridSpacingItemDecoration;

import app.model.group.IconItem;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScenePagerAdapter extends PagerAdapter {

    public List<List<IconItem>> pages = new ArrayList<>();
    public SceneAddActivity.OnChildSelectListener pageClickListener;
    /**
     * Holds the adapters of live pages only, keyed by page position; entries are removed in
     * destroyItem.
     */
    public HashMap<Integer, SceneAdapter> adapters = new HashMap<>();


    public Activity activity;


    public ScenePagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPageClickListener(SceneAddActivity.OnChildSelectListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key object, so an identity
        // comparison is enough.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged rebuilds all pages from the
        // current data instead of keeping stale ones.
        return POSITION_NONE;

    }

    //每一页对应一个页面
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with no parent so that the layout params given to addView below take effect.
        PageHolder ph = new PageHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.hy_item_recycler_view_layout, null, false));
        // 网格布局
        ph.recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        // 不显示边缘发光效果
        ph.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // new adapter
        List<IconItem> pageItems = pages.get(position);
        SceneAdapter adapter = new SceneAdapter(activity, pageItems, position);
        // set listener
        adapters.put(position, adapter);
        adapter.setListener(new SceneAdapter.GridItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
                // pageClickListener is read when the tap happens, so it can be set after pages
                // already exist; while none is set, taps are ignored.
                if (null != pageClickListener) {
                    pageClickListener.onChildSelect(adapter, holder, groupPosition, childPosition);

                }
            }
        });

        // Turning off change animations keeps rows from cross-fading when an item is refreshed in
        // place.
        if ((SimpleItemAnimator) ph.recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) ph.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        int dimen = activity.getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_12);
        // The decoration's span count of 4 must match the GridLayoutManager's column count set
        // above.
        ph.recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, dimen));
        ph.recyclerView.setAdapter(adapter);
        container.addView(ph.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ph.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        adapters.remove(position);
        container.removeView(view);
    }

    /**
     * Copies the given pages into the existing list without notifying; call notifyDataSetChanged
     * afterwards to rebuild the pages.
     */
    public void setPages(List<List<IconItem>> scenePages) {

        pages.clear();
        this.pages.addAll(scenePages);

    }

    public static class PageHolder {
        public View itemView;
        public RecyclerView recyclerView;

        public PageHolder(View itemView) {
            this.itemView = itemView;
            this.recyclerView = itemView.findViewById(R.id.listView);
        }
    }

    /**
     * The device screens give the layout under the first three names, the scene screens under the
     * later ones; each default hands on to the other name, so either answers. The pages read the
     * rows and the spacing; a screen that gives no spacing has none.
     */
    public interface PageLayoutConfig {
        default int getSceneGridColumns() { return getSpanCount(); }

        default int getScenePageRows() { return getPageRows(); }

        default int getSceneSpaceItemDp() { return getItemSpacing(); }

        default int getSpanCount() { return 0; }

        default int getColumnCount() { return getSceneGridColumns(); }

        default int getPageItemCount() { return getPageRows() * getColumnCount(); }

        default int getPageOffset() { return 0; }

        int getPageRows();

        default int getItemSpacing() { return 0; }
    }
}
