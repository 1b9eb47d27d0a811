/*
 * Shows tags in a RecyclerView, each with a checkbox, and gathers the createTime of ticked tags in
 * selectedIds. createTime serves as the tag's id: a row is drawn checked when it equals
 * selectedId, and setSelectedId stores that id and rebinds every row.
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

public class MainIndexTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Activity activity;
    public List<TagInfoEntity> tags;
    public OnItemClickListener tagListener;
    /**
     * 是否支持多选
     */
    public boolean multiSelect;
    public long selectedId = 0;
    public List<Long> selectedIds = new ArrayList<Long>();

    public MainIndexTagAdapter(Activity activity, List<TagInfoEntity> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainIndexTagHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hy_item_main_index_tag_select_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        MainIndexTagHolder holder = (MainIndexTagHolder) holder2;
        final TagInfoEntity info = tags.get(position);
        String title = info.getTitle();
        final long createTime = info.getCreateTime();
        holder.nameText.setText(title);
        holder.checkBox.setOnCheckedChangeListener(null);

        if (createTime == getSelectedId()) {
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        // Comes after the selectedId check, so a tag with createTime 0 stays checked and cannot be
        // tapped even when another id is selected. Since selectedId starts at 0, it is also the
        // row the selectedId check picks by default.
        if (createTime == 0) {
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(true);
        }

        // Records only toggles that reach it; setSelectedId itself never puts its id into
        // selectedIds.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(createTime);
                }else{
                    // createTime is a long, so it is boxed to Long and remove(Object) runs. That
                    // removes one equal value rather than treating the number as an index.
                    selectedIds.remove(createTime);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setTagListener(OnItemClickListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Caches the name and checkbox views, and also keeps itemView in its own field.
     */
    public static class MainIndexTagHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public CheckBox checkBox;
        public View itemView;

        public MainIndexTagHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    public long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // notifyDataSetChanged makes every row run the createTime == selectedId check again.
        notifyDataSetChanged();
    }
}
