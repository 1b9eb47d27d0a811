/*
 * Plain holder for a timer task's timestamp, type and repeat mode, with no behavior.
 */
package com.valrerix.smarthome.model.entity;

public class TimerTaskInfoEntity {
    public long timestamp;
    public int taskType;
    public int repeatMode;
}
