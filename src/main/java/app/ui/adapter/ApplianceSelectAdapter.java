/*
 * Shows a list of appliances in a RecyclerView, one row each with the appliance's name, room label
 * and icon, and passes row taps to an OnItemClickListener. Each bind looks up the room through a
 * query on the sort-room DAO, keyed on family id, uid and room id. A room id of 0, or a lookup
 * that finds nothing, shows the default-room string instead. The constructor keeps the caller's
 * list itself, so changes the caller makes to that list are what the adapter reads.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

//子设备选择
public class ApplianceSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, which must not be null because
     * getItemCount calls size on it.
     */
    public List<ApplianceInfoEntity> appliances = new ArrayList<>();

    /**
     * May stay null, in which case row taps do nothing.
     */
    public OnItemClickListener listener;

    public ApplianceSelectAdapter(List<ApplianceInfoEntity> devices) {
        this.appliances = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply but RecyclerView does the attaching itself.
        return new ApplianceSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_ctrl_panel_select_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ApplianceSelectViewHolder viewHolder = (ApplianceSelectViewHolder) holder;

        ApplianceInfoEntity appliance = getAppliance(position);

        viewHolder.getValueView().setText(appliance.getName());

        // The uid, family id and room id together pick out one room row in the database.
        bindRoomName(viewHolder.getAddressView(), appliance.getUid(), appliance.getFamilyId(), appliance.getRoomId());

        Tools.setApplianceIcon(viewHolder.getIconView(), appliance.getType(), appliance.getIconId(), 0);

        // A fresh listener is set on every bind, replacing the one a recycled row carried for its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than using the bound position, so it
                    // stays right after items move. It is NO_POSITION (-1) if the row is being
                    // removed.
                    listener.onItemClick(ApplianceSelectAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appliances.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<ApplianceInfoEntity> getAppliances() {
        return appliances;
    }

    public ApplianceInfoEntity getAppliance(int position) {
        return appliances.get(position);
    }

    /**
     * Room id 0 skips the query and shows the default room. A non-zero id with no matching row,
     * e.g. room 5 missing from the table, shows the default room too.
     */
    public void bindRoomName(TextView roomView, long uid, int familyId, int roomId) {
        String roomName;
        if (roomId == 0) {
            roomView.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity room = queryRoom(uid, familyId, roomId);

            if (room == null) {
                roomView.setText(R.string.hy_default_room);
            } else {
                roomName = room.getName();
                roomView.setText(roomName);
            }
        }
    }

    /**
     * Runs synchronously on the calling thread, which here is the bind on the UI thread. unique()
     * yields null when no row matches the three conditions.
     */
    public SortRoomInfoEntity queryRoom(long uid, int familyId, int roomId) {
        return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId), SortRoomInfoEntityDao.Properties.uid.eq(uid), SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).unique();
    }

    /**
     * Finds the three row views once per inflated row, so binds reuse them.
     */
    public static class ApplianceSelectViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView addressView;
        public TextView valueView;

        public ApplianceSelectViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            addressView = itemView.findViewById(R.id.addr_tv);
            valueView = itemView.findViewById(R.id.value_tv);
        }

        public TextView getValueView() {
            return valueView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public ImageView getIconView() {
            return iconView;
        }

    }

}
