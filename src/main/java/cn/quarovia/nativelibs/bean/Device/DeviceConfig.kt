/*
 * Holds device settings read from the device's configuration XML as nullable strings;
 * FirmwareParseHelpUtils.parseXMLWithPull fills each field from one tag.
 */
package cn.quarovia.nativelibs.bean.Device

class DeviceConfig {
    var sdcardFree: String? = null
    var sdcardTotal: String? = null
    var infrared: String? = null
    var theft: String? = null
    var version: String? = null

    override fun toString(): String {
        return "DeviceConfig(sdcardFree=$sdcardFree, sdcardTotal=$sdcardTotal, infrared=$infrared, theft=$theft, version=$version)"
    }
}
