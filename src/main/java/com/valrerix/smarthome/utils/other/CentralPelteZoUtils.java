/*
 * Converts a three-part area, room and device address between a hyphenated display string and a
 * packed int with one part per byte. The display order is area-room-device. The packed int keeps
 * the device in the middle byte and the room in the low byte, so extractMidByte returns the device
 * part.
 */
package com.valrerix.smarthome.utils.other;

import com.jock.pickerview.dto.CentralPelteZoAddrDto;

public class CentralPelteZoUtils {


    /**
     * 2-2-2 地址部分转换为String--用于界面显示
     */
    public static String toAddressString(CentralPelteZoAddrDto statusDto, CentralPelteZoAddrDto payDto, CentralPelteZoAddrDto addr) {
        return joinAddressParts(statusDto.getAddress(), payDto.getAddress(), addr.getAddress());
    }

    /**
     * 2-2-2 地址部分转换为String--用于界面显示
     */
    public static String formatAddress(int areaAddr, int roomAddr, int deviceAddr) {
        String areAddrFormat = String.valueOf(areaAddr);
        String roomAddrFormat = String.valueOf(roomAddr);
        String deviceAddrFormat = String.valueOf(deviceAddr);
        return joinAddressParts(areAddrFormat, roomAddrFormat, deviceAddrFormat);
    }


    /**
     * formatAddress(1, 2, 3) gives "1-2-3". A null part is appended as the text "null" by
     * StringBuilder.
     */
    public static String joinAddressParts(String areaAddr, String roomAddr, String deviceAddr) {

        StringBuilder sb = new StringBuilder();
        sb.append(areaAddr).append("-").append(roomAddr).append("-").append(deviceAddr);
        return sb.toString();
    }

    /**
     * 获取地址的高字节
     */
    public static int extractHighByte(int address) {
        return (address >> 16) & 0xFF; // 右移 16 位，然后与 0x00FF 进行按位与操作
    }

    /**
     * 获取地址的中字节
     */
    public static int extractMidByte(int address) {
        return (address >> 8) & 0xFF; // 右移 8 位，然后与 0xFF 进行按位与操作
    }

    /**
     * 获取地址的低字节
     */
    public static int extractLowByte(int address) {
        return address & 0xFF; // 与 0xFF 进行按位与操作
    }


    /**
     * 打包地址：areaAddr 在高字节，deviceAddr 在中字节，roomAddr 在低字节
     */
    public static int packAddress(int areaAddr, int roomAddr, int deviceAddr) {
        // Parts are not masked, so each must be 0 to 255 or it spills into the byte above.
        // packAddress(1, 2, 3) gives 0x010302, whose high, middle and low bytes are 1, 3 and 2.
        int packed = 0; // 初始化为0

        packed = (packed << 8) | areaAddr; // 存储 areaAddr
        packed = (packed << 8) | deviceAddr; // 存储 deviceAddr
        packed = (packed << 8) | roomAddr; // 存储 roomAddr

        return packed;
    }


}
