/*
 * Lock and door-access commands built on BaseHelper: most methods map one action to a command
 * character and a string payload and return the Observable from sendCommand. Unlock payloads are
 * first hashed with SHA256.sha256_HMAC; adding a user and generating a user code call Native
 * directly on a new thread instead.
 */
package cn.quarovia.nativelibs.command;

import android.annotation.SuppressLint;

import cn.quarovia.nativelibs.utils.Encryption.SHA256;
import cn.quarovia.nativelibs.utils.FirmwareParseHelpUtils;
import cn.quarovia.nativelibs.rx.RxSchedulerHelper;

import com.application.Native;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.URLEncoder;

public class LockHelper extends BaseHelper {
    public static LockHelper instance;

    /**
     * Lazily creates one shared instance on first call.
     */
    public static LockHelper getInstence() {
        if (instance == null) {
            instance = new LockHelper();
        }
        return instance;
    }

    //绑定门锁
    public Observable<String> bindLock(int len) {
        return sendCommand('C', "0", len);
    }


    //解绑门锁
    public Observable<String> unbindLock(int len) {
        return sendCommand('D', "0", len);
    }

    //防拆设置
    public Observable<String> tamper(int len, boolean status) {
        // True sends payload 1, false sends 0.
        return sendCommand(':', status ? "1" : "0", len);
    }

    //发送用户配置信息
    public Observable<String> registerUserInfo(String user, String pwd, int len) {
        // The payload is the escaped REQ XML that getConfigXml builds from user and pwd.
        return sendCommand('Q', getConfigXml(user, pwd), len);
    }


    //获取开门密码  p
    @SuppressLint("CheckResult")
    public Observable<String> getRandomNum8(String data, int len) {
        return sendCommand('p', data, len);
    }

    //获取开关锁密码
    public Observable<String> getTurnOnLockPassWord(String clientPwd, String randomNum_, int len) {
        String sha256_HMAC = SHA256.sha256_HMAC(clientPwd, randomNum_, 16);
        return sendCommand('r', sha256_HMAC, len);
    }

    //获取用户
    public Observable<String> getLockUsers(int len) {
        return sendCommand('P', "1", len);
    }

    //删除门锁用户
    public Observable<String> delLockUsers(String devNum, int len) {
        return sendCommand('R', devNum, len);
    }

    //增加门锁用户
    public Observable<Integer> addLockUser(String devNum, String ramdomUnLockPwd, String clientPassword, int len) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // GB2312 URL-encoding turns e.g. ab c into ab+c, and the length passed to Native
                // is that encoded string's length, 4, not the raw one.
                String url = URLEncoder.encode(devNum, "gb2312");
                int length = url.length();
                String sha256_HMAC = SHA256.sha256_HMAC(ramdomUnLockPwd, clientPassword, 16);
                // Unlike sendCommand, this calls Native.BaBaiAddUser directly and emits its int
                // result, with no null check since it is a primitive.
                int res = Native.INSTANCE.BaBaiAddUser(
                        url,
                        length,
                        sha256_HMAC.getBytes(),
                        len);
                e.onNext(res);
                e.onComplete();
            }
        }).compose(RxSchedulerHelper.newThreadToMain());
    }


    //开锁接口
    public Observable<String> turnOnLock(String userNum, String ranodmPassWord, String keyPassWord, int len) {
        // User number and random password are joined into one string, e.g. 12 and 345 give 12345,
        // before hashing with keyPassWord.
        return sendCommand('q', SHA256.sha256_HMAC(
                userNum + ranodmPassWord,
                keyPassWord, 16), len);
    }

    //门禁开关接口
    public Observable<String> doorContorlOnLock(int len) {
        return sendCommand('3', "1", len);
    }

    //生成用户密码
    public Observable<String> doOnGetUnlockPwd(String userNum) {
        Observable<String> call = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String date = FirmwareParseHelpUtils.INSTANCE.getYMDHMDate();
                // Drops the first two characters and the last one of the date string, so 12
                // characters leave 9; a string shorter than 3 characters makes substring throw,
                // which RxJava delivers to onError.
                e.onNext(Native.INSTANCE.GetJaJaCode(userNum, date.substring(2, date.length() - 1)));
                e.onComplete();
            }
        }).compose(RxSchedulerHelper.newThreadToMain());
        return call;
    }

}
