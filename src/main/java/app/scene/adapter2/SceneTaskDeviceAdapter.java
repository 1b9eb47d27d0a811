/*
 * Lists scene task devices grouped by room in a RecyclerView, using the grouped adapter library
 * with one header layout, one child layout and no footers. Each DeviceListGroupEntity carries its
 * own expanded flag, and getChildrenCount reports zero children for a collapsed group. expandGroup
 * and collapseGroup flip that flag and then refresh, either with insert or remove animations or
 * with a full data-set change. Headers show the room name and an arrow rotated by the flag. Child
 * rows pick an icon from the entry's resolved main type and show the select button only when the
 * adapter was built as selectable.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景中设备列表适配器
 */
public class SceneTaskDeviceAdapter extends GroupedRecyclerViewAdapter {

    private Activity activity;
    private List<DeviceListGroupEntity> groups = new ArrayList<>();

    private boolean selectable;

    public SceneTaskDeviceAdapter(Activity activity, List<DeviceListGroupEntity> groups, boolean selectable) {
        super(activity);
        this.groups = groups;
        this.activity = activity;
        this.selectable = selectable;

    }

    /**
     * The one-argument forms refresh without animation.
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a null list.
     */
    public DeviceListGroupEntity getGroup(int groupPosition) {
        return (groupPosition >= 0 && groups != null && groupPosition < groups.size()) ? groups.get(groupPosition) : null;
    }

    public boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isExpanded();
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsing works by reporting no children: a collapsed group returns 0 even when it has
        // devices, and a null device list also gives 0.
        return isGroupExpanded(groupPosition) ? (groups.get(groupPosition).getDeviceList() != null
                ? groups.get(groupPosition).getDeviceList().size() : 0) : 0;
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
    public int getHeaderLayout(int groupPosition) {
        return R.layout.hy_item_scene_cond_header_layout;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.hy_item_scene_task_device_list_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DeviceListGroupEntity group = groups.get(groupPosition);
        SortRoomInfoEntity info = group.getRoomInfo();

        // Room code 0 shows the default-room string instead of the stored name.
        if (info.getRoomCode() == 0){
            holder.setText(R.id.header_tv, R.string.hy_default_room);
        }else {
            holder.setText(R.id.header_tv, info.getName());
        }

        View arrowView = holder.get(R.id.arrow_iv2);
        // The arrow sits at 0 degrees while the group is expanded and is turned -90 degrees while
        // it is collapsed.
        if (group.isExpanded()) {
            arrowView.setRotation(0);
        } else {
            arrowView.setRotation(-90);
        }
        // Headers are always tagged true under hy_item.
        holder.itemView.setTag(R.id.hy_item, true);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ArrayList<DeviceInfoDto> list = groups.get(groupPosition).getDeviceList();
        DeviceInfoDto itemEntity = list.get(childPosition);
        ImageView  iconView = (ImageView) holder.get(R.id.icon_iv);

        // Room-information rows show hy_main_room_illu_icon when roomParam is 1 and
        // hy_main_room_temp_icon for any other value.
        if (itemEntity.isRoomInfo) {
            holder.setText(R.id.value_tv, itemEntity.deviceName);
            //roomParam代表室内照度和温度
            if(itemEntity.roomParam==1){
                iconView.setImageResource(R.drawable.hy_main_room_illu_icon);
            }else{
                iconView.setImageResource(R.drawable.hy_main_room_temp_icon);
            }
        } else {
            holder.setText(R.id.value_tv, itemEntity.getName());
            // The resolved main type picks the icon route: 254 with appliance info uses the
            // appliance type icon, 2 uses the scene's icon, and anything else goes to the chain
            // below.
            int deviceMainType=itemEntity.resolveSubType();
            if(deviceMainType==254 &&itemEntity.applianceInfo!=null){
                Tools.setApplianceTypeIcon(iconView, itemEntity.applianceInfo.type);
            }else if (deviceMainType == 2) {
                Tools.setSceneIcon(iconView, itemEntity.sceneInfo.getIconId());
            } else {
                // Types 1 and 3 try a custom icon, and type 3 tries the repository icon before
                // that; the sub-type icon is the fallback when nothing has succeeded. Type 3 with
                // no repository icon but a custom one stops at the custom icon, while type 5 goes
                // straight to the sub-type icon.
                boolean success = false;
                if (deviceMainType == 1 ||
                        deviceMainType == 3) {
                    if (deviceMainType == 3) {
                        success = Tools.setRepositoryIcon(iconView, itemEntity.resolveIconId(), 1);
                    }
                    if (!success) {
                        success = Tools.setCustomIcon(iconView, itemEntity.resolveIconId(), 1);
                    }
                }
                if (!success) {
                    Tools.setDeviceSubTypeIcon(iconView, deviceMainType, itemEntity.resolveIconId(), 1);
                }
            }
        }

        // Tags true the last device row of every group except the final group. With three groups
        // and four devices in group 0, child 3 of group 0 gets true, and the last row of group 2
        // gets false.
        if (groups.size() - 1 != groupPosition && list.size() == childPosition + 1) {
            holder.itemView.setTag(R.id.hy_item, true);
        } else {
            holder.itemView.setTag(R.id.hy_item, false);
        }

        if (selectable) {
            holder.get(R.id.select_btn).setVisibility(View.VISIBLE);
            holder.get(R.id.select_btn).setSelected(itemEntity.selected);
        } else {
            holder.get(R.id.select_btn).setVisibility(View.GONE);
            holder.get(R.id.select_btn).setSelected(false);
        }
    }


    /**
     * The flag is set before refreshing because getChildrenCount reads it. With animate the rows
     * are removed through removeChildren; otherwise the whole data set is refreshed.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setExpanded(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    /**
     * Sets the flag first so getChildrenCount reports the devices again, then inserts them with
     * animation or refreshes the whole data set.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        groups.get(groupPosition).setExpanded(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

}
