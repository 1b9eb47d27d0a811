/*
 * Shows each ShareDeviceUserInfo as its nickname, with its phone in the description view, plus a
 * delete action. Only the delete action reacts to taps: it passes this adapter, the holder and the
 * row position to the OnItemClickListener from setListener. The adapter never removes a member
 * itself.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.socket.entity.nano.ShareDeviceUserInfo;

import java.util.List;

import list.listener.OnItemClickListener;

/**
 * The users a device is shared with (name and phone); a tap on the delete action reports the row.
 */
public class ShareMemberAdapter extends RecyclerView.Adapter<ShareMemberAdapter.MemberHolder> {

    public Context context;
    public List<ShareDeviceUserInfo> members;
    public OnItemClickListener listener;

    public ShareMemberAdapter(Context context, List<ShareDeviceUserInfo> members) {
        this.context = context;
        this.members = members;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.hy_item_home_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MemberHolder holder, int position) {
        ShareDeviceUserInfo member = members.get(position);
        holder.nameTv.setText(member.getNickname());
        holder.descTv.setText(member.getPhone());
        // Every shared user gets a delete action; no member is exempted, and the view is set
        // visible on each bind of a reused holder.
        holder.deleteTv.setVisibility(View.VISIBLE);
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the adapter itself lets one OnItemClickListener serve several adapters
                // and tell them apart; the position is read at tap time, not at bind time.
                if (listener != null) {
                    listener.onItemClick(ShareMemberAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Holds the name, description and delete views, found once in the shared row layout.
     */
    public static class MemberHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView descTv;
        public TextView deleteTv;

        public MemberHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
            descTv = itemView.findViewById(R.id.item_desc_tv);
            deleteTv = itemView.findViewById(R.id.item_delete_tv);
        }
    }
}
