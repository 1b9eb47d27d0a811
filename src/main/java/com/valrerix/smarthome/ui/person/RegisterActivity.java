/*
 * Drives a phone-number registration screen: it looks up the layout's views, wires click, focus
 * and text listeners, and forwards the code-request and submit taps to a RegisterPresenter. The
 * presenter reaches back through showCountry, showCountdown, startCountdown, resetInput and the
 * phone getters to update or read the form. View lookups finish before any listener is attached,
 * so the fields the listeners use are already set. Choosing a country starts CountryActivity for a
 * result under request code 100.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.presenter.person.RegisterPresenter;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;

public class RegisterActivity extends VerCodeActivity<RegisterPresenter>  {

    /**
     * These view fields are filled only in onCreate by findViewById and are null before that, so
     * the presenter callbacks below must not run earlier.
     */
    public LinearLayout contentLayout;
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public TextView countryView;
    public ImageButton countryArrowButton;
    public TextView phoneAreaView;
    public KeyboardEditText phoneEditText;
    public KeyboardEditText passwordEditText;
    public KeyboardEditText verCodeEditText;
    public ImageButton verCodeDeleteButton;
    public TextView verCodeButton;
    public Button loginButton;

    // Builds the styled agreement text; the result is not attached to any view.
    private void setAgreementText(){
        int normalColor = getResources().getColor(R.color.hy_register_text2);
        CharSequence rule = getText(R.string.hy_register_agreement);
        SpannableStringBuilder rules = new SpannableStringBuilder(rule);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplication(), "1", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips ClickableSpan's default underline, so each link is drawn
                // only in the paint's link color.
                ds.setColor(ds.linkColor);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplication(), "2", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
            }
        };
        // Offsets are fixed character positions: the first link covers indices 0–9, the second
        // runs from 11 to the end, and index 10 gets no span. For a 20-character string, the
        // second link covers 11–19. The string must have at least 12 characters, or the color span
        // at 11–12 throws IndexOutOfBoundsException.
        rules.setSpan(span1, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rules.setSpan(span2, 11, rule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colors split the text into three runs: 0–9 in the normal color, the single character
        // at 11 in the highlight color, and 12 to the end in the normal color again.
        rules.setSpan(new ForegroundColorSpan(normalColor), 0, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rules.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hy_register_text1)), 11, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rules.setSpan(new ForegroundColorSpan(normalColor), 12, rule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_register);

        initStatusBarColor();

        contentLayout = findViewById(R.id.content_rl);
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        countryView = findViewById(R.id.country_tv);
        countryArrowButton = findViewById(R.id.country_arrow_tv);
        phoneAreaView = findViewById(R.id.phone_area_tv);
        phoneEditText = findViewById(R.id.phone_et);
        passwordEditText = findViewById(R.id.pwd_tv);
        verCodeEditText = findViewById(R.id.ver_code_et);
        verCodeDeleteButton = findViewById(R.id.ver_code_delete_btn);
        verCodeButton = findViewById(R.id.ver_code_btn);
        loginButton = findViewById(R.id.login_btn);

        // Injection runs after the view lookups and before the listeners are set, so injected
        // members are ready before any tap arrives.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        moreButton.setVisibility(View.GONE);

        titleView.setText(R.string.hy_register_user);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        countryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, CountryActivity.class);
                // Request code 100 tags the country-picker result when it comes back to this
                // activity.
                startActivityForResult(intent, 100);
            }
        });

        countryArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to countryView's listener, so both controls open the same picker with
                // the same request code.
                countryView.performClick();
            }
        });

        verCodeDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verCodeEditText.setText("");
            }
        });

        verCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The delete button shows only while the field is focused and non-empty, so losing
                // focus hides it even if text remains.
                boolean showDeleteButton = hasFocus && verCodeEditText.getText().length() > 0;
                verCodeDeleteButton.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
            }
        });

        verCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the focus check, this shows the button whenever text exists, focused or
                // not. It hides the button once the field is emptied, including when the delete
                // button clears it.
                boolean show = editable.length() > 0;
                verCodeDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        verCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the purpose "register" with the displayed area code. The phone number
                // itself is exposed separately through getPhoneNumber.
                mPresenter.sendVerCode("register", getPhoneArea());
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes no form values; the presenter's onGetVerCodeClick runs with whatever
                // state it holds.
                mPresenter.onGetVerCodeClick();
            }
        });
    }

    @Override
    public RegisterPresenter createPresenter() {
        // Each call builds a new presenter bound to this activity.
        return new RegisterPresenter(this);
    }

    @Override
    public void showCountry(String sign, String name) {
        // Only countryView changes here, so getPhoneArea keeps returning whatever phoneAreaView
        // already showed.
        countryView.setText(sign);
    }

    @Override
    public void showCountdown(int countdown) {
        // Blocks taps while the countdown runs and formats the remaining value into the label. For
        // example, 60 fills the hy_reacquire_num format with 60.
        verCodeButton.setClickable(false);
        verCodeButton.setText(getString(R.string.hy_reacquire_num, countdown));
    }

    @Override
    public void startCountdown() {
        // Makes the button tappable again and shows the plain hy_reacquire label.
        verCodeButton.setClickable(true);
        verCodeButton.setText(R.string.hy_reacquire);
    }

    @Override
    public String getPhoneNumber() {
        return phoneEditText.getText().toString();
    }

    @Override
    public void resetInput() {
        // Focusing the code field also fires its focus listener, which shows the delete button if
        // the field already holds text.
        verCodeEditText.requestFocus();
    }

    public String getPhoneArea() {
        // Returns the area code exactly as displayed; sendVerCode receives this string.
        return phoneAreaView.getText().toString();
    }
}
