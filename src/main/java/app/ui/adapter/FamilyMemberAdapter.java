/*
 * Shows family members, each with an avatar, a name line, a role or remark label and a masked
 * nickname. Binding chooses the label from lastLoginTime and then gender. It masks the part of the
 * nickname after a dash through Tools. It loads the avatar from a URL that Tools builds from the
 * email field, with a default icon. Row taps go to the OnItemClickListener set by setListener,
 * which receives this adapter, the holder and the position at click time.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<MemberInfoEntity> members = null;
    public OnItemClickListener listener;
    /**
     * getDimension returns pixels as a float, and the cast drops the fraction. For example, 45 at
     * a density of 2.625 gives 118.125, which becomes 118.
     */
    public int avatarSize;

    public FamilyMemberAdapter(Activity activity, List<MemberInfoEntity> list) {

        this.activity = activity;
        this.members = list;
        this.avatarSize = (int) activity.getResources().getDimension(R.dimen.hy_lay_dp_45);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MemberInfoEntity item = members.get(position);
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        // The name line shows the phone field, not the nickname.
        holder.nameView.setText(item.getPhone());
        // A nonzero lastLoginTime shows the remark text instead of a role label.
        if(item.getLastLoginTime()!=0)
        {
            holder.managerMarkView.setText(item.getRemark());
        }else {
            // Gender 1, 3 and 4 select the owner, manager and visitor strings. Any other value,
            // such as 0 or 2, shows the general-user string. Each branch sets visibility, because
            // a recycled holder may have carried another row's state.
            if (item.getGender() == 1) {
                holder.managerMarkView.setVisibility(View.VISIBLE);
                holder.managerMarkView.setText(R.string.hy_family_owner);
            } else if (item.getGender() == 3) {
                holder.managerMarkView.setVisibility(View.VISIBLE);
                holder.managerMarkView.setText(R.string.hy_family_manager);
            } else if(item.getGender()== 4){
                holder.managerMarkView.setVisibility(View.VISIBLE);
                holder.managerMarkView.setText(R.string.hy_family_visitor);
            } else {
                holder.managerMarkView.setVisibility(View.VISIBLE);
                holder.managerMarkView.setText(R.string.hy_family_general_user);
            }
        }

        String nickame = item.getNickname();
        // The nickname is first cut to its part after a dash, then masked by Tools before display.
        String shortName = Tools.maskString(Tools.getSuffixAfterDash(nickame));
        holder.mobileView.setText(shortName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListener is called are ignored. The position is read at click
                // time so that it stays current after list changes.
                if (listener != null)
                    listener.onItemClick(FamilyMemberAdapter.this, viewHolder, viewHolder.getAdapterPosition());
            }
        });

        // The avatar URL is built from the email field, and the drawable default icon is used as a
        // placeholder.
        String url = Tools.buildImageUrl(item.getEmail());
        Tools.loadImageUrl(holder.avatarView, url, R.drawable.hy_user_default_icon);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_family_member_layout, parent, false);
        return new MemberViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * There is no bounds check, so callers must pass a position below getItemCount.
     */
    public MemberInfoEntity getMember(int position) {
        return members.get(position);
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatarView;
        public TextView nameView, managerMarkView, mobileView;
        public LinearLayout nameLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_icon_iv);
            nameLayout = itemView.findViewById(R.id.name_ll);
            nameView = itemView.findViewById(R.id.name_tv);
            managerMarkView = itemView.findViewById(R.id.manager_mark_tv);
            mobileView = itemView.findViewById(R.id.mobile_tv);
        }

    }
}
