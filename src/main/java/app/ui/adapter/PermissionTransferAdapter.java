/*
 * Lists family members to choose one as the receiver of a permission transfer, keeping
 * single-choice state in each item's pending flag. A row shows the phone number, the masked part
 * of the name after a dash, an avatar built from the item's remark, and a marker when pending is
 * set. A tap sets pending on the tapped member only and refreshes every row. getSelectedMember
 * then reads the choice back from the flags. The list is the caller's own, so the flags are
 * written straight onto the caller's items.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.model.group.FamilyMemberItem;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

//用户权限转让
public class PermissionTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;

    /**
     * The caller's list; its items' pending flags are changed in place by row taps.
     */
    public List<FamilyMemberItem> members = null;

    public int itemHeight = 0;

    public OnItemClickListener listener;

    public PermissionTransferAdapter(Activity activity, List<FamilyMemberItem> datas) {
        this.activity = activity;
        this.members = datas;
        this.itemHeight = (int) this.activity.getResources().getDimension(R.dimen.hy_lay_dp_45);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new PermissionTransferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_permission_transfer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FamilyMemberItem member = this.members.get(position);

        PermissionTransferViewHolder memberViewHolder = (PermissionTransferViewHolder) holder;

        // The phone number goes into the name view, and the masked name goes into the mobile view.
        memberViewHolder.getNameView().setText(member.phone);

        // The name is first cut to the text after its dash, then masked by Tools.
        String name = Tools.getSuffixAfterDash(member.name);
        name = Tools.maskString(name);
        memberViewHolder.getMobileView().setText(name);

        // The marker is shown only for the member whose pending flag is set.
        memberViewHolder.getSelectView().setVisibility(member.pending ? View.VISIBLE : View.GONE);

        memberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the row is being removed this is -1, no index matches it, and the loop below
                // clears every flag.
                int adapterPosition = holder.getAdapterPosition();

                // single choice: only the clicked member stays marked
                for (int i = 0; i < members.size(); i++) {
                    // For example, tapping the third of four rows leaves the flags false, false,
                    // true, false.
                    members.get(i).pending = (i == adapterPosition);
                }

                // The whole list is refreshed because the previously marked row, anywhere in the
                // list, must hide its marker.
                PermissionTransferAdapter.this.notifyDataSetChanged();
            }
        });

        // The avatar URL is built from the member's remark field.
        String url = Tools.buildImageUrl(member.remark);
        Tools.loadImageUrl(memberViewHolder.getAvatarView(), url, R.mipmap.hy_user_default_icon);
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first member with pending set, or null when none is, e.g. before any tap.
     */
    public FamilyMemberItem getSelectedMember() {
        FamilyMemberItem item = null;
        for (FamilyMemberItem member : members) {
            if (member.pending) {
                item = member;
                break;
            }
        }
        return item;
    }

    public FamilyMemberItem getMember(int position) {
        return this.members.get(position);
    }

    public static class PermissionTransferViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView mobileView;
        public ImageView selectView;

        public PermissionTransferViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.user_icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            mobileView = (TextView) itemView.findViewById(R.id.mobile_tv);
            selectView = (ImageView) itemView.findViewById(R.id.select_iv);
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

        public RoundedImageView getAvatarView() {
            return avatarView;
        }
    }
}
