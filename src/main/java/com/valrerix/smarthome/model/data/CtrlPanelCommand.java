/*
 * Builds the command menus that control panels offer for each kind of appliance. Every static
 * method returns a new ArrayList of ApplianceCmdItem, and each item pairs an optional drawable, an
 * integer command code and a Chinese label. A code only has meaning within one list, because the
 * same number stands for different buttons on different devices, and list order does not follow
 * code order. The two air-conditioner builders append generated temperature entries whose codes
 * depend on the gateway id. getApplianceCommands also reads the local device table through
 * getDevicesByCategory, which filters by the user and family currently stored in UserPrefs.
 */
package com.valrerix.smarthome.model.data;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;

import app.model.group.ApplianceCmdItem;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 获取各设备的命令数据
 */
public class CtrlPanelCommand {

    /**
     * Codes run 0 to 14 in insertion order, so in this list an entry's index equals its code; for
     * example, get(12) is 暂停/播放.
     */
    public static List<ApplianceCmdItem> getDvdCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_menu_normal, 1, "菜单"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_mute_normal, 2, "静音"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_return_normal, 3, "返回"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_left_arrow_normal, 4, "左"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_up_arrow_normal, 5, "上"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_ok, 6, "确认"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_right_arrow_normal, 7, "右"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_down_arrow_normal, 8, "下"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_sound_minux_normal, 9, "音量-"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_sound_plus_normal, 10, "音量+"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_next_left_arrow_normal, 11, "上一曲"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_play_normal, 12, "暂停/播放"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_next_right_arrow_normal, 13, "下一曲"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_channel_sound, 14, "声道"));
        return commandItems;
    }

    /**
     * Only power has a drawable; the three speed entries use the two-argument constructor, so no
     * icon resource is passed for codes 1 to 3.
     */
    public static List<ApplianceCmdItem> getFanCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_fan_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(1, "低速风"));
        commandItems.add(new ApplianceCmdItem(2, "正常风"));
        commandItems.add(new ApplianceCmdItem(3, "高速风"));
        return commandItems;
    }

    /**
     * Only five commands are built, with codes 0, 1, 7, 8 and 9; codes 2 through 6 are not
     * offered.
     */
    public static List<ApplianceCmdItem> getNewWindCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_normal, 0, "电源-关"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_pressed, 1, "电源-开"));

        // The three speed levels use 7, 8 and 9, the same values the air-conditioner lists give
        // their three fan levels.
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_new_wind_speed1, 7, "一档"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_new_wind_speed2, 8, "二档"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_new_wind_speed3, 9, "三档"));
        return commandItems;
    }

    /**
     * Codes are not contiguous: 4, 5 and 7 to 16 are absent, and 6 (菜单) has no drawable. Codes 17
     * to 21 match getStbCommands for the arrows and OK, but 22 is 主页 here and 返回 in the
     * set-top-box list, so a code has to be read together with its device type.
     */
    public static List<ApplianceCmdItem> getTvCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_mute, 1, "静音"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_sound_minux, 2, "音量-"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_sound_plus, 3, "音量+"));
        commandItems.add(new ApplianceCmdItem(6, "菜单"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_left_arrow, 17, "左"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_up_arrow, 18, "上"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_ok, 19, "确认"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_right_arrow, 20, "右"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_down_arrow, 21, "下"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_tv_channel_source, 22, "主页"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_return_normal, 23, "返回"));
        return commandItems;
    }

    /**
     * Navigation here uses codes 3 to 7 and volume uses 8 and 9, unlike the TV list where volume
     * is 2 and 3, so the same button has different codes on different devices.
     */
    public static List<ApplianceCmdItem> getNetBoxCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_index, 1, "主页"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_menu, 2, "菜单"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_left_arrow, 3, "左"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_up_arrow, 4, "上"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_ok, 5, "确认"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_right_arrow, 6, "右"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_down_arrow, 7, "下"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_sound_minux, 8, "音量-"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_sound_plus, 9, "音量+"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_play, 10, "暂停/播放"));
        return commandItems;
    }

    public static List<ApplianceCmdItem> getProjectorCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_projector_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_ok, 1, "确认"));
        return commandItems;
    }

    public static List<ApplianceCmdItem> getStbCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_mute, 1, "静音"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_sound_minux, 2, "音量-"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_net_box_sound_plus, 3, "音量+"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_channel_up_arrow, 4, "上一个节目"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_channel_down_arrow, 5, "下一个节目"));
        // Menu is code 6 with no drawable, and the codes then jump to 17, leaving 7 to 16 for the
        // digit keys added below.
        commandItems.add(new ApplianceCmdItem(6, "菜单"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_left_arrow, 17, "左"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_up_arrow, 18, "上"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_ok, 19, "确认"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_right_arrow, 20, "右"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_down_arrow, 21, "下"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_dvd_return_normal, 22, "返回"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_signal_source, 23, "信号源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_stb_channel_sound, 24, "声道"));
        // The digit keys are appended after every fixed entry, so they sit at the end of the list
        // even though their codes fall between 6 and 17. The label subtracts 7, so code 7 is 数字-0
        // and code 16 is 数字-9, giving 25 entries in all.
        for (int i = 7; i <= 16; i++){
            commandItems.add(new ApplianceCmdItem( i, "数字-" + (i - 7)));
        }
        return commandItems;
    }

    public static List<ApplianceCmdItem> getAirConditionerCommands(int gatewayId) {
        // above is 16 only when gatewayId is 1, otherwise 0. It is subtracted from each
        // temperature code, while the label is built from the unshifted loop value.
        final int above = gatewayId == 1 ? 16 : 0;
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_normal, 0, "电源-关"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_pressed, 1, "电源-开"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_auto_mode, 2, "自动"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_zhi_cool, 3, "制冷"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_air_condition_heating, 4, "制热"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_shang_song_wind, 5, "送风"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_chu_shi, 6, "除湿"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_1, 7, "一档"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_2, 8, "二档"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_3, 9, "三档"));
        // The label 自动 appears twice, for code 2 among the modes and for code 10 after the fan
        // levels, so a label alone does not identify a command.
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_auto, 10, "自动"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_shang_xia_scan_wind, 11, "上下扫风-开"));
        // Vertical swing uses 11 for on and 13 for off, and horizontal swing uses 12 for on and 14
        // for off, so the list order 11, 13, 12, 14 groups entries by direction rather than by
        // code.
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_shang_xia_scan_wind, 13, "上下扫风-关"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_zhou_you_scan_wind, 12, "左右扫风-开"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_zhou_you_scan_wind, 14, "左右扫风-关"));

        // 制冷
        for (int i = 0x310; i < 0x320; i++) {
            // The loop covers 0x310 to 0x31F, which is 16 entries. i & 0xFF keeps the low byte, so
            // 0x310 gives 16 and 0x31F gives 31, labelled 制冷-16℃ to 制冷-31℃. With gatewayId 1 the
            // codes become 0x300 to 0x30F and the labels stay the same.
            commandItems.add(new ApplianceCmdItem(i - above, "制冷-" + (i & 0xFF) + "℃"));
        }

        // 制热
        for (int i = 0x410; i < 0x420; i++) {
            // Heating uses the same scheme with high byte 0x4: labels 制热-16℃ to 制热-31℃ and codes
            // 0x410 to 0x41F, or 0x400 to 0x40F for gateway 1. The result is 15 fixed entries plus
            // 32 temperatures, 47 in all.
            commandItems.add(new ApplianceCmdItem(i - above, "制热-" + (i & 0xFF) + "℃"));
        }
        return commandItems;
    }

    public static List<DeviceEntity> getDevicesByCategory(int category){
        // The parameter is compared with the deviceId property, not a category column. Rows are
        // also limited to the uid and familyId that UserPrefs holds at the moment of the call, and
        // the query runs again on every call.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(category)).build().list();
    }

    /**
     * Uses the same code scheme as getAirConditionerCommands but leaves out auto mode (2), auto
     * fan (10) and the four swing commands. That gives 9 fixed entries plus the same 32
     * temperature entries, 41 in all.
     */
    public static List<ApplianceCmdItem> getSimpleAirConditionerCommands(int gatewayId) {
        final int above = gatewayId == 1 ? 16 : 0;
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_normal, 0, "电源-关"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_pressed, 1, "电源-开"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_zhi_cool, 3, "制冷"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_air_condition_heating, 4, "制热"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_shang_song_wind, 5, "送风"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_chu_shi, 6, "除湿"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_1, 7, "一档"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_2, 8, "二档"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_air_cond_wind_3, 9, "三档"));
        // 制冷
        for (int i = 0x310; i < 0x320; i++) {
            commandItems.add(new ApplianceCmdItem(i - above, "制冷-" + (i & 0xFF) + "℃"));
        }

        // 制热
        for (int i = 0x410; i < 0x420; i++) {
            commandItems.add(new ApplianceCmdItem(i - above, "制热-" + (i & 0xFF) + "℃"));
        }
        return commandItems;
    }

    public static List<ApplianceCmdItem> getMusicCommands() {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        // Codes 0 to 7 follow insertion order, as in the DVD list.
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_power, 0, "电源"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_mute, 1, "静音"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_return, 2, "返回"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_sound_minux, 3, "音量-"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_sound_plus, 4, "音量+"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_next_left_arrow, 5, "上一首"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_play, 6, "暂停/播放"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_ic_ctrl_panel_bg_music_next_right_arrow, 7, "下一首"));
        return commandItems;
    }

    /**
     * 获取电器可用的操作指令集
     *
     * @param entity 电器信息
     * @return 命令集合
     */
    public static List<ApplianceCmdItem> getApplianceCommands(ApplianceInfoEntity entity) {
        List<ApplianceCmdItem> commandItems = new ArrayList<>();
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_normal, 0, "电源-关"));
        commandItems.add(new ApplianceCmdItem(R.drawable.hy_tint_light_off_on_icon_pressed, 1, "电源-开"));

        // HY20-HY-AC01 的温度指令范围更大
        int end = 0x421;
        // Fetches stored devices whose deviceId equals the entity's, and only the alias of the
        // first match decides the range. With no match, or with any other alias, end stays 0x421.
        List<DeviceEntity> devices = getDevicesByCategory(entity.deviceId);
        if (devices != null && devices.size() > 0){
            String alias = devices.get(0).getAlias();
            if (alias.equals("HY20-HY-AC01")){
              end = 0x424;
            }
        }
        // The shift of 16 is applied whatever the gateway, unlike the air-conditioner builders.
        // The default range 0x410 to 0x420 gives 17 entries labelled 16℃ to 32℃ with codes 0x400
        // to 0x410. For the matching alias the loop runs to 0x423, giving 20 entries up to 35℃
        // with codes up to 0x413. These labels carry no mode prefix.
        for (int i = 0x410; i < end; i++) {
            commandItems.add(new ApplianceCmdItem(i - 16, (i & 0xFF) + "℃"));
        }

        return commandItems;
    }
}
