/*
 * Shows DeviceInfoDto rows in a RecyclerView, each with a name, a room, a state-dependent icon and
 * a check mark. The adapter reads the list it was given directly, so a caller that changes the
 * list or a row's selected flag must notify the adapter itself. A row tap goes to the
 * OnItemClickListener set through setListener, with the holder's position at tap time, and getItem
 * turns that position back into a row.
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
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import java.util.List;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

public class GasDetectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, since the constructor assigns it directly; getItemCount
     * dereferences it without a null check, so it must not be null.
     */
    public List<DeviceInfoDto> devices;
    public OnItemClickListener listener;

    public GasDetectorAdapter(List<DeviceInfoDto> dtos) {
        devices = dtos;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GasDetectorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_gas_detector_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {



        GasDetectorViewHolder detectorViewHolder = (GasDetectorViewHolder) holder;
        DeviceInfoDto device = devices.get(position);

        // deviceInfo can be null (see the check below), so such a row shows an empty name.
        detectorViewHolder.nameView.setText(device.deviceInfo != null ? device.deviceInfo.getName() : "");
        detectorViewHolder.locationView.setText(device.roomName);

        int subType = device.resolveSubType();

        DeviceInfoEntity subdevice = device.deviceInfo;
        if (subdevice != null) {
            // A device counts as closed when either its status or its value is 0. For example,
            // status 1 with value 0 is closed and passes 0 as the last argument, while status 1
            // with value 5 passes 1.
            boolean isClose = (subdevice.getStatus() == 0 || subdevice.getValue() == 0);
            Tools.setLightIcon(detectorViewHolder.iconView, subType, subdevice.getIconId(), subdevice.getAuxLevel(), !isClose ? 1 : 0);
        }

        detectorViewHolder.checkView.setSelected(device.selected);

        detectorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is tapped rather than captured at bind
                    // time, so it stays correct after items move; a removed row gives NO_POSITION
                    // (-1), which getItem maps to null.
                    listener.onItemClick(GasDetectorAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DeviceInfoDto getItem(int item) {
        // Returns null instead of throwing for a null list or an index outside 0..size-1. With 3
        // devices, -1 and 3 both give null.
        return (devices == null || devices.size() <= item || item < 0) ? null : devices.get(item);
    }

    public List<DeviceInfoDto> getDevices() {
        return devices;
    }

    public static class GasDetectorViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView locationView;
        public ImageView checkView;

        public GasDetectorViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            locationView = itemView.findViewById(R.id.location_tv);
            checkView = itemView.findViewById(R.id.cb_iv);
        }
    }
}
