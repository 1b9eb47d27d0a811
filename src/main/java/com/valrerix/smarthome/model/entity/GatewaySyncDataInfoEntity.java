/*
 * Plain holder for a gateway's sync bookkeeping: identifiers, model and serial, and the last-sync,
 * sync and version values, set through the full constructor or the setters with no logic between
 * them. The members after the no-argument constructor carry screen state, and setFamilyId stores
 * into channel instead of a field of its own.
 */
package com.valrerix.smarthome.model.entity;

public class GatewaySyncDataInfoEntity {
    public Long id;
    /**
     * 网关id
     */
    public long gatewayId;
    /**
     * uid
     */
    public long uid;

    public int channel;

    public int channelEx;

    public String model;

    public String serial;

    public long lastSyncTime;

    public long syncTime;

    public long version;

    public boolean upgraded;

    /**
     * Sets the eleven stored values; current, lastChangeTime and lastHeartbeatTime stay false and
     * 0 until they are set separately.
     */
    public GatewaySyncDataInfoEntity(Long id, long gatewayId, long uid, int channel, int channelEx, String model, String serial, long lastSyncTime, long syncTime, long version, boolean upgraded) {
        this.id = id;
        this.gatewayId = gatewayId;
        this.uid = uid;
        this.channel = channel;
        this.channelEx = channelEx;
        this.model = model;
        this.serial = serial;
        this.lastSyncTime = lastSyncTime;
        this.syncTime = syncTime;
        this.version = version;
        this.upgraded = upgraded;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setGatewayId(long gatewayId) {this.gatewayId = gatewayId;}

    public long getGatewayId() {return this.gatewayId;}

    public Long getId() {
        return this.id;
    }

    public void setUid(long uid) {this.uid = uid;}

    public boolean getUpgraded() {return this.upgraded;}

    public long getSyncTime() {return this.syncTime;}

    public String getModel() {return this.model;}

    public int getChannelEx() {return this.channelEx;}

    public long getVersion() {return this.version;}

    public long getUid() {return this.uid;}

    public void setChannel(int channel) {this.channel = channel;}

    public int getChannel() {return this.channel;}

    public void setSyncTime(long syncTime) {this.syncTime = syncTime;}

    public void setVersion(long version) {this.version = version;}

    public String getSerial() {return this.serial;}

    public void setSerial(String serial) {this.serial = serial;}

    public void setChannelEx(int channelEx) {this.channelEx = channelEx;}

    public long getLastSyncTime() {return this.lastSyncTime;}

    public void setModel(String model) {this.model = model;}

    public void setLastSyncTime(long lastSyncTime) {this.lastSyncTime = lastSyncTime;}

    public void setUpgraded(boolean upgraded) {this.upgraded = upgraded;}

    public GatewaySyncDataInfoEntity() {
    }

    // Members that the screens and presenters use.
    public boolean current;
    /**
     * Read through getLastChangeTime(); there is no setter here, so it is assigned directly as a
     * public field.
     */
    public long lastChangeTime;
    public long lastHeartbeatTime;

    public long getLastChangeTime() {
        return this.lastChangeTime;
    }

    public void setCurrent(boolean value) {
        this.current = value;
    }

    public void setLastHeartbeatTime(long value) {
        this.lastHeartbeatTime = value;
    }

    /** The family, kept in channel: the FAMILY_ID column that the gateway's sync rows are looked up by. */
    public void setFamilyId(Integer value) {
        // Unboxes value, so a null Integer throws NullPointerException. After the call,
        // getChannel() returns the family value and any earlier channel is gone.
        this.channel = value;
    }
}
