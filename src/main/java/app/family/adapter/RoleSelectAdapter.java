/*
 * Shows each FamilyRoleDto as a name with a checkbox that mirrors isSelect(), and reports row taps
 * through the RoleSelectListener given to setItemClickListener. Selection lives in the role
 * objects, not in the adapter: a tap changes nothing here, so the listener has to update the flags
 * and have the rows rebound before any box changes.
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
import com.valrerix.smarthome.model.dto.FamilyRoleDto;

import java.util.List;

/**
 * The roles a member can be given; the selected one is checked.
 */
public class RoleSelectAdapter extends RecyclerView.Adapter<RoleSelectAdapter.RoleSelectHolder> {

    /**
     * Receives the tapped holder and its current adapter position, which indexes the role list.
     */
    public interface RoleSelectListener {
        void onRoleSelected(RoleSelectHolder holder, int position);
    }

    public Context context;
    public List<FamilyRoleDto> roles;
    public RoleSelectListener itemClickListener;

    public RoleSelectAdapter(Context context, List<FamilyRoleDto> roles) {
        this.context = context;
        this.roles = roles;
    }

    public void setItemClickListener(RoleSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RoleSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoleSelectHolder(LayoutInflater.from(context).inflate(R.layout.hy_item_home_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RoleSelectHolder holder, int position) {
        FamilyRoleDto role = roles.get(position);
        holder.nameTv.setText(role.getName());
        // The checkbox is shown and set on every bind, so a reused holder never keeps the checked
        // state of the role it showed before.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(role.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the holder has no position (negative, during removal or before
                // layout) are dropped, so the listener never receives -1.
                if (itemClickListener != null && holder.getAdapterPosition() >= 0) {
                    itemClickListener.onRoleSelected(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public static class RoleSelectHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameTv;

        public RoleSelectHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_check);
            nameTv = itemView.findViewById(R.id.item_name_tv);
        }
    }
}
