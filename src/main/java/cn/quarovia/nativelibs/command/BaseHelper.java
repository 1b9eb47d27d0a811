/*
 * Base for device command helpers: wraps the native Command calls in RxJava Observables and builds
 * small strings used as payloads. Subclasses pick a command character and payload, call
 * sendCommand, and subscribe to get the native reply.
 */
package cn.quarovia.nativelibs.command;

import cn.quarovia.nativelibs.rx.RxSchedulerHelper;

import com.application.Native;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Random;

public class BaseHelper {
    /**
     * The native call runs only on subscribe, not here, so synchronized guards only building the
     * Observable; a null reply completes with no item, and data.length() counts UTF-16 chars, not
     * bytes.
     */
    public synchronized Observable<String> sendCommand(char command, String data, int len) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String res = Native.INSTANCE.Command(command, data, data.length(), len);
                if (res != null) {
                    e.onNext(res);
                }
                e.onComplete();
            }
        }).compose(RxSchedulerHelper.ioToMain());
    }

    public synchronized Observable<String> sendCommand(char command, byte[] data, int len) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Same as the String form, but the length passed is the byte count of the array.
                String res = Native.INSTANCE.CommandByBytes(command, data, data.length, len);
                if (res != null) {
                    e.onNext(res);
                }
                e.onComplete();
            }
        }).compose(RxSchedulerHelper.ioToMain());
    }

    public String getConfigXml(String user, String pwd) {
        // Example: user a&b and pwd x give <REQ><USER>a&amp;b</USER><PWD>x</PWD></REQ> after the
        // XML header.
        String xml_content_src = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<REQ>" + "<USER>" + escapeXml(user) + "</USER>" + "<PWD>" + escapeXml(pwd) + "</PWD>" + "</REQ>";
        return xml_content_src;
    }

    private static String escapeXml(String value) {
        // A null value becomes the text null rather than throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getRandomString(int length) { //length表示生成字符串的长度
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62-character alphabet; a length of zero
            // or less yields an empty string.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

}
