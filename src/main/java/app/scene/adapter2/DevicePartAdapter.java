/*
 * Shows a RecyclerView list of devices and appliances, each row with a name, a floor-and-room
 * label, an icon and a check box, and keeps a list of the checked entries. Binding reads the row's
 * DeviceInfoDto, takes the device branch or the appliance branch, and wires the check box so that
 * toggling it updates both the entry's selected flag and selectedDevices. selectAll and
 * deselectAll rewrite every flag, rebuild or empty selectedDevices and redraw all rows.
 * getSelectedDeviceList returns that same field list, not a copy. Room and floor names are looked
 * up through the app presenter with the current user id and family id.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 可勾选的场景设备列表适配器
 */
public class DevicePartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ///////////////////////////////////////////////////////////////////////////
    // field
    // 设备列表
    public List<DeviceInfoDto> devices;
    public Activity activity;

    public OnItemSwipeListener headerListener;
    public OnItemClickListener changeListener;
    public OnItemClickListener checkListener;

    public Long homeId;
    public Integer familyId;

    //已选中的设备
    public List<DeviceInfoDto> selectedDevices =  new ArrayList<DeviceInfoDto>();

    public DevicePartAdapter(Activity activity, List<DeviceInfoDto> data) {
        this.devices = data;
        this.activity = activity;
        homeId = UserPrefs.getInstance().getUid();
        familyId = UserPrefs.getInstance().getFamilyId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.hy_item_scene_part_list_layout, viewGroup, false);

        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final DeviceInfoDto dto = devices.get(i);

        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;

        // These are read fresh from UserPrefs on every bind. A user or family change made after
        // construction therefore shows up here, even though the homeId and familyId fields keep
        // their constructor values.
        int familyId = UserPrefs.getInstance().getFamilyId();
        long homeId = UserPrefs.getInstance().getUid();

        int drawable = 0;
        // An entry with neither deviceInfo nor applianceInfo leaves the name, room and icon as the
        // recycled view last showed them.
        if (dto.deviceInfo != null) {
            holder.getDeviceName(holder).setText(dto.deviceInfo.getDisplayName());
            bindRoomName(holder.getRoomName(holder), homeId, familyId, dto.deviceInfo.roomId);
            Tools.setLightIcon(holder.getIcon(holder), dto.resolveSubType(), dto.deviceInfo.getDeviceType(), dto.deviceInfo.getIconId(), drawable);
        } else if (dto.applianceInfo != null) {
            holder.getDeviceName(holder).setText(dto.applianceInfo.getName());
            bindRoomName(holder.getRoomName(holder), homeId, familyId, dto.applianceInfo.roomId);
            Tools.setApplianceIcon(holder.getIcon(holder), dto.applianceInfo.getType(), dto.applianceInfo.getIconId(), drawable);
        }

        // The listener is replaced before setChecked runs. When a recycled holder's box then
        // changes state, the callback updates this row's dto and not the one the holder was last
        // bound to.
        holder.getCheckBox(holder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked){
                    // 重新绑定时不重复添加
                    if (!selectedDevices.contains(dto)) {
                        selectedDevices.add(dto);
                    }
                }else {
                    selectedDevices.remove(dto);
                }
            }
        });

        // setChecked only fires the listener when the state actually changes. When it does fire,
        // it writes the same value back to dto and adds dto to selectedDevices or removes it,
        // which keeps the flag and the list in agreement.
        holder.getCheckBox(holder).setChecked(dto.selected);
    }

    //设置图标大小
    public void setIconSize(ImageView iconView, int size) {
        // The view must already have layout params. Width and height are both set to the same
        // pixel size.
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        iconView.setLayoutParams(lp);
    }

    // 绑定房间名称
    public void bindRoomName(TextView textView, long uid, int familyId, int roomId) {
        // A roomId of 0 gets the fixed default floor and room label without any lookup.
        if (roomId == 0) {
            textView.setText("默认楼层 " + " " + "默认房间");
        } else {
            SortRoomInfoEntity roomInfo =
                    ValreRixAppManager.instance().getPresenter().getRoomInfo(uid, familyId, roomId);
            // If either lookup returns null, the method returns early and the TextView keeps
            // whatever text it had.
            if (roomInfo == null) {
                return;
            }
            // The floor is looked up with the room's getRoomNo value, not with roomId.
            SortFloorInfoEntity floorInfo =
                    ValreRixAppManager.instance().getPresenter().getFloorInfo(uid, familyId, roomInfo.getRoomNo());
            if (floorInfo == null) {
                return;
            }
            textView.setText(floorInfo.getName() + " " + roomInfo.getName());
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView deviceNameView;
        public TextView roomNameView;
        public CheckBox checkBox;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.item_content);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            deviceNameView = (TextView) itemView.findViewById(R.id.device_tv);
            roomNameView = (TextView) itemView.findViewById(R.id.room_tv);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
        }

        public static TextView getDeviceName(DeviceViewHolder holder){
            return holder.deviceNameView;
        }

        public static TextView getRoomName(DeviceViewHolder holder){
            return holder.roomNameView;
        }

        public static ImageView getIcon(DeviceViewHolder holder){
            return holder.iconView;
        }

        public static CheckBox getCheckBox(DeviceViewHolder holder){
            return holder.checkBox;
        }
    }

    public void setChangeListener(OnItemClickListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setHeaderListener(OnItemSwipeListener changeListener) {
        this.headerListener = changeListener;
    }

    /**
     *  是否全选所有的设备
     * @return
     */
    public boolean isAllSelected(){
        // Stops at the first unselected entry; an empty list returns true.
        for (DeviceInfoDto data : devices) {
            if (!data.selected){
                return false;
            }
        }
        return true;
    }

    /**
     * 全选所有设备
     */
    public void selectAll(){
        for (DeviceInfoDto data : devices) {
            data.setSelected(true);
        }
        // Clearing before addAll keeps each device in the list only once, even if some were
        // already checked.
        selectedDevices.clear();
        selectedDevices.addAll(devices);

        // A full rebind is needed so every visible check box shows its new flag; the same applies
        // in deselectAll.
        notifyDataSetChanged();
    }

    /**
     * 获取所有选中的设备
     *
     * @return
     */
    public List<DeviceInfoDto> getSelectedDeviceList() {
        return selectedDevices;
    }

    public void setCheckListener(OnItemClickListener checkListener) {
        this.checkListener = checkListener;
    }

    public void resetSelection(List<DeviceInfoDto> data) {
        selectedDevices.clear();
    }

    public void deselectAll() {
        for (DeviceInfoDto data : devices) {
            data.setSelected(false);
        }
        selectedDevices.clear();
        notifyDataSetChanged();
    }

    public DeviceInfoDto getDevice(int position){
        // Returns null instead of throwing for a negative or too-large position, or when no list
        // is set.
        if(position < 0 || devices == null || position >= devices.size()){
            return null;
        }
        return devices.get(position);
    }

    public boolean isSelected(DeviceInfoDto device) {
        boolean isSelected = false;
        // Matches by equals rather than identity and scans the whole list; an empty selection
        // returns false.
        for (int i = 0; i < selectedDevices.size(); i++) {
            if (device.equals(selectedDevices.get(i))) {
                isSelected = true;
            }
        }
        return isSelected;
    }
}
