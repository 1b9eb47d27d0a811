/*
 * Renders a two-level permission tree in an ExpandableListView: each outer group is a
 * ParentEntity, and its single child row hosts a nested expandable list whose groups are rooms
 * (ChildEntity) and whose children are devices (DeviceInfoDto) with a permission label. The outer
 * getChildView builds a new DeviceChildAdapter over that group's rooms on every bind and
 * re-expands rooms from the collapsed flag kept on each room model. Select-all taps on groups and
 * rooms, and taps on device rows, do not change any state here. They are only passed with their
 * indices to the listener interfaces, which must update the model and refresh the views. Listener
 * fields are read at tap time, so a listener set after binding still receives later taps.
 */
package app.family.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.widget.view.CustomExpandableListView;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分组适配器
 */
public class RoomPermissionAdapter extends BaseExpandableListAdapter {

    /**
     * Model for the outer groups; the constructor replaces this initial empty list with the
     * caller's list, and every view and click handler reads it by index.
     */
    public List<ParentEntity> parentList=new ArrayList<>();//标题



    /**
     * Used to inflate every row layout at both levels and to build the list in
     * createExpandableListView.
     */
    public Context context;
    public boolean expanded;
    /**
     * Each of these listeners may be null; every click handler checks for null first and then
     * ignores the tap.
     */
    public ParentCheckListener parentCheckListener;
    public RoomCheckListener roomCheckListener;
    public DeviceCheckListener deviceCheckListener;

    public ArrayList<DeviceInfoDto> deviceList=new ArrayList<>();


    /**
     * Receives device taps that reach the nested list's child click handler, together with group,
     * room and device indices.
     */
    public ChildClickListener childClickListener;

    public boolean selectMode = false;


    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear after the caller
     * notifies the adapter.
     */
    public RoomPermissionAdapter(Context applianceListActivity, List<ParentEntity> parentList) {
        this.context = applianceListActivity;
        this.parentList = parentList;
        this.expanded = expanded;
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        // Indexes the group's room list directly; because getChildrenCount reports one child per
        // group, the list view only asks for position 0, which is the first room.
        return parentList.get(groupPosition).getChildren().get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so with hasStableIds returning true they identify a row only
        // while the group's contents keep their order.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds the single child row of a group: a nested expandable list showing that group's
        // rooms and their devices.
        ListViewHolder holder = null;
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);
            holder.listView = (CustomExpandableListView) convertView.findViewById(R.id.listView1);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // These settings are applied on every bind, whether the holder is new or recycled, so a
        // reused row never keeps the default indicator, divider or selector.
        holder.listView.setGroupIndicator(null);
        holder.listView.setDivider(null);
        holder.listView.setSelector(new ColorDrawable(0));//去掉点击效果
        // A new adapter is set on each bind, which discards the nested list's own expansion state;
        // the loop below restores it from each room's collapsed flag.
        DeviceChildAdapter childAdapter = new DeviceChildAdapter(context, parentList.get(groupPosition).getChildren(), groupPosition);
        holder.listView.setAdapter(childAdapter);
        for (int i = 0; i < childAdapter.getGroupCount(); i++) {
            // Only rooms whose collapsed flag is false are expanded; all other rooms stay
            // collapsed after the rebind.
            if(!parentList.get(groupPosition).getChildren().get(i).isCollapsed()){
                holder.listView.expandGroup(i);
            }
        }

        // The flag is written before the list toggles the room: isGroupExpanded still reports the
        // old state, and returning false lets the list do the toggle itself. Example: tapping an
        // expanded room sets collapsed to true, then the list collapses it.
        holder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int childGroupPosition, long id) {
                if (parent.isGroupExpanded(childGroupPosition))  {
                    parentList.get(groupPosition).getChildren().get(childGroupPosition).setCollapsed(true);
                }else{
                    parentList.get(groupPosition).getChildren().get(childGroupPosition).setCollapsed(false);
                }

                return false;
            }
        });
        // groupPosition is the outer group captured from getChildView; the room and device indices
        // come from the nested list, and returning false keeps the list's default handling.
        holder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int childGroupPosition, int childPosition, long id) {
                if (childClickListener != null) {
                    childClickListener.onChildClick2(groupPosition, childGroupPosition, childPosition);
                }
                return false;
            }
        });

        return convertView;
    }


    /**
     * Caches the nested list so a recycled child row skips findViewById.
     */
    public static class ListViewHolder {
         public CustomExpandableListView listView;
    }

    /**
     * Caches the group header views; the static getters below only return the matching fields.
     */
    public static class GroupHeaderHolder {
        public TextView headerText;  //分组名
        public ImageView allPermIcon; //全选图标
        public TextView allPermText; //全选文本
        public LinearLayout allPermLayout;  //全选条目布局
        public ImageView arrowIcon; //箭头图标

        public static ImageView getAllPermIcon(GroupHeaderHolder holder) {
            return holder.allPermIcon;
        }

        public static TextView getAllPermText(GroupHeaderHolder holder) {
            return holder.allPermText;
        }

        public static LinearLayout getAllPermLayout(GroupHeaderHolder holder) {
            return holder.allPermLayout;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // every group holds exactly one child: the nested list of rooms
        if (parentList.get(groupPosition).getChildren() != null) {
            parentList.get(groupPosition).getChildren().size();
        }
        // Because 1 is returned whatever the room list holds, every group shows one child row,
        // even a group without rooms, which then gets an empty nested list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupHeaderHolder holder;

        //布局视图的相关设置（包括图标、全选和文本）
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_room_permission_group_header, null);
            holder.headerText = convertView.findViewById(R.id.header_tv);
            holder.allPermIcon = convertView.findViewById(R.id.all_perm_iv);
            holder.allPermText = convertView.findViewById(R.id.all_perm_tv);
            holder.allPermLayout = convertView.findViewById(R.id.all_perm_ll);
            holder.arrowIcon = convertView.findViewById(R.id.arrow_iv2);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }

        // The arrow is marked selected when the group is collapsed, so the arrow drawable's state
        // list decides which arrow shows.
        if (isExpanded) {   //展开标题
            holder.arrowIcon.setSelected(false);
        } else {            //折叠标题
            holder.arrowIcon.setSelected(true);
        }

        holder.headerText.setText(parentList.get(groupPosition).getTitle());

        // Both branches set icon and text because recycled headers keep the values of the group
        // they showed before.
        if (parentList.get(groupPosition).isChecked()) {
            RoomPermissionAdapter.GroupHeaderHolder.getAllPermIcon(holder).setImageResource(R.drawable.hy_ic_select_all_sure_white);
            RoomPermissionAdapter.GroupHeaderHolder.getAllPermText(holder).setText("全选");
        } else {
            RoomPermissionAdapter.GroupHeaderHolder.getAllPermIcon(holder).setImageResource(R.drawable.hy_ic_select_all_cancel_white);
            RoomPermissionAdapter.GroupHeaderHolder.getAllPermText(holder).setText("取消");
        }
        // The listener is set again on each bind so it captures this groupPosition. It receives
        // the negated state: a checked group sends false. The adapter never changes isChecked
        // itself.
        RoomPermissionAdapter.GroupHeaderHolder.getAllPermLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentCheckListener != null) {
                    try {
                        parentCheckListener.onParentChecked(RoomPermissionAdapter.this, !parentList.get(groupPosition).isChecked(), groupPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Nested adapter for one outer group: its groups are that group's rooms and its children are
     * each room's devices. As an inner class it reads the outer adapter's listener fields, and
     * groupIndex tells them which outer group a tap came from.
     */
    public class DeviceChildAdapter extends BaseExpandableListAdapter {
        public Context context;
        /**
         * getGroupCount and getGroup treat a null or empty list as no rooms; the other methods
         * index it directly.
         */
        public ArrayList<ChildEntity> children;      //子节点内容集合


        public int groupIndex;//父级

        public DeviceChildAdapter(Context context, ArrayList<ChildEntity> children, int groupIndex) {
            this.context = context;
            this.children = children;
            this.groupIndex = groupIndex;
        }

        @Override
        public Object getChild(int childPosition, int childId) {
            // The first argument selects the room and the second the device inside it.
            return children.get(childPosition).getDevices().get(childId);
        }

        @Override
        public long getChildId(int childPosition, int childId) {
            return childId;
        }

        @Override
        public View getChildView(final int childPosition, final int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ArrayList<DeviceInfoDto> childList = children.get(childPosition).getDevices();

            DeviceItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_device_permission_group_device_child, null);
                holder = new DeviceItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DeviceItemHolder) convertView.getTag();
            }

            final DeviceInfoDto infoDto = childList.get(groupPosition);

            // Room-info entries show deviceName. Other entries show getName, and resolveSubType is
            // called on them each time they are bound.
            if (infoDto.isRoomInfo) {
                holder.valueText.setText(infoDto.deviceName);
            } else {
                holder.valueText.setText(infoDto.getName());

                infoDto.resolveSubType();

            }
            // Only the last device of a room gets the bottom background; other rows are reset to
            // white because recycled rows keep their old background.
            if (groupPosition == childList.size() - 1) {
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            } else {
                holder.contentLayout.setBackgroundResource(R.color.white);
            }
            //解决图标
            if (infoDto.deviceInfo != null) {
                DeviceInfoEntity deviceInfo = infoDto.deviceInfo;
                // Lit state for lights: status 0 gives 0; status 1 with value 0 gives 0; status 1
                // with value 40 gives 1.
                int brightness = deviceInfo.status == 0 ? 0 : deviceInfo.getValue() == 0 ? 0 : 1;
                Tools.setLightIcon(holder.iconView, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), brightness);
            } else if (infoDto.applianceInfo != null) {
                //解决图标
                ApplianceInfoEntity entity = infoDto.applianceInfo;
                //根据不同家电,确定需要传递的亮度值
                int brightness = 0;
                // Each appliance type code derives brightness its own way; a type not matched
                // below leaves it at 0, and the icon call only checks whether it is non-zero.
                if (entity.type == 1) {
                    brightness = PelteZoInfoUtils.getBit0(entity);
                } else if (entity.type == 9) {
                    brightness = entity.value;
                } else if (entity.type == 32) {
                    // getManufacturer must be non-null here. For the listed manufacturer strings,
                    // brightness is the single byte at index 3 of the array ByteUtils.intToBytes
                    // makes from value; any other manufacturer uses the whole value.
                    if (infoDto.applianceInfo.getManufacturer().equals("H304-UK-BF00") || infoDto.applianceInfo.getManufacturer().equals("H304-UK-BF01") || infoDto.applianceInfo.getManufacturer().equals("H304-UK-BF02") || infoDto.applianceInfo.getManufacturer().equals("H304-UK-WS00") || infoDto.applianceInfo.getManufacturer().equals("H304-UK-WS02") || infoDto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                        byte[] value= ByteUtils.intToBytes(infoDto.applianceInfo.value);
                        byte[] data=Arrays.copyOfRange(value,3,4);
                        brightness = ByteUtils.bytesToInt(data,0,data.length);
                    }else {
                        brightness = infoDto.applianceInfo.value;
                    }
                } else if (infoDto.applianceInfo.type == 33) {
                    // 1 when RgbApplianceUtils.isRgbValue accepts the value, otherwise 0.
                    brightness = RgbApplianceUtils.isRgbValue(infoDto.applianceInfo.value) ? 1 : 0;
                } else if (entity.type == 35) {
                    // Only the lowest bit counts: value 6 gives 0, value 7 gives 1.
                    brightness = entity.value & 1;
                } else if (entity.type == 36) {
                    brightness = entity.value & 1;
                } else if (infoDto.applianceInfo.type == 39) {
                    // Type 39 is read from the JSON in value1 for this one manufacturer string and
                    // from the packed int value for every other manufacturer.
                    if (infoDto.applianceInfo.getManufacturer().equals("H308-MD-BW00")) {
                        // For this manufacturer the state comes from JSON in value1. A null result
                        // or a missing or non-numeric wLight leaves brightness at 0.
                        ApplianceValue1Info info = new Gson().fromJson(infoDto.applianceInfo.getValue1(), ApplianceValue1Info.class);
                        if (info != null) {
                            brightness=info.getwLightLevel();
                        }
                    }
                    else
                    {
                        // Brightness is 1 when the byte at index 2 of intToBytes(value) is
                        // non-zero and 0 otherwise.
                        byte[] db=ByteUtils.intToBytes(infoDto.applianceInfo.value);
                        brightness=db[2]!=0?1:0;
                    }
                }

                // Brightness is reduced to 0 or 1 here, so a level such as 3 from wLightLevel
                // gives the same icon as 1.
                Tools.setApplianceIcon(holder.iconView, entity.getType(), entity.getIconId(), brightness != 0 ? 1 : 0);
            } else if (infoDto.selroFenInfo != null) {
//                ez设备
                Tools.setLightIcon(holder.iconView, 255, infoDto.selroFenInfo.getIconId(), 10, 0);
            }
            int rightsType = infoDto.rightsType;
            // A rightsType other than 1 to 4 leaves the text unchanged, so a recycled row keeps
            // its previous label.
            if (rightsType == 1) {
                holder.permissionText.setText("不可见");
            } else if (rightsType == 2) {
                holder.permissionText.setText("可见");
            } else if (rightsType == 3) {
                holder.permissionText.setText("可控");
            } else if (rightsType == 4) {
                holder.permissionText.setText("可编辑");
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deviceCheckListener != null) {
                        try {
                            // Arguments follow DeviceCheckListener's order: outer group, room
                            // (childPosition), device (groupPosition).
                            deviceCheckListener.onDeviceChecked(RoomPermissionAdapter.this, groupIndex, childPosition, groupPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each room's device list must be non-null, since its size is read directly.
            return children.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null when there are no rooms, instead of indexing an empty list.
            if (children != null && children.size() > 0) {
                return children.get(groupPosition);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            return children != null ? children.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            RoomHeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_device_permission_group_room_header, null);
                holder = new RoomHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomHeaderHolder) convertView.getTag();
            }

            // Expanded rooms get the top background that joins the device rows below; collapsed
            // rooms get the other top variant. As in the outer header, a selected arrow means
            // collapsed.
            if (isExpanded) {
                holder.arrowIcon.setSelected(false);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                holder.arrowIcon.setSelected(true);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }


            holder.bindRoom(children.get(groupPosition));
            // Same select-all rule as the outer header, using non-white icons; both branches reset
            // icon and text for recycled headers.
            if (children.get(groupPosition).isChecked()) {
                holder.allPermIcon.setImageResource(R.drawable.hy_ic_select_all_sure);
                holder.allPermText.setText("全选");

            } else {
                holder.allPermIcon.setImageResource(R.drawable.hy_ic_select_all_cancel);
                holder.allPermText.setText("取消");
            }
            holder.allPermLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomCheckListener != null) {
                        try {
                            // Sends the negated room state with the outer group index and the room
                            // index; the room's isChecked is left for the listener to change.
                            roomCheckListener.onRoomChecked(RoomPermissionAdapter.this, !children.get(groupPosition).isChecked(), groupIndex, groupPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions from getGroupId and getChildId, so they hold only while rooms and
            // devices keep their order.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches the room header views; the layout must contain every id looked up here.
         */
        public class RoomHeaderHolder {
            public LinearLayout contentLayout;
            public TextView headerText;
            public LinearLayout allPermLayout;
            public ImageView allPermIcon;
            public TextView allPermText;
            public ImageView arrowIcon;

            public RoomHeaderHolder(View itemView) {
                contentLayout = itemView.findViewById(R.id.content_ll);

                headerText = itemView.findViewById(R.id.header_tv);
                allPermLayout = itemView.findViewById(R.id.all_perm_ll);
                allPermIcon = itemView.findViewById(R.id.all_perm_iv);
                allPermText = itemView.findViewById(R.id.all_perm_tv);
                arrowIcon = itemView.findViewById(R.id.arrow_iv2);
            }

            ;


            /**
             * The room entity must hold a non-null room, whose name becomes the header text.
             */
            public void bindRoom(ChildEntity childEntity) {
                headerText.setText(childEntity.getRoom().getName());
            }
        }

        /**
         * Caches the device row views that getChildView fills on each bind.
         */
        public class DeviceItemHolder {
            public LinearLayout contentLayout;
            public ImageView iconView;
            public TextView valueText;
            public TextView permissionText;

            public DeviceItemHolder(View itemView) {
                contentLayout = itemView.findViewById(R.id.content_ll);
                iconView = itemView.findViewById(R.id.icon_iv);
                valueText = itemView.findViewById(R.id.value_tv);
                permissionText = itemView.findViewById(R.id.permission_tv);
            }


            ;


        }
    }

    public void setParentCheckListener(ParentCheckListener listener) {
        this.parentCheckListener = listener;
    }



    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }




    /**
     * Builds a standalone ExpandableListView with full width (-1 is MATCH_PARENT) and a height
     * from the dimension resource, with dividers and the default group arrow removed.
     */
    public ExpandableListView createExpandableListView() {
        ExpandableListView expand = new ExpandableListView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50));
        expand.setLayoutParams(params);
        expand.setDividerHeight(0);     //去掉分隔线
        expand.setChildDivider(null);   //去掉二级分隔线
        expand.setGroupIndicator(null); //去掉默认箭头
        return expand;
    }
    public void setRoomCheckListener(RoomCheckListener listener) {
        this.roomCheckListener = listener;
    }

    public void setDeviceCheckListener(DeviceCheckListener listener) {
        this.deviceCheckListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers that change it change the adapter's
     * list.
     */
    public ArrayList<DeviceInfoDto> getDeviceList() {
        return deviceList;
    }
    //设备实体
    public interface DeviceCheckListener {
        /**
         * parent is the outer group index, room the room index within it, device the device index
         * within that room.
         */
        void onDeviceChecked(RoomPermissionAdapter permissionAdapter, int parent,
                             int room, int device) throws CloneNotSupportedException;
    }

    //分组实体
    public interface ParentCheckListener {
        /**
         * isChecked is the state requested by the tap, the negation of the group's current flag.
         */
        void onParentChecked(RoomPermissionAdapter permissionAdapter,
                             boolean isChecked, int parent) throws CloneNotSupportedException;
    }

    //房间实体
    public interface RoomCheckListener {
        /**
         * isChecked is the negated room flag; parent and room locate the room that was tapped.
         */
        void onRoomChecked(RoomPermissionAdapter permissionAdapter,
                           boolean isChecked, int parent, int room) throws CloneNotSupportedException;
    }

    public interface ChildClickListener {
        /**
         * Indices follow the same parent, room, device order as DeviceCheckListener.
         */
        void onChildClick2(int parent, int room, int device);
    }

    /**
     * Runs a greenDAO query whose three conditions are ANDed: the current user id, the current
     * family id and the given device id. It returns an empty list when nothing matches.
     */
    public List<DeviceEntity> queryDevices(int deviceId) {
        Long userId = UserPrefs.getInstance().getUid();
        Integer familyId=UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getDaoSession().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(userId),
                    DeviceEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceEntityDao.Properties.DeviceId.eq(deviceId)).
                build().list();
    }

}
