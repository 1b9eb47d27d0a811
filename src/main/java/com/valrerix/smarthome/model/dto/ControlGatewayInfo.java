/*
 * Holds a single device_ids string with a getter and a setter.
 */
package com.valrerix.smarthome.model.dto;

public class ControlGatewayInfo {
    public String device_ids;
    public String getDevice_ids()
    {
        return device_ids;
    }
    public void setDevice_ids(String deviceIds)
    {
         device_ids = deviceIds;
    }
}
