/*
 * Shows each FamilyRoleInfo as a row with its name, an edit action and, unless getReadOnly() is
 * true, a delete action. Edit and delete taps go to two separate PermissionActionListener
 * callbacks, set with setEditListener and setDeleteListener. While a listener is unset, taps on
 * its action do nothing. The adapter only reads the role list and never removes a role itself.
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
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;

import java.util.List;

/**
 * The family's roles, each with an edit and (for roles that can be changed) a delete action.
 */
public class FamilyPermissionAdapter extends RecyclerView.Adapter<FamilyPermissionAdapter.PermissionHolder> {

    /**
     * Callback for one action on a row; it receives the holder and the row's current adapter
     * position, which indexes the role list.
     */
    public interface PermissionActionListener {
        void onItemClick(PermissionHolder holder, int position);
    }

    public Context context;
    public List<FamilyRoleInfo> roles;
    public PermissionActionListener editListener;
    public PermissionActionListener deleteListener;

    public FamilyPermissionAdapter(Context context, List<FamilyRoleInfo> roles) {
        this.context = context;
        this.roles = roles;
    }

    public void setEditListener(PermissionActionListener editListener) {
        this.editListener = editListener;
    }

    public void setDeleteListener(PermissionActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @NonNull
    @Override
    public PermissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionHolder(LayoutInflater.from(context).inflate(R.layout.hy_item_home_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PermissionHolder holder, int position) {
        FamilyRoleInfo role = roles.get(position);
        holder.nameTv.setText(role.getRoleName());
        holder.editTv.setVisibility(View.VISIBLE);
        // Set both ways on every bind because holders are reused; a read-only role's delete view
        // is GONE and cannot be tapped, so the delete listener is reached only for roles that are
        // not read-only.
        holder.deleteTv.setVisibility(role.getReadOnly() ? View.GONE : View.VISIBLE);
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder can report a negative position (no position) while its row is being
                // removed or is not yet laid out; this check drops such taps so the listener never
                // receives -1.
                if (editListener != null && holder.getAdapterPosition() >= 0) {
                    editListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null && holder.getAdapterPosition() >= 0) {
                    deleteListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * Finds the name, edit and delete views once per holder in the shared row layout, so binding
     * only sets text, visibility and listeners.
     */
    public static class PermissionHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView editTv;
        public TextView deleteTv;

        public PermissionHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
            editTv = itemView.findViewById(R.id.item_edit_tv);
            deleteTv = itemView.findViewById(R.id.item_delete_tv);
        }
    }
}
