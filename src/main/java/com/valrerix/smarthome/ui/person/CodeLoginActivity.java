/*
 * Runs the verification-code login screen. It reads the phone number, the area code, and an
 * optional saved auth object or WeChat profile from the launching intent. It asks the presenter
 * for a code as soon as it opens, and enables the login row once four characters are entered.
 * Tapping the row picks one of three presenter login calls based on which extra arrived, so the
 * static start helpers decide the login path. Resending goes through CaptchaCheckActivity for a
 * result with request code 0, and the countdown callbacks switch the resend text between its two
 * states.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.GlobalEventManager;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.presenter.person.CodeLoginPresenter;
import com.valrerix.smarthome.ui.widget.view.CodeEditText;
import com.valrerix.smarthome.utils.StringReplaceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录页
 */
public class CodeLoginActivity extends VerCodeActivity<CodeLoginPresenter> {
    /**
     * Intent extra keys written by the static start methods and read back in onCreate, so both
     * sides must use these constants.
     */
    public static final String EXTRA_PHONE_ENTITY = "Phone_Entity";
    public static final String EXTRA_PHONE_AREA = "Phone_Area";
    public static final String EXTRA_USER_AUTH_ENTITY = "User_auth_Entity";
    public static final String EXTRA_USER_AUTH_WX = "User_auth_WX";

    public TextView codeTv;
    public TextView phoneTv;
    public RelativeLayout codeLoginLayout;
    public String phoneNumber;
    /**
     * Fallback area code kept when the intent carries no EXTRA_PHONE_AREA.
     */
    public String areaCode = "+86";
    public String countryName = "中国";
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView loginBtn;
    /**
     * Starts empty, so updateConfirmButton leaves the login row unselected until a full code is
     * entered.
     */
    public String verifyCode = "";
    public UserAuth userAuth;
    //微信登录用的数据
    public WXPersonDataResult wxPersonData;
    public CodeEditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the global event store before this login flow begins, and onStart also removes
        // the CODE_6 key each time the screen becomes visible.
        GlobalEventManager.getInstance().clear();
        // Each extra is read only if present; a missing one keeps the field's default, which is
        // null, or "+86" for the area code.
        if (null != getIntent()) {
            Intent intent = getIntent();
            if (intent.hasExtra(EXTRA_USER_AUTH_ENTITY)) {
                userAuth = intent.getParcelableExtra(EXTRA_USER_AUTH_ENTITY);
            }
            if (intent.hasExtra(EXTRA_USER_AUTH_WX)) {
                wxPersonData = intent.getParcelableExtra(EXTRA_USER_AUTH_WX);
            }
            if (intent.hasExtra(EXTRA_PHONE_ENTITY)) {
                phoneNumber = intent.getStringExtra(EXTRA_PHONE_ENTITY);
            }
            if (intent.hasExtra(EXTRA_PHONE_AREA)) {
               areaCode = intent.getStringExtra(EXTRA_PHONE_AREA);
            }
        }
        setContentView(R.layout.hy_activity_code_login);
        initStatusBarColor();
        backBtn =  findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn =  findViewById(R.id.more_btn);
        // Injection runs after setContentView but before any listener that uses mPresenter is
        // attached.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(CodeLoginActivity.this)).build().inject(this);
        phoneTv =  findViewById(R.id.phone_tv);
        codeInput = findViewById(R.id.codeInput);
        codeTv =  findViewById(R.id.code_tv);
        codeLoginLayout =  findViewById(R.id.code_login_ll);
        loginBtn =  findViewById(R.id.login_btn);
        codeInput.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int start) {
                // The code is stored only when the listener reports start 4; other calls keep the
                // previous verifyCode, but the button state is recomputed every time.
                if (start == 4) {
                    verifyCode = text.toString();
                }
                updateConfirmButton();
            }
        });
        titleTv.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptchaCheckActivity.startForResult(CodeLoginActivity.this, 0);
            }
        });
        codeLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection doubles as the enabled flag, so taps before a four-character code is
                // stored do nothing.
                if (codeLoginLayout.isSelected()) {
                    // Saved auth wins over WeChat data if both were passed, and the code is copied
                    // into the auth object before it is submitted. With neither extra, the plain
                    // phone/code request is used.
                    if (null != userAuth) {
                        userAuth.setVerify_code(verifyCode);
                        mPresenter.loginWithUserAuth(userAuth);
                    } else if (null != wxPersonData) {
                        mPresenter.loginWithWeChat(wxPersonData,areaCode,phoneNumber,verifyCode);
                    } else {
                        mPresenter.postVerCodeRequest(areaCode, phoneNumber, verifyCode);
                    }
                }
            }
        });
        Log.i("info", "mobileAreaCode-----" + areaCode);
        // Sends the first code as soon as the screen opens, using the "login" purpose and the
        // current area code.
        mPresenter.sendVerCode("login", areaCode);
        // Masks the number for the "code sent to" message shown under the title.
        String phoneString = StringReplaceUtil.hidePhoneNumber(phoneNumber);
        phoneTv.setText(getString(R.string.hy_send_code_phone, phoneString));

    }

    @Override
    public CodeLoginPresenter createPresenter() {
        return new CodeLoginPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference once the base teardown has run.
        mPresenter = null;
    }

    /**
     * 更新"确定"按钮的状态
     */
    private void updateConfirmButton() {
        // Clears the row, then selects it only for four non-blank characters. For example, " 123"
        // trims to length 3 and stays off, while "1234" turns it on.
        codeLoginLayout.setSelected(false);
        if (verifyCode != null && verifyCode.trim().length() == 4) {
            codeLoginLayout.setSelected(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GlobalEventManager.getInstance().deleteKey(ProtocolCodes.CODE_6);
        // Posted on every start, including the return from CaptchaCheckActivity.
        EventBus.getDefault().post(new AgainLoginEvent());
    }

    /**
     * Left empty: this screen does not reset its input, and codes are requested through its own
     * presenter calls instead.
     */
    @Override
    public void resetInput() {

    }

    @Override
    public void showCountry(String areaCode, String phone) {

    }

    @Override
    public void showCountdown(int sec) {
        // While counting down, the resend text cannot be clicked and shows the remaining seconds;
        // startCountdown restores the clickable label.
        codeTv.setClickable(false);
        codeTv.setText(getString(R.string.hy_reacquire_num, sec));
    }

    @Override
    public void startCountdown() {
        codeTv.setClickable(true);
        codeTv.setText(R.string.hy_reacquire);
    }

    /**
     * 通过已有认证参数登录
     */
    public static void startWithUserAuth(Activity activity, UserAuth userAuth, String countryCode, String phoneNumber) {
        Intent intent = new Intent(activity, CodeLoginActivity.class);
        // CLEAR_TOP reuses an existing instance in the task and removes any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_USER_AUTH_ENTITY, userAuth);
        intent.putExtra(EXTRA_PHONE_AREA, countryCode);
        intent.putExtra(EXTRA_PHONE_ENTITY, phoneNumber);
        activity.startActivity(intent);
    }

    /**
     * 通过手机号登录
     */
    public static void startWithPhone(Activity activity, String countryCode, String phone) {
        // Passes no auth or WeChat extra, so the login tap falls through to postVerCodeRequest.
        Intent intent = new Intent(activity, CodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PHONE_ENTITY, phone);
        intent.putExtra(EXTRA_PHONE_AREA, countryCode);
        activity.startActivity(intent);
    }

    public static void startWithWx(Activity activity, WXPersonDataResult wxPersonData, String countryCode, String phone) {
        Intent intent = new Intent(activity, CodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The WeChat profile makes the login tap call loginWithWeChat with it, plus the area code,
        // phone and entered code.
        intent.putExtra(EXTRA_USER_AUTH_WX, wxPersonData);
        intent.putExtra(EXTRA_PHONE_AREA, countryCode);
        intent.putExtra(EXTRA_PHONE_ENTITY, phone);
        activity.startActivity(intent);
    }

    @Override
    public String getPhoneNumber() {
        // Null when the launching intent had no phone extra.
        return phoneNumber;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the captcha launch. A new code is sent only for an OK result
        // whose "data" flag is true, so cancelling or failing the check sends nothing.
        if (requestCode == 0) {
            if (null != data && RESULT_OK == resultCode) {
                if (data.getBooleanExtra("data", false)) {
                    //发送验证码
                    mPresenter.sendVerCode("login",areaCode);
                }
            }
        }
    }
}
