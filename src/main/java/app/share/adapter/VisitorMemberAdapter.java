/*
 * Binds VisitorMemberDto records to RecyclerView rows. Each row shows the link title, the join
 * time, the nickname, a masked phone number and either an expiry time or an end reason chosen by
 * status. Timestamps are in seconds and are formatted with one shared SimpleDateFormat. A
 * VisitorItemListener can be stored through setListener.
 */
package app.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.valrerix.smarthome.model.dto.VisitorMemberDto;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.ui.adapter.SecurityAlarmAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitorMemberAdapter extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public VisitorItemListener listener;
    public List<VisitorMemberDto> members;
    /**
     * The pattern prints local time to the second in the device's default locale; one instance is
     * shared by every bind.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public VisitorMemberAdapter(Context context, List<VisitorMemberDto> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        VisitorMemberViewHolder viewHolder = (VisitorMemberViewHolder) holder;
        VisitorMemberDto dto = members.get(i);
        viewHolder.linkTitleView.setText(dto.getTitle());
        // created is in seconds; multiplying by a long 1000 gives milliseconds without int
        // overflow, so 1 becomes 1000 ms.
        Date dateIn = new Date(dto.getCreated() * 1000l);
        viewHolder.dateInView.setText(dateFormat.format(dateIn));
        viewHolder.nickView.setText(dto.getName());
        // The area code is stripped before formatting and then put back in front with a space, so
        // maskString only sees the local number.
        String mobile = Tools.maskString(Tools.getSuffixAfterDash(dto.getMobile()));
        // Only the part after the dash is masked. The part before the dash is prepended unmasked,
        // followed by a space.
        mobile = Tools.getPrefixBeforeDash(dto.getMobile()) + " " + mobile;
        viewHolder.phoneView.setText(mobile);
        // Status 1 labels the second field "expiry time" and shows end_time, converted from
        // seconds the same way as created. Statuses 2, 3 and 4 label it "invalidation reason" and
        // show expired, deleted or exited.
        if (dto.getStatus() == 1) {
            viewHolder.statusView.setText("过期时间");
            Date dateOut = new Date(dto.getEnd_time() * 1000l);
            viewHolder.dateOutView.setText(dateFormat.format(dateOut));
        } else if (dto.getStatus() == 2) {
            viewHolder.statusView.setText("失效原因");
            viewHolder.dateOutView.setText("已过期");
        } else if (dto.getStatus() == 3) {
            viewHolder.statusView.setText("失效原因");
            viewHolder.dateOutView.setText("已删除");
        } else if (dto.getStatus() == 4) {
            viewHolder.statusView.setText("失效原因");
            viewHolder.dateOutView.setText("已退出");
        } else {
            viewHolder.statusView.setText("失效原因");
            viewHolder.dateOutView.setText("已过期");
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row and supplies its
        // layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hy_item_visitor_member_layout, viewGroup, false);
        ViewHolder vh = new VisitorMemberViewHolder(itemView);
        return vh;
    }

    /**
     * Looks up all seven views once per holder so binding needs no further findViewById calls.
     */
    public static class VisitorMemberViewHolder extends ViewHolder {

        public LinearLayout content;
        public TextView linkTitleView;
        public TextView dateInView;
        public TextView nickView;
        public TextView dateOutView;
        public TextView phoneView;
        public TextView statusView;

        public VisitorMemberViewHolder(View itemView) {
            super(itemView);
            content = (LinearLayout) itemView.findViewById(R.id.content);
            linkTitleView = (TextView) itemView.findViewById(R.id.link_title_tv);
            dateInView = (TextView) itemView.findViewById(R.id.date_in_tv);
            nickView = (TextView) itemView.findViewById(R.id.nick_tv);
            dateOutView = (TextView) itemView.findViewById(R.id.date_out_tv);
            phoneView = (TextView) itemView.findViewById(R.id.phone_tv);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
        }

    }

    /**
     * Stores the callback; onBindViewHolder sets no click handler, so nothing in this adapter
     * calls it.
     */
    public void setListener(VisitorItemListener listener) {
        this.listener = listener;
    }

    /**
     * The callback takes a SecurityAlarmAdapter.AlarmViewHolder, not this adapter's
     * VisitorMemberViewHolder.
     */
    public interface VisitorItemListener {
        void onItemClick(SecurityAlarmAdapter.AlarmViewHolder holder, int position);
    }

}
