package com.valrerix.smarthome.event;

/**
 * 接收小白组网设备信息
 */
public class XiaoBaiConfigWiFiFinishEvent {
}
