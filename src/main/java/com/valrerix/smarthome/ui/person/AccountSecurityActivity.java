/*
 * Runs the change-password screen: it binds three password fields with their clear buttons,
 * injects dependencies, then wires input handling and hands the typed values to the presenter.
 * onCreate fixes the order: layout, view binding, injection, then listener setup, because initView
 * reads the view fields that bindView fills. Each field gets the same treatment: a clear button
 * shown only while it has focus and text, an emoji-rejecting input filter, and a watcher that
 * rewrites the text when it reports truncation. Pressing Done on the confirm field or tapping the
 * finish button calls changePassword with all three strings.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.presenter.person.AccountSecurityPresenter;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.search.CameraAlarmManager;

import javax.inject.Inject;

/**
 * Screen for changing the account password.
 */

public class AccountSecurityActivity extends AuthBaseActivity<AccountSecurityPresenter> {

    /**
     * The view fields are public and stay null until bindView runs inside onCreate.
     */
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public KeyboardEditText oldPwdEdit;
    public ImageView oldPwdDeleteButton;
    public KeyboardEditText newPwdEdit;
    public ImageView newPwdDeleteButton;
    public KeyboardEditText newConfirmPwdEdit;
    public ImageView newConfirmPwdDeleteButton;

    public Button finishButton;

    /**
     * Filled by the Dagger component in onCreate, so it is null before that call and until inject
     * returns.
     */
    @Inject
    public CameraAlarmManager helper;

    /**
     * Starts this screen from any activity with a bare explicit intent; no extras or flags are
     * passed.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AccountSecurityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns the injected field as is, which is null if asked for before onCreate has injected
     * it.
     */
    public CameraAlarmManager getHelper() {
        return helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before bindView, since findViewById finds nothing until the
        // layout is inflated.
        setContentView(R.layout.hy_activity_account_security);
        initStatusBarColor();
        bindView();
        // Builds a component on the app-wide component kept by ValreRixAppManager plus a module
        // holding this activity, and injects it into this instance.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        initView();
    }

    /**
     * The presenter is built with this activity; in this class it is reached only through the
     * inherited mPresenter field in the finish click handler.
     */
    @Override
    public AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter(this);
    }

    private void bindView() {
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        oldPwdEdit = findViewById(R.id.old_pwd_et);
        oldPwdDeleteButton = findViewById(R.id.old_pwd_delete_btn);
        newPwdEdit = findViewById(R.id.new_pwd_et);
        newPwdDeleteButton = findViewById(R.id.new_pwd_delete_btn);
        newConfirmPwdEdit = findViewById(R.id.new_confirm_pwd_tv);
        newConfirmPwdDeleteButton = findViewById(R.id.new_c_pwd_delete_btn);
        finishButton = findViewById(R.id.finish_btn);
    }

    private void initView() {
        titleView.setText(R.string.hy_modify_pwd);
        // The title bar's extra button has no use on this screen, so it is removed from the layout
        // rather than just hidden.
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Focus decides the clear button: gaining focus with text, say "abc", shows it, and losing
        // focus always hides it, whatever the text.
        oldPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean b = hasFocus && oldPwdEdit.getText().length() > 0;
                oldPwdDeleteButton.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // Clearing the text fires the watcher below, which hides this button again because the
        // field is still focused.
        oldPwdDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPwdEdit.setText("");
            }
        });

        // The focus check keeps programmatic changes to an unfocused field from showing its clear
        // button; the length check hides the button once the last character is deleted.
        oldPwdEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (oldPwdEdit.isFocused()) {
                    boolean b = s.length() > 0;
                    oldPwdDeleteButton.setVisibility(b ? View.VISIBLE : View.GONE);
                }
            }
        });

        // The new and confirm fields repeat the same focus, clear and watcher trio as the old
        // password field.
        newPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean b = hasFocus && newPwdEdit.getText().length() > 0;
                newPwdDeleteButton.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        newPwdDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPwdEdit.setText("");
            }
        });

        newPwdEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (newPwdEdit.isFocused()) {
                    boolean b = s.length() > 0;
                    newPwdDeleteButton.setVisibility(b ? View.VISIBLE : View.GONE);
                }
            }
        });

        newConfirmPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean b = hasFocus && newConfirmPwdEdit.getText().length() > 0;
                newConfirmPwdDeleteButton.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        newConfirmPwdDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newConfirmPwdEdit.setText("");
            }
        });

        newConfirmPwdEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (newConfirmPwdEdit.isFocused()) {
                    boolean b = s.length() > 0;
                    newConfirmPwdDeleteButton.setVisibility(b ? View.VISIBLE : View.GONE);
                }
            }
        });
        // setFilters replaces the field's whole filter array, so only this chained filter applies;
        // when either emoji condition rejects input, the same unsupported-emoji toast appears.
        oldPwdEdit.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        newPwdEdit.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        newConfirmPwdEdit.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // Each of the three fields gets its own watcher built with 20; onTextAccepted does
        // nothing, so only the truncation case changes the field.
        newPwdEdit.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextAccepted(String oldPwd, String newPwd) {

            }

            @Override
            public void onTextTruncated(String oldPwd, String newPwd) {
                // setText fires this field's watchers again with the shorter text, and
                // setSelection then puts the cursor after the last character so typing continues
                // at the end.
                newPwdEdit.setText(newPwd);
                newPwdEdit.setSelection(newPwdEdit.length());
            }
        }));
        newConfirmPwdEdit.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextAccepted(String oldPwd, String newPwd) {

            }

            @Override
            public void onTextTruncated(String oldPwd, String newPwd) {
                newConfirmPwdEdit.setText(newPwd);
                newConfirmPwdEdit.setSelection(newConfirmPwdEdit.length());
            }
        }));
        oldPwdEdit.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextAccepted(String oldPwd, String newPwd) {

            }

            @Override
            public void onTextTruncated(String oldPwd, String newPwd) {
                oldPwdEdit.setText(newPwd);
                oldPwdEdit.setSelection(oldPwdEdit.length());
            }
        }));

        // Done on the last field runs the same path as tapping the finish button.
        newConfirmPwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    finishButton.performClick();
                }
                // Returning false leaves the action unconsumed, so the keyboard's own Done
                // handling still happens after the click.
                return false;
            }
        });
        // The handler only reads the three fields and passes them on; no check happens here, and
        // an empty field is passed as an empty string.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = oldPwdEdit.getText().toString();
                String newPwd = newPwdEdit.getText().toString();
                // No field is trimmed. The old and new passwords and the confirmation reach the
                // presenter as typed, so leading or trailing spaces are kept in all of them.
                String confirmPwd = newConfirmPwdEdit.getText().toString();
                // Called on every tap, including repeated ones, since the button is never disabled
                // in this class.
                mPresenter.changePassword(oldPwd, newPwd, confirmPwd);

            }
        });

    }


}
