/*
 * Collects a phone number and country prefix to bind to the WXPersonDataResult supplied in the
 * launch intent, then sends the user on to code login. onCreate takes the entity from the intent
 * or from saved state and closes at once if there is none. A tap on the get-code row validates the
 * number and starts CaptchaCheckActivity with request code 0. onActivityResult then hands the
 * entity, countryNumber and phone to CodeLoginActivity.startWithWx. The country picker reports
 * back through REQUEST_COUNTRY_CODE, and the countdown hooks inherited from VerCodeActivity do
 * nothing here.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.presenter.person.WXBindUserPresenter;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.core.notify.GlobalEventManager;
import app.core.notify.ProtocolCodes;
import app.util.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class WXLoginBindActivity extends VerCodeActivity<WXBindUserPresenter> {
    /**
     * Request code for CountryActivity; it differs from the 0 used for the captcha screen, which
     * is how onActivityResult tells the two results apart.
     */
    public static final int REQUEST_COUNTRY_CODE = 100;

    public static final String EXTRA_USER_AUTH = "User_auth_Entity";
    public static final String EXTRA_PHONE = "Phone_Entity";
    public WXPersonDataResult wxPersonData;
    /**
     * Defaults until a country is picked; countryNumber is the value forwarded to
     * CodeLoginActivity after the captcha.
     */
    public String countryNumber = "+86";
    public String countryName = "中国";
    /**
     * Seeded from EXTRA_PHONE, but each get-code tap overwrites it with the field text, so the
     * captcha callback forwards the last number that passed validation.
     */
    public String phone;
    public static final String EXTRA_COUNTRY_NUMBER = "countryNumber";
    public static final String EXTRA_COUNTRY_NAME = "countryName";

    public ImageButton backBtn;
    public TextView titleTv,moreBtn, countryTv;
    public LinearLayout countryLl;
    public KeyboardEditText phoneNumEt;
    public ImageView mobileDeleteBtn;
    public RelativeLayout codeGetLl;
    public Button nextBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalEventManager.getInstance().init();

        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra(EXTRA_USER_AUTH)) {
                wxPersonData = intent.getParcelableExtra(EXTRA_USER_AUTH);
            }
            if (intent.hasExtra(EXTRA_PHONE)) {
                phone = intent.getStringExtra(EXTRA_PHONE);
            }
        }

        // When saved state holds the entity, it replaces the copy read from the intent.
        if (savedInstanceState!=null&&savedInstanceState.containsKey(EXTRA_USER_AUTH)) {
            wxPersonData = savedInstanceState.getParcelable(EXTRA_USER_AUTH);
        }

        // With no entity there is nothing to bind, so the activity closes before inflating views;
        // all later code may assume wxPersonData is non-null.
        if (wxPersonData == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_wx_bind_user);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        countryLl = (LinearLayout) findViewById(R.id.country_ll);
        countryTv = (TextView) findViewById(R.id.country_tv);
        phoneNumEt = (KeyboardEditText) findViewById(R.id.phone_num_et);
        mobileDeleteBtn = (ImageView) findViewById(R.id.mobile_delete_btn);
        codeGetLl = (RelativeLayout) findViewById(R.id.code_get_ll);
        titleTv.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);

        //返回
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择国家
        countryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WXLoginBindActivity.this,CountryActivity.class);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
            }
        });

        //手机删除按钮
        mobileDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumEt.setText("");
            }
        });

        //手机输入框焦点改变
        phoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isFocus = false;
                // The clear icon shows only while the field has focus and text, and is hidden in
                // every other case.
                if (hasFocus&&phoneNumEt.getText().length()>0) {
                    isFocus = true;
                }
                mobileDeleteBtn.setVisibility(isFocus ? View.VISIBLE : View.GONE);
            }
        });

        //文字改变监听
        phoneNumEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while the field is unfocused, such as setText from
                // setCountryAndPhone, skip this block, so neither the clear icon nor the get-code
                // row's selected state is updated for them.
                if (phoneNumEt.isFocused()) {
                    boolean isFocus = false;
                    if (s.length() > 0) {
                        isFocus = true;
                    }
                    mobileDeleteBtn.setVisibility(isFocus ? View.VISIBLE : View.GONE);
                    updateNextButtonState();
                }
            }
        });

        //获取验证码
        codeGetLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneNumEt.getText().toString();

                // Checks run in order and the first failure shows a toast and stops: empty, then a
                // trimmed length other than 11 (e.g. "1380000" gives 7), then
                // AppConstant.isValidPhone; phone itself keeps the untrimmed text.
                if (phone.trim().equals("")) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phone.trim().length() != 11) {
                    showToast("手机号长度不正确，请重新输入");
                    return;
                }
                if (!AppConstant.isValidPhone(phone.trim())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Request code 0 is matched in onActivityResult, which moves on only if the
                // captcha screen reports success.
                CaptchaCheckActivity.startForResult(WXLoginBindActivity.this, 0);
            }
        });

        ActivityStack.getInstance().push(WXLoginBindActivity.this);
    }

    @Override
    public WXBindUserPresenter createPresenter() {
        return new WXBindUserPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_COUNTRY_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            this.countryNumber = data.getStringExtra(EXTRA_COUNTRY_NUMBER);
            this.countryName = data.getStringExtra(EXTRA_COUNTRY_NAME);
            // showCountry only updates the label, and its second argument is shown, so the
            // label displays the chosen country number, not the name.
            this.showCountry(countryName, countryNumber);
        }
        if (requestCode == 0) {
            // Moves on only when the captcha screen returned RESULT_OK with the boolean extra
            // "data" set to true; a cancel or a missing extra leaves the user on this screen.
            if (data!=null&&Activity.RESULT_OK == resultCode && data.getBooleanExtra("data", false)) {
                CodeLoginActivity.startWithWx(WXLoginBindActivity.this, wxPersonData, countryNumber, phone);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter reference after the base class has finished its teardown.
        this.mPresenter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible: it posts CODE_6 through GlobalEventManager
        // and an AgainLoginEvent on the default EventBus.
        GlobalEventManager.getInstance().post(ProtocolCodes.CODE_6);
        EventBus.getDefault().post(new AgainLoginEvent());
    }

    /**
     * Writes both country fields and the field text, then the label; countryTv ends up showing the
     * first argument, because showCountry displays its second parameter.
     */
    public void setCountryAndPhone(String country, String countryCode, String mobile) {
        this.countryNumber = country;
        this.countryName = countryCode;
        this.phoneNumEt.setText(mobile);
        showCountry(countryCode, country);
    }

    public static void start(Activity activity, WXPersonDataResult userAuthEntity) {
        Intent intent = new Intent(activity, WXLoginBindActivity.class);
        // With CLEAR_TOP, if an instance of this activity is already in the task, the activities
        // above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_USER_AUTH, userAuthEntity);
        activity.startActivity(intent);
    }

    /**
     * The get-code row is selected exactly when the trimmed input is non-empty, e.g. "  " leaves
     * it unselected.
     */
    private void updateNextButtonState() {
        codeGetLl.setSelected(false);
        if (phoneNumEt.getText().toString().trim().length() !=0) {
            codeGetLl.setSelected(true);
        }
    }

    @Override
    public void showCountdown(int second) {

    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void resetInput() {

    }

    @Override
    public void showCountry(String country, String countryCode) {
        // Only the second argument is displayed; the country parameter is ignored.
        countryTv.setText(countryCode);
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumEt.getText().toString();
    }
}
