/*
 * Maps a numeric appliance type id to what the UI shows for it: a tinted drawable resource from
 * getApplianceIconRes and a Chinese display name from getApplianceTypeName. Both are stateless
 * static if/else chains that compare the id by equality, so branch order never changes the result.
 * The two chains cover nearly the same ids but not exactly, so one id can get a specific name with
 * a generic icon. A new type id has to be added to both methods, or it will show the generic icon
 * or an empty name.
 */
package com.valrerix.smarthome.model.data;

import com.valrerix.smarthome.R;

/**
 * 设备类型工具类.
 */

public class ApplianceTypeUtils {

  /**
   * Returns the drawable resource id for the type by checking each known id in turn. For example,
   * typeId 18 gives hy_tint_ic_appliance_smart_air_cond. Any id not listed, including 0, negative
   * values and 240, falls through to the generic device icon, so the result is always a usable
   * drawable.
   */
  public static int getApplianceIconRes(int typeId) {
    //机顶盒
    if (typeId == 3) {
      return R.drawable.hy_tint_ic_ctrl_panel_box;
    }
    //电视
    else if (typeId == 2) {
      return R.drawable.hy_tint_ic_ctrl_panel_television;
    }
    //网络盒
    else if (typeId == 4) {
      return R.drawable.hy_tint_ic_ctrl_panel_network_box;
    }
    //投影仪
    else if (typeId == 8) {
      return R.drawable.hy_tint_ic_ctrl_panel_projector;
    }
    //风扇
    else if (typeId == 7) {
      return R.drawable.hy_tint_ic_ctrl_panel_fan;
    }
    //背景音乐
    else if (typeId == 6) {
      return R.drawable.hy_tint_ic_ctrl_panel_music;
    }
    //dvd
    else if (typeId == 5) {
      return R.drawable.hy_tint_ic_ctrl_panel_dvd;
    }
    //空调
    else if (typeId == 1) {
      return R.drawable.hy_tint_ic_ctrl_panel_air;
    }
    //智能门锁
    else if (typeId == 9) {
      return R.drawable.hy_tint_ic_device_door_lock;
    }
    //公子小白
    else if (typeId == 16) {
      return R.drawable.hy_tint_ic_robots_xiao_bai;
    }
    //天猫精灵
    else if (typeId == 17) {
      return R.drawable.hy_tint_ic_robots_tmall_elves;
    }
    // 空调插座
    else if (typeId == 18) {
      return R.drawable.hy_tint_ic_appliance_smart_air_cond;
    }
    // 腾讯小微
    else if (typeId == 19) {
      return R.drawable.hy_tint_ic_robots_xiao_wei;
    }
    //电动窗帘
    else if (typeId == 32) {
      return R.drawable.hy_tint_device_curtain_enabled;
    }
    //炫彩灯带
    else if (typeId == 33) {
      return R.drawable.hy_tint_ic_light_dengdai_off;
    }
    //语音助手
    else if (typeId == 21) {
      return R.drawable.hy_tint_ic_robots_valrerix_voice;
    }
    // 猫眼
    else if (typeId == 34) {
      return R.drawable.hy_tint_ic_device_cat_eye;
    }
    // 其它家电
    else if (typeId == 239) {
      // 239 is a catch-all "other appliance" type, which is different from the fallback for
      // unknown ids below.
      return R.drawable.hy_tint_ic_device_appliance;
    }
    // 新风
    else if (typeId == 35) {
      return R.drawable.hy_new_wind_icon;
    }
    // 地暖
    else if (typeId == 36) {
      return R.drawable.hy_floor_heat_icon;
    }
    // 智能灯带
    else if (typeId == 39) {
      return R.drawable.hy_tint_ic_light_smart_off;
    }
    // 人体感应
    else if (typeId == 37) {
      return R.drawable.hy_presence_sensor_icon;
    } else {
      // This fallback covers every id without its own branch. Callers therefore cannot tell an
      // unknown type from a known one by the icon alone.
      return R.drawable.hy_tint_ic_device;
    }
  }

  /**
   * Returns the Chinese label for the type, built from the same id checks as getApplianceIconRes.
   * The set of ids differs in one way: 240 has a name here but no icon branch. So typeId 240 gives
   * "自定义" with the generic icon, while typeId 18 gives "空调插座" alongside its own icon.
   */
  public static String getApplianceTypeName(int typeId) {
    //机顶盒
    if (typeId == 3) {
      return "机顶盒";
    }
    //电视
    else if (typeId == 2) {
      return "电视";
    }
    //网络盒
    else if (typeId == 4) {
      return "网络盒子";
    }
    //投影仪
    else if (typeId == 8) {
      return "投影仪";
    }
    //风扇
    else if (typeId == 7) {
      return "风扇";
    }
    //背景音乐
    else if (typeId == 6) {
      return "背景音乐";
    }
    //dvd
    else if (typeId == 5) {
      return "DVD";
    }
    //空调
    else if (typeId == 1) {
      return "空调";
    }
    //智能门锁
    else if (typeId == 9) {
      return "智能门锁";
    }
    //公子小白
    else if (typeId == 16) {
      return "公子小白";
    }
    //天猫精灵
    else if (typeId == 17) {
      return "天猫精灵";
    }
    // 空调插座
    else if (typeId == 18) {
      return "空调插座";
    }
    // 腾讯小微
    else if (typeId == 19) {
      return "腾讯小微";
    }
    //电动窗帘
    else if (typeId == 32) {
      return "电动窗帘";
    }
    //炫彩灯带
    else if (typeId == 33) {
      return "炫彩灯带";
    }
    // 其它家电
    else if (typeId == 239) {
      return "其它家电";
    }
    //语音助手
    else if (typeId == 21) {
      return "语音助手";
    }
    // 猫眼
    else if (typeId == 34) {
      return "猫眼";
    }
    // 新风
    else if (typeId == 35) {
      return "新风";
    }
    // 地暖
    else if (typeId == 36) {
      return "地暖";
    }
    // 智能灯带
    else if (typeId == 39) {
      return "智能灯带";
    }
    // 人体感应
    else if (typeId == 37) {
      return "人体感应";
    }
    // 自定义设备
    else if (typeId == 240) {
      // This branch exists only in the name lookup.
      return "自定义";
    }
    //empty
    else {
      // Unknown ids give an empty string, never null, so callers can display the result directly
      // but may need to check isEmpty() to hide a blank label.
      return "";
    }
  }
}
