/*
 * Edits or deletes one saved tag that arrives as a parcelable extra, or from saved state after the
 * activity is recreated. onCreate reads the tag, closes at once if there is none, and otherwise
 * wires the views: the finish button checks the trimmed name and passes it to the presenter's
 * updateTag, and the delete area confirms through a dialog before calling deleteTag. Input passes
 * an emoji filter and a 20-character length watcher, and the clear button only shows while the
 * field has focus and holds text. The same tagInfo is written back in onSaveInstanceState so the
 * screen survives recreation.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.tag.presenter.CommonUseTagEditPresenter;
import com.valrerix.smarthome.R;
import app.util.ActivityStack;
import app.util.LengthLimitWatcher;

public class CommonUseTagEditActivity extends AuthBaseActivity<CommonUseTagEditPresenter> {

    public ImageButton backButton;
    public TextView titleTv;
    public TextView moreButton;
    public KeyboardEditText valueEditText;
    public ImageView inputDeleteButton;
    public LinearLayout abnormalRoot;
    public ImageView tipImage;
    public TextView tipTv;
    public TextView outLengthTv;
    public RelativeLayout deleteButtonLayout;

    public InputMethodManager inputMethodManager;
    public String tagName;
    public TagInfoEntity tagInfo;
    public ConfirmDialog confirmDialog;

    /**
     * Shared key for both the launch intent extra and the saved-state bundle, so the same lookup
     * works on first start and after recreation.
     */
    public static final String EXTRA_TAG_INFO="Tag_info_Entity";

    public static void start(Activity activity,TagInfoEntity tagInfo){
        Intent intent=new Intent(activity,CommonUseTagEditActivity.class);
        intent.putExtra(EXTRA_TAG_INFO,tagInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null){
            if(intent.hasExtra(EXTRA_TAG_INFO)){
                tagInfo=(TagInfoEntity)intent.getParcelableExtra(EXTRA_TAG_INFO);
            }
        }
        // Saved state is read after the intent, so a restored tag replaces the one first passed
        // in.
        if(savedInstanceState!=null){
            if(savedInstanceState.containsKey(EXTRA_TAG_INFO)){
                tagInfo=savedInstanceState.getParcelable(EXTRA_TAG_INFO);
            }
        }
        // Without a tag there is nothing to edit or delete, so the activity closes before the
        // layout is set; the return keeps the rest of onCreate from touching views that were never
        // inflated.
        if(tagInfo==null){
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_common_use_tag_edit);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreButton=findViewById(R.id.more_btn);
        valueEditText=findViewById(R.id.value_tv);
        inputDeleteButton=findViewById(R.id.input_delete_btn);
        abnormalRoot=findViewById(R.id.abnormal_root_ll);
        tipImage=findViewById(R.id.tip_iv);
        tipTv=findViewById(R.id.tip_tv);
        outLengthTv=findViewById(R.id.out_length_tv);
        deleteButtonLayout=findViewById(R.id.delete_btn_rl);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (null != view) {
            if (inputMethodManager.isActive()) {
                try {
                    // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS, so the keyboard is
                    // hidden only if it was not forced open; failures are logged and ignored.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

        titleTv.setText("标签设置");
        moreButton.setText(R.string.hy_finish);
        valueEditText.setText(tagInfo.getTitle());

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes within the debounce window, so one edit does not
                // send two updateTag requests.
                if(RepeatClickUtils.isFastDoubleClick()){
                    return;
                }
                tagName=valueEditText.getText().toString().trim();
                // Trimming happens first, so a name of only spaces, such as "   ", becomes "" and
                // is turned away with a toast.
                if(tagName.equals("")){
                    showToast("请输入标签名称");
                    return;
                }
                // A name containing a sensitive word only gets a toast; the presenter is called
                // only for a non-empty name that passes this check.
                if(SensitiveWordUtil.containsSensitiveWord(tagName)){
                    showToast(R.string.hy_sensitive_info);
                }else{
                    mPresenter.updateTag(tagInfo,tagName);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTagText("");
            }
        });

        deleteButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });

        // Both emoji conditions are chained into one filter, and each shows the same toast when it
        // rejects typed or pasted input.
        valueEditText.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });

        // The limit is 20 characters. When the watcher truncates, the second callback value is
        // written back, the cursor moves to the end, and the over-length hint appears. Any
        // accepted change hides the hint again.
        valueEditText.addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String s, String s1) {
                valueEditText.setText(s1);
                valueEditText.setSelection(valueEditText.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextAccepted(String s, String s1) {
                outLengthTv.setVisibility(View.GONE);
            }
        }));

        valueEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Text set in code before the field has focus, such as the initial title, leaves
                // the clear button's visibility unchanged.
                if(!valueEditText.isFocused()){
                    return;
                }
                boolean hasText=editable.length()>0;
                inputDeleteButton.setVisibility(hasText?View.VISIBLE:View.GONE);
            }
        });

        valueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action goes through the finish button, so it gets the same
                // debounce, empty check and sensitive-word check. Returning false leaves the
                // action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    moreButton.performClick();
                }
                return false;
            }
        });
        // The activity is registered on the shared stack only on the normal path, since a missing
        // tag returns earlier.
        ActivityStack.getInstance().push(this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only changes what getIntent returns. onCreate does not run again, so tagInfo keeps the
        // tag it was started with.
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current tag under the same key that onCreate checks, so a recreated activity
        // skips the intent and still has its tag.
        if(tagInfo!=null){
            outState.putParcelable(EXTRA_TAG_INFO,tagInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public CommonUseTagEditPresenter createPresenter() {
        return new CommonUseTagEditPresenter(this);
    }

    /**
     * Moving the selection after setText puts the cursor at the end; the clear button passes ""
     * here.
     */
    public void setTagText(String text) {
        valueEditText.setText(text);
        valueEditText.setSelection(valueEditText.length());
    }

    /**
     * The dialog is built once and reused. Texts and both listeners are set again on every call,
     * so each showing has current labels and handlers.
     */
    public void showDeleteConfirm(){
        if(confirmDialog ==null){
            confirmDialog =new ConfirmDialog(this, DialogTypeConstant.TYPE_CONFIRM);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText("删除确认");
        confirmDialog.getMsgTv().setText("确认要删除常用标签吗？");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The tag is deleted by its creation time, not by a separate id, after the dialog
                // is dismissed.
                mPresenter.deleteTag(tagInfo.getCreateTime());
            }
        });
        confirmDialog.show();
    }

}
