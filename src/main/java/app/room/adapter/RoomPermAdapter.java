/*
 * Lists family members who have access to a room, in swipeable rows showing an avatar, the
 * member's phone field, and a masked part of the name field. Only the delete button gets a
 * listener: it closes the swiped row, then passes the current position to the delete listener. The
 * list passed to the constructor is used directly, so the caller changes it and notifies the
 * adapter itself.
 */
package app.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import app.model.group.FamilyMemberItem;

import com.valrerix.smarthome.R;

import list.listener.OnItemClickListener;

import java.util.List;

public class RoomPermAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FamilyMemberItem> perms;
    private OnItemClickListener deleteListener;
    private OnItemClickListener clickListener;
    private PermActionListener permListener;

    public RoomPermAdapter(List<FamilyMemberItem> list) {
        this.perms = list;
    }

    @Override
    public int getItemCount() {
        return perms.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        FamilyMemberItem entity = perms.get(position);
        PermViewHolder viewHolder = (PermViewHolder) holder;
        // The name view shows the item's phone field. The mobile view shows the text from
        // Tools.getSuffixAfterDash on the name field, passed through Tools.maskString.
        viewHolder.nameView.setText(entity.phone);

        String str = Tools.getSuffixAfterDash(entity.name);
        String hideString = Tools.maskString(str);//隐藏手机号
        viewHolder.mobileView.setText(hideString);

        // The avatar URL is built from the remark field, and hy_user_default_icon is passed as the
        // default image.
        String imgUrl = Tools.buildImageUrl(entity.remark);
        Tools.loadImageUrl(viewHolder.userIcon, imgUrl, R.drawable.hy_user_default_icon);

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermViewHolder permViewHolder = (PermViewHolder) holder;
                // The row is closed before the listener runs, so its open swipe state is not left
                // on a view that the list may reuse.
                permViewHolder.swipeLayout.close();
                if (deleteListener != null) {
                    deleteListener.onItemClick(RoomPermAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_room_perm, parent, false));
    }

    public static class PermViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemLayout swipeLayout;
        public LinearLayout showModeLayout;
        public RoundedImageView userIcon;
        public TextView nameView;
        public TextView mobileView;
        public TextView deleteView;

        /**
         * The child views are looked up once per inflated row and then read directly through the
         * public fields.
         */
        public PermViewHolder(View itemView) {
            super(itemView);

            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            showModeLayout = itemView.findViewById(R.id.show_mode_ll);
            userIcon = itemView.findViewById(R.id.user_icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            mobileView = itemView.findViewById(R.id.mobile_tv);
            deleteView = itemView.findViewById(R.id.tv_del);
        }
    }

    public void setOnDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Has the same shape as OnItemClickListener: the adapter, the holder and a position.
     */
    public interface PermActionListener {
        void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }
}
