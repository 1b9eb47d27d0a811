/*
 * Feeds an expandable list with room groups as header rows and their devices, scenes and groups as
 * child rows, and tracks which children the user has checked. Each child row takes its icon and
 * room label from whichever of the DTO's appliance, scene or group info is set, and otherwise from
 * its device info. Selection is kept in two places that stay in step: each DTO's selected flag and
 * the shared selectedDevices list. Both a row's checkbox and a header's select-all toggle update
 * them, and the toggle refreshes all rows through notifyDataSetChanged. Two DAO helpers look up
 * stored device records.
 */
package com.valrerix.smarthome.adapter.scenes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import com.valrerix.smarthome.R;
import list.listener.ExpandableListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneTempDeviceListAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor replaces this default with the caller's own list, so the adapter and caller
     * share one list and later edits show after notifyDataSetChanged.
     */
    public List<DeviceListGroupEntity> groups = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Mirrors the selected flag of every checked DTO; the checkbox listener and selectGroup both
     * guard against adding the same DTO twice.
     */
    public List<DeviceInfoDto> selectedDevices = new ArrayList<>();
    public ExpandableListener listener;
    public Context context;

    public SceneTempDeviceListAdapter(Context context, List<DeviceListGroupEntity> groupEntityList) {
        this.groups = groupEntityList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDeviceList().get(childPosition);
    }

    /**
     * Child ids are positions within a group, so they are unique only inside one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in the view's tag, so every field below must be
        // rebound on each call or it would show the previous item's state.
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hy_item_scene_temp_device_childer, parent, false);
            holder = new ChildViewHolder();
            holder.valueTv = convertView.findViewById(R.id.value_tv);
            holder.roomTv =  convertView.findViewById(R.id.room_tv);
            holder.iconIv =  convertView.findViewById(R.id.icon_iv);
            holder.checkBox =  convertView.findViewById(R.id.select_checkbox);
            holder.contentLl =  convertView.findViewById(R.id.content_ll);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Only the last child in a group gets the rounded bottom background; the others are reset
        // to white because a recycled row may have been a last child before.
        if (isLastChild) {
            holder.contentLl.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
        } else {
            holder.contentLl.setBackgroundResource(R.color.white);
        }
        DeviceInfoDto deviceInfoDto = groups.get(groupPosition).getDeviceList().get(childPosition);
        deviceInfoDto.resolveSubType();
        //根据不同的id图标
        if (deviceInfoDto
                .applianceInfo != null) {//不为空，则为设备
            ApplianceInfoEntity info = deviceInfoDto.applianceInfo;
            // bit0 is the on/off style state handed to setApplianceIcon; types without a matching
            // case keep 0.
            int bit0 = 0;
            switch (info.type) {
                case 1:
                    bit0 = PelteZoInfoUtils.getBit0(info);//空调
                    break;
                case 9:
                    bit0 = info.value;
                    break;
                case 32:
                    String strManufacturer = info.getManufacturer();
                    if (strManufacturer.equals("H304-UK-BF00")
                            || strManufacturer.equals("H304-UK-BF01")
                            || strManufacturer.equals("H304-UK-BF02")
                            || strManufacturer.equals("H304-UK-WS00")
                            || strManufacturer.equals("H304-UK-WS02")
                            || strManufacturer.equals("H304-UK-WS01")
                    ) {
                        // Keeps only the byte at index 3 of the array that ByteUtils.intToBytes
                        // builds from value and reads it back as an int, so bit0 is limited to
                        // that single byte for the listed manufacturer codes.
                        byte[] value = Arrays.copyOfRange(ByteUtils.intToBytes(info.value), 3, 4);
                        bit0 = ByteUtils.bytesToInt(value, 0, value.length);
                    } else {
                        bit0 = info.value;
                    }
                    break;
                case 33:
                    // Collapses the colour value to 1 or 0, depending on isRgbValue.
                    bit0 = RgbApplianceUtils.isRgbValue(info.value) ? 1 : 0;
                    break;
                case 35:
                case 36:
                    int value = info.value;
                    // Only the lowest bit is used; for example, a value of 6 gives 0 and a value
                    // of 7 gives 1.
                    bit0 = value & 0x1;
                    break;
                case 39:
                    String strManufacturer1 = info.getManufacturer();
                    if (strManufacturer1.equals("H308-MD-BW00")) {
                        Gson gson = new Gson();
                        // For this manufacturer the state comes from the JSON in value1: wLight is
                        // parsed as an int, and a null parse result or a missing or non-numeric
                        // wLight leaves bit0 at 0.
                        ApplianceValue1Info m = gson
                                .fromJson(info.getValue1(),
                                        ApplianceValue1Info.class);
                        if (m != null) {
                            bit0 = m.getwLightLevel();
                        }
                    } else {
                        // Other type-39 appliances count as on whenever the byte at index 2 of the
                        // intToBytes array is non-zero.
                        if (ByteUtils.intToBytes(info.value)[2] != 0)
                        { bit0 = 1; }

                    }

            }

            Tools.setApplianceIcon(holder.iconIv, info.type , info.getIconId(),
                    bit0);
            ValreRixAppManager.instance().getPresenter().
                    showRoomName(holder.roomTv  ,  info.getUid() , info.getFamilyId() , info.getRoomId());
        } else if (deviceInfoDto.sceneInfo != null) {
            //情景设置图标
            SceneInfoEntity sceneInfoEntity = deviceInfoDto.sceneInfo;
            Tools.setSceneIconByState(holder.iconIv, 2 ,sceneInfoEntity.getCategory() ,
                    sceneInfoEntity.getIconId() ,1);
            ValreRixAppManager.instance().getPresenter().
                    showRoomName(holder.roomTv  ,  sceneInfoEntity.getEntityId() , sceneInfoEntity.getSceneType() , sceneInfoEntity.getStatus());
        } else if (deviceInfoDto.groupInfo != null) {

            GroupInfoEntity groupInfoEntity = deviceInfoDto.groupInfo;
            int state = 0;
            // The group shows the active icon state only when both startTime and sceneCount are
            // non-zero.
            if (groupInfoEntity.startTime != 0 && groupInfoEntity.sceneCount != 0) {
                state = 1;
            }
            Tools.setGroupIcon(holder.iconIv, 250, groupInfoEntity.getSubCount(),
                    groupInfoEntity.getDeviceCount() , state);
            ValreRixAppManager.instance().getPresenter().
                    showRoomName(holder.roomTv  ,  groupInfoEntity.getHomeId() , groupInfoEntity.getType() , groupInfoEntity.getRoomCount());

        } else {
            // Reached when applianceInfo, sceneInfo and groupInfo are all null, so the row is
            // drawn from the plain device info.
            DeviceInfoEntity deviceInfo = deviceInfoDto.deviceInfo;
            int state = 0;
            // Same rule as for groups: the icon is on only when value and status are both
            // non-zero; for example, value 5 with status 0 still gives state 0.
            if (deviceInfo.value != 0 && deviceInfo.status != 0) {
                state = 1;
            }
            Tools.setLightIcon(holder.iconIv,
                    deviceInfoDto.deviceInfo.getSubType(),
                    deviceInfoDto.deviceInfo
                            .getIconId(),
                    deviceInfoDto.deviceInfo.getAuxLevel() ,
                    state);
            ValreRixAppManager.instance().getPresenter().
                    showRoomName(holder.roomTv  , deviceInfoDto.deviceInfo.getSUid() ,
                            deviceInfoDto.deviceInfo.getFamilyId() , deviceInfoDto.deviceInfo.getRoomId());
        }
        holder.valueTv.setText(deviceInfoDto.getName());
        // The listener is replaced before setChecked runs, so the change callback fired by
        // setChecked updates this row's DTO and not the item the recycled view showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                deviceInfoDto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedDevices.contains(deviceInfoDto)) {
                        selectedDevices.add(deviceInfoDto);
                    }
                } else {
                    selectedDevices.remove(deviceInfoDto);
                }
            }
        });
        // Restores the checkbox from the DTO flag; if the flag differs from the recycled state,
        // the listener above runs and syncs selectedDevices to match.
        holder.checkBox.setChecked(deviceInfoDto.selected);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getDeviceList().size();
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

    /**
     * Header rows show the room name, the expand arrow and a select-all toggle for that room.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hy_item_scene_temp_device_header, parent, false);
            holder = new ParentViewHolder();
            holder.headerTv = (TextView) convertView.findViewById(R.id.header_tv);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.arrow_iv2);
            holder.contentLl = (LinearLayout) convertView.findViewById(R.id.content_ll);
            holder.allPermLl = (LinearLayout) convertView.findViewById(R.id.all_perm_ll);
            holder.allPermIv = (ImageView) convertView.findViewById(R.id.all_perm_iv);
            holder.allPermTv = (TextView) convertView.findViewById(R.id.all_perm_tv);

            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        final DeviceListGroupEntity groupEntity = groups.get(groupPosition);
        // The room name comes from the presenter, using the room info's uid (kept in its
        // updateTime column, UID), family id and cloud room id.
        String name = ValreRixAppManager.instance().getPresenter().
                getRoomName(groupEntity.getRoomInfo().getUpdateTime() , groupEntity.getRoomInfo().getFamilyId() , groupEntity.getRoomInfo().getRoomCode());
        holder.headerTv.setText(name);
        // The arrow is marked selected while the group is collapsed, and the top background
        // switches between two drawables to match.
        if (isExpanded) {
            holder.arrowIv.setSelected(false);
            holder.contentLl.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
        } else {
            holder.arrowIv.setSelected(true);
            holder.contentLl.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
        }
        holder.allPermLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the group's checked flag and then applies it to every child in groups that
                // share this room id; those methods call notifyDataSetChanged, so this header
                // rebinds with the new label.
                groupEntity.setChecked(groupEntity.isChecked() ? false : true);
                if (!groupEntity.isChecked()) {
                    deselectGroup(groupEntity.getRoomInfo().getRoomCode());
                } else {
                    selectGroup(groupEntity.getRoomInfo().getRoomCode());
                }
            }
        });
        // A checked group shows the cancel icon and text, and an unchecked one shows select-all;
        // the row stays enabled in both cases.
        if (groupEntity.isChecked()) {
            holder.allPermLl.setEnabled(true);
            holder.allPermIv.setImageResource(R.drawable.hy_ic_select_all_cancel);
            holder.allPermTv.setText("取消");
        } else {
            holder.allPermLl.setEnabled(true);
            holder.allPermIv.setImageResource(R.drawable.hy_ic_select_all_sure);
            holder.allPermTv.setText("全选");
        }

        return convertView;
    }

    /**
     * True even though ids are plain positions, so the list treats a position as the same item
     * across refreshes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //是否所有的选项都选上了
    public boolean isGroupAllSelected(int roomId) {
        boolean result = true;
        for (DeviceListGroupEntity deviceListGroupEntity : groups) {
            if (deviceListGroupEntity.getRoomInfo().getRoomCode() == roomId) {
                for (DeviceInfoDto deviceInfoDto : deviceListGroupEntity
                        .getDeviceList()) {
                    if (!deviceInfoDto.selected) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void setListener(ExpandableListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so the caller sees later checkbox and select-all changes without
     * calling again.
     */
    public List<DeviceInfoDto> getSelectedDevices() {
        return selectedDevices;
    }

    //某组全选
    public void selectGroup(long roomId) {
        for (DeviceListGroupEntity deviceListGroupEntity : groups) {
            if (deviceListGroupEntity.getRoomInfo().getRoomCode() == roomId) {
                for (DeviceInfoDto deviceInfoDto : deviceListGroupEntity
                        .getDeviceList()) {
                    deviceInfoDto.setSelected(true);
                }
                // 先移除已选的，避免重复加入
                selectedDevices.removeAll(deviceListGroupEntity.getDeviceList());
                selectedDevices.addAll(deviceListGroupEntity.getDeviceList());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selected flag on every child of matching groups and drops them from
     * selectedDevices, then redraws so the checkboxes follow.
     */
    public void deselectGroup(long roomId) {
        for (DeviceListGroupEntity deviceListGroupEntity : groups) {
            if (deviceListGroupEntity.getRoomInfo().getRoomCode() == roomId) {
                for (DeviceInfoDto deviceInfoDto : deviceListGroupEntity
                        .getDeviceList()) {
                    deviceInfoDto.setSelected(false);
                }
                selectedDevices.removeAll(deviceListGroupEntity.getDeviceList());
            }
        }
        notifyDataSetChanged();
    }

    // 查询设备列表
    public List<DeviceEntity> queryDevices(long uid, int hid, int lid){
        DeviceEntityDao id =
                ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        return id.queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(hid),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(lid))
                .build().list();
    }

    // 获取设备信息
    public DeviceInfoEntity queryDeviceInfo(long uid, int hid, int type , int subId){
        DeviceInfoEntityDao id =
                ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        return id.queryBuilder()
                .where(DeviceInfoEntityDao.Properties.uidProperty.eq(uid),
                        DeviceInfoEntityDao.Properties.familyIdProperty.eq(hid),
                        DeviceInfoEntityDao.Properties.deviceTypeProperty.eq(type),
                        DeviceInfoEntityDao.Properties.subIdProperty.eq(subId))
                .unique();
    }


    /**
     * Caches the header row's views so a recycled header skips findViewById.
     */
    public static class ParentViewHolder {
        public TextView headerTv;
        public ImageView arrowIv;
        public LinearLayout contentLl;
        public LinearLayout allPermLl;
        public ImageView allPermIv;
        public TextView allPermTv;
    }

    /**
     * Caches the child row's views; contentLl carries the background that changes for the last
     * child.
     */
    public static class ChildViewHolder {
        public TextView valueTv;
        public ImageView iconIv;
        public TextView roomTv;
        public CheckBox checkBox;
        public LinearLayout contentLl;
    }
}
