/*
 * Lists DeviceInfoEntity rows, each showing a name, a room name and an icon. Binding resolves the
 * room name by querying the SortRoomInfoEntity DAO from the app component. The query matches the
 * device's room id, family id and sUid. A default-room label is shown when the room id is 0 or
 * when no room row matches. The icon is drawn by Tools.setLightIcon from the device's subtype,
 * icon id and aux level.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DeviceClickListener {
        void onDeviceClick(DeviceInfoDto info);
    }

    /**
     * The constructor replaces this empty list with the caller's list. Changes the caller makes to
     * that list appear only after a notify call.
     */
    public List<DeviceInfoEntity> devices = new ArrayList<>();

    public DeviceListAdapter(List<DeviceInfoEntity> devices) {
        this.devices = devices;
    }

    /**
     * There is no bounds check, so an out-of-range position throws from List.get.
     */
    public DeviceInfoEntity getDevice(int position) {
        return devices.get(position);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity deviceInfoEntity = devices.get(position);

        // A null or empty name falls back to the hy_device string.
        if (!TextUtils.isEmpty(deviceInfoEntity.getName())) {
            holder.nameView.setText(deviceInfoEntity.getName());
        } else {
            holder.nameView.setText(R.string.hy_device);
        }
        // Room id 0 is shown as the default room without any database lookup.
        if (deviceInfoEntity.getRoomId() == 0)
            holder.addressView.setText(R.string.hy_default_room);
        else {
            // This query runs again on every bind, so scrolling repeats it. All three conditions
            // must match, so a room with the same id under another family or uid is not picked.
            // When no row matches, the null result falls back to the default-room label.
            SortRoomInfoEntity info = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.roomId.eq(deviceInfoEntity.getRoomId()), SortRoomInfoEntityDao.Properties.familyId.eq(deviceInfoEntity.getFamilyId()), SortRoomInfoEntityDao.Properties.uid.eq(deviceInfoEntity.sUid)).build().unique();
            if (info != null)
                holder.addressView.setText(info.getName());
            else
                holder.addressView.setText(R.string.hy_default_room);
        }
        Tools.setLightIcon(holder.iconView, deviceInfoEntity.subType, deviceInfoEntity.getIconId(), deviceInfoEntity.getAuxLevel(), 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_link_screen_infos_layout, parent, false);
        return new DeviceViewHolder(view);
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public TextView addressView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.device_icon);
            nameView = itemView.findViewById(R.id.name_tv);
            addressView = itemView.findViewById(R.id.addr_tv);
        }
    }
}
