/*
 * Shows areas as expandable groups of rooms; each room row shows its name, how many devices the
 * local greenDAO store holds for that room, and a check icon when at least one of them counts as
 * switched on. Group and child rows are recycled through view holders kept in each view's tag.
 * Every child bind calls countDevices and countVisibleDevices, which query the DAOs by room code,
 * scoped to the family id and uid that UserPrefs holds at that moment. The second counter applies
 * the same device filter and then keeps only devices and appliances that are on, so it counts a
 * subset of what the first one counts. Tapping a group's edit area reports that group's id to the
 * listener given through setListener.
 */
package com.valrerix.smarthome.adapter.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.dto.AreaManagerGroupEntity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.ExpandableListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AreaManagerAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one list, and later changes to it show up once the adapter is notified.
     */
    public List<AreaManagerGroupEntity> groups = new ArrayList<AreaManagerGroupEntity>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Stays null until setListener is called; edit clicks made before then are ignored.
     */
    public ExpandableListener listener;

    public AreaManagerAdapter(Context context, List<AreaManagerGroupEntity> groups){
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRooms().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false; they change
        // whenever rooms are inserted or removed.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup group) {
        // Reuses the holder from a recycled view's tag, so findViewById runs only when a row is
        // first inflated.
        ChildViewHolder childViewHolder = null;
        if(null == view){
            view = inflater.inflate(R.layout.hy_item_area_group__childer,group,false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.valueText = (TextView) view.findViewById(R.id.value_tv);
            childViewHolder.numText = (TextView) view.findViewById(R.id.num_tv);
            childViewHolder.checkIcon = (ImageView) view.findViewById(R.id.check_iv);
            view.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Each room element is cast to SortRoomInfoEntity, so every entry in a group's room list
        // must be of that type or binding throws.
        SortRoomInfoEntity childId = (SortRoomInfoEntity) groups.get(groupPosition).getRooms().get(childPosition);
        String roomName = childId.name;
        if(null == roomName){
            // Clears the text so a recycled row never keeps the previous room's name.
            childViewHolder.valueText.setText("");
        }else{
            childViewHolder.valueText.setText(roomName);
        }

        // Runs three database queries, plus one more for each sub-type-3 device, each time this
        // row is bound; the number is followed by a fixed suffix.
        childViewHolder.numText.setText(countDevices(childId.getRoomCode())+"个设备");

        int num = countVisibleDevices(childId.getRoomCode());
        if (num == 0) {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // anything in the room is on.
            childViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }else {
            childViewHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getRooms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ParentViewHolder parentViewHolder = null;
        if(null == view){
            view = inflater.inflate(R.layout.hy_item_area_group_header,viewGroup,false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.headerText = (TextView) view.findViewById(R.id.header_tv);
            parentViewHolder.editLayout = (LinearLayout) view.findViewById(R.id.edit_ll);
            parentViewHolder.arrowIcon = (ImageView) view.findViewById(R.id.arrow_iv2);
            view.setTag(parentViewHolder);
        }else{
            parentViewHolder = (ParentViewHolder) view.getTag();
        }
        final AreaManagerGroupEntity parentId = groups.get(groupPosition);
        parentViewHolder.headerText.setText(parentId.getName());
        // The arrow's selected state is the inverse of expansion: a collapsed group shows a
        // selected arrow and an expanded one shows an unselected arrow.
        if (isExpanded) {
            parentViewHolder.arrowIcon.setSelected(false);
        }else {
            parentViewHolder.arrowIcon.setSelected(true);
        }
        // Group id 0 hides the edit area; INVISIBLE still keeps its space in the header.
        if(parentId.getGroupId() == 0){
            parentViewHolder.editLayout.setVisibility(View.INVISIBLE);
        }else {
            parentViewHolder.editLayout.setVisibility(View.VISIBLE);
        }

        // The click listener is set again on every bind so that a recycled header reports the
        // group it now shows, not the one it was created for.
        parentViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onGroupChanged(AreaManagerAdapter.this, parentId.getGroupId());
                }
            }
        });
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ParentViewHolder {
        public TextView headerText;
        public LinearLayout editLayout;
        public ImageView arrowIcon;
    }

    public static class ChildViewHolder {
        public TextView valueText;
        public TextView numText;
        public ImageView checkIcon;
    }


    public void setListener(ExpandableListener listener) {
        this.listener = listener;
    }

    /**
     * Adds three counts for the current family and uid: device-info rows in the room minus the
     * excluded ones, every appliance in the room, and every SelroFen entry in the room. For
     * example, 3 device rows with one of device type 7, 2 appliances and 1 SelroFen entry give 2 +
     * 2 + 1 = 5.
     */
    public int countDevices(int roomCode) {
        int npkId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUid();
        int count = 0;
        QueryBuilder<DeviceInfoEntity> builder = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder();
        List<DeviceInfoEntity> list = builder.where(DeviceInfoEntityDao.Properties.FamilyId.eq(npkId),
                DeviceInfoEntityDao.Properties.Uid.eq(uid),
                DeviceInfoEntityDao.Properties.RoomId.eq(roomCode)).list();
        for (int i = 0; i < list.size(); i++) {
            DeviceInfoEntity info = list.get(i);
            // the second channel of an H307-UK-DM10 is not counted
            if (info.subType == 3) {
                // Looks up the parent device only for sub type 3, because the alias check applies
                // only to that sub type.
                List<DeviceEntity> deviceEntities = findDeviceEntities(uid, npkId, info.deviceId);
                if (deviceEntities != null && deviceEntities.size() > 0
                        && (deviceEntities.get(0).getAlias().equals("H307-UK-DM10")&&info.subId==2)) {
                    continue;
                }
            }
            // Device types 17 and 7 are left out of the total; countVisibleDevices skips the same
            // types, so the two counts stay comparable.
            if (info.getDeviceType() == 17 || info.getDeviceType() == 7) {
                continue;
            }
            count++;
        }

        List<ApplianceInfoEntity> appliances = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.FamilyId.eq(npkId), ApplianceInfoEntityDao.Properties.Uid.eq(uid), ApplianceInfoEntityDao.Properties.RoomId.eq(roomCode))
                .list();

        // Adds one per appliance with no filtering, which is the same as adding the list size.
        for (int i = 0; i < appliances.size(); i++) {
            count++;
        }

        List<SelroFenInfoEntity> selroFenInfoEntities = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder()
                .where(SelroFenInfoEntityDao.Properties.FamilyId.eq(npkId),
                        SelroFenInfoEntityDao.Properties.Uid.eq(uid),
                        SelroFenInfoEntityDao.Properties.RoomId.eq(roomCode)).list();
        for (int i = 0; i < selroFenInfoEntities.size(); i++) {
            count++;
        }


        return count;
    }

    /**
     * Builds one DTO list from the filtered device-info rows and all appliances, then counts only
     * entries whose state reads as on for their resolved sub type. SelroFen entries are never
     * queried here, and any sub type outside the cases below is skipped by the default branch.
     */
    public int countVisibleDevices(int roomCode) {
        int npkId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUid();
        int count = 0;
        List<DeviceInfoDto> deviceInfoDtos = new ArrayList<>();
        List<DeviceInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                DeviceInfoEntityDao.Properties.FamilyId.eq(npkId),
                DeviceInfoEntityDao.Properties.Uid.eq(uid),
                DeviceInfoEntityDao.Properties.RoomId.eq(roomCode)).list();
        for (int i = 0; i < list.size(); i++) {
            DeviceInfoEntity info = list.get(i);
            if (info.subType == 3) {
                List<DeviceEntity> deviceEntities = findDeviceEntities(uid, npkId, info.deviceId);
                if (deviceEntities != null && deviceEntities.size() > 0
                        && (deviceEntities.get(0).getAlias().equals("H307-UK-DM10")&&info.subId==2)) {
                    continue;
                }
            }
            if (info.getDeviceType() == 17 || info.getDeviceType() == 7) {
                continue;
            }
            deviceInfoDtos.add(new DeviceInfoDto(info));
        }

        List<ApplianceInfoEntity> appliances = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().
                where(ApplianceInfoEntityDao.Properties.FamilyId.eq(npkId),
                ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                ApplianceInfoEntityDao.Properties.RoomId.eq(roomCode)).list();

        for (int i = 0; i < appliances.size(); i++) {
            DeviceInfoDto deviceInfoDto = new DeviceInfoDto(appliances.get(i));
            deviceInfoDtos.add(deviceInfoDto);
        }

        for (DeviceInfoDto infoDto : deviceInfoDtos) {
            // The sub type decides which field is read: sub type 254 reads applianceInfo, and
            // every other handled case reads deviceInfo.
            int subType = infoDto.resolveSubType();
            switch (subType) {
                case 3: {
                    DeviceInfoEntity deviceInfo = infoDto.deviceInfo;
                    // A zero status or a zero value counts as off.
                    if (deviceInfo.status == 0 || deviceInfo.value == 0) {
                        continue;
                    }
                    // Some sub-type-3 devices are left out of the on count even when their status
                    // and value are nonzero, based on the alias of the first matching device row.
                    List<DeviceEntity> deviceEntities = findDeviceEntities(uid, npkId, deviceInfo.deviceId);
                    if (deviceEntities != null && deviceEntities.size() > 0
                            && (deviceEntities.get(0).getAlias().equals("H307-US-DM12") || deviceEntities.get(0).getAlias().equals("H307-WF-DM12"))) {
                        continue;
                    }
                    break;
                }
                case 1:
                case 5:
                case 4:
                case 14: {
                    DeviceInfoEntity deviceInfo = infoDto.deviceInfo;
                    if (deviceInfo.status == 0 || deviceInfo.value == 0) {
                        continue;
                    }
                    break;
                }
                case 13: {
                    DeviceInfoEntity deviceInfo = infoDto.deviceInfo;
                    if (deviceInfo.status == 0) {
                        continue;
                    }
                    int valveStatus = deviceInfo.valveStatus;
                    // Valve states 0 and 3 count as closed; any other value with a nonzero status
                    // counts as on.
                    if (valveStatus == 0 || valveStatus == 3) {
                        continue;
                    }
                    break;
                }
                case 254: {
                    ApplianceInfoEntity entity = infoDto.applianceInfo;
                    // An appliance DTO without appliance data is skipped instead of failing below.
                    if (entity == null) {
                        continue;
                    }
                    int type = entity.type;
                    // Only these seven appliance types can count as on; every other type is
                    // skipped.
                    if (type != 1 && type != 32 && type != 35 && type != 36 && type != 9 && type != 33 && type != 39) {
                        continue;
                    }
                    int deviceOn;
                    if (type == 33) {
                        deviceOn = RgbApplianceUtils.isRgbValue(entity.value) ? 1 : 0;
                    } else if (type == 35 || type == 36) {
                        // Only the lowest bit matters: a value of 5 reads as on and a value of 6
                        // as off.
                        deviceOn = entity.value & 1;
                    } else if (type == 32) {
                        if (entity.getManufacturer().equals("H304-UK-BF00")
                                || entity.getManufacturer().equals("H304-UK-BF01")
                                || entity.getManufacturer().equals("H304-UK-BF02")
                                || entity.getManufacturer().equals("H304-UK-WS00")
                                || entity.getManufacturer().equals("H304-UK-WS02")
                                || entity.getManufacturer().equals("H304-UK-WS01")) {
                            // state is taken from the fourth byte of the value
                            byte[] result = Arrays.copyOfRange(ByteUtils.intToBytes(entity.value), 3, 4);
                            // The single copied byte is converted back to an int, and any positive
                            // result marks the appliance as on.
                            deviceOn = ByteUtils.bytesToInt(result, 0, result.length) > 0 ? 1 : 0;
                        } else {
                            // For other manufacturers of type 32, any positive value counts as on,
                            // so a value of -1 counts as off.
                            deviceOn = entity.value > 0 ? 1 : 0;
                        }
                    } else if (type == 39) {
                        ApplianceValue1Info info = new Gson().fromJson(entity.getValue1(),ApplianceValue1Info.class);
                        // A null parse result or a non-numeric light field counts as off; any
                        // nonzero number counts as on.
                        int light = info == null? 0 :info.getwLightLevel();
                        deviceOn = light != 0 ? 1 : 0;
                    } else {
                        // Types 1 and 9 fall through to here and take their state from bit 0 of
                        // the entity.
                        deviceOn = PelteZoInfoUtils.getBit0(entity);
                    }
                    if (deviceOn != 0) {
                        // an appliance that is on only counts while its device has a positive status
                        DeviceInfoEntity deviceInfo = findDeviceInfo(entity.uid, entity.familyId, entity.deviceId, entity.subId);
                        // The lookup uses the appliance's own uid, family id, device id and sub
                        // id, not the adapter's current ones.
                        deviceOn = deviceInfo != null && deviceInfo.getStatus() > 0 ? 1 : 0;
                    }
                    if (deviceOn == 0) {
                        continue;
                    }
                    break;
                }
                default:
                    continue;
            }
            // Reached only through a break, so each case's continue statements keep an entry out
            // of the count.
            count++;
        }
        return count;
    }

    /**
     * Returns every device row that matches the uid, family and device id; callers read only the
     * first element's alias.
     */
    public List<DeviceEntity> findDeviceEntities(long mUid, int npkId, int deviceId) {
        QueryBuilder<DeviceEntity> builder = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder();
        return builder.where(DeviceEntityDao.Properties.Uid.eq(mUid), DeviceEntityDao.Properties.FamilyId.eq(npkId),DeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().list();

    }

    /**
     * Uses unique(), so it returns null when no row matches the four keys, and greenDAO throws if
     * more than one row matches.
     */
    public DeviceInfoEntity findDeviceInfo(long mUid, int npkId, int deviceId, int subId) {
        QueryBuilder<DeviceInfoEntity> builder = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder();
        return (DeviceInfoEntity) builder.where(DeviceInfoEntityDao.Properties.Uid.eq(mUid),
                DeviceInfoEntityDao.Properties.FamilyId.eq(npkId),
                DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                DeviceInfoEntityDao.Properties.SubId.eq(subId)).unique();
    }
}
