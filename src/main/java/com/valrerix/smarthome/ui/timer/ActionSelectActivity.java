/*
 * Lets the user pick the action a timer rule applies to one device and returns it to the caller as
 * a DeviceRuleInfo under the "action" extra. onCreate reads the view type, the device and an
 * optional rule from the launching intent. setupViewStubs then inflates one of two stubs, chosen
 * by the device subtype, and wires its controls. Subtypes 1 and 5 get an on/off switch; subtype 3
 * gets three mutually exclusive options: dimming level, colour level, or RGB colour with
 * brightness. The more button encodes the selected option into action and param and finishes with
 * RESULT_OK, while RGB editing round-trips through LightRgbDimmingActivity and onActivityResult.
 */
package com.valrerix.smarthome.ui.timer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.ui.scenes.LightRgbDimmingActivity;
import com.valrerix.smarthome.utils.ByteUtils;
import com.kyleduo.switchbutton.SwitchButton;

import app.timer.presenter.ActionSelectPresenter;
import app.prefs.UserPrefs;
import app.util.DeviceUtils;
import com.valrerix.smarthome.R;
import g.h.a.dialog.PickerDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All screen state lives in the public fields below and is shared between onCreate, the stub
 * listeners and onActivityResult.
 */
public class ActionSelectActivity extends AuthBaseActivity<ActionSelectPresenter> {

    /**
     * Mode where no rule exists yet, so the controls start from defaults.
     */
    public static final int TYPE_DEVICE = 0x01;

    /**
     * Mode where an existing rule is edited; ruleInfo must then be present because setupViewStubs
     * reads its action and param.
     */
    public static final int TYPE_RULE = 0x02;

    /**
     * Intent extra keys written by startForDevice and startForRule and read back in onCreate.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";

    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";

    public static final String EXTRA_RULE_INFO = "Device_Rule_Info";

    /**
     * Request code for LightRgbDimmingActivity; onActivityResult handles only results that carry
     * this code.
     */
    public static final int REQUEST_RGB = 0x0B;

    public static class BaseViewHolder {
        public View rootView;

        public BaseViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }

    /**
     * Views of the on/off layout, built inside the stub's inflate listener, so switchViews stays
     * null for every other subtype.
     */
    public static class SwitchActionViews extends BaseViewHolder {
        public CheckBox selectCheckBox;
        public SwitchButton switchButton;

        public SwitchActionViews(View rootView) {
            super(rootView);
            selectCheckBox = rootView.findViewById(R.id.select_checkbox);
            switchButton = rootView.findViewById(R.id.switch_btn);
        }
    }

    /**
     * Views of the dimming layout; each of the three checkboxes (dimming, colour, RGB) enables its
     * own sub-layout and disables the others.
     */
    public static class LightActionViews extends BaseViewHolder {
        public CheckBox dimmingCheckBox;
        public LinearLayout dimmingLayout;
        public SwitchButton dimmingSwitch;
        public LinearLayout dimmingLevelLayout;
        public TextView dimmingLevelText;
        public LinearLayout colorContentLayout;
        public CheckBox colorCheckBox;
        public LinearLayout levelColorLayout;
        public TextView levelColorText;
        public LinearLayout rgbContentLayout;
        public CheckBox rgbCheckBox;
        public LinearLayout rgbLayout;
        public SwitchButton rgbSwitch;
        public LinearLayout levelRgbLayout;
        public View colorView;
        public TextView brightnessValueText;

        public LightActionViews(View rootView) {
            super(rootView);
            dimmingCheckBox = rootView.findViewById(R.id.dimming_cb);
            dimmingLayout = rootView.findViewById(R.id.dimming_ll);
            dimmingSwitch = rootView.findViewById(R.id.dimming_switch_btn);
            dimmingLevelLayout = rootView.findViewById(R.id.dimming_level_ll);
            dimmingLevelText = rootView.findViewById(R.id.dimming_level_tv);
            colorContentLayout = rootView.findViewById(R.id.color_content_ll);
            colorCheckBox = rootView.findViewById(R.id.color_cb);
            levelColorLayout = rootView.findViewById(R.id.level_color_ll);
            levelColorText = rootView.findViewById(R.id.level_color_tv);

            rgbContentLayout = rootView.findViewById(R.id.rgb_content_ll);
            rgbCheckBox = rootView.findViewById(R.id.rgb_cb);
            rgbLayout = rootView.findViewById(R.id.rgb_ll);
            rgbSwitch = rootView.findViewById(R.id.rgb_switch_btn);
            levelRgbLayout = rootView.findViewById(R.id.level_rgb_ll);
            colorView = rootView.findViewById(R.id.color_view);
            brightnessValueText = rootView.findViewById(R.id.brightness_value_tv);
        }
    }

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    /**
     * Two stubs share the screen, and only the one matching the subtype is inflated.
     */
    public ViewStub openCloseStub;
    public ViewStub dimmingStub;

    /**
     * Stays -1 when the extra is absent, which matches neither TYPE constant, so the screen then
     * behaves as in device mode.
     */
    public int viewType = -1;
    public DeviceInfoEntity deviceInfo;
    public DeviceRuleInfo ruleInfo;
    /**
     * Null until the matching stub inflates; the more button dereferences only the holder that
     * fits the current subtype.
     */
    public SwitchActionViews switchViews = null;
    public LightActionViews lightViews = null;

    /**
     * Dimming picker items: index 0 is the localized default label and indexes 1 to 20 hold "5" to
     * "100" in steps of 5, filled in setupViewStubs only for subtype 3.
     */
    public ArrayList<String> levelOptions = new ArrayList<>();
    /**
     * Colour-level picker items "5" to "100" in steps of 5, 20 entries in all, filled on the first
     * click of levelColorLayout.
     */
    public ArrayList<String> percentOptions = new ArrayList<>();
    /**
     * Colour part of the RGB choice in Color's red/green/blue layout; the packed
     * colour-plus-brightness value is kept separately in colorView's keyed tag.
     */
    public int rgbValue = 0;

    @Override
    public ActionSelectPresenter createPresenter() {
        return new ActionSelectPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one leaves its field at the default
        // of -1 or null.
        if (intent != null) {
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
            if (intent.hasExtra(EXTRA_RULE_INFO)) {
                ruleInfo = intent.getParcelableExtra(EXTRA_RULE_INFO);
            }
        }

        setContentView(R.layout.hy_activity_timer_action_select);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        openCloseStub = findViewById(R.id.open_close_vs);
        dimmingStub = findViewById(R.id.dimming_vs);
        // Must run after the stubs are looked up; it reads deviceInfo, so a launch without the
        // device extra fails here.
        setupViewStubs();

        // Finishing without setResult hands the caller RESULT_CANCELED.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtypes other than 1, 5 and 3 match no case, so the button does nothing and the
                // screen stays open.
                switch (deviceInfo.getSubType()) {
                    // on/off actions
                    case 1:
                    case 5:
                        DeviceRuleInfo switchRuleInfo = new DeviceRuleInfo();
                        // On/off result is action 0 with param 1 when the switch is on and 0
                        // otherwise; rule mode reads it back by testing param == 1.
                        switchRuleInfo.setAction(0);
                        if (switchViews.switchButton.isChecked()) {
                            switchRuleInfo.setParam(1);
                        } else {
                            switchRuleInfo.setParam(0);
                        }
                        Intent switchIntent = new Intent();
                        switchIntent.putExtra("action", switchRuleInfo);
                        setResult(RESULT_OK, switchIntent);
                        finish();
                        break;
                    // dimming actions
                    case 3:
                        DeviceRuleInfo dimmingRuleInfo = new DeviceRuleInfo();
                        // The checkbox listeners keep the boxes mutually exclusive, so at most one
                        // branch applies; if none is checked, the rule goes back as freshly
                        // constructed.
                        if (lightViews.dimmingCheckBox.isChecked()) {
                            // dimming light select
                            if (lightViews.dimmingSwitch.isChecked()) {
                                // The tag holds either "501" or a picker value such as "30", set
                                // by the switch click, the level picker or rule-mode setup; with
                                // the switch off the param is 0 whatever the tag says.
                                dimmingRuleInfo.setParam(Integer.parseInt(lightViews
                                        .dimmingLevelText.getTag().toString()));
                            } else {
                                dimmingRuleInfo.setParam(0);
                            }
                            dimmingRuleInfo.setAction(0);
                        } else if (lightViews.colorCheckBox.isChecked()) {
                            // color light select
                            dimmingRuleInfo.setParam(Integer.parseInt(lightViews
                                    .levelColorText.getTag().toString()));
                            dimmingRuleInfo.setAction(1);
                        } else if (lightViews.rgbCheckBox.isChecked()) {
                            // rgb light select
                            if (!lightViews.rgbSwitch.isChecked()) {
                                // With the RGB switch off, the colour field is reset and the param
                                // becomes packRgbValue(0, 0), whose brightness byte is 0.
                                rgbValue = 0x00FFFFFF;
                            }
                            String data = "";
                            if (!lightViews.rgbSwitch.isChecked()) {
                                data = data + packRgbValue(0, 0);
                            } else {
                                // With the switch on, the keyed tag holds the Integer from
                                // packRgbValue, three colour bytes followed by the brightness
                                // byte; toString and parseInt round-trip it into the param.
                                data = lightViews.colorView.getTag(R.id.hy_scene_rgb_light_color).toString();
                            }
                            dimmingRuleInfo.setParam(Integer.parseInt(data));
                            dimmingRuleInfo.setAction(2);
                        }
                        // All subtype 3 branches share one result path, returning the rule under
                        // the "action" extra.
                        Intent dimmingIntent = new Intent();
                        dimmingIntent.putExtra("action", dimmingRuleInfo);
                        setResult(RESULT_OK, dimmingIntent);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Picks and inflates one stub by subtype. Each inflate listener is registered before
     * inflate(), which calls it synchronously, so views, listeners and initial state all exist
     * once this returns. Other subtypes inflate nothing.
     */
    private void setupViewStubs() {
        switch (deviceInfo.getSubType()) {
            // on/off actions
            case 1:
            case 5:
                openCloseStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        switchViews = new SwitchActionViews(inflated);
                        // In rule mode the switch mirrors the stored param; in device mode it
                        // keeps the state from the layout.
                        if (getViewType() == TYPE_RULE) {
                            int level = getRuleInfo().getParam();
                            switchViews.switchButton.setChecked(level == 1);
                        }
                    }
                });
                openCloseStub.inflate();
                break;
            // dimming actions
            case 3:
                dimmingStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        lightViews = new LightActionViews(inflated);
                        // Checking one option box unchecks the other two, whose own listeners then
                        // make their sub-layouts unclickable and fade them to 0.5 alpha; the
                        // colour and RGB boxes below follow the same pattern.
                        lightViews.dimmingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    lightViews.colorCheckBox.setChecked(false);
                                    lightViews.rgbCheckBox.setChecked(false);
                                    lightViews.dimmingSwitch.setClickable(true);
                                    setLayoutAlpha(lightViews.dimmingLayout, 1.0F);
                                } else {
                                    lightViews.dimmingSwitch.setClickable(false);
                                    setLayoutAlpha(lightViews.dimmingLayout, 0.5F);
                                }
                            }
                        });

                        lightViews.dimmingSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the switch state at click time. Turning it on resets the
                                // level to the 501 marker with the default label; turning it off
                                // only hides the level row and leaves the old tag in place.
                                boolean isChecked = lightViews.dimmingSwitch.isChecked();
                                if (isChecked) {
                                    // 501 stands for the default level
                                    lightViews.dimmingLevelText.setText(R.string.hy_default_value);
                                    lightViews.dimmingLevelText.setTag(String.valueOf(501));
                                }
                                lightViews.dimmingLevelLayout.setVisibility(
                                        isChecked ? View.VISIBLE : View.GONE);
                            }
                        });

                        lightViews.dimmingLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Maps the current tag to a picker position: "501" selects index
                                // 0, the default label, and any other level is looked up among the
                                // option strings, e.g. 30 gives index 6. A value not in the list
                                // falls back to 0.
                                int level = Integer.parseInt(lightViews.
                                        dimmingLevelText.getTag().toString());
                                int index = 0;
                                if (level != 501) {
                                    int pos = levelOptions.indexOf(String.valueOf(level));
                                    index = pos == -1 ? 0 : pos;
                                }
                                showLevelPicker(index, new PickerDialog.PickerListener() {
                                    @Override
                                    public void onSelected(int optionOne, int optionTwo, int optionThree) {
                                        // Index 0 is the default label, so it is stored as the 501
                                        // marker rather than as its text; other indexes store the
                                        // number string, e.g. index 4 stores "20".
                                        if (optionOne == 0) {
                                            lightViews.dimmingLevelText.setTag(String.valueOf(501));
                                            lightViews.dimmingLevelText.setText(R.string.hy_default_value);
                                        } else {
                                            String level = levelOptions.get(optionOne);
                                            lightViews.dimmingLevelText.setTag(level);
                                            lightViews.dimmingLevelText.setText(getString(R.string.hy_percent_placeholder_1, level));
                                        }
                                    }
                                });
                            }
                        });

                        lightViews.colorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    lightViews.dimmingCheckBox.setChecked(false);
                                    lightViews.rgbCheckBox.setChecked(false);
                                    lightViews.levelColorLayout.setClickable(true);
                                    setLayoutAlpha(lightViews.levelColorLayout, 1.0F);
                                } else {
                                    lightViews.levelColorLayout.setClickable(false);
                                    setLayoutAlpha(lightViews.levelColorLayout, 0.5F);
                                }
                            }
                        });

                        lightViews.levelColorLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int level = Integer.parseInt(lightViews.
                                        levelColorText.getTag().toString());
                                // Filled only while empty, so the list is built once per activity
                                // instance.
                                if (percentOptions.isEmpty()) {
                                    for (int i = 5; i < 101; i += 5) {
                                        percentOptions.add(String.valueOf(i));
                                    }
                                }
                                // The starting value 50 sits at index 9; a level outside the list,
                                // such as 42, opens the picker at index 0, which is "5".
                                int pos = percentOptions.indexOf(String.valueOf(level));
                                int index = pos == -1 ? 0 : pos;
                                showPercentPicker(index, new PickerDialog.PickerListener() {
                                    @Override
                                    public void onSelected(int optionOne, int optionTwo, int optionThree) {
                                        // Unlike the dimming picker there is no default entry, so
                                        // every index maps straight to a percentage string.
                                        String level = percentOptions.get(optionOne);
                                        lightViews.levelColorText.setTag(level);
                                        lightViews.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, level));
                                    }
                                });
                            }
                        });

                        lightViews.rgbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    lightViews.dimmingCheckBox.setChecked(false);
                                    lightViews.colorCheckBox.setChecked(false);
                                    lightViews.rgbLayout.setClickable(true);
                                    setLayoutAlpha(lightViews.rgbLayout, 1.0F);
                                } else {
                                    lightViews.rgbLayout.setClickable(false);
                                    setLayoutAlpha(lightViews.rgbLayout, 0.5F);
                                }
                            }
                        });

                        // Opens the RGB editor with the packed value from colorView's tag. This
                        // row is visible only while the RGB switch is on, and every path that
                        // shows it sets the tag in the same step, so the Integer cast does not
                        // meet null; the answer comes back through onActivityResult with
                        // REQUEST_RGB.
                        lightViews.levelRgbLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int rgbcwValue = (int) lightViews.
                                        colorView.getTag(R.id.hy_scene_rgb_light_color);
                                LightRgbDimmingActivity.start103(ActionSelectActivity.this,
                                        rgbcwValue, REQUEST_RGB);
                            }
                        });

                        lightViews.rgbSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean isChecked = lightViews.rgbSwitch.isChecked();
                                // Turning RGB on starts from colour 0x00FF0000, which Color reads
                                // as pure red, at brightness 100, storing both the swatch colour
                                // and the packed tag; turning it off only hides the editor row.
                                if (isChecked) {
                                    rgbValue = 0x00FF0000;
                                    lightViews.colorView.setTag(R.id.hy_scene_rgb_light_color,
                                            packRgbValue(rgbValue, 100));
                                    lightViews.colorView.setBackgroundColor(toRgbColor(rgbValue));
                                    lightViews.brightnessValueText.setText("100%");
                                }
                                lightViews.levelRgbLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                            }
                        });

                        // Looks up the stored device row for this user, family and device id to
                        // read its alias; the list must contain at least one row because get(0) is
                        // taken directly.
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer fid = UserPrefs.getInstance().getFamilyId();
                        DeviceInfoEntity infoEntity = getDeviceInfo();
                        List<DeviceEntity> deviceEntity = queryDevices(uid, fid, infoEntity.deviceId);
                        String deviceSnId = deviceEntity.get(0).getAlias();
                        // The alias decides which options are offered: the first four aliases hide
                        // RGB, the next two show it alongside colour, and any other alias hides
                        // both, leaving only dimming.
                        if (deviceSnId.equals("H307-US-DM10") ||
                                deviceSnId.equals("H307-US-DM11") ||
                                deviceSnId.equals("H307-WF-DM11") ||
                                deviceSnId.equals("H307-WF-DM10")
                        ) {
                            lightViews.rgbContentLayout.setVisibility(View.GONE);
                        } else if (deviceSnId.equals("H307-US-DM12") ||
                                deviceSnId.equals("H307-WF-DM12")) {
                            lightViews.rgbContentLayout.setVisibility(View.VISIBLE);
                        } else {
                            lightViews.colorContentLayout.setVisibility(View.GONE);
                            lightViews.rgbContentLayout.setVisibility(View.GONE);
                        }

                        // The initial state is applied after all listeners are attached, so
                        // calling setChecked(true) on one box runs its listener and unchecks the
                        // others.
                        if (getViewType() == TYPE_RULE) {
                            int action = getRuleInfo().getAction();
                            int param = getRuleInfo().getParam();
                            // The colour level starts at 50 unless the rule itself is a colour-level rule.
                            lightViews.levelColorText.setTag(String.valueOf(50));
                            lightViews.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
                            // Action 0 restores the dimming switch without running its click logic
                            // and shows the level row only for a non-zero param. It labels 501
                            // with the default text and formats every other value with the plain
                            // percent placeholder.
                            if (action == 0) {
                                // dimming
                                DeviceUtils.setSwitchCheckedSilently(lightViews.dimmingSwitch, param != 0);
                                lightViews.dimmingLevelLayout.setVisibility(param != 0 ? View.VISIBLE : View.GONE);
                                if (param == 501) {
                                    lightViews.dimmingLevelText.setText(R.string.hy_default_value);
                                    lightViews.dimmingLevelText.setTag(String.valueOf(param));
                                } else {
                                    lightViews.dimmingLevelText.setText(getString(R.string.hy_percent_placeholder, param));
                                    lightViews.dimmingLevelText.setTag(String.valueOf(param));
                                }
                                lightViews.dimmingCheckBox.setChecked(true);
                                lightViews.colorCheckBox.setChecked(false);
                                lightViews.rgbCheckBox.setChecked(false);
                            } else if (action == 1) {
                                // color
                                if (param == 50) {
                                    lightViews.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
                                    lightViews.levelColorText.setTag(String.valueOf(param));
                                } else {
                                    lightViews.levelColorText.setText(getString(R.string.hy_percent_placeholder, param));
                                    lightViews.levelColorText.setTag(String.valueOf(param));
                                }
                                lightViews.colorCheckBox.setChecked(true);
                                lightViews.rgbCheckBox.setChecked(false);
                                lightViews.dimmingCheckBox.setChecked(false);
                            } else if (action == 2) {
                                // rgb: first three bytes are the color, the fourth the brightness
                                byte[] byte_color = ByteUtils.intToBytes(param);
                                byte[] rgbValue = Arrays.copyOfRange(byte_color, 0, 3);
                                // Java bytes are signed, so the switch comes on only for a
                                // brightness byte of 1 to 127.
                                lightViews.rgbSwitch.setChecked(byte_color[3] > 0);
                                lightViews.levelRgbLayout.setVisibility(lightViews.rgbSwitch.isChecked() ? View.VISIBLE : View.GONE);
                                // The local byte array shadows the field, so the field is reached
                                // through ActionSelectActivity.this.
                                ActionSelectActivity.this.rgbValue = ByteUtils.bytesToInt(rgbValue, 0, rgbValue.length);
                                lightViews.colorView.setTag(R.id.hy_scene_rgb_light_color,
                                        packRgbValue(ActionSelectActivity.this.rgbValue, byte_color[3]));
                                lightViews.colorView.setBackgroundColor(toRgbColor(ActionSelectActivity.this.rgbValue));
                                lightViews.brightnessValueText.setText(byte_color[3] + "%");
                                lightViews.dimmingCheckBox.setChecked(false);
                                lightViews.rgbCheckBox.setChecked(true);
                                lightViews.dimmingCheckBox.setChecked(false);
                            }
                        } else {
                            // Device mode starts with dimming selected, its switch off and level
                            // row hidden, the colour level at 50, and RGB off with its editor row
                            // hidden.
                            lightViews.dimmingCheckBox.setChecked(true);
                            DeviceUtils.setSwitchCheckedSilently(lightViews.dimmingSwitch, false);
                            lightViews.dimmingLevelLayout.setVisibility(View.GONE);
                            lightViews.colorCheckBox.setChecked(false);
                            lightViews.levelColorText.setTag(String.valueOf(50));
                            lightViews.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
                            lightViews.rgbCheckBox.setChecked(false);
                            DeviceUtils.setSwitchCheckedSilently(lightViews.rgbSwitch, false);
                            lightViews.levelRgbLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Index 0 is the localized default label, which the dimming picker maps to the 501
                // marker; indexes 1 to 20 follow as "5" to "100".
                levelOptions.add(getString(R.string.hy_default_value));
                for (int i = 5; i < 101; i += 5) {
                    levelOptions.add(String.valueOf(i));
                }
                dimmingStub.inflate();
                break;
        }
    }

    private int getViewType() {
        return viewType;
    }

    private DeviceInfoEntity getDeviceInfo() {
        return deviceInfo;
    }

    private DeviceRuleInfo getRuleInfo() {
        return ruleInfo;
    }

    /**
     * Keeps the red, green and blue channels and makes the colour opaque, e.g. 0x00FF0000 becomes
     * 0xFFFF0000; passing the zero-alpha value directly would paint a transparent swatch.
     */
    private int toRgbColor(int value){
        return Color.rgb(Color.red(value), Color.green(value), Color.blue(value));
    }

    // Packs the three color bytes followed by the brightness byte into one int
    private int packRgbValue(int rgbValue, int value){
        // The buffer holds the three colour bytes followed by the brightness cast to a byte, so
        // only its low 8 bits survive (100 becomes 0x64). This order matches how rule mode and
        // onActivityResult split a param with intToBytes.
        byte rgb[] = ByteUtils.intToThreeBytes(rgbValue);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(rgb);
        buffer.put((byte) value);
        return ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);
    }

    /**
     * Fades an option layout to 1.0 when its option is selected and to 0.5 otherwise; only the
     * layout's alpha is changed.
     */
    private void setLayoutAlpha(LinearLayout layout, float alpha){
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        matrix.setSaturation(alpha);
        layout.setAlpha(alpha);
    }

    /**
     * Shows a cyclic, cancelable picker over percentOptions starting at index; the listener
     * receives the chosen position as optionOne.
     */
    public void showPercentPicker(int index, PickerDialog.PickerListener pickerListener) {
        PickerDialog<String> pickerDialog = new PickerDialog(this);
        pickerDialog.setTitle(R.string.hy_please_percent);
        pickerDialog.setItems(percentOptions);
        pickerDialog.setCyclic(true);
        pickerDialog.setCancelable(true);
        pickerDialog.setSelection(index);
        pickerDialog.setLineSpacing(1.8f);
        pickerDialog.setPickerListener(pickerListener);
        pickerDialog.show();
    }

    /**
     * Same dialog over levelOptions, whose index 0 is the default entry; both pickers use the same
     * title.
     */
    public void showLevelPicker(int index, PickerDialog.PickerListener pickerListener) {
        PickerDialog<String> pickerDialog = new PickerDialog(this);
        pickerDialog.setTitle(R.string.hy_please_percent);
        pickerDialog.setItems(levelOptions);
        pickerDialog.setCyclic(true);
        pickerDialog.setCancelable(true);
        pickerDialog.setSelection(index);
        pickerDialog.setLineSpacing(1.8f);
        pickerDialog.setPickerListener(pickerListener);
        pickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_RGB) {
                int rgb = data.getIntExtra("data", 0);
                byte[] byte_color = ByteUtils.intToBytes(rgb);
                byte[] byte_rgb_color = Arrays.copyOfRange(byte_color, 0, 3);
                rgbValue = ByteUtils.bytesToInt(byte_rgb_color, 0, byte_rgb_color.length);
                lightViews.colorView.setBackgroundColor(toRgbColor(rgbValue));
                lightViews.brightnessValueText.setText(byte_color[3] + "%");
                lightViews.colorView.setTag(R.id.hy_scene_rgb_light_color,
                        packRgbValue(rgbValue, byte_color[3]));
            }
        }
    }

    /**
     * Matches rows whose uid, family id and device id all equal the arguments, using the app-wide
     * DAO session; the returned list may be empty.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int deviceId) {
        return ValreRixAppManager.instance().getDaoSession().getDeviceEntityDao().queryBuilder().where(
                DeviceEntityDao.Properties.Uid.eq(uid),
                DeviceEntityDao.Properties.FamilyId.eq(familyId),
                DeviceEntityDao.Properties.DeviceId.eq(deviceId)
        ).build().list();
    }

    /**
     * Launches in device mode with no rule; the choice reaches the caller's onActivityResult under
     * the "action" extra.
     */
    public static void startForDevice(Activity activity,
                                      DeviceInfoEntity deviceInfo,
                                      int requestCode) {
        Intent intent = new Intent(activity, ActionSelectActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_DEVICE);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches in rule mode; ruleInfo is required because setup reads its param, and for subtype 3
     * its action, without checking for null.
     */
    public static void startForRule(Activity activity, DeviceRuleInfo ruleInfo,
                                    DeviceInfoEntity deviceInfo,
                                    int requestCode) {
        Intent intent = new Intent(activity, ActionSelectActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, TYPE_RULE);
        intent.putExtra(EXTRA_RULE_INFO, ruleInfo);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivityForResult(intent, requestCode);
    }
}
