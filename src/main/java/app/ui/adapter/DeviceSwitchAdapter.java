/*
 * Shows devices with a name, a location, a state icon and an on/off switch, and reports switch
 * flips to an OnItemSwipeListener. A device counts as on only when both deviceInfo.status and
 * deviceInfo.value are nonzero, and that one rule drives both the icon and the switch. The
 * location first shows the DTO's roomName, which is then replaced by a floor-plus-room string
 * built from presenter lookups. roomName therefore stays visible only when a lookup fails.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;
import com.kyleduo.switchbutton.SwitchButton;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import list.listener.OnItemSwipeListener;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class DeviceSwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list the constructor received, not a copy. Changes the caller makes appear
     * once the adapter is notified, and getDevices returns this same reference.
     */
    public List<DeviceInfoDto> devices;
    public OnItemSwipeListener checkedListener;

    public DeviceSwitchAdapter(List<DeviceInfoDto> devices) {
        this.devices = devices;
    }

    public void setCheckedListener(OnItemSwipeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_gas_activity_gas_arm_layout, parent, false);
        return new DeviceSwitchHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DeviceSwitchHolder holder = (DeviceSwitchHolder) viewHolder;
        DeviceInfoDto device = devices.get(position);
        holder.getName().setText(device.deviceInfo.getName());
        holder.getLocation().setText(device.roomName);
        // Overwrites the roomName just set whenever a location can be resolved. If either lookup
        // returns null, the roomName text stays.
        bindLocation(holder.getLocation(), device.deviceInfo.getSUid(), device.deviceInfo.getFamilyId(), device.deviceInfo.roomId);
        // For example, status 1 with value 0 is off, and status 1 with value 5 is on.
        boolean isChecked = !(device.deviceInfo.status == 0 || device.deviceInfo.value == 0);
        Tools.setLightIcon(holder.getIcon(), device.deviceInfo.subType, device.deviceInfo.getIconId(), device.deviceInfo.getAuxLevel(), isChecked ? 1 : 0);
        // The switch is set before the listener below is replaced. This state change is therefore
        // not routed through the new item's listener.
        if (device.deviceInfo.status == 0 || device.deviceInfo.value == 0) {
            DeviceUtils.setSwitchCheckedSilently(holder.getSwitch(), false);
        } else {
            DeviceUtils.setSwitchCheckedSilently(holder.getSwitch(), true);
        }

        holder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getCheckedListener() != null) {
                    try {
                        // isChecked here is the switch's new state from the callback; it shadows
                        // the value computed at bind time. The position is read when the event
                        // fires. The listener's declared CloneNotSupportedException is only
                        // logged.
                        getCheckedListener().onItemSwipe(DeviceSwitchAdapter.this, viewHolder, isChecked, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * The subtype's tint icon is set first, so the view always shows something. The loader is then
     * called with the icon URL only when iconId is nonzero and IconsRepository has a default
     * entity for it.
     */
    public void bindIcon(ImageView icon, int subType, int iconId, int auxLevel) {
        int tintIcon = DeviceSubType.getTintIcon(subType);
        icon.setImageResource(tintIcon);
        if (iconId == 0) return;
        IconsEntity defaultEntity = IconsRepository.getInstance().getDefaultEntity(iconId);
        if (defaultEntity == null) return;
        String iconUrl = Tools.buildImageUrl(defaultEntity.getUri());
        Tools.loadImageUrl(icon, iconUrl, tintIcon);
    }

    /**
     * roomId 0 means the default floor and room, so no lookup is needed. Otherwise the room is
     * found first, and its getRoomNo value is used to find the floor. The result is "floor room",
     * and any null lookup returns without touching the text.
     */
    public void bindLocation(TextView locationView, long sUid, int familyId, int roomId) {
        if (roomId == 0) {
            locationView.setText("默认楼层  默认房间");
        } else {
            SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().findRoom(sUid, familyId, roomId);
            if (roomInfo == null) return;
            SortFloorInfoEntity sortFloorInfoEntity = ValreRixAppManager.instance().getPresenter().findFloor(sUid, familyId, roomInfo.getRoomNo());
            if (sortFloorInfoEntity == null) return;
            StringBuilder builder = new StringBuilder();
            builder.append(sortFloorInfoEntity.getName()).append(" ").append(roomInfo.getName());
            locationView.setText(builder.toString());
        }
    }

    /**
     * Matches on familyId, uid and roomId. greenDAO's unique() returns null when nothing matches
     * and throws if more than one row does.
     */
    public SortRoomInfoEntity queryRoom(long sUid, int familyId, int roomId) {
        Query<SortRoomInfoEntity> sortRoomInfoEntityQuery = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.uid.eq(sUid),
                SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).build();
        return sortRoomInfoEntityQuery.unique();
    }

    public List<DeviceInfoDto> getDevices() {
        return devices;
    }

    /**
     * Returns null for a negative, NO_POSITION or past-the-end position, and for a null list.
     */
    public DeviceInfoDto getItem(int position) {
        if (position < 0 || devices == null || position >= devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    public OnItemSwipeListener getCheckedListener() {
        return checkedListener;
    }

    public static class DeviceSwitchHolder extends RecyclerView.ViewHolder {
        public ImageView iconIv;
        public TextView nameView;
        public TextView locationView;
        public SwitchButton switchBtn;

        public DeviceSwitchHolder(@NonNull View itemView) {
            super(itemView);
            this.iconIv = itemView.findViewById(R.id.icon_iv);
            this.nameView = itemView.findViewById(R.id.name_tv);
            this.locationView = itemView.findViewById(R.id.location_tv);
            this.switchBtn = itemView.findViewById(R.id.switch_btn);
        }

        public TextView getName() {
            return nameView;
        }


        public TextView getLocation() {
            return locationView;
        }

        public ImageView getIcon() {
            return iconIv;
        }

        public SwitchButton getSwitch() {
            return switchBtn;
        }
    }
}
