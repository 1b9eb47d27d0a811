/*
 * Lists shared devices and resolves each entry against the local database to show its icon, name
 * and floor-and-room text. The entry's type picks the source table. Lookups filter by the uid and
 * family id read once from UserPrefs in the constructor. Appliance rows also look up their parent
 * device to decide whether the icon is drawn in its on or off look. bindRoomText turns a room id
 * into floor and room names through the presenter, and a tap on the member text reports the row to
 * the item click listener.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import java.util.Arrays;
import java.util.List;

import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

public class ShareDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ShareDevice> devices;
    public OnItemClickListener itemClickListener;

    /**
     * Holds the UserPrefs uid as captured at construction. A user or family change made afterwards
     * does not reach onBindViewHolder.
     */
    public Long homeId;
    public Integer familyId;

    public ShareDeviceAdapter(Context context, List<ShareDevice> data) {
        this.context = context;
        this.devices = data;

        homeId = UserPrefs.getInstance().getUid();
        familyId = UserPrefs.getInstance().getFamilyId();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify rows only while the list stays unchanged.
        return position;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareDeviceViewHolder viewHolder = (ShareDeviceViewHolder) holder;
        ShareDevice device = devices.get(position);

        // Type 255 reads the Ez table and type 254 reads the appliance table; any other type falls
        // through to the device table, matched on both device id and sub id. When no matching row
        // exists the icon, name and room stay cleared, so a recycled view does not show the
        // previous device's icon and text.
        viewHolder.iconView.setImageDrawable(null);
        viewHolder.nameView.setText("");
        viewHolder.roomView.setText("");
        switch (device.getType()) {
            case 255: {
                // limit(1) makes unique() return the first match, or null when there is none.
                SelroFenInfoEntity selroFenInfo = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao()
                        .queryBuilder()
                        .where(SelroFenInfoEntityDao.Properties.Uid.eq(homeId),
                                SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId),
                                SelroFenInfoEntityDao.Properties.DeviceId.eq(device.getDeviceId()))
                        .limit(1)
                        .unique();
                if (selroFenInfo != null) {
                    Tools.setLightIcon(viewHolder.iconView, 255, selroFenInfo.getIconId(), 10, 0);
                    viewHolder.nameView.setText(selroFenInfo.getModel());
                    bindRoomText(viewHolder.roomView, selroFenInfo.getUid(), selroFenInfo.getFamilyId(), selroFenInfo.getRoomId());
                }
                break;
            }
            case 254: {
                ApplianceInfoEntity applianceInfo = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                        .queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.Uid.eq(homeId),
                                ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.ApplianceId.eq(device.getDeviceId()))
                        .build()
                        .unique();
                if (applianceInfo != null) {
                    // The parent device, matched on the appliance's device id and sub id, decides
                    // online state. A missing device counts as offline, and so does a status of
                    // zero or below.
                    DeviceInfoEntity deviceInfoEntity = findDeviceInfo(applianceInfo.deviceId,
                            applianceInfo.subId);
                    boolean isOnline = deviceInfoEntity != null;
                    if (deviceInfoEntity != null) {
                        if (deviceInfoEntity.status <= 0) {
                            isOnline = false;
                        } else {
                            isOnline = true;
                        }
                    }
                    // State stays 0 for any type not listed below, and state 0 always gives the
                    // off icon.
                    int state = 0;
                    if (applianceInfo.type == 32) {
                        // these models carry the state in byte 3 of the value
                        if (applianceInfo.getManufacturer().equals("H304-UK-BF00")
                                || applianceInfo.getManufacturer().equals("H304-UK-BF01")
                                || applianceInfo.getManufacturer().equals("H304-UK-BF02")
                                || applianceInfo.getManufacturer().equals("H304-UK-WS00")
                                || applianceInfo.getManufacturer().equals("H304-UK-WS02")
                                || applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                            byte[] valueBytes = ByteUtils.toBytes(applianceInfo.value);
                            byte[] rangeBytes = Arrays.copyOfRange(valueBytes, 3, 4);
                            int selectedPower = ByteUtils.toInt(rangeBytes, 0, rangeBytes.length);
                            state = selectedPower;
                        } else {
                            state = applianceInfo.value;
                        }
                    } else if (applianceInfo.type == 1) {
                        state = PelteZoInfoUtils.getBit0(applianceInfo);
                    } else if (applianceInfo.type == 33) {
                        state = RgbApplianceUtils.isRgbValue(applianceInfo.value) ? 1 : 0;
                    } else if (applianceInfo.type == 35 || applianceInfo.type == 36) {
                        // Only bit 0 counts here: value 6 gives 0 and value 7 gives 1.
                        state = applianceInfo.value & 1;
                    } else if (applianceInfo.type == 39) {
                        if (applianceInfo.getManufacturer().equals("H308-MD-BW00")) {
                            Gson gson = new Gson();
                            ApplianceValue1Info wValue1Info = gson.fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                            if (wValue1Info != null) {
                                // A missing or non-numeric wLight string counts as 0.
                                state = wValue1Info.getwLightLevel();
                            }
                        } else {
                            byte[] aValues = ByteUtils.toBytes(applianceInfo.value);
                            // Any nonzero byte at index 2 of the value turns the state on.
                            if (aValues[2] != 0) {
                                state = 1;
                            }
                        }
                    } else if (applianceInfo.type == 9) {
                        state = applianceInfo.value;
                    }

                    // The on icon needs both a nonzero state and an online device. For example, a
                    // nonzero state on a device with status 0 still shows the off icon.
                    if (state != 0 && isOnline) {
                        Tools.setApplianceIcon(viewHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 1);
                    } else {
                        Tools.setApplianceIcon(viewHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 0);
                    }
                    viewHolder.nameView.setText(applianceInfo.getName());
                    bindRoomText(viewHolder.roomView, applianceInfo.getUid(), applianceInfo.getFamilyId(), applianceInfo.getRoomId());
                }
                break;
            }
            default: {
                DeviceInfoEntity deviceInfo = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
                        .queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.Uid.eq(homeId),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.DeviceId.eq(device.getDeviceId()),
                                DeviceInfoEntityDao.Properties.SubId.eq(device.getSubId()))
                        .limit(1)
                        .unique();
                if (deviceInfo != null) {
                    // The icon is lit only when value and status are both nonzero; either one at 0
                    // gives the off icon.
                    boolean isOn = true;
                    if (deviceInfo.value == 0) {
                        isOn = false;
                    }
                    if (deviceInfo.status == 0) {
                        isOn = false;
                    }
                    Tools.setLightIcon(viewHolder.iconView, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), isOn ? 1 : 0);
                    viewHolder.nameView.setText(deviceInfo.getName());
                    // Uses the adapter's uid and family id, which are the same values the query
                    // above filtered on.
                    bindRoomText(viewHolder.roomView, homeId, familyId, deviceInfo.getRoomId());
                }
                break;
            }
        }

        viewHolder.memberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured at bind time, not the current adapter
                    // position.
                    itemClickListener.onItemClick(ShareDeviceAdapter.this, holder, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hy_item_share_device_manager_layout, parent, false);
        return new ShareDeviceViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Room id 0 shows a fixed default floor-and-room label without any lookup. Otherwise the room
     * is fetched first, then its floor through the room's getRoomNo, and the text becomes the
     * floor name, a space and the room name. If either lookup returns null the view is left as it
     * was. onBindViewHolder clears it beforehand, so in that case it stays empty.
     */
    public void bindRoomText(TextView roomTextView, long uid, int familyId, int roomId) {
        if (roomId == 0) {
            roomTextView.setText("默认楼层  默认房间");
            return;
        }

        SortRoomInfoEntity sortRoomInfo = ValreRixAppManager.instance().getPresenter()
                .getSortRoomInfo(uid, familyId, roomId);
        if (sortRoomInfo == null) {
            return;
        }
        SortFloorInfoEntity sortFloorInfo = ValreRixAppManager.instance().getPresenter()
                .getSortFloorInfo(uid, familyId, sortRoomInfo.getRoomNo());
        if (sortFloorInfo == null) {
            return;
        }
        roomTextView.setText(sortFloorInfo.getName() + " " + sortRoomInfo.getName());
    }

    /**
     * Reads uid and family id from UserPrefs on each call instead of using the copies held in
     * homeId and familyId.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }

    /**
     * The four where calls are combined with AND, and limit(1) lets unique() return one row or
     * null.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId))
                .where(DeviceInfoEntityDao.Properties.Uid.eq(uid))
                .where(DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId))
                .where(DeviceInfoEntityDao.Properties.SubId.eq(subId))
                .limit(1)
                .unique();
    }

    public static class ShareDeviceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView nameView;
        public TextView roomView;
        public TextView memberView;

        public ShareDeviceViewHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            roomView = itemView.findViewById(R.id.room_tv);
            memberView = itemView.findViewById(R.id.member_tv);
        }
    }
}
