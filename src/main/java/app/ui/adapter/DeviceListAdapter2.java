/*
 * Shows a mixed list of devices, appliances, scenes and camera entries in a RecyclerView, and
 * turns taps, toggles and slider drags into listener callbacks, EventBus events and command
 * objects. getItemViewType picks a view type from each DeviceInfoDto's resolved subtype and its
 * isDeviceInfo flag. getLayoutResId and onCreateViewHolder map that type to a layout and one of
 * four holder classes, and onBindViewHolder sends the row to one bind method per type. The bind
 * methods read extra state from the local database through the query helpers at the bottom, scoped
 * to the uid and family id held in UserPrefs. The list is the caller's own ArrayList; replaceItem,
 * insertItem and removeHiddenItems change it in place without any notify call, so callers must
 * notify the adapter themselves.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;
import com.valrerix.smarthome.ui.widget.view.DeviceInfoLinearLayout;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.valrerix.smarthome.ui.widget.view.NoSlideSeekBar;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import app.socket.command.ApplianceControlCommand;
import app.socket.command.CurtainProgressSaveCommand;
import app.event.DeviceOpenEvent;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. onCreateViewHolder only tells apart 99, 100, 101,
     * 18, 19 and 21; every other id gets a DeviceHolder over the index layout. onBindViewHolder
     * sends ids it does not list, such as VIEW_TYPE_DEVICE_SHARED or VIEW_TYPE_DEVICE_METER, to
     * bindDefaultDevice.
     */
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_GROUPABLE_DEVICE = 2;
    public static final int VIEW_TYPE_DEVICE_OFFLINE = 3;
    public static final int VIEW_TYPE_DEVICE_WIFI = 4;
    public static final int VIEW_TYPE_DEVICE_SHARED = 5;
    public static final int VIEW_TYPE_DEVICE_SWITCH = 6;
    public static final int VIEW_TYPE_DEVICE_DIMMER = 7;
    public static final int VIEW_TYPE_DEVICE_SOCKET = 8;
    public static final int VIEW_TYPE_DEVICE_SENSOR = 9;
    public static final int VIEW_TYPE_DEVICE_METER = 10;
    public static final int VIEW_TYPE_DEVICE_LOCK = 11;
    public static final int VIEW_TYPE_DEVICE_CAMERA = 12;
    public static final int VIEW_TYPE_DEVICE_AIR_COND = 13;
    public static final int VIEW_TYPE_DEVICE_CURTAIN_SWITCH = 14;
    public static final int VIEW_TYPE_EZ_DEVICE = 15;
    public static final int VIEW_TYPE_GROUP_DEVICE = 16;
    public static final int VIEW_TYPE_SCENE_DEVICE = 17;
    public static final int VIEW_TYPE_APPLIANCE_SWITCH = 18;
    public static final int VIEW_TYPE_APPLIANCE_GROUP = 19;
    public static final int VIEW_TYPE_DEVICE_NO_SWITCH = 20;
    public static final int VIEW_TYPE_APPLIANCE_SENSOR = 21;
    public static final int VIEW_TYPE_DEVICE_STATUS = 22;
    public static final int VIEW_TYPE_DEVICE_EXTRA = 23;
    public static final int VIEW_TYPE_DEVICE_WITH_RIGHTS = 24;
    // 可调光的设备
    public static final int VIEW_TYPE_DEVICE_DIMMABLE_LIGHT = 100;
    // 电动窗帘
    public static final int VIEW_TYPE_DEVICE_EPOWER_CURTAIN = 99;
    // 控制面板拖动条设备
    public static final int VIEW_TYPE_APPLIANCE_SEEK_ITEM = 101;

    /**
     * Supplies the window manager in the constructor and the resources used to format the
     * temperature label in bindApplianceItem.
     */
    public DeviceManagerActivity activity;
    /**
     * Held by reference, not copied, so the caller and this adapter see the same changes. Every
     * position passed to the bind methods indexes into this list.
     */
    public ArrayList<DeviceInfoDto> deviceList = null;
    /**
     * Called for a tap anywhere on a row. The bind methods check it for null at click time, so a
     * row bound before the listener was set still reaches it.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Called for the more button, with the same null check at click time as the row listener.
     */
    public OnItemClickListener moreClickListener;
    /**
     * Receives on/off requests from every switch and open/close button, read when the click
     * happens. While it is null, toggles are ignored.
     */
    public OnItemSwipeListener switchListener;
    public Typeface typeface;
    /**
     * Filled once in the constructor from the default display. Nothing else in this class
     * refreshes it.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Needs a live activity, because the window manager is read right away. deviceList must not be
     * null for getItemCount to work, since that method has no guard.
     */
    public DeviceListAdapter2(DeviceManagerActivity activity, ArrayList<DeviceInfoDto> deviceList) {

        this.activity = activity;
        this.deviceList = deviceList;

        typeface = GlobalVarFactory.instance().getTypeface();
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Layout and holder class must agree. The curtain layout serves both
     * VIEW_TYPE_DEVICE_EPOWER_CURTAIN and VIEW_TYPE_APPLIANCE_SEEK_ITEM and gets a CurtainHolder;
     * the appliance layout serves types 18, 19 and 21 with TempDeviceHolder. A new type added to
     * getLayoutResId needs a matching branch here, or it gets a DeviceHolder, whose findViewById
     * calls return null for ids its layout lacks.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        int resLayoutResId = getLayoutResId(viewType);
        // attachToRoot is false because RecyclerView attaches the view itself. The parent is still
        // passed so that the layout params declared in the XML are kept.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(resLayoutResId, viewGroup, false);

        if (viewType == VIEW_TYPE_DEVICE_DIMMABLE_LIGHT) {
            return new LightHolder(itemView);

        } else if (viewType == VIEW_TYPE_DEVICE_EPOWER_CURTAIN) {
            return new CurtainHolder(itemView);

        } else if (viewType == VIEW_TYPE_APPLIANCE_SEEK_ITEM) {
            return new CurtainHolder(itemView);

        } else if (viewType == VIEW_TYPE_APPLIANCE_SWITCH) {
            return new TempDeviceHolder(itemView);

        } else if (viewType == VIEW_TYPE_APPLIANCE_GROUP) {
            return new TempDeviceHolder(itemView);

        } else if (viewType == VIEW_TYPE_APPLIANCE_SENSOR) {
            return new TempDeviceHolder(itemView);
        }

        return new DeviceHolder(itemView);
    }

    /**
     * Works out the view type again from the position rather than reading the holder's type. The
     * two match as long as the list has not changed without a notify since the holder was made.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);
        // getItem returns null for an out-of-range position, and every branch below dereferences
        // info, so the position must be valid.
        DeviceInfoDto info = getItem(position);

        if (viewType == VIEW_TYPE_DEVICE_DIMMABLE_LIGHT) {
            // 可调光设备
            bindDimmableLight(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_DEVICE_EPOWER_CURTAIN) {
            bindCurtainDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_APPLIANCE_SEEK_ITEM) {
            // 控制面板需要滚动条的设备
            bindApplianceSeekItem(viewHolder, info.applianceInfo, position);

        } else if (viewType == VIEW_TYPE_SCENE_DEVICE) {
            bindSceneDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_GROUPABLE_DEVICE) {
            bindGroupDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_EZ_DEVICE) {
            // VIEW_TYPE_EZ_DEVICE rows go to bindCombinedItem, which takes the whole DTO because
            // the entry may hold either a device or an appliance.
            bindCombinedItem(viewHolder, info, position);

        } else if (viewType == VIEW_TYPE_DEVICE_SWITCH) {
            bindToggleDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_DEVICE_OFFLINE) {
            bindOfflineDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_DEVICE_CURTAIN_SWITCH) {
            bindSwitchableDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_DEVICE_WIFI) {
            bindStatusDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_GROUP_DEVICE) {
            // VIEW_TYPE_GROUP_DEVICE rows (subtype 0xff) are bound from info.selroFenInfo, not
            // info.deviceInfo.
            bindSelroFen(viewHolder, info.selroFenInfo, position);

        } else if (viewType == VIEW_TYPE_APPLIANCE_SWITCH
                || viewType == VIEW_TYPE_APPLIANCE_GROUP
                || viewType == VIEW_TYPE_APPLIANCE_SENSOR) {
            bindApplianceItem(viewHolder, info.applianceInfo, position);

        } else if (viewType == VIEW_TYPE_DEVICE_NO_SWITCH) {
            bindNoSwitchDevice(viewHolder, info.deviceInfo, position);

        } else if (viewType == VIEW_TYPE_DEVICE_WITH_RIGHTS) {
            bindRightsDevice(viewHolder, info.deviceInfo, position);

        } else if (info.groupInfo != null) {
            bindGroupRow(viewHolder, info.groupInfo);

        } else {
            // Every remaining view type, including ids with no branch above, is bound by
            // bindDefaultDevice.
            bindDefaultDevice(viewHolder, info.deviceInfo, position);
        }
    }

    /** A group's row (category 250): its name, room and a switch that the list's switch listener turns, on as the group list shows it. */
    private void bindGroupRow(RecyclerView.ViewHolder viewHolder, GroupInfoEntity group) {
        DeviceHolder holder = (DeviceHolder) viewHolder;
        holder.nameView.setText(group.getGroupName());
        bindRoomName(holder.roomView, group.getUid(), group.getFamilyId(), group.getRoomId());
        holder.statusView.setVisibility(View.INVISIBLE);
        holder.moreButton.setVisibility(View.INVISIBLE);
        final boolean on = !(group.startTime == 0 || group.sceneCount == 0);
        holder.openCloseButton.setVisibility(View.VISIBLE);
        holder.openCloseButton.setOpenOrClose(on);
        Tools.setGroupIcon(holder.iconView, 250, group.getSubCount(), group.getDeviceCount(), on ? 1 : 0);
        holder.openCloseButton.setOnClickListener(v -> {
            OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
            try {
                if (switchListener != null) {
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, !on, viewHolder.getAdapterPosition());
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * 绑定普通可调光设备
     */
    public void bindDimmableLight(final RecyclerView.ViewHolder viewHolder, final DeviceInfoEntity deviceInfo, int position) {
        // The cast only succeeds for holders made by onCreateViewHolder for
        // VIEW_TYPE_DEVICE_DIMMABLE_LIGHT; any other holder throws ClassCastException here.
        final LightHolder holder = (LightHolder) viewHolder;

        // A stored brightness above 100 carries an offset of 100, which the seek bar path adds
        // when sending. It is stripped here so the bar's 0 to 100 range applies. Example: a stored
        // 145 shows as 45, while a stored 60 stays 60.
        int deviceInfoValue = deviceInfo.value;
        if (deviceInfoValue > 100) {
            deviceInfoValue = deviceInfoValue - 100;
        }

        // 等待Layout加载完成后刷新进度条的进度位置
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The label position depends on seekBar.getMeasuredWidth(), which is 0 until the
                // row has been laid out, so the label is placed from a global layout callback. The
                // listener removes itself on its first call so it runs once per bind. The API
                // check uses removeOnGlobalLayoutListener from JELLY_BEAN on and the older
                // removeGlobalOnLayoutListener name before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // 更新进度条的显示
                int seekValue = deviceInfo.getValue() > 100 ? deviceInfo.getValue() - 100 : deviceInfo.getValue();
                // An offline device (status 0) shows 0% whatever its stored value.
                if (deviceInfo.status == 0) {
                    seekValue = 0;
                }
                updateSeekBarLabel(holder.seekBar, holder.progressView, seekValue);
            }
        });

        // Lights pass 10000 here; the curtain and appliance seek rows pass 15000.
        holder.switchButton.setLoadingOutTime(10000);

        // The switch shows on only when the device is online and its brightness is nonzero.
        // Otherwise the bar is reset to 0, so a recycled holder does not keep the previous row's
        // position. Example: status 1 with value 0 gives the switch off and the bar at 0.
        if (deviceInfo.status != 0 && deviceInfoValue != 0) {
            holder.switchButton.setCheckedImmediatelyNoEvent(true);
            holder.seekBar.setProgress(deviceInfoValue);
        } else {
            holder.seekBar.setProgress(0);
            holder.switchButton.setCheckedImmediatelyNoEvent(false);
        }

        // A new listener replaces the one left by the holder's previous row, so its callbacks
        // always capture this row's deviceInfo and holder.
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Strips the same offset of 100 before the percentage label is built, should a
                // larger progress reach the bar.
                if (progress > 100) {
                    progress = progress - 100;
                }

                // Runs on every progress step, whether from a drag or from setProgress, so the
                // label follows the thumb continuously.
                updateSeekBarLabel(seekBar, holder.progressView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Runs once when the finger lifts, so a drag produces one event and one command
                // rather than one per progress step.
                int progress = seekBar.getProgress();

                // Compares against the stored value with the offset stripped. An unchanged
                // position posts no event, but the command below is still built.
                int tempValue = deviceInfo.value > 100 ? deviceInfo.value - 100 : deviceInfo.value;
                if (progress != tempValue) {
                    try {
                        // The event carries a clone, so the bound deviceInfo is not changed before
                        // the device confirms. checked is false only when the bar was dragged to
                        // 0. Example: a drag from 45 to 70 posts a clone with value 70 and checked
                        // true.
                        DeviceInfoEntity newDeviceInfo = (DeviceInfoEntity) deviceInfo.clone();
                        boolean checked = progress != 0;
                        newDeviceInfo.setValue(progress);
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(newDeviceInfo);
                        // The event names MainIndexFragment.class as its first argument and goes
                        // to subscribers of the default EventBus.
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, checked, deviceInfoDto));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                // Nonzero levels are sent with 100 added and zero is sent as is. Example: progress
                // 70 sends 170 and progress 0 sends 0, the same offset that is stripped when
                // values are read back.
                int sendValue = progress;
                if (sendValue != 0) {
                    sendValue = progress + 100;
                }

                // The command object is not kept, so any effect of sending happens inside its
                // constructor.
                new ApplianceControlCommand(deviceInfo, sendValue);
            }
        });

        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Toggles are not handled here but passed to the adapter's switch listener with
                // the new checked state. The position is the holder's current adapter position,
                // which is RecyclerView.NO_POSITION if the row was removed in the meantime.
                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                // The catch is needed because onItemSwipe declares CloneNotSupportedException. The
                // exception is only printed, and the toggle has no further effect.
                try {
                    boolean checked = isChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads deviceInfo.value at click time, not the bar. Repeated taps therefore start
                // from the same stored value until deviceInfo changes or the row is bound again.
                int deviceInfoValue = deviceInfo.value;
                if (deviceInfoValue > 100) {
                    deviceInfoValue = deviceInfoValue - 100;
                }

                // Steps down by 10 and stops at 0. Example: a stored 145 becomes 45 and sends 35;
                // a stored 5 sends 0.
                int sendValue = deviceInfoValue - 10;
                if (sendValue < 0) {
                    sendValue = 0;
                }

                // When the level is already 0 no event is posted, but the bar update and the
                // command below still run.
                if (deviceInfoValue != sendValue) {
                    try {
                        DeviceInfoEntity newDeviceInfo = (DeviceInfoEntity) deviceInfo.clone();
                        newDeviceInfo.value = sendValue;
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, holder.switchButton.isChecked(), new DeviceInfoDto(newDeviceInfo)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                // setProgress fires onProgressChanged on the listener above, which moves the
                // percentage label to the new level.
                holder.seekBar.setProgress(sendValue);

                new ApplianceControlCommand(deviceInfo, sendValue);
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int deviceInfoValue = deviceInfo.value;
                if (deviceInfoValue > 100) {
                    deviceInfoValue = deviceInfoValue - 100;
                }

                // Steps up by 10 and stops at 100. Example: a stored 195 becomes 95 and sends 100;
                // a stored 100 stays 100, so no event is posted.
                int sendValue = deviceInfoValue + 10;
                if (sendValue > 100) {
                    sendValue = 100;
                }

                if (deviceInfoValue != sendValue) {
                    try {
                        DeviceInfoEntity newDeviceInfo = (DeviceInfoEntity) deviceInfo.clone();
                        newDeviceInfo.value = sendValue;
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, holder.switchButton.isChecked(), new DeviceInfoDto(newDeviceInfo)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                // Keeps the bar in step with the value just requested, and the label follows
                // through onProgressChanged.
                holder.seekBar.setProgress(sendValue);

                new ApplianceControlCommand(deviceInfo, sendValue);
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 绑定电动窗帘相关的设备
     */
    public void bindCurtainDevice(final RecyclerView.ViewHolder viewHolder, final DeviceInfoEntity deviceInfo, int position) {

        // Shares its layout and holder with bindApplianceSeekItem. This variant reads a
        // DeviceInfoEntity, uses its value directly as the bar position and reports drags through
        // CurtainProgressSaveCommand.
        final CurtainHolder holder = (CurtainHolder) viewHolder;
        // 等待Layout加载完成后刷新进度条的进度位置
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The same one-shot wait for layout as in bindDimmableLight, needed because the
                // label position depends on the bar's measured width.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // 更新进度条的显示
                int seekValue = deviceInfo.getValue();
                // An offline curtain shows 0% on the label whatever position is stored.
                if (deviceInfo.status == 0) {
                    seekValue = 0;
                }

                updateSeekBarLabel(holder.seekBar, holder.progressView, seekValue);
            }
        });

        int deviceInfoValue = deviceInfo.value;
        // The switch is on only with a nonzero value and an online status. The value is used here
        // without stripping any offset.
        if (deviceInfoValue != 0 && deviceInfo.status != 0) {
            holder.switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            holder.switchButton.setCheckedImmediatelyNoEvent(false);
        }

        // This listener is attached before setProgress further down, so that call drives the label
        // for this row whenever the new value differs from the bar's previous position.
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                updateSeekBarLabel(seekBar, holder.progressView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress = seekBar.getProgress();

                // The change test strips values over 100 as the light path does, while the
                // progress passed to the command below is the raw bar position.
                int tempValue = deviceInfo.value > 100 ? deviceInfo.value - 100 : deviceInfo.value;
                if (progress != tempValue) {

                    try {
                        DeviceInfoEntity newDeviceInfo = (DeviceInfoEntity) deviceInfo.clone();
                        boolean checked = progress != 0;
                        newDeviceInfo.setValue(progress);
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(newDeviceInfo);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, checked, deviceInfoDto));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                // Built on every release, changed or not, with the raw bar position. The instance
                // is not kept, so its constructor does the work.
                new CurtainProgressSaveCommand(deviceInfo, progress);
            }
        });

        // Set after the listener is attached, so the label follows when the value differs from the
        // recycled bar's position.
        holder.seekBar.setProgress(deviceInfo.value);
        // The curtain switch gets 15000 as its loading timeout, against 10000 for dimmable lights.
        holder.switchButton.setLoadingOutTime(15000);
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = isChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 绑定控制面板上的包含滚动条的设备
     */
    public void bindApplianceSeekItem(final RecyclerView.ViewHolder viewHolder, final ApplianceInfoEntity appliance, int position) {

        // Used for flagged rows whose resolved subtype is 254 and whose appliance type is 32. The
        // appliance has no online state of its own, so the status of the DeviceInfoEntity with the
        // same deviceId and subId stands in for it.
        final CurtainHolder holder = (CurtainHolder) viewHolder;
        // 等待Layout加载完成后刷新进度条的进度位置
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int status = 0;
                // A zero deviceId or subId skips the lookup and treats the appliance as offline,
                // so the label shows 0.
                if (appliance.subId != 0 && appliance.deviceId != 0) {
                    DeviceInfoEntity deviceInfo = findDeviceInfo(appliance.deviceId, appliance.subId);
                    if (deviceInfo != null && deviceInfo.status > 0) {
                        status = 1;
                    }
                }

                int value = 0;
                if (status != 0) {
                    // The label shows the appliance value only when the linked device is online;
                    // otherwise it shows 0.
                    value = appliance.getValue();
                }

                // 更新进度条的显示
                updateSeekBarLabel(holder.seekBar, holder.progressView, value);
            }
        });

        holder.switchButton.setLoadingOutTime(15000);

        // The same status lookup as in the layout callback, repeated because that callback only
        // runs later, after layout.
        int status = 0;
        if (appliance.subId != 0 && appliance.deviceId != 0) {
            DeviceInfoEntity deviceInfo = findDeviceInfo(appliance.deviceId, appliance.subId);
            if (deviceInfo != null && deviceInfo.status > 0) {
                status = 1;
            }
        }

        // Example: value 40 with the linked device online gives the switch on; the same value with
        // no linked device record gives off.
        if (appliance.getValue() != 0 && status != 0) {
            holder.switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            holder.switchButton.setCheckedImmediatelyNoEvent(false);
        }

        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                updateSeekBarLabel(seekBar, holder.progressView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress = seekBar.getProgress();

                // Only a DeviceOpenEvent is posted here, carrying a cloned appliance wrapped in a
                // DeviceInfoDto, so the bound appliance stays unchanged. Values over 100 are
                // stripped of the offset for the comparison only.
                int tempValue = appliance.value > 100 ? appliance.value - 100 : appliance.value;
                if (progress != tempValue) {

                    try {
                        ApplianceInfoEntity newDeviceInfo = (ApplianceInfoEntity) appliance.clone();
                        boolean checked = progress != 0;
                        newDeviceInfo.setValue(progress);
                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(newDeviceInfo);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, checked, deviceInfoDto));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // The raw appliance value, set after the listener is attached so the label follows.
        holder.seekBar.setProgress(appliance.value);
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = isChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Views of the dimmable light layout. Every id must exist in that layout, or the field is null
     * and the first bind throws NullPointerException.
     */
    public static class LightHolder extends RecyclerView.ViewHolder {

        public LoadingSwitchBottom switchButton;
        public ImageView moreButton;
        public ImageButton minusButton;
        public DeviceInfoLinearLayout seekBarLayout;
        public TextView progressView;
        public NoSlideSeekBar seekBar;
        public ImageButton plusButton;

        public LightHolder(View itemView) {
            super(itemView);

            switchButton = (LoadingSwitchBottom) itemView.findViewById(R.id.switch_btn);
            moreButton = (ImageView) itemView.findViewById(R.id.more_btn);
            minusButton = (ImageButton) itemView.findViewById(R.id.minux_btn);
            seekBarLayout = (DeviceInfoLinearLayout) itemView.findViewById(R.id.seek_bar_ll);
            progressView = (TextView) itemView.findViewById(R.id.progress_tv);
            seekBar = (NoSlideSeekBar) itemView.findViewById(R.id.seek_bar);
            plusButton = (ImageButton) itemView.findViewById(R.id.plus_btn);
        }
    }

    /**
     * Views of the index layout used by every row without a dedicated layout. wifiOnlineIcon is
     * only changed by the bind methods that check the device's network type; the others leave it
     * as the holder last had it.
     */
    public static class DeviceHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView moreButton;
        public ImageView iconView;
        public TextView nameView;
        public TextView roomView;
        public OpenCloseButton openCloseButton;
        public TextView statusView;
        public ImageView messageIcon;
        public TextView messageView;
        public LinearLayout messageLayout;
        public ImageView wifiOnlineIcon;

        public DeviceHolder(View rootView) {

            super(rootView);

            this.rootView = rootView;
            this.moreButton = (ImageView) rootView.findViewById(R.id.more_iv);
            this.iconView = (ImageView) rootView.findViewById(R.id.icon_iv);
            this.nameView = (TextView) rootView.findViewById(R.id.name_tv);
            this.roomView = (TextView) rootView.findViewById(R.id.room_tv);
            this.openCloseButton = (OpenCloseButton) rootView.findViewById(R.id.open_close_btn);
            this.statusView = (TextView) rootView.findViewById(R.id.status_tv);
            this.messageIcon = (ImageView) rootView.findViewById(R.id.message_iv);
            this.messageView = (TextView) rootView.findViewById(R.id.message_tv);
            this.messageLayout = (LinearLayout) rootView.findViewById(R.id.message_ll);
            this.wifiOnlineIcon = (ImageView) rootView.findViewById(R.id.wifi_online_iv);
        }
    }

    /**
     * 电动窗帘
     */
    public static class CurtainHolder extends RecyclerView.ViewHolder {

        /**
         * The same views as LightHolder, without the plus and minus buttons. It is also used for
         * appliance seek rows, which share the curtain layout.
         */
        public LoadingSwitchBottom switchButton;
        public ImageView moreButton;
        public DeviceInfoLinearLayout seekBarLayout;
        public TextView progressView;
        public NoSlideSeekBar seekBar;

        public CurtainHolder(View itemView) {
            super(itemView);

            switchButton = (LoadingSwitchBottom) itemView.findViewById(R.id.switch_btn);
            moreButton = (ImageView) itemView.findViewById(R.id.more_btn);
            seekBarLayout = (DeviceInfoLinearLayout) itemView.findViewById(R.id.seek_bar_ll);
            progressView = (TextView) itemView.findViewById(R.id.progress_tv);
            seekBar = (NoSlideSeekBar) itemView.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Views of the appliance layout. It has the DeviceHolder views except the WiFi icon, plus a
     * temperature area (tempIcon, tempView, tempLayout) that bindApplianceItem shows for type-1
     * appliances.
     */
    public static class TempDeviceHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView moreButton;
        public ImageView iconView;
        public TextView nameView;
        public TextView roomView;
        public OpenCloseButton openCloseButton;
        public TextView statusView;
        public ImageView messageIcon;
        public TextView messageView;
        public LinearLayout messageLayout;
        public ImageView tempIcon;
        public TextView tempView;
        public LinearLayout tempLayout;

        public TempDeviceHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;

            moreButton = (ImageView) rootView.findViewById(R.id.more_iv);
            iconView = (ImageView) rootView.findViewById(R.id.icon_iv);
            nameView = (TextView) rootView.findViewById(R.id.name_tv);
            roomView = (TextView) rootView.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) rootView.findViewById(R.id.open_close_btn);
            statusView = (TextView) rootView.findViewById(R.id.status_tv);
            messageIcon = (ImageView) rootView.findViewById(R.id.message_iv);
            messageView = (TextView) rootView.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) rootView.findViewById(R.id.message_ll);
            tempIcon = (ImageView) rootView.findViewById(R.id.temp_iv);
            tempView = (TextView) rootView.findViewById(R.id.temp_tv);
            tempLayout = (LinearLayout) rootView.findViewById(R.id.temp_ll);
        }
    }

    /**
     * 更新进度条的显示
     */
    public void updateSeekBarLabel(SeekBar seekBar, TextView progressView, int progress) {

        // The measured width is 0 before layout, which would pin the label to the left edge. The
        // bind methods therefore call this again from a global layout callback.
        int width = seekBar.getMeasuredWidth();
        int availWidth = width;

        // The hy_percent_placeholder string is formatted with the integer progress and set before
        // measuring, so the width below matches what is drawn.
        String percentText = progressView.getResources().getString(R.string.hy_percent_placeholder, progress);
        progressView.setText(percentText);

        // Width in pixels of the label text, measured with the TextView's current paint.
        float progressWidth = progressView.getPaint().measureText(percentText);

        // Thumb offset in pixels, cut to an int and then held as a float. Example: width 400, max
        // 100 and progress 50 give 200.
        float temp = (int) (availWidth * 1.0F / seekBar.getMax() * progress);
        int progressLeftMargin = (int) temp;

        // 重新设置进度显示的位置
        if (temp < progressWidth * 1 / 2) {
            // Near the left end, where centring would push the label past the start, the margin is
            // pinned to 0. Example: width 400, text width 40 and progress 2 give temp 8, which is
            // under half the text width (20).
            progressLeftMargin = 0;
        } else if ((temp + progressWidth) > availWidth) {
            // Near the right end the label ends at the thumb instead of being centred. Example:
            // progress 95 gives temp 380; 380 + 40 is more than 400, so the margin is 340. The
            // compound subtraction narrows the float result back to int.
            progressLeftMargin -= progressWidth;
        } else {
            // Otherwise the label is centred on the thumb. Example: progress 50 gives 200 - 20 =
            // 180.
            progressLeftMargin -= progressWidth / 2;
        }

        // The hy_lay_dp_8 dimension is added in all three cases, so every placement shifts right
        // by the same number of pixels.
        progressLeftMargin += progressView.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);

        // The cast assumes the label's parent gives it MarginLayoutParams. setLayoutParams
        // requests a new layout, so the changed margin takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
        layoutParams.leftMargin = progressLeftMargin;
        progressView.setLayoutParams(layoutParams);
    }

    /**
     * 删除隐藏项
     */
    public void removeHiddenItems() {

        // Works on a shallow copy so the original list can be cleared and refilled in order; the
        // DTO objects themselves are reused. Only rows with isDeviceInfo false are kept. No notify
        // call is made, so the caller must tell the RecyclerView. Example: [a, b, c] with b
        // flagged becomes [a, c].
        ArrayList<DeviceInfoDto> temp = (ArrayList<DeviceInfoDto>) deviceList.clone();
        deviceList.clear();

        for (int i = 0; i < temp.size(); i++) {
            DeviceInfoDto item = temp.get(i);
            if (!item.isDeviceInfo) {
                deviceList.add(item);
            }
        }
    }

    /**
     * 计算可见的列表项数量
     */
    public int countVisibleItems() {

        // Counts the rows not flagged isDeviceInfo, which is the size removeHiddenItems would
        // leave. An empty list gives 0.
        int count = 0;
        for (DeviceInfoDto item : deviceList) {
            if (!item.isDeviceInfo) {
                count++;
            }
        }
        return count;
    }

    public void bindSceneDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity info, int position) {

        // Looks up the scene linked to this entry. A row whose scene cannot be found is shown as
        // an ordinary group button by bindGroupDevice instead.
        DeviceHolder deviceHolder = (DeviceHolder) viewHolder;

        SceneInfoEntity sceneInfo = null;
        if (info.getSceneId() != 0) {

            // Matches on sceneId and on the entry's sUid and familyId. unique() on a limit-1 query
            // yields the single row or null.
            sceneInfo = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(
                            SceneInfoEntityDao.Properties.sceneId.eq(info.getSceneId()),
                            SceneInfoEntityDao.Properties.uid.eq(info.getSUid()),
                            SceneInfoEntityDao.Properties.familyId.eq(info.getFamilyId())
                    )
                    .limit(1)
                    .unique();
        } else {
            // A sceneId of 0 is recorded as an exception through the statistics adapter, together
            // with the entry's toString, and is then treated as not found.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("no find scene,device=" + info.toString()));
        }

        // 找不到场景时按普通按钮进行绑定
        if (sceneInfo == null) {
            bindGroupDevice(viewHolder, info, position);
            return;
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(info.getDeviceId(), info.getSubId(), info.getSubType());

        // An offline, unshared entry shows the relation icon with the scene-link text. Every other
        // case shows the share icon and the shared text. Both branches make the message row
        // visible.
        if (!info.isOnline() && !isSceneControlSharedDevice) {
            deviceHolder.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);
            deviceHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceHolder.messageView.setText("已关联场景");
        } else {
            deviceHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceHolder.messageView.setText("已共享");
        }

        deviceHolder.nameView.setText(sceneInfo.getName());
        bindRoomName(deviceHolder.roomView, info.getSUid(), info.getFamilyId(), sceneInfo.roomId);

        boolean checked = false;
        // The scene counts as on only when it has rules and its roomId is not 1. Example:
        // ruleCount 3 with roomId 1 shows as closed.
        if (sceneInfo.ruleCount != 0 && sceneInfo.roomId != 1) {
            checked = true;
            // 场景 checked == true
            deviceHolder.openCloseButton.setOpenOrClose(true);
        } else {

            // 场景 checked == false
            deviceHolder.openCloseButton.setOpenOrClose(false);
        }

        // Only rightsType 4 reveals the more button. INVISIBLE keeps its space, so the row layout
        // does not shift.
        if (info.getRightsType() == 4) {
            deviceHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            deviceHolder.moreButton.setVisibility(View.INVISIBLE);
        }

        Tools.setSceneIconByState(deviceHolder.iconView, 2, sceneInfo.getCategory(), sceneInfo.getIconId(), 1);

        // Scene rows never show the offline status text.
        deviceHolder.statusView.setVisibility(View.INVISIBLE);

        // Captured at bind time. A click requests the opposite of what the row showed when it was
        // bound, not a fresh reading.
        final boolean finalChecked = checked;
        deviceHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        deviceHolder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // moreClickListener is read at click time; while it is null the tap does nothing.
                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    // Passes the holder's current position, which may differ from the position
                    // used when binding if items moved since.
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 绑定Ez设备
     */
    private void bindSelroFen(RecyclerView.ViewHolder viewHolder, SelroFenInfoEntity selroFenInfo, int pos) {

        // Bound for rows of subtype 0xff. The row has no switch and no status text, only name,
        // room, icon and an optional more button.
        DeviceHolder deviceHolder = (DeviceHolder) viewHolder;

        // The model string is used as the display name.
        deviceHolder.nameView.setText(selroFenInfo.getModel());
        deviceHolder.openCloseButton.setVisibility(View.INVISIBLE);
        deviceHolder.statusView.setVisibility(View.INVISIBLE);
        // Made visible here, then set again by the capability check below.
        deviceHolder.moreButton.setVisibility(View.VISIBLE);

        deviceHolder.roomView.setVisibility(View.VISIBLE);
        bindRoomName(deviceHolder.roomView, selroFenInfo.getAccountId(), selroFenInfo.getRole(), selroFenInfo.getDeviceType());
        Tools.setLightIcon(deviceHolder.iconView, 255, selroFenInfo.getNetworkType(), 10, 0);

        // A capability of 4 decides the more button, in the same way rightsType 4 does on other
        // rows.
        if (selroFenInfo.getCapability() == 4) {
            deviceHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            deviceHolder.moreButton.setVisibility(View.INVISIBLE);
        }

        // The long device id is narrowed to int, and subId 1 with subType 255 make up the rest of
        // the key for the shared check.
        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice((int) selroFenInfo.getDeviceId(), 1, 255);
        // An offline, unshared entry hides the message row completely.
        if (!selroFenInfo.isOnline() && !isSceneControlSharedDevice) {
            deviceHolder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            deviceHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceHolder.messageView.setText("已共享");
        }

        deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        deviceHolder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Three layouts cover every view type: the light layout for 100, the curtain layout for 99 and
     * 101, the appliance layout for 18, 19 and 21, and the index layout for all others. This must
     * stay in step with the holder choice in onCreateViewHolder.
     */
    public int getLayoutResId(int viewType) {

        int layoutResId;

        if (viewType == VIEW_TYPE_DEVICE_DIMMABLE_LIGHT) {
            layoutResId = R.layout.hy_partial_device_light_info;

        } else if (viewType == VIEW_TYPE_DEVICE_EPOWER_CURTAIN) {
            layoutResId = R.layout.hy_partial_device_epower_curtain_info;

        } else if (viewType == VIEW_TYPE_APPLIANCE_SEEK_ITEM) {
            layoutResId = R.layout.hy_partial_device_epower_curtain_info;

        } else if (viewType == VIEW_TYPE_APPLIANCE_SWITCH) {
            layoutResId = R.layout.hy_item_appliance_device_layout;

        } else if (viewType == VIEW_TYPE_APPLIANCE_GROUP) {
            layoutResId = R.layout.hy_item_appliance_device_layout;

        } else if (viewType == VIEW_TYPE_APPLIANCE_SENSOR) {
            layoutResId = R.layout.hy_item_appliance_device_layout;

        } else {
            layoutResId = R.layout.hy_item_index_device_layout;
        }

        return layoutResId;
    }

    /**
     * 绑定组列表里面的设备按钮
     */
    public void bindGroupDevice(RecyclerView.ViewHolder viewHolder, final DeviceInfoEntity deviceInfo, int position) {

        // Used for subtype-1 rows without a scene, and as the fallback for scene rows whose scene
        // cannot be found.
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfo.getName());
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());

        // networkType 2 on the DeviceEntity selects the WiFi-style status: online shows the WiFi
        // icon, offline shows the WiFi offline text. Any other network type, or no DeviceEntity at
        // all, uses the plain offline text. Each branch sets both views because holders are
        // recycled and may still show the previous row's state.
        DeviceEntity deviceEntity = findDeviceEntity(deviceInfo.getDeviceId());
        if (deviceEntity != null && deviceEntity.getNetworkType() == 2) {

            if (deviceInfo.status == 1) {
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("WiFi离线");
                holder.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (deviceInfo.status == 1) {
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("离线");
            }
            holder.wifiOnlineIcon.setVisibility(View.GONE);
        }

        boolean checked = false;
        // On needs both a nonzero value and an online status. Example: value 1 with status 0 shows
        // as closed.
        if (deviceInfo.value != 0 && deviceInfo.status != 0) {
            checked = true;
        }

        if (checked) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        // For an offline, unshared device the message depends on reportTime and lastEnergy. A
        // nonzero reportTime shows the joined-group text; reportTime 0 with a nonzero lastEnergy
        // shows the linked-group text; both 0 hide the row. Online or shared devices always show
        // the share text.
        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);
            if (deviceInfo.getReportTime() == 0) {
                // Hidden first, then made visible if lastEnergy is set, so the row always ends in
                // one defined state.
                holder.messageLayout.setVisibility(View.INVISIBLE);
                if (deviceInfo.getLastEnergy() != 0) {
                    holder.messageLayout.setVisibility(View.VISIBLE);
                    holder.messageView.setText("已关联群组");
                }
            } else {
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.messageView.setText("已加入群组");
            }
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        // The presenter's shouldHideSwitch decides whether the open/close button is hidden for
        // this device.
        boolean isRightsDevice = ValreRixAppManager.instance().getPresenter().shouldHideSwitch(deviceInfo);
        if (isRightsDevice) {
            holder.openCloseButton.setVisibility(View.INVISIBLE);
        } else {
            holder.openCloseButton.setVisibility(View.VISIBLE);
        }

        // The last argument picks the on (1) or off (0) icon from the same checked value that the
        // button uses.
        Tools.setLightIcon(
                holder.iconView,
                deviceInfo.getSubType(),
                deviceInfo.getIconId(),
                deviceInfo.getAuxLevel(),
                checked ? 1 : 0
        );

        // checked is reassigned above, so this effectively final copy is what the listener can
        // capture. A click requests the opposite state.
        final boolean finalChecked = checked;

        holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 控制面板上的设备
     */
    private void bindApplianceItem(RecyclerView.ViewHolder viewHolder, final ApplianceInfoEntity applianceInfo, int position) {

        // value ends up as the appliance's on/off or level reading, decoded per appliance type.
        // Types with no branch below keep 0 and are shown as off.
        int value = 0;

        TempDeviceHolder holder = (TempDeviceHolder) viewHolder;
        // The appliance's online state comes from the linked DeviceInfoEntity. No match, or a
        // status of 0, counts as offline.
        DeviceInfoEntity deviceInfo = findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);

        boolean status = (deviceInfo != null && deviceInfo.status > 0);

        // Appliances use their own id with subId 1 and subType 254 as the shared-device key. An
        // invisible or shared appliance shows the share text.
        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(applianceInfo.getId(), 1, 254);
        if (applianceInfo.getInvisible() || isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        } else {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        }

        // The temperature area is hidden by default and only revealed by the type-1 branch below,
        // so recycled rows do not keep an old temperature.
        holder.tempLayout.setVisibility(View.INVISIBLE);
        if (applianceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        if (applianceInfo.type == 1) {

            // Type 1 packs power, mode and two temperatures into one record, read through
            // PelteZoInfoUtils: bit 0 is power, bits 7 to 11 the mode, and bits 12 to 16 and 17 to
            // 21 the two temperatures.
            value = PelteZoInfoUtils.getBit0(applianceInfo);
            int mode = PelteZoInfoUtils.getBits7To11(applianceInfo);

            // The temperature shows only when the linked device is online, power is on and the
            // mode is 2 or 3. Mode 3 takes bits 12 to 16 with the heat icon; mode 2 takes bits 17
            // to 21 with the cool icon.
            if (status && (value != 0) && (mode == 2 || mode == 3)) {

                holder.tempLayout.setVisibility(View.VISIBLE);
                int temp = PelteZoInfoUtils.getBits17To21(applianceInfo);
                if (mode == 3) {
                    temp = PelteZoInfoUtils.getBits12To16(applianceInfo);
                    holder.tempIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_re);
                } else {
                    holder.tempIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_cool);
                }

                // The button state is set again further down from value and status; the result is
                // the same here because value is the power bit.
                holder.openCloseButton.setOpenOrClose(true);

                // 0代表不显示
                if (temp == 0) {
                    // A decoded temperature of 0 hides the temperature area.
                    holder.tempLayout.setVisibility(View.INVISIBLE);
                } else {
                    // HONYAR设备的温度需要加16的偏移量
                    deviceInfo = findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
                    String purpose;
                    // When the linked device's purpose string contains the marker tested here, 16
                    // is added before display. Example: a decoded 8 shows as 24, otherwise as 8. A
                    // null purpose takes the plain branch.
                    if (deviceInfo != null && (purpose = deviceInfo.purpose) != null && purpose.contains("HONYAR")) {
                        holder.tempView.setText(activity.getResources().getString(R.string.hy_temp_placeholder, "" + (temp + 16)));
                    } else {
                        holder.tempView.setText(activity.getResources().getString(R.string.hy_temp_placeholder, "" + temp));
                    }
                }
            } else {
                holder.openCloseButton.setOpenOrClose(false);
                holder.tempLayout.setVisibility(View.INVISIBLE);
            }

        } else if (applianceInfo.type == 9) {

            // Type 9 uses the raw value, so any nonzero value counts as on.
            value = applianceInfo.value;

        } else if (applianceInfo.type == 32) {

            // For the six listed manufacturer codes, only the byte at index 3 of
            // ByteUtils.intToBytes(value) is taken as the state; other type-32 appliances use the
            // whole value. getManufacturer must not be null here, because equals is called on it.
            if (applianceInfo.getManufacturer().equals("H304-UK-BF00")
                    || applianceInfo.getManufacturer().equals("H304-UK-BF01")
                    || applianceInfo.getManufacturer().equals("H304-UK-BF02")
                    || applianceInfo.getManufacturer().equals("H304-UK-WS00")
                    || applianceInfo.getManufacturer().equals("H304-UK-WS02")
                    || applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                // 取value的第4个字节作为状态
                byte[] byteArray = ByteUtils.intToBytes(applianceInfo.value);
                byte[] deviceStatus = Arrays.copyOfRange(byteArray, 3, 4);
                value = ByteUtils.bytesToInt(deviceStatus, 0, deviceStatus.length);
            } else {
                value = applianceInfo.value;
            }

        } else if (applianceInfo.type == 33) {
            // Type 33 counts as on when RgbApplianceUtils.isRgbValue accepts the value.
            value = RgbApplianceUtils.isRgbValue(applianceInfo.value) ? 1 : 0;

        } else if (applianceInfo.type == 35
                || applianceInfo.type == 36) {
            // Types 35 and 36 keep only bit 0. Example: value 6 gives 0 (off) and value 7 gives 1
            // (on).
            value = applianceInfo.value & 1;

        } else if (applianceInfo.type == 39) {
            // For the one manufacturer code tested, the level comes from the JSON in value1,
            // parsed by Gson into ApplianceValue1Info. A null result, an unparsable body or a
            // wLight that is not a decimal integer gives 0.
            if (applianceInfo.getManufacturer().equals("H308-MD-BW00")) {
                Gson gson = new Gson();
                try {
                    ApplianceValue1Info dimmerInfo = gson.fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                    value = dimmerInfo == null ? 0 : Integer.parseInt(dimmerInfo.getwLight());
                } catch (JsonParseException | NumberFormatException e) {
                    value = 0;
                }
            } else {
                // Other type-39 appliances use the byte at index 2 of the converted value, reduced
                // to 0 or 1 by boolToInt.
                value = boolToInt(ByteUtils.intToBytes(applianceInfo.value)[2]);
            }
        }

        // The offline text shows whenever the linked device is missing or offline, for every
        // appliance type.
        holder.statusView.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
        holder.nameView.setText(applianceInfo.getName());

        // The off icon and a closed button are used when either the decoded value is 0 or the
        // device is offline. This replaces any button state set in the type branches above.
        if (value == 0 || !status) {
            Tools.setApplianceIcon(holder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 0);
            holder.openCloseButton.setOpenOrClose(false);
        } else {
            Tools.setApplianceIcon(holder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 1);
            holder.openCloseButton.setOpenOrClose(true);
        }

        int roomId = applianceInfo.getRoomId();

        bindRoomName(holder.roomView, applianceInfo.getUid(), applianceInfo.getFamilyId(), roomId);

        // checked reflects only the decoded value, not the online status. It is effectively final,
        // so the listeners below can capture it, and a click always requests !checked.
        boolean checked = value != 0;
        // Types 1, 9 and 32 show the button and forward both row taps and toggles.
        if (applianceInfo.type == 1
                || applianceInfo.type == 9
                || applianceInfo.type == 32) {
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
            });
            holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                    if (switchListener == null) {
                        return;
                    }

                    try {
                        boolean checkedTemp = !checked;
                        switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checkedTemp, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (applianceInfo.type == 33) {
            // Type 33 forwards row taps and toggles in the same way as the branch above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
            });
            holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                    if (switchListener == null) {
                        return;
                    }

                    try {
                        boolean checkedTemp = !checked;
                        switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checkedTemp, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (applianceInfo.type == 35
                || applianceInfo.type == 36) {
            // Sets the open state again with the same test as above, so the result does not
            // change.
            holder.openCloseButton.setVisibility(View.VISIBLE);
            if (value == 0 || !status) {
                holder.openCloseButton.setOpenOrClose(false);
            } else {
                holder.openCloseButton.setOpenOrClose(true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
            });
            holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                    if (switchListener == null) {
                        return;
                    }

                    try {
                        boolean checkedTemp = !checked;
                        switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checkedTemp, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (applianceInfo.type == 39) {
            // Type 39 shows the button and forwards row taps and toggles in the same way.
            holder.openCloseButton.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
            });
            holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                    if (switchListener == null) {
                        return;
                    }

                    try {
                        boolean checkedTemp = !checked;
                        switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checkedTemp, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // 其他类型的控制面板设备
            holder.openCloseButton.setVisibility(View.INVISIBLE);
            // Other appliance types hide the toggle, so only row taps and the more button react.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
            });
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Maps zero to 0 and every other value to 1. A byte argument is sign-extended first, so a byte
     * of -128 still gives 1.
     */
    public int boolToInt(int value) {

        if (value == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 绑定混合列表项
     */
    public void bindCombinedItem(RecyclerView.ViewHolder viewHolder, DeviceInfoDto deviceInfoDto, int position) {


        // Handles DTOs that hold either a device or an appliance, and the device wins when both
        // are set. With neither, only the more and row listeners are attached, and the rest of the
        // row keeps what the holder showed before.
        DeviceHolder deviceHolder = (DeviceHolder) viewHolder;
        DeviceInfoEntity deviceInfo = deviceInfoDto.deviceInfo;
        ApplianceInfoEntity applianceInfo = deviceInfoDto.applianceInfo;

        // The open/close button gets 15000 as its loading timeout for both kinds of entry.
        deviceHolder.openCloseButton.setLoadingOutTime(15000);

        if (deviceInfo != null) {

            deviceHolder.nameView.setText(deviceInfo.getName());
            bindRoomName(deviceHolder.roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
            // status 1 hides the offline text; any other value shows it.
            deviceHolder.statusView.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);

            boolean checked = false;
            if (deviceInfo.value != 0 && deviceInfo.status != 0) {
                checked = true;
            }

            Tools.setLightIcon(
                    deviceHolder.iconView,
                    deviceInfo.getSubType(),
                    deviceInfo.getIconId(),
                    deviceInfo.getAuxLevel(),
                    checked ? 1 : 0
            );

            boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                    deviceInfo.getDeviceId(),
                    deviceInfo.getSubId(),
                    deviceInfo.getSubType()
            );

            // An offline, unshared device hides the message row; otherwise the share text is
            // shown.
            if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
                deviceHolder.messageLayout.setVisibility(View.INVISIBLE);
            } else {
                deviceHolder.messageLayout.setVisibility(View.VISIBLE);
                deviceHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
                deviceHolder.messageView.setText("已共享");
            }

            if (checked) {
                deviceHolder.openCloseButton.setOpenOrClose(true);
            } else {
                deviceHolder.openCloseButton.setOpenOrClose(false);
            }

            if (deviceInfo.getRightsType() == 4) {
                deviceHolder.moreButton.setVisibility(View.VISIBLE);
            } else {
                deviceHolder.moreButton.setVisibility(View.INVISIBLE);
            }

            // The copy is needed because checked is reassigned above. A click requests the
            // opposite of the state shown at bind time.
            final boolean finalChecked = checked;
            deviceHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                    if (switchListener == null) {
                        return;
                    }

                    try {
                        boolean checked = !finalChecked;
                        switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (applianceInfo != null) {

            // The appliance's online state comes from the linked device record, as in
            // bindApplianceItem.
            DeviceInfoEntity deviceInfoTemp = findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
            boolean status = (deviceInfoTemp != null && deviceInfoTemp.status > 0);

            // Only type 32 is decoded here. Every other appliance type keeps value 0 and so shows
            // the off icon and a closed button.
            int value = 0;
            if (applianceInfo.type == 32) {
                if (applianceInfo.getManufacturer().equals("H304-UK-BF00")
                        || applianceInfo.getManufacturer().equals("H304-UK-BF01")
                        || applianceInfo.getManufacturer().equals("H304-UK-BF02")
                        || applianceInfo.getManufacturer().equals("H304-UK-WS00")
                        || applianceInfo.getManufacturer().equals("H304-UK-WS02")
                        || applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                    // 取value的第4个字节作为状态
                    byte[] byteArray = ByteUtils.intToBytes(applianceInfo.value);
                    byte[] deviceStatus = Arrays.copyOfRange(byteArray, 3, 4);
                    value = ByteUtils.bytesToInt(deviceStatus, 0, deviceStatus.length);
                } else {
                    value = applianceInfo.value;
                }
            }

            deviceHolder.statusView.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
            deviceHolder.nameView.setText(applianceInfo.getName());

            // 绑定房间名称
            bindRoomName(deviceHolder.roomView, applianceInfo.getUid(), applianceInfo.getFamilyId(), applianceInfo.getRoomId());

            boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(applianceInfo.getId(), 1, 254);
            // Invisible or shared appliances show the share text; otherwise the message row is
            // hidden.
            if (!applianceInfo.getInvisible() && !isSceneControlSharedDevice) {
                deviceHolder.messageLayout.setVisibility(View.INVISIBLE);
            } else {
                deviceHolder.messageLayout.setVisibility(View.VISIBLE);
                deviceHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
                deviceHolder.messageView.setText("已共享");
            }

            if (applianceInfo.getRightsType() == 4) {
                deviceHolder.moreButton.setVisibility(View.VISIBLE);
            } else {
                deviceHolder.moreButton.setVisibility(View.INVISIBLE);
            }

            if (value == 0 || !status) {
                Tools.setApplianceIcon(deviceHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 0);
                deviceHolder.openCloseButton.setOpenOrClose(false);
            } else {
                Tools.setApplianceIcon(deviceHolder.iconView, applianceInfo.getType(), applianceInfo.getIconId(), 1);
                deviceHolder.openCloseButton.setOpenOrClose(true);
            }

            // The toggle request is the opposite of the decoded value, whatever the online status.
            final boolean finalChecked = value != 0;
            deviceHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                    if (switchListener == null) {
                        return;
                    }

                    try {
                        boolean checked = !finalChecked;
                        switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        deviceHolder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 绑定带WiFi在线状态显示的设备
     */
    private void bindOfflineDevice(RecyclerView.ViewHolder viewHolder, final DeviceInfoEntity deviceInfo, int position) {

        // Bound for subtype 5. It uses the same status, WiFi icon and checked rules as
        // bindGroupDevice, but the message row only ever shows the share text and the button is
        // never hidden.
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfo.getName());
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());

        DeviceEntity deviceEntity = findDeviceEntity(deviceInfo.getDeviceId());
        if (deviceEntity != null && deviceEntity.getNetworkType() == 2) {

            if (deviceInfo.status == 1) {
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("WiFi离线");
                holder.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (deviceInfo.status == 1) {
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("离线");
            }
            holder.wifiOnlineIcon.setVisibility(View.GONE);
        }

        // On needs a nonzero value and an online status, and the icon and the button both follow
        // it.
        boolean checked = false;
        if (deviceInfo.value != 0 && deviceInfo.status != 0) {
            checked = true;
        }

        Tools.setLightIcon(
                holder.iconView,
                deviceInfo.getSubType(),
                deviceInfo.getIconId(),
                deviceInfo.getAuxLevel(),
                checked ? 1 : 0
        );

        if (checked) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        final boolean finalChecked = checked;
        holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 按valveStatus判断开关状态的设备
     */
    private void bindSwitchableDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity deviceInfo, int position) {

        // Bound for subtype 13. The on state comes from valveStatus rather than value.
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfo.getName());
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        holder.statusView.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);

        boolean checked = false;
        int value = deviceInfo.valveStatus;

        // Checked when valveStatus is neither 0 nor 3 and the device is online. Example:
        // valveStatus 1 with status 1 shows open; valveStatus 3 shows closed.
        if (value != 0 && value != 3 && deviceInfo.status != 0) {
            checked = true;
        }

        Tools.setLightIcon(
                holder.iconView,
                deviceInfo.getSubType(),
                deviceInfo.getIconId(),
                deviceInfo.getAuxLevel(),
                checked ? 1 : 0
        );

        if (checked) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        final boolean finalChecked = checked;
        holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 绑定默认类型的设备
     */
    private void bindDefaultDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity deviceInfo, int position) {

        // Reads the DTO itself for the name, and for family, room and subtype through its resolve
        // methods; deviceInfo supplies the rest.
        DeviceInfoDto deviceInfoDto = getItem(position);

        // A DTO without deviceInfo returns before anything is set, so the holder keeps whatever
        // the recycled views showed.
        if (deviceInfo == null) {
            return;
        }

        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfoDto.getName());
        // Default rows have no toggle. The more button is made visible here and then set again
        // from rightsType below.
        holder.openCloseButton.setVisibility(View.INVISIBLE);
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.statusView.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfoDto.resolveFamilyId(), deviceInfoDto.resolveRoomId());

        // Only subtypes 11 and 8 can show the on icon, and only when online with a nonzero value.
        // All other subtypes always use the off icon.
        if (deviceInfo.getSubType() == 11 || deviceInfo.getSubType() == 8) {
            boolean checked = false;
            if (deviceInfo.status != 0 && deviceInfo.value != 0) {
                checked = true;
            }
            Tools.setLightIcon(holder.iconView, deviceInfoDto.resolveSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), checked ? 1 : 0);
        } else {
            Tools.setLightIcon(holder.iconView, deviceInfoDto.resolveSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), 0);
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    private void bindRightsDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity deviceInfo, int position) {

        // Bound for subtype 16. Unlike the other device binds, it takes the on state from the
        // light field and starts checked at true.
        DeviceInfoDto deviceInfoDto = getItem(position);
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfoDto.getName());
        holder.openCloseButton.setVisibility(View.VISIBLE);
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.statusView.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);

        boolean checked = true;
        // Example: light 5 with status 1 stays on; light 0 or status 0 turns it off.
        if (deviceInfo.light == 0 || deviceInfo.status == 0) {
            checked = false;
        }
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfoDto.resolveFamilyId(), deviceInfoDto.resolveRoomId());
        Tools.setLightIcon(holder.iconView, deviceInfoDto.resolveSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), checked ? 1 : 0);

        if (checked) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        boolean isRightsDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isRightsDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        final boolean finalChecked = checked;
        holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindNoSwitchDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity deviceInfo, int position) {

        // Bound for subtype 19. It works like bindDefaultDevice without the subtype check, so the
        // icon is always the off variant and there is no toggle.
        DeviceInfoDto deviceInfoDto = getItem(position);
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfoDto.getName());
        holder.openCloseButton.setVisibility(View.INVISIBLE);
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.statusView.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);

        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfoDto.resolveFamilyId(), deviceInfoDto.resolveRoomId());
        Tools.setLightIcon(holder.iconView, deviceInfoDto.resolveSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), 0);

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    private void bindStatusDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity deviceInfo, int pos) {

        // Bound for subtype 14 (VIEW_TYPE_DEVICE_WIFI). It applies the usual value-and-status rule
        // with a toggle, but does not handle the WiFi icon.
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfo.getName());
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        holder.statusView.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);

        boolean checked = false;
        if (deviceInfo.value != 0 && deviceInfo.status != 0) {
            checked = true;
        }

        Tools.setLightIcon(
                holder.iconView,
                deviceInfo.getSubType(),
                deviceInfo.getIconId(),
                deviceInfo.getAuxLevel(),
                checked ? 1 : 0
        );

        if (checked) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        final boolean finalChecked = checked;
        holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public void bindToggleDevice(RecyclerView.ViewHolder viewHolder, DeviceInfoEntity deviceInfo, int position) {

        // Bound for unflagged subtype-3 rows. It uses the same WiFi status handling as
        // bindGroupDevice, plus a second on/off test for two model aliases.
        DeviceHolder holder = (DeviceHolder) viewHolder;

        holder.nameView.setText(deviceInfo.getName());
        bindRoomName(holder.roomView, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());

        DeviceEntity deviceEntity = findDeviceEntity(deviceInfo.getDeviceId());
        if (deviceEntity != null && deviceEntity.getNetworkType() == 2) {

            if (deviceInfo.status == 1) {
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("WiFi离线");
                holder.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (deviceInfo.status == 1) {
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("离线");
            }
            holder.wifiOnlineIcon.setVisibility(View.GONE);
        }

        boolean isSceneControlSharedDevice = ValreRixAppManager.instance().getPresenter().isSharedDevice(
                deviceInfo.getDeviceId(),
                deviceInfo.getSubId(),
                deviceInfo.getSubType()
        );

        if (!deviceInfo.isOnline() && !isSceneControlSharedDevice) {
            holder.messageLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder.messageView.setText("已共享");
        }

        boolean checked = false;
        if (deviceInfo.value != 0 && deviceInfo.status != 0) {
            checked = true;
        }

        // 这两种型号关闭时再按OpticalLevel中第4个字节起的状态判断是否打开
        if (!checked) {
            // Runs only when value and status said off. Every DeviceEntity row for the device id
            // is fetched, but only the first one's alias is compared, and that alias must not be
            // null because equals is called on it.
            List<DeviceEntity> deviceEntities = queryDeviceEntities(deviceInfo.deviceId);
            if (deviceEntities != null && deviceEntities.size() > 0) {
                if (deviceEntities.get(0).getAlias().equals("H307-US-DM12")
                        || deviceEntities.get(0).getAlias().equals("H307-WF-DM12")) {
                    // The optical level is split at byte index 3 of ByteUtils.intToBytes into
                    // indexes 0 to 2 and index 3 onward. Only the part from index 3 decides the
                    // state: an online device with a nonzero value there counts as on.
                    byte[] opticalLevelBytes = ByteUtils.intToBytes(deviceInfo.getOpticalLevel());
                    byte[] dataBytes = Arrays.copyOfRange(opticalLevelBytes, 0, 3);
                    byte[] statusBytes = Arrays.copyOfRange(opticalLevelBytes, 3, opticalLevelBytes.length);
                    int dataInt = ByteUtils.bytesToInt(dataBytes, 0, dataBytes.length);
                    int statusInt = ByteUtils.bytesToInt(statusBytes, 0, statusBytes.length);

                    if (statusInt != 0 && deviceInfo.getStatus() != 0) {
                        checked = true;
                    } else {
                        checked = false;
                    }
                }
            }
        }

        Tools.setLightIcon(
                holder.iconView,
                deviceInfo.getSubType(),
                deviceInfo.getIconId(),
                deviceInfo.getAuxLevel(),
                checked ? 1 : 0
        );

        if (checked) {
            holder.openCloseButton.setOpenOrClose(true);
        } else {
            holder.openCloseButton.setOpenOrClose(false);
        }

        if (deviceInfo.getRightsType() == 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (moreClickListener != null) {
                    moreClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter2.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        // Not reassigned after this point, so the anonymous listener may capture it. A click
        // requests the opposite state.
        boolean finalChecked = checked;
        holder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnItemSwipeListener switchListener = DeviceListAdapter2.this.switchListener;
                if (switchListener == null) {
                    return;
                }

                try {
                    boolean checked = !finalChecked;
                    switchListener.onItemSwipe(DeviceListAdapter2.this, viewHolder, checked, viewHolder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void replaceItem(int position, DeviceInfoDto dto) {


        // Updates the DTO at position in place instead of swapping in dto, so any other reference
        // to that DTO sees the change. An invalid position throws IndexOutOfBoundsException from
        // ArrayList.get.
        DeviceInfoDto dtoTemp = deviceList.get(position);

        // A device takes precedence over an appliance, and the other field is cleared so the bind
        // methods see only one kind. The name and roomId are copied into the DTO's own fields.
        if (dto.deviceInfo != null) {
            dtoTemp.applianceInfo = null;

            dtoTemp.deviceInfo = dto.deviceInfo;
            dtoTemp.deviceName = dto.deviceInfo.name;
            dtoTemp.roomId = dto.deviceInfo.roomId;
        } else if (dto.applianceInfo != null) {
            dtoTemp.deviceInfo = null;

            dtoTemp.applianceInfo = dto.applianceInfo;
            dtoTemp.deviceName = dto.applianceInfo.name;
            dtoTemp.roomId = dto.applianceInfo.roomId;
        } else {
            // A dto with neither a device nor an appliance is rejected with a RuntimeException,
            // leaving the list unchanged.
            throw new RuntimeException("mDeviceInfo and mApplianceInfo is empty");
        }

        // Flagging the row makes getItemViewType choose the slider views for it and makes
        // removeHiddenItems drop it. No notify call is made here.
        dtoTemp.isDeviceInfo = true;
    }

    public void insertItem(int position, DeviceInfoDto dto) {
        // Shifts later items up by one; a position equal to the list size appends. The caller must
        // notify the adapter.
        deviceList.add(position, dto);
    }

    @Override
    public int getItemCount() {
        // deviceList must not be null here, since there is no guard as in getItem.
        return deviceList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Two tables keyed on the DTO's resolved subtype. Flagged rows (isDeviceInfo true) only
        // choose between the light, curtain and appliance seek layouts; unflagged rows map many
        // subtypes onto list-row types.
        DeviceInfoDto deviceInfoDto = deviceList.get(position);
        int type = deviceInfoDto.resolveSubType();

        if (deviceInfoDto.isDeviceInfo) {
            if (type == 3) {
                return VIEW_TYPE_DEVICE_DIMMABLE_LIGHT;
            } else if (type == 4) {
                return VIEW_TYPE_DEVICE_EPOWER_CURTAIN;
            } else if (type == 254 && deviceInfoDto.applianceInfo != null && deviceInfoDto.applianceInfo.type == 32) {
                // Needs a non-null applianceInfo of type 32. Other flagged rows fall back to
                // VIEW_TYPE_DEFAULT.
                return VIEW_TYPE_APPLIANCE_SEEK_ITEM;
            } else {
                return VIEW_TYPE_DEFAULT;
            }
        } else {
            if (type == 254) {
                // Subtype 254 requires applianceInfo to be set, since its type is read without a
                // null check. Appliance types 16 to 19 become group rows, 34 a sensor row, and
                // anything else a switch row.
                int applianceType = deviceInfoDto.applianceInfo.type;
                if (applianceType == 16
                        || applianceType == 19
                        || applianceType == 17
                        || applianceType == 18) {
                    return VIEW_TYPE_APPLIANCE_GROUP;
                } else if (applianceType == 34) {
                    return VIEW_TYPE_APPLIANCE_SENSOR;
                } else {
                    return VIEW_TYPE_APPLIANCE_SWITCH;
                }
            } else if (type == 1) {
                // Subtype 1 requires deviceInfo to be set; a nonzero sceneId marks the row as a
                // scene button.
                if (deviceInfoDto.deviceInfo.getSceneId() != 0) {
                    // 场景按钮
                    return VIEW_TYPE_SCENE_DEVICE;
                } else {
                    return VIEW_TYPE_GROUPABLE_DEVICE;
                }
            } else if (type == 0xff) {
                // 0xff and 0x04 equal 255 and 4. In the unflagged table they select the types
                // bound by bindSelroFen and bindCombinedItem respectively.
                return VIEW_TYPE_GROUP_DEVICE;
            } else if (type == 0x04) {
                return VIEW_TYPE_EZ_DEVICE;
            } else if (type == 14) {
                return VIEW_TYPE_DEVICE_WIFI;
            } else if (type == 2) {
                return VIEW_TYPE_DEVICE_SHARED;
            } else if (type == 250) {
                return VIEW_TYPE_DEVICE_EXTRA;
            } else if (type == 5) {
                return VIEW_TYPE_DEVICE_OFFLINE;
            } else if (type == 13) {
                return VIEW_TYPE_DEVICE_CURTAIN_SWITCH;
            } else if (type == 3) {
                // Unflagged subtype 3 becomes a switch row, while the same subtype on a flagged
                // row uses the dimmable light layout.
                return VIEW_TYPE_DEVICE_SWITCH;
            } else if (type == 6) {
                return VIEW_TYPE_DEVICE_DIMMER;
            } else if (type == 7) {
                return VIEW_TYPE_DEVICE_SOCKET;
            } else if (type == 8) {
                return VIEW_TYPE_DEVICE_SENSOR;
            } else if (type == 9) {
                return VIEW_TYPE_DEVICE_METER;
            } else if (type == 10) {
                return VIEW_TYPE_DEVICE_LOCK;
            } else if (type == 11) {
                return VIEW_TYPE_DEVICE_CAMERA;
            } else if (type == 12) {
                return VIEW_TYPE_DEVICE_AIR_COND;
            } else if (type == 252) {
                // Subtype 252 maps to the same type as the grouped appliance types above.
                return VIEW_TYPE_APPLIANCE_GROUP;
            } else if (type == 19) {
                return VIEW_TYPE_DEVICE_NO_SWITCH;
            } else if (type == 20) {
                return VIEW_TYPE_DEVICE_STATUS;
            } else if (type == 16) {
                return VIEW_TYPE_DEVICE_WITH_RIGHTS;
            } else {
                return VIEW_TYPE_DEFAULT;
            }
        }

    }

    public DeviceInfoDto getItem(int pos) {

        // Returns null for a negative or too large position, or a null list, instead of throwing.
        if (pos >= 0 && deviceList != null && pos < deviceList.size()) {
            return deviceList.get(pos);
        } else {
            return null;
        }
    }

    public DeviceInfoDto getHiddenItem() {

        // The first flagged row in list order, or null if there is none.
        for (DeviceInfoDto temp : deviceList) {
            if (temp.isDeviceInfo) {
                return temp;
            }
        }

        return null;
    }

    public int findHiddenItemIndex() {

        // count starts at -1 and is increased before the test, so it holds the index of the
        // current item. Example: [a, b] with b flagged returns 1; a list with no flagged rows
        // returns -1.
        int count = -1;

        for (DeviceInfoDto temp : deviceList) {
            count++;
            if (temp.isDeviceInfo) {
                return count;
            }
        }

        return -1;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(OnItemSwipeListener switchListener) {
        this.switchListener = switchListener;
    }

    public static OnItemClickListener getItemClickListener(DeviceListAdapter2 adapter) {
        return adapter.itemClickListener;
    }

    public void setMoreClickListener(OnItemClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public static OnItemClickListener getMoreClickListener(DeviceListAdapter2 adapter) {
        return adapter.moreClickListener;
    }

    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {

        // Matches all four keys; limit(1) with unique() yields the single row or null.
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.subId.eq(subId)
                )
                .limit(1)
                .unique();
    }

    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {

        // Reads the current user's uid and family id on every call, so lookups follow a change of
        // user or family without rebuilding the adapter.
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();

        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }


    public DeviceEntity findDeviceEntity(int deviceId) {

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        // Uses the same user and family scope as findDeviceInfo and returns the first matching
        // DeviceEntity or null.
        DeviceEntity deviceEntity = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(
                        DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)
                )
                .limit(1)
                .unique();
        return deviceEntity;
    }

    public List<DeviceEntity> queryDeviceEntities(int deviceId) {

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        // Returns every matching row, possibly an empty list; bindToggleDevice only reads the
        // first.
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(
                        DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)
                )
                .build()
                .list();
    }

    public void bindRoomName(TextView textView, long uid, int familyId, int roomId) {

        // roomId=0表示未指定房间位置
        if (roomId == 0) {
            // roomId 0 gets the default floor and room text without any query.
            textView.setText("默认楼层  默认房间");
            return;
        }

        SortRoomInfoEntity roomInfo = queryRoom(uid, familyId, roomId);
        if (roomInfo == null) {
            // A missing room, or a missing floor below, returns without touching the TextView, so
            // a recycled row keeps its previous text.
            return;
        }

        // The room's roomNo is used as the floor number for the floor lookup.
        SortFloorInfoEntity floorInfo = queryFloor(uid, familyId, roomInfo.getRoomNo());

        if (floorInfo == null) {
            return;
        }

        // Shown as the floor name, a space, then the room name.
        textView.setText(floorInfo.getName() + " " + roomInfo.getName());
    }

    public SortRoomInfoEntity queryRoom(long uid, int familyId, int roomId) {

        // Takes the first of possibly several matches, or returns null when there are none. Unlike
        // queryDeviceInfo, no limit is applied to the query.
        List<SortRoomInfoEntity> entityList = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                .where(
                        SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.roomId.eq(roomId)
                )
                .list();

        if (entityList.isEmpty()) {
            return null;
        } else {
            return entityList.get(0);
        }
    }

    public SortFloorInfoEntity queryFloor(long uid, int familyId, int floorNo) {

        // Same rule as queryRoom: the first matching floor row, or null when the list is empty.
        List<SortFloorInfoEntity> entityList = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder().where(
                SortFloorInfoEntityDao.Properties.familyId.eq(familyId),
                SortFloorInfoEntityDao.Properties.uid.eq(uid),
                SortFloorInfoEntityDao.Properties.floorNo.eq(floorNo)
        )
                .list();

        if (entityList.isEmpty()) {
            return null;
        } else {
            return entityList.get(0);
        }
    }

    public void setIconSize(ImageView iconView, int iconSize) {

        // Sets a square size in pixels. The view must already have layout params, which are
        // changed and then reapplied.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        iconView.setLayoutParams(layoutParams);
    }
}
