/*
 * Adapter that shows one row per inner list of IconItem in sceneGroups. Each row is inflated from
 * the scene-add layout, and its holder looks up an icon, a value text and a select image. The row
 * count is the number of groups, not the number of icons.
 */
package app.scene.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;

import app.model.group.IconItem;

import java.util.List;

public class SceneAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The outer list defines the rows, and each inner list holds the icons of one group.
     */
    public List<List<IconItem>> sceneGroups;

    public SceneItemClickListener itemClickListener;

    public Activity activity;

    /**
     * Both the groups list and the activity are stored by reference. The caller must notify the
     * adapter after changing the list.
     */
    public SceneAddAdapter(Activity activity,List<List<IconItem>> sceneGroups) {

        this.sceneGroups = sceneGroups;
        this.activity = activity;
    }

    public void setItemClickListener(SceneItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {

        // For example, groups of sizes 4, 2 and 5 give 3 rows.
        return sceneGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SceneAddViewHolder holder1 = (SceneAddViewHolder) holder;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false so RecyclerView attaches the view and the parent
        // supplies its layout params.
        return new SceneAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_add_layout,parent,false));
    }

    public static class SceneAddViewHolder extends RecyclerView.ViewHolder{

        public ImageView roomIconView;

        public TextView valueText;

        public ImageView selectView;

        public SceneAddViewHolder(View itemView) {
            super(itemView);

            roomIconView = itemView.findViewById(R.id.room_icon_iv);
            valueText = itemView.findViewById(R.id.value_tv);
            selectView = itemView.findViewById(R.id.select_iv);
        }
    }

    public interface SceneItemClickListener{

        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }
}
