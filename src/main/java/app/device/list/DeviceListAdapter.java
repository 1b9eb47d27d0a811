/*
 * Drives a home-screen RecyclerView that mixes devices, appliances, scenes and groups, with an add
 * tile at the end. getItemViewType maps each DeviceInfoDto to a view type from its isDeviceInfo
 * flag, its resolved subtype and its appliance type. onCreateViewHolder inflates the matching
 * layout through getLayoutRes and picks a holder, and onBindViewHolder routes each row to one bind
 * method per type. Binders read entity state, look up room, floor, device and scene rows through
 * DAO queries, show or hide controls by deleteMode and selectMode, and wire listeners. Clicks go
 * to host listeners with the position read at click time, and slider rows post DeviceOpenEvent and
 * send commands through the fragment.
 */
package app.device.list;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;
import com.valrerix.smarthome.ui.device.CurtainActivity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.device.DimmingLightActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;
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

import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.event.DeviceOpenEvent;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.socket.command.ApplianceControlCommand;
import app.socket.command.CurtainProgressSaveCommand;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row comes from one shared devices list, plus one add tile at the end unless it is hidden
 * or select mode is on. The adapter keeps no per-row state of its own. The mode flags and the
 * selection list live on the adapter, and each bind works everything out again from the
 * DeviceInfoDto and the local database.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids produced by getItemViewType. Only the dimmer, the two seek-bar curtain types,
     * the three appliance types, TYPE_SCENE, TYPE_GROUP and TYPE_ADD_DEVICE get their own holder in
     * onCreateViewHolder; every other id gets DeviceViewHolder. In onBindViewHolder, any id
     * without its own branch ends in bindDefaultDevice.
     */
    public static final int TYPE_LOADING_DEVICE = 15;
    public static final int TYPE_EZ_DEVICE = 16;
    public static final int TYPE_SCENE_LINKED_DEVICE = 17;
    public static final int TYPE_OFFLINE_DEVICE = 20;
    public static final int TYPE_APPLIANCE = 18;
    public static final int TYPE_APPLIANCE_VARIANT = 19;
    public static final int TYPE_APPLIANCE_EXTRA = 21;
    public static final int TYPE_GROUP_EXTRA = 22;
    public static final int TYPE_GROUP = 23;
    public static final int TYPE_DEVICE_CONTROL = 24;
    public static final int TYPE_EPOWER_CURTAIN = 99;
    public static final int TYPE_DIMMER_LIGHT = 100;
    public static final int TYPE_EPOWER_CURTAIN_APPLIANCE = 101;
    /**
     * Returned only for position devices.size(). That slot exists only while getItemCount counts
     * the extra tile.
     */
    public static final int TYPE_ADD_DEVICE = 1000;//增加特殊item
    public static final int TYPE_STANDARD_DEVICE = 14;
    public static final int TYPE_LINKED_DEVICE = 2;
    public static final int TYPE_WIFI_DEVICE = 3;
    public static final int TYPE_DIMMABLE_DEVICE = 4;
    public static final int TYPE_SCENE = 5;
    public static final int TYPE_SPECIAL_DEVICE = 6;
    public static final int TYPE_DEVICE_7 = 7;
    public static final int TYPE_DEVICE_8 = 8;
    public static final int TYPE_DEVICE_9 = 9;
    public static final int TYPE_DEVICE_10 = 10;
    public static final int TYPE_DEVICE_11 = 11;
    public static final int TYPE_DEVICE_12 = 12;
    public static final int TYPE_DEVICE_13 = 13;

    /**
     * Fallback for subtypes that getItemViewType does not list. It also covers flagged items whose
     * subtype is not 3, not 4, and not an appliance of type 32.
     */
    public static final int TYPE_DEVICE_DEFAULT = 1;


    /**
     * Host callbacks, set directly or through the setters below. Every handler checks its listener
     * for null at click time, so an unset listener leaves the control doing nothing. A listener
     * set after binding still takes effect on the next click.
     */
    public OnItemClickListener moreListener;
    public OnItemClickListener addListener;
    public LongClickListener longClickListener;
    public OnItemSwipeListener switchListener;
    /**
     * Display modes read by every binder. deleteMode is tested first, so with both set a row shows
     * the delete icon and no checkbox. Of the two, only selectMode changes the item count.
     */
    public boolean selectMode;
    public boolean deleteMode;
    /**
     * When true, getItemCount leaves out the add tile even outside select mode.
     */
    public boolean hideAddItem;
    public OnItemClickListener itemClickListener;
    public DeleteListener deleteListener;
    /**
     * Backing list, shared with the host by reference. Most members dereference it without a null
     * check, so it must be set before the RecyclerView asks for the count.
     */
    public ArrayList<DeviceInfoDto> devices = null;
    /**
     * Called only from the scene row's execute text. It is separate from switchListener, which
     * serves the scene's open/close button.
     */
    public OnItemSwipeListener sceneSwitchListener;
    /**
     * Checkbox change listeners keep this list in step with the rows, and selectAll and
     * clearSelection fill or clear it all at once. Removal relies on DeviceInfoDto equality.
     */
    public List<DeviceInfoDto> selectedDevices = new ArrayList<>();

    /**
     * Supplies resources, the host activity, and the command senders used by the curtain and
     * dimmer rows. The scene row also uses its activity for toasts.
     */
    public MainIndexFragment fragment;

    /**
     * Stores both references as given. devices may be null here, but it must be replaced through
     * setDevices before the adapter is attached.
     */
    public DeviceListAdapter(MainIndexFragment fragment, ArrayList<DeviceInfoDto> devices) {
        this.fragment = fragment;
        this.devices = devices;
    }

    /**
     * Returns the live list, so later checkbox changes show through the returned reference.
     */
    public List<DeviceInfoDto> getSelectedDevices() {
        return selectedDevices;
    }

    public boolean isHideAddItem() {
        return hideAddItem;
    }

    /**
     * Fired from a row's delete icon with the adapter position read at click time. That position
     * may be RecyclerView.NO_POSITION if the row is gone.
     */
    public interface DeleteListener {
        void onDelete(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Fired from every row's long press; the adapter's own handler always reports the press as not
     * consumed.
     */
    public interface LongClickListener {
        void onLongClick2(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position);
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list size, for the add tile. For example, 5 devices give
        // 6 items, with the tile at position 5. Select mode or hideAddItem drop the tile, and the
        // count is exactly the list size.
        if (selectMode || hideAddItem) {
            return devices.size();
        } else {
            return devices.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This test comes before devices.get, because the add tile's position equals the list size
        // and would be out of range.
        if (position == devices.size()) {
            return TYPE_ADD_DEVICE;
        }
        DeviceInfoDto device = devices.get(position);
        int type;
        // Flagged items (the same flag used by the selection helpers and by updateDevice) get the
        // expanded seek-bar layouts. Subtype 3 becomes the dimmer row, 4 the curtain row, and 254
        // with appliance type 32 the appliance curtain row. Any other flagged item falls to
        // TYPE_DEVICE_DEFAULT.
        if (device.isDeviceInfo) {
            type = device.resolveSubType();
            if (type == 3) {
                return TYPE_DIMMER_LIGHT;
            } else if (type == 4) {
                return TYPE_EPOWER_CURTAIN;
            } else if (type == 254) {
                ApplianceInfoEntity applianceInfo = device.applianceInfo;
                // A flagged subtype-254 item with no appliance info is not rejected; it simply
                // gets the default type.
                if (applianceInfo != null) {
                    if (applianceInfo.type == 32) {
                        return TYPE_EPOWER_CURTAIN_APPLIANCE;
                    }
                }
            }
        } else {
            // Unflagged items map subtype to type one by one. The same subtype can give a
            // different row depending on the flag: 3 gives TYPE_SPECIAL_DEVICE here but the dimmer
            // above, and 4 gives TYPE_LOADING_DEVICE here but the curtain above.
            type = device.resolveSubType();
            if (type == 254) {
                // Unlike the flagged branch, this reads applianceInfo without a null check, so an
                // unflagged subtype-254 dto must carry appliance info.
                int applianceType = device.applianceInfo.type;
                // Appliance types 16 to 19 share TYPE_APPLIANCE_VARIANT, and 34 gets
                // TYPE_APPLIANCE_EXTRA. Both take the appliance layout in getLayoutRes and are
                // bound by bindAppliance, as every other appliance type is.
                if (applianceType == 16 || applianceType == 19
                        || applianceType == 17|| applianceType == 18) {
                    return TYPE_APPLIANCE_VARIANT;
                } else if (applianceType == 34) {
                    return TYPE_APPLIANCE_EXTRA;
                } else {
                    return TYPE_APPLIANCE;
                }
            } else if (type == 1) {
                // A subtype-1 device with a non-zero scene id is drawn as its scene.
                // bindSceneLinked falls back to the linked-device row when that scene cannot be
                // found.
                if (device.deviceInfo.getSceneId() != 0) {
                    return TYPE_SCENE_LINKED_DEVICE;
                }
                return TYPE_LINKED_DEVICE;
            } else if (type == 255) {
                return TYPE_EZ_DEVICE;
            } else if (type == 4) {
                return TYPE_LOADING_DEVICE;
            } else if (type == 14) {
                return TYPE_DIMMABLE_DEVICE;
            } else if (type == 2) {
                return TYPE_SCENE;
            }else if (type == 250) {
                return TYPE_GROUP;
            }else if (type == 5) {
                return TYPE_WIFI_DEVICE;
            } else if (type == 13) {
                return TYPE_STANDARD_DEVICE;
            } else if (type == 3) {
                return TYPE_SPECIAL_DEVICE;
            } else if (type == 6) {
                return TYPE_DEVICE_7;
            } else if (type == 7) {
                return TYPE_DEVICE_8;
            } else if (type == 8) {
                return TYPE_DEVICE_9;
            } else if (type == 9) {
                return TYPE_DEVICE_10;
            } else if (type == 10) {
                return TYPE_DEVICE_11;
            } else if (type == 11) {
                return TYPE_DEVICE_12;
            } else if (type == 12) {
                return TYPE_DEVICE_13;
            } else if (type == 19) {
                return TYPE_OFFLINE_DEVICE;
            }else if (type == 20) {
                return TYPE_GROUP_EXTRA;
            }else if (type == 16) {
                return TYPE_DEVICE_CONTROL;
            }
        }
        // Reached by any subtype not matched above, including flagged items outside the three
        // seek-bar cases.
        return TYPE_DEVICE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of read from the holder. The cast
        // in each binder therefore matches only while the list entry at this position is the one
        // the holder was created for.
        int itemViewType = getItemViewType(position);
        // Null for the add tile, whose binder does not use it.
        DeviceInfoDto deviceInfoDto = getDevice(position);
        if (deviceInfoDto != null) { // each binder ticks its row from the flag: it follows the selection a tap changed
            deviceInfoDto.setSelected(selectedDevices.contains(deviceInfoDto));
        }
        // The dimmer and curtain binders take the bare device entity, and the appliance-curtain
        // binder takes the appliance entity. All other binders take the whole dto.
        if (itemViewType == TYPE_DIMMER_LIGHT) {
            bindDimmer(holder, deviceInfoDto.deviceInfo, position);
        } else if (itemViewType == TYPE_EPOWER_CURTAIN) {
            bindCurtain(holder, deviceInfoDto.deviceInfo, position);
        } else if (itemViewType == TYPE_EPOWER_CURTAIN_APPLIANCE) {
            bindEPowerCurtain(holder, deviceInfoDto.applianceInfo, position);
        } else if (itemViewType == TYPE_LINKED_DEVICE) {
            bindLinkedDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_SCENE_LINKED_DEVICE) {
            bindSceneLinked(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_LOADING_DEVICE) {
            bindLoadingDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_SPECIAL_DEVICE) {
            bindSpecialDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_WIFI_DEVICE) {
            bindWifiDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_STANDARD_DEVICE) {
            bindStandardDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_EZ_DEVICE) {
            bindSelroFen(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_DIMMABLE_DEVICE) {
            bindDimmableDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_APPLIANCE || itemViewType == TYPE_APPLIANCE_VARIANT
                || itemViewType == TYPE_APPLIANCE_EXTRA) {
            bindAppliance(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_OFFLINE_DEVICE) {
            bindOfflineDevice(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_DEVICE_CONTROL) {
            bindDeviceControl(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_SCENE) {
            bindScene(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_GROUP) {
            bindGroup(holder, deviceInfoDto, position);
        } else if (itemViewType == TYPE_ADD_DEVICE) {
            bindAddDevice(holder, deviceInfoDto, position);
        } else {
            // Catches TYPE_DEVICE_DEFAULT and every type without its own branch, such as
            // TYPE_GROUP_EXTRA and TYPE_DEVICE_7 to TYPE_DEVICE_13.
            bindDefaultDevice(holder, deviceInfoDto, position);
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout and holder come from the same view type, so the view ids the holder looks up are
        // those of the layout getLayoutRes picked.
        int layoutId = getLayoutRes(viewType);
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == TYPE_DIMMER_LIGHT) {
            return new DimmerViewHolder(root);
        } else if (viewType == TYPE_EPOWER_CURTAIN) {
            // Both curtain types use the same layout, so they share SeekBarViewHolder.
            return new SeekBarViewHolder(root);
        } else if (viewType == TYPE_EPOWER_CURTAIN_APPLIANCE) {
            return new SeekBarViewHolder(root);
        } else if (viewType == TYPE_APPLIANCE || viewType == TYPE_APPLIANCE_VARIANT
                || viewType == TYPE_APPLIANCE_EXTRA) {
            return new ApplianceViewHolder(root);
        } else if (viewType == TYPE_SCENE) {
            return new SceneViewHolder(root);
        }  else if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(root);
        } else if (viewType == TYPE_ADD_DEVICE) {
            return new AddViewHolder(root);
        }
        // Every type not listed above gets DeviceViewHolder.
        return new DeviceViewHolder(root);
    }

    /**
     * Rebinds every row so that checkboxes replace the controls. It also drops or restores the add
     * tile through getItemCount.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that the delete icon replaces the switch or checkbox.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. The item count changes at the next notify the host triggers.
     */
    public void setHideAddItem(boolean hideAddItem) {
        this.hideAddItem = hideAddItem;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Swaps the list reference and rebinds. selectedDevices is not cleared, so it may still hold
     * dtos from the old list.
     */
    public void setDevices(ArrayList<DeviceInfoDto> dtos) {
        this.devices = dtos;
        notifyDataSetChanged();
    }

    public void setMoreListener(OnItemClickListener listener) {
        this.moreListener = listener;
    }

    public void setAddListener(OnItemClickListener addListener) {
        this.addListener = addListener;
    }

    /**
     * Bounds-checked access used by click handlers. A stale position, such as NO_POSITION (-1) or
     * the add tile's index, returns null instead of throwing.
     */
    public DeviceInfoDto getDevice(int position) {
        if (position >= 0 && devices != null && position < devices.size()) {
            return devices.get(position);
        }
        return null;
    }

    /**
     * Returns the index of the first flagged item, or -1. The counter starts at -1 and is
     * increased before the test, so flags [false, true, true] return 1.
     */
    public int findSelectedIndex() {
        int index = -1;
        for (DeviceInfoDto device : devices) {
            index++;
            if (device.isDeviceInfo) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Changes and reapplies the view's existing layout params, so the view must already have them,
     * that is, be inflated into a parent.
     */
    public void setImageSize(ImageView imageView, int size) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size;
        params.height = size;
        imageView.setLayoutParams(params);
    }

    /**
     * Reduces any value to 0 or 1. 0 stays 0, and every other value becomes 1, negative bytes
     * included (for example -128). bindAppliance uses this on one byte of an appliance value.
     */
    public int toBinary(int binaryDigits) {
        int result = 0;
        if (binaryDigits == 0) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Starts from the standard device row layout and overrides it only for types with their own
     * layout. The three appliance types share one layout, and so do the two curtain types.
     */
    public int getLayoutRes(int viewType) {
        int layoutId = R.layout.hy_item_index_device_layout;
        if (viewType == TYPE_DIMMER_LIGHT) {
            layoutId = R.layout.hy_partial_device_light_info;
        } else if (viewType == TYPE_EPOWER_CURTAIN) {
            layoutId = R.layout.hy_partial_device_epower_curtain_info;
        } else if (viewType == TYPE_EPOWER_CURTAIN_APPLIANCE) {
            layoutId = R.layout.hy_partial_device_epower_curtain_info;
        } else if (viewType == TYPE_APPLIANCE) {
            layoutId = R.layout.hy_item_appliance_device_layout;
        } else if (viewType == TYPE_APPLIANCE_VARIANT) {
            layoutId = R.layout.hy_item_appliance_device_layout;
        } else if (viewType == TYPE_APPLIANCE_EXTRA) {
            layoutId = R.layout.hy_item_appliance_device_layout;
        } else if (viewType == TYPE_SCENE) {
            layoutId = R.layout.hy_item_control_scene_list_layout;
        }else if (viewType == TYPE_GROUP) {
            layoutId = R.layout.hy_item_control_group_list_layout;
        } else if (viewType == TYPE_ADD_DEVICE) {
            layoutId = R.layout.hy_item_index_add_special_device_layout;
        }
        return layoutId;
    }

    /**
     * Binds a TYPE_DIMMABLE_DEVICE row. It reads the device entity's value and status, fills name,
     * room and icon, and chooses which of switch, delete icon and checkbox shows for the current
     * mode. It then wires the row's listeners. Most DeviceViewHolder binders below repeat this
     * layout and wiring with small changes.
     */
    private void bindDimmableDevice(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(deviceInfo.getName());
        // Shows the offline label unless status is exactly 1.
        deviceViewHolder.statusText.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
        // On only when both the value and the online status are non-zero. For example, a device at
        // value 40 with status 0 is drawn off.
        boolean status = deviceInfo.value != 0 && deviceInfo.status != 0;
        // Floor and room text come from the local tables; setRoomText handles the zero-room and
        // missing-row cases.
        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), status ? 1 : 0);
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        // The more icon is hidden, but its click listener is still wired below.
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);
        // Mode order matters: delete wins over select, and the switch is visible only outside both
        // modes. Each branch sets all three views, because a holder may be reused from a row bound
        // in another mode.
        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        // Asks the app presenter whether this device and sub-device pair is shared. Either that or
        // isOnline() shows the share badge.
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        // The badge text reads "shared". When neither condition holds, the whole message area is
        // hidden, which clears any badge left from a reused row.
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }
        // Attached before the final setChecked, so the callback that edits selectedDevices refers
        // to this row's dto and not to the dto the reused holder showed before.
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        // Sends the opposite of the state captured at bind time as the requested state. The row
        // shows the new state only after the host changes the data and rebinds. The listener's
        // declared CloneNotSupportedException is only printed.
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        // In select mode, a tap on the row toggles the checkbox instead of opening the item. This
        // happens only when an item listener is set, since the whole handler sits inside that null
        // check.
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {

                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                // The position is read at click time, not taken from the bind-time parameter, so
                // inserts or removals since binding do not send the wrong index.
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Done last, after the new listener is in place; if the box state changes, that listener
        // adds or removes this dto.
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_OFFLINE_DEVICE rows. The icon is always drawn in the off state and the switch
     * stays invisible in every mode, so only delete, select, more and row clicks do anything. The
     * name comes from the dto rather than the entity.
     */
    private void bindOfflineDevice(RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(dto.getName());

        // Room text uses the entity's uid, family and room id, as in the online binders.
        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        // The status line uses the same status == 1 test as other rows. The WiFi icon is not
        // touched here.
        deviceViewHolder.statusText.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), 0);
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // Unlike the other device binders, the normal-mode branch here also hides the switch.
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }

        // Same share-badge rule as the other device rows: shared, or isOnline() true, shows the
        // badge.
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }

        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_WIFI_DEVICE rows. It differs from the dimmable binder only in the status line,
     * which depends on the network type of the parent device row found by queryDevice.
     */
    private void bindWifiDevice(RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(deviceInfo.getName());

        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());


        // Looks up the parent device in the current user's family. The result is null when no such
        // row is stored locally, which leads to the non-WiFi branch.
        DeviceEntity device = queryDevice(deviceInfo.getDeviceId());
        // Network type 2 shows the WiFi online icon when status is 1, and a "WiFi offline" label
        // otherwise. Any other network type, or no row, shows a plain "offline" label and hides
        // the WiFi icon.
        if (device != null && device.getNetworkType() == 2) {
            if (deviceInfo.status == 1) {
                deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
                deviceViewHolder.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                deviceViewHolder.statusText.setText("WiFi离线");
                deviceViewHolder.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (deviceInfo.status == 1) {
                deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
            } else {
                deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                deviceViewHolder.statusText.setText("离线");
            }
            deviceViewHolder.wifiOnlineIcon.setVisibility(View.GONE);
        }

        // Worked out after the status line, with the same value-and-status rule as the dimmable
        // binder.
        boolean status = deviceInfo.value != 0 && deviceInfo.status != 0;
        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), status ? 1 : 0);
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }

        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }

        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }

        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        // Same select-mode toggle as the other rows, written as if/else instead of an early
        // return.
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                } else {
                    itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_SPECIAL_DEVICE rows. It uses the WiFi-aware status line of bindWifiDevice, plus a
     * second way to count the device as on: its optical level, read when the parent device has one
     * of two fixed aliases.
     */
    public void bindSpecialDevice(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(deviceInfo.getName());
        DeviceEntity device = queryDevice(deviceInfo.getDeviceId());
        if (device != null && device.getNetworkType() == 2) {
            if (deviceInfo.status == 1) {
                deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
                deviceViewHolder.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                deviceViewHolder.statusText.setText("WiFi离线");
                deviceViewHolder.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (deviceInfo.status == 1) {
                deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
            } else {
                deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                deviceViewHolder.statusText.setText("离线");
            }
            deviceViewHolder.wifiOnlineIcon.setVisibility(View.GONE);
        }
        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }
        // The first pass uses value and status as elsewhere; only an off result goes on to the
        // alias check.
        boolean status = deviceInfo.value != 0 && deviceInfo.status != 0;
        if (!status) {
            // Only the first matching device row's alias is compared, and only when it equals one
            // of the two literals.
            List<DeviceEntity> deviceEntityList = queryDeviceList(deviceInfo.deviceId);
            if (deviceEntityList != null && deviceEntityList.size() > 0) {
                if (deviceEntityList.get(0).getAlias().equals("H307-US-DM12") || deviceEntityList.get(0).getAlias().equals("H307-WF-DM12")) {
                    // Turns the optical level into its byte form. The bytes from index 3 to the
                    // end are read back as an int, and a non-zero result together with a non-zero
                    // status turns the row on.
                    byte[] e = ByteUtils.intToBytes(deviceInfo.getOpticalLevel());
                    byte[] pre = Arrays.copyOfRange(e, 0, 3);
                    byte[] aux = Arrays.copyOfRange(e, 3, e.length);
                    int i = ByteUtils.bytesToInt(pre, 0, pre.length);
                    i = ByteUtils.bytesToInt(aux, 0, aux.length);
                    if (i != 0 && deviceInfo.getStatus() != 0) {
                        status = true;
                    }
                }
            }
        }
        // Copied into a local that is never reassigned, because status is reassigned above and the
        // switch lambda may only capture effectively final variables.
        boolean open = status;
        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), open ? 1 : 0);
        if (open) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !open, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_LOADING_DEVICE rows. It matches the dimmable binder, except that the switch gets
     * a 15 000 ms loading timeout.
     */
    public void bindLoadingDevice(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(deviceInfo.getName());
        // Set on every bind, because only this binder sets the timeout on a DeviceViewHolder
        // switch, and the holder may be reused later.
        deviceViewHolder.openCloseButton.setLoadingOutTime(15000);

        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());

        boolean status = deviceInfo.value != 0 && deviceInfo.status != 0;
        deviceViewHolder.statusText.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), status ? 1 : 0);
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);


        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }

        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }

        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {

                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchListener != null) {
                    try {
                        switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_LINKED_DEVICE rows, and also stands in for bindSceneLinked when the linked scene
     * is missing. It adds a group-relation badge and lets the presenter hide the switch outside
     * the edit modes.
     */
    public void bindLinkedDevice(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(deviceInfo.getName());

        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        // Forced visible here; no other binder changes the room text's visibility.
        deviceViewHolder.roomText.setVisibility(View.VISIBLE);

        // Same WiFi-aware status line as bindWifiDevice.
        DeviceEntity device = queryDevice(deviceInfo.getDeviceId());
        if (device != null && device.getNetworkType() == 2) {
            if (deviceInfo.status == 1) {
                deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
                deviceViewHolder.wifiOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                deviceViewHolder.statusText.setText("WiFi离线");
                deviceViewHolder.wifiOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            if (deviceInfo.status == 1) {
                deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
            } else {
                deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                deviceViewHolder.statusText.setText("离线");
            }
            deviceViewHolder.wifiOnlineIcon.setVisibility(View.GONE);
        }
        // The switch uses the usual value-and-status rule; the icon is set later from the same
        // flag.
        boolean status = deviceInfo.value != 0 && deviceInfo.status != 0;
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        }    else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        // Sharing comes first. Otherwise the relation icon is set, and the badge depends on report
        // time and last energy.
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);
            // With report time 0, the badge is hidden unless last energy is non-zero, in which
            // case it reads "linked to group". Any non-zero report time shows "joined group". The
            // relation icon is set even when the badge stays hidden.
            if (deviceInfo.getReportTime() == 0) {
                deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
                if (deviceInfo.getLastEnergy() != 0) {
                    deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
                    deviceViewHolder.messageText.setText("已关联群组");
                }
            } else {
                deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
                deviceViewHolder.messageText.setText("已加入群组");
            }
        }

        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // Outside delete and select mode, the presenter decides for each device whether the
            // switch shows at all.
            if (ValreRixAppManager.instance().getPresenter().isSwitchHidden(deviceInfo)) {
                deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            } else {
                deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            }
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        // The icon is set after the mode block, from the same status as the switch.
        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), status ? 1 : 0);
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                } else {
                    itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_SCENE_LINKED_DEVICE rows: the device row shows the linked scene's name, icon and
     * on state instead of its own. The scene is looked up by scene id, together with the device
     * entity's uid and family id.
     */
    public void bindSceneLinked(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        SceneInfoEntity sceneInfoEntity = null;
        if (deviceInfo.getSceneId() != 0) {
            // Only queried for a non-zero scene id, filtered by the scene id plus the device
            // entity's uid and family id.
            sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().where(SceneInfoEntityDao.Properties.sceneId.eq(deviceInfo.getSceneId()), SceneInfoEntityDao.Properties.uid.eq(deviceInfo.getSUid()),
                    SceneInfoEntityDao.Properties.familyId.eq(deviceInfo.getFamilyId())).unique();
        } else {
            // A zero scene id is reported through the statistics adapter with the device's
            // toString, and the row then takes the fallback below.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("no find scene,"
                    + "device=" + deviceInfo.toString()));
        }
        //场景找不到,说明有问题.直接走linked device的类型
        if (sceneInfoEntity == null) {
            // Fallback used when the scene id is zero or no row matches. The linked-device binder
            // draws the whole row, so returning right after it leaves nothing half bound.
            bindLinkedDevice(holder, dto, position);
            return;
        }

        // Without sharing, the badge always shows the relation icon and the "linked to scene"
        // text.
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_relation_light);
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageText.setText("已关联场景");
        }

        // The row name comes from the scene, not from the device.
        deviceViewHolder.nameText.setText(sceneInfoEntity.getName());

        // The status text is always hidden here, so a scene-linked row never shows as offline.
        deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
        // On when the scene's rule count is non-zero and its room id is not 1. bindScene uses the
        // same roomId == 1 test to treat a scene as disabled.
        boolean status = sceneInfoEntity.ruleCount != 0 && sceneInfoEntity.roomId != 1;
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        // Uses the scene icon, always drawn in its active state whatever the status.
        Tools.setSceneIconByState(deviceViewHolder.icon, 2, sceneInfoEntity.getCategory(), sceneInfoEntity.getIconId(), 1);
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds the rows of the three appliance types. Online state comes from the device entity the
     * appliance belongs to. A rule per appliance type turns the stored value into values, where 0
     * means off, and that decides icon and switch. Only types 1, 9, 32, 33, 35, 36 and 39 keep a
     * switch.
     */
    private void bindAppliance(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        ApplianceViewHolder applianceViewHolder = (ApplianceViewHolder) holder;
        ApplianceInfoEntity applianceInfo = dto.applianceInfo;
        DeviceInfoEntity deviceInfoEntity = findDeviceEntity(applianceInfo.deviceId, applianceInfo.subId);
        // Online means a matching device row exists with status above 0, which is a looser test
        // than the status == 1 used by device rows.
        boolean isOnline = deviceInfoEntity != null && deviceInfoEntity.status > 0;
        // Sharing is checked by the appliance id, with fixed sub id 1 and subtype 254.
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(applianceInfo.getId(), 1, 254);
        // getInvisible() true shows the share badge, just as a shared id does.
        if (applianceInfo.getInvisible() || share) {
            applianceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            applianceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            applianceViewHolder.messageText.setText("已共享");
        } else {
            applianceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }
        // The temperature area starts hidden; only the type 1 branch below shows it.
        applianceViewHolder.tempLayout.setVisibility(View.INVISIBLE);
        applianceViewHolder.moreIcon.setVisibility(View.INVISIBLE);


        // The on/off value worked out below. It stays 0 for types not handled.
        int values = 0;
        if (deleteMode) {
            applianceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            applianceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            applianceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            applianceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            applianceViewHolder.deleteIcon.setVisibility(View.GONE);
            applianceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            applianceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            applianceViewHolder.deleteIcon.setVisibility(View.GONE);
            applianceViewHolder.checkBox.setVisibility(View.GONE);
        }
        // Type 1: bit 0 of the appliance value gives on/off, and bits 7 to 11 give a mode, both
        // read through PelteZoInfoUtils.
        if (applianceInfo.type == 1) {
            values = PelteZoInfoUtils.getBit0(applianceInfo);
            int mode = PelteZoInfoUtils.getBits7To11(applianceInfo);
            // The temperature shows only when the appliance is online, on, and in mode 2 or 3.
            // Mode 3 reads the temperature from bits 12 to 16 with one icon; mode 2 reads it from
            // bits 17 to 21 with the other.
            if (isOnline && values != 0 && (mode == 2 || mode == 3)) {
                applianceViewHolder.tempLayout.setVisibility(View.VISIBLE);
                int wd = PelteZoInfoUtils.getBits17To21(applianceInfo);
                if (mode == 3) {
                    wd = PelteZoInfoUtils.getBits12To16(applianceInfo);
                    applianceViewHolder.tempIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_re);
                } else {
                    applianceViewHolder.tempIcon.setImageResource(R.drawable.hy_ic_ctrl_panel_air_cond_zhi_cool);
                }
                // Sets the switch on here. The block after this chain sets it again from values
                // and isOnline, which agree on this path.
                applianceViewHolder.openCloseButton.setOpenOrClose(true);
                // A zero reading leaves tempText unset and hides the temperature area.
                if (wd == 0) {
                    applianceViewHolder.tempLayout.setVisibility(View.INVISIBLE);
                } else {
                    DeviceInfoEntity deviceInfo = findDeviceEntity(applianceInfo.deviceId, applianceInfo.subId);
                    // When the device's purpose string contains a fixed marker, the shown
                    // temperature is the reading plus 16; for example, a reading of 10 shows 26.
                    // Otherwise the raw reading is shown.
                    if (deviceInfo != null && deviceInfo.purpose != null && deviceInfo.purpose.contains("HONYAR")) {
                        applianceViewHolder.tempText.setText(fragment.getResources().getString(R.string.hy_temp_placeholder, (wd + 16) + ""));
                    } else {
                        applianceViewHolder.tempText.setText(fragment.getResources().getString(R.string.hy_temp_placeholder, wd + ""));
                    }
                }
            } else {
                applianceViewHolder.openCloseButton.setOpenOrClose(false);
                applianceViewHolder.tempLayout.setVisibility(View.INVISIBLE);
            }
        } else if (applianceInfo.type == 9) {
            // Type 9 uses the whole stored value, so any non-zero value counts as on.
            values = applianceInfo.value;
        } else if (applianceInfo.type == 32) {
            // Type 32: for six listed manufacturer codes, only one byte of the value counts. Other
            // manufacturers use the whole value.
            if (applianceInfo.getManufacturer().equals("H304-UK-BF00") ||
                    applianceInfo.getManufacturer().equals("H304-UK-BF01") ||
                    applianceInfo.getManufacturer().equals("H304-UK-BF02") ||
                    applianceInfo.getManufacturer().equals("H304-UK-WS00") ||
                    applianceInfo.getManufacturer().equals("H304-UK-WS02") ||
                    applianceInfo.getManufacturer().equals("H304-UK-WS01") ) {
                // Takes the single byte at index 3 of the value's byte form. If that byte is 0,
                // the appliance is off whatever the other bytes hold.
                byte[] bytes = ByteUtils.intToBytes(applianceInfo.value);
                bytes = Arrays.copyOfRange(bytes, 3, 4);
                values = ByteUtils.bytesToInt(bytes, 0, bytes.length);
            } else {
                values = applianceInfo.value;
            }
        } else if (applianceInfo.type == 33) {
            values = 0;
            // Type 33 is on when RgbApplianceUtils accepts the value; that is stored as 1.
            boolean rgb = RgbApplianceUtils.isRgbValue(applianceInfo.value);
            if (rgb) {
                values = 1;
            }
        } else if (applianceInfo.type == 35 || applianceInfo.type == 36 ) {
            // Types 35 and 36 use only the lowest bit. For example, value 6 (binary 110) gives 0
            // and value 7 gives 1.
            values = applianceInfo.value & 1;
        } else if (applianceInfo.type == 39 ) {
            // Type 39 has two sources. One manufacturer keeps a JSON payload in value1, whose
            // wLight field is parsed as an int. The others use byte index 2 of the value, reduced
            // to 0 or 1 by toBinary.
            if (applianceInfo.getManufacturer().equals("H308-MD-BW00")){
                ApplianceValue1Info applianceValue1Info = new Gson().fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                // A null result from Gson counts as off, as does a null or non-numeric wLight.
                if (applianceValue1Info==null){
                    values =0;
                }else{
                    values=applianceValue1Info.getwLightLevel();
                }
            }else{
                byte[] is=ByteUtils.intToBytes(applianceInfo.value);
                values = toBinary(is[2]);

            }
        } else {
            values = 0;
        }
        // The offline label uses the same isOnline as the icon, so an offline appliance is always
        // drawn off whatever values holds.
        applianceViewHolder.statusText.setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);
        applianceViewHolder.nameText.setText(applianceInfo.getName());
        // The on icon and the on switch both need values non-zero and the device online.
        if (values != 0 && isOnline) {
            Tools.setApplianceIcon(applianceViewHolder.icon, applianceInfo.getType(), applianceInfo.getIconId(), 1);
            applianceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            Tools.setApplianceIcon(applianceViewHolder.icon, applianceInfo.getType(), applianceInfo.getIconId(), 0);
            applianceViewHolder.openCloseButton.setOpenOrClose(false);
        }

        int roomId = applianceInfo.getRoomId();
        // For types 2 to 8, and for type 1 with protocol 0, the room comes from the parent device
        // instead of the appliance, when that device row exists. && binds tighter than ||, so the
        // protocol test applies to type 1 only.
        if (applianceInfo.type == 2 || applianceInfo.type == 3 || applianceInfo.type == 4
                || applianceInfo.type == 5 || applianceInfo.type == 6 || applianceInfo.type == 7
                || applianceInfo.type == 8 || applianceInfo.type == 1 && applianceInfo.protocol == 0) {
            if (deviceInfoEntity != null) {
                roomId = deviceInfoEntity.getRoomId();
            }
        }
        // The room lookup uses the appliance's own uid and family id, even when the room id came
        // from the device.
        setRoomText(applianceViewHolder.roomText, applianceInfo.getUid(), applianceInfo.getFamilyId(), roomId);

        // The switch requests !binaryDigits, captured at bind time.
        boolean binaryDigits = (values != 0);

        // Types 1, 9 and 32, and the separate branches below, all wire the same switch call. Only
        // 35 and 36 first set the on state again, which the block above already set.
        if (applianceInfo.type == 1
                || applianceInfo.type == 9
                || applianceInfo.type == 32) {
            final boolean status = binaryDigits;
            applianceViewHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchListener != null) {
                        try {
                            switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (applianceInfo.type == 33) {
            final boolean status = binaryDigits;
            applianceViewHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchListener != null) {
                        try {
                            switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else if ( applianceInfo.type == 35 || applianceInfo.type == 36 ) {
            if (values != 0 && isOnline) {
                applianceViewHolder.openCloseButton.setOpenOrClose(true);
            } else {
                applianceViewHolder.openCloseButton.setOpenOrClose(false);
            }
            final boolean status = binaryDigits;
            applianceViewHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchListener != null) {
                        try {
                            switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else if (applianceInfo.type == 39) {
            final boolean status = binaryDigits;
            applianceViewHolder.openCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchListener != null) {
                        try {
                            switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Any other appliance type hides the switch. Because this comes after the mode block,
            // the switch stays hidden even outside delete and select mode.
            applianceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
        }

        applianceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        applianceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });

        applianceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        // Row clicks go through rootView, the inflated item view, with the same select-mode toggle
        // as device rows.
        applianceViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {

                    if (selectMode) {
                        applianceViewHolder.checkBox.performClick();
                        return;
                    }
                    itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        applianceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Returns the first floor row for the user, family and floor id, or null when none exists.
     */
    public SortFloorInfoEntity findFloor(long uid, int familyId, int floorId) {
        List<SortFloorInfoEntity> listFloorInfoEntity = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder().where(SortFloorInfoEntityDao.Properties.familyId.eq(familyId)
                , SortFloorInfoEntityDao.Properties.uid.eq(uid)
                , SortFloorInfoEntityDao.Properties.floorId.eq(floorId)).list();
        if (listFloorInfoEntity.isEmpty()) {
            return null;
        }
        return listFloorInfoEntity.get(0);
    }

    /**
     * Binds the expanded curtain row for a flagged appliance of type 32. The seek bar shows the
     * stored value; dragging it posts a DeviceOpenEvent and saves through the fragment. The switch
     * forwards to switchListener, and the more button opens the curtain detail screen.
     */
    public void bindEPowerCurtain(@NonNull RecyclerView.ViewHolder holder, ApplianceInfoEntity info, int position) {
        SeekBarViewHolder barHolder = (SeekBarViewHolder) holder;
        // The percentage label is placed only after the first layout, because updateProgressText
        // needs the seek bar's measured width, which is 0 before layout.
        barHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases have only the
                // deprecated removeGlobalOnLayoutListener. Removing the listener first makes it
                // run once per bind.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    barHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    barHolder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int result = 0;
                boolean online = false;
                // A zero device id or sub id skips the lookup and counts as offline.
                if (info.subId != 0 && info.deviceId != 0) {
                    DeviceInfoEntity deviceInfo = findDeviceEntity(info.deviceId, info.subId);
                    if (deviceInfo != null && deviceInfo.status > 0) {
                        online = true;
                    }
                }
                int progress = info.getValue();
                // An offline curtain shows 0% in the label, while the seek bar itself still gets
                // the stored value below.
                result = online ? progress : 0;
                updateProgressText(barHolder.seekBar, barHolder.progressText, result);
            }
        });
        // Loading timeout of 15 000 ms for the switch.
        barHolder.switchButton.setLoadingOutTime(15 * 1000);
        boolean online = false;
        if (info.subId != 0 && info.deviceId != 0) {
            DeviceInfoEntity deviceInfo = findDeviceEntity(info.deviceId, info.subId);
            if (deviceInfo != null && deviceInfo.status > 0) {
                online = true;
            }
        }
        // The switch starts on only for a non-zero value on an online device. This is applied
        // before this bind attaches its checked listener.
        boolean status = info.getValue() != 0 && online;
        if (status) {
            barHolder.switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            barHolder.switchButton.setCheckedImmediatelyNoEvent(false);
        }
        barHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves the label on every progress change, whether from the user or from code.
                updateProgressText(seekBar, barHolder.progressText, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored values above 100 are compared minus 100. For example, a stored 160 counts
                // as 60, so releasing the thumb at 60 posts no event.
                int realProgress = seekBar.getProgress();
                int oldProgress = info.value;
                if (oldProgress > 100) {
                    oldProgress = info.value - 100;
                } else {
                    oldProgress = info.value;
                }
                // Only a real change posts the DeviceOpenEvent. The event carries a clone with the
                // new value, and its open flag is true for any non-zero position; info itself is
                // not changed here.
                if (realProgress != oldProgress) {
                    try {
                        ApplianceInfoEntity infoEntity = (ApplianceInfoEntity) info.clone();
                        infoEntity.setValue(realProgress);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, realProgress != 0, new DeviceInfoDto(infoEntity)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // Sent even when the position did not change.
                fragment.setApplianceValue(info, realProgress);
            }
        });
        // Set after the change listener is attached, so a value that differs from the reused bar's
        // current one updates the label text at once.
        barHolder.seekBar.setProgress(info.value);
        // Forwards the switch's new checked state as the requested state. The device rows instead
        // send the negation of a flag captured at bind time.
        barHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchListener == null) {
                    return;
                }
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, isChecked, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the detail screen for the dto at this position at click time. It does nothing if
        // the fragment has no activity or the row is gone.
        barHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                DeviceInfoDto dto = getDevice(holder.getAdapterPosition());
                if (dto == null) {
                    return;
                }
                // Launches with the appliance entity of the dto found at click time, which can
                // differ from the info captured at bind time if the list has changed since.
                EPowerCurtainActivity.start9(activity, dto.applianceInfo);
            }
        });
    }

    /**
     * Binds the expanded curtain row for a flagged subtype-4 device. It has the same structure as
     * bindEPowerCurtain, but online comes from the entity's own status, and releasing the thumb
     * sends a CurtainProgressSaveCommand.
     */
    public void bindCurtain(@NonNull RecyclerView.ViewHolder holder, DeviceInfoEntity info, int position) {
        SeekBarViewHolder barHolder = (SeekBarViewHolder) holder;
        barHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    barHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    barHolder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int progress = info.getValue();
                // Status 0 shows 0% in the label.
                int result = info.status == 0 ? 0 : progress;
                updateProgressText(barHolder.seekBar, barHolder.progressText, result);
            }
        });
        // The switch starts on only with both a non-zero value and a non-zero status.
        if (info.value != 0 && info.status != 0) {
            barHolder.switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            barHolder.switchButton.setCheckedImmediatelyNoEvent(false);
        }
        barHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateProgressText(seekBar, barHolder.progressText, progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int realProgress = seekBar.getProgress();
                int oldProgress = info.value;
                if (oldProgress > 100) {
                    oldProgress = info.value - 100;
                } else {
                    oldProgress = info.value;
                }
                if (realProgress != oldProgress) {
                    try {
                        DeviceInfoEntity infoEntity = (DeviceInfoEntity) info.clone();
                        infoEntity.setValue(realProgress);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, realProgress != 0, new DeviceInfoDto(infoEntity)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // The save command always gets the released position, changed or not, and is sent
                // through the fragment.
                CurtainProgressSaveCommand command = new CurtainProgressSaveCommand(info, realProgress);
                fragment.sendCurtainCommand(command);
            }
        });
        barHolder.seekBar.setProgress(info.value);
        // 加载框
        barHolder.switchButton.setLoadingOutTime(15 * 1000);
        barHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchListener == null) {
                    return;
                }
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, isChecked, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
        });
        barHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                DeviceInfoDto dto = getDevice(holder.getAdapterPosition());
                if (dto == null) {
                    return;
                }

                // Uses the device entity of the dto at this position at click time.
                CurtainActivity.launch(activity, dto.deviceInfo);

            }
        });
    }

    /**
     * Writes the percentage into the label and slides it along the bar so it sits centred over the
     * thumb, held inside the bar at both ends. The fixed dimension offset is then added in every
     * case.
     */
    public void updateProgressText(SeekBar seekBar, TextView textView, int progress) {
        int barW = seekBar.getMeasuredWidth();
        String text = textView.getResources().getString(R.string.hy_percent_placeholder, progress);
        textView.setText(text);
        float textW = textView.getPaint().measureText(text);
        // The thumb's x position in pixels, truncated. With a 600 px bar, max 100 and progress 50,
        // it is 300.
        float thumbW = (int) (barW * 1.0f / seekBar.getMax() * progress);
        int offset = 0;
        float midW = textW / 2;
        // With a 40 px label (half is 20): a thumb at 12 keeps the label at 0. A thumb at 588
        // would run past 600, so the label ends at the bar end: 588 - 40 = 548. A thumb at 300
        // centres it: 300 - 20 = 280.
        if (thumbW < midW) {
            offset = 0;
        } else if (thumbW + textW > barW) {
            offset = (int) (thumbW - textW);
        } else {
            offset = (int) (thumbW - midW);

        }
        offset += textView.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        // The label's parent must give it margin layout params, or this cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();

        layoutParams.leftMargin = offset;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Binds the expanded dimmer row for a flagged subtype-3 device. Values above 100 carry an
     * offset of 100: the bar shows value minus 100, and releasing the thumb sends the position
     * plus 100, with 0 kept as 0. The plus and minus buttons step by 10 within 0 to 100.
     */
    public void bindDimmer(@NonNull RecyclerView.ViewHolder holder, DeviceInfoEntity info, int position) {
        DimmerViewHolder dimmerHolder = (DimmerViewHolder) holder;
        // For example, a stored 150 gives progress 50, and a stored 40 is taken as is.
        int progress = info.value;
        if (progress > 100) {
            progress = info.value - 100;
        }
        int finalProgress = progress;
        // The label is placed once after layout, as in the curtain rows, because it needs the
        // bar's measured width.
        dimmerHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    dimmerHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    dimmerHolder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int localprogress = finalProgress;
                int result = info.status == 0 ? 0 : localprogress;
                updateProgressText(dimmerHolder.seekBar, dimmerHolder.progressText, result);
            }
        });
        // The dimmer switch gets a 10 000 ms loading timeout, shorter than the curtains'.
        dimmerHolder.switchButton.setLoadingOutTime(10 * 1000);
        // An offline or zero-level dimmer shows the bar at 0 and the switch off.
        if (info.status != 0 && progress != 0) {
            dimmerHolder.switchButton.setCheckedImmediatelyNoEvent(true);
            // finalProgress equals progress here, so the bar gets the level without the offset.
            dimmerHolder.seekBar.setProgress(finalProgress);
        } else {
            dimmerHolder.seekBar.setProgress(0);
            dimmerHolder.switchButton.setCheckedImmediatelyNoEvent(false);
        }


        dimmerHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The label shows the position minus 100 when it is above 100, matching the offset
                // used by the stored value.
                int startPro = progress;
                if (startPro > 100) {
                    startPro = progress - 100;
                } else {
                    startPro = progress;
                }
                updateProgressText(seekBar, dimmerHolder.progressText, startPro);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int realProgress = seekBar.getProgress();
                // The old position uses the same minus-100 rule as the bind.
                int oldProgress = 0;
                if (info.value > 100) {
                    oldProgress = info.value - 100;
                } else {
                    oldProgress = info.value;
                }

                // The event carries a clone with the plain position, before the offset is added.
                if (realProgress != oldProgress) {
                    try {
                        DeviceInfoEntity infoEntity = (DeviceInfoEntity) info.clone();
                        infoEntity.setValue(realProgress);
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, realProgress != 0, new DeviceInfoDto(infoEntity)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // For example, releasing at 50 sends 150, and releasing at 0 sends 0.
                if (realProgress != 0) {
                    realProgress = realProgress + 100;
                }
                // The command is built from the original info and the offset value, and handed to
                // the fragment's dimming sender.
                ApplianceControlCommand command = new ApplianceControlCommand(info, realProgress);
                fragment.sendDimmingCommand(command);
            }
        });
        dimmerHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchListener == null) {
                    return;
                }
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, isChecked, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Minus steps the level (without offset) down by 10 and stops at 0. For example, a stored
        // 105 (level 5) becomes 0. The new level goes to the seek bar and, unchanged, into the
        // command.
        dimmerHolder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = info.value;
                if (old > 100) {
                    old = info.value - 100;
                }
                int progress = old - 10;
                if (progress < 0) {
                    progress = 0;
                }
                if (old != progress) {
                    try {
                        DeviceInfoEntity infoEntity = (DeviceInfoEntity) info.clone();
                        infoEntity.value = progress;
                        // Posts only when the level moved. The open flag comes from the switch's
                        // current state, not from the new level.
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, dimmerHolder.switchButton.isChecked(), new DeviceInfoDto(infoEntity)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // The bar is moved before the command is sent, which also moves the label through
                // the change listener.
                dimmerHolder.seekBar.setProgress(progress);
                ApplianceControlCommand command = new ApplianceControlCommand(info, progress);
                fragment.sendDimmingCommand(command);
            }
        });
        // Plus steps up by 10 and stops at 100. For example, a stored 195 (level 95) becomes 100.
        // At 100, no event is posted, but the command is still sent.
        dimmerHolder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = info.value;
                if (old > 100) {
                    old = info.value - 100;
                }
                int progress = old + 10;
                if (progress > 100) {
                    progress = 100;
                }
                if (old != progress) {
                    try {
                        DeviceInfoEntity infoEntity = (DeviceInfoEntity) info.clone();
                        infoEntity.value = progress;
                        EventBus.getDefault().post(new DeviceOpenEvent(MainIndexFragment.class, dimmerHolder.switchButton.isChecked(), new DeviceInfoDto(infoEntity)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                dimmerHolder.seekBar.setProgress(progress);
                ApplianceControlCommand command = new ApplianceControlCommand(info, progress);
                fragment.sendDimmingCommand(command);
            }
        });
        // Opens the dimming light detail for the dto at this position at click time.
        dimmerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                DeviceInfoDto dto = getDevice(holder.getAdapterPosition());
                if (dto == null) {
                    return;
                }
                DimmingLightActivity.openDeviceDetail(activity, dto.deviceInfo);
            }
        });
    }

    /**
     * Binds TYPE_GROUP rows from the dto's group info: on state, icon, name, mode controls and the
     * usual listeners, with row clicks going through rootView.
     */
    private void bindGroup(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        GroupInfoEntity groupInfoEntity = dto.groupInfo;
        setRoomText(groupViewHolder.roomText, groupInfoEntity.getHomeId(), groupInfoEntity.getType(), groupInfoEntity.getRoomCount());
        // On when both startTime and sceneCount are non-zero; the switch requests the opposite.
        boolean status = groupInfoEntity.startTime != 0 && groupInfoEntity.sceneCount != 0;
        // The icon call passes 250 as the type, together with the group's sub count and device
        // count.
        Tools.setGroupIcon(groupViewHolder.icon, 250, groupInfoEntity.getSubCount(), groupInfoEntity.getDeviceCount(), status ? 1 : 0);
        groupViewHolder.openCloseButton.setOpenOrClose(status == true ? true : false);
        groupViewHolder.nameText.setText((groupInfoEntity.getGroupName()));
        groupViewHolder.moreIcon.setVisibility(View.INVISIBLE);
        if (deleteMode) {
            groupViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            groupViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            groupViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            groupViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            groupViewHolder.deleteIcon.setVisibility(View.GONE);
            groupViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            groupViewHolder.deleteIcon.setVisibility(View.GONE);
            groupViewHolder.checkBox.setVisibility(View.GONE);
        }
        groupViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        groupViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        groupViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (selectMode) {
                        groupViewHolder.checkBox.performClick();
                        return;
                    }
                    itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        groupViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        groupViewHolder.checkBox.setChecked(dto.isSelected());

    }

    /**
     * Binds TYPE_SCENE rows. Outside the edit modes it shows one of three controls: a disabled
     * label, an open/close button when the scene has actions or conditions, or an execute text.
     * The button goes to switchListener and the execute text to sceneSwitchListener.
     */
    private void bindScene(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;
        SceneInfoEntity sceneInfo = dto.sceneInfo;
        setRoomText(sceneViewHolder.roomNameText, sceneInfo.getEntityId(), sceneInfo.getSceneType(), sceneInfo.getStatus());
        // The edit modes hide all three scene controls and the more icon. Each branch sets every
        // view, because holders are reused.
        if (deleteMode) {
            sceneViewHolder.sceneOpenCloseButton.setVisibility(View.GONE);
            sceneViewHolder.executeText.setVisibility(View.GONE);
            sceneViewHolder.disableText.setVisibility(View.GONE);
            sceneViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            sceneViewHolder.checkBox.setVisibility(View.GONE);
            sceneViewHolder.moreIcon.setVisibility(View.GONE);
        } else if (selectMode) {
            sceneViewHolder.sceneOpenCloseButton.setVisibility(View.GONE);
            sceneViewHolder.executeText.setVisibility(View.GONE);
            sceneViewHolder.disableText.setVisibility(View.GONE);
            sceneViewHolder.deleteIcon.setVisibility(View.GONE);
            sceneViewHolder.checkBox.setVisibility(View.VISIBLE);
            sceneViewHolder.moreIcon.setVisibility(View.GONE);
        } else {
            sceneViewHolder.deleteIcon.setVisibility(View.GONE);
            sceneViewHolder.checkBox.setVisibility(View.GONE);
            sceneViewHolder.moreIcon.setVisibility(View.VISIBLE);
            // Room id 1 marks the scene as disabled and shows only the disabled label. This is
            // checked before any database query.
            if (sceneInfo.getRoomId() == 1) {
                sceneViewHolder.disableText.setVisibility(View.VISIBLE);
                sceneViewHolder.sceneOpenCloseButton.setVisibility(View.GONE);
                sceneViewHolder.executeText.setVisibility(View.GONE);
            } else if (hasSceneActions(sceneInfo)) {
                sceneViewHolder.disableText.setVisibility(View.GONE);
                sceneViewHolder.executeText.setVisibility(View.GONE);
                sceneViewHolder.sceneOpenCloseButton.setVisibility(View.VISIBLE);
            } else {
                sceneViewHolder.disableText.setVisibility(View.GONE);
                sceneViewHolder.executeText.setVisibility(View.VISIBLE);
                sceneViewHolder.sceneOpenCloseButton.setVisibility(View.GONE);
            }
        }
        Tools.setSceneIconByState(sceneViewHolder.icon, 2, sceneInfo.getCategory(), sceneInfo.getIconId(), 1);
        sceneViewHolder.sceneNameText.setText(sceneInfo.getName());
        // status is true when ruleCount is 0, the opposite sense from bindSceneLinked, and the
        // button requests !status.
        final boolean status = sceneInfo.ruleCount == 0;
        // fragment.getActivity() is null while the fragment is not attached to an activity.
        sceneViewHolder.sceneOpenCloseButton.setStatus(fragment.getActivity(), status);
        // Stops any animation left over from the row this holder showed before.
        sceneViewHolder.sceneOpenCloseButton.stopAnimation();
        sceneViewHolder.sceneOpenCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchListener != null) {
                    // Disabled scenes get no animation, but the listener is still called.
                    if (sceneInfo.roomId != 1) {
                        sceneViewHolder.sceneOpenCloseButton.startAnimation();
                    }
                    try {
                        switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The more action is on moreLayout, not on the more icon.
        sceneViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        // Reset on every bind. The execute click shows it again only when it calls
        // sceneSwitchListener.
        sceneViewHolder.executeLayout.setVisibility(View.GONE);
        // A new dto wraps the scene so that it can be posted to the device manager screen when
        // execution is refused.
        sceneViewHolder.executeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sceneSwitchListener != null) {
                    DeviceInfoDto deviceInfoDto = new DeviceInfoDto();
                    deviceInfoDto.withSceneInfo(sceneInfo);
                    boolean execute = sceneInfo.ruleCount == 0;
                    // A disabled scene shows a toast and, when the dto gives an entity holder for
                    // DeviceManagerActivity, posts it on the event bus. sceneSwitchListener is not
                    // called.
                    if (sceneInfo.roomId == 1) {//被禁用
                        ToastUtil.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.hy_scene_disabled));
                        ApplianceEntityHolder entityHolder = deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                        if (entityHolder != null) {
                            EventBus.getDefault().post(entityHolder);
                        }
                        return;
                    }
                    // Goes ahead when DeviceUtils says the scene is active now, or when ruleCount
                    // is non-zero. Otherwise it shows a not-valid-time toast and posts the same
                    // entity holder.
                    if (DeviceUtils.isSceneActiveNow(sceneInfo) || !execute) {
                        sceneViewHolder.executeLayout.setVisibility(View.VISIBLE);
                        try {
                            // Requests !status, the same value the open/close button would send.
                            sceneSwitchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.hy_scene_not_valid_time));
                        ApplianceEntityHolder entityHolder = deviceInfoDto.getEntityOf(DeviceManagerActivity.class);
                        if (entityHolder != null) {
                            EventBus.getDefault().post(entityHolder);
                        }
                    }
                }
            }
        });
        sceneViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        sceneViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        // Outside select mode a plain tap on the row does nothing; scenes are opened through the
        // more layout instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMode) {
                    sceneViewHolder.checkBox.performClick();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        sceneViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * @param sceneInfo
     * @return true mean rule not null
     */
    public boolean hasSceneActions(SceneInfoEntity sceneInfo) {
        // Counts action rows with action type 0 and condition rows with condition type 0 for this
        // scene id. The filter uses the user and family from UserPrefs, not the scene's own. If
        // either list is non-empty, the result is true.
        List<SceneActionEntity> list = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder().where(SceneActionEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId())
                , SceneActionEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid())
                , SceneActionEntityDao.Properties.sceneId.eq(sceneInfo.getSceneId())
                , SceneActionEntityDao.Properties.actionType.eq(0))
                .list();
        List<SceneCondEntity> list1 = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().queryBuilder().where(SceneCondEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId())
                , SceneCondEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid())
                , SceneCondEntityDao.Properties.sceneId.eq(sceneInfo.getSceneId())
                , SceneCondEntityDao.Properties.condType.eq(0))
                .list();
        return (list.size() != 0 || list1.size() != 0);
    }

    /**
     * Binds TYPE_DEVICE_CONTROL rows. It matches the dimmable binder, except that the on state
     * uses the light field, the icon uses the resolved subtype, and the room text uses the dto's
     * sort index and room id.
     */
    private void bindDeviceControl(RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(dto.getName());
        deviceViewHolder.statusText.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
        boolean status = deviceInfo.light != 0 && deviceInfo.status != 0;
        // The room lookup takes the dto's sort index as its second argument, together with the
        // dto's room id.
        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), dto.getSortIndex(), dto.getRoomId());
        // The icon subtype comes from the dto's resolved subtype, not the entity's raw subtype.
        Tools.setLightIcon(deviceViewHolder.icon, dto.resolveSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), status ? 1 : 0);
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);
        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_STANDARD_DEVICE rows, where on/off comes from the valve status.
     */
    private void bindStandardDevice(RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        DeviceInfoEntity deviceInfo = dto.deviceInfo;
        deviceViewHolder.nameText.setText(deviceInfo.getName());

        setRoomText(deviceViewHolder.roomText, deviceInfo.getSUid(), deviceInfo.getFamilyId(), deviceInfo.getRoomId());
        deviceViewHolder.statusText.setVisibility(deviceInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
        // On when valve status is neither 0 nor 3 and the device is online. For example, valve
        // status 1 online shows on, and valve status 3 shows off.
        boolean status = deviceInfo.valveStatus != 0 && deviceInfo.valveStatus != 3 && deviceInfo.status != 0;

        Tools.setLightIcon(deviceViewHolder.icon, deviceInfo.getSubType(), deviceInfo.getIconId(), deviceInfo.getAuxLevel(), status ? 1 : 0);
        if (status) {
            deviceViewHolder.openCloseButton.setOpenOrClose(true);
        } else {
            deviceViewHolder.openCloseButton.setOpenOrClose(false);
        }
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);
        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.VISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(deviceInfo.getDeviceId(), deviceInfo.getSubId(), deviceInfo.getSubType());
        if (deviceInfo.isOnline() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.openCloseButton.setOnClickListener(v -> {
            if (switchListener != null) {
                try {
                    switchListener.onItemSwipe(DeviceListAdapter.this, holder, !status, holder.getAdapterPosition());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds TYPE_EZ_DEVICE rows from the dto's ez device info. These rows never show a switch, and
     * sharing is checked by id with sub id 1 and subtype 255.
     */
    private void bindSelroFen(RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        SelroFenInfoEntity selroFenInfo = dto.selroFenInfo;
        deviceViewHolder.nameText.setText(selroFenInfo.getName());
        deviceViewHolder.statusText.setVisibility(View.INVISIBLE);
        deviceViewHolder.moreIcon.setVisibility(View.VISIBLE);

        setRoomText(deviceViewHolder.roomText, selroFenInfo.getUid(), selroFenInfo.getFamilyId(), selroFenInfo.getRoomId());
        // The icon uses fixed subtype 255, level 10 and the off state.
        Tools.setLightIcon(deviceViewHolder.icon, 255, selroFenInfo.getIconId(), 10, 0);
        deviceViewHolder.moreIcon.setVisibility(View.INVISIBLE);
        if (deleteMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.openCloseButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.deleteIcon.setVisibility(View.GONE);
            deviceViewHolder.checkBox.setVisibility(View.GONE);
        }
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice((int) selroFenInfo.getId(), 1, 255);
        // The entity's isShared() takes the place of the isOnline() test used by device rows.
        if (selroFenInfo.isShared() || share) {
            deviceViewHolder.messageLayout.setVisibility(View.VISIBLE);
            deviceViewHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            deviceViewHolder.messageText.setText("已共享");
        } else {
            deviceViewHolder.messageLayout.setVisibility(View.INVISIBLE);
        }
        deviceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !selectedDevices.contains(dto)) {
                selectedDevices.add(dto);
            } else if (!isChecked) {
                selectedDevices.remove(dto);
            }
        });
        deviceViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (selectMode) {
                    deviceViewHolder.checkBox.performClick();
                    return;
                }
                itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
            }
        });
        deviceViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        deviceViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        deviceViewHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * Binds every type without its own binder. Only device entities are drawn, no switch is shown,
     * and the icon is on only for subtypes 11 and 8 with non-zero status and value.
     */
    private void bindDefaultDevice(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        DeviceInfoEntity infoEntity = dto.deviceInfo;
        // Without a device entity, the method returns before touching the holder, so the holder
        // keeps the content and listeners of the row it showed before.
        if (infoEntity == null) {
            return;
        }
        DeviceViewHolder compactHolder = (DeviceViewHolder) holder;
        compactHolder.nameText.setText(dto.getName());
        // The switch is hidden first, so the mode block below handles only the delete icon and the
        // checkbox.
        compactHolder.openCloseButton.setVisibility(View.INVISIBLE);
        compactHolder.statusText.setVisibility(infoEntity.status == 1 ? View.INVISIBLE : View.VISIBLE);
        // Same room arguments as bindDeviceControl: the dto's sort index and room id.
        setRoomText(compactHolder.roomText, infoEntity.getSUid(), dto.getSortIndex(), dto.getRoomId());
        compactHolder.moreIcon.setVisibility(View.INVISIBLE);

        if (deleteMode) {
            compactHolder.deleteIcon.setVisibility(View.VISIBLE);
            compactHolder.checkBox.setVisibility(View.GONE);
        } else if (selectMode) {
            compactHolder.deleteIcon.setVisibility(View.GONE);
            compactHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            compactHolder.deleteIcon.setVisibility(View.GONE);
            compactHolder.checkBox.setVisibility(View.GONE);
        }
        boolean share = ValreRixAppManager.instance().getPresenter().isSharedDevice(infoEntity.getDeviceId(), infoEntity.getSubId(), infoEntity.getSubType());
        if (infoEntity.isOnline() || share) {
            compactHolder.messageLayout.setVisibility(View.VISIBLE);
            compactHolder.messageIcon.setImageResource(R.drawable.hy_ic_share_light);
            compactHolder.messageText.setText("已共享");
        } else {
            compactHolder.messageLayout.setVisibility(View.INVISIBLE);
        }

        // Subtypes 11 and 8 show on/off; every other subtype is drawn off.
        if (infoEntity.getSubType() == 11 ||
                infoEntity.getSubType() == 8) {
            boolean status = infoEntity.status != 0 && infoEntity.value != 0;
            // The icon subtype comes from the dto's resolved subtype, while the 11-or-8 test above
            // uses the entity's raw subtype.
            Tools.setLightIcon(compactHolder.icon, dto.resolveSubType(), infoEntity.getIconId(), infoEntity.getAuxLevel(), status ? 1 : 0);
        } else {
            Tools.setLightIcon(compactHolder.icon, dto.resolveSubType(), infoEntity.getIconId(), infoEntity.getAuxLevel(), 0);
        }
        compactHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !selectedDevices.contains(dto)) {
                    selectedDevices.add(dto);
                } else if (!b) {
                    selectedDevices.remove(dto);
                }
            }
        });
        compactHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    if (selectMode) {
                        compactHolder.checkBox.performClick();
                        return;
                    }
                    itemClickListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        compactHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        compactHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick2(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        compactHolder.checkBox.setChecked(dto.isSelected());
    }

    /**
     * The add tile has a single control, and the position passed to addListener is the list size.
     */
    private void bindAddDevice(@NonNull RecyclerView.ViewHolder holder, DeviceInfoDto dto, int position) {
        AddViewHolder addViewHolder = (AddViewHolder) holder;
        addViewHolder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addListener != null) {
                    // Passes the position read at click time, like every other row.
                    addListener.onItemClick(DeviceListAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Returns the first flagged dto, or null. It does the same scan as findSelectedIndex but
     * returns the item instead of its index.
     */
    public DeviceInfoDto getSelectedDevice() {
        for (DeviceInfoDto dto : devices) {
            if (dto.isDeviceInfo) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Marks every dto selected and replaces selectedDevices with the whole list, then rebinds so
     * the checkboxes follow the flags.
     */
    public void selectAll() {
        for (DeviceInfoDto dto : devices) {
            dto.setSelected(true);
        }
        selectedDevices.clear();
        // addAll after clear keeps the list order and shares the same dto objects with devices.
        selectedDevices.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * Keeps only the unflagged items, in order, in the same list object. No notify is issued, so
     * the host must refresh.
     */
    public void removeUnselectedDevices() {
        // A shallow copy is taken first, because the loop reads the old contents while the
        // original list is cleared and filled again.
        ArrayList<DeviceInfoDto> old = (ArrayList<DeviceInfoDto>) devices.clone();
        devices.clear();
        for (int i = 0; i < old.size(); i++) {
            DeviceInfoDto dto = old.get(i);
            if (!dto.isDeviceInfo) {
                devices.add(dto);
            }
        }
    }

    /**
     * Counts unflagged items, which equals the size removeUnselectedDevices would leave.
     */
    public int countUnselectedDevices() {
        int count = 0;
        for (DeviceInfoDto dto : devices) {
            if (!dto.isDeviceInfo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears every dto's selected flag and the selection list, then rebinds so the checkboxes
     * uncheck.
     */
    public void clearSelection() {
        for (DeviceInfoDto dto : devices) {
            dto.setSelected(false);
        }
        selectedDevices.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts without notifying. position must be between 0 and the list size.
     */
    public void insertDevice(int position, DeviceInfoDto deviceInfoDto) {
        devices.add(position, deviceInfoDto);
    }

    public void setSwitchListener(OnItemSwipeListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Returns the parent device row for the current user and family, or null.
     */
    public DeviceEntity queryDevice(int deviceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // limit(1) caps the result at one row before unique() is applied.
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).limit(1).unique();
    }

    /**
     * Returns the device entity matching all four keys. Callers treat a null result as a missing
     * or offline device.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.subId.eq(subId)).unique();
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setSceneSwitchListener(OnItemSwipeListener sceneSwitchListener) {
        this.sceneSwitchListener = sceneSwitchListener;
    }

    /**
     * Writes the floor and room text. Room id 0 always gives the fixed "default floor  default
     * room" text without a query. Otherwise the room is looked up, and its room number is used as
     * the floor id.
     */
    public void setRoomText(TextView view, long uid, int familyId, int roomId) {
        if (roomId == 0) {
            view.setText("默认楼层" + "  " + "默认房间");
        } else {
            SortRoomInfoEntity room = findRoom(uid, familyId, roomId);
            // A missing room or floor returns without writing, so the view keeps whatever text it
            // held, possibly from a reused row.
            if (room == null) {
                return;
            }
            SortFloorInfoEntity floor = findFloor(uid, familyId, room.getRoomNo());

            if (floor == null) {
                return;
            }

            // For example, a floor named F1 and a room named Kitchen give "F1 Kitchen".
            view.setText(floor.getName() + " " + room.getName());
        }
    }

    /**
     * Wraps queryDeviceInfo with the user and family from UserPrefs.
     */
    public DeviceInfoEntity findDeviceEntity(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }

    /**
     * Overwrites the dto at position in place with the new entity, name and room, switching it
     * between device and appliance form, and sets its flag. No notify is issued.
     */
    public void updateDevice(int position, DeviceInfoDto dto) {
        DeviceInfoDto dto1 = devices.get(position);
        // Device info wins when both are present. The other field is set to null, so the dto never
        // holds both.
        if (dto.deviceInfo != null) {
            dto1.applianceInfo = null;
            dto1.deviceInfo = dto.deviceInfo;
            dto1.deviceName = dto.deviceInfo.name;
            dto1.roomId = dto.deviceInfo.roomId;
        } else if (dto.applianceInfo != null) {
            dto1.deviceInfo = null;
            dto1.applianceInfo = dto.applianceInfo;
            dto1.deviceName = dto.applianceInfo.name;
            dto1.roomId = dto.applianceInfo.roomId;
        } else {
            // A dto with neither entity is refused with a RuntimeException before anything is
            // changed.
            throw new RuntimeException("mDeviceInfo and mApplianceInfo is empty");
        }
        // Setting the flag moves the item into the flagged branch of getItemViewType and into the
        // results of the selection helpers.
        dto1.isDeviceInfo = true;
    }

    /**
     * Returns the first room row for the user, family and room id, or null.
     */
    public SortRoomInfoEntity findRoom(long uid, int familyId, int roomId) {
        List<SortRoomInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId)
                , SortRoomInfoEntityDao.Properties.uid.eq(uid)
                , SortRoomInfoEntityDao.Properties.roomId.eq(roomId))
                .list();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns all device rows with this id for the current user and family; bindSpecialDevice
     * reads only the first.
     */
    public List<DeviceEntity> queryDeviceList(int deviceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build().list();
    }

    /**
     * Views of the group row, looked up once per inflated view and reused across binds.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView moreIcon;
        public ImageView icon;
        public TextView nameText;
        public TextView roomText;
        public OpenCloseButton openCloseButton;
        public ImageView deleteIcon;
        public CheckBox checkBox;

        public GroupViewHolder(View v) {
            super(v);
            rootView = v;
            moreIcon = (ImageView) v.findViewById(R.id.more_iv);
            icon = (ImageView) v.findViewById(R.id.icon_iv);
            nameText = (TextView) v.findViewById(R.id.name_tv);
            roomText = (TextView) v.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) v.findViewById(R.id.open_close_btn);
            deleteIcon = (ImageView) v.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        }
    }

    /**
     * Views of the expanded dimmer row; only this holder has the plus and minus buttons.
     */
    public static class DimmerViewHolder extends RecyclerView.ViewHolder {
        public LoadingSwitchBottom switchButton;
        public ImageView moreButton;
        public ImageButton plusButton;
        public ImageButton minusButton;
        public DeviceInfoLinearLayout seekBarLayout;
        public TextView progressText;
        public NoSlideSeekBar seekBar;

        public DimmerViewHolder(@NonNull View itemView) {
            super(itemView);

            switchButton = itemView.findViewById(R.id.switch_btn);
            moreButton = itemView.findViewById(R.id.more_btn);
            plusButton = itemView.findViewById(R.id.plus_btn);
            minusButton = itemView.findViewById(R.id.minux_btn);
            seekBarLayout = itemView.findViewById(R.id.seek_bar_ll);
            progressText = itemView.findViewById(R.id.progress_tv);
            seekBar = itemView.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Views shared by both expanded curtain rows.
     */
    public static class SeekBarViewHolder extends RecyclerView.ViewHolder {
        public LoadingSwitchBottom switchButton;
        public ImageView moreButton;
        public DeviceInfoLinearLayout seekBarLayout;
        public TextView progressText;
        public NoSlideSeekBar seekBar;

        public SeekBarViewHolder(@NonNull View itemView) {
            super(itemView);

            switchButton = itemView.findViewById(R.id.switch_btn);
            moreButton = itemView.findViewById(R.id.more_btn);
            seekBarLayout = itemView.findViewById(R.id.seek_bar_ll);
            progressText = itemView.findViewById(R.id.progress_tv);
            seekBar = itemView.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Views of the appliance row, including the temperature area used only for appliance type 1.
     */
    public static class ApplianceViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout tempLayout;
        public ImageView moreIcon;
        public ImageView icon;
        public ImageView tempIcon;
        public TextView nameText;
        public TextView tempText;
        public TextView roomText;
        public OpenCloseButton openCloseButton;
        public TextView statusText;
        public ImageView messageIcon;
        public TextView messageText;
        public LinearLayout messageLayout;
        public ImageView deleteIcon;
        public CheckBox checkBox;

        public ApplianceViewHolder(View v) {
            super(v);
            rootView = v;
            moreIcon = (ImageView) v.findViewById(R.id.more_iv);
            icon = (ImageView) v.findViewById(R.id.icon_iv);
            nameText = (TextView) v.findViewById(R.id.name_tv);
            roomText = (TextView) v.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) v.findViewById(R.id.open_close_btn);
            statusText = (TextView) v.findViewById(R.id.status_tv);
            messageIcon = (ImageView) v.findViewById(R.id.message_iv);
            messageText = (TextView) v.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) v.findViewById(R.id.message_ll);
            deleteIcon = (ImageView) v.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            tempIcon = (ImageView) v.findViewById(R.id.temp_iv);
            tempText = (TextView) v.findViewById(R.id.temp_tv);
            tempLayout = (LinearLayout) v.findViewById(R.id.temp_ll);
        }
    }

    /**
     * Views of the scene row. The open/close button, the execute text and the disabled label are
     * alternatives chosen in bindScene.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView icon;
        public TextView sceneNameText;
        public TextView roomNameText;
        public LinearLayout executeLayout;
        public TextView executeText;
        public TextView disableText;
        public SceneOpenCloseButton sceneOpenCloseButton;
        public ImageView moreIcon;
        public LinearLayout moreLayout;
        public ImageView deleteIcon;
        public CheckBox checkBox;

        public SceneViewHolder(View v) {
            super(v);
            rootLayout = (LinearLayout) v.findViewById(R.id.root_ll);
            icon = (ImageView) v.findViewById(R.id.icon_iv);
            sceneNameText = (TextView) v.findViewById(R.id.scene_name_tv);
            roomNameText = (TextView) v.findViewById(R.id.room_name_tv);
            sceneOpenCloseButton = (SceneOpenCloseButton) v.findViewById(R.id.loading_ll);
            executeText = (TextView) v.findViewById(R.id.execute_tv);
            executeLayout = (LinearLayout) v.findViewById(R.id.execute_ll);
            disableText = (TextView) v.findViewById(R.id.disable_tv);
            moreIcon = (ImageView) v.findViewById(R.id.more_iv);
            moreLayout = (LinearLayout) v.findViewById(R.id.more_ll);
            deleteIcon = (ImageView) v.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        }
    }

    /**
     * Views of the standard device row used by every DeviceViewHolder binder. Only the WiFi-aware
     * binders set wifiOnlineIcon.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView moreIcon;
        public ImageView icon;
        public TextView nameText;
        public TextView roomText;
        public OpenCloseButton openCloseButton;
        public TextView statusText;
        public ImageView wifiOnlineIcon;
        public ImageView messageIcon;
        public TextView messageText;
        public LinearLayout messageLayout;
        public ImageView deleteIcon;
        public CheckBox checkBox;

        public DeviceViewHolder(View v) {
            super(v);
            rootView = v;
            moreIcon = (ImageView) v.findViewById(R.id.more_iv);
            icon = (ImageView) v.findViewById(R.id.icon_iv);
            nameText = (TextView) v.findViewById(R.id.name_tv);
            roomText = (TextView) v.findViewById(R.id.room_tv);
            openCloseButton = (OpenCloseButton) v.findViewById(R.id.open_close_btn);
            statusText = (TextView) v.findViewById(R.id.status_tv);
            messageIcon = (ImageView) v.findViewById(R.id.message_iv);
            messageText = (TextView) v.findViewById(R.id.message_tv);
            messageLayout = (LinearLayout) v.findViewById(R.id.message_ll);
            deleteIcon = (ImageView) v.findViewById(R.id.delete_iv);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            wifiOnlineIcon = (ImageView) v.findViewById(R.id.wifi_online_iv);
        }
    }

    /**
     * Holder for the add tile at the end of the list.
     */
    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView addImage;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            addImage = (ImageView) itemView.findViewById(R.id.add_iv);
        }
    }
}
