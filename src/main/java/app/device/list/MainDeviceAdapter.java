/*
 * Binds a list of MainDeviceDto items into RecyclerView rows, each inflated from one item layout
 * and held in a DeviceViewHolder. A full bind reads the device at the row's position. A bind that
 * carries payloads instead shows the first payload as the device, so a caller can refresh one row
 * by notifying it with a new dto. Every bind sets the statistics text, category name, icon and a
 * click handler that reports the holder's current position to the optional itemListener. The
 * constructor fills the display metrics from the default display and fetches the shared typeface
 * once.
 */
package app.device.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.MainDeviceDto;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.List;

public class MainDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public Typeface typeface;
    public List<MainDeviceDto> devices;
    public DisplayMetrics metrics;
    public OnItemClickListener itemListener;

    public MainDeviceAdapter(Activity activity, List<MainDeviceDto> devices){
        this.devices = devices;
        this.activity = activity;
        typeface = GlobalVarFactory.instance().getTypeface();
        metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
    }

    public MainDeviceDto getDevice(int position){
        // Out-of-range or negative positions and a null list give null instead of throwing; for
        // example position 3 in a three-item list returns null.
        if (position >= 0 && devices != null && position < devices.size() ) {
            return devices.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the superclass path runs, which ends in the two-argument
        // onBindViewHolder. Otherwise only the first payload is used and later ones are ignored,
        // and any payload that is not a MainDeviceDto fails the cast.
        if(payloads == null || payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else{
            bindDevice(holder, (MainDeviceDto) payloads.get(0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_main_device_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainDeviceDto device = devices.get(position);
        bindDevice(holder, device);
    }

    public void bindDevice(RecyclerView.ViewHolder holder, MainDeviceDto device) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // Device types 255, 12 and 17 show subType followed by the device-count suffix. All other
        // types show "versionCode/subType", so versionCode 3 and subType 5 give "3/5".
        if(device.deviceType == 255
                || device.deviceType == 12
                || device.deviceType == 17){
            deviceViewHolder.statisticsView.setText(device.subType + "个设备");
        }else{
            deviceViewHolder.statisticsView.setText(device.versionCode + "/" + device.subType);
        }
        deviceViewHolder.valueView.setText(DeviceCategory.getCategoryNameRes(device.deviceType));
        Tools.setDeviceIconFromFile(activity, deviceViewHolder.iconView, device.getChannelCount(), device.deviceType);
        // A new listener replaces the old one on each bind. It reads the adapter position at click
        // time rather than the bound position, so moved rows report where they are now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemClick(MainDeviceAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Width and height are set to the same pixel size. The view must already have layout params.
     */
    public void setIconSize(ImageView view, int size){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    public void setItemListener(OnItemClickListener itemListener){
        this.itemListener = itemListener;
    }


    /**
     * Looks up the icon and the two text views once per inflated row so binds don't search the
     * view tree.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView statisticsView;
        public TextView valueView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            statisticsView = itemView.findViewById(R.id.statistics_tv);
            iconView = itemView.findViewById(R.id.device_icon);
            valueView = itemView.findViewById(R.id.value_tv);
        }
    }
}
