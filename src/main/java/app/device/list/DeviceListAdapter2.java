/*
 * Shows a mixed list of devices, appliances, scenes, groups and EZ devices in a RecyclerView, one
 * row per DeviceInfoDto in the devices list. getItemViewType turns each item's resolved sub type,
 * and for appliances its appliance type, into a view-type code. onCreateViewHolder inflates the
 * matching layout and wraps it in a holder, and onBindViewHolder sends each row to one bind method
 * per code. Each bind method fills the name, the floor and room label (read through local DAO
 * queries), the on/off icon and button, and the mode controls. State shared by all rows is the
 * devices list, selectedList (changed by each row's checkbox listener) and the selectable and
 * deleteMode flags, whose setters call notifyDataSetChanged so every row binds again.
 */
package app.device.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import list.listener.OnItemSwipeListener;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.DeviceInfoLinearLayout;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.ui.widget.view.NoSlideSeekBar;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.ui.widget.view.SceneOpenCloseButton;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType returns them, and getLayoutId, onCreateViewHolder and
     * onBindViewHolder read them. RecyclerView pools recycled holders by these ints, so every code
     * must stay distinct, or a holder of one class could be handed to a bind method that casts it
     * to another.
     */
    public static final int EZ_DEVICE_TYPE = 16;
    public static final int SCENE_LINKED_DEVICE_TYPE = 17;
    public static final int DEVICE_NO_ROOM_TYPE = 20;
    public static final int APPLIANCE_TYPE = 18;
    public static final int APPLIANCE_CONTROL_TYPE = 19;
    public static final int APPLIANCE_SWITCH_TYPE = 21;
    public static final int APPLIANCE_STATUS_TYPE = 22;
    public static final int GROUP_TYPE = 23;
    public static final int DEVICE_STATUS_TYPE = 24;
    public static final int CURTAIN_TYPE = 99;
    public static final int LIGHT_TYPE = 100;
    public static final int CURTAIN_APPLIANCE_TYPE = 101;
    public static final int DEFAULT_ITEM_TYPE = 1;
    public static final int DEVICE_ITEM_TYPE = 2;
    public static final int DEVICE_SWITCH_TYPE = 3;
    public static final int DEVICE_STATUS_ITEM_TYPE = 4;
    public static final int SCENE_ITEM_TYPE = 5;
    public static final int DEVICE_WITH_STATUS_TYPE = 6;
    public static final int DEVICE_DIMMER_TYPE = 7;
    public static final int DEVICE_PLUG_TYPE = 8;
    public static final int DEVICE_SENSOR_TYPE = 9;
    public static final int DEVICE_METER_TYPE = 10;
    public static final int DEVICE_LOCK_TYPE = 11;
    public static final int DEVICE_THERMO_TYPE = 12;
    public static final int DEVICE_HUB_TYPE = 13;
    public static final int DEVICE_SPECIAL_TYPE = 14;
    public static final int DEVICE_LOADING_TYPE = 15;
    /**
     * Backing list, kept by reference rather than copied, both by the constructor and by
     * setDevices. Changes a caller makes to the same ArrayList show up in the adapter only after
     * the caller sends a notify call. getItemCount and the selection helpers read it without a
     * null check.
     */
    public ArrayList<DeviceInfoDto> devices = null;
    public Context context;

    /**
     * Items the user has checked. Each row's checkbox listener adds its dto on check and removes
     * it on uncheck. selectAll and clearSelection rebuild it, and getSelected hands out this same
     * list instance.
     */
    public ArrayList<DeviceInfoDto> selectedList = new ArrayList<>();

    /**
     * Selection mode: every bind method shows the checkbox, hides the row's switch and delete
     * icon, and makes a row tap toggle the checkbox.
     */
    public boolean selectable;
    /**
     * Delete mode is tested before selectable in every bind method, so it wins when both flags are
     * set: the delete icon shows and the checkbox and switch are hidden.
     */
    public boolean deleteMode;

    @Override
    public int getItemCount() {
        // No null check here, unlike getDevice, so devices must be set before the RecyclerView
        // asks for the count.
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder calls this method again to choose its bind method, so both always agree
        // for the same list contents.
        DeviceInfoDto obj = devices.get(position);
        int subType = obj.resolveSubType();

        // Items flagged isDeviceInfo (replaceDevice sets this flag) only get the light, curtain or
        // curtain-appliance codes. Every other sub type in this branch falls through to
        // DEFAULT_ITEM_TYPE.
        if (obj.isDeviceInfo) {
            if (subType == 3) {
                return LIGHT_TYPE;
            } else if (subType == 4) {
                return CURTAIN_TYPE;
            } else if (subType == 254
                    && obj.applianceInfo != null && obj.applianceInfo.type == 32) {
                return CURTAIN_APPLIANCE_TYPE;
            }
        } else {
            if (subType == 254) {
                // Appliance types 16 to 19 give the control code and 34 gives the switch code. Any
                // other value, for example 1 or 32, gives APPLIANCE_TYPE. onBindViewHolder sends all
                // three appliance codes to bindAppliance.
                int type = obj.applianceInfo.type;
                if (type == 16
                        || type == 19
                        || type == 17
                        || type == 18
                        ) {
                    return APPLIANCE_CONTROL_TYPE;
                } else if (type == 34) {
                    return APPLIANCE_SWITCH_TYPE;
                } else {
                    return APPLIANCE_TYPE;
                }
            } else if (subType == 1) {
                // deviceInfo must be present for sub type 1. A nonzero scene id picks the
                // scene-linked row, and bindSceneLinkedDevice then loads that scene.
                if (obj.deviceInfo.getSceneId() != 0) {
                    return SCENE_LINKED_DEVICE_TYPE;
                } else {
                    return DEVICE_ITEM_TYPE;
                }
            } else if (subType == 255) {
                return EZ_DEVICE_TYPE;
            } else if (subType == 4) {
                return DEVICE_LOADING_TYPE;
            } else if (subType == 14) {
                return DEVICE_STATUS_ITEM_TYPE;
            } else if (subType == 2) {
                return SCENE_ITEM_TYPE;
            } else if (subType == 250) {
                return GROUP_TYPE;
            } else if (subType == 5) {
                return DEVICE_SWITCH_TYPE;
            } else if (subType == 13) {
                return DEVICE_SPECIAL_TYPE;
            } else if (subType == 3) {
                return DEVICE_WITH_STATUS_TYPE;
            } else if (subType == 6) {
                return DEVICE_DIMMER_TYPE;
            } else if (subType == 7) {
                return DEVICE_PLUG_TYPE;
            } else if (subType == 8) {
                return DEVICE_SENSOR_TYPE;
            } else if (subType == 9) {
                return DEVICE_METER_TYPE;
            } else if (subType == 10) {
                return DEVICE_LOCK_TYPE;
            } else if (subType == 11) {
                return DEVICE_THERMO_TYPE;
            } else if (subType == 12) {
                return DEVICE_HUB_TYPE;
            } else if (subType == 19) {
                return DEVICE_NO_ROOM_TYPE;
            } else if (subType == 20) {
                return APPLIANCE_STATUS_TYPE;
            } else if (subType == 16) {
                return DEVICE_STATUS_TYPE;
            }
        }
        // Reached by unlisted sub types in either branch. onBindViewHolder sends these rows to
        // bindDefaultItem.
        return DEFAULT_ITEM_TYPE;
    }

    /**
     * Gives the index of the first item whose isDeviceInfo is set, or -1 for an empty list or when
     * no item has the flag. i starts at -1 and is incremented before the test, so it always holds
     * the current index. For example, flags [false, true, true] give 1. getCheckedDevice returns
     * the item at that same index.
     */
    public int findCheckedIndex() {
        int i = -1;
        for (DeviceInfoDto device : devices) {
            i++;
            if (device.isDeviceInfo) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Binds a scene row in a SceneViewHolder. In normal mode, the right-hand control is chosen
     * from the scene's state: the disabled label, the switch when other rules reference the scene,
     * or the execute label.
     */
    private void bindSceneItem(RecyclerView.ViewHolder viewHolder, final DeviceInfoDto dto, final int position) {
        final SceneViewHolder holder = (SceneViewHolder) viewHolder;
        SceneInfoEntity scene = dto.sceneInfo;
        // getEntityId, getSceneType and getStatus go into setRoomText's uid, familyId and roomId
        // slots. When getStatus is 0, the fixed default label is shown without any query.
        setRoomText(holder.roomNameText, scene.getEntityId(), scene.getSceneType(), scene.getStatus());
        if (deleteMode) {
            holder.sceneSwitchButton.setVisibility(View.GONE);
            holder.executeText.setVisibility(View.GONE);
            holder.disableText.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            // Every control is set explicitly in each mode, because a recycled holder may still
            // carry the visibility left by a different scene.
            holder.moreIcon.setVisibility(View.GONE);
        } else if (selectable) {
            holder.sceneSwitchButton.setVisibility(View.GONE);
            holder.executeText.setVisibility(View.GONE);
            holder.disableText.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            if (scene.getRoomId() == 1) {//无法操作
                holder.disableText.setVisibility(View.VISIBLE);
                holder.sceneSwitchButton.setVisibility(View.GONE);
                holder.executeText.setVisibility(View.GONE);
            } else if (hasSceneReference(scene)) {//场景被关联就显示开关
                holder.disableText.setVisibility(View.GONE);
                holder.executeText.setVisibility(View.GONE);
                holder.sceneSwitchButton.setVisibility(View.VISIBLE);
            } else {
                holder.disableText.setVisibility(View.GONE);
                holder.executeText.setVisibility(View.VISIBLE);
                holder.sceneSwitchButton.setVisibility(View.GONE);
            }
        }
        // The scene icon is always drawn with state 1, whatever the scene's rule count.
        Tools.setSceneIconByState(holder.icon, 2, scene.getCategory(), scene.getIconId(), 1);
        holder.sceneNameText.setText(scene.getName());
        // The switch gets true only when ruleCount is 0. For example, ruleCount 3 gives false.
        holder.sceneSwitchButton.setStatus(context, scene.ruleCount != 0 ? false : true);
        // Clears any animation a recycled switch may still be running from an earlier bind.
        holder.sceneSwitchButton.stopAnimation();
        // A new listener is attached on every bind. It replaces the one from the holder's earlier
        // row, so toggling always changes the dto bound now.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        // A row tap only does something in selectable mode. performClick toggles the box, which
        // runs the listener above and updates selectedList.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        // The listener is already attached at this point, so this call runs it whenever the
        // recycled box's state differs from dto.isSelected(). That adds or removes dto in
        // selectedList.
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Fallback binder for rows with no dedicated bind method. It expects a DeviceViewHolder and
     * shows no switch in any mode.
     */
    private void bindDefaultItem(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, int position) {
        final String deviceName = dto.getName();
        DeviceInfoEntity obj = dto.deviceInfo;
        if (obj == null || !(viewHolder instanceof DeviceViewHolder)) {
            // With no deviceInfo the method returns before touching the views, so a recycled
            // holder keeps the text and icons of its earlier row.
            return;
        }
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;

        holder.nameText.setText(deviceName);
        holder.openCloseButton.setVisibility(View.INVISIBLE);
        // The offline label shows for every status except 1. For example, status 0 or 2 shows it.
        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);
        setRoomText(holder.roomText, obj.getSUid(), dto.resolveFamilyId(), dto.resolveRoomId());
        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Only sub types 11 and 8 can show a lit icon, and only when both status and value are
        // nonzero. Every other sub type always gets the off icon.
        if (obj.getSubType() == 11 || obj.getSubType() == 8) {
            boolean openOrClose = obj.status != 0 && obj.value != 0;
            // The icon style comes from dto.resolveSubType(), while the on/off test above reads
            // obj.getSubType().
            Tools.setLightIcon(holder.icon, dto.resolveSubType(), obj.getIconId(), obj.getAuxLevel(), openOrClose ? 1 : 0);
        } else {
            Tools.setLightIcon(holder.icon, dto.resolveSubType(), obj.getIconId(), obj.getAuxLevel(), 0);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());

    }

    /**
     * Listener slots for the hosting screen. Within this class, only sceneOperateListener is
     * called (by the appliance switch). The others are only stored here.
     */
    public OnItemSwitchListener itemSwitchListener;
    public OnItemClickListener itemClickListener;
    public OnItemSwipeListener itemLongClickListener;
    public OnItemSwipeListener deviceOperateListener;
    public OnItemSwipeListener groupOperateListener;
    public OnItemSwipeListener sceneOperateListener;

    /**
     * Binds a group row. The on/off state requires both startTime and sceneCount to be nonzero,
     * and the same flag drives the icon and the button.
     */
    private void bindGroupDevice(RecyclerView.ViewHolder viewHolder, final DeviceInfoDto dto, int position) {
        final GroupViewHolder holder = (GroupViewHolder) viewHolder;
        GroupInfoEntity obj = dto.groupInfo;
        // getHomeId, getType and getRoomCount go into setRoomText's uid, familyId and roomId
        // slots. A room count of 0 gives the fixed default label.
        setRoomText(holder.roomText, obj.getHomeId(), obj.getType(), obj.getRoomCount());
        boolean closeOrOpen = obj.startTime!=0 && obj.sceneCount != 0;
        Tools.setGroupIcon(holder.icon, 250, obj.getSubCount()
                , obj.getDeviceCount()
                , closeOrOpen ? 1 : 0
        );
        holder.openCloseButton.setOpenOrClose(closeOrOpen ? true : false);
        holder.nameText.setText(obj.getGroupName());
        holder.moreIcon.setVisibility(View.INVISIBLE);
        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        // rootView is the holder's itemView, so this is the same row-tap rule as in the other bind
        // methods.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Looks up a device for the user and family currently stored in UserPrefs. The boxed uid and
     * familyId are unboxed when passed to queryDeviceInfo.
     */
    public DeviceInfoEntity queryDeviceEntity(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }

    /**
     * All four keys must match. The result is null when no row matches, and greenDAO's unique()
     * throws when more than one row matches.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        return ValreRixAppManager.instance()
                .getAppComponent()
                .getDeviceInfoEntityDao()
                .queryBuilder()
                .where(
                        DeviceInfoEntityDao.Properties.FamilyIdProperty.eq(familyId),
                        DeviceInfoEntityDao.Properties.UidProperty.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceIdProperty.eq(deviceId),
                        DeviceInfoEntityDao.Properties.SubIdProperty.eq(subId)
                )
                .unique();
    }

    /**
     * Returns the first matching floor, or null when none exists. Duplicate rows are tolerated
     * here, unlike unique().
     */
    public SortFloorInfoEntity queryFloor(long uid, int familyId, int floorId) {
        List<SortFloorInfoEntity> floorEntities = ValreRixAppManager.instance()
                .getAppComponent()
                .getSortFloorInfoEntityDao()
                .queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.familyId.eq(familyId), SortFloorInfoEntityDao.Properties.uid.eq(uid), SortFloorInfoEntityDao.Properties.floorId.eq(floorId))
                .list();
        if (floorEntities.isEmpty()) {
            return null;
        } else {
            return floorEntities.get(0);
        }
    }

    /**
     * Writes "floor room" into the label. A roomId of 0 gives the fixed default floor and room
     * text with no queries. Otherwise the room is read, then its floor. If either is missing the
     * method returns without writing, so a recycled label keeps its earlier text. For example,
     * floor "1F" and room "Kitchen" give "1F Kitchen".
     */
    public void setRoomText(TextView roomTextView, long uid, int familyId, int roomId) {
        if(roomId == 0){
            roomTextView.setText("默认楼层  默认房间");
        }else{
            SortRoomInfoEntity room = queryRoom(uid, familyId, roomId);
            if (room == null) {
                return;
            }
            SortFloorInfoEntity floor = queryFloor(uid, familyId, room.getFloorId());
            if (floor == null) {
                return;
            }
            roomTextView.setText(floor.getName() + " " + room.getName());
        }
    }

    /**
     * Binds an EZ device row. The name comes from the model, and the switch stays hidden in all
     * three modes.
     */
    private void bindSelroFen(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, final int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        SelroFenInfoEntity obj = dto.selroFenInfo;
        holder.nameText.setText(obj.getModel());
        holder.statusText.setVisibility(View.INVISIBLE);
        holder.moreIcon.setVisibility(View.VISIBLE);
        // getAccountId, getRole and getDeviceType go into setRoomText's uid, familyId and roomId
        // slots.
        setRoomText(holder.roomText, obj.getAccountId(), obj.getRole(), obj.getDeviceType());
        // The icon is drawn with sub type 255 and the network type as the icon id, always in the
        // off state.
        Tools.setLightIcon(holder.icon, 255, obj.getNetworkType(), 10, 0);
        holder.moreIcon.setVisibility(View.INVISIBLE);
        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds plain device rows and serves as the fallback when bindSceneLinkedDevice cannot find
     * its scene. The row is on only when both value and status are nonzero, and that flag drives
     * the icon and the button.
     */
    public void bindGroupedDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, final int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity obj = dto.deviceInfo;
        holder.nameText.setText(obj.getName());
        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());
        holder.roomText.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);
        boolean openOrClose = obj.value!=0 && obj.status!=0;
        if (openOrClose) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        // A group id of 0 hides the message area. Any other id shows the "joined a group" label,
        // which a recycled holder may otherwise still show.
        if(obj.getGroupId()==0){
            holder.messageLayout.setVisibility(View.INVISIBLE);
        }else{
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageText.setText("已加入群组");
        }

        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // In normal mode, the app presenter decides per device whether the switch is shown.
            // The other modes always hide it.
            boolean hideSwitch = ValreRixAppManager.instance().getPresenter().isSwitchHidden(obj);
            if(hideSwitch){
                holder.openCloseButton.setVisibility(View.INVISIBLE);
            }else{
                holder.openCloseButton.setVisibility(View.VISIBLE);
            }
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }

        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), openOrClose ? 1 : 0);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds DEVICE_STATUS_TYPE rows. Unlike the other device binders, the on state reads power
     * rather than value, together with status.
     */
    private void bindCommonDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity device = dto.deviceInfo;
        holder.nameText.setText(dto.getName());
        holder.statusText.setVisibility(device.status == 1?View.INVISIBLE:View.VISIBLE);
        boolean openOrClose = device.power != 0 && device.status != 0;

        // Room and family come from the dto's resolvers rather than straight from the entity.
        setRoomText(holder.roomText, device.getSUid(), dto.resolveFamilyId(), dto.resolveRoomId());
        Tools.setLightIcon(holder.icon, dto.resolveSubType(), device.getIconId(), device.getAuxLevel(), openOrClose ? 1 : 0);

        if (openOrClose) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }
        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }


    /**
     * Binds a row of any of the three appliance codes. The host device found by deviceId and subId
     * decides whether the appliance is online, and a per-type rule turns the appliance value into
     * an on/off state. The switch and icon show on only when the state is nonzero and the host is
     * online. For types 1, 9 and 32, the switch reports the inverse state through
     * sceneOperateListener.
     */
    private void bindAppliance(RecyclerView.ViewHolder viewHolder, final DeviceInfoDto dto, final int position) {
        final ApplianceViewHolder holder = (ApplianceViewHolder) viewHolder;
        ApplianceInfoEntity obj = dto.applianceInfo;
        // A missing host device leaves isDeviceOnline false, so the appliance then shows as
        // offline and off.
        DeviceInfoEntity deviceInfoEntity = queryDeviceEntity(obj.deviceId, obj.subId);
        boolean isDeviceOnline = false;
        if (deviceInfoEntity != null) {
            isDeviceOnline = deviceInfoEntity.status > 0;
        }


        // Types with no rule below keep 0 and show the off icon and button.
        int state = 0;

        holder.messageLayout.setVisibility(View.INVISIBLE);
        holder.moreIcon.setVisibility(View.INVISIBLE);
        // These mode visibilities can still be overridden further down: appliance types with no
        // switch rule hide the button even in normal mode.
        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // Type 1: bit 0 gives the on state, and bits 7 to 11 give the mode tested below.
        if (obj.type == 1) {
            int bit0 = PelteZoInfoUtils.getBit0(obj);
            state = bit0;
            int bit7_11 = PelteZoInfoUtils.getBits7To11(obj);
            // the temperature is only shown while cooling or heating
            if (isDeviceOnline && bit0 != 0 && (bit7_11 == 2 || bit7_11 == 3)) {
                holder.messageLayout.setVisibility(View.VISIBLE);
                // Mode 2 reads its temperature from bits 17 to 21 and shows the cool icon. Mode 3
                // reads bits 12 to 16 instead and shows the heat icon.
                int bit = PelteZoInfoUtils.getBits17To21(obj);
                if (bit7_11 == 3) {
                    bit = PelteZoInfoUtils.getBits12To16(obj);
                    holder.messageIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_re);
                } else {
                    holder.messageIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_cool);
                }
                // The common state check after the type rules sets the button again. It gives the
                // same result here, because bit 0 is nonzero and the host is online.
                holder.openCloseButton.setOpenOrClose(true);
                // A temperature field of 0 hides the message area, even though the mode qualifies.
                if (bit == 0) {
                    holder.messageLayout.setVisibility(View.INVISIBLE);
                } else {
                    DeviceInfoEntity device = queryDeviceEntity(obj.deviceId, obj.subId);
                    // When the host device's purpose contains the marker string, the displayed
                    // figure is offset by 16. For example, a field of 10 shows 26 through the
                    // placeholder string, and without the marker it shows 10.
                    if (device != null && device.purpose!=null && device.purpose.contains("HONYAR")) {
                        holder.messageText.setText(context.getString(R.string.hy_temp_placeholder, (bit + 16) + ""));
                    } else {
                        holder.messageText.setText(context.getString(R.string.hy_temp_placeholder, bit + ""));
                    }
                }
            } else {
                // Offline, off, or not in mode 2 or 3: the message area is hidden and the button
                // starts off.
                holder.openCloseButton.setOpenOrClose(false);
                holder.messageLayout.setVisibility(View.INVISIBLE);
            }
        } else if (obj.type == 9) {
            // Type 9 uses the raw value as its state.
            state = obj.value;
        } else if (obj.type == 32) {
            // For the six listed manufacturer codes, the state is the single byte at index 3 of
            // ByteUtils.intToBytes(obj.value), read back as an int. Other manufacturers use the
            // raw value.
            if (obj.getManufacturer().equals("H304-UK-BF00") ||
                    obj.getManufacturer().equals("H304-UK-BF01") ||
                    obj.getManufacturer().equals("H304-UK-BF02") ||
                    obj.getManufacturer().equals("H304-UK-WS00") ||
                    obj.getManufacturer().equals("H304-UK-WS02") ||
                    obj.getManufacturer().equals("H304-UK-WS01")) {
                byte[] bytes = Arrays.copyOfRange(ByteUtils.intToBytes(obj.value), 3, 4);
                state = ByteUtils.bytesToInt(bytes, 0, bytes.length);
            } else {
                state = obj.value;
            }
        } else if (obj.type == 33) {
            // Type 33 is on when RgbApplianceUtils accepts the value.
            state = RgbApplianceUtils.isRgbValue(obj.value) ? 1 : 0;
        } else if (obj.type == 35 || obj.type == 36) {
            // Types 35 and 36 use only the lowest bit. For example, value 6 gives 0 and value 7
            // gives 1.
            state = obj.value & 0x1;
        } else if (obj.type == 39) {
            // For this manufacturer, the state is the integer in the wLight field of the JSON in
            // value1. A null value1 makes Gson return null, which gives 0, as does a non-numeric
            // wLight.
            if (obj.getManufacturer().equals("H308-MD-BW00")) {
                Gson gson = new Gson();
                ApplianceValue1Info info = gson.fromJson(obj.getValue1(), ApplianceValue1Info.class);
                state = info == null ? 0 : info.getwLightLevel();
            } else {
                // Other type 39 appliances use the byte at index 2 of intToBytes(value), collapsed
                // to 0 or 1 by toFlag.
                byte[] bytes = ByteUtils.intToBytes(obj.value);
                state = toFlag(bytes[2]);
            }
        }
        // The offline label shows whenever the host device is missing or its status is 0 or below.
        holder.statusText.setVisibility(isDeviceOnline?View.INVISIBLE:View.VISIBLE);

        holder.nameText.setText(obj.getName());
        // Final on/off decision for every type. A nonzero state still shows off while the host is
        // offline.
        if (state != 0 && isDeviceOnline) {
            Tools.setApplianceIcon(holder.icon, obj.getType(), obj.getIconId(), 1);
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            Tools.setApplianceIcon(holder.icon, obj.getType(), obj.getIconId(), 0);
            holder.openCloseButton.setOpenOrClose(false);
        }

        // Because && binds tighter than ||, the protocol check applies only to type 1. Types 2 to
        // 8 always take the host device's room when the host is found, and keep the appliance's
        // own room otherwise.
        int roomId = obj.getRoomId();
        int type = obj.type;
        // these appliances take the room of the device they are attached to
        if (type == 2 ||
                type == 3 ||
                type == 4 ||
                type == 5 ||
                type == 6 ||
                type == 7 ||
                type == 8 ||
                type == 1 && obj.protocol == 0) {
            if (deviceInfoEntity != null) {
                roomId = deviceInfoEntity.getRoomId();
            }
        }
        setRoomText(holder.roomText, obj.getUid(), obj.getFamilyId(), roomId);

        // Captured for the click handler, which sends the opposite of the state shown when the row
        // was bound.
        final boolean finalApplianceStatus = state != 0;
        if (type == 1 || type == 9 || type == 32) {
            holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sceneOperateListener != null) {
                        try {
                            // getAdapterPosition is read at click time, so the position reported
                            // stays correct after items were inserted or moved since the bind. The
                            // listener's CloneNotSupportedException is caught and only printed.
                            sceneOperateListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, !finalApplianceStatus, viewHolder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
        } else if (type == 35 || type == 36) {
            if (state != 0 && isDeviceOnline) {
                holder.openCloseButton.setOpenOrClose(true);
            } else {
                holder.openCloseButton.setOpenOrClose(false);
            }
        } else {
            // Appliance types without a switch rule hide the button even in normal mode,
            // overriding the visibility set above.
            holder.openCloseButton.setVisibility(View.INVISIBLE);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }

            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds DEVICE_LOADING_TYPE rows. It passes 15000L as the button's loading timeout on every
     * bind, then shows on only when value and status are both nonzero.
     */
    public void bindLoadingDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity obj = dto.deviceInfo;
        holder.nameText.setText(obj.getName());
        holder.openCloseButton.setLoadingOutTime(15000L);
        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());
        boolean openOrClose = obj.value != 0 && obj.status != 0;

        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);

        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), openOrClose ? 1 : 0);

        if (openOrClose) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }
        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Returns every DeviceEntity row with this device id for the user and family stored in
     * UserPrefs, or an empty list when none match.
     */
    public List<DeviceEntity> queryDevices(int deviceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> list = ValreRixAppManager.instance()
                .getAppComponent()
                .getDeviceEntityDao()
                .queryBuilder()
                .where(DeviceEntityDao.Properties.UidProperty.eq(uid),
                        DeviceEntityDao.Properties.FamilyIdProperty.eq(familyId)
                        , DeviceEntityDao.Properties.DeviceIdProperty.eq(deviceId)
                )
                .build().list();
        return list;
    }

    /**
     * Binds DEVICE_STATUS_ITEM_TYPE rows. The integer state (1 when value and status are both
     * nonzero) drives both the icon and the button.
     */
    private void bindSimpleDevice(RecyclerView.ViewHolder viewHolder, final DeviceInfoDto dto, final int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity obj = dto.deviceInfo;
        holder.nameText.setText(obj.getName());
        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());
        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);

        int state = (obj.value != 0 && obj.status != 0)
                ? 1
                : 0;

        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), state);

        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (state == 1) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds DEVICE_WITH_STATUS_TYPE rows. It starts from the value and status rule, and for one
     * model checks a second source before deciding the row is off.
     */
    public void bindSpecialDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, final int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity obj = dto.deviceInfo;
        holder.nameText.setText(obj.getName());
        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());
        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);
        holder.moreIcon.setVisibility(View.INVISIBLE);

        int state = (obj.value != 0 && obj.status != 0) ? 1
                : 0;
        // The extra check runs only when the first rule says off, and it reads only the first
        // DeviceEntity the query returns for this device id.
        if (state == 0) {
            List<DeviceEntity> list = queryDevices(obj.deviceId);
            if (list != null && list.size() > 0) {
                DeviceEntity deviceEntity = list.get(0);
                if (deviceEntity.getAlias().equals("H307-US-DM12")) {
                    // for this model the bytes after the first three decide whether it is on
                    byte[] value = ByteUtils.intToBytes(obj.getOpticalLevel());
                    // If intToBytes returns four bytes, min holds the first three and max the last
                    // one. Only max, together with a nonzero status, can switch the row on.
                    byte[] min = Arrays.copyOfRange(value, 0, 3);
                    byte[] max = Arrays.copyOfRange(value, 3, value.length);
                    ByteUtils.bytesToInt(min, 0, min.length);
                    if (ByteUtils.bytesToInt(max, 0, max.length) != 0 && obj.getStatus() != 0) {
                        state = 1;
                    }
                }
            }
        }

        // The icon and button both use the final state, including the result of the per-model
        // check.
        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), state);

        if (state == 1) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());

    }

    /**
     * Collapses any nonzero value to 1. For example, a byte of -128 gives 1 and 0 gives 0.
     */
    public int toFlag(int value) {
        return value == 0 ? 0 : 1;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemSwipeListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItemSwitchListener(OnItemSwitchListener itemSwitchListener) {
        this.itemSwitchListener = itemSwitchListener;
    }

    public void setDeviceOperateListener(OnItemSwipeListener deviceOperateListener) {
        this.deviceOperateListener = deviceOperateListener;
    }

    public void setGroupOperateListener(OnItemSwipeListener groupOperateListener) {
        this.groupOperateListener = groupOperateListener;
    }

    /**
     * None of these setters calls notify. The appliance switch reads this field when it is
     * clicked, so setting it after rows are bound still takes effect.
     */
    public void setSceneOperateListener(OnItemSwipeListener sceneOperateListener) {
        this.sceneOperateListener = sceneOperateListener;
    }

    /**
     * Maps a view-type code to a layout. Both curtain codes share one layout, all three appliance
     * codes share another, scenes and groups have their own, and every other code uses the general
     * device layout.
     */
    public int getLayoutId(int type) {
        int id;
        if (type == LIGHT_TYPE) {
            id = R.layout.hy_partial_device_light_info;
        } else if (type == CURTAIN_TYPE) {
            id = R.layout.hy_partial_device_epower_curtain_info;
        } else if (type == CURTAIN_APPLIANCE_TYPE) {
            id = R.layout.hy_partial_device_epower_curtain_info;
        } else if (type == APPLIANCE_TYPE) {
            id = R.layout.hy_item_appliance_device_layout;
        } else if (type == APPLIANCE_CONTROL_TYPE) {
            id = R.layout.hy_item_appliance_device_layout;
        } else if (type == APPLIANCE_SWITCH_TYPE) {
            id = R.layout.hy_item_appliance_device_layout;
        } else if (type == SCENE_ITEM_TYPE) {
            id = R.layout.hy_item_control_scene_list_layout;
        } else if (type == GROUP_TYPE) {
            id = R.layout.hy_item_control_group_list_layout;
        } else {
            id = R.layout.hy_item_index_device_layout;
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate gets the parent so the root's layout params resolve against the RecyclerView,
        // and false because the RecyclerView attaches the view itself.
        int id = getLayoutId(viewType);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(id, parent, false);
        if (viewType == LIGHT_TYPE) {
            return new LightViewHolder(view);
        } else if (viewType == CURTAIN_TYPE) {
            return new CurtainViewHolder(view);
        } else if (viewType == CURTAIN_APPLIANCE_TYPE) {
            return new CurtainViewHolder(view);
        } else if (viewType == APPLIANCE_TYPE || viewType == APPLIANCE_CONTROL_TYPE || viewType == APPLIANCE_SWITCH_TYPE) {
            return new ApplianceViewHolder(view);
        } else if (viewType == SCENE_ITEM_TYPE) {
            return new SceneViewHolder(view);
        } else if (viewType == GROUP_TYPE) {
            return new GroupViewHolder(view);
        } else {
            return new DeviceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is computed again from the position. getDevice returns null for an out-of-range
        // position instead of throwing.
        int type = getItemViewType(position);
        DeviceInfoDto item = getDevice(position);
        if (type == DEVICE_ITEM_TYPE) {
            bindGroupedDevice(viewHolder, item, position);
        } else if (type == SCENE_LINKED_DEVICE_TYPE) {
            bindSceneLinkedDevice(viewHolder, item, position);
        } else if (type == DEVICE_LOADING_TYPE) {
            bindLoadingDevice(viewHolder, item, position);
        } else if (type == DEVICE_WITH_STATUS_TYPE) {
            // DEVICE_WITH_STATUS_TYPE goes to bindSpecialDevice, and DEVICE_SPECIAL_TYPE, further
            // down, goes to bindDeviceWithStatus.
            bindSpecialDevice(viewHolder, item, position);
        } else if (type == DEVICE_SWITCH_TYPE) {
            bindDeviceWithSwitch(viewHolder, item, position);
        } else if (type == DEVICE_SPECIAL_TYPE) {
            bindDeviceWithStatus(viewHolder, item, position);
        } else if (type == EZ_DEVICE_TYPE) {
            bindSelroFen(viewHolder, item, position);
        } else if (type == DEVICE_STATUS_ITEM_TYPE) {
            bindSimpleDevice(viewHolder, item, position);
        } else if (type == APPLIANCE_TYPE || type == APPLIANCE_CONTROL_TYPE || type == APPLIANCE_SWITCH_TYPE) {
            bindAppliance(viewHolder, item, position);
        } else if (type == DEVICE_NO_ROOM_TYPE) {
            bindDeviceNoRoom(viewHolder, item, position);
        } else if (type == DEVICE_STATUS_TYPE) {
            bindCommonDevice(viewHolder, item, position);
        } else if (type == SCENE_ITEM_TYPE) {
            bindSceneItem(viewHolder, item, position);
        } else if (type == GROUP_TYPE) {
            bindGroupDevice(viewHolder, item, position);
        } else {
            // Every code without a branch above goes here, including the light, curtain and
            // curtain-appliance codes.
            bindDefaultItem(viewHolder, item, position);
        }
    }

    /**
     * Shows progress as a percentage label and moves it to follow the seek bar thumb. The thumb's
     * x is width divided by max times progress, truncated. With width 300, max 100 and text width
     * 40: progress 50 puts the thumb at 150 and the label centred at 130, progress 5 clamps the
     * label to 0, and progress 95 puts it right-aligned at 245. A fixed dimension offset is then
     * added. Before layout the measured width is 0, so the label sits at the offset.
     */
    public void updateProgressText(SeekBar seekBar, TextView progressText, int progress) {
        int measuredWidth = seekBar.getMeasuredWidth();
        String text = progressText.getResources().getString(R.string.hy_percent_placeholder, Integer.valueOf(progress));
        progressText.setText(text);
        float textWidth = progressText.getPaint().measureText(text);
        float barWidth = measuredWidth;
        float thumbX = (int) (barWidth * 1.0F / seekBar.getMax() * progress);
        // shift the label so that it follows the thumb without leaving the bar
        int leftMargin;
        if (thumbX < 1.0F * textWidth / 2.0F) {
            leftMargin = 0;
        } else if (thumbX + textWidth > barWidth) {
            leftMargin = (int) (thumbX - textWidth);
        } else {
            leftMargin = (int) (thumbX - textWidth / 2.0F);
        }
        // The offset is added after clamping, so even the leftmost position is shifted by this
        // dimension.
        leftMargin += progressText.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressText.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        progressText.setLayoutParams(layoutParams);
    }

    /**
     * Makes the icon square at width1 pixels. The icon must already have layout params.
     */
    public void setIconSize(ImageView icon, int width1) {
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.width = width1;
        layoutParams.height = width1;
        icon.setLayoutParams(layoutParams);
    }

    /**
     * Every row must bind again to swap its switch for a checkbox, hence the full notify.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Marks every item selected and refills selectedList with all of devices, then binds every row
     * again so the boxes show checked.
     */
    public void selectAll() {
        for (DeviceInfoDto device : devices) {
            device.setSelected(true);
        }
        selectedList.clear();
        selectedList.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * Unmarks every item and empties selectedList before binding every row again.
     */
    public void clearSelection() {
        for (DeviceInfoDto device : devices) {
            device.setSelected(false);
        }
        selectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the item that findCheckedIndex points at, or null when no item has isDeviceInfo set.
     */
    public DeviceInfoDto getCheckedDevice() {
        for (DeviceInfoDto device : devices) {
            if (device.isDeviceInfo) {
                return device;
            }
        }
        return null;
    }

    /**
     * Counts items whose isDeviceInfo is false. For example, flags [true, false, false] give 2.
     */
    public int countUnselected() {
        int count = 0;
        for (DeviceInfoDto device : devices) {
            if (!device.isDeviceInfo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps only the items whose isDeviceInfo is false, in their original order. For example, [A
     * true, B false, C false] becomes [B, C]. It rebuilds the same ArrayList from a shallow clone,
     * so a caller sharing the list sees the change. There is no notify, so the caller must send
     * one.
     */
    public void removeUnselected() {
        ArrayList<DeviceInfoDto> selected = (ArrayList<DeviceInfoDto>) devices.clone();
        devices.clear();
        for (int i = 0; i < selected.size(); i++) {
            DeviceInfoDto d = selected.get(i);
            if (!d.isDeviceInfo) {
                devices.add(d);
            }
        }
    }

    /**
     * Full rebind so every row switches to or from its delete icon.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, so the caller sees later checkbox changes and any change
     * the caller makes affects the adapter.
     */
    public ArrayList<DeviceInfoDto> getSelected() {
        return selectedList;
    }

    /**
     * Inserts without notifying. position must be between 0 and the current size, or ArrayList
     * throws.
     */
    public void addDevice(int position, DeviceInfoDto dto) {
        devices.add(position, dto);
    }

    /**
     * Updates the existing dto in place, so references already held in selectedList see the new
     * data. deviceInfo wins when both entities are present, and name and roomId are copied from
     * whichever entity is used. When both are null the method throws. isDeviceInfo is always set,
     * so the row then takes the isDeviceInfo branch of getItemViewType and can be returned by
     * findCheckedIndex and getCheckedDevice. There is no notify.
     */
    public void replaceDevice(int position, DeviceInfoDto newItem) {
        DeviceInfoDto oldItem = devices.get(position);
        if (newItem.deviceInfo != null) {
            oldItem.applianceInfo = null;
            oldItem.deviceInfo = newItem.deviceInfo;
            oldItem.deviceName = newItem.deviceInfo.name;
            oldItem.roomId = newItem.deviceInfo.roomId;
        } else if (newItem.applianceInfo != null) {
            oldItem.deviceInfo = null;
            oldItem.applianceInfo = newItem.applianceInfo;
            oldItem.deviceName = newItem.applianceInfo.name;
            oldItem.roomId = newItem.applianceInfo.roomId;
        } else {
            throw new RuntimeException("mDeviceInfo and mApplianceInfo is empty");
        }
        oldItem.isDeviceInfo = true;
    }

    /**
     * Returns null rather than throwing for a negative or too-large position, or while devices is
     * null.
     */
    public DeviceInfoDto getDevice(int position) {
        if (position >= 0 && devices != null && position < devices.size()) {
            return devices.get(position);
        } else {
            return null;
        }
    }

    /**
     * Keeps the caller's list by reference and binds every row again.
     */
    public void setDevices(ArrayList<DeviceInfoDto> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * Stores the context used for string lookups, and the list by reference. devices may be null
     * here, but getItemCount would then throw once the adapter is attached.
     */
    public DeviceListAdapter2(Context context, ArrayList<DeviceInfoDto> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Callback for a row click, given the adapter, the holder and the row position.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, final int position);
    }

    /**
     * Callback for a row's switch toggle, given the adapter, the holder and the row position.
     */
    public interface OnItemSwitchListener {
        void onItemSwitched(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, final int position);
    }

    /**
     * Holds the switch, more icon, seek bar, progress label and seek bar container of the curtain
     * layout. findViewById returns null for any id the layout lacks.
     */
    public static class CurtainViewHolder extends RecyclerView.ViewHolder {
        public LoadingSwitchBottom switchButton;
        public ImageView moreIcon;
        public NoSlideSeekBar seekBar;
        public TextView progressText;
        public DeviceInfoLinearLayout seekBarLayout;

        public CurtainViewHolder(View view) {
            super(view);
            switchButton = (LoadingSwitchBottom) view.findViewById(R.id.switch_btn);
            moreIcon = (ImageView) view.findViewById(R.id.more_btn);
            seekBarLayout = (DeviceInfoLinearLayout) view.findViewById(R.id.seek_bar_ll);
            progressText = (TextView) view.findViewById(R.id.progress_tv);
            seekBar = (NoSlideSeekBar) view.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Light layout views: the same controls as a curtain row, plus plus and minus buttons next to
     * the seek bar.
     */
    public static class LightViewHolder extends RecyclerView.ViewHolder {
        public LoadingSwitchBottom switchButton;
        public ImageView moreIcon;
        public NoSlideSeekBar seekBar;
        public TextView progressText;
        public ImageButton plusButton, minusButton;
        public DeviceInfoLinearLayout seekBarLayout;

        public LightViewHolder(View view) {
            super(view);
            switchButton = (LoadingSwitchBottom) view.findViewById(R.id.switch_btn);
            moreIcon = (ImageView) view.findViewById(R.id.more_btn);
            minusButton = (ImageButton) view.findViewById(R.id.minux_btn);
            seekBarLayout = (DeviceInfoLinearLayout) view.findViewById(R.id.seek_bar_ll);
            progressText = (TextView) view.findViewById(R.id.progress_tv);
            seekBar = (NoSlideSeekBar) view.findViewById(R.id.seek_bar);
            plusButton = (ImageButton) view.findViewById(R.id.plus_btn);
        }
    }

    /**
     * Views of the appliance row. bindAppliance relies on the message area for the air-conditioner
     * temperature and on the checkbox and delete icon for the modes.
     */
    public static class ApplianceViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView moreIcon, icon, messageIcon, deleteIcon;
        public TextView  nameText, roomText, statusText;
        public OpenCloseButton openCloseButton;
        public LinearLayout messageLayout;
        public TextView messageText;
        public CheckBox checkBox;


        public ApplianceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            moreIcon = (ImageView) itemView.findViewById(R.id.more_iv);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            roomText = (TextView) itemView.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) itemView.findViewById(R.id.open_close_btn);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
            messageIcon = (ImageView) itemView.findViewById(R.id.message_iv);
            messageText = (TextView) itemView.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.message_ll);

            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Views of the scene row. The scene switch is found under the loading_ll id, and bindSceneItem
     * toggles it, the execute label and the disabled label by mode and scene state.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, moreIcon, deleteIcon;
        public LinearLayout rootLayout;
        public SceneOpenCloseButton sceneSwitchButton;
        public TextView sceneNameText, roomNameText, disableText, executeText;
        public LinearLayout moreLayout,executeLayout;
        public CheckBox checkBox;

        public SceneViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_ll);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            sceneNameText = (TextView) itemView.findViewById(R.id.scene_name_tv);
            roomNameText = (TextView) itemView.findViewById(R.id.room_name_tv);
            sceneSwitchButton = (SceneOpenCloseButton) itemView.findViewById(R.id.loading_ll);
            executeText = (TextView) itemView.findViewById(R.id.execute_tv);
            executeLayout = (LinearLayout)itemView.findViewById(R.id.execute_ll);
            disableText = (TextView) itemView.findViewById(R.id.disable_tv);
            moreIcon = (ImageView) itemView.findViewById(R.id.more_iv);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.more_ll);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Views of the group row. rootView is the item view, which bindGroupDevice uses for row taps.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView icon, moreIcon, deleteIcon;
        public OpenCloseButton openCloseButton;
        public TextView nameText, roomText;
        public CheckBox checkBox;

        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            moreIcon = (ImageView) itemView.findViewById(R.id.more_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            roomText = (TextView) itemView.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) itemView.findViewById(R.id.open_close_btn);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

    }

    /**
     * Views shared by every plain device row. The message area carries the group or scene label.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView icon, moreIcon, deleteIcon, messageIcon;
        public TextView nameText, roomText, statusText;
        public OpenCloseButton openCloseButton;
        public LinearLayout messageLayout;
        public TextView messageText;
        public CheckBox checkBox;


        public DeviceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            moreIcon = (ImageView) itemView.findViewById(R.id.more_iv);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            roomText = (TextView) itemView.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) itemView.findViewById(R.id.open_close_btn);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
            messageIcon = (ImageView) itemView.findViewById(R.id.message_iv);
            messageText = (TextView) itemView.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.message_ll);

            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Binds DEVICE_NO_ROOM_TYPE rows. The icon is always off and the switch stays hidden in every
     * mode.
     */
    private void bindDeviceNoRoom(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, int position) {
        DeviceInfoEntity obj = dto.deviceInfo;
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        holder.nameText.setText(dto.getName());

        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());

        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);

        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), 0);

        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds a device that carries a scene id as a scene row. It loads the scene by id, uid and
     * family. If the scene is missing, the whole row is bound by bindGroupedDevice instead.
     */
    public void bindSceneLinkedDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoDto dto, int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity deviceEntity = dto.deviceInfo;
        SceneInfoEntity sceneEntity = null;
        if (deviceEntity.getSceneId()!=0) {
            sceneEntity = ValreRixAppManager.instance()
                    .getAppComponent()
                    .getSceneInfoEntityDao()
                    .queryBuilder()
                    .where(
                            SceneInfoEntityDao.Properties.SceneId.eq(deviceEntity.getSceneId()),
                            SceneInfoEntityDao.Properties.Uid.eq(deviceEntity.getSUid()),
                            SceneInfoEntityDao.Properties.FamilyId.eq(deviceEntity.getFamilyId())
                    ).unique();
        }else{
            // A scene id of 0 reports a RuntimeException naming the device to the statistics
            // adapter, and the row then falls back to the plain device binding.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),new RuntimeException("no find scene,device="+deviceEntity.toString()));
        }
        if (sceneEntity == null) {
            bindGroupedDevice(viewHolder, dto, position);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageText.setText("已关联场景");
            holder.nameText.setText(sceneEntity.getName());
            holder.statusText.setVisibility(View.INVISIBLE);
            // The switch shows on only when the scene has rules and its roomId is not 1.
            boolean open = sceneEntity.ruleCount != 0 && sceneEntity.roomId != 1;
            if (open) {
                holder.openCloseButton.setOpenOrClose(true);
            } else {
                holder.openCloseButton.setOpenOrClose(false);
            }
            holder.moreIcon.setVisibility(View.INVISIBLE);
            if (deleteMode) {
                holder.openCloseButton.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            } else if (selectable) {
                holder.openCloseButton.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.openCloseButton.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }
            // The icon uses the scene's category and icon id, always in state 1, as in
            // bindSceneItem.
            Tools.setSceneIconByState(holder.icon, 2, sceneEntity.getCategory(), sceneEntity.getIconId(), 1);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dto.setSelected(isChecked);
                    if (isChecked) {
                        if (!selectedList.contains(dto)) {
                            selectedList.add(dto);
                        }
                    } else {
                        selectedList.remove(dto);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectable) {
                        holder.checkBox.performClick();
                    }
                }
            });
            holder.checkBox.setChecked(dto.isSelected());
        }
    }

    /**
     * Binds DEVICE_SWITCH_TYPE rows. The row is on when value and status are both nonzero.
     */
    private void bindDeviceWithSwitch(RecyclerView.ViewHolder viewHolder, final DeviceInfoDto dto, final int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity obj = dto.deviceInfo;
        holder.nameText.setText(obj.getName());
        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());
        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);
        boolean open = obj.value != 0 && obj.status != 0;

        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), open ? 1 : 0);

        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (open) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }
        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds DEVICE_SPECIAL_TYPE rows. The row is on when valveStatus is neither 0 nor 3 and status
     * is nonzero. For example, valveStatus 1 with status 1 gives on, and valveStatus 3 gives off.
     */
    private void bindDeviceWithStatus(RecyclerView.ViewHolder viewHolder, final DeviceInfoDto dto, final int position) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceInfoEntity obj = dto.deviceInfo;

        holder.nameText.setText(obj.getName());
        setRoomText(holder.roomText, obj.getSUid(), obj.getFamilyId(), obj.getRoomId());
        holder.statusText.setVisibility(obj.status == 1?View.INVISIBLE:View.VISIBLE);
        boolean open = (obj.valveStatus != 0
                && obj.valveStatus != 3
                && obj.status != 0);
        Tools.setLightIcon(holder.icon, obj.getSubType(), obj.getIconId(), obj.getAuxLevel(), open ? 1 : 0);

        if (open) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        holder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectable) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(dto)) {
                        selectedList.add(dto);
                    }
                } else {
                    selectedList.remove(dto);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    holder.checkBox.performClick();
                }
            }
        });
        holder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Returns true when, for the user and family stored in UserPrefs, at least one scene action
     * with ActionType 0 or one scene condition with CondType 0 names this scene. Both lists are
     * loaded in full only to test whether they are empty.
     */
    public boolean hasSceneReference(SceneInfoEntity dto) {
        List<SceneActionEntity> sceneActionEntities = ValreRixAppManager.instance()
                .getAppComponent()
                .getSceneActionEntityDao()
                .queryBuilder()
                .where(
                        SceneActionEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId())
                        , SceneActionEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid())
                        , SceneActionEntityDao.Properties.SceneId.eq(dto.getSceneId())
                        , SceneActionEntityDao.Properties.ActionType.eq(0)

                )
                .list();
        List<SceneCondEntity> sceneCondEntities = ValreRixAppManager.instance()
                .getAppComponent()
                .getSceneCondEntityDao()
                .queryBuilder()
                .where(
                        SceneCondEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId())
                        , SceneCondEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid())
                        , SceneCondEntityDao.Properties.SceneId.eq(dto.getSceneId())
                        , SceneCondEntityDao.Properties.CondType.eq(0)
                )
                .list();
        if (sceneActionEntities.size() == 0 && sceneCondEntities.size() == 0) {
            return false;
        }


        return true;
    }

    /**
     * Returns the first room matching family, uid and room id, or null when none. setRoomText then
     * leaves its label unchanged.
     */
    public SortRoomInfoEntity queryRoom(long uid, int familyId, int roomId) {
        List<SortRoomInfoEntity> roomEntities = ValreRixAppManager.instance()
                .getAppComponent()
                .getSortRoomInfoEntityDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId), SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.RoomId.eq(roomId))
                .list();
        if (roomEntities.isEmpty()) {
            return null;
        } else {
            return roomEntities.get(0);
        }
    }
}
