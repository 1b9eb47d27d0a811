/*
 * Shows family messages: join requests, exits, removals, automatic exits and invitations. Binding
 * sets the action area from status, and the unread marker and name typeface from notifyType. It
 * builds a headline from msgType plus applicantName, or the default family name when applicantName
 * is empty, and fills a masked name, an avatar and a formatted createTime. The accept, reject and
 * item InviteActionListener callbacks each receive only the adapter position. The host uses that
 * position with getItem or getItems to reach the entity. setItems swaps the list and refreshes all
 * rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.ui.widget.XRecyclerViewHolder;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these two types, but onCreateViewHolder inflates the same layout for
     * both.
     */
    public final static int TYPE_UNREAD = 1;
    public final static int TYPE_READ = 2;
    public Context context;
    public List<FamilyApplyInviteMsgEntity> items;
    public int avatarSize;
    public int familyId;
    public InviteActionListener itemListener;
    /**
     * The formatter uses the device's default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public InviteActionListener acceptListener, rejectListener;
    public int titleColor = 0;
    /**
     * This is the default family name, used in headlines when an entity's applicantName is empty.
     */
    public String familyName;

    public InviteAdapter(Context ctx, List<FamilyApplyInviteMsgEntity> list, int familyId) {

        this.context = ctx;
        this.items = list;
        // getDimensionPixelOffset returns whole pixels, dropping any fraction.
        avatarSize = context.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_40);
        this.familyId = familyId;
        familyName = this.context.getString(R.string.hy_my_family);
        titleColor = context.getResources().getColor(R.color.hy_font_title_1);
    }

    public void setItemListener(InviteActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // An applyId of 0 gives TYPE_UNREAD. Any other applyId, or a position for which getItem
        // returns null, gives TYPE_READ.
        FamilyApplyInviteMsgEntity e = getItem(position);
        if (e != null) {
            if (e.getApplyId() == 0)
                return TYPE_UNREAD;
        }
        return TYPE_READ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        InviteViewHolder holder = (InviteViewHolder) viewHolder;
        FamilyApplyInviteMsgEntity entity = items.get(position);
        // Statuses 4, 3 and 5 show a result label and hide the accept view. Statuses 1 and 2 show
        // the accept view and hide the label. Any other status hides both. Every branch sets both
        // views, because holders are recycled and must not keep the previous row's visibility.
        if (entity.status == 4) {
            holder.processView.setVisibility(View.VISIBLE);
            holder.processView.setText(R.string.hy_refused);
            holder.acceptView.setVisibility(View.INVISIBLE);
        } else if (entity.status == 3) {
            holder.processView.setVisibility(View.VISIBLE);
            holder.processView.setText(R.string.hy_agreed);
            holder.acceptView.setVisibility(View.INVISIBLE);
        } else if (entity.status == 5) {
            holder.processView.setVisibility(View.VISIBLE);
            // This label is a literal string, not a string resource, so it does not follow the
            // app's locale.
            holder.processView.setText("已过期");
            holder.acceptView.setVisibility(View.INVISIBLE);
        } else if (entity.status == 1) {
            holder.acceptView.setVisibility(View.VISIBLE);
            holder.processView.setVisibility(View.INVISIBLE);
        } else if (entity.status == 2) {
            holder.acceptView.setVisibility(View.VISIBLE);
            holder.processView.setVisibility(View.INVISIBLE);
        } else {
            holder.acceptView.setVisibility(View.INVISIBLE);
            holder.processView.setVisibility(View.INVISIBLE);
        }

        // Both branches set the same color and size, so only the marker and the typeface differ.
        // notifyType 0 shows the marker with bold sans-serif text. Any other value uses GONE,
        // which removes the marker's space from the layout.
        if (entity.getNotifyType() == 0)//未读
        {
            holder.notReadView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            holder.nameView.setTextSize(15F);
            Typeface aTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.nameView.setTypeface(aTypeface);
        } else {
            holder.notReadView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.hy_font_title_4));
            holder.nameView.setTextSize(15F);
            Typeface aTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            holder.nameView.setTypeface(aTypeface);
        }

        // The masked name and the avatar default to the family's name and avatar. msgType 12
        // overrides both below with the inviter's name and inviterId.
        String nickame = entity.getFamilyName();
        String shortName = Tools.maskString(Tools.getSuffixAfterDash(nickame));
        holder.mobileView.setText(shortName);
        loadAvatar(holder.avatarView, entity.getFamilyAvatar());

        // msgType selects the headline: 8 and 7 for join requests and exits, 12 for removals, 11
        // for automatic exits, and anything else for an invitation. Types 8, 7 and invitations
        // begin with applicantId. Types 12 and 11 begin with remark. For example, msgType 8 with
        // applicantId "A" and an empty applicantName yields "A" plus the join text plus
        // familyName.
        if (entity.getMsgType() == 8) {
            if (TextUtils.isEmpty(entity.getApplicantName()))
                holder.nameView.setText(entity.getApplicantId() + "申请加入" + familyName);
            else
                holder.nameView.setText(entity.getApplicantId() + "申请加入" + entity.getApplicantName());
        } else if (entity.getMsgType() == 7)
        {
            if (TextUtils.isEmpty(entity.getApplicantName()))
                holder.nameView.setText(entity.getApplicantId() + "退出了" + familyName);
            else
                holder.nameView.setText(entity.getApplicantId() + "退出了" + entity.getApplicantName());
        } else if (entity.getMsgType() == 12)
        {
            if (TextUtils.isEmpty(entity.getApplicantName()))
                holder.nameView.setText(entity.getRemark() + "被移除了家庭" + familyName);
            else
                holder.nameView.setText(entity.getRemark() + "被移除了家庭" + entity.getApplicantName());
            String nickname1 = entity.getInviterName();
            String shortName1 = Tools.maskString(Tools.getSuffixAfterDash(nickname1));
            holder.mobileView.setText(shortName1);
            // inviterId is passed as the file name that buildImageUrl turns into the avatar URL.
            loadAvatar(holder.avatarView, entity.getInviterId());
        } else if(entity.getMsgType()==11){
            if (TextUtils.isEmpty(entity.getApplicantName()))
                holder.nameView.setText(entity.getRemark() + "自动退出了" + familyName);
            else
                holder.nameView.setText(entity.getRemark() + "自动退出了" + entity.getApplicantName());

        } else//y邀请
        {
            if (TextUtils.isEmpty(entity.getApplicantName()))
                holder.nameView.setText(entity.getApplicantId() + "邀请您加入" + familyName);
            else
                holder.nameView.setText(entity.getApplicantId() + "邀请您加入" + entity.getApplicantName());
        }

        // createTime is in seconds and is converted to milliseconds. The 1000L factor makes the
        // product a long. For example, 3,000,000 s gives 3,000,000,000 ms, which is above the int
        // maximum of 2,147,483,647.
        long inviteTime = entity.getCreateTime() * 1000L;
        Date date = new Date(inviteTime);
        holder.dateView.setText(dateFormat.format(date));
        holder.acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acceptListener != null)
                    acceptListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // A tap on the unread marker is routed to rejectListener.
        holder.notReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the row has been removed, getAdapterPosition can return -1. getItem returns
                // null for that position, so hosts should look up entities through it.
                if (rejectListener != null)
                    rejectListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_invite_join_layout, parent, false);
        return new InviteViewHolder(view);
    }

    public void setAcceptListener(InviteActionListener listener) {
        acceptListener = listener;
    }

    public void setRejectListener(InviteActionListener listener) {
        rejectListener = listener;
    }

    public List<FamilyApplyInviteMsgEntity> getItems() {
        return items;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    /**
     * The new list is kept by reference, and every row is redrawn.
     */
    public void setItems(List<FamilyApplyInviteMsgEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative position, a null list or a position past the end, instead of
     * throwing.
     */
    public FamilyApplyInviteMsgEntity getItem(int pos) {
        if (pos >= 0 && items != null && pos < items.size())
            return items.get(pos);

        return null;
    }

    public void loadAvatar(ImageView imageView, String fileName) {
        String url = Tools.buildImageUrl(fileName);
        Tools.loadImageUrl(imageView, url, R.drawable.hy_user_default_icon);

    }

    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Implementations receive only the adapter position and must look up the entity themselves.
     */
    public interface InviteActionListener {

        void onItemClick(int position);
    }

    public static class InviteViewHolder extends XRecyclerViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView, mobileView, processView, acceptView, notReadView, dateView;
        public FrameLayout processLayout;
        public LinearLayout itemRoot;

        public InviteViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.user_icon);
            itemRoot = itemView.findViewById(R.id.item_root);
            nameView = itemView.findViewById(R.id.name_tv);
            mobileView = itemView.findViewById(R.id.mobile_tv);
            processLayout = itemView.findViewById(R.id.proc_ll);
            processView = itemView.findViewById(R.id.proc_tv);
            acceptView = itemView.findViewById(R.id.accept_tv);
            notReadView = itemView.findViewById(R.id.not_read_tv);
            dateView = itemView.findViewById(R.id.date_tv);
        }
    }
}
