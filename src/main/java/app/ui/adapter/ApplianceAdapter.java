/*
 * Shows one card per appliance in a RecyclerView, combining each ApplianceInfoEntity with its
 * parent device and room rows looked up in the local database when the card is bound.
 * onBindViewHolder passes each row to bindItem, which works out an on/off value from the device's
 * online status and the appliance's own state. That value then sets the icon tint, the switch
 * state and, for type 1 appliances, a mode and temperature readout. Row events go to whichever
 * click, switch or more listener is set when the event fires.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import java.util.ArrayList;
import java.util.List;

import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;

public class ApplianceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listeners are read through their getters when an event fires, not when a row is bound, so
     * one set after binding still gets later events; a null listener means the event is dropped.
     */
    public OnItemClickListener clickListener;
    public OnItemSwipeListener switchListener;
    public OnItemClickListener moreListener;
    public OnItemClickListener itemListener;



    public List<ApplianceInfoEntity> appliances = new ArrayList<>();

    public Activity activity;

    /**
     * The caller's list replaces the empty initial list and is kept by reference, so the caller's
     * later edits show once the adapter is notified; a null list makes getItemCount throw.
     */
    public ApplianceAdapter(Activity activity, List<ApplianceInfoEntity> appliances) {
        this.activity = activity;
        this.appliances = appliances;
    }




    @Override
    public int getItemCount() {
        return appliances.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem(viewHolder, getItem(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attachToRoot false lets the XML root's layout params apply while
        // RecyclerView adds the view itself.
        View itemView = inflater.inflate(R.layout.hy_item_ir_device_appliance_layout, viewGroup, false);
        ApplianceHolder holder = new ApplianceHolder(itemView);
        return holder;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMoreListener(OnItemClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setSwitchListener(OnItemSwipeListener switchListener) {
        this.switchListener = switchListener;
    }

    public List<ApplianceInfoEntity> getItems() {
        return appliances;
    }

    /**
     * No bounds check: a position outside the list throws IndexOutOfBoundsException.
     */
    public ApplianceInfoEntity getItem(int position) {
        return appliances.get(position);
    }

    private void bindItem(final RecyclerView.ViewHolder viewHolder, final ApplianceInfoEntity appliance, int i) {
        final  ApplianceHolder holder = (ApplianceHolder) viewHolder;
        // value holds the on/off result. It starts from the online flag and may be replaced per
        // type; it later sets the icon tint and the switch state.
        int value = 0;
        DeviceInfoEntity deviceInfoEntity = findDevice(appliance.uid, appliance.familyId, appliance.deviceId,appliance.subId);

        boolean isOnline = false;
        if (deviceInfoEntity != null) {

            // Only a positive status counts as online; no matching device row also means offline.
            isOnline = deviceInfoEntity.getStatus() > 0;

        }

        if (isOnline) {
            //在线
            value = 1;

        } else {
            value = 0;
        }

        // Hidden first because holders are recycled; only the type 1 branch shows it again.
        holder.tempLayout.setVisibility(View.INVISIBLE);
        int tempValue = 0;
        switch (appliance.type) {
            case 1:
                int bit0 = 0;
                if(isOnline){
                    // For an online type 1 appliance, bit 0 replaces the online flag, so a device
                    // that is online with bit 0 clear reads as off.
                    bit0 = PelteZoInfoUtils.getBit0(appliance);
                    value = bit0;
                }

                // The mode is read even when offline, but value is 0 then, so the temperature
                // branch is skipped.
                int mode = PelteZoInfoUtils.getBits7To11(appliance);
                //2:cools 3:zhi re
                if (value != 0 && (mode == 2 || mode == 3)) {

                    holder.tempLayout.setVisibility(View.VISIBLE);
                    // Bits 17 to 21 give the temperature for mode 2; mode 3 overwrites it with
                    // bits 12 to 16 just below.
                    tempValue = PelteZoInfoUtils.getBits17To21(appliance);
                    if (mode == 3) {
                        holder.modeIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_re);
                        tempValue = PelteZoInfoUtils.getBits12To16(appliance);
                    } else {
                        holder.modeIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_cool);
                    }

                    int imageViewActiveColor = holder.deviceIcon.getResources().getColor(R.color.hy_image_view_active_color);
                    ImageViewUtils.setTint(holder.deviceIcon, imageViewActiveColor);

                    // A zero reading shows blank text rather than a zero temperature.
                    if (tempValue == 0) {
                        holder.valueView.setText("");
                    } else {
                        holder.valueView.setText(activity.getString(R.string.hy_temp_placeholder, "" + tempValue));
                    }
                } else {
                    //关机和离线都设置为
                    holder.tempLayout.setVisibility(View.INVISIBLE);
                    int imageViewActiveColor = holder.deviceIcon.getResources().getColor(R.color.hy_image_view_default_color);
                    ImageViewUtils.setTint(holder.deviceIcon, imageViewActiveColor);
                }
                break;
            case 9:
                if(isOnline){
                    // An online type 9 appliance uses its stored value as is, so any non-zero
                    // value counts as on; offline leaves value at 0.
                    value = appliance.value;

                }
                break;
        }

        // Reset to visible on every bind. It is hidden only when a device row exists and its
        // status is non-zero; with no row it stays visible.
        holder.statusView.setVisibility(View.VISIBLE);
        if (deviceInfoEntity != null) {
            if (deviceInfoEntity.getStatus() != 0) {
                holder.statusView.setVisibility(View.INVISIBLE);
            }
        }


        holder.nameView.setText(appliance.getName());
        int finalRoomId = appliance.getRoomId();
        // Type 9 always keeps the appliance's own room id; other types use the device's room id
        // whenever the device row is found.
        if (appliance.type != 9 && deviceInfoEntity != null) {
            //进入面板后由设备绑定的房间id来确定 显示
            finalRoomId = deviceInfoEntity.getRoomId();
        }
        bindRoomName(holder.locationView, appliance.getUid(), appliance.getFamilyId(), finalRoomId);

        //init device status icon

        int imgRes = ApplianceTypeUtils.getApplianceIconRes(appliance.getType());


        holder.deviceIcon.setImageResource(imgRes);


        // This runs after the type 1 branch, so the icon ends up tinted by value alone: default
        // colour for 0, active colour otherwise.
        if (value == 0) {
            int imageViewActiveColor = holder.deviceIcon.getResources().getColor(R.color.hy_image_view_default_color);
            ImageViewUtils.setTint(holder.deviceIcon, imageViewActiveColor);
        } else {
            int imageViewActiveColor = holder.deviceIcon.getResources().getColor(R.color.hy_image_view_active_color);
            ImageViewUtils.setTint(holder.deviceIcon, imageViewActiveColor);
        }

        // Each branch sets both the switch visibility and the root's background and click
        // listener, so a recycled holder from the other branch carries nothing over.
        switch (appliance.type) {
            case 1:
            case 9:

                holder.switchButton.setVisibility(View.VISIBLE);
                // The checked state is set while the previous binding's listener is still
                // attached; the new listener is installed only after it.
                holder.switchButton.setCheckedImmediatelyNoEvent(value != 0);
                holder.rootLayout.setBackgroundResource(android.R.color.transparent);
                // Types 1 and 9 are driven by the switch, so the row itself is made non-clickable.
                holder.rootLayout.setOnClickListener(null);

                holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        if (getSwitchListener() != null) {
                            // onItemSwipe declares CloneNotSupportedException; it is only printed
                            // here and the switch keeps its new state.
                            try {
                                // getAdapterPosition is read at event time because the bound index
                                // i may be stale after inserts or removals; it is -1 if the row
                                // has left the adapter.
                                getSwitchListener().onItemSwipe(ApplianceAdapter.this,viewHolder,isChecked,
                                        viewHolder.getAdapterPosition());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                break;
            default:
                holder.switchButton.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.hy_index_item_selector);
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(getClickListener() != null){
                            // As with the switch, the position is read at click time rather than
                            // taken from the bind index.
                            getClickListener().onItemClick(ApplianceAdapter.this,
                                    viewHolder,viewHolder.getAdapterPosition());
                        }
                    }
                });
                break;
        }


        // The more button is wired for every appliance type, regardless of the switch branch
        // above.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getMoreListener() != null){
                    getMoreListener().onItemClick(ApplianceAdapter.this,viewHolder,viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Matches a device on all four key columns and runs once per bind. greenDAO's unique() returns
     * null when no row matches and throws if more than one does.
     */
    public DeviceInfoEntity findDevice(long uid, int familyId, int deviceId,int subId) {

        DeviceInfoEntityDao deviceDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();

        DeviceInfoEntity deviceInfo = deviceDao.queryBuilder().where(
                                                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                                DeviceInfoEntityDao.Properties.subId.eq(subId))
                .unique();
        return deviceInfo;
    }

    /**
     * A room id of 0, or an id with no matching room row, both show the default room name.
     */
    public void bindRoomName(TextView locationView, long uid, int familyId, int finalRoomId) {
        if (finalRoomId == 0) {
            locationView.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity roomInfoEntity = findRoom(uid, familyId, finalRoomId);
            if (roomInfoEntity == null) {

                locationView.setText(R.string.hy_default_room);
            } else {
                locationView.setText(roomInfoEntity.getName());
            }
        }
    }

    /**
     * Same single-row lookup as findDevice, keyed by family, user and room id.
     */
    public SortRoomInfoEntity findRoom(long uid, int familyId, int finalRoomId) {

        SortRoomInfoEntityDao roomDao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();

        SortRoomInfoEntity roomInfo = roomDao.queryBuilder().where(
                SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.uid.eq(uid),
                SortRoomInfoEntityDao.Properties.roomId.eq(finalRoomId)).unique();
        return roomInfo;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public OnItemSwipeListener getSwitchListener() {
        return switchListener;
    }

    public OnItemClickListener getMoreListener() {
        return moreListener;
    }


    /**
     * Looks up every child view once per inflated row so binding never calls findViewById.
     */
    public static class ApplianceHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public RelativeLayout headerBar;
        public TextView statusView;
        public ImageView moreButton;
        public ImageView deviceIcon;

        public LinearLayout contentLayout;
        public LinearLayout tempLayout;
        public ImageView modeIcon;
        public TextView valueView;
        public TextView locationView;
        public TextView nameView;
        public TextView disableView;
        public TextView offOnStatus;
        public LoadingSwitchBottom switchButton;

        public ApplianceHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.item_root);
            headerBar = view.findViewById(R.id.item_header_bar);
            statusView = view.findViewById(R.id.status_tv);
            moreButton = view.findViewById(R.id.more_btn);

            deviceIcon = view.findViewById(R.id.device_icon);
            contentLayout = view.findViewById(R.id.item_content);
            tempLayout = view.findViewById(R.id.temp_ll);
            modeIcon = view.findViewById(R.id.mode_iv);
            valueView = view.findViewById(R.id.device_value_tv);
            locationView = view.findViewById(R.id.device_location_tv);
            nameView = view.findViewById(R.id.device_name_tv);
            switchButton = view.findViewById(R.id.switch_btn);
            disableView = view.findViewById(R.id.disable_tv);
            offOnStatus = view.findViewById(R.id.off_on_status);

        }
    }

}
