/*
 * Shows message-center rows, each built from one MsgCenterItemDto: the icon, title, content and an
 * optional timestamp come from the item. The unread badge is looked up in the owning
 * MsgCenterActivity's unread counts by message type, and this happens on every bind. So a badge
 * shows whatever counts the activity holds when that row is bound. Row taps go to clickListener
 * with the holder's current adapter position.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.group.ActionMsgTypeUnread;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.MsgCenterItemDto;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.ui.person.MsgCenterActivity;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.readystatesoftware.viewbadger.BadgeView;
import list.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心
 */
public class MsgCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. setItems copies elements into it rather than keeping the
     * caller's list.
     */
    public List<MsgCenterItemDto> items = new ArrayList<>();
    public MsgCenterActivity activity;
    public int hotBgColor = Color.RED;
    public Typeface typeface;
    /**
     * One formatter is shared by all binds. SimpleDateFormat is not thread-safe, so it should be
     * used only on the thread that binds rows.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");


    public MsgCenterAdapter(MsgCenterActivity activity) {
        this.activity = activity;
        this.typeface = GlobalVarFactory.instance().getTypeface();
        this.hotBgColor = this.activity.getResources().getColor(R.color.hy_msg_center_hot_bg);
    }

    public OnItemClickListener clickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_message_center_layout, parent, false);
        return new MsgCenterHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MsgCenterHolder holder = (MsgCenterHolder) viewHolder;
        MsgCenterItemDto item = items.get(position);
        // item.priority is used directly as a drawable resource id, so it must hold a valid
        // resource reference.
        holder.getAvatar().setImageResource(item.priority);
        int avatarColor = holder.getAvatar().getResources().getColor(R.color.hy_image_view_active_color);
        ImageViewUtils.setTintColor(holder.getAvatar(), avatarColor);
        holder.getNameView().setText(item.title);
        holder.getDescView().setText(item.content);
        // time is read as seconds and scaled to milliseconds, so 90 becomes new Date(90000). Zero
        // means no time: it hides the second row and clears the text, so a recycled row never
        // keeps an old date.
        if (item.time != 0) {
            holder.getSecondLayout().setVisibility(View.VISIBLE);
            holder.getDateView().setText(dateFormat.format(new Date(item.time * 1000)));
        } else {
            holder.getSecondLayout().setVisibility(View.GONE);
            holder.getDateView().setText("");
        }
        // The badge is hidden first, so a recycled row drops its previous item's badge. It is
        // shown again only when a matching type has a positive count.
        holder.getHotBadge().setVisibility(View.GONE);
        if (activity.getUnreadCntDto() != null && activity.getUnreadCntDto().unreadDetail != null) {
            // Every matching entry is applied in turn. If several entries share this msgType, the
            // last one with a positive count decides the text.
            for (ActionMsgTypeUnread unreadMsg : activity.getUnreadCntDto().unreadDetail.items) {
                if (unreadMsg.type == item.msgType) {
                    if (unreadMsg.count <= 0) continue;
                    holder.getHotBadge().setTextColor(Color.WHITE);
                    holder.getHotBadge().setBadgeBackgroundColor(hotBgColor);
                    // Counts are capped for display: 150 shows as "99" and 7 shows as "7".
                    if (unreadMsg.count > 99) {
                        holder.getHotBadge().setText("99");
                    } else {
                        holder.getHotBadge().setText(unreadMsg.count + "");
                    }
                    holder.getHotBadge().setVisibility(View.VISIBLE);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener() != null) {
                    // The position is read at click time rather than captured at bind time, so
                    // moves made after binding are reflected. It can be RecyclerView.NO_POSITION
                    // while the row is being removed.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    getClickListener().onItemClick(MsgCenterAdapter.this, viewHolder, adapterPosition);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Replaces the contents in place, and a null argument makes addAll throw. No change
     * notification is sent here, so the caller must refresh the RecyclerView.
     */
    public void setItems(List<MsgCenterItemDto> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns null instead of throwing for any out-of-range position, including NO_POSITION from a
     * click on a row being removed.
     */
    public MsgCenterItemDto getItem(int position) {
        if (position < 0 || items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Looks up the row's child views once per inflation, so binding does not repeat findViewById.
     * hot_tv must be a BadgeView in the layout.
     */
    public static class MsgCenterHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public LinearLayout rootLayout;
        public TextView nameView;
        public TextView dateView;
        public LinearLayout secondLayout;
        public TextView descView;
        public BadgeView hotBadge;

        public MsgCenterHolder(@NonNull View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.left_nav_user_icon);
            this.rootLayout = itemView.findViewById(R.id.item_root);
            this.nameView = itemView.findViewById(R.id.name_tv);
            this.dateView = itemView.findViewById(R.id.date_tv);
            this.secondLayout = itemView.findViewById(R.id.second_ll);
            this.descView = itemView.findViewById(R.id.desc_tv);
            this.hotBadge = itemView.findViewById(R.id.hot_tv);
        }

        public RoundedImageView getAvatar() {
            return avatar;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getDescView() {
            return descView;
        }

        public LinearLayout getSecondLayout() {
            return secondLayout;
        }

        public TextView getDateView() {
            return dateView;
        }

        public BadgeView getHotBadge() {
            return hotBadge;
        }
    }
}
