/*
 * Shows and edits the settings of one fall-down sensor appliance: its name, room, hidden flag,
 * installation height, three on/off switches, fall trigger time, stay reminder time and
 * sensitivity. onCreate reads the appliance and a view mode from the intent or the saved state. It
 * wires each row to a dialog, picker or switch, then asks FallDownSensorSettingPresenter to load
 * device, appliance and room data. The presenter calls back into the public setters and show
 * methods, and setAppliance runs refreshViews, which decodes the appliance config bytes into the
 * widgets. Height, switch, time, sensitivity and circle-button changes all go through sendCommand,
 * while server notifications queued as coded events are drained in onResumeUpdate and routed to
 * the handle methods.
 */
package com.valrerix.smarthome.ui.appliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.FallDownSensorSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.StringUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.CentralPelteZoUtils;
import com.jock.pickerview.dto.CentralPelteZoAddrDto;
import com.kyleduo.switchbutton.SwitchButton;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.ExpiryHolder;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.search.CameraAlarmManager;
import app.util.ByteCodec;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;

import g.h.a.dialog.PickerDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for the header buttons and the circle buttons, and as the
 * PageLayoutConfig handed to the ScenePagerAdapter built in showNameEditDialog.
 */
public class FallDownSensorSettingActivity extends AuthBaseActivity<FallDownSensorSettingPresenter> implements View.OnClickListener, ScenePagerAdapter.PageLayoutConfig {

    /**
     * These keys name both the intent extras and the saved-state entries, so onCreate can read the
     * same key from either bundle.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final String EXTRA_IR_DEVICE_INFO = "ir_device_info";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    /**
     * In setting mode the header shows only the finish button, and leaving returns to
     * CtrlPanelActivity. In panel mode the more button opens the delete dialog.
     */
    public static final int VIEW_TYPE_SETTING = 1;
    public static final int VIEW_TYPE_PANEL = 2;

    /**
     * Stays -1 when neither the intent nor the saved state supplies a mode, and onCreate then
     * finishes at once.
     */
    public int viewType = -1;

    public DeviceNameEditorDialog nameEditDialog;
    /**
     * Kept in a field so that the next opening of the name dialog can detach the previous watcher
     * before it attaches a new one.
     */
    private LengthLimitWatcher nameLengthWatcher;
    public ScenePagerAdapter iconAdapter;
    /**
     * Updated by a tap in the icon pager or by setIconGroups when the appliance already has a
     * non-zero icon id.
     */
    public int selectedIconId;
    public ConfirmEditDialog valueEditDialog;
    public ApplianceInfoEntity appliance;
    public DeviceInfoEntity irDevice;

    public ConfirmDialog confirmDialog;

    /**
     * handleCommandEvent compares this with the extra field of a command acknowledgement; only an
     * acknowledgement carrying the same id for this appliance closes the command dialog.
     */
    public int pendingCmdId;
    @Inject
    public CameraAlarmManager manager;

    /**
     * Filled at the end of onCreate as decimal strings, so pickers can find the current value with
     * indexOf(String.valueOf(...)): seconds 5 to 180 in steps of 5, minutes 1 to 60, sensitivity 1
     * to 3.
     */
    public ArrayList<String> secondOptions = new ArrayList<String>();
    public ArrayList<String> minuteOptions = new ArrayList<String>();
    public ArrayList<String> sensitivityOptions = new ArrayList<String>();//灵敏度

    /**
     * Pages of selectable icons. setIconGroups replaces the contents of this same list instead of
     * assigning a new one.
     */
    public List<List<IconItem>> iconGroups = new ArrayList<List<IconItem>>();

    public int selectedGroupIndex = 0;

    // constants
    public static final int MAX_SENSOR_PERCENT = 100;
    public static final int SENSOR_STEP_PERCENT = 10;

    public boolean initialized = false;

    public ImageButton backBtn;
    public TextView nameTv;
    public ImageView iconIv;
    public TextView finishBtn;
    public ImageButton moreBtn;
    public LinearLayout applianceNameLl;
    public TextView applianceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout irLl;
    public TextView irNameTv;
    public SwitchButton switchBtn1;
    public SwitchButton switchBtn2;
    public SwitchButton switchBtn3;

    public LinearLayout downTimeLl;
    public TextView timeInfoTv;
    public TextView timeValueTv;

    public LinearLayout stayTimeLl;
    public TextView stayInfoTv;
    public TextView stayValueTv;
    public LinearLayout speedLl;
    public TextView speedValueTv;
    public TextView heightValueTv;
    public LinearLayout heightLl;
    public LinearLayout hideSwitchLl;
    public SwitchButton hideSwitch;
    public LinearLayout rightsLl;
    public LinearLayout deviceShareLl;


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
     * Builds the rename dialog once and rebinds its input rules and buttons on each opening. The
     * name is limited to 32 characters and filtered for emoji, and a confirmed name is checked for
     * sensitive words before it is saved.
     */
    private void showNameEditDialog() {
        if (nameEditDialog == null) {
            nameEditDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditDialog.setCancelable(true);
            nameEditDialog.setCanceledOnTouchOutside(true);
        }
        KeyboardEditText nameEt = nameEditDialog.getNameEt();
        nameEt.setHint("输入家电名称");
        nameEt.setText(appliance.getName());
        //过滤emoji和特殊字符
        InputFilter filter = new ZFCharInputFilter().addCondition(
                new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(
                new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                });
        // setFilters replaces any earlier filter array, so repeated openings do not pile up
        // filters the way text watchers would.
        nameEt.setFilters(new InputFilter[]{filter});

        //字符长度限制
        nameEt.removeTextChangedListener(nameLengthWatcher);
        nameLengthWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String lastInput, String currentInput) {
                // Writing back the text the watcher returns, then moving the cursor to the end,
                // keeps the field at its allowed length and shows the over-length tip.
                nameEt.setText(currentInput);
                nameEt.setSelection(nameEt.length());
                //提示字符超长
                nameEditDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String lastInput, String currentInput) {
                nameEditDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        nameEt.addTextChangedListener(nameLengthWatcher);

        nameEditDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEditDialog.getNameEt().setText("");
                nameEditDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });

        nameEditDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditDialog.dismiss();
            }
        });

        nameEditDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so input made only of spaces counts as empty and
                // leaves the dialog open with a prompt.
                String inputName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(inputName)) {
                    showToast("请输入家电名称");
                    return;
                }
                nameEditDialog.dismiss();

                // 若包含了敏感字,则提示
                if (SensitiveWordUtil.containsSensitiveWord(inputName)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    // The label has to be updated before saveApplianceName runs, because that
                    // method reads the new name back from this label.
                    applianceNameTv.setText(inputName);
                    saveApplianceName();
                }
            }
        });

        // A fresh adapter is created on each opening, over the current iconGroups list.
        iconAdapter = new ScenePagerAdapter(this);
        iconAdapter.setPages(iconGroups);

        // With no icon pages loaded, the tip is hidden and the appliance's current icon is shown
        // in its place.
        if (iconGroups.size() == 0) {
            nameEditDialog.getTipsTv().setVisibility(View.INVISIBLE);
            nameEditDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditDialog.getDefaultTv().setVisibility(View.VISIBLE);
            Tools.setApplianceIcon(nameEditDialog.getDefaultIv(), appliance.getType(), appliance.getIconId(), 1);
        }

        iconAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int groupPos, int itemPos) {
                // Every item on every page is cleared first, so after a tap exactly the tapped
                // item is marked, even when it sits on another page.
                for (List<IconItem> icon : iconGroups) {
                    for (IconItem i : icon) {
                        i.selected = false;
                    }
                }
                IconItem item = iconGroups.get(groupPos).get(itemPos);
                item.selected = true;
                selectedIconId = item.getIconId();

                iconAdapter.notifyDataSetChanged();
            }
        });
        nameEditDialog.getListView().setAdapter(iconAdapter);
        nameEditDialog.show();
    }


    /**
     * Hides the keyboard, then sends the name from applianceNameTv together with the appliance's
     * stored icon id and a DeviceInfoDto built from the appliance.
     */
    private void saveApplianceName() {
        DeviceUtils.hideKeyboard(FallDownSensorSettingActivity.this);
        String newName = applianceNameTv.getText().toString();
        mPresenter.updateName(appliance.getIconId(), newName, new DeviceInfoDto(appliance));
    }


    public CameraAlarmManager getManager() {
        return manager;
    }

    /**
     * The confirm dialog is created once and reused; its texts and listeners are set again on each
     * call.
     */
    public void showDeleteDialog() {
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
                // The dialog is dismissed before the delete request goes to the presenter with the
                // appliance id.
                mPresenter.deleteAppliance(appliance.id);
            }
        });
        confirmDialog.show();
    }

    /**
     * Installation height in centimetres, decoded by refreshViews from config bytes 0 and 1 and
     * used to prefill the height dialog.
     */
    public int heightValue;

    /**
     * The emoji filter and the 4-character watcher are attached only inside the null check, so
     * they are added once however often the dialog opens.
     */
    public void showHeightDialog() {
        if (valueEditDialog == null) {
            valueEditDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            valueEditDialog.setCancelable(true);
            valueEditDialog.setCanceledOnTouchOutside(true);
            //过滤emoji和特殊字符
            InputFilter filter = new ZFCharInputFilter().addCondition(
                    new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    }).addCondition(
                    new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    });
            valueEditDialog.getValueTv().setFilters(new InputFilter[]{filter});
            //字符长度限制
            valueEditDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(4, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onOverLimit(String lastInput, String currentInput) {
                    valueEditDialog.getValueTv().setText(currentInput);
                    valueEditDialog.getValueTv().setSelection(valueEditDialog.getValueTv().length());
                    //提示字符超长
                    valueEditDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                }

                @Override
                public void onWithinLimit(String lastInput, String currentInput) {
                    valueEditDialog.getOutLengthTv().setVisibility(View.GONE);
                }
            }));
        }

        valueEditDialog.getTitleTv().setText(R.string.hy_sensor_height);
        valueEditDialog.getValueTv().setHint(R.string.hy_please_entry_sensor_height);
        valueEditDialog.getValueTv().setText(heightValue + "");
        valueEditDialog.getValueTv().setSelection(valueEditDialog.getValueTv().length());
        valueEditDialog.setValueType1();
        valueEditDialog.getCancelTv().setText(R.string.hy_cancel);
        valueEditDialog.getSureTv().setText(R.string.hy_ok);

        valueEditDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueEditDialog.dismiss();
            }
        });

        valueEditDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation. For example "180" becomes sendCommand(180,
                // 3); a value such as "1a" passes the emoji filter, so parseInt throws, the
                // exception is logged and nothing is sent.
                String value = valueEditDialog.getValueTv().getText().toString().trim();
                valueEditDialog.dismiss();
                if (value.length() > 0) {
                    try {
                        sendCommand(Integer.parseInt(value), (byte) 3);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else
                    showToast("请输入安装高度");
            }
        });
        valueEditDialog.show();
    }


    public void refreshNameText() {
        applianceNameTv.setText(appliance.getName());
    }

    /**
     * 刷新界面
     */
    public void refreshViews() {
        Log.i("info", appliance.getValue() + "---appliance--" + new Gson().toJson(appliance));
        // Config is the appliance's encoded byte block. When it is empty, the three value rows
        // show zero and the switches keep their current state.
        String modeStr = appliance.getConfig();
        if (!StringUtils.isEmpty(modeStr)) {
            // Byte layout: 0 to 1 height, 2 switchBtn1, 3 switchBtn3, 4 to 7 trigger seconds, 8 to
            // 11 stay seconds, 12 switchBtn2, 13 sensitivity. copyOfRange throws if a start index
            // is past the end of the array and pads missing bytes with zeros.
            byte[] bytes = ByteCodec.decode(modeStr);
            //安装高度
            heightValue = ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 0, 2));
            heightValueTv.setText(heightValue + " cm");

            int ifNightVisionOpened = ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 2, 3));
            switchBtn1.setChecked(ifNightVisionOpened == 1);

            int ifRadarOpened = ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 3, 4));
            switchBtn3.setChecked(ifRadarOpened == 1);

            //触发时间 单位 ：s
            setDownTimeDisplay(ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 4, 8), 0, Arrays.copyOfRange(bytes, 4, 8).length));

            //驻留提醒时间 byte数值单位：s  显示时转换为：min
            setStayTimeDisplay(ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 8, 12), 0, Arrays.copyOfRange(bytes, 8, 12).length) / 60);

            int ifRecord = ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 12, 13));
            switchBtn2.setChecked(ifRecord == 1);

            //灵敏度 取值范围：1~3
            setSpeedDisplay(ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 13, 14)));

        } else {
            setDownTimeDisplay(0);
            setSpeedDisplay(0);
            setStayTimeDisplay(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (viewType == VIEW_TYPE_SETTING) {
            CtrlPanelActivity.launch(this, appliance);
        }

    }

    @Override
    public void onClick(View view) {
        // Each circle button sends a fixed value with selector 1: 100, 75, 50 or 20.
        if (view.getId() == R.id.sensor_circle_bt1) {
            sendCommand(100, (byte) 1);
        } else if (view.getId() == R.id.sensor_circle_bt2) {
            sendCommand(75, (byte) 1);
        } else if (view.getId() == R.id.sensor_circle_bt3) {
            sendCommand(50, (byte) 1);
        } else if (view.getId() == R.id.sensor_circle_bt4) {
            sendCommand(20, (byte) 1);
        } else if (view.getId() == R.id.back_btn) {
            finish();
        } else if (view.getId() == R.id.finish_btn) {
            // The finish button goes through onBackPressed, so in setting mode it also opens the
            // control panel, while back_btn only finishes.
            onBackPressed();
        } else if (view.getId() == R.id.more_btn) {
            showDeleteDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //restore setting data.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                appliance = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }

            if (intent.hasExtra(EXTRA_IR_DEVICE_INFO)) {
                irDevice = intent.getParcelableExtra(EXTRA_IR_DEVICE_INFO);
            }

            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
                appliance = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
            }

            if (savedInstanceState.containsKey(EXTRA_IR_DEVICE_INFO)) {
                irDevice = savedInstanceState.getParcelable(EXTRA_IR_DEVICE_INFO);
            }

            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
        }


        // Both an appliance and a mode are required; returning right after finish also skips
        // setContentView and all view lookups.
        if (appliance == null || viewType == -1) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_fall_down_setting);
        initStatusBarColor();

        // Dagger fills the injected manager field here; this happens after setContentView and
        // before any click can use it.
        DaggerAppComponent
                .builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);


        backBtn = findViewById(R.id.back_btn);
        nameTv = findViewById(R.id.name_tv);
        iconIv = findViewById(R.id.icon_iv);
        finishBtn = findViewById(R.id.finish_btn);
        moreBtn = findViewById(R.id.more_btn);
        applianceNameLl = findViewById(R.id.appliance_name_ll);
        applianceNameTv = findViewById(R.id.appliance_name_tv);
        roomLl = findViewById(R.id.room_ll);
        curRoomTv = findViewById(R.id.cur_room_tv);
        irLl = findViewById(R.id.ir_ll);
        irNameTv = findViewById(R.id.ir_name_tv);
        switchBtn1 = findViewById(R.id.switch_btn1);
        switchBtn2 = findViewById(R.id.switch_btn2);
        switchBtn3 = findViewById(R.id.switch_btn3);
        downTimeLl = findViewById(R.id.down_time_ll);
        timeInfoTv = findViewById(R.id.time_info_tv);
        timeValueTv = findViewById(R.id.time_value_tv);
        stayTimeLl = findViewById(R.id.stay_time_ll);
        stayInfoTv = findViewById(R.id.stay_info_tv);
        stayValueTv = findViewById(R.id.stay_value_tv);
        speedLl = findViewById(R.id.speed_ll);
        speedValueTv = findViewById(R.id.speed_value_tv);

        heightValueTv = findViewById(R.id.height_value_tv);
        heightLl = findViewById(R.id.height_ll);

        deviceShareLl = findViewById(R.id.device_share_ll);
        rightsLl = findViewById(R.id.rights_ll);

        hideSwitchLl = findViewById(R.id.hide_switch_ll);
        hideSwitch = findViewById(R.id.hide_switch);

        if (viewType == VIEW_TYPE_SETTING) {
            moreBtn.setVisibility(View.INVISIBLE);
            finishBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            nameTv.setText("设置");
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.INVISIBLE);
            nameTv.setText("更多");
        }

        //is hidden.
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setHidden(appliance, isChecked);
            }
        });

        // The NoEvent setter shows the stored hidden flag without firing the listener registered
        // just above, so opening the screen sends no setHidden call.
        if (appliance.hidden == 0)
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        else hideSwitch.setCheckedImmediatelyNoEvent(true);


        Tools.setApplianceIcon(iconIv, appliance.getType(), appliance.getIconId(), 0);

        backBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);

        deviceShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a share descriptor from the appliance id and sub id and opens the member
                // list with it.
                ShareDevice d = new ShareDevice();
                d.setDeviceId((long) appliance.getId());
                d.setSubId(appliance.getSubId());
                d.setCategory(0xFE);
                d.setType(4);
                DeviceShareMemberActivity.launch(FallDownSensorSettingActivity.this, d);
            }
        });

        rightsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(FallDownSensorSettingActivity.this, new DeviceInfoDto(appliance));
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
                showNameEditDialog();
            }
        });

        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForAppliance(FallDownSensorSettingActivity.this, appliance);
            }
        });
        // Each switch sends 1 when turned on and 0 when turned off, with its own selector: 4 for
        // switchBtn1, 8 for switchBtn2, 5 for switchBtn3.
        switchBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendCommand(1, (byte) 4);
                } else {
                    sendCommand(0, (byte) 4);
                }
            }
        });
        switchBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendCommand(1, (byte) 8);
                } else {
                    sendCommand(0, (byte) 8);
                }
            }
        });
        switchBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendCommand(1, (byte) 5);
                } else {
                    sendCommand(0, (byte) 5);
                }
            }
        });
        downTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the value last shown: an Integer from setDownTimeDisplay or a
                // String from a pick. toString handles both, but a row whose tag was never set
                // would throw here.
                int currenSecond = Integer.parseInt(timeValueTv.getTag().toString());
                int index = secondOptions.indexOf(String.valueOf(currenSecond));
                // A value not in the list falls back to the first option. For example, 0 from an
                // empty config opens the picker at "5".
                if (index == -1) {
                    index = 0;
                }
                showOptionPicker(secondOptions, index, 1, new PickerDialog.PickerListener() {
                    @Override
                    public void onPicked(int selected, int column, int row) {
                        final String item = secondOptions.get(selected);
                        timeValueTv.setTag(item);
                        timeValueTv.setText(item + " s");
                        // The picked seconds are shown at once and sent with selector 6, before
                        // any reply from the device.
                        sendCommand(Integer.parseInt(item), (byte) 6);
                    }
                });
            }
        });
        stayTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currenMinute = Integer.parseInt(stayValueTv.getTag().toString());
                int index = minuteOptions.indexOf(String.valueOf(currenMinute));
                if (index == -1) {
                    index = 0;
                }
                showOptionPicker(minuteOptions, index, 2, new PickerDialog.PickerListener() {
                    @Override
                    public void onPicked(int selected, int column, int row) {
                        final String item = minuteOptions.get(selected);
                        stayValueTv.setTag(item);
                        stayValueTv.setText(item + " min");
                        // The picker works in minutes but the device takes seconds: picking "5"
                        // sends 300 with selector 7, the reverse of the division in refreshViews.
                        sendCommand(Integer.parseInt(item) * 60, (byte) 7);
                    }
                });
            }
        });
        speedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currenSensitivity = Integer.parseInt(speedValueTv.getTag().toString());
                int index = sensitivityOptions.indexOf(String.valueOf(currenSensitivity));
                if (index == -1) {
                    index = 0;
                }
                showOptionPicker(sensitivityOptions, index, 3, new PickerDialog.PickerListener() {
                    @Override
                    public void onPicked(int selected, int column, int row) {
                        final String item = sensitivityOptions.get(selected);
                        speedValueTv.setTag(item);
                        speedValueTv.setText(item + "");
                        // Sensitivity 1 to 3 is sent unchanged with selector 9.
                        sendCommand(Integer.parseInt(item), (byte) 9);
                    }
                });
            }
        });
        heightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });

        // share and rights entries are shown only for family type 1
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            deviceShareLl.setVisibility(View.GONE);
            rightsLl.setVisibility(View.GONE);
        }

        refreshNameText();

        // These presenter loads answer through setIrDevice, showIrName, setAppliance and showRoom.
        mPresenter.loadDeviceInfo(appliance);

        mPresenter.refreshAppliance(appliance);
        mPresenter.loadRoomInfo(appliance);


        // The option lists are filled last, but clicks are only dispatched after onCreate returns,
        // so the pickers never see empty lists.
        for (int i = 5; i < 185; i += 5) {

            secondOptions.add(String.valueOf(i));
        }
        for (int i = 1; i < 61; i += 1) {
            minuteOptions.add(String.valueOf(i));
        }
        for (int i = 1; i < 4; i += 1) {
            sensitivityOptions.add(String.valueOf(i));
        }
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The sensitive-word result arrives as a global event. Value 1 or 2 only shows a toast,
        // and any other value saves the name.
        CodedResponse resp = getGlobalEvent(ProtocolCodes.CODE_402);
        if (resp != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);

            for (Object o : resp.items) {
                if (o instanceof ExpiryHolder) {
                    int value = ((ExpiryHolder) o).value;
                    if (value == 1)
                        showToast(R.string.hy_sensitive_info);
                    else if (value == 2)
                        showToast(R.string.hy_sensitive_info_error);
                    else {
                        saveApplianceName();
                    }
                }
            }
        }

        // Each event is removed before it is handled, so it is not handled again on the next
        // resume.
        CodedResponse resp2 = getEvent(ProtocolCodes.CODE_212);
        if (resp2 != null) {
            removeEvent(ProtocolCodes.CODE_212);
            handleCommandEvent(resp2);
        }

        CodedResponse resp3 = getEvent(ProtocolCodes.CODE_215);
        if (resp3 != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleRemovedIds(resp3);
        }

        CodedResponse resp4 = getEvent(ProtocolCodes.CODE_217);
        if (resp4 != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoEvent(resp4);
        }

        CodedResponse resp5 = getEvent(ProtocolCodes.CODE_36);
        if (resp5 != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object o : resp5.items) {
                if (o instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) o;

                    // Only a deletion of the bound infrared device triggers a reload; other
                    // devices' deletions are ignored.
                    if (irDevice != null && irDevice.deviceId == event.deviceId) { //if the ir device be deleted, reload it.
                        mPresenter.loadDeviceInfo(appliance);
                    }
                }
            }
        }

        CodedResponse resp6 = getEvent(ProtocolCodes.CODE_220);
        if (resp6 != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleApplianceValueEvent(resp6);
        }

        CodedResponse resp7 = getEvent(ProtocolCodes.CODE_214);
        if (resp7 != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.refreshAppliance(appliance);
            mPresenter.loadRoomInfo(appliance);
        }


        // Any event still queued after the specific handlers causes a full appliance refresh.
        if (!isEmptyEvent()) {
            mPresenter.refreshAppliance(appliance);
        }
    }

    @Override
    public FallDownSensorSettingPresenter createPresenter() {
        return new FallDownSensorSettingPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_VIEW_TYPE, viewType);

        // The appliance is always saved because onCreate finishes without one; the infrared device
        // is saved only when bound.
        outState.putParcelable(EXTRA_APPLIANCE_INFO, appliance);
        if (irDevice != null) {
            outState.putParcelable(EXTRA_IR_DEVICE_INFO, irDevice);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * EasyPermissions calls this method again once the permission is granted under request code
     * 61, so the annotation and the request below must use the same code.
     */
    @AfterPermissionGranted(61)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void requestCreateShortcut() {
        String[] perms = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ShortcutIconDto dto = new ShortcutIconDto(appliance);
            showCreateShortcutDialog(DeviceType.getCategoryIcon(appliance.type), dto);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip),
                    61, perms);
        }
    }


    @Override
    public void showFragmentDialog(DialogFragment dialogFragment, String tag) {
        // An existing fragment under the same tag is removed first, so two dialogs with one tag
        // never stack.
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (oldFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(oldFragment);
            transaction.commit();
        }
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Copies the new value, config and label into the appliance, then redraws the settings from
     * the new config. Notifications for other appliances are ignored.
     */
    private void handleApplianceValueEvent(CodedResponse resp) {
        for (Object o : resp.items) {
            if (o instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification notification = (ApplianceValueChangedNotification) o;
                if (appliance.getId() == notification.getApplianceId()) {
                    appliance.value = notification.getValue();
                    appliance.config = notification.getStringValue();
                    appliance.value1 = notification.getLabel();
                    refreshViews();
                }
            }
        }
    }

    /**
     * 跌倒触发时间
     *
     * @param time
     */
    private void setDownTimeDisplay(int time) {
        // The numeric tag is what the matching picker reads back to preselect the current option.
        timeValueTv.setTag(time);
        timeValueTv.setText(time + " s");
        timeInfoTv.setText(time + " s内触发");
    }

    //安装高度
    private void setHeightDisplay(int height) {
        heightValueTv.setTag(height);
        heightValueTv.setText(height + "");
    }

    /**
     * 灵敏度
     *
     * @param speed
     */
    private void setSpeedDisplay(int speed) {
        speedValueTv.setTag(speed);
        speedValueTv.setText(speed + "");
    }

    /**
     * 驻留提醒时间
     *
     * @param time
     */
    private void setStayTimeDisplay(int time) {
        stayValueTv.setTag(time);
        stayValueTv.setText(time + " min");
        stayInfoTv.setText(time + " min内触发");
    }

    /**
     * Marks every item whose id equals iconId and clears the rest, so duplicated ids would all be
     * marked.
     */
    public void markSelectedIcon(long iconId) {
        for (List<IconItem> icon : iconGroups) {
            for (IconItem i : icon) {
                i.selected = i.getIconId() == iconId;
            }
        }
    }

    /**
     * Uses the current user id as the group id for the presenter call.
     */
    public void updateRoom(int roomId) {
        Long groupId = UserPrefs.getInstance().getUid();
        mPresenter.updateRoom(groupId.longValue(), appliance, roomId);
    }

    /**
     * Room number 0 shows the default floor and room labels. If the room or its floor cannot be
     * found, the label keeps its previous text.
     */
    public void showRoomName(int roomNo) {
        if (roomNo == 0) {
            curRoomTv.setText("默认楼层" + "  " + "默认房间");
            return;
        }

        int familyId = UserPrefs.getInstance().getFamilyId();
        long groupId = UserPrefs.getInstance().getUid();

        SortRoomInfoEntity room = ValreRixAppManager.instance().getPresenter().findRoom(groupId, familyId, roomNo);
        if (room == null) {
            return;
        }
        // The floor is looked up with the room's own room number from the found entity, within the
        // same group and family.
        SortFloorInfoEntity floor = ValreRixAppManager.instance().getPresenter().findFloor(groupId, familyId, room.getRoomNo());
        if (floor == null)
            return;

        curRoomTv.setText(floor.getName() + " " + room.getName());

    }

    /**
     * Builds a 4-byte buffer: three bytes from intToThreeBytes, then the selector byte. The four
     * bytes are read back as one int and passed to updateRoom. intToThreeBytes must yield exactly
     * three bytes, or the buffer overflows.
     */
    private void sendCommand(int value, byte sensitivity) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byte[] date = ByteUtils.intToThreeBytes(value);
        byteBuffer.put(date);
        byteBuffer.put(sensitivity);

        int command = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
        updateRoom(command);

        Log.i("info", command + "---send--" + ByteCodec.encode(byteBuffer.array()));

    }


    private void handleCommandEvent(CodedResponse resp2) {
        for (Object o : resp2.items) {
            if (o instanceof ApplianceEntityHolder) {
                ApplianceCmdInfoEntity applianceCmd = ((ApplianceEntityHolder) o).applianceCmd;
                // Holders without a command are skipped, so one empty item does not stop the loop.
                if (applianceCmd == null) {
                    continue;
                }

                // Both the appliance id carried in value and the pending id carried in extra must
                // match before the dialog is cancelled.
                if (applianceCmd.value == appliance.id && pendingCmdId == applianceCmd.extra) {
                    cancelCmdDialog();
                }

            }
        }
    }


    private void handleApplianceInfoEvent(CodedResponse resp4) {
        for (Object o : resp4.items) {
            if (o instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) o;
                if (appliance.id == notification.getApplianceId()) {
                    // A notification carries one change type, so at most one branch below runs,
                    // and type 2 also reloads device info and the appliance.
                    int type = notification.getChangeType();
                    //ir device change
                    if (type == 2) {
                        appliance.deviceId = notification.getDeviceId();
                        appliance.subId = notification.getSubId();
                        mPresenter.loadDeviceInfo(appliance);
                        mPresenter.refreshAppliance(appliance);
                    }

                    //      name change
                    if (type == 3) {
                        appliance.name = notification.getName();
                    }

                    //      room change
                    if (type == 1) {
                        appliance.roomId = notification.getRoomId();
                        mPresenter.loadRoomInfo(appliance);
                    }

                    //      address change
                    if (type == 4) {
                        appliance.addr = notification.getAddr();
                    }
                    // The name label is refreshed for every matching notification, whatever its
                    // type.
                    refreshNameText();
                }
            }
        }
    }

    /**
     * Copies the pages into the existing list and, for a non-zero icon id, preselects that icon
     * both in the field and in the items.
     */
    public void setIconGroups(List<List<IconItem>> iconGroups) {
        this.iconGroups.clear();
        this.iconGroups.addAll(iconGroups);

        if (appliance != null && appliance.getIconId() != 0) {
            selectedIconId = appliance.getIconId();
            markSelectedIcon(appliance.getIconId());
        }
    }

    /**
     * Replaces the appliance and redraws every setting from its config.
     */
    public void setAppliance(ApplianceInfoEntity e) {
        this.appliance = e;

        refreshViews();
    }

    /**
     * 显示百分比
     *
     * @param seekBar
     * @param seekTxt
     * @param progress
     */
    public void showPercent(SeekBar seekBar, TextView seekTxt, int progress) {
        seekBar.getMeasuredWidth();
        // Formats the progress into the percent placeholder string. For example, 40 fills the
        // placeholder with 40.
        String percent = seekTxt.getResources().getString(R.string.hy_percent_placeholder, progress);
        seekTxt.setText(percent);
    }

    private void handleRemovedIds(CodedResponse response) {
        for (Object o : response.items) {
            // Each item is cast to Integer, so a non-Integer item would throw ClassCastException.
            // The first match finishes the activity and stops the loop.
            int applianceId = (Integer) o;
            if (appliance != null && appliance.id == applianceId) {
                finish();
                break;
            }
        }
    }

    /**
     * Opens the screen in panel mode, with the delete entry and without the return to the control
     * panel.
     */
    public static void openSettingsFromPanel(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, FallDownSensorSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_PANEL);
        activity.startActivity(intent);
    }

    /**
     * The tag picks the title: 1 fall time, 2 stay time, 3 sensitivity; any other tag leaves the
     * title unset. The picker is not cyclic and starts at index current.
     */
    public void showOptionPicker(ArrayList<String> options, int current, int tag, PickerDialog.PickerListener pickerListener) {
        PickerDialog<String> p = new PickerDialog<String>(this);

        if (tag == 1) {
            p.setTitle("请选择跌倒时间");
        } else if (tag == 2) {
            p.setTitle("请选择驻留时间");
        } else if (tag == 3) {
            p.setTitle("请选择灵敏度");
        }
        p.setItems(options);
        p.setCyclic(false);
        p.setCancelable(true);
        p.setSelectedIndex(current);
        p.setLineSpacing(1.8f); // 设置文字垂直方向间距
        p.setOnSelectListener(pickerListener);
        p.show();
    }

    public void setIrDevice(DeviceInfoEntity irDevice) {
        this.irDevice = irDevice;

        // Without a bound device, both ids on the appliance are reset to 0 so that later requests
        // carry no stale binding.
        if (irDevice == null) {
            // no bound device: clear the sub id and device id
            appliance.subId = 0;
            appliance.deviceId = 0;
        }
    }

    public void showIrName(DeviceInfoEntity irDevice) {
        if (irDevice != null) {
            irNameTv.setText(irDevice.getName());
        } else {
            irNameTv.setText("");
        }
    }

    /**
     * Opens the screen in setting mode, where leaving returns to CtrlPanelActivity.
     */
    public static void openSettings(Activity activity, ApplianceInfoEntity appliance) {
        Intent intent = new Intent(activity, FallDownSensorSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, appliance);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_SETTING);
        activity.startActivity(intent);
    }

    public void applyCentralAirAddress(CentralPelteZoAddrDto pelteZoAddrDto, CentralPelteZoAddrDto number1PelteZoAddrDto, CentralPelteZoAddrDto number2PelteZoAddrDto) {
        int addr;
        // The three codes are packed into one address; if packing throws, the error is logged and
        // no value is sent.
        try {
            addr = CentralPelteZoUtils.packAddress(pelteZoAddrDto.code, number1PelteZoAddrDto.code, number2PelteZoAddrDto.code);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        mPresenter.modifyApplianceValue(appliance, addr);
    }


    public void showRoom(SortRoomInfoEntity room) {
        // Only the room code is passed on, and showRoomName treats it as the room number for its
        // lookups.
        if (room != null) {
            showRoomName(room.getRoomCode());
        }
    }

}
