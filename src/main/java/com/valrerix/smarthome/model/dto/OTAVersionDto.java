/*
 * Holds a version code. The non-static inner FirmwareFile needs an outer instance before it can be
 * constructed.
 */
package com.valrerix.smarthome.model.dto;

public class OTAVersionDto {
    public int versionCode;

    public class FirmwareFile {
        public String downloadUrl;
        public String checksum;

    }

}
