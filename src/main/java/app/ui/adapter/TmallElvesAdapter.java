/*
 * Lists robots from a GetRobotsResult, one row each showing the robot's name and serial.
 * onCreateViewHolder inflates the row and the holder caches its two text views. onBindViewHolder
 * fills them and forwards a tap on the whole row to the listener set by setListener. The list
 * passed to the constructor is kept as is rather than copied.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.http.response.GetRobotsResult;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class TmallElvesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<GetRobotsResult.RobotsBean> robots;
    public OnItemClickListener listener;

    public TmallElvesAdapter(List<GetRobotsResult.RobotsBean> robots) {
        this.robots = robots;
    }

    @Override
    public int getItemCount() {
        // This does not check for null, so the robots list must be non-null from construction
        // onward.
        return robots.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hy_item_tmall_elves_add_list_layout, viewGroup, false);
        // 创建一个ViewHolder
        TmallElvesViewHolder holder = new TmallElvesViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GetRobotsResult.RobotsBean data = robots.get(position);
        ((TmallElvesViewHolder) holder).getNameView().setText(data.getName());
        ((TmallElvesViewHolder) holder).getSerialView().setText(data.getSerial());
        ((TmallElvesViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. getLayoutPosition gives the position from the last
                // layout pass, which can lag behind adapter changes that are still pending, so it
                // can differ from the adapter position until the next layout.
                if (listener != null) {
                    listener.onItemClick(TmallElvesAdapter.this, holder, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GetRobotsResult.RobotsBean getItem(int position) {
        // Out-of-range or null cases return null instead of throwing. For example, with 2 robots,
        // position 2 and a click's -1 both give null.
        if (position < 0 || robots == null || position >= robots.size()) {
            return null;
        }
        return robots.get(position);
    }

    public static class TmallElvesViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView serialView;

        /**
         * Looks up the name and serial views once per holder, so binding a recycled row only sets
         * text.
         */
        public TmallElvesViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            serialView = (TextView) itemView.findViewById(R.id.serial_num_tv);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getSerialView() {
            return serialView;
        }
    }
}
