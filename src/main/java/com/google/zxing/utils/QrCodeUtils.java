/*
 * Sorts scanned QR text into a QrCodeInfo whose codeType tells which kind of code it is.
 * parseContent tries the N-device parser first. It then tries JSON objects with device or family
 * fields, then text that splits into several tokens (handled by EZQRCode2Array), then the
 * CAT_EYE_DEVICE_FLAG prefix. Link-style text comes last and is always rejected by throwing. The
 * prefix checks share the string constants declared here, and two switches in ValreRixAppManager's
 * settings decide whether family and multi-token codes are accepted. isHyQrCodeText wraps
 * parseContent as a yes/no test.
 */
package com.google.zxing.utils;

import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.DeviceQrCodeInfo;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.model.dto.FamilyQrCodeInfo;
import com.valrerix.smarthome.model.dto.NDeviceQrCodeInfo;
import com.valrerix.smarthome.model.dto.QrCodeInfo;

import app.download.RetryableRuntimeException;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeUtils {

    /**
     * isWeiXin checks these in order, and a match on either entry is enough.
     */
    public final static String[] WEI_XIN_PREFIX = {"https://u.wechat.com", "http://weixin.qq.com"};
    public final static String ZHI_FU_BAO_PREFIX = "https://qr.alipay.com";
    public final static String QQ_PREFIX = "";
    public final static String DING_DING_PREFIX = "https://qr.dingtalk.com";

    public static boolean isLink(String qrCode) {
        return Pattern.matches("", qrCode);
    }

    /**
     * Null or empty text gives false before any prefix test, so raw scan output can be passed in
     * directly.
     */
    public static boolean isWeiXin(String qrCode) {
        if (TextUtils.isEmpty(qrCode))
            return false;
        for (String prefix : WEI_XIN_PREFIX) {
            if (qrCode.startsWith(prefix))
                return true;
        }
        return false;
    }

    public static final String sID = "";
    public static final String sSN = "";
    public static final String sWinoble = "winoble";
    public static final String sHwellyi = "";
    public static final String sFamily_id = "family_id";
    public static final String sTYPE = "TYPE";
    public static String SPACE_WHITE = " ";

    public static EZQrCodeInfo EZQRCode2Array(String qrCode) {
        // Each line-break form becomes one space. The two-character pairs are replaced before the
        // lone \r and \n, so each pair gives one space rather than two, which would leave an empty
        // token after the split; for example "AB\r\n12" becomes "AB 12".
        qrCode = qrCode.replace("\n\n", SPACE_WHITE);
        qrCode = qrCode.replace("\n\r", SPACE_WHITE);
        qrCode = qrCode.replace("\r\n", SPACE_WHITE);
        qrCode = qrCode.replace("\r", SPACE_WHITE);
        qrCode = qrCode.replace("\n", SPACE_WHITE);
        // split takes a regex, and a single space matches literally; runs of spaces produce empty
        // tokens.
        String array[] = qrCode.split(SPACE_WHITE);
        EZQrCodeInfo codeInfo = new EZQrCodeInfo();
        // Token 0 is skipped and token 1 is required, so the input must hold at least two tokens;
        // parseContent makes sure of this by calling isYSDeviceQRCode first. A missing third or
        // fourth token becomes an empty string, so "X 123" yields qrCode 123 with an empty name
        // and token.
        codeInfo.setQrCode(array[1]);
        if (array.length >= 3) {
            codeInfo.setDeviceName(array[2]);
        } else {
            codeInfo.setDeviceName("");
        }

        if (array.length >= 4) {
            codeInfo.setQrCodeToken(array[3]);
        } else {
            codeInfo.setQrCodeToken("");
        }
        return codeInfo;
    }

    public static final String CAT_EYE_DEVICE_FLAG = "";

    /**
     * 是否猫眼设备
     */
    public static boolean isFenmeNoDevice(String qrCode) {
        // Null gives false instead of an exception from startsWith.
        if (qrCode == null) {
            return false;
        }
        return qrCode.startsWith(CAT_EYE_DEVICE_FLAG);
    }

    public static final String HTTP_REG = "";

    public static boolean isQQ(String qrCode) {
        if (TextUtils.isEmpty(qrCode))
            return false;
        return qrCode.startsWith(QQ_PREFIX);
    }

    public static boolean isGateWay(NDeviceQrCodeInfo deviceQrCode) {
        // Gateway detection is done entirely by NDeviceQrCodeUtils; this method only forwards the
        // argument.
        return NDeviceQrCodeUtils.isGateWay(deviceQrCode);
    }

    public static boolean isZhiFuBao(String qrCode) {
        if (TextUtils.isEmpty(qrCode))
            return false;
        return qrCode.startsWith(ZHI_FU_BAO_PREFIX);
    }

    public static boolean isDingDing(String qrCode) {
        if (TextUtils.isEmpty(qrCode))
            return false;
        return qrCode.startsWith(DING_DING_PREFIX);
    }

    /**
     * codeType 4 is the not-recognised marker. It starts at 4, and each branch that recognises the
     * content replaces it: 6 for N-device, 1 or 2 for device JSON, 3 for family JSON, 5 for
     * multi-token text and 7 for the CAT_EYE_DEVICE_FLAG prefix. If it is still 4 at the end, the
     * method throws, and link-style text throws even earlier.
     */
    public static QrCodeInfo parseContent(String content) throws RetryableRuntimeException, JSONException {
        QrCodeInfo codeInfo = new QrCodeInfo();
        codeInfo.codeType = 4;
        // N设备二维码判断
        NDeviceQrCodeInfo NDeviceCodeInfo = null;
        // Any failure of the N-device parser is logged and treated like a null result, so parsing
        // falls through to the other formats.
        try {
            NDeviceCodeInfo = NDeviceQrCodeUtils.parseContent(content);
        } catch (Exception e) {
            Log.e("", e + "");
            e.printStackTrace();

        }
        if (NDeviceCodeInfo != null) {
            codeInfo.codeType = 6;
            codeInfo.nDeviceInfo = NDeviceCodeInfo;
        } else if (content.trim().startsWith("{") && codeInfo.codeType == 4) {
            // Only text that starts with '{' after trimming is parsed as JSON. A malformed object
            // throws JSONException out of this method instead of trying the later branches.
            JSONObject jobj = new JSONObject(content);
            if (jobj.has(sID) && jobj.has(sSN)
                    && jobj.has(sTYPE)) {
                codeInfo.codeType = 2;
                codeInfo.deviceInfo = new DeviceQrCodeInfo();
                // The TYPE field decides the final kind: 1 gives codeType 1, and any other value
                // gives codeType 2.
                codeInfo.deviceInfo.codeType = jobj.getInt(sTYPE);
                codeInfo.deviceInfo.expireTime = jobj.getLong(sID);
                codeInfo.deviceInfo.qrCode = String.valueOf(jobj.getLong(sSN));
                if (codeInfo.deviceInfo.codeType == 1) {
                    codeInfo.codeType = 1;
                } else {
                    codeInfo.codeType = 2;
                }
            } else if ((jobj.has(sID) || jobj.has(sWinoble)) && jobj.has(sFamily_id)
                    && ValreRixAppManager.instance().getAppSettings().isFamilyQrCodeEnabled()) {
                // This is reached only when the family switch in the app settings is on; with it
                // off, the same JSON falls to codeType 4 and is rejected.
                codeInfo.codeType = 3;
                codeInfo.familyInfo = new FamilyQrCodeInfo();

                // The id may come from either key, because opt returns null for a missing key and
                // the second key is then tried. A Long is used directly and a String is parsed.
                // Other number types, such as the Integer that org.json gives for small values, go
                // through toString and parseLong.
                Object idTemp = jobj.opt(sID);

                if (idTemp == null) {
                    idTemp = jobj.opt(sWinoble);
                }

                if (idTemp instanceof Long) {
                    codeInfo.familyInfo.familyId = (Long) idTemp;
                } else if (idTemp instanceof String) {
                    codeInfo.familyInfo.familyId = Long.parseLong((String) idTemp);
                } else {
                    codeInfo.familyInfo.familyId = Long.parseLong(idTemp.toString());
                }
                codeInfo.familyInfo.version = jobj.getInt(sFamily_id);
            } else {
                codeInfo.codeType = 4;
            }
        } else if (isYSDeviceQRCode(content) && codeInfo.codeType == 4 && ValreRixAppManager.instance().getAppSettings().isYsDeviceEnabled()) {
            // isYSDeviceQRCode accepts any text with a space or line break, so the order matters:
            // JSON content and N-device codes are handled before this branch can claim them.
            codeInfo.codeType = 5;
            codeInfo.ezInfo = EZQRCode2Array(content);
        } else if (codeInfo.codeType == 4 && isFenmeNoDevice(content)) {
            // 猫眼设备
            codeInfo.codeType = 7;
            codeInfo.content = content;
        } else if (isLink(content)) {
            if (isWeiXin(content)) {
                // 说明是微信添加二维码
                throw new RetryableRuntimeException("", content, true);
            } else if (isZhiFuBao(content)) {
                // 说明是支付添加二维码
                throw new RetryableRuntimeException("", content, true);
            } else if (isQQ(content)) {
                throw new RetryableRuntimeException("请使用QQ扫描二维码", content, true);
            } else if (isDingDing(content)) {
                // 说明是钉钉添加二维码
                throw new RetryableRuntimeException("", content, true);
            } else {
                throw new RetryableRuntimeException("", content, true);
            }
        }
        if (codeInfo.codeType == 4) {
            // Unmatched content throws with false as the last argument, unlike the link branches,
            // which pass true.
            throw new RetryableRuntimeException("无法识别的二维码", content, false);
        }
        return codeInfo;
    }

    /**
     * 萤石二维码
     */
    public static boolean isYSDeviceQRCode(String qrcode) {
        if (qrcode == null) {
            return false;
        }
        // This is the same line-break handling as EZQRCode2Array, so a true result means that
        // method finds token 1. For example, " X" splits into "" and "X", which is two tokens.
        qrcode = qrcode.replace("\n\n", SPACE_WHITE);
        qrcode = qrcode.replace("\n\r", SPACE_WHITE);
        qrcode = qrcode.replace("\r\n", SPACE_WHITE);
        qrcode = qrcode.replace("\r", SPACE_WHITE);
        qrcode = qrcode.replace("\n", SPACE_WHITE);
        String array[] = qrcode.split(SPACE_WHITE);
        int length = array.length;
        if (length >= 2)
            return true;
        else
            return false;
    }

    public static boolean isHyQrCodeText(String content) {
        try {
            // Any exception from parseContent counts as false, including its throws for links and
            // unrecognised content. Because parseContent throws whenever codeType stays 4, a
            // normal return is what makes the result true.
            QrCodeInfo codeInfo = parseContent(content);
            if (codeInfo.codeType != 4) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
