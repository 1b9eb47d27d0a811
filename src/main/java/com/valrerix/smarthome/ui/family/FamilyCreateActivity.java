/*
 * Collects a family name and an optional location through two input dialogs, then asks the
 * presenter to create the family. Tapping a row opens its dialog, and confirming copies the
 * trimmed text into that row's TextView. The finish button reads only those TextViews: it
 * throttles repeat taps, requires a name, checks name plus location for sensitive words, and then
 * calls createFamily. The submitted values are kept in familyName and familyLocation. When
 * onResumeUpdate finds a pending global event, it can submit them again or show a sensitive-word
 * message.
 */
package com.valrerix.smarthome.ui.family;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ExpiryHolder;
import app.util.LengthLimitWatcher;
import family.presenter.FamilyCreatePresenter;
import com.valrerix.smarthome.R;

import javax.inject.Inject;

public class FamilyCreateActivity extends AuthBaseActivity<FamilyCreatePresenter> {

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout nameLl;
    public TextView nameTv;
    public LinearLayout addressLl;
    public TextView addressTv;
    public KeyboardEditText nameEt;
    public KeyboardEditText addressEt;

    public Button finishBtn;

    /**
     * Set on every finish tap that passes the repeat-click check, even when the name then turns
     * out empty. onResumeUpdate reuses them to resubmit.
     */
    public String familyName;
    public String familyLocation;

    /**
     * Filled by the injection in onCreate.
     */
    @Inject
    public FamilyInfoEntityDao familyInfoDao;
    /**
     * Each dialog is built on first open and reused on later opens.
     */
    public NickNameModifyDialog nameDialog;
    public NickNameModifyDialog locationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and before any @Inject field is read.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);
        setContentView(R.layout.hy_activity_family_create);

        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        nameTv = (TextView) findViewById(R.id.name_tv);
        addressLl = (LinearLayout) findViewById(R.id.address_ll);
        addressTv = (TextView) findViewById(R.id.address_tv);
        finishBtn = (Button) findViewById(R.id.finish_btn);

        titleTv.setText(R.string.hy_create_family);
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen through the app manager's presenter rather than
                // onBackPressed.
                ValreRixAppManager.instance().getPresenter().finishActivity(FamilyCreateActivity.this);
            }
        });

        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });

        addressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationDialog();
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped, so one burst of clicks sends at most one create
                // request.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                familyName = nameTv.getText().toString().trim();
                familyLocation = addressTv.getText().toString().trim();
                // The name is required; the location may be empty.
                if (TextUtils.isEmpty(familyName)) {
                    showToast("请输入家庭名称");
                    return;
                } else {
                    if (TextUtils.isEmpty(familyLocation)) {
                        familyLocation = "";
                    }
                    // Name and location are checked as one joined string. A word formed across the
                    // join is also caught: name "ab" plus location "cd" is checked as "abcd".
                    if (SensitiveWordUtil.containsSensitiveWord(familyName + familyLocation)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        mPresenter.createFamily(familyName, familyLocation);
                    }
                    return;
                }
            }
        });
    }

    /**
     * Builds the name dialog and its length watcher once, but sets its filters, texts and buttons
     * again on every open. The name is limited to 20 characters by LengthLimitWatcher.
     */
    public void showNameDialog() {
        boolean firstOpen = null == nameDialog;
        if (null == nameDialog) {
            nameDialog = new NickNameModifyDialog(this, com.valrerix.smarthome.component.DialogTypeConstant.dialogType94);
            nameDialog.setCancelable(true);
            nameDialog.setCanceledOnTouchOutside(true);
        }
        // Both emoji conditions share one ZFCharInputFilter, and each rejection shows the same
        // unsupported-emoji toast. setFilters replaces the whole filter array, so reopening does
        // not stack filters.
        InputFilter[] filters = new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        };
        //加入过滤条件
        nameDialog.getNameEt().setFilters(filters);
        //加入字符长度限制
        if (firstOpen)
        nameDialog.getNameEt().addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            // On truncation, the field is set to the callback's second argument, the cursor moves
            // to the end, and the over-length hint is shown.
            @Override
            public void onTextTruncated(String truncatedText, String originalText) {
                nameDialog.getNameEt().setText(originalText);
                nameDialog.getNameEt().setSelection(nameDialog.getNameEt().length());
                nameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            // Hides the over-length hint again once the watcher accepts the text.
            @Override
            public void onTextAccepted(String acceptedText, String fullText) {
                nameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        nameDialog.getTitleTv().setText("家庭名称");
        nameDialog.getNameEt().setHint("输入家庭名称");
        // The delete icon empties the field. It does not close the dialog.
        nameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.getNameEt().setText("");
            }
        });
        nameDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });
        // Confirm trims the input and always dismisses the dialog. An empty name only shows a
        // toast, so nameTv keeps its previous value.
        nameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = nameDialog.getNameEt().getText().toString().trim();
                nameDialog.dismiss();
                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入家庭名称");
                } else {
                    nameTv.setText(nickName);
                }
            }
        });
        nameDialog.show();
    }

    /**
     * Mirrors showNameDialog for the location, with a 30-character limit and the location title
     * and hint.
     */
    public void showLocationDialog() {
        boolean firstOpen = null == locationDialog;
        if (null == locationDialog) {
            locationDialog = new NickNameModifyDialog(this, DialogTypeConstant.dialogType94);
            locationDialog.setCancelable(true);
            locationDialog.setCanceledOnTouchOutside(true);
        }
        InputFilter[] filters = new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        };
        //加入过滤条件
        locationDialog.getNameEt().setFilters(filters);
        //加入字符长度限制
        if (firstOpen)
        locationDialog.getNameEt().addTextChangedListener(new LengthLimitWatcher(30, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String truncatedText, String originalText) {
                locationDialog.getNameEt().setText(originalText);
                locationDialog.getNameEt().setSelection(locationDialog.getNameEt().length());
                locationDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextAccepted(String acceptedText, String fullText) {
                locationDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        locationDialog.getTitleTv().setText("家庭位置");
        locationDialog.getNameEt().setHint("输入家庭位置");
        locationDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.getNameEt().setText("");
            }
        });
        locationDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
            }
        });
        // Unlike the name dialog, an empty location is accepted and written. This clears any
        // location entered earlier.
        locationDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String location = locationDialog.getNameEt().getText().toString().trim();
                locationDialog.dismiss();
                addressTv.setText(location);
            }
        });
        locationDialog.show();
    }

    @Override
    public FamilyCreatePresenter createPresenter() {
        return new FamilyCreatePresenter(this);
    }

    /**
     * Handles a pending global event stored under ProtocolCodes.CODE_402, if there is one.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse event = getGlobalEvent(ProtocolCodes.CODE_402);
        if (null == event) {
            return;
        }
        // The event is removed before its items are handled, so a later resume does not handle it
        // a second time.
        removeGlobalEvent(ProtocolCodes.CODE_402);
        // Only ExpiryHolder items are acted on; any other item type is ignored.
        for (Object object : event.items) {
            if (object instanceof ExpiryHolder) {
                int holder = ((ExpiryHolder) object).value;
                // Value 1 shows the sensitive-info toast and value 2 the sensitive-info-error
                // toast. Any other value resubmits the create request.
                switch (holder) {
                    case 1:
                        showToast(R.string.hy_sensitive_info);
                        break;
                    case 2:
                        showToast(R.string.hy_sensitive_info_error);
                        break;
                    default:
                        // Resubmits familyName and familyLocation as stored by the last finish
                        // tap, without running the sensitive-word check again.
                        mPresenter.createFamily(familyName, familyLocation);
                        break;
                }
            }
        }
    }
}
