package com.valrerix.smarthome.model.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a picture decode: error code 0 and the codes found, each its text and whether it is a
 * QR code (else a bar code).
 */
public class BarCodeResult {

    public int errorCode;
    public List<DataBean> data = new ArrayList<>();

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String data;
        public boolean qrCode;

        public DataBean(String data, boolean qrCode) {
            this.data = data;
            this.qrCode = qrCode;
        }

        public String getData() {
            return data;
        }

        public boolean isQRCode() {
            return qrCode;
        }
    }
}
