/*
 * Lets the user change a numeric password on one appliance, which is handed in as a parcelable
 * entity through the launching intent or the saved state. onCreate resolves that entity first and
 * closes the screen when none exists. Otherwise it binds the views and wires each of the three
 * password fields the same way: a clear button tied to focus and content, a digits-only input
 * filter, and a 12-character length watcher. The finish button validates the fields in a fixed
 * order before handing the device id and both passwords to the presenter. On resume, two pending
 * events can close the screen when they concern this appliance.
 */
package com.valrerix.smarthome.ui.appliance.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import device.presenter.PelteZoPlugSetPwdPresenter;
import com.valrerix.smarthome.R;
import app.text.filter.PatternFilter;
import app.util.LengthLimitWatcher;

import java.util.regex.Pattern;

/**
 * 空调插座修改密码页面
 */
public class PelteZoPlugSetPwdActivity extends AuthBaseActivity<PelteZoPlugSetPwdPresenter> {

    /**
     * One key serves both as the intent extra set by start22 and as the saved-state entry, so the
     * two reads in onCreate and the write in onSaveInstanceState must keep using it.
     */
    public static final String EXTRA_APPLIANCE_INFO_ENTITY = "appliance_info_entity";

    public LinearLayout contentLayout;//内容 线性布局
    public ImageButton backButton;  //标题栏返回按钮
    public TextView titleTextView;//标题栏标题
    public TextView moreButton; //标题栏右侧按钮

    public TextView phoneAreaTextView;//手机号前缀
    public KeyboardEditText oldPwdEditText;//旧密码输入框
    public ImageView oldPwdDeleteButton;//删除输入框内容按钮
    public KeyboardEditText newPwdEditText;//新密码输入框
    public ImageView newPwdDeleteButton;//删除输入框内容按钮
    public KeyboardEditText newConfirmPwdEditText;//确认密码输入框
    public ImageView newConfirmPwdDeleteButton;//删除输入框内容按钮
    public Button finishButton;//完成按钮


    /**
     * Holds the appliance whose password is changed. Once onCreate gets past its null check it is
     * non-null, and its id is what the finish button sends.
     */
    public ApplianceInfoEntity applianceInfoEntity; //设备实体

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The intent value is read first and may be replaced just below by the saved state. After
        // recreation the restored copy therefore wins.
        if (intent != null && intent.hasExtra(EXTRA_APPLIANCE_INFO_ENTITY)) {
            applianceInfoEntity = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO_ENTITY);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO_ENTITY)) {
            applianceInfoEntity = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO_ENTITY);
        }

        // Without an entity there is no device id to send. The activity closes before
        // setContentView, so none of the view fields are bound in that case.
        if (applianceInfoEntity == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_air_cond_plug_set_pwd);
        initStatusBarColor();

        contentLayout = (LinearLayout) findViewById(R.id.content_rl);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);

        phoneAreaTextView = (TextView) findViewById(R.id.phone_area_tv);
        oldPwdEditText = (KeyboardEditText) findViewById(R.id.old_pwd_et);
        oldPwdDeleteButton = (ImageView) findViewById(R.id.old_pwd_delete_btn);
        newPwdEditText = (KeyboardEditText) findViewById(R.id.new_pwd_et);
        newPwdDeleteButton = (ImageView) findViewById(R.id.new_pwd_delete_btn);
        newConfirmPwdEditText = (KeyboardEditText) findViewById(R.id.new_confirm_pwd_tv);
        newConfirmPwdDeleteButton = (ImageView) findViewById(R.id.new_c_pwd_delete_btn);
        finishButton = (Button) findViewById(R.id.finish_btn);


        titleTextView.setText(R.string.hy_modify_pwd);
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The clear button shows only while the field has focus and holds text. Leaving the field
        // hides it even when text remains.
        oldPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean show = hasFocus && oldPwdEditText.getText().length() > 0;
                oldPwdDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        oldPwdDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs the watcher above, which hides this button again while
                // the field is focused.
                oldPwdEditText.setText("");
            }
        });
        oldPwdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes on an unfocused field, such as a setText from a watcher, are
                // ignored here. The focus listener alone decides visibility in that state, so the
                // buttons of other fields are not shown by mistake.
                if (!oldPwdEditText.isFocused()) return;
                boolean show = s.length() > 0;
                oldPwdDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        newPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean show = hasFocus && newPwdEditText.getText().length() > 0;
                newPwdDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        newPwdDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPwdEditText.setText("");
            }
        });
        newPwdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!newPwdEditText.isFocused()) return;
                boolean show = s.length() > 0;
                newPwdDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });


        newConfirmPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                boolean show = hasFocus && newConfirmPwdEditText.getText().length() > 0;
                newConfirmPwdDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        newConfirmPwdDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newConfirmPwdEditText.setText("");
            }
        });

        newConfirmPwdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!newConfirmPwdEditText.isFocused()) return;
                boolean show = s.length() > 0;
                newConfirmPwdDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });


        // setFilters replaces the whole filter array on the view, including any set in the layout.
        // The pattern matches any character that is not a digit, and on a match the condition
        // shows a toast asking for digits.
        oldPwdEditText.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new PatternFilter(Pattern.compile("[^0-9]")) {
                    @Override
                    public void onMatch() {
                        showToast("请输入数字");
                    }
                })
        });

        newPwdEditText.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new PatternFilter(Pattern.compile("[^0-9]")) {
                    @Override
                    public void onMatch() {
                        showToast("请输入数字");
                    }
                })
        });

        newConfirmPwdEditText.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new PatternFilter(Pattern.compile("[^0-9]")) {
                    @Override
                    public void onMatch() {
                        showToast("请输入数字");
                    }
                })
        });


        // 超过12位时截断输入内容
        newPwdEditText.addTextChangedListener(new LengthLimitWatcher(12, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLimitExceeded(String oldStr, String newStr) {
                // The shortened text is written back and the cursor moved to the end. Without
                // setSelection the cursor could end up at a position that no longer matches the
                // shorter text.
                newPwdEditText.setText(newStr);
                newPwdEditText.setSelection(newPwdEditText.length());
            }

            @Override
            public void onWithinLimit(String oldStr, String newStr) {

            }
        }));

        newConfirmPwdEditText.addTextChangedListener(new LengthLimitWatcher(12, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLimitExceeded(String oldStr, String newStr) {
                newConfirmPwdEditText.setText(newStr);
                newConfirmPwdEditText.setSelection(newConfirmPwdEditText.length());
            }

            @Override
            public void onWithinLimit(String oldStr, String newStr) {

            }
        }));

        // The old password gets the same 12-character cap as the two new fields.
        oldPwdEditText.addTextChangedListener(new LengthLimitWatcher(12, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLimitExceeded(String oldStr, String newStr) {
                oldPwdEditText.setText(newStr);
                oldPwdEditText.setSelection(oldPwdEditText.length());
            }

            @Override
            public void onWithinLimit(String oldStr, String newStr) {

            }
        }));


        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old and new values are used as typed, while the confirmation is trimmed
                // before it is checked and compared.
                String oldPwdStr = oldPwdEditText.getText().toString();
                String newPwdStr = newPwdEditText.getText().toString();
                String newConfirmPwdStr = newConfirmPwdEditText.getText().toString().trim();
                // Checks run in a fixed order and only the first failure is shown. Emptiness is
                // checked for the old, new and confirmation fields in turn, then the new
                // password's length, then whether it matches the confirmation. For example, old
                // "1234" with new "12345" fails the length check, because five characters is less
                // than six. New "1234567" with confirmation "1234568" passes the length check and
                // then fails the match check.
                if (TextUtils.isEmpty(oldPwdStr)) {
                    showToast("请输入旧密码");
                } else if (TextUtils.isEmpty(newPwdStr)) {
                    showToast("请输入新密码");
                } else if (TextUtils.isEmpty(newConfirmPwdStr)) {
                    showToast("请输入确认密码");
                } else if (newPwdStr.length() < 6 || newPwdStr.length() > 12) {
                    showToast("请输入6-12长度的新密码");
                } else {
                    if (!newPwdStr.equals(newConfirmPwdStr)) {
                        showToast("新密码与确认密码不一致，请重新输入");
                    } else {
                        // The request is only sent after every check has passed. The presenter
                        // receives the appliance id together with the old and new strings.
                        mPresenter.modifyPassword(applianceInfoEntity.id, oldPwdStr, newPwdStr);
                    }
                }
            }
        });

    }

    /**
     * Builds an explicit intent that carries the entity under the shared key and starts this
     * screen from the given activity.
     */
    public static void start22(Activity activity, ApplianceInfoEntity applianceInfoEntity) {

        Intent starter = new Intent(activity, PelteZoPlugSetPwdActivity.class);
        starter.putExtra(EXTRA_APPLIANCE_INFO_ENTITY, applianceInfoEntity);
        activity.startActivity(starter);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event is removed as soon as it is read, so it is handled only once across later
        // resumes.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_215);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_215);

            if (applianceInfoEntity != null) {
                // Only Integer items are compared with the appliance id, and any other item type
                // is skipped. A match closes the screen and returns at once, which leaves a
                // pending CODE_214 event unread.
                for (Object deviceId : codedResponse.items) {
                    if (deviceId instanceof Integer) {
                        if (applianceInfoEntity.id == (int) deviceId) {
                            finish();
                            return;
                        }
                    }
                }
            }
        }

        codedResponse = getEvent(ProtocolCodes.CODE_214);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_214);
            // The screen closes when the presenter cannot find this appliance in its local data.
            if (applianceInfoEntity != null && mPresenter.getApplianceInfoFromLocal(applianceInfoEntity) == null) {
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current entity is stored before the superclass saves its own state. onCreate reads
        // it back under the same key when the activity is recreated.
        outState.putParcelable(EXTRA_APPLIANCE_INFO_ENTITY, applianceInfoEntity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PelteZoPlugSetPwdPresenter createPresenter() {
        // Each activity instance gets its own presenter, which receives this activity in its
        // constructor. The finish button reaches it later through mPresenter.
        return new PelteZoPlugSetPwdPresenter(this);
    }

}
