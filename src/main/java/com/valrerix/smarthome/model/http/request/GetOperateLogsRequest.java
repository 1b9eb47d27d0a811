/*
 * Query for a family's operation logs between start_time and end_time, filtered by a list of
 * operate_type codes. appid defaults to 1. The times are ints, so a millisecond epoch value would
 * overflow them. The setter keeps the caller's list by reference, and a null list stays null.
 * Nothing here checks that start_time is not after end_time.
 */
package com.valrerix.smarthome.model.http.request;

import java.util.List;

public class GetOperateLogsRequest {
    public String token;
    public int appid = 1;
    public int family_id;
    public int start_time;
    public int end_time;
    public List<Integer> operate_type;

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setOperate_type(List<Integer> operate_type) {
        this.operate_type = operate_type;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getAppid() {
        return appid;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public List<Integer> getOperate_type() {
        return operate_type;
    }


}
