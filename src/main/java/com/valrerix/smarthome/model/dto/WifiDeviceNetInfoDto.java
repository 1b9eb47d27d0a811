/*
 * Holds a Wi-Fi device's network report: rssi, ipaddr, netmask, gateway, wifi and mac, all stored
 * as strings with plain getters and setters. Values are kept as text, so rssi must be parsed
 * before any numeric comparison. Any field left unset is null.
 */
package com.valrerix.smarthome.model.dto;

public class WifiDeviceNetInfoDto {
    public String rssi;
    public String ipaddr;
    public String netmask;
    public String gateway;
    public String wifi;
    public String mac;

    public String getGateway() {
        return gateway;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public String getMac() {
        return mac;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getRssi() {
        return rssi;
    }

    public String getWifi() {
        return wifi;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }
}
