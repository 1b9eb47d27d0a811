/*
 * Lists family members for permission management, each with avatar, name and mobile number. A
 * selectionMode flag switches the rows between two looks. Outside selection mode a select icon
 * shows; inside it, a checkbox image shows whose selected state mirrors the member's permitted
 * flag. A tap in selection mode flips permitted and the checkbox together. Neither setMembers nor
 * setSelectionMode refreshes the rows, so the caller must notify the adapter after calling them.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.PermissionMemberDto;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

//用户权限管理
public class PermissionMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;

    /**
     * The adapter's own list, created in the constructor. setMembers copies entries into it, so
     * later changes to the list the caller passed do not reach it.
     */
    public List<PermissionMemberDto> members = null;

    public int itemHeight = 0;

    public OnItemClickListener listener;

    public boolean selectionMode = false;

    public PermissionMemberAdapter(Activity activity) {
        this.activity = activity;
        members = new ArrayList<>();
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_45);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new PermissionMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_permission_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PermissionMemberViewHolder memberViewHolder = (PermissionMemberViewHolder) holder;

        final PermissionMemberDto member = this.members.get(position);

        // The avatar URL is built from the member's icon path, with the default user icon resource
        // passed along to the loader.
        loadIcon(memberViewHolder.getAvatarView(), member.getIconPath(), position);

        memberViewHolder.getNameView().setText(member.getName());

        memberViewHolder.getMobileView().setText(member.getMobile());

        // The two icons are exclusive: the select icon shows only outside selection mode, the
        // checkbox only inside it.
        memberViewHolder.getSelectView().setVisibility(selectionMode ? View.GONE : View.VISIBLE);

        memberViewHolder.getCheckBoxView().setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The ImageView's selected state serves as the check mark and always starts from
        // member.permitted on bind.
        memberViewHolder.getCheckBoxView().setSelected(member.permitted);

        // The holder is stored as the row's tag, so the click handler reaches this row's views
        // through the clicked view.
        memberViewHolder.itemView.setTag(memberViewHolder);
        memberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode a tap changes nothing.
                if (isSelectionMode()) {
                    PermissionMemberViewHolder tag = (PermissionMemberViewHolder) v.getTag();
                    boolean checked = tag.getCheckBoxView().isSelected();
                    // The data and the image are updated together, so a later rebind of this row
                    // shows the same state the user just set.
                    member.permitted = (!checked);
                    tag.getCheckBoxView().setSelected(!checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input leaves the list empty; otherwise the list becomes exactly the given
     * entries, e.g. three members in gives three rows after a refresh.
     */
    public void setMembers(ArrayList<PermissionMemberDto> entities) {
        if (null == entities || entities.isEmpty()) {
            this.members.clear();
        } else {
            this.members.clear();
            this.members.addAll(entities);
        }
    }

    public PermissionMemberDto getMember(int position) {
        return this.members.get(position);
    }

    public void loadIcon(ImageView imageView, String filePath, int position) {
        Tools.loadImageUrl(imageView, Tools.buildImageUrl(filePath), R.mipmap.hy_user_default_icon);
    }

    /**
     * Row visibility is only applied during bind, so the caller must refresh the rows for a mode
     * change to show.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public static class PermissionMemberViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView mobileView;
        public ImageView selectView;
        public ImageView checkBoxView;

        public PermissionMemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.user_icon);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            mobileView = (TextView) itemView.findViewById(R.id.mobile_tv);
            selectView = (ImageView) itemView.findViewById(R.id.select_iv);
            checkBoxView = (ImageView) itemView.findViewById(R.id.checkbox_iv);
        }

        public RoundedImageView getAvatarView() {
            return avatarView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getMobileView() {
            return mobileView;
        }

        public ImageView getSelectView() {
            return selectView;
        }

        public ImageView getCheckBoxView() {
            return checkBoxView;
        }
    }
}
