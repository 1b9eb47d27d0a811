/*
 * Runs the phone-number login screen: it binds the views, injects dependencies, and wires the
 * country picker, the phone field, password login, WeChat login and the agreement checkbox. A
 * ROM-type lookup sets two flags and then builds the protocol link text and opens the privacy
 * dialog, so both of these appear only after that callback runs. Code login validates the number,
 * opens CaptchaCheckActivity with request code 0 and, when that returns success, starts
 * CodeLoginActivity with the saved number. The selected state of codeLoginLayout is the shared
 * enabled flag, and only updateLoginButtonState sets it to true.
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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baselibrary.utils.OSUtils;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.presenter.person.VerCodeLoginPresenter;
import com.valrerix.smarthome.ui.widget.dialog.LoginPriorityDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.core.notify.GlobalEventManager;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.prefs.UserPrefs;
import app.util.ActivityStack;
import app.wechat.login.WeChatLoginManager;
import app.wechat.login.WeChatUserInfoCallback;

import io.reactivex.functions.Consumer;

public class VerCodeLoginActivity extends VerCodeActivity<VerCodeLoginPresenter> {

    /**
     * Request code for CountryActivity. It must differ from 0, which onActivityResult uses for the
     * captcha result.
     */
    public static final int COUNTRY_REQUEST_CODE = 100;
    /**
     * Extra keys that onActivityResult reads from the country picker's result Intent.
     */
    public static final String COUNTRY_NUMBER_EXTRA = "countryNumber";
    public static final String COUNTRY_NAME_EXTRA = "countryName";

    public RelativeLayout codeLoginLayout;
    public TextView countryText;
    public TextView pwdLoginButton;
    public ImageView wxButton;
    public LinearLayout countryLayout;
    public ImageView clearPhoneButton;
    public KeyboardEditText phoneEdit;
    public TextView codeLoginButton;
    /**
     * Default dial code, kept with its plus sign; the China check strips "+", so both "+86" and a
     * picker value of "86" count as China.
     */
    public String countryNumber = "+86";
    public String countryName = "中国";
    public LinearLayout protocolLayout;
    public ImageButton protocolCheckBox;
    public TextView protocolLinkText;
    /**
     * Set only by the ROM-info callback. If either flag is true, the protocol texts get one link
     * that runs to the end of the string; if both are false, they get two links.
     */
    public boolean isRomTypeOne;
    public boolean isRomTypeTwo;
    /**
     * Captured when the code-login area is tapped, and read again in onActivityResult after the
     * captcha returns.
     */
    public String phoneNumber;
    /**
     * Per-instance flag that stops third-party SDK initialisation from running twice when the
     * dialog's positive button is tapped again.
     */
    public boolean privacyAgreed;
    /**
     * Created lazily by showPrivacyDialog and reused, so later calls only reconfigure it and
     * rebind its listeners.
     */
    public LoginPriorityDialog protocolDialog;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VerCodeLoginActivity.class);
        // With SINGLE_TOP, starting this screen while it is already on top of the task reuses that
        // instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_ver_code_login);
        initStatusBarColor();
        countryLayout = findViewById(R.id.country_ll);
        countryText = findViewById(R.id.country_tv);
        phoneEdit = findViewById(R.id.phone_num_et);
        clearPhoneButton = findViewById(R.id.mobile_delete_btn);
        codeLoginButton = findViewById(R.id.code_login_btn);
        pwdLoginButton = findViewById(R.id.pwd_login_btn);
        wxButton = findViewById(R.id.wx_btn);
        codeLoginLayout = findViewById(R.id.code_login_ll);
        protocolLayout = findViewById(R.id.user_protocol_ll);
        protocolCheckBox = findViewById(R.id.user_protocol_agree_cb);
        protocolLinkText = findViewById(R.id.user_protocol_link_tv);
        // Fills this activity's injected members from the app-wide component; showPrivacyDialog
        // injects again after agreement, adding an AppToolsModule.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerCodeLoginActivity.this, CountryActivity.class);
                // The chosen country comes back in onActivityResult under COUNTRY_REQUEST_CODE.
                startActivityForResult(intent, COUNTRY_REQUEST_CODE);
            }
        });
        codeLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state works as the enabled flag, so taps are ignored until
                // updateLoginButtonState has seen a non-empty number and a ticked agreement.
                if (!codeLoginLayout.isSelected()) {
                    return;
                }

                phoneNumber = phoneEdit.getText().toString();
                // The checks run in order: empty, then for China (default "+86", the country
                // list gives "86") exactly 11 characters after trimming and the AppConstant
                // pattern. Only the first failing check shows a toast.
                boolean china = "86".equals(countryNumber.replace("+", ""));
                if (phoneNumber.trim().equals("")) {
                    showToast("请输入手机号码");
                } else if (china && phoneNumber.trim().length() != 11) {
                    showToast("手机号长度不正确，请重新输入");
                } else if (china && !AppConstant.isValidPhone(phoneNumber.trim())) {
                    showToast("请输入正确的手机号");
                } else {
                    // Request code 0 links this launch to the captcha branch in onActivityResult.
                    CaptchaCheckActivity.startForResult(VerCodeLoginActivity.this, 0);
                }
            }
        });
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field has focus, clearing it fires afterTextChanged, which hides this
                // button and disables login again.
                phoneEdit.setText("");
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only when the field is focused and non-empty. Gaining
                // focus with text shows it; losing focus always hides it.
                boolean flag = hasFocus && phoneEdit.getText().length() > 0;
                clearPhoneButton.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Text set while the field is unfocused, such as by applyCountry, leaves the clear
                // button and the login state as they were.
                if (!phoneEdit.isFocused()) {
                    return;
                }

                boolean flag = s.length() > 0;
                clearPhoneButton.setVisibility(flag ? View.VISIBLE : View.GONE);

                updateLoginButtonState();
            }
        });
        pwdLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.launch(VerCodeLoginActivity.this);
                // Finishing here means this screen is not left under the password-login screen.
                finish();
            }
        });
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat login is blocked only when the protocol area is present, visible and
                // unticked. If the area is missing or hidden, the login proceeds at once.
                if (protocolLayout != null) {
                    if (protocolLayout.getVisibility() == View.VISIBLE) {
                        if (!protocolCheckBox.isSelected()) {
                            showToast("请先阅读并同意《用户协议和隐私政策》");
                            return;
                        }
                    }
                }

                WeChatLoginManager.getInstance().loginWeChat(VerCodeLoginActivity.this);

            }
        });
        OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
            @Override
            public void accept(RomUtils.RomInfo romInfo) {
                // Both flags are set before updateProtocolLayout runs, because that method reads
                // them to choose between the one-link and two-link layouts.
                if (RomUtils.isRomTypeOne()) {

                    isRomTypeOne = true;
                } else {
                    isRomTypeOne = false;
                }

                if (RomUtils.isRomTypeTwo()) {
                    isRomTypeTwo = true;
                } else {
                    isRomTypeTwo = false;
                }
                updateProtocolLayout();
            }
        });
        // Registering here lets the privacy dialog's negative button close this screen through
        // ActivityStack.finishAll.
        ActivityStack.getInstance().push(this);
        mPresenter.loadPhoneCountry();
    }

    /**
     * Shows the agreement row, clears the checkbox, opens the privacy dialog, and then builds the
     * row's link text. Every call resets the agreement and shows the dialog again.
     */
    private void updateProtocolLayout() {
        if (protocolLayout == null) {
            return;
        }

        protocolLayout.setVisibility(View.VISIBLE);
        // Untick on every rebuild, so the user must agree again each time this runs.
        protocolCheckBox.setSelected(false);
        showPrivacyDialog();

        protocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolCheckBox.setSelected(!protocolCheckBox.isSelected());
                // Ticking or unticking changes whether code login is allowed, so the button state
                // is recomputed at once.
                updateLoginButtonState();

            }
        });

        String text = getString(R.string.hy_login_view_user_protocol_link_txt1);

        SpannableString spannableString = new SpannableString(text);

        if (isRomTypeOne || isRomTypeTwo) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(VerCodeLoginActivity.this, UserProtocolActivity.class);
                    intent.putExtra("type", "user");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            // The offsets are fixed character positions in the string resource, so they have to
            // match its text. With a 20-character string, the link covers indices 10 to 18 and
            // leaves the last character unlinked. setSpan throws if an end index goes past the
            // string.
            int clickableSpanStart = 10;
            int clickableSpanEnd = spannableString.length() - 1;
            spannableString.setSpan(clickableSpan, clickableSpanStart, clickableSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(228, 110, 38));
            spannableString.setSpan(foregroundColorSpan, clickableSpanStart, clickableSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(VerCodeLoginActivity.this, UserProtocolActivity.class);
                    intent.putExtra("type", "user1");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(VerCodeLoginActivity.this, UserProtocolActivity.class);
                    intent.putExtra("type", "user2");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            // Two links of four characters each: indices 10 to 13 and 15 to 18. Index 14 stays
            // plain between them.
            int clickableSpanStart1 = 10;
            int clickableSpanEnd1 = clickableSpanStart1 + 4;
            int clickableSpanStart2 = 15;
            int clickableSpanEnd2 = clickableSpanStart2 + 4;
            spannableString.setSpan(clickableSpan1, clickableSpanStart1, clickableSpanEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan2, clickableSpanStart2, clickableSpanEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(228, 110, 38));
            spannableString.setSpan(foregroundColorSpan1, clickableSpanStart1, clickableSpanEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.rgb(228, 110, 38));
            spannableString.setSpan(foregroundColorSpan2, clickableSpanStart2, clickableSpanEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Tapping the leading text toggles the agreement checkbox
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // performClick runs the checkbox's own listener, so tapping the leading text also
                // updates the login button state.
                protocolCheckBox.performClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Characters 0 to 3 act as a second tap target for the checkbox and are not underlined,
        // unlike the protocol links.
        spannableString.setSpan(clickableSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, a TextView does not pass taps to ClickableSpans, and none of
        // the links or the toggle would respond.
        protocolLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolLinkText.setText(spannableString);
        // A transparent highlight stops a tapped span from showing a coloured background.
        protocolLinkText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Sets up the dialog's title, message, checkbox and both buttons, builds its own protocol
     * links, and shows it. It can be called more than once, because it reuses the same dialog.
     */
    public void showPrivacyDialog() {
        if (protocolDialog == null) {
            protocolDialog = new LoginPriorityDialog(this, DialogTypeConstant.dialogTypeProtocol);
            protocolDialog.setCancelable(true);
            // The back key can dismiss the dialog without agreeing, but a touch outside it cannot.
            protocolDialog.setCanceledOnTouchOutside(false);
        }
        protocolDialog.getTitleTv().setText("用户协议和隐私政策");
        protocolDialog.getMsgTv().setGravity(Gravity.LEFT);
        protocolDialog.getMsgTv().setMovementMethod(LinkMovementMethod.getInstance());
        protocolDialog.getMsgTv().setHighlightColor(getResources().getColor(android.R.color.transparent));
        protocolDialog.getMsgTv().setText(R.string.location_text2);
        protocolDialog.getImageButton().setChecked(false);
        protocolDialog.getBt_positive().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SDK initialisation runs only on the first agreement in this activity instance;
                // the steps after it run on every tap.
                if (!privacyAgreed) {
                    ValreRixAppManager.instance().initThirdPartySdks(getApplication());
                }
                privacyAgreed = true;
                // Stores whether the screen size class is large or bigger, as worked out by
                // isLargeScreen.
                UserPrefs.getInstance().setTablet(isLargeScreen(VerCodeLoginActivity.this));
                GlobalEventManager.getInstance().init();
                // The order is SDK initialisation, event-manager init, re-injection, then the
                // PRIVACY_AGREED broadcast, and last the dismiss.
                DaggerAppComponent.newBuilder()
                        .appComponent(ValreRixAppManager.instance().getAppComponent())
                        .appToolsModule(new AppToolsModule())
                        .activityModule(new ActivityModule(VerCodeLoginActivity.this))
                        .build()
                        .inject(VerCodeLoginActivity.this);
                GlobalEventManager.getInstance().post(ProtocolCodes.PRIVACY_AGREED);
                protocolDialog.dismiss();
            }
        });
        protocolDialog.getBt_negative().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining finishes every activity on ActivityStack, which includes this one
                // because onCreate pushed it.
                ActivityStack.getInstance().finishAll();
            }
        });

        String text = getString(R.string.user_protocol_txt_login);

        SpannableString spannableString = new SpannableString(text);

        if (isRomTypeOne || isRomTypeTwo) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(VerCodeLoginActivity.this, UserProtocolActivity.class);
                    intent.putExtra("type", "user");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            // Same scheme as the row text, but the dialog string's links start at index 6. In the
            // one-link case, a 30-character string gets indices 6 to 28.
            int clickableSpanStart = 6;
            int clickableSpanEnd = spannableString.length() - 1;
            spannableString.setSpan(clickableSpan, clickableSpanStart, clickableSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(228, 110, 38));
            spannableString.setSpan(foregroundColorSpan, clickableSpanStart, clickableSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(VerCodeLoginActivity.this, UserProtocolActivity.class);
                    intent.putExtra("type", "user1");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(VerCodeLoginActivity.this, UserProtocolActivity.class);
                    intent.putExtra("type", "user2");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            // Two-link offsets for the dialog string: indices 6 to 9 and 11 to 14, with index 10
            // left plain.
            int clickableSpanStart1 = 6;
            int clickableSpanEnd1 = clickableSpanStart1 + 4;
            int clickableSpanStart2 = 11;
            int clickableSpanEnd2 = clickableSpanStart2 + 4;
            spannableString.setSpan(clickableSpan1, clickableSpanStart1, clickableSpanEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan2, clickableSpanStart2, clickableSpanEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(228, 110, 38));
            spannableString.setSpan(foregroundColorSpan1, clickableSpanStart1, clickableSpanEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.rgb(228, 110, 38));
            spannableString.setSpan(foregroundColorSpan2, clickableSpanStart2, clickableSpanEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        protocolDialog.getProtoTv().setMovementMethod(LinkMovementMethod.getInstance());
        protocolDialog.getProtoTv().setText(spannableString);
        protocolDialog.getProtoTv().setHighlightColor(Color.TRANSPARENT);
        protocolDialog.show();
    }

    /**
     * Clears the enabled flag first, so any early return leaves login disabled. Example: with
     * "138…" entered but the box unticked, the flag stays false. Ticking it then reaches the last
     * line and sets it to true.
     */
    private void updateLoginButtonState() {
        codeLoginLayout.setSelected(false);
        if (phoneEdit.getText().toString().trim().length() == 0) {
            return;
        }

        if (protocolLayout == null) {
            return;
        }

        // Login is only enabled when the protocol area is shown and agreed to
        if (protocolLayout.getVisibility() != View.VISIBLE || !protocolCheckBox.isSelected()) {
            return;
        }

        codeLoginLayout.setSelected(true);
    }


    /**
     * Sets the country fields and the phone text together. Because setText here usually runs while
     * the field is unfocused, the login button state is not recomputed.
     */
    public void applyCountry(String number, String name, String phone) {
        countryNumber = number;
        countryName = name;
        phoneEdit.setText(phone);
        // In this class showCountry only shows the country number.
        showCountry(name, number);
    }

    @Override
    public String getPhoneNumber() {
        // Returns the raw, untrimmed field text at the time of the call, unlike phoneNumber, which
        // is captured on tap and trimmed before use.
        return phoneEdit.getText().toString();
    }

    public void fetchWxUserInfo(String accessToken) {
        WeChatLoginManager.getInstance().requestAccessToken(accessToken, new WeChatUserInfoCallback() {
            @Override
            public void onSuccess(WXPersonDataResult result) {
                // The presenter call is moved onto the UI thread; the error branch shows its toast
                // without doing so.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.requestWxUserInfo(result.getOpenid(), result);
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                showToast("获取数据没有成功");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled country pick (a result other than RESULT_OK) leaves the current dial code
        // and name unchanged.
        if (COUNTRY_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            countryNumber = data.getStringExtra(COUNTRY_NUMBER_EXTRA);
            countryName = data.getStringExtra(COUNTRY_NAME_EXTRA);
            showCountry(countryName, countryNumber);
        }

        // Only a RESULT_OK reply to request 0 whose boolean extra "data" is true moves on; a
        // missing extra reads as false.
        if (requestCode == 0 && data != null && RESULT_OK == resultCode) {
            boolean data1 = data.getBooleanExtra("data", false);
            if (data1) {
                // This uses phoneNumber as captured when the login layout was clicked, trimmed as
                // in validation, and the country number currently selected.
                CodeLoginActivity.startWithPhone(this, countryNumber, phoneNumber.trim());
            }

        }
    }

    @Override
    public VerCodeLoginPresenter createPresenter() {
        return new VerCodeLoginPresenter(this);
    }

    @Override
    public void showCountry(String countryName, String countryNum) {
        countryText.setText(countryNum);
    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void showCountdown(int second) {

    }

    @Override
    public void resetInput() {

    }

    public static boolean isLargeScreen(Context context) {
        // Masks out the size class and compares it with LARGE (3). Example: an xlarge screen (4)
        // returns true, and a normal screen (2) returns false.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }
}
