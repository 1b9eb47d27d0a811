/*
 * Runs the password login screen: the user picks a country dialing code, enters a phone number and
 * password, and must tick the user agreement before the login button becomes active. WeChat login,
 * verification-code login, registration and password recovery also start from here. Account logins
 * go to LoginPresenter with the current country code. The public methods setUserAuth,
 * showWeakPwdDialog, applyCountryAndPhone and clearPwd update the screen from outside. The login
 * button's selected state serves as its enabled flag and is recomputed after each relevant input
 * change. The agreement text is built only once the ROM check reports back, because the vendor
 * flags decide which links it carries.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.baselibrary.utils.OSUtils;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.presenter.person.LoginPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.core.notify.GlobalEventManager;
import app.core.notify.ProtocolCodes;
import app.wechat.login.WeChatLoginManager;
import app.wechat.login.WeChatUserInfoCallback;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends VerCodeActivity<LoginPresenter> {

    /**
     * Set from the ROM check in onCreate before initProtocolText runs; when either is true, the
     * agreement text carries one link instead of two.
     */
    public boolean primaryVendorRom;
    public boolean secondaryVendorRom;

    /**
     * Dialing code sent with every account login and shown in the country label; it starts as +86
     * and is replaced by a country pick or by applyCountryAndPhone.
     */
    public String countryNumber = "+86";
    public String countryName = "中国";
    /**
     * Extra keys read from the country picker's result intent.
     */
    public static final String COUNTRY_NUMBER_KEY2 = "countryNumber";
    public static final String COUNTRY_NAME_KEY2 = "countryName";
    /**
     * Request code for the country picker; request code 0 is used separately for the captcha
     * check.
     */
    public static final int REQUEST_CODE_COUNTRY = 100;
    public LinearLayout countryLayout;
    public ImageView mobileDeleteBtn;
    public TextView countryText;
    public KeyboardEditText phoneEdit;
    public KeyboardEditText pwdEdit;
    public ImageButton extraImageButton;
    public TextView forgetPwdText;
    public RelativeLayout loginBtnLayout;
    public TextView codeLoginBtn;
    public ImageView wxLoginBtn;
    public LinearLayout userProtocolLayout;
    public ImageButton userProtocolAgreeCb;
    public TextView userProtocolLinkText;
    public TextView registerBtn;
    /**
     * Both dialogs are built on first use and then reused, with their texts and listeners set
     * again on every show.
     */
    public ConfirmDialog kickDialog;
    public ConfirmDialog weakPwdDialog;
    public boolean extraFlag;
    /**
     * Set by setUserAuth and read when the captcha check returns successfully; if it is still
     * null, that result is ignored.
     */
    public UserAuth userAuth;
    /**
     * Phone number as it was on the last login tap; the weak-password dialog passes it on to
     * password recovery.
     */
    public String phoneNumber;

    /**
     * Builds the agreement row: resets the checkbox to unticked, makes ticking it refresh the
     * login button, and turns the string resource into clickable spans. The span offsets are fixed
     * character positions, so they only line up while the resource text keeps its layout.
     */
    private void initProtocolText() {
        if (userProtocolLayout != null) {
            userProtocolLayout.setVisibility(View.VISIBLE);
            // 默认不同意用户协议
            userProtocolAgreeCb.setSelected(false);
            //点击同意协议的checkbox
            userProtocolAgreeCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is an ImageButton, so its selected state stands in for checked,
                    // and the login button must be recomputed because agreement is one of its
                    // conditions.
                    userProtocolAgreeCb.setSelected(!userProtocolAgreeCb.isSelected());
                    updateLoginButtonState();
                }
            });
            // 设置同意协议的超链接和事件
            String spanText = getString(R.string.hy_login_view_user_protocol_link_txt1);
            final SpannableString msp = new SpannableString(spanText);
            ClickableSpan agreementLink;
            ClickableSpan privacyLink;
            // Vendor ROMs get one link from offset 10 up to but not including the last character,
            // so a 20-character text gives 10 to 19. Other ROMs get two links at 10 to 14 and 15
            // to 19, each opening a different protocol page.
            if (primaryVendorRom || secondaryVendorRom) {
                agreementLink = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(LoginActivity.this, UserProtocolActivity.class);
                        // The type extra tells UserProtocolActivity which document to open.
                        intent.putExtra("type", "user");
                        LoginActivity.this.startActivity(intent);
                    }
                };
                msp.setSpan(agreementLink, 10, msp.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.rgb(228, 110, 38)), 10, msp.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                agreementLink = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(LoginActivity.this, UserProtocolActivity.class);
                        intent.putExtra("type", "user1");
                        LoginActivity.this.startActivity(intent);
                    }
                };
                privacyLink = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(LoginActivity.this, UserProtocolActivity.class);
                        intent.putExtra("type", "user2");
                        LoginActivity.this.startActivity(intent);
                    }
                };
                msp.setSpan(agreementLink, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(privacyLink, 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.rgb(228, 110, 38)), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.rgb(228, 110, 38)), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The first four characters act as a second tap target for the checkbox and are not
            // underlined, unlike the document links.
            ClickableSpan checkLink = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    LoginActivity.this.userProtocolAgreeCb.performClick();
                }
            };
            msp.setSpan(checkLink, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpans would not receive taps; the fully
            // transparent highlight keeps a tapped span from staying shaded.
            userProtocolLinkText.setMovementMethod(LinkMovementMethod.getInstance());
            userProtocolLinkText.setText(msp);
            userProtocolLinkText.setHighlightColor(0x00000000);
        } else if (userProtocolLayout != null) {
            userProtocolLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void resetInput() {

    }

    /**
     * Only shows the dialing code in the country label.
     */
    @Override
    public void showCountry(String prefix, String number) {
        countryText.setText(number);
    }

    @Override
    public void showCountdown(int seconds) {

    }

    @Override
    public String getPhoneNumber() {
        return phoneEdit.getText().toString();
    }

    public void clearPwd() {
        pwdEdit.setText(null);
    }

    /**
     * Shows a prompt that cannot be dismissed by back or outside taps; its confirm button opens
     * password recovery pre-filled with phoneNumber, and cancel just dismisses it.
     */
    public void showWeakPwdDialog() {
        if (weakPwdDialog == null) {
            weakPwdDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            weakPwdDialog.setCancelable(false);
            weakPwdDialog.setCanceledOnTouchOutside(false);
        }

        weakPwdDialog.getTitleTv().setText("提示");
        weakPwdDialog.getMsgTv().setText("密码等级过低，请修改密码");
        weakPwdDialog.getCancelTv().setText(R.string.hy_cancel);
        weakPwdDialog.getOkTv().setText("修改密码");
        weakPwdDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weakPwdDialog.dismiss();
            }
        });
        weakPwdDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterForgetPwdActivity.startForgetPwdWithPhone(LoginActivity.this, phoneNumber);
            }
        });
        weakPwdDialog.show();
    }

    /**
     * Handles the two results this screen asks for. A country pick stores the code and name and
     * refreshes the label. Request code 0 is the captcha check from the kick dialog: on RESULT_OK
     * with the boolean extra set, the stored userAuth, the country code and the typed phone go on
     * to CodeLoginActivity.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_COUNTRY == requestCode && resultCode == RESULT_OK) {
            countryNumber = data.getStringExtra(COUNTRY_NUMBER_KEY2);
            countryName = data.getStringExtra(COUNTRY_NAME_KEY2);
            showCountry(countryName, countryNumber);
        }
        if (requestCode == 0 && data != null && RESULT_OK == resultCode
                && data.getBooleanExtra("data", false)) {
            if (userAuth == null)
                return;
            String phoneText = phoneEdit.getText().toString();
            CodeLoginActivity.startWithUserAuth(this, userAuth, countryNumber, phoneText);
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Binds views, wires listeners, starts the ROM check that builds the agreement text, then asks
     * the presenter to load its data.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_login);
        initStatusBarColor();
        countryLayout = findViewById(R.id.country_ll);
        countryText = findViewById(R.id.country_tv);
        phoneEdit = findViewById(R.id.phone_num_et);
        mobileDeleteBtn = findViewById(R.id.mobile_delete_btn);
        pwdEdit = findViewById(R.id.pwd_et);
        forgetPwdText = findViewById(R.id.forget_pwd_tv);
        loginBtnLayout = findViewById(R.id.login_btn_rl);
        registerBtn = findViewById(R.id.register_btn);
        codeLoginBtn = findViewById(R.id.code_login_btn);
        wxLoginBtn = findViewById(R.id.wx_login_btn);
        userProtocolLayout = findViewById(R.id.user_protocol_ll);
        userProtocolAgreeCb = findViewById(R.id.user_protocol_agree_cb);
        userProtocolLinkText = findViewById(R.id.user_protocol_link_tv);

        // The picker's answer arrives in onActivityResult under REQUEST_CODE_COUNTRY.
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, CountryActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COUNTRY);
            }
        });
        codeLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, VerCodeLoginActivity.class);
                startActivity(intent);
            }
        });
        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterForgetPwdActivity.startForgetPwd(LoginActivity.this);
            }
        });
        mobileDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        // 注册
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterForgetPwdActivity.startRegister(LoginActivity.this);
            }
        });

        // Agreement is only enforced while the agreement row is visible; if the row is hidden or
        // absent, WeChat login starts straight away.
        wxLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 协议对应的地方即协议已经显示
                if (null != userProtocolLayout
                        && userProtocolLayout.getVisibility() == View.VISIBLE) {
                    // 没有同意协议
                    if (!userProtocolAgreeCb.isSelected()) {
                        showToast("请先阅读并同意《用户协议和隐私政策》");
                        return;
                    }
                }
                WeChatLoginManager.getInstance().loginWeChat(LoginActivity.this);
            }
        });

        // The clear button shows only while the phone field has focus and holds text: focusing a
        // field holding 138 shows it, and leaving the field hides it.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                boolean gainFocus;
                if (gainFocus = hasFocus && phoneEdit.getText().length() > 0) {
                    mobileDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mobileDeleteBtn.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // Programmatic text changes made while the field lacks focus do not refresh the
                // clear button or the login button here.
                if (!phoneEdit.isFocused()) {
                    return;
                }
                if (s.length() > 0) {
                    mobileDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mobileDeleteBtn.setVisibility(View.GONE);
                }
                updateLoginButtonState();
            }
        });

        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int length = pwdEdit.getText().length();
                }
            }
        });
        pwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (!pwdEdit.isFocused()) {
                    return;
                }
                int length = s.length();
                updateLoginButtonState();
            }
        });

        // Caps password length at 20. When the watcher reports a truncated string, the string is
        // written back, the cursor moves to the end and the login button is recomputed directly,
        // because the other watcher skips unfocused changes.
        pwdEdit.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {

            @Override
            public void onTextTruncated(String oldStr, String newStr) {
                pwdEdit.setText(newStr);
                pwdEdit.setSelection(pwdEdit.length());
                updateLoginButtonState();
            }

            @Override
            public void onTextAccepted(String oldStr, String newStr) {
            }
        }));

        pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard acts like tapping login, so the same selected-state check
                // still applies; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 点击登录按钮
                    loginBtnLayout.performClick();
                    return true;
                }
                return false;
            }
        });
        // Ignores taps until the button is selected, that is, until phone, password and agreement
        // are all present. Records phoneNumber before calling the presenter, so later dialogs use
        // the number that was submitted.
        loginBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!loginBtnLayout.isSelected()) {
                    return;
                }
                String pwd = pwdEdit.getText().toString();
                phoneNumber = phoneEdit.getText().toString();
                mPresenter.loginByAccount(countryNumber, phoneNumber, pwd, "");
            }
        });

        //区分ROM
        OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
            // Both flags come from RomUtils. The agreement text is only built here, so until this
            // callback runs the checkbox has no listener and the login button stays unselected.
            @Override public void accept(RomUtils.RomInfo romInfo) throws Exception {
                if (RomUtils.isPrimaryVendorRom()) {
                    primaryVendorRom = true;
                } else {
                    primaryVendorRom = false;
                }
                if (RomUtils.isSecondaryVendorRom()) {
                    secondaryVendorRom = true;
                } else {
                    secondaryVendorRom = false;
                }
                initProtocolText();
            }
        });

        mPresenter.loadSavedPhoneNumber();
    }

    /**
     * Drops the presenter reference once the activity is destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    /**
     * Stores the new intent so that later getIntent calls return it rather than the one the
     * activity started with.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Runs each time the screen becomes visible: removes the CODE_6 key from GlobalEventManager
     * and posts an AgainLoginEvent on the default EventBus.
     */
    @Override public void onStart() {
        super.onStart();
        GlobalEventManager.getInstance().deleteKey(ProtocolCodes.CODE_6);
        EventBus.getDefault().post(new AgainLoginEvent());
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the task
     * instead of stacking another one on top.
     */
    public static void launchClearTop(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Clears the selected state first, then sets it only when the trimmed phone and password are
     * both non-empty and the agreement row is visible with its box ticked. For example, phone
     * 13800000000 with a password of three spaces leaves the button unselected.
     */
    private void updateLoginButtonState() {
        loginBtnLayout.setSelected(false);
        String pwd = pwdEdit.getText().toString();
        String account = phoneEdit.getText().toString();
        boolean agree =
                null != userProtocolLayout && userProtocolLayout.getVisibility() == View.VISIBLE
                        && userProtocolAgreeCb.isSelected();
        if (account.trim().length() != 0 && pwd.trim().length() != 0 && agree) {
            loginBtnLayout.setSelected(true);
        }
    }

    /**
     * Exchanges a WeChat code for profile data. On success, the presenter's open-id login runs on
     * the UI thread with both the open id and the full result; on failure, a toast is shown.
     */
    public void fetchWxUserInfo(String code) {
        WeChatLoginManager.getInstance().requestAccessToken(code, new WeChatUserInfoCallback() {

            @Override
            public void onSuccess(WXPersonDataResult result) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mPresenter == null) {
                            return;
                        }
                        mPresenter.loginByWXOpenId(result.getOpenid(), result);
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                showToast("获取数据没有成功");
            }
        });
    }

    /**
     * Masks out the size bits of screenLayout and compares them with LARGE, so LARGE (3) and
     * XLARGE (4) give true while SMALL (1) and NORMAL (2) give false.
     */
    public static boolean isLargeScreen(Context context) {
        return ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Tells the user the account is signed in elsewhere. Confirming starts CaptchaCheckActivity
     * for a result with request code 0, which onActivityResult turns into a code login using the
     * stored userAuth.
     */
    public void showKickDialog(UserAuth userAuth) {
        if (kickDialog == null) {
            kickDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            kickDialog.setCancelable(false);
            kickDialog.setCanceledOnTouchOutside(false);
        }

        kickDialog.getTitleTv().setText(R.string.hy_kick_user_login_info_btn);
        kickDialog.getMsgTv().setText(R.string.hy_kick_user_first_login_tip);
        kickDialog.getCancelTv().setText(R.string.hy_cancel);
        kickDialog.getOkTv().setText(R.string.hy_kick_user_login_get_code_btn);
        kickDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickDialog.dismiss();
            }
        });
        kickDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptchaCheckActivity.startForResult(LoginActivity.this, 0);
            }
        });
        kickDialog.show();
    }

    /**
     * Fills in country and phone, moves focus to the password field and refreshes the country
     * label.
     */
    public void applyCountryAndPhone(String countryNumber, String countryName, String phoneNumber) {
        this.countryNumber = countryNumber;
        this.countryName = countryName;
        phoneEdit.setText(phoneNumber);
        pwdEdit.requestFocus();
        showCountry(countryName, countryNumber);
    }

    /**
     * Keeps the auth for use after the captcha check, then shows the kick dialog.
     */
    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
        showKickDialog(userAuth);
    }
}
