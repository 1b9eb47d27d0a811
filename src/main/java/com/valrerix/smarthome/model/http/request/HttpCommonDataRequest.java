/*
 * Plain holder for a request envelope: an integer app id, a body string and a command string,
 * reachable both as public fields and through getters and setters.
 */
package com.valrerix.smarthome.model.http.request;

public class HttpCommonDataRequest {
    /**
     * Starts at 1, so an envelope built without calling setAppid still sends that id.
     */
    public int appid = 1;
    public String body;
    public String cmd;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }


    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
