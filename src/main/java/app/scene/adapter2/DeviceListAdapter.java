/*
 * Lists devices by name, one row per DeviceInfoDto, and reports row taps to an optional
 * OnItemClickListener. Each row shows only the name of the device's entity.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;

/**
 * 设备条件适配器
 *
 */

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public OnItemClickListener itemClickListener;
    /**
     * Used as given, not copied; null counts as an empty list.
     */
    public ArrayList<DeviceInfoDto> devices;
    public Activity activity;

    public DeviceListAdapter(Activity context, ArrayList<DeviceInfoDto> devices) {
        this.devices = devices;
        this.activity = context;
    }

    public DeviceInfoDto getDevice(int index) {
        // Bounds-checked lookup that returns null for a negative index, an index past the end or a
        // null list.
        return (index >= 0 && devices != null && index < devices.size()) ? devices.get(index) : null;
    }


    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DeviceInfoDto dto = devices.get(position);
        SingleCondHolder condHolder = (SingleCondHolder) holder;
        condHolder.valueText.setText(dto.getDeviceInfoEntity().getName());
        // The click listener is attached only if one is set at bind time, so setItemClickListener
        // must be called before rows are bound. A recycled view keeps whatever listener it got on
        // an earlier bind.
        if(itemClickListener!=null){
            condHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects the row's current place in
                    // the adapter.
                    itemClickListener.onItemClick(DeviceListAdapter.this,holder,holder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleCondHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_single_cond_layout, parent, false));
    }

    /**
     * Caches the name text and check box of a row; only the name is filled in by onBindViewHolder.
     */
    public static class SingleCondHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public CheckBox selectCheckBox;


        public SingleCondHolder(View itemView) {
            super(itemView);
            this.valueText = (TextView) itemView.findViewById(R.id.value_tv);
            this.selectCheckBox = (CheckBox) itemView.findViewById(R.id.select_btn);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
