/*
 * Screen for naming a new family role, choosing its permissions and sending them to the presenter
 * as an AddFamilyRoleRequest. onCreate binds the views and wires the listeners, then checks the
 * first role preset, whose listener fills in the family check boxes and the room and device radio
 * choices; the user may then change any of them. The role name is held only in nameTv and is set
 * through a dialog that filters emoji, limits length to 20 and rejects sensitive words. The save
 * and next-step buttons check the name and build the request from the current widget states,
 * differing only in the boolean handed to the presenter.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleRequest;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.util.LengthLimitWatcher;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ExpiryHolder;
import app.event.SubscribeRequestEvent;
import app.permission.presenter.AddPermissionRolePresenter;
import com.valrerix.smarthome.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPermissionRoleActivity extends AuthBaseActivity<AddPermissionRolePresenter> {
    /**
     * Intent key for a parcelable list of DeviceInfoDto, read into deviceList in onCreate only
     * when the extra is present.
     */
    public static final String DEVICE_EXTRA = "device";
    /**
     * Intent key for a plain string, read into deviceName in onCreate only when the extra is
     * present.
     */
    public static final String DEVICE_NAME_EXTRA = "device_name";
    private ImageButton backBtn;
    private TextView titleTv, moreBtn;
    private LinearLayout nameLl;
    private TextView nameTv;
    private RadioGroup rolePermissionRg;//角色权限
    private RadioButton rolePermissionRb1, rolePermissionRb2, rolePermissionRb3;//角色权限1 2 3
    private CheckBox familyPermissionCb1, familyPermissionCb2, familyPermissionCb3;//家庭界面权限1 2 3
    private RadioGroup roomPermissionRg;//房间界面权限
    private RadioButton roomPermissionRb1, roomPermissionRb2, roomPermissionRb3;//房间界面权限1 2 3
    private MyRadioGroup devicePermissionRg;//设备卡片权限
    private RadioButton devicePermissionRb1, devicePermissionRb2, devicePermissionRb3, devicePermissionRb4;//设备卡片权限1 2 3 4
    private TextView saveBtn;
    /**
     * Stays null unless the starting intent carries DEVICE_NAME_EXTRA; launch() never sets it.
     */
    private String deviceName;
    /**
     * Stays null unless the starting intent carries DEVICE_EXTRA; launch() never sets it.
     */
    private List<DeviceInfoDto> deviceList;
    /**
     * Created on the first showNameDialog() call and reused for every later one.
     */
    private NickNameModifyDialog nameDialog;

    /**
     * Starts the screen with no extras, so deviceList and deviceName remain null.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddPermissionRoleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_add_permission_rule);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(DEVICE_EXTRA)) {
                deviceList = intent.getParcelableArrayListExtra(DEVICE_EXTRA);
            }
            if (intent.hasExtra(DEVICE_NAME_EXTRA)) {
                deviceName = intent.getStringExtra(DEVICE_NAME_EXTRA);
            }
        }
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        nameTv = (TextView) findViewById(R.id.name_tv);
        rolePermissionRg = (RadioGroup) findViewById(R.id.role_permission_rg);
        rolePermissionRb1 = (RadioButton) findViewById(R.id.role_permission_rb1);
        rolePermissionRb2 = (RadioButton) findViewById(R.id.role_permission_rb2);
        rolePermissionRb3 = (RadioButton) findViewById(R.id.role_permission_rb3);
        familyPermissionCb1 = (CheckBox) findViewById(R.id.family_permission_cb1);
        familyPermissionCb2 = (CheckBox) findViewById(R.id.family_permission_cb2);
        familyPermissionCb3 = (CheckBox) findViewById(R.id.family_permission_cb3);
        roomPermissionRg = (RadioGroup) findViewById(R.id.room_permission_rg);
        roomPermissionRb1 = (RadioButton) findViewById(R.id.room_permission_rb1);
        roomPermissionRb2 = (RadioButton) findViewById(R.id.room_permission_rb2);
        roomPermissionRb3 = (RadioButton) findViewById(R.id.room_permission_rb3);
        // The four device choices sit in a MyRadioGroup, which the lines below set to multiple
        // columns, three per row, each row the height of the 50dp dimension.
        devicePermissionRg = (MyRadioGroup) findViewById(R.id.device_permission_rg);
        devicePermissionRb1 = (RadioButton) findViewById(R.id.device_permission_rb1);
        devicePermissionRb2 = (RadioButton) findViewById(R.id.device_permission_rb2);
        devicePermissionRb3 = (RadioButton) findViewById(R.id.device_permission_rb3);
        devicePermissionRb4 = (RadioButton) findViewById(R.id.device_permission_rb4);
        ((MyRadioGroup) devicePermissionRg).setSingleColumn(false);
        ((MyRadioGroup) devicePermissionRg).setColumnNumber(3);
        ((MyRadioGroup) devicePermissionRg).setColumnHeight(getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_50));
        saveBtn = (TextView) findViewById(R.id.save_btn);
        titleTv.setText("添加角色");
        moreBtn.setText("下一步");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        // Save path: ignores rapid repeat taps and requires a role name before building the
        // request. The presenter receives false here, while the next-step button passes true.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                String roleName = nameTv.getText().toString();
                if (TextUtils.isEmpty(roleName)) {
                    showToast("请输入角色名称");
                    return;
                }
                AddFamilyRoleRequest request = buildRequest(roleName);
                mPresenter.addPermissionRole(request, false);
            }
        });
        // Same checks and request as the save button; only the true flag passed to
        // addPermissionRole differs.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                String roleName = nameTv.getText().toString();
                if (TextUtils.isEmpty(roleName)) {
                    showToast("请输入角色名称");
                    return;
                }
                AddFamilyRoleRequest request = buildRequest(roleName);
                mPresenter.addPermissionRole(request, true);
            }
        });
        // Each role preset writes default values into the other groups. Preset 1 checks all three
        // family boxes, room option 3 and device option 4. Preset 2 clears the family boxes and
        // picks room 2 and device 2. Preset 3 clears the family boxes and picks room 1 and device
        // 1. The user can change any of these afterwards without changing the preset, and
        // buildRequest reads the widgets themselves rather than the preset.
        rolePermissionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.role_permission_rb1) {
                    familyPermissionCb1.setChecked(true);
                    familyPermissionCb2.setChecked(true);
                    familyPermissionCb3.setChecked(true);
                    roomPermissionRb3.setChecked(true);
                    devicePermissionRb4.setChecked(true);
                } else if (checkedId == R.id.role_permission_rb2) {
                    familyPermissionCb1.setChecked(false);
                    familyPermissionCb2.setChecked(false);
                    familyPermissionCb3.setChecked(false);
                    roomPermissionRb2.setChecked(true);
                    devicePermissionRb2.setChecked(true);
                } else if (checkedId == R.id.role_permission_rb3) {
                    familyPermissionCb1.setChecked(false);
                    familyPermissionCb2.setChecked(false);
                    familyPermissionCb3.setChecked(false);
                    roomPermissionRb1.setChecked(true);
                    devicePermissionRb1.setChecked(true);
                }
            }
        });
        // Runs after the listener is registered, so the screen opens with preset 1's defaults
        // applied; if this ran earlier, the other groups would keep their layout defaults.
        rolePermissionRb1.setChecked(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts on the default EventBus a SubscribeRequestEvent whose listener reports isNotify()
        // as true every time the screen pauses.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The 402 entry is removed before its items are read, so each result is shown only once.
        // Items that are not ExpiryHolder are skipped. Status 1 shows the sensitive-info toast,
        // status 2 shows the error toast, and any other value shows nothing.
        CodedResponse timeoutCodeRespose = getGlobalEvent(ProtocolCodes.CODE_402);//Show pending sensitive word check results
        if (timeoutCodeRespose != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object object : timeoutCodeRespose.items) {
                if (object instanceof ExpiryHolder) {
                    int status = ((ExpiryHolder) object).value;
                    if (status == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (status == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    }
                }
            }
        }
    }

    @Override
    public AddPermissionRolePresenter createPresenter() {
        return new AddPermissionRolePresenter(this);
    }

    /**
     * The dialog and its text watcher are set up once, but its filter, texts and click handlers
     * are set up again on every call before it is shown.
     */
    public void showNameDialog() {
        boolean firstShow = nameDialog == null;
        if (nameDialog == null) {
            nameDialog = new NickNameModifyDialog(this, DialogTypeConstant.ROLE_NAME_DIALOG);
            nameDialog.setCancelable(true);
            nameDialog.setCanceledOnTouchOutside(true);
        }

        // The two emoji conditions show the same toast, so the user sees one message whichever
        // emoji form was filtered.
        Emoji2InputCondition emoji2Condition=new Emoji2InputCondition() {
            @Override
            public void onFiltered() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        };
        Emoji1InputCondition emoji1Condition = new Emoji1InputCondition() {
            @Override
            public void onFiltered() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        };

        ZFCharInputFilter zfCharInputFilter = new ZFCharInputFilter()
                .addCondition(emoji2Condition)
                .addCondition(emoji1Condition);

        // Replaces the whole filter array with only the emoji filter, so any filters set earlier
        // are dropped.
        nameDialog.getNameEt().setFilters(new InputFilter[]{zfCharInputFilter});

        // With a limit of 20, text that grows past the limit is replaced by the truncated text,
        // the cursor moves to the end and the over-length hint appears. Accepted text hides the
        // hint again.
        if (firstShow) {
            nameDialog.getNameEt().addTextChangedListener(new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onTextTruncated(String originText, String finalText) {
                    nameDialog.getNameEt().setText(finalText);
                    nameDialog.getNameEt().setSelection(nameDialog.getNameEt().length());
                    nameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onTextAccepted(String text, String remainText) {
                    nameDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }

        nameDialog.getTitleTv().setText("角色名称");
        nameDialog.getNameEt().setHint("输入名称");
        // Pre-fills the dialog with the current role name, so reopening it edits the existing
        // value instead of starting blank.
        nameDialog.getNameEt().setText(nameTv.getText());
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
        // The input is trimmed, so "  abc " becomes "abc". The dialog closes before the checks
        // run, so empty or sensitive input closes it with nothing changed. A sensitive name shows
        // a toast and keeps the old name.
        nameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameDialog.getNameEt().getText() != null) {
                    String name = nameDialog.getNameEt().getText().toString().trim();
                    nameDialog.dismiss();
                    if(TextUtils.isEmpty(name))
                        return;
                    if(SensitiveWordUtil.containsSensitiveWord(name))
                    {
                        showToast(R.string.hy_sensitive_info);
                    }else {
                        nameTv.setText(name);
                    }
                }
            }
        });
        nameDialog.show();
    }

    /**
     * Builds the request only from the current widget states. The family boxes map out of order:
     * box 3 sets allowAccess, box 1 sets allowControl and box 2 sets allowView.
     */
    private AddFamilyRoleRequest buildRequest(String roleName) {
        AddFamilyRoleRequest request = new AddFamilyRoleRequest();
        request.setRoleName(roleName);
        request.setAllowAccess(familyPermissionCb3.isChecked());
        request.setAllowControl(familyPermissionCb1.isChecked());
        request.setAllowView(familyPermissionCb2.isChecked());
        // Room options map 1, 2 and 3 to levels 1, 2 and 4, not 3. If no room option is checked,
        // setLevel is never called.
        if (roomPermissionRb1.isChecked()) {
            request.setLevel(1);
        } else if (roomPermissionRb2.isChecked()) {
            request.setLevel(2);
        } else if (roomPermissionRb3.isChecked()) {
            request.setLevel(4);
        }
        // Device options 1 to 4 map straight to priorities 1 to 4.
        if (devicePermissionRb1.isChecked()) {
            request.setPriority(1);
        } else if (devicePermissionRb2.isChecked()) {
            request.setPriority(2);
        } else if (devicePermissionRb3.isChecked()) {
            request.setPriority(3);
        } else if (devicePermissionRb4.isChecked()) {
            request.setPriority(4);
        }
        // Sort order follows the preset rather than the preset's position: preset 1 gives 1,
        // preset 2 gives 2 and preset 3 gives 0. For example, preset 2 left untouched produces
        // three false family flags, level 2, priority 2 and sortOrder 2.
        if (rolePermissionRg.getCheckedRadioButtonId() == R.id.role_permission_rb1) {
            request.setSortOrder(1);
        } else if (rolePermissionRg.getCheckedRadioButtonId() == R.id.role_permission_rb2) {
            request.setSortOrder(2);
        } else if (rolePermissionRg.getCheckedRadioButtonId() == R.id.role_permission_rb3) {
            request.setSortOrder(0);
        }
        return request;
    }

}
