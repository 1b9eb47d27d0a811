/*
 * Lists leak detection points, showing each point's location and a status that depends on its
 * alarm level. An alarming point gets an animated icon that is started after the row is laid out;
 * a normal point stops any running animation and shows a still icon. The edit and delete controls
 * report the row's current adapter position to listeners that are set separately.
 */
package app.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import java.util.List;

import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;

/**
 * 漏水检测器
 */
public class LeakagePointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept by reference from the constructor; getItemCount needs a non-null list, while getItem
     * tolerates null.
     */
    public List<LeakagePointEntity> items;

    public OnItemClickListener deleteListener;
    public OnItemClickListener editListener;
    public OnItemSwipeListener callback;

    public LeakagePointAdapter(List<LeakagePointEntity> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

        final LeakagePointHolder leakHolder = (LeakagePointHolder) viewHolder;
        LeakagePointEntity entity = items.get(i);
        leakHolder.nameView.setText(entity.getLocation());


        // Any non-zero alarm level counts as leaking.
        if (entity.alarmLevel != 0) {
            leakHolder.statusView.setText("漏水");
            // Posting puts the animation start on the icon's message queue, so it runs after the
            // current bind and layout instead of during them.
            leakHolder.iconView.post(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = leakHolder.iconView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;

                        // Checking isRunning keeps a rebind of an already animating row from
                        // restarting its animation.
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }

                    } else {
                        // A recycled row may still hold the still icon, so the leak drawable is
                        // set first and started only if it loads as an AnimationDrawable.
                        leakHolder.iconView.setImageResource(R.drawable.hy_leak_water_icon);
                        Drawable drawable2 = leakHolder.iconView.getDrawable();
                        if (drawable2 instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable2 = (AnimationDrawable) drawable2;

                            if (!animationDrawable2.isRunning()) {
                                animationDrawable2.start();
                            }
                        }

                    }
                }
            });
        } else {
            leakHolder.statusView.setText("正常");
            // The animation is stopped before the drawable is swapped so the old animation is not
            // left running.
            Drawable drawable = leakHolder.iconView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.stop();
            }
            leakHolder.iconView.setImageResource(R.drawable.hy_leak_water_normal_icon);
        }

        // Both buttons read getAdapterPosition at click time, so the reported index follows later
        // list changes.
        leakHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDeleteListener() != null) {
                    getDeleteListener().onItemClick(LeakagePointAdapter.this,
                            viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
        leakHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getEditListener() != null) {
                    getEditListener().onItemClick(LeakagePointAdapter.this,
                            viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.hy_item_hydrovalve_activity_leak_node_layout, viewGroup, false);
        return new LeakagePointHolder(itemView);
    }


    public OnItemClickListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public OnItemClickListener getEditListener() {
        return editListener;
    }

    public void setEditListener(OnItemClickListener editListener) {
        this.editListener = editListener;
    }

    public void setCallback(OnItemSwipeListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike items.get, this returns null for a negative or out-of-range position or a null list.
     */
    public LeakagePointEntity getItem(int position) {
        if (position >= 0 && items!=null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
    public List<LeakagePointEntity> getItems(){
        return items;
    }

    /**
     * Caches the row's views once per inflation, including the swipe container that holds the edit
     * and delete actions.
     */
    public static class LeakagePointHolder extends RecyclerView.ViewHolder {

        public SwipeItemLayout swipeLayout;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView nameView;
        public TextView statusView;

        public TextView editView;
        public TextView deleteView;

        public LeakagePointHolder(View view) {
            super(view);

            swipeLayout = view.findViewById(R.id.swipeLayout);
            contentLayout = view.findViewById(R.id.item_content);
            iconView = view.findViewById(R.id.icon_iv);
            nameView = view.findViewById(R.id.name_tv);
            statusView = view.findViewById(R.id.status_tv);
            editView = view.findViewById(R.id.tv_editor);
            deleteView = view.findViewById(R.id.tv_del);
        }
    }

}
