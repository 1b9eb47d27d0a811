/*
 * Shows a scene's action list as RecyclerView rows. For each action, the binding step picks a
 * local database lookup by action type: 0 reads device info, 1 a scene, 2 an appliance and 5 a
 * group; any other type gets no lookup. From the matching row it sets the icon's on/off look, the
 * room and the name. It then builds a description from the action's delay, channel, duration,
 * status and content. In edit mode each row's checkbox writes the action's enabled flag and keeps
 * selectedItems in step, and selectAll and clearSelection change both before rebinding. Taps on
 * the row, switch and delete view are passed to listeners with the holder's current adapter
 * position.
 */
package app.scene.adapter2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import app.util.DeviceUtils;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;

public class SceneExecuteTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as given, not copied, so changes the caller makes show up on the
     * next refresh or notify call.
     */
    public List<SceneActionEntity> actions;
    /**
     * Holds the actions whose checkbox is ticked. The checkbox listener, selectAll and
     * clearSelection keep it matched to each action's enabled flag, and duplicates are avoided by
     * a contains check before adding.
     */
    public List<SceneActionEntity> selectedItems = new ArrayList<>();
    /**
     * When true, rows show the checkbox and hide the switch; set it through setEditMode so rows
     * are rebound.
     */
    public boolean editMode;
    /**
     * When false, getItemCount caps the visible rows at two; set it through setExpanded so the
     * list is redrawn.
     */
    public boolean expanded;
    public Activity activity;
    /**
     * Uid and family id are read once here and reused for every bind-time lookup. getDeviceName
     * and getDeviceInfo re-read the prefs on each call instead.
     */
    public Long homeId;
    public Integer siteId;
    public OnItemSwipeListener switchListener;
    public OnItemClickListener itemClickListener;
    public OnItemClickListener deleteListener;

    public SceneExecuteTaskAdapter(Activity activity, List<SceneActionEntity> actions) {
        this.actions = actions;
        this.activity = activity;
        homeId = UserPrefs.getInstance().getUid();
        siteId = UserPrefs.getInstance().getFamilyId();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Collapsed lists show at most the first two actions: five actions give 2 rows, one action
        // gives 1 row and an empty list gives 0.
        return expanded ? actions.size() : Math.min(2, actions.size());
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SceneActionEntity action = actions.get(position);
        final SceneTaskViewHolder viewHolder = (SceneTaskViewHolder) holder;
        // Hidden first so a recycled row does not keep an old colour swatch; only the colour
        // branches below show it again.
        viewHolder.colorView.setVisibility(View.GONE);
        int subType = action.getSubType();
        int type = action.getActionType();
        // Stays null when no local row matches the action. The icon, room and name are then not
        // set for this bind.
        DeviceInfoDto dto = null;

        if (type == 0) {
            // For device actions, the action's subType is matched as the device id and its status
            // as the sub id, so both must name an existing device entry in this family.
            DeviceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Uid.eq(homeId), DeviceInfoEntityDao.Properties.FamilyId.eq(siteId),
                            DeviceInfoEntityDao.Properties.DeviceId.eq(subType)
                            ,DeviceInfoEntityDao.Properties.SubId.eq(action.getStatus()))
                    .build().unique();
            if (entity != null) {
                dto = new DeviceInfoDto(entity);
            }
        } else if (type == 1) {
            SceneInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.Uid.eq(homeId), SceneInfoEntityDao.Properties.FamilyId.eq(siteId), SceneInfoEntityDao.Properties.SceneId.eq(subType)).build().unique();
            if (entity != null) {
                dto = new DeviceInfoDto(entity);
            }
        } else if (type == 2) {
            ApplianceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.Uid.eq(homeId), ApplianceInfoEntityDao.Properties.FamilyId.eq(siteId), ApplianceInfoEntityDao.Properties.ApplianceId.eq(subType)).build().unique();
            if (entity != null) {
                dto = new DeviceInfoDto(entity);
            }
        } else if (type == 5) {
            GroupInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                    .where(GroupInfoEntityDao.Properties.Uid.eq(homeId), GroupInfoEntityDao.Properties.FamilyId.eq(siteId), GroupInfoEntityDao.Properties.GroupId.eq(subType)).build().unique();
            if (entity != null) {
                dto = new DeviceInfoDto(entity);
            }
        }
        // The icon step is a second pass over the same type codes so it can read whichever info
        // object the lookup above filled into the dto.
        if (type == 0) {
            if (dto != null && dto.deviceInfo != null) {
                int on;
                DeviceInfoEntity deviceInfo = dto.deviceInfo;
                // A device counts as on only when both its value and its status are nonzero;
                // either being 0 gives the off icon.
                if (deviceInfo.value != 0 && deviceInfo.status != 0) {
                    on = 1;
                } else {
                    on = 0;
                }
                Tools.setLightIcon(viewHolder.iconView, dto.deviceInfo.getDeviceType(), dto.deviceInfo.getSubType(), dto.deviceInfo.getIconId(), on);
            }
        } else if (type == 1) {
            if (dto != null && dto.sceneInfo != null) {
                Tools.setSceneIconByState(viewHolder.iconView, 2, dto.sceneInfo.getIconId(), (int) dto.sceneInfo.getSceneId(), 1);
            }
        } else if (type == 5) {
            if (dto != null && dto.groupInfo != null) {
                int on = dto.groupInfo.value != 0 && dto.groupInfo.status != 0 ? 1 : 0;
                Tools.setGroupIcon(viewHolder.iconView, 250, dto.groupInfo.getGroupType(), dto.groupInfo.getIconId(), on);
            }
        } else if (type == 2) {
            if (dto != null && dto.applianceInfo != null) {
                ApplianceInfoEntity applianceInfo = dto.applianceInfo;
                // Appliances are reached through a parent device found by the appliance's deviceId
                // and subId. The appliance icon is lit only if that device exists with status
                // above 0.
                DeviceInfoEntity info = getDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
                boolean deviceOnLine = info != null && info.status > 0;
                int applianceType = applianceInfo.type;
                int onOff = 0;
                // Each appliance type keeps its on/off state in a different form, so onOff is
                // taken per type; any type not listed keeps 0 and shows off.
                if (applianceType == 1) {//空调
                    onOff = PelteZoInfoUtils.getBit0(applianceInfo);
                } else if (applianceType == 9) {
                    onOff = applianceInfo.value;
                } else if (applianceType == 32) {
                    // For these six model codes, only the fourth byte of the packed value is taken
                    // as the on/off state. Other type-32 models use the whole value.
                    if ((applianceInfo.getManufacturer().equals("H304-UK-BF00") || applianceInfo.getManufacturer().equals("H304-UK-BF01") ||
                            (applianceInfo.getManufacturer().equals("H304-UK-BF02")) || applianceInfo.getManufacturer().equals("H304-UK-WS00") || applianceInfo.getManufacturer().equals("H304-UK-WS02") || applianceInfo.getManufacturer().equals("H304-UK-WS01"))) {
                        byte[] values = Arrays.copyOfRange(ByteUtils.intToBytes(applianceInfo.value), 3, 4);
                        onOff = ByteUtils.bytesToInt(values, 0, values.length);
                    } else {
                        onOff = applianceInfo.value;
                    }
                } else if (applianceType == 33) {//彩灯
                    onOff = RgbApplianceUtils.isOn(applianceInfo.value) ? 1 : 0;
                } else if (applianceType == 35 || applianceType == 36) {
                    // Types 35 and 36 keep on/off in the lowest bit, so a value of 6 gives 0 (off)
                    // and 7 gives 1 (on).
                    onOff = applianceInfo.value & 1;
                } else if (applianceType == 39) {
                    if (applianceInfo.getManufacturer().equals("H308-MD-BW00")) {
                        Gson gson = new Gson();
                        // The H308-MD-BW00 state comes from the JSON in value1, not from the
                        // packed int. If value1 parses to null or wLight is missing or not
                        // numeric, onOff is 0 and the icon shows off.
                        ApplianceValue1Info info1 = gson.fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                        if (info1 != null) {
                            onOff = info1.getwLightLevel();
                        }
                    } else {
                        // Other type-39 models count as on when the third byte of the packed value
                        // is nonzero.
                        byte[] valueBytes = ByteUtils.intToBytes(applianceInfo.value);
                        if (valueBytes[2] != 0) {
                            onOff = 1;
                        }
                    }
                }
                // The icon is lit only when the state is nonzero and the parent device is online;
                // either condition failing gives the off icon.
                if ((onOff == 0) || !deviceOnLine) {
                    Tools.setApplianceIcon(viewHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 0);
                } else {
                    Tools.setApplianceIcon(viewHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 1);
                }
            }
        }

        // The room and name come from whichever info object the dto wraps, through the dto's own
        // resolvers.
        if (dto != null) {
            setRoomText(viewHolder.roomNameView, homeId, siteId, dto.resolveRoomId());
            viewHolder.deviceNameView.setText(dto.getName());
        }

        StringBuilder sb = new StringBuilder();
        int channel = action.getChannel();
        int duration = action.getDuration();
        // Action time is a delay in seconds. For example, 125 is shown as 2 minutes and 5 seconds.
        int delayTime = action.getTime();
        // For type-39 appliances with duration 2, the stored delay is one second more than shown,
        // so 61 is shown as 1 minute with no seconds part; 0 stays 0 and is not shown.
        if (type == 2 && dto != null && dto.applianceInfo.type == 39) {
            if (duration == 2) {
                if (delayTime > 0) {
                    delayTime -= 1;
                }
            }
        }
        // A zero delay adds nothing, so the description starts straight with the command.
        if (delayTime != 0) {
            int minutes = delayTime / 60;
            int seconds = delayTime % 60;
            sb.append(activity.getString(R.string.hy_delay_time));
            if (minutes != 0) {
                sb.append(minutes);
                sb.append("分");
            }
            if (seconds != 0) {
                sb.append(seconds);
                sb.append("秒");
            }
            if (!(minutes == 0 && seconds == 0)) {
                sb.append("  ");
            }
            sb.append(" ");
        }

        if (editMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        // Switch visibility is set here first; the per-type branches below may hide it again (the
        // 501 pause value, colour temperature) or reset its checked state from the colour byte.
        // This step therefore has to run before them.
        if (dto != null && dto.resolveSubType() == 16) {
            viewHolder.switchButton.setVisibility(View.GONE);
        } else if (type == 2) {
            viewHolder.switchButton.setVisibility(View.GONE);
        } else {
            if (editMode) {
                viewHolder.switchButton.setVisibility(View.GONE);
            } else {
                viewHolder.switchButton.setVisibility(View.VISIBLE);
            }
            // The switch state is set from channel, nonzero meaning on, before this bind attaches
            // its own switch listener further down.
            DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, action.getChannel() != 0);
        }

        if (type == 0 && dto != null) {
            int dtoSubType = dto.resolveSubType();
            // For device actions the sub type from the dto picks how channel is read: as on/off,
            // as an alarm state, as a numbered mode or as a percentage.
            if (dtoSubType == 1 || dtoSubType == 5 || dtoSubType == 14) {
                sb.append(channel == 0 ? activity.getString(R.string.hy_close) : activity.getString(R.string.hy_open));
            } else if (dtoSubType == 6) {
                sb.append(channel == 0 ? "报警响应" : "报警解除");
            } else if (dtoSubType == 8) {
                if (channel == 0) {
                    sb.append("撤防");
                } else if (channel == 1) {
                    sb.append("设防");
                }
            } else if (dtoSubType == 9) {
                sb.append("发生火灾");
            } else if (dtoSubType == 10) {
                if (channel == 0) {
                    sb.append("紧急求救报警");
                } else if (channel == 1) {
                    sb.append("水浸报警响应");
                } else if (channel == 2) {
                    sb.append("水浸报警解除");
                }
            } else if (dtoSubType == 16) {
                // For this sub type channel holds a command number from 2 to 10; other values add
                // no text.
                if (channel == 2) {
                    sb.append("照明-开");
                } else if (channel == 3) {
                    sb.append("照明-关");
                } else if (channel == 4) {
                    sb.append("消毒-开");
                } else if (channel == 5) {
                    sb.append("消毒-关");
                } else if (channel == 6) {
                    sb.append("负离子-开");
                } else if (channel == 7) {
                    sb.append("负离子-关");
                } else if (channel == 8) {
                    sb.append("上升");
                } else if (channel == 9) {
                    sb.append("暂停");
                } else if (channel == 10) {
                    sb.append("下降");
                }
            } else if (dtoSubType == 11) {
                if (channel == 0) {
                    sb.append("撤防");
                } else if (channel == 1) {
                    sb.append("设防");
                }
            } else if (dtoSubType == 4) {
                if (channel == 0) {
                    sb.append("关闭");
                } else {
                    // Channel 501 stands for pause rather than a level and hides the switch. Any
                    // other nonzero channel is shown as a percentage, so 40 gives the open label
                    // followed by 40%.
                    if (channel == 501) {
                        sb.append("暂停");
                        viewHolder.switchButton.setVisibility(View.GONE);
                    } else {
                        sb.append("开启 ");
                        sb.append(channel);
                        sb.append("%");
                    }
                }
            } else if (dtoSubType == 3) {
                int deviceManu = action.getSubType();
                int actionFlag = action.getStatus();
                String deviceName = getDeviceName(deviceManu);
                // Devices of type 3 are told apart by the model code of the first DeviceEntity
                // sharing the action's subType. getDeviceName returns "" when none is found, so
                // those devices take the generic branch.
                if (deviceName.equals("H307-UK-DM10")) {
                    // For this model the action status picks the meaning: 1 is brightness, where 0
                    // is off, 501 is the last-on state and anything else a percentage; 2 is colour
                    // temperature and hides the switch. Other status values add no text.
                    if (actionFlag == 1) {
                        if (channel == 0) {
                            sb.append("关闭");
                        } else {
                            sb.append("开启");
                            if (channel != 501) {
                                sb.append(channel);
                                sb.append("%");
                            } else {
                                sb.append("上次打开状态");
                            }
                        }
                    } else if (actionFlag == 2) {
                        viewHolder.switchButton.setVisibility(View.GONE);
                        sb.append("色温：");
                        sb.append(channel);
                        sb.append("%");
                    }
                } else {
                    // Other devices of this sub type use duration to pick the meaning: 1 is colour
                    // temperature, 2 is a packed colour and any other value is brightness as
                    // above.
                    if (duration == 1) {
                        viewHolder.switchButton.setVisibility(View.GONE);
                        sb.append("色温：");
                        sb.append(channel);
                        sb.append("%");
                    } else if (duration == 2) {
                        // first three bytes hold the colour, the fourth the brightness
                        byte[] values = ByteUtils.intToBytes(channel);
                        byte[] rgb = Arrays.copyOfRange(values, 0, 3);
                        // A zero fourth byte means the colour is off. Otherwise that byte is added
                        // as a number, followed by %.
                        if (((values[3])) == 0) {
                            sb.append("颜色：");
                            sb.append("关闭");
                        } else {
                            sb.append("颜色--亮度：");
                            viewHolder.colorView.setVisibility(View.VISIBLE);
                            sb.append((values[3]));
                            sb.append("%");
                            // The three colour bytes are joined into one int, then the channels
                            // are pulled out and rebuilt with Color.rgb. That gives full alpha, so
                            // the swatch is opaque even though the joined int carries no alpha
                            // byte.
                            int rgbValue = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                            int red = Color.red(rgbValue);
                            int green = Color.green(rgbValue);
                            int blue = Color.blue(rgbValue);
                            viewHolder.colorView.setBackgroundColor(Color.rgb(red, green, blue));
                        }
                        // The switch mirrors the brightness byte, so any nonzero brightness shows
                        // it as on.
                        DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, (values[3]) != 0);
                    } else {
                        if (channel == 0) {
                            sb.append("关闭");
                        } else {
                            sb.append("开启");
                            if (channel != 501) {
                                sb.append(channel);
                                sb.append("%");
                            } else {
                                sb.append("上次打开状态");
                            }
                        }
                    }
                }
            } else if (dtoSubType == 13) {
                if (channel == 0) {
                    sb.append("关闭");
                } else {
                    sb.append("开启");
                }
            }
        } else if (type == 1) {
            // Scene actions only carry on/off in channel: 0 gives the close label and anything
            // else the open label.
            sb.append(channel == 0 ? activity.getString(R.string.hy_close) : activity.getString(R.string.hy_open));
        } else if (type == 5) {
            GroupInfoEntity info = dto != null ? dto.groupInfo : null;
            // Groups of group type 5 read channel like a percentage, with 501 meaning pause. Other
            // groups use duration as below.
            if (info != null && info.getGroupType() == 5) {
                if (channel == 0) {
                    sb.append("关闭");
                } else {
                    if (channel == 501) {
                        sb.append("暂停");
                        viewHolder.switchButton.setVisibility(View.GONE);
                    } else {
                        sb.append("开启 ");
                        sb.append(channel);
                        sb.append("%");
                    }
                }
            } else {
                // Duration 3 means group colour temperature and 4 a packed group colour laid out
                // as in the device colour branch. Any other value is group on/off with an optional
                // level.
                if (duration == 3) {
                    viewHolder.switchButton.setVisibility(View.GONE);
                    sb.append("群组-色温：");
                    sb.append(channel);
                    sb.append("%");
                } else if (duration == 4) {
                    byte[] values = ByteUtils.intToBytes(channel);
                    byte[] rgb = Arrays.copyOfRange(values, 0, 3);
                    if (((values[3])) == 0) {
                        sb.append("群组-颜色：");
                        sb.append("关闭");
                    } else {
                        sb.append("群组-颜色：");
                        viewHolder.colorView.setVisibility(View.VISIBLE);
                        sb.append((values[3]));
                        sb.append("%");
                        int rgbValue = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                        int red = Color.red(rgbValue);
                        int green = Color.green(rgbValue);
                        int blue = Color.blue(rgbValue);
                        viewHolder.colorView.setBackgroundColor(Color.rgb(red, green, blue));
                    }
                    DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, (values[3]) != 0);
                } else {
                    if (channel == 0) {
                        sb.append("群组-关闭");
                    } else {
                        sb.append("群组-开启");
                        // For a nonzero channel other than 1 the level is shown, so 60 gives 60%.
                        // Channel 1 shows the last-on label unless duration is 1, in which case
                        // nothing more is added.
                        if (channel != 1) {
                            if (duration > 1 || channel != 1) {
                                sb.append(channel);
                                sb.append("%");
                            }
                        } else if (duration != 1) {
                            sb.append("上次打开状态");
                        }
                    }
                }
            }
        } else if (type == 2) {
            // Type-32 appliances keep their command in the action status. The three leading bytes
            // hold the position or level, and the fourth byte holds the mode for two of the
            // models.
            if (dto != null && dto.applianceInfo.type == 32) {
                if (dto.applianceInfo.getManufacturer().equals("H304-UK-BF00") || dto.applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                    byte[] values = ByteUtils.intToBytes(action.status);
                    byte[] dState = Arrays.copyOfRange(values, 0, 3);
                    int tvalue = ByteUtils.bytesToInt(dState, 0, Arrays.copyOfRange(values, 0, 3).length);
                    // For these two models the fourth byte picks the mode: 1 is open/close, where
                    // 101 means close, 103 pause, and other values are capped at 100 (so 102 shows
                    // as 100%); 2 is dimming, shown as a raw percentage. Any other mode adds no
                    // text.
                    if (values[3] == 1) {
                        if (tvalue == 101) {
                            sb.append("开合：关闭");
                        } else if (tvalue == 103) {
                            sb.append("开合：暂停");
                        } else {
                            int h = tvalue > 100 ? 100 : tvalue;
                            sb.append("开合：开启");
                            sb.append(h);
                            sb.append("%");
                        }
                    } else if (values[3] == 2) {
                        sb.append("调光--");
                        sb.append(tvalue);
                        sb.append("%");
                    }
                } else if (dto.applianceInfo.getManufacturer().equals("H304-UK-BF01") || dto.applianceInfo.getManufacturer().equals("H304-UK-BF02") || dto.applianceInfo.getManufacturer().equals("H304-UK-WS00") || dto.applianceInfo.getManufacturer().equals("H304-UK-WS02")) {
                    // These four models have no mode byte, so the three leading bytes are always
                    // read as open/close with the same 101, 103 and capping rules.
                    byte[] values = ByteUtils.intToBytes(action.status);
                    byte[] dState = Arrays.copyOfRange(values, 0, 3);
                    int tvalue = ByteUtils.bytesToInt(dState, 0, Arrays.copyOfRange(values, 0, 3).length);
                    if (tvalue == 101) {
                        sb.append("开合：关闭");
                    } else if (tvalue == 103) {
                        sb.append("开合：暂停");
                    } else {
                        int h = tvalue > 100 ? 100 : tvalue;
                        sb.append("开合：开启");
                        sb.append(h);
                        sb.append("%");
                    }
                } else {
                    // Type-32 models not listed above use the whole status: 0 is close, 103 pause,
                    // and anything else is shown as an open percentage.
                    if (action.status == 0) {
                        sb.append("关闭");
                    } else if (action.status == 103) {
                        sb.append("暂停");
                    } else {
                        sb.append("开启 ");
                        sb.append(action.status);
                        sb.append("%");
                    }
                }
            } else if (dto != null && dto.applianceInfo.type == 33) {
                // Colour-light status is unpacked by RgbApplianceValue. A power value above 0
                // shows the colour swatch, brightness and an on switch; otherwise the row shows
                // off and hides the swatch.
                RgbApplianceValue value = RgbApplianceValue.parse(action.status);
                if (value.power > 0) {
                    viewHolder.colorView.setVisibility(View.VISIBLE);
                    sb.append("颜色：");
                    sb.append("" + value.brightness);
                    sb.append("%");
                    int rgbValue = value.getColor();
                    int red = Color.red(rgbValue);
                    int green = Color.green(rgbValue);
                    int blue = Color.blue(rgbValue);
                    viewHolder.colorView.setBackgroundColor(Color.rgb(red, green, blue));
                    DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, true);
                } else {
                    sb.append("关闭");
                    viewHolder.colorView.setVisibility(View.GONE);
                    DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, false);
                }
            } else if (dto != null && dto.applianceInfo.type == 239) {
                // The content is split on newlines and the second line, if any, is shown in
                // parentheses. For example, content "a\nb" shows b, and content with no newline
                // gets the bare label.
                String[] s = action.content.split("\\n");
                if (s.length > 1)
                    sb.append(String.format("执行指令(%s)", s[1]));
                else
                    sb.append("执行指令");
            } else if (dto != null && dto.applianceInfo.type == 39) {
                // Type-39 status packs three colour bytes and a fourth byte that the code reads as
                // power plus an offset of 100.
                byte[] values = ByteUtils.intToBytes(action.status);
                byte[] rgb = Arrays.copyOfRange(values, 0, 3);
                byte[] power = Arrays.copyOfRange(values, 3, values.length);
                int powerIndex = ByteUtils.bytesToInt(power, 0, power.length);
                // The offset of 100 is taken off the fourth byte. For example, if it converts to
                // 150 the level is 50; a level of 0, or a raw byte of 3, is shown as colour off.
                int level = ByteUtils.bytesToInt(power, 0, power.length) - 100;
                if (duration == 2) {
                    if (level == 0 || powerIndex == 3) {
                        sb.append("颜色：");
                        sb.append("关闭");
                        DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, false);
                    } else {
                        sb.append("颜色：");
                        viewHolder.colorView.setVisibility(View.VISIBLE);
                        sb.append(level);
                        sb.append("%");
                        int rgbValue = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                        int red = Color.red(rgbValue);
                        int green = Color.green(rgbValue);
                        int blue = Color.blue(rgbValue);
                        viewHolder.colorView.setBackgroundColor(Color.rgb(red, green, blue));
                        DeviceUtils.setSwitchCheckedSilently(viewHolder.switchButton, true);
                    }
                } else {
                    // When duration is not 2, a zero fourth byte means off. Otherwise the three
                    // leading bytes give a level, with 1 meaning the last-on state, and the level
                    // is shown as a percentage only when the fourth byte is above 1.
                    if (values[3] == 0) {
                        sb.append("关闭");
                    } else {
                        sb.append("开启");
                        int n = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                        if (n == 1) {
                            sb.append(" 上次打开状态");
                        } else if (values[3] > 1) {
                            sb.append(n);
                            sb.append("%");
                        } else {
                            sb.append(" 上次打开状态");
                        }
                    }
                }
            } else {
                // Appliance types with no branch of their own, or actions whose appliance was not
                // found, show the raw content inside the command label.
                sb.append(String.format("执行指令(%s)", action.content));
            }
        }

        // The new listener is attached before setChecked below, so a recycled checkbox changes
        // this bind's action and never the action it showed before. The listener sets enabled and
        // adds or removes the action in selectedItems.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                action.setEnabled(isChecked);
                if (isChecked) {
                    if (!getSelectedItems().contains(action)) {
                        getSelectedItems().add(action);
                    }
                } else {
                    getSelectedItems().remove(action);
                }
            }
        });
        // Restores the tick from the action's enabled flag. If that changes the checked state, the
        // listener above fires and brings selectedItems into line.
        viewHolder.checkBox.setChecked(action.enabled);
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(SceneExecuteTaskAdapter.this, viewHolder, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (switchListener != null) {
                    try {
                        // The swipe listener is declared to throw CloneNotSupportedException. It
                        // is caught here and only printed, so the switch keeps its new state even
                        // when the handler fails this way.
                        switchListener.onItemSwipe(SceneExecuteTaskAdapter.this, viewHolder, b, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(SceneExecuteTaskAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.descView.setText(sb);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but not attached,
        // since RecyclerView attaches it itself.
        return new SceneTaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_scene_execute_task_list_layout, parent, false));
    }

    public void setSwitchListener(OnItemSwipeListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setDeleteListener(OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Returns true only if every action, shown or not, is enabled, so an empty list counts as all
     * checked.
     */
    public boolean isAllChecked() {
        for (SceneActionEntity action : actions) {
            if (!action.enabled) return false;
        }
        return true;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<SceneActionEntity> getSelectedItems() {
        return selectedItems;
    }


    /**
     * Returns the model code of the first matching device, or "" when there is none.
     */
    private String getDeviceName(int sub) {
        // Reads uid and family id from prefs on each call rather than using the fields set in the
        // constructor.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, sub);
        if (deviceEntities != null && deviceEntities.size() > 0) {
            // Only the first device with this id is used when several rows match, and its model
            // code picks the type-3 description branch.
            return deviceEntities.get(0).getManufacturer();
        }
        return "";
    }

    /**
     * Every action is enabled and put in selectedItems, including those hidden while the list is
     * collapsed; the rebind then shows the new ticks.
     */
    public void selectAll() {
        for (SceneActionEntity action : actions) {
            action.setEnabled(true);
        }
        selectedItems.clear();
        selectedItems.addAll(actions);
        notifyDataSetChanged();
    }

    /**
     * Clears both the enabled flags and selectedItems so they stay matched, then rebinds every
     * row.
     */
    public void clearSelection() {
        for (SceneActionEntity action : actions) {
            action.setEnabled(false);
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative or out-of-range position, or when there is no list, instead of
     * throwing.
     */
    public SceneActionEntity getItem(int position) {
        if (position >= 0 && null != actions && position < actions.size()) {
            return actions.get(position);
        }
        return null;
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values on the
     * cached views.
     */
    public static class SceneTaskViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemLayout swipeLayout;
        public TextView deleteView;
        public LinearLayout contentLayout;
        public ImageView iconView;
        public TextView deviceNameView;
        public TextView descView;
        public TextView roomNameView;
        public CheckBox checkBox;
        public SwitchButton switchButton;
        public View colorView;

        public SceneTaskViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            contentLayout = itemView.findViewById(R.id.item_content);
            iconView = itemView.findViewById(R.id.icon_iv);
            deviceNameView = itemView.findViewById(R.id.device_tv);
            roomNameView = itemView.findViewById(R.id.room_tv);
            descView = itemView.findViewById(R.id.desc_tv);
            colorView = itemView.findViewById(R.id.color_view);
            switchButton = itemView.findViewById(R.id.switch_btn);
            deleteView = itemView.findViewById(R.id.tv_del);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public void onBindDeviceInfo(SceneTaskViewHolder viewHolder, DeviceInfoEntity appliance) {

    }

    /**
     * Sets the icon's existing layout params to a square of the given size, so the view must
     * already have layout params.
     */
    public void setIconSize(ImageView iconView, int iconSize) {
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = iconSize;
        params.height = iconSize;
        iconView.setLayoutParams(params);
    }

    public void onBindSceneInfo(SceneTaskViewHolder viewHolder, SceneInfoEntity item) {

    }

    /**
     * Room number 0 gets the fixed default label. When the room or its floor cannot be found, the
     * method returns without changing the view's text.
     */
    public void setRoomText(TextView roomNameView, long uid, int familyId, int roomNo) {
        if (roomNo == 0) {
            roomNameView.setText("默认楼层  默认房间");
        } else {
            SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().getRoom(uid, familyId, roomNo);
            if (room == null) return;
            // The floor is looked up by the room's number within the same uid and family, and the
            // label is the floor name, a space, then the room name.
            SortFloorInfoEntity floor = ValreRixAppManager.instance().getPresenter().getFloor(uid, familyId, room.getRoomNo());
            if (floor == null) return;
            roomNameView.setText(floor.getName() + " " + room.getName());
        }
    }

    /**
     * A device is matched on all four of family, uid, device id and sub id, and the single match
     * or null is returned.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int devId, int subId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(devId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId))
                .unique();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * Wraps queryDeviceInfo with the current prefs; binding uses it to find an appliance's parent
     * device and judge whether it is online.
     */
    public DeviceInfoEntity getDeviceInfo(int manu, int sub) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid, familyId, manu, sub);
    }

    public List<DeviceEntity> queryDevices(long uid, int familyId, int manuId) {
        // Returns every device row with this device id in the user's family. getDeviceName reads
        // only the first one.
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.Uid.eq(uid), DeviceEntityDao.Properties.FamilyId.eq(familyId), DeviceEntityDao.Properties.DeviceId.eq(manuId)).build().list();
    }
}
