/*
 * Builds a two-level device picker. Each outer group comes from parents and has exactly one child
 * row, which holds a nested CustomExpandableListView driven by a new DeviceSelectAdapter. The
 * nested groups are the ChildEntity items, headed by room name, and their children are
 * DeviceInfoDto rows with checkboxes. Ticking a row sets the DTO's selected flag and adds it to or
 * removes it from selectedDevices, which every nested adapter shares because DeviceSelectAdapter
 * is an inner class. Nested adapters are rebuilt on every bind, so the tick state lives on
 * DeviceInfoDto and the open state lives on ChildEntity.
 */
package app.device.list;

import android.content.Context;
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
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.adapter.groups.ParentEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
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
 * The constructor stores the caller's list itself, so the selected flags set by the nested lists
 * are written onto the caller's own ChildEntity objects.
 */
public class RoomDeviceExpandAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<ParentEntity> parents = new ArrayList<>();
    public long roomId;
    public OnSelectListener listener;
    /**
     * Collects DeviceInfoDto objects in tick order across all outer groups and rooms, and all
     * nested adapters write into this one list.
     */
    public ArrayList<DeviceInfoDto> selectedDevices = new ArrayList<>();

    public RoomDeviceExpandAdapter(Context context, List<ParentEntity> parents, long roomId) {
        this.context = context;
        this.parents = parents;
        this.roomId = roomId;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChildEntity> subParentList = parents.get(groupPosition).getChildren();
        // Always one child per outer group, because that single row hosts the whole nested list;
        // the room count comes from DeviceSelectAdapter instead.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return parents.get(groupPosition).getChildren().get(childPosition);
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

    public static class GroupHeaderHolder {
        public TextView headerText;
        public ImageView arrowView;
    }

    public static class ChildListHolder {
        public CustomExpandableListView listView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHeaderHolder holder = null;
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_floor_layout, null);
            holder.headerText = convertView.findViewById(R.id.header_tv);
            holder.arrowView = convertView.findViewById(R.id.arrow_iv2);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }

        // The arrow's selected state is the inverse of expansion: selected while collapsed,
        // unselected while expanded.
        if (isExpanded) {
            holder.arrowView.setSelected(false);
        } else {
            holder.arrowView.setSelected(true);
        }
        holder.headerText.setText(parents.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildListHolder holder = null;
        if (convertView == null) {
            holder = new ChildListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_expand_list_item_view, null);

            holder.listView = convertView.findViewById(R.id.listView1);
            convertView.setTag(holder);
        } else {
            holder = (ChildListHolder) convertView.getTag();
        }

        // These settings are applied again on every bind, because the row may be recycled from
        // another group; the selector is fully transparent.
        holder.listView.setGroupIndicator(null);
        holder.listView.setDivider(null);
        holder.listView.setSelector(new ColorDrawable(0x00000000));
        // A new nested adapter is created on every bind, so no open or tick state can be kept in
        // the adapter. It must be stored on the entities.
        final DeviceSelectAdapter adapter = new DeviceSelectAdapter(context, parents.get(groupPosition).getChildren(), roomId);
        holder.listView.setAdapter(adapter);
        // Expands each room whose ChildEntity is not selected, so here selected means collapsed.
        // For example, with three rooms where only room 1 was collapsed, rooms 0 and 2 open and
        // room 1 stays shut.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!parents.get(groupPosition).getChildren().get(i).isSelected()) {
                holder.listView.expandGroup(i);
            }
        }

        // Runs before the default toggle, since returning false lets the list still expand or
        // collapse. A clicked expanded group is about to close and gets selected = true, and a
        // collapsed one gets false, which the loop above reads on the next rebuild.
        holder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPositionTwo, long id) {
                if (parent.isGroupExpanded(groupPositionTwo)) {
                    parents.get(groupPosition).getChildren().get(groupPositionTwo).setSelected(true);
                } else {
                    parents.get(groupPosition).getChildren().get(groupPositionTwo).setSelected(false);
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Returns the shared list itself, so later ticks and unticks still show up in it.
     */
    public ArrayList<DeviceInfoDto> getSelectedDevices() {
        return selectedDevices;
    }

    //create ExpandableListView
    public ExpandableListView createListView() {
        // Builds a standalone list with full width and a fixed height taken from the hy_lay_dp_50
        // dimension, with no dividers and no group indicator; no adapter is set on it.
        final ExpandableListView listView = new ExpandableListView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.hy_lay_dp_50)
        );
        listView.setLayoutParams(layoutParams);
        listView.setDividerHeight(0);
        listView.setChildDivider(null);
        listView.setGroupIndicator(null);

        return listView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*=======================TwoAdapter=========================*/
    public class DeviceSelectAdapter extends BaseExpandableListAdapter {
        /**
         * This inner adapter reads and writes the enclosing selectedDevices. Its children field is
         * the outer ParentEntity's list itself, so flags set here are seen by the outer adapter.
         */
        public Context context;
        public ArrayList<ChildEntity> children;
        public long roomId;


        public DeviceSelectAdapter(Context context, ArrayList<ChildEntity> children, long roomId) {
            this.context = context;
            this.children = children;
            this.roomId = roomId;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // groupPosition picks the ChildEntity and childPosition picks the DeviceInfoDto inside
            // its device list.
            return children.get(groupPosition).getDevices().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            DeviceItemHolder holder = null;

            ArrayList<DeviceInfoDto> devices = children.get(groupPosition).getDevices();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_add_device_layout, null);
                holder = new DeviceItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DeviceItemHolder) convertView.getTag();
            }

            /**
             * 设备item设置背景
             */
            if (childPosition == (devices.size() - 1)) {
                // Only a room's last device gets the bottom drawable. With 3 devices, position 2
                // gets it and positions 0 and 1 get white, so together with the header's top
                // drawable the room looks like one block.
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_bottom_bg);
            } else {
                holder.contentLayout.setBackgroundResource(R.color.white);
            }

            final DeviceInfoDto dto = devices.get(childPosition);
            // Room-info rows show deviceName and choose their icon from roomParam: 1 gives
            // hy_main_room_illu_icon and any other value gives hy_main_room_temp_icon. The subtype
            // handling below is skipped for them.
            if (dto.isRoomInfo) {
                holder.valueText.setText(dto.deviceName);
                if (dto.roomParam == 1) {
                    holder.iconView.setImageResource(R.drawable.hy_main_room_illu_icon);
                } else {
                    holder.iconView.setImageResource(R.drawable.hy_main_room_temp_icon);
                }
            } else {
                holder.valueText.setText(dto.getName());

                // subType decides which info object is read, and each branch expects that object
                // to be filled. If subtype 254 has a null applianceInfo, it drops through to the
                // last branch.
                int subType = dto.resolveSubType();
                if (subType == 254 && dto.applianceInfo != null) {
                    // appliance
                    int on_off_state = 0;
                    switch (dto.applianceInfo.type) {
                        case 32:
                            // Type 32 uses the raw value, except for the listed manufacturer
                            // codes, where only one byte of the value decides the state.
                            on_off_state = dto.applianceInfo.value;
                            if (dto.applianceInfo.getManufacturer().equals("H304-UK-BF00")
                                    || dto.applianceInfo.getManufacturer().equals("H304-UK-BF01")
                                    || dto.applianceInfo.getManufacturer().equals("H304-UK-BF02")
                                    || dto.applianceInfo.getManufacturer().equals("H304-UK-WS00")
                                    || dto.applianceInfo.getManufacturer().equals("H304-UK-WS02")
                                    || dto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                                byte[] values = ByteUtils.intToBytes(dto.applianceInfo.value);
                                // The range 3 to 4 has an exclusive end, so dst holds just
                                // values[3], and that byte is turned back into an int.
                                byte[] dst = Arrays.copyOfRange(values, 3, 4);
                                on_off_state = ByteUtils.bytesToInt(dst, 0, dst.length);
                            }
                            break;
                        case 9:
                            on_off_state = dto.applianceInfo.value;
                            break;
                        case 1:
                            // Type 1 takes its state from PelteZoInfoUtils.getBit0.
                            on_off_state = PelteZoInfoUtils.getBit0(dto.applianceInfo);
                            break;
                        case 35:
                            // Types 35 and 36 keep only the lowest bit: value 5 gives 5 & 1 = 1,
                            // and value 4 gives 0.
                            on_off_state = dto.applianceInfo.value & 1;
                            break;
                        case 36:
                            on_off_state = dto.applianceInfo.value & 1;
                            break;
                        case 39:
                            // For H308-MD-BW00, value1 is parsed as JSON and the state is the
                            // integer in getwLight(). It stays 0 if Gson returns null or that
                            // field is not a number.
                            if ((dto.applianceInfo.getManufacturer().equals("H308-MD-BW00"))) {
                                Gson gson = new Gson();
                                ApplianceValue1Info applianceValueInfo = gson.fromJson(dto.applianceInfo.getValue1(), ApplianceValue1Info.class);
                                if (applianceValueInfo != null) {
                                    on_off_state = applianceValueInfo.getwLightLevel();
                                }
                            } else {
                                byte[] values = ByteUtils.intToBytes(dto.applianceInfo.value);
                                // Other type 39 appliances count as on whenever byte index 2 of
                                // intToBytes' array is non-zero; the other bytes are not looked
                                // at.
                                if (values[2] == 0) {
                                    on_off_state = 0;
                                } else {
                                    on_off_state = 1;
                                }
                            }
                            break;
                        case 33:
                            // Type 33 is on only when isRgbValue accepts the value; otherwise it
                            // stays 0.
                            boolean isRgb = RgbApplianceUtils.isRgbValue(dto.applianceInfo.value);
                            if (isRgb) {
                                on_off_state = 1;
                            }
                            break;
                    }
                    Tools.setApplianceIcon(holder.iconView, dto.applianceInfo.getType(), dto.applianceInfo.getIconId(), on_off_state);
                } else if (subType == 2) {
                    // scene
                    Tools.setSceneIconByState(holder.iconView, dto.sceneInfo.getIconId(), dto.sceneInfo.getIconId(), dto.sceneInfo.getStatus(), 1);
                } else if (subType == 250) {
                    // group
                    GroupInfoEntity groupInfoEntity = dto.groupInfo;
                    int mState = 1;
                    // The group is drawn in state 1 only when both startTime and sceneCount are
                    // non-zero. For example, startTime 0 gives state 0 whatever the scene count.
                    if (groupInfoEntity.startTime == 0 || groupInfoEntity.sceneCount == 0) {
                        mState = 0;
                    }
                    Tools.setGroupIcon(holder.iconView, 250, groupInfoEntity.getSubCount(), groupInfoEntity.getDeviceCount(), mState);
                } else {
                    if (dto.deviceInfo != null) {
                        int state = 1;
                        // State is 0 if either value or status is 0, and 1 only when both are
                        // non-zero.
                        if (dto.deviceInfo.value == 0 || dto.deviceInfo.status == 0) {
                            state = 0;
                        }
                        Tools.setLightIcon(holder.iconView, dto.deviceInfo.getSubType(), dto.deviceInfo.getIconId(), dto.deviceInfo.getAuxLevel(), state);
                    } else if (dto.selroFenInfo != null) {
                        // selroFen rows are always drawn with aux level 0 and state 0.
                        Tools.setLightIcon(holder.iconView, dto.selroFenInfo.getSubType(), dto.selroFenInfo.getIconId(), 0, 0);
                    }
                }
            }

            // The listener is replaced on every bind, so a recycled checkbox writes to the DTO it
            // now shows. It mirrors each tick into dto.selected and into selectedDevices.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    dto.setSelected(isChecked);
                    if (isChecked) {
                        if (!selectedDevices.contains(dto)) {
                            selectedDevices.add(dto);
                        }
                    } else {
                        selectedDevices.remove(dto);
                    }
                }
            });

            // Tapping anywhere on the row calls performClick on the checkbox, so it goes through
            // the same listener.
            final DeviceItemHolder clickHolder = holder;
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickHolder.checkBox.performClick();
                }
            });

            // Runs after the listener is set. When a recycled checkbox's state differs from
            // dto.selected, this call fires the new listener, which writes the same value back and
            // adds the DTO to selectedDevices if absent, or removes it. When the states already match,
            // no callback runs.
            holder.checkBox.setChecked(dto.selected);


            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).getDevices().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null when the list is null or empty, which matches getGroupCount reporting
            // 0.
            if (children != null && children.size() > 0) {
                return children.get(groupPosition);
            } else {
                return null;
            }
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            RoomHeaderHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hy_item_group_header_room_layout, null);
                holder = new RoomHeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomHeaderHolder) convertView.getTag();
            }

            // Expanded rooms get the top drawable and collapsed rooms get top_bg1. As in the outer
            // header, a selected arrow marks the collapsed state.
            if (isExpanded) {
                holder.arrowView.setSelected(false);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg);
            } else {
                holder.arrowView.setSelected(true);
                holder.contentLayout.setBackgroundResource(R.drawable.hy_adapter_item_select_device_top_bg1);
            }

            holder.bindEntity(children.get(groupPosition));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 判断设备是否属于某个组
         */
        public boolean isDeviceInGroup(long groupId, int vid, int deviceShortAddress) {
            //查询该组中的所有设备
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            Long uid = UserPrefs.getInstance().getUid();
            // Loads every GroupDeviceInfoEntity for the uid and familyId from UserPrefs and the
            // given groupId, then scans them in order. A row matches when vid equals panid and
            // deviceShortAddress equals its short address; the first match returns true, and no
            // rows or no match returns false.
            List<GroupDeviceInfoEntity> groupDeviceList = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder()
                    .where(GroupDeviceInfoEntityDao.Properties.uid.eq(uid), GroupDeviceInfoEntityDao.Properties.familyId.eq(familyId), GroupDeviceInfoEntityDao.Properties.groupId.eq(groupId))
                    .list();
            int size = groupDeviceList.size();
            for (int i = 0; i < size; i++) {
                if (vid == groupDeviceList.get(i).panid && deviceShortAddress == groupDeviceList.get(i).getShortaddr()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Looks up the row's views once, so recycled rows reuse them through the view tag.
         */
        public class DeviceItemHolder {
            public LinearLayout contentLayout;
            public TextView valueText;
            public ImageView iconView;
            public CheckBox checkBox;

            public DeviceItemHolder(View itemView) {
                contentLayout = itemView.findViewById(R.id.content_ll);
                iconView = itemView.findViewById(R.id.icon_iv);
                valueText = itemView.findViewById(R.id.value_tv);
                checkBox = itemView.findViewById(R.id.select_checkbox);
            }
        }

        public class RoomHeaderHolder {
            public LinearLayout contentLayout;
            public TextView headerText;
            public ImageView arrowView;

            public RoomHeaderHolder(View itemView) {
                contentLayout = itemView.findViewById(R.id.content_ll);
                headerText = itemView.findViewById(R.id.header_tv);
                arrowView = itemView.findViewById(R.id.arrow_iv2);
            }

            /**
             * Sets only the room name; getGroupView sets the expanded or collapsed look.
             */
            public void bindEntity(ChildEntity entity) {
                headerText.setText(entity.getRoom().getName());
            }
        }
    }
    /*=======================TwoAdapter=========================*/

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports counts of selected devices, rooms and outer groups; setOnSelectListener stores the
     * receiver in listener.
     */
    public interface OnSelectListener {
        void onSelectionChanged(int selectedDeviceCount, int selectedRoomCount, int selectedFloorCount);
    }
}
