/*
 * Lets the user pick an infrared forwarder and an appliance type, name the appliance, and then
 * hands all three to the presenter's addAppliance. ctrlType and deviceInfo are the shared state.
 * They are set first from launch extras, then from saved instance state, and later from the two
 * picker screens through onActivityResult. onCreate binds the views, wires the listeners and only
 * then calls updatePanelTypeText and updateIrName, because both write to bound views. The next
 * button checks the forwarder, the type and a non-blank name before it calls the presenter.
 */
package com.valrerix.smarthome.ui.appliance.add;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import appliance.ir.presenter.ApplianceIrAddPresenter;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;

/**
 * 红外设备设备添加
 */

public class ApplianceIrAddActivity extends AuthBaseActivity<ApplianceIrAddPresenter> {
    /**
     * Each key is used twice: as an intent extra name on launch and as the saved-state bundle key
     * in onSaveInstanceState.
     */
    public static final String EXTRA_PANEL_CTRL_TYPE = "panel_ctrl_type";
    public static final String EXTRA_IR_DEVICE_INFO = "ir_device_info";
    /**
     * Request codes that onActivityResult uses to tell the type picker's result from the forwarder
     * picker's result.
     */
    public static final int REQUEST_PANEL_CTRL_TYPE = 0x02;
    public static final int REQUEST_DEVICE = 0x03;

    public ImageButton backBtn;
    public TextView titleTv;
    public ImageButton moreBtn;
    public LinearLayout irSelectLl;
    public TextView irName;
    public LinearLayout remoteControlSelectLl;
    public TextView panelCtrlTypeTv;
    public TextView ctrlPanelNameLabel;
    public KeyboardEditText remoteControlNameEt;
    public ImageView inputDeleteBtn;
    public Button nextBtn;
    public TextView outLengthTv;

    /**
     * -1 means no type is chosen yet, and the next button refuses to continue while it stays -1.
     */
    public int ctrlType = -1;
    /**
     * null means no forwarder is chosen; when it is set, updateIrName replaces it with the
     * presenter's current copy.
     */
    public DeviceInfoEntity deviceInfo;

    /**
     * Launches with no extras, so ctrlType stays -1 and deviceInfo stays null unless saved state
     * restores them.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ApplianceIrAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Re-fetches the held forwarder through the presenter; if the lookup returns null, the screen
     * closes instead of showing a stale name.
     */
    public void updateIrName() {
        if (deviceInfo != null) {
            deviceInfo = mPresenter.findDevice(deviceInfo);
            if (deviceInfo == null) {
                finish();
            } else {
                irName.setText(deviceInfo.getName());
            }
        } else {
            irName.setText("");
        }
    }

    public void updatePanelTypeText() {
        String applianceTypeName = ApplianceTypeUtils.getApplianceTypeName(ctrlType);
        panelCtrlTypeTv.setText(applianceTypeName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers fall through here and leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PANEL_CTRL_TYPE) {
                // A result without "type" reads as 0, not -1, so the next button treats it as a
                // chosen type. The type name also prefills the name field and passes through its
                // filters and length watcher.
                ctrlType = data.getIntExtra("type", 0);
                String typeName = ApplianceTypeUtils.getApplianceTypeName(ctrlType);
                panelCtrlTypeTv.setText(typeName);
                remoteControlNameEt.setText(typeName);
            } else if (requestCode == REQUEST_DEVICE) {
                // The picked forwarder is shown as returned, without the presenter lookup that
                // updateIrName does.
                deviceInfo = data.getParcelableExtra("data");
                irName.setText(deviceInfo.name);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_PANEL_CTRL_TYPE)) {
                ctrlType = intent.getIntExtra(EXTRA_PANEL_CTRL_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_IR_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_IR_DEVICE_INFO);
            }
        }
        // Saved state is read after the intent, so restored choices override the launch extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_PANEL_CTRL_TYPE)) {
                ctrlType = savedInstanceState.getInt(EXTRA_PANEL_CTRL_TYPE, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_IR_DEVICE_INFO)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_IR_DEVICE_INFO);
            }
        }

        setContentView(R.layout.hy_activity_appliance_ir_add);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        irSelectLl = findViewById(R.id.ir_select_ll);
        irName = findViewById(R.id.ir_name);
        remoteControlSelectLl = findViewById(R.id.remote_control_select_ll);
        panelCtrlTypeTv = findViewById(R.id.panel_ctrl_type);
        ctrlPanelNameLabel = findViewById(R.id.ctrl_panel_name_lable);
        remoteControlNameEt = findViewById(R.id.remote_control_name_et);
        inputDeleteBtn = findViewById(R.id.input_delete_btn);
        nextBtn = findViewById(R.id.next_btn);
        outLengthTv = findViewById(R.id.out_length_tv);
        titleTv.setText("添加家电");
        moreBtn.setVisibility(View.INVISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remoteControlNameEt.setText("");
            }
        });

        remoteControlNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // The clear button shows only while the field has focus and holds text.
                inputDeleteBtn.setVisibility((isFocus && remoteControlNameEt.getText().length() > 0) ? View.VISIBLE : View.GONE);
            }
        });

        remoteControlNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Skipping unfocused changes keeps programmatic setText, such as the type-name
                // prefill, from showing the clear button.
                if (!remoteControlNameEt.isFocused()) {
                    return;
                }
                inputDeleteBtn.setVisibility((editable.length() > 0) ? View.VISIBLE : View.GONE);
            }
        });

        //类型编辑框过滤器
        remoteControlNameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        // Both emoji conditions give the same toast when they match input.
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        //限制名称输入
        remoteControlNameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String lastText, String currentText) {
                // Writes back the text the watcher supplies and moves the cursor to the end. That
                // setText triggers the text watchers again.
                remoteControlNameEt.setText(currentText);
                remoteControlNameEt.setSelection(remoteControlNameEt.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String lastText, String currentText) {
                outLengthTv.setVisibility(View.GONE);
            }
        }));

        remoteControlSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtrlPanelSelectActivity.startForResult(ApplianceIrAddActivity.this, REQUEST_PANEL_CTRL_TYPE);
            }
        });

        irSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a copy of the current forwarder to the picker, or null when none is
                // chosen yet.
                DeviceInfoDto selectedDevice = deviceInfo == null ? null : new DeviceInfoDto(deviceInfo);
                SceneTaskDeviceListActivity.startInfraredForwardForResult(ApplianceIrAddActivity.this, selectedDevice, REQUEST_DEVICE);
            }
        });

        remoteControlNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The IME Done key goes through the next button, so it gets the same checks.
                // Returning false leaves the editor's default Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {  //判断是否是“完成”键
                    nextBtn.performClick();
                }
                return false;
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: forwarder, then type, then name. The first failure
                // shows a toast and stops, so with no forwarder the user never sees the type
                // message.
                if (deviceInfo == null) {
                    showToast("请选择一个红外转发");
                    return;
                }
                if (ctrlType == -1) {
                    showToast("请选择家电类型");
                    return;
                }
                String applianceName = remoteControlNameEt.getText().toString();
                // Only the check trims: "  Fan " passes and is sent as "  Fan " with its spaces,
                // while "   " is rejected.
                if (applianceName.trim().length() == 0) {
                    showToast("请输入家电名称");
                    return;
                }

                mPresenter.addAppliance(applianceName, ctrlType, deviceInfo);
            }
        });

        // These run last because they need the bound views and the state restored above.
        updatePanelTypeText();
        updateIrName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // ctrlType is always saved, even as -1. deviceInfo is saved only when set, so the
        // containsKey check in onCreate leaves it null on restore.
        outState.putInt(EXTRA_PANEL_CTRL_TYPE, ctrlType);
        if (deviceInfo != null)
            outState.putParcelable(EXTRA_IR_DEVICE_INFO, deviceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ApplianceIrAddPresenter createPresenter() {
        return new ApplianceIrAddPresenter(this);
    }
}
