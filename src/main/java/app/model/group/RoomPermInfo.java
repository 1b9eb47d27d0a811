/*
 * Room permission copied from a socket RoomPerm, whose equality and hash use only permissionType.
 */
package app.model.group;

import com.valrerix.smarthome.socket.entity.nano.RoomPerm;

public class RoomPermInfo {
    public long permissionId;
    public int permissionType;
    public String permissionName;
    public String permissionDesc;

    /**
     * Only the type is set; id stays 0 and name and description stay null. This still equals any
     * full object of the same type.
     */
    public RoomPermInfo(int permissionType) {
        this.permissionType = permissionType;
    }

    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RoomPermInfo.class != o.getClass()) return false;

        RoomPermInfo that = (RoomPermInfo) o;

        // permissionId, name and description are ignored, so two perms with type 2 but different
        // ids are equal, and a HashSet keeps only one of them.
        return permissionType == that.permissionType;

    }

    @Override
    public int hashCode() {
        return permissionType;
    }

    public RoomPermInfo(RoomPerm perm) {
        permissionId = perm.getPermissionId();
        permissionType = perm.getPermissionType();
        permissionName = perm.getPermissionName();
        permissionDesc = perm.getPermissionDesc();
    }
}
