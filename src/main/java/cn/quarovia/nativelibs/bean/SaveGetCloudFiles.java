/*
 * Request body for cloud files, filled by one of two constructors: by device serial, date format
 * and message type, or by device ids, a date and an event type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

import java.util.List;

public class SaveGetCloudFiles {

    public String deviceSn;
    public String  dateFormat;
    public String msgType;
    public String date;
    public String[] devIds;
    public String eventType;
    public String appType = UrlManganger.appType;

    public SaveGetCloudFiles(String deviceSn, String dateFormat, String msgType) {
        this.deviceSn = deviceSn;
        this.dateFormat = dateFormat;
        this.msgType = msgType;
    }

    public SaveGetCloudFiles(List<String > devIdList, String date, String eventType) {
        this.date = date;
        this.eventType = eventType;
        // Copies the list into an array of the same size; a null list throws NullPointerException.
        devIds = devIdList.toArray(new String[devIdList.size()]);
    }
}
