/*
 * Describes one recorded video reported by the device; FirmwareParseHelpUtils builds these from
 * file names, deriving type and dateTime from the name.
 */
package cn.quarovia.nativelibs.bean.Device

class DeviceRecord {

    constructor() {}

    var id: Int = 0
    var type: Int = 0//0默认通身报警1IR2THEFT
    var imageName: String = ""
    var videoName: String = ""
    var dateTime: String = ""
    var isPlaying: Boolean = false//0未播放，1正在播放

    override fun toString(): String {
        return "DeviceRecord(id=$id, type=$type, imageName='$imageName', videoName='$videoName', dateTime='$dateTime', isPlaying=$isPlaying)"
    }


}
