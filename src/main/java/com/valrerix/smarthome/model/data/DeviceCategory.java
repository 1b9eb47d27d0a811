/*
 * Defines integer codes for device categories and maps them to display-name and icon resources. It
 * also expands a category into the concrete type codes it covers and maps a type back to its
 * parent category. Every type that getCategoryTypes returns for SECURITY or TRANSFER maps back to
 * that same category through getParentCategory. Several constants share a value, so a value cannot
 * always be turned back into a unique constant name.
 */
package com.valrerix.smarthome.model.data;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 设备管理模块所用到的设备种类及类型
 */
public class DeviceCategory {


    public static final int UNSPECIFIED = -1; /*未指定*/

    public static final int APPLIANCE = 0xFE; /*智能电器*/

    public static final int GROUP = 0xFA; /*组设备*/

    public static final int SCENE = 2; /*情景联动设备*/

    public static final int LIGHT = 0x01; /*单路开关*/

    public static final int DIMMING_LIGHT = 0x03; /*调光灯 */

    public static final int CURTAIN = 0x04; /*窗帘*/

    public static final int TRANSFER = 0x11; /*转换器*/

    public static final int SMART_PLUG = 0x05; /*智能插座*/

    public static final int ENV_DETECTOR = 0X0C; /*环境检测器*/

    public static final int HYDROVALVE = 0X0D; /*水阀*/

    public static final int CLOTHES_HANGER = 0X10; /*晾衣架*/

    public static final int SMART_DOOR_LOCK = 0X13; /*智能门锁*/

    /**
     * CAT_EYE has the same value as APPLIANCE (0xFE).
     */
    public static final int CAT_EYE = 0XFE; /*猫眼*/

    public static final int SECURITY = 0XF9; /*安全设备*/

    public static final int MONITOR_CAMERA = 0XFF; /*监控设备*/

    public static final int OFFLINE_VOICE_ASSISTANT = 0xFB; /*离线语音助手*/

    public static final int CAT_EYE_CONTROL_GATEWAY = 0xFC;

    public static final int CAT_EYE_CONTROL_PANEL = 0xFD;


    /**
     * LIGHT_SWITCH has the same value as LIGHT (1).
     */
    public static final int LIGHT_SWITCH = 1; /*开关*/

    public static final int SECURITY_SENSOR = 15; /*安防设备*/


    /**
     * 获取某个种类设备的名称
     *
     * @param category 设备种类
     * @return 种类名的字符串资源
     */
    public static int getCategoryNameRes(int category) {
        // This is a chain of equality tests where the first match wins. Values that are not listed
        // fall through to the generic hy_device name; these include UNSPECIFIED,
        // CAT_EYE_CONTROL_GATEWAY, CAT_EYE_CONTROL_PANEL and sub-types such as 7 or 14. APPLIANCE
        // is tested before CAT_EYE and both are 0xFE, so 0xFE yields hy_appliance.
        if (category == DeviceCategory.LIGHT) {
            return  R.string.hy_light;
        } else if (category == DeviceCategory.DIMMING_LIGHT) {
            return  R.string.hy_dimming_light;
        } else if (category == DeviceCategory.CURTAIN) {
            return  R.string.hy_curtain;
        } else if (category == DeviceCategory.SMART_PLUG) {
            return  R.string.hy_smart_plug;
        } else if (category == DeviceCategory.ENV_DETECTOR) {
            return  R.string.hy_env_detector;
        } else if (category == DeviceCategory.SCENE) {
            return  R.string.hy_scene;
        } else if (category == DeviceCategory.HYDROVALVE) {
            return  R.string.hy_hydrovalve;
        } else if (category == DeviceCategory.MONITOR_CAMERA) {
            return  R.string.hy_monitor_camera;
        } else if (category == DeviceCategory.APPLIANCE) {
            return  R.string.hy_appliance;
        } else if (category == DeviceCategory.CLOTHES_HANGER) {
            return  R.string.hy_clothes_hanger;
        } else if (category == DeviceCategory.SECURITY) {
            return  R.string.hy_security_category;
        } else if (category == DeviceCategory.TRANSFER) {
            return  R.string.hy_transfer_category;
        } else if (category == DeviceCategory.SMART_DOOR_LOCK) {
            return  R.string.hy_smart_door_lock;
        } else if (category == DeviceCategory.CAT_EYE) {
            return  R.string.hy_cat_eye;
        } else if (category == DeviceCategory.OFFLINE_VOICE_ASSISTANT) {
            return  R.string.hy_offline_voice_assistant;
        } else if (category == DeviceCategory.GROUP) {
            return  R.string.hy_group;
        } else {
            return  R.string.hy_device;
        }
    }

    /**
     * 获取某个种类设备的图标
     *
     * @param category 设备种类
     * @return 图标资源
     */
    public static int getCategoryIconRes(int category) {

        // The tests are ordered differently from the name lookup, but APPLIANCE is still tested
        // before CAT_EYE, so 0xFE again gives the appliance icon. Values that are not listed get
        // hy_tint_ic_device.
        if (category == DeviceCategory.CURTAIN) {
            return R.drawable.hy_tint_device_curtain_enabled;
        } else if (category == DeviceCategory.LIGHT) {
            return  R.drawable.hy_tint_ic_light_on;
        } else if (category == DeviceCategory.SMART_PLUG) {
            return R.drawable.hy_tint_device_socket_enabled;
        } else if (category == DeviceCategory.DIMMING_LIGHT) {
            return  R.drawable.hy_tint_ic_dimming_light_on;
        } else if (category == DeviceCategory.SCENE) {
            return  R.drawable.hy_tint_default_scene_icon;
        } else if (category == DeviceCategory.ENV_DETECTOR) {
            return  R.drawable.hy_tint_device_env_detector_icon;
        } else if (category == DeviceCategory.HYDROVALVE) {
            return  R.drawable.hy_tint_device_hydrovalve_icon;
        } else if (category == DeviceCategory.MONITOR_CAMERA) {
            return R.drawable.hy_tint_device_monitor_camera_icon;
        } else if (category == DeviceCategory.APPLIANCE) {
            return R.drawable.hy_tint_ic_device_appliance;
        } else if (category == DeviceCategory.CLOTHES_HANGER) {
            return  R.drawable.hy_tint_ic_device_clothes_hanger;
        } else if (category == DeviceCategory.SECURITY) {
            return  R.drawable.hy_tint_ic_device_security;
        } else if (category == DeviceCategory.TRANSFER) {
           return R.drawable.hy_tint_ic_device_converter;
        } else if (category == DeviceCategory.SMART_DOOR_LOCK) {
            return  R.drawable.hy_tint_ic_device_door_lock;
        } else if (category == DeviceCategory.CAT_EYE) {
            return  R.drawable.hy_tint_cat_eye_ic_device_bell;
        } else if (category == DeviceCategory.OFFLINE_VOICE_ASSISTANT) {
            return  R.drawable.hy_tint_ic_robots_valrerix_voice;
        } else if (category == DeviceCategory.GROUP) {
            return  R.drawable.hy_tint_default_group;
        } else {
            return  R.drawable.hy_tint_ic_device;
        }
    }

    /**
     * 获取指定设备种类所表示的各具体类型
     *
     * @param category 待获取的设备种类
     * @return UI逻辑 所需要的设备类型集合
     */
    public static List getCategoryTypes(int category) {
        // Returns a raw List of boxed Integer values. Any category other than SECURITY or TRANSFER
        // yields a single element; for example, CURTAIN gives [4].
        List types = new ArrayList();

        // Security expands to its subtypes 14, 6, 8, 9, 10, 11, 15 and 18. Because the next check is a
        // separate if, the else branch then also adds SECURITY itself at the end.
        if (category == DeviceCategory.SECURITY) {//所有安防设备
            types.add(14);
            types.add(6);
            types.add(8);
            types.add(9);
            types.add(10);
            types.add(11);
            types.add(DeviceCategory.SECURITY_SENSOR);
            types.add(18);
        }
        // TRANSFER (0x11) yields [7, 17], and SECURITY yields [14, 6, 8, 9, 10, 11, 15, 18, 249].
        if (category == DeviceCategory.TRANSFER) {
            types.add(7);
            types.add(DeviceCategory.TRANSFER);
        } else {
            types.add(category);
        }
        return types;
    }

    /**
     * 获取某个种类的设备的备用种类
     *
     * @param category 某个种类的设备
     * @return 备用种类，始终为智能电器
     */
    public static int getFallbackCategory(int category) {
        // The argument is ignored, so every category falls back to APPLIANCE (0xFE).
        return DeviceCategory.APPLIANCE;
    }

    /**
     * 获取设备类型所属的上级种类
     *
     * @param category 设备类型
     * @return 上级种类，没有则返回原值
     */
    public static int getParentCategory(int category) {
        // Type 18 maps to SECURITY here and is also in the list that getCategoryTypes returns for
        // SECURITY.
        if (category == 14
                || category == 6
                || category == 8
                || category == 9
                || category == 10
                || category == 11
                || category == DeviceCategory.SECURITY_SENSOR
                || category == 18) {
            return DeviceCategory.SECURITY;
        } else if (category == 7
                || category == DeviceCategory.TRANSFER) {
            // Types 7 and 17 map to TRANSFER, the same pair that getCategoryTypes returns for it.
            return DeviceCategory.TRANSFER;
        } else if (category == 20) {
            // Type 20 maps to OFFLINE_VOICE_ASSISTANT (0xFB), although getCategoryTypes for 0xFB
            // returns only [251] and does not list 20.
            return DeviceCategory.OFFLINE_VOICE_ASSISTANT;
        } else {
            // Any other value comes back unchanged, including SECURITY (249) itself, so a parent
            // category maps to itself.
            return category;
        }
    }
}
