/*
 * Splash screen shown at launch. It lets the window draw into display cutouts and closes itself
 * when the launcher reopens an app whose task already exists. It then reads any open state from
 * the launching intent and any visitor-join share link, and asks the presenter to check login.
 * Navigation goes through mWeakHandler: sendLoginDelayed and goToMainDelayed post msgGoLogin or
 * msgGoMain to fire after SPLASH_DELAY_MS, and customHandleMessage opens the matching screen. A
 * non-null pendingState makes goToMainDelayed open the main screen at once with that state.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.event.VisitorJoinEvent;
import com.valrerix.smarthome.model.dto.AppOpenBundleState;
import com.valrerix.smarthome.model.dto.ShareTokenUriParamDto;
import com.valrerix.smarthome.presenter.home.SplashPresenter;
import com.valrerix.smarthome.push.PushMsgInfo;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Base64;
import com.valrerix.smarthome.utils.screen.HwNotchUtils;
import com.valrerix.smarthome.utils.screen.XiaomiNotchUtils;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;
import app.shortcut.ShortcutHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 闪屏页
 **/
public class NSplashActivity extends BaseActivity<SplashPresenter> {
    /**
     * Message codes posted to mWeakHandler and dispatched in customHandleMessage; they must differ
     * so each delayed message maps to exactly one destination.
     */
    public final int msgGoMain = 1;
    public final int msgGoLogin = 2;
    /**
     * How long a delayed navigation waits before firing: 2000 ms, that is two seconds.
     */
    public static final long SPLASH_DELAY_MS = 2000;

    /**
     * Open state parsed from the launching intent in onCreate; while it is non-null the splash
     * layout is never inflated, and goToMainDelayed skips the delay and hands this state to the
     * main screen.
     */
    public AppOpenBundleState pendingState = null;

    public static void start(Activity context) {
        Intent intent = new Intent(context, NSplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * Keeps only the size bits of screenLayout and compares them with the large size class, so
     * large and extra-large screens return true; a normal screen, whose size value 2 is below
     * large's 3, returns false.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void sendLoginDelayed() {
        // The login screen opens only when this message is handled in customHandleMessage,
        // SPLASH_DELAY_MS after the call.
        mWeakHandler.sendEmptyMessageDelayed(msgGoLogin, SPLASH_DELAY_MS);
    }

    /**
     * With no pending open state, the main screen comes after the usual delay; with one, it opens
     * immediately so the parsed state is delivered without waiting.
     */
    public void goToMainDelayed() {
        if (pendingState == null) {
            mWeakHandler.sendEmptyMessageDelayed(msgGoMain, SPLASH_DELAY_MS);
        } else {
            goToMainWithState(pendingState);
        }
    }

    /**
     * Finishing right after starting the next screen removes the splash from the back stack, so
     * Back cannot return to it.
     */
    public void goToLogin() {
        VerCodeLoginActivity.start(this);
        finish();
    }

    public void goToMain() {
        MainActivity.startMainActivity(this);
        finish();
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    /**
     * Runs the base handling first, then routes the two navigation codes; third-party SDKs are
     * initialised only on this delayed main-screen path, not on the login path or in
     * goToMainWithState.
     */
    @Override
    public void customHandleMessage(Message msg) {
        super.customHandleMessage(msg);
        if (msg.what == msgGoMain) {
            goToMain();
            ValreRixAppManager.instance().initThirdPartySdks(getApplication());
        } else if (msg.what == msgGoLogin) {
            goToLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 28 the window's own layout attributes allow drawing into short-edge cutouts;
        // older Huawei and Xiaomi devices with a notch use their vendor helpers instead, and other
        // older devices keep the default layout.
        if (Build.VERSION.SDK_INT >= 28) {
            //Android9.0上凹形屏或水滴屏全面屏显示
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        } else if (RomUtils.isHuawei() && HwNotchUtils.hasNotch(this)) {//华为
            HwNotchUtils.applyFullScreenCutout(getWindow());
        } else if (RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(this)) {//小米(异形屏适配为全屏显示模式)
            XiaomiNotchUtils.applyFullScreenCutout(this);
        }
        final Intent activityIntent = getIntent();
        if (activityIntent != null) {
            // A repeated launcher tap can start a new instance on top of an existing task;
            // finishing here lets that task come forward instead of running the splash and its
            // navigation a second time.
            if (!isTaskRoot()
                    && activityIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(activityIntent.getAction())) {
                finish();
                return;
            }
            // Parsed before the layout decision below, which depends on whether a state was found.
            pendingState = ShortcutHelper.parseOpenState(this, activityIntent);
        }
        // The layout is needed only when the splash will actually stay on screen; with a pending
        // state the main screen follows at once.
        if (pendingState == null) {
            setContentView(R.layout.hy_activity_nsplash);
        }
        // 分享链接直接访客加入时获取参数
        Intent intent = getIntent();
        String action = intent.getAction();
        Log.i("info", "action-------" + action);
        // Share links arrive as VIEW intents whose URI carries type and share_token; unless both
        // are non-empty, the link is ignored.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri == null) return;
            String type = uri.getQueryParameter("type");
            String share_token = uri.getQueryParameter("share_token");
            ShareTokenUriParamDto uriEntity = new ShareTokenUriParamDto();
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(share_token)) {
                uriEntity.setType(type);
                uriEntity.setShare_token(share_token);
                // Device shares carry no family, so the family id and member type are 0 and the
                // family name is empty.
                if (type.equals("deviceShare")) {
                    uriEntity.setFamilyId(0);
                    uriEntity.setFamilyName("");
                    uriEntity.setMemberType(0);
                } else {
                    String familyId = uri.getQueryParameter("FM");
                    Log.i("info", "id----" + familyId);
                    //AES解码方式
                    String decryptedFamilyId = null;
                    if (!TextUtils.isEmpty(familyId)) {
                        // Query decoding turns '+' into a space, so spaces are turned back into
                        // '+' before Base64 decoding; ByteCodec.formatHex then renders the bytes
                        // into the text that AESUtils.decrypt takes, along with two key arguments
                        // and the CBC/PKCS5 transformation.
                        byte[] bytes64 = Base64.decode(familyId.replaceAll(" ", "+"));
                        String aes = ByteCodec.formatHex(bytes64);
                        decryptedFamilyId = AESUtils.decrypt(aes, "REPLACE_WITH_KEY", "REPLACE_WITH_KEY", "AES/CBC/PKCS5Padding");
                    }
                    String familyName = uri.getQueryParameter("FN");
                    Log.i("info", "name----" + familyName);
                    if (!TextUtils.isEmpty(familyName)) {
                        // Same decoding chain as FM; when FN is empty, the value is stored as
                        // read.
                        byte[] bytes = Base64.decode(familyName.replaceAll(" ", "+"));
                        familyName = ByteCodec.formatHex(bytes);
                        familyName = AESUtils.decrypt(familyName, "REPLACE_WITH_KEY", "REPLACE_WITH_KEY", "AES/CBC/PKCS5Padding");
                    }
                    // memberType is applied only when present, so the entity keeps its own default
                    // when the parameter is missing.
                    String memberType = uri.getQueryParameter("memberType");
                    Log.i("info", "memberType----" + memberType);
                    // The family id is 0 when FM is absent or empty; otherwise the decrypted text
                    // is parsed as an integer.
                    uriEntity.setFamilyId(TextUtils.isEmpty(familyId) ? 0 : Integer.parseInt(decryptedFamilyId));
                    uriEntity.setFamilyName(familyName);
                    if (!TextUtils.isEmpty(memberType)) {
                        uriEntity.setMemberType(Integer.parseInt(memberType));
                    }
                }
                // The parsed link is stored on the app-wide presenter, and VisitorJoinEvent
                // notifies subscribers that it is ready.
                ValreRixAppManager.instance().getPresenter().setShareTokenParam(uriEntity);
                EventBus.getDefault().post(new VisitorJoinEvent());
            }
        }
        // Runs after all intent handling, so any share parameters are already stored when the
        // login check starts.
        mPresenter.checkLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    /**
     * Called directly by goToMainDelayed when pendingState is set, passing the parsed state on to
     * the main screen.
     */
    public void goToMainWithState(AppOpenBundleState appOpenData) {
        MainActivity.startMainActivityWithState(this, appOpenData);
        finish();
    }

    /**
     * The empty body swallows Back, so the splash can only leave through its own navigation.
     */
    @Override
    public void onBackPressed() {
        // 不让用户通过点击返回按钮，退出启动页
    }

    /**
     * Logs one statistics event for how the app was opened, checked in this order: push message,
     * phone doorbell alarm, shortcut action, then desktop shortcut icon; a null state logs
     * nothing. For push messages, a msgType of video_doorbell_event is logged as a doorbell event
     * and anything else as a start from that push provider.
     */
    private void reportPushStatistics(AppOpenBundleState appOpenData) {
        if (appOpenData != null) {
            if (appOpenData.pushMsgInfo != null) {
                // pushType 7 is marked as Xiaomi push.
                if (appOpenData.pushMsgInfo.pushType == 7) {//小米推送
                    if ("video_doorbell_event".equals(appOpenData.pushMsgInfo.msgType)) {//门铃推送
                        BaiduStatisticsAdapter.trackDoorbellEvent(this);
                    } else {
                        BaiduStatisticsAdapter.trackMiPushStart(this);
                    }
                }
                PushMsgInfo pushMsgInfo = appOpenData.pushMsgInfo;
                // pushType 8 is marked as Huawei push; any other type goes to the last branch.
                if (pushMsgInfo.pushType == 8) {//华为推送
                    if ("video_doorbell_event".equals(pushMsgInfo.msgType)) {//门铃推送
                        BaiduStatisticsAdapter.trackDoorbellEvent(this);
                    } else {
                        BaiduStatisticsAdapter.trackHwPushStart(this);
                    }
                } else {//极光推送
                    if ("video_doorbell_event".equals(pushMsgInfo.msgType)) {//门铃推送
                        BaiduStatisticsAdapter.trackDoorbellEvent(this);
                    } else {
                        BaiduStatisticsAdapter.trackJPushStart(this); //极光推送
                    }
                }
            } else if (appOpenData.ringAlarmDto != null) {//手机门铃推送
                BaiduStatisticsAdapter.trackOtherDoorbellEvent(this);
            } else if (appOpenData.action != null) {//快捷方式
                BaiduStatisticsAdapter.trackShortcutStart(this);
            } else if (appOpenData.shortcutIconDto != null) {//桌面快捷图标
                BaiduStatisticsAdapter.trackShortcutIconStart(this);
            }
        }
    }
}
