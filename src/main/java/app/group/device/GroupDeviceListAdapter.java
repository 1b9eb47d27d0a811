/*
 * Lists a group's member devices as swipeable rows showing icon, name, floor and room, online
 * status, and a delete button. Each bind turns the stored entry's panid and shortaddr into a
 * device or appliance record through database queries scoped to the user and family. It wraps the
 * record in a DeviceInfoDto and works out an on/off icon state from the record's values. Floor and
 * room names come from presenter lookups keyed by room code. Taps on the content area and on the
 * delete button are passed to caller-set listeners with the holder's current adapter position.
 */
package app.group.device;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import java.util.Arrays;
import java.util.List;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;

public class GroupDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GroupDeviceInfoEntity> devices;
    private Activity activity;
    /**
     * Set once from the UserPrefs uid in the constructor, as is accountId from the family id.
     * Binds therefore keep the ids from construction time, while queryDeviceEntities and
     * findDeviceInfo reread the prefs on each call.
     */
    private Long homeId;
    private Integer accountId;

    private OnItemSwipeListener groupListener;
    private OnItemClickListener deleteClickListener;
    private OnItemClickListener contentClickListener;

    public GroupDeviceListAdapter(Activity activity, List<GroupDeviceInfoEntity> devices) {
        this.devices=devices;
        this.activity = activity;
        homeId = UserPrefs.getInstance().getUid();
        accountId = UserPrefs.getInstance().getFamilyId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_group_device_list_layout, parent, false);
        return new GroupDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GroupDeviceViewHolder viewHolder = (GroupDeviceViewHolder) holder;
        final GroupDeviceInfoEntity entity = devices.get(position);
        // Matches the stored panid as deviceId and shortaddr as subId; unique() expects at most
        // one matching device record.
        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.uid.eq(homeId), DeviceInfoEntityDao.Properties.familyId.eq(accountId),
                        DeviceInfoEntityDao.Properties.deviceId.eq(entity.getPanid()), DeviceInfoEntityDao.Properties.subId.eq(entity.getShortaddr())).build().unique();

        DeviceInfoDto dto = deviceInfoEntity != null ? new DeviceInfoDto(deviceInfoEntity) : null;

        // The appliance lookup matches appliance id against shortaddr. When an appliance is found
        // it replaces the device dto, so appliance rendering takes precedence over device
        // rendering.
        ApplianceInfoEntity appliance = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.uid.eq(homeId),
                ApplianceInfoEntityDao.Properties.familyId.eq(accountId),
                ApplianceInfoEntityDao.Properties.id.eq(entity.getShortaddr())).limit(1).unique();

        if(appliance!=null){
            dto = new DeviceInfoDto(appliance);
        }



        // With neither record, the row gets a placeholder name and icon, the status text shows
        // offline and the room text is cleared.
        if (dto == null) {
            viewHolder.deviceNameView.setText("设备");
            viewHolder.iconView.setImageResource(R.drawable.hy_main_tab_category_icon_not_selected);
            viewHolder.statusView.setText("离线");
            viewHolder.roomNameView.setText("");
        } else if (dto.deviceInfo != null) {
            DeviceInfoEntity info = dto.deviceInfo;
            // Only status 1 counts as online; every other value shows offline.
            if (dto.status == 1) {
                viewHolder.statusView.setText("在线");
            } else {
                viewHolder.statusView.setText("离线");
            }
            int subType = dto.resolveSubType();
            // The device counts as on only when both its value and status are nonzero.
            boolean isOn = info.value != 0 && info.status != 0;
            boolean isShowClose = false;
            // isShowClose ends true when isOn is true, or when the device is off and its first
            // DeviceEntity alias is one of the two listed aliases with a nonzero optical value and
            // status. For any other off device it stays false. It is passed to setLightIcon as 1
            // or 0.
            if(!isOn){
                //H307-US-DM12、H307-WF-DM12 按光耦值判断图标状态
                List<DeviceEntity> deviceEntitys = queryDeviceEntities(deviceInfoEntity.deviceId);
                if (deviceEntitys != null && deviceEntitys.size() > 0 && (deviceEntitys.get(0).getAlias().equals("H307-US-DM12") || deviceEntitys.get(0).getAlias().equals("H307-WF-DM12"))) {
                    // The optical level int is split into bytes. Bytes before offset 3 form
                    // opticIndex, and the bytes from offset 3 to the end form opticValue, which
                    // alone decides the result together with status.
                    byte[] bytes = ByteUtils.intToBytes(deviceInfoEntity.getOpticalLevel());
                    byte[] indexs = Arrays.copyOfRange(bytes, 0, 3);
                    byte[] opticals = Arrays.copyOfRange(bytes, 3, bytes.length);
                    int opticIndex = ByteUtils.bytesToInt(indexs, 0, indexs.length);
                    int opticValue = ByteUtils.bytesToInt(opticals, 0, opticals.length);
                    if (opticValue != 0 && deviceInfoEntity.getStatus() != 0) {
                        isShowClose = true;
                    }
                }else{
                    isShowClose = isOn;
                }
            }else {
                isShowClose = isOn;
            }
            Tools.setLightIcon(viewHolder.iconView, subType, info.getIconId(), info.getAuxLevel(), isShowClose ? 1 : 0);
            viewHolder.deviceNameView.setText(info.getName());

        } else if (dto.applianceInfo != null) {
            ApplianceInfoEntity applianceInfo = dto.applianceInfo;
            DeviceInfoEntity entity2 = findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
            // An appliance counts as online only if a device record exists for its deviceId and
            // subId and that record's status is above zero.
            boolean isOnline = entity2 != null && entity2.status > 0;
            if (isOnline) {
                viewHolder.statusView.setText("在线");
            } else {
                viewHolder.statusView.setText("离线");
            }
            // Value stays 0 for types not listed, which always gives the off icon. Types 35 and 36
            // keep only bit 0, so a raw value of 5 gives 1 and 4 gives 0. Type 33 uses the RGB
            // helper's yes/no result.
            int value = 0;
            int type = applianceInfo.type;
            if (type == 9) {
                value = applianceInfo.value;
            } else if (type == 1) {
                value = PelteZoInfoUtils.getBit0(applianceInfo);
            } else if (type == 33) {
                value = RgbApplianceUtils.isRgbValue(applianceInfo.value) ? 1 : 0;
            } else if (type == 32) {
                if (applianceInfo.getManufacturer().equals("H304-UK-BF00") || applianceInfo.getManufacturer().equals("H304-UK-BF01") ||
                        applianceInfo.getManufacturer().equals("H304-UK-BF02") || applianceInfo.getManufacturer().equals("H304-UK-WS00") ||
                        applianceInfo.getManufacturer().equals("H304-UK-WS02") || applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                    // For the listed manufacturers, only the byte at index 3 of the int's byte
                    // form is used as the on/off value.
                    byte[] state = ByteUtils.intToBytes(applianceInfo.value);
                    byte[] bs = Arrays.copyOfRange(state, 3, 4);
                    // 获取值
                    value = ByteUtils.bytesToInt(bs, 0, bs.length);
                } else {
                    value = applianceInfo.value;
                }
            }else if(type == 35){
                value = applianceInfo.value & 1;
            }else if(type == 36){
                value = applianceInfo.value & 1;
            }else if(type == 39){
                // This manufacturer's state is read from the JSON in value1, parsing its wLight
                // field as an int. Other type-39 appliances count as on when byte index 2 of value
                // is nonzero.
                if (applianceInfo.getManufacturer().equals("H308-MD-BW00")) {
                    Gson gson = new Gson();
                    ApplianceValue1Info info = gson.fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                    if (info != null) {
                        value = info.getwLightLevel();
                    }
                }else{
                    byte[] state = ByteUtils.intToBytes(applianceInfo.value);
                    if(state[2]!=0){
                        value = 1;
                    }
                }
            }

          // The icon shows the on state only when the derived value is nonzero and the appliance
          // is online.
          if (value != 0 && isOnline) {
                Tools.setApplianceIcon(viewHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 1);
            } else {
                Tools.setApplianceIcon(viewHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 0);
            }

            viewHolder.deviceNameView.setText(dto.applianceInfo.getName());


        }

        // Whenever a dto exists, the room text is filled and the name is set again from
        // dto.getName(), overwriting the name written in either branch above.
        if (dto != null) {
            //设置楼层 房间
            setFloorAndRoomText(viewHolder.roomNameView, homeId, accountId, dto.resolveRoomId());
            viewHolder.deviceNameView.setText(dto.getName());
        }

        // The position is read with getAdapterPosition at click time, so rows shifted by later
        // inserts or removals report their current position.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onItemClick(GroupDeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onItemClick(GroupDeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires devices to be non-null here, although getDevice tolerates a null list.
        return devices.size();
    }

    public void setGroupListener(OnItemSwipeListener groupListener) {
        this.groupListener = groupListener;
    }

    /**
     * Looks up each child view once per inflated row so binds can reuse them.
     */
    public static class GroupDeviceViewHolder extends RecyclerView.ViewHolder {

        private SwipeItemLayout swipeLayout;
        private LinearLayout contentLayout;
        private ImageView iconView;
        private TextView deviceNameView;
        private TextView roomNameView;
        private TextView statusView;
        private TextView deleteView;

        public GroupDeviceViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.swipeLayout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_content);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            deviceNameView = (TextView) itemView.findViewById(R.id.device_tv);
            roomNameView = (TextView) itemView.findViewById(R.id.room_tv);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            deleteView = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }

    public GroupDeviceInfoEntity getDevice(int position) {
        // Out-of-range positions or a null list return null instead of throwing.
        if (position < 0 || devices == null || position >= devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    public void setDeleteClickListener(OnItemClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setContentClickListener(OnItemClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }


    /**
     * Reads uid and family id from UserPrefs at call time and returns every DeviceEntity record
     * for the device id; callers use only the first.
     */
    public List<DeviceEntity> queryDeviceEntities(int deviceId) {
        Long loginId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao
                                .Properties.uidProperty.eq(loginId),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build().list();
    }

    //设置楼层 房间
    public void setFloorAndRoomText(TextView roomNameTv, long loginId, int familyId, int roomCode) {
        SortRoomInfoEntity roomInfoEntity;
        SortFloorInfoEntity floorInfoEntity;
        // Room code zero gets a fixed default floor-and-room label without any lookup. Otherwise
        // the room is found by code and its floor by getRoomNo. If either lookup returns null, the
        // method returns without changing the text.
        if (roomCode == 0) {
            String defaultName = "默认楼层" + "  " + "默认房间";
            roomNameTv.setText(defaultName);
        } else {
            roomInfoEntity = ValreRixAppManager.instance().getPresenter().findRoomInfo(loginId, familyId, roomCode);
            if (roomInfoEntity == null)
                return;
            else {
                floorInfoEntity = ValreRixAppManager.instance().getPresenter().findFloorInfo(loginId, familyId, roomInfoEntity.getRoomNo());//设备对象的楼层对象
                if (floorInfoEntity == null)
                    return;
            }
            roomNameTv.setText(floorInfoEntity.getName() + " " + roomInfoEntity.getName());
        }
    }

    /**
     * Reads uid and family id from UserPrefs at call time. Because queryDeviceInfo applies
     * limit(1), unique() returns at most one record even if several match.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {
        Long loginId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(loginId, familyId, deviceId, subId);
    }

    public DeviceInfoEntity queryDeviceInfo(long loginId, int familyId, int deviceId, int subId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.uid.eq(loginId),
                        DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.subId.eq(subId)).limit(1).unique();
    }

    /**
     * Changes the view's existing LayoutParams in place and reapplies them, so the image view must
     * already have layout params.
     */
    public void setIconSize(ImageView imageView, int size) {
        ViewGroup.LayoutParams iconLP = imageView.getLayoutParams();
        iconLP.width = size;
        iconLP.height = size;
        imageView.setLayoutParams(iconLP);
    }
}
