/*
 * Lists tags by title, colours the one whose creation time equals selectedId, and switches rows
 * between a browse look with an arrow icon and an edit look with check and delete icons.
 * setSelectedId and setEditMode store their value and rebind every row. Row taps reach
 * itemClickListener only outside edit mode, and delete taps reach deleteListener. Both listeners
 * receive the holder's adapter position as it is at the moment of the tap.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.TagInfoEntity;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class TagSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener itemClickListener;
    public OnItemClickListener deleteListener;
    public List<TagInfoEntity> tags;
    /**
     * Used only for colour lookups when binding.
     */
    public Activity activity;
    /**
     * Compared with each tag's creation time, so tags are told apart by creation time. The default
     * of 0 highlights any tag whose creation time is 0 until setSelectedId is called.
     */
    public long selectedId = 0;
    public boolean editMode;

    public TagSelectAdapter(Activity activity, List<TagInfoEntity> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_index_tag_more_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TagViewHolder tagViewHolder = (TagViewHolder)holder;
        TagInfoEntity info = tags.get(position);
        String tagName = info.getTitle();
        long created = info.getCreateTime();
        tagViewHolder.nameView.setText(tagName);
        // Every row sets its colour in both branches, so recycled rows lose an old highlight.
        if (created == getSelectedId()) {
            tagViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_4));
        } else {
            tagViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.hy_font_title_8));
        }
        // Outside edit mode every row shows only the arrow icon, whatever its creation time.
        if (editMode) {
            // A tag with creation time 0 gets no delete or check icon in edit mode, and keeps its
            // arrow icon.
            if (created != 0L) {
                tagViewHolder.checkIcon.setVisibility(View.VISIBLE);
                tagViewHolder.arrowIcon.setVisibility(View.GONE);
                tagViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                tagViewHolder.deleteIcon.setVisibility(View.GONE);
                tagViewHolder.checkIcon.setVisibility(View.GONE);
                tagViewHolder.arrowIcon.setVisibility(View.VISIBLE);
            }
        } else {
            tagViewHolder.checkIcon.setVisibility(View.GONE);
            tagViewHolder.arrowIcon.setVisibility(View.VISIBLE);
            tagViewHolder.deleteIcon.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, but the delete icon is GONE outside edit mode,
        // so taps can only arrive while it is shown. getAdapterPosition is read at tap time and
        // can be RecyclerView.NO_POSITION if the row is being removed.
        tagViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(TagSelectAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        tagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // In edit mode a row tap is ignored, so only the delete icon reacts.
                    if (editMode) {
                        return;
                    }
                    itemClickListener.onItemClick(TagSelectAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }



    /**
     * Looks up the tag row views once per inflated item for reuse on every bind.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        public ImageView deleteIcon;
        public ImageView arrowIcon;
        public ImageView checkIcon;
        public TagViewHolder(View view) {
            super(view);
            this.itemView = view;
            nameView = view.findViewById(R.id.name_tv);
            deleteIcon = view.findViewById(R.id.delete_iv);
            arrowIcon = view.findViewById(R.id.arrow_iv);
            checkIcon = view.findViewById(R.id.check_iv);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * Rebinds all rows so the old and new highlighted tags both update.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so every icon switches between the browse and edit looks.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
