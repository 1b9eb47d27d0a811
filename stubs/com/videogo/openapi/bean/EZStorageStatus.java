/* Stand-in for the EZVIZ open SDK's storage (SD card) status bean (not served by any registry). */
package com.videogo.openapi.bean;

public class EZStorageStatus {
    private int index;
    private String name;
    private int status;
    private int formattingRate;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getFormatRate() { return formattingRate; }
    public void setFormatRate(int formattingRate) { this.formattingRate = formattingRate; }
}
