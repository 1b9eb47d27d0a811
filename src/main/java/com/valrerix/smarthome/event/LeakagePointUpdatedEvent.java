package com.valrerix.smarthome.event;

/**
 * 漏电点更新
 */
public class LeakagePointUpdatedEvent {
}
