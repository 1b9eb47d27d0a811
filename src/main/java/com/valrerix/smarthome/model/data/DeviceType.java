/*
 * Decodes and classifies device type codes, resolves their icons, and checks stored device aliases
 * against known model strings. A type code packs a family into its high byte and a variant into
 * its low byte. For example, 257 is 0x0101, family 0x01 with variant 1, and 260 is 0x0104, variant
 * 4. The static helpers work on these bytes by masking. The instance methods read the current uid
 * and family id from UserPrefs and query the DeviceEntity table through the app component's DAO,
 * so that app state must be set up first. The MODEL_ strings are compared for exact equality with
 * a stored alias.
 */
package com.valrerix.smarthome.model.data;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceType {
    /**
     * 257 to 260 are family 0x01 with variants 1 to 4. isTypeFamily1 accepts all four, and
     * getBaseType turns them into 1 to 4.
     */
    public static final int TYPE_257 = 257;
    public static final int TYPE_258 = 258;
    public static final int TYPE_259 = 259;
    public static final int TYPE_260 = 260;

    public static final String MODEL_H151_WFS_LICW = "H151-WFS-LICW";

    /**
     * 769 and 770 are 0x0301 and 0x0302, so getChannelCount gives 1 and 2 for them.
     */
    public static final int TYPE_769 = 769;
    public static final int TYPE_770 = 770;

    /**
     * 1025 and 1026 are 0x0401 and 0x0402, the family that isTypeFamily4 accepts.
     */
    public static final int TYPE_1025 = 1025;
    public static final int TYPE_1026 = 1026;


    /**
     * Each of these has a low byte of 1 and a high byte equal to a DeviceSubType code: 0xFE is 254
     * (APPLIANCE), 0xFC is 252, 0xFF is 255 (MONITOR_CAMERA) and 0xFD is 253. Of the four, only
     * CODE_FF01 has its own branch in getTintIcon.
     */
    public static final int CODE_FE01 = 0xFE01;
    public static final int CODE_FC01 = 0xFC01;
    public static final int CODE_FF01 = 0xFF01;
    public static final int CODE_FD01 = 0xFD01;

    /**
     * Each single-variant code from here on is 0xNN01, where NN is the DeviceSubType code of the
     * same kind. For example, 1281 is 0x0501 with SMART_PLUG 5, and 5121 is 0x1401 with
     * VOICE_ASSISTANT 20.
     */
    public static final int TYPE_513_SCENE = 513;
    public static final int TYPE_1281_SOCKET = 1281;
    public static final int TYPE_1537_GAS_DETECTOR = 1537;
    public static final int TYPE_1793_IR_CONTROLLER = 1793;
    public static final int TYPE_2049_IR_DETECTOR = 2049;
    public static final int TYPE_2305_SMOKE_DETECTOR = 2305;
    public static final int TYPE_2561_WATER_DETECTOR = 2561;
    public static final int TYPE_2817_DOOR_CURTAIN_ALARM = 2817;
    public static final int TYPE_3073_ENV_DETECTOR = 3073;
    public static final int TYPE_3329_HYDROVALVE = 3329;
    public static final int TYPE_3585_GAS_ARM = 3585;

    public static final int TYPE_3841_WATER_OUT_NODE = 3841;

    public static final int TYPE_4097_CLOTHES_HANGER = 4097;
    //RS485转发模块
    public static final int TYPE_4353_CONVERTER = 4353;
    //sos求助按钮
    public static final int TYPE_4609_SOS = 4609;
    //家庭智能门锁
    public static final int TYPE_4865_DOOR_LOCK = 4865;

    //离线语音助手
    public static final int TYPE_5121_VOICE_ASSISTANT = 5121;

    public static final String MODEL_H304_UK_BF00 = "H304-UK-BF00";

    public static final String MODEL_H304_UK_BF01 = "H304-UK-BF01";

    public static final String MODEL_H304_UK_BF02 = "H304-UK-BF02";

    public static final String MODEL_H304_UK_WS00 = "H304-UK-WS00";

    public static final String MODEL_H304_UK_WS01 = "H304-UK-WS01";

    public static final String MODEL_H304_UK_WS02 = "H304-UK-WS02";

    public static final String MODEL_H304_UK_AK01 = "H304-UK-AK01";

    public static final String MODEL_H304_UK_AK00 = "H304-UK-AK00";

    public static final String MODEL_H307_UK_DM10 = "H307-UK-DM10";

    public static final String MODEL_HY20_HY_AC01 = "HY20-HY-AC01";

    public static final String MODEL_H307_WF_DM10 = "H307-WF-DM10";

    public static final String MODEL_H307_US_DM10 = "H307-US-DM10";

    public static final String MODEL_H307_US_DM11 = "H307-US-DM11";


    public static final String MODEL_H407_US_ST00 = "H407-US-ST00";


    public static final String MODEL_H307_US_DM12 = "H307-US-DM12";

    public static final String MODEL_H404_UK_MI00 = "H404-UK-MI00";

    public static final String MODEL_H308_MD_BW00 = "H308-MD-BW00";

    public static final String MODEL_H404_UK_ST00 = "H404-UK-ST00";

    /**
     * This string and the next one use underscores where the other model strings use hyphens, so
     * each matches only an alias spelled with underscores.
     */
    public static final String MODEL_H108_WF_LI10 = "H108_WF_LI10";
    public static final String MODEL_D317_WF_LI10 = "D317_WF_LI10";

    public static final String MODEL_H307_WF_DM11 = "H307-WF-DM11";

    public static final String MODEL_H307_US_DM13 = "H307-US-DM13";

    public static final String MODEL_H307_WF_DM12 = "H307-WF-DM12";


    /**
     * An instance is needed only for findDeviceEntities and the alias checks; everything else in
     * the class is static.
     */
    public DeviceType() {
    }

    /**
     * Looks up the rows for this device id under the current uid and family id, then compares only
     * the first row's alias; any further matching rows are ignored. The Long and Integer from
     * UserPrefs are unboxed when passed to findDeviceEntities, so both must be set. The first
     * row's alias must be non-null before equals can be called on it.
     */
    private boolean isDm10UkDevice(DeviceInfoEntity entity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = findDeviceEntities(uid, familyId, entity.deviceId);
        return deviceEntities != null && deviceEntities.size() > 0 && deviceEntities.get(0).getAlias().equals(MODEL_H307_UK_DM10);
    }

    /**
     * Uses the same lookup as isDm10UkDevice but matches the US DM11 model.
     */
    private boolean isDm11UsDevice(DeviceInfoEntity entity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = findDeviceEntities(uid, familyId, entity.deviceId);
        return deviceEntities != null && deviceEntities.size() > 0 && deviceEntities.get(0).getAlias().equals(MODEL_H307_US_DM11);
    }

    /**
     * Accepts either of two models, the US and WF DM12. Each is compared against the first row's
     * alias.
     */
    private boolean isDm12Device(DeviceInfoEntity entity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = findDeviceEntities(uid, familyId, entity.deviceId);
        if (deviceEntities != null && deviceEntities.size() > 0) {
            return deviceEntities.get(0).getAlias().equals(MODEL_H307_US_DM12) || deviceEntities.get(0).getAlias().equals(MODEL_H307_WF_DM12);
        }
        return false;
    }

    /**
     * The three greenDAO conditions given to where are combined with AND, so only rows for this
     * user, family and device id are returned. list() runs the query on the calling thread and
     * returns every matching row.
     */
    public List<DeviceEntity> findDeviceEntities(long uid, int familyId, int deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)
                ).build().list();
    }

    /**
     * Compares only bits 8 to 15. So 1025 (0x0401) and 1026 both pass whatever their low variant
     * byte, and any bits above 15 are masked away too.
     */
    public static boolean isTypeFamily4(int deviceType) {
        return (deviceType & 0xFF00) == 0x0400;
    }

    /**
     * True for 769 and 770, whose high byte is 0x03.
     */
    public static boolean isTypeFamily3(int deviceType) {
        return (deviceType & 0xFF00) == 0x0300;
    }

    /**
     * True for 257 to 260; 0x100 is the same value as 0x0100.
     */
    public static boolean isTypeFamily1(int deviceType) {
        return (deviceType & 0xFF00) == 0x100;
    }

    /**
     * Keeps only the low variant byte: 260 & 0xFF gives 4, and 1281 gives 1.
     */
    public static int getBaseType(int typeWithSubType) {
        return typeWithSubType & 0xFF;
    }

    /** The number of channels (sub devices) of a device type: its low variant byte. */
    public static int getChannelCount(int deviceType) {
        return getBaseType(deviceType);
    }

    /**
     * Returns the same value as getChannelCount, the low byte; for example, 2 for 770.
     */
    public static int getSubDeviceCount(int deviceType) {
        return getBaseType(deviceType);
    }

    /**
     * True only when the low byte is above 1. So 257 and 1281 give false, 258 (variant 2) gives
     * true, and a low byte of 0 also gives false.
     */
    public static boolean hasSubType(int typeWithSubType) {
        return (typeWithSubType & 0xFF) > 1;
    }

    /**
     * Category numbers 1 to 9, 18, 32, 33, 34 and 239 each map to their own appliance icon, and
     * any other value gets hy_ic_launcher_device. Category 9 reuses the launcher icon that
     * DeviceSubType gives DOOR_LOCK, and 32 reuses the one it gives CURTAIN.
     */
    public static int getCategoryIcon(int category) {
        if (category == 1) {
            return R.drawable.hy_ic_launcher_appliance_air_cond;
        } else if (category == 2) {
            return R.drawable.hy_ic_launcher_appliance_tv;
        } else if (category == 3) {
            return R.drawable.hy_ic_launcher_appliance_stb;
        } else if (category == 4) {
            return R.drawable.hy_ic_launcher_appliance_network_box;
        } else if (category == 5) {
            return R.drawable.hy_ic_launcher_appliance_dvd;
        } else if (category == 6) {
            return R.drawable.hy_ic_launcher_appliance_music;
        } else if (category == 7) {
            return R.drawable.hy_ic_launcher_appliance_fan;
        } else if (category == 8) {
            return R.drawable.hy_ic_launcher_appliance_projector;
        } else if (category == 9) {
            return R.drawable.hy_ic_launcher_appliance_door_lock;
        } else if (category == 32) {
            return R.drawable.hy_ic_launcher_device_curtain;
        } else if (category == 18) {
            return R.drawable.hy_ic_launcher_appliance_air_cond_plug;
        } else if (category == 33) {
            return R.drawable.hy_ic_launcher_appliancee_rgb_light_on;
        } else if (category == 34) {
            return R.drawable.hy_ic_launcher_appliance_cat_eye;
        } else if (category == 239) {
            return R.drawable.hy_ic_launcher_appliance_other;
        }
        return R.drawable.hy_ic_launcher_device;
    }

    /**
     * The family checks cover every variant, so 258 gets the same light icon as 257. The
     * exact-code checks match only their 0xNN01 code, so another variant of those kinds, such as
     * 0x0502, falls through to hy_tint_ic_device. Each branch tests a different high byte, so no
     * two branches can match the same code.
     */
    public static int getTintIcon(int type) {
        if (DeviceType.isTypeFamily1(type)) {
            return R.drawable.hy_tint_ic_light_on;
        } else if (DeviceType.isTypeFamily4(type)) {
            return R.drawable.hy_tint_device_curtain_enabled;
        } else if (type == DeviceType.TYPE_1281_SOCKET) {
            return R.drawable.hy_tint_device_socket_enabled;
        } else if (DeviceType.isTypeFamily3(type)) {
            return R.drawable.hy_tint_ic_dimming_light_on;
        } else if (type == DeviceType.TYPE_1537_GAS_DETECTOR) {
            return R.drawable.hy_tint_device_gas_detector_icon;
        } else if (type == DeviceType.TYPE_2817_DOOR_CURTAIN_ALARM) {
            return R.drawable.hy_tint_device_door_curtain_alarm_icon;
        } else if (type == DeviceType.TYPE_2561_WATER_DETECTOR) {
            return R.drawable.hy_tint_device_water_detector_icon;
        } else if (type == DeviceType.TYPE_2305_SMOKE_DETECTOR) {
            return R.drawable.hy_tint_device_smoke_detector_icon;
        } else if (type == DeviceType.TYPE_1793_IR_CONTROLLER) {
            return R.drawable.hy_tint_ic_device_ir_controller_on;
        } else if (type == DeviceType.TYPE_2049_IR_DETECTOR) {
            return R.drawable.hy_tint_device_ir_detector_icon;
        } else if (type == DeviceType.TYPE_513_SCENE) {
            return R.drawable.hy_tint_default_scene_icon;
        } else if (type == DeviceType.TYPE_3073_ENV_DETECTOR) {
            return R.drawable.hy_tint_device_env_detector_icon;
        } else if(type == DeviceType.TYPE_3329_HYDROVALVE) {
            return R.drawable.hy_tint_device_hydrovalve_icon;
        } else if (type == DeviceType.CODE_FF01) {
            return R.drawable.hy_tint_device_monitor_camera_icon;
        }  else if (type == DeviceType.TYPE_3585_GAS_ARM) {
            return R.drawable.hy_tint_device_gas_arm_icon;
        } else if (type == DeviceType.TYPE_3841_WATER_OUT_NODE) {
            return R.drawable.hy_tint_device_water_out_node_icon;
        } else if (type == DeviceType.TYPE_4097_CLOTHES_HANGER) {
            return R.drawable.hy_tint_ic_device_clothes_hanger;
        }  else if (type == DeviceType.TYPE_4609_SOS) {
            return R.drawable.hy_tint_ic_device_sos;
        } else if (type == DeviceType.TYPE_4353_CONVERTER){
            return R.drawable.hy_tint_ic_device_converter;
        } else if (type == DeviceType.TYPE_4865_DOOR_LOCK) {
            return R.drawable.hy_tint_ic_device_door_lock;
        }else if (type == DeviceType.TYPE_5121_VOICE_ASSISTANT) {
            return R.drawable.hy_tint_ic_robots_valrerix_voice;
        }
        return R.drawable.hy_tint_ic_device;
    }

    /**
     * Builds a new list on each call from the 0x01, 0x03 and 0x04 family codes in a fixed order:
     * 260 first, then 257 to 259, then 770 before 769 and 1026 before 1025.
     */
    public static List<Integer> getDeviceTypeList() {
        List<Integer> types = new ArrayList<>();
        types.add(DeviceType.TYPE_260);
        types.add(DeviceType.TYPE_257);
        types.add(DeviceType.TYPE_258);
        types.add(DeviceType.TYPE_259);
        types.add(DeviceType.TYPE_770);
        types.add(DeviceType.TYPE_769);
        types.add(DeviceType.TYPE_1026);
        types.add(DeviceType.TYPE_1025);
        return types;
    }
}
