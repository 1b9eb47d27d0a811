/*
 * Builds a share link for a family or for a chosen set of devices and submits it through
 * CreateShareLinkPresenter. onCreate reads the device list and optional name from the Intent,
 * pre-fills a title and wires every control. The custom people count, phone number, custom hours
 * and end-time picker each store their result in a field. The save handler reads the radio groups
 * and those fields into a fresh FamilyShareLinkTokenAddRequest and sends it unless the title
 * contains a sensitive word. onResumeUpdate handles a stored CODE_402 event afterwards and may
 * show a toast or send the same request again.
 */
package com.valrerix.smarthome.ui.visitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkRights;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.util.ActivityStack3;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.event.ExpiryHolder;
import app.event.SubscribeRequestEvent;
import app.visitor.CreateShareLinkPresenter;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import g.h.a.dialog.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for creating a share link; its presenter is made by createPresenter and is reached
 * through mPresenter.
 */
public class FamilyShareLinkCreateActivity extends AuthBaseActivity<CreateShareLinkPresenter> {

    private ImageButton backButton;
    private TextView titleView;
    private TextView moreButton;

    private KeyboardEditText linkTitleEdit;
    private ImageView inputDeleteButton;
    private RadioGroup activeTimeGroup;
    private MyRadioGroup peopleNumGroup;
    private RadioButton peopleNumRadio5;
    private RadioButton peopleNumRadio6;
    private RadioGroup timeTypeGroup;
    private MyRadioGroup timeUseGroup;
    private RadioButton timeUseRadio6;
    private LinearLayout timeLayout;
    private LinearLayout durationLayout;
    private TextView durationView;
    private TextView saveButton;

    /**
     * Intent key for the ArrayList of DeviceInfoDto that becomes the rights array of the request.
     */
    public static final String EXTRA_DEVICE = "device";
    /**
     * Intent key for an optional name; when it is present the default title is built from it
     * instead of the family name.
     */
    public static final String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Stays null when the Intent has no EXTRA_DEVICE, and then no rights array is attached to the
     * request.
     */
    private List<DeviceInfoDto> deviceList;
    private String deviceName;
    /**
     * Set only after the phone dialog accepts an 11-character number that passes
     * AppConstant.isValidPhone; it is required when the phone option is checked.
     */
    private String phone;

    private boolean isRequesting;
    /**
     * Holds the last request built by the save button so that onResumeUpdate can send it again.
     */
    private FamilyShareLinkTokenAddRequest request;
    /**
     * Zero means no custom count has been entered yet, and the save handler refuses the custom
     * option in that case; accepted values are 1 to 1000.
     */
    private int customPeopleNum;
    /**
     * Digits typed in the custom-time dialog, read as hours; stays null until a non-zero value is
     * accepted.
     */
    private String customTime;

    // end time picked in the duration picker, in seconds
    private long durationTime;

    /**
     * Each of the three dialogs is created on first use and kept, so any value typed earlier is
     * still there when it is reopened.
     */
    private ConfirmEditDialog customPeopleDialog;

    private ConfirmEditDialog phoneDialog;

    private ConfirmEditDialog customTimeDialog;

    /**
     * Formats the picked end time for durationView; because the picker zeroes minutes and seconds,
     * the text always ends in ":00:00".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_share_link_create);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE)) {
                // The extra must be an ArrayList of Parcelable DeviceInfoDto, which is what
                // start122 and startWithName put there.
                deviceList = intent.getParcelableArrayListExtra(EXTRA_DEVICE);
            }
            if(intent.hasExtra(EXTRA_DEVICE_NAME)){
                deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME);
            }
        }
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        linkTitleEdit = findViewById(R.id.link_title_et);
        inputDeleteButton = findViewById(R.id.input_delete_btn);
        activeTimeGroup = findViewById(R.id.active_time_rg);
        peopleNumGroup = findViewById(R.id.people_num_rg);
        peopleNumRadio5 = findViewById(R.id.people_num_rb5);
        peopleNumRadio6 = findViewById(R.id.people_num_rb6);
        timeTypeGroup = findViewById(R.id.time_type_rg);
        timeUseGroup = findViewById(R.id.time_use_rg);
        timeUseRadio6 = findViewById(R.id.time_use_rb6);
        timeLayout = findViewById(R.id.time_ll);
        durationLayout = findViewById(R.id.duration_ll);
        durationView = findViewById(R.id.duration_tv);
        saveButton = findViewById(R.id.save_btn);

        // Both option groups are laid out as three-column grids with a row height of the
        // hy_lay_dp_50 dimension.
        peopleNumGroup.setSingleColumn(false);
        peopleNumGroup.setColumnNumber(3);
        peopleNumGroup.setColumnHeight(getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_50));

        timeUseGroup.setSingleColumn(false);
        timeUseGroup.setColumnNumber(3);
        timeUseGroup.setColumnHeight(getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_50));

        titleView.setText("\u94fe\u63a5\u4fe1\u606f");
        moreButton.setVisibility(View.GONE);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With no name extra, the title prefix comes from the local FamilyInfoEntity row that
        // matches the current uid and familyId in UserPrefs; the query expects at most one such
        // row.
        if (TextUtils.isEmpty(deviceName)) {
            Long uid = UserPrefs.getInstance().getUid();
            int familyId = UserPrefs.getInstance().getFamilyId();
            FamilyInfoEntity familyInfoEntity = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(uid), FamilyInfoEntityDao.Properties.familyId.eq(familyId)).build().unique();
            // The default title is the prefix, then a fixed suffix, then digits from
            // AppConstant.generateRandomDigits, so each new screen suggests a different title.
            linkTitleEdit.setText(familyInfoEntity.getFamilyName() + "\u5206\u4eab\u94fe\u63a5" + AppConstant.generateRandomDigits());
        }else{
            linkTitleEdit.setText(deviceName + "\u5206\u4eab\u94fe\u63a5" + AppConstant.generateRandomDigits());

        }

        inputDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkTitleEdit.setText("");
            }
        });

        linkTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is shown only while the field has focus and holds text; losing
                // focus always hides it.
                boolean isFocused = hasFocus && linkTitleEdit.getText().length() > 0;
                inputDeleteButton.setVisibility(isFocused ? View.VISIBLE : View.GONE);
            }
        });
        linkTitleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes made while the field has no focus, such as the default title set
                // above, leave the clear button unchanged.
                if (!linkTitleEdit.isFocused()) {
                    return;
                }
                boolean isFocused = s.length() > 0;
                inputDeleteButton.setVisibility(isFocused ? View.VISIBLE : View.GONE);
            }
        });

        // Typed characters matched by either emoji condition are rejected and a toast is shown;
        // the filter is set as the only entry, replacing any filters the view already had.
        linkTitleEdit.setFilters(new InputFilter[]{
                new ZFCharInputFilter().
                        addCondition(new Emoji2InputCondition() {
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
        });

        // limits the link title to 32 characters
        linkTitleEdit.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextAccepted(String newText, String originalText) {

            }

            @Override
            public void onTextTruncated(String originalText, String acceptedText) {
                // When input would pass 32 characters, the watcher hands back the accepted text;
                // setting it again and moving the cursor to the end keeps the caret after the last
                // kept character.
                linkTitleEdit.setText(acceptedText);
                linkTitleEdit.setSelection(linkTitleEdit.length());
            }
        }));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that RepeatClickUtils counts as a fast double click are ignored, so one
                // quick double tap does not submit twice.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // A new request is built on every tap, so nothing from an earlier, cancelled
                // attempt carries over.
                request = new FamilyShareLinkTokenAddRequest();
                request.setStatus(0);
                if (TextUtils.isEmpty(linkTitleEdit.getText())) {
                    showToast("\u8bf7\u5148\u8f93\u5165\u94fe\u63a5\u6807\u9898");
                    return;
                }
                String title = linkTitleEdit.getText().toString();
                request.setTitle(title);
                // activeTime is in seconds: 86400 for one day, 604800 for seven days and 2592000
                // for thirty days; if no option is checked it stays unset.
                if (activeTimeGroup.getCheckedRadioButtonId() == R.id.active_time_rb1) {
                    request.setActiveTime(24 * 60 * 60);
                } else if (activeTimeGroup.getCheckedRadioButtonId() == R.id.active_time_rb2) {
                    request.setActiveTime(7 * 24 * 60 * 60);
                } else if (activeTimeGroup.getCheckedRadioButtonId() == R.id.active_time_rb3) {
                    request.setActiveTime(30 * 24 * 60 * 60);
                }
                // Share type 2 is the default for the count-based options; only the phone option
                // changes it to 1.
                request.setShareType(2);
                if (peopleNumGroup.getCheckedRadioButtonId() == R.id.people_num_rb1) {
                    request.setPeopleNum(1);
                } else if (peopleNumGroup.getCheckedRadioButtonId() == R.id.people_num_rb2) {
                    request.setPeopleNum(10);
                } else if (peopleNumGroup.getCheckedRadioButtonId() == R.id.people_num_rb3) {
                    request.setPeopleNum(50);
                } else if (peopleNumGroup.getCheckedRadioButtonId() == R.id.people_num_rb4) {
                    request.setPeopleNum(100);
                } else if (peopleNumGroup.getCheckedRadioButtonId() == R.id.people_num_rb5) {
                    // The custom option needs a count first confirmed in the dialog, since
                    // customPeopleNum stays 0 until then.
                    if (customPeopleNum == 0) {
                        showToast("\u8bf7\u8f93\u5165\u81ea\u5b9a\u4e49\u4eba\u6570");
                        return;
                    }
                    request.setPeopleNum(customPeopleNum);
                } else if (peopleNumGroup.getCheckedRadioButtonId() == R.id.people_num_rb6) {
                    // The phone option sets share type 1 and the phone number, and never sets
                    // peopleNum.
                    request.setShareType(1);
                    if (TextUtils.isEmpty(phone)) {
                        showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                        return;
                    }
                    request.setPhone(phone);
                }
                // The first time type sets a use time and sends endTime as 0; the second sends
                // only the picked endTime.
                if (timeTypeGroup.getCheckedRadioButtonId() == R.id.time_type_rb1) {
                    request.setEndTime(0L);
                    if (timeUseGroup.getCheckedRadioButtonId() == R.id.time_use_rb1) {
                        request.setUseTime(24 * 60 * 60);
                    } else if (timeUseGroup.getCheckedRadioButtonId() == R.id.time_use_rb2) {
                        request.setUseTime(3 * 24 * 60 * 60);
                    } else if (timeUseGroup.getCheckedRadioButtonId() == R.id.time_use_rb3) {
                        request.setUseTime(7 * 24 * 60 * 60);
                    } else if (timeUseGroup.getCheckedRadioButtonId() == R.id.time_use_rb4) {
                        request.setUseTime(30 * 24 * 60 * 60);
                    } else if (timeUseGroup.getCheckedRadioButtonId() == R.id.time_use_rb5) {
                        // The fifth use-time option sends a use time of 0.
                        request.setUseTime(0L);
                    } else if (timeUseGroup.getCheckedRadioButtonId() == R.id.time_use_rb6) {
                        if (TextUtils.isEmpty(customTime)) {
                            showToast("\u8bf7\u5148\u8bbe\u7f6e\u4f7f\u7528\u65f6\u95f4");
                            return;
                        }
                        // custom time is entered in hours
                        request.setUseTime(Long.parseLong(customTime) * 60L * 60L);
                    }
                } else if (timeTypeGroup.getCheckedRadioButtonId() == R.id.time_type_rb2) {
                    // durationTime stays 0 until the picker accepts a time, so the end-time mode
                    // cannot be saved before a time is picked.
                    if(durationTime == 0){
                        showToast("\u8bf7\u5148\u8bbe\u7f6e\u4f7f\u7528\u65f6\u957f");
                        return;
                    }
                    Log.i("info","mDurationTime----"+durationTime);
                    // endTime is sent in epoch seconds, the value onTimeSet stored.
                    request.setEndTime(durationTime);
                }
                // Builds one rights entry per device, in the same order as the list passed in the
                // Intent.
                if (deviceList != null) {
                    FamilyShareLinkRights[] group = new FamilyShareLinkRights[deviceList.size()];
                    for (int i = 0; i < deviceList.size(); i++) {
                        DeviceInfoDto dto = deviceList.get(i);
                        group[i] = new FamilyShareLinkRights();
                        // Only the first non-null field, checked in the order device, appliance,
                        // ez device, scene, group, fills the entry; rights types are 3, 4, 5, 1
                        // and 2 in that order, and scenes carry no device type.
                        if (dto.deviceInfo != null) {
                            group[i].setRoomId(dto.deviceInfo.roomId);
                            group[i].setTargetId(dto.deviceInfo.getDeviceId());
                            group[i].setSubId(dto.deviceInfo.getSubId());
                            group[i].setDeviceType(dto.deviceInfo.getDeviceType());
                            group[i].setRightsType(3);
                        } else if (dto.applianceInfo != null) {
                            group[i].setRoomId(dto.applianceInfo.roomId);
                            group[i].setTargetId(dto.applianceInfo.getId());
                            group[i].setSubId(dto.applianceInfo.getSubId());
                            group[i].setDeviceType(dto.applianceInfo.getDeviceType());
                            group[i].setRightsType(4);
                        } else if (dto.selroFenInfo != null) {
                            group[i].setRoomId(dto.selroFenInfo.roomId);
                            group[i].setTargetId(dto.selroFenInfo.getDeviceId());
                            group[i].setDeviceType(dto.selroFenInfo.getDeviceType());
                            group[i].setRightsType(5);
                        } else if (dto.sceneInfo != null) {
                            group[i].setRoomId(dto.sceneInfo.roomId);
                            group[i].setTargetId(dto.sceneInfo.getSceneId());
                            group[i].setRightsType(1);
                        } else if (dto.groupInfo != null) {
                            group[i].setRoomId(dto.groupInfo.roomId);
                            group[i].setTargetId(dto.groupInfo.getGroupId());
                            group[i].setDeviceType(dto.groupInfo.getDeviceType());
                            group[i].setRightsType(2);
                        }
                    }
                    request.rights = group;
                }
                // A title with a sensitive word only shows a toast; the request is kept in the
                // field but is not sent.
                if (SensitiveWordUtil.containsSensitiveWord(title)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    mPresenter.createShareLink(request);
                }

                // The request is logged as JSON whether or not it was sent.
                Log.i("info", "create link---" + new Gson().toJson(request));
            }
        });

        peopleNumGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {

            }
        });

        activeTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });

        // Tapping the custom-count radio checks it and opens the dialog; the save handler later
        // checks that a count was confirmed.
        peopleNumRadio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomPeopleDialog();
            }
        });

        // Tapping the phone radio checks it and opens the phone dialog.
        peopleNumRadio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneDialog();
            }
        });

        timeTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The first time type shows the use-time options and hides the end-time row; any
                // other choice does the reverse.
                if(i == R.id.time_type_rb1){
                    timeLayout.setVisibility(View.VISIBLE);
                    durationLayout.setVisibility(View.GONE);
                }else{
                    timeLayout.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        timeUseGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {

            }
        });

        timeUseRadio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomTimeDialog();
            }
        });

        // The whole end-time row is clickable and opens the date-time picker.
        durationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker();
            }
        });

        // Each created screen is pushed onto ActivityStack3.
        ActivityStack3.getInstance().push(this);

    }


    /**
     * Reuses the dialog and sets its texts, input type and listeners again on each call, replacing
     * the previous listeners.
     */
    public void showPhoneDialog() {
        if (null == phoneDialog) {
            phoneDialog = new ConfirmEditDialog(this, DialogTypeConstant.I);
            phoneDialog.setCancelable(true);
            phoneDialog.setCanceledOnTouchOutside(true);
        }
        phoneDialog.getTitleTv().setText("\u624b\u673a\u53f7\u7801");
        phoneDialog.getValueTv().setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
        phoneDialog.getValueTv().setSelection(phoneDialog.getValueTv().length());
        phoneDialog.setValueType1();
        phoneDialog.getCancelTv().setText(R.string.hy_cancel);
        phoneDialog.getSureTv().setText(R.string.hy_ok);
        phoneDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });
        phoneDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so a rejected number leaves phone
                // unchanged and needs the dialog to be opened again.
                if (phoneDialog.getValueTv().getText() != null) {
                    String value = phoneDialog.getValueTv().getText().toString().trim();
                    phoneDialog.dismiss();
                    if (TextUtils.isEmpty(value)) {
                        showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                        return;
                    }
                    // Only an 11-character number reaches AppConstant.isValidPhone; shorter or
                    // longer input gets its own toast first.
                    if (value.trim().length() != 11) {
                        showToast("\u624b\u673a\u53f7\u957f\u5ea6\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                        return;
                    }
                    if (!AppConstant.isValidPhone(value.trim())) {
                        showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                        return;
                    }
                    phone = value;
                    // The radio shows the number masked by Tools.maskString, while the unmasked
                    // value is kept in phone for the request.
                    String hiddenPhone = Tools.maskString(phone);
                    peopleNumRadio6.setText(hiddenPhone);
                }
            }
        });
        phoneDialog.show();
    }
    /**
     * Collects a custom count from 1 to 1000; the hint "1" is only a hint and is never used as a
     * value.
     */
    public void showCustomPeopleDialog() {
        if (null == customPeopleDialog) {
            customPeopleDialog = new ConfirmEditDialog(this, DialogTypeConstant.I);
            customPeopleDialog.setCancelable(true);
            customPeopleDialog.setCanceledOnTouchOutside(true);
        }
        customPeopleDialog.getTitleTv().setText("\u81ea\u5b9a\u4e49");
        customPeopleDialog.getValueTv().setHint("1");
        customPeopleDialog.getValueTv().setSelection(customPeopleDialog.getValueTv().length());
        customPeopleDialog.setValueType1();
        customPeopleDialog.getCancelTv().setText(R.string.hy_cancel);
        customPeopleDialog.getSureTv().setText(R.string.hy_ok);
        customPeopleDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPeopleDialog.dismiss();
            }
        });
        customPeopleDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPeopleDialog.getValueTv().getText() != null) {
                    String value = customPeopleDialog.getValueTv().getText().toString().trim();
                    if (value.length() > 0) {
                        customPeopleDialog.dismiss();
                        // Input is parsed with Integer.parseInt; 0 and anything over 1000 are
                        // rejected with a toast, and customPeopleNum keeps its old value.
                        try {
                            Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            showToast("\u81ea\u5b9a\u4e49\u4eba\u6570\u6700\u59271000");
                            return;
                        }
                        if (Integer.parseInt(value) == 0) {
                            showToast("\u81ea\u5b9a\u4e49\u4eba\u6570\u4e0d\u80fd\u4e3a0");
                            return;
                        }
                        if (Integer.parseInt(value) > 1000) {
                            showToast("\u81ea\u5b9a\u4e49\u4eba\u6570\u6700\u59271000");
                            return;
                        }
                        customPeopleNum = Integer.parseInt(value);

                        // The radio label shows the accepted count followed by a unit suffix.
                        peopleNumRadio5.setText(customPeopleNum + "\u4eba");
                    } else {
                        showToast("\u8bf7\u8f93\u5165\u81ea\u5b9a\u4e49\u4eba\u6570");
                    }
                }
            }
        });
        customPeopleDialog.show();
    }

    /**
     * Hides the soft keyboard first so the picker is not covered.
     */
    public void showDateTimePicker() {
        DeviceUtils.hideKeyboard(this);

        final DateTimePickerDialog datePickerDialog = new DateTimePickerDialog(FamilyShareLinkCreateActivity.this, DateTimePickerDialog.TimePickerMode.YEAR_MONTH_DAY_HOUR);
        Calendar calendar = Calendar.getInstance();
        // The picker allows years from 100 before to 100 after the current year, and its wheels
        // wrap around because cyclic is on.
        datePickerDialog.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        datePickerDialog.setTitle("\u8bf7\u9009\u62e9\u65f6\u957f");

        datePickerDialog.setCyclic(true);
        datePickerDialog.setCancelable(true);

        datePickerDialog.setOnTimeSetListener(new DateTimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(Date date) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Minutes and seconds are zeroed, so the end time is always on the hour; for
                // example, picking 15:40 stores 15:00.
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                long time = c.getTimeInMillis();
                long now = System.currentTimeMillis();
                // A time already in the past after rounding is rejected, and so is the current
                // hour, because its rounded time is behind now.
                if (time < now) {
                    showToast("\u65f6\u95f4\u683c\u5f0f\u8bbe\u7f6e\u4e0d\u6b63\u786e");
                    return;
                }
                // Kept in seconds, for example 1700000000000 ms becomes 1700000000.
                durationTime = time / 1000;
                String timeString = dateFormat.format(time);
                durationView.setText(timeString);
            }
        });
        datePickerDialog.show();
    }

    /**
     * Each time the screen pauses, posts a SubscribeRequestEvent to the default EventBus with a
     * listener whose isNotify returns true.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener(){
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    /**
     * Collects a custom number of hours; the hint "24" is only shown as a hint and is not used as
     * a default.
     */
    public void showCustomTimeDialog() {
        if (null == customTimeDialog) {
            customTimeDialog = new ConfirmEditDialog(this, DialogTypeConstant.I);
            customTimeDialog.setCancelable(true);
            customTimeDialog.setCanceledOnTouchOutside(true);
        }
        customTimeDialog.getTitleTv().setText("\u81ea\u5b9a\u4e49");
        customTimeDialog.getValueTv().setHint("24");
        customTimeDialog.getValueTv().setSelection(customTimeDialog.getValueTv().length());
        customTimeDialog.setValueType1();
        customTimeDialog.getCancelTv().setText(R.string.hy_cancel);
        customTimeDialog.getSureTv().setText(R.string.hy_ok);
        customTimeDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTimeDialog.dismiss();
            }
        });
        customTimeDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customTimeDialog.getValueTv().getText() != null) {
                    String value = customTimeDialog.getValueTv().getText().toString().trim();
                    if (value.length() > 0) {
                        customTimeDialog.dismiss();
                        // Zero and input that does not fit an int are rejected; any other
                        // non-empty input is stored as typed and later read with Long.parseLong
                        // in the save handler.
                        try {
                            if (Integer.parseInt(value) == 0) {
                                showToast("\u65f6\u95f4\u4e0d\u80fd\u4e3a0");
                                return;
                            }
                        } catch (NumberFormatException e) {
                            showToast("\u8bf7\u8f93\u5165\u4f7f\u7528\u65f6\u95f4");
                            return;
                        }
                        customTime = value;

                        // The radio label shows the hours followed by a unit suffix.
                        timeUseRadio6.setText(customTime + "\u5c0f\u65f6");
                    } else {
                        showToast("\u8bf7\u8f93\u5165\u4f7f\u7528\u65f6\u95f4");
                    }
                }
            }
        });
        customTimeDialog.show();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse event = getGlobalEvent(ProtocolCodes.CODE_402);
        if (null != event) {
            // The event is removed before it is handled, so it is acted on only once.
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object item : event.items) {
                // For each ExpiryHolder item, value 1 or 2 shows one of two sensitive-info toasts,
                // and any other value sends the last built request again through the presenter.
                if (item instanceof ExpiryHolder) {
                    int exp = ((ExpiryHolder) item).value;
                    if (exp == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (exp == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        mPresenter.createShareLink(request);
                    }
                }
            }
        }
    }




    /**
     * Opens the screen with devices but no name, so the default title uses the current family
     * name.
     */
    public static void start122(Activity activity, ArrayList<DeviceInfoDto> devices) {
        Intent intent = new Intent(activity, FamilyShareLinkCreateActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DEVICE, devices);
        activity.startActivity(intent);
    }


    /**
     * Opens the screen with devices and a name, which becomes the prefix of the default title.
     */
    public static void startWithName(Activity activity, ArrayList<DeviceInfoDto> devices,String name) {
        Intent intent = new Intent(activity, FamilyShareLinkCreateActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DEVICE, devices);
        intent.putExtra(EXTRA_DEVICE_NAME, name);
        activity.startActivity(intent);
    }




    @Override
    public CreateShareLinkPresenter createPresenter() {
        return new CreateShareLinkPresenter(this);
    }

}
