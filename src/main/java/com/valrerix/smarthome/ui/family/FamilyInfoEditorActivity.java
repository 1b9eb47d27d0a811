/*
 * Screen for editing one family's name and address, seeded from the FamilyInfoEntity passed in by
 * start() or restored from saved state. Tapping save (or Done on the address keyboard) checks that
 * both fields are non-empty. It then screens the combined text with a local sensitive-word check
 * or with CloudTencentSDK.auditText, and builds modifyRequest. onResumeUpdate consumes a CODE_402
 * global event and either shows an audit error or hands modifyRequest to the presenter. A CODE_49
 * event for this family closes the screen, so modifyRequest must be built by the save click before
 * a CODE_402 result is handled.
 */
package com.valrerix.smarthome.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.CloudTencentSDK;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.event.ExpiryHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import family.presenter.FamilyInfoEditPresenter;

/**
 * 家庭信息编辑
 */
public class FamilyInfoEditorActivity extends AuthBaseActivity<FamilyInfoEditPresenter> {

    // 标题 TextView
    public TextView titleText;
    // 返回按钮
    public ImageButton backBtn;
    // 家庭名称
    public LinearLayout nameLayout;
    // 家庭名称
    public KeyboardEditText nameEdit;
    // 家庭地址
    public RelativeLayout addrLayout;
    // 家庭地址
    public TextView addrLabel;
    // 家庭地址
    public KeyboardEditText addressEdit;
    // 保存
    public TextView moreBtn;

    // 传递的参数
    public static final String EXTRA_FAMILY_INFO = "family_info";
    // 当前的家庭信息
    public FamilyInfoEntity familyInfo;

    //修改家庭信息的请求类
    public ModifyFamilyInfoRequest modifyRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_FAMILY_INFO)) {
            familyInfo = intent.getParcelableExtra(EXTRA_FAMILY_INFO);
        }
        // The saved bundle is read after the intent, so a restored entity replaces the one the
        // screen was started with.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_FAMILY_INFO)) {
            familyInfo = savedInstanceState.getParcelable(EXTRA_FAMILY_INFO);
        }
        setContentView(R.layout.hy_activity_family_info_editor);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);

        nameLayout = (LinearLayout) findViewById(R.id.name_ll);
        nameEdit = (KeyboardEditText) findViewById(R.id.name_et);

        addrLayout = (RelativeLayout) findViewById(R.id.addr_ll);
        addrLabel = (TextView) findViewById(R.id.addr_lable);
        addressEdit = (KeyboardEditText) findViewById(R.id.address_et);

        titleText.setText("家庭信息");
        moreBtn.setText("保存");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input made only of spaces counts as empty and triggers
                // the prompt below.
                String name = nameEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入家庭名称");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入家庭地址");
                    return;
                }
                // Name and address are checked as one joined string, so a word that straddles the
                // two fields also matches. A local hit stops here with a toast and no cloud audit.
                if (SensitiveWordUtil.containsSensitiveWord(name + address)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    // The cloud audit result is not returned here. The request is sent later from
                    // onResumeUpdate when a CODE_402 event carrying the outcome is read.
                    CloudTencentSDK.getInstance().auditText(name + address,FamilyInfoEditorActivity.this);
                }
                // 请求在文本审核结果返回后发送
                modifyRequest = new ModifyFamilyInfoRequest();
                // The request is built whichever branch ran above and replaces any earlier one, so
                // onResumeUpdate always sends the values from the latest save tap.
                modifyRequest.setFamilyId(familyInfo.familyCode);
                modifyRequest.setName(name);
                modifyRequest.setAddress(address);

            }
        });

        // 限制输入字符
        nameEdit.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    // Each rejected character shows the same toast, whichever emoji condition
                    // caught it.
                    @Override
                    public void onRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })});

        // setFilters replaces the field's whole filter array, so these two emoji conditions are
        // the only input filters on the address field.
        addressEdit.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })});

        // 输入文字长度限制
        nameEdit.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            // Writes back the trimmed text the watcher supplies and moves the cursor to the end,
            // so typing continues after the last allowed character rather than wherever setText
            // leaves it.
            @Override
            public void onOverLimit(String before, String now) {
                nameEdit.setText(now);
                nameEdit.setSelection(nameEdit.length());
            }

            @Override
            public void onInput(String before, String now) {
            }
        }));

        // The address allows 30 characters against 20 for the name; the overflow handling matches
        // the name field.
        addressEdit.addTextChangedListener(new LengthLimitWatcher(30, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String before, String now) {
                addressEdit.setText(now);
                addressEdit.setSelection(addressEdit.length());
            }

            @Override
            public void onInput(String before, String now) {
            }
        }));

        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done on the address keyboard runs the same validation and save path as the save
                // button. Returning false leaves the action unconsumed, so the keyboard's default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    moreBtn.performClick();
                }
                return false;
            }
        });


        // Prefilling happens after the filters and length watchers are installed, so the stored
        // name and address pass through the same limits as typed text.
        nameEdit.setText(familyInfo.getFamilyNote());
        addressEdit.setText(familyInfo.getFamilyRegion());
        nameEdit.requestFocus();
    }

    /**
     * 创建Presenter
     *
     * @return FamilyInfoEditPresenter
     */
    @Override
    public FamilyInfoEditPresenter createPresenter() {
        return new FamilyInfoEditPresenter(this);
    }

    /**
     * 启动FamilyInfoEditorActivity
     *
     * @param context    当前Activity
     * @param familyInfo 家庭信息
     */
    public static void start(Activity context, FamilyInfoEntity familyInfo) {
        // The entity travels as a parcelable extra under EXTRA_FAMILY_INFO, which onCreate reads
        // back.
        Intent intent = new Intent(context, FamilyInfoEditorActivity.class);
        intent.putExtra(EXTRA_FAMILY_INFO, familyInfo);
        context.startActivity(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The event is removed before its items are handled, so one audit result is acted on only
        // once even if the screen resumes again.
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (codedResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object item : codedResponse.items) {
                if (item instanceof ExpiryHolder) {
                    // Value 1 means a sensitive-word hit and 2 an audit error. Any other value,
                    // for example 0, counts as a pass and sends the stored modifyRequest through
                    // the presenter.
                    int value = ((ExpiryHolder) item).value;
                    if (value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        mPresenter.modifyFamilyInfo(modifyRequest);
                    }
                }
            }
        }
        // CODE_49 is read with getEvent rather than getGlobalEvent and carries
        // family-member-deleted notifications. The screen closes when any notification names the
        // family being edited, comparing familyCode with the notification's family id.
        CodedResponse codedResponse4 = getEvent(ProtocolCodes.CODE_49);
        if (codedResponse4 != null) {
            removeEvent(ProtocolCodes.CODE_49);
            for (Object item : codedResponse4.items) {
                FamilyMemberDeletedNotification notification = (FamilyMemberDeletedNotification) item;
                if (familyInfo.familyCode == notification.getFamilyId()) {
                    finish();
                }
            }
        }
    }
}
