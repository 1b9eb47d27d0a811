/*
 * Lists devices grouped by room in a GroupedRecyclerViewAdapter, with one header per
 * DeviceListGroupEntity, one row per device and no footers. expandGroup and collapseGroup set the
 * group's expanded flag, then either animate child insertion or removal or refresh the whole data
 * set. A group whose room has roomCode -1 uses the relation child layout; others use the
 * non-relation layout. Binding sets the device name, the room name and an icon chosen by the
 * resolved subtype. It also tags each row under R.id.hy_item.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SceneLightAdapter extends GroupedRecyclerViewAdapter {
    /**
     * View types returned by getChildViewType and mapped to layouts in getChildLayout.
     */
    public static final int TYPE_RELATION = 1;
    public static final int TYPE_NON_RELATION = 0x02;

    private List<DeviceListGroupEntity> groups=new ArrayList<>();
    private Activity activity;
    private boolean selectable;

    public SceneLightAdapter(Activity context, List<DeviceListGroupEntity> groups, boolean selectable) {
        super(context);
        this.groups=groups;
        this.activity = context;
        this.selectable = selectable;
    }
    /**
     * Looks up the stored room entry for the given user, family and room id.
     */
    public SortRoomInfoEntity querySortRoom(long uid, int fid, int rid) {
        SortRoomInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.uid.eq(uid),
                SortRoomInfoEntityDao.Properties.familyId.eq(fid),
                SortRoomInfoEntityDao.Properties.roomId.eq(rid)).unique();
        return entity;
    }

    public void expandGroup(int groupPosition){
        expandGroup(groupPosition,false);
    }
    /**
     * With animate, only this group's child rows are inserted; otherwise the whole data set is
     * refreshed.
     */
    public void expandGroup(int groupPosition,boolean animate){
        groups.get(groupPosition).setExpanded(true);
        if(animate){
            insertChildren(groupPosition);
        }else {
            changeDataSet();
        }
    }

    public void collapseGroup(int groupPosition){
        collapseGroup(groupPosition,false);
    }
    /**
     * Mirrors expandGroup: clears the flag, then removes this group's child rows or refreshes
     * everything.
     */
    public void collapseGroup(int groupPosition,boolean animate){
        groups.get(groupPosition).setExpanded(false);
        if(animate){
            removeChildren(groupPosition);
        }else {
            changeDataSet();
        }
    }
    public DeviceListGroupEntity getGroupEntity(int groupPosition){
        // Bounds and null check, so callers get null instead of an exception for a bad position.
        if(groupPosition>=0&&groups!=null&&groupPosition<groups.size()){
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.hy_item_scene_relation_light_list_header_layout;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        // No footer layout is needed because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == TYPE_RELATION) {
            return R.layout.hy_item_scene_relation_light_layout;
        } else {
            return R.layout.hy_item_scene_non_relation_light_layout;
        }
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // canExpand always returns true, so the count is the device list size, or 0 when that list
        // is null.
        if (canExpand(groupPosition)){
            ArrayList<DeviceInfoDto> deviceInfoDtos = groups.get(groupPosition).getDeviceList();
            return deviceInfoDtos != null ? deviceInfoDtos.size() : 0;
        }else {
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        DeviceListGroupEntity groupEntity=getGroupEntity(groupPosition);
        if(groupEntity!=null){
            // Room code -1 selects the relation layout; a missing group falls back to the
            // non-relation layout.
            return groupEntity.getRoomInfo().roomCode==-1?TYPE_RELATION:TYPE_NON_RELATION;
        }
        return TYPE_NON_RELATION;
    }
    public boolean canExpand(int groupPosition){
        return true;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        SortRoomInfoEntity roomInfoEntity = groups.get(groupPosition).getRoomInfo();
        // Room code 0 shows the default room label instead of the stored name.
        if (roomInfoEntity.getRoomCode() == 0) {
            holder.setText(R.id.header_tv, R.string.hy_default_room);
        } else {
            holder.setText(R.id.header_tv, roomInfoEntity.getName());
        }
        // Every header is tagged true under R.id.hy_item.
        holder.itemView.setTag(R.id.hy_item, true);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        int viewType=getChildViewType(groupPosition,childPosition);
        if(viewType==TYPE_RELATION){
            ArrayList<DeviceInfoDto> deviceInfoDtos = groups.get(groupPosition).getDeviceList();
            DeviceInfoDto info = deviceInfoDtos.get(childPosition);
            holder.setText(R.id.value_tv, info.getName());
            //根据设备所在房间 ID 显示此房间的名称
            ValreRixAppManager.instance().getPresenter().showRoomName((TextView) holder.get(R.id.room_name_tv), UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), info.roomId);

            ImageView deviceIconIv = (ImageView) holder.get(R.id.icon_iv);
            int dtype=info.resolveSubType();
            // Subtype 254 with appliance info uses the appliance icon and subtype 2 uses the scene
            // icon; any other subtype uses the light icon from deviceInfo, in state 0.
            if (dtype == 254&&info.applianceInfo != null){
                Tools.setApplianceIcon(deviceIconIv, info.applianceInfo.getType(), info.applianceInfo.getIconId(), 0);
            }else if(dtype==2){
                Tools.setSceneIconByState(deviceIconIv,2,
                        info.sceneInfo.getIconId(),(int) info.sceneInfo.getSceneId(),1);
            }else {
                if (info.deviceInfo.status != 0) {
                    info.deviceInfo.getValue();
                }
                Tools.setLightIcon(deviceIconIv, info.deviceInfo.getSubType(), info.deviceInfo.getIconId(), info.deviceInfo.getAuxLevel(), 0);
            }
            // Tags true only on the last device of a group that is not the final group. E.g. with
            // three groups, the last row of group 0 gets true and every row of group 2 gets false.
            if (groups.size() - 1!=groupPosition&&deviceInfoDtos.size() == childPosition + 1) {
                holder.itemView.setTag(R.id.hy_item, true);
            } else {
                holder.itemView.setTag(R.id.hy_item, false);
            }

        }else{
            // Same binding as the relation branch: the two branches share the icon rules and the
            // R.id.hy_item tagging and differ only in the layout chosen by view type.
            ArrayList<DeviceInfoDto> deviceInfoDtos = groups.get(groupPosition).getDeviceList();
            DeviceInfoDto info = deviceInfoDtos.get(childPosition);
            holder.setText(R.id.value_tv, info.getName());
            ImageView deviceIconIv = (ImageView) holder.get(R.id.icon_iv);
            //根据设备所在房间 ID 显示此房间的名称
            ValreRixAppManager.instance().getPresenter().showRoomName((TextView) holder.get(R.id.room_name_tv), UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), info.roomId);
            int dtype=info.resolveSubType();
            if (dtype == 254&&info.applianceInfo != null) {
                Tools.setApplianceIcon(deviceIconIv, info.applianceInfo.getType(), info.applianceInfo.getIconId(), 0);
            } else if(dtype==2){
                Tools.setSceneIconByState(deviceIconIv,2,
                        info.sceneInfo.getIconId(),(int) info.sceneInfo.getSceneId(),1);
            }else {
                Tools.setLightIcon(deviceIconIv, info.deviceInfo.getSubType(), info.deviceInfo.getIconId(), info.deviceInfo.getAuxLevel(), 0);
            }

            if (groups.size() - 1!=groupPosition&&deviceInfoDtos.size() == childPosition + 1) {
                holder.itemView.setTag(R.id.hy_item, true);
            } else {
                holder.itemView.setTag(R.id.hy_item, false);
            }
        }

    }

    /**
     * Reads the device rows matching the current user and family ids from UserPrefs and the given
     * device id.
     */
    public List<DeviceEntity> queryDevices(int did) {
        Long uid = UserPrefs.getInstance().getUid();

        Integer fid = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> devices = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(fid),
                DeviceEntityDao.Properties.deviceIdProperty.eq(did)).build().list();
        return devices;
    }

}
