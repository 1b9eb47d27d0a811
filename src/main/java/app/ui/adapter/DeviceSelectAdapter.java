/*
 * Shows a flat, clickable list of devices, each row giving the device name, its room name and an
 * icon. onCreateViewHolder inflates a row, and DeviceViewHolder looks up its three views once.
 * onBindViewHolder fills them from the DeviceInfoDto at that position and wires the row click to
 * the optional OnItemClickListener, which the host sets through setListener and can map back to a
 * device with getDevice.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.utils.Tools;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.List;

/**
 * 设备选择适配器
 *
 */

public class DeviceSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference rather than copied; it must be non-null whenever the
     * RecyclerView asks for the item count, and changes to it only show after the usual notify
     * calls.
     */
    public List<DeviceInfoDto> devices;

    public OnItemClickListener listener;

    public DeviceSelectAdapter(List<DeviceInfoDto> devices) {
        this.devices = devices;

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoDto item = devices.get(position);
        deviceViewHolder.nameView.setText(item.deviceInfo.getName());
        deviceViewHolder.locationView.setText(item.roomName);
        int deviceSubType = item.resolveSubType();
        int deviceIconId = item.resolveIconId();
        // Tracks whether an earlier icon source succeeded. Subtype 3 tries the repository icon,
        // then the custom icon, then the subtype icon; subtype 1 skips the repository step; any
        // other subtype goes straight to the subtype icon.
        boolean isSetIcon = false;
        //子类型为1或3时先尝试其他图标来源，失败再按子类型设置图标
        if (deviceSubType == 1 || deviceSubType == 3) {
            if (deviceSubType == 3) {
                isSetIcon = Tools.setRepositoryIcon(deviceViewHolder.iconView, deviceIconId, 1);
            }
            if (!isSetIcon) {
                isSetIcon = Tools.setCustomIcon(deviceViewHolder.iconView, deviceIconId, 1);
            }
        }
        if (!isSetIcon) {
            Tools.setDeviceSubTypeIcon(deviceViewHolder.iconView, deviceSubType, deviceIconId, 0);
        }
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // use. It reads getAdapterPosition at click time, so the index follows later inserts or
        // moves instead of the bound position.
        deviceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onItemClick(DeviceSelectAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_select_hydrovalve_list_layout, parent, false);
        return new DeviceViewHolder(view);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Bounds-checked lookup that returns null for a negative or too-large position or a null list;
     * for example, position 5 on a 5-item list gives null instead of throwing.
     */
    public DeviceInfoDto getDevice(int position) {
        if (position >= 0 && devices != null && position < devices.size()) {
            return devices.get(position);
        }
        return null;
    }

    public List<DeviceInfoDto> getDevices() {
        return devices;
    }

    /**
     * 设备列表Holder
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView locationView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            locationView = itemView.findViewById(R.id.location_tv);
        }
    }
}
