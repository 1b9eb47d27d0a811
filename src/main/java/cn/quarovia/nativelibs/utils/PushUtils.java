/*
 * Reads a doorbell push message in XML into a PushInfo. The loop walks the pull parser's events,
 * and each start tag named devName, devId, devDID, event, time, devType or devPwd stores that
 * element's text through the matching setter. Other tags are skipped at any depth, a repeated tag
 * overwrites the earlier value, and a missing tag leaves the field at PushInfo's default.
 */
package cn.quarovia.nativelibs.utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

import cn.quarovia.nativelibs.bean.PushInfo;

/**
 * 解析门铃推送 XML: each element named like a PushInfo field sets that field.
 */
public class PushUtils {

    public static PushInfo doOnBellParseXMLWithPull(String xmlData) throws Exception {
        PushInfo pushInfo = new PushInfo();
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xmlData));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("devName".equals(name)) {
                    // nextText leaves the parser on the end tag, so the following next() continues
                    // after this element; it throws if the element holds child tags.
                    pushInfo.setDevName(parser.nextText());
                } else if ("devId".equals(name)) {
                    pushInfo.setDevId(parser.nextText());
                } else if ("devDID".equals(name)) {
                    pushInfo.setDevDID(parser.nextText());
                } else if ("event".equals(name)) {
                    pushInfo.setEvent(parser.nextText());
                } else if ("time".equals(name)) {
                    pushInfo.setTime(parser.nextText());
                } else if ("devType".equals(name)) {
                    pushInfo.setDevType(parser.nextText());
                } else if ("devPwd".equals(name)) {
                    pushInfo.setDevPwd(parser.nextText());
                }
            }
            eventType = parser.next();
        }
        return pushInfo;
    }
}
