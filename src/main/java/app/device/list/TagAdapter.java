/*
 * Shows tags as a selectable list in which each row shows a shortened title. The row whose tag
 * createTime equals selectedId is drawn as selected, with bold text, a different colour and a
 * checked icon. setSelectedId and setClickable change this shared state and rebind every row. Taps
 * go to one listener, with the position read at click time.
 */
package app.device.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.TagInfoEntity;

import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private OnItemClickListener itemClickListener;
    private List<TagInfoEntity> tags;
    /**
     * Selection key compared against each tag's createTime, not a position; the default 0 marks as
     * selected any tag whose createTime is 0.
     */
    private long selectedId = 0;
    /**
     * When false, rows get no click listener at all.
     */
    private boolean clickable = true;

    public TagAdapter(Activity activity, List<TagInfoEntity> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        // Both branches set the listener, so a recycled view never keeps the handler from an
        // earlier bind.
        if (clickable) {
            tagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(TagAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            tagViewHolder.itemView.setOnClickListener(null);
        }

        String name = tags.get(position).getTitle();
        // Titles over 4 characters are cut to 4 plus "...", so a 6-character title shows as 7
        // characters.
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            SpannableString spannableName = new SpannableString(name.substring(0, 4) + "...");
            tagViewHolder.nameView.setText(spannableName);
        } else {
            tagViewHolder.nameView.setText(name);
        }
        // Selection state, colour, icon and typeface are set in both branches so a recycled row
        // never keeps another row's selected look.
        if (tags.get(position).getCreateTime() == selectedId) {
            holder.itemView.setSelected(true);
            tagViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_6));
            tagViewHolder.checkView.setImageResource(R.drawable.hy_ic_main_room_item_select);

            Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            tagViewHolder.nameView.setTypeface(typeface);
        } else {
            holder.itemView.setSelected(false);
            tagViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_2));
            tagViewHolder.checkView.setImageResource(R.drawable.hy_ic_main_room_item_normal);

            Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            tagViewHolder.nameView.setTypeface(typeface);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_index_room, parent, false));
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Affects every row, which is why the whole list is rebound.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because both the previously selected row and the newly selected row
     * must be redrawn.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
            checkView = itemView.findViewById(R.id.check_iv);
        }
    }
}
