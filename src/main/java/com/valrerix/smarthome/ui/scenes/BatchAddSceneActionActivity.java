/*
 * Lets the user choose one device action for a scene from five mutually exclusive sections
 * (on/off, dimming, colour temperature, RGB colour, curtain) and hands it, with the scene, to
 * BatchAddDeviceListActivity. Each section's checkbox unchecks the other four and greys the rest
 * by alpha, so at most one section is active when the finish button builds the SceneActionInfo.
 * Chosen values live in view tags rather than fields: delay TextViews hold an Integer count of
 * seconds, level TextViews hold a numeric String (501 is used for the dimming default entry and
 * for curtain pause), and colorView holds a packed colour-and-brightness int. The shared delay
 * dialog and the percent pickers write back into those tags. The RGB picker activity returns its
 * value through onActivityResult with request code 11.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.ui.widget.dialog.DelayTimeSelectDialog;
import com.valrerix.smarthome.utils.ByteUtils;
import com.jock.pickerview.lib.WheelView;
import com.kyleduo.switchbutton.SwitchButton;

import app.scene.presenter.BatchAddSceneActionPresenter;
import com.valrerix.smarthome.R;
import app.util.ActivityStack2;
import g.h.a.adapter.ArrayWheelAdapter;
import g.h.a.dialog.PickerDialog;
import g.h.a.listener.OnWheelItemSelectedListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class BatchAddSceneActionActivity extends AuthBaseActivity<BatchAddSceneActionPresenter> {

    /**
     * Extra key read into taskCondType; both launchers set it.
     */
    public static final String EXTRA_TASK_COND_TYPE = "Task_cond_type";
    /**
     * Extra key read into type; neither launcher in this class sets it, so type stays -1 when the
     * screen is started through them.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Passed as the fifth argument to both device-list launchers by the finish button.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int VALUE_ONE = 1;
    /**
     * Passed as the last argument of startBatchAddDeviceListForResult; its value 2 equals the
     * request code that onActivityResult answers by finishing.
     */
    public static final int VALUE_TWO = 2;

    public static final int REQUEST_CODE_TEN = 10;
    /**
     * Request code for LightRgbDimmingActivity; its result carries the packed colour and
     * brightness.
     */
    public static final int REQUEST_CODE_ELEVEN = 11;
    public static final int REQUEST_CODE_TWELVE = 12;
    public static final int REQUEST_CODE_THIRTEEN = 13;

    /**
     * Boolean extra; when true, the finish button starts the device list for a result instead of
     * with a plain start.
     */
    public static final String EXTRA_RETURN_RESULT = "return_result";
    public static final String EXTRA_SCENE_INFO_ENTITY = "Scene_Info_Entity";
    public static final String EXTRA_DEVICE_INFO_DTO = "device_info_dto_Entity";
    /**
     * Read into sceneAction; neither launcher in this class puts it, so sceneAction is null when
     * started through them.
     */
    public static final String EXTRA_SCENE_ACTION_INFO = "Scene_Action_Entity";
    /**
     * Carries the launchers' viewType argument, which onCreate stores in actionType, not in
     * viewType.
     */
    public static final String EXTRA_ACTION_TYPE = "action_type";
    /**
     * Read into viewType; neither launcher in this class writes it.
     */
    public static final String EXTRA_VIEW_TYPE = "View_type";

    /**
     * Copied from EXTRA_ACTION_TYPE and forwarded unchanged to the device list; -1 when the extra
     * is absent.
     */
    public int actionType = -1;
    public int viewType = -1;
    public int taskCondType = -1;
    public int type = -1;
    /**
     * Selects which device-list launcher the finish button uses; false unless EXTRA_RETURN_RESULT
     * arrives as true.
     */
    public boolean returnResult = false;

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;

    //开 关
    public CheckBox openCloseCheckBox;
    public LinearLayout openCloseLayout;
    public SwitchButton openSwitch;
    public LinearLayout delayTimeLayout;
    /**
     * Its tag holds the on/off delay as an Integer number of seconds, read by the finish button
     * with an (Integer) cast.
     */
    public TextView delayTimeText;

    //调光
    public CheckBox dimmingCheckBox;
    public LinearLayout dimmingLayout;
    public SwitchButton dimmingSwitch;
    public LinearLayout dimmingLevelLayout;
    /**
     * Its tag holds the dimming level as a String: "501" for the default entry, otherwise a
     * multiple of 5 from 5 to 100.
     */
    public TextView dimmingLevelText;
    public LinearLayout dimmingDelayLayout;
    public TextView dimmingDelayText;

    //色温
    public CheckBox colorCheckBox;
    public LinearLayout colorLayout;
    public SwitchButton colorSwitch;
    public LinearLayout levelColorLayout;
    /**
     * Its tag holds the colour level as a numeric String from 5 to 100, parsed by the finish
     * button.
     */
    public TextView levelColorText;
    public LinearLayout colorDelayLayout;
    public TextView colorDelayText;

    //场景颜色
    public CheckBox rgbCheckBox;
    public LinearLayout rgbLayout;
    public SwitchButton rgbSwitch;
    public LinearLayout rgbLevelLayout;
    /**
     * Carries, under key R.id.hy_scene_rgb_light_color, an Integer that packs the RGB colour with
     * a brightness byte, built by packColorBrightness.
     */
    public View colorView;
    public TextView brightnessText;
    public LinearLayout rgbDelayLayout;
    public TextView rgbDelayText;

    //窗帘
    public CheckBox curtainCheckBox;
    public LinearLayout curtainLayout;
    public RadioGroup actionRadioGroup;
    public RadioButton openRadio;
    public RadioButton closeRadio;
    public RadioButton pauseRadio;
    public LinearLayout curtainLevelLayout;
    /**
     * Its tag is null until a curtain radio is picked; after that it is "100" for open, "0" for
     * close, "501" for pause, or a picked percent.
     */
    public TextView curtainLevelText;
    public LinearLayout curtainDelayLayout;
    public TextView curtainTimeText;


    /**
     * Read from the intent and passed unchanged to the device list.
     */
    public SceneInfoEntity sceneInfo;
    public SceneActionInfo sceneAction;
    public DeviceInfoDto deviceInfo;

    /**
     * hourWheel is labelled 分 and read as the minutes of the delay; minuteWheel is labelled 秒 and
     * read as its seconds. Both are fetched from the dialog on each showDelayTimePicker call.
     */
    public WheelView hourWheel;
    public WheelView minuteWheel;
    /**
     * Built on first use by showDelayTimePicker and then reused for every section; its button
     * listeners are replaced on each call.
     */
    public DelayTimeSelectDialog delayTimeDialog;
    /**
     * Holds the RGB section's colour in the low 24 bits; toArgbColor ignores any alpha in the top
     * byte.
     */
    public int rgbValue;

    /**
     * Shared by the dimming and curtain pickers: index 0 is the default label, then "5" to "100"
     * in steps of 5, 21 entries in all.
     */
    public ArrayList<String> percentOptions = new ArrayList<>();
    /**
     * "5" to "100" in steps of 5 with no default entry, so index i maps to (i+1)*5.
     */
    public ArrayList<String> colorPercentOptions = new ArrayList<>();
    /**
     * Same 20 entries as colorPercentOptions; read by showRgbPercentPicker.
     */
    public ArrayList<String> rgbPercentOptions = new ArrayList<>();
    /**
     * "00" to "59", filled lazily by showDelayTimePicker; each index equals its numeric value, so
     * wheel positions double as minutes and seconds.
     */
    public ArrayList<String> hourOptions = new ArrayList<>();
    public ArrayList<String> minuteOptions = new ArrayList<>();

    /**
     * Starts the screen without expecting a result. viewType goes to EXTRA_ACTION_TYPE and type to
     * EXTRA_TASK_COND_TYPE; with no EXTRA_RETURN_RESULT, the finish button uses the plain
     * device-list start.
     */
    public static void launch(Activity ctx, SceneInfoEntity sceneInfo, int viewType, int type) {
        Intent intent = new Intent(ctx, BatchAddSceneActionActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, viewType);
        intent.putExtra(EXTRA_TASK_COND_TYPE, type);
        ctx.startActivity(intent);
    }

    /**
     * Same extras as launch plus EXTRA_RETURN_RESULT=true, so the finish button starts the device
     * list for a result; requestCode is the code the caller receives back.
     */
    public static void launchForResult(Activity ctx, SceneInfoEntity sceneInfo, int viewType, int taskCondType, int requestCode) {
        Intent intent = new Intent(ctx, BatchAddSceneActionActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO_ENTITY, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, viewType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_TASK_COND_TYPE, taskCondType);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    public BatchAddSceneActionPresenter createPresenter() {
        return new BatchAddSceneActionPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ELEVEN) {
                // The picker returns one int. The first three bytes from ByteUtils.intToBytes are
                // the colour and the fourth is the brightness percent, the same layout
                // packColorBrightness builds.
                int data1 = data.getIntExtra("data", 0);
                byte[] bytes = ByteUtils.intToBytes(data1);
                byte[] copyOfRange = Arrays.copyOfRange(bytes, 0, 3);
                rgbValue = ByteUtils.bytesToInt(copyOfRange, 0, copyOfRange.length);
                colorView.setBackgroundColor(toArgbColor(rgbValue));
                // bytes[3] is a signed byte, so values 0 to 127 print unchanged, which covers
                // percentages 0 to 100.
                brightnessText.setText(bytes[3] + "%");
                // Repacks the colour with the same brightness byte, so the next finish or a
                // reopened picker starts from this value.
                colorView.setTag(R.id.hy_scene_rgb_light_color, packColorBrightness(rgbValue, bytes[3]));
            } else if (requestCode == 2) {
                // An OK result from the device list opened with request code 2 is passed upward,
                // and this screen closes with it.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_batch_add_scene_action);

        initStatusBarColor();

        // Every extra is optional: absent ints fall back to -1 and absent parcelables to null.
        Intent arguments = getIntent();
        if (arguments != null) {
            sceneInfo = arguments.getParcelableExtra(EXTRA_SCENE_INFO_ENTITY);
            sceneAction = arguments.getParcelableExtra(EXTRA_SCENE_ACTION_INFO);
            if (arguments.hasExtra(EXTRA_RETURN_RESULT)) {
                returnResult = arguments.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }
            if (arguments.hasExtra(EXTRA_TASK_COND_TYPE)) {
                taskCondType = arguments.getIntExtra(EXTRA_TASK_COND_TYPE, -1);
            }
            viewType = arguments.getIntExtra(EXTRA_VIEW_TYPE, -1);
            actionType = arguments.getIntExtra(EXTRA_ACTION_TYPE, -1);
            type = arguments.getIntExtra(EXTRA_TYPE, -1);
        }

        // Views are looked up before any listener or init method runs, because those read these
        // fields.
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        //开 关
        openCloseCheckBox = findViewById(R.id.open_close_cb);
        openCloseLayout = findViewById(R.id.open_close_ll);
        openSwitch = findViewById(R.id.open_switch_btn);
        delayTimeLayout = findViewById(R.id.delay_time_ll);
        delayTimeText = findViewById(R.id.delay_time_tv);

        //调光
        dimmingCheckBox = findViewById(R.id.dimming_cb);
        dimmingLayout = findViewById(R.id.dimming_ll);
        dimmingSwitch = findViewById(R.id.dimming_switch_btn);
        dimmingLevelLayout = findViewById(R.id.dimming_level_ll);
        dimmingLevelText = findViewById(R.id.dimming_level_tv);
        dimmingDelayLayout = findViewById(R.id.dimming_delay_time_ll);
        dimmingDelayText = findViewById(R.id.dimming_delay_time_tv);

        //色温
        colorCheckBox = findViewById(R.id.color_cb);
        colorLayout = findViewById(R.id.color_ll);
        colorSwitch = findViewById(R.id.color_switch_btn);
        levelColorLayout = findViewById(R.id.level_color_ll);
        levelColorText = findViewById(R.id.level_color_tv);
        colorDelayLayout = findViewById(R.id.delay_time_color_ll);
        colorDelayText = findViewById(R.id.delay_time_color_tv);

        //场景颜色
        rgbCheckBox = findViewById(R.id.rgb_cb);
        rgbLayout = findViewById(R.id.rgb_ll);
        rgbSwitch = findViewById(R.id.rgb_switch_btn);
        rgbLevelLayout = findViewById(R.id.level_rgb_ll);
        colorView = findViewById(R.id.color_view);
        brightnessText = findViewById(R.id.brightness_value_tv);
        rgbDelayLayout = findViewById(R.id.delay_time_rgb_ll);
        rgbDelayText = findViewById(R.id.delay_time_rgb_tv);

        //窗帘
        curtainCheckBox = findViewById(R.id.curtain_cb);
        curtainLayout = findViewById(R.id.curtain_ll);
        actionRadioGroup = findViewById(R.id.rb);
        openRadio = findViewById(R.id.rb_open);
        closeRadio = findViewById(R.id.rb_close);
        pauseRadio = findViewById(R.id.rb_pause);
        curtainLevelLayout = findViewById(R.id.curtain_level_ll);
        curtainLevelText = findViewById(R.id.curtain_level_tv);
        curtainDelayLayout = findViewById(R.id.curtain_delay_time_ll);
        curtainTimeText = findViewById(R.id.curtain_time_tv);

        titleText.setText("设置动作");
        moreButton.setText(R.string.hy_finish);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }


        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These are the defaults used when no section is checked: priority 0, delay 0 and
                // mode 1, the on/off mode.
                int priority = 0;
                int min = 0;
                // Only the RGB branch leaves extra at 2; on/off, dimming, curtain and the fallback
                // set 0, and colour sets 1.
                int extra = 2;
                int mode = 0;
                SceneActionInfo actionInfo = new SceneActionInfo();
                // The checkbox listeners keep at most one section checked, so only one branch of
                // this chain applies. Mode numbers 1 to 5 follow the section order on screen.
                if (openCloseCheckBox.isChecked()) {
                    priority = openSwitch.isChecked() ? 1 : 0;
                    // The delay tags are set only as int values here, so the cast holds; for
                    // example, 2 min 15 s arrives as 135.
                    min = (Integer) delayTimeText.getTag();
                    extra = 0;
                    mode = 1;
                } else if (dimmingCheckBox.isChecked()) {
                    // With the switch off, level 0 is sent; with it on, the tagged level is sent,
                    // 501 for the default entry or a percent such as 35.
                    priority = dimmingSwitch.isChecked() ? Integer.parseInt(dimmingLevelText.getTag().toString()) : 0;
                    min = (Integer) dimmingDelayText.getTag();
                    mode = 2;
                    extra = 0;

                } else if (colorCheckBox.isChecked()) {
                    // The colour section has no switch, so its tagged level is always sent once
                    // the section is checked.
                    priority = Integer.parseInt(levelColorText.getTag().toString());
                    min = (Integer) colorDelayText.getTag();
                    mode = 3;
                    extra = 1;
                } else if (rgbCheckBox.isChecked()) {
                    String s = "";
                    // Switch off sends colour 0 with brightness 0 and resets rgbValue to white in
                    // the low 24 bits. Switch on sends the packed tag, for example red at 100% as
                    // set by the switch listener.
                    if (!rgbSwitch.isChecked()) {
                        rgbValue = 0x00FFFFFF;
                        s = s + packColorBrightness(0, 0);
                    } else {
                        s = colorView.getTag(R.id.hy_scene_rgb_light_color).toString();
                    }
                    // The packed value passes through a String on both paths, so parsing it
                    // restores the same int.
                    priority = Integer.parseInt(s);
                    min = (Integer) rgbDelayText.getTag();
                    mode = 4;
                } else if (curtainCheckBox.isChecked()) {
                    // With no curtain radio chosen yet the tag is null, and the click does nothing
                    // instead of sending a curtain action.
                    if (curtainLevelText.getTag() == null) {
                        return;
                    }
                    priority = Integer.parseInt(curtainLevelText.getTag().toString());
                    min = (Integer) curtainTimeText.getTag();
                    extra = 0;
                    mode = 5;
                } else {
                    mode = 1;
                    extra = 0;
                    min = 0;
                }
                actionInfo.setPriority(priority);
                actionInfo.setCode(min);
                actionInfo.setExtra(extra);
                // Both paths pass the scene, the built action, actionType, MODE_ONE and the
                // section mode; only the result path adds VALUE_TWO.
                if (returnResult) {
                    BatchAddDeviceListActivity.startBatchAddDeviceListForResult(BatchAddSceneActionActivity.this, sceneInfo, actionInfo, actionType, MODE_ONE, mode, VALUE_TWO);
                } else {
                    BatchAddDeviceListActivity.startBatchAddDeviceList(BatchAddSceneActionActivity.this, sceneInfo, actionInfo, actionType, MODE_ONE, mode);
                }
            }


        });

        //初始化开 关界面数据逻辑
        initOpenCloseControls();

        //初始化调光界面数据逻辑
        initDimmingControls();

        //初始化色温界面数据逻辑
        initColorControls();

        //初始化场景颜色数据逻辑
        initRgbControls();

        //初始化窗帘界面数据逻辑
        initCurtainControls();

        // The screen registers itself on the scene flow's stack, whose top the device list closes
        // once the batch is saved, so it closes together with the related screens.
        ActivityStack2.getInstance().push(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }


    /*------自定义方法-------*/

    private void resetCheckBoxes() {
        // Unchecks all five sections; each checkbox listener then greys its section and, where it
        // has one, makes its switch or radios unclickable.
        openCloseCheckBox.setChecked(false);
        dimmingCheckBox.setChecked(false);
        colorCheckBox.setChecked(false);
        rgbCheckBox.setChecked(false);
        curtainCheckBox.setChecked(false);
    }

    /**
     * Unlike the other sections, this one starts at full alpha, and its switch stays as the layout
     * defines it until the checkbox changes.
     */
    private void initOpenCloseControls() {
        applySectionAlpha(openCloseLayout, 1.0f);
        // Checking this box unchecks the other four, whose own listeners then grey them.
        // Unchecking it greys only this section.
        openCloseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openSwitch.setClickable(true);
                    dimmingCheckBox.setChecked(false);
                    colorCheckBox.setChecked(false);
                    rgbCheckBox.setChecked(false);
                    curtainCheckBox.setChecked(false);
                    applySectionAlpha(openCloseLayout, 1.0f);

                } else {
                    openSwitch.setClickable(false);
                    applySectionAlpha(openCloseLayout, 0.5f);
                }
            }
        });
        openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!openCloseCheckBox.isChecked()) {

                }
            }
        });
        // The delay starts at 0 seconds; the Integer tag is the value the finish button sends.
        delayTimeText.setText("0秒");
        delayTimeText.setTag(0);
        delayTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!openCloseCheckBox.isChecked()) {
                    return;
                }
                // Type 0 makes the dialog read and write delayTimeText.
                showDelayTimePicker(false, 0);
            }
        });
    }

    /**
     * Starts greyed with the switch unclickable; the level row is shown only while the switch is
     * on.
     */
    private void initDimmingControls() {
        dimmingSwitch.setClickable(false);
        applySectionAlpha(dimmingLayout, 0.5f);
        // Index 0 is the default entry, which the picker maps to level 501; then come 5 to 100, so
        // "35" lands at index 7.
        percentOptions.add(getString(R.string.hy_default_value));
        for (int i = 5; i < 101; i += 5) {
            percentOptions.add(String.valueOf(i));
        }
        dimmingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dimmingSwitch.setClickable(true);
                    openCloseCheckBox.setChecked(false);
                    colorCheckBox.setChecked(false);
                    rgbCheckBox.setChecked(false);
                    curtainCheckBox.setChecked(false);
                    applySectionAlpha(dimmingLayout, 1.0f);
                } else {
                    applySectionAlpha(dimmingLayout, 0.5f);
                    dimmingSwitch.setClickable(false);
                }
            }
        });
        dimmingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switch changes are ignored while the section is inactive, so the level tag and
                // row visibility change only when the section is checked.
                if (!dimmingCheckBox.isChecked()) {
                    return;
                }
                if (isChecked) {
                    dimmingLevelText.setText(R.string.hy_default_value);
                    // Turning the switch on resets the level to the default entry, stored as 501.
                    dimmingLevelText.setTag(String.valueOf(501));
                }
                dimmingLevelLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        dimmingLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dimmingCheckBox.isChecked()) {
                    return;
                }
                int selectIndex = 0;
                // Maps the tagged level back to a picker index: 501 gives 0, "35" gives 7, and a
                // value missing from the list also gives 0.
                int level = Integer.parseInt(dimmingLevelText.getTag().toString());
                if (level != 501) {
                    selectIndex = percentOptions.indexOf(String.valueOf(level));
                    if (selectIndex == -1) {
                        selectIndex = 0;
                    }
                }
                showPercentPicker(selectIndex, new PickerDialog.PickerListener() {
                    @Override
                    public void onSelected(int position, int option2, int option3) {
                        // Index 0 is the default label, which is not a number, so 501 is stored in
                        // its place.
                        if (position == 0) {
                            dimmingLevelText.setTag(String.valueOf(501));
                            dimmingLevelText.setText(R.string.hy_default_value);
                        } else {
                            String percent = percentOptions.get(position);
                            dimmingLevelText.setTag(percent);
                            dimmingLevelText.setText(getString(R.string.hy_percent_placeholder_1, percent));
                        }
                    }


                });
            }
        });
        dimmingDelayText.setText("0秒");
        dimmingDelayText.setTag(0);
        dimmingDelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dimmingCheckBox.isChecked()) {
                    return;
                }
                // Type 1 makes the dialog read and write dimmingDelayText.
                showDelayTimePicker(false, 1);
            }
        });
    }

    /**
     * The colour section has no switch: its level row and delay row respond whenever its checkbox
     * is checked.
     */
    private void initColorControls() {
        // Gives 20 entries, from "5" at index 0 to "100" at index 19.
        for (int i = 5; i < 101; i += 5) {
            colorPercentOptions.add(String.valueOf(i));
        }
        applySectionAlpha(colorLayout, 0.5f);
        colorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openCloseCheckBox.setChecked(false);
                    dimmingCheckBox.setChecked(false);
                    rgbCheckBox.setChecked(false);
                    curtainCheckBox.setChecked(false);
                    applySectionAlpha(colorLayout, 1.0f);
                } else {
                    applySectionAlpha(colorLayout, 0.5f);
                }
            }
        });
        levelColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!colorCheckBox.isChecked()) {
                    return;
                }
                // The colour level tag holds a number from the start: the layout gives it the
                // picker's first entry.
                int level = Integer.parseInt(levelColorText.getTag().toString());
                if (colorPercentOptions.isEmpty()) {
                    for (int i = 5; i < 101; i += 5) {
                        colorPercentOptions.add(String.valueOf(i));
                    }
                }
                // For example, level 35 gives index 6; a level not in the list opens the picker at
                // 5.
                int index = colorPercentOptions.indexOf(String.valueOf(level));
                if (index == -1) {
                    index = 0;
                }
                showColorPercentPicker(index, new PickerDialog.PickerListener() {
                    @Override
                    public void onSelected(int position, int option2, int option3) {
                        // Every entry in this list is a number, so the chosen string goes straight
                        // into the tag.
                        String percent = colorPercentOptions.get(position);
                        levelColorText.setTag(percent);
                        levelColorText.setText(getString(R.string.hy_percent_placeholder_1, percent));
                    }


                });
            }
        });
        colorDelayText.setText("0秒");
        colorDelayText.setTag(0);
        colorDelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!colorCheckBox.isChecked()) {
                    return;
                }
                // Type 2 makes the dialog read and write colorDelayText.
                showDelayTimePicker(false, 2);
            }
        });
    }

    /**
     * Starts greyed with the switch unclickable; while the switch is on, the colour row is shown
     * and opens the colour picker activity.
     */
    private void initRgbControls() {
        rgbSwitch.setClickable(false);
        applySectionAlpha(rgbLayout, 0.5f);
        for (int i = 5; i < 101; i += 5) {
            rgbPercentOptions.add(String.valueOf(i));
        }
        rgbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openCloseCheckBox.setChecked(false);
                    dimmingCheckBox.setChecked(false);
                    colorCheckBox.setChecked(false);
                    curtainCheckBox.setChecked(false);
                    rgbSwitch.setClickable(true);
                    applySectionAlpha(rgbLayout, 1.0f);
                } else {
                    rgbSwitch.setClickable(false);
                    applySectionAlpha(rgbLayout, 0.5f);
                }
            }
        });
        rgbLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rgbCheckBox.isChecked()) {
                    return;
                }
                // Unboxes the packed colour tag, set by the switch listener or by
                // onActivityResult, and passes it so the picker opens on the current value.
                int i = (int) colorView.getTag(R.id.hy_scene_rgb_light_color);
                LightRgbDimmingActivity.start103(BatchAddSceneActionActivity.this, i, REQUEST_CODE_ELEVEN);
            }
        });
        rgbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!rgbCheckBox.isChecked()) {
                    return;
                }
                if (isChecked) {
                    // Turning the switch on resets the section to red, 0xFF in the red byte, at
                    // 100% brightness, updating the tag, the swatch and the text together.
                    rgbValue = 0x00FF0000;
                    colorView.setTag(R.id.hy_scene_rgb_light_color, packColorBrightness(rgbValue, 100));
                    // toArgbColor makes the swatch opaque even though rgbValue has no alpha.
                    colorView.setBackgroundColor(toArgbColor(rgbValue));
                    brightnessText.setText("100" + "%");
                }
                rgbLevelLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        rgbDelayText.setText("0秒");
        rgbDelayText.setTag(0);
        rgbDelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rgbCheckBox.isChecked()) {
                    return;
                }
                // Type 3 makes the dialog read and write rgbDelayText.
                showDelayTimePicker(false, 3);
            }
        });
    }

    /**
     * Shows an RgbApplianceValue on the swatch and brightness text without touching the colour tag
     * or rgbValue.
     */
    private void applyRgbValue(RgbApplianceValue rgb) {
        colorView.setBackgroundColor(rgb.getColor());
        brightnessText.setText(rgb.brightness + "%");
    }

    /**
     * Opens a looping picker over percentOptions at selectIndex; the listener receives the chosen
     * index, which callers map back through percentOptions.
     */
    public void showPercentPicker(final int selectIndex, final PickerDialog.PickerListener onPickerListener) {
        final PickerDialog<String> picker = new PickerDialog<>(this);
        picker.setTitleRes(R.string.hy_please_percent);
        picker.setItems(percentOptions);
        picker.setLoopEnabled(true);
        picker.setOutsideCancelable(true);
        picker.setSelection(selectIndex);
        picker.setLineSpacing(1.8f);
        picker.setOnSelectListener(onPickerListener);
        picker.showPicker();
    }

    /**
     * Same picker as showPercentPicker but over colorPercentOptions, which has no default entry,
     * so its indexes differ by one.
     */
    public void showColorPercentPicker(final int selectIndex, final PickerDialog.PickerListener onPickerListener) {
        final PickerDialog<String> picker = new PickerDialog<>(this);
        picker.setTitleRes(R.string.hy_please_percent);
        picker.setItems(colorPercentOptions);
        picker.setLoopEnabled(true);
        picker.setOutsideCancelable(true);
        picker.setSelection(selectIndex);
        picker.setLineSpacing(1.8f);
        picker.setOnSelectListener(onPickerListener);
        picker.showPicker();
    }

    /**
     * Same picker again, over rgbPercentOptions.
     */
    public void showRgbPercentPicker(final int selectIndex, final PickerDialog.PickerListener onPickerListener) {
        final PickerDialog<String> picker = new PickerDialog<>(this);
        picker.setTitleRes(R.string.hy_please_percent);
        picker.setItems(rgbPercentOptions);
        picker.setLoopEnabled(true);
        picker.setOutsideCancelable(true);
        picker.setSelection(selectIndex);
        picker.setLineSpacing(1.8f);
        picker.setOnSelectListener(onPickerListener);
        picker.showPicker();
    }

    /**
     * 去掉透明度, 返回同一颜色的不透明颜色值
     *
     * @param color 颜色
     * @return 不透明颜色
     */
    private int toArgbColor(int color) {
        // For example, 0x00FF0000 gives red 255, green 0 and blue 0, and Color.rgb returns
        // 0xFFFF0000, the same colour fully opaque.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb(red, green, blue);
    }

    /**
     * 将颜色与亮度打包成一个整数
     */
    private int packColorBrightness(int argbColor, int brightness) {
        // The buffer holds 4 bytes, so colorToBytes must yield at most 3 for the brightness byte
        // to fit. With 3 colour bytes the brightness is the fourth, the one onActivityResult reads
        // back as bytes[3].
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.put(ByteUtils.colorToBytes(argbColor));
        // The cast keeps the low 8 bits, so a brightness from 0 to 100 is stored exactly.
        allocate.put((byte) brightness);
        return ByteUtils.bytesToInt(allocate.array(), 0, allocate.array().length);
    }

    /**
     * Same packing as packColorBrightness, but the brightness arrives already as a byte.
     */
    private int packColorBrightnessByte(int color, byte brightness) {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.put(ByteUtils.colorToBytes(color));
        allocate.put(brightness);
        byte[] array = allocate.array();
        return ByteUtils.bytesToInt(array, 0, array.length);
    }

    /**
     * 显示延时选择对话框, type 指定要更新的延时文本
     */
    public void showDelayTimePicker(boolean isDimming, int type) {
        // The dialog is created once and then reused; only its wheels and button listeners are
        // refreshed below.
        if (delayTimeDialog == null) {
            delayTimeDialog = new DelayTimeSelectDialog(BatchAddSceneActionActivity.this, DialogTypeConstant.dialogType94);
            delayTimeDialog.setCancelable(true);
            delayTimeDialog.setCanceledOnTouchOutside(true);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Fills "00" to "59" starting at the current size, so the first call adds all 60 entries
        // and later calls add none.
        for (int i = hourOptions.size(); i < 60; i++) {
            if (i < 10) {
                stringBuilder.append(0);
            }
            stringBuilder.append(i);
            hourOptions.add(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }
        stringBuilder.delete(0, stringBuilder.length());
        for (int i = minuteOptions.size(); i < 60; i++) {
            if (i < 10) {
                stringBuilder.append(0);
            }
            stringBuilder.append(i);
            minuteOptions.add(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }
        hourWheel = delayTimeDialog.getHourNp();
        minuteWheel = delayTimeDialog.getMinuteNp();
        // The first wheel counts minutes and the second seconds; the delay is kept as a total
        // number of seconds.
        hourWheel.setLabel("分");
        minuteWheel.setLabel("秒");
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteOptions));
        hourWheel.setAdapter(new ArrayWheelAdapter<>(hourOptions));
        minuteWheel.setTextSize(20);
        hourWheel.setTextSize(20);
        int defSelectMin = 0;
        int defSelectSe = 0;
        // type selects which section's delay tag seeds the wheels: 0 on/off, 1 dimming, 2 colour,
        // 3 RGB, 4 curtain. For example, a tag of 135 gives minutes 2 and seconds 15.
        if (type == 0) {
            int delayTime = Integer.parseInt(delayTimeText.getTag().toString());
            defSelectMin = delayTime / 60;
            defSelectSe = delayTime % 60;
        }
        if (type == 1) {
            int delayTime = Integer.parseInt(dimmingDelayText.getTag().toString());
            defSelectMin = delayTime / 60;
            defSelectSe = delayTime % 60;
        }
        if (type == 2) {
            int delayTime = Integer.parseInt(colorDelayText.getTag().toString());
            defSelectMin = delayTime / 60;
            defSelectSe = delayTime % 60;
        }
        if (type == 3) {
            int delayTime = Integer.parseInt(rgbDelayText.getTag().toString());
            defSelectMin = delayTime / 60;
            defSelectSe = delayTime % 60;
        }
        if (type == 4) {
            int delayTime = Integer.parseInt(curtainTimeText.getTag().toString());
            defSelectMin = delayTime / 60;
            defSelectSe = delayTime % 60;
        }
        // Wheel positions equal their values because both option lists start at "00".
        hourWheel.setCurrentItem(defSelectMin);
        minuteWheel.setCurrentItem(defSelectSe);

        // These listeners are reassigned on every call, so the reused dialog writes to the section
        // that opened it this time.
        delayTimeDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayTimeDialog.dismiss();
            }
        });

        hourWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        minuteWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });


        delayTimeDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int delayTime;
                int minutePosition = minuteWheel.getCurrentItem();
                int hourPosition = hourWheel.getCurrentItem();
                String minuteStr = minuteOptions.get(minutePosition);
                String hourStr = hourOptions.get(hourPosition);
                // For example, positions 2 and 15 give 2*60+15 = 135 seconds; the largest delay is
                // 59*60+59 = 3599.
                delayTime = Integer.parseInt(hourStr) * 60 + Integer.parseInt(minuteStr);
                showDelayTime(delayTime, type);
                delayTimeDialog.dismiss();
            }
        });
        delayTimeDialog.show();
    }

    /**
     * Stores the total seconds in the tag of the section chosen by type and shows them as minutes
     * and seconds. The minutes part is left out when it is zero: 135 shows 2 with the hy_minute
     * string, then 15 with the hy_millisecond string, while 45 shows only the seconds part.
     */
    public void showDelayTime(int delayTime, int type) {
        int minute = delayTime / 60;
        int second = delayTime % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minute != 0) {
            stringBuilder.append(minute).append(getString(R.string.hy_minute));
        }
        stringBuilder.append(second).append(getString(R.string.hy_millisecond));
        // A type outside 0 to 4 builds the text but stores it nowhere.
        if (type == 0) {
            delayTimeText.setTag(delayTime);
            delayTimeText.setText(stringBuilder);
        } else if (type == 1) {
            dimmingDelayText.setTag(delayTime);
            dimmingDelayText.setText(stringBuilder);
        } else if (type == 2) {
            colorDelayText.setTag(delayTime);
            colorDelayText.setText(stringBuilder);
        } else if (type == 3) {
            rgbDelayText.setTag(delayTime);
            rgbDelayText.setText(stringBuilder);
        } else if (type == 4) {
            curtainTimeText.setTag(delayTime);
            curtainTimeText.setText(stringBuilder);
        }
    }

    /**
     * Radios start unclickable and the section starts greyed; picking a radio sets the curtain
     * level tag that the finish button needs.
     */
    private void initCurtainControls() {
        actionRadioGroup.setClickable(false);
        openRadio.setClickable(false);
        closeRadio.setClickable(false);
        pauseRadio.setClickable(false);
        applySectionAlpha(curtainLayout, 0.5f);
        // percentOptions already holds "5" from initDimmingControls, so nothing is added here and
        // the curtain picker shares the dimming list with its default entry at 0. Running this
        // before initDimmingControls would put the numbers ahead of the default label and then
        // repeat them.
        if (!percentOptions.contains(String.valueOf(5))) {
            for (int i = 5; i < 101; i += 5) {
                percentOptions.add(String.valueOf(i));
            }
        }
        curtainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openCloseCheckBox.setChecked(false);
                    dimmingCheckBox.setChecked(false);
                    colorCheckBox.setChecked(false);
                    rgbCheckBox.setChecked(false);
                    actionRadioGroup.setClickable(true);
                    openRadio.setClickable(true);
                    closeRadio.setClickable(true);
                    pauseRadio.setClickable(true);
                    applySectionAlpha(curtainLayout, 1.0f);
                } else {
                    actionRadioGroup.setClickable(false);
                    openRadio.setClickable(false);
                    closeRadio.setClickable(false);
                    pauseRadio.setClickable(false);
                    applySectionAlpha(curtainLayout, 0.5f);
                }
            }
        });
        actionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (!curtainCheckBox.isChecked()) {
                    return;
                }
                // Open shows the level row, preset to 100; close and pause hide it and store 0 and
                // 501 as the level.
                if (i == R.id.rb_open) {
                    curtainLevelLayout.setVisibility(View.VISIBLE);
                    curtainLevelText.setText(getString(R.string.hy_percent_placeholder, 100));
                    curtainLevelText.setTag(String.valueOf(100));
                } else if (i == R.id.rb_close) {
                    curtainLevelLayout.setVisibility(View.GONE);
                    curtainLevelText.setTag(String.valueOf(0));
                } else if (i == R.id.rb_pause) {
                    curtainLevelLayout.setVisibility(View.GONE);
                    curtainLevelText.setTag(String.valueOf(501));
                }
            }
        });
        curtainLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!curtainCheckBox.isChecked()) {
                    return;
                }
                // Maps the tag to an index in the shared list: "100" gives 20 and "35" gives 7;
                // values not in the list, such as 501, open at index 0.
                int level = Integer.parseInt(curtainLevelText.getTag().toString());
                int index = percentOptions.indexOf(String.valueOf(level));
                if (index == -1) {
                    index = 0;
                }
                showPercentPicker(index, new PickerDialog.PickerListener() {
                    @Override
                    public void onSelected(int position, int option2, int option3) {
                        // Index 0 is the shared default label, and choosing it leaves the curtain
                        // level unchanged.
                        if (position == 0) {
                            return;
                        }
                        String percent = percentOptions.get(position);
                        curtainLevelText.setTag(percent);
                        curtainLevelText.setText(getString(R.string.hy_percent_placeholder_1, percent));
                    }


                });
            }
        });
        // The curtain delay starts at 0 seconds, like every other section.
        curtainTimeText.setText("0秒");
        curtainTimeText.setTag(0);

        curtainDelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!curtainCheckBox.isChecked()) {
                    return;
                }
                // Type 4 makes the dialog read and write curtainTimeText.
                showDelayTimePicker(false, 4);
            }
        });
    }

    /**
     * Marks a section active or inactive by its view alpha: 1.0 while its checkbox is checked, 0.5
     * otherwise.
     */
    private void applySectionAlpha(LinearLayout linearLayout, float alphaVal) {
        //创建一个matrix来存储颜色数据
        ColorMatrix mColorMatrix = new ColorMatrix();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mColorMatrix);
        mColorMatrix.setSaturation(alphaVal);//0即为纯灰度，1为原图，数值可以调到超出1
        linearLayout.setAlpha(alphaVal);
    }

}
