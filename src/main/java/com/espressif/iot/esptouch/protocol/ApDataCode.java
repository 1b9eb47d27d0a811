/*
 * Builds one byte frame from a Wi-Fi SSID and password and hands it out in three forms. The
 * constructor writes the two marker bytes 0xaa and 0xbb. It then writes a two-byte length and the
 * bytes for the SSID, then the same for the password, and appends a CRC of everything before it.
 * getBytes returns that frame unchanged, getU8s packs it two bytes at a time into offset 16-bit
 * values, and toString renders it as hex.
 */
package com.espressif.iot.esptouch.protocol;

import com.espressif.iot.esptouch.task.ICodeData;
import com.valrerix.smarthome.configwifi.message.ByteUtil;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.configwifi.message.CrcUtils;
import com.valrerix.smarthome.configwifi.message.DigitalUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;

public class ApDataCode implements ICodeData
{
    /**
     * Set once by the constructor; stays null if writing the frame threw.
     */
    public byte[] mDataCodes;

    public static final int EXTRA_HEAD_LEN = 5;
    public static final int EXTRA_LEN = 40;

    public ApDataCode(String apSsid, String apBssid, String apPassword,
            InetAddress localInetAddress, boolean isSsidHidden)
    {
        byte[] apPasswordBytes = ByteUtil.getBytesByString(apPassword);
        int apPasswordBytesLength = apPasswordBytes.length;

        int apSsidLength = 0;
        try
        {
            // Stays 0 if the UTF-8 charset lookup fails.
            apSsidLength = apSsid.getBytes("UTF-8").length;
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }

        try
        {
            // header, length-prefixed ssid and password, then a CRC over all of it
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write((byte) 0xaa);
            out.write((byte) 0xbb);
            out.write(ByteUtils.int16ToByteArray(apSsidLength));
            out.write(apSsid.getBytes());
            out.write(ByteUtils.int16ToByteArray(apPasswordBytesLength));
            out.write(apPassword.getBytes());

            // The CRC is taken before it is appended, so it covers the header and both fields but
            // not itself.
            byte[] crcBytes = DigitalUtil.hexStringToBytes(CrcUtils.getCRC(out.toByteArray()));
            out.write(crcBytes);

            mDataCodes = out.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getBytes()
    {
        return mDataCodes;
    }

    @Override
    public char[] getU8s()
    {
        byte[] dataBytes = getBytes();
        int dataTimesLen = 2;
        // A trailing odd byte is paired with 0, e.g. a 7-byte frame yields 4 values.
        int codeLen = (dataBytes.length + 1) / dataTimesLen;
        char[] u8s = new char[codeLen];
        for (int i = 0; i < codeLen; i++)
        {
            byte byte0 = dataBytes[i * dataTimesLen];
            byte byte1 = i * dataTimesLen + 1 < dataBytes.length ? dataBytes[i * dataTimesLen + 1] : 0;
            // Adds EXTRA_LEN (40) to each combined pair, so a combined value of 258 becomes 298;
            // the char cast keeps only the low 16 bits.
            char u8 = (char) (ByteUtil.combine2bytesToU16(byte0, byte1) + EXTRA_LEN);
            u8s[i] = u8;
        }
        return u8s;
    }
    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        byte[] bytes = getBytes();
        for (int i = 0; i < bytes.length; i++)
        {
            String str = ByteUtil.convertByte2HexString(bytes[i]);
            b.append("0x");
            // Pads single-digit hex so every byte prints as two digits, e.g. 0x5 as 0x05.
            if (str.length() == 1)
            {
                b.append("0");
            }
            b.append(str);
            b.append(" ");
        }
        return b.toString();
    }
}
