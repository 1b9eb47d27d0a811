/*
 * Lists tags with checkboxes for a dialog and collects the ticked TagInfoEntity objects in
 * selectedTags. Each tick is also stored in the tag's enabled flag, so a rebound row shows it
 * again. A tag with createTime 0 is always shown checked and cannot be tapped.
 */
package app.device.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.TagInfoEntity;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class TagDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Activity activity;
    public List<TagInfoEntity> tags = new ArrayList<>();
    public OnItemClickListener primaryListener, secondaryListener;
    public int selectedIndex = 0;
    /**
     * Holds the tag objects themselves in tick order, and getSelectedTags returns this list.
     */
    public ArrayList<TagInfoEntity> selectedTags = new ArrayList<>();
    /**
     * 一般标签
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 特殊标签
     */
    public static final int TYPE_SPECIAL = 1;

    public TagDialogAdapter(Activity activity, List<TagInfoEntity> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    public ArrayList<TagInfoEntity> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagDialogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_dialog_select_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        TagDialogHolder holder = (TagDialogHolder) holder2;
        final TagInfoEntity tag = tags.get(position);
        String name = tag.getTitle();

        holder.nameText.setText(name);
        // Attached before the setChecked calls below, so any bind that changes the checkbox state
        // runs it. For example, binding a createTime 0 tag into an unchecked row sets that tag's
        // enabled flag to true and adds the tag to selectedTags.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                tag.setEnabled(isChecked);
                if (isChecked) {
                    if (!selectedTags.contains(tag)) {
                        selectedTags.add(tag);
                    }
                }else{
                    selectedTags.remove(tag);
                }
            }
        });

        if (tag.getCreateTime() == 0) {
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(true);
        }else{
            // Other tags are made clickable again, because a recycled holder may have been locked
            // by a createTime 0 tag; their shown state comes from enabled.
            holder.checkBox.setClickable(true);
            holder.checkBox.setChecked(tag.enabled);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is TYPE_NORMAL and TYPE_SPECIAL is never returned, so all rows use the single
        // holder that onCreateViewHolder builds.
        int type = TYPE_NORMAL;
        return type;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setSecondaryListener(OnItemClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setPrimaryListener(OnItemClickListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row after storing the index, though onBindViewHolder does not read
        // selectedIndex.
        notifyDataSetChanged();
    }

    public static class TagDialogHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public CheckBox checkBox;

        public TagDialogHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
        }
    }
}
