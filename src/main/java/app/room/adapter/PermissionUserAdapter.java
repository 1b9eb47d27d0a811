/*
 * Lists family members as rows with an avatar, two text lines and a select mark, and lets taps
 * toggle each member's pending flag. The flag is kept on the FamilyMemberItem objects in the
 * caller's list, so that list also carries the result of the selection. After each toggle the
 * optional OnItemClickListener is told which row was tapped, and it sees the new flag value.
 */
package app.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import list.listener.OnItemClickListener;
import app.model.group.FamilyMemberItem;
import com.valrerix.smarthome.R;

import java.util.List;

public class PermissionUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; taps still toggle the flag, and only the callback is skipped.
     */
    public OnItemClickListener listener;

    /**
     * The caller's own list, so pending flags written by taps land on its items.
     */
    public List<FamilyMemberItem> items;

    public PermissionUserAdapter(List<FamilyMemberItem> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final FamilyMemberItem item = items.get(position);
        UserViewHolder viewHolder = (UserViewHolder) holder;
        // The first text line takes the phone field. The second takes the name after it passes
        // through getSuffixAfterDash and then maskString.
        viewHolder.nameView.setText(item.phone);
        String s = Tools.getSuffixAfterDash(item.name);
        s = Tools.maskString(s);
        viewHolder.mobileView.setText(s);
        viewHolder.selectView.setSelected(item.pending);
        // remark is turned into an image URL for the avatar, with the default user icon as
        // placeholder.
        String remark = Tools.buildImageUrl(item.remark);
        Tools.loadImageUrl(viewHolder.avatar, remark, R.drawable.hy_user_default_icon);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, since the bound position may be stale after
                // items move; a holder no longer in the adapter gives -1, and the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                FamilyMemberItem item = items.get(position);
                // The flag lives on the item, so the choice survives recycling, and the bind sets
                // selectView from it, so a rebound row shows its own member's state.
                item.pending = !item.pending;
                UserViewHolder viewHolder = (UserViewHolder) holder;
                viewHolder.selectView.setSelected(item.pending);
                if (listener != null) {
                    // Called after the flag and the mark are updated, so the listener reads the
                    // toggled state.
                    listener.onItemClick(PermissionUserAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserViewHolder userViewHolder = new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_room_perm_select_user, parent, false));
        return userViewHolder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;

        public TextView nameView;

        public TextView mobileView;

        public ImageView selectView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            mobileView = itemView.findViewById(R.id.mobile_tv);
            selectView = itemView.findViewById(R.id.select_img);
        }
    }
}
