package app.model.group;

import com.valrerix.smarthome.socket.entity.nano.RoomPerm;

/**
 * Room permission whose equality uses permissionId while hashCode uses permissionType.
 */
public class RoomPermDetail {
    public long permissionId;
    public int permissionType;
    public String permissionName;
    public String permissionDesc;
    public long memberId;

    /**
     * Leaves the type at 0, so every instance built this way has the same hash code.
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
     * Based on a different field than equals. Keep the two consistent before using this class as a
     * hash key.
     */
    @Override
    public int hashCode() {
        return permissionType;
    }

    public RoomPermDetail(RoomPerm roomPerm) {
        permissionId = roomPerm.getPermissionId();
        permissionType = roomPerm.getPermissionType();
        permissionName = roomPerm.getPermissionName();
        permissionDesc = roomPerm.getPermissionDesc();
        memberId = roomPerm.getMemberId();
    }
}
