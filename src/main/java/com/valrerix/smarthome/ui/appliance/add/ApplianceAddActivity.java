/*
 * Hosts one appliance add or edit screen. A static starter builds an Intent whose panel-control
 * type tells showFragment which form fragment to place in the container, and those fragments call
 * back through the listener interfaces this activity implements. The activity holds the shared
 * selection state: the IR and RS485 device, up to four rooms, four central-air address triples,
 * the curtain brand, and the custom category and brand model. Picker activities fill this state
 * through onActivityResult, which then pushes names into every fragment reference that is set.
 * onResumeUpdate drains queued protocol events into the same state, and the toolbar save button
 * reaches the presenter through the current fragment and saveRequest or saveDevice.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.dto.CustomApplianceBrandModelDto;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.http.response.GetRobotsResult;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.appliance.CustomApplianceCategorySelectActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceModelSelectActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;
import com.valrerix.smarthome.ui.widget.dialog.SheetThreeDialog;
import com.valrerix.smarthome.utils.other.ElectricCurtainUtils;
import com.jock.pickerview.dto.CentralPelteZoAddrDto;

import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.ExpiryHolder;
import com.valrerix.smarthome.R;
import appliance.ir.presenter.ApplianceAddPresenter;
import g.h.a.dialog.CentralPelteZoPickerView;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * One activity serves every appliance form by implementing each fragment's listener interface. A
 * fragment therefore reads shared selections such as the gateway, rooms, brand and category
 * through these callbacks instead of holding them itself. Several interfaces declare the same
 * getters, and one method here answers all of them.
 */
public class ApplianceAddActivity extends AuthBaseActivity<ApplianceAddPresenter> implements
        ApplianceIrAddFragment.ApplianceIrAddListener,
        ApplianceRsAddFragment.RsAddListener,
        CustomApplianceAddFragment.LoadingDialogListener,
        ApplianceRgbLightAddFragment.RgbLightAddListener, ApplianceCenterPelteZoAddFragment.CenterFragmentListener,
        ApplianceAddTypeSelectFragment.OnTypeSelectListener, ApplianceEPowerCurtainAddFragment.CurtainAddListener,
        NewWindAddFragment.AddFragmentListener, FloorHeatingAddFragment.AddFragmentListener, SmartLightAddFragment.Callbacks, PresenceSensorAddFragment.Callbacks, FenmeNoAddFragment.ApplianceAddListener {

    // APPLIANCE_ADD_CURTAIN_BRAND
    public static final String CURTAIN_BRAND_KEY = "curtain_brand";
    //APPLIANCE_ADD_TYPE_CATEGORY
    public static final String APPLIANCE_CATEGORY_KEY = "appliance_category";
    //CENTRAL_AIR_CONDITIONING_GATEWAY_ADDR
    public static final String GATEWAY_ADDR_KEY = "Addr_gateway_key";
    // CENTRAL_AIR_CONDITIONING_INDOOR_ADDR
    public static final String INDOOR_ADDR_KEY = "Addr_indoor_machine_key";
    // CENTRAL_AIR_CONDITIONING_OUTDOOR_ADDR
    public static final String OUTDOOR_ADDR_KEY = "Addr_outdoor_machine_key";
    // CENTRAL_AIR_CONDITIONING_BRAND
    public static final String CENTRAL_AIR_BRAND_KEY = "central_air_conditioning_brand_key";
    /**
     * Present only in the edit starters. handleIntent copies it into isEdit, which switches the
     * save button in initView to the edit branch and picks the edit title in updateTitle.
     */
    public static final String IS_EDIT_KEY = "is_edit";
    /**
     * Carries the appliance being edited. When it is present, initView shows the edit title, and
     * saveDevice passes it to modifyAppliance. It is not written to the saved-state bundle, so
     * after recreation it comes back only from the Intent.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info_key";

	/**
	 * Fragment references are assigned only in showFragment. A null reference means that form was
	 * never shown, so every broadcast of names and loading resets below checks for null first.
	 */
	private ApplianceEPowerCurtainAddFragment ePowerCurtainFragment;
    private ApplianceIrAddFragment irAddFragment;

    /**
     * Four slots, A to D, each hold a gateway, outdoor and indoor address for one central-air
     * unit, and all start at value 0. getAddrDtoA/B/C and openGatewayPicker use the 1-based slot
     * number 1 to 4 to pick among them. Only slot A is written to the saved-state bundle, so slots
     * B to D go back to value 0 after recreation.
     */
    private CentralPelteZoAddrDto gatewayAddrA = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto outdoorAddrA = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto indoorAddrA = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto gatewayAddrB = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto outdoorAddrB = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto indoorAddrB = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto gatewayAddrC = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto outdoorAddrC = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto indoorAddrC = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto gatewayAddrD = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto outdoorAddrD = new CentralPelteZoAddrDto(0);
    private CentralPelteZoAddrDto indoorAddrD = new CentralPelteZoAddrDto(0);
    /**
     * These are the choice lists for the address picker. They stay empty until initAddressLists
     * fills them, and they are handed to each new picker by reference.
     */
    private ArrayList<CentralPelteZoAddrDto> gatewayAddrList = new ArrayList<CentralPelteZoAddrDto>();
    private ArrayList<CentralPelteZoAddrDto> outdoorAddrList = new ArrayList<CentralPelteZoAddrDto>();
    private ArrayList<CentralPelteZoAddrDto> indoorAddrList = new ArrayList<CentralPelteZoAddrDto>();

    private ApplianceAddTypeSelectFragment addTypeSelectFragment;
	private ApplianceCenterPelteZoAddFragment centerPelteZoFragment;
	private ApplianceRsAddFragment rsAddFragment;
    private CustomApplianceAddFragment customAddFragment;
    /**
     * Set by the model picker (request 6) and cleared when the category changes (request 7),
     * because the model picker is opened for the current applianceCategory.
     */
    private CustomApplianceBrandModelDto brandModel;
	private ApplianceRgbLightAddFragment rgbLightFragment;
    /**
     * Created on the first showBrandPicker call and reused afterwards. Its item listeners are
     * bound again on every call.
     */
    private SheetThreeDialog sheetThreeDialog;
    /**
     * Holds the curtain brand key chosen in showBrandPicker or reported by the fragment through
     * onBrandChanged. getApplianceBrand returns it, and it survives recreation through
     * CURTAIN_BRAND_KEY.
     */
    private String curtainBrand;
    private NewWindAddFragment newWindFragment;
    private FloorHeatingAddFragment floorHeatingFragment;
    private SmartLightAddFragment smartLightFragment;
    private PresenceSensorAddFragment presenceSensorFragment;
    private FenmeNoAddFragment fenmeNoFragment;

    /**
     * Opens the curtain form with a gateway already attached: PANEL_TYPE_5 has the value 5, the
     * same as FRAGMENT_CURTAIN, so showFragment picks the curtain fragment. A code of -1 starts
     * the activity without expecting a result, and any other value becomes the request code for
     * startActivityForResult. Every starter in this class follows the same -1 rule.
     */
    public static void startPanel5Bare2(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_5);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * Puts FRAGMENT_FLOOR_HEATING (21) directly into the panel-control slot. onCreate hands that
     * value to showFragment, so the floor-heating form opens, and handleIntent moves the device
     * into rs485DeviceInfo.
     */
    public static void startPanel21(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_FLOOR_HEATING);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * Uses the fragment id FRAGMENT_NEW_WIND (20) as the panel type, so the new-wind form opens
     * with the given gateway preselected.
     */
    public static void startPanel20(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_NEW_WIND);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * FRAGMENT_PRESENCE (23) as the panel type opens the presence-sensor form. In add mode the
     * save button calls that fragment's submitAppliance.
     */
    public static void startPanel23(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_PRESENCE);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * start RGB灯.
     */
    public static void startPanel7(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        // PANEL_TYPE_7 equals FRAGMENT_RGB_LIGHT (7), so this starter opens the RGB light form
        // with the gateway already in rs485DeviceInfo.
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_7);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * FRAGMENT_SMART_LIGHT (22) as the panel type opens the smart-light form in add mode.
     * startEditPanel22 opens the same form for editing.
     */
    public static void startPanel22(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_SMART_LIGHT);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * start 中央空调面板
     */
    public static void startPanel8(Activity mContext, int mAppliance, String mCentralAirBrand, int code, DeviceInfoEntity info) {
        // Also passes the central-air brand string. handleIntent stores it in centralAirBrand,
        // initAddressLists uses it to choose 64 or 32 addresses, and getOwnerName returns it to
        // the fragment.
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_CENTER_AIR_COND);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(CENTRAL_AIR_BRAND_KEY, mCentralAirBrand);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * start 自定义
     */
    public static void startPanel6(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        // PANEL_TYPE_6 equals FRAGMENT_CUSTOM (6), so the custom appliance form opens. For this
        // panel type updateTitle shows the add title even when editing.
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_6);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * PANEL_TYPE_2 equals FRAGMENT_RS485 (2), so the generic RS485 form opens with the given
     * gateway.
     */
    public static void startPanel2(Activity mContext, int mAppliance, int code, DeviceInfoEntity info) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_2);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * Same curtain form as startPanel5Bare2 but with no device extra. rs485DeviceInfo stays null
     * until the user picks a gateway through openRs485Picker (request 5).
     */
    public static void startPanel5Bare(Activity mContext, int mAppliance, int code) {
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_5);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    public static final int DEFAULT_TINT_COLOR = 0xff000064;

    public static final int PERMISSION_REQUEST_CAMERA = 101;

    /**
     * start 编辑.
     */
    public static void startEditPanel5(Activity mContext, int mAppliance, int code, DeviceInfoEntity info,
                                       ApplianceInfoEntity applianceInfoEntity, boolean isEdit) {
        // Edit starter for the curtain form. Besides the gateway it passes the existing appliance
        // and the edit flag, which turn the save button into ePowerCurtainFragment.scheduleCheck
        // and route the final save through saveDevice to modifyAppliance.
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_5);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfoEntity);
        intent.putExtra(IS_EDIT_KEY, isEdit);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    public static void startEditPanel22(Activity mContext, int mAppliance, int code, DeviceInfoEntity info,
                                        ApplianceInfoEntity applianceInfoEntity, boolean isEdit) {
        // Edit starter for the smart-light form. It carries the same extras as startEditPanel5,
        // and in edit mode the save button calls smartLightFragment.scheduleCheck.
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_SMART_LIGHT);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfoEntity);
        intent.putExtra(IS_EDIT_KEY, isEdit);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    public static void startEditPanel23(Activity mContext, int mAppliance, int code, DeviceInfoEntity info,
                                        ApplianceInfoEntity applianceInfoEntity, boolean isEdit) {
        // Edit starter for the presence-sensor form. In edit mode the save button calls
        // presenceSensorFragment.scheduleCheck instead of submitAppliance.
        Intent intent = new Intent(mContext, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_PRESENCE);
        intent.putExtra(KEY_APPLIANCE_TYPE, mAppliance);
        intent.putExtra(KEY_RS485_DEVICE_INFO, info);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfoEntity);
        intent.putExtra(IS_EDIT_KEY, isEdit);
        if (code == -1) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, code);
        }
    }

    /**
     * Shared by both scanner launchers and by onActivityResult, where a successful scan stores the
     * Intent's "data" string in serialNum.
     */
    public static final int SCAN_REQUEST_CODE = 77;
    /**
     * Panel types are passed straight to showFragment as fragment ids. 2, 5, 6 and 7 equal
     * FRAGMENT_RS485, FRAGMENT_CURTAIN, FRAGMENT_CUSTOM and FRAGMENT_RGB_LIGHT, so changing one
     * constant without its partner changes which form opens.
     */
    public static final int PANEL_TYPE_2 = 2;
    public static final int PANEL_TYPE_3 = 3;
    public static final int PANEL_TYPE_5 = 5;
    public static final int PANEL_TYPE_4 = 4;
    public static final int PANEL_TYPE_6 = 6;
    public static final int PANEL_TYPE_7 = 7;
    /**
     * These keys serve both the launch Intent and the saved-state bundle. handleIntent and
     * handleBundle read the same names, so a value saved in onSaveInstanceState takes the place of
     * the Intent value on recreation.
     */
    public static final String KEY_CURRENT_FRAGMENT = "current_fragment";
    public static final String KEY_ROOM_INFO = "room_info";
    public static final String KEY_IR_DEVICE_INFO = "ir_device_info";
    public static final String KEY_RS485_DEVICE_INFO = "rs485_device_info";
    public static final String KEY_APPLIANCE_TYPE = "appliance_type_key";
    public static final String KEY_PANEL_CTRL_TYPE = "panel_ctrl_type";
    public static final String KEY_ROBOTS_BEAN = "Robots_Bean";
    /**
     * 控制面板的以下信息,从上个页面传递过来.
     */
    private int applianceType = -1;
    /**
     * -1 until handleIntent or handleBundle sets it. onCreate passes it to showFragment, and a
     * value that matches no fragment id commits an empty transaction, so the container stays
     * blank.
     */
    private int panelCtrlType = -1;
    /**
     * Written by showFragment. It decides which fragment the save button calls and which fragment
     * onActivityResult sends a picked room name to.
     */
    private int currentFragment = FRAGMENT_SELECT;
    /**
     * The selected gateway. It comes from the Intent, the saved bundle or picker request 5, is
     * swapped for the stored copy on a device-list update, and is set to null when a deletion
     * event names its deviceId.
     */
    private DeviceInfoEntity rs485DeviceInfo;
    /**
     * The selected IR device. It comes from the Intent, the saved bundle or picker request 3, and
     * getSelectedDevice returns it.
     */
    private DeviceInfoEntity irDeviceInfo;
    /**
     * Room slot 1, used by every form. It is the only room slot that is saved, refreshed on
     * room-list and room-info events, and cleared on room deletion.
     */
    private RoomInfoDto roomInfo;
    /**
     * Room slots 2 to 4 are written only by request 4 when roomSelectIndex is 2, 3 or 4, which
     * only the central-air form sets through openRoomPicker. They are not saved in the bundle.
     */
    private RoomInfoDto roomInfoSecond;
    private RoomInfoDto roomInfoThird;
    private RoomInfoDto roomInfoFourth;
    private ImageButton backButton;
    private TextView moreButton;
    private TextView titleTextView;
    private FrameLayout fragmentContainer;
    /**
     * A 1-based room slot set by openRoomPicker, telling request 4 which of roomInfo to
     * roomInfoFourth to fill. clearSelection leaves it unchanged.
     */
    private int roomSelectIndex = 1;
	private String serialNum;
    public static final String KEY_SERIAL_NUM = "serial_num";
    public static final String KEY_BRAND_MODEL = "brand_model";
    /**
     * The custom appliance category from picker request 7. It is passed to the model picker in
     * openBrandSelector and returned by getCategory.
     */
    private ApplianceCategory applianceCategory;
    /**
     * Read from the Intent or the bundle. It selects the address-list size in initAddressLists and
     * is returned by getOwnerName.
     */
    private String centralAirBrand;
    private boolean isEdit;
    private ApplianceInfoEntity applianceInfo;

    /**
     * Fragment ids compared against currentFragment. Ids 3, 4, 9 and 10 have no branch in
     * showFragment, so showing them leaves the container empty.
     */
    public static final int FRAGMENT_SELECT = 0;
    public static final int FRAGMENT_IR = 1;
    public static final int FRAGMENT_RS485 = 2;
    public static final int FRAGMENT_TYPE_10 = 10;
    public static final int FRAGMENT_TYPE_3 = 3;
    public static final int FRAGMENT_TYPE_4 = 4;
    public static final int FRAGMENT_CURTAIN = 5;
    public static final int FRAGMENT_NEW_WIND = 20;
    public static final int FRAGMENT_FLOOR_HEATING = 21;
    public static final int FRAGMENT_SMART_LIGHT = 22;
    public static final int FRAGMENT_PRESENCE = 23;

    public static final int FRAGMENT_CUSTOM = 6;
    public static final int FRAGMENT_TYPE_9 = 9;
    public static final int FRAGMENT_RGB_LIGHT = 7;
    public static final int FRAGMENT_CENTER_AIR_COND = 8;

    /**
     * Drops room slot 1 if its id matches the deleted room. Of the fragments, only the RS485
     * form's room label is blanked here, and slots 2 to 4 are not checked.
     */
    private void clearRoomInfoById(int deletedRoomId) {
        if (roomInfo != null && roomInfo.id == deletedRoomId) {
            roomInfo = null;
            if (rsAddFragment != null) {
                rsAddFragment.setRoomName(null);
            }
        }
    }

    @Override
    public ApplianceAddPresenter createPresenter() {
        return new ApplianceAddPresenter(this);
    }

    /**
     * Copies only the fields whose bit is set in the changed-flags mask into the matching selected
     * device, leaving the rest untouched. For example, a mask of 0x5 sets bits 1 and 4, so roomId
     * and name are copied and the new name is shown in the IR or RS485 form. Bits not tested here
     * are ignored.
     */
    private void applyDeviceInfoNotification(DeviceInfoChangedEvent event) {
        DeviceInfoChangedNotification notification = event.notification;
        int deviceId = notification.getDeviceId();
        int subId = notification.getSubId();
        int pm = notification.getChangedFlags();

        // A non-zero subId must match both deviceId and subId. The IR device is tested first, so
        // if both selections match, only the IR copy is updated.
        if (subId != 0) {
            if (null != irDeviceInfo && irDeviceInfo.deviceId == deviceId && irDeviceInfo.subId == subId) {
                if ((pm & 1) != 0) {
                    irDeviceInfo.roomId = notification.getRoomId();
                }
                if ((pm & 2) != 0) {
                    irDeviceInfo.iconId = notification.getIconId();
                }
                if ((pm & 4) != 0) {
                    irDeviceInfo.name = notification.getName();
                    if (null != irAddFragment) {
                        irAddFragment.setIrName(irDeviceInfo.getName());
                    }
                }
                if ((pm & 8) != 0) {
                    irDeviceInfo.gatewayId = notification.getGatewayId();
                }
                if ((pm & 0x80) != 0) {
                    irDeviceInfo.protectionStatus = notification.getProtectionStatus();
                }
                if ((pm & 0x100) != 0) {
                    irDeviceInfo.detectionTimeout = notification.getDetectionTimeout();
                }
                if ((pm & 0x200) != 0) {
                    irDeviceInfo.sceneId = notification.getSceneId();
                }
                //LED灯模式
                if ((pm & 0x800) != 0) {
                    irDeviceInfo.lightMode = notification.getLightMode();
                }
                //LED灯光照等级
                if ((pm & 0x1000) != 0) {
                    irDeviceInfo.dimmerLevel = notification.getDimmerLevel();
                }
                //防盗响音
                if ((pm & 0x2000) != 0) {
                    irDeviceInfo.alarmLevel = notification.getAlarmLevel();
                }
            } else if (null != rs485DeviceInfo
                    && rs485DeviceInfo.deviceId == deviceId && rs485DeviceInfo.subId == subId) {
                if ((pm & 1) != 0) {
                    rs485DeviceInfo.roomId = notification.getRoomId();
                }
                if ((pm & 2) != 0) {
                    rs485DeviceInfo.iconId = notification.getIconId();
                }
                if ((pm & 4) != 0) {
                    rs485DeviceInfo.name = notification.getName();
                    if (null != rsAddFragment) {
                        rsAddFragment.setRsName(rs485DeviceInfo.getName());
                    }
                }
                if ((pm & 8) != 0) {
                    rs485DeviceInfo.gatewayId = notification.getGatewayId();
                }
                if ((pm & 0x80) != 0) {
                    rs485DeviceInfo.protectionStatus = notification.getProtectionStatus();
                }
                if ((pm & 0x100) != 0) {
                    rs485DeviceInfo.detectionTimeout = notification.getDetectionTimeout();
                }
                if ((pm & 0x200) != 0) {
                    rs485DeviceInfo.sceneId = notification.getSceneId();
                }
                if ((pm & 0x800) != 0) {
                    rs485DeviceInfo.lightMode = notification.getLightMode();
                }
                if ((pm & 0x1000) != 0) {
                    rs485DeviceInfo.dimmerLevel = notification.getDimmerLevel();
                }
                if ((pm & 0x2000) != 0) {
                    rs485DeviceInfo.alarmLevel = notification.getAlarmLevel();
                }
            }
        } else if (null != irDeviceInfo && irDeviceInfo.deviceId == deviceId) {
            if ((pm & 1) != 0) {
                irDeviceInfo.roomId = notification.getRoomId();
            }
            if ((pm & 2) != 0) {
                irDeviceInfo.iconId = notification.getIconId();
            }
            if ((pm & 4) != 0) {
                irDeviceInfo.name = notification.getName();
                if (null != irAddFragment) {
                    irAddFragment.setIrName(irDeviceInfo.getName());
                }
            }
            if ((pm & 8) != 0) {
                irDeviceInfo.gatewayId = notification.getGatewayId();
            }
            if ((pm & 0x80) != 0) {
                irDeviceInfo.protectionStatus = notification.getProtectionStatus();
            }
            if ((pm & 0x100) != 0) {
                irDeviceInfo.detectionTimeout = notification.getDetectionTimeout();
            }
            if ((pm & 0x200) != 0) {
                irDeviceInfo.sceneId = notification.getSceneId();
            }
            //LED灯模式
            if ((pm & 0x800) != 0) {
                irDeviceInfo.lightMode = notification.getLightMode();
            }
            //LED灯光照等级
            if ((pm & 0x1000) != 0) {
                irDeviceInfo.dimmerLevel = notification.getDimmerLevel();
            }
            if ((pm & 0x2000) != 0) {
                irDeviceInfo.alarmLevel = notification.getAlarmLevel();
            }
        } else if (null != rs485DeviceInfo && rs485DeviceInfo.deviceId == deviceId) {
            if ((pm & 1) != 0) {
                rs485DeviceInfo.roomId = notification.getRoomId();
            }
            if ((pm & 2) != 0) {
                rs485DeviceInfo.iconId = notification.getIconId();
            }
            if ((pm & 4) != 0) {
                rs485DeviceInfo.name = notification.getName();
                if (null != rsAddFragment) {
                    rsAddFragment.setRsName(rs485DeviceInfo.getName());
                }
            }
            if ((pm & 8) != 0) {
                rs485DeviceInfo.gatewayId = notification.getGatewayId();
            }
            if ((pm & 0x80) != 0) {
                rs485DeviceInfo.protectionStatus = notification.getProtectionStatus();
            }
            if ((pm & 0x100) != 0) {
                rs485DeviceInfo.detectionTimeout = notification.getDetectionTimeout();
            }
            if ((pm & 0x200) != 0) {
                rs485DeviceInfo.sceneId = notification.getSceneId();
            }
            if ((pm & 0x800) != 0) {
                rs485DeviceInfo.lightMode = notification.getLightMode();
            }
            if ((pm & 0x1000) != 0) {
                rs485DeviceInfo.dimmerLevel = notification.getDimmerLevel();
            }
            if ((pm & 0x2000) != 0) {
                rs485DeviceInfo.alarmLevel = notification.getAlarmLevel();
            }
        }
    }

    @Override
    public void onResumeUpdate() {
        // Runs the base resume handling first, then pulls each queued event type, removes it and
        // applies it. Removing before use keeps the next resume from handling the same event
        // twice.
        super.onResumeUpdate();

        // Request failures sit in the global event store, unlike the per-screen events below, and
        // are removed here before their items are read.
        CodedResponse errorResponse = getGlobalEvent(ProtocolCodes.REQUEST_FAILED);
        if (null != errorResponse) {
            removeGlobalEvent(ProtocolCodes.REQUEST_FAILED);

            for (Object item : errorResponse.items) {
                // Only ExpiryHolder items are read. Codes 1 and 2 show their own toast, and any
                // other code stops the loading indicator on every fragment reference that is set,
                // so a failed save does not leave a form stuck in its loading state.
                if (item instanceof ExpiryHolder) {
                    int errCode = ((ExpiryHolder) item).value;
                    if (errCode == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (errCode == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        //重置loading
                        if (null != irAddFragment) {
                            irAddFragment.cancelLoading();
                        }
                        if (null != rsAddFragment) {
                            rsAddFragment.cancelLoading();
                        }
                        if (null != customAddFragment) {
                            customAddFragment.cancelLoading();
                        }
                        if (null != centerPelteZoFragment) {
                            centerPelteZoFragment.cancelLoading();
                        }
                        if (null != floorHeatingFragment) {
                            floorHeatingFragment.cancelLoading();
                        }
                        if (null != newWindFragment) {
                            newWindFragment.cancelLoading();
                        }
                        if (null != smartLightFragment) {
                            smartLightFragment.cancelLoading();
                        }
                        if (null != presenceSensorFragment) {
                            presenceSensorFragment.cancelLoading();
                        }
						if (null != ePowerCurtainFragment) {
                            ePowerCurtainFragment.cancelLoading();
                        }
                        if (null != rgbLightFragment) {
                            rgbLightFragment.cancelLoading();
                        }
                    }
                }
            }
        }

        // After the device list changes, each selected device is looked up again through the
        // presenter. If it is found, the stored copy replaces it and its name is shown again. If
        // it is not found, the form label is blanked, but the stale entity stays in the field.
        if (null != getEvent(ProtocolCodes.DEVICE_LIST_UPDATED)) {
            removeEvent(ProtocolCodes.DEVICE_LIST_UPDATED);
            if (null != irDeviceInfo) {
                DeviceInfoEntity existsEntity = mPresenter.findExistingDevice(irDeviceInfo);
                if (null == existsEntity) {
                    if (null != irAddFragment) {
                        irAddFragment.setIrName((String) null);
                    }
                } else {
                    irDeviceInfo = existsEntity;
                    if (null != irAddFragment) {
                        irAddFragment.setIrName(irDeviceInfo.getName());
                    }
                }
            }
            if (null != rs485DeviceInfo) {
                DeviceInfoEntity existsEntity = mPresenter.findExistingDevice(rs485DeviceInfo);
                if (null == existsEntity) {
                    if (null != rsAddFragment) {
                        rsAddFragment.setRsName(null);
                    }
                } else {
                    rs485DeviceInfo = existsEntity;
                    if (null != rsAddFragment) {
                        rsAddFragment.setRsName(rs485DeviceInfo.getName());
                    }
                }
            }
        }

        // The same deletion response goes to both handlers. Each one clears only its own selection
        // when one of the DeviceDelUpdatedEvent items carries its deviceId.
        CodedResponse removeResponse = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (null != removeResponse) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            onIrDeviceRemoved(removeResponse);
            onRsDeviceRemoved(removeResponse);
        }

        // Integer items are deleted room ids, checked one by one against room slot 1. The loop is
        // skipped when no room is selected.
        CodedResponse deletedRoomResponse = getEvent(ProtocolCodes.ROOM_DELETED);
        if (null != deletedRoomResponse) {
            removeEvent(ProtocolCodes.ROOM_DELETED);
            if (null != roomInfo) {
                for (Object item : deletedRoomResponse.items) {
                    if (item instanceof Integer) {
                        clearRoomInfoById((int)item);
                    }
                }
            }
        }

        // Change notifications are applied only when at least one device is selected, because
        // applyDeviceInfoNotification matches items against those selections.
        CodedResponse roomResponse = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        if (null != roomResponse) {
            removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
            if (null != irDeviceInfo || null != rs485DeviceInfo) {
                for (Object item : roomResponse.items) {
                    if (item instanceof DeviceInfoChangedEvent) {
                        applyDeviceInfoNotification((DeviceInfoChangedEvent) item);
                    }
                }
            }
        }

        // Looks room slot 1 up again using the updateTime, sort and id values that clearSelection
        // also places in the picker entity. If no room is found, every set fragment gets a null
        // room name. Otherwise the refreshed room is stored and its name is broadcast.
        if (null != getEvent(ProtocolCodes.ROOM_LIST_UPDATED)) {
            removeEvent(ProtocolCodes.ROOM_LIST_UPDATED);
            if (null != roomInfo) {
                SortRoomInfoEntity roomInfoDto = mPresenter
                        .getRoomInfoFromLocal(roomInfo.updateTime, roomInfo.sort, roomInfo.id);
                if (null == roomInfoDto) {
                    if (null != rsAddFragment) {
                        rsAddFragment.setRoomName(null);
                    }
                    if (null != customAddFragment) {
                        customAddFragment.setRoomName(null);
                    }
                    if (null != centerPelteZoFragment) {
                        centerPelteZoFragment.setRoomName(null, roomSelectIndex);
                    }
                    if(null != floorHeatingFragment) {
                        floorHeatingFragment.setRoomName(null);
                    }
                    if(null != newWindFragment) {
                        newWindFragment.setRoomName(null);
                    }
                    if(null != smartLightFragment) {
                        smartLightFragment.setRoomName(null);
                    }
                    if(null != presenceSensorFragment) {
                        presenceSensorFragment.setRoomName(null);
                    }
                    if(null != ePowerCurtainFragment) {
                        ePowerCurtainFragment.setRoomName(null);
                    }
                    if (null != rgbLightFragment) {
                        rgbLightFragment.setRoomName(null);
                    }
                    if (null != irAddFragment) {
                        irAddFragment.setRoomName(null);
                    }
                } else {
                    // Rebuilds the DTO from the stored entity, then resolves the display name for
                    // the current user id and family id from UserPrefs. The central-air form also
                    // receives roomSelectIndex, so its label goes to the slot last picked.
                    roomInfo = new RoomInfoDto(roomInfoDto);
                    String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                            .getInstance()
                            .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                    if (null != rsAddFragment) {
                        rsAddFragment.setRoomName(roomName);
                    }
                    if (null != customAddFragment) {
                        customAddFragment.setRoomName(roomName);
                    }
                    if (null != centerPelteZoFragment) {
                        String name = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        centerPelteZoFragment.setRoomName(name, roomSelectIndex);
                    }
                    if(null != floorHeatingFragment) {
                        floorHeatingFragment.setRoomName(roomName);
                    }
                    if(null != newWindFragment) {
                        newWindFragment.setRoomName(roomName);
                    }
                    if(null != smartLightFragment) {
                        smartLightFragment.setRoomName(roomName);
                    }
                    if(null != presenceSensorFragment) {
                        presenceSensorFragment.setRoomName(roomName);
                    }

                    if(null != ePowerCurtainFragment) {
                        ePowerCurtainFragment.setRoomName(roomName);
                    }
                    if (null != rgbLightFragment) {
                        rgbLightFragment.setRoomName(roomName);
                    }
                    if (null != irAddFragment) {
                        irAddFragment.setRoomName(roomName);
                    }
                }
            }
        }

        // Renames room slot 1 when a notification names its id. The name is looked up again for
        // the current user and family instead of being taken from the notification, and it is
        // stored in roomInfo before it is broadcast.
        CodedResponse roomInfoChangedResponse = getEvent(ProtocolCodes.ROOM_INFO_CHANGED);
        if (null != roomInfoChangedResponse) {
            removeEvent(ProtocolCodes.ROOM_INFO_CHANGED);
            for (Object item : roomInfoChangedResponse.items) {
                if (item instanceof RoomInfoChangedNotification && null != roomInfo) {
                    RoomInfoChangedNotification notification = (RoomInfoChangedNotification) item;
                    if (notification.getRoomId() == roomInfo.id) {
                        String name = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), notification.getRoomId());
                        roomInfo.setName(name);
                        if (null != rsAddFragment) {
                            rsAddFragment.setRoomName(name);
                        }
                        if (null != customAddFragment) {
                            customAddFragment.setRoomName(name);
                        }
                        if (null != centerPelteZoFragment) {
                            String nameStr = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                    .getInstance()
                                    .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                            centerPelteZoFragment.setRoomName(nameStr, roomSelectIndex);
                        }
                        if(null != floorHeatingFragment) {
                            floorHeatingFragment.setRoomName(name);
                        }
                        if(null != newWindFragment) {
                            newWindFragment.setRoomName(name);
                        }
                        if(null != smartLightFragment) {
                            smartLightFragment.setRoomName(name);
                        }
                        if(null != presenceSensorFragment) {
                            presenceSensorFragment.setRoomName(name);
                        }
						if(null != ePowerCurtainFragment) {
                            ePowerCurtainFragment.setRoomName(name);
                        }
						if (null != rgbLightFragment) {
                            rgbLightFragment.setRoomName(name);
                        }
                        if (null != irAddFragment) {
                            irAddFragment.setRoomName(name);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initAddressLists() {
        gatewayAddrList.clear();
        outdoorAddrList.clear();
        indoorAddrList.clear();
        int size;
        if ("ZHONGHONG".equals(centralAirBrand) || "MIDEA".equals(centralAirBrand)) {//中弘、美的协议 64 个地址
            size = 64;
        } else {//正常协议 32 个地址
            size = 32;
        }
        for (int index = 0; index < size; index ++) {
            gatewayAddrList.add(new CentralPelteZoAddrDto(index));
            outdoorAddrList.add(new CentralPelteZoAddrDto(index));
            indoorAddrList.add(new CentralPelteZoAddrDto(index));
        }
    }

	@Override
	public void saveRequest(AddApplianceRequest request) {
		mPresenter.addAppliance(request);
	}

	@Override
	public void saveDevice(String serial, int CodeNum) {
	 	mPresenter.modifyAppliance(serial, CodeNum, applianceInfo);
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        handleBundle(savedInstanceState);
        setContentView(R.layout.hy_activity_appliance_add);
        initStatusBarColor();
        initView();
        // A missing appliance type closes the screen before any fragment is added. By this point
        // the layout and click listeners have already been set up.
        if (applianceType == -1) {
            finish();
            return;
        }
        updateTitle(panelCtrlType);
        showFragment(panelCtrlType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_FRAGMENT, currentFragment);
        outState.putInt(KEY_PANEL_CTRL_TYPE, panelCtrlType);
        outState.putInt(KEY_APPLIANCE_TYPE, applianceType);
        if (null != irDeviceInfo) {
            outState.putParcelable(KEY_IR_DEVICE_INFO, irDeviceInfo);
        }
        if (null != rs485DeviceInfo) {
            outState.putParcelable(KEY_RS485_DEVICE_INFO, rs485DeviceInfo);
        }
        if (null != roomInfo) {
            outState.putParcelable(KEY_ROOM_INFO, roomInfo);
        }
        if (null != serialNum) {
            outState.putString(KEY_SERIAL_NUM, serialNum);
        }
        if (null != brandModel) {
            outState.putParcelable(KEY_BRAND_MODEL, brandModel);
        }
        if (null != curtainBrand) {
            outState.putString(CURTAIN_BRAND_KEY, curtainBrand);
        }
        if (null != applianceCategory) {
            outState.putParcelable(APPLIANCE_CATEGORY_KEY, applianceCategory);
        }
        if (null != centralAirBrand) {
            outState.putString(CENTRAL_AIR_BRAND_KEY, centralAirBrand);
        }

        // Only address slot A is saved. After recreation slots B to D start again at value 0, and
        // the outdoor and indoor picks share keys with no other slot.
        outState.putParcelable(GATEWAY_ADDR_KEY, gatewayAddrA);
        outState.putParcelable(INDOOR_ADDR_KEY, indoorAddrA);
        outState.putParcelable(OUTDOOR_ADDR_KEY, outdoorAddrA);

        super.onSaveInstanceState(outState);
    }

    /**
     * Each call creates a new fragment and replaces the container's contents, overwriting the
     * matching field. Fragment fields from earlier calls keep their old references, so the null
     * checks elsewhere can still reach a fragment that has been replaced.
     */
    public void showFragment(int panelType) {
        currentFragment = panelType;
        if (null != rs485DeviceInfo) {
            rs485DeviceInfo.getName();
        }
        // Exactly one branch, or none, adds to the transaction. An id with no branch still
        // commits, which empties the container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (panelType == FRAGMENT_SELECT){
            addTypeSelectFragment = ApplianceAddTypeSelectFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, addTypeSelectFragment);
        } else if (panelType == FRAGMENT_IR) {
            irAddFragment = ApplianceIrAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, irAddFragment);
        } else if (panelType == FRAGMENT_RS485) {
            rsAddFragment = ApplianceRsAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, rsAddFragment);
		} else if (panelType == FRAGMENT_CURTAIN) {
            ePowerCurtainFragment = ApplianceEPowerCurtainAddFragment.newInstance("", "");
			fragmentTransaction.replace(R.id.container_frag, ePowerCurtainFragment);
        } else if (panelType == FRAGMENT_CUSTOM) {
            customAddFragment = CustomApplianceAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, customAddFragment);
        } else if (panelType == FRAGMENT_RGB_LIGHT) {
            rgbLightFragment = ApplianceRgbLightAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, rgbLightFragment);
        } else if (panelType == FRAGMENT_CENTER_AIR_COND) {
            centerPelteZoFragment = ApplianceCenterPelteZoAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, centerPelteZoFragment);
        } else if (panelType == FRAGMENT_NEW_WIND) {
            newWindFragment = NewWindAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, newWindFragment);
        } else if (panelType == FRAGMENT_FLOOR_HEATING) {
            floorHeatingFragment = FloorHeatingAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, floorHeatingFragment);
        } else if (panelType == FRAGMENT_SMART_LIGHT) {
            smartLightFragment = SmartLightAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, smartLightFragment);
        } else if (panelType == FRAGMENT_PRESENCE) {
            presenceSensorFragment = PresenceSensorAddFragment.newInstance("", "");
            fragmentTransaction.replace(R.id.container_frag, presenceSensorFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Binds the toolbar views. The initial title depends only on whether applianceInfo came in the
     * Intent, and updateTitle can then overwrite it. The back button closes through the app
     * manager's presenter rather than by calling finish directly.
     */
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        fragmentContainer = (FrameLayout) findViewById(R.id.container_frag);
        if (applianceInfo == null) {
            titleTextView.setText("添加家电");
        } else {
            titleTextView.setText("编辑家电");
        }
        moreButton.setText(R.string.hy_save);
        moreButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreRixAppManager.instance().getPresenter().finishActivity(ApplianceAddActivity.this);
            }
        });
        // The save button does not save directly. It asks the current fragment to check its input,
        // and that fragment then calls saveRequest or saveDevice.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查当前Fragment 点击事件
                if (!isEdit) {
                    if (currentFragment == FRAGMENT_CENTER_AIR_COND) {
						centerPelteZoFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_RS485) {
                        rsAddFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_CURTAIN) {
						ePowerCurtainFragment.saveAppliance();
                    } else if (currentFragment == FRAGMENT_RGB_LIGHT) {
						rgbLightFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_NEW_WIND) {
                        newWindFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_FLOOR_HEATING) {
                        floorHeatingFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_SMART_LIGHT) {
                        smartLightFragment.submitAppliance();
                    } else if (currentFragment == FRAGMENT_PRESENCE) {
                        presenceSensorFragment.submitAppliance();
                    } else if (currentFragment == FRAGMENT_CUSTOM) {
						customAddFragment.scheduleCheck();
                    } else if(currentFragment == FRAGMENT_IR) {
                        irAddFragment.scheduleCheck();
                    }
                } else {
                    if (currentFragment == FRAGMENT_CURTAIN) {
                        ePowerCurtainFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_PRESENCE) {
                        presenceSensorFragment.scheduleCheck();
                    } else if (currentFragment == FRAGMENT_SMART_LIGHT) {
                        smartLightFragment.scheduleCheck();
                    }
                }
            }
        });
    }

    /**
     * Panel type 6 always shows the add title. Otherwise the title follows isEdit, except that one
     * specific applianceType value has its own add title whatever the mode.
     */
    public void updateTitle(int panelCtrlType) {
        if (panelCtrlType == PANEL_TYPE_6) {
			titleTextView.setText("添加家电");
        } else {
            switch (applianceType) {
                default:
					if (!isEdit) {
						titleTextView.setText("添加家电");
					} else {
						titleTextView.setText("编辑家电");
					}
                    break;
                case 34:
                    titleTextView.setText("添加猫眼");
                    break;
            }
        }

    }

    /**
     * Each field changes only when its key exists, so the field initialisers, such as -1 for the
     * types, remain the defaults for missing extras. brandModel, curtainBrand and
     * applianceCategory are never read from the Intent.
     */
    private void handleIntent(Intent intent) {
        if (null != intent) {
            if (intent.hasExtra(KEY_APPLIANCE_TYPE)) {
                applianceType = intent.getIntExtra(KEY_APPLIANCE_TYPE, -1);
            }
            if (intent.hasExtra(KEY_PANEL_CTRL_TYPE)) {
                panelCtrlType = intent.getIntExtra(KEY_PANEL_CTRL_TYPE, -1);
            }
            if (intent.hasExtra(KEY_CURRENT_FRAGMENT)) {
                currentFragment = intent.getIntExtra(KEY_CURRENT_FRAGMENT, 0);
            }
            if (intent.hasExtra(KEY_IR_DEVICE_INFO)) {
                irDeviceInfo = intent.getParcelableExtra(KEY_IR_DEVICE_INFO);
            }
            if (intent.hasExtra(KEY_RS485_DEVICE_INFO)) {
                rs485DeviceInfo = intent.getParcelableExtra(KEY_RS485_DEVICE_INFO);
            }
            if (intent.hasExtra(KEY_ROOM_INFO)) {
                roomInfo = intent.getParcelableExtra(KEY_ROOM_INFO);
            }
			if (intent.hasExtra(KEY_SERIAL_NUM)) {
                serialNum = intent.getStringExtra(KEY_SERIAL_NUM);
            }
			if (intent.hasExtra(CENTRAL_AIR_BRAND_KEY)) {
				centralAirBrand = intent.getStringExtra(CENTRAL_AIR_BRAND_KEY);
			}
            if (intent.hasExtra(IS_EDIT_KEY)) {
                isEdit = intent.getBooleanExtra(IS_EDIT_KEY, false);
            }
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
        }
    }

    /**
     * Runs after handleIntent and overwrites only the keys the bundle contains. Address slot A
     * comes back from its three keys, and slots B to D keep their initial value 0.
     */
    private void handleBundle(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(KEY_APPLIANCE_TYPE)) {
                applianceType = savedInstanceState.getInt(KEY_APPLIANCE_TYPE, -1);
            }
            if (savedInstanceState.containsKey(KEY_PANEL_CTRL_TYPE)) {
                panelCtrlType = savedInstanceState.getInt(KEY_PANEL_CTRL_TYPE, -1);
            }
            if (savedInstanceState.containsKey(KEY_CURRENT_FRAGMENT)) {
                currentFragment = savedInstanceState.getInt(KEY_CURRENT_FRAGMENT, 0);
            }
            if (savedInstanceState.containsKey(KEY_IR_DEVICE_INFO)) {
                irDeviceInfo = savedInstanceState.getParcelable(KEY_IR_DEVICE_INFO);
            }
            if (savedInstanceState.containsKey(KEY_RS485_DEVICE_INFO)) {
                rs485DeviceInfo = savedInstanceState.getParcelable(KEY_RS485_DEVICE_INFO);
            }
            if (savedInstanceState.containsKey(KEY_ROOM_INFO)) {
                roomInfo = savedInstanceState.getParcelable(KEY_ROOM_INFO);
            }
            if (savedInstanceState.containsKey(KEY_SERIAL_NUM)) {
                serialNum = savedInstanceState.getString(KEY_SERIAL_NUM);
            }
            if (savedInstanceState.containsKey(KEY_BRAND_MODEL)) {
                brandModel = savedInstanceState.getParcelable(KEY_BRAND_MODEL);
            }
            if (savedInstanceState.containsKey(CURTAIN_BRAND_KEY)) {
                curtainBrand = savedInstanceState.getString(CURTAIN_BRAND_KEY);
            }
            if (savedInstanceState.containsKey(APPLIANCE_CATEGORY_KEY)) {
                applianceCategory = savedInstanceState.getParcelable(APPLIANCE_CATEGORY_KEY);
            }
            if (savedInstanceState.containsKey(GATEWAY_ADDR_KEY)) {
                gatewayAddrA = savedInstanceState.getParcelable(GATEWAY_ADDR_KEY);
            }
            if (savedInstanceState.containsKey(INDOOR_ADDR_KEY)) {
                indoorAddrA = savedInstanceState.getParcelable(INDOOR_ADDR_KEY);
            }
            if (savedInstanceState.containsKey(OUTDOOR_ADDR_KEY)) {
                outdoorAddrA = savedInstanceState.getParcelable(OUTDOOR_ADDR_KEY);
            }
            if (savedInstanceState.containsKey(CENTRAL_AIR_BRAND_KEY)) {
                centralAirBrand = savedInstanceState.getString(CENTRAL_AIR_BRAND_KEY);
            }
        }
    }

    /**
     * Opens the IR form with a preselected IR device stored under KEY_IR_DEVICE_INFO. The other
     * starters use the RS485 key instead.
     */
    public static void startForResult(Activity context, int applianceType, DeviceInfoEntity entity, int requestCode) {
        Intent intent = new Intent(context, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, FRAGMENT_IR);
        intent.putExtra(KEY_APPLIANCE_TYPE, applianceType);
        intent.putExtra(KEY_IR_DEVICE_INFO, entity);
        if (requestCode == -1) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Passes the robot bean under KEY_ROBOTS_BEAN with PANEL_TYPE_4. Both follow the same -1 rule
     * for the request code as the other starters.
     */
    public static void startPanel4(Activity activity, int applianceType, GetRobotsResult.RobotsBean robots,
                                    int requestCode) {
        Intent intent = new Intent(activity, ApplianceAddActivity.class);
        intent.putExtra(KEY_PANEL_CTRL_TYPE, PANEL_TYPE_4);
        intent.putExtra(KEY_APPLIANCE_TYPE, applianceType);
        intent.putExtra(KEY_ROBOTS_BEAN, robots);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Stops at the first DeviceDelUpdatedEvent whose deviceId matches, clears the IR selection,
     * and only then blanks the IR form's label. Items of other types are skipped, and subId is not
     * compared.
     */
    public void onIrDeviceRemoved(CodedResponse mResponse) {
        boolean isDeleted = false;
        if (null != irDeviceInfo) {
            for (Object item : mResponse.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) item;
                    if (irDeviceInfo.deviceId == event.deviceId) {
                        irDeviceInfo = null;
                        isDeleted = true;
                        break;
                    }
                }
            }
            if (isDeleted) {
                if (null != irAddFragment) {
                    irAddFragment.setIrName((String) null);
                }
            }
        }
    }

    /**
     * Same steps as onIrDeviceRemoved, applied to the RS485 gateway and the RS485 form's label.
     */
    public void onRsDeviceRemoved(CodedResponse mResponse) {
        boolean isDeleted = false;
        if (null != rs485DeviceInfo) {
            for (Object item : mResponse.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) item;
                    if (rs485DeviceInfo.deviceId == event.deviceId) {
                        rs485DeviceInfo = null;
                        isDeleted = true;
                        break;
                    }
                }
            }
            if (isDeleted) {
                if (null != rsAddFragment) {
                    rsAddFragment.setRsName((String) null);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            // Request 3 comes from openIrSelector. The IR selection is replaced even when the
            // result holds no entity, but the label is updated only when an entity was returned.
            if (requestCode == 3) {
                irDeviceInfo = data.getParcelableExtra("data");
                if (null != irAddFragment && null != irDeviceInfo) {
                    irAddFragment.setIrName(irDeviceInfo.getName());
                }
            } else if (requestCode == 4) {
                if (roomSelectIndex == 1) {
                    roomInfo = data.getParcelableExtra("data");
                } else if (roomSelectIndex == 2) {
                    roomInfoSecond = data.getParcelableExtra("data");
                } else if (roomSelectIndex == 3) {
                    roomInfoThird = data.getParcelableExtra("data");
                } else if (roomSelectIndex == 4) {
                    roomInfoFourth = data.getParcelableExtra("data");
                }
                // Only the current form receives the room name. The RS485 branch is the only one
                // that checks roomInfo for null before reading its id.
                if (currentFragment == FRAGMENT_RS485) {
                    if (null != rsAddFragment && null != roomInfo) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        rsAddFragment.setRoomName(roomName);
                    }
                } else if (currentFragment == FRAGMENT_CUSTOM) {
                    if (null != customAddFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        customAddFragment.setRoomName(roomName);
                    }
                } else if (currentFragment == FRAGMENT_CENTER_AIR_COND) {
                    // Central air reads the slot that was just filled, so the label it updates
                    // matches the row whose picker was opened.
                    if (null != centerPelteZoFragment) {
                        if (roomSelectIndex == 1) {
                            String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                    .getInstance()
                                    .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                            centerPelteZoFragment.setRoomName(roomName, roomSelectIndex);
                        } else if (roomSelectIndex == 2) {
                            String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                    .getInstance()
                                    .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfoSecond.getId());
                            centerPelteZoFragment.setRoomName(roomName, roomSelectIndex);
                        } else if (roomSelectIndex == 3) {
                            String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                    .getInstance()
                                    .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfoThird.getId());
                            centerPelteZoFragment.setRoomName(roomName, roomSelectIndex);
                        } else if (roomSelectIndex == 4) {
                            String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                    .getInstance()
                                    .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfoFourth.getId());
                            centerPelteZoFragment.setRoomName(roomName, roomSelectIndex);
                        }

                    }
				} else if (currentFragment == FRAGMENT_CURTAIN) {
					if (null != ePowerCurtainFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        ePowerCurtainFragment.setRoomName(roomName);
                    }
				} else if (currentFragment == FRAGMENT_RGB_LIGHT) {
					if (null != rgbLightFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        rgbLightFragment.setRoomName(roomName);
                    }
				} else if (currentFragment == FRAGMENT_NEW_WIND) {
                    if (null != newWindFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        newWindFragment.setRoomName(roomName);
                    }
                } else if (currentFragment == FRAGMENT_FLOOR_HEATING) {
                    if (null != floorHeatingFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        floorHeatingFragment.setRoomName(roomName);
                    }
                } else if (currentFragment == FRAGMENT_SMART_LIGHT) {
                    if (null != smartLightFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        smartLightFragment.setRoomName(roomName);
                    }

                } else if (currentFragment == FRAGMENT_PRESENCE) {
                    if (null != presenceSensorFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        presenceSensorFragment.setRoomName(roomName);
                    }
                } else if (currentFragment == FRAGMENT_IR) {
                    if (null != irAddFragment) {
                        String roomName = ValreRixAppManager.instance().getPresenter().getRoomName(UserPrefs
                                .getInstance()
                                .getUid().longValue(), UserPrefs.getInstance().getFamilyId().intValue(), roomInfo.getId());
                        irAddFragment.setRoomName(roomName);
                    }
                }

            } else if (requestCode == 5) {
                rs485DeviceInfo = data.getParcelableExtra("data");
                if (null != rs485DeviceInfo) {
                    if (null != rsAddFragment) {
                        // A roomId of 0 means the gateway has no room, so the room selection and
                        // label stay as they were.
                        if (rs485DeviceInfo.getRoomId() != 0) {
                            SortRoomInfoEntity roomInfoDto = mPresenter
                                    .getRoomInfoFromLocal(UserPrefs.getInstance().getUid(),
                                            rs485DeviceInfo.familyId,
                                            rs485DeviceInfo.roomId);
                            if (null != roomInfoDto) {
                                roomInfo = new RoomInfoDto(roomInfoDto);
                                String roomName = ValreRixAppManager.instance().getPresenter()
                                        .getRoomName(UserPrefs.getInstance().getUid().longValue(),
                                                UserPrefs.getInstance().getFamilyId().intValue(),
                                                roomInfo.getId());
                                rsAddFragment.setRoomName(roomName);
                            }
                        }
                        rsAddFragment.setRsName(rs485DeviceInfo.getName());
                    }
					if (null != ePowerCurtainFragment) {
                        ePowerCurtainFragment.refreshBrand(rs485DeviceInfo.getName());
                    }
					if (null != rgbLightFragment) {
                        rgbLightFragment.setRsName(rs485DeviceInfo.getName());
                    }
                    if (null != customAddFragment) {
						customAddFragment.setRsName(rs485DeviceInfo.getName());
                    }
                    if (null != centerPelteZoFragment) {
                        centerPelteZoFragment.setRs485Name(rs485DeviceInfo.getName());
                        centerPelteZoFragment.applyTypeVisibility(rs485DeviceInfo.purpose);
                    }
                    if (null != newWindFragment) {
                        newWindFragment.setRsName(rs485DeviceInfo.getName());
                    }
                    if (null != floorHeatingFragment) {
                        floorHeatingFragment.setRsName(rs485DeviceInfo.getName());
                    }
                    if (null != smartLightFragment) {
                        smartLightFragment.setRsName(rs485DeviceInfo.getName());
                    }
                    if (null != presenceSensorFragment) {
                        presenceSensorFragment.setRsName(rs485DeviceInfo.getName());
                    }
                }
            } else if (requestCode == SCAN_REQUEST_CODE) {
                // The result is shown only when fenmeNoFragment is set; showFragment never assigns
                // it, so serialNum is stored and saved but not shown.
                serialNum = data.getStringExtra("data");
				if (fenmeNoFragment != null) {
                    fenmeNoFragment.setSerialNum(serialNum);
                }
            } else if (requestCode == 6) {
                brandModel = data.getParcelableExtra("data");
                if (null != customAddFragment) {
                    customAddFragment.setBrandName(brandModel);
                }
            } else if (requestCode == 7) {
                applianceCategory = data.getParcelableExtra("data");
                brandModel = null;
                if (null != customAddFragment) {
                    customAddFragment.setCategoryName(applianceCategory);
                }
            }
		}
	}

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public DeviceInfoEntity getSelectedDevice() {
        return irDeviceInfo;
    }

    @Override
    public DeviceInfoEntity getSelectedGateway() {
        if (currentFragment == FRAGMENT_CURTAIN) {
            ePowerCurtainFragment.updateBrandSelection(isEdit);
        }
        return rs485DeviceInfo;
    }

    @Override
    public RoomInfoDto getRoomInfo1() {
        return roomInfo;
    }

    @Override
    public RoomInfoDto getRoomInfo2() {
        return roomInfoSecond;
    }

    @Override
    public void clearSelection() {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        //单个房间
        if (null != roomInfo) {
			entity.setSUid(roomInfo.getUpdateTime());
            entity.setFamilyId(roomInfo.getSort());
            entity.setRoomId(roomInfo.getId());
        } else {
            entity.setSUid(UserPrefs.getInstance().getUid().longValue());
            entity.setFamilyId(UserPrefs.getInstance().getFamilyId().intValue());
            entity.setRoomId(0);
        }
        entity.setDeviceId(0);
        entity.setSubId(0);
        RoomSelectActivity.startForResult(this, new DeviceInfoDto(entity), 4, "data", false);
    }

    @Override
    public void openRoomPicker(int serialNum) {

        roomSelectIndex = serialNum;
        DeviceInfoEntity entity = new DeviceInfoEntity();
        //单个房间
        if (null != roomInfo) {
            entity.setSUid(roomInfo.getUpdateTime());
            entity.setFamilyId(roomInfo.getSort());
            entity.setRoomId(roomInfo.getId());
        } else {
            entity.setSUid(UserPrefs.getInstance().getUid().longValue());
            entity.setFamilyId(UserPrefs.getInstance().getFamilyId().intValue());
            entity.setRoomId(0);
        }
        entity.setDeviceId(0);
        entity.setSubId(0);
        RoomSelectActivity.startForResult(this, new DeviceInfoDto(entity), 4, "data", false);
    }

	@Override
	public void openBrandSelector() {
		CustomApplianceModelSelectActivity.startForResult(this, applianceCategory, 6);
	}

	@Override
	public void openCategorySelector() {
		CustomApplianceCategorySelectActivity.startForResult(this, 7);
	}

    @Override
    public void onScanClick() {
        openScanQrCodeActivity();
    }

    /**
     * If the camera permission is already granted, the scanner opens at once with
     * SCAN_REQUEST_CODE. Otherwise EasyPermissions asks for it and, once granted, runs the methods
     * annotated with PERMISSION_REQUEST_CAMERA. This launcher passes true as the scanner's third
     * argument.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CAMERA)
    public void openScanBarCodeActivity() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            CaptureActivity.startScanActivityForResult(this, SCAN_REQUEST_CODE, true);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.hy_no_camera_permission_desc),
                    PERMISSION_REQUEST_CAMERA,
                    perms);
        }
    }

    /**
     * Same permission flow as openScanBarCodeActivity. It passes false as the scanner's third
     * argument, and the result also arrives under SCAN_REQUEST_CODE.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CAMERA)
    public void openScanQrCodeActivity() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            CaptureActivity.startScanActivityForResult(this, SCAN_REQUEST_CODE, false);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.hy_no_camera_permission_desc),
                    PERMISSION_REQUEST_CAMERA,
                    perms);
        }
    }

    @Override
    public CentralPelteZoAddrDto getAddrDtoA(int serialNum) {
        if (serialNum == 1) {
            return gatewayAddrA;
        } else if (serialNum == 2) {
            return gatewayAddrB;
        } else if (serialNum == 3) {
            return gatewayAddrC;
        } else if (serialNum == 4) {
            return gatewayAddrD;
        }
        return gatewayAddrA;
    }

    @Override
    public CentralPelteZoAddrDto getAddrDtoB(int serialNum) {
        if (serialNum == 1) {
            return outdoorAddrA;
        } else if (serialNum == 2) {
            return outdoorAddrB;
        } else if (serialNum == 3) {
            return outdoorAddrC;
        } else if (serialNum == 4) {
            return outdoorAddrD;
        }
        return outdoorAddrA;
    }

    @Override
    public CentralPelteZoAddrDto getAddrDtoC(int serialNum) {
        if (serialNum == 1) {
            return indoorAddrA;
        } else if (serialNum == 2) {
            return indoorAddrB;
        } else if (serialNum == 3) {
            return indoorAddrC;
        } else if (serialNum == 4) {
            return indoorAddrD;
        }
        return indoorAddrA;
    }

    @Override
    public RoomInfoDto getRoomInfo3() {
        return roomInfoThird;
    }

    @Override
    public RoomInfoDto getRoomInfo4() {
        return roomInfoFourth;
    }

    @Override
    public void onRemoteControlSelected() {
        CtrlPanelSelectActivity.startForResult(this, 2);
    }

    @Override
    public void openRs485Picker() {
        SceneTaskDeviceListActivity
                .startConverterSelect(this,
                        null == rs485DeviceInfo ? null : new DeviceInfoDto(rs485DeviceInfo),
                       applianceType,
                        5);
    }

    @Override
    public void removeRoomRow(LinearLayout roomLayout) {
        if(null != centerPelteZoFragment) {
            centerPelteZoFragment.showDeleteConfirm(this, roomLayout);
        }
    }

    @Override
    public void showBrandPicker() {
	    if (sheetThreeDialog == null) {
            sheetThreeDialog = new SheetThreeDialog(this, DialogTypeConstant.dialogType85);
            sheetThreeDialog.setCancelable(true);
            sheetThreeDialog.setCanceledOnTouchOutside(true);
        }
        //菜单界面UI设置
        sheetThreeDialog.getOneItem().setText(ElectricCurtainUtils.toBrandDisplayName("Panasonic"));
        sheetThreeDialog.getTwoItem().setText(ElectricCurtainUtils.toBrandDisplayName("duya"));
        sheetThreeDialog.getThreeItem().setText(ElectricCurtainUtils.toBrandDisplayName("bingshen"));
        sheetThreeDialog.getFourItem().setText(ElectricCurtainUtils.toBrandDisplayName("aoke"));
        sheetThreeDialog.getFiveItem().setText(ElectricCurtainUtils.toBrandDisplayName("bofu"));
        sheetThreeDialog.getSixItem().setText(ElectricCurtainUtils.toBrandDisplayName("wsd"));
        sheetThreeDialog.getCancelTv().setText(R.string.hy_cancel);
        //菜单点击事件
        sheetThreeDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
                curtainBrand = "duya";
                if (null != ePowerCurtainFragment) {
                    ePowerCurtainFragment.setBrandName(curtainBrand);
                }
            }
        });
        sheetThreeDialog.getThreeItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
                curtainBrand = "bingshen";
                if (null != ePowerCurtainFragment) {
                    ePowerCurtainFragment.setBrandName(curtainBrand);
                }
            }
        });
        sheetThreeDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
                curtainBrand = "Panasonic";
                if (null != ePowerCurtainFragment) {
                    ePowerCurtainFragment.setBrandName(curtainBrand);
                }
            }
        });
        sheetThreeDialog.getFourItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
                curtainBrand = "aoke";
                if (null != ePowerCurtainFragment) {
                    ePowerCurtainFragment.setBrandName(curtainBrand);
                }
            }
        });
        sheetThreeDialog.getFiveItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
                curtainBrand = "bofu";
                if (null != ePowerCurtainFragment) {
                    ePowerCurtainFragment.setBrandName(curtainBrand);
                }
            }
        });
        sheetThreeDialog.getSixItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
                curtainBrand = "wsd";
                if (null != ePowerCurtainFragment) {
                    ePowerCurtainFragment.setBrandName(curtainBrand);
                }
            }
        });
        // Cancel only closes the dialog and keeps the previous curtainBrand.
        sheetThreeDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetThreeDialog.dismiss();
            }
        });
        sheetThreeDialog.show();
    }
	/**
	 * Returns the curtain brand from the sheet or from onBrandChanged. It is null until one of
	 * them sets it or a saved value is restored.
	 */
	@Override
    public String getApplianceBrand() {
        return curtainBrand;
    }
    /**
    * custom category.
    */
    @Override
    public ApplianceCategory getCategory() {
        return applianceCategory;
    }

    @Override
    public CustomApplianceBrandModelDto getBrandModel() {
        return brandModel;
    }

    @Override
    public void onBrandChanged(String newBrand) {
        curtainBrand = newBrand;
    }

    @Override
    public int getSelectedType() {
        return applianceType;
    }

    @Override
    public void openIrSelector() {
        SceneTaskDeviceListActivity.startInfraredForwardForResult(this, null == irDeviceInfo ? null : new DeviceInfoDto(irDeviceInfo), 3);
    }

    @Override
    public void openGatewayPicker(final int gatewayType) {
        final CentralPelteZoPickerView cenPelteZoAddrPicker = new CentralPelteZoPickerView(this,
                gatewayAddrList,
                outdoorAddrList,
                indoorAddrList,
                gatewayAddrA.value, outdoorAddrA.value, indoorAddrA.value);

        cenPelteZoAddrPicker.setOutsideTouchable(true);
        cenPelteZoAddrPicker
                .setTitle("空调位置信息", "(网关地址-室外机地址-室内机地址)");
        cenPelteZoAddrPicker.setOnAddressSelectListener(new CentralPelteZoPickerView.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(CentralPelteZoAddrDto gatewayAddrDto, CentralPelteZoAddrDto outDoorAddrDto,
                          CentralPelteZoAddrDto doorAddrDto) {
                // gatewayType is the 1-based slot, and the three chosen addresses replace that
                // slot's triple. For example, gatewayType 2 overwrites gatewayAddrB, outdoorAddrB
                // and indoorAddrB, and any other value stores nothing.
                if (gatewayType == 1) {
                    gatewayAddrA = gatewayAddrDto;
                    outdoorAddrA = outDoorAddrDto;
                    indoorAddrA = doorAddrDto;
                } else if (gatewayType == 2) {
                    gatewayAddrB = gatewayAddrDto;
                    outdoorAddrB = outDoorAddrDto;
                    indoorAddrB = doorAddrDto;
                } else if (gatewayType == 3) {
                    gatewayAddrC = gatewayAddrDto;
                    outdoorAddrC = outDoorAddrDto;
                    indoorAddrC = doorAddrDto;
                } else if (gatewayType == 4) {
                    gatewayAddrD = gatewayAddrDto;
                    outdoorAddrD = outDoorAddrDto;
                    indoorAddrD = doorAddrDto;
                }
                // The central-air form reads the slots again through getAddrDtoA/B/C when it
                // refreshes, so its labels show the new triple.
                if (null != centerPelteZoFragment) {
                    centerPelteZoFragment.refreshAddressLabels();
                }
            }
        });
        cenPelteZoAddrPicker.show();
    }

    @Override
    public String getOwnerName() {
        return centralAirBrand;
    }
}
