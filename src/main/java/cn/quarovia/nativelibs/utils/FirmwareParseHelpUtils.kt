/*
 * Helpers that turn device replies into app data. Two XML pull parsers walk the document event by
 * event: one fills a DeviceConfig from known tags, the other turns "fn" file names into
 * DeviceRecord entries using getFileNameNoEx. The remaining functions are standalone: hex
 * encoding, random strings, a timestamp, version extraction and a truncated HMAC. None of them
 * keep state between calls.
 */
package cn.quarovia.nativelibs.utils

import android.util.Log

import cn.quarovia.nativelibs.bean.Device.DeviceConfig
import cn.quarovia.nativelibs.bean.Device.DeviceRecord

import java.io.IOException
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object FirmwareParseHelpUtils {

    /**
     * Cuts at the first dot, so "a.tar.gz" gives "a". Null or empty input comes back unchanged,
     * and a name without a dot is returned whole.
     */
    private fun getFileNameNoEx(filename: String?): String? {
        var filename = filename
        if (filename != null && filename.isNotEmpty()) {
            val b = filename.indexOf('.')
            if (b > -1 && b < filename.length) {
                filename = filename.substring(0, b)
            }
            return filename
        }
        return filename
    }

    /**
     * Masking with 0xFF keeps negative bytes positive, and single digits are padded, so byte -1
     * gives "ff" and 10 gives "0a". Null or empty input returns null, not "".
     */
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.size <= 0) {
            return null
        }
        for (i in src.indices) {
            val v = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * Each character is drawn with java.util.Random from the 62-character alphabet. A length of
     * zero or less gives an empty string.
     */
    fun getRandomString(length: Int): String {
        val str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"
        val random = Random()
        val sb = StringBuilder()
        for (i in 0 until length) {
            val number = random.nextInt(62)
            sb.append(str[number])
        }
        return sb.toString()
    }

    fun getYMDHMDate(): String {
        // The pattern ends with a space, so the result is twelve digits followed by a space, in
        // the default time zone.
        val sdf = SimpleDateFormat("yyyyMMddHHmm ", Locale.getDefault())
        val date = Date(System.currentTimeMillis())
        return sdf.format(date)
    }

    /**
     * Needs at least three underscore-separated parts and a last part longer than five characters;
     * its last four characters are dropped. Example: "X_Y_1.0.5.bin" splits into three parts, and
     * "1.0.5.bin" (9 chars) becomes "1.0.5". Anything else returns "".
     */
    fun parseVersion(versionStr: String?): String {
        var version = ""
        if (versionStr != null && versionStr != "" && versionStr.contains("_")) {
            // dropLastWhile removes trailing empty parts, so "A_B_C_" counts three parts, not
            // four.
            val arr = versionStr.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (arr.size > 2 && arr[arr.size - 1].length > 5) {
                version = arr[arr.size - 1].substring(0, arr[arr.size - 1].length - 4)
            }
        }
        return version
    }

    /**
     * Tag names match case-sensitively. Parse and IO errors are printed and swallowed, so the
     * caller gets a DeviceConfig that is partly filled, with null for every tag that was not
     * reached.
     */
    fun parseXMLWithPull(xmlData: String): DeviceConfig {
        val deviceConfig = DeviceConfig()

        try {
            val factory = XmlPullParserFactory.newInstance()
            val xmlPullParser = factory.newPullParser()
            xmlPullParser.setInput(StringReader(xmlData))
            var eventType = xmlPullParser.eventType

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // name is null for non-tag events such as text, so only START_TAG uses it.
                val nodeName: String? = xmlPullParser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> when (nodeName) {
                        "VERSION" -> deviceConfig.version = xmlPullParser.nextText()
                        "THEFT" -> deviceConfig.theft = xmlPullParser.nextText()
                        "PIR" -> deviceConfig.infrared = xmlPullParser.nextText()
                        "t" -> deviceConfig.sdcardTotal = xmlPullParser.nextText()
                        "f" -> deviceConfig.sdcardFree = xmlPullParser.nextText()
                    }
                    XmlPullParser.END_TAG -> {
                    }
                }
                // After nextText the parser sits on the matching END_TAG, and next() moves past
                // it.
                eventType = xmlPullParser.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return deviceConfig
    }

    @Throws(Exception::class)
    fun parseXMLWithPullDeviceRecord(xmlData: String): List<DeviceRecord> {
        val factory = XmlPullParserFactory.newInstance()
        val xmlPullParser = factory.newPullParser()
        xmlPullParser.setInput(StringReader(xmlData))
        var eventType = xmlPullParser.eventType
        var image: String?
        val mapImage = ArrayList<DeviceRecord>()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            val nodeName: String? = xmlPullParser.name
            when (eventType) {
                XmlPullParser.START_TAG -> if ("fn".equals(nodeName)) {
                    image = xmlPullParser.nextText()
                    if (image != null && image.startsWith("264")) {
                        val bean = DeviceRecord()
                        // The !! cannot fail here, because getFileNameNoEx returns a non-null
                        // string for non-null input.
                        bean.videoName = getFileNameNoEx(image)!!
                        // The check uses the full name including its extension, while the replace
                        // works on videoName without it.
                        if (image.contains("THEFT")) {
                            bean.type = 2
                            bean.dateTime = bean.videoName.replace("THEFT", "")
                        } else {
                            if (image.contains("IR")) {
                                bean.type = 1
                                bean.dateTime = bean.videoName.replace("IR", "")
                            } else {
                                bean.type = 0
                                bean.dateTime = bean.videoName
                            }
                        }
                        mapImage.add(bean)
                    }
                }
                XmlPullParser.END_TAG -> {
                }
            }
            eventType = xmlPullParser.next()
        }
        Log.i("nodeName", "parseXMLWithPullDeviceRecord: mapImage:" + mapImage.size)
        return mapImage
    }

    /**
     * Computes HMAC-SHA256 of password keyed with key and keeps the first length bytes of the
     * 32-byte MAC. If length exceeds 32 or the MAC throws, the array is returned with all zeros. A
     * negative length throws before the try.
     */
    fun sha256_HMAC(key: String, password: String, length: Int): ByteArray {
        val resultArray = ByteArray(length)
        try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            sha256_HMAC.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8),
                    "HmacSHA256"))
            val macbytes = sha256_HMAC.doFinal(password.toByteArray(Charsets.UTF_8))

            if (macbytes != null && macbytes.size >= length) {
                System.arraycopy(macbytes, 0, resultArray, 0, length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultArray
    }
}
