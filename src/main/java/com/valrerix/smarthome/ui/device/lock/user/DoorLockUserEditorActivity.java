/*
 * Screen for adding a door lock user to a device or editing an existing one. Its mode and data
 * come from the launch intent built by startAdd or startEdit, and values saved in the instance
 * state override them. The save button and the keyboard's Done key validate the fields and then
 * call saveUser, which sends an add or a modify request through the presenter. Delete goes through
 * a confirm dialog. Each time onResumeUpdate runs, it drains queued events: a sensitive-word
 * result can trigger saveUser again, and user-change or device-removal events can close the
 * screen.
 */
package com.valrerix.smarthome.ui.device.lock.user;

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
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import device.lock.user.presenter.DoorLockUserEditorPresenter;
import app.event.DeviceDelUpdatedEvent;
import app.event.ExpiryHolder;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUser;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUserChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserRequest;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import app.util.LengthLimitWatcher;

/**
 * 门锁用户编辑
 */

public class DoorLockUserEditorActivity extends
        AuthBaseActivity<DoorLockUserEditorPresenter> {

    /**
     * These keys name both the intent extras written by startAdd/startEdit and the saved-state
     * entries, so onCreate reads both sources with the same names.
     */
    public static final String VIEW_TYPE_KEY = "view_type";
    public static final String DOOR_LOCK_USER_KEY = "door_lock_user";
    public static final String DEVICE_INFO_KEY = "device_info_entity";

    /**
     * onCreate finishes the activity before inflating the layout when viewType is neither of these
     * values.
     */
    public static final int TYPE_ADD = 1; //添加门锁用户
    public static final int TYPE_EDIT = 2; // 编辑门锁用户

    /**
     * onCreate fills these from the intent or saved state. doorLockUser is required only in edit
     * mode, and startAdd never supplies it.
     */
    public int viewType;
    public DeviceInfoEntity deviceInfo;
    public DoorLockUser doorLockUser;

    public ImageButton backBtn; //返回按钮
    public TextView titleTv; //标题
    public TextView moreBtn; //更多按钮
    public LinearLayout networkLayout; //网络栏
    public TextView networkDescTv; //网络状态描述
    public LinearLayout connectStatusLayout; //设备连接状态
    public KeyboardEditText userIdEt; //用户Id编辑框
    public KeyboardEditText userNameEt; //用户名称编辑框
    public LinearLayout delBtnLl; //删除按钮
    /**
     * Created lazily on the first delete request and reused after that.
     */
    public ConfirmDialog confirmDialog;

    /**
     * 显示删除对话框
     */
    public void showDeleteDialog() {
        // The dialog is built once, but its texts and listeners are set again on every call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.N0);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }

        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("删除该门锁用户？");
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
                // The dialog is dismissed before deleting. The delete uses the id of the user
                // passed in, not the text of the id field.
                confirmDialog.dismiss();
                //删除门锁用户
                mPresenter.deleteDoorLockUser(deviceInfo, doorLockUser.getUserId());
            }
        });
        confirmDialog.show();
    }

    /**
     * 初始化组件
     */
    public void initView() {

        // In add mode the id is editable and delete is hidden. In edit mode the id field is locked
        // and prefilled, so saveUser's modify request carries the original id.
        if (viewType == TYPE_ADD) {
            titleTv.setText("添加门锁用户");
            moreBtn.setText("添加");
            userIdEt.setEnabled(true);
            delBtnLl.setVisibility(View.GONE);
        } else {
            titleTv.setText("编辑门锁用户");
            moreBtn.setText("完成");
            userIdEt.setEnabled(false);
            delBtnLl.setVisibility(View.VISIBLE);
            //初始化数据
            userIdEt.setText(String.valueOf(doorLockUser.getUserId()));
            userNameEt.setText(doorLockUser.getUserName());
            // Focus goes to the name because the id field is disabled in edit mode.
            userNameEt.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Intent extras are read first. Saved-state values read next overwrite them, so a
        // recreated activity keeps its restored data. A missing view_type leaves viewType at 0.
        if(intent!=null){
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, 0);
            }
            if (intent.hasExtra(DOOR_LOCK_USER_KEY)) {
                doorLockUser = intent.getParcelableExtra(DOOR_LOCK_USER_KEY);
            }
            if (intent.hasExtra(DEVICE_INFO_KEY)) {
                deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
            }
        }
        if(savedInstanceState!=null){
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, 0);
            }
            if (savedInstanceState.containsKey(DOOR_LOCK_USER_KEY)) {
                doorLockUser = savedInstanceState.getParcelable(DOOR_LOCK_USER_KEY);
            }
            if (savedInstanceState.containsKey(DEVICE_INFO_KEY)) {
                deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_KEY);
            }
        }

        // For example, a launch without view_type leaves viewType 0, so the activity finishes and
        // returns here before setContentView.
        if (viewType != TYPE_ADD &&
                viewType != TYPE_EDIT) {
            finish();
            return;
        }

        if (viewType == TYPE_EDIT && doorLockUser == null) {
            finish();
            return;
        }

        // The layout is inflated only after validation passes. Every findViewById lookup below
        // depends on it.
        setContentView(R.layout.hy_activity_door_lock_user_editor);
        initStatusBarColor();


        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        networkLayout = findViewById(R.id.net_work_layout);
        networkDescTv = findViewById(R.id.network_desc_tv);
        connectStatusLayout = findViewById(R.id.connect_status_layout);
        userIdEt = findViewById(R.id.user_id_et);
        userNameEt = findViewById(R.id.user_name_et);
        delBtnLl = findViewById(R.id.del_btn_ll);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run in order: the id must parse as an int, the name must be non-empty after
        // trimming, and the joined text must contain no sensitive word. Each failure shows a toast
        // and stops.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存
                String userIdString = userIdEt.getText().toString().trim();
                String userNameString = userNameEt.getText().toString().trim();

                try {
                    // The parsed value is discarded. This only checks the format, so "" or "12a"
                    // goes to the toast.
                    Integer.parseInt(userIdString);
                } catch (Exception e) {
                    showToast("请输入一个小于999的用户ID");
                    return;
                }

                if (TextUtils.isEmpty(userNameString)) {
                    showToast("请输入用户名称");
                    return;
                }

                //敏感词校验
                if(SensitiveWordUtil.containsSensitiveWord(userIdString + userNameString)){
                    showToast(R.string.hy_sensitive_info);
                    return;
                }

                saveUser();
            }
        });

        // The id field is watched with a limit of 3.
        userIdEt.addTextChangedListener(new LengthLimitWatcher(3, new LengthLimitWatcher.LengthLimitCallback() {


            @Override
            public void onLengthWithin(String originText, String showText) {

            }

            @Override
            public void onLengthExceeded(String originText, String showText) {
                // When the watcher reports the limit exceeded, the text is replaced with its
                // showText. The cursor moves to the end, because setText leaves the cursor at the
                // start of the field.
                userIdEt.setText(String.valueOf(showText));
                userIdEt.setSelection(userIdEt.getText().length());
                showToast("请输入一个小于999的用户ID");
            }
        }));

        // Done on the soft keyboard runs the same validation path as tapping the save button.
        userNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE){
                    moreBtn.performClick();
                    return true;
                }

                return false;
            }
        });

        // The name is watched with a limit of 32. Unlike the id field, overflow here is trimmed
        // silently without a toast.
        userNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthWithin(String originText, String showText) {

            }

            @Override
            public void onLengthExceeded(String originText, String showText) {
                userNameEt.setText(showText);
                userNameEt.setSelection(userNameEt.getText().length());
            }
        }));

        // setFilters replaces the field's whole filter array. Both emoji conditions show the same
        // toast when they match.
        userNameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })});

        delBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示删除对话框
                showDeleteDialog();
            }
        });

        initView();
    }

    @Override
    public DoorLockUserEditorPresenter createPresenter() {
        return new DoorLockUserEditorPresenter(this);
    }

    /**
     * Re-reads and re-validates both fields because onResumeUpdate also calls it, bypassing the
     * button's checks. It does not repeat the sensitive-word check. Both request types carry the
     * deviceId, subId, user type 0, the parsed id and the trimmed name.
     */
    private void saveUser() {

        //保存
        String userIdString = userIdEt.getText().toString().trim();
        String userNameString = userNameEt.getText().toString().trim();

        int userId = 0;
        try {
            userId = Integer.parseInt(userIdString);
        } catch (Exception e) {
            showToast("请输入一个小于999的用户ID");
            return;
        }

        if (TextUtils.isEmpty(userNameString)) {
            showToast("请输入用户名称");
            return;
        }

        // viewType picks the request. Any value other than TYPE_ADD builds a modify request, but
        // onCreate only lets TYPE_ADD or TYPE_EDIT through.
        if (viewType == TYPE_ADD) {
            AddDoorLockUserRequest request = new AddDoorLockUserRequest();
            request.setDeviceId(deviceInfo.deviceId);
            request.setSubId(deviceInfo.subId);
            request.setUserType(0);
            request.setUserId(userId);
            request.setUserName(userNameString);
            mPresenter.addDoorLockUser(request);
        } else {
            ModifyDoorLockUserRequest request = new ModifyDoorLockUserRequest();
            request.setDeviceId(deviceInfo.deviceId);
            request.setSubId(deviceInfo.subId);
            request.setUserType(0);
            request.setUserId(userId);
            request.setUserName(userNameString);
            mPresenter.modifyDoorLockUser(request);
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // The global event is removed before it is processed, so a later resume does not handle it
        // again. For each ExpiryHolder, 1 shows the sensitive toast, 2 shows the error toast, and
        // any other value saves.
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (codedResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object o : codedResponse.items) {
                if (o instanceof ExpiryHolder) {
                    ExpiryHolder expiryHolder = (ExpiryHolder) o;
                    if (expiryHolder.value == 1) {
                        //包含敏感词
                        showToast(R.string.hy_sensitive_info);
                    } else if (expiryHolder.value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        //保存
                        saveUser();
                    }
                }
            }
        }

        // Each user-change notification queued under this code goes to onUserChanged.
        codedResponse = getEvent(ProtocolCodes.CODE_324);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_324);
            for (Object o : codedResponse.items) {
                if (o instanceof DoorLockUserChangedNotification) {
                    onUserChanged((DoorLockUserChangedNotification) o);
                }
            }
        }

        // Each device-deletion event queued under this code goes to onDeviceRemoved, which may
        // close the screen.
        codedResponse = getEvent(ProtocolCodes.CODE_36);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object o : codedResponse.items) {
                if (o instanceof DeviceDelUpdatedEvent) {
                    onDeviceRemoved((DeviceDelUpdatedEvent) o);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null values are stored, so onCreate's containsKey checks skip them on restore.
        outState.putInt(VIEW_TYPE_KEY, viewType);
        if (deviceInfo != null) {
            outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
        }
        if (doorLockUser != null) {
            outState.putParcelable(DOOR_LOCK_USER_KEY, doorLockUser);
        }
        super.onSaveInstanceState(outState);
    }

    private void onUserChanged(DoorLockUserChangedNotification userChangedNotification) {
        // Closes only when the notification's user id equals 3 and its status equals the edited
        // user's status. In add mode doorLockUser is null, so this never closes the screen.
        if (userChangedNotification.getUserId() == 3) {
            if (doorLockUser != null && userChangedNotification.getStatus() == doorLockUser.getStatus()) {
                finish();
            }
        }

    }

    private void onDeviceRemoved(DeviceDelUpdatedEvent deviceUpdatedEvent) {
        // num starts from DeviceType.getBaseType and is increased by one when deviceType >> 8 is
        // 0x03 or 0x04. For example, deviceType 0x0301 gives a baseType of 3, so num is
        // incremented.
        int num = DeviceType.getBaseType(deviceUpdatedEvent.deviceType);
        int baseType = (deviceUpdatedEvent.deviceType >> 8);
        if (baseType == 0x03 || baseType == 0x04) {
            ++num;
        }
        // The loop body does not use i. The outcome depends only on num being positive, and when
        // num is 0 no comparison runs.
        for (int i = 0; i < num; i++) {
            // An event with subId 0 matches on deviceId alone. Otherwise both deviceId and subId
            // must equal this screen's device.
            if (deviceUpdatedEvent.subId == 0) {
                if (deviceInfo.deviceId == deviceUpdatedEvent.deviceId) {
                    finish();
                }
            } else {
                if (deviceInfo.deviceId == deviceUpdatedEvent.deviceId &&
                        deviceInfo.subId == deviceUpdatedEvent.subId) {
                    finish();
                }
            }
        }
    }

    /**
     * 启动添加门锁用户
     */
    public static void startAdd(Activity context, DeviceInfoEntity deviceInfo) {
        // Only the mode and device are passed. onCreate accepts a missing user because only edit
        // mode requires one.
        Intent intent = new Intent(context, DoorLockUserEditorActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, TYPE_ADD);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        context.startActivity(intent);
    }

    /**
     * 启动编辑功能
     */
    public static void startEdit(Activity context,
                                 DoorLockUser doorLockUser,
                                 DeviceInfoEntity deviceInfo) {
        // Edit mode needs the user extra. Without it, onCreate finishes immediately.
        Intent intent = new Intent(context, DoorLockUserEditorActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, TYPE_EDIT);
        intent.putExtra(DOOR_LOCK_USER_KEY, doorLockUser);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
        context.startActivity(intent);
    }
}
