/*
 * Firmware version answer, holding one version text.
 */
package cn.quarovia.nativelibs.bean;

/**
 * description :  固件版本
 */
public class Version {
    public String version;
}
