/*
 * Shows a nested expandable list for choosing scene devices. Each outer group (a ParentEntity
 * headed by its group name) has one child row, and that row holds an inner ExpandableListView of
 * the group's rooms, with each room listing its DeviceInfoDto entries. getChildView builds a fresh
 * RoomChildAdapter on every bind, restores each room's expansion from the ChildEntity flags, and
 * passes device clicks to the ChildClickListener with all three indices. The inner adapter picks
 * each device's icon from whichever device, appliance, scene or group info the entry carries. Its
 * checkbox choices go into the shared selectedDevices list, which getSelectedDevices returns.
 */
package app.scene.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 场景的房间设备列表适配器
 */
public class RoomDeviceAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate every row and to build inner lists, including those of the inner adapters.
     */
    private Context context;
    /**
     * The constructor replaces this list with the caller's own list, so later changes the caller
     * makes appear on the next refresh.
     */
    private List<ParentEntity> groups = new ArrayList<>();
    private ChildClickListener listener;
    /**
     * Read by the inner adapter on each device bind to show or hide the select button. It is fixed
     * at construction.
     */
    private boolean showCheck;//是否多选
    /**
     * Checkbox listeners in RoomChildAdapter add and remove entries here. Every inner adapter
     * shares this one list, so choices from all rooms and groups gather in it and outlive the
     * inner adapters that are rebuilt on each bind.
     */
    private ArrayList<DeviceInfoDto> selectedDevices=new ArrayList<>();//选中的设备

    /**
     * Controls checkbox visibility. setEditMode only changes this flag, so rows pick up the new
     * value when they are next bound.
     */
    private boolean editMode = false;

    public RoomDeviceAdapter(Context context,
                             List<ParentEntity> groups, boolean showCheck){
        this.context = context;
        this.groups = groups;
        this.showCheck = showCheck;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChildren() != null) {
            groups.get(groupPosition).getChildren().size();
        }
        // 每个分组只有一个子项，即内嵌的房间列表
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Indexes the group's room list directly and is not limited by getChildrenCount, which reports
     * one child per group; index 0 is the first room.
     */
    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses convertView through its GroupHolder tag. The arrow is selected while the group is
     * collapsed and deselected while it is expanded, so the selector drawable decides how each
     * state looks.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated with no parent, so the layout params on the root of the layout file are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText =  view.findViewById(R.id.header_tv);
            view.setTag(holder);
            holder.arrowView = view.findViewById(R.id.arrow_iv2);
        } else {
            view = convertView;
            holder = (GroupHolder) convertView.getTag();
        }
        if (isExpanded) {
            holder.arrowView.setSelected(false);
        } else {
            holder.arrowView.setSelected(true);
        }
        holder.headerText.setText(groups.get(groupPosition).getGroupName());
        return view;
    }

    public void setEditMode(boolean edit){
        editMode = edit;
    }

    /**
     * Builds a bare ExpandableListView that fills the width and has a fixed height from
     * hy_lay_dp_50, with no dividers and no group indicator.
     */
    public ExpandableListView createListView() {
        ExpandableListView listView = new ExpandableListView(context);
        listView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50)));
        listView.setDividerHeight(0);
        listView.setChildDivider(null);
        listView.setGroupIndicator(null);
        return listView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Binds the single child row of an outer group by hosting that group's rooms in an inner
     * expandable list. A new RoomChildAdapter is set on every bind, so the inner list's own
     * expansion state is lost each time and has to be restored from the ChildEntity flags.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildListHolder holder;
        View view;
        if (convertView == null) {
            holder = new ChildListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
            holder.listView =  convertView.findViewById(R.id.listView1);
            view = convertView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildListHolder) view.getTag();
        }
        // Indicator, divider and a transparent selector are set again on each bind, which also
        // covers recycled rows.
        holder.listView.setGroupIndicator(null);
        holder.listView.setDivider(null);
        holder.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final RoomChildAdapter childAdapter = new RoomChildAdapter(context, groups.get(groupPosition).getChildren());
        holder.listView.setAdapter(childAdapter);
        // Expands each room whose expanded flag is false. Given the click handler below, a false
        // flag means the user's last click on that room opened it.
        for (int i=0; i<childAdapter.getGroupCount(); ++i){
            if (!groups.get(groupPosition).getChildren().get(i).isExpanded()){
                holder.listView.expandGroup(i);
            }
        }

        // This handler runs before the list toggles the room, so the flag stores the state the
        // room is leaving. Clicking an open room stores true and the room then collapses; clicking
        // a closed room stores false and it then opens. Returning false lets the default toggle go
        // ahead.
        holder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int cmIndex, long id) {
                if (parent.isGroupExpanded(cmIndex)){
                    groups.get(groupPosition).getChildren().get(cmIndex).setExpanded(true);
                } else {
                    groups.get(groupPosition).getChildren().get(cmIndex).setExpanded(false);
                }
                return false;
            }
        });
        // Reports a device click as outer group position, room index and device index. Returning
        // false keeps the list's default click handling.
        holder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int cmIndex, int imIndex, long id) {
                if (listener != null){
                    listener.onChildClick4(groupPosition, cmIndex, imIndex);
                }
                return false;
            }
        });
        return view;
    }

    /**
     * The click handlers read this field when a click happens, so a listener set after rows are
     * bound still receives clicks.
     */
    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }


    /**
     * Inner adapter over one outer group's rooms. Each room is a group here, and its devices are
     * that group's children. It reads the outer adapter's showCheck, editMode and selectedDevices,
     * so every inner adapter shares one selection.
     */
    public class RoomChildAdapter extends BaseExpandableListAdapter {
        private Context context;
        private ArrayList<ChildEntity> children;

        public RoomChildAdapter(Context context, ArrayList<ChildEntity> lst) {
            this.context = context;
            this.children = lst;

        }

        @Override
        public int getGroupCount() {
            // A null or empty room list gives zero rooms, so the inner list shows nothing.
            return (children != null && children.size() > 0) ? children.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return (children != null && children.size() > 0) ? children.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, final int childPosition) {
            return children.get(groupPosition).getDevices().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHeaderHolder holder;
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                holder = new GroupHeaderHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GroupHeaderHolder) view.getTag();
            }
            // An expanded header uses hy_adapter_item_select_device_top_bg, which pairs with the
            // bottom background on the room's last device row. A collapsed header uses the bg1
            // variant and a selected arrow.
            if (isExpanded) {
                holder.getArrowView().setSelected(false);
                holder.getContentLayout().setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                holder.getArrowView().setSelected(true);
                holder.getContentLayout().setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }
            ChildEntity entity = children.get(groupPosition);
            holder.bindEntity(entity);
            return view;
        }

        /**
         * Binds one device row: the name, a background chosen by the row's position, an icon from
         * whichever info object the entry carries, the select button, and a checkbox tied to
         * selectedDevices.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            DeviceItemHolder itemHolder;
            ArrayList<DeviceInfoDto> list=children.get(groupPosition).getDevices();

            View view;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.hy_item_scene_add_device_layout, null);
                itemHolder = new DeviceItemHolder(view);
                view.setTag(itemHolder);
            } else {
                view = convertView;
                itemHolder = (DeviceItemHolder) view.getTag();
            }

            DeviceInfoDto itemEntity =list.get(childPosition);

            // Room-information entries show deviceName. Other entries show getName() and call
            // resolveSubType before the icon is chosen.
            if (itemEntity.isRoomInfo){
                itemHolder.getValueText().setText(itemEntity.deviceName);
            }
            else
            {
                itemHolder.getValueText().setText(itemEntity.getName());

                itemEntity.resolveSubType();
            }

            //最底层
            if (childPosition == list.size() - 1){
                // Only the last device of a room gets the bottom background and the rest get plain
                // white. For a room with three devices, only index 2 gets the bottom background.
                itemHolder.getContentLayout().setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            }
            else
            {
                itemHolder.getContentLayout().setBackgroundResource(R.color.white);
            }

            //设置图标
            final DeviceInfoEntity deviceInfoEntity=itemEntity.deviceInfo;
            // The icon source is checked in this order: deviceInfo, then applianceInfo, then
            // sceneInfo, then groupInfo. The first non-null one is used.
            if(deviceInfoEntity!=null)
            {
                // On only when both status and value are non-zero. Status 1 with value 0 is off,
                // status 1 with value 40 is on, and status 0 is off whatever the value.
                boolean lightOn = deviceInfoEntity.status == 0 ? false : (deviceInfoEntity.getValue() == 0 ? false : true);
                Tools.setLightIcon(itemHolder.getIconView(), deviceInfoEntity.getSubType(), deviceInfoEntity.getIconId(), deviceInfoEntity.getAuxLevel(), lightOn ? 1 : 0);
            }
            else
            {

                final ApplianceInfoEntity applianceInfo=itemEntity.applianceInfo;

                if(applianceInfo!=null){
                    // powerState starts at 0, and below only whether it is zero matters. An
                    // appliance type that matches no branch stays off.
                    int powerState = 0;
                    if(applianceInfo.type==9){
                        // Type 9 uses the raw value, so any non-zero value, such as 2, counts as
                        // on.
                        powerState = applianceInfo.value;
                    }else if(applianceInfo.type==1){
                        //判断空调开关的状态
                        powerState=com.valrerix.smarthome.utils.other.PelteZoInfoUtils.getBit0(applianceInfo);
                    }else if(applianceInfo.type==32){
                        // For the listed manufacturer codes, only the byte at index 3 of
                        // ByteUtils.toBytes(value) decides the state. Other type-32 appliances use
                        // the whole value.
                        if (applianceInfo.getManufacturer().equals("H304-UK-BF00")
                                || applianceInfo.getManufacturer().equals("H304-UK-BF01")
                                || applianceInfo.getManufacturer().equals("H304-UK-BF02")
                                || applianceInfo.getManufacturer().equals("H304-UK-WS00")
                                || applianceInfo.getManufacturer().equals("H304-UK-WS02")
                                || applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                            byte[] bytes = Arrays.copyOfRange(ByteUtils.toBytes(applianceInfo.value), 3, 4);
                            int value = ByteUtils.bytesToInt(bytes, 0, bytes.length);
                            powerState = value;
                        }else{
                            powerState = applianceInfo.value;
                        }
                    }else if(applianceInfo.type==33){
                        //灯光状态为rgb
                        if(RgbApplianceUtils.isRgbValue(applianceInfo.value))
                        {
                            // On whenever RgbApplianceUtils.isRgbValue accepts the value,
                            // otherwise off.
                            powerState = 1;
                        }
                        else
                        {
                            powerState = 0;
                        }
                    }else if(applianceInfo.type==35||
                            applianceInfo.type==36){
                        // Only bit 0 counts: value 6 gives 0 (off) and value 7 gives 1 (on).
                        powerState = applianceInfo.value&0x01;
                    }
                    else if(applianceInfo.type==39)
                    {
                       // Only this manufacturer code keeps the state as JSON in value1. Every
                       // other type-39 appliance reads the value bytes.
                       if(applianceInfo.getManufacturer().equals("H308-MD-BW00"))
                       {
                           Gson gson = new Gson();
                           try {
                               ApplianceValue1Info value1Info = gson.fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                               if (value1Info != null) {
                                   // The state comes from the JSON in value1. An unparsable body
                                   // or a missing or non-numeric wLight counts as off.
                                   powerState=Integer.parseInt(value1Info.getwLight());
                               }
                           } catch (JsonParseException | NumberFormatException e) {
                               powerState = 0;
                           }
                       }
                       else
                       {
                           // The byte at index 2 of the value bytes decides: non-zero turns the
                           // icon on, and zero leaves powerState at 0.
                           byte[] applianceValues=ByteUtils.toBytes(applianceInfo.value);
                           if (applianceValues[2] != 0){
                               powerState = 1;
                           }
                       }
                    }

                    // Any non-zero powerState becomes the on argument 1, so a parsed wLight of 3
                    // shows the same icon as 1.
                    if(powerState==0){
                        Tools.setApplianceIcon(itemHolder.getIconView(), applianceInfo.getType(), applianceInfo.getIconId(), 0);
                    }else {
                        Tools.setApplianceIcon(itemHolder.getIconView(), applianceInfo.getType(), applianceInfo.getIconId(), 1);
                    }

                }
                else{
                    //场景
                    if(itemEntity.sceneInfo!=null)
                    {
                        Tools.setSceneIconByState(itemHolder.getIconView(), 2, itemEntity.sceneInfo.getIconId(), itemEntity.sceneInfo.getState(), 1);
                    }else{
                        GroupInfoEntity groupInfoEntity=itemEntity.groupInfo;
                        if(groupInfoEntity!=null){
                            // A group counts as on only when both startTime and sceneCount are
                            // non-zero. For example, startTime 5 with sceneCount 0 is off.
                            boolean isOn = (groupInfoEntity.startTime==0||groupInfoEntity.sceneCount==0) ? false:true;
                            Tools.setGroupIcon(itemHolder.getIconView(), 250, groupInfoEntity.getSubCount(), groupInfoEntity.getDeviceCount(), isOn ? 1 : 0);

                        }

                    }
                }

            }

            if (showCheck){
                // The button is always shown, and its selected state follows the device.
                itemHolder.getSelectButton().setVisibility(View.VISIBLE);
                itemHolder.getSelectButton().setSelected(itemEntity.selected);
            }else {
                // When selection is off, the button is hidden and also deselected, so a recycled
                // row does not keep a selected look from an earlier item.
                itemHolder.getSelectButton().setVisibility(View.GONE);
                itemHolder.getSelectButton().setSelected(false);
            }

            // A new listener is attached on each bind, removing the one from the previous item.
            // The box's checked state is reset from the selected list before the listener is set.
            itemHolder.getSelectCheckBox().setOnCheckedChangeListener(null);
            // Membership is checked with equals, so the checked state follows whatever equality
            // DeviceInfoDto defines.
            itemHolder.getSelectCheckBox().setChecked(selectedDevices.contains(itemEntity));
            itemHolder.getSelectCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // ArrayList.add allows duplicates, and remove drops only the first match. The
                    // listener was detached during setChecked above, so binding a row never adds
                    // or removes entries itself.
                    if(isChecked){
                        selectedDevices.add(itemEntity);

                    }else{
                        selectedDevices.remove(itemEntity);

                    }
                }
            });

            // Visibility follows editMode at bind time. A hidden box keeps its checked state, and
            // its entry stays in selectedDevices.
            if (editMode ){
                itemHolder.getSelectCheckBox().setVisibility(View.VISIBLE);
            }else {
                itemHolder.getSelectCheckBox().setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches a room header's views. bindEntity shows the room name from the ChildEntity.
         */
        public class GroupHeaderHolder {
            private LinearLayout contentLayout;
            private TextView headerText;
            private ImageView arrowView;

            public GroupHeaderHolder(View view) {
                contentLayout =  view.findViewById(R.id.content_ll);
                headerText =  view.findViewById(R.id.header_tv);
                arrowView =  view.findViewById(R.id.arrow_iv2);
            }

            public LinearLayout getContentLayout() {
                return contentLayout;
            }

            public ImageView getArrowView() {
                return arrowView;
            }

            public void bindEntity(ChildEntity entity) {

                headerText.setText(entity.getRoom().getName());

            }
        }

        /**
         * Caches the views of one device row so a recycled row skips findViewById.
         */
        public class DeviceItemHolder {
            private LinearLayout contentLayout;
            private ImageView iconView;
            private TextView valueText;
            private ImageView selectButton;
            private CheckBox selectCheckBox;

            public DeviceItemHolder(View view) {
                contentLayout =  view.findViewById(R.id.content_ll);
                iconView =  view.findViewById(R.id.icon_iv);
                valueText =  view.findViewById(R.id.value_tv);
                selectButton =  view.findViewById(R.id.select_btn);
                selectCheckBox =  view.findViewById(R.id.select_checkbox);
            }

            public LinearLayout getContentLayout() {
                return contentLayout;
            }

            public ImageView getIconView() {
                return iconView;
            }

            public TextView getValueText() {
                return valueText;
            }

            public ImageView getSelectButton() {
                return selectButton;
            }

            public CheckBox getSelectCheckBox() {
                return selectCheckBox;
            }
        }

    }



    /**
     * Receives the outer group position, the room index within that group and the device index
     * within that room.
     */
    public interface ChildClickListener{
        void onChildClick4( int topPos, int firPos, int secPos);
    }

    /**
     * Caches an outer group header's views in the view tag for reuse.
     */
    public static class GroupHolder {
        public TextView headerText;
        public ImageView arrowView;
    }

    public static class ChildListHolder {
        public CustomExpandableListView listView;

    }
    // 返回已选的设备列表
    public ArrayList<DeviceInfoDto> getSelectedDevices()
    {
        // Returns the adapter's own list rather than a copy, so a caller's changes decide which
        // boxes show as checked on the next bind.
        return selectedDevices;
    }

    /**
     * Looks up stored DeviceEntity rows for the given device id, limited to the current user id
     * and family id from UserPrefs. All three conditions must hold, and an empty list comes back
     * when nothing matches.
     */
    public List<DeviceEntity> queryDevices(int deviceId) {
        Long userId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceEntity> entities = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(
                DeviceEntityDao.Properties.uidProperty.eq(userId),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build().list();
        return entities;
    }

}
