/*
 * Lists devices with their guard (protection) state, one row each with name, icon, "floor room"
 * label and a switch. The switch starts checked when protectionStatus is 1. A user toggle is
 * forwarded to an OnItemSwipeListener with the new checked state and the row's current position.
 * The room label takes two lookups through the app manager's presenter: the room by its id, then
 * its floor by the room's number. The constructor keeps the caller's list and context as given.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import com.valrerix.smarthome.R;
import list.listener.OnItemSwipeListener;

//设备防协布撤布状态页适配器
public class DeviceGuardStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument, which must not be null since getItemCount calls size
     * on it.
     */
    public List<DeviceInfoEntity> devices = new ArrayList<>();

    public PositionClickListener itemClickListener;
    public OnItemSwipeListener changeListener;

    public Context context;

    public DeviceGuardStatusAdapter(Context context, List<DeviceInfoEntity> datas) {
        this.context = context;
        this.devices = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new DeviceGuardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_device_guard_status_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DeviceGuardViewHolder guardStatusViewHolder = (DeviceGuardViewHolder) holder;

        DeviceInfoEntity deviceInfo = getDevice(position);

        guardStatusViewHolder.getNameView().setText(deviceInfo.getName());

        // The icon is chosen from the subtype, the icon id and the aux level together.
        Tools.setLightIcon(guardStatusViewHolder.getIconView(), deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), 0);

        bindRoomName(guardStatusViewHolder.getRoomView(), deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());

        // The state is set without firing the change listener, before the new listener is
        // attached. This way binding, or the listener a recycled row still holds, never reports a
        // change the user did not make. Any status other than 1 shows as off.
        guardStatusViewHolder.getSwitchButton().setCheckedImmediatelyNoEvent(deviceInfo.getProtectionStatus() == 1);
        guardStatusViewHolder.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (changeListener != null) {
                    try {
                        // The checked state and the tap-time position go to the listener. Its
                        // method declares CloneNotSupportedException, which is caught and printed
                        // so the switch callback itself does not throw.
                        changeListener.onItemSwipe(DeviceGuardStatusAdapter.this, holder, isChecked, holder.getAdapterPosition());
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

    public void setItemClickListener(PositionClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setChangeListener(OnItemSwipeListener changeListener) {
        this.changeListener = changeListener;
    }

    public List<DeviceInfoEntity> getDevices() {
        return devices;
    }

    public DeviceInfoEntity getDevice(int position) {
        return devices.get(position);
    }

    /**
     * Room id 0 shows a fixed default label with no lookup at all.
     */
    public void bindRoomName(TextView roomView, long uid, int familyId, int roomId) {
        if (roomId == 0) {
            roomView.setText("\u9ed8\u8ba4\u697c\u5c42  \u9ed8\u8ba4\u623f\u95f4");
        } else {
            SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().queryRoom(uid, familyId, roomId);

            // The view is cleared first, so when the room or floor lookup finds nothing a
            // recycled row shows no room instead of the previous device's room.
            roomView.setText("");
            if (room == null)
                return;

            // The floor is found by the room's number (getRoomNo), not by the room id passed in.
            SortFloorInfoEntity floor = ValreRixAppManager.instance().getPresenter().queryFloor(uid, familyId, room.getRoomNo());

            if (floor == null)
                return;

            // For example, floor "1F" and room "Kitchen" give "1F Kitchen", with a single space
            // between them.
            String roomName = floor.getName() + " " + room.getName();
            roomView.setText(roomName);
        }
    }

    /**
     * A callback that carries only the clicked position.
     */
    public interface PositionClickListener {
        public void onItemClick(int position);
    }

    /**
     * Finds the icon, name, room and switch views once per inflated row.
     */
    public static class DeviceGuardViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView roomView;
        public SwitchButton switchButton;

        public DeviceGuardViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            roomView = itemView.findViewById(R.id.room_tv);
            switchButton = itemView.findViewById(R.id.switch_btn);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getRoomView() {
            return roomView;
        }

        public SwitchButton getSwitchButton() {
            return switchButton;
        }
    }
}
