/*
 * Lets the user view and change an appliance presence sensor: its name and icon, room, sensitivity
 * ring, lux threshold, multiplier, delay and block times, hide switch, sharing and rights. The
 * appliance and view mode come from intent extras or saved state, and onCreate closes the screen
 * if either is missing. Each control change goes through sendCommand, which packs a value and a
 * one-byte code into one int and passes it to the presenter's controlAppliance. Changes from the
 * device or server arrive as coded events that onResumeUpdate removes and applies to the shared
 * appliance entity, then redraws with refreshNameText or refreshSensorValues.
 */
package com.valrerix.smarthome.ui.appliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.PresenceSensorSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.StringUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.CentralPelteZoUtils;
import com.jock.pickerview.dto.CentralPelteZoAddrDto;
import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.ByteCodec;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.ExpiryHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import g.h.a.dialog.PickerDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The three PageLayoutConfig methods at the end of the class all return 0 to the icon pager
 * adapter.
 */
public class PresenceSensorSettingActivity extends AuthBaseActivity<PresenceSensorSettingPresenter> implements View.OnClickListener, ScenePagerAdapter.PageLayoutConfig {

    public static final String APPLIANCE_INFO_KEY = "appliance_info";
    public static final String VIEW_TYPE_KEY = "view_type";
    public static final String IR_DEVICE_INFO_KEY = "ir_device_info";
    public static final int VIEW_TYPE_CONTROL = 1;
    public static final int VIEW_TYPE_SETTING = 2;
    public static final int CIRCLE_MAX_LEVEL = 100;
    public static final int NAME_MAX_LENGTH = 10;
    /**
     * Filled by the Dagger inject call in onCreate, so it is null until that call runs.
     */
    @Inject
    public CameraAlarmManager injectedService;
    public ApplianceInfoEntity appliance;
    /**
     * -1 means no mode was supplied; onCreate finishes the screen when it is still -1 after
     * reading extras and saved state.
     */
    public int viewType = -1;
    public DeviceInfoEntity irDevice;
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView finishBtn;
    public ImageButton moreBtn;
    public ImageView iconIv;
    public LinearLayout applianceNameLl;
    public TextView applianceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout irLl;
    public TextView irNameTv;
    public AppCompatSeekBar brightnessSeekBar;
    public AppCompatSeekBar luxSeekBar;
    public AppCompatSeekBar multiplierSeekBar;
    public TextView luxLabelTv;
    public TextView multiplierLabelTv;
    public LinearLayout circleLl;
    public LinearLayout delayTimeLl;
    public LinearLayout blockTimeLl;
    public TextView delayTimeTv;
    public TextView blockTimeTv;
    public LinearLayout deviceShareLl;
    public LinearLayout rightsLl;
    public LinearLayout hideSwitchLl;
    public SwitchButton hideSwitch;
    public boolean hidden = false;
    public TextView circleBtn1;
    public TextView circleBtn2;
    public TextView circleBtn3;
    public TextView circleBtn4;
    /**
     * Delay choices in seconds, stored as strings. They must match the tag text so that indexOf
     * can find the current choice when the picker opens.
     */
    public ArrayList<String> delayOptions = new ArrayList<>();
    /**
     * Block-time choices in minutes, filled at the end of onCreate with 0, 5, 10 … 120 (25
     * entries).
     */
    public ArrayList<String> blockOptions = new ArrayList<>();
    /**
     * Matched against the extra field of a command result in handleCmdResult to decide whether to
     * close the command dialog.
     */
    public int cmdSeq;
    public ConfirmDialog confirmDialog;
    public DeviceNameEditorDialog nameEditorDialog;
    public ScenePagerAdapter iconAdapter;
    public List<List<IconItem>> iconGroups = new ArrayList<List<IconItem>>();
    /**
     * Icon id chosen in the name editor. It starts as the appliance's own icon when showIconGroups
     * runs and changes on each icon tap.
     */
    public int pendingIconId;
    /**
     * The watcher currently on the name field, kept so the next showNameEditor call can remove it
     * before adding its own.
     */
    private LengthLimitWatcher nameLengthWatcher;
    public TextView brightnessLabelTv;

    /**
     * Chooses how the brightness bar reacts to progress changes: 0 updates only the label, any
     * other value redraws everything from the config. refreshSensorValues sets it back to 0.
     */
    public int currentLevel = 0;

    /**
     * Returns all four ring buttons to the unselected style (bg8 background, title_4 text) so
     * refreshSensorValues can then highlight at most one.
     */
    private void resetCircleButtons() {
        circleBtn1.setBackground(getDrawable(R.drawable.hy_common_text_bg8));
        circleBtn1.setTextColor(getColor(R.color.hy_font_title_4));

        circleBtn2.setBackground(getDrawable(R.drawable.hy_common_text_bg8));
        circleBtn2.setTextColor(getColor(R.color.hy_font_title_4));

        circleBtn3.setBackground(getDrawable(R.drawable.hy_common_text_bg8));
        circleBtn3.setTextColor(getColor(R.color.hy_font_title_4));

        circleBtn4.setBackground(getDrawable(R.drawable.hy_common_text_bg8));
        circleBtn4.setTextColor(getColor(R.color.hy_font_title_4));

    }

    /**
     * Eight delay choices from 30 to 1800 seconds. It is called once in onCreate, and a second
     * call would add each value twice.
     */
    private void initDelayOptions() {
        delayOptions.add("30");
        delayOptions.add("60");
        delayOptions.add("120");
        delayOptions.add("180");
        delayOptions.add("300");
        delayOptions.add("600");
        delayOptions.add("1200");
        delayOptions.add("1800");
    }

    /**
     * Sets the selected flag on every item of every page: true where the id equals iconId, false
     * elsewhere. If no item matches, none stays selected.
     */
    public void selectCurrentIcon(long iconId) {
        for (List<IconItem> iconPage : iconGroups) {
            for (IconItem iconItem : iconPage) {
                iconItem.selected = iconItem.getIconId() == iconId;
            }
        }
    }

    /**
     * Replaces the contents of iconGroups in place. Preselection runs only when the appliance has
     * a non-zero icon id; otherwise the new items keep the selected flags they came with.
     */
    public void showIconGroups(List<List<IconItem>> groups) {
        iconGroups.clear();
        iconGroups.addAll(groups);
        if (appliance != null && appliance.getIconId() != 0) {
            pendingIconId = appliance.getIconId();
            selectCurrentIcon(appliance.getIconId());
        }
    }

    /**
     * The dialog is built once and reused, but the filters, the length watcher and the click
     * listeners are attached again on every call. The previous watcher is removed before the new
     * one is added, so the field keeps only one watcher.
     */
    private void showNameEditor() {
        if (nameEditorDialog == null) {
            nameEditorDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditorDialog.setCancelable(true);
            nameEditorDialog.setCanceledOnTouchOutside(true);
        }
        final KeyboardEditText nameEt = nameEditorDialog.getNameEt();
        nameEt.setHint("输入家电名称");
        nameEt.setText(appliance.getName());
        // Both emoji conditions show the same toast on a match. setFilters replaces the whole
        // filter array, so repeated calls never stack filters.
        final InputFilter filter = new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                });
        nameEt.setFilters(new InputFilter[]{filter

        });
        // 32-character limit: on overflow the text is cut back to subContent, the cursor goes to
        // the end and the over-length label appears; back within the limit it is hidden again.
        LengthLimitWatcher watcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String content, String subContent) {
                nameEt.setText(subContent);
                nameEt.setSelection(nameEt.length());
                nameEditorDialog.getOutLengthTv().setVisibility(View.VISIBLE);

            }

            @Override
            public void onWithinLimit(String content, String subContent) {
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        if (nameLengthWatcher != null) {
            nameEt.removeTextChangedListener(nameLengthWatcher);
        }
        nameLengthWatcher = watcher;
        nameEt.addTextChangedListener(watcher);
        // Clearing the field also hides the over-length label, because the cleared text is back
        // within the limit.
        nameEditorDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.getNameEt().setText("");
                nameEditorDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nameEditorDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditorDialog.dismiss();
            }
        });
        nameEditorDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so input made only of spaces counts as empty and the dialog
                // stays open with a toast.
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入家电名称");
                    return;
                }
                nameEditorDialog.dismiss();
                // The dialog is closed before the sensitive-word check. A rejected name is
                // neither shown on screen nor saved.
                // saveApplianceName reads the name back from the name label.
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                    return;
                } else {
                    applianceNameTv.setText(name);
                    saveApplianceName();
                }
            }
        });
        // A new adapter is built on every call over the shared iconGroups list, so icon selections
        // made in an earlier opening are kept.
        iconAdapter = new ScenePagerAdapter(this);
        iconAdapter.setPages(iconGroups);
        // With no icon pages loaded, the tip is hidden and a default icon, drawn from the
        // appliance type and icon id, is shown instead.
        if (iconGroups.size() == 0) {
            nameEditorDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditorDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditorDialog.getDefaultTv().setVisibility(View.VISIBLE);
            Tools.setApplianceIcon(nameEditorDialog.getDefaultIv(), appliance.getType(), appliance.getIconId(), 1);

        }
        // Clears every selection flag across all pages, then marks only the tapped item and
        // remembers its id. notifyDataSetChanged redraws all pages so the old highlight
        // disappears.
        iconAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int pagePos, int childPos) {
                for (List<IconItem> iconPage : iconGroups) {
                    for (IconItem iconItem : iconPage) {
                        iconItem.selected = false;
                    }
                }
                IconItem item = iconGroups.get(pagePos).get(childPos);
                item.selected = true;
                pendingIconId = item.getIconId();
                iconAdapter.notifyDataSetChanged();
            }
        });
        nameEditorDialog.getListView().setAdapter(iconAdapter);
        nameEditorDialog.show();
    }

    /**
     * The name comes from the label, not the dialog, so callers must set the label first. It is
     * also reached from onResumeUpdate when the CODE_402 result is neither 1 nor 2.
     */
    private void saveApplianceName() {
        DeviceUtils.hideKeyboard(this);
        String name = applianceNameTv.getText().toString();
        // Sends the appliance's stored icon id together with the new name and a DeviceInfoDto
        // built from the appliance.
        mPresenter.onApplianceNameUpdated(appliance.getIconId(), name, new DeviceInfoDto(appliance));
    }

    public CameraAlarmManager getInjectedService() {
        return injectedService;
    }

    /**
     * The dialog is built once. Texts and listeners are set again on every show, so the OK action
     * always uses the current appliance.
     */
    public void showDeleteConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType78);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(getString(R.string.hy_appliance_delete_tip));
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
                // Only the request is sent here. The screen closes later in handleDeletedEvent,
                // once an event with this appliance id arrives.
                mPresenter.deleteAppliance(appliance.id);
            }
        });
        confirmDialog.show();
    }

    public void refreshNameText() {
        applianceNameTv.setText(appliance.getName());
    }

    /**
     * Decodes the config string into bytes: byte 0 is the ring level, byte 1 the lux value, bytes
     * 2–3 the delay in seconds and byte 7 the multiplier. An empty config leaves every widget as
     * it was. Because byte 7 is read, the decoded data needs at least eight bytes.
     */
    public void refreshSensorValues() {
        Log.i("info", appliance.getValue() + "---appliance--" + new Gson().toJson(appliance));
        String config = appliance.getConfig();
        if (!StringUtils.isEmpty(config)) {
            byte[] data = ByteCodec.decode(config);
            byte[] timerDesc = Arrays.copyOfRange(data, 0, 1);
            currentLevel = 0;
            // Two bytes give the delay, so values up to 65535 seconds can be shown. The label gets
            // the raw number even when it is not one of the eight picker choices.
            int delaySeconds = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 2, 4));
            setDelayTimeLabel(delaySeconds);
            int circle = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 0, 1));
            resetCircleButtons();
            // Only 100, 75, 50 and 25 highlight a button, matching the values the four ring
            // buttons send. Any other level leaves all four unselected after the reset above.
            if (circle == 100) {
                circleBtn1.setTextColor(getColor(R.color.white));
                circleBtn1.setBackground(getDrawable(R.drawable.hy_common_text_bg7));
            } else if (circle == 75) {
                circleBtn2.setTextColor(getColor(R.color.white));
                circleBtn2.setBackground(getDrawable(R.drawable.hy_common_text_bg7));
            } else if (circle == 50) {
                circleBtn3.setTextColor(getColor(R.color.white));
                circleBtn3.setBackground(getDrawable(R.drawable.hy_common_text_bg7));
            } else if (circle == 25) {
                circleBtn4.setTextColor(getColor(R.color.white));
                circleBtn4.setBackground(getDrawable(R.drawable.hy_common_text_bg7));
            }
            int lux = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 1, 2));
            luxLabelTv.setText(lux + "Lux");
            // The bar's range is 10–100, so the bar is clamped while the label shows the raw
            // value. For example, a stored 5 shows "5Lux" with the bar at 10.
            luxSeekBar.setProgress(lux);

            // Byte 7 feeds a bar with range 1–10. A stored 0 shows "0倍" in the label while the bar
            // sits at 1.
            int multiplier = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 7, 8));
            multiplierSeekBar.setProgress(multiplier);
            multiplierLabelTv.setText(multiplier + "倍");
        }
    }

    /**
     * Fills the label from the percent placeholder string. Any caller with a seek bar and label
     * can use it; here only the brightness bar calls it.
     */
    public void updatePercentLabel(SeekBar seekBar, TextView label, int progress) {
        int seekWidth = seekBar.getMeasuredWidth();
        label.setText(label.getResources().getString(R.string.hy_percent_placeholder, progress));
    }


    /**
     * The base handling runs first. In control mode the control panel for the same appliance then
     * opens, and because the finish button also routes here, pressing finish in control mode
     * returns to the panel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (viewType == VIEW_TYPE_CONTROL) {
            CtrlPanelActivity.launch(this, appliance);
        }
    }

    @Override
    public void onClick(View v) {
        // The four ring buttons send their level with code 1, the same code the brightness bar
        // sends on release.
        if (v.getId() == R.id.sensor_circle_bt1) {
            sendCommand(100, (byte) 1);
        } else if (v.getId() == R.id.sensor_circle_bt2) {
            sendCommand(75, (byte) 1);
        } else if (v.getId() == R.id.sensor_circle_bt3) {
            sendCommand(50, (byte) 1);
        } else if (v.getId() == R.id.sensor_circle_bt4) {
            sendCommand(25, (byte) 1);
        } else if (v.getId() == R.id.back_btn) {
            // The back button calls finish directly and skips the control-panel relaunch in
            // onBackPressed. In control mode it is hidden anyway.
            finish();
        } else if (v.getId() == R.id.finish_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.more_btn) {
            showDeleteConfirm();
        } else if (v.getId() == R.id.sensor_block_time_ll) {
            Object blockTag = blockTimeTv.getTag();
            // Before the first pick the tag is null, so the picker starts at the first option,
            // "0". Parsing and formatting the number again keeps the lookup on plain integer text.
            String dataStr = blockTag == null ? blockOptions.get(0) : blockTag.toString();
            int blockMinute = Integer.parseInt(dataStr);
            int index = blockOptions.indexOf(String.valueOf(blockMinute));
            // A tag value missing from the list falls back to the first option instead of passing
            // -1 to the picker.
            if (index == -1) {
                index = 0;
            }
            showBlockTimePicker(blockOptions, index, new PickerDialog.PickerListener() {
                @Override
                public void onOptionsSelected(int position, int position1, int position2) {
                    // The tag is set to the chosen string so the next opening starts on this
                    // choice.
                    String data = blockOptions.get(position);
                    blockTimeTv.setTag(data);
                    blockTimeTv.setText(data + " min");
                    int minute = Integer.parseInt(data);
                    // The option is labelled in minutes and sent in seconds. For example, 5 gives
                    // 300.
                    int blockSeconds = minute * 60;
                    // Block time is sent with code 6. For example, choosing 15 sends 900.
                    sendCommand(blockSeconds, (byte) 6);
                }
            });
        }
    }

    /**
     * API 26 is required because SeekBar.setMin is called below.
     */
    @Override
    @RequiresApi(api = 26)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first, and saved state overrides them, so a recreated screen
        // keeps its last appliance instead of the one it was launched with.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                appliance = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
            if (intent.hasExtra(IR_DEVICE_INFO_KEY)) {
                irDevice = intent.getParcelableExtra(IR_DEVICE_INFO_KEY);
            }
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                appliance = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(IR_DEVICE_INFO_KEY)) {
                irDevice = savedInstanceState.getParcelable(IR_DEVICE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            }
        }
        // Nothing below may run without an appliance and a mode, since almost every handler reads
        // appliance.
        if (appliance == null || viewType == -1) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_presence_sensor_setting);
        initStatusBarColor();
        // Injection happens only after the early-exit check, so a screen closed for missing input
        // never builds the component.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this)).build().inject(this);

        backBtn = (ImageButton) findViewById(R.id.back_btn);

        nameTv = (TextView) findViewById(R.id.name_tv);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        finishBtn = (TextView) findViewById(R.id.finish_btn);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        applianceNameLl = (LinearLayout) findViewById(R.id.appliance_name_ll);
        applianceNameTv = (TextView) findViewById(R.id.appliance_name_tv);
        roomLl = (LinearLayout) findViewById(R.id.room_ll);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        irLl = (LinearLayout) findViewById(R.id.ir_ll);
        irNameTv = (TextView) findViewById(R.id.ir_name_tv);

        brightnessLabelTv = (TextView) findViewById(R.id.progress1_tv);
        brightnessSeekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar1);
        luxLabelTv = (TextView) findViewById(R.id.progress2_tv);
        luxSeekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar2);
        multiplierLabelTv = (TextView) findViewById(R.id.progress3_tv);
        multiplierSeekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar3);

        circleLl = (LinearLayout) findViewById(R.id.sensor_circle_ll);
        circleBtn1 = (TextView) findViewById(R.id.sensor_circle_bt1);
        circleBtn2 = (TextView) findViewById(R.id.sensor_circle_bt2);
        circleBtn3 = (TextView) findViewById(R.id.sensor_circle_bt3);
        circleBtn4 = (TextView) findViewById(R.id.sensor_circle_bt4);


        circleBtn1.setOnClickListener(this);
        circleBtn2.setOnClickListener(this);
        circleBtn3.setOnClickListener(this);
        circleBtn4.setOnClickListener(this);

        delayTimeLl = (LinearLayout) findViewById(R.id.sensor_delay_time_ll);
        delayTimeTv = (TextView) findViewById(R.id.sensor_delay_time_tv);

        blockTimeLl = (LinearLayout) findViewById(R.id.sensor_block_time_ll);
        blockTimeTv = (TextView) findViewById(R.id.sensor_block_time_tv);

        initDelayOptions();
        // Sets the delay tag to 0 so the delay row's click handler always finds a non-null tag,
        // even before any config arrives.
        setDelayTimeLabel(0);

        deviceShareLl = (LinearLayout) findViewById(R.id.device_share_ll);
        rightsLl = (LinearLayout) findViewById(R.id.rights_ll);
        hideSwitchLl = (LinearLayout) findViewById(R.id.hide_switch_ll);
        hideSwitch = (SwitchButton) findViewById(R.id.hide_switch);
        // Every user toggle sends the new state to the presenter right away.
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.modifyPresenceEnabled(appliance, isChecked);
            }
        });
        // The listener is already attached, so the NoEvent setter is used to show the stored
        // hidden state without sending a change back.
        if (appliance.hidden == 0) {
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            hideSwitch.setCheckedImmediatelyNoEvent(true);
        }

        // Ranges: brightness 0–100, lux 10–100, multiplier 1–10. Progress set by code outside
        // these bounds is clamped by the SeekBar.
        brightnessSeekBar.setMin(0);
        brightnessSeekBar.setMax(100);

        luxSeekBar.setMin(10);
        luxSeekBar.setMax(100);

        multiplierSeekBar.setMin(1);
        multiplierSeekBar.setMax(10);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for progress set by code, not only by touch, so the branch must
                // not send anything.
                if (currentLevel == 0) {
                    updatePercentLabel(seekBar, brightnessLabelTv, progress);
                } else {
                    refreshSensorValues();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Commands go out only when the finger lifts, so one drag sends one value instead of
            // one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hidden = false;
                int progress = seekBar.getProgress();

                sendCommand(progress, (byte) 1);

            }
        });
        luxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                luxLabelTv.setText(progress + "Lux");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Lux is sent with code 2 only on release. The label is already kept current by
                // onProgressChanged.
                int progress = seekBar.getProgress();
                sendCommand(progress, (byte) 2);

            }
        });
        multiplierSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                multiplierLabelTv.setText(progress + "倍");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The multiplier is sent with code 8 on release.
                sendCommand(progress, (byte) 8);

            }
        });

        // Control mode shows only the finish button, whose path goes through onBackPressed;
        // setting mode shows the more button, which opens the delete confirmation.
        if (viewType == VIEW_TYPE_CONTROL) {
            moreBtn.setVisibility(View.INVISIBLE);
            finishBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            nameTv.setText("设置");
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.INVISIBLE);
            nameTv.setText("更多");
        }

        Tools.setApplianceIcon(iconIv, appliance.getType(), appliance.getIconId(), 0);

        backBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);

        blockTimeLl.setOnClickListener(this);
        // Builds a share request from the appliance id and sub id with fixed device and share
        // types, then opens the member picker.
        deviceShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDevice share = new ShareDevice();
                share.setDeviceId((long) appliance.getId());
                share.setSubId(appliance.getSubId());
                share.setDeviceType(254);
                share.setShareType(4);
                DeviceShareMemberActivity.launch(PresenceSensorSettingActivity.this, share);
            }
        });
        rightsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(PresenceSensorSettingActivity.this, new DeviceInfoDto(appliance));
            }
        });
        irLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        applianceNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditor();
            }
        });
        // The room chosen on that screen comes back through a CODE_214 event, which onResumeUpdate
        // handles by reloading the appliance and room.
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForAppliance(PresenceSensorSettingActivity.this, appliance);
            }
        });

        delayTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag may be an Integer from setDelayTimeLabel or a String from the picker;
                // toString followed by parseInt handles both.
                String dataStr = delayTimeTv.getTag().toString();
                int delay = Integer.parseInt(dataStr);
                int index = delayOptions.indexOf(String.valueOf(delay));
                if (index == -1) {
                    index = 0;
                }
                // The same picker method serves both delay and block time; only the option list
                // and listener differ.
                showBlockTimePicker(delayOptions, index, new PickerDialog.PickerListener() {
                    @Override
                    public void onOptionsSelected(int position, int position1, int position2) {
                        String data = delayOptions.get(position);
                        delayTimeTv.setTag(data);
                        delayTimeTv.setText(data + " s");
                        int delaySeconds = Integer.parseInt(data);
                        // Delay is sent in seconds with code 3, with no conversion.
                        sendCommand(delaySeconds, (byte) 3);
                    }
                });
            }
        });
        // Sharing and rights rows are shown only when the family type is 1.
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            deviceShareLl.setVisibility(View.GONE);
            rightsLl.setVisibility(View.GONE);
        }
        refreshNameText();
        mPresenter.loadDeviceInfo(appliance);
        mPresenter.loadApplianceFromLocal(appliance);
        mPresenter.loadRoomInfo(appliance);
        // Loop bound 121 makes 120 the last option: 0, 5, … 120. The list is only read when the
        // block row is tapped, which happens after onCreate ends.
        for (int i = 0; i < (120 + 1); i += 5) {
            blockOptions.add(String.valueOf(i));
        }
    }

    /**
     * Each pending event is removed before it is handled, so a later resume does not apply it
     * again.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // CODE_402 is read from the global store, unlike the per-screen events below.
        CodedResponse textResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (textResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);

            // For each holder, 1 and 2 show the two sensitive-word toasts and any other value
            // saves the name from the label.
            for (Object object : textResponse.items) {
                if (object instanceof ExpiryHolder) {
                    ExpiryHolder holder = (ExpiryHolder) object;
                    if (holder.value == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (holder.value == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        saveApplianceName();
                    }
                }

            }
        }
        CodedResponse cmdEvent = getEvent(ProtocolCodes.CODE_212);
        if (cmdEvent != null) {
            removeEvent(ProtocolCodes.CODE_212);
            handleCmdResult(cmdEvent);
        }

        CodedResponse deleteEvent = getEvent(ProtocolCodes.CODE_215);
        if (deleteEvent != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleDeletedEvent(deleteEvent);
        }
        CodedResponse infoChangedoEvent = getEvent(ProtocolCodes.CODE_217);
        if (infoChangedoEvent != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(infoChangedoEvent);
        }
        // A CODE_36 event reloads device info only when its id matches the bound IR device;
        // nothing happens when no IR device is bound.
        CodedResponse devicedeleteEvent = getEvent(ProtocolCodes.CODE_36);
        if (devicedeleteEvent != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object item : devicedeleteEvent.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) item;
                    if (irDevice != null) {
                        if (irDevice.deviceId == event.deviceId) {
                            mPresenter.loadDeviceInfo(appliance);
                        }
                    }
                }
            }

        }
        CodedResponse ValueChangedEvent = getEvent(ProtocolCodes.CODE_220);
        if (ValueChangedEvent != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleApplianceValueChanged(ValueChangedEvent);
        }

        // After a room change both the appliance and its room are loaded again, because the
        // entity's room id may have changed.
        CodedResponse roomChanged = getEvent(ProtocolCodes.CODE_214);
        if (roomChanged != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceFromLocal(appliance);
            mPresenter.loadRoomInfo(appliance);
        }

        // The local appliance is loaded again whenever isEmptyEvent reports false after the
        // handlers above have run.
        if (!isEmptyEvent()) {
            mPresenter.loadApplianceFromLocal(appliance);
        }
    }

    /**
     * Saves the same three keys onCreate reads back. irDevice is skipped when null, so onCreate's
     * containsKey check keeps any value taken from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(VIEW_TYPE_KEY, viewType);
        outState.putParcelable(APPLIANCE_INFO_KEY, appliance);
        if (irDevice != null) {
            outState.putParcelable(IR_DEVICE_INFO_KEY, irDevice);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * EasyPermissions calls this method again after the permission with request code 0x3D is
     * granted, so the dialog shows without a second tap.
     */
    @AfterPermissionGranted(0x3D)
    @TargetApi(19)
    public void requestCreateShortcut() {
        String[] perms = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ShortcutIconDto dto = new ShortcutIconDto(appliance);
            showCreateShortcutDialog(DeviceType.getCategoryIcon(appliance.type), dto);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip),
                    0x3D, perms);
        }
    }

    /**
     * An existing fragment with the same tag is removed first, so the manager holds no two dialogs
     * under one tag.
     */
    @Override
    public void showFragmentDialog(final DialogFragment df, final String fragmentTag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
        df.show(getSupportFragmentManager(), fragmentTag);
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 0;
    }

    /**
     * Only notifications for this appliance's id are applied. The change type chooses the field: 1
     * room, 2 device and sub id, 3 name, 4 address.
     */
    private void handleApplianceInfoChanged(CodedResponse infoChangedoEvent) {
        for (Object object : infoChangedoEvent.items) {
            if (object instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification infoChangedNotification = (ApplianceInfoChangedNotification) object;
                if (appliance.id == infoChangedNotification.getApplianceId()) {
                    int type = infoChangedNotification.getChangeType();
                    if (type == 2) {
                        // When the device binding changes, device info and the local appliance are
                        // reloaded so the IR name matches the new binding.
                        appliance.deviceId = infoChangedNotification.getDeviceId();
                        appliance.subId = infoChangedNotification.getSubId();
                        mPresenter.loadDeviceInfo(appliance);
                        mPresenter.loadApplianceFromLocal(appliance);
                    }
                    if (type == 3) {
                        appliance.name = infoChangedNotification.getName();
                    }
                    if (type == 1) {
                        appliance.roomId = infoChangedNotification.getRoomId();
                        mPresenter.loadRoomInfo(appliance);
                    }
                    if (type == 4) {
                        appliance.addr = infoChangedNotification.getAddr();
                    }
                    // The name label is refreshed for every matching notification, whatever its
                    // type.
                    refreshNameText();
                }
            }
        }
    }

    /**
     * Copies value, config and label from each matching notification, then redraws the sensor
     * widgets from the new config.
     */
    private void handleApplianceValueChanged(CodedResponse valueChangedEvent) {
        for (Object object : valueChangedEvent.items) {
            if (object instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification valueChangedNotification = (ApplianceValueChangedNotification) object;
                if (appliance.getId() == valueChangedNotification.getApplianceId()) {
                    appliance.value = valueChangedNotification.getValue();
                    appliance.config = valueChangedNotification.getStringValue();
                    appliance.value1 = valueChangedNotification.getLabel();
                    refreshSensorValues();
                }
            }
        }
    }

    /**
     * Stores the tag as a String, unlike setDelayTimeLabel, which stores an Integer.
     */
    private void setBlockTimeLabel(int data) {
        blockTimeTv.setTag(String.valueOf(data));
        blockTimeTv.setText(data + "min");
    }

    /**
     * The tag holds the raw number used by the delay row's click handler to find the current
     * option.
     */
    private void setDelayTimeLabel(int data) {
        delayTimeTv.setTag(data);
        delayTimeTv.setText(data + "s");
    }

    @Override
    public PresenceSensorSettingPresenter createPresenter() {
        return new PresenceSensorSettingPresenter(this);
    }

    /**
     * A new picker is built on every call, with cyclic scrolling and the given starting index.
     */
    public void showBlockTimePicker(ArrayList<String> options, int select, PickerDialog.PickerListener listener) {
        PickerDialog scenePickerDialog = new PickerDialog<>(this);
        scenePickerDialog.setTitle("请选择延时时间");
        scenePickerDialog.setOptions(options);
        scenePickerDialog.setCyclic(true);
        scenePickerDialog.setCancelable(true);
        scenePickerDialog.setSelection(select);
        scenePickerDialog.setLineSpacing(1.8f);
        scenePickerDialog.setOnSelectListener(listener);
        scenePickerDialog.show();

    }

    /**
     * Replaces the shared entity and redraws only the sensor widgets; the name label is updated
     * separately by refreshNameText.
     */
    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
        refreshSensorValues();
    }

    /**
     * A null device also clears the appliance's binding, setting both subId and deviceId to 0.
     */
    public void setIrDevice(DeviceInfoEntity irDevice) {
        this.irDevice = irDevice;
        if (irDevice == null) {
            appliance.subId = 0;
            appliance.deviceId = 0;
        }
    }

    /**
     * A null device blanks the label instead of keeping the previous name.
     */
    public void showIrName(DeviceInfoEntity irDevice) {
        if (irDevice != null) {
            irNameTv.setText(irDevice.getName());
        } else {
            irNameTv.setText("");
        }
    }

    /**
     * Builds four bytes: the value in three bytes followed by the one-byte code, then folds them
     * into one int. For example, a block time of 300 with code 6 gives the three bytes of 300 and
     * then 0x06. Values must fit in three bytes, at most 16,777,215.
     */
    private void sendCommand(int data, byte pid) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        byte[] dataArr = ByteUtils.intToThreeBytes(data);
        buffer.put(dataArr);
        buffer.put(pid);
        int deviceValue = ByteUtils.rangeToInt(buffer.array(), 0, buffer.array().length);
        sendStatusUpdate(deviceValue);
        Log.i("info", deviceValue + "---send--" + ByteCodec.encode(buffer.array()));

    }

    /**
     * The user id is read from preferences on every send, so a change of account applies to the
     * next command.
     */
    public void sendStatusUpdate(int deviceValue) {
        Long uid = UserPrefs.getInstance().getUid();
        mPresenter.controlAppliance(uid, appliance, deviceValue);
    }

    /**
     * The command dialog closes only for a result whose value equals this appliance's id and whose
     * extra equals cmdSeq; any other result is ignored.
     */
    private void handleCmdResult(CodedResponse cmdEvent) {
        for (Object pojo : cmdEvent.items) {
            if (pojo instanceof ApplianceEntityHolder) {
                ApplianceCmdInfoEntity applianceCmd = ((ApplianceEntityHolder) pojo).applianceCmd;
                if (applianceCmd != null && applianceCmd.value == appliance.id) {
                    if (cmdSeq == applianceCmd.extra) {
                        cancelCmdDialog();
                    }
                }
            }
        }
    }

    /**
     * Asks the app-level presenter to show, in the current-room label, the room name for the given
     * room code, using the stored user and family ids.
     */
    public void sendSensorCommand(int value) {
        int familyId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUid();
        ValreRixAppManager.instance().getPresenter().showRoomName(curRoomTv, uid, familyId, value);
    }

    /**
     * Packs three address codes into one room code. If packing throws, the error is logged and
     * nothing is sent.
     */
    public void applyCentralAirAddr(CentralPelteZoAddrDto chooseAddr, CentralPelteZoAddrDto chooseAddr1, CentralPelteZoAddrDto chooseAddr2) {
        int roomCode;
        try {
            roomCode = CentralPelteZoUtils.packAddress(chooseAddr.code, chooseAddr1.code, chooseAddr2.code);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mPresenter.updateApplianceValue(appliance, roomCode);
    }

    /**
     * A null room is ignored and the room label stays as it was.
     */
    public void onRoomChanged(SortRoomInfoEntity roomInfoEntity) {
        if (roomInfoEntity != null) {
            sendSensorCommand(roomInfoEntity.getRoomCode());
        }

    }

    /**
     * Each item is unboxed as an int id, so only Integer items are expected. The screen finishes
     * at the first id that matches this appliance.
     */
    private void handleDeletedEvent(CodedResponse deleteEvent) {
        for (Object pojo : deleteEvent.items) {
            int applianceId = (int) pojo;
            if (appliance != null && appliance.id == applianceId) {
                finish();
                return;
            }
        }
    }

    /**
     * Opens the screen in control mode.
     */
    public static void openInControlMode(Activity fromActivity, ApplianceInfoEntity appliance) {
        // Control mode shows the finish button, and leaving returns to the control panel through
        // onBackPressed.
        Intent intent = new Intent(fromActivity, PresenceSensorSettingActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, appliance);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_CONTROL);
        fromActivity.startActivity(intent);
    }

    /**
     * Opens the screen in setting mode.
     */
    public static void openInSettingMode(Activity fromActivity, ApplianceInfoEntity appliance) {
        // Setting mode shows the more button, which leads to the delete confirmation.
        Intent intent = new Intent(fromActivity, PresenceSensorSettingActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, appliance);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_SETTING);
        fromActivity.startActivity(intent);
    }
}
