package app.model.group;

import com.valrerix.smarthome.socket.entity.nano.RoomPerm;

/**
 * Room permission whose equality and hashCode both use permissionId.
 */
public class RoomPermDetail {
    public long permissionId;
    public int permissionType;
    public String permissionName;
    public String permissionDesc;
    public long memberId;

    /**
     * Leaves the type at 0.
     */
    public RoomPermDetail(int permissionId) {
        this.permissionId = permissionId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RoomPermDetail.class != o.getClass()) return false;

        RoomPermDetail that = (RoomPermDetail) o;

        return permissionId == that.permissionId;

    }

    /**
     * Based on the same field as equals. Keep the two consistent before using this class as a
     * hash key.
     */
    @Override
    public int hashCode() {
        return (int) (permissionId ^ (permissionId >>> 32));
    }

    public RoomPermDetail(RoomPerm roomPerm) {
        permissionId = roomPerm.getPermissionId();
        permissionType = roomPerm.getPermissionType();
        permissionName = roomPerm.getPermissionName();
        permissionDesc = roomPerm.getPermissionDesc();
        memberId = roomPerm.getMemberId();
    }
}
