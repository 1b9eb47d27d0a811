/*
 * Covers both ends of a doorbell push. PushUtils.doOnBellParseXMLWithPull turns the push XML into
 * a PushInfo with a pull parser, and PushMesReciver.onReceive hands a PushInfo from an intent
 * extra on to pushMes. Recorder overrides both pushMes overloads and records whatever either one
 * receives, so the receiver test counts deliveries whichever overload is called.
 */
package cn.quarovia.nativelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.quarovia.nativelibs.bean.PushInfo;
import cn.quarovia.nativelibs.broadcastreceiver.PushMesReciver;
import cn.quarovia.nativelibs.services.PushService;
import cn.quarovia.nativelibs.utils.PushUtils;

/** A doorbell push from the peephole cloud: its XML is parsed, and the app's receiver gets it. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellPushTest {

    static class Recorder extends PushMesReciver {
        final List<Object> got = new ArrayList<>();

        @Override
        public void pushMes(Context context, Object obj) {
            got.add(obj);
        }

        @Override
        public void pushMes(Context context, PushInfo pushInfo) {
            got.add(pushInfo);
        }
    }

    @Test
    public void parsesEveryFieldOfTheDoorbellXml() throws Exception {
        // Each tag the parser maps appears once, and each is checked against its getter.
        PushInfo info = PushUtils.doOnBellParseXMLWithPull("<?xml version=\"1.0\"?><RES>"
                + "<devName>Front door</devName><devId>SN01</devId><devDID>DID-9</devDID>"
                + "<event>" + PushInfo.EVENT_TYPE_CALL + "</event><time>2026-12-18 12:00:00</time>"
                + "<devType>bell</devType><devPwd>pw</devPwd></RES>");
        assertEquals("Front door", info.getDevName());
        assertEquals("SN01", info.getDevId());
        assertEquals("DID-9", info.getDevDID());
        assertEquals(PushInfo.EVENT_TYPE_CALL, info.getEvent());
        assertEquals("2026-12-18 12:00:00", info.getTime());
        assertEquals("bell", info.getDevType());
        assertEquals("pw", info.getDevPwd());

        // An unknown tag is skipped without an error, and an absent tag leaves its field null.
        PushInfo partial = PushUtils.doOnBellParseXMLWithPull("<RES><devId>SN02</devId><unknown>x</unknown></RES>");
        assertEquals("SN02", partial.getDevId());
        assertNull(partial.getEvent());
    }

    @Test(expected = Exception.class)
    public void aBrokenAnswerIsAnError() throws Exception {
        // devId is never closed and the closing RES tag is cut short, so parsing must throw.
        PushUtils.doOnBellParseXMLWithPull("<RES><devId>SN02</RES");
    }

    @Test
    public void theReceiverTakesOnlyThePushAction() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder receiver = new Recorder();
        // Built directly with the six-argument constructor instead of parsed from XML.
        PushInfo info = new PushInfo("Front door", "SN01", "DID-9", PushInfo.EVENT_TYPE_IR, "t", "bell");

        // The same extra under another action delivers nothing.
        receiver.onReceive(context, new Intent("some.other.ACTION").putExtra(PushService.PUSH_MES_OBJ, info));
        assertEquals(0, receiver.got.size());

        // Under PushService.PUSH_MES the extra arrives once, with the same device id.
        receiver.onReceive(context, new Intent(PushService.PUSH_MES).putExtra(PushService.PUSH_MES_OBJ, info));
        assertEquals(1, receiver.got.size());
        assertEquals("SN01", ((PushInfo) receiver.got.get(0)).getDevId());
    }
}
