/*
 * Runs one screen for both phone registration and password reset, with the mode (1 or 2) taken
 * from the launching intent and kept across recreation through saved state. onCreate binds the
 * views, injects dependencies and asks for ROM info asynchronously. The ROM callback then builds
 * the agreement text. Every input change and checkbox toggle goes through updateRegisterButton,
 * whose selected state on registerLayout gates the submit click. Getting a code runs phone checks,
 * then a captcha screen with request code 0, then the presenter's sendVerCode from
 * onActivityResult; the presenter answers through showCountdown and startCountdown.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.baselibrary.utils.OSUtils;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.http.request.MobileRegister;
import com.valrerix.smarthome.model.http.request.ResetPwd;
import com.valrerix.smarthome.presenter.person.ForgetPwdPresenter;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import app.util.LengthLimitWatcher;
import app.sync.ThreadGate;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * 注册加忘记密码
 * 包含注册和忘记密码
 */
public class RegisterForgetPwdActivity extends VerCodeActivity<ForgetPwdPresenter>{


    /**
     * 权限请求码
     */
    public static final int permissionRequestCode = 99;
    /**
     * Request code for CountryActivity; onActivityResult matches it before reading the country
     * number and name extras.
     */
    public static final int countryRequestCode = 100;


    /**
     * Extra keys in the CountryActivity result, read back in onActivityResult.
     */
    public static final String countryNameKey = "countryName";
    public static final String countryNumberKey = "countryNumber";
    /**
     * 界面模式
     */
    public static final String viewTypeKey = "view_type";
    /**
     * Extra carrying a phone number to prefill; startForgetPwdWithPhone sets it and onCreate
     * copies it into phoneNumber.
     */
    public static final String viewPhoneKey = "view_phone";

    /**
     * The rest of the class compares viewType with the literals 1 and 2, so these values must stay
     * 1 and 2.
     */
    public static final int modeRegister = 1;
    public static final int modeForgetPwd = 2;

    /**
     * Filled by the Dagger inject call in onCreate, so it is null until that call runs.
     */
    @Inject
    public ThreadGate threadGate;

    //顶部名
    public TextView nameLabel;
    public ImageView phoneClearIcon;
    /**
     * The non-blank contents of these three fields are three of the four conditions that enable
     * submit.
     */
    public KeyboardEditText phoneEdit,codeEdit,passwordEdit;
    /**
     * codeText is both the get-code button and the countdown label; showCountdown and
     * startCountdown switch it between the two.
     */
    public TextView codeText,registerButton,countryText,titleView,moreButton;
    public LinearLayout countryLayout,protocolLayout;


    /**
     * 启动时传入的手机号
     */
    public String phoneNumber;
    /**
     * 注册时上报的自定义位置
     */
    public String customLocation;

    /**
     * Its selected flag is the submit gate: updateRegisterButton sets it and its click listener
     * returns early while it is unselected.
     */
    public RelativeLayout registerLayout;
    /**
     * protocolCheckBox keeps "agreed" in its selected state, toggled by its own click and by the
     * first ten characters of the agreement text.
     */
    public ImageButton backButton,protocolCheckBox;
    public TextView protocolLinkText;

    public ArrayList<String> itemList = new ArrayList<String>();
    /**
     * 界面模式
     */
    public int viewType = 1;
    /**
     * Starts with a plus sign; a picked country replaces it with the picker's value, and both
     * forms are prefixed to the phone number in requests.
     */
    public String countryCode = "+86";
    public String countryName = "中国";

    /**
     * Rom检查结果
     */
    public boolean romCheckPassed;
    /**
     * Rom版本检查结果
     */
    public boolean romVersionCheck;

    /**
     * 更新协议文字
     */
    private void updateProtocolText(){
        // Guards against a call from the ROM callback before the agreement views have been bound.
        if(protocolLayout == null ){
            return;
        }
        // Only register mode shows the agreement row; INVISIBLE rather than GONE keeps its space
        // in the layout.
        if(viewType ==1){
            if(ValreRixAppManager.instance().getAppSettings().isAgreementRequired()){
                protocolLayout.setVisibility(View.VISIBLE);
                String link_txt1 = getString(R.string.hy_login_view_user_protocol_link_txt1);
                SpannableString msp = new SpannableString(link_txt1);
                // With neither ROM check passed, two links are made: indices 10–13 open type
                // "user1" and 15–18 open "user2". Otherwise one link from index 10 to the
                // next-to-last character opens "user". The offsets assume the string resource is
                // at least 19 characters, or setSpan throws IndexOutOfBoundsException.
                if (!romCheckPassed && !romVersionCheck) {
                    ClickableSpan userProtocolClick =new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 处理点击事件
                            Intent intent = new Intent(RegisterForgetPwdActivity.this, UserProtocolActivity.class);
                            intent.putExtra("type", "user1");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                    };
                    ClickableSpan privacyPolicyClick =new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 处理点击事件
                            Intent intent = new Intent(RegisterForgetPwdActivity.this, UserProtocolActivity.class);
                            intent.putExtra("type", "user2");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                    };
                    // The end index is exclusive, so 10 to 14 covers four characters, indices 10
                    // through 13.
                    msp.setSpan(userProtocolClick, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(privacyPolicyClick, 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colors exactly the same ranges as the links so that only the linked words
                    // stand out.
                    msp.setSpan(new ForegroundColorSpan(Color.rgb(228, 110, 38)), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.rgb(228, 110, 38)), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    msp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 处理点击事件
                            Intent intent = new Intent(RegisterForgetPwdActivity.this, UserProtocolActivity.class);
                            intent.putExtra("type", "user");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                    }, 10, msp.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.rgb(228, 110, 38)), 10, msp.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The first ten characters act as a second checkbox toggle with no underline, and
                // refresh the submit gate as the box itself does.
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 处理点击事件
                        if (protocolCheckBox != null) {
                            protocolCheckBox.setSelected(!protocolCheckBox.isSelected());
                            updateRegisterButton();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // ClickableSpans only receive taps when the TextView has LinkMovementMethod.
                protocolLinkText.setMovementMethod(LinkMovementMethod.getInstance());
                protocolLinkText.setText(msp);
                // A fully transparent highlight hides the tint a pressed link would otherwise get.
                protocolLinkText.setHighlightColor(0x00000000);
            }else {
                protocolLayout.setVisibility(View.INVISIBLE);
            }
        }else {
            protocolLayout.setVisibility(View.INVISIBLE);
        }
    }


    public String getCustomLocation() {
        return customLocation;
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter(this);
    }

    public void setCustomLocation(String customLocation) {
        this.customLocation = customLocation;
    }


    /**
     * Starts from unselected and selects only when phone, password and code are all non-blank
     * after trim and agreement holds. Example: a phone of "  " trims to length 0, so the row stays
     * unselected. Format checks happen later, on the click.
     */
    private void updateRegisterButton(){
        registerLayout.setSelected(false);
        boolean phone_flag = false;
        boolean pwd_flag = false;
        boolean code_flag = false;
        boolean isAgree = false;
        String phoneStr = phoneEdit.getText().toString();
        String pwdStr = passwordEdit.getText().toString();
        String codeStr = codeEdit.getText().toString();
        // In register mode, when the settings require agreement, it counts only if the protocol
        // row is visible and the box is ticked. Otherwise it is always treated as agreed.
        if(viewType ==1){
            // 注册模式下必须显示并勾选用户协议
            if (!ValreRixAppManager.instance().getAppSettings().isAgreementRequired()) {
                isAgree = true;
            } else if (protocolLayout != null) {
                // While the row is not yet visible, for example before the ROM callback has run,
                // isAgree stays false, so registration cannot be enabled.
                if (protocolLayout.getVisibility() == View.VISIBLE) {
                    isAgree = protocolCheckBox.isSelected();
                }
            }
        }else{
            isAgree = true;
        }
        if(phoneStr.trim().length() != 0){
            phone_flag = true;
        }
        if(pwdStr.trim().length() != 0){
            pwd_flag = true;
        }
        if(codeStr.trim().length() != 0){
            code_flag = true;
        }
        if (phone_flag && pwd_flag && code_flag && isAgree) {
            registerLayout.setSelected(true);
        }
    }

    /**
     * Uses the argument, not the field; any value other than 1 gets the reset-password labels.
     */
    public void applyViewType(int viewType){
        //注册
        if(viewType==1){
            registerButton.setText(R.string.hy_new_user_register);
            nameLabel.setText(R.string.hy_register_user);
        }else{
            registerButton.setText(R.string.hy_ok);
            nameLabel.setText(R.string.hy_forget_password_user);
        }
    }


    public boolean isRegisterMode(){
        return viewType ==1;
    }

    @Override
    public void showCountdown(int leftsecond){
        codeText.setClickable(false);
        codeText.setText(getString(R.string.hy_reacquire_num, leftsecond));
    }

    @Override
    public String getPhoneNumber() {
        // Returns the raw field text without the country code; submit adds the code itself.
        return phoneEdit.getText().toString();
    }

    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * Reads the same field as getPassword, because both modes share passwordEdit.
     */
    public String getNewPassword() {
        return passwordEdit.getText().toString();
    }

    public String getVerifyCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void resetInput() {
        // Moves focus to the code field.
        codeEdit.requestFocus();
    }

    @Override
    public void startCountdown() {
        // Makes codeText tappable again and shows the reacquire label.
        codeText.setClickable(true);
        codeText.setText(R.string.hy_reacquire);
    }

    /**
     * Shows the chosen country number in the country field.
     */
    @Override
    public void showCountry(String countryName, String countryNumber) {
        countryText.setText(countryNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fields are updated before showCountry so later requests use the picked country.
        if(countryRequestCode == requestCode){
            if(resultCode == RESULT_OK){
                countryCode = data.getStringExtra(countryNumberKey);
                countryName = data.getStringExtra(countryNameKey);
                showCountry(countryName, countryCode);
            }
        }
        // Request code 0 is the captcha started from codeText. A code is sent only on RESULT_OK
        // with the boolean extra "data" true, with the purpose "register" or "resetpasswd"
        // depending on the mode.
        if(requestCode==0 && data!=null){
            boolean validSuc = data.getBooleanExtra("data",false);
            if(RESULT_OK == resultCode){
                if(validSuc){
                    if(viewType ==1){
                        mPresenter.sendVerCode("register",countryCode);
                    }else{
                        mPresenter.sendVerCode("resetpasswd", countryCode);
                    }

                }
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to register mode.
            viewType = intent.getIntExtra(viewTypeKey, 1);
            phoneNumber = intent.getStringExtra(viewPhoneKey);
        }
        // Saved state wins over the intent so that a recreated activity keeps its mode.
        if (savedInstanceState != null) {
            viewType = savedInstanceState.getInt(viewTypeKey, 1);
        }
        setContentView(R.layout.hy_activity_forget_pwd);
        initStatusBarColor();
        //导航栏
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        countryLayout = findViewById(R.id.country_ll);
        countryText = findViewById(R.id.country_tv);
        phoneEdit = findViewById(R.id.phone_num_et);
        phoneClearIcon = findViewById(R.id.mobile_delete_btn);

        codeEdit = findViewById(R.id.code_num_et);
        codeText = findViewById(R.id.code_tv);

        passwordEdit = findViewById(R.id.pwd_num_et);

        registerLayout = findViewById(R.id.register_btn_rl);
        registerButton = findViewById(R.id.register_btn);
        nameLabel = findViewById(R.id.name_tv);
        //用户协议
        protocolLayout = findViewById(R.id.user_protocol_ll);
        protocolCheckBox = findViewById(R.id.user_protocol_agree_cb);
        protocolLinkText = findViewById(R.id.user_protocol_link_tv);

        // Runs after the views are bound; threadGate is usable only from here on.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        applyViewType(viewType);
        // The callback records both ROM checks and then builds the agreement text. Until it fires,
        // the agreement row is not shown by this code and registration stays disabled.
        OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
            @Override
            public void accept(RomUtils.RomInfo romInfo) {
                if (RomUtils.isRomMatched()) {
                    romCheckPassed = true;
                } else {
                    romCheckPassed = false;
                }
                if (RomUtils.isRomVersionMatched()) {
                    romVersionCheck = true;
                } else {
                    romVersionCheck = false;
                }
                updateProtocolText();
            }
        });
        moreButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterForgetPwdActivity.this, CountryActivity.class);
                startActivityForResult(intent,countryRequestCode);

            }
        });
        // Tapping the icon may leave phoneEdit unfocused, and the text watcher ignores changes
        // then, so the gate is refreshed here directly.
        phoneClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
                updateRegisterButton();
            }
        });
        // Changes the icon only when there is text; with an empty field its visibility is left as
        // it is.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(phoneEdit.getText().length() > 0){
                    phoneClearIcon.setVisibility(hasFocus? View.VISIBLE:View.GONE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Skips changes made while unfocused, so the phoneNumber prefill at the end of
                // onCreate neither shows the icon nor refreshes the gate.
                if(!phoneEdit.isFocused()){
                    return;
                }
                boolean hasFlag = s.length() > 0;
                phoneClearIcon.setVisibility(hasFlag? View.VISIBLE:View.GONE);
                updateRegisterButton();
            }
        });
        codeEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButton();
            }
        });
        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then for China exactly 11 characters and
                // AppConstant.isValidPhone. Only a number that passes them opens the captcha
                // with request code 0.
                if(phoneEdit.getText() == null){
                    return;
                }
                String pnumber = phoneEdit.getText().toString();
                // The default is "+86", the country list gives "86".
                boolean china = "86".equals(countryCode.replace("+", ""));
                if(pnumber.trim().equals("")){
                    showToast("请输入手机号码");
                    return ;
                } else if (china && pnumber.trim().length() != 11) {
                    showToast("手机号长度不正确，请重新输入");
                    return ;
                } else if(!china || AppConstant.isValidPhone(pnumber.trim())  ){

                }else{
                    showToast("请输入正确的手机号");
                    return ;
                }
                // Handled in onActivityResult under request code 0.
                CaptchaCheckActivity.startForResult(RegisterForgetPwdActivity.this,0);
            }
        });
        // Both emoji conditions reject a character with the same toast.
        passwordEdit.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })});
        // Over 20 characters, the text is replaced with the watcher's result and the cursor moved
        // to the end. That setText fires the watchers again, and the gate is refreshed.
        passwordEdit.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onWithinLimit(String originalText, String resultText) {

            }

            @Override
            public void onLimitExceeded(String originalText, String resultText) {
                passwordEdit.setText(resultText);
                passwordEdit.setSelection(passwordEdit.length());
                updateRegisterButton();
            }
        }));
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButton();
            }
        });
        protocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolCheckBox.setSelected(!protocolCheckBox.isSelected());
                updateRegisterButton();
            }
        });

        // Set after all watchers are attached, so the phone watcher sees this change but ignores
        // it while the field is unfocused.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
        }
        //注册
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until updateRegisterButton has enabled the row.
                if(!registerLayout.isSelected()){
                    return ;
                }
                String phoneNum = phoneEdit.getText().toString();
                String pwdStr = passwordEdit.getText().toString();
                // The password rule is checked only on submit; failing shows a toast and sends
                // nothing.
                if (!AppConstant.checkPassword(pwdStr)) {
                    showToast(R.string.hy_kick_user_pwd_error_dialog_tip1);
                    return;
                }
                String codeStr = codeEdit.getText().toString();
                if(isRegisterMode()){
                    String model = WeatherRepository.getInstance().getPhoneModel();
                    // 2 for tablets, 1 otherwise.
                    int softType = UserPrefs.getInstance().isTablet()?2:1;
                    MobileRegister registerReq = new MobileRegister();
                    // Mobile is country code, dash, number: "+86-" plus the digits by default, or
                    // "86-" plus the digits after a pick from the list.
                    registerReq.mobile = countryCode +"-"+phoneNum;
                    registerReq.password = pwdStr;
                    registerReq.verify_code = codeStr;
                    // Seconds since the epoch, from milliseconds divided by 1000.
                    registerReq.timestamp = System.currentTimeMillis()/1000;
                    registerReq.time_zone = TimeZone.getDefault().getID();
                    registerReq.language =  Locale.getDefault().getLanguage();
                    registerReq.language = Locale.getDefault().getLanguage();
                    // Default location string, replaced below whenever setCustomLocation stored a
                    // non-empty value.
                    registerReq.location = getString(R.string.hy_unknown_location);
                    registerReq.setModel(model);
                    registerReq.setDevice_name(Build.MODEL);
                    registerReq.setSoft_type(softType);
                    registerReq.setSys_version("Android "+Build.VERSION.RELEASE);
                    registerReq.setSoft_version_code(960);
                    registerReq.setSoft_version("4.5.0");
                    // Display name is "Member_" followed by a generated code.
                    registerReq.setName("Member_"+ WeatherRepository.getInstance().generateRandomCode());
                    if(!TextUtils.isEmpty(customLocation)){
                        registerReq.location = customLocation;
                    }
                    mPresenter.registerMobile(registerReq);
                }else{
                    // The reset request uses the same mobile format but carries only password,
                    // code and version code.
                    ResetPwd resetPwdReq = new ResetPwd();
                    resetPwdReq.setMobile(countryCode +"-"+phoneNum);
                    resetPwdReq.setPassword(pwdStr);
                    resetPwdReq.setVerify_code(codeStr);
                    resetPwdReq.setSoft_version_code(960);
                    mPresenter.resetPassword(resetPwdReq);
                }

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // havePermission stays true only if every result is granted; once one fails, the rest are
        // skipped. An empty result array leaves it true.
        if(permissionRequestCode == requestCode){
            boolean havePermission = true;
            for(int result : grantResults){
                if(!havePermission){
                    continue;
                }
                if(result != PackageManager.PERMISSION_GRANTED ){
                    havePermission = false;
                }
            }
        }
    }

    /**
     * Lookaheads require at least one lowercase letter, one uppercase letter and one digit, and .+
     * needs a non-empty string. "Abc123" passes and "abc123" fails. A null argument throws
     * NullPointerException.
     */
    public static boolean isValidPassword(String password) {
        return password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).+$");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // When -1 is not saved, the restore in onCreate reads its default of 1 and so overrides
        // the intent.
        if (viewType != -1) {
            outState.putInt(viewTypeKey, viewType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Opens the reset mode with the phone field prefilled.
     */
    public static void startForgetPwdWithPhone(Activity activity, String phone) {
        Intent intent = new Intent(activity, RegisterForgetPwdActivity.class);
        intent.putExtra(viewTypeKey, 2);
        intent.putExtra(viewPhoneKey, phone);
        activity.startActivity(intent);
    }


    /**
     * Opens the register mode.
     */
    public static void startRegister(Activity activity) {
        Intent intent = new Intent(activity, RegisterForgetPwdActivity.class);
        intent.putExtra(viewTypeKey, 1);
        activity.startActivity(intent);
    }

    /**
     * Opens the reset mode with an empty phone field.
     */
    public static void startForgetPwd(Activity activity) {
        Intent intent = new Intent(activity, RegisterForgetPwdActivity.class);
        intent.putExtra(viewTypeKey, 2);
        activity.startActivity(intent);
    }
}
