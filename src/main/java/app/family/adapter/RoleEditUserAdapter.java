/*
 * Lists members as plain rows from the shared row layout, showing only each FamilyRoleUserDto's
 * nickname. Rows have no click handling, and the list is read as given, so changes made to it
 * appear only once the owner notifies the adapter.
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
import com.valrerix.smarthome.model.dto.FamilyRoleUserDto;

import java.util.List;

/**
 * The members that have a role.
 */
public class RoleEditUserAdapter extends RecyclerView.Adapter<RoleEditUserAdapter.UserHolder> {

    public Context context;
    public List<FamilyRoleUserDto> users;

    public RoleEditUserAdapter(Context context, List<FamilyRoleUserDto> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.hy_item_home_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        // Only the name view is bound; the row's other views keep the layout's defaults.
        holder.nameTv.setText(users.get(position).getNickname());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;

        public UserHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
        }
    }
}
