/*
 * Shows a list of scene trigger conditions in a RecyclerView and picks one of three row layouts
 * from each condition's condType. Rows of type 3 and 6 are filled only from the condition's own
 * fields. The other types look up a device, scene, appliance or room row through greenDAO, using
 * the user id and family id read in the constructor, and derive a name, icon, room label and
 * description from the result. Taps on a row's content go to clickListener and taps on its delete
 * button go to longClickListener, each with the holder's current adapter position.
 * updateConditions or replaceConditions swap the list and redraw every row.
 */
package app.scene.adapter2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.SwipeMenuLayout;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

public class SceneConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position in every bind. It is held by reference, so the caller's
     * changes appear only after a notify call such as the one in updateConditions.
     */
    public List<SceneCondEntity> conditions;

    /**
     * Receives taps on a row's content area. While it is null, those taps do nothing.
     */
    public OnItemClickListener clickListener;
    /**
     * This listener is called from the delete button's click, not from a long press. While it is
     * null, the button does nothing.
     */
    public OnItemClickListener longClickListener;
    /**
     * The user id and family id are read once from UserPrefs at construction. onBindViewHolder and
     * its lookups use these cached values, while queryDevices and queryDeviceInfoInHome read the
     * prefs again on each call.
     */
    public Long homeId;
    public Integer spaceId;

    public SceneConditionAdapter(List<SceneCondEntity> conditions) {
        this.conditions = conditions;
        homeId = UserPrefs.getInstance().getUid();
        spaceId = UserPrefs.getInstance().getFamilyId();
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the condType itself, so onCreateViewHolder and onBindViewHolder must
        // branch on the same values (3 and 6) for the holder casts in the bind methods to succeed.
        return conditions.get(position).condType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // condType 3 gets the timer layout and 6 the environment layout. Any other value,
        // including types with no lookup branch below, falls through to the general condition row.
        if (viewType == 3) {
            return new TimerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_single_cond_timer_fr_layout, parent, false)
            );
        }

        if (viewType == 6) {
            return new EnvironmentViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_single_cond_environment_fr_layout, parent, false)
            );
        }

        return new ConditionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_single_cond_fr_layout, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SceneCondEntity condition = this.conditions.get(position);

        final int type = condition.condType;
        // The same condType that chose the holder picks the bind path. Types 3 and 6 return early,
        // so the cast to ConditionViewHolder below only runs on holders built from the general
        // layout.
        if (type == 3) {
            bindTimerViewHolder(holder, position);
            return;
        }
        if (type == 6) {
            bindEnvironmentViewHolder(holder, position);
            return;
        }

        // Stays null when the type has no lookup branch, no row matches, or a room condition has
        // an unrecognised unit. A null DTO later hides the room line and blanks the description.
        DeviceInfoDto deviceInfoDto = null;

        final ConditionViewHolder viewHolder = (ConditionViewHolder) holder;

        // Holders are recycled, so the previous row's icon must be cleared. Paths that set no
        // icon, such as room conditions or entities that were not found, would otherwise show
        // someone else's icon.
        ImageViewUtils.clearImage(viewHolder.iconView);
        // A previous bind may have hidden the room line at the null-DTO branch further down, so it
        // is made visible again before deciding.
        viewHolder.roomText.setVisibility(View.VISIBLE);

        if (type == 0) {
            // The lookup key: the user and family shown, order is the DeviceId and status is the
            // SubId. unique() expects at most one matching row.
            DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.Uid.eq(homeId)
                            , DeviceInfoEntityDao.Properties.FamilyId.eq(spaceId)
                            , DeviceInfoEntityDao.Properties.DeviceId.eq(condition.getOrder())
                            , DeviceInfoEntityDao.Properties.SubId.eq(condition.getStatus())
                    )
                    .build().unique();
            if (deviceInfoEntity != null) {
                deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
            }
        } else if (type == 1) {
            // Scenes are matched on user, family and SceneId equal to order. Unlike devices,
            // status is not part of the key.
            SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(
                            SceneInfoEntityDao.Properties.Uid.eq(homeId)
                            , SceneInfoEntityDao.Properties.FamilyId.eq(spaceId)
                            , SceneInfoEntityDao.Properties.SceneId.eq(condition.getOrder())
                    )
                    .build().unique();
            if (sceneInfoEntity != null) {
                deviceInfoDto = new DeviceInfoDto(sceneInfoEntity);
            }
        } else if (type == 2) {
            // Appliance conditions use the same user/family/order key as scenes.
            ApplianceInfoEntity applianceInfoEntity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                    .where(
                            ApplianceInfoEntityDao.Properties.Uid.eq(homeId)
                            , ApplianceInfoEntityDao.Properties.FamilyId.eq(spaceId)
                            , ApplianceInfoEntityDao.Properties.ApplianceId.eq(condition.getOrder())
                    )
                    .build().unique();
            if (applianceInfoEntity != null) {
                deviceInfoDto = new DeviceInfoDto(applianceInfoEntity);
            }
        } else if (type == 4) {
            // For room conditions order carries the room id and unit selects the reading. If the
            // room is found but unit is none of the four TEMP/ILLU strings, for example "HUMI UP",
            // the DTO stays null and the row shows the fallback text with no description.
            String unit = condition.getUnit();
            int order = condition.getOrder();
            // unique() is called directly on the QueryBuilder, which builds and runs the query in
            // one step. Like the other lookups, it yields null when nothing matches.
            SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                    .where(
                            SortRoomInfoEntityDao.Properties.FamilyId.eq(spaceId)
                            , SortRoomInfoEntityDao.Properties.Uid.eq(homeId)
                            , SortRoomInfoEntityDao.Properties.RoomId.eq(order)
                    )
                    .unique();
            if (roomInfo != null) {
                if ("TEMP DOWN".equals(unit) || "TEMP UP".equals(unit)) {
                    deviceInfoDto = new DeviceInfoDto(roomInfo, "温度", 0);
                } else if ("ILLU DOWN".equals(unit) || "ILLU UP".equals(unit)) {
                    deviceInfoDto = new DeviceInfoDto(roomInfo, "光照", 1);
                }
            }
        }

        // With the lookup done, each type sets its name and icon. When nothing was found, it falls
        // back to a generic label.
        if (type == 0) {
            if (deviceInfoDto != null) {
                // The icon is drawn lit (status 1) only when both the stored value and status are
                // nonzero. For example, value 0 with status 1 still draws it off.
                int status = 0;
                DeviceInfoEntity deviceInfo = deviceInfoDto.deviceInfo;
                if (deviceInfo != null) {
                    if (deviceInfo.value != 0 && deviceInfo.status != 0) {
                        status = 1;
                    }
                    Tools.setLightIcon(viewHolder.iconView, deviceInfoDto.deviceInfo.getSubType(),
                            deviceInfoDto.deviceInfo.getIconId(), deviceInfoDto.deviceInfo.getAuxLevel(), status);
                    viewHolder.deviceText.setText(deviceInfoDto.deviceInfo.getName());
                } else {
                    viewHolder.deviceText.setText("设备");
                }
            } else {
                viewHolder.deviceText.setText("设备");
            }
        } else if (type == 1) {
            if (deviceInfoDto != null && deviceInfoDto.sceneInfo != null) {
                viewHolder.deviceText.setText(deviceInfoDto.sceneInfo.getName());
                Tools.setSceneIconByState(viewHolder.iconView, 2, deviceInfoDto.sceneInfo.getCategory(), deviceInfoDto.sceneInfo.getIconId(), 1);
            } else {
                viewHolder.deviceText.setText("场景");
            }
        } else if (type == 2) {
            if (deviceInfoDto != null && deviceInfoDto.applianceInfo != null) {
                viewHolder.deviceText.setText(deviceInfoDto.applianceInfo.getName());
                ApplianceInfoEntity info = deviceInfoDto.applianceInfo;
                // Online state comes from the device row behind the appliance, found by the
                // appliance's deviceId and subId. Here the user and family are read afresh from
                // UserPrefs rather than taken from the cached fields.
                DeviceInfoEntity deviceInfo = queryDeviceInfoInHome(info.deviceId, info.subId);
                boolean online = deviceInfo != null && deviceInfo.status > 0 ? true : false;
                int value = 0;
                // Each appliance type reads its on/off state from a different place. Types not
                // listed keep value 0 and so always get the off icon.
                int applianceType = info.type;
                if (applianceType == 1) {
                    value = PelteZoInfoUtils.getBit0(info);
                } else if (applianceType == 9) {
                    value = info.value;
                } else if (applianceType == 32) {
                    if (info.getManufacturer().equals("H304-UK-BF00") ||
                            info.getManufacturer().equals("H304-UK-BF01") ||
                            info.getManufacturer().equals("H304-UK-BF02") ||
                            info.getManufacturer().equals("H304-UK-WS00") ||
                            info.getManufacturer().equals("H304-UK-WS02") ||
                            info.getManufacturer().equals("H304-UK-WS01")) {
                        // state is taken from the fourth byte of the value
                        byte[] b = ByteUtils.intToBytes(info.value);
                        // copyOfRange with bounds 3 and 4 yields a one-element array, so
                        // bytesToInt is given just that single byte.
                        byte[] data = Arrays.copyOfRange(b, 3, 4);
                        value = ByteUtils.bytesToInt(data, 0, data.length);
                    } else {
                        value = info.value;
                    }

                } else if (applianceType == 33) {
                    value = RgbApplianceUtils.isOn(info.value) == true ? 1 : 0;
                } else if (applianceType == 39) {
                    if (info.getManufacturer().equals("H308-MD-BW00")) {
                        Gson gson = new Gson();
                        try {
                            ApplianceValue1Info data = gson.fromJson(info.getValue1(), ApplianceValue1Info.class);
                            // A null parse result counts as 0. A missing or non-numeric wLight
                            // makes parseInt throw NumberFormatException, which the catch below
                            // turns into 0, and so does malformed JSON.
                            value = data == null ? 0 : Integer.parseInt(data.getwLight());
                        } catch (JsonParseException | NumberFormatException e) {
                            value = 0;
                        }
                    } else {
                        byte[] data1 = ByteUtils.intToBytes(info.value);
                        // Here the state is whether the byte at index 2 of the converted value is
                        // nonzero, giving 1 or 0.
                        value = data1[2] != 0 ? 1 : 0;
                    }
                } else if (applianceType == 35 || applianceType == 36) {
                    value = info.value;
                    // Only the lowest bit survives: value 6 gives 0 and value 7 gives 1.
                    value = value & 1;//获取最后一位的信息
                }
                // The lit icon needs both a nonzero derived value and an online device, so an
                // offline appliance with value 1 still gets the off icon.
                if (value != 0 && online)
                    Tools.setApplianceIcon(viewHolder.iconView, info.getType(), info.getIconId(), 1);
                else
                    Tools.setApplianceIcon(viewHolder.iconView, info.getType(), info.getIconId(), 0);
            } else {
                viewHolder.deviceText.setText("家电");
            }
        } else if (type == 4) {
            if (deviceInfoDto != null && deviceInfoDto.roomInfo != null) {
                // Room conditions leave the icon cleared from the top of the method, so only the
                // name changes here.
                viewHolder.deviceText.setText(deviceInfoDto.roomName);
            } else {
                viewHolder.deviceText.setText("房间条件");
            }
        }

        // getRoomId comes from whichever entity built the DTO. Room id 0 gets the fixed default
        // label in bindRoomName.
        if (deviceInfoDto != null) {
            bindRoomName(viewHolder.roomText, homeId, spaceId, deviceInfoDto.getRoomId());
        } else {
            viewHolder.roomText.setVisibility(View.GONE);
        }

        // descText gets a description only when an entity was found, and is cleared otherwise.
        // channel carries the triggering state
        // or the threshold number shown in the text.
        if (deviceInfoDto != null) {
            int value = condition.getChannel();
            final StringBuilder builder = new StringBuilder();

            // For devices the wording depends on the sub type stored in the DTO, not on the
            // condition. Unlisted sub types, or values outside a branch's cases, leave the builder
            // empty, so descText is set to an empty string.
            if (type == 0) {
                int deviceSubId = deviceInfoDto.getSubType();
                // For sub type 1, channel 0 and 1 map to the close and open strings, and any other
                // value, for example 2, reads as an infrared trigger.
                if (deviceSubId == 1) {
                    if (value == 0) {
                        builder.append(viewHolder.descText.getContext().getString(R.string.hy_close));
                    } else if (value == 1) {
                        builder.append(viewHolder.descText.getContext().getString(R.string.hy_open));
                    } else {
                        builder.append("红外感应触发");
                    }
                } else if (deviceSubId == 5 || deviceSubId == 14) {
                    if (value == 0) {
                        builder.append(viewHolder.descText.getContext().getString(R.string.hy_close));
                    } else {
                        builder.append(viewHolder.descText.getContext().getString(R.string.hy_open));
                    }
                } else if (deviceSubId == 6 || deviceSubId == 13) {
                    // Here channel 0 gives the alarm response text and every other value the alarm
                    // release text.
                    builder.append(value == 0 ? "报警响应" : "报警解除");
                } else if (deviceSubId == 8) {
                    Resources rs = viewHolder.descText.getResources();
                    if (value == 0) {
                        builder.append(rs.getString(R.string.hy_disarm_sense_someone));
                    } else if (value == 1) {
                        builder.append(rs.getString(R.string.hy_disarm_no_induction));
                    } else if (value == 2) {
                        builder.append(rs.getString(R.string.hy_defence_stranger_visit));
                    }
                } else if (deviceSubId == 9) {
                    builder.append("发生火灾");
                } else if (deviceSubId == 18) {
                    builder.append("紧急求救报警");
                } else if (deviceSubId == 10) {
                    // For sub type 10 only channel 0, 1 and 2 produce text. A value such as 3
                    // leaves the description empty.
                    if (value == 0) {
                        builder.append("紧急求救报警");
                    } else if (value == 1) {
                        builder.append("水浸报警响应");
                    } else if (value == 2) {
                        builder.append("水浸报警解除");
                    }
                } else if (deviceSubId == 11) {
                    Resources rs = viewHolder.descText.getResources();
                    if (value == 0) {
                        builder.append(rs.getString(R.string.hy_door_win_response_open));
                    } else if (value == 1) {
                        builder.append(rs.getString(R.string.hy_door_win_response_close));
                    } else if (value == 2) {
                        builder.append(rs.getString(R.string.hy_door_win_bufang_open));
                    } else if (value == 3) {
                        builder.append(rs.getString(R.string.hy_door_win_bufang_close));
                    }
                } else if (deviceSubId == 4 || deviceSubId == 3) {
                    builder.append("红外感应触发");
                } else if (deviceSubId == 12) {
                    // Sub type 12 passes channel as the number inside a resource string chosen by
                    // unit. A unit other than the four HUMI/TEMP strings appends nothing.
                    String unit = condition.getUnit();

                    Resources rs = viewHolder.descText.getResources();
                    if ("HUMI DOWN".equals(unit)) {
                        builder.append(rs.getString(R.string.hy_env_hum_drops_to_desc, value));
                    } else if ("HUMI UP".equals(unit)) {
                        builder.append(rs.getString(R.string.hy_env_hum_rises_to_desc, value));
                    } else if ("TEMP UP".equals(unit)) {
                        builder.append(rs.getString(R.string.hy_env_temp_rises_to_desc, value));
                    } else if ("TEMP DOWN".equals(unit)) {
                        builder.append(rs.getString(R.string.hy_env_temp_drops_to_desc, value));
                    }
                } else if (deviceSubId == 2) {
                    if (value == 0) {
                        builder.append("关闭");
                    } else if (value == 1) {
                        builder.append("开启");
                    }
                } else if (deviceSubId == 19) {
                    // The condition's unit is placed before the fixed suffix. A null unit prints
                    // as "null" through String.format.
                    builder.append(String.format("%s 打开", condition.getUnit()));
                }

            } else if (type == 2) {
                ApplianceInfoEntity info = deviceInfoDto.applianceInfo;
                // For appliance type 9 the condition's status is shown as a user number, and
                // channel 1 or 0 picks the unlock or lock text.
                if (info != null && info.type == 9) {
                    if (value == 1) {
                        builder.append(String.format("用户编号%s 打开门锁", condition.getStatus()));
                    } else if (value == 0) {
                        builder.append(String.format("用户编号%s 关闭门锁", condition.getStatus()));
                    }
                } else if (info != null && info.type == 37) {
                    // Type 37 first checks unit for an illuminance threshold; for example, unit
                    // "ILLUM UP" with channel 300 gives "光照值高于 300Lux". Any other unit treats
                    // channel as a presence state 0, 1 or 2.
                    String triggerCase = condition.getUnit();
                    if (triggerCase.equals("ILLUM DOWN")) {
                        builder.append("光照值低于 ");
                        builder.append(value);
                        builder.append("Lux");
                    } else if (triggerCase.equals("ILLUM UP")) {
                        builder.append("光照值高于 ");
                        builder.append(value);
                        builder.append("Lux");
                    } else {
                        if (value == 1) {
                            builder.append("有人");
                        } else if (value == 0) {
                            builder.append("无人");
                        } else if (value == 2) {
                            builder.append("跌倒");
                        }
                    }
                }
            } else if (type == 4) {
                // Room conditions reuse the temperature strings and add illuminance ones. The unit
                // spellings "ILLU ..." here differ from the "ILLUM ..." checked for appliance type
                // 37.
                String unit = condition.getUnit();

                Resources rs = viewHolder.descText.getResources();
                if ("ILLU DOWN".equals(unit)) {
                    builder.append(rs.getString(R.string.hy_env_ill_drops_to_desc, value));
                } else if ("ILLU UP".equals(unit)) {
                    builder.append(rs.getString(R.string.hy_env_ill_rises_to_desc, value));
                } else if ("TEMP UP".equals(unit)) {
                    builder.append(rs.getString(R.string.hy_env_temp_rises_to_desc, value));
                } else if ("TEMP DOWN".equals(unit)) {
                    builder.append(rs.getString(R.string.hy_env_temp_drops_to_desc, value));
                }
            }
            viewHolder.descText.setText(builder.toString());
        } else {
            viewHolder.descText.setText("");
        }

        // Listeners are reattached on every bind so a recycled holder reports through the current
        // adapter. The position is read at click time with getAdapterPosition, which follows moves
        // since binding and can be RecyclerView.NO_POSITION; getItem answers that value with null.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(SceneConditionAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        // The delete button is routed to longClickListener rather than clickListener.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemClick(SceneConditionAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Can be set before or after rows are bound, because the click handlers read the field when
     * the click happens.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Like setClickListener, this takes effect on the next delete tap without rebinding rows.
     */
    public void setLongClickListener(OnItemClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Replaces the backing list by reference and rebinds every row with notifyDataSetChanged, so
     * there are no per-item change animations.
     */
    public void updateConditions(List<SceneCondEntity> conditions) {
        this.conditions = conditions;
        notifyDataSetChanged();
    }

    /**
     * Same effect as updateConditions: the list reference is swapped and every row is rebound.
     */
    public void replaceConditions(List<SceneCondEntity> conditions) {
        this.conditions = conditions;
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked access. A negative position such as NO_POSITION, a null list or a position at
     * or past the end returns null instead of throwing.
     */
    public SceneCondEntity getItem(int position) {
        if (position < 0 || conditions == null || position >= conditions.size()) {
            return null;
        }
        return conditions.get(position);
    }

    /**
     * Timer rows: the text is a fixed prefix, then the condition's unit as stored, then open or
     * close scene text chosen by param. For example, unit "08:00" with param 1 gives "定时器
     * 08:00开启场景", and any param other than 1 gives the close text.
     */
    public void bindTimerViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TimerViewHolder viewHolder = (TimerViewHolder) holder;

        SceneCondEntity condition = this.conditions.get(position);

        final StringBuilder builder = new StringBuilder();
        builder.append("定时器 ");
        builder.append(condition.getUnit());

        if (condition.getParam() == 1) {
            builder.append("开启场景");
        } else {
            builder.append("关闭场景");
        }

        viewHolder.descText.setText(builder);

        // Every timer row uses the same icon, so nothing from a recycled row can linger here.
        viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_time);

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(SceneConditionAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemClick(SceneConditionAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Environment rows: unit picks both the icon and the label, and channel is either a grade
     * index or a raw reading. For example, "TEMP UP" with channel 28 gives "温度大于：28°C". A unit not
     * listed sets no icon and an empty label.
     */
    public void bindEnvironmentViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EnvironmentViewHolder viewHolder = (EnvironmentViewHolder) holder;

        SceneCondEntity condition = this.conditions.get(position);

        String unit = condition.getUnit();
        int value = condition.getChannel();
        final StringBuilder builder = new StringBuilder();
        if (unit.equals("SUNRISE")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_sun);
            builder.append("日出");
        } else if (unit.equals("SUNSET")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_sun);
            builder.append("日落");
        } else if (unit.equals("PM25")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_pm);
            // Only grades 1 to 4 produce text. Other values leave the label empty while the PM
            // icon is still set, and the air quality branch below behaves the same way.
            if (value == 1) {
                builder.append("PM2.5：优");
            } else if (value == 2) {
                builder.append("PM2.5：良");
            } else if (value == 3) {
                builder.append("PM2.5：中");
            } else if (value == 4) {
                builder.append("PM2.5：差");
            }
        } else if (unit.equals("TEMP UP")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_temp);
            builder.append("温度大于：");
            builder.append(value);
            builder.append("°C");
        } else if (unit.equals("TEMP DOWN")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_temp);
            builder.append("温度小于：");
            builder.append(value);
            builder.append("°C");
        } else if (unit.equals("HUMI UP")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_humidity);
            builder.append("湿度大于：");
            builder.append(value);
            builder.append(" %");
        } else if (unit.equals("HUMI DOWN")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_humidity);
            builder.append("湿度小于：");
            builder.append(value);
            builder.append(" %");
        } else if (unit.equals("AIR QUALITY")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_quality);
            if (value == 1) {
                builder.append("空气质量：优");
            } else if (value == 2) {
                builder.append("空气质量：良");
            } else if (value == 3) {
                builder.append("空气质量：中");
            } else if (value == 4) {
                builder.append("空气质量：差");
            }
        } else if (unit.equals("WEATHER")) {
            viewHolder.iconView.setImageResource(R.drawable.hy_ic_cond_environment_cloud);
            // Weather accepts values 1 to 5. Any other value shows the cloud icon with an empty
            // label.
            if (value == 1) {
                builder.append("天气：晴天");
            } else if (value == 2) {
                builder.append("天气：多云");
            } else if (value == 3) {
                builder.append("天气：雨天");
            } else if (value == 4) {
                builder.append("天气：雪天");
            } else if (value == 5) {
                builder.append("天气：阴天");
            }
        }
        viewHolder.descText.setText(builder);

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(SceneConditionAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemClick(SceneConditionAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Lists all DeviceEntity rows for the given device id in the current user and family, reading
     * UserPrefs on each call. greenDAO's list() returns an empty list when nothing matches.
     */
    public List<DeviceEntity> queryDevices(int id) {
        Long homeId = UserPrefs.getInstance().getUid();
        Integer spaceId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(
                        DeviceEntityDao.Properties.Uid.eq(homeId),
                        DeviceEntityDao.Properties.FamilyId.eq(spaceId),
                        DeviceEntityDao.Properties.DeviceId.eq(id)
                )
                .build().list();
    }


    /**
     * Finds one device row by explicit user, family, device id and sub id. The order of conditions
     * in where() does not affect the result, and unique() returns null when there is no match.
     */
    public DeviceInfoEntity queryDeviceInfo(long homeId, int spaceId, int devId, int subId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(
                        DeviceInfoEntityDao.Properties.FamilyId.eq(spaceId),
                        DeviceInfoEntityDao.Properties.Uid.eq(homeId),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(devId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId)
                )
                .unique();
    }

    /**
     * Wrapper that fills the user and family from UserPrefs at call time. The Long and Integer are
     * unboxed when passed to queryDeviceInfo.
     */
    public DeviceInfoEntity queryDeviceInfoInHome(int devId, int subId) {
        Long homeId = UserPrefs.getInstance().getUid();
        Integer spaceId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(homeId, spaceId, devId, subId);
    }

    /**
     * Room id 0 always gets the fixed default label. Otherwise the room is fetched through the
     * presenter, then its floor by the room's floorId, and the text becomes floor name, a space,
     * then room name; for example, floor "1F" and room "Kitchen" give "1F Kitchen". If either
     * lookup finds nothing, the method returns without setting roomText.
     */
    public void bindRoomName(TextView roomText, long homeId, int spaceId, int roomId) {
        if (roomId == 0) {
            roomText.setText("默认楼层  默认房间");
        } else {
            SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().getRoomInfo(homeId, spaceId, roomId);
            if (roomInfo == null) {
                return;
            }
            SortFloorInfoEntity floorInfo = ValreRixAppManager.instance().getPresenter().getFloorInfo(homeId, spaceId, roomInfo.getFloorId());
            if (floorInfo == null) {
                return;
            }
            roomText.setText(floorInfo.getName() + " " + roomInfo.getName());
        }
    }

    /**
     * Holder for the general row. Its views are found once here so that each bind only sets their
     * contents, and it is the only holder with device and room text views.
     */
    public static class ConditionViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenu;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView deviceText;
        public TextView roomText;
        public TextView descText;
        public TextView deleteButton;

        public ConditionViewHolder(View itemView) {
            super(itemView);

            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeLayout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            deviceText = (TextView) itemView.findViewById(R.id.device_tv);
            roomText = (TextView) itemView.findViewById(R.id.room_tv);
            descText = (TextView) itemView.findViewById(R.id.desc_tv);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Holder for timer rows. It shares the five view ids of the environment holder and has no
     * device or room text.
     */
    public static class TimerViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenu;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView descText;
        public TextView deleteButton;

        public TimerViewHolder(View itemView) {
            super(itemView);

            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeLayout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            descText = (TextView) itemView.findViewById(R.id.desc_tv);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Holder for environment rows, with the same view ids as the timer holder. The two classes are
     * kept separate so that each view type has its own holder class for the casts in the bind
     * methods.
     */
    public static class EnvironmentViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenu;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView descText;
        public TextView deleteButton;

        public EnvironmentViewHolder(View itemView) {
            super(itemView);

            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeLayout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            descText = (TextView) itemView.findViewById(R.id.desc_tv);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
        }
    }
}
