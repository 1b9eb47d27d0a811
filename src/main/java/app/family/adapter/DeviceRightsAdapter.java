/*
 * Shows every member in the list as a named row with a checkbox that mirrors its pending flag.
 * Members whose isVisible() is false are collapsed rather than left out. Taps go to the
 * OnItemClickListener given through setListener, and getSelectedMembers reads the pending flags
 * back out. The adapter never changes pending itself, so whatever handles a tap must change the
 * flag and have the row rebound before the checkbox shows it.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;

import java.util.ArrayList;
import java.util.List;

import app.model.group.FamilyMemberItem;
import list.listener.OnItemClickListener;

/**
 * The family members that may be given rights on one device. Hidden members take no row; the
 * members marked pending are the selected ones.
 */
public class DeviceRightsAdapter extends RecyclerView.Adapter<DeviceRightsAdapter.MemberHolder> {

    public Context context;
    public DeviceInfoDto deviceInfo;
    public List<FamilyMemberItem> items;
    public OnItemClickListener listener;

    public DeviceRightsAdapter(Context context, DeviceInfoDto deviceInfo, List<FamilyMemberItem> items) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Walks all items in list order, hidden ones included, and keeps those whose pending flag is
     * true; with no pending member the result is a new empty list, never null.
     */
    public List<FamilyMemberItem> getSelectedMembers() {
        List<FamilyMemberItem> selected = new ArrayList<>();
        for (FamilyMemberItem item : items) {
            if (item.pending) {
                selected.add(item);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.hy_item_home_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MemberHolder holder, int position) {
        FamilyMemberItem item = items.get(position);
        // Visibility and height are set on every bind, not only for hidden members, because
        // holders are reused: a row last used for a hidden member would otherwise stay collapsed
        // when it shows a visible one.
        holder.itemView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        // A zero height together with GONE makes a hidden member take no space in the list, while
        // getItemCount still counts it.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                item.isVisible() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        holder.nameTv.setText(item.getName());
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(item.pending);
        // The position handed to the listener is read when the row is tapped, not captured at bind
        // time, so it follows later inserts and removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(DeviceRightsAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameTv;

        public MemberHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_check);
            nameTv = itemView.findViewById(R.id.item_name_tv);
        }
    }
}
