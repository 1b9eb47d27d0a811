/*
 * Plain mutable record of one discovered network service, holding its IP, name, type, port and
 * host as strings that callers may read or write either directly through the public fields or
 * through the matching getters and setters.
 */
package com.valrerix.smarthome.mdns;

public class DiscoverDataInfo {
    public String ip;

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String name;

    public String type;

    /**
     * The port is a string like the other fields, so no numeric range is checked here.
     */
    public String port;

    public String host;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
