/*
 * Shows door lock users in one of two modes, fixed when the adapter is constructed. The
 * two-argument constructor turns on select mode, in which each row marks the user whose id equals
 * selectedId. The one-argument constructor gives swipe rows with a delete action instead. Because
 * getItemViewType returns the same type for every row, onCreateViewHolder inflates the matching
 * layout and onBindViewHolder casts to the matching holder. Row taps go to itemClickListener and
 * delete taps go to deleteListener, each with the holder's current position.
 */
package app.doorlock.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.socket.entity.nano.DoorLockUser;
import com.valrerix.smarthome.ui.widget.DefaultItemTouchHelpCallback;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.ImageViewUtils;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.List;

public class DoorLockUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {


    public OnItemClickListener itemClickListener;

    public List<DoorLockUser> users;

    /**
     * Set only by the constructors. Changing it later without a full refresh would bind holders of
     * the wrong class and fail on the cast.
     */
    public boolean selectMode = false;

    /**
     * Compared with each user's getUserId in select mode. It stays 0 when the one-argument
     * constructor is used.
     */
    public int selectedId;


    /**
     * Called with the row's position when its delete text is tapped. It is read at click time, so
     * it can be set after binding.
     */
    public OnItemClickListener deleteListener;

    public DoorLockUserAdapter(List<DoorLockUser> users) {
        this.users = users;
        selectMode = false;
    }

    public DoorLockUserAdapter(List<DoorLockUser> users, int selectedId) {
        this.users = users;
        this.selectedId = selectedId;
        selectMode = true;
    }

    @Override
    public int getItemCount() {

        return users.size();
    }

    // 1: selection list, 0: swipeable list with delete action
    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode, never on the position, so all rows in one adapter
        // share the same layout.
        return selectMode ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position 0 is passed because the type is the same for every row.
        int itemViewType = getItemViewType(0);
        if (itemViewType == 1) {
            DoorLockUser user1 = users.get(position);
            SelectViewHolder holder1 = (SelectViewHolder) holder;
            holder1.nameText.setText(user1.getUserName());
            // Exactly one row is marked. For example, with selectedId 3, only the user whose id is
            // 3 shows as selected, and every other row is cleared on rebind.
            holder1.selectButton.setSelected(user1.getUserId() == selectedId);
            // The active tint is applied on every bind, so reused holders always get the same
            // color.
            int color = holder1.selectButton.getResources().getColor(R.color.hy_image_view_active_color);
            ImageViewUtils.setTintColor(holder1.selectButton, color);
            // The listener is checked at bind time, so rows bound while it was null get no handler
            // until they are rebound. Setting null also clears a handler left over from a previous
            // bind.
            if(itemClickListener != null){
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-checked at click time in case the listener was removed after binding.
                        // The position can be -1 if the row has gone.
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(DoorLockUserAdapter.this, holder, holder.getAdapterPosition());
                        }
                    }
                });
            }else{
                holder1.itemView.setOnClickListener(null);
            }
            return;
        }
        DoorLockUser user = users.get(position);
        SwipeViewHolder swipeViewHolder= (SwipeViewHolder) holder;
        swipeViewHolder.nameText.setText(user.getUserName());
        if (itemClickListener != null) {
            swipeViewHolder.showModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(DoorLockUserAdapter.this, holder, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            swipeViewHolder.showModeLayout.setOnClickListener(null);
        }

        // The delete handler is always attached, and deleteListener is only looked up when the
        // text is tapped.
        swipeViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(DoorLockUserAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A swipe triggers no action here, so deletion happens only through deleteText.
     */
    @Override
    public void onSwiped(int position) {

    }

    /**
     * Returning false means no drag ever reorders the rows.
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {

        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 comes from select mode and gets the select layout. Every other type gets the
        // swipeable layout.
        if (viewType == 1) {
            SelectViewHolder swipeViewHolder = new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_door_lock_user_select, parent, false));

            return swipeViewHolder;
        }

        SwipeViewHolder swipeViewHolder = new SwipeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_door_lock_user,parent,false));

        return swipeViewHolder;
    }

    public void setItemActionListener(final DoorLockUserClickListener itemActionListener){

    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class SwipeViewHolder extends RecyclerView.ViewHolder{

        public TextView nameText;

        public SwipeItemLayout swipeLayout;

        public LinearLayout showModeLayout;

        public TextView deleteText;

        public SwipeViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.user_name_tv);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            showModeLayout = itemView.findViewById(R.id.show_mode_ll);
            nameText = itemView.findViewById(R.id.user_name_tv);
            deleteText = itemView.findViewById(R.id.tv_del);
        }
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder{

        public TextView nameText;

        public ImageView selectButton;

        public SelectViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.user_name_tv);
            this.selectButton = itemView.findViewById(R.id.select_btn);
        }
    }

    public interface OnItemMoveListener{

        void onItemMove(int fromPosition, int toPosition);
    }

    public interface DoorLockUserClickListener{

         void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }
}
