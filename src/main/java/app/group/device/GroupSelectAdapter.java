/*
 * Shows GroupDto entries in a RecyclerView and tracks which group is chosen through each DTO's own
 * selected flag. Binding copies that flag into the icon layout's selected state, so the highlight
 * always mirrors the data. A row click clears every flag, sets the clicked one, redraws all rows
 * and only then reports the position to the ItemClickListener, so the listener already sees the
 * new selection. The adapter works on the list passed to its constructor, so the caller and the
 * adapter share the same GroupDto objects.
 */
package app.group.device;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.GroupDto;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

import java.util.List;

public class GroupSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list instance the caller passed in; selection changes made here are visible to the
     * caller.
     */
    public List<GroupDto> groups;

    public Activity activity;

    public ItemClickListener itemClickListener;

    public GroupSelectAdapter(Activity activity, List<GroupDto> groups) {
        this.groups = groups;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hy_item_group_add_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        GroupDto group = groups.get(position);
        itemViewHolder.valueText.setText(group.getName());
        // The icon is chosen from the group's type and icon id together, so two groups of the same
        // type can still show different icons.
        Tools.setGroupIconFromFile(activity, itemViewHolder.roomIcon,
                group.getType(), group.getIconId());
        itemViewHolder.iconLayout.setSelected(group.isSelected());
        // The click handler is attached only if a listener was set when the row was bound; rows
        // bound before setItemClickListener get one on their next bind.
        if (itemClickListener != null) {
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than using the bound
                    // position, because items may have moved since binding; NO_POSITION means the
                    // row is being removed or not yet laid out, so the click is ignored.
                    int selectedPosition = holder.getAdapterPosition();
                    if (selectedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    for (GroupDto groupDto : groups) {
                        groupDto.setSelected(false);
                    }
                    groups.get(selectedPosition).setSelected(true);
                    // All rows are redrawn because, once every flag is cleared, the previously
                    // highlighted row is no longer known.
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(GroupSelectAdapter.this, holder,
                            selectedPosition);
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only resets the flags; nothing is redrawn here, so the caller must notify the adapter before
     * the highlight disappears.
     */
    public void clearSelection() {
        for(GroupDto g : groups) {
            g.setSelected(false);
        }
    }

    /**
     * Marks one more position without clearing the others or redrawing; call clearSelection first
     * to get a single selection. A position outside the list throws IndexOutOfBoundsException.
     */
    public void selectItem(int pos) {
        groups.get(pos).setSelected(true);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView roomIcon;

        public TextView valueText;

        public ImageView selectIcon;

        public LinearLayout iconLayout;

        public ItemViewHolder(View view) {
            super(view);
            roomIcon = (ImageView) view.findViewById(R.id.room_icon_iv);
            valueText = (TextView) view.findViewById(R.id.value_tv);
            selectIcon = (ImageView) view.findViewById(R.id.select_iv);
            iconLayout = (LinearLayout) view.findViewById(R.id.icon_ll);
        }

    }

    public interface ItemClickListener {

        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                         RecyclerView.ViewHolder holder, int position);

    }

}
