/*
 * Shows the editor for one scene task: a device, another scene, a device group or an appliance,
 * and what the scene should make it do. onCreate reads the target and mode from the intent extras
 * or saved state. It inflates one ViewStub layout chosen by deviceType and subtype, and that
 * stub's inflate listener builds a holder and calls refreshViews. refreshViews wires the widget
 * listeners and fills them either from the stored sceneAction or with defaults. Widgets keep their
 * current values in view tags. The save button reads those tags, packs them into ints, and passes
 * each action to saveSceneAction. saveSceneAction builds a SceneActionInfo and either hands it to
 * the app-wide presenter and returns a result, or sends it through this screen's presenter.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.ui.widget.dialog.DelayTimeSelectDialog;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.jock.pickerview.lib.WheelView;
import com.kyleduo.switchbutton.SwitchButton;

import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.scene.presenter.SceneTaskDevicePresenter;
import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity whose public fields (holders, item lists, currentColor, the delay dialog) are shared
 * state read and written by many anonymous listeners. The holder matching the current target must
 * exist before refreshViews or the save click touches it.
 */
public class SceneTaskDeviceTaskSettingActivity extends AuthBaseActivity<SceneTaskDevicePresenter> {

    /**
     * Intent and bundle key for viewType. VIEW_TYPE_ACTION means an existing sceneAction is edited
     * and its values are restored. VIEW_TYPE_DEVICE starts from defaults.
     */
    public static final String VIEW_TYPE_KEY = "View_type";
    /**
     * Key for deviceType. The branches below treat 0 as a device (deviceInfo.deviceInfo), 1 as a
     * scene (deviceInfo.sceneInfo), 5 as a group (deviceInfo.groupInfo) and 2 as an appliance
     * (deviceInfo.applianceInfo).
     */
    public static final String TYPE_KEY = "type";
    public static final int VIEW_TYPE_ACTION = 1;
    public static final int VIEW_TYPE_DEVICE = 2;
    /**
     * actionType is not interpreted on this screen. saveSceneAction copies it into the level field
     * of every SceneActionInfo it builds.
     */
    public static final int ACTION_TYPE_ADD = 1;
    public static final int ACTION_TYPE_EDIT = 2;
    /**
     * Request codes for the colour pickers started from RGB rows. onActivityResult decodes each
     * reply differently: smart-light brightness is offset by 100, and the RGB appliance returns a
     * parcelable.
     */
    public static final int REQUEST_RGB_SELECT = 10;
    public static final int REQUEST_DIMMING = 11;
    public static final int REQUEST_RGB_DIMMING = 12;
    public static final int REQUEST_GROUP_RGB = 13;
    /**
     * When this extra is true, saving goes through the app-wide presenter, sets RESULT_OK and
     * closes the screen instead of sending through this screen's presenter.
     */
    public static final String RETURN_RESULT_KEY = "return_result";
    public static final String SCENE_INFO_KEY = "Scene_Info_Entity";
    public static final String DEVICE_INFO_KEY = "device_info_dto_Entity";
    public static final String SCENE_ACTION_KEY = "Scene_Action_Entity";
    public static final String ACTION_TYPE_KEY = "action_type";
    /**
     * Header views found in onCreate from the activity layout. They stay valid for the whole
     * screen because they are not inside any ViewStub.
     */
    public ImageButton backButton;
    public TextView titleTv;
    public TextView moreButton;
    public TextView networkDescTv;
    public LinearLayout nameLayout;
    public TextView deviceNameLabel, nameTv, roomTv;
    /**
     * One stub per layout variant. inflateViewStubForType inflates at most one of them per screen,
     * so only the matching holder field is ever non-null.
     */
    public ViewStub gasVs, irDetectorVs, doorAlarmVs,
            deviceActionVs, deviceGasArmVs, envVs,
            curtainVs, dimmingVs;
    /**
     * Parcelable target description. Which of its parts (deviceInfo, sceneInfo, groupInfo,
     * applianceInfo) is read depends on deviceType. onCreate finishes early when it is null for
     * types 0, 1 and 5.
     */
    public DeviceInfoDto deviceInfo;
    /**
     * Scene that owns the task. Replaced by an empty entity in onCreate when absent, so getSceneId
     * in the save click and the sceneId comparison in onResumeUpdate always have an object.
     */
    public SceneInfoEntity sceneInfo;
    public ViewStub smokeVs;
    /**
     * The stored action being edited. Required when viewType is VIEW_TYPE_ACTION. Its channel,
     * duration, time and delay are decoded per device kind in refreshViews.
     */
    public SceneActionEntity sceneAction;
    public ViewStub waterVs;
    /**
     * Filled by the Dagger injection in onCreate, which runs only after the early-finish guards
     * pass.
     */
    @Inject
    public SortRoomInfoEntityDao sortRoomDao;
    public ViewStub clothesHangerVs, epowerCurtainVs, rgbLightVs,
            hydrovalveVs, groupVs, smartVs;
    /**
     * 24-bit colour last restored, picked or reset by any RGB row (dimming, group or smart light).
     * Listeners overwrite it before packing it into a colorView tag with packRgbValue or
     * encodeLevel.
     */
    public int currentColor;
    /**
     * Rebuilt on every saveSceneAction call. A save that emits several actions replaces it each
     * time, so after the click it holds only the last one.
     */
    public SceneActionInfo sceneActionInfo;
    /**
     * Created lazily on the first showDelayTimePicker call and reused afterwards. Its wheels,
     * adapters and button listeners are rebound on every open.
     */
    public DelayTimeSelectDialog delayTimeDialog;
    /**
     * Fetched from delayTimeDialog on each open. hourWheel actually selects whole minutes and
     * minuteWheel seconds, because the confirm handler multiplies the first by 60.
     */
    public WheelView hourWheel, minuteWheel;
    /**
     * Holders stay null until their stub inflates. refreshViews and the save click dereference
     * only the one that inflateViewStubForType created for the current type.
     */
    public EpowerCurtainHolder epowerCurtainHolder = null;
    public RgbLightHolder rgbLightHolder = null;
    public SmartHolder smartHolder = null;
    public DeviceActionHolder deviceActionHolder = null;
    public GasHolder gasHolder = null;
    public IrDetectorHolder irDetectorHolder = null;
    public SmokeHolder smokeHolder = null;
    public WaterHolder waterHolder = null;
    public DoorAlarmHolder doorAlarmHolder = null;
    public ClothesHangerHolder clothesHangerHolder = null;
    public EnvHolder envHolder = null;
    public GasArmHolder gasArmHolder = null;
    public HydroValveHolder hydrovalveHolder = null;
    public DimmingHolder dimmingHolder = null;
    public CurtainHolder curtainHolder = null;
    public GroupHolder groupHolder = null;
    /**
     * Picker contents. percentItems is filled once by inflateViewStubForType: sometimes with a
     * default label at index 0 followed by "5".."100", sometimes with "5".."100" only.
     * percentStepItems is rebuilt on every colour-level click. angleItems holds "5".."180".
     */
    public ArrayList<String> percentItems = new ArrayList<>(),
            percentStepItems = new ArrayList<>(),
            angleItems = new ArrayList<>();
    /**
     * All three stay -1 when neither the intent nor saved state supplies them. Then no branch in
     * refreshViews or the save click matches, except the shared fallback save.
     */
    public int actionType = -1;
    public int viewType = -1;
    public int deviceType = -1;
    /**
     * Read only from the intent, not from saved state. On recreation the same intent is delivered
     * again, so the value survives.
     */
    public boolean returnResult = false;
    /**
     * Two-digit labels "00".."59", refilled on each showDelayTimePicker call. The confirm handler
     * parses them back to ints, so they must stay numeric.
     */
    public ArrayList<String> hourItems = new ArrayList<>(),
            minuteItems = new ArrayList<>();

    /**
     * Looks up the device row by user id, family id and device id through the presenter, and
     * returns the alias of the first match. Every model comparison below calls this again, so each
     * test is a fresh lookup.
     */
    private String getDeviceModel() {
        Long homeId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> devices = mPresenter.findDevices(homeId.longValue(), familyId.intValue(), deviceInfo.deviceInfo.deviceId);

        // With no match the method returns an empty string, which equals none of the model strings
        // tested, so callers take their final else branch.
        if (devices != null && devices.size() > 0) {
            DeviceEntity device = devices.get(0);
            return device.getAlias();
        }
        return "";
    }

    /**
     * Picks and inflates the stub for the current target. The inflate listener is set before
     * inflate() because ViewStub.inflate calls it before returning. That builds the holder and
     * runs refreshViews synchronously, so the holder exists when refreshViews dereferences it.
     */
    private void inflateViewStubForType() {
        if (deviceType == 0) {
            // deviceType 0 devices are told apart by the subtype that deviceInfo resolves. Each
            // subtype below maps to exactly one stub.
            int subType = deviceInfo.resolveSubType();
            if (subType == 11) {
                //门磁报警
                doorAlarmVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        doorAlarmHolder = new DoorAlarmHolder(inflated);
                        refreshViews();
                    }
                });
                // After inflation the stub is removed from its parent, so a second inflate on the
                // same stub would throw. This method must therefore run once per screen.
                doorAlarmVs.inflate();
            } else if (subType == 6) {
                //燃气检测
                gasVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        gasHolder = new GasHolder(inflated);
                        refreshViews();
                    }

                });
                gasVs.inflate();
            } else if (subType == 9) {
                //烟感
                smokeVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        smokeHolder = new SmokeHolder(inflated);
                        refreshViews();
                    }

                });
                smokeVs.inflate();
            } else if (subType == 10) {
                // 水浸检测
                waterVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        waterHolder = new WaterHolder(inflated);
                        refreshViews();
                    }

                });
                waterVs.inflate();
            } else if (subType == 8) {
                //人体检测
                irDetectorVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        irDetectorHolder = new IrDetectorHolder(inflated);
                        refreshViews();
                    }

                });
                irDetectorVs.inflate();
            } else if (subType == 12) {
                //环境
                envVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        envHolder = new EnvHolder(inflated);
                        refreshViews();
                    }

                });
                envVs.inflate();
            } else if (subType == 3) {
                //Dimming
                dimmingVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        dimmingHolder = new DimmingHolder(inflated);
                        refreshViews();
                    }

                });
                dimmingVs.inflate();
                // Filled after inflate(), and so after refreshViews has already run. That works
                // because percentItems is read only inside click handlers. The list has 21
                // entries: the default label at index 0, then "5" to "100", and the dimming picker
                // maps position 0 to tag 501.
                percentItems.add(getString(R.string.hy_default_value));//默认值
                for (int i = 5; i < 101; i += 5) {
                    percentItems.add("" + i);
                }
            } else if (subType == 4) {
                //窗帘
                curtainVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        curtainHolder = new CurtainHolder(inflated);
                        refreshViews();
                    }

                });
                curtainVs.inflate();
                // Curtains get no default label, so index 0 is "5". A tag of 0 or 501, which are
                // not in the list, opens the picker at "5".
                for (int i = 5; i < 101; i += 5) {
                    percentItems.add("" + i);
                }

            } else if (subType == 1 || subType == 5) {
                //普通开关
                deviceActionVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        deviceActionHolder = new DeviceActionHolder(inflated);
                        refreshViews();
                    }

                });
                deviceActionVs.inflate();
            } else if (subType == 13) {
                hydrovalveVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        hydrovalveHolder = new HydroValveHolder(inflated);
                        refreshViews();
                    }

                });
                hydrovalveVs.inflate();
            } else if (subType == 14) {
                deviceGasArmVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        gasArmHolder = new GasArmHolder(inflated);
                        refreshViews();
                    }
                });
                deviceGasArmVs.inflate();
            }
            // A separate if rather than another else-if. Subtype 16 matches none of the branches
            // above, so still only one stub inflates.
            if (subType == 16) {
                //衣架
                clothesHangerVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        clothesHangerHolder = new ClothesHangerHolder(inflated);
                        refreshViews();
                    }

                });
                clothesHangerVs.inflate();
            }
        } else if (deviceType == 1) {
            // 普通开关
            deviceActionVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    deviceActionHolder = new DeviceActionHolder(inflated);
                    refreshViews();
                }

            });
            // A scene target only needs the on/off switch. Saving stores 1 or 0 against the scene
            // id.
            deviceActionVs.inflate();
        } else if (deviceType == 5) {
            //群组
            if (deviceInfo.groupInfo.getGroupType() == 5) {
                //窗帘群
                curtainVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        curtainHolder = new CurtainHolder(inflated);
                        refreshViews();
                    }

                });
                // A group of type 5 reuses the curtain layout, with the same 20-entry percent list
                // as single curtains and no default label.
                curtainVs.inflate();
                for (int i = 5; i < 101; i += 5) {
                    percentItems.add("" + i);
                }
            } else {
                //群组
                percentItems.add(getString(R.string.hy_default_value));
                for (int i = 5; i < 101; i += 5) {
                    percentItems.add("" + i);
                }
                groupVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        groupHolder = new GroupHolder(inflated);
                        refreshViews();
                    }

                });
                groupVs.inflate();
            }
        } else if (deviceType == 2) {
            // Appliances are told apart by applianceInfo.type: 32 curtain with optional dimming,
            // 33 RGB light, 39 smart light. Other types inflate nothing.
            int type = deviceInfo.applianceInfo.type;
            if (type == 32) {
                for (int i = 5; i < 101; i += 5) {
                    percentItems.add("" + i);
                }
                // 36 angle entries from "5" to "180". They are used only by the one manufacturer
                // branch in the curtain dimming picker.
                for (int i = 5; i < 181; i += 5) {
                    angleItems.add("" + i);
                }

                epowerCurtainVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        epowerCurtainHolder = new EpowerCurtainHolder(inflated);
                        refreshViews();
                    }

                });
                epowerCurtainVs.inflate();

            } else if (type == 33) {
                rgbLightVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        rgbLightHolder = new RgbLightHolder(inflated);
                        refreshViews();
                    }

                });
                rgbLightVs.inflate();
            } else if (type == 39) {
                //智能灯
                percentItems.add(getString(R.string.hy_default_value));//默认值
                // The smart-light list also starts with the default label, and the picker maps
                // that position to tag 1.
                for (int i = 5; i < 101; i += 5) {
                    percentItems.add("" + i);
                }
                smartVs.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        smartHolder = new SmartHolder(inflated);
                        refreshViews();
                    }

                });
                smartVs.inflate();
            }

        }
    }

    /**
     * Sets which dimming sections (brightness, colour, RGB) are visible according to the device
     * alias. The first alias shows only colour when subId is 2 and only brightness otherwise, and
     * hides both checkboxes. Four aliases show brightness and colour, two show all three, and any
     * other alias only hides the brightness checkbox. Callable only when dimmingHolder exists.
     */
    private void applyModelVisibility() {
        // Each equals call here runs a new getDeviceModel lookup, so a model change during the
        // method could in principle pick another branch.
        if (getDeviceModel().equals("H307-UK-DM10")) {
            if (deviceInfo.deviceInfo.subId == 2) {
                dimmingHolder.brightnessTypeLayout.setVisibility(View.GONE);
                dimmingHolder.colorTypeLayout.setVisibility(View.VISIBLE);
                dimmingHolder.rgbTypeLayout.setVisibility(View.GONE);
            } else {
                dimmingHolder.brightnessTypeLayout.setVisibility(View.VISIBLE);
                dimmingHolder.colorTypeLayout.setVisibility(View.GONE);
                dimmingHolder.rgbTypeLayout.setVisibility(View.GONE);
            }
            dimmingHolder.colorCheckBox.setVisibility(View.GONE);
            dimmingHolder.brightCheckBox.setVisibility(View.GONE);
        } else if (getDeviceModel().equals("H307-US-DM10") || getDeviceModel().equals("H307-US-DM11") || getDeviceModel().equals("H307-WF-DM11") || getDeviceModel().equals("H307-WF-DM10")) {
            dimmingHolder.brightnessTypeLayout.setVisibility(View.VISIBLE);
            dimmingHolder.colorTypeLayout.setVisibility(View.VISIBLE);
            dimmingHolder.rgbTypeLayout.setVisibility(View.GONE);

        } else if (getDeviceModel().equals("H307-US-DM12") || getDeviceModel().equals("H307-WF-DM12")) {
            dimmingHolder.brightnessTypeLayout.setVisibility(View.VISIBLE);
            dimmingHolder.colorTypeLayout.setVisibility(View.VISIBLE);
            dimmingHolder.rgbTypeLayout.setVisibility(View.VISIBLE);
        } else {
            dimmingHolder.brightCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the actionType read from the intent or saved state. It is -1 when neither supplied
     * it.
     */
    public int getActionType() {
        return actionType;
    }

    /**
     * Binds listeners and fills the inflated holder. Each inflate listener calls it once. For
     * VIEW_TYPE_ACTION it decodes sceneAction fields, which vary by kind: channel, duration, time
     * or delay. Otherwise it writes defaults. Values go into view tags, because the save click
     * reads tags rather than displayed text.
     */
    public void refreshViews() {

        //显示设备具体信息
        if (deviceType == 0) {
            // Recomputed here rather than passed in. It must resolve to the same subtype used by
            // inflateViewStubForType, or the wrong holder would be dereferenced.
            int subType = deviceInfo.resolveSubType();
            if (subType == 11) {
                //门磁报警
                if (viewType == VIEW_TYPE_ACTION) {
                    // Channel 0 selects the response radio and 1 the arm radio. Any other stored
                    // channel leaves the radios as inflated.
                    if (sceneAction.getChannel() == 0) {
                        doorAlarmHolder.responseRadio.setChecked(true);
                    } else if (sceneAction.getChannel() == 1) {
                        doorAlarmHolder.armOpenRadio.setChecked(true);
                    }
                } else {
                    // New tasks default to the first option by id, through the group so that only
                    // one radio is checked.
                    doorAlarmHolder.radioGroup.check(doorAlarmHolder.responseRadio.getId());
                }
            } else if (subType == 6) {
                //燃气报警
                if (viewType == VIEW_TYPE_ACTION) {
                    if (sceneAction.getChannel() == 0) {
                        gasHolder.responseRadio.setChecked(true);
                    } else if (sceneAction.getChannel() == 1) {
                        gasHolder.relieveRadio.setChecked(true);
                    }
                } else {
                    gasHolder.radioGroup.check(gasHolder.responseRadio.getId());
                }
            } else if (subType == 8) {
                //人体
                if (viewType == VIEW_TYPE_ACTION) {
                    if (sceneAction.getChannel() == 0) {
                        irDetectorHolder.hasPersonRadio.setChecked(true);
                    } else if (sceneAction.getChannel() == 1) {
                        irDetectorHolder.comeHomeRadio.setChecked(true);
                    }
                } else {
                    irDetectorHolder.radioGroup.check(irDetectorHolder.hasPersonRadio.getId());
                }
            } else if (subType == 9) {
                //烟感
                if (viewType == VIEW_TYPE_ACTION) {
                    if (sceneAction.getChannel() == 0) {
                        smokeHolder.fireRadio.setChecked(true);
                    }
                } else {
                    smokeHolder.radioGroup.check(smokeHolder.fireRadio.getId());
                }

            } else if (subType == 10) {
                // 水浸检测
                View waterRadio = null;
                // The stored channel is matched against radio tags as a string. For example,
                // channel 2 selects the child tagged "2" if one exists.
                if (viewType == VIEW_TYPE_ACTION) {
                    waterRadio = waterHolder.radioGroup.findViewWithTag(String.valueOf(sceneAction.getChannel()));
                }
                // Falls back to the sos radio when editing found no matching tag, and for new
                // tasks.
                waterHolder.radioGroup.check(waterRadio != null ? waterRadio.getId() : waterHolder.sosRadio.getId());
            } else if (subType == 16) {
                //衣架
                if (viewType == VIEW_TYPE_ACTION) {
                    // Each radio's tag must be a numeric string and each child a RadioButton,
                    // because the loop casts and parses them without checks.
                    int currentTag = sceneAction.getChannel();
                    boolean flag = false;
                    for (int i = 0; i < clothesHangerHolder.radioGroup.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) clothesHangerHolder.radioGroup.getChildAt(i);
                        if (Integer.parseInt((String) rb.getTag()) == currentTag) {
                            rb.setChecked(true);
                            flag = true;
                        } else {
                            rb.setChecked(false);
                        }
                    }
                    // No tag matched the stored channel, so the light-open option is used, as for
                    // new tasks.
                    if (!flag) {
                        clothesHangerHolder.lightOpenRadio.setChecked(true);
                    }
                } else {
                    clothesHangerHolder.lightOpenRadio.setChecked(true);
                }
            } else if (subType == 12) {
                //环境
            } else if (subType == 4) {
                //窗帘
                curtainHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The checked-change handler stores in levelText's tag the value the save
                        // click reads: open gives 100, close 0 and pause 501. Open also resets the
                        // visible level to 100%.
                        if (checkedId == R.id.rb_open) {
                            //开
                            curtainHolder.levelLayout.setVisibility(View.VISIBLE);
                            curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 100));
                            curtainHolder.levelText.setTag(String.valueOf(100));
                        } else if (checkedId == R.id.rb_close) {
                            //关
                            curtainHolder.levelLayout.setVisibility(View.GONE);
                            curtainHolder.levelText.setTag(String.valueOf(0));
                        } else if (checkedId == R.id.rb_pause) {
                            //停
                            curtainHolder.levelLayout.setVisibility(View.GONE);
                            curtainHolder.levelText.setTag(String.valueOf(501));
                        }
                    }

                });
                // Opens the percent picker at the current tag's position. Tags not in the list,
                // such as 0 or 501, start at index 0, which is "5" for curtains.
                curtainHolder.levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current = Integer.parseInt(curtainHolder.levelText.getTag().toString());
                        int index = percentItems.indexOf(String.valueOf(current));
                        index = index == -1 ? 0 : index;
                        showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                String value = percentItems.get(position);
                                curtainHolder.levelText.setTag(value);
                                curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                            }
                        });
                    }
                });
                if (viewType == VIEW_TYPE_ACTION) {
                    int deviceValue = sceneAction.getChannel();
                    if (deviceValue == 0) {
                        curtainHolder.radioGroup.check(R.id.rb_close);
                        curtainHolder.levelLayout.setVisibility(View.GONE);
                    } else if (deviceValue == 501) {
                        curtainHolder.radioGroup.check(R.id.rb_pause);
                        curtainHolder.levelLayout.setVisibility(View.GONE);
                    } else {
                        curtainHolder.radioGroup.check(R.id.rb_open);
                        curtainHolder.levelLayout.setVisibility(View.VISIBLE);
                    }
                    // The text is set from the raw channel even for 0 and 501, but in those cases
                    // the level row is hidden.
                    curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, deviceValue));
                    curtainHolder.levelText.setTag(String.valueOf(deviceValue));
                } else {
                    curtainHolder.radioGroup.check(R.id.rb_close);
                    curtainHolder.levelLayout.setVisibility(View.GONE);
                    curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 0));
                    curtainHolder.levelText.setTag(String.valueOf(0));
                }

            } else if (subType == 3) {
                //Dimming
                dimmingHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The switch uses a click listener, so programmatic setChecked during
                        // restore does not run it. Turning it on resets the level to the default
                        // label, with tag 501.
                        boolean isChecked = dimmingHolder.switchButton.isChecked();
                        if (isChecked) {
                            dimmingHolder.levelText.setText(R.string.hy_default_value);     // 默认值
                            dimmingHolder.levelText.setTag(String.valueOf(501));
                        }
                        dimmingHolder.levelLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                });
                dimmingHolder.levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag 501 maps to picker position 0, the default label. Other values are
                        // looked up in percentItems and fall back to 0 when absent.
                        int current = Integer.parseInt(dimmingHolder.levelText.getTag().toString());
                        int index = 0;
                        if (current != 501) {
                            int tempIndex = percentItems.indexOf(String.valueOf(current));
                            if (tempIndex != -1) {
                                index = tempIndex;
                            }
                        }
                        showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                // The reverse mapping: picking position 0 stores 501, and any
                                // other position stores that entry's percent string.
                                if (position == 0) {
                                    dimmingHolder.levelText.setTag(String.valueOf(501));
                                    dimmingHolder.levelText.setText(R.string.hy_default_value);     // 默认值
                                } else {
                                    String value = percentItems.get(position);
                                    dimmingHolder.levelText.setTag(value);
                                    dimmingHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                }
                            }
                        });
                    }
                });
                dimmingHolder.levelColorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current = Integer.parseInt(dimmingHolder.levelColorText.getTag().toString());
                        // Cleared before refilling so repeated clicks do not grow the list. It
                        // always holds 20 entries, "5" to "100".
                        percentStepItems.clear();
                        for (int i = 5; i < 101; i += 5) {
                            percentStepItems.add("" + i);
                        }
                        int index = percentStepItems.indexOf(String.valueOf(current));
                        index = index == -1 ? 0 : index;
                        showPercentStepPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                String value = percentStepItems.get(position);
                                dimmingHolder.levelColorText.setTag(value);
                                dimmingHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, value));
                            }
                        });
                    }
                });
                // Delay slots: 0 is the main row, 1 colour, 2 RGB and 3 curtain dimming. Each slot
                // writes to its own text view, whose tag the save click parses.
                dimmingHolder.delayTimeColorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelayTimePicker(false, 1);
                    }
                });
                dimmingHolder.levelRgbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The colorView tag must already hold an Integer. It is set by the RGB
                        // switch or by restoring an action 2. The picker's reply comes back as
                        // REQUEST_DIMMING.
                        int current = (Integer) dimmingHolder.colorView.getTag(R.id.hy_scene_rgb_light_color);
                        LightRgbDimmingActivity.start103(SceneTaskDeviceTaskSettingActivity.this, current, REQUEST_DIMMING);
                    }
                });
                dimmingHolder.rgbSwitchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = dimmingHolder.rgbSwitchButton.isChecked();
                        if (isChecked) {
                            // Switching RGB on resets to a fixed starting colour at brightness
                            // 100, packed into the tag the picker and the save click read.
                            currentColor = 16711680;
                            dimmingHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, 100));
                            dimmingHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                            dimmingHolder.brightnessValueText.setText("100%");
                        }
                        dimmingHolder.levelRgbLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }

                });
                dimmingHolder.delayTimeRgbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelayTimePicker(false, 2);
                    }
                });
                // Runs before restoring so the restore branches below can hide further sections on
                // top of the model's layout.
                applyModelVisibility();

                // The stored duration tells which section the channel belongs to: 0 brightness, 1
                // colour and 2 RGB. These match the channel argument the save click passes for
                // each dimming section.
                if (viewType == VIEW_TYPE_ACTION) {
                    int deviceValue = sceneAction.getChannel();
                    int action = sceneAction.getDuration();
                    if (action == 0) {
                        // For the first model alias, a duration of 0 still means colour when subId
                        // is 2, matching how the save click reuses channel 0 for both cases.
                        if (getDeviceModel().equals("H307-UK-DM10")) {
                            if (deviceInfo.deviceInfo.subId == 2) {
                                applyColorView(deviceValue);
                            } else {
                                applyBrightnessView(deviceValue);
                            }
                        } else {
                            applyBrightnessView(deviceValue);
                        }
                    } else if (action == 1) {
                        applyColorView(deviceValue);
                    } else if (action == 2) {
                        // 前三个字节为颜色, 第四个字节为亮度
                        byte[] nusData = ByteUtils.intToBytes(deviceValue);
                        // The channel packs the colour in its first three bytes and brightness in
                        // its fourth, as packRgbValue builds it. The switch counts as on when that
                        // fourth byte is positive.
                        byte[] rgb = Arrays.copyOfRange(nusData, 0, 3);
                        dimmingHolder.rgbSwitchButton.setChecked(nusData[3] > 0);
                        dimmingHolder.levelRgbLayout.setVisibility(dimmingHolder.rgbSwitchButton.isChecked() ? View.VISIBLE : View.GONE);
                        currentColor = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                        dimmingHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, nusData[3]));
                        dimmingHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                        dimmingHolder.brightnessValueText.setText(nusData[3] + "%");
                        showDelayText(sceneAction.getDelay(), 2);
                        // Only the RGB section stays selected and visible, so saving the edited
                        // action emits one RGB action rather than all three.
                        dimmingHolder.brightCheckBox.setChecked(false);
                        dimmingHolder.rgbCheckBox.setChecked(true);

                        dimmingHolder.rgbCheckBox.setVisibility(View.GONE);
                        dimmingHolder.brightnessTypeLayout.setVisibility(View.GONE);
                        dimmingHolder.colorTypeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // New-task defaults: both switches off, level rows hidden, colour level at 50
                    // and delays at 0. The delay tags must exist before any save parses them.
                    DeviceUtils.setSwitchCheckedSilently(dimmingHolder.switchButton, false);
                    dimmingHolder.levelLayout.setVisibility(View.GONE);
                    dimmingHolder.levelColorText.setTag(String.valueOf(50));
                    dimmingHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
                    showDelayText(0, 1);

                    DeviceUtils.setSwitchCheckedSilently(dimmingHolder.rgbSwitchButton, false);
                    dimmingHolder.levelRgbLayout.setVisibility(View.GONE);
                    showDelayText(0, 2);
                }
            } else if (subType != 1 && subType != 5) {
                // Subtypes 13 and 14 each restore one switch, on when the channel is positive. New
                // tasks keep the inflated switch state.
                if (subType == 13) {
                    if (hydrovalveHolder != null && sceneAction != null) {
                        int deviceValue = sceneAction.getChannel();
                        DeviceUtils.setSwitchCheckedSilently(hydrovalveHolder.switchButton, deviceValue > 0);
                    }
                } else if (subType == 14) {
                    if (gasArmHolder != null && sceneAction != null) {
                        int deviceValue = sceneAction.getChannel();
                        DeviceUtils.setSwitchCheckedSilently(gasArmHolder.switchButton, deviceValue > 0);
                    }
                }
            } else {
                //普通开关
                if (deviceActionHolder != null && sceneAction != null) {
                    // Plain switches store 1 or 0, so any positive channel restores as on.
                    int deviceValue = sceneAction.getChannel();
                    DeviceUtils.setSwitchCheckedSilently(deviceActionHolder.switchButton, deviceValue > 0);
                }
            }
        } else if (deviceType == 1) {
            // Scene targets treat any nonzero channel as on, unlike the device branches above,
            // which need a positive one.
            if (deviceActionHolder != null && viewType == VIEW_TYPE_ACTION) {
                int deviceValue = sceneAction.getChannel();
                DeviceUtils.setSwitchCheckedSilently(deviceActionHolder.switchButton, deviceValue != 0);
            }
        } else if (deviceType == 5) {
            // Final because the group switch listener below captures it to decide whether the
            // level row may appear.
            final int subType = deviceInfo.groupInfo.getGroupType();
            // Group type 5 repeats the single-curtain wiring on the same holder fields and tag
            // values: 100, 0 and 501.
            if (subType == 5) {
                //窗帘群
                curtainHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_open) {
                            //开
                            curtainHolder.levelLayout.setVisibility(View.VISIBLE);
                            curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 100));
                            curtainHolder.levelText.setTag(String.valueOf(100));
                        } else if (checkedId == R.id.rb_close) {
                            //关
                            curtainHolder.levelLayout.setVisibility(View.GONE);
                            curtainHolder.levelText.setTag(String.valueOf(0));
                        } else if (checkedId == R.id.rb_pause) {
                            //停
                            curtainHolder.levelLayout.setVisibility(View.GONE);
                            curtainHolder.levelText.setTag(String.valueOf(501));
                        }
                    }

                });
                curtainHolder.levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current = Integer.parseInt(curtainHolder.levelText.getTag().toString());
                        int index = percentItems.indexOf(String.valueOf(current));
                        index = index == -1 ? 0 : index;
                        showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                String value = percentItems.get(position);
                                curtainHolder.levelText.setTag(value);
                                curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                            }
                        });
                    }
                });

                // As with single curtains, the check fires the handler first and the tag is then
                // overwritten with the stored channel.
                if (viewType == VIEW_TYPE_ACTION) {
                    int deviceValue = sceneAction.getChannel();
                    if (deviceValue == 0) {
                        curtainHolder.radioGroup.check(R.id.rb_close);
                        curtainHolder.levelLayout.setVisibility(View.GONE);
                    } else if (deviceValue == 501) {
                        curtainHolder.radioGroup.check(R.id.rb_pause);
                        curtainHolder.levelLayout.setVisibility(View.GONE);
                    } else {
                        curtainHolder.radioGroup.check(R.id.rb_open);
                        curtainHolder.levelLayout.setVisibility(View.VISIBLE);
                    }
                    curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, deviceValue));
                    curtainHolder.levelText.setTag(String.valueOf(deviceValue));
                } else {
                    curtainHolder.radioGroup.check(R.id.rb_close);
                    curtainHolder.levelLayout.setVisibility(View.GONE);
                    curtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 0));
                    curtainHolder.levelText.setTag(String.valueOf(0));
                }

            } else {
                //群组
                groupHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Groups use tag 1 for the default level, not 501. Types 1 and 7 never
                        // show the level row, even when switched on.
                        boolean isChecked = groupHolder.switchButton.isChecked();
                        if (isChecked) {
                            groupHolder.levelText.setText(R.string.hy_default_value);     //默认值
                            groupHolder.levelText.setTag(String.valueOf(1));
                        }
                        if (subType != 1 && subType != 7) {
                            groupHolder.levelLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        } else {
                            groupHolder.levelLayout.setVisibility(View.GONE);
                        }
                    }
                });
                groupHolder.levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag 1 opens the picker at the default label. Other values are looked up
                        // and fall back to position 0.
                        int current = Integer.parseInt(groupHolder.levelText.getTag().toString());
                        int index = 0;
                        if (current != 1) {
                            int tempIndex = percentItems.indexOf(String.valueOf(current));
                            if (tempIndex != -1) {
                                index = tempIndex;
                            }
                        }
                        showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                // Picking position 0 stores 1 again, so the default survives a
                                // round trip through the picker.
                                if (position == 0) {
                                    groupHolder.levelText.setTag(String.valueOf(1));
                                    groupHolder.levelText.setText(R.string.hy_default_value);     // 默认值
                                } else {
                                    String value = percentItems.get(position);
                                    groupHolder.levelText.setTag(value);
                                    groupHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                }
                            }
                        });
                    }
                });
                groupHolder.levelColorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current = Integer.parseInt(groupHolder.levelColorText.getTag().toString());
                        // Same rebuild as the dimming colour picker: 20 entries, refreshed on
                        // every click.
                        percentStepItems.clear();
                        for (int i = 5; i < 101; i += 5) {
                            percentStepItems.add("" + i);
                        }
                        int index = percentStepItems.indexOf(String.valueOf(current));
                        index = index == -1 ? 0 : index;
                        showPercentStepPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                String value = percentStepItems.get(position);
                                groupHolder.levelColorText.setTag(value);
                                groupHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, value));
                            }
                        });
                    }
                });
                groupHolder.delayTimeColorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelayTimePicker(false, 1);
                    }
                });
                groupHolder.levelRgbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked colour comes back as REQUEST_GROUP_RGB and is stored
                        // unshifted, like the dimming RGB row.
                        int current = (Integer) groupHolder.colorView.getTag(R.id.hy_scene_rgb_light_color);
                        LightRgbDimmingActivity.start103(SceneTaskDeviceTaskSettingActivity.this, current, REQUEST_GROUP_RGB);
                    }
                });
                groupHolder.rgbSwitchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = groupHolder.rgbSwitchButton.isChecked();
                        if (isChecked) {
                            // Same reset as the dimming RGB switch: the fixed starting colour with
                            // brightness 100 packed into the tag.
                            currentColor = 16711680;
                            groupHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, 100));
                            groupHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                            groupHolder.brightnessValueText.setText("100%");
                        }
                        groupHolder.levelRgbLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }

                });
                groupHolder.delayTimeRgbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelayTimePicker(false, 2);
                    }
                });
                // Group types 3 and 6 relabel the brightness row with fixed text, and type 6 also
                // relabels the RGB row.
                if (subType == 3) {
                    groupHolder.brightStatusText.setText("\u8c03\u5149(\u4eae\u5ea6)");
                }
                if (subType == 6) {
                    groupHolder.brightStatusText.setText("\u8c03\u5149(\u4eae\u5ea6)");
                    groupHolder.rgbStatusText.setText("RGB(\u989c\u8272&\u4eae\u5ea6)");
                }
                // The stored duration selects the section: 3 colour, 4 RGB, anything else
                // brightness. These match the channels 3 and 4 the save click passes for those
                // sections.
                if (viewType == VIEW_TYPE_ACTION) {

                    int deviceValue = sceneAction.getChannel();
                    int action = sceneAction.getDuration();
                    // Decoded up front, but only the RGB branch reads the bytes.
                    byte[] nusData = ByteUtils.intToBytes(deviceValue);
                    if (action == 3) {
                        // Both branches store the raw channel as the tag. Only the text format
                        // differs: 50 goes through the string-argument placeholder, other values
                        // through the integer one.
                        if (deviceValue == 50) {
                            groupHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
                            groupHolder.levelColorText.setTag(String.valueOf(sceneAction.getChannel()));
                        } else {
                            groupHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder, deviceValue));
                            groupHolder.levelColorText.setTag(String.valueOf(sceneAction.getChannel()));
                        }
                        showDelayText(sceneAction.getDelay(), 1);
                        groupHolder.brightCheckBox.setChecked(false);
                        // The colour checkbox is checked and then hidden, so the user cannot
                        // deselect the section being edited.
                        groupHolder.colorCheckBox.setChecked(true);
                        groupHolder.colorCheckBox.setVisibility(View.GONE);
                        groupHolder.colorTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.brightnessTypeLayout.setVisibility(View.GONE);
                        groupHolder.rgbTypeLayout.setVisibility(View.GONE);

                    } else if (action == 4) {
                        byte[] rgb = Arrays.copyOfRange(nusData, 0, 3);
                        currentColor = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                        groupHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, nusData[3]));
                        groupHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                        groupHolder.brightnessValueText.setText(nusData[3] + "%");
                        // The RGB switch counts as on when the brightness byte is positive. The
                        // level row follows it.
                        groupHolder.rgbSwitchButton.setChecked(nusData[3] > 0);
                        groupHolder.levelRgbLayout.setVisibility(groupHolder.rgbSwitchButton.isChecked() ? View.VISIBLE : View.GONE);
                        showDelayText(sceneAction.getDelay(), 2);
                        groupHolder.brightCheckBox.setChecked(false);
                        groupHolder.rgbCheckBox.setChecked(true);
                        groupHolder.rgbCheckBox.setVisibility(View.GONE);
                        groupHolder.brightnessTypeLayout.setVisibility(View.GONE);
                        groupHolder.colorTypeLayout.setVisibility(View.GONE);
                        groupHolder.rgbTypeLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A brightness action restores the switch from any nonzero channel. Group
                        // type 1 keeps the level row hidden.
                        DeviceUtils.setSwitchCheckedSilently(groupHolder.switchButton, deviceValue != 0);
                        if (subType == 1) {
                            groupHolder.levelLayout.setVisibility(View.GONE);
                        } else {
                            groupHolder.levelLayout.setVisibility(deviceValue != 0 ? View.VISIBLE : View.GONE);
                        }
                        // Channel 1 is the group default level and shows the default label. Other
                        // channels show the number.
                        if (deviceValue == 1) {
                            groupHolder.levelText.setText(getString(R.string.hy_default_value));     // 默认值
                            groupHolder.levelText.setTag(String.valueOf(1));
                        } else {
                            groupHolder.levelText.setText(getString(R.string.hy_percent_placeholder, deviceValue));
                            groupHolder.levelText.setTag(String.valueOf(deviceValue));
                        }
                        // Only brightness stays checked. The colour and RGB sections are hidden,
                        // so the save emits just the brightness action.
                        groupHolder.brightCheckBox.setChecked(true);
                        groupHolder.brightCheckBox.setVisibility(View.GONE);
                        groupHolder.colorTypeLayout.setVisibility(View.GONE);
                        groupHolder.rgbTypeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // New group tasks: type 4 shows only the RGB section, preselected. Type 3
                    // shows brightness and colour, and type 6 all three sections. The brightness
                    // checkbox is visible only for types 3 and 6.
                    if (subType == 4) {
                        groupHolder.rgbTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.brightnessTypeLayout.setVisibility(View.GONE);
                        groupHolder.rgbCheckBox.setChecked(true);
                        groupHolder.brightCheckBox.setChecked(false);
                    }
                    groupHolder.brightCheckBox.setVisibility(View.GONE);
                    if (subType == 3) {
                        groupHolder.brightnessTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.colorTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.brightCheckBox.setVisibility(View.VISIBLE);
                    }
                    if (subType == 6) {
                        groupHolder.rgbTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.brightnessTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.colorTypeLayout.setVisibility(View.VISIBLE);
                        groupHolder.brightCheckBox.setVisibility(View.VISIBLE);
                    }
                    // Shared defaults for new group tasks, mirroring the single-dimmer defaults:
                    // switches off, colour level 50, delays 0.
                    DeviceUtils.setSwitchCheckedSilently(groupHolder.switchButton, false);
                    groupHolder.levelLayout.setVisibility(View.GONE);
                    groupHolder.levelColorText.setTag(String.valueOf(50));
                    groupHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
                    showDelayText(0, 1);

                    DeviceUtils.setSwitchCheckedSilently(groupHolder.rgbSwitchButton, false);
                    groupHolder.levelRgbLayout.setVisibility(View.GONE);
                    showDelayText(0, 2);
                }


            }
        } else if (deviceType == 2) {
            ApplianceInfoEntity applianceInfo = deviceInfo.applianceInfo;
            // Appliance type selects the branch. The stored value for appliances comes from
            // sceneAction.getTime rather than the channel.
            int type = applianceInfo.type;
            // Final so the curtain and smart-light listeners can compare it. Six manufacturer
            // strings form the percent-value set that the restore and save logic also test.
            final String manufacturer = applianceInfo.manufacturer;

            if (type == 32) {
                epowerCurtainHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Inside the six-string set, close stores 101 and pause 103. Outside it,
                        // close stores 0 and pause also 103. Open stores 100 in both cases.
                        boolean shouldUsePercentValues = manufacturer.equals("H304-UK-BF00") ||
                                manufacturer.equals("H304-UK-BF01") ||
                                manufacturer.equals("H304-UK-BF02") ||
                                manufacturer.equals("H304-UK-WS00") ||
                                manufacturer.equals("H304-UK-WS02") ||
                                manufacturer.equals("H304-UK-WS01");
                        if (checkedId == R.id.rb_open) {
                            //开
                            epowerCurtainHolder.levelLayout.setVisibility(View.VISIBLE);
                            epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 100));
                            if (shouldUsePercentValues) {
                                epowerCurtainHolder.levelText.setTag(String.valueOf(100));
                            } else {

                                epowerCurtainHolder.levelText.setTag(String.valueOf(100));
                            }
                        }
                        // A plain if after the open test. The radio ids differ, so at most one of
                        // the two blocks acts.
                        if (checkedId == R.id.rb_close) {
                            //关
                            epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                            if (shouldUsePercentValues) {
                                epowerCurtainHolder.levelText.setTag(String.valueOf(101));
                            } else {

                                epowerCurtainHolder.levelText.setTag(String.valueOf(0));
                            }
                        } else if (checkedId == R.id.rb_pause) {
                            //停
                            epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                            if (shouldUsePercentValues) {
                                epowerCurtainHolder.levelText.setTag(String.valueOf(103));
                            } else {

                                epowerCurtainHolder.levelText.setTag(String.valueOf(103));
                            }
                        }
                    }

                });
                epowerCurtainHolder.levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close tags 101 and 103 are not in percentItems, so the picker opens at
                        // index 0 ("5").
                        int current = Integer.parseInt(epowerCurtainHolder.levelText.getTag().toString());
                        int index = percentItems.indexOf(String.valueOf(current));
                        index = index == -1 ? 0 : index;
                        showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                // Whichever manufacturer branch runs, the picked entry becomes
                                // both the tag and the shown percent.
                                String value = percentItems.get(position);
                                if (!manufacturer.equals("H304-UK-BF00") &&
                                        !manufacturer.equals("H304-UK-BF01") &&
                                        !manufacturer.equals("H304-UK-BF02") &&
                                        !manufacturer.equals("H304-UK-WS00") &&
                                        !manufacturer.equals("H304-UK-WS02")) {
                                    epowerCurtainHolder.levelText.setTag(value);
                                    epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                } else {
                                    epowerCurtainHolder.levelText.setTag(value);
                                    epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                }
                            }

                        });
                    }
                });
                epowerCurtainHolder.levelDimmingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The one manufacturer string tested here picks an angle from angleItems.
                        // Every other manufacturer picks from percentItems. Both fall back to
                        // index 0 when the tag is not found.
                        int index = 0;
                        if (manufacturer.equals("H304-UK-WS01")) {
                            int current = Integer.parseInt(epowerCurtainHolder.levelDimmingText.getTag().toString());

                            int tempIndex = angleItems.indexOf(String.valueOf(current));
                            index = tempIndex != -1 ? tempIndex : index;
                            showAnglePicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                                @Override
                                public void onOptionsSelected(int position, int option2, int option3) {
                                    String value = angleItems.get(position);
                                    epowerCurtainHolder.levelDimmingText.setTag(value);
                                    epowerCurtainHolder.levelDimmingText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                }
                            });
                        } else {

                            int current = Integer.parseInt(epowerCurtainHolder.levelDimmingText.getTag().toString());
                            int tempIndex = percentItems.indexOf(String.valueOf(current));
                            index = tempIndex != -1 ? tempIndex : index;
                            showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                                @Override
                                public void onOptionsSelected(int position, int option2, int option3) {
                                    String value = percentItems.get(position);
                                    epowerCurtainHolder.levelDimmingText.setTag(value);
                                    epowerCurtainHolder.levelDimmingText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                }
                            });
                        }
                    }
                });
                // The dimming section has its own delay row, slot 3, which writes
                // delay_time_dimming_tv.
                epowerCurtainHolder.delayDimmingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelayTimePicker(false, 3);
                    }
                });
                if (viewType == VIEW_TYPE_ACTION) {

                    // The stored value for curtain appliances comes from getTime.
                    int value = sceneAction.getTime();
                    // For the six-string set the value packs a three-byte level with a flag byte,
                    // as encodeLevel builds it. Flag 1 restores the open/close section and flag 2
                    // the dimming section.
                    if (manufacturer.equals("H304-UK-BF00") ||
                            manufacturer.equals("H304-UK-BF01") ||
                            manufacturer.equals("H304-UK-BF02") ||
                            manufacturer.equals("H304-UK-WS00") ||
                            manufacturer.equals("H304-UK-WS02") ||
                            manufacturer.equals("H304-UK-WS01")) {
                        // 前三个字节为数值, 第四个字节为类型 (1 开合, 2 调光)
                        byte[] nusData = ByteUtils.intToBytes(value);
                        int curtainOldCurrentValue = ByteUtils.bytesToInt(Arrays.copyOfRange(nusData, 0, 3), 0, Arrays.copyOfRange(nusData, 0, 3).length);
                        if (nusData[3] == 1) {
                            // Level 101 means close and 103 means pause, matching the tags the
                            // radio handler stores. For example, a value encoded from 101 with
                            // flag 1 checks close and keeps tag "101".
                            if (curtainOldCurrentValue == 101) {
                                epowerCurtainHolder.radioGroup.check(R.id.rb_close);
                                epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                            } else if (curtainOldCurrentValue == 103) {
                                epowerCurtainHolder.radioGroup.check(R.id.rb_pause);
                                epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                            } else {
                                epowerCurtainHolder.radioGroup.check(R.id.rb_open);
                                epowerCurtainHolder.levelLayout.setVisibility(View.VISIBLE);
                            }
                            showDelayText(sceneAction.getDelay(), 0);
                            // The text is capped at 100 so that 101 and 103 show as 100%, while
                            // the tag keeps the real value for saving.
                            epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, curtainOldCurrentValue > 100 ? 100 : curtainOldCurrentValue));
                            epowerCurtainHolder.levelText.setTag(String.valueOf(curtainOldCurrentValue));
                            // Only the open/close section stays visible and checked, so the save
                            // emits one encoded action.
                            epowerCurtainHolder.dimmingLayout.setVisibility(View.GONE);
                            epowerCurtainHolder.curtainCustomLayout.setVisibility(View.VISIBLE);
                            epowerCurtainHolder.dimmingCheckBox.setChecked(false);
                            epowerCurtainHolder.openCloseCheckBox.setChecked(true);
                            epowerCurtainHolder.openCloseCheckBox.setVisibility(View.GONE);

                        } else if (nusData[3] == 2) {
                            // The dimming level is shown as stored and kept as the tag. Only the
                            // dimming checkbox stays checked.
                            showDelayText(sceneAction.getDelay(), 3);
                            epowerCurtainHolder.levelDimmingText.setText(getString(R.string.hy_percent_placeholder, curtainOldCurrentValue));
                            epowerCurtainHolder.levelDimmingText.setTag(String.valueOf(curtainOldCurrentValue));
                            epowerCurtainHolder.dimmingLayout.setVisibility(View.VISIBLE);
                            epowerCurtainHolder.curtainCustomLayout.setVisibility(View.GONE);
                            epowerCurtainHolder.openCloseCheckBox.setChecked(false);
                            epowerCurtainHolder.dimmingCheckBox.setChecked(true);
                            epowerCurtainHolder.dimmingCheckBox.setVisibility(View.GONE);

                        }
                    } else {
                        // Outside the set the value is a plain level: 0 close, 103 pause, anything
                        // else open. The open/close header row is hidden.
                        if (value == 0) {
                            epowerCurtainHolder.radioGroup.check(R.id.rb_close);
                            epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                        } else if (value == 103) {
                            epowerCurtainHolder.radioGroup.check(R.id.rb_pause);
                            epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                        } else {
                            epowerCurtainHolder.radioGroup.check(R.id.rb_open);
                            epowerCurtainHolder.levelLayout.setVisibility(View.VISIBLE);
                        }
                        epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, value));
                        epowerCurtainHolder.levelText.setTag(String.valueOf(value));
                        epowerCurtainHolder.openCloseLayout.setVisibility(View.GONE);

                    }
                    // Both section checkboxes are hidden while editing, so the user cannot change
                    // which section the action belongs to.
                    epowerCurtainHolder.openCloseCheckBox.setVisibility(View.GONE);
                    epowerCurtainHolder.dimmingCheckBox.setVisibility(View.GONE);
                } else {

                    // New tasks: two manufacturer strings get both sections, closed with tag 101
                    // and dimming at 50, which sets delay slot 3. Four more get close with tag
                    // 101. All others get close with tag 0 and no open/close header.
                    if (manufacturer.equals("H304-UK-BF00") || manufacturer.equals("H304-UK-WS01")) {
                        epowerCurtainHolder.dimmingLayout.setVisibility(View.VISIBLE);
                        epowerCurtainHolder.openCloseLayout.setVisibility(View.VISIBLE);
                        epowerCurtainHolder.radioGroup.check(R.id.rb_close);
                        epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                        epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 0));
                        epowerCurtainHolder.levelText.setTag(String.valueOf(101));
                        epowerCurtainHolder.levelDimmingText.setText(getString(R.string.hy_percent_placeholder, 50));
                        epowerCurtainHolder.levelDimmingText.setTag(String.valueOf(50));
                        showDelayText(0, 3);
                    } else if (manufacturer.equals("H304-UK-BF01") || manufacturer.equals("H304-UK-BF02") || manufacturer.equals("H304-UK-WS00") || manufacturer.equals("H304-UK-WS02")) {
                        epowerCurtainHolder.openCloseCheckBox.setVisibility(View.GONE);
                        epowerCurtainHolder.radioGroup.check(R.id.rb_close);
                        epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                        epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 0));
                        epowerCurtainHolder.levelText.setTag(String.valueOf(101));
                    } else {
                        epowerCurtainHolder.radioGroup.check(R.id.rb_close);
                        epowerCurtainHolder.levelLayout.setVisibility(View.GONE);
                        epowerCurtainHolder.levelText.setText(getString(R.string.hy_percent_placeholder, 0));
                        epowerCurtainHolder.levelText.setTag(String.valueOf(0));
                        epowerCurtainHolder.openCloseLayout.setVisibility(View.GONE);
                    }
                }
            } else if (type == 33) {
                //rgb
                rgbLightHolder.colorViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The colorView tag holds the RgbApplianceValue int form. The selection
                        // screen returns a parcelable under REQUEST_RGB_SELECT.
                        int value = (Integer) rgbLightHolder.colorView.getTag(R.id.hy_scene_rgb_light_color);
                        LightRgbSelectActivity.startForResult(SceneTaskDeviceTaskSettingActivity.this, value, REQUEST_RGB_SELECT);
                    }
                });
                rgbLightHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = rgbLightHolder.switchButton.isChecked();
                        // Toggling rewrites the tagged value's on flag, so the save click, which
                        // reads only the tag, sees the switch state.
                        RgbApplianceValue rgbValue = RgbApplianceValue.fromValue((Integer) rgbLightHolder.colorView.getTag(R.id.hy_scene_rgb_light_color));
                        rgbValue.setOn(isChecked);
                        rgbLightHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, rgbValue.toValue());
                        rgbLightHolder.colorViewLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                });
                RgbApplianceValue rgbValue;
                if (viewType == VIEW_TYPE_ACTION) {
                    // Editing decodes the stored time value and uses it as the tag. The switch
                    // follows its status.
                    int value = sceneAction.getTime();
                    rgbValue = RgbApplianceValue.fromValue(value);
                    rgbLightHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, value);
                    rgbLightHolder.switchButton.setChecked(rgbValue.status > 0);
                    rgbLightHolder.colorViewLayout.setVisibility(rgbValue.status > 0 ? View.VISIBLE : View.GONE);
                } else {
                    // New tasks start from the appliance's current value with the light forced on.
                    // A brightness of 0 becomes 100 so the preview is not blank.
                    rgbValue = RgbApplianceValue.fromValue(deviceInfo.applianceInfo.value).setOn(true);
                    if (rgbValue.brightness == 0) {
                        rgbValue.setBrightness(100);
                    }
                    rgbLightHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, rgbValue.toValue());
                    rgbLightHolder.switchButton.setChecked(rgbValue.status > 0);
                    rgbLightHolder.colorViewLayout.setVisibility(rgbValue.status > 0 ? View.VISIBLE : View.GONE);
                }
                // Updates the colour swatch and percent text from whichever value was chosen
                // above.
                applyRgbValue(rgbValue);
            } else if (type == 39) {
                //智能灯
                smartHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turning the smart-light switch on resets the level to the default label
                        // with tag 1. The save click encodes that as flag 1.
                        boolean isChecked = smartHolder.switchButton.isChecked();
                        if (isChecked) {
                            smartHolder.levelText.setText(getString(R.string.hy_default_value));
                            smartHolder.levelText.setTag(String.valueOf(1));
                        }

                        smartHolder.levelLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                });
                smartHolder.levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag 1 opens at the default label. Other values are looked up in
                        // percentItems.
                        int current = Integer.parseInt(smartHolder.levelText.getTag().toString());
                        int index = 0;
                        if (current != 1) {
                            int tempIndex = percentItems.indexOf(String.valueOf(current));
                            if (tempIndex != -1) {
                                index = tempIndex;
                            }
                        }
                        showPercentPicker(index, new g.h.a.dialog.PickerDialog.PickerListener() {
                            @Override
                            public void onOptionsSelected(int position, int option2, int option3) {
                                if (position == 0) {
                                    smartHolder.levelText.setTag(String.valueOf(1));
                                    smartHolder.levelText.setText(getString(R.string.hy_default_value));     // 默认值
                                } else {
                                    String value = percentItems.get(position);
                                    smartHolder.levelText.setTag(value);
                                    smartHolder.levelText.setText(getString(R.string.hy_percent_placeholder_1, value));
                                }
                            }
                        });
                    }
                });
                smartHolder.levelRgbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker reply arrives as REQUEST_RGB_DIMMING, where brightness is
                        // stored offset by 100.
                        int current = (Integer) smartHolder.colorView.getTag(R.id.hy_scene_rgb_light_color);
                        LightRgbDimmingActivity.start103(SceneTaskDeviceTaskSettingActivity.this, current, REQUEST_RGB_DIMMING);
                    }
                });
                smartHolder.rgbSwitchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = smartHolder.rgbSwitchButton.isChecked();
                        if (isChecked) {
                            // Brightness 200 here is 100% plus the offset of 100 this light uses.
                            // It matches the "100%" label set next.
                            currentColor = 16711680;
                            smartHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, 200));
                            smartHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                            smartHolder.brightnessValueText.setText("100%");
                        }
                        smartHolder.levelRgbLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }

                });
                smartHolder.delayTimeRgbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // adjustDelay is true only for this row. Its stored delay is one more than
                        // shown, because the save click passes status + 1.
                        showDelayTimePicker(true, 2);
                    }
                });
                if (viewType == VIEW_TYPE_ACTION) {

                    // Splits the stored time value into a three-byte level and a flag byte,
                    // matching encodeLevel's layout in the save click.
                    int value = sceneAction.getTime();
                    int action = sceneAction.getDuration();
                    byte[] nusData = ByteUtils.intToBytes(value);
                    int senseLevel = ByteUtils.bytesToInt(Arrays.copyOfRange(nusData, 0, 3), 0, Arrays.copyOfRange(nusData, 0, 3).length);

                    // Duration 2 marks an RGB action. Its fourth byte is brightness offset by 100:
                    // a stored 150 shows 50%.
                    if (action == 2) {
                        // 亮度以偏移 100 保存
                        byte[] rgb = Arrays.copyOfRange(nusData, 0, 3);
                        byte[] brightnessBytes = Arrays.copyOfRange(nusData, 3, nusData.length);
                        int brightness = ByteUtils.bytesToInt(brightnessBytes, 0, brightnessBytes.length);
                        currentColor = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                        smartHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, brightness));
                        smartHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                        int percent = brightness - 100;
                        smartHolder.brightnessValueText.setText(percent + "%");
                        // The switch is on unless the shown percent is 0 or the raw brightness
                        // byte is 3.
                        if (percent != 0 && brightness != 3) {
                            smartHolder.rgbSwitchButton.setChecked(true);
                        } else {
                            smartHolder.rgbSwitchButton.setChecked(false);
                        }

                        smartHolder.levelRgbLayout.setVisibility(smartHolder.rgbSwitchButton.isChecked() ? View.VISIBLE : View.GONE);
                        // Removes the extra second the save click adds, so a stored 31 shows as 30
                        // seconds. A stored 0 is shown unchanged.
                        if (sceneAction.getDelay() == 0) {
                            showDelayText(sceneAction.getDelay(), 2);
                        } else {
                            showDelayText(sceneAction.getDelay() - 1, 2);
                        }
                        smartHolder.brightCheckBox.setChecked(false);
                        smartHolder.rgbCheckBox.setChecked(true);
                        smartHolder.rgbCheckBox.setVisibility(View.GONE);
                        smartHolder.brightnessTypeLayout.setVisibility(View.GONE);
                        smartHolder.rgbTypeLayout.setVisibility(View.VISIBLE);
                    } else {

                        // A level of 0 with any flag except 1 means off. The save click writes
                        // encodeLevel(0, 0) for off and encodeLevel(0, 1) for the default level.
                        if (senseLevel == 0 && nusData[3] != 1) {
                            DeviceUtils.setSwitchCheckedSilently(smartHolder.switchButton, false);
                            smartHolder.levelLayout.setVisibility(View.GONE);
                        } else {
                            DeviceUtils.setSwitchCheckedSilently(smartHolder.switchButton, true);
                            smartHolder.levelLayout.setVisibility(View.VISIBLE);
                        }
                        // Flag 1 or level 1 shows the default label with tag 1. For example,
                        // encodeLevel(40, 2) restores as on at 40%.
                        if (senseLevel != 1 && nusData[3] != 1) {
                            smartHolder.levelText.setText(getString(R.string.hy_percent_placeholder, senseLevel));
                            smartHolder.levelText.setTag(String.valueOf(senseLevel));
                        } else {
                            smartHolder.levelText.setText(getString(R.string.hy_default_value));
                            smartHolder.levelText.setTag(String.valueOf(1));
                        }
                        // Only brightness stays checked, so saving the edited action emits one
                        // brightness action.
                        smartHolder.brightCheckBox.setChecked(true);
                        smartHolder.brightCheckBox.setVisibility(View.GONE);
                        smartHolder.rgbTypeLayout.setVisibility(View.GONE);
                    }
                } else {
                    DeviceUtils.setSwitchCheckedSilently(smartHolder.switchButton, false);
                    smartHolder.levelLayout.setVisibility(View.GONE);
                    // New tasks hide the RGB section for every manufacturer except the one string
                    // tested here.
                    if (!manufacturer.equals("H308-MD-BW00")) {
                        smartHolder.rgbTypeLayout.setVisibility(View.GONE);
                    }
                    DeviceUtils.setSwitchCheckedSilently(smartHolder.rgbSwitchButton, false);
                    smartHolder.levelRgbLayout.setVisibility(View.GONE);
                    showDelayText(0, 2);
                }
            }
        }
    }

    /**
     * Restores the dimmer brightness section from a channel: nonzero turns the switch on and shows
     * the level row.
     */
    private void applyBrightnessView(int deviceValue) {
        DeviceUtils.setSwitchCheckedSilently(dimmingHolder.switchButton, deviceValue != 0);
        dimmingHolder.levelLayout.setVisibility(deviceValue != 0 ? View.VISIBLE : View.GONE);
        // 501 is the dimmer default level and shows the default label. Either way the tag keeps
        // the raw channel.
        if (deviceValue == 501) {
            dimmingHolder.levelText.setText(R.string.hy_default_value);
            dimmingHolder.levelText.setTag(String.valueOf(sceneAction.getChannel()));
        } else {
            dimmingHolder.levelText.setText(getString(R.string.hy_percent_placeholder, deviceValue));
            dimmingHolder.levelText.setTag(String.valueOf(sceneAction.getChannel()));
        }
        // Brightness stays checked while the colour and RGB sections are hidden, so saving emits
        // only the brightness action.
        dimmingHolder.brightCheckBox.setChecked(true);
        dimmingHolder.brightCheckBox.setVisibility(View.GONE);
        dimmingHolder.colorTypeLayout.setVisibility(View.GONE);
        dimmingHolder.rgbTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Restores the dimmer colour section from a channel. The tag always keeps the raw channel, and
     * only the text format differs for 50.
     */
    private void applyColorView(int deviceValue) {
        if (deviceValue == 50) {
            dimmingHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder_1, String.valueOf(50)));
            dimmingHolder.levelColorText.setTag(String.valueOf(sceneAction.getChannel()));
        } else {
            dimmingHolder.levelColorText.setText(getString(R.string.hy_percent_placeholder, deviceValue));
            dimmingHolder.levelColorText.setTag(String.valueOf(sceneAction.getChannel()));
        }
        // The colour row's delay comes from the same stored delay, written to slot 1.
        showDelayText(sceneAction.getDelay(), 1);
        // Colour is checked and brightness unchecked and hidden, so the save click emits only the
        // colour action.
        dimmingHolder.colorCheckBox.setChecked(true);
        dimmingHolder.colorCheckBox.setVisibility(View.GONE);
        dimmingHolder.brightCheckBox.setChecked(false);
        dimmingHolder.brightnessTypeLayout.setVisibility(View.GONE);
        dimmingHolder.rgbTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the name, its label and the room from the part of deviceInfo that matches deviceType.
     * Devices keep the layout's default label. onCreate calls it after inflation.
     */
    public void refreshHeader() {
        if (deviceType == 0) {
            nameTv.setText(deviceInfo.deviceInfo.getName());
            showRoomName(deviceInfo.deviceInfo.getSUid(), deviceInfo.deviceInfo.getFamilyId(), deviceInfo.deviceInfo.getRoomId());
        } else if (deviceType == 1) {
            nameTv.setText(deviceInfo.sceneInfo.getName());
            deviceNameLabel.setText(R.string.hy_scene_name);
            showRoomName(deviceInfo.sceneInfo.getUid(), deviceInfo.sceneInfo.getFamilyId(), deviceInfo.sceneInfo.getRoomId());
        } else if (deviceType == 5) {
            nameTv.setText(deviceInfo.groupInfo.getName());
            deviceNameLabel.setText(R.string.hy_group_name);
            showRoomName(deviceInfo.groupInfo.getUid(), deviceInfo.groupInfo.getFamilyId(), deviceInfo.groupInfo.getRoomId());
        } else if (deviceType == 2) {
            nameTv.setText(deviceInfo.applianceInfo.getName());
            deviceNameLabel.setText(R.string.hy_appliance_name);
            showRoomName(deviceInfo.applianceInfo.getUid(), deviceInfo.applianceInfo.getFamilyId(), deviceInfo.applianceInfo.getRoomId());
        }

        // Delay slot 0 must always receive a tag, because every save path parses delay_time_tv's
        // tag.
        if (viewType == VIEW_TYPE_ACTION) {
            showDelayText(sceneAction.getDelay(), 0);
        } else {
            showDelayText(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the tags keep their previous values.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_RGB_SELECT) {
                // The RGB appliance selector replies with a parcelable value. It replaces the
                // colorView tag and the preview.
                RgbApplianceValue rgbValue = (RgbApplianceValue) data.getParcelableExtra("data");
                if (rgbValue != null) {
                    rgbLightHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, rgbValue.toValue());
                    applyRgbValue(rgbValue);
                }
            } else if (requestCode == REQUEST_DIMMING) {
                // The other pickers reply with a packed int under "data". The first three bytes
                // are colour and the fourth brightness, and a missing extra reads as 0.
                byte[] nusData = ByteUtils.intToBytes(data.getIntExtra("data", 0));
                byte[] rgb = Arrays.copyOfRange(nusData, 0, 3);
                currentColor = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                dimmingHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                dimmingHolder.brightnessValueText.setText(nusData[3] + "%");
                dimmingHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, nusData[3]));
            } else if (requestCode == REQUEST_RGB_DIMMING) {
                // For the smart light the brightness bytes are read as an int and stored plus 100.
                // For example, a reply brightness of 40 shows 40% and packs 140.
                byte[] nusData = ByteUtils.intToBytes(data.getIntExtra("data", 0));
                byte[] rgb = Arrays.copyOfRange(nusData, 0, 3);
                byte[] brightnessBytes = Arrays.copyOfRange(nusData, 3, nusData.length);
                currentColor = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                int brightness = ByteUtils.bytesToInt(brightnessBytes, 0, brightnessBytes.length);
                smartHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                smartHolder.brightnessValueText.setText(brightness + "%");
                smartHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, brightness + 100));

            } else if (requestCode == REQUEST_GROUP_RGB) {
                // Group RGB replies are stored unshifted, like the dimmer's, so brightness 40
                // packs 40.
                byte[] nusData = ByteUtils.intToBytes(data.getIntExtra("data", 0));
                byte[] rgb = Arrays.copyOfRange(nusData, 0, 3);
                currentColor = ByteUtils.bytesToInt(rgb, 0, rgb.length);
                groupHolder.colorView.setBackgroundColor(toOpaqueColor(currentColor));
                groupHolder.brightnessValueText.setText(nusData[3] + "%");
                groupHolder.colorView.setTag(R.id.hy_scene_rgb_light_color, packRgbValue(currentColor, nusData[3]));
            }
        }
    }

    /**
     * Shows an RGB appliance value: the swatch gets its colour and the label its brightness
     * percent.
     */
    private void applyRgbValue(RgbApplianceValue rgbValue) {
        rgbLightHolder.colorView.setBackgroundColor(rgbValue.getColor());
        rgbLightHolder.brightnessValueText.setText(rgbValue.brightness + "%");
    }

    /**
     * Reads the target and mode from the intent, then lets saved state override them. Returns
     * early, before injection and layout, when required data is missing. Otherwise it binds the
     * header views, wires save and back, inflates the matching stub and fills the header.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceInfo = (DeviceInfoDto) intent.getParcelableExtra(DEVICE_INFO_KEY);
            sceneInfo = (SceneInfoEntity) intent.getParcelableExtra(SCENE_INFO_KEY);
            sceneAction = (SceneActionEntity) intent.getParcelableExtra(SCENE_ACTION_KEY);
            if (intent.hasExtra(RETURN_RESULT_KEY)) {
                returnResult = intent.getBooleanExtra(RETURN_RESULT_KEY, false);
            }
            viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            actionType = intent.getIntExtra(ACTION_TYPE_KEY, -1);
            deviceType = intent.getIntExtra(TYPE_KEY, -1);
        }
        // Saved state wins over the intent after recreation, so edits to these fields made in
        // onSaveInstanceState carry over.
        if (savedInstanceState != null) {
            deviceInfo = (DeviceInfoDto) savedInstanceState.getParcelable(DEVICE_INFO_KEY);
            sceneInfo = (SceneInfoEntity) savedInstanceState.getParcelable(SCENE_INFO_KEY);
            sceneAction = (SceneActionEntity) savedInstanceState.getParcelable(SCENE_ACTION_KEY);
            viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            actionType = savedInstanceState.getInt(ACTION_TYPE_KEY, -1);
            deviceType = savedInstanceState.getInt(TYPE_KEY, -1);
        }
        // An empty entity keeps getSceneId and the sceneId comparison working when no scene was
        // passed.
        if (sceneInfo == null) {
            sceneInfo = new SceneInfoEntity();
        }
        // Devices, scenes and groups all read deviceInfo during inflation, so without it the
        // screen closes immediately.
        if ((deviceType == 0 || deviceType == 1 || deviceType == 5) && deviceInfo == null) {
            finish();
            return;
        }
        // Editing needs the stored action to restore from.
        if (viewType == VIEW_TYPE_ACTION && sceneAction == null) {
            finish();
            return;
        }
        // Injection runs only after the guards pass. It fills sortRoomDao and any other @Inject
        // fields.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        // The layout contains every ViewStub and the delay text views the save click looks up by
        // id.
        setContentView(R.layout.hy_activity_scene_task_device_task_setting);
        initStatusBarColor();

        // Header views, later filled by refreshHeader and showRoomName.
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        networkDescTv = (TextView) findViewById(R.id.network_desc_tv);
        nameLayout = (LinearLayout) findViewById(R.id.name_ll);
        deviceNameLabel = (TextView) findViewById(R.id.device_name_lable);
        nameTv = (TextView) findViewById(R.id.name_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);

        // Every stub is looked up even though only one will inflate. inflateViewStubForType needs
        // the field for the chosen type to be non-null.
        gasVs = (ViewStub) findViewById(R.id.gas_vs);
        irDetectorVs = (ViewStub) findViewById(R.id.ir_dector_vs);
        doorAlarmVs = (ViewStub) findViewById(R.id.door_alarm_vs);
        deviceActionVs = (ViewStub) findViewById(R.id.device_action_vs);
        deviceGasArmVs = (ViewStub) findViewById(R.id.device_gas_arm_vs);
        envVs = (ViewStub) findViewById(R.id.env_vs);
        curtainVs = (ViewStub) findViewById(R.id.curtain_vs);
        dimmingVs = (ViewStub) findViewById(R.id.dimming_vs);
        groupVs = (ViewStub) findViewById(R.id.group_vs);
        smartVs = (ViewStub) findViewById(R.id.smart_vs);
        smokeVs = (ViewStub) findViewById(R.id.smoke_vs);
        waterVs = (ViewStub) findViewById(R.id.water_vs);
        clothesHangerVs = (ViewStub) findViewById(R.id.clothes_hanger_vs);
        epowerCurtainVs = (ViewStub) findViewById(R.id.epower_curtain_vs);
        rgbLightVs = (ViewStub) findViewById(R.id.rgb_light_vs);
        hydrovalveVs = (ViewStub) findViewById(R.id.hydrovalve_vs);

        titleTv.setText(R.string.hy_task_set);
        moreButton.setText(R.string.hy_save);
        // The save handler reads the widget tags for the current type and emits one or more
        // actions. Multi-section paths (dimmers, curtain groups, groups, six-string curtains,
        // smart lights) call saveSceneAction per checked section and return. Every other path
        // falls through to a single save at the end.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within the utility's window is dropped, so one click does not emit
                // duplicate actions.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                long rsid = sceneInfo.getSceneId();
                long rd_sid = 0L;
                // Defaults for the fall-through save. Device and scene paths replace rsub_type
                // with 416 and appliances with 392. brightValue 1 and brightChannel 6 apply to
                // groups.
                int rsub_type = 384;
                int brightChannel = 6;
                int brightValue = 1;
                int actionValue = 0;
                int rtypeid;
                if (deviceType == 0) {
                    int subType = deviceInfo.resolveSubType();
                    // Sensor subtypes save the checked radio's tag as the value. The checked
                    // radio's tag must parse as an int.
                    if (subType == 11) {
                        rsub_type = 416;
                        int checkedId = doorAlarmHolder.radioGroup.getCheckedRadioButtonId();
                        RadioButton rb = (RadioButton) doorAlarmHolder.radioGroup.findViewById(checkedId);
                        actionValue = Integer.parseInt(rb.getTag().toString());
                    } else if (subType == 6) {
                        rsub_type = 416;
                        int checkedId = gasHolder.radioGroup.getCheckedRadioButtonId();
                        actionValue = Integer.parseInt(gasHolder.radioGroup.findViewById(checkedId).getTag().toString());
                    } else if (subType == 10) {
                        rsub_type = 416;
                        int checkedId = waterHolder.radioGroup.getCheckedRadioButtonId();
                        actionValue = Integer.parseInt(waterHolder.radioGroup.findViewById(checkedId).getTag().toString());
                    } else if (subType == 16) {
                        rsub_type = 416;
                        int checkedId = clothesHangerHolder.radioGroup.getCheckedRadioButtonId();
                        actionValue = Integer.parseInt(clothesHangerHolder.radioGroup.findViewById(checkedId).getTag().toString());
                    } else if (subType == 9) {
                        rsub_type = 416;
                        // The smoke layout has a single option, so its tag is saved without
                        // reading the group.
                        actionValue = Integer.parseInt(smokeHolder.fireRadio.getTag().toString());
                    } else if (subType == 12) {
                        // The environment subtype saves with value 0.
                        rsub_type = 416;
                    } else if (subType == 8) {
                        rsub_type = 416;
                        int checkedId = irDetectorHolder.radioGroup.getCheckedRadioButtonId();
                        actionValue = Integer.parseInt(irDetectorHolder.radioGroup.findViewById(checkedId).getTag().toString());
                    } else if (subType == 3) {
                        long deviceUid = deviceInfo.deviceInfo.getDeviceId(); // the device's own id (getUid() is the user's)
                        // Dimmer actions target the device id with its subId and always use
                        // subtype 416. Each model path picks which sections to save.
                        int deviceSubId = deviceInfo.deviceInfo.getSubId();
                        if (getDeviceModel().equals("H307-UK-DM10")) {
                            int status;
                            // The first model saves one action on channel 0. With subId 2 it takes
                            // the colour level and colour delay and forces subId 2. Otherwise it
                            // takes the brightness level only while the switch is on, and 0
                            // otherwise.
                            if (deviceInfo.deviceInfo.subId == 2) {
                                actionValue = Integer.parseInt(dimmingHolder.levelColorText.getTag().toString());
                                status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_color_tv)).getTag().toString());
                                deviceSubId = 2;
                            } else {
                                if (dimmingHolder.switchButton.isChecked()) {
                                    actionValue = Integer.parseInt(dimmingHolder.levelText.getTag().toString());
                                }
                                status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                            }
                            saveSceneAction(deviceUid, deviceSubId, rsid, actionValue, status, 416, 0);
                        } else if (getDeviceModel().equals("H307-US-DM10") ||
                                getDeviceModel().equals("H307-US-DM11") || getDeviceModel().equals("H307-WF-DM11") || getDeviceModel().equals("H307-WF-DM10")) {
                            // Four models save up to two actions: brightness on channel 0 and
                            // colour on channel 1, each only when its checkbox is checked. A
                            // switched-off brightness saves level 0.
                            if (dimmingHolder.brightCheckBox.isChecked()) {
                                int level = dimmingHolder.switchButton.isChecked() ? Integer.parseInt(dimmingHolder.levelText.getTag().toString()) : actionValue;
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                                saveSceneAction(deviceUid, deviceSubId, rsid, level, status, 416, 0);
                            }
                            if (dimmingHolder.colorCheckBox.isChecked()) {
                                int colorLevel = Integer.parseInt(dimmingHolder.levelColorText.getTag().toString());
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_color_tv)).getTag().toString());
                                saveSceneAction(deviceUid, deviceSubId, rsid, colorLevel, status, 416, 1);
                            }

                        } else if (getDeviceModel().equals("H307-US-DM12") || getDeviceModel().equals("H307-WF-DM12")) {
                            if (dimmingHolder.brightCheckBox.isChecked()) {
                                int level = dimmingHolder.switchButton.isChecked() ? Integer.parseInt(dimmingHolder.levelText.getTag().toString()) : 0;
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                                saveSceneAction(deviceUid, deviceSubId, rsid, level, status, 416, 0);
                            }
                            if (dimmingHolder.colorCheckBox.isChecked()) {
                                int colorLevel = Integer.parseInt(dimmingHolder.levelColorText.getTag().toString());
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_color_tv)).getTag().toString());
                                saveSceneAction(deviceUid, deviceSubId, rsid, colorLevel, status, 416, 1);
                            }

                            // The third model group adds an RGB action on channel 2. Switched off,
                            // it saves packRgbValue(0, 0); otherwise the tagged colour value.
                            if (dimmingHolder.rgbCheckBox.isChecked()) {
                                String rgbValue;
                                if (!dimmingHolder.rgbSwitchButton.isChecked()) {
                                    currentColor = 16777215;
                                    rgbValue = "" + packRgbValue(0, 0);
                                } else {
                                    rgbValue = dimmingHolder.colorView.getTag(R.id.hy_scene_rgb_light_color).toString();
                                }
                                int rgb = Integer.parseInt(rgbValue);
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_rgb_tv)).getTag().toString());
                                saveSceneAction(deviceUid, deviceSubId, rsid, rgb, status, 416, 2);
                            }

                        } else {
                            // Any other alias saves a single brightness action on channel 0.
                            int level = dimmingHolder.switchButton.isChecked() ? Integer.parseInt(dimmingHolder.levelText.getTag().toString()) : 0;
                            int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                            saveSceneAction(deviceUid, deviceSubId, rsid, level, status, 416, 0);
                        }
                        // Every dimmer save has already been sent, so the shared save at the end
                        // must not run.
                        return;
                    } else if (subType == 4) {
                        rsub_type = 416;
                        // A single curtain saves its level tag: 0 close, 501 pause, or a percent.
                        actionValue = Integer.parseInt(curtainHolder.levelText.getTag().toString());
                    } else if (subType == 1 || subType == 5) {
                        rsub_type = 416;
                        actionValue = deviceActionHolder.switchButton.isChecked() ? 1 : 0;
                    } else if (subType == 13) {
                        rsub_type = 416;
                        actionValue = hydrovalveHolder.switchButton.isChecked() ? 1 : 0;
                    } else if (subType == 14) {
                        rsub_type = 416;
                        actionValue = gasArmHolder.switchButton.isChecked() ? 1 : 0;
                    }

                    // Device paths that fall through target the device id, with the subId as
                    // rtypeid.
                    rd_sid = deviceInfo.deviceInfo.getDeviceId();
                    rtypeid = deviceInfo.deviceInfo.getSubId();
                } else if (deviceType == 1) {
                    // A scene target stores 1 or 0 against the target scene's id, with rtypeid 0.
                    rd_sid = deviceInfo.sceneInfo.getSceneId();
                    actionValue = deviceActionHolder.switchButton.isChecked() ? 1 : 0;
                    rsub_type = 416;
                    rtypeid = 0;
                } else {
                    if (deviceType == 5) {
                        if (deviceInfo.groupInfo.getGroupType() == 5) {
                            long groupId = deviceInfo.groupInfo.getGroupId();
                            // For a curtain group, the level tag becomes the value and a channel
                            // is derived from it: "100" gives 1, "0" gives 0, "501" gives 5, and
                            // any other percent gives 0. For example, "60" saves value 60 on
                            // channel 0.
                            String deviceValue = curtainHolder.levelText.getTag().toString();
                            int level = Integer.parseInt(deviceValue);
                            int currentData;

                            if (deviceValue.equals(String.valueOf(100))) {
                                currentData = 1;
                            } else if (deviceValue.equals(String.valueOf(0))) {
                                currentData = 0;
                            } else if (deviceValue.equals(String.valueOf(501))) {
                                currentData = 5;
                            } else {
                                currentData = 0;
                            }
                            int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                            saveSceneAction(groupId, 0, rsid, level, status, 416, currentData);
                            return;
                        }
                        long groupId = deviceInfo.groupInfo.getGroupId();
                        // Group brightness: when switched on with a type other than 1 or 7, tag 1
                        // keeps value 1 on channel 6 and any other level uses channel 2 (level 40
                        // saves 40 on channel 2). Types 1 and 7 save value 1 on channel 1.
                        // Switched off, it saves value 0 on channel 0.
                        if (groupHolder.brightCheckBox.isChecked()) {
                            if (groupHolder.switchButton.isChecked()) {
                                String levelValue = groupHolder.levelText.getTag().toString();
                                if (deviceInfo.groupInfo.getGroupType() != 1 && deviceInfo.groupInfo.getGroupType() != 7) {
                                    if (levelValue.equals(String.valueOf(1))) {
                                        brightValue = Integer.parseInt(levelValue);
                                    } else {
                                        brightValue = Integer.parseInt(levelValue);
                                        brightChannel = 2;
                                    }
                                } else {
                                    brightChannel = 1;
                                }
                            } else {
                                brightValue = 0;
                                brightChannel = 0;
                            }
                            int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                            saveSceneAction(groupId, 0, rsid, brightValue, status, 416, brightChannel);
                        }
                        // Colour saves its level on channel 3 with the colour delay. These channel
                        // numbers match the durations refreshViews decodes.
                        if (groupHolder.colorCheckBox.isChecked()) {
                            int colorLevel = Integer.parseInt(groupHolder.levelColorText.getTag().toString());
                            int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_color_tv)).getTag().toString());
                            saveSceneAction(groupId, 0, rsid, colorLevel, status, 416, 3);
                        }

                        // RGB saves on channel 4. Switched off, it packs the fixed starting colour
                        // with brightness 0.
                        if (groupHolder.rgbCheckBox.isChecked()) {
                            String rgbValue;
                            if (!groupHolder.rgbSwitchButton.isChecked()) {
                                currentColor = 16711680;
                                rgbValue = "" + packRgbValue(currentColor, 0);
                            } else {
                                rgbValue = groupHolder.colorView.getTag(R.id.hy_scene_rgb_light_color).toString();
                            }
                            int rgb = Integer.parseInt(rgbValue);
                            int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_rgb_tv)).getTag().toString());
                            saveSceneAction(groupId, 0, rsid, rgb, status, 416, 4);
                        }
                        // The group sections are already saved, so the shared save is skipped.
                        return;
                    }
                    rtypeid = 0;
                    if (deviceType == 2) {
                        // Appliances target their own id. rtypeid starts at 0 and is overwritten
                        // for curtain and RGB types.
                        rd_sid = deviceInfo.applianceInfo.getId();
                        int subType1 = deviceInfo.applianceInfo.type;
                        if (subType1 == 32) {
                            boolean shouldUsePercentValues = deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF00") ||
                                    deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF01") ||
                                    deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-BF02") ||
                                    deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS00") ||
                                    deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS02") ||
                                    deviceInfo.applianceInfo.getManufacturer().equals("H304-UK-WS01");
                            // Six-string curtains save each checked section with encodeLevel: flag
                            // 1 for open/close, flag 2 for dimming. The encoded int goes in both
                            // deviceSubId and value, with subtype 392. For example, close tag 101
                            // encodes 101 with flag 1.
                            if (shouldUsePercentValues) {
                                if (epowerCurtainHolder.openCloseCheckBox.isChecked()) {
                                    String deviceValue = epowerCurtainHolder.levelText.getTag().toString();
                                    int encoded = encodeLevel(Integer.parseInt(deviceValue), (byte) 1);
                                    int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                                    saveSceneAction(rd_sid, encoded, rsid, encoded, status, 392, 0);
                                }
                                if (epowerCurtainHolder.dimmingCheckBox.isChecked()) {
                                    String deviceValue = epowerCurtainHolder.levelDimmingText.getTag().toString();
                                    int encoded = encodeLevel(Integer.parseInt(deviceValue), (byte) 2);
                                    int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_dimming_tv)).getTag().toString());
                                    saveSceneAction(rd_sid, encoded, rsid, encoded, status, 392, 0);
                                }
                                return;
                            }

                            // Other curtains save the raw level tag as both value and rtypeid.
                            String deviceValue = epowerCurtainHolder.levelText.getTag().toString();
                            actionValue = Integer.parseInt(deviceValue);
                            rtypeid = Integer.parseInt(deviceValue);
                        } else if (subType1 == 33) {
                            // The RGB appliance's tagged value goes in rtypeid. actionValue stays
                            // 0.
                            rtypeid = (Integer) rgbLightHolder.colorView.getTag(R.id.hy_scene_rgb_light_color);
                        } else if (subType1 == 39) {
                            //智能灯
                            if (smartHolder.brightCheckBox.isChecked()) {
                                int encoded;
                                int level;
                                // Smart-light brightness on channel 1: the default tag encodes as
                                // (0, flag 1) with level 1, a percent as (value, flag 2), and off
                                // as (0, flag 0) for both fields.
                                if (smartHolder.switchButton.isChecked()) {
                                    String deviceValue = smartHolder.levelText.getTag().toString();
                                    if (deviceValue.equals(String.valueOf(1))) {
                                        encoded = encodeLevel(0, (byte) 1);
                                        level = Integer.parseInt(deviceValue);
                                    } else {
                                        encoded = encodeLevel(Integer.parseInt(deviceValue), (byte) 2);
                                        level = Integer.parseInt(deviceValue);
                                    }
                                } else {
                                    encoded = encodeLevel(0, (byte) 0);
                                    level = encoded;
                                }
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                                saveSceneAction(rd_sid, encoded, rsid, level, status, 392, 1);
                            }
                            if (smartHolder.rgbCheckBox.isChecked()) {
                                String rgbValue;
                                // Smart-light RGB on channel 2: off encodes the fixed colour with
                                // flag 3. On uses the tagged value, whose fourth byte is
                                // brightness plus 100.
                                if (!smartHolder.rgbSwitchButton.isChecked()) {
                                    currentColor = 16777215;
                                    rgbValue = "" + encodeLevel(currentColor, (byte) 3);
                                } else {
                                    rgbValue = smartHolder.colorView.getTag(R.id.hy_scene_rgb_light_color).toString();
                                }
                                int rgb = Integer.parseInt(rgbValue);
                                int rgbSubId = Integer.parseInt(rgbValue);
                                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_rgb_tv)).getTag().toString());
                                // The delay is stored one higher, which refreshViews and
                                // showDelayTimePicker undo when editing.
                                saveSceneAction(rd_sid, rgbSubId, rsid, rgb, status + 1, 392, 2);
                            }
                            return;
                        }
                        // Appliance types other than 32, 33 and 39 also fall through to the shared
                        // save with subtype 392.
                        rsub_type = 392;
                    }
                }
                // Single-action save for every path that did not return, using delay slot 0.
                int status = Integer.parseInt(((TextView) findViewById(R.id.delay_time_tv)).getTag().toString());
                saveSceneAction(rd_sid, rtypeid, rsid, actionValue, status, rsub_type, 0);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflation runs after the stub fields are found, because the inflate listener runs
        // refreshViews at once.
        inflateViewStubForType();

        // The main delay row opens the picker on slot 0 without the one-second adjustment.
        findViewById(R.id.delay_time_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelayTimePicker(false, 0);
            }
        });

        // Runs after inflation. It sets delay slot 0's tag, which the save click parses on every
        // path.
        refreshHeader();
    }

    /**
     * Each screen instance gets its own presenter, which backs device lookups, room lookups and
     * the send calls in saveSceneAction.
     */
    @Override
    public SceneTaskDevicePresenter createPresenter() {
        return new SceneTaskDevicePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only getIntent changes. The fields parsed in onCreate keep their values, so the screen
        // still shows the original target.
        setIntent(intent);
    }

    /**
     * Consumes pending broadcast events when the screen resumes. Each event code is removed once
     * read, so it is handled a single time. The screen closes if its scene or device was deleted.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse response = getEvent(ProtocolCodes.SCENE_DELETED);
        if (response != null) {
            removeEvent(ProtocolCodes.SCENE_DELETED);
            for (Object item : response.items) {
                if (item instanceof Long) {
                    Long id = (Long) item;
                    // A deleted scene id equal to this task's scene closes the screen and clears
                    // the remaining events.
                    if (sceneInfo.sceneId == id.longValue()) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }

        CodedResponse response1 = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (response1 != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object item : response1.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) item;
                    // With deviceInfo present, only a deletion of this device id closes the
                    // screen. Events for other devices, or when deviceInfo has no device part, are
                    // skipped. With deviceInfo null, any deletion closes it.
                    if (deviceInfo != null) {
                        DeviceInfoEntity deviceInfoEntity = deviceInfo.deviceInfo;
                        if (deviceInfoEntity == null || deviceInfoEntity.deviceId != event.deviceId) {
                            continue;
                        }
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Saves exactly the fields onCreate restores from a bundle. sceneAction is written only when
     * present, so a restored null stays null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
        outState.putParcelable(SCENE_INFO_KEY, sceneInfo);
        outState.putInt(ACTION_TYPE_KEY, actionType);
        if (sceneAction != null) {
            outState.putParcelable(SCENE_ACTION_KEY, sceneAction);
        }
        outState.putInt(VIEW_TYPE_KEY, viewType);
        outState.putInt(TYPE_KEY, deviceType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the colour with Color.rgb, which sets alpha to 255. Packed 24-bit values, whose top
     * byte is 0, then display visibly: 0x00112233 becomes 0xFF112233.
     */
    private int toOpaqueColor(int color) {
        int redValue = Color.red(color);
        int greenValue = Color.green(color);
        int blueValue = Color.blue(color);
        return Color.rgb(redValue, greenValue, blueValue);
    }

    // 三字节颜色加一字节亮度, 组成一个 int
    private int packRgbValue(int rgbValue, int opacityValue) {
        // Packs three colour bytes from ByteUtils.intToThreeBytes followed by one brightness byte
        // into four buffer positions. The cast keeps only the low eight bits, so 200 is stored as
        // the byte -56.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.intToThreeBytes(rgbValue));
        buffer.put((byte) opacityValue);
        // Reassembles the four bytes into an int through ByteUtils, the counterpart of the
        // intToBytes splitting used when restoring.
        return ByteUtils.bytesToInt(buffer.array(), 0, buffer.array().length);
    }

    // 三字节数值加一字节类型标记, 组成一个 int
    private int encodeLevel(int levelValue, byte flag) {
        // Same layout as packRgbValue, but the fourth byte is a caller-chosen flag. The save click
        // uses flags 0 to 3 for the curtain and smart-light sections.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(ByteUtils.intToThreeBytes(levelValue));
        buffer.put(flag);
        byte[] packed = buffer.array();
        return ByteUtils.bytesToInt(packed, 0, packed.length);
    }

    /**
     * Builds a new cyclic picker over percentItems on each call. The listener receives a position
     * in percentItems, which callers map back to a tag.
     */
    public void showPercentPicker(int initialIndex, g.h.a.dialog.PickerDialog.PickerListener onLevelChangeListener) {
        g.h.a.dialog.PickerDialog percentPicker = new g.h.a.dialog.PickerDialog<>(this);
        percentPicker.setTitle(R.string.hy_please_percent);
        percentPicker.setOptions(percentItems);
        percentPicker.setCyclic(true);
        percentPicker.setCancelable(true);
        percentPicker.setSelection(initialIndex);
        percentPicker.setLineSpacing(1.8f);
        percentPicker.setOnSelectListener(onLevelChangeListener);
        percentPicker.show();
    }

    /**
     * Same picker over percentStepItems, which the caller refills just before opening it.
     */
    public void showPercentStepPicker(int initialIndex, g.h.a.dialog.PickerDialog.PickerListener onLevelChangeListener) {
        g.h.a.dialog.PickerDialog percentPicker = new g.h.a.dialog.PickerDialog<>(this);
        percentPicker.setTitle(R.string.hy_please_percent);
        percentPicker.setOptions(percentStepItems);
        percentPicker.setCyclic(true);
        percentPicker.setCancelable(true);
        percentPicker.setSelection(initialIndex);
        percentPicker.setLineSpacing(1.8f);
        percentPicker.setOnSelectListener(onLevelChangeListener);
        percentPicker.show();
    }

    /**
     * Same picker over angleItems, reusing the percent title.
     */
    public void showAnglePicker(int initialIndex, g.h.a.dialog.PickerDialog.PickerListener onLevelChangeListener) {
        g.h.a.dialog.PickerDialog percentPicker = new g.h.a.dialog.PickerDialog<>(this);
        percentPicker.setTitle(R.string.hy_please_percent);
        percentPicker.setOptions(angleItems);
        percentPicker.setCyclic(true);
        percentPicker.setCancelable(true);
        percentPicker.setSelection(initialIndex);
        percentPicker.setLineSpacing(1.8f);
        percentPicker.setOnSelectListener(onLevelChangeListener);
        percentPicker.show();
    }

    /**
     * Builds one SceneActionInfo and routes it. familyId goes to value, actionType to level, the
     * id (cast to int) to repeat, channel to extra, sceneId to duration, the value to priority,
     * deviceType to type, the current epoch seconds to count, and the delay to code.
     */
    private void saveSceneAction(long deviceId, int deviceSubId, long sceneId, int value, int delay,
                                 int subType, int channel) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        sceneActionInfo = new SceneActionInfo();
        sceneActionInfo.setValue(familyId.intValue());
        sceneActionInfo.setLevel(actionType);
        sceneActionInfo.setRepeat((int) deviceId);
        // The subId goes to status only for devices and appliances. Scenes and groups leave it
        // unset.
        if (deviceType == 0) {
            sceneActionInfo.setStatus(deviceSubId);
        } else if (deviceType == 2) {
            sceneActionInfo.setStatus(deviceSubId);
        }
        sceneActionInfo.setExtra(channel);
        sceneActionInfo.setDuration(sceneId);
        sceneActionInfo.setPriority(value);
        sceneActionInfo.setType(deviceType);
        sceneActionInfo.setCount((int) (System.currentTimeMillis() / 1000));
        sceneActionInfo.setCode(delay);
        // With a caller waiting for a result, an edit keeps the stored repeat as count and
        // updates, while a new task is added. finish does not stop the calling code, so a
        // multi-section save still sends every action.
        if (returnResult) {
            if (viewType == VIEW_TYPE_ACTION) {
                sceneActionInfo.setCount(sceneAction.getRepeat());
                ValreRixAppManager.instance().getPresenter().updateSceneAction(sceneActionInfo);
            } else {
                ValreRixAppManager.instance().getPresenter().addSceneAction(sceneActionInfo);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (viewType == VIEW_TYPE_DEVICE) {
            // New tasks without a waiting caller are sent directly through this screen's
            // presenter.
            mPresenter.sendAction(sceneActionInfo);
        } else {
            // Edits without a waiting caller carry the stored action's scene id as startTime and
            // are sent with the given subtype.
            sceneActionInfo.setStartTime(sceneAction.getSceneId());
            mPresenter.sendIndexedAction(subType, sceneActionInfo);
        }
    }

    /**
     * Formats a delay in seconds as optional minutes plus seconds, and stores the raw int as the
     * tag the save click parses. For example, 75 shows 1 plus the minute string, then 15 plus the
     * unit string. Unknown slot types change nothing.
     */
    public void showDelayText(int delayTime, int type) {
        int minute = delayTime / 60;
        int second = delayTime % 60;
        StringBuilder sb = new StringBuilder();
        if (minute != 0) {
            sb.append(minute);
            sb.append(getString(R.string.hy_minute));
        }
        sb.append(second);
        sb.append(getString(R.string.hy_millisecond));
        // Slot 0 writes delay_time_tv, 1 the colour row, 2 the RGB row and 3 the curtain dimming
        // row. Each is found through the activity, so the view must exist in the inflated layout.
        if (type == 0) {
            TextView delayTimeTv = (TextView) findViewById(R.id.delay_time_tv);
            delayTimeTv.setTag(delayTime);
            delayTimeTv.setText(sb);
        } else if (type == 1) {
            TextView delayTimeTv = (TextView) findViewById(R.id.delay_time_color_tv);
            delayTimeTv.setTag(delayTime);
            delayTimeTv.setText(sb);
        } else if (type == 2) {
            TextView delayTimeTv = (TextView) findViewById(R.id.delay_time_rgb_tv);
            delayTimeTv.setTag(delayTime);
            delayTimeTv.setText(sb);
        } else if (type == 3) {
            TextView delayTimeTv = (TextView) findViewById(R.id.delay_time_dimming_tv);
            delayTimeTv.setTag(delayTime);
            delayTimeTv.setText(sb);
        }
    }

    /**
     * Room 0 shows the default room name without a lookup. Otherwise the presenter looks the room
     * up, and the default name is also used when no room is found.
     */
    public void showRoomName(long sid, int familyId, int roomId) {
        if (roomId == 0) {
            roomTv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity roomInfo = mPresenter.findSortRoomInfo(sid, familyId, roomId);
            if (roomInfo == null) {
                roomTv.setText(R.string.hy_default_room);
            } else {
                roomTv.setText(roomInfo.getName());
            }
        }
    }

    /**
     * Positions the label to follow the seek bar thumb. The offset is width divided by max, times
     * progress: a 300-pixel bar at 50 of 100 gives 150.
     */
    public void showSeekBarPercent(SeekBar seekBar, TextView label, int progress) {
        int measuredWidth = seekBar.getMeasuredWidth();
        String text = label.getResources().getString(R.string.hy_percent_placeholder, Integer.valueOf(progress));
        label.setText(text);
        float textWidth = label.getPaint().measureText(text);
        float barWidth = measuredWidth;
        // Near the left edge the margin is 0. Near the right edge the label ends at the offset.
        // Otherwise it is centred: with a 40-pixel label at offset 150 the margin is 130. An 8dp
        // inset is added in every case.
        float offset = (int) (barWidth * 1.0F / seekBar.getMax() * progress);
        // 标签跟随进度移动, 不超出进度条两端
        int leftMargin = (offset < 1.0F * textWidth / 2.0F
                ? 0 : (int) (offset - (offset + textWidth > barWidth ? textWidth : textWidth / 2.0F)))
                + label.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        // Applies the margin through the existing MarginLayoutParams, so the label's parent must
        // provide margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) label.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        label.setLayoutParams(layoutParams);
    }

    /**
     * Shows the minute/second delay picker for one slot. The wheels are rebound on every call, and
     * the confirm button writes the chosen seconds into that slot through showDelayText.
     */
    public void showDelayTimePicker(boolean adjustDelay, final int type) {
        if (delayTimeDialog == null) {
            delayTimeDialog = new DelayTimeSelectDialog(this, DialogTypeConstant.DELAY_TIME_SELECT);
            delayTimeDialog.setCancelable(true);
            delayTimeDialog.setCanceledOnTouchOutside(true);
        }
        StringBuilder sb = new StringBuilder();
        // Cleared first so repeated opens do not append duplicate labels. Each list ends with 60
        // entries, "00" to "59".
        hourItems.clear();
        minuteItems.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                sb.append(0);
            }
            sb.append(i);
            hourItems.add(sb.toString());
            sb.delete(0, sb.length());
        }
        sb.delete(0, sb.length());
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                sb.append(0);
            }
            sb.append(i);
            minuteItems.add(sb.toString());
            sb.delete(0, sb.length());
        }
        hourWheel = delayTimeDialog.getHourNp();
        minuteWheel = delayTimeDialog.getMinuteNp();
        hourWheel.setLabel("\u5206");
        minuteWheel.setLabel("\u79d2");
        // New adapters are created each time because the lists were just rebuilt.
        minuteWheel.setAdapter(new g.h.a.adapter.ArrayWheelAdapter<>(minuteItems));
        hourWheel.setAdapter(new g.h.a.adapter.ArrayWheelAdapter<>(hourItems));
        minuteWheel.setTextSize(20.0F);
        hourWheel.setTextSize(20.0F);
        // Editing preselects the stored delay, reduced by one when adjustDelay is set. For
        // example, a stored 91 with the adjustment gives 1 minute 30 seconds. New tasks start at
        // 0:00 rather than at the currently shown delay.
        if (viewType == VIEW_TYPE_ACTION) {
            int delay = sceneAction.getDelay();
            if (adjustDelay && delay > 0) {
                delay--;
            }
            int minutes = delay / 60;
            int seconds = delay % 60;
            hourWheel.setCurrentItem(minutes);
            minuteWheel.setCurrentItem(seconds);
        } else {
            hourWheel.setCurrentItem(0);
            minuteWheel.setCurrentItem(0);
        }
        delayTimeDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayTimeDialog.dismiss();
            }
        });
        hourWheel.setOnItemSelectedListener(new g.h.a.listener.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        minuteWheel.setOnItemSelectedListener(new g.h.a.listener.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        // The confirm listener is replaced on each open, capturing this call's type, so the result
        // goes to the slot that opened the dialog. The maximum is 59 × 60 + 59 = 3599 seconds.
        delayTimeDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int secondIndex = minuteWheel.getCurrentItem();
                int minuteIndex = hourWheel.getCurrentItem();
                int delayTime = Integer.parseInt(hourItems.get(minuteIndex)) * 60
                        + Integer.parseInt(minuteItems.get(secondIndex));
                showDelayText(delayTime, type);
                delayTimeDialog.dismiss();
            }
        });
        delayTimeDialog.show();
    }

    /**
     * Opens the editor for a new task on a device-kind target, without a stored action or a result
     * callback.
     */
    public static void launchDevice(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivity(intent);
    }

    /**
     * Same extras as launchDevice: a new task, no result returned.
     */
    public static void startDevice(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor on a stored action. deviceType comes from the action's own getActionType,
     * not from a parameter.
     */
    public static void startAction(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivity(intent);
    }

    /**
     * Same extras as startAction: an edit without a result callback.
     */
    public static void launchAction(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivity(intent);
    }

    /**
     * New-task launch that adds the scene extra before the device extra. The resulting intent
     * holds the same values.
     */
    public static void launchDeviceSceneFirst(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivity(intent);
    }

    /**
     * Edit launch with the same extras as startAction.
     */
    public static void launchActionAlt(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivity(intent);
    }

    /**
     * Edit launch with the same extras as startAction.
     */
    public static void startActionAlt(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivity(intent);
    }

    /**
     * New task with RETURN_RESULT_KEY set. Saving goes through the app-wide presenter and replies
     * RESULT_OK under the given request code.
     */
    public static void startDeviceForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startDeviceForResult: a new task returning a result.
     */
    public static void startDeviceAltForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit with RETURN_RESULT_KEY set. Saving updates the stored action through the app-wide
     * presenter and replies RESULT_OK.
     */
    public static void startActionForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startDeviceForResult: a new task returning a result.
     */
    public static void launchDeviceAltForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as launchDevice: a new task without a result callback.
     */
    public static void startDeviceAlt(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivity(intent);
    }

    /**
     * Same as startActionForResult, with the result flag added after the scene extra.
     */
    public static void launchActionForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActionForResult: an edit returning a result.
     */
    public static void launchActionSceneFirstForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActionForResult: an edit returning a result.
     */
    public static void startActionAltForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneActionEntity sceneAction, int actionType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ACTION);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(SCENE_ACTION_KEY, sceneAction);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, sceneAction.getActionType());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startDeviceForResult, with the scene extra added before the device extra.
     */
    public static void launchDeviceSceneFirstForResult(Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int deviceType, int requestCode) {
        Intent intent = new Intent(activity, SceneTaskDeviceTaskSettingActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_DEVICE);
        intent.putExtra(RETURN_RESULT_KEY, true);
        intent.putExtra(SCENE_INFO_KEY, sceneInfo);
        intent.putExtra(DEVICE_INFO_KEY, deviceInfoDto);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(TYPE_KEY, deviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the inflated stub root. Subclasses look their widgets up inside it.
     */
    public static class BaseHolder {
        public View rootView;

        public BaseHolder(View rootView) {
            this.rootView = rootView;
        }
    }

    /**
     * Field initializers run after the super constructor has set rootView, so the lookups here
     * search the inflated RGB appliance layout.
     */
    public static class RgbLightHolder extends BaseHolder {
        public LinearLayout statusViewLayout = (LinearLayout) rootView.findViewById(R.id.status_view_ll);
        public SwitchButton switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
        public LinearLayout colorViewLayout = (LinearLayout) rootView.findViewById(R.id.color_view_ll);
        public View colorView = rootView.findViewById(R.id.color_view);
        public TextView brightnessValueText = (TextView) rootView.findViewById(R.id.brightness_value_tv);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        /**
         * All RGB appliance widgets are resolved by the field initializers, so the constructor
         * only passes the root up.
         */
        public RgbLightHolder(View rootView) {
            super(rootView);
        }

    }

    /**
     * Curtain appliance widgets, covering both the open/close section and the dimming section.
     * Which sections show depends on manufacturer and mode in refreshViews.
     */
    public static class EpowerCurtainHolder extends BaseHolder {
        public LinearLayout curtainCustomLayout, openCloseLayout;
        public LinearLayout nameLayout;
        public RadioGroup radioGroup;
        public RadioButton openRadio, closeRadio, pauseRadio;
        public LinearLayout levelLayout;
        public TextView levelText;
        public LinearLayout delayTimeLayout;
        public TextView delayTimeText;
        public CheckBox openCloseCheckBox;
        public LinearLayout dimmingLayout;
        public RadioGroup dimmingRadioGroup;
        public RadioButton dimmingLeftRadio, dimmingRightRadio, dimmingPauseRadio;
        public LinearLayout levelDimmingLayout;
        public TextView levelDimmingText;
        public LinearLayout delayDimmingLayout;
        public TextView delayDimmingText;
        public CheckBox dimmingCheckBox;

        public EpowerCurtainHolder(View rootView) {
            super(rootView);

            // Looked up in the constructor after super sets rootView. The ids must exist in the
            // curtain appliance layout, or the fields stay null.
            curtainCustomLayout = (LinearLayout) rootView.findViewById(R.id.curtain_custom_ll);
            openCloseLayout = (LinearLayout) rootView.findViewById(R.id.open_close_ll);
            nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
            openRadio = (RadioButton) rootView.findViewById(R.id.rb_open);
            closeRadio = (RadioButton) rootView.findViewById(R.id.rb_close);
            pauseRadio = (RadioButton) rootView.findViewById(R.id.rb_pause);
            levelLayout = (LinearLayout) rootView.findViewById(R.id.level_ll);
            levelText = (TextView) rootView.findViewById(R.id.level_tv);
            delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
            delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);
            openCloseCheckBox = (CheckBox) rootView.findViewById(R.id.open_close_cb);
            dimmingLayout = (LinearLayout) rootView.findViewById(R.id.curtain_dimming_ll);
            dimmingRadioGroup = (RadioGroup) rootView.findViewById(R.id.dimming_rb);
            dimmingLeftRadio = (RadioButton) rootView.findViewById(R.id.dimming_rb_left);
            dimmingRightRadio = (RadioButton) rootView.findViewById(R.id.dimming_rb_right);
            dimmingPauseRadio = (RadioButton) rootView.findViewById(R.id.dimming_rb_pause);
            levelDimmingLayout = (LinearLayout) rootView.findViewById(R.id.level_dimming_ll);
            levelDimmingText = (TextView) rootView.findViewById(R.id.level_dimming_tv);
            delayDimmingLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_dimming_ll);
            delayDimmingText = (TextView) rootView.findViewById(R.id.delay_time_dimming_tv);
            dimmingCheckBox = (CheckBox) rootView.findViewById(R.id.dimming_cb);
        }
    }

    /**
     * Smart-light widgets for the brightness and RGB sections. Each section has its own checkbox,
     * which the save click checks independently.
     */
    public static class SmartHolder extends BaseHolder {
        public LinearLayout brightnessTypeLayout, nameLayout;
        public SwitchButton switchButton;
        public LinearLayout delayTimeLayout;
        public TextView delayTimeText;
        public LinearLayout levelLayout;
        public TextView levelText;
        public CheckBox brightCheckBox;
        public LinearLayout rgbTypeLayout;
        public SwitchButton rgbSwitchButton;
        public LinearLayout levelRgbLayout;
        public View colorView;
        public TextView brightnessValueText;
        public LinearLayout delayTimeRgbLayout;
        public TextView delayTimeRgbText;
        public CheckBox rgbCheckBox;

        public SmartHolder(View rootView) {
            super(rootView);
            brightnessTypeLayout = (LinearLayout) rootView.findViewById(R.id.brightness_type_ll);
            nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
            switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
            delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
            delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);
            levelLayout = (LinearLayout) rootView.findViewById(R.id.level_ll);
            levelText = (TextView) rootView.findViewById(R.id.level_tv);
            brightCheckBox = (CheckBox) rootView.findViewById(R.id.bright_cb);
            rgbTypeLayout = (LinearLayout) rootView.findViewById(R.id.rgb_type_ll);
            rgbSwitchButton = (SwitchButton) rootView.findViewById(R.id.rgb_switch_btn);
            levelRgbLayout = (LinearLayout) rootView.findViewById(R.id.level_rgb_ll);
            colorView = rootView.findViewById(R.id.color_view);
            brightnessValueText = (TextView) rootView.findViewById(R.id.brightness_value_tv);
            delayTimeRgbLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_rgb_ll);
            delayTimeRgbText = (TextView) rootView.findViewById(R.id.delay_time_rgb_tv);
            rgbCheckBox = (CheckBox) rootView.findViewById(R.id.rgb_cb);
        }
    }

    /**
     * Plain on/off layout shared by subtypes 1 and 5 and by scene targets.
     */
    public static class DeviceActionHolder extends BaseHolder {
        public LinearLayout nameLayout;
        public SwitchButton switchButton;
        public LinearLayout delayTimeLayout;
        public TextView delayTimeText;

        public DeviceActionHolder(View rootView) {
            super(rootView);
            nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
            switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
            delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
            delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);
        }
    }

    /**
     * Same four widgets as the plain switch, looked up in field initializers for subtype 13.
     */
    public static class HydroValveHolder extends BaseHolder {
        public LinearLayout nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
        public SwitchButton switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public HydroValveHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Same four widgets, for subtype 14.
     */
    public static class GasArmHolder extends BaseHolder {
        public LinearLayout nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
        public SwitchButton switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public GasArmHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Group widgets with separate brightness, colour and RGB sections. Each section has a checkbox
     * and its own delay row, matching slots 0, 1 and 2.
     */
    public static class GroupHolder extends BaseHolder {
        public LinearLayout nameLayout;
        public SwitchButton switchButton;
        public LinearLayout delayTimeLayout;
        public TextView delayTimeText;
        public TextView brightStatusText;
        public LinearLayout brightnessTypeLayout;
        public LinearLayout levelLayout;
        public TextView levelText;
        public CheckBox brightCheckBox;
        public LinearLayout colorTypeLayout;
        public SwitchButton colorSwitchButton;
        public LinearLayout levelColorLayout;
        public TextView levelColorText;
        public LinearLayout delayTimeColorLayout;
        public TextView delayTimeColorText;
        public CheckBox colorCheckBox;
        public LinearLayout rgbTypeLayout;
        public SwitchButton rgbSwitchButton;
        public LinearLayout levelRgbLayout;
        public View colorView;
        public TextView brightnessValueText;
        public LinearLayout delayTimeRgbLayout;
        public TextView delayTimeRgbText;
        public CheckBox rgbCheckBox;
        public TextView rgbStatusText;
        public TextView nameText;

        /**
         * All lookups are scoped to the group layout root.
         */
        public GroupHolder(View rootView) {
            super(rootView);
            nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
            switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
            delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
            delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);
            brightStatusText = (TextView) rootView.findViewById(R.id.bright_status_tv);
            brightnessTypeLayout = (LinearLayout) rootView.findViewById(R.id.brightness_type_ll);
            levelLayout = (LinearLayout) rootView.findViewById(R.id.level_ll);
            levelText = (TextView) rootView.findViewById(R.id.level_tv);
            brightCheckBox = (CheckBox) rootView.findViewById(R.id.bright_cb);
            colorTypeLayout = (LinearLayout) rootView.findViewById(R.id.color_type_ll);
            colorSwitchButton = (SwitchButton) rootView.findViewById(R.id.color_switch_btn);
            levelColorLayout = (LinearLayout) rootView.findViewById(R.id.level_color_ll);
            levelColorText = (TextView) rootView.findViewById(R.id.level_color_tv);
            delayTimeColorLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_color_ll);
            delayTimeColorText = (TextView) rootView.findViewById(R.id.delay_time_color_tv);
            colorCheckBox = (CheckBox) rootView.findViewById(R.id.color_cb);
            rgbTypeLayout = (LinearLayout) rootView.findViewById(R.id.rgb_type_ll);
            rgbSwitchButton = (SwitchButton) rootView.findViewById(R.id.rgb_switch_btn);
            levelRgbLayout = (LinearLayout) rootView.findViewById(R.id.level_rgb_ll);
            colorView = rootView.findViewById(R.id.color_view);
            brightnessValueText = (TextView) rootView.findViewById(R.id.brightness_value_tv);
            delayTimeRgbLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_rgb_ll);
            delayTimeRgbText = (TextView) rootView.findViewById(R.id.delay_time_rgb_tv);
            rgbCheckBox = (CheckBox) rootView.findViewById(R.id.rgb_cb);
            rgbStatusText = (TextView) rootView.findViewById(R.id.rgb_status_tv);
            nameText = (TextView) rootView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Curtain layout shared by subtype 4 and curtain groups. refreshViews refers to its radios by
     * the rb_open, rb_close and rb_pause ids directly.
     */
    public static class CurtainHolder extends BaseHolder {
        public LinearLayout nameLayout;
        public RadioGroup radioGroup;
        public RadioButton openRadio, closeRadio, sosRadio;
        public LinearLayout levelLayout;
        public TextView levelText;
        public LinearLayout delayTimeLayout;
        public TextView delayTimeText;

        public CurtainHolder(View rootView) {
            super(rootView);
            nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
            openRadio = (RadioButton) rootView.findViewById(R.id.rb_open);
            closeRadio = (RadioButton) rootView.findViewById(R.id.rb_close);
            sosRadio = (RadioButton) rootView.findViewById(R.id.rb_sos);
            levelLayout = (LinearLayout) rootView.findViewById(R.id.level_ll);
            levelText = (TextView) rootView.findViewById(R.id.level_tv);
            delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
            delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);
        }
    }

    /**
     * Dimmer widgets, resolved in field initializers after rootView is set. Their visibility is
     * driven by applyModelVisibility and the restore branches.
     */
    public static class DimmingHolder extends BaseHolder {
        public LinearLayout brightnessTypeLayout = (LinearLayout) rootView.findViewById(R.id.brightness_type_ll);
        public LinearLayout nameLayout = (LinearLayout) rootView.findViewById(R.id.name_ll);
        public SwitchButton switchButton = (SwitchButton) rootView.findViewById(R.id.switch_btn);
        public LinearLayout levelLayout = (LinearLayout) rootView.findViewById(R.id.level_ll);
        public TextView levelText = (TextView) rootView.findViewById(R.id.level_tv);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeTextView = (TextView) rootView.findViewById(R.id.delay_time_tv);
        public CheckBox brightCheckBox = (CheckBox) rootView.findViewById(R.id.bright_cb);
        public LinearLayout colorTypeLayout = (LinearLayout) rootView.findViewById(R.id.color_type_ll);
        public SwitchButton colorSwitchButton = (SwitchButton) rootView.findViewById(R.id.color_switch_btn);
        public LinearLayout levelColorLayout = (LinearLayout) rootView.findViewById(R.id.level_color_ll);
        public TextView levelColorText = (TextView) rootView.findViewById(R.id.level_color_tv);
        public LinearLayout delayTimeColorLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_color_ll);
        public TextView delayTimeColorText = (TextView) rootView.findViewById(R.id.delay_time_color_tv);
        public CheckBox colorCheckBox = (CheckBox) rootView.findViewById(R.id.color_cb);
        public LinearLayout rgbTypeLayout = (LinearLayout) rootView.findViewById(R.id.rgb_type_ll);
        public SwitchButton rgbSwitchButton = (SwitchButton) rootView.findViewById(R.id.rgb_switch_btn);
        public LinearLayout levelRgbLayout = (LinearLayout) rootView.findViewById(R.id.level_rgb_ll);
        public View colorView = rootView.findViewById(R.id.color_view);
        public TextView brightnessValueText = (TextView) rootView.findViewById(R.id.brightness_value_tv);
        public LinearLayout delayTimeRgbLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_rgb_ll);
        public TextView delayTimeRgbText = (TextView) rootView.findViewById(R.id.delay_time_rgb_tv);
        public CheckBox rgbCheckBox = (CheckBox) rootView.findViewById(R.id.rgb_cb);

        public DimmingHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Water subtype radios. Their tags are matched against the stored channel and parsed as the
     * saved value.
     */
    public static class WaterHolder extends BaseHolder {
        public RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
        public RadioButton sosRadio = (RadioButton) rootView.findViewById(R.id.rb_sos);
        public RadioButton waterRadio = (RadioButton) rootView.findViewById(R.id.rb_water);
        public RadioButton waterRelieveRadio = (RadioButton) rootView.findViewById(R.id.rb_water_relieve);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public WaterHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * The smoke layout's single radio. Its tag is the value saved for subtype 9.
     */
    public static class SmokeHolder extends BaseHolder {
        public RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
        public RadioButton fireRadio = (RadioButton) rootView.findViewById(R.id.rb_fire);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public SmokeHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * The infrared subtype's radio group uses the rg id rather than rb, unlike the other sensor
     * layouts.
     */
    public static class IrDetectorHolder extends BaseHolder {
        public RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rg);
        public RadioButton hasPersonRadio = (RadioButton) rootView.findViewById(R.id.rb_has_persion);
        public RadioButton comeHomeRadio = (RadioButton) rootView.findViewById(R.id.rb_laifang);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public IrDetectorHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Gas subtype radios. Their tags become the saved action value.
     */
    public static class GasHolder extends BaseHolder {
        public RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
        public RadioButton responseRadio = (RadioButton) rootView.findViewById(R.id.cb_response_btn);
        public RadioButton relieveRadio = (RadioButton) rootView.findViewById(R.id.cb_relieve_btn);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public GasHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Door subtype radios. Restore maps channel 0 and 1 to these two buttons.
     */
    public static class DoorAlarmHolder extends BaseHolder {
        public RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
        public RadioButton responseRadio = (RadioButton) rootView.findViewById(R.id.cb_response_btn);
        public RadioButton armOpenRadio = (RadioButton) rootView.findViewById(R.id.cb_buFang_open_btn);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public DoorAlarmHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Environment subtype widgets. refreshViews sets nothing here, and saving uses value 0.
     */
    public static class EnvHolder extends BaseHolder {
        public LinearLayout exeConLayout = (LinearLayout) rootView.findViewById(R.id.exe_con_ll);
        public TextView exeConText = (TextView) rootView.findViewById(R.id.exe_con_tv);
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);

        public EnvHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Clothes-hanger options. Every child of radioGroup must be a RadioButton with a numeric tag,
     * since both restore and save parse those tags.
     */
    public static class ClothesHangerHolder extends BaseHolder {
        public LinearLayout delayTimeLayout = (LinearLayout) rootView.findViewById(R.id.delay_time_ll);
        public TextView delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_tv);
        public RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rb);
        public RadioButton lightOpenRadio = (RadioButton) rootView.findViewById(R.id.light_open_rb);
        public RadioButton lightCloseRadio = (RadioButton) rootView.findViewById(R.id.light_close_rb);
        public RadioButton disinfectionOpenRadio = (RadioButton) rootView.findViewById(R.id.disinfection_open_rb);
        public RadioButton disinfectionCloseRadio = (RadioButton) rootView.findViewById(R.id.disinfection_close_rb);
        public RadioButton anionOpenRadio = (RadioButton) rootView.findViewById(R.id.anion_open_rb);
        public RadioButton anionCloseRadio = (RadioButton) rootView.findViewById(R.id.anion_close_rb);
        public RadioButton riseRadio = (RadioButton) rootView.findViewById(R.id.shang_sheng_rb);
        public RadioButton pauseRadio = (RadioButton) rootView.findViewById(R.id.pause_rb);
        public RadioButton fallRadio = (RadioButton) rootView.findViewById(R.id.xia_jiang_rb);

        public ClothesHangerHolder(View rootView) {
            super(rootView);
        }
    }
}
