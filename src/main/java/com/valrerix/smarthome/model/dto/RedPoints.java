/*
 * Wraps badge ("red point") values under one nested SettingRedPoint, which has room, family and
 * alarm int fields. Both levels expose public fields as well as getters and setters, so either
 * route reads and writes the same value.
 */
package com.valrerix.smarthome.model.dto;

public class RedPoints {
    //设置红点
    public SettingRedPoint settings;

    public SettingRedPoint getSettings() {
        return settings;
    }

    public void setSettings(SettingRedPoint settings) {
        this.settings = settings;
    }


    /**
     * Each int starts at 0 and keeps that value until a setter or a direct field write changes it.
     */
    public static class SettingRedPoint {
        public int roomPoint;
        public int familyPoint;
        public int alarmPoint;

        public int getRoomPoint() {
            return roomPoint;
        }

        public int getFamilyPoint() {
            return familyPoint;
        }

        public int getAlarmPoint() {
            return alarmPoint;
        }

        public void setRoomPoint(int roomPoint) {
            this.roomPoint = roomPoint;
        }

        public void setFamilyPoint(int familyPoint) {
            this.familyPoint = familyPoint;
        }

        public void setAlarmPoint(int alarmPoint) {
            this.alarmPoint = alarmPoint;
        }
    }
}
