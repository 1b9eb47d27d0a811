/*
 * Shows a grid of room icons to pick from, with a single selection kept in each IconItem's
 * selected flag. On binding, the adapter builds an icon URL from the item's type, local path and
 * first variant, loads it, and tints both the icon and the check mark. A tap clears every flag,
 * sets the tapped item's flag, and redraws the grid. It then tells the RoomClickListener the floor
 * index and position. The hosting activity must implement PanelPagerAdapter.GridConfig, because
 * row heights are computed from its settings when rows are created.
 */
package app.room.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.valrerix.smarthome.utils.Tools;

import app.model.group.IconItem;
import app.ui.adapter.PanelPagerAdapter;

import com.valrerix.smarthome.R;

import java.util.List;

public class RoomAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IconItem> rooms;
    private int floorIndex;
    private Activity activity;
    private RoomClickListener listener;

    /**
     * floorIndex is never used for display; it is only handed back to the listener, so one
     * listener can serve adapters for several floors and still tell them apart.
     */
    public RoomAddAdapter(Activity activity, List<IconItem> list, int floorIndex) {
        this.rooms = list;
        this.activity = activity;
        this.floorIndex = floorIndex;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        final RoomAddViewHolder addViewHolder = (RoomAddViewHolder) holder;
        IconItem entity = rooms.get(position);
        addViewHolder.getNameView().setText(entity.getName());

        // Visibility follows the item's flag, so changing flags has no visible effect until the
        // rows are bound again.
        addViewHolder.getSelectIcon().setVisibility(entity.selected ? View.VISIBLE : View.GONE);

        // The item's type, local path and first variant are copied into an IconsEntity, used as
        // type, category and label, so that Tools.buildIconUrl can build the address.
        // hy_default_room_icon is passed as the default image for the load.
        IconsEntity iconsEntity = new IconsEntity();
        iconsEntity.type = entity.getType();
        iconsEntity.category = entity.getLocalPath();
        iconsEntity.label = entity.getFirstVariant();
        String url = Tools.buildIconUrl(iconsEntity);

        Tools.loadImageUrl(addViewHolder.getRoomIcon(), url, R.drawable.hy_default_room_icon);

        int activeColor = addViewHolder.getRoomIcon().getResources().getColor(R.color.hy_image_view_active_color);
        ImageViewUtils.setTintColor(addViewHolder.getRoomIcon(), activeColor);
        ImageViewUtils.setTintColor(addViewHolder.getSelectIcon(), activeColor);

        holder.itemView.setOnClickListener((view) -> {
            // Reads the current adapter position rather than the bound one, so the correct item is
            // updated even if rows have shifted since binding.
            int position1 = holder.getAdapterPosition();

            // Clearing every flag before setting one keeps at most one item selected.
            for (IconItem item : getRooms()) {
                item.selected = false;
            }

            rooms.get(position1).selected = true;

            // The whole grid is redrawn because the previously selected row is not tracked.
            notifyDataSetChanged();

            if (listener != null) {
                listener.onItemClick(RoomAddAdapter.this, holder, floorIndex, position1);
            }
        });
    }

    private List<IconItem> getRooms() {
        return rooms;
    }


    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The activity is cast to GridConfig, so an activity that does not implement it makes this
        // cast throw ClassCastException.
        int spanCount = ((PanelPagerAdapter.GridConfig)activity).getSpanCount();
        int itemSpacing = ((PanelPagerAdapter.GridConfig)activity).getItemSpacing();
        int parentHeight = parent.getHeight();
        // The total vertical gap is the divider size times (itemSpacing * 2 + 2). For example, a
        // divider of 2 px with itemSpacing 3 gives 2 * 8 = 16 px; a 400 px parent then leaves 384
        // px.
        float allItemSpacing = parent.getResources()
                .getDimension(R.dimen.hy_common_divider_size) * (itemSpacing * 2 + 2);//item 枚数乘以间隙
        float mearsuredHeight = 1.0f * parentHeight - allItemSpacing;
        int parentWidth = parent.getWidth();
        float itemMeasuredWidth = parent.getResources().getDimension(R.dimen.hy_common_divider_size);
        //根据间隔设置item的高
        RoomAddViewHolder viewHolder = new RoomAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_room_add_layout, parent, false));
        // Rows fill the parent's width, and their height is the remaining height divided by
        // itemSpacing. In the example above, 384 / 3 gives 128 px rows. If itemSpacing is 0, the
        // float division gives infinity, which the int cast turns into Integer.MAX_VALUE.
        viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mearsuredHeight / itemSpacing)));
        return viewHolder;
    }


    public static class RoomAddViewHolder extends RecyclerView.ViewHolder {
        private ImageView roomIcon;
        private TextView nameView;
        private ImageView selectIcon;


        public RoomAddViewHolder(View itemView) {
            super(itemView);
            roomIcon = itemView.findViewById(R.id.room_icon_iv);
            nameView = itemView.findViewById(R.id.value_tv);
            selectIcon = itemView.findViewById(R.id.select_iv);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getSelectIcon() {
            return selectIcon;
        }

        public ImageView getRoomIcon() {
            return roomIcon;
        }
    }

    /**
     * Reports the floor index given to this adapter along with the tapped position.
     */
    public interface RoomClickListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int floorIndex, int position);
    }

    public void setOnRoomClickListener(RoomClickListener roomClickListener) {
        this.listener = roomClickListener;
    }

    /**
     * Only clears the flags; the caller must notify the adapter for the change to show.
     */
    public void clearSelection() {
        for (IconItem item : rooms) {
            item.selected = false;
        }
    }

    /**
     * Sets one flag without clearing the others, so call clearSelection first to keep a single
     * selection. It does not redraw, and an index outside the list makes List.get throw.
     */
    public void selectItem(int index) {
        rooms.get(index).selected = true;
    }
}
