/*
 * Maps numeric device sub-type codes to the icons, names and groupings the app shows them with.
 * Every method is static and compares an int code against the constants by equality. Each code is
 * handled on its own, so the order of the checks does not change any result. The icon and name
 * lookups return a generic resource for any code they do not list, including UNKNOWN and the
 * reserved codes, so an unexpected value never throws. The list builders create a new ArrayList on
 * each call, so a caller can change its copy without affecting the next one.
 */
package com.valrerix.smarthome.model.data;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSubType {
    /**
     * UNKNOWN matches none of the checks below, so every icon and name lookup returns its default
     * resource for it.
     */
    public static final int UNKNOWN = -1;

    /**
     * FIRST has the same value, 1, as LIGHT, so a comparison against either one matches the same
     * code.
     */
    public static final int FIRST = 1;
    public static final int LIGHT = 1;
    public static final int SCENE = 2;
    public static final int DIMMING_LIGHT = 3;

    public static final int CURTAIN = 4;

    public static final int SMART_PLUG = 5;

    public static final int GAS_DETECTOR = 6;
    public static final int IR_CONTROLLER = 7;
    public static final int IR_DETECTOR = 8;
    public static final int SMOKE_DETECTOR = 9;
    public static final int WATER_DETECTOR = 10;
    public static final int DOOR_CURTAIN_ALARM = 11;
    public static final int ENV_DETECTOR = 12;

    public static final int HYDROVALVE = 13;

    public static final int GAS_ARM = 14;
    //排水终端
    public static final int WATER_OUT_NODE = 15;

    public static final int CLOTHES_HANGER = 16;
    //RS-485转发模块
    public static final int RS485_TRANSFER = 17;
    //SOS求助按钮
    public static final int SOS = 18;
    //离线语音助手
    public static final int VOICE_ASSISTANT = 20;
    //家庭智能门锁
    public static final int DOOR_LOCK = 19;
    /**
     * The codes from 250 up sit apart from the device codes 1 to 20. GROUP is the one value
     * getGroupIcon accepts as groupId, and getTintIcon gives it the plain light-group icon.
     */
    public static final int GROUP = 250;
    public static final int RESERVED_252 = 252;
    public static final int RESERVED_253 = 253;
    public static final int APPLIANCE = 254;
    public static final int MONITOR_CAMERA = 255;

    /**
     * deviceId chooses the icon only when groupId equals GROUP (250): 1 gives the plain light
     * group, and 2 to 4 give the three dimming group icons. Any other deviceId, or any other
     * groupId, falls through to the plain light group icon. For example, (250, 3) gives
     * hy_ic_dimming_group2, while (1, 3) gives hy_ic_light_group.
     */
    public static int getGroupIcon(int groupId, int deviceId) {
        if (groupId == GROUP) {
            switch (deviceId) {
                case 1:
                    return R.drawable.hy_ic_light_group;
                case 2:
                    return R.drawable.hy_ic_dimming_group1;
                case 3:
                    return R.drawable.hy_ic_dimming_group2;
                case 4:
                    return R.drawable.hy_ic_dimming_group3;
                default:
                    break;
            }
        }
        return R.drawable.hy_ic_light_group;
    }

    /**
     * Both alarm sub-types, IR_DETECTOR and DOOR_CURTAIN_ALARM, are also accepted by isDetector. A
     * new list is built on each call.
     */
    public static List<Integer> getAlarmSubTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(IR_DETECTOR);
        types.add(DOOR_CURTAIN_ALARM);
        return types;
    }

    /**
     * Accepts CLOTHES_HANGER but not SCENE, while isLocallyControllable does the reverse for those
     * two. The other five codes are accepted by both methods.
     */
    public static boolean isControllable(int subType) {
        return subType == DIMMING_LIGHT
                || subType == LIGHT
                || subType == SMART_PLUG
                || subType == CURTAIN
                || subType == HYDROVALVE
                || subType == CLOTHES_HANGER;
    }

    public static boolean isLocallyControllable(int subType) {
        return subType == LIGHT
                || subType == DIMMING_LIGHT
                || subType == SCENE
                || subType == SMART_PLUG
                || subType == CURTAIN
                || subType == HYDROVALVE;
    }

    /**
     * Accepts eight codes. It counts IR_CONTROLLER and SOS as detectors, but not GAS_ARM,
     * WATER_OUT_NODE or DOOR_LOCK.
     */
    public static boolean isDetector(int subType) {
        return subType == GAS_DETECTOR
                || subType == IR_CONTROLLER
                || subType == IR_DETECTOR
                || subType == SMOKE_DETECTOR
                || subType == WATER_DETECTOR
                || subType == ENV_DETECTOR
                || subType == DOOR_CURTAIN_ALARM
                || subType == SOS
           ;
    }

    /**
     * The one sub-device type that the device lists send to the more-settings screen outside
     * their listed types: the leak water node.
     */
    public static boolean isMoreSettingType(int subType) {
        return subType == WATER_OUT_NODE;
    }

    /** The icon of a device's home-screen shortcut: its launcher icon. */
    public static int getShortcutIcon(int subType) {
        return getLauncherIcon(subType);
    }

    /**
     * Seven sub-types have their own launcher icon. Every other code, including SCENE and all the
     * detectors, gets the generic hy_ic_launcher_device.
     */
    public static int getLauncherIcon(int subType) {
        if (subType == CURTAIN) {
            return R.drawable.hy_ic_launcher_device_curtain;
        } else if (subType == LIGHT) {
            return R.drawable.hy_ic_launcher_device_light;
        } else if (subType == SMART_PLUG) {
            return R.drawable.hy_ic_launcher_device_socket;
        } else if (subType == DIMMING_LIGHT) {
            return R.drawable.hy_ic_launcher_device_dimming_light;
        } else if (subType == HYDROVALVE) {
            return R.drawable.hy_ic_launcher_device_hydrovalve_icon;
        } else if (subType == CLOTHES_HANGER) {
            return R.drawable.hy_ic_launcher_clothes_hanger;
        } else if (subType == DOOR_LOCK) {
            return R.drawable.hy_ic_launcher_appliance_door_lock;
        }
        return R.drawable.hy_ic_launcher_device;
    }

    /**
     * Every named code has its own drawable except UNKNOWN, RESERVED_252 and RESERVED_253. Those,
     * and any unlisted value, get hy_tint_ic_device. GROUP gets the same drawable that
     * getGroupIcon returns as its fallback.
     */
    public static int getTintIcon(int subType) {
        if (subType == CURTAIN) {
            return R.drawable.hy_device_curtain_enabled;
        } else if (subType == LIGHT) {
            return R.drawable.hy_ic_device_light_open;
        } else if (subType == DIMMING_LIGHT) {
            return R.drawable.hy_tint_ic_dimming_light_on;
        } else if (subType == SMART_PLUG) {
            return R.drawable.hy_tint_device_socket_enabled;
        } else if (subType == DOOR_CURTAIN_ALARM) {
            return R.drawable.hy_device_door_curtain_alarm_icon;
        } else if (subType == GAS_DETECTOR) {
            return R.drawable.hy_device_gas_detector_icon;
        } else if (subType == WATER_DETECTOR) {
            return R.drawable.hy_tint_device_water_detector_icon;
        } else if (subType == SMOKE_DETECTOR) {
            return R.drawable.hy_device_smoke_detector_icon;
        } else if (subType == IR_CONTROLLER) {
            return R.drawable.hy_tint_ic_device_ir_controller_on;
        } else if (subType == IR_DETECTOR) {
            return R.drawable.hy_device_ir_detector_icon;
        } else if (subType == SCENE) {
            return R.drawable.hy_tint_default_scene_icon;
        } else if (subType == ENV_DETECTOR) {
            return R.drawable.hy_tint_device_env_detector_icon;
        } else if(subType == HYDROVALVE) {
            return R.drawable.hy_tint_device_hydrovalve_icon;
        } else if (subType == MONITOR_CAMERA) {
            return R.drawable.hy_tint_device_monitor_camera_icon;
        } else if (subType == GAS_ARM) {
            return R.drawable.hy_tint_device_gas_arm_icon;
        } else if (subType == APPLIANCE) {
            return R.drawable.hy_tint_ic_device_appliance;
        } else if (subType == CLOTHES_HANGER) {
            return R.drawable.hy_tint_ic_device_clothes_hanger;
        }  else if (subType == WATER_OUT_NODE) {
            return R.drawable.hy_tint_device_water_out_node_icon;
        } else if (subType == SOS) {
            return R.drawable.hy_ic_device_sos;
        }   else if (subType == RS485_TRANSFER){
            return R.drawable.hy_tint_ic_device_converter;
        } else if (subType == DOOR_LOCK) {
            return R.drawable.hy_tint_ic_device_door_lock;
        } else if (subType == VOICE_ASSISTANT) {
            return R.drawable.hy_tint_ic_robots_valrerix_voice;
        } else if (subType == GROUP) {
            return R.drawable.hy_ic_light_group;
        }
        return R.drawable.hy_tint_ic_device;
    }

    /**
     * Unlike getTintIcon, this has no entry for WATER_OUT_NODE or GROUP. Those two get the generic
     * hy_device string, as do UNKNOWN, the reserved codes and any unlisted value.
     */
    public static int getNameResId(int subType) {
        if (subType == LIGHT) {
            return R.string.hy_light;
        } else if (subType == DIMMING_LIGHT) {
            return R.string.hy_dimming_light;
        } else if (subType == CURTAIN) {
            return R.string.hy_curtain;
        } else if (subType == SMART_PLUG) {
            return R.string.hy_smart_plug;
        } else if (subType == GAS_DETECTOR) {
            return R.string.hy_gas_detector;
        } else if (subType == IR_CONTROLLER) {
            return R.string.hy_ir_controller;
        } else if (subType == IR_DETECTOR) {
            return R.string.hy_ir_detector;
        } else if (subType == SMOKE_DETECTOR) {
            return R.string.hy_smoke_detector;
        } else if (subType == WATER_DETECTOR) {
            return R.string.hy_water_detector;
        } else if (subType == DOOR_CURTAIN_ALARM) {
            return R.string.hy_door_curtain_Alarm;
        } else if (subType == ENV_DETECTOR) {
            return R.string.hy_env_detector;
        } else if (subType == SCENE) {
            return R.string.hy_scene;
        } else if (subType == HYDROVALVE) {
            return R.string.hy_hydrovalve;
        } else if (subType == MONITOR_CAMERA) {
            return R.string.hy_monitor_camera;
        }  else if (subType == GAS_ARM) {
            return R.string.hy_gas_arm;
        } else if (subType == APPLIANCE) {
            return R.string.hy_appliance;
        } else if (subType == CLOTHES_HANGER) {
            return R.string.hy_clothes_hanger;
        } else if (subType == RS485_TRANSFER) {
            return R.string.hy_rs485_transfer;
        } else if (subType == SOS) {
            return R.string.hy_sos_device;
        } else if (subType == DOOR_LOCK) {
            return R.string.hy_smart_door_lock;
        } else if (subType == VOICE_ASSISTANT) {
            return R.string.hy_offline_voice_assistant;
        }
        return R.string.hy_device;
    }

    /**
     * The switch panels that have a backlight. Builds a new list on each call, in the order LIGHT,
     * CURTAIN, DIMMING_LIGHT.
     */
    public static List<Integer> getBackLightTypes() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(LIGHT);
        list.add(CURTAIN);
        list.add(DIMMING_LIGHT);
        return list;
    }
}
