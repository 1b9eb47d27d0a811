/*
 * Tells whether a room permission covers all rooms, with one overload for each of three permission
 * types. The name is trimmed and compared to ALL ignoring case, so " all " matches. A missing name
 * gives false.
 */
package com.valrerix.smarthome.utils.other;

import com.valrerix.smarthome.socket.entity.nano.RoomPerm;

import app.model.group.RoomPermDetail;
import app.model.group.RoomPermInfo;

public class RoomPermUtils {

    /**
     * 判断是否是所有房间的权限
     */
    public static boolean isAllRooms(RoomPermInfo roomPerm) {
        if (roomPerm.getPermissionName() != null) {
            return roomPerm.getPermissionName().trim().equalsIgnoreCase("ALL");
        }
        return false;
    }
    /**
     * 判断是否是所有房间的权限
     */
    public static boolean isAllRooms(RoomPermDetail roomPerm) {
        if (roomPerm.getPermissionName() != null) {
            return roomPerm.getPermissionName().trim().equalsIgnoreCase("ALL");
        }
        return false;
    }
    /**
     * 判断是否是所有房间的权限
     */
    public static boolean isAllRooms(RoomPerm roomPerm) {
        // This type reports a missing name through hasPermissionName instead of null.
        if (roomPerm.hasPermissionName()) {
            return roomPerm.getPermissionName().trim().equalsIgnoreCase("ALL");
        }
        return false;
    }



}
