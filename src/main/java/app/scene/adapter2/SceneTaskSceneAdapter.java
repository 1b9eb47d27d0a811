/*
 * Shows scene items in a RecyclerView, one row per SceneItem, with the scene's name and a checkbox
 * set from its selected flag. onCreateViewHolder inflates each row, and onBindViewHolder fills it
 * and attaches the click listener only if one was set before that bind.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.group.SceneItem;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * RecyclerView适配器：场景列表内容
 */
public class SceneTaskSceneAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<SceneItem> items;
    private OnItemClickListener listener;

    public SceneTaskSceneAdapter(Activity activity, ArrayList<SceneItem> items) {
        this.items = items;

        this.activity = activity;
    }

    public SceneItem getItem(int position) {
        // Returns null instead of throwing for an out-of-range position or a null list.
        return (position >= 0 && items != null && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SceneItem item = items.get(position);

        SceneViewHolder deviceItemHolder = (SceneViewHolder) holder;
        deviceItemHolder.getValueText().setText(item.scene.getName());
        // The checked state is set from item.selected on every bind, so a recycled row never keeps
        // the previous item's check.
        deviceItemHolder.getSelectCheckBox().setChecked(item.selected);

        // The position is read at click time with getAdapterPosition, so a row that moved since
        // binding reports its current index, and a row already removed reports
        // RecyclerView.NO_POSITION. Without a listener the click handler is cleared so a recycled
        // row does not keep an old one.
        if (listener != null) {
            deviceItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(SceneTaskSceneAdapter.this, holder, holder.getAdapterPosition());
                }
            });
        } else {
            deviceItemHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_scene_task_scene_list_layout, parent, false);
        return new SceneViewHolder(view);
    }


    /**
     * Only rows bound after this call get a click handler; rows already on screen need to be bound
     * again, for example through notifyDataSetChanged.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        private TextView valueText;
        private CheckBox selectCheckBox;

        public SceneViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.value_tv);
            selectCheckBox = itemView.findViewById(R.id.select_cb);
        }

        public TextView getValueText() {
            return valueText;
        }



        public CheckBox getSelectCheckBox() {
            return selectCheckBox;
        }
    }

}
