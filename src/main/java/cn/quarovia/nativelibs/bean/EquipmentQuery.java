/*
 * Holds a user ID and an optional account for a device query; unlike the other beans it has no
 * appType.
 */
package cn.quarovia.nativelibs.bean;

/**
 * description :设备查询
 */
public class EquipmentQuery {

    public String account;
    public String userID;

    public void setAccount(String account) {
        this.account = account;
    }
    public EquipmentQuery(String userID) {
        this.userID = userID;
    }

    /**
     * Leaves both fields null until they are set.
     */
    public EquipmentQuery() {

    }
}
