/*
 * Drives a grouped RecyclerView list: each DeviceGroup contributes a header showing its name and
 * one child row per DeviceInfoDto. getChildViewType turns each row's resolved sub type (and, for
 * appliances, the appliance type) into a view-type constant. resolveChildLayout turns that
 * constant into a layout, and onBindChildViewHolder routes the row to the matching bind method.
 * The bind methods read the entity, query the local DAOs for room, floor, device and scene
 * records, then set the name, icon, offline label, badge row and open/close button. Their click
 * handlers forward to the listener fields, and each handler skips a listener that is null. groups
 * and editMode are shared state read at bind time; setGroups and setEditMode replace them and
 * redraw every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.DeviceInfoLinearLayout;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.ui.widget.view.NoSlideSeekBar;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.ui.widget.view.SceneOpenCloseButton;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.ToastUtil;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import app.event.ApplianceEntityHolder;
import app.model.group.DeviceGroup;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.valrerix.smarthome.R.dimen.hy_lay_dp_8;
import static com.valrerix.smarthome.R.drawable.hy_ic_ctrl_panel_air_cond_zhi_cool;
import static com.valrerix.smarthome.R.drawable.hy_ic_ctrl_panel_air_cond_zhi_re;
import static com.valrerix.smarthome.R.drawable.hy_ic_relation_light;
import static com.valrerix.smarthome.R.drawable.hy_ic_share_light;
import static com.valrerix.smarthome.R.id.delete_iv;
import static com.valrerix.smarthome.R.id.header_tv;
import static com.valrerix.smarthome.R.id.icon_iv;
import static com.valrerix.smarthome.R.id.message_iv;
import static com.valrerix.smarthome.R.id.message_ll;
import static com.valrerix.smarthome.R.id.message_tv;
import static com.valrerix.smarthome.R.id.more_iv;
import static com.valrerix.smarthome.R.id.name_tv;
import static com.valrerix.smarthome.R.id.open_close_btn;
import static com.valrerix.smarthome.R.id.room_tv;
import static com.valrerix.smarthome.R.id.root_ll;
import static com.valrerix.smarthome.R.id.scene_name_tv;
import static com.valrerix.smarthome.R.id.status_tv;
import static com.valrerix.smarthome.R.id.temp_iv;
import static com.valrerix.smarthome.R.id.temp_ll;
import static com.valrerix.smarthome.R.id.temp_tv;
import static com.valrerix.smarthome.R.id.wifi_online_iv;
import static com.valrerix.smarthome.R.layout.hy_item_appliance_device_layout;
import static com.valrerix.smarthome.R.layout.hy_item_control_scene_list_layout;
import static com.valrerix.smarthome.R.layout.hy_item_ctrl_panel_select_group_header;
import static com.valrerix.smarthome.R.layout.hy_item_index_device_layout;
import static com.valrerix.smarthome.R.layout.hy_partial_device_epower_curtain_info;
import static com.valrerix.smarthome.R.layout.hy_partial_device_light_info;
import static com.valrerix.smarthome.R.string.hy_percent_placeholder;
import static com.valrerix.smarthome.R.string.hy_scene_disabled;
import static com.valrerix.smarthome.R.string.hy_scene_not_valid_time;
import static com.valrerix.smarthome.R.string.hy_temp_placeholder;

public class DeviceListAdapter3 extends GroupedRecyclerViewAdapter {

    /**
     * Used to resolve the temperature format string and the scene toast texts, and handed to
     * SceneOpenCloseButton.setStatus; it is the same Context given to the superclass constructor.
     */
    public Context context;

    /**
     * Data behind every header and row: one DeviceGroup per header, whose device list supplies the
     * children. The constructor and setGroups store the caller's list itself rather than a copy,
     * so after changing that list the caller must call setGroups or a notify method. It must not
     * be null while the list is shown, because getGroupCount calls size on it.
     */
    public List<DeviceGroup> groups = new ArrayList<>();

    /**
     * Read by each bind method while it fills a row: when true the delete icon shows and the
     * switch and more icons are hidden. Change it through setEditMode, which redraws every row;
     * assigning the public field directly only affects rows bound afterwards.
     */
    public boolean editMode;

    /**
     * Receives row taps. Like the other listener fields it is read when the tap happens, not when
     * the row is bound, and a null value makes the tap do nothing.
     */
    public ItemClickListener itemClickListener;

    /**
     * Fired from the delete icon, which the bind methods make visible only in edit mode.
     */
    public ItemDeleteListener deleteClickListener;

    /**
     * Fired from the more icon, or from the more_ll container on scene rows. Outside edit mode
     * most device rows show that icon only when the rights type is 4.
     */
    public ItemClickListener moreClickListener;

    /**
     * Used only by the execute text on scene rows, and only after the scene has passed the
     * disabled and active-time checks in bindSceneItem.
     */
    public ItemClickListener executeClickListener;

    /**
     * Fetched once in the constructor together with sceneCondDao; isSceneUsed queries both on
     * every scene row bind.
     */
    public SceneActionEntityDao sceneActionDao;

    public SceneCondEntityDao sceneCondDao;

    /**
     * Fired on a long press of a row; the handlers return false afterwards, so the press is never
     * consumed.
     */
    public ItemLongClickListener itemLongClickListener;

    /**
     * Receives switch taps with the requested state, which is the negation of the on state
     * computed when the row was bound, not a value read back from the button.
     */
    public ItemSwitchListener switchClickListener;

    /**
     * Checked by the bind methods at the point where they set the room label's visibility.
     */
    public boolean showRoomName;

    public DisplayMetrics displayMetrics;

    public Typeface typeface;


    /**
     * View types that getChildViewType returns only for entries flagged isDeviceInfo: 100 for sub
     * type 3, 99 for sub type 4, and 101 for sub type 254 whose appliance is type 32.
     * resolveChildLayout gives 100 the light info layout and both 99 and 101 the curtain info
     * layout.
     */
    public static final int VIEW_TYPE_99 = 99;
    public static final int VIEW_TYPE_100 = 100;

    public static final int VIEW_TYPE_101 = 101;

    /**
     * Constants 1 to 24 cover entries not flagged isDeviceInfo; VIEW_TYPE_1 is also the result
     * whenever neither branch of getChildViewType matches.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;
    public static final int VIEW_TYPE_9 = 9;
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;
    public static final int VIEW_TYPE_13 = 13;
    public static final int VIEW_TYPE_14 = 14;
    public static final int VIEW_TYPE_15 = 15;
    public static final int VIEW_TYPE_16 = 16;

    /**
     * Sub type 1 devices linked to a scene (nonzero scene id), bound by bindSceneDeviceItem.
     */
    public static final int VIEW_TYPE_17 = 17;

    /**
     * Appliance rows: 19 for appliance types 16 to 19, and 18 for every other appliance type
     * except 34; both go through bindApplianceItem.
     */
    public static final int VIEW_TYPE_18 = 18;
    public static final int VIEW_TYPE_19 = 19;

    /**
     * 20 is sub type 19, bound by bindSimpleDeviceItem; 21 is appliance type 34, bound like the
     * other appliance rows.
     */
    public static final int VIEW_TYPE_20 = 20;
    public static final int VIEW_TYPE_21 = 21;

    /**
     * 23 is sub type 250, a group row bound by bindGroupItem from the DTO's groupInfo rather than
     * deviceInfo.
     */
    public static final int VIEW_TYPE_22 = 22;
    public static final int VIEW_TYPE_23 = 23;

    /**
     * Sub type 16, bound by bindPowerDeviceItem, whose on state comes from the light field instead
     * of value.
     */
    public static final int VIEW_TYPE_24 = 24;


    /**
     * Stores the caller's groups list by reference along with the edit-mode and room-name flags,
     * then fetches the two scene DAOs.
     */
    public DeviceListAdapter3(Context context,
                              List<DeviceGroup> groups,
                              boolean itemEditMode,
                              boolean showRoomName) {
        super(context);
        this.context = context;
        this.editMode = itemEditMode;
        this.showRoomName = showRoomName;
        this.groups = groups;

        // ValreRixAppManager must already hold its app component, because both DAOs are taken from
        // it here rather than on first use; isSceneUsed then reuses these references on every
        // scene bind instead of looking them up again.
        ValreRixAppManager valreRixAppManager = ValreRixAppManager.instance();
        sceneActionDao = valreRixAppManager.getAppComponent().getSceneActionEntityDao();
        sceneCondDao = valreRixAppManager.getAppComponent().getSceneCondEntityDao();
    }

    /**
     * One group per DeviceGroup in groups.
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Every group gets a header bound from the group's name, even when its device list is empty or
     * null.
     */
    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    /**
     * Groups have no footer, which is why getFooterLayout returns 0 and onBindFooterViewHolder
     * leaves the view untouched.
     */
    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    /**
     * All headers share one layout; it must contain header_tv, which onBindHeaderViewHolder fills.
     */
    @Override
    public int getHeaderLayout(int i) {
        return hy_item_ctrl_panel_select_group_header;
    }

    @Override
    public int getFooterLayout(int i) {
        return 0;
    }

    /**
     * A null device list counts as zero children, so the group still shows its header with no rows
     * beneath it.
     */
    @Override
    public int getChildrenCount(int i) {
        List<DeviceInfoDto> list = groups.get(i).getDevices();
        return list != null ? list.size() : 0;
    }

    /**
     * Picks the child view type from the DTO's resolved sub type, splitting first on isDeviceInfo.
     * For example, an entry not flagged isDeviceInfo with sub type 254 gives VIEW_TYPE_19 for
     * appliance type 17, VIEW_TYPE_21 for type 34 and VIEW_TYPE_18 for type 5. An entry with sub
     * type 1 gives VIEW_TYPE_17 for scene id 7 and VIEW_TYPE_2 for scene id 0.
     */
    @Override
    public int getChildViewType(int groupPosition, int childPosition) {

        // onBindChildViewHolder calls this again and routes the holder by the result, so the same
        // entry must give the same answer at inflation and at bind time. Unlike getChildrenCount,
        // this line assumes the group's device list is non-null.
        DeviceInfoDto deviceInfo = groups.get(groupPosition).getDevices().get(childPosition);

        // Resolved once and compared against many values below. Each test checks a distinct value,
        // so reordering the tests within a branch would not change the result.
        int subType = deviceInfo.resolveSubType();

        // Entries flagged isDeviceInfo can only map to 99, 100 or 101. Any other sub type falls
        // through to VIEW_TYPE_1, and so does sub type 254 with a missing or non-32 appliance.
        if(deviceInfo.isDeviceInfo) {


            if(subType == 0x03) {
                return VIEW_TYPE_100;
            }


            if(subType == 0x04) {
                return VIEW_TYPE_99;
            }

            // The appliance is null-checked in this branch, so a sub type 254 entry without
            // appliance info gets the default row instead of failing.
            if(subType == 254) {

                if(deviceInfo.applianceInfo != null &&
                        deviceInfo.applianceInfo.type == 32) {

                    return VIEW_TYPE_101;
                }
            }

        } else {

            // Here applianceInfo is read without a null test, so every sub type 254 entry outside
            // the isDeviceInfo branch must carry appliance info.
            if(subType == 254) {

                int applianceType = deviceInfo.applianceInfo.type;

                // Appliance types 16, 17, 18 and 19 share VIEW_TYPE_19. All three appliance view
                // types then share one layout and one bind method, so the split separates them
                // only as view types.
                if(applianceType == 16 ||
                        applianceType == 19 ||
                        applianceType == 17 ||
                        applianceType == 18) {

                    return VIEW_TYPE_19;
                } else if(applianceType == 34){

                    return VIEW_TYPE_21;
                } else {
                    return VIEW_TYPE_18;
                }
            }

            // deviceInfo must be non-null for sub type 1. A nonzero scene id selects the
            // scene-device row, and bindSceneDeviceItem still falls back to the group-device
            // binding if the scene record cannot be found.
            if(subType == 0x01) {
                return deviceInfo.deviceInfo.getSceneId()!=0? VIEW_TYPE_17:VIEW_TYPE_2;
            }

            // Sub type 255 rows take their data from selroFenInfo rather than deviceInfo.
            if(subType == 255) {
                return VIEW_TYPE_16;
            }


            // Outside the isDeviceInfo branch, sub type 4 is a plain on/off row, while inside it
            // the same sub type chose VIEW_TYPE_99.
            if(subType == 0x04) {
                return VIEW_TYPE_15;
            }

            // Sub type 0x0e is bound as a switch row driven by value and status.
            if(subType == 0x0e) {
                return VIEW_TYPE_4;
            }

            // Sub type 2 is the only value that selects the scene list layout and bindSceneItem,
            // which reads the DTO's sceneInfo.
            if(subType == 0x2) {
                return VIEW_TYPE_5;
            }

            // Sub type 250 rows are groups, fed from the DTO's groupInfo.
            if(subType == 250) {
                return VIEW_TYPE_23;
            }

            // Sub type 5 rows get the WiFi-aware offline label through bindWifiDeviceItem.
            if(subType == 0x05) {
                return VIEW_TYPE_3;
            }

            // Sub type 13 rows take their on state from valveStatus in bindCurtainDeviceItem.
            if(subType == 13) {
                return VIEW_TYPE_14;
            }

            // Sub type 3 rows go to bindByteStatusDeviceItem, which can also read a packed optical
            // level.
            if(subType == 0x03) {
                return VIEW_TYPE_6;
            }

            // Sub types 6 to 12 map one to one onto VIEW_TYPE_7 to VIEW_TYPE_13; for example 0x0a
            // gives VIEW_TYPE_11.
            if(subType == 0x06) {
                return VIEW_TYPE_7;
            }

            if(subType == 0x07) {
                return VIEW_TYPE_8;
            }

            if(subType == 0x08) {
                return VIEW_TYPE_9;
            }

            if(subType == 0x09) {
                return VIEW_TYPE_10;
            }

            if(subType == 0x0a) {
                return VIEW_TYPE_11;
            }

            if(subType == 0x0b) {
                return VIEW_TYPE_12;
            }

            if(subType == 0x0c) {
                return VIEW_TYPE_13;
            }

            // Sub type 19 gives the switchless simple row, and sub type 16 the power row.
            if(subType == 19) {
                return VIEW_TYPE_20;
            }
            if (subType == 16){

                return VIEW_TYPE_24;
            }
        }

        // Fallback for every unmatched case in either branch; these rows use the index device
        // layout and bindDeviceItem.
        return VIEW_TYPE_1;
    }

    /**
     * Header binding only sets the group name; the layout comes from getHeaderLayout.
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DeviceGroup group = groups.get(groupPosition);
        holder.setText(header_tv, group.getName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * Delegates to resolveChildLayout, which holds the table from view type to layout.
     */
    @Override
    public int getChildLayout(int viewType) {

        return resolveChildLayout(viewType);
    }

    /**
     * Recomputes the view type from the data instead of reading it off the holder, then hands the
     * DTO field that matches that type to the bind method for the type.
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        int childType = getChildViewType(groupPosition, childPosition);

        DeviceInfoDto deviceInfo = getChildItem(groupPosition, childPosition);

        // getChildItem returns null only for a negative child index or a null groups list; the
        // row's views are then left exactly as they were.
        if(deviceInfo == null) {
            return;
        }
        // Types without their own branch here (1, 7 to 13, 99, 100, 101) are all bound by
        // bindDeviceItem. Each of these must be inflated from a layout that has the ids
        // bindDeviceItem looks up.
        if(childType == VIEW_TYPE_2) {
            // Each bind method receives the DTO field that belongs to its type (deviceInfo,
            // sceneInfo, groupInfo, selroFenInfo or applianceInfo). That field must be set for the
            // row's type, because the bind methods read it without a null test.
            bindGroupDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_5) {
            bindSceneItem(holder, deviceInfo.sceneInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_23) {
            bindGroupItem(holder,deviceInfo.groupInfo, groupPosition, childPosition);
        }else if(childType == VIEW_TYPE_15) {
            bindPlainDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_6) {
            bindByteStatusDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_3) {
            bindWifiDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_14) {
            bindCurtainDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_4) {
            bindSwitchDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_16) {
            bindSelroFenItem(holder, deviceInfo.selroFenInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_18 || childType == VIEW_TYPE_19 || childType == VIEW_TYPE_21) { // 19: appliance types 16 to 19; 21: a peephole
            bindApplianceItem(holder, deviceInfo.applianceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_17) {
            bindSceneDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        } else if(childType == VIEW_TYPE_20) {
            bindSimpleDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        }else if (childType==VIEW_TYPE_24){

            bindPowerDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        }
        else {

            bindDeviceItem(holder, deviceInfo.deviceInfo, groupPosition, childPosition);
        }
    }



    /**
     * Maps a view type to the layout to inflate. Scene rows get the scene list layout, the three
     * appliance types the appliance layout, 100 the light info layout, and 99 and 101 the curtain
     * info layout. Every other type, group rows (23) and selroFen rows (16) included, falls
     * through to hy_item_index_device_layout, which must carry the ids the device bind methods
     * look up.
     */
    public int resolveChildLayout(int childType) {

        if(childType == VIEW_TYPE_101) {
            return hy_partial_device_epower_curtain_info;
        }

        if(childType == VIEW_TYPE_100) {
            return hy_partial_device_light_info;
        }

        if(childType == VIEW_TYPE_99) {
            return hy_partial_device_epower_curtain_info;
        }

        // The appliance layout must also contain temp_ll, temp_iv and temp_tv, which only
        // bindApplianceItem reads.
        if(childType == VIEW_TYPE_18 || childType == VIEW_TYPE_19 || childType == VIEW_TYPE_21) {
            return hy_item_appliance_device_layout;
        }

        // The scene layout must hold scene_name_tv, room_name_tv, loading_ll, execute_tv,
        // execute_ll, more_ll and disable_tv, the ids bindSceneItem reads.
        if(childType == VIEW_TYPE_5) {
            return hy_item_control_scene_list_layout;
        }

        return hy_item_index_device_layout;
    }

    /**
     * The listener setters only store the reference. Click handlers read the field when a tap
     * happens, so a listener set after rows were bound is still used without a redraw.
     */
    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setExecuteClickListener(ItemClickListener clickListener) {
        this.executeClickListener = clickListener;
    }

    public void setDeleteClickListener(ItemDeleteListener clickListener) {
        this.deleteClickListener = clickListener;
    }

    public void setMoreClickListener(ItemClickListener clickListener) {
        this.moreClickListener = clickListener;
    }

    /**
     * Redraws every row because each bind method reads editMode to choose between the delete icon
     * and the switch and more icons.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Stores the list by reference and redraws everything; the list must not be null, since
     * getGroupCount calls size on it.
     */
    public void setGroups(List<DeviceGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative child index or a null groups list. An index past either end, or
     * a group whose device list is null, still throws from the list access.
     */
    public DeviceInfoDto getChildItem(int groupIndex, int childIndex) {

        if(childIndex >= 0 && groups != null) {
            return groups.get(groupIndex).getDevices().get(childIndex);
        }

        return null;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setSwitchClickListener(ItemSwitchListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    /**
     * Binds sub type 19 rows, which never show a switch: the switch is hidden again after the
     * edit-mode choice, and the icon is always drawn in its off state (last argument 0). The room
     * label, badge row and click handlers follow the same pattern as the other device rows.
     */
    private void bindSimpleDeviceItem(final BaseViewHolder holder,
                                      DeviceInfoEntity deviceInfoEntity,
                                      final int groupPosition,
                                      final int childPosition) {

        // Fetched again so the icon can use the DTO's resolveSubType() rather than the entity's
        // raw sub type; onBindChildViewHolder has already checked that this entry exists.
        DeviceInfoDto dto = getChildItem(groupPosition, childPosition);

        holder.setText(name_tv, deviceInfoEntity.getName());

        OpenCloseButton openClose = holder.get(open_close_btn);

        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        int status = deviceInfoEntity.status;

        TextView statusTv = holder.get(status_tv);

        // Only status 1 counts as online here: 1 hides the offline label, while 0 or any other
        // value, say 2, shows it.
        statusTv.setVisibility(status == 1 ? View.INVISIBLE : View.VISIBLE);

        TextView roomTv = holder.get(room_tv);

        // The room text is resolved from the device's uid, family id and room id through
        // bindRoomName, which queries the room and then the floor table.
        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }
        // Edit mode shows only the delete icon. Otherwise the more icon appears only for rights
        // type 4, so a row with rights type 2 shows neither delete nor more.
        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openClose.setVisibility(View.INVISIBLE);
            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);
            openClose.setVisibility(View.VISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the edit-mode branch and overrides the VISIBLE it may have set, which is why
        // this row never shows its switch.
        openClose.setVisibility(View.INVISIBLE);

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        // The presenter decides sharing from the device id, sub id and sub type of the entity.
        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        // The badge row shows the share icon and text when the entity reports isOnline() or the
        // share lookup is true. Otherwise the whole row is hidden, so text left over from an
        // earlier bind cannot be seen.
        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }

        Tools.setLightIcon(holder.get(icon_iv),
                dto.resolveSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                0);

        // The handlers capture groupPosition and childPosition as final values from this bind, so
        // the listener receives the positions that were current when the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        // Returning false leaves the long press unconsumed, so Android also delivers the ordinary
        // tap when the finger lifts, and the item click listener runs after the long-click
        // listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Default binder for view types without their own branch. It never shows a switch, and outside
     * edit mode it shows the more icon only for rights type 4. The icon is lit only for raw sub
     * types 0x0b and 0x08 with nonzero status and value; every other sub type is drawn off.
     */
    private void bindDeviceItem(final BaseViewHolder holder,
                                DeviceInfoEntity deviceInfoEntity,
                                final int groupPosition,
                                final int childPosition) {

        DeviceInfoDto dto = getChildItem(groupPosition, childPosition);

        // more_iv is fetched here and again on the next lines. Both refer to the same view, whose
        // final visibility is decided by the edit-mode branch.
        ImageView moreIv = holder.get(more_iv);
        ImageView deleteIv = holder.get(delete_iv);

        holder.setText(name_tv, deviceInfoEntity.getName());
        holder.get(open_close_btn).setVisibility(View.INVISIBLE);

        holder.get(more_iv).setVisibility(View.VISIBLE);

        // Status 1 hides the offline label; any other value shows it.
        int status = deviceInfoEntity.status;

        TextView statusTv = holder.get(status_tv);

        statusTv.setVisibility(status == 1 ? View.INVISIBLE : View.VISIBLE);

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {

                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        // The badge row follows the same isOnline-or-shared rule as the other device rows.
        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }

        // This test uses the entity's raw sub type, while the icon call passes the DTO's resolved
        // one. For sub type 0x08 with status 1 and value 60 the icon is lit; with value 0, or with
        // status 0, it is drawn off.
        if(deviceInfoEntity.getSubType() == 0x0b || deviceInfoEntity.getSubType() == 0x08) {

            Tools.setLightIcon(holder.get(icon_iv),
                    dto.resolveSubType(),
                    deviceInfoEntity.getIconId(),
                    deviceInfoEntity.getAuxLevel(),
                    deviceInfoEntity.status == 0 || deviceInfoEntity.value == 0 ? 0 : 1);
        } else  {

            Tools.setLightIcon(holder.get(icon_iv),
                    dto.resolveSubType(),
                    deviceInfoEntity.getIconId(),
                    deviceInfoEntity.getAuxLevel(),
                    0);

        }

        // In the device binders, delete, more, tap and long press are wired the same way, and each
        // handler passes this adapter, the holder and the captured positions.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Collapses a value to 0 or 1: 0 stays 0 and any other value, negative included, becomes 1.
     * bindApplianceItem uses it on a signed byte, so -1 becomes 1.
     */
    public int toBit(int value) {
        if(value == 0) {
            return 0;
        }

        return 1;
    }

    /**
     * Binds appliance rows (view types 18, 19 and 21). online comes from the host
     * DeviceInfoEntity's status, and bit, the on state, is derived per appliance type from packed
     * value fields. The icon and switch show on only when bit is nonzero and the host is online.
     * Types 1, 9, 32, 33, 35, 36 and 39 get a visible switch outside edit mode; other types hide
     * it and react only to taps, more, delete and long press.
     */
    private void bindApplianceItem(final BaseViewHolder holder,
                                   ApplianceInfoEntity applianceInfoEntity,
                                   final int groupPosition,
                                   final int childPosition) {

        // 0 means off and any nonzero value means on; for some types bit holds the raw value
        // rather than just 0 or 1.
        int bit = 0;

        // The host record is looked up by the appliance's deviceId and subId within the current
        // user's and family's data; without one the appliance counts as offline.
        DeviceInfoEntity deviceInfoEntity = findDeviceInfo(applianceInfoEntity.deviceId,
                applianceInfoEntity.subId);

        boolean online = false;

        if(deviceInfoEntity == null) {
            online = false;
        } else {
            // Any positive status counts as online here, whereas the device binders treat only
            // status 1 as online.
            online = deviceInfoEntity.status > 0;
        }

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        OpenCloseButton openCloseButton = holder.get(open_close_btn);

        TextView roomTv = holder.get(room_tv);

        ImageView icon = holder.get(icon_iv);

        // Hidden first; the share check below sets the final visibility.
        messageLayout.setVisibility(View.INVISIBLE);

        ImageView moreIv = holder.get(more_iv);
        ImageView deleteIv = holder.get(delete_iv);

        LinearLayout tempLayout = holder.get(temp_ll);

        ImageView tempIv = holder.get(temp_iv);

        TextView tempTv = holder.get(temp_tv);


        // Same edit-mode rule as the device rows: the delete icon in edit mode, otherwise the more
        // icon only for rights type 4.
        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);


            if(applianceInfoEntity.getRightsType() == 0x04) {

                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        // Appliances are checked for sharing by their own id, with sub id 1 and sub type 254, the
        // sub type that marks appliance entries in getChildViewType.
        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(applianceInfoEntity.getId(),
                1,
                254);

        // Here the badge follows getInvisible() or the share lookup, where the device rows use
        // isOnline().
        if(applianceInfoEntity.getInvisible() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }


        // Type 1: the on state is getBit0 and the work mode is getBits7To11 of the appliance. The
        // temperature block shows only when the host is online, the state is on and the mode is 2
        // or 3. Mode 3 reads getBits12To16 with the _zhi_re icon; mode 2 keeps getBits17To21 with
        // the _zhi_cool icon.
        if(applianceInfoEntity.type == 1) {

            bit = PelteZoInfoUtils.getBit0(applianceInfoEntity);
            int workMode = PelteZoInfoUtils.getBits7To11(applianceInfoEntity);

            if (online && bit != 0 && (workMode == 0x02 || workMode == 0x03)) {
                tempLayout.setVisibility(View.VISIBLE);

                int temperature =  PelteZoInfoUtils.getBits17To21(applianceInfoEntity);

                if(workMode == 0x03) {

                    temperature = PelteZoInfoUtils.getBits12To16(applianceInfoEntity);

                    tempIv.setImageResource(hy_ic_ctrl_panel_air_cond_zhi_re);
                } else {
                    tempIv.setImageResource(hy_ic_ctrl_panel_air_cond_zhi_cool);
                }


                openCloseButton.setOpenOrClose(true);

                // A zero reading writes no temperature text and hides the badge row instead.
                if(temperature == 0) {
                    messageLayout.setVisibility(View.INVISIBLE);
                } else {

                    DeviceInfoEntity hostDeviceInfo = findDeviceInfo(applianceInfoEntity.deviceId, applianceInfoEntity.subId);

                    // When the host record's purpose contains the marker tested here, the reading
                    // is offset by 16 before formatting, so a reading of 8 prints as 24; otherwise
                    // 8 prints as 8. The lookup uses the same arguments as the one at the top of
                    // the method.
                    if(hostDeviceInfo != null && hostDeviceInfo.purpose != null && hostDeviceInfo.purpose.contains("HONYAR")) {
                        tempTv.setText(context.getResources().getString(hy_temp_placeholder, temperature + 16 + ""));
                    } else {
                        tempTv.setText(context.getResources().getString(hy_temp_placeholder, temperature + ""));
                    }
                }

            } else {
                // Off, offline, or any mode other than 2 or 3 hides the temperature block.
                openCloseButton.setOpenOrClose(false);

                tempLayout.setVisibility(View.INVISIBLE);
            }

        } else if(applianceInfoEntity.type == 9) {

            // Type 9 uses the raw value, so any nonzero value counts as on.
            bit = applianceInfoEntity.value;

        } else if(applianceInfoEntity.type == 32) {


            // getManufacturer() must be non-null for type 32, since equals is called on it. For
            // the listed codes the state is the single byte at index 3 of
            // ByteUtils.toBytes(value), read back as an int; other type 32 appliances use the raw
            // value.
            if(applianceInfoEntity.getManufacturer().equals("H304-UK-BF00") ||
                    applianceInfoEntity.getManufacturer().equals("H304-UK-BF01") ||
                    applianceInfoEntity.getManufacturer().equals("H304-UK-BF02") ||
                    applianceInfoEntity.getManufacturer().equals("H304-UK-WS00") ||
                    applianceInfoEntity.getManufacturer().equals("H304-UK-WS02") ||
                    applianceInfoEntity.getManufacturer().equals("H304-UK-WS01")
            ) {

                byte[] bytes = ByteUtils.toBytes(applianceInfoEntity.value);

                bytes = Arrays.copyOfRange(bytes, 3, 4);

                int value = ByteUtils.bytesToInt(bytes, 0, bytes.length);

                bit = value;
            } else {

                bit = applianceInfoEntity.value;
            }

        } else if(applianceInfoEntity.type == 33) {
            // Type 33 is on exactly when RgbApplianceUtils.isRgbValue accepts the value.
            if(RgbApplianceUtils.isRgbValue(applianceInfoEntity.value)) {
                bit = 1;
            } else {
                bit = 0;
            }
        } else if(applianceInfoEntity.type == 35 ||
                applianceInfoEntity.type == 36) {
            // Types 35 and 36 use only the lowest bit: a value of 6 gives 0 (off) and 7 gives 1
            // (on).
            bit = (applianceInfoEntity.value & 1);
        } else if(applianceInfoEntity.type == 39) {


            // Type 39 appliances with this one manufacturer code take their state from the JSON in
            // value1; every other type 39 appliance reads its packed value.
            if(applianceInfoEntity.getManufacturer().equals("H308-MD-BW00")){

                Gson gson= new Gson();
                // Gson returns null for a null or empty value1 string, and that counts as off, as
                // do an unparsable body and a missing or non-numeric wLight.
                try {
                    ApplianceValue1Info applianceValue1Info = gson.fromJson(applianceInfoEntity.getValue1(), ApplianceValue1Info.class);
                    if (applianceValue1Info==null){

                        bit = 0;
                    }else{
                        // The parsed number is used unchanged, so "2" gives bit 2, which still
                        // counts as on.
                        int status=Integer.parseInt(applianceValue1Info.getwLight());
                        bit=status;

                    }
                } catch (JsonParseException | NumberFormatException e) {
                    bit = 0;
                }

            }else{

                // Reads index 2 of the packed bytes. A Java byte is signed, and toBit maps any
                // nonzero byte to 1.
                byte[] bytes = ByteUtils.toBytes(applianceInfoEntity.value);
                int status = bytes[2];
                bit = toBit(status);
            }

        } else {

            // Any other appliance type is always shown off.
            bit = 0;
        }

        TextView statusTv = holder.get(status_tv);

        // The offline label follows the host record: hidden when it is online, shown when it is
        // offline or missing.
        statusTv.setVisibility(online ? View.INVISIBLE : View.VISIBLE);

        holder.setText(name_tv, applianceInfoEntity.getName());

        // Final icon and switch state: on needs both a nonzero bit and an online host, so an
        // offline appliance is drawn off even when its bit is set.
        if(bit != 0 && online) {

            Tools.setApplianceIcon(icon, applianceInfoEntity.getType(), applianceInfoEntity.getIconId(), 1);

            openCloseButton.setOpenOrClose(true);
        } else {
            Tools.setApplianceIcon(icon, applianceInfoEntity.getType(), applianceInfoEntity.getIconId(), 0);

            openCloseButton.setOpenOrClose(false);
        }

        // When the host record is missing, the appliance keeps its own room id even for the types
        // listed below.
        int roomId = applianceInfoEntity.getRoomId();

        // these appliance types show the room of the device they belong to
        if(
                (applianceInfoEntity.type == 2 ||
                        applianceInfoEntity.type == 3 ||
                        applianceInfoEntity.type == 4 ||
                        applianceInfoEntity.type == 5 ||
                        applianceInfoEntity.type == 6 ||
                        applianceInfoEntity.type == 7 ||
                        applianceInfoEntity.type == 8 ||
                        (applianceInfoEntity.type == 1 && applianceInfoEntity.protocol == 0)
                )

                && deviceInfoEntity != null) {

            roomId = deviceInfoEntity.getRoomId();

        }

        bindRoomName(roomTv,
                applianceInfoEntity.getUid(),
                applianceInfoEntity.getFamilyId(),
                roomId);


        // Captured for the switch handlers, which ask the listener for !open.
        boolean open = bit != 0;

        int applianceType = applianceInfoEntity.type;

        // Types 1, 9 and 32 share this branch. Type 39, types 35 and 36, and type 33 follow with
        // the same wiring, and every other type hides the switch and handles only taps.
        if(applianceType == 1 ||
                applianceType == 9 ||
                applianceType == 32){

            if(editMode) {
                openCloseButton.setVisibility(View.INVISIBLE);
            } else {
                openCloseButton.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(itemClickListener != null) {
                        itemClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });

            holder.get(open_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(switchClickListener != null) {
                        // onSwitchEvent declares CloneNotSupportedException, so each switch
                        // handler wraps the call, and an exception that is thrown is only printed.
                        try {
                            switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                    holder,
                                    !open,
                                    groupPosition,
                                    childPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if(applianceType == 39){

            if(editMode) {
                openCloseButton.setVisibility(View.INVISIBLE);
            } else {
                openCloseButton.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(itemClickListener != null) {
                        itemClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });

            holder.get(open_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(switchClickListener != null) {
                        try {
                            switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                    holder,
                                    !open,
                                    groupPosition,
                                    childPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if(applianceType == 35 ||
                applianceType == 36) {

            if(editMode) {
                openCloseButton.setVisibility(View.INVISIBLE);
            } else {
                openCloseButton.setVisibility(View.VISIBLE);
            }

            // Repeats the on/off decision made before the room lookup, with the same inputs.
            if(bit != 0 && online) {
                openCloseButton.setOpenOrClose(true);
            } else {
                openCloseButton.setOpenOrClose(false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(itemClickListener != null) {
                        itemClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });

            holder.get(open_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(switchClickListener != null) {
                        try {
                            switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                    holder,
                                    !open,
                                    groupPosition,
                                    childPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }else if(applianceType == 33) {

            if(editMode) {
                openCloseButton.setVisibility(View.INVISIBLE);
            } else {
                openCloseButton.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(itemClickListener != null) {
                        itemClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });

            holder.get(open_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(switchClickListener != null) {
                        try {
                            switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                    holder,
                                    !open,
                                    groupPosition,
                                    childPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else {

            // These types get no switch; the row reacts only to taps, more, delete and long press.
            openCloseButton.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(itemClickListener != null) {
                        itemClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });
        }

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }


        // Delete, more and long press are wired for every appliance type after the type-specific
        // branches.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });

    }

    /**
     * Binds sub type 4 rows: on needs a nonzero value and a nonzero status, the switch gets a
     * loading timeout, and a tap on it asks the switch listener for the opposite state.
     */
    public void bindPlainDeviceItem(final BaseViewHolder holder,
                                    DeviceInfoEntity deviceInfoEntity,
                                    final int groupPosition,
                                    final int childPosition) {

        holder.setText(name_tv, deviceInfoEntity.getName());

        TextView statusTv = holder.get(status_tv);

        // Only status 1 hides the offline label.
        statusTv.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        // With status 1, value 3 reads as on and value 0 as off; with status 0 the row reads off
        // whatever the value.
        boolean isOn = deviceInfoEntity.value != 0 && deviceInfoEntity.status != 0;

        ImageView icon = holder.get(icon_iv);
        OpenCloseButton openCloseButton = holder.get(open_close_btn);
        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        // Of all the binders, only this one sets a loading timeout on the switch: 1000 * 15 =
        // 15000, in the button's own unit.
        openCloseButton.setLoadingOutTime(1000 * 15);

        if(isOn) {
            openCloseButton.setOpenOrClose(true);
        } else {
            openCloseButton.setOpenOrClose(false);
        }

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);

            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            openCloseButton.setVisibility(View.VISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }


        // Passes the entity's raw sub type, whereas the simple, default and power binders pass the
        // DTO's resolveSubType().
        Tools.setLightIcon(icon,
                deviceInfoEntity.getSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                isOn ? 1 : 0);

        // The requested state is fixed at bind time, so two taps without a rebind send the same
        // request twice.
        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !isOn,
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Binds sub type 16 rows like the plain rows, except that the on state reads the light field
     * instead of value and the icon uses the DTO's resolved sub type.
     */
    private void bindPowerDeviceItem(final BaseViewHolder holder,
                                     DeviceInfoEntity deviceInfoEntity,
                                     final int groupPosition,
                                     final int childPosition) {

        DeviceInfoDto dto = getChildItem(groupPosition, childPosition);

        holder.setText(name_tv, deviceInfoEntity.getName());

        OpenCloseButton openCloseButton = holder.get(open_close_btn);
        ImageView moreIv = holder.get(more_iv);
        ImageView deleteIv = holder.get(delete_iv);
        TextView statusTv = holder.get(status_tv);

        statusTv.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

        // With status 1, light 1 reads as on and light 0 as off; status 0 always reads off.
        boolean isOn = deviceInfoEntity.light != 0 && deviceInfoEntity.status != 0;

        openCloseButton.setOpenOrClose(isOn);

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);

            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            openCloseButton.setVisibility(View.VISIBLE);

            // More is shown only for rights type 4, as in the other device binders.
            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }


        Tools.setLightIcon(holder.get(icon_iv),
                dto.resolveSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                isOn ? 1 : 0);

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !isOn,
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Binds sub type 0x0e rows: on needs a nonzero value and status, and the switch asks for the
     * opposite of that state. No loading timeout is set here.
     */
    private void bindSwitchDeviceItem(final BaseViewHolder holder,
                                      DeviceInfoEntity deviceInfoEntity,
                                      final int groupPosition,
                                      final int childPosition) {

        holder.setText(name_tv, deviceInfoEntity.getName());

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        TextView statusTv = holder.get(status_tv);

        statusTv.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

        // With status 1 and value 1 the row reads on and a tap requests off; with status 1 and
        // value 0 it reads off and a tap requests on.
        boolean isOn = deviceInfoEntity.value != 0 && deviceInfoEntity.status != 0;

        ImageView icon = holder.get(icon_iv);
        OpenCloseButton openCloseButton = holder.get(open_close_btn);
        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        if(isOn) {
            openCloseButton.setOpenOrClose(true);
        } else {
            openCloseButton.setOpenOrClose(false);
        }

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);

            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            openCloseButton.setVisibility(View.VISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }


        Tools.setLightIcon(icon,
                deviceInfoEntity.getSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                isOn ? 1 : 0);

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !(isOn),
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Binds sub type 3 rows. The offline label depends on the parent DeviceEntity's network type.
     * For two gateway aliases a packed optical level can turn an off reading into on before the
     * switch and icon are drawn.
     */
    public void bindByteStatusDeviceItem(final BaseViewHolder holder,
                                         DeviceInfoEntity deviceInfoEntity,
                                         final int groupPosition,
                                         final int childPosition) {

        holder.setText(name_tv, deviceInfoEntity.getName());

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        TextView statusTv = holder.get(status_tv);

        ImageView wifiOnlineIv = holder.get(wifi_online_iv);

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }

        // The parent record is matched on the device id within the current user's and family's
        // data. Network type 2 selects the WiFi presentation; a missing record selects the plain
        // one.
        DeviceEntity deviceEntity = findDeviceEntity(deviceInfoEntity.getDeviceId());

        if(deviceEntity != null &&
                deviceEntity.getNetworkType() == 2) {
            // Network type 2: online shows the WiFi icon in place of the label, while offline
            // shows the WiFi offline text and removes the icon with GONE.
            if(deviceInfoEntity.status == 1) {
                statusTv.setVisibility(View.INVISIBLE);
                wifiOnlineIv.setVisibility(View.VISIBLE);
            } else {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("WiFi离线");
                wifiOnlineIv.setVisibility(View.GONE);
            }
        } else {

            // Otherwise the plain offline text is written only when status is not 1, and the WiFi
            // icon is removed.
            statusTv.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

            if(deviceInfoEntity.status != 1) {
                statusTv.setText("离线");
            }
            wifiOnlineIv.setVisibility(View.GONE);
        }


        boolean isOn = deviceInfoEntity.value != 0 && deviceInfoEntity.status != 0;


        ImageView icon = holder.get(icon_iv);
        OpenCloseButton openCloseButton = holder.get(open_close_btn);

        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        // The gateway check runs only when value and status did not already give on, so it can
        // turn a row on but never off.
        if(!isOn) {

            // Device entities are matched on the gateway id. Only the first result's alias is
            // examined, and it must be non-null for the equals call.
            List<DeviceEntity> list = queryDeviceEntities(deviceInfoEntity.gatewayId);

            if(list != null && list.size() > 0) {

                boolean isCurtain = list.get(0).getAlias().equals("H307-US-DM12") ||
                        list.get(0).getAlias().equals("H307-WF-DM12");

                if(isCurtain) {

                    // for these models the level after the first three bytes also counts as "on"
                    byte[] bytes = ByteUtils.toBytes(deviceInfoEntity.getOpticalLevel());

                    byte[] bytes1 = Arrays.copyOfRange(bytes, 0, 3);
                    byte[] bytes2 = Arrays.copyOfRange(bytes, 3, bytes.length);

                    ByteUtils.bytesToInt(bytes1, 0, bytes1.length);
                    int close = ByteUtils.bytesToInt(bytes2, 0, bytes2.length);

                    // close is the int formed from bytes 3 onward of
                    // ByteUtils.toBytes(getOpticalLevel()); it counts only when the status is also
                    // nonzero.
                    if(close != 0 && deviceInfoEntity.getStatus() != 0) {
                        isOn =  true;
                    }
                }
            }
        }

        if(isOn) {
            openCloseButton.setOpenOrClose(true);
        } else {
            openCloseButton.setOpenOrClose(false);
        }

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);

            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            openCloseButton.setVisibility(View.VISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }


        Tools.setLightIcon(icon,
                deviceInfoEntity.getSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                isOn ? 1 : 0);

        // Copied because isOn is reassigned above, and an anonymous class may only capture
        // effectively final locals.
        boolean lastOn = isOn;

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !(lastOn),
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Binds sub type 13 rows, whose on state comes from valveStatus instead of value.
     */
    private void bindCurtainDeviceItem(final BaseViewHolder holder,
                                       DeviceInfoEntity deviceInfoEntity,
                                       final int groupPosition,
                                       final int childPosition) {

        holder.setText(name_tv, deviceInfoEntity.getName());

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        TextView statusTv = holder.get(status_tv);

        statusTv.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

        int valveStatus = deviceInfoEntity.valveStatus;

        // valveStatus 0 and 3 both count as off. With status 1, a valveStatus of 1 or 2 reads as
        // on, while 3 reads as off.
        boolean isNotZero = valveStatus != 0 && valveStatus != 3;

        boolean isOn = isNotZero && deviceInfoEntity.status != 0;

        ImageView icon = holder.get(icon_iv);
        OpenCloseButton openCloseButton = holder.get(open_close_btn);
        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        if(isOn) {
            openCloseButton.setOpenOrClose(true);
        } else {
            openCloseButton.setOpenOrClose(false);
        }

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);

            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            openCloseButton.setVisibility(View.VISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }


        Tools.setLightIcon(icon,
                deviceInfoEntity.getSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                isOn ? 1 : 0);

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !(isOn),
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }

    /**
     * Binds sub type 5 rows: the offline label follows the parent DeviceEntity's network type as
     * in the byte-status rows, and on needs a nonzero value and status.
     */
    private void bindWifiDeviceItem(final BaseViewHolder holder,
                                    DeviceInfoEntity deviceInfoEntity,
                                    final int groupPosition,
                                    final int childPosition) {

        holder.setText(name_tv, deviceInfoEntity.getName());

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());

        if(showRoomName) {
            roomTv.setVisibility(View.VISIBLE);
        } else {
            roomTv.setVisibility(View.VISIBLE);
        }

        TextView statusTv = holder.get(status_tv);

        ImageView wifiOnlineIv = holder.get(wifi_online_iv);

        // A missing parent record, or any network type other than 2, selects the plain offline
        // label.
        DeviceEntity deviceEntity = findDeviceEntity(deviceInfoEntity.getDeviceId());

        if(deviceEntity != null &&
                deviceEntity.getNetworkType() == 2) {

            if(deviceInfoEntity.status == 1) {
                statusTv.setVisibility(View.INVISIBLE);
                wifiOnlineIv.setVisibility(View.VISIBLE);
            } else {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("WiFi离线");
                wifiOnlineIv.setVisibility(View.GONE);
            }
        } else {

            statusTv.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

            if(deviceInfoEntity.status != 1) {
                statusTv.setText("离线");
            }
            wifiOnlineIv.setVisibility(View.GONE);
        }

        // With status 1 and value 1 the icon is lit and the switch shows on; a tap then asks for
        // off.
        boolean isOn = deviceInfoEntity.value != 0 && deviceInfoEntity.status != 0;


        Tools.setLightIcon(holder.get(icon_iv),
                deviceInfoEntity.getSubType(),
                deviceInfoEntity.getIconId(),
                deviceInfoEntity.getAuxLevel(),
                isOn ? 1 : 0);

        OpenCloseButton openCloseButton  = holder.get(open_close_btn);

        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        if(isOn) {
            openCloseButton.setOpenOrClose(true);
        } else {
            openCloseButton.setOpenOrClose(false);
        }

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);

            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            openCloseButton.setVisibility(View.VISIBLE);

            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                deviceInfoEntity.getSubId(),
                deviceInfoEntity.getSubType());

        if(deviceInfoEntity.isOnline() || isShared) {
            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }

        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !(isOn),
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
                return false;
            }
        });
    }


    /**
     * Binds scene rows from the scene layout, with the toggle's state given by ruleCount == 0.
     * Outside edit mode the row shows exactly one of three controls: the disabled text when roomId
     * is 1, the toggle when isSceneUsed finds a type 0 action or condition, and the execute text
     * otherwise.
     */
    public void bindSceneItem(final BaseViewHolder holder,
                              SceneInfoEntity sceneInfoEntity,
                              final int groupPosition,
                              final int childPosition) {


        holder.setText(R.id.scene_name_tv, sceneInfoEntity.getName());


        TextView roomTv = holder.get(R.id.room_name_tv);

        // The icon is always requested with state 1 and the fixed first argument 2, whatever the
        // toggle shows.
        Tools.setSceneIconByState(holder.get(icon_iv),
                2,
                sceneInfoEntity.getCategory(),
                sceneInfoEntity.getIconId(),
                1);

        ImageView deleteButton = holder.get(R.id.delete_iv);
        SceneOpenCloseButton sceneOpenCloseButton =  holder.get(R.id.loading_ll);
        TextView executeTv =  holder.get(R.id.execute_tv);
        LinearLayout executeLl =  holder.get(R.id.execute_ll);
        ImageView moreIv = holder.get(R.id.more_iv);
        LinearLayout more_ll = holder.get(R.id.more_ll);
        TextView disableTv = holder.get(R.id.disable_tv);

        bindRoomName(roomTv,
                sceneInfoEntity.getEntityId(),
                sceneInfoEntity.getSceneType(),
                sceneInfoEntity.getStatus());

        // Stops any animation left over from an earlier tap before the status is redrawn, since
        // the button may belong to a reused row.
        sceneOpenCloseButton.stopAnimation();
        // ruleCount 0 reads as on and, for example, ruleCount 3 as off; the toggle handler asks
        // for the opposite.
        boolean isOn = sceneInfoEntity.ruleCount == 0;

        sceneOpenCloseButton.setStatus(context, isOn);

        // In edit mode all three controls and the more icon are removed with GONE, leaving only
        // delete.
        if(editMode) {

            deleteButton.setVisibility(View.VISIBLE);
            sceneOpenCloseButton.setVisibility(View.GONE);
            disableTv.setVisibility(View.GONE);
            moreIv.setVisibility(View.GONE);
            executeTv.setVisibility(View.GONE);

        } else {

            deleteButton.setVisibility(View.GONE);
            moreIv.setVisibility(View.VISIBLE);

            // A roomId of 1 marks the scene as disabled in this adapter: only the disabled text
            // shows, and the toggle and execute text are removed with GONE.
            if(sceneInfoEntity.getRoomId() == 1) {
                disableTv.setVisibility(View.VISIBLE);
                sceneOpenCloseButton.setVisibility(View.GONE);
                executeTv.setVisibility(View.GONE);
            } else {

                if(isSceneUsed(sceneInfoEntity)) {
                    disableTv.setVisibility(View.GONE);
                    sceneOpenCloseButton.setVisibility(View.VISIBLE);
                    executeTv.setVisibility(View.GONE);
                } else {
                    disableTv.setVisibility(View.GONE);
                    sceneOpenCloseButton.setVisibility(View.GONE);
                    executeTv.setVisibility(View.VISIBLE);
                }
            }
        }

        // Starts the loading animation only when the scene is not disabled, then asks the switch
        // listener for the opposite of the bound state; the animation is stopped on the next bind.
        sceneOpenCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickListener != null) {

                    // roomId is read from the entity at tap time, not the value seen at bind time.
                    if (sceneInfoEntity.roomId!=1)
                        sceneOpenCloseButton.startAnimation();
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !isOn,
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        more_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        // The execute progress container starts hidden on every bind and only becomes visible once
        // a tap passes both checks below.
        executeLl.setVisibility(View.GONE);

        // Execute flow: a disabled scene (roomId 1) toasts hy_scene_disabled, and a scene with
        // ruleCount 0 that DeviceUtils.isSceneActiveNow rejects toasts hy_scene_not_valid_time.
        // Both cases post the holder built from a fresh DTO and stop. A scene with ruleCount 2
        // skips the time check and runs.
        executeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(executeClickListener != null) {
                    DeviceInfoDto deviceInfoDto = new DeviceInfoDto();

                    deviceInfoDto.withSceneInfo(sceneInfoEntity);

                    boolean wish = sceneInfoEntity.ruleCount == 0;


                    if (sceneInfoEntity.roomId ==1) {
                        ToastUtil.showToast(DeviceListAdapter3.this.context, DeviceListAdapter3.this.context.getResources().getString(hy_scene_disabled));
                        // getEntityOf may return null, in which case nothing is posted to the
                        // EventBus, though the toast still shows.
                        ApplianceEntityHolder applianceEntityHolder =deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                        if (applianceEntityHolder != null) {
                            EventBus.getDefault().post(applianceEntityHolder);
                        }
                        return;
                    }
                    if (!DeviceUtils.isSceneActiveNow(sceneInfoEntity) && wish) {

                        ToastUtil.showToast(DeviceListAdapter3.this.context, DeviceListAdapter3.this.context.getResources().getString(hy_scene_not_valid_time));
                        ApplianceEntityHolder applianceEntityHolder =deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                        if (applianceEntityHolder != null) {
                            EventBus.getDefault().post(applianceEntityHolder);
                        }
                        return;
                    }

                    // Shows the progress container before the listener runs.
                    executeLl.setVisibility(View.VISIBLE);
                    executeClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });



        // bindSceneItem sets no handler for a tap on the row itself. Scene rows respond to long
        // press and to their toggle, execute, delete and more controls.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
                return false;
            }
        });
    }

    /**
     * Binds group rows (sub type 250) from GroupInfoEntity. The offline label is always hidden, on
     * needs both startTime and sceneCount to be nonzero, and outside edit mode the more icon shows
     * without a rights check.
     */
    public void bindGroupItem(final BaseViewHolder holder,
                              GroupInfoEntity groupInfoEntity,
                              final int groupPosition,
                              final int childPosition){

        holder.setText(R.id.name_tv, groupInfoEntity.getGroupName());

        TextView roomTv = holder.get(R.id.room_tv);
        ImageView deviceIconIv = holder.get(R.id.icon_iv);
        OpenCloseButton deviceSwitchIv =  holder.get(R.id.open_close_btn);
        ImageView moreIv = holder.get(R.id.more_iv);
        ImageView deleteIv =holder.get(R.id.delete_iv);


        bindRoomName(roomTv,groupInfoEntity.getHomeId(),groupInfoEntity.getType(),(int) groupInfoEntity.getRoomCount());
        roomTv.setVisibility(View.VISIBLE);

        View statusViewView=holder.get(R.id.status_tv);
        int sceneCount=(int) groupInfoEntity.sceneCount;
        statusViewView.setVisibility(View.INVISIBLE);

        // startTime 5 with sceneCount 2 reads as on; either being 0 reads as off.
        boolean isOn = groupInfoEntity.startTime !=0 && groupInfoEntity.sceneCount!=0;

        // The icon comes from Tools.setGroupIcon, given 250 (the group sub type), the sub and
        // device counts, and the on flag.
        Tools.setGroupIcon(deviceIconIv,250,groupInfoEntity.getSubCount(),(int) groupInfoEntity.getDeviceCount(),isOn ? 1 : 0);

        if(isOn) {
            deviceSwitchIv.setOpenOrClose(true);
        } else {
            deviceSwitchIv.setOpenOrClose(false);
        }

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            deviceSwitchIv.setVisibility(View.INVISIBLE);
            moreIv.setVisibility(View.INVISIBLE);

        }
        else {
            deleteIv.setVisibility(View.INVISIBLE);

            deviceSwitchIv.setVisibility(View.VISIBLE);

            moreIv.setVisibility(View.VISIBLE);
        }


        // The switch asks for the opposite of the state captured at bind time.
        deviceSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !isOn,
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);


                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
                return false;
            }
        });

    }


    /**
     * Binds sub type 1 rows without a scene link, and serves as the fallback for scene-linked rows
     * whose scene is missing. Outside edit mode the badge row picks among the shared, group-joined
     * and group-linked texts, and the switch is hidden for devices the presenter reports as
     * locked.
     */
    public void bindGroupDeviceItem(final BaseViewHolder holder,
                                    DeviceInfoEntity deviceInfoEntity,
                                    final int groupPosition,
                                    final int childPosition) {

        holder.setText(name_tv, deviceInfoEntity.getName());

        TextView statusText = holder.get(status_tv);
        ImageView wifiOnlineIv = holder.get(wifi_online_iv);

        // As in the byte-status rows, network type 2 on the parent record selects the WiFi
        // presentation of the offline label.
        DeviceEntity deviceEntity = findDeviceEntity(deviceInfoEntity.getDeviceId());

        if(deviceEntity != null && deviceEntity.getNetworkType() == 2) {

            if(deviceInfoEntity.status == 1) {
                statusText.setVisibility(View.INVISIBLE);
                wifiOnlineIv.setVisibility(View.VISIBLE);
            } else {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("WiFi离线");
                wifiOnlineIv.setVisibility(View.GONE);
            }
        } else {

            statusText.setVisibility(deviceInfoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);

            if(deviceInfoEntity.status != 1) {
                statusText.setText("离线");
            }

            wifiOnlineIv.setVisibility(View.GONE);
        }
        TextView roomName = holder.get(room_tv);
        bindRoomName(roomName,
                deviceInfoEntity.getSUid(),
                deviceInfoEntity.getFamilyId(),
                deviceInfoEntity.getRoomId());
        if(showRoomName) {
            roomName.setVisibility(View.VISIBLE);
        } else {
            roomName.setVisibility(View.VISIBLE);
        }
        // On needs a nonzero value and a nonzero status, the same rule as the plain rows.
        boolean isOn = deviceInfoEntity.value != 0 && deviceInfoEntity.status != 0;
        ImageView icon = holder.get(icon_iv);
        OpenCloseButton openCloseButton  = holder.get(open_close_btn);
        ImageView moreIv = holder.get(more_iv);

        ImageView deleteIv = holder.get(delete_iv);

        openCloseButton.setOpenOrClose(isOn?true:false);

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        // In edit mode the badge row and its contents are left as they were; only the delete,
        // switch and more icons change.
        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
            openCloseButton.setVisibility(View.INVISIBLE);
            moreIv.setVisibility(View.INVISIBLE);
        }

        else {
            // The share lookup and the badge choice run only outside edit mode.
            boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                    deviceInfoEntity.getSubId(),
                    deviceInfoEntity.getSubType());

            if(deviceInfoEntity.isOnline() || isShared) {

                messageLayout.setVisibility(View.VISIBLE);
                messageIv.setImageResource(hy_ic_share_light);
                messageTv.setText("已共享");
            }

            else if(deviceInfoEntity.getReportTime() == 0) {
                messageIv.setImageResource(hy_ic_relation_light);

                messageLayout.setVisibility(View.INVISIBLE);

                if(deviceInfoEntity.getLastEnergy() != 0) {
                    messageLayout.setVisibility(View.VISIBLE);
                    messageTv.setText("已关联群组");
                }
            } else {
                messageIv.setImageResource(hy_ic_relation_light);
                messageLayout.setVisibility(View.VISIBLE);
                messageTv.setText("已加入群组");
            }

            // A locked device hides its switch even outside edit mode; it can still be tapped or
            // long-pressed, but it cannot be toggled from the list.
            if (ValreRixAppManager.instance().getPresenter().isLocked(deviceInfoEntity)){

                openCloseButton.setVisibility(View.INVISIBLE);

            }else{
                openCloseButton.setVisibility(View.VISIBLE);
            }

            deleteIv.setVisibility(View.INVISIBLE);


            if(deviceInfoEntity.getRightsType() == 0x04) {
                moreIv.setVisibility(View.VISIBLE);
            } else {
                moreIv.setVisibility(View.INVISIBLE);
            }
        }


        Tools.setLightIcon(icon, deviceInfoEntity.getSubType(),
                            deviceInfoEntity.getIconId(),
                            deviceInfoEntity.getAuxLevel(),
                            isOn ? 1 : 0);


        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickListener != null) {
                    try {
                        switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                holder,
                                !isOn,
                                groupPosition,
                                childPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }

                return false;
            }
        });
    }


    /**
     * Binds sub type 1 rows linked to a scene. The scene is looked up by the device's scene id,
     * uid and family id. When it is found, the row shows the scene's name, icon and rule-based
     * state; when it is not, the row is bound as a group-device row.
     */
    public void bindSceneDeviceItem(final BaseViewHolder holder,
                                    final DeviceInfoEntity deviceInfoEntity,
                                    final int groupPosition,
                                    final int childPosition) {

        SceneInfoEntity sceneInfoEntity = null;

        final long sceneId = deviceInfoEntity.getSceneId();

        if (sceneId!=0)
        {
             sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.sceneId.eq(sceneId),
                            SceneInfoEntityDao.Properties.uid.eq(deviceInfoEntity.getSUid()),
                            SceneInfoEntityDao.Properties.familyId.eq(deviceInfoEntity.getFamilyId()))
                    .limit(1)
                    .unique();
        }
        else {
            // A zero scene id is reported as an exception through the statistics adapter rather
            // than thrown, and the row then takes the fallback path.
            RuntimeException runtimeException = new RuntimeException("no find scene,device=" + deviceInfoEntity.toString());
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), runtimeException);

        }


        // Both paths fill the same ids of the index layout.
        if (sceneInfoEntity==null)
        {
            bindGroupDeviceItem(holder, deviceInfoEntity, groupPosition, childPosition);
        }

        else{
            holder.setText(R.id.name_tv, sceneInfoEntity.getName());



            LinearLayout messageLayout = holder.get(message_ll);

            ImageView messageIv = holder.get(message_iv);

            TextView messageTv = holder.get(message_tv);

            boolean isShared = ValreRixAppManager.instance().getPresenter().isShared(deviceInfoEntity.getDeviceId(),
                    deviceInfoEntity.getSubId(),
                    deviceInfoEntity.getSubType());



            // The badge is always shown here: the share text when online or shared, and the
            // scene-linked text otherwise.
            if(deviceInfoEntity.isOnline() || isShared) {
                messageLayout.setVisibility(View.VISIBLE);
                messageIv.setImageResource(hy_ic_share_light);
                messageTv.setText("已共享");
            }
            else{
                messageIv.setImageResource(hy_ic_relation_light);
                messageLayout.setVisibility(View.VISIBLE);
                messageTv.setText("已关联场景");
            }
            TextView roomTv = holder.get(R.id.room_tv);

            bindRoomName((TextView) holder.get(R.id.room_tv),
                    sceneInfoEntity.getEntityId(),
                    sceneInfoEntity.getSceneType(),
                    sceneInfoEntity.getStatus());
            roomTv.setVisibility(View.VISIBLE);

            ImageView deviceIconIv = holder.get(icon_iv);
            OpenCloseButton setIv = holder.get(open_close_btn);
            ImageView moreIv = holder.get(more_iv);
            ImageView deleteIv = holder.get(delete_iv);

            boolean isOn = false;
            // On needs a nonzero ruleCount and a roomId other than 1: ruleCount 2 with roomId 5
            // reads on, while ruleCount 2 with roomId 1 reads off.
            if(sceneInfoEntity.ruleCount != 0 && sceneInfoEntity.roomId != 1) {
                isOn = true;

                setIv.setOpenOrClose(true);
            } else {
                setIv.setOpenOrClose(false);
            }
            if(editMode) {
                deleteIv.setVisibility(View.VISIBLE);
                setIv.setVisibility(View.INVISIBLE);
                moreIv.setVisibility(View.INVISIBLE);
            } else {
                deleteIv.setVisibility(View.INVISIBLE);
                setIv.setVisibility(View.VISIBLE);

                // Outside edit mode the more icon shows without a rights check.
                moreIv.setVisibility(View.VISIBLE);
            }
            Tools.setSceneIconByState(deviceIconIv,
                    2,
                    sceneInfoEntity.getCategory(),
                    sceneInfoEntity.getIconId(),
                    1);
            // The offline label is always hidden for scene-linked rows.
            holder.get(status_tv).setVisibility(View.INVISIBLE);
            // Effectively final copy for the handler, since isOn is reassigned above.
            boolean ishow = isOn;
            setIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(switchClickListener != null) {
                        try {
                            switchClickListener.onSwitchEvent(DeviceListAdapter3.this,
                                    holder,
                                    !ishow,
                                    groupPosition,
                                    childPosition);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(deleteClickListener != null) {
                        deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });
            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(moreClickListener != null) {
                        moreClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(itemLongClickListener != null) {
                        itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                                holder,
                                groupPosition,
                                childPosition);
                    }
                    return false;
                }
            });

        }

    }



    /**
     * Binds sub type 255 rows from SelroFenInfoEntity: the name comes from getModel(), the switch
     * and offline label are always hidden, and the more icon depends only on capability 4, in edit
     * mode too.
     */
    private void bindSelroFenItem(final BaseViewHolder holder,
                                    SelroFenInfoEntity selroFenInfoEntity,
                                    final int groupPosition,
                                    final int childPosition) {

        holder.setText(name_tv, selroFenInfoEntity.getModel());

        holder.get(open_close_btn).setVisibility(View.INVISIBLE);

        holder.get(status_tv).setVisibility(View.INVISIBLE);

        LinearLayout messageLayout = holder.get(message_ll);

        ImageView messageIv = holder.get(message_iv);

        TextView messageTv = holder.get(message_tv);

        ImageView deleteIv =holder.get(delete_iv);

        TextView roomTv = holder.get(room_tv);

        bindRoomName(roomTv,
                selroFenInfoEntity.getAccountId(),
                selroFenInfoEntity.getRole(),
                selroFenInfoEntity.getDeviceType());

        roomTv.setVisibility(View.VISIBLE);

        if(editMode) {
            deleteIv.setVisibility(View.VISIBLE);
        } else {
            deleteIv.setVisibility(View.INVISIBLE);
        }
        // The device id is narrowed to int for the share lookup and paired with sub id 1 and sub
        // type 255.
        boolean isShared = ValreRixAppManager.instance().getPresenter().isShared((int)selroFenInfoEntity.getDeviceId(),
                    1,
                    255);

        if(selroFenInfoEntity.isOnline() || isShared) {

            messageLayout.setVisibility(View.VISIBLE);
            messageIv.setImageResource(hy_ic_share_light);
            messageTv.setText("已共享");
        } else {
            messageLayout.setVisibility(View.INVISIBLE);
        }

        if(selroFenInfoEntity.getCapability() == 4) {
            holder.get(more_iv).setVisibility(View.VISIBLE);
        } else {
            holder.get(more_iv).setVisibility(View.INVISIBLE);
        }

        // Drawn as sub type 255, with the network type in the icon id slot, aux level 10 and the
        // off state.
        Tools.setLightIcon(holder.get(icon_iv),
                255,
                selroFenInfoEntity.getNetworkType(),
                10,
                0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(itemClickListener != null) {
                    itemClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.get(more_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreClickListener != null) {
                    moreClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deleteClickListener != null) {
                    deleteClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null) {
                    itemLongClickListener.onItemEvent(DeviceListAdapter3.this,
                            holder,
                            groupPosition,
                            childPosition);
                }
                return false;
            }
        });
    }


    /**
     * Matches the first argument against the deviceId column and the second against subId, within
     * the current user and family read from UserPrefs.
     */
    public DeviceInfoEntity findDeviceInfo(int applianceType, int deviceId) {

        // UserPrefs must hold a uid and a family id. Both are boxed values unboxed into
        // findDeviceInfoEntity's primitive parameters, which throws on null.
        Long sUid = UserPrefs.getInstance().getUid();

        Integer familyId = UserPrefs.getInstance().getFamilyId();

        return findDeviceInfoEntity(sUid, familyId, applianceType, deviceId);
    }

    /**
     * Returns at most one row (limit 1, then unique), or null when nothing matches; subType is
     * compared with the deviceId column and subId with the subId column.
     */
    public DeviceInfoEntity findDeviceInfoEntity(long sUid, int familyId, int subType, int subId) {

        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.uid.eq(sUid),
                        DeviceInfoEntityDao.Properties.deviceId.eq(subType),
                        DeviceInfoEntityDao.Properties.subId.eq(subId))
                .limit(1)
                .unique();

        return deviceInfoEntity;
    }

    /**
     * Returns the first DeviceEntity whose device id equals the argument for the current user and
     * family, or null; callers read its network type.
     */
    public DeviceEntity findDeviceEntity(int productId) {

        Long sUid = UserPrefs.getInstance().getUid();

        Integer familyId = UserPrefs.getInstance().getFamilyId();

        DeviceEntity entities = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(sUid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(productId))
                .limit(1)
                .unique();

        return entities;
    }


    /**
     * Same filter as findDeviceEntity, but every match is returned as a list, which may be empty;
     * the byte-status binder passes a gateway id and examines only the first element.
     */
    public List<DeviceEntity> queryDeviceEntities(long productId) {

        Long sUid = UserPrefs.getInstance().getUid();

        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceEntity> entities = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(sUid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(productId))
                .build()
                .list();

        return entities;
    }
    /**
     * Returns the first matching room, or null. The query sets no ordering, so when rows are
     * duplicated, which one is returned depends on the database.
     */
    public SortRoomInfoEntity findRoomInfo(long sUid, int familyId, int roomId) {

        List<SortRoomInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId), SortRoomInfoEntityDao.Properties.uid.eq(sUid),
                        SortRoomInfoEntityDao.Properties.roomId.eq(roomId))
                .list();

        if(list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Same pattern for floors, keyed by floor id; bindRoomName passes the room's roomNo here.
     */
    public SortFloorInfoEntity findFloorInfo(long sUid, int familyId, int floorId) {

        List<SortFloorInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder()
                .where(SortFloorInfoEntityDao.Properties.familyId.eq(familyId),
                        SortFloorInfoEntityDao.Properties.uid.eq(sUid),
                        SortFloorInfoEntityDao.Properties.floorId.eq(floorId))
                .list();

        if(list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * True when the scene has at least one action of type 0 or one condition of type 0 in the
     * current family and user. Both queries run on every scene bind, even when the first already
     * found a match.
     */
    public boolean isSceneUsed(SceneInfoEntity sceneInfoEntity) {

        List<SceneActionEntity> list = sceneActionDao.queryBuilder()
                .where(SceneActionEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()),
                        SceneActionEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                        SceneActionEntityDao.Properties.sceneId.eq(sceneInfoEntity.getSceneId()),
                        SceneActionEntityDao.Properties.actionType.eq(0))
                .list();

        List<SceneCondEntity> condEntityList =  sceneCondDao.queryBuilder().where(SceneCondEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId()),
                SceneCondEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                SceneCondEntityDao.Properties.sceneId.eq(sceneInfoEntity.getSceneId()),
                SceneCondEntityDao.Properties.condType.eq(0)).list();

        return list.size() != 0 || condEntityList.size()!=0;
    }

    /**
     * Room id 0 prints the default floor and room text. When the room or its floor (looked up by
     * the room's roomNo) is missing, the label is cleared.
     */
    public void bindRoomName(TextView roomTv, long sUid, int familyId, int roomId) {


        if(roomId == 0) {
            roomTv.setText("默认楼层  默认房间");
            return;
        }

        // Cleared before the lookups so that a reused label never keeps an earlier row's room.
        roomTv.setText("");

        SortRoomInfoEntity sortRoomInfoEntity = findRoomInfo(sUid, familyId, roomId);

        if(sortRoomInfoEntity == null) {
            return;
        }

        SortFloorInfoEntity sortFloorInfoEntity = findFloorInfo(sUid, familyId, sortRoomInfoEntity.getRoomNo());

        if(sortFloorInfoEntity == null) {
            return;
        }

        // Floor name, one space, room name: floor "1F" and room "Kitchen" give "1F Kitchen".
        roomTv.setText(sortFloorInfoEntity.getName() + " " + sortRoomInfoEntity.getName());
    }


    /**
     *
     * @param seekBar 自定义的seekBar
     * @param customPalaceH 显示百分比的文本控件
     * @param progress 当前滑动条seekBar的位置
     */
    public void updateSeekBarLabel(SeekBar seekBar, TextView customPalaceH, int progress) {

        // The measured width is 0 before the bar has been laid out, which puts the label at the
        // left edge plus the fixed offset.
        int seekWidth = seekBar.getMeasuredWidth();

        String text = customPalaceH.getResources().getString(hy_percent_placeholder, progress);

        customPalaceH.setText(text);

        float textLen = customPalaceH.getPaint().measureText(text);

        // Thumb position in pixels, scaled from progress over max and truncated to an int: width
        // 400, max 100 and progress 50 give 200.
        float tmp = (int)((seekWidth+0f)/(seekBar.getMax()) * progress);

        int left = 0;
        // Three cases for a 60-pixel text: a position under 30 pins the label at 0, and 200
        // centres it at 170. A position of 380 would overflow the width of 400, so the label is
        // right-aligned at 320.
        if (!(tmp<(1*(textLen)/2))){
            if (!(tmp+textLen>seekWidth)){
                left = (int)(tmp - textLen/2);
            } else{
                left = (int)(tmp- textLen);
            }
        }

        // The hy_lay_dp_8 dimension is added in every case.
        left = left + customPalaceH.getResources().getDimensionPixelOffset(hy_lay_dp_8);

        // The label's parent must give it MarginLayoutParams, otherwise this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) customPalaceH.getLayoutParams();

        lp.leftMargin = left;

        customPalaceH.setLayoutParams(lp);
    }

    /**
     * Sets both width and height to the given size, making the view square; the view must already
     * have layout params.
     */
    public void setViewSize(ImageView view, int width) {

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        lp.width = width;
        lp.height = width;

        view.setLayoutParams(lp);
    }

    /**
     * Holds the common device row views, each found by id once when the holder is built; an id
     * missing from the layout leaves its field null. The bind methods in this adapter use
     * BaseViewHolder.get instead.
     */
    public static class DeviceHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView moreIv;
        public ImageView icon;
        public TextView nameTv;
        public TextView roomTv;

        public ImageView openCloseIv;
        public TextView statusTv;

        public ImageView messageIv;

        public TextView messageTv;

        public LinearLayout messageLayout;

        public DeviceHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;

            moreIv = (ImageView) rootView.findViewById(R.id.more_iv);
            icon = (ImageView) rootView.findViewById(R.id.icon_iv);
            nameTv = (TextView) rootView.findViewById(R.id.name_tv);
            roomTv = (TextView) rootView.findViewById(R.id.room_tv);
            openCloseIv = (ImageView) rootView.findViewById(R.id.open_close_btn);
            statusTv = (TextView) rootView.findViewById(R.id.status_tv);

            messageIv = (ImageView) rootView.findViewById(R.id.message_iv);
            messageTv = (TextView) rootView.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) rootView.findViewById(R.id.message_ll);

        }


    }

    /**
     * Same ids and fields as DeviceHolder, looked up the same way.
     */
    public static class DeviceAltHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView moreIv;
        public ImageView icon;
        public TextView nameTv;
        public TextView roomTv;

        public ImageView openCloseIv;
        public TextView statusTv;

        public ImageView messageIv;

        public TextView messageTv;

        public LinearLayout messageLayout;

        public DeviceAltHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;

            moreIv = (ImageView) rootView.findViewById(R.id.more_iv);
            icon = (ImageView) rootView.findViewById(R.id.icon_iv);
            nameTv = (TextView) rootView.findViewById(R.id.name_tv);
            roomTv = (TextView) rootView.findViewById(R.id.room_tv);
            openCloseIv = (ImageView) rootView.findViewById(R.id.open_close_btn);
            statusTv = (TextView) rootView.findViewById(R.id.status_tv);

            messageIv = (ImageView) rootView.findViewById(R.id.message_iv);
            messageTv = (TextView) rootView.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) rootView.findViewById(R.id.message_ll);

        }


    }

    /**
     * Holds a seek-bar row: switch, more button, seek bar container, progress label and the bar
     * itself, each found by id once.
     */
    public static class SeekBarHolder extends RecyclerView.ViewHolder {

        public LoadingSwitchBottom switchButton;

        public ImageView moreButton;

        public DeviceInfoLinearLayout seekBarLayout;

        public TextView progressText;

        public NoSlideSeekBar seekBar;

        public SeekBarHolder(View itemView) {
            super(itemView);

            switchButton = (LoadingSwitchBottom) itemView.findViewById(R.id.switch_btn);

            moreButton = (ImageView) itemView.findViewById(R.id.more_btn);

            seekBarLayout = (DeviceInfoLinearLayout) itemView.findViewById(R.id.seek_bar_ll);

            progressText = (TextView) itemView.findViewById(R.id.progress_tv);

            seekBar = (NoSlideSeekBar) itemView.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Like SeekBarHolder, plus minus and plus buttons found under the ids minux_btn and plus_btn.
     */
    public static class DimmerHolder extends RecyclerView.ViewHolder {

        public LoadingSwitchBottom switchButton;

        public ImageView moreButton;

        public ImageButton minusButton;

        public DeviceInfoLinearLayout seekBarLayout;

        public TextView progressText;

        public NoSlideSeekBar seekBar;

        public ImageButton plusButton;

        public DimmerHolder(View itemView) {
            super(itemView);

            switchButton = (LoadingSwitchBottom) itemView.findViewById(R.id.switch_btn);

            moreButton = (ImageView) itemView.findViewById(R.id.more_btn);

            minusButton = (ImageButton) itemView.findViewById(R.id.minux_btn);

            seekBarLayout = (DeviceInfoLinearLayout) itemView.findViewById(R.id.seek_bar_ll);

            progressText = (TextView) itemView.findViewById(R.id.progress_tv);

            seekBar = (NoSlideSeekBar) itemView.findViewById(R.id.seek_bar);

            plusButton = (ImageButton) itemView.findViewById(R.id.plus_btn);
        }
    }

    /**
     * Holds a scene row's root, icon, name, room and status views, using the same scene_name_tv
     * and room_name_tv ids the scene layout provides.
     */
    public static class SceneHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;

        public ImageView icon;

        public TextView sceneNameText;

        public TextView roomNameText;

        public TextView statusText;


        public SceneHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(root_ll);

            icon = (ImageView) itemView.findViewById(icon_iv);

            sceneNameText = (TextView) itemView.findViewById(scene_name_tv);

            roomNameText = (TextView) itemView.findViewById(R.id.room_name_tv);

            statusText = (TextView) itemView.findViewById(status_tv);


        }
    }

    /**
     * Shared signature for row events: rowIndex receives the group position and elementIndex the
     * child position, both captured at bind time.
     */
    public interface ItemClickListener {
        void onItemEvent(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                         final BaseViewHolder adapterHolder,
                         final int rowIndex,
                         final int elementIndex);
    }

    /**
     * Same shape as ItemClickListener; it is set through setDeleteClickListener and fired from the
     * delete icons.
     */
    public interface ItemDeleteListener {

        void onItemEvent(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                         final BaseViewHolder adapterHolder,
                         final int rowIndex,
                         final int elementIndex);
    }

    /**
     * Called on a long press; the adapter returns false afterwards regardless, so the listener
     * cannot consume the press.
     */
    public interface ItemLongClickListener {
        void onItemEvent(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                         final BaseViewHolder adapterHolder,
                         final int rowIndex,
                         final int elementIndex);
    }

    /**
     * check is the requested state, the opposite of what the row showed when bound; a
     * CloneNotSupportedException thrown here is caught and printed by the adapter.
     */
    public interface ItemSwitchListener {
        void onSwitchEvent(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                           final BaseViewHolder adapterHolder,
                           boolean check,
                           final int rowIndex,
                           final int elementIndex) throws CloneNotSupportedException;
    }
}
