/*
 * Shows scene icons on a grid page and keeps at most one of them marked as selected. Each row's
 * icon URL is built from an IconsEntity assembled from the item's local path, second variant and
 * type. The selected flag on each IconItem drives the icon layout's selected state. A tap clears
 * every flag, marks the tapped item, rebinds all rows and then reports the position to a
 * GridItemClickListener along with this adapter's mode. clearSelection and selectItem change the
 * same flags without redrawing.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.IconItem;
import com.valrerix.smarthome.R;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<IconItem> items;
    public Activity activity;
    /**
     * Passed back unchanged in every click callback, so one listener can tell several adapters
     * apart.
     */
    public int mode;
    public GridItemClickListener listener;

    /**
     * Like the shared item listener, but with the adapter's mode added.
     */
    public interface GridItemClickListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int mode, int position);
    }

    public SceneAdapter(Activity activity, List<IconItem> items, int mode) {
        this.items = items;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SceneViewHolder viewHolder = (SceneViewHolder) holder;
        final IconItem item = items.get(position);
        viewHolder.valueView.setText(item.getName());
        // A fresh entity is filled with three fields from the item and handed to buildIconUrl,
        // with the default scene icon as placeholder.
        IconsEntity iconsEntity = new IconsEntity();
        iconsEntity.category = item.getLocalPath();
        iconsEntity.label = item.getSecondVariant();
        iconsEntity.type = item.getType();
        String imageUrl = Tools.buildIconUrl(iconsEntity);
        Tools.loadImageUrl(viewHolder.roomIconView, imageUrl, R.drawable.hy_default_scene_icon);
        viewHolder.iconLayout.setSelected(item.selected);
        // The click handler is attached only if a listener is set at bind time, so setListener
        // must come before rows are bound. Rows bound earlier get no handler until they are bound
        // again.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item is cleared before the tapped one is marked, keeping one
                    // selection; a tap with no position yet is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    for (IconItem item : items) {
                        item.selected = false;
                    }
                    items.get(position).selected = true;
                    // Rebinds every row so the previously marked item loses its highlight before
                    // the listener runs.
                    notifyDataSetChanged();
                    listener.onItemClick(SceneAdapter.this, holder, mode, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The activity must implement ScenePagerAdapter.PageLayoutConfig, or this cast throws
        // ClassCastException when the first row is created.
        ScenePagerAdapter.PageLayoutConfig pageLayoutConfig = (ScenePagerAdapter.PageLayoutConfig) activity;
        // The page metrics are queried here but not applied to the item size.
        pageLayoutConfig.getItemSpacing();
        pageLayoutConfig.getPageRows();
        parent.getHeight();
        parent.getResources().getDimension(R.dimen.hy_common_divider_size);
        parent.getWidth();
        parent.getResources().getDimension(R.dimen.hy_common_divider_size);
        SceneViewHolder viewHolder = new SceneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_add_layout, parent, false));
        return viewHolder;
    }

    public void setListener(GridItemClickListener listener) {
        this.listener = listener;
    }

    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView roomIconView;
        public TextView valueView;

        public ImageView selectView;

        public LinearLayout iconLayout;

        public SceneViewHolder(View itemView) {
            super(itemView);
            roomIconView = itemView.findViewById(R.id.room_icon_iv);
            valueView = itemView.findViewById(R.id.value_tv);
            selectView = itemView.findViewById(R.id.select_iv);
            iconLayout = itemView.findViewById(R.id.icon_ll);
        }
    }

    /**
     * Clears the flags without notifying; pair it with selectItem and a notify call to redraw.
     */
    public void clearSelection() {
        for (IconItem item : this.items) {
            item.selected = false;
        }
    }

    /**
     * Marks one item without clearing the others, so call clearSelection first to keep a single
     * selection. Throws for an out-of-range position.
     */
    public void selectItem(int position) {
        this.items.get(position).selected = true;
    }
}
