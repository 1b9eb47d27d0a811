/*
 * Turns a list of DeviceInfoDto rows into the rows of a RecyclerView device list; each row wraps a
 * device entity, an appliance entity or an Ez device entity. getItemViewType reads the row's
 * resolved sub type, its checked flag and sometimes its appliance type to pick a view type.
 * getLayoutResId and onCreateViewHolder turn that type into a layout and one of four holder
 * classes, and onBindViewHolder hands the row to one bind method per type. The bind methods fill
 * the holder from the entity and from local database lookups (rooms, device entities, scenes,
 * linked device info), then wire taps to three listener fields or, for the expanded dimmer and
 * curtain rows, directly to the fragment and the EventBus. The list is held by reference, and only
 * setDevices notifies RecyclerView of changes.
 */
package app.device.list;

import android.os.Build;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;
import com.valrerix.smarthome.ui.device.CurtainActivity;
import com.valrerix.smarthome.ui.device.DimmingLightActivity;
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
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows, held by reference: the constructor and setDevices store the caller's list
     * without copying it, so removeChecked, insertDevice and updateDevice change the caller's list
     * as well. getItemCount reads it directly, while getDevice tolerates a null list.
     */
    public ArrayList<DeviceInfoDto> devices = null;
    /**
     * Called when a row body is tapped. Every compact bind method sets it on itemView, passing the
     * holder's adapter position as read at click time; the expanded dimmer and curtain rows do not
     * use it.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Receives toggle requests: the open/close button of compact rows and the switch button of
     * expanded rows call onItemSwipe with the requested on/off state. Each call site catches and
     * prints the CloneNotSupportedException that onItemSwipe declares.
     */
    public OnItemSwipeListener changeListener;

    /**
     * View-type IDs returned by getItemViewType; RecyclerView pools holders by these values, so
     * each must stay distinct. Many of them (TYPE_DEFAULT, TYPE_PLAIN, TYPE_DIMMER, TYPE_SWITCH,
     * TYPE_SOCKET, TYPE_AIR_CONDITION, TYPE_HEATER, TYPE_LOCK, TYPE_SCENE_SWITCH,
     * TYPE_CURTAIN_PLUS, TYPE_PANEL_GROUP) have no branch of their own in onBindViewHolder and are
     * filled by bindPlainDevice.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_LIGHT = 2;
    public static final int TYPE_OFFLINE = 3;
    public static final int TYPE_GROUP = 4;
    public static final int TYPE_PLAIN = 5;
    public static final int TYPE_METER = 6;
    public static final int TYPE_DIMMER = 7;
    public static final int TYPE_SWITCH = 8;
    public static final int TYPE_SOCKET = 9;
    public static final int TYPE_AIR_CONDITION = 10;
    public static final int TYPE_HEATER = 11;
    public static final int TYPE_LOCK = 12;
    public static final int TYPE_SCENE_SWITCH = 13;
    public static final int TYPE_CAMERA = 14;
    public static final int TYPE_CURTAIN = 15;
    public static final int TYPE_APPLIANCE_REMOTE = 16;
    public static final int TYPE_SCENE = 17;

    /**
     * Appliance view types. All three share the appliance item layout in getLayoutResId, get an
     * ApplianceViewHolder and reach bindApplianceDevice.
     */
    public static final int TYPE_APPLIANCE = 18;
    public static final int TYPE_APPLIANCE_SWITCH = 19;
    public static final int TYPE_APPLIANCE_AIR = 21;

    /**
     * TYPE_PANEL holds 20, between the appliance constants, so the numbering does not follow
     * declaration order; a new ID must avoid 20 and 21 as well as the values below.
     */
    public static final int TYPE_PANEL = 20;
    public static final int TYPE_PANEL_GROUP = 22;
    public static final int TYPE_CURTAIN_PLUS = 23;
    public static final int TYPE_SENSOR_GROUP = 24;

    /**
     * Expanded types, returned only for rows whose mChecked flag is set. They select the seek-bar
     * layouts with DimmingViewHolder or CurtainViewHolder, and their bind methods post events and
     * send commands themselves instead of going only through changeListener.
     */
    public static final int TYPE_CURTAIN_LEGACY = 99;
    public static final int TYPE_DIMMER_PLUS = 100;
    public static final int TYPE_EPOWER_CURTAIN = 101;


    /**
     * Called when the more button is tapped in the compact layouts; the expanded rows do not use
     * it and open their detail screens themselves.
     */
    public OnItemClickListener switchClickListener;
    /**
     * Host fragment. It supplies resources for the temperature text, the activity for detail
     * screens, and sendCommand and setApplianceValue for the expanded rows; it is read without a
     * null check on those paths.
     */
    public MainIndexFragment fragment;

    /**
     * Keeps both arguments as given: the list is not copied and no notify call is made.
     */
    public DeviceListAdapter3(MainIndexFragment fragment, ArrayList<DeviceInfoDto> info) {
        this.fragment = fragment;
        this.devices = info;
    }

    public void setChangeListener(OnItemSwipeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Checked rows are tried only against the expanded types: sub type 3 gives TYPE_DIMMER_PLUS, 4
     * gives TYPE_CURTAIN_LEGACY, and 0xfe with appliance type 0x20 gives TYPE_EPOWER_CURTAIN. Any
     * other checked row drops to TYPE_DEFAULT rather than to its unchecked mapping; for example a
     * checked row of sub type 1 is bound as a plain row, not as TYPE_LIGHT.
     */
    @Override
    public int getItemViewType(int position) {
        DeviceInfoDto dto = devices.get(position);

        int subType = dto.resolveSubType();

        if (dto.mChecked) {
            if (subType == 3) {
                return TYPE_DIMMER_PLUS;
            } else if (subType == 4) {
                return TYPE_CURTAIN_LEGACY;
            } else if (subType == 0xfe) {
                ApplianceInfoEntity applianceInfo = dto.mApplianceInfo;
                // The null check only guards this checked path; a checked 0xfe row with no
                // appliance entity, or with any other appliance type, becomes TYPE_DEFAULT.
                if (applianceInfo != null && applianceInfo.type == 0x20) {
                    return TYPE_EPOWER_CURTAIN;
                }
            }
        } else {
            // Unchecked 0xfe rows are split by appliance type and read mApplianceInfo without a
            // check, so such a row must carry an appliance entity. Types 16 to 19 give
            // TYPE_APPLIANCE_SWITCH, 34 gives TYPE_APPLIANCE_AIR and every other type gives
            // TYPE_APPLIANCE.
            if (subType == 0xfe) {
                switch (dto.mApplianceInfo.type) {
                    case 16:
                    case 19:
                    case 17:
                    case 18:
                        return TYPE_APPLIANCE_SWITCH;
                    case 34:
                        return TYPE_APPLIANCE_AIR;
                    default:
                        return TYPE_APPLIANCE;
                }
            } else if (subType == 1) {
                // A sub type 1 row with a nonzero scene id becomes a scene row; bindSceneDevice
                // still falls back to the light binding when that scene is not in the local
                // database.
                if (dto.mDeviceInfo.getSceneId() != 0) {
                    return TYPE_SCENE;
                }
                return TYPE_LIGHT;
            } else if (subType == 0xff) {
                return TYPE_APPLIANCE_REMOTE;
            } else if (subType == 4) {
                return TYPE_CURTAIN;
            } else if (subType == 0xE) {
                return TYPE_GROUP;
            } else if (subType == 2) {
                return TYPE_PLAIN;
            } else if (subType == 0xFA) {
                return TYPE_CURTAIN_PLUS;
            } else if (subType == 5) {
                return TYPE_OFFLINE;
            } else if (subType == 13) {
                return TYPE_CAMERA;
            } else if (subType == 3) {
                // The same sub type 3 maps to TYPE_METER when unchecked and to TYPE_DIMMER_PLUS
                // when checked, so flipping mChecked changes both the layout and the holder class
                // of that row.
                return TYPE_METER;
            } else if (subType == 6) {
                return TYPE_DIMMER;
            } else if (subType == 7) {
                return TYPE_SWITCH;
            } else if (subType == 8) {
                return TYPE_SOCKET;
            } else if (subType == 9) {
                return TYPE_AIR_CONDITION;
            } else if (subType == 10) {
                return TYPE_HEATER;
            } else if (subType == 0x0b) {
                return TYPE_LOCK;
            } else if (subType == 0x0C) {
                return TYPE_SCENE_SWITCH;
            } else if (subType == 0x13) {
                return TYPE_PANEL;
            } else if (subType == 0x14) {
                return TYPE_PANEL_GROUP;
            } else if (subType == 0x10) {
                return TYPE_SENSOR_GROUP;
            }
        }
        // Any sub type not listed, including values not yet known to this mapping, uses the
        // default row layout and bindPlainDevice.
        return TYPE_DEFAULT;
    }


    /**
     * The view type is recomputed from the current row rather than read from the holder. Each bind
     * method casts the holder to the class onCreateViewHolder made for that type, so a row must
     * not change type between holder creation and binding without RecyclerView being told.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Each branch passes only the entity its bind method reads. Only bindPlainDevice checks
        // that entity for null; the other bind methods expect it to be set.
        DeviceInfoDto deviceInfoDto = getDevice(position);
        if (viewType == TYPE_DIMMER_PLUS) {
            bindDimmerDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_CURTAIN_LEGACY) {
            bindCurtainDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_EPOWER_CURTAIN) {
            bindEpowerCurtain(holder, deviceInfoDto.mApplianceInfo, position);
        } else if (viewType == TYPE_LIGHT) {
            bindGroupLinkDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_SCENE) {
            bindSceneDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_CURTAIN) {
            bindToggleDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_METER) {
            bindMeterDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_OFFLINE) {
            bindStatusDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_CAMERA) {
            bindSwitchDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_APPLIANCE_REMOTE) {
            bindSelroFen(holder, deviceInfoDto.mSelroFenInfo, position);
        } else if (viewType == TYPE_GROUP) {
            bindGroupDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_APPLIANCE || viewType == TYPE_APPLIANCE_SWITCH || viewType == TYPE_APPLIANCE_AIR) {
            bindApplianceDevice(holder, deviceInfoDto.mApplianceInfo, position);
        } else if (viewType == TYPE_PANEL) {
            bindPanelDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else if (viewType == TYPE_SENSOR_GROUP) {
            bindMixedDevice(holder, deviceInfoDto.mDeviceInfo, position);
        } else {
            // Reached by TYPE_DEFAULT and every type without a branch above; bindPlainDevice
            // returns without touching any view when mDeviceInfo is null.
            bindPlainDevice(holder, deviceInfoDto.mDeviceInfo, position);
        }

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchClickListener(OnItemClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    /**
     * Holder for the compact device layouts. All views are looked up once by ID so bind methods
     * can reuse them when the holder is recycled; wifiOnlineIcon is only set by the status, meter
     * and light binds.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView moreButton;

        public ImageView iconView;

        public TextView nameText;

        public TextView roomText;

        public OpenCloseButton openCloseButton;

        public TextView statusText;

        public ImageView messageIcon;
        public TextView messageText;
        public LinearLayout messageLayout;

        public ImageView wifiOnlineIcon;

        public DeviceViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            moreButton = rootView.findViewById(R.id.more_iv);
            iconView = rootView.findViewById(R.id.icon_iv);
            nameText = rootView.findViewById(R.id.name_tv);
            roomText = rootView.findViewById(R.id.room_tv);
            openCloseButton = rootView.findViewById(R.id.open_close_btn);
            statusText = rootView.findViewById(R.id.status_tv);
            messageIcon = rootView.findViewById(R.id.message_iv);
            messageText = rootView.findViewById(R.id.message_tv);
            messageLayout = rootView.findViewById(R.id.message_ll);
            wifiOnlineIcon = rootView.findViewById(R.id.wifi_online_iv);
        }

    }

    /**
     * Same views as DeviceViewHolder minus the WiFi icon, plus a temperature icon, text and layout
     * that bindApplianceDevice shows only for appliance type 1.
     */
    public static class ApplianceViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView moreButton;

        public ImageView iconView;

        public TextView nameText;

        public TextView roomText;

        public OpenCloseButton openCloseButton;

        public TextView statusText;

        public ImageView messageIcon;
        public TextView messageText;
        public LinearLayout messageLayout;

        public ImageView tempIcon;
        public TextView tempText;
        public LinearLayout tempLayout;

        public ApplianceViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            moreButton = rootView.findViewById(R.id.more_iv);
            iconView = rootView.findViewById(R.id.icon_iv);
            nameText = rootView.findViewById(R.id.name_tv);
            roomText = rootView.findViewById(R.id.room_tv);
            openCloseButton = rootView.findViewById(R.id.open_close_btn);
            statusText = rootView.findViewById(R.id.status_tv);
            messageIcon = rootView.findViewById(R.id.message_iv);
            messageText = rootView.findViewById(R.id.message_tv);
            messageLayout = rootView.findViewById(R.id.message_ll);
            tempIcon = rootView.findViewById(R.id.temp_iv);
            tempText = rootView.findViewById(R.id.temp_tv);
            tempLayout = rootView.findViewById(R.id.temp_ll);
        }

    }

    /**
     * Holder for the expanded dimmer layout: a switch, minus and plus buttons, and a seek bar
     * whose percent label updateSeekBarLabel moves to follow the thumb.
     */
    public static class DimmingViewHolder extends RecyclerView.ViewHolder {

        public LoadingSwitchBottom switchButton;
        public ImageView moreButton;

        public ImageButton minusButton;

        public DeviceInfoLinearLayout seekBarLayout;

        public TextView progressText;
        public NoSlideSeekBar seekBar;

        public ImageButton plusButton;


        public DimmingViewHolder(View view) {
            super(view);

            switchButton = view.findViewById(R.id.switch_btn);
            moreButton = view.findViewById(R.id.more_btn);

            minusButton = view.findViewById(R.id.minux_btn);

            seekBarLayout = view.findViewById(R.id.seek_bar_ll);
            progressText = view.findViewById(R.id.progress_tv);
            seekBar = view.findViewById(R.id.seek_bar);

            plusButton = view.findViewById(R.id.plus_btn);
        }
    }


    /**
     * Holder shared by the legacy curtain and the appliance curtain expanded rows. It has no minus
     * or plus buttons, so position changes come only from the seek bar and the switch.
     */
    public static class CurtainViewHolder extends RecyclerView.ViewHolder {
        public LoadingSwitchBottom switchButton;
        public ImageView moreButton;

        public DeviceInfoLinearLayout seekBarLayout;
        public TextView progressText;
        public NoSlideSeekBar seekBar;

        public CurtainViewHolder(View view) {
            super(view);

            switchButton = view.findViewById(R.id.switch_btn);
            moreButton = view.findViewById(R.id.more_btn);

            seekBarLayout = view.findViewById(R.id.seek_bar_ll);
            progressText = view.findViewById(R.id.progress_tv);
            seekBar = view.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Fallback binding for device rows without a view of their own: it shows name, status label
     * and icon, hides the toggle, and wires the row tap and the more button. The DTO supplies the
     * shown name, family and room, and the entity supplies status, icon and rights.
     */
    private void bindPlainDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceInfoDto dto = getDevice(position);
        // Rows with no device entity return here before any view is touched.
        if (device == null) {
            return;
        }
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        device1.nameText.setText(dto.getName());
        device1.roomText.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the toggle's space in the row. The more button shown
        // here is set again by the rights check further down.
        device1.openCloseButton.setVisibility(View.INVISIBLE);
        device1.moreButton.setVisibility(View.VISIBLE);
        // The status label is hidden only when status equals exactly 1; 0 or any other value shows
        // it.
        device1.statusText.setVisibility(device.status == 1 ? View.INVISIBLE : View.VISIBLE);
        // The room name is written even though roomText was just set to GONE, so it only appears
        // if something later makes that view visible again.
        bindRoomName(device1.roomText, device.getSUid(), dto.resolveFamilyId(), dto.resolveRoomId());
        // Only sub types 11 and 8 get an on/off icon state, 1 when status and value are both
        // nonzero; for example status 1 with value 0 gives state 0. Every other sub type is always
        // drawn with state 0.
        if (device.getSubType() != 11 && device.getSubType() != 8) {
            Tools.setLightIcon(device1.iconView, dto.resolveSubType(), device.getIconId(), device.getAuxLevel(), 0);
        } else {
            int state = device.status == 0 || device.value == 0 ? 0 : 1;
            Tools.setLightIcon(device1.iconView, dto.resolveSubType(), device.getIconId(), device.getAuxLevel(), state);
        }

        // Sharing comes from the presenter keyed by device id, sub id and sub type. The shared
        // label is shown when either isOnline() or this check is true; otherwise the whole message
        // area is hidden.
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        // Rights type 4 is the only value that shows the more button; any other value hides it,
        // overriding the VISIBLE set above.
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        // Click handlers read holder.getAdapterPosition() when tapped instead of capturing
        // position, so a row moved by later inserts or removals reports its current index. While
        // an item is being removed RecyclerView reports NO_POSITION (-1), and listeners receive
        // that value as is.
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Bound for TYPE_SENSOR_GROUP rows. Unlike the other toggle rows, its on state reads the light
     * field instead of value: on only when light and status are both nonzero.
     */
    private void bindMixedDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceInfoDto dto = getDevice(position);
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        int subType = dto.resolveSubType();


        device1.nameText.setText(dto.getName());

        device1.openCloseButton.setVisibility(View.VISIBLE);
        device1.moreButton.setVisibility(View.VISIBLE);
        device1.statusText.setVisibility(device.status == 1 ? View.INVISIBLE : View.VISIBLE);
        device1.roomText.setVisibility(View.GONE);


        // Example: light 0 with status 1 gives off, so the icon gets state 0 and the toggle is
        // drawn closed.
        boolean onLine = device.light != 0 && device.status != 0;
        bindRoomName(device1.roomText, device.getSUid(), dto.resolveFamilyId(), dto.resolveRoomId());
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device1.iconView, subType, iconId, auxLevel, onLine ? 1 : 0);
        if (onLine) {
            device1.openCloseButton.setOpenOrClose(true);
        } else {
            device1.openCloseButton.setOpenOrClose(false);
        }

        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        // The state is captured at bind time, and a tap asks changeListener for the opposite (true
        // when the row was bound as off). The row must be rebound after the device changes state
        // for the next tap to request the right value.
        int finalOnLine = onLine ? 1 : 0;
        device1.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Bound for TYPE_GROUP rows straight from the entity, name, family and room included, whereas
     * bindPlainDevice and bindMixedDevice take those from the DTO.
     */
    private void bindGroupDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        device1.nameText.setText(device.getName());

        device1.roomText.setVisibility(View.GONE);
        bindRoomName(device1.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());


        device1.statusText.setVisibility(device.status == 1 ? View.INVISIBLE : View.VISIBLE);

        // On means value and status both nonzero; this one flag drives the icon state, the toggle
        // drawing and the request sent on tap.
        boolean onLine = device.value != 0 && device.status != 0;
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device1.iconView, device.getSubType(), iconId, auxLevel, onLine ? 1 : 0);
        if (onLine) {
            device1.openCloseButton.setOpenOrClose(true);
        } else {
            device1.openCloseButton.setOpenOrClose(false);
        }


        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        int finalOnLine = onLine ? 1 : 0;
        device1.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Bound for TYPE_CAMERA rows (sub type 13). Its on state reads valveStatus: on only when
     * valveStatus is neither 0 nor 3 and status is nonzero; for example valveStatus 1 with status
     * 1 is on, while valveStatus 3 is off whatever the status.
     */
    private void bindSwitchDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        //设备名称
        device1.nameText.setText(device.getName());
        bindRoomName(device1.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());
        device1.roomText.setVisibility(View.GONE);
        device1.statusText.setVisibility(device.status == 1 ? View.INVISIBLE : View.VISIBLE);
        boolean onLine = device.valveStatus != 0 && device.valveStatus != 3 && device.status != 0;
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device1.iconView, device.getSubType(), iconId, auxLevel, onLine ? 1 : 0);
        if (onLine) {
            device1.openCloseButton.setOpenOrClose(true);
        } else {
            device1.openCloseButton.setOpenOrClose(false);
        }
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        int finalOnLine = onLine ? 1 : 0;
        device1.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

    }


    /**
     * Bound for TYPE_OFFLINE rows (sub type 5). It looks up the device entity to choose the status
     * wording: network type 2 shows the WiFi-online icon when status is 1 and a WiFi-offline label
     * otherwise, and every other device shows a plain offline label and always hides the WiFi
     * icon.
     */
    private void bindStatusDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        //设备名称
        device1.nameText.setText(device.getName());
        bindRoomName(device1.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());
        device1.roomText.setVisibility(View.GONE);

        // This is a database query on every bind; a device entity that is not found is handled
        // like a non-WiFi device.
        DeviceEntity deviceEntity = queryDeviceEntity(device.getDeviceId());
        if (deviceEntity != null && deviceEntity.getNetworkType() == 2) {
            if(device.status == 1){
                device1.statusText.setVisibility(View.INVISIBLE);
                device1.wifiOnlineIcon.setVisibility(View.VISIBLE);
            }else {
                device1.statusText.setVisibility(View.VISIBLE);
                // The text is only set in the offline branch; when status is 1 the label is
                // hidden, so its old text is never visible.
                device1.statusText.setText("WiFi离线");
                device1.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if(device.status == 1){
                device1.statusText.setVisibility(View.INVISIBLE);
            }else {
                device1.statusText.setVisibility(View.VISIBLE);
                device1.statusText.setText("离线");
            }
            device1.wifiOnlineIcon.setVisibility(View.GONE);
        }

        boolean onLine = device.value != 0 && device.status != 0;
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device1.iconView, device.getSubType(), iconId, auxLevel, onLine ? 1 : 0);
        if (onLine) {
            device1.openCloseButton.setOpenOrClose(true);
        } else {
            device1.openCloseButton.setOpenOrClose(false);
        }
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        int finalOnLine = onLine ? 1 : 0;
        device1.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Looks up the device entity for the user id and family id currently in the user preferences,
     * so results follow whichever family is active when the row is bound. limit(1) means unique()
     * sees at most one row; it returns null when nothing matches.
     */
    public DeviceEntity queryDeviceEntity(int deviceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getDaoSession().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId))
                .limit(1)
                .unique();
    }

    /**
     * Bound for TYPE_PANEL rows: there is no toggle and the icon is always drawn in state 0, so
     * only name, status label, sharing and the more button reflect the entity. The name comes from
     * the DTO, the room from the entity.
     */
    private void bindPanelDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceInfoDto dto = getDevice(position);
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        //设备名称
        device1.nameText.setText(dto.getName());
        device1.openCloseButton.setVisibility(View.INVISIBLE);
        device1.moreButton.setVisibility(View.VISIBLE);
        device1.roomText.setVisibility(View.GONE);
        bindRoomName(device1.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());
        device1.statusText.setVisibility(device.status == 1 ? View.INVISIBLE : View.VISIBLE);
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device1.iconView, device.getSubType(), iconId, auxLevel, 0);

        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Bound for unchecked sub type 3 rows. Status wording follows the same WiFi rule as
     * bindStatusDevice; the on state starts as value and status both nonzero and, for two specific
     * device aliases, can be turned on from the optical level when value is 0.
     */
    public void bindMeterDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder device1 = (DeviceViewHolder) holder;
        //设备名称
        device1.nameText.setText(device.getName());
        bindRoomName(device1.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());
        device1.roomText.setVisibility(View.GONE);
        DeviceEntity deviceEntity = queryDeviceEntity(device.getDeviceId());
        if (deviceEntity != null && deviceEntity.getNetworkType() == 2) {
            if (device.status == 1) {
                device1.statusText.setVisibility(View.INVISIBLE);
                device1.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                device1.statusText.setVisibility(View.VISIBLE);
                device1.statusText.setText("WiFi离线");
                device1.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (device.status == 1) {
                device1.statusText.setVisibility(View.INVISIBLE);
            } else {
                device1.statusText.setVisibility(View.VISIBLE);
                device1.statusText.setText("离线");
            }
            device1.wifiOnlineIcon.setVisibility(View.GONE);
        }
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());
        if (device.isOnline() || shareStatus) {
            device1.messageLayout.setVisibility(View.VISIBLE);
            device1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device1.messageText.setText("已共享");
        } else {
            device1.messageLayout.setVisibility(View.INVISIBLE);
        }
        boolean onLine = device.value != 0 && device.status != 0;
        // DM12 型号在 value 为 0 时，由后三个字节判断是否开启
        if (!onLine) {
            // The alias is read from the first entity of a second query for the same device; an
            // empty list or any other alias keeps the row off.
            List<DeviceEntity> deviceEntity2 = queryDeviceEntities(device.deviceId);
            if (deviceEntity2 != null && deviceEntity2.size() > 0 && (deviceEntity2.get(0).getAlias().equals("H307-US-DM12") || deviceEntity2.get(0).getAlias().equals("H307-WF-DM12"))) {
                // The optical level is turned into bytes and split into the first three bytes and
                // the rest, and only the trailing part decides the state. For a four-byte array
                // [b0,b1,b2,b3], byte1 is [b0,b1,b2] and byte2 is [b3], so b3 = 5 with a nonzero
                // status turns the row on, while b3 = 0 leaves it off whatever b0 to b2 hold.
                byte[] aa = ByteUtils.intToBytes(device.getOpticalLevel());
                byte[] byte1 = Arrays.copyOfRange(aa, 0, 3);
                byte[] byte2 = Arrays.copyOfRange(aa, 3, aa.length);
                int voltage = ByteUtils.bytesToInt(byte1, 0, byte1.length);
                int electricity = ByteUtils.bytesToInt(byte2, 0, byte2.length);
                if (electricity != 0 && device.getStatus() != 0) {
                    onLine = true;
                }
            }
        }
        if (device.getRightsType() == 4) {
            device1.moreButton.setVisibility(View.VISIBLE);
        } else {
            device1.moreButton.setVisibility(View.INVISIBLE);
        }
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device1.iconView, device.getSubType(), iconId, auxLevel, onLine ? 1 : 0);
        if (onLine) {
            device1.openCloseButton.setOpenOrClose(true);
        } else {
            device1.openCloseButton.setOpenOrClose(false);
        }
        int finalOnLine = onLine ? 1 : 0;
        device1.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
        device1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Binds TYPE_APPLIANCE rows from the appliance entity. Online means a linked device info found
     * by the appliance's device and sub id with status above 0; not found counts as offline. An on
     * value is derived per appliance type below, and icon and toggle are drawn on only when that
     * value is nonzero and the row is online.
     */
    private void bindApplianceDevice(final RecyclerView.ViewHolder holder, final ApplianceInfoEntity device, int position) {

        ApplianceViewHolder holder1 = (ApplianceViewHolder) holder;
        DeviceInfoEntity deviceInfoEntity = findDeviceInfo(device.deviceId, device.subId);
        boolean isOnLine = deviceInfoEntity != null && deviceInfoEntity.status > 0;
        // The share lookup uses the appliance id, sub id 1 and the same 0xfe value that
        // getItemViewType tests; the shared label shows when the appliance's invisible flag or
        // this check is true.
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getId(), 1, 254);
        if (device.getInvisible() || shareStatus) {
            holder1.messageLayout.setVisibility(View.VISIBLE);
            holder1.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder1.messageText.setText("已共享");
        } else {
            holder1.messageLayout.setVisibility(View.INVISIBLE);
        }
        // The temperature area is hidden at the start of every bind so a recycled holder does not
        // keep the previous row's temperature; only the type 1 branch can show it again.
        holder1.tempLayout.setVisibility(View.INVISIBLE);
        if (device.getRightsType() == 4) {
            holder1.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder1.moreButton.setVisibility(View.INVISIBLE);
        }
        int type = device.type;
        int value;
        // Type 1 reads packed bits through PelteZoInfoUtils: bit 0 is the on value and bits 7 to
        // 11 give m. The temperature shows only when online, on, and m is 2 or 3; m 3 reads bits
        // 12 to 16 with the heat icon, m 2 reads bits 17 to 21 with the cool icon.
        if (type == 1) {
            value = PelteZoInfoUtils.getBit0(device);
            int m = PelteZoInfoUtils.getBits7To11(device);
            if (isOnLine && value != 0 && (m == 2 || m == 3)) {
                holder1.tempLayout.setVisibility(View.VISIBLE);
                int temperature = PelteZoInfoUtils.getBits17To21(device);
                if (m == 3) {
                    temperature = PelteZoInfoUtils.getBits12To16(device);
                    holder1.tempIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_re);
                } else {
                    holder1.tempIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_cool);
                }
                // The setOpenOrClose calls in this branch are overwritten by the value-and-online
                // check further down, which runs for every type.
                holder1.openCloseButton.setOpenOrClose(true);
                // A temperature of 0 hides the area. Otherwise a second lookup of the same linked
                // device decides the number: when its purpose contains a particular marker the raw
                // field plus 16 is shown, for example raw 8 shows 24; otherwise the raw field is
                // shown as is.
                if (temperature == 0) {
                    holder1.tempLayout.setVisibility(View.INVISIBLE);
                } else {
                    DeviceInfoEntity device2 = findDeviceInfo(device.deviceId, device.subId);
                    if (device2 != null && device2.purpose != null && device2.purpose.contains("HONYAR")) {
                        holder1.tempText.setText(fragment.getResources().getString(R.string.hy_temp_placeholder, "" + (temperature + 16)));
                    } else {
                        holder1.tempText.setText(fragment.getResources().getString(R.string.hy_temp_placeholder, "" + temperature));
                    }
                }
            } else {
                holder1.openCloseButton.setOpenOrClose(false);
                holder1.tempLayout.setVisibility(View.INVISIBLE);
            }
        } else if (type == 9) {
            // Type 9 uses the whole value, so any nonzero value counts as on.
            value = device.value;
        } else if (type == 32) {
            // For six listed manufacturer codes only the byte at index 3 of
            // ByteUtils.intToBytes(value) is used, so bits in the other bytes cannot make the row
            // show on; other type 32 appliances use the whole value.
            if (device.getManufacturer().equals("H304-UK-BF00") || device.getManufacturer().equals("H304-UK-BF01") || device.getManufacturer().equals("H304-UK-BF02") || device.getManufacturer().equals("H304-UK-WS00") || device.getManufacturer().equals("H304-UK-WS02") || device.getManufacturer().equals("H304-UK-WS01")) {
                byte bb[] = Arrays.copyOfRange(ByteUtils.intToBytes(device.value), 3, 4);
                value = ByteUtils.bytesToInt(bb, 0, bb.length);
            } else {
                value = device.value;
            }
        } else if (type == 33) {
            // Type 33 is on when RgbApplianceUtils accepts the value, reduced to 1 or 0.
            value = RgbApplianceUtils.isRgbValue(device.value) ? 1 : 0;
        } else if (type == 39) {
            // One manufacturer code keeps its state as JSON in value1: wLight is parsed as an
            // integer, and a null parse result or a missing or non-numeric wLight gives 0. Other
            // type 39 appliances use the byte at index 2 of the value's byte array, reduced to 0
            // or 1 by toSwitchValue.
            if (device.getManufacturer().equals("H308-MD-BW00")) {
                ApplianceValue1Info applianceValue1Info = new Gson().fromJson(device.getValue1(), ApplianceValue1Info.class);
                try {
                    value = applianceValue1Info == null ? 0 : Integer.parseInt(applianceValue1Info.getwLight());
                } catch (NumberFormatException e) {
                    value = 0;
                }
            } else {
                byte[] bytes = ByteUtils.intToBytes(device.value);
                byte ff = bytes[2];
                value = toSwitchValue(ff);
            }
        } else if (type == 35 || type == 36) {
            // Types 35 and 36 keep only the lowest bit; for example value 6 (binary 110) is off
            // and 7 is on.
            value = device.value & 1;
        } else {
            // Any other appliance type is treated as off, so its icon and toggle are always drawn
            // closed.
            value = 0;
        }

        holder1.statusText.setVisibility(isOnLine ? View.INVISIBLE : View.VISIBLE);
        holder1.nameText.setText(device.getName());
        holder1.roomText.setVisibility(View.GONE);

        if (value != 0 && isOnLine) {
            Tools.setApplianceIcon(holder1.iconView, device.getType(), device.getIconId(), 1);
            holder1.openCloseButton.setOpenOrClose(true);
        } else {
            Tools.setApplianceIcon(holder1.iconView, device.getType(), device.getIconId(), 0);
            holder1.openCloseButton.setOpenOrClose(false);
        }
        // Types 2 to 8, and type 1 with protocol 0, show the room of the linked device info when
        // one was found; every other appliance keeps its own room id, and room 0 shows the default
        // room name.
        int roomId = device.getRoomId();
        int subType = device.type;
        if (subType == 2 || subType == 3 || subType == 4 || subType == 5 || subType == 6 || subType == 7 || subType == 8) {
            //关联设备直接取设备得房间
            if (deviceInfoEntity != null) {
                roomId = deviceInfoEntity.getRoomId();
            }
        } else if (subType == 1 && device.protocol == 0) {
            if (deviceInfoEntity != null) {
                roomId = deviceInfoEntity.getRoomId();
            }
        }
        //获取房间名
        bindRoomName(holder1.roomText, device.getUid(), device.getFamilyId(), roomId);
        // on is captured per case for the toggle listener; a tap asks for the opposite of the
        // value at bind time, whether or not the row is online.
        boolean on = value != 0;
        // Toggle visibility and listeners depend on the type: 1, 9, 32, 33, 35, 36 and 39 show the
        // toggle and wire it, and every other type hides it and sets only the row tap.
        switch (device.type) {
            case 1:
            case 9:
            case 32:
                holder1.openCloseButton.setVisibility(View.VISIBLE);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                        }
                    }
                });
                boolean finalOn1 = on;
                holder1.openCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeListener != null) {
                            try {
                                changeListener.onItemSwipe(DeviceListAdapter3.this, holder, !finalOn1, holder.getAdapterPosition());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 35:
            case 36:
                holder1.openCloseButton.setVisibility(View.VISIBLE);
                // For types 35 and 36 the value-and-online drawing from above is applied a second
                // time and gives the same state.
                if (value != 0 && isOnLine) {
                    holder1.openCloseButton.setOpenOrClose(true);
                } else {
                    holder1.openCloseButton.setOpenOrClose(false);
                }
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                        }
                    }
                });
                boolean finalOn4 = on;
                holder1.openCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeListener != null) {
                            try {
                                changeListener.onItemSwipe(DeviceListAdapter3.this, holder, !finalOn4, holder.getAdapterPosition());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 39:
                holder1.openCloseButton.setVisibility(View.VISIBLE);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                        }
                    }
                });
                boolean finalOn3 = on;
                holder1.openCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeListener != null) {
                            try {
                                changeListener.onItemSwipe(DeviceListAdapter3.this, holder, !finalOn3, holder.getAdapterPosition());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 33:
                holder1.openCloseButton.setVisibility(View.VISIBLE);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                        }
                    }
                });
                boolean finalOn2 = on;
                holder1.openCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeListener != null) {
                            try {
                                changeListener.onItemSwipe(DeviceListAdapter3.this, holder, !finalOn2, holder.getAdapterPosition());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            default:
                holder1.openCloseButton.setVisibility(View.INVISIBLE);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                        }
                    }
                });
                break;
        }
        // The more button is wired for every type, even when the rights check above has made it
        // invisible.
        holder1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Any nonzero input gives 1; a negative byte such as -1 also gives 1.
     */
    public int toSwitchValue(int ff) {
        return ff == 0 ? 0 : 1;
    }

    /**
     * Rebuilds the list in place, dropping every row whose mChecked is set and keeping the others
     * in order; the list object stays the one shared with the caller. No notify method is called,
     * so the caller must tell RecyclerView which rows went away.
     */
    public void removeChecked() {
        // The shallow clone lets the loop read the old rows while the original list is cleared and
        // refilled.
        ArrayList<DeviceInfoDto> clone = (ArrayList<DeviceInfoDto>) devices.clone();
        devices.clear();
        for (int i = 0; i < clone.size(); i++) {
            DeviceInfoDto device = clone.get(i);
            if (!device.mChecked) {
                devices.add(device);
            }
        }
    }

    /**
     * 添加条目
     */
    public void insertDevice(int index, DeviceInfoDto device) {
        // Inserts into the shared list without notifying; index must be between 0 and the current
        // size, otherwise ArrayList throws IndexOutOfBoundsException.
        devices.add(index, device);
    }

    /**
     * Counts rows whose mChecked is false; for example five rows with one checked gives 4.
     */
    public int countUnchecked() {
        int size = 0;
        for (DeviceInfoDto device : devices) {
            if (!device.mChecked) {
                size++;
            }
        }
        return size;
    }

    /**
     * Overwrites the existing DTO at item in place with whichever entity the given DTO carries,
     * preferring mDeviceInfo, clears the other entity field and copies name and room id. The row
     * is then marked checked, which makes getItemViewType pick an expanded type for it. With
     * neither entity set it throws RuntimeException before changing the row; no notify is made.
     */
    public void updateDevice(int item, DeviceInfoDto deviceInfoDto) {
        DeviceInfoDto itemDevice = devices.get(item);
        DeviceInfoEntity deviceInfo = deviceInfoDto.mDeviceInfo;
        if (deviceInfo != null) {
            itemDevice.mApplianceInfo = null;
            itemDevice.mDeviceInfo = deviceInfo;
            itemDevice.mName = deviceInfo.name;
            itemDevice.mRoomId = deviceInfo.roomId;
        } else {
            ApplianceInfoEntity applianceInfo = deviceInfoDto.mApplianceInfo;
            if (applianceInfo == null) {
                throw new RuntimeException("mDeviceInfo and mApplianceInfo is empty");
            }
            itemDevice.mDeviceInfo = null;
            itemDevice.mApplianceInfo = applianceInfo;
            itemDevice.mName = applianceInfo.name;
            itemDevice.mRoomId = applianceInfo.roomId;
        }
        itemDevice.mChecked = true;
    }

    /**
     * Returns the first checked row, or null when there is none; with several checked rows, later
     * ones are never returned.
     */
    public DeviceInfoDto findCheckedDevice() {
        for (DeviceInfoDto device : devices) {
            if (device.mChecked) {
                return device;
            }
        }
        return null;
    }

    /**
     * index starts at -1 and is incremented before the test, so the first row is checked as 0.
     * Example: rows [unchecked, checked, checked] give 1, and no checked row gives -1.
     */
    public int findCheckedIndex() {
        int index = -1;
        for (DeviceInfoDto device : devices) {
            index++;
            if (device.mChecked) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 更新
     */
    public void setDevices(ArrayList<DeviceInfoDto> devices) {
        // Replaces the list reference and redraws every row; later mutations through the adapter
        // then act on this new list.
        this.devices = devices;
        this.notifyDataSetChanged();
    }

    /**
     * The dimmer type uses the light info layout, both curtain types share the curtain layout, the
     * three appliance types share the appliance item layout, and everything else uses the index
     * device layout. This must stay in step with onCreateViewHolder, because each holder looks up
     * its view IDs in the inflated layout.
     */
    public int getLayoutResId(int viewType) {
        if (viewType == TYPE_DIMMER_PLUS) return R.layout.hy_partial_device_light_info;
        if (viewType == TYPE_CURTAIN_LEGACY) return R.layout.hy_partial_device_epower_curtain_info;
        if (viewType == TYPE_EPOWER_CURTAIN) return R.layout.hy_partial_device_epower_curtain_info;
        if (viewType == TYPE_APPLIANCE) return R.layout.hy_item_appliance_device_layout;
        if (viewType == TYPE_APPLIANCE_SWITCH) return R.layout.hy_item_appliance_device_layout;
        if (viewType == TYPE_APPLIANCE_AIR) return R.layout.hy_item_appliance_device_layout;
        return R.layout.hy_item_index_device_layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself. All three appliance types
        // get an ApplianceViewHolder, the class bindApplianceDevice casts to.
        int layoutId = getLayoutResId(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == TYPE_DIMMER_PLUS) return new DimmingViewHolder(view);
        if (viewType == TYPE_CURTAIN_LEGACY) return new CurtainViewHolder(view);
        if (viewType == TYPE_EPOWER_CURTAIN) return new CurtainViewHolder(view);
        if (viewType == TYPE_APPLIANCE || viewType == TYPE_APPLIANCE_SWITCH || viewType == TYPE_APPLIANCE_AIR) return new ApplianceViewHolder(view);
        return new DeviceViewHolder(view);
    }


    /**
     * Returns null for a negative index (such as NO_POSITION from getAdapterPosition), an index
     * past the end, or a null list; the detail-screen handlers of the expanded rows rely on that
     * null.
     */
    public DeviceInfoDto getDevice(int pos) {
        if (pos >= 0 && devices != null && pos < devices.size()) {
            return devices.get(pos);
        }
        return null;
    }

    /**
     * Bound for unchecked sub type 4 rows: on when value and status are both nonzero, with the
     * usual sharing, rights and tap handling.
     */
    public void bindToggleDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder device2 = (DeviceViewHolder) holder;

        device2.nameText.setText(device.getName());
        // 15000 is passed as the toggle's loading timeout, the same number used by the expanded
        // curtain switches; the dimmer switch uses 10000.
        device2.openCloseButton.setLoadingOutTime(15 * 1000);
        bindRoomName(device2.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());
        device2.roomText.setVisibility(View.GONE);

        boolean onLine = device.value != 0 && device.status != 0;
        device2.statusText.setVisibility(device.status == 1 ? View.INVISIBLE : View.VISIBLE);
        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(device2.iconView, device.getSubType(), iconId, auxLevel, onLine ? 1 : 0);

        if (onLine) {
            device2.openCloseButton.setOpenOrClose(true);
        } else {
            device2.openCloseButton.setOpenOrClose(false);
        }

        if (device.getRightsType() == 4) {
            device2.moreButton.setVisibility(View.VISIBLE);
        } else {
            device2.moreButton.setVisibility(View.INVISIBLE);
        }

        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        if (device.isOnline() || shareStatus) {
            device2.messageLayout.setVisibility(View.VISIBLE);
            device2.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device2.messageText.setText("已共享");
        } else {
            device2.messageLayout.setVisibility(View.INVISIBLE);
        }

        device2.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

        int finalOnLine = onLine ? 1 : 0;
        device2.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        device2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

    }


    /**
     * Bound for sub type 1 light rows, and as the fallback for scene rows whose scene is missing.
     * Status wording follows the WiFi rule of bindStatusDevice, and the message area shows either
     * the sharing label or, for rows that are not shared, group membership.
     */
    public void bindGroupLinkDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder holder2 = (DeviceViewHolder) holder;
        //设备名字
        holder2.nameText.setText(device.getName());

        bindRoomName(holder2.roomText, device.getSUid(), device.getFamilyId(), device.getRoomId());
        holder2.roomText.setVisibility(View.GONE);

        //设备信息状态
        DeviceEntity deviceEntity = queryDeviceEntity(device.getDeviceId());
        if (deviceEntity != null && deviceEntity.getNetworkType() == 2) {
            if (device.status == 1) {
                holder2.statusText.setVisibility(View.INVISIBLE);
                holder2.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                holder2.statusText.setVisibility(View.VISIBLE);
                holder2.statusText.setText("WiFi离线");
                holder2.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (device.status == 1) {
                holder2.statusText.setVisibility(View.INVISIBLE);
            } else {
                holder2.statusText.setVisibility(View.VISIBLE);
                holder2.statusText.setText("离线");
            }
            holder2.wifiOnlineIcon.setVisibility(View.GONE);
        }

        if (device.getRightsType() == 4) {
            holder2.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder2.moreButton.setVisibility(View.INVISIBLE);
        }

        boolean onLine = device.value != 0 && device.status != 0;
        if (onLine) {
            holder2.openCloseButton.setOpenOrClose(true);
        } else {
            holder2.openCloseButton.setOpenOrClose(false);
        }

        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        // For rows neither online nor shared: a nonzero report time shows the joined-group label,
        // a zero report time with a nonzero last energy shows the linked-group label, and both
        // zero hide the area. The relation icon is set first in all three cases.
        if (!device.isOnline() && !shareStatus) {

            holder2.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);

            long lastTime = device.getReportTime();
            if (lastTime == 0) {
                holder2.messageLayout.setVisibility(View.INVISIBLE);
                long versionId = device.getLastEnergy();
                if (versionId != 0) {
                    holder2.messageLayout.setVisibility(View.VISIBLE);
                    holder2.messageText.setText("已关联群组");
                }
            }
            else {
                holder2.messageLayout.setVisibility(View.VISIBLE);
                holder2.messageText.setText("已加入群组");
            }
        } else {
            holder2.messageLayout.setVisibility(View.VISIBLE);
            holder2.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder2.messageText.setText("已共享");
        }

        // The presenter decides from the whole entity whether the toggle is hidden; when hidden it
        // is INVISIBLE and keeps its space.
        if (ValreRixAppManager.instance().getPresenter().isSwitchHidden(device)) {
            holder2.openCloseButton.setVisibility(View.INVISIBLE);
        } else {
            holder2.openCloseButton.setVisibility(View.VISIBLE);
        }

        int iconId = device.getIconId();
        int auxLevel = device.getAuxLevel();
        Tools.setLightIcon(holder2.iconView, device.getSubType(), iconId, auxLevel, onLine ? 1 : 0);
        int finalOnLine = onLine ? 1 : 0;
        holder2.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, finalOnLine == 0, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder2.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

        holder2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Shows a scene-linked light row using the scene's own name, icon and state. The scene is
     * looked up by the device's scene id, user and family; when it is missing the row is bound by
     * bindGroupLinkDevice instead, so a TYPE_SCENE holder can show either form.
     */
    public void bindSceneDevice(RecyclerView.ViewHolder holder, DeviceInfoEntity device, int position) {
        DeviceViewHolder holder2 = (DeviceViewHolder) holder;

        SceneInfoEntity scene = null;

        if (device.getSceneId() != 0) {
            scene = ValreRixAppManager.instance().getDaoSession().getSceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.sceneId.eq(device.getSceneId()), SceneInfoEntityDao.Properties.uid.eq(device.getSUid()), SceneInfoEntityDao.Properties.familyId.eq(device.getFamilyId()))
                    .limit(1)
                    .unique();
        } else {
            // A zero scene id is reported to the statistics adapter with the device's string form
            // and then handled like a missing scene.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("no find scene,device=" + device.toString()));
        }
        if (scene == null) {
            bindGroupLinkDevice(holder, device, position);
            return;
        }
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared(device.getDeviceId(), device.getSubId(), device.getSubType());

        // Unlike the light row, the message area is always visible here: shared or online rows
        // show the sharing label, the others the linked-scene label.
        if (!device.isOnline() && !shareStatus) {
            holder2.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);

            holder2.messageLayout.setVisibility(View.VISIBLE);
            holder2.messageText.setText("已关联场景");
        } else {
            holder2.messageLayout.setVisibility(View.VISIBLE);
            holder2.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            holder2.messageText.setText("已共享");
        }
        if (device.getRightsType() == 4) {
            holder2.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder2.moreButton.setVisibility(View.INVISIBLE);
        }
        holder2.nameText.setText(scene.getName());

        holder2.roomText.setVisibility(View.GONE);
        holder2.statusText.setVisibility(View.INVISIBLE);

        // On means the scene has rules and its room id is not 1; for example ruleCount 3 with
        // roomId 1 is drawn closed. A tap requests the opposite of this bind-time value.
        boolean isOn = scene.ruleCount != 0 && scene.roomId != 1;
        holder2.openCloseButton.setOpenOrClose(isOn);

        // The icon always uses state 2 and a last argument of 1, regardless of isOn, so the scene
        // icon does not follow the toggle.
        int status = 2;
        Tools.setSceneIconByState(holder2.iconView, status, scene.getCategory(), scene.getIconId(), 1);
        boolean finalIsOn = isOn;
        holder2.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    try {
                        changeListener.onItemSwipe(DeviceListAdapter3.this, holder, !finalIsOn, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder2.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

        holder2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

    }


    /**
     * Binds TYPE_APPLIANCE_REMOTE rows from the Ez device entity: the model is shown as the name,
     * there is no toggle or status label, and the more button is shown only when capability is 4.
     */
    private void bindSelroFen(RecyclerView.ViewHolder holder, SelroFenInfoEntity device, int position) {
        DeviceViewHolder device2 = (DeviceViewHolder) holder;

        device2.nameText.setText(device.getModel());
        device2.openCloseButton.setVisibility(View.INVISIBLE);
        device2.statusText.setVisibility(View.INVISIBLE);
        device2.moreButton.setVisibility(View.VISIBLE);
        device2.roomText.setVisibility(View.GONE);
        // The long device id is cast to int for the share lookup, with sub id 1 and the 0xff value
        // that getItemViewType tests; ids above Integer.MAX_VALUE keep only their low 32 bits.
        boolean shareStatus = ValreRixAppManager.instance().getPresenter().isShared((int) device.getDeviceId(), 1, 255);

        if (device.isOnline() || shareStatus) {
            device2.messageLayout.setVisibility(View.VISIBLE);
            device2.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            device2.messageText.setText("已共享");
        } else {
            device2.messageLayout.setVisibility(View.INVISIBLE);
        }

        if (device.getCapability() == 4) {
            device2.moreButton.setVisibility(View.VISIBLE);
        } else {
            device2.moreButton.setVisibility(View.INVISIBLE);
        }


        device2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                }
            }
        });

        device2.moreButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switchClickListener != null) {
                            switchClickListener.onItemClick(DeviceListAdapter3.this, holder, holder.getAdapterPosition());
                        }
                    }
                });

        // The icon is chosen with sub type 0xFF, the network type in the icon-id slot and a fixed
        // aux level of 10, always in state 0.
        Tools.setLightIcon(device2.iconView, 0xFF, device.getNetworkType(), 10, 0);


    }

    /**
     * Uses the user id and family id currently in the user preferences; the appliance rows call it
     * to decide online state and room.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }

    /**
     * Filters by family, user, device id and sub id; limit(1) means unique() sees at most one row,
     * and it returns null when nothing matches.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        return ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId), DeviceInfoEntityDao.Properties.uid.eq(uid), DeviceInfoEntityDao.Properties.deviceId.eq(deviceId), DeviceInfoEntityDao.Properties.subId.eq(subId))
                .limit(1)
                .unique();
    }


    /**
     * Room 0 shows the default-room string without a query; any other id is looked up and also
     * falls back to the default-room string when no room is found.
     */
    public void bindRoomName(TextView textView, long uid, int familyId, int roomId) {
        if (roomId == 0) {
            textView.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity sortRoom = querySortRoom(uid, familyId, roomId);
            String name;
            if (sortRoom == null) {
                name = textView.getResources().getString(R.string.hy_default_room);
            } else {
                name = sortRoom.getName();
            }
            textView.setText(name);
        }
    }


    /**
     * Loads every match and returns the first, or null when the list is empty, so duplicate room
     * rows do not raise an error here.
     */
    public SortRoomInfoEntity querySortRoom(long uid, int familyId, int roomId) {
        List<SortRoomInfoEntity> list = ValreRixAppManager.instance()
                .getDaoSession()
                .getSortRoomInfoEntityDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId), SortRoomInfoEntityDao.Properties.uid.eq(uid), SortRoomInfoEntityDao.Properties.roomId.eq(roomId))
                .list();
        return list.isEmpty() ? null : list.get(0);
    }


    /**
     * Sets both width and height to imgeWidth pixels and reapplies the params so the view is laid
     * out again; the image view must already have layout params.
     */
    public void setIconSize(ImageView imageView, int imgeWidth) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imgeWidth;
        layoutParams.height = imgeWidth;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Same filter as queryDeviceEntity but returns every match as a list, empty when none;
     * bindMeterDevice reads its first element.
     */
    public List<DeviceEntity> queryDeviceEntities(int deviceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance()
                .getDaoSession()
                .getDeviceEntityDao()
                .queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId))
                .build().list();
    }

    /**
     * Writes the percent text and moves the label's left margin so the text sits over the thumb.
     * It needs the bar's measured width, which is 0 before layout, so the bind methods call it
     * from a one-shot global layout listener as well as from onProgressChanged.
     */
    public void updateSeekBarLabel(SeekBar seekBar, final TextView label, int progress) {
        int width = seekBar.getMeasuredWidth();

        String content = label.getResources().getString(R.string.hy_percent_placeholder, progress);
        label.setText(content);
        float gap = label.getPaint().measureText(content);
        // Worked example with width 400, max 100 and a 40 px label: progress 50 gives 4 * 50 =
        // 200, centred to 180; progress 2 gives 8, under half the label width, so 0; progress 95
        // gives 380, and 380 + 40 exceeds 400, so the label is right-aligned at 340. The dimension
        // offset is then added in every case.
        int position = (int) ((1.0f * width / seekBar.getMax()) * progress);
        // 让百分比文字跟随滑块，且不超出进度条两端
        if (position < (gap * 1.0f / 2)) {
            position = 0;
        } else if ((position + gap) > width) {
            position -= gap;
        } else {
            position -= gap / 2;
        }
        int minWidth = label.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        position += minWidth;
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) label.getLayoutParams());
        params.leftMargin = position;
        label.setLayoutParams(params);
    }


    /**
     * Binds the expanded dimmer row. Stored values above 100 carry a +100 offset that is removed
     * for display and added back when a drag ends. The switch reports through changeListener,
     * while the seek bar and the plus and minus buttons post a DeviceOpenEvent with a modified
     * clone and send an ApplianceControlCommand through the fragment.
     */
    public void bindDimmerDevice(RecyclerView.ViewHolder holder, final DeviceInfoEntity device, int position) {
        DimmingViewHolder device1 = (DimmingViewHolder) holder;

        // 亮度值大于 100 时减去 100 的偏移
        int value = device.value;
        // Example: a stored 150 shows 50, and a stored 60 shows 60.
        if (value > 100) {
            value = value - 100;
        }

        // Added on every bind and removed on its first call, so the label is placed once after the
        // next layout, when widths are known. The label removes the same offset from getValue()
        // here, and status 0 forces it to 0%.
        device1.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 on; older releases only provide
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    device1.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    device1.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int labelValue = device.getValue() > 100 ? device.getValue() - 100 : device.getValue();
                if (device.status == 0) {
                    labelValue = 0;
                }
                updateSeekBarLabel(device1.seekBar, device1.progressText, labelValue);
            }
        });

        device1.switchButton.setLoadingOutTime(10 * 1000);
        // The switch state is set before this bind attaches its change listener; progress is 0
        // when the device is off or its value is 0.
        if (device.status != 0 && value != 0) {
            device1.switchButton.setCheckedImmediatelyNoEvent(true);
            device1.seekBar.setProgress(value);
        } else {
            device1.seekBar.setProgress(0);
            device1.switchButton.setCheckedImmediatelyNoEvent(false);
        }

        device1.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress above 100 is shown minus 100, following the same rule as the stored
                // value.
                int valueOverride = progress > 100 ? progress - 100 : progress;
                updateSeekBarLabel(seekBar, device1.progressText, valueOverride);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                // The event is posted only when the dragged progress differs from the displayed
                // value, but the command below is sent every time a drag ends.
                int valueOverride = device.value > 100 ? device.value - 100 : device.value;
                if (progress != valueOverride) {
                    try {
                        // The new value goes on a clone so the bound entity itself is not changed;
                        // the event's on flag is true for any nonzero progress.
                        DeviceInfoEntity item = (DeviceInfoEntity) device.clone();
                        item.setValue(progress);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, progress != 0, new DeviceInfoDto(item)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // Nonzero progress is sent with the +100 offset and 0 is sent as 0; for example a
                // drag to 40 sends 140.
                int commandValue = progress != 0 ? progress + 100 : progress;

                ApplianceControlCommand applianceControlCommand = new ApplianceControlCommand(device, commandValue);
                fragment.sendCommand(applianceControlCommand);
            }
        });

        // Fires only for changes after this bind, because the initial state was set before the
        // listener was attached; it passes the new checked state directly, not an inverse.
        device1.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (changeListener == null) return;
                try {
                    changeListener.onItemSwipe(DeviceListAdapter3.this, holder, isChecked, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        device1.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 10 from the displayed value and clamps at 0; for example a stored
                // 105 shows 5, giving -5, clamped to 0. The seek bar moves and the command is sent
                // with this value even when nothing changed, while the event is posted only on a
                // change and takes the switch's current state as its on flag.
                int progress = device.value > 100 ? device.value - 100 : device.value;
                int tmpProgress = progress - 10;
                tmpProgress = tmpProgress >= 0 ? tmpProgress : 0;
                if (progress != tmpProgress) {
                    try {
                        DeviceInfoEntity item = (DeviceInfoEntity) device.clone();
                        item.value = tmpProgress;
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, device1.switchButton.isChecked(), new DeviceInfoDto(item)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                device1.seekBar.setProgress(tmpProgress);

                ApplianceControlCommand applianceControlCommand = new ApplianceControlCommand(device, tmpProgress);
                fragment.sendCommand(applianceControlCommand);

            }
        });
        device1.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps up by 10 and clamps at 100; for example a stored 195 shows 95, giving 105,
                // clamped to 100. As with minus, the command carries the value without the +100
                // offset added after a drag.
                int progress = device.value > 100 ? device.value - 100 : device.value;
                int tmpProgress = progress + 10;
                tmpProgress = tmpProgress <= 100 ? tmpProgress : 100;

                if (progress != tmpProgress) {

                    try {
                        DeviceInfoEntity item = (DeviceInfoEntity) device.clone();
                        item.value = tmpProgress;
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, device1.switchButton.isChecked(), new DeviceInfoDto(item)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                device1.seekBar.setProgress(tmpProgress);

                ApplianceControlCommand applianceControlCommand = new ApplianceControlCommand(device, tmpProgress);
                fragment.sendCommand(applianceControlCommand);

            }
        });
        //更多
        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again by current adapter position; a fragment with no activity
                // or a row no longer in the list makes the tap do nothing.
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) return;
                DeviceInfoDto item = getDevice(holder.getAdapterPosition());
                if (item == null) return;
                DimmingLightActivity.openDeviceDetail(activity, item.mDeviceInfo);
            }
        });


    }

    /**
     * Binds the expanded legacy curtain row: the switch follows value and status, the seek bar
     * shows value directly, and the end of a drag posts an event when the position changed and
     * always sends a CurtainProgressSaveCommand with the raw progress.
     */
    public void bindCurtainDevice(RecyclerView.ViewHolder holder, final DeviceInfoEntity device, int position) {
        CurtainViewHolder device1 = (CurtainViewHolder) holder;

        device1.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    device1.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    device1.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int value = device.getValue();
                if (device.status == 0) {
                    value = 0;
                }
                updateSeekBarLabel(device1.seekBar, device1.progressText, value);
            }
        });

        if (device.value != 0 && device.status != 0) {
            device1.switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            device1.switchButton.setCheckedImmediatelyNoEvent(false);
        }

        device1.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSeekBarLabel(seekBar, device1.progressText, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                int valueOverride = device.value > 100 ? device.value - 100 : device.value;
                // The comparison removes a +100 offset from the stored value, while the command
                // below sends the progress with no offset.
                if (progress != valueOverride) {
                    try {
                        DeviceInfoEntity item = (DeviceInfoEntity) device.clone();
                        item.setValue(progress);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, progress != 0, new DeviceInfoDto(item)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                CurtainProgressSaveCommand command = new CurtainProgressSaveCommand(device, progress);
                fragment.sendCurtainCommand(command);
            }
        });
        // Setting progress after the listener is attached makes the bar report the change to
        // onProgressChanged, which also moves the label; when progress already equals this value
        // no callback fires.
        device1.seekBar.setProgress(device.value);

        device1.switchButton.setLoadingOutTime(15 * 1000);
        device1.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (changeListener == null) return;
                try {
                    changeListener.onItemSwipe(DeviceListAdapter3.this, holder, isChecked, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) return;
                DeviceInfoDto item = getDevice(holder.getAdapterPosition());
                if (item == null) return;
                CurtainActivity.launch(activity, item.mDeviceInfo);
            }
        });
    }


    /**
     * Binds the expanded appliance curtain row. Online needs nonzero device and sub ids plus a
     * linked device info with status above 0; it is worked out twice, once now for the switch and
     * once in the layout callback for the label.
     */
    public void bindEpowerCurtain(final RecyclerView.ViewHolder holder, final ApplianceInfoEntity device, int position) {
        CurtainViewHolder device1 = (CurtainViewHolder) holder;
        device1.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    device1.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    device1.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // An offline row shows 0% on the label, while the seek bar below still takes the
                // stored value.
                boolean isOnLine = true;
                if (device.subId != 0 && device.deviceId != 0) {
                    DeviceInfoEntity deviceInfoEntity = findDeviceInfo(device.deviceId, device.subId);
                    if (deviceInfoEntity == null || deviceInfoEntity.status <= 0) {
                        isOnLine = false;
                    }
                } else {
                    isOnLine = false;
                }
                int value = device.getValue();
                if (!isOnLine) {
                    value = 0;
                }
                updateSeekBarLabel(device1.seekBar, device1.progressText, value);
            }
        });
        device1.switchButton.setLoadingOutTime(15 * 1000);
        boolean isOnLine = true;
        if (device.subId != 0 && device.deviceId != 0) {
            DeviceInfoEntity deviceInfoEntity = findDeviceInfo(device.deviceId, device.subId);
            if (deviceInfoEntity == null || deviceInfoEntity.status <= 0) {
                isOnLine = false;
            }
        } else {
            isOnLine = false;
        }

        if (device.getValue() != 0 && isOnLine) {
            device1.switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            device1.switchButton.setCheckedImmediatelyNoEvent(false);
        }

        device1.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSeekBarLabel(seekBar, device1.progressText, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                int valueOverride = device.value > 100 ? device.value - 100 : device.value;
                if (progress != valueOverride) {
                    try {
                        ApplianceInfoEntity item = (ApplianceInfoEntity) device.clone();
                        item.setValue(progress);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, progress != 0, new DeviceInfoDto(item)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // The new position goes through fragment.setApplianceValue rather than a command
                // object, after the event that is posted only on change.
                fragment.setApplianceValue(device, progress);

            }
        });
        device1.seekBar.setProgress(device.value);

        device1.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (changeListener == null) return;
                try {
                    changeListener.onItemSwipe(DeviceListAdapter3.this, holder, isChecked, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        device1.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) return;
                DeviceInfoDto item = getDevice(holder.getAdapterPosition());
                if (item == null) return;
                EPowerCurtainActivity.start9(activity, item.mApplianceInfo);
            }
        });
    }

}
