/*
 * Lists environment condition names, each with a matching icon, and forwards taps to an
 * OnItemClickListener together with the tapped position. The icon is chosen by comparing each name
 * with localized strings read from the activity, so names must be the exact text of those string
 * resources in the current locale. getName lets the listener turn the reported position back into
 * the chosen name.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to resolve the string resources the names are compared against.
     */
    public Activity activity;
    public List<String> names;

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public EnvironmentAdapter(Activity activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All row setup lives in bind.
        bind(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EnvironmentViewHolder viewHolder = new EnvironmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_environment_setting_layout, parent, false));
        return viewHolder;
    }

    public void bind(RecyclerView.ViewHolder holder, int position) {
        String name = names.get(position);
        EnvironmentViewHolder viewHolder = (EnvironmentViewHolder) holder;
        viewHolder.nameView.setText(name);
        // Names are matched by equality in this order, and the first match wins. A name that
        // matches none leaves the icon view with whatever image it already had, from the layout or
        // from an earlier row when the holder is recycled.
        if (name.equals(activity.getString(R.string.hy_scene_cond_sun))) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_sun);
        } else if (name.equals(activity.getString(R.string.hy_scene_cond_pm25))) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_pm);
        } else if (name.equals(activity.getString(R.string.hy_scene_cond_temp))) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_temp);
        } else if (name.equals(activity.getString(R.string.hy_scene_cond_humidity))) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_humidity);
        } else if(name.equals(activity.getString(R.string.hy_scene_cond_quality))){
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_quality);
        } else if(name.equals(activity.getString(R.string.hy_scene_cond_weather))){
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_cloud);
        }
        // Each bind replaces the row's click listener. The position is read at tap time, so it
        // reflects moves since binding, and it is passed on as -1 if the row is no longer in the
        // adapter.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(EnvironmentAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including -1.
     */
    public String getName(int position) {
        return this.names.get(position);
    }

    public static class EnvironmentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;

        public EnvironmentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
            iconView = itemView.findViewById(R.id.icon_iv);
        }
    }
}
