/*
 * Lets the user pick one environment trigger for a scene and saves it as a scene condition:
 * sunrise or sunset, a PM2.5 level, a temperature or humidity threshold, an air-quality level, or
 * a weather state. onCreate reads the launch extras, runs injection and sets the layout.
 * showCondStub then inflates only the ViewStub that matches envType, and refreshCondViews
 * pre-fills that stub from sceneCond in edit mode and wires the number pickers. The save button
 * turns the checked option into the condValue/condKey pair; for temperature and humidity it also
 * reads the number kept in a text view's tag. saveCondition packs that pair into a SceneCondInfo
 * and sends it either through the app-wide presenter, returning a result, or through this screen's
 * own presenter. The four static start methods build the launch intent, each setting condition
 * type 6 and choosing add or edit mode.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.dialog.TempSelectDialog;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;
import com.jock.pickerview.lib.WheelView;

import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.ProtocolCodes;
import app.scene.presenter.SceneEnvironmentCondSettingPresenter;
import com.valrerix.smarthome.R;

import g.h.a.adapter.ArrayWheelAdapter;
import g.h.a.dialog.HumidityPickerDialog;
import g.h.a.dialog.PickerDialog;
import g.h.a.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 环境执行条件设置
 */
public class SceneEnvironmentCondSettingActivity extends AuthBaseActivity<SceneEnvironmentCondSettingPresenter> {
    /**
     * Extra keys read in onCreate and written by the static start methods at the bottom, so both
     * sides must use the same strings. EXTRA_DEVICE_INFO is also looked up in the saved-instance
     * bundle.
     */
    public static final String EXTRA_DEVICE_INFO = "device_Info_Entity";
    public static final String EXTRA_SCENE_INFO = "Scene_Info_Entity";
    public static final String EXTRA_SCENE_COND = "Scene_Cond_Entity";
    public static final String EXTRA_SCENE_COND_TYPE = "Scene_Cond_Type";
    public static final String EXTRA_ENVIRONMENT_TYPE = "Scene_environment_Type";
    /**
     * Chooses which of the two save paths saveCondition takes.
     */
    public static final String EXTRA_RETURN_RESULT = "return_result";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_VIEW_TYPE = "View_type";

    // 1:增加，2:修改
    public static final int VIEW_TYPE_ADD = 1;
    // 1:增加，2:修改
    public static final int VIEW_TYPE_EDIT = 2;
    /**
     * Read from the intent first and then from saved state when that key is present, so the
     * saved-state copy wins.
     */
    public DeviceInfoDto deviceInfo;
    /**
     * Supplies the scene id written into every saved condition. onCreate replaces it with a blank
     * entity when the intent carries none.
     */
    public SceneInfoEntity sceneInfo;
    /**
     * The condition being edited. onCreate requires it in edit mode. refreshCondViews reads its
     * channel and unit, and saveCondition reads its id and repeat value.
     */
    public SceneCondEntity sceneCond;
    /**
     * True only when launched through a ForResult starter. saveCondition then goes through the
     * app-wide presenter, sets RESULT_OK and finishes.
     */
    public boolean returnResult = false;
    /**
     * Copied unchanged into the saved condition. It stays -1 when the extra is absent.
     */
    public int actionType = -1;
    // 1:增加，2:修改
    public int viewType = -1;
    /**
     * showCondStub, refreshCondViews and the save handler only act when this is 6, which all four
     * starters set. With any other value no stub is inflated and saving does nothing.
     */
    public int condType = 6;
    /**
     *  0-日出日落
     *    1-pm2.5
     *    2-温度
     *    3-湿度
     *    4-空气质量
     *    5-天气变化
     */
    public int envType = 0;
    /**
     * Working value that becomes the condition's channel. It is 0 for sunrise and sunset, a
     * 1-based option number for PM2.5, air quality and weather, and the threshold itself for
     * temperature and humidity. The radio listener and the picker callbacks share it, so the last
     * picked number follows the user when they switch between high and low.
     */
    public int condValue;
    /**
     * Becomes the saved unit. It holds one of the literal keys set in the save handler and is
     * compared against sceneCond's unit when editing.
     */
    public String condKey;
    /**
     * Created on the first showWheelDialog call and reused for both temperature and humidity. The
     * confirm callbacks read the wheel position from it.
     */
    public TempSelectDialog tempSelectDialog;

    /**
     * The wheel inside tempSelectDialog. It is fetched again and reconfigured on every
     * showWheelDialog call.
     */
    public WheelView wheelView;

    public SortRoomInfoEntity roomInfo;

    public SheetTwoDialog sheetDialog;

    public ConfirmDialog confirmDialog;

    public TextView titleText;

    public ImageButton backButton;

    /**
     * Each stub/holder pair below follows the same rule: only the pair for envType is inflated and
     * its holder built. The other holders stay null, so any code touching a holder must stay
     * behind the matching envType check.
     */
    public ViewStub sunStub;

    public SunViewHolder sunViews;

    public ViewStub pm25Stub;

    public Pm25ViewHolder pm25Views;

    public ViewStub tempStub;

    public TempViewHolder tempViews;

    public ViewStub humidityStub;

    public HumidityViewHolder humidityViews;

    public ViewStub qualityStub;

    public AirQualityViewHolder airQualityViews;

    public ViewStub weatherStub;

    public WeatherViewHolder weatherViews;

    /**
     * Top-bar text button that onCreate relabels as save and uses as the save trigger.
     */
    public TextView moreButton;

    public ArrayList<String> cachedValues = new ArrayList<>();

    /**
     * Filled in onCreate with -40 through 50 in steps of 1, giving 91 strings. Index i holds i -
     * 40, so "0" sits at index 40 and "50" at index 90.
     */
    public ArrayList<String> tempValues = new ArrayList<>();

    /**
     * Filled in onCreate with 0 through 100 in steps of 5, giving 21 strings. Index i holds 5 * i,
     * so "35" sits at index 7 and "100" at index 20.
     */
    public ArrayList<String> humidityValues = new ArrayList<>();

    /**
     * Set by the Dagger inject call in onCreate. It stays null if onCreate finishes early in edit
     * mode without sceneCond.
     */
    @Inject
    public SceneCondEntityDao sceneCondDao;

    /**
     * Returns the injected DAO, which is null until onCreate's injection has run.
     */
    public SceneCondEntityDao getSceneCondDao() {
        return sceneCondDao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before anything else because the edit-mode check, the stub choice and
        // the save path all depend on them. A field is only overwritten when its key is present;
        // otherwise it keeps its initializer, for example condType stays 6 and envType stays 0.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
            if (intent.hasExtra(EXTRA_SCENE_INFO)) {
                sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO);
            }
            if (intent.hasExtra(EXTRA_SCENE_COND)) {
                sceneCond = intent.getParcelableExtra(EXTRA_SCENE_COND);
            }
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_ACTION_TYPE)) {
                actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_SCENE_COND_TYPE)) {
                condType = intent.getIntExtra(EXTRA_SCENE_COND_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_ENVIRONMENT_TYPE)) {
                envType = intent.getIntExtra(EXTRA_ENVIRONMENT_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_RETURN_RESULT)) {
                returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }
        }
        // Only deviceInfo is taken from saved state. Every other field comes from the launch
        // intent again when the activity is recreated.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
            }
        }
        // A blank entity keeps sceneInfo.getSceneId() callable in saveCondition when no scene was
        // passed in.
        if (null == sceneInfo) {
            sceneInfo = new SceneInfoEntity();
        }

        // Edit mode needs the existing condition to pre-fill the views and to supply its id and
        // repeat value. Without it the screen closes before injection, layout or listeners, and
        // the return stops the rest of onCreate from running.
        if (viewType == VIEW_TYPE_EDIT) {
            if (null == sceneCond) {
                finish();
                return;
            }
        }

        // Builds the activity component from the app-wide component plus modules bound to this
        // activity, then fills the @Inject fields. This runs only after the early-finish check
        // above.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this)).build().inject(this);
        // The layout must be set before the findViewById calls below and before showCondStub
        // inflates a stub from it.
        setContentView(R.layout.hy_activity_scene_environment_cond_setting);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        sunStub = findViewById(R.id.sun_vs);
        pm25Stub = findViewById(R.id.pm25_vs);
        tempStub = findViewById(R.id.temp_vs);
        humidityStub = findViewById(R.id.humidity_vs);
        qualityStub = findViewById(R.id.quality_vs);
        weatherStub = findViewById(R.id.weather_vs);

        // A generic title is set first; showCondStub overwrites it with the title for envType.
        titleText.setText(R.string.hy_scene_condition_setting);
        moreButton.setText(R.string.hy_save);
        // Save handler: checks that one option is chosen, maps it to condValue and condKey, then
        // calls saveCondition. When no option is checked it shows a toast and returns without
        // saving. When condType is not 6 it does nothing at all.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(condType==6) {
                    if (envType == 0) {
                        // Sunrise and sunset both save channel 0, so only the key tells them
                        // apart.
                        if (!sunViews.sunsetRadio.isChecked() && !sunViews.sunriseRadio.isChecked()) {
                            showToast(getString(R.string.hy_please_select_exe_cond));
                            return;
                        } else {
                            if (sunViews.sunsetRadio.isChecked()) {
                                condValue = 0;
                                condKey = "SUNSET";
                            } else if (sunViews.sunriseRadio.isChecked()) {
                                condValue = 0;
                                condKey = "SUNRISE";
                            }
                        }
                    } else if (envType == 1) {
                        // The four PM2.5 options map to channels 1 to 4 in button order, all under
                        // key "PM25".
                        if (!pm25Views.pm1Radio.isChecked() && !pm25Views.pm2Radio.isChecked()
                                && !pm25Views.pm3Radio.isChecked() && !pm25Views.pm4Radio.isChecked()) {
                            showToast(getString(R.string.hy_please_select_exe_cond));
                            return;
                        } else {
                            if (pm25Views.pm1Radio.isChecked()) {
                                condValue = 1;
                                condKey = "PM25";
                            } else if (pm25Views.pm2Radio.isChecked()) {
                                condValue = 2;
                                condKey = "PM25";
                            } else if (pm25Views.pm3Radio.isChecked()) {
                                condValue = 3;
                                condKey = "PM25";
                            } else if (pm25Views.pm4Radio.isChecked()) {
                                condValue = 4;
                                condKey = "PM25";
                            }
                        }
                    } else if (envType == 2) {
                        if (!tempViews.highRadio.isChecked() && !tempViews.slowRadio.isChecked()) {
                            showToast(getString(R.string.hy_please_select_exe_cond));
                            return;
                        } else {
                            // The number comes from the row's tag, not its text, because the text
                            // carries a "°C" suffix that parseInt would reject. For example, with
                            // high checked and highText tagged "28", the result is condValue 28
                            // and condKey "TEMP UP". The tag is written by the edit pre-fill, the
                            // radio listener or the picker confirm.
                            if (tempViews.highRadio.isChecked()) {
                                condValue = Integer.parseInt(tempViews.highText.getTag().toString());
                                condKey = "TEMP UP";
                            } else if (tempViews.slowRadio.isChecked()) {
                                condValue = Integer.parseInt(tempViews.slowText.getTag().toString());
                                condKey = "TEMP DOWN";
                            }
                        }
                    } else if (envType == 3) {
                        if (!humidityViews.highRadio.isChecked() && !humidityViews.slowRadio.isChecked()) {
                            showToast(getString(R.string.hy_please_select_exe_cond));
                            return;
                        } else {
                            // Same scheme as temperature: the tag holds the bare number. A tag of
                            // "35" with low checked gives condValue 35 and condKey "HUMI DOWN".
                            if (humidityViews.highRadio.isChecked()) {
                                condValue = Integer.parseInt(humidityViews.highText.getTag().toString());
                                condKey = "HUMI UP";
                            } else if (humidityViews.slowRadio.isChecked()) {
                                condValue = Integer.parseInt(humidityViews.slowText.getTag().toString());
                                condKey = "HUMI DOWN";
                            }
                        }
                    } else if (envType == 4) {
                        if (!airQualityViews.quality1Radio.isChecked() && !airQualityViews.quality2Radio.isChecked()
                                && !airQualityViews.quality3Radio.isChecked() && !airQualityViews.quality4Radio.isChecked()) {
                            showToast(getString(R.string.hy_please_select_exe_cond));
                            return;
                        } else {
                            // The four air-quality options map to channels 1 to 4 under "AIR
                            // QUALITY", the same numbering refreshCondViews uses to restore them.
                            if (airQualityViews.quality1Radio.isChecked()) {
                                condValue = 1;
                                condKey = "AIR QUALITY";
                            } else if (airQualityViews.quality2Radio.isChecked()) {
                                condValue = 2;
                                condKey = "AIR QUALITY";
                            } else if (airQualityViews.quality3Radio.isChecked()) {
                                condValue = 3;
                                condKey = "AIR QUALITY";
                            } else if (airQualityViews.quality4Radio.isChecked()) {
                                condValue = 4;
                                condKey = "AIR QUALITY";
                            }
                        }
                    } else if (envType == 5) {
                        if (!weatherViews.sunnyRadio.isChecked() && !weatherViews.cloudyRadio.isChecked()
                                && !weatherViews.rainRadio.isChecked() && !weatherViews.snowRadio.isChecked()&&!weatherViews.overcastRadio.isChecked()) {
                            showToast(getString(R.string.hy_please_select_exe_cond));
                            return;
                        } else {
                            // Weather options map to 1 sunny, 2 cloudy, 3 rain, 4 snow and 5
                            // overcast, all under "WEATHER"; refreshCondViews restores them with
                            // the same numbers.
                            if (weatherViews.sunnyRadio.isChecked()) {
                                condValue = 1;
                                condKey = "WEATHER";
                            } else if (weatherViews.cloudyRadio.isChecked()) {
                                condValue = 2;
                                condKey = "WEATHER";
                            } else if (weatherViews.rainRadio.isChecked()) {
                                condValue = 3;
                                condKey = "WEATHER";
                            } else if (weatherViews.snowRadio.isChecked()) {
                                condValue = 4;
                                condKey = "WEATHER";
                            } else if (weatherViews.overcastRadio.isChecked()) {
                                condValue = 5;
                                condKey = "WEATHER";
                            }
                        }
                    }
                    // Reached after a valid selection for envType 0 to 5. For any other envType,
                    // condValue and condKey are passed on with whatever values they already hold.
                    saveCondition(condValue, condKey);
                }
            }
        });
        // Back only closes the screen; nothing is saved.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Inflates the stub for envType. refreshCondViews runs inside the inflation, so the holder
        // and any edit pre-fill are ready before onCreate continues.
        showCondStub();

        // The lists are filled after the stub is inflated. They are only read from click handlers,
        // which cannot fire before onCreate returns.
        for(int i=-40;i<51;i++){
            tempValues.add(String.valueOf(i));
        }

        for(int i=0;i<105;i+=5){
            humidityValues.add(String.valueOf(i));
        }
    }

    /**
     * Sets the screen title and inflates the one stub that matches envType. Each inflate listener
     * must be attached before inflate(), because ViewStub calls it during inflation; that call is
     * where the holder is built and refreshCondViews runs. This must happen only once per screen,
     * since an inflated ViewStub leaves its parent and cannot be inflated again.
     */
    private void showCondStub() {
        if (condType == 6) {
            if (envType == 0) {
                titleText.setText(R.string.hy_scene_cond_sun);
                sunStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        sunViews = new SunViewHolder(inflated);
                        refreshCondViews();
                    }
                });
                sunStub.inflate();
            } else if (envType == 1) {
                titleText.setText(R.string.hy_scene_cond_pm25);
                pm25Stub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        pm25Views = new Pm25ViewHolder(inflated);
                        refreshCondViews();
                    }
                });
                pm25Stub.inflate();
            } else if (envType == 2) {
                titleText.setText(R.string.hy_scene_cond_temp);
                tempStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        tempViews = new TempViewHolder(inflated);
                        refreshCondViews();
                    }
                });
                tempStub.inflate();
            } else if (envType == 3) {
                titleText.setText(R.string.hy_scene_cond_humidity);
                humidityStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        humidityViews = new HumidityViewHolder(inflated);
                        refreshCondViews();
                    }
                });
                humidityStub.inflate();
            } else if (envType == 4) {
                titleText.setText(R.string.hy_scene_cond_quality);
                qualityStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        airQualityViews = new AirQualityViewHolder(inflated);
                        refreshCondViews();
                    }
                });
                qualityStub.inflate();
            } else if (envType == 5) {
                titleText.setText("当前天气变化");
                weatherStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        weatherViews = new WeatherViewHolder(inflated);
                        refreshCondViews();
                    }
                });
                weatherStub.inflate();
            }
        }
    }

    /**
     * Runs from the inflate listener right after the holder is built. In edit mode it copies
     * sceneCond's channel and unit into condValue and condKey and checks the matching option; a
     * unit that doesn't match the key for this envType leaves everything unchecked. For
     * temperature and humidity it also wires the high/low switch and the number pickers, in both
     * add and edit mode.
     */
    public void refreshCondViews() {
        if (condType == 6) {
            if (envType == 0) {
                if(viewType==VIEW_TYPE_EDIT) {
                    condValue = sceneCond.getChannel();
                    condKey = sceneCond.getUnit();
                    if("SUNRISE".equals(condKey)){
                        sunViews.sunriseRadio.setChecked(true);
                    }else if("SUNSET".equals(condKey)){
                        sunViews.sunsetRadio.setChecked(true);
                    }
                }
            } else if (envType == 1) {
                if(viewType==VIEW_TYPE_EDIT) {
                    condValue = sceneCond.getChannel();
                    condKey = sceneCond.getUnit();
                    if("PM25".equals(condKey)){
                        // Channels 1 to 4 select the matching button; any other channel leaves the
                        // group unchecked.
                        if(condValue==1)
                            pm25Views.pm1Radio.setChecked(true);
                        else if(condValue==2)
                            pm25Views.pm2Radio.setChecked(true);
                        else if(condValue==3)
                            pm25Views.pm3Radio.setChecked(true);
                        else if(condValue==4)
                            pm25Views.pm4Radio.setChecked(true);
                    }
                }
            } else if (envType == 2) {
                // Shows only the row for the stored direction. It writes condValue both as the tag
                // read on save and as the suffixed text. For example, unit "TEMP DOWN" with
                // channel -5 shows the low row, tagged "-5" with text "-5°C".
                if(viewType==VIEW_TYPE_EDIT) {
                    condValue = sceneCond.getChannel();
                    condKey = sceneCond.getUnit();
                    if("TEMP UP".equals(condKey)){
                        tempViews.highLayout.setVisibility(View.VISIBLE);
                        tempViews.highRadio.setChecked(true);
                        tempViews.highText.setTag(condValue+"");
                        tempViews.highText.setText(condValue+"°C");
                        tempViews.slowLayout.setVisibility(View.GONE);

                    }else if("TEMP DOWN".equals(condKey)){
                        tempViews.slowLayout.setVisibility(View.VISIBLE);
                        tempViews.slowRadio.setChecked(true);
                        tempViews.slowText.setTag(condValue+"");
                        tempViews.slowText.setText(condValue+"°C");
                        tempViews.highLayout.setVisibility(View.GONE);
                    }
                }else {
                    // In add mode the value starts at 0 and both value rows stay hidden until a
                    // direction is picked.
                    condValue=0;
                    tempViews.highLayout.setVisibility(View.GONE);
                    tempViews.slowLayout.setVisibility(View.GONE);
                }

                // This listener is attached after the edit pre-fill, so the pre-fill cannot rely
                // on it and writes the tag and text itself.
                tempViews.radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {

                        // Any checked id other than rb_high is treated as low. The current
                        // condValue moves to the newly shown row: 25 picked under high shows as
                        // "25°C" under low.
                        if(checkedId==R.id.rb_high){
                            tempViews.highLayout.setVisibility(View.VISIBLE);
                            tempViews.slowLayout.setVisibility(View.GONE);
                            tempViews.highText.setTag(condValue+"");
                            tempViews.highText.setText(condValue+"°C");
                        }else {
                            tempViews.slowLayout.setVisibility(View.VISIBLE);
                            tempViews.highLayout.setVisibility(View.GONE);
                            tempViews.slowText.setTag(condValue+"");
                            tempViews.slowText.setText(condValue+"°C");
                        }
                    }
                });
                tempViews.highLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The wheel opens at the current value. condValue 0 gives index 40 and 23
                        // gives index 63; a value outside -40 to 50 gives -1, which is clamped to
                        // index 0, showing "-40".
                        int index = tempValues.indexOf(String.valueOf(condValue));
                        if(index==-1){
                            index=0;
                        }
                        showWheelDialog(tempValues,1, index, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On confirm, dismisses the dialog and reads the wheel position as
                                // an index into the same list given to the adapter. The parsed
                                // number goes into condValue, the bare string into the tag for the
                                // save handler, and the suffixed string into the visible text.
                                if (null != tempSelectDialog) {
                                    tempSelectDialog.dismiss();
                                    String text = tempValues.get(tempSelectDialog.getTempNp().getCurrentItem());

                                    condValue = Integer.parseInt(text);
                                    tempViews.highText.setTag(text);
                                    tempViews.highText.setText(text + "°C");
                                }
                            }
                        });
                    }
                });
                // The low row mirrors the high row but writes to slowText, so both rows share
                // condValue and the tempValues list.
                tempViews.slowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = tempValues.indexOf(String.valueOf(condValue));
                        if(index==-1){
                            index=0;
                        }
                        showWheelDialog(tempValues,1, index, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != tempSelectDialog) {
                                    tempSelectDialog.dismiss();
                                    String text = tempValues.get(tempSelectDialog.getTempNp().getCurrentItem());

                                    condValue = Integer.parseInt(text);
                                    tempViews.slowText.setTag(text);
                                    tempViews.slowText.setText(text + "°C");
                                }
                            }
                        });
                    }
                });
            } else if (envType == 3) {
                // Same restore as temperature, using the "HUMI UP" and "HUMI DOWN" keys and a
                // percent suffix. In add mode condValue is not reset here; on first inflation it
                // still holds its field default of 0.
                if(viewType==VIEW_TYPE_EDIT) {
                    condValue = sceneCond.getChannel();
                    condKey = sceneCond.getUnit();
                    if("HUMI UP".equals(condKey)){
                        humidityViews.highLayout.setVisibility(View.VISIBLE);
                        humidityViews.highRadio.setChecked(true);
                        humidityViews.highText.setTag(condValue+"");
                        humidityViews.highText.setText(condValue+" %");
                        humidityViews.slowLayout.setVisibility(View.GONE);

                    }else if("HUMI DOWN".equals(condKey)){
                        humidityViews.slowLayout.setVisibility(View.VISIBLE);
                        humidityViews.slowRadio.setChecked(true);
                        humidityViews.slowText.setTag(condValue+"");
                        humidityViews.slowText.setText(condValue+" %");
                        humidityViews.highLayout.setVisibility(View.GONE);
                    }
                }else {
                    humidityViews.highLayout.setVisibility(View.GONE);
                    humidityViews.slowLayout.setVisibility(View.GONE);
                }

                humidityViews.radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        // Any checked id other than rb_high means low. The current condValue is
                        // carried into the row being shown.
                        if(checkedId==R.id.rb_high){
                            humidityViews.highLayout.setVisibility(View.VISIBLE);
                            humidityViews.slowLayout.setVisibility(View.GONE);
                            humidityViews.highText.setTag(condValue+"");
                            humidityViews.highText.setText(condValue+"%");
                        }else {
                            humidityViews.slowLayout.setVisibility(View.VISIBLE);
                            humidityViews.highLayout.setVisibility(View.GONE);
                            humidityViews.slowText.setTag(condValue+"");
                            humidityViews.slowText.setText(condValue+"%");
                        }
                    }
                });
                humidityViews.highLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The humidity list holds only multiples of 5: condValue 35 gives index 7,
                        // while 23 gives -1, which is clamped to 0 and opens the wheel at "0".
                        int index = humidityValues.indexOf(String.valueOf(condValue));
                        if(index==-1){
                            index=0;
                        }
                        // Type 2 gives the shared dialog a "%" label and the humidity title, and
                        // the humidity list as its items.
                        showWheelDialog(humidityValues,2, index, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != tempSelectDialog) {
                                    tempSelectDialog.dismiss();
                                    String text = humidityValues.get(tempSelectDialog.getTempNp().getCurrentItem());

                                    condValue = Integer.parseInt(text);
                                    humidityViews.highText.setTag(text);
                                    humidityViews.highText.setText(text + "%");
                                }
                            }
                        });
                    }
                });
                humidityViews.slowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = humidityValues.indexOf(String.valueOf(condValue));
                        if(index==-1){
                            index=0;
                        }
                        showWheelDialog(humidityValues,2, index, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != tempSelectDialog) {
                                    tempSelectDialog.dismiss();

                                    String text = humidityValues.get(tempSelectDialog.getTempNp().getCurrentItem());

                                    condValue = Integer.parseInt(text);
                                    humidityViews.slowText.setTag(text);
                                    humidityViews.slowText.setText(text + "%");
                                }
                            }
                        });
                    }
                });
            } else if (envType == 4) {
                // The restore uses the same channel-to-button order as the save handler, 1 to 4.
                if(viewType==VIEW_TYPE_EDIT) {
                    condValue = sceneCond.getChannel();
                    condKey = sceneCond.getUnit();
                    if("AIR QUALITY".equals(condKey)){
                        if(condValue==1)
                            airQualityViews.quality1Radio.setChecked(true);
                        else if(condValue==2)
                            airQualityViews.quality2Radio.setChecked(true);
                        else if(condValue==3)
                            airQualityViews.quality3Radio.setChecked(true);
                        else if(condValue==4)
                            airQualityViews.quality4Radio.setChecked(true);
                    }
                }
            } else if (envType == 5) {
                if(viewType==VIEW_TYPE_EDIT) {
                    condValue = sceneCond.getChannel();
                    condKey = sceneCond.getUnit();
                    // Channels 1 to 5 restore the weather option in the same order the save
                    // handler writes them.
                    if("WEATHER".equals(condKey)){
                        if(condValue==1)
                            weatherViews.sunnyRadio.setChecked(true);
                        else if(condValue==2)
                            weatherViews.cloudyRadio.setChecked(true);
                        else if(condValue==3)
                            weatherViews.rainRadio.setChecked(true);
                        else if(condValue==4)
                            weatherViews.snowRadio.setChecked(true);
                        else if(condValue==5)
                            weatherViews.overcastRadio.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Keeps the root of an inflated stub. The subclasses look up their controls inside that root,
     * which is why ids such as radio_group can repeat across the stub layouts.
     */
    public static class BaseViewHolder2 {
        public View rootView;

        public BaseViewHolder2(View rootView) {
            this.rootView = rootView;
        }
    }

    /**
     * Lookups are scoped to the sun stub's inflated root.
     */
    public static class SunViewHolder extends BaseViewHolder2 {
        public RadioGroup radioGroup;
        public RadioButton sunriseRadio;
        public RadioButton sunsetRadio;

        public SunViewHolder(View rootView) {
            super(rootView);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
            sunriseRadio = (RadioButton) rootView.findViewById(R.id.rb_sunrise);
            sunsetRadio = (RadioButton) rootView.findViewById(R.id.rb_sunset);
        }
    }

    public static class Pm25ViewHolder extends BaseViewHolder2 {
        public RadioGroup radioGroup;
        public RadioButton pm1Radio;
        public RadioButton pm2Radio;
        public RadioButton pm3Radio;
        public RadioButton pm4Radio;

        public Pm25ViewHolder(View rootView) {
            super(rootView);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
            pm1Radio = (RadioButton) rootView.findViewById(R.id.rb_pm1);
            pm2Radio = (RadioButton) rootView.findViewById(R.id.rb_pm2);
            pm3Radio = (RadioButton) rootView.findViewById(R.id.rb_pm3);
            pm4Radio = (RadioButton) rootView.findViewById(R.id.rb_pm4);
        }
    }

    /**
     * Its radio group is cast to MyRadioGroup, so the stub layout must use that class;
     * refreshCondViews attaches the high/low listener to it.
     */
    public static class TempViewHolder extends BaseViewHolder2 {
        public MyRadioGroup radioGroup;
        public RadioButton highRadio;
        public LinearLayout highLayout;
        public TextView highText;
        public RadioButton slowRadio;
        public LinearLayout slowLayout;
        public TextView slowText;

        public TempViewHolder(View rootView) {
            super(rootView);
            radioGroup = (MyRadioGroup) rootView.findViewById(R.id.radio_group);
            highRadio = (RadioButton) rootView.findViewById(R.id.rb_high);
            highLayout = (LinearLayout) rootView.findViewById(R.id.rb_high_ll);
            highText = (TextView) rootView.findViewById(R.id.rb_high_tv);
            slowRadio = (RadioButton) rootView.findViewById(R.id.rb_slow);
            slowLayout = (LinearLayout) rootView.findViewById(R.id.rb_slow_ll);
            slowText = (TextView) rootView.findViewById(R.id.rb_slow_tv);
        }
    }

    /**
     * Uses the same ids as the temperature holder, resolved inside the humidity stub's own layout.
     */
    public static class HumidityViewHolder extends BaseViewHolder2 {
        public MyRadioGroup radioGroup;
        public RadioButton highRadio;
        public LinearLayout highLayout;
        public TextView highText;
        public RadioButton slowRadio;
        public LinearLayout slowLayout;
        public TextView slowText;

        public HumidityViewHolder(View rootView) {
            super(rootView);
            radioGroup = (MyRadioGroup) rootView.findViewById(R.id.radio_group);
            highRadio = (RadioButton) rootView.findViewById(R.id.rb_high);
            highLayout = (LinearLayout) rootView.findViewById(R.id.rb_high_ll);
            highText = (TextView) rootView.findViewById(R.id.rb_high_tv);
            slowRadio = (RadioButton) rootView.findViewById(R.id.rb_slow);
            slowLayout = (LinearLayout) rootView.findViewById(R.id.rb_slow_ll);
            slowText = (TextView) rootView.findViewById(R.id.rb_slow_tv);
        }
    }

    public static class AirQualityViewHolder extends BaseViewHolder2 {
        public RadioGroup radioGroup;
        public RadioButton quality1Radio;
        public RadioButton quality2Radio;
        public RadioButton quality3Radio;
        public RadioButton quality4Radio;

        public AirQualityViewHolder(View rootView) {
            super(rootView);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
            quality1Radio = (RadioButton) rootView.findViewById(R.id.rb_quality1);
            quality2Radio = (RadioButton) rootView.findViewById(R.id.rb_quality2);
            quality3Radio = (RadioButton) rootView.findViewById(R.id.rb_quality3);
            quality4Radio = (RadioButton) rootView.findViewById(R.id.rb_quality4);
        }
    }

    /**
     * The five buttons, in field order, are what the save handler maps to channels 1 to 5.
     */
    public static class WeatherViewHolder extends BaseViewHolder2 {
        public RadioGroup radioGroup;
        public RadioButton sunnyRadio;
        public RadioButton cloudyRadio;
        public RadioButton rainRadio;
        public RadioButton snowRadio;
        public RadioButton overcastRadio;

        public WeatherViewHolder(View rootView) {
            super(rootView);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
            sunnyRadio = (RadioButton) rootView.findViewById(R.id.cb_sun_ing);
            cloudyRadio = (RadioButton) rootView.findViewById(R.id.cb_cloud_ing);
            rainRadio = (RadioButton) rootView.findViewById(R.id.rb_rain_ing);
            snowRadio = (RadioButton) rootView.findViewById(R.id.rb_snow_ing);
            overcastRadio=(RadioButton)rootView.findViewById(R.id.rb_yin_ing);
        }
    }

    @Override
    public SceneEnvironmentCondSettingPresenter createPresenter() {
        // Builds this screen's presenter, passing the activity in.
        return new SceneEnvironmentCondSettingPresenter(this);
    }


    /**
     * Packs the channel and unit, together with the scene, family and action ids, into a
     * SceneCondInfo. Status and flag are fixed at 0, and time is the current epoch time in whole
     * seconds, truncated into an int (12,345 ms becomes 12). In result mode it calls the app-wide
     * presenter's update in edit mode or add otherwise, then returns RESULT_OK and finishes.
     * Otherwise this screen's presenter saves in add mode or modifies for any other view type, and
     * the activity is not finished here.
     */
    private void saveCondition(int channel, String type){
        // The family id from prefs, held in a variable named userId, is what setFamilyId receives.
        int userId = UserPrefs.getInstance().getFamilyId();
        long sceneId = sceneInfo.getSceneId();
        SceneCondInfo condInfo=new SceneCondInfo();
        condInfo.setFamilyId(userId);
        condInfo.setActionType(actionType);
        condInfo.setCondType(condType);
        condInfo.setChannel(channel);
        condInfo.setStatus(0);
        condInfo.setFlag(0);
        condInfo.setSceneId(sceneId);
        condInfo.setUnit(type);
        condInfo.setTime((int)(System.currentTimeMillis()/1000));
        if(returnResult){
            if(viewType==VIEW_TYPE_EDIT){
                // In result-mode edits, sceneCond's repeat value replaces the current-seconds time
                // set just above.
                condInfo.setTime(sceneCond.getRepeat());
                ValreRixAppManager.instance().getPresenter().updateSceneCond(condInfo);
            }else {
                ValreRixAppManager.instance().getPresenter().addSceneCond(condInfo);
            }
            // The result intent carries no data, so the caller only learns that a save was
            // submitted.
            setResult(RESULT_OK, new Intent());
            finish();
        }else {
            if(viewType==VIEW_TYPE_ADD){
                mPresenter.saveSceneCond(condInfo);
            }else {
                // The modify path targets the existing record by sceneCond's id; the add paths
                // leave the id unset.
                condInfo.setId(sceneCond.getCondId());
                mPresenter.modifySceneCond(244, condInfo);
            }
        }
    }

    /**
     * PM2.5 选择对话框
     */
    public void showPm25Dialog(ArrayList<String> cachedValues, int index, PickerDialog.PickerListener listener) {
        // Builds a new cyclic picker over the given list on every call, pre-selects index and
        // hands the pick to listener.
        PickerDialog<String> pickerView = new PickerDialog<>(SceneEnvironmentCondSettingActivity.this);
        pickerView.setTitle(getString(R.string.hy_scene_cond_pm25));
        pickerView.setData(cachedValues);
        pickerView.setCancelable(true);
        pickerView.setCyclic(true);
        pickerView.setSelectedIndex(index);
        pickerView.setLineSpacing(1.8f);
        pickerView.setPickerListener(listener);
        pickerView.show();
    }

    /**
     * 温度/湿度选择对话框
     *
     * @param type 1:温度，2:湿度
     */
    public void showWheelDialog(ArrayList<String> cachedValues,int type, int index, View.OnClickListener listener) {
        // The dialog is created once and kept, so every call resets the label, title, adapter,
        // current item and button listeners; without that, a temperature setup would carry into
        // humidity. The adapter is set before setCurrentItem so that index refers to the new list.
        // The caller's confirm listener replaces the previous one and must dismiss the dialog
        // itself, as the callbacks in refreshCondViews do.
        if (null == tempSelectDialog) {
            tempSelectDialog = new TempSelectDialog(SceneEnvironmentCondSettingActivity.this, DialogTypeConstant.dialogType94);
            tempSelectDialog.setCancelable(true);
            tempSelectDialog.setCanceledOnTouchOutside(true);
        }
        wheelView = tempSelectDialog.getTempNp();
        if(type==1) {
            wheelView.setLabel("℃");
            tempSelectDialog.getTitle().setText("温度");
        }else {
            wheelView.setLabel("%");
            tempSelectDialog.getTitle().setText("湿度");
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(cachedValues));
        wheelView.setTextSize(20f);
        wheelView.setCurrentItem(index);
        // Cancel only dismisses, leaving condValue, the tags and the texts unchanged.
        tempSelectDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSelectDialog.dismiss();
            }
        });
        wheelView.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        tempSelectDialog.getSureBtn().setOnClickListener(listener);
        tempSelectDialog.show();
    }

    /**
     * 湿度选择对话框
     */
    public void showHumidityDialog(ArrayList<String> cachedValues, int index, HumidityPickerDialog.HumidityPickerListener listener) {
        // Builds a fresh cyclic humidity picker each call, the same way showPm25Dialog does, with
        // the humidity title.
        HumidityPickerDialog<String> pickerView = new HumidityPickerDialog<>(SceneEnvironmentCondSettingActivity.this);
        pickerView.setTitle(getString(R.string.hy_scene_cond_humidity));
        pickerView.setData(cachedValues);
        pickerView.setCancelable(true);
        pickerView.setCyclic(true);
        pickerView.setSelectedIndex(index);
        pickerView.setLineSpacing(1.8f);
        pickerView.setPickerListener(listener);
        pickerView.show();
    }

    @Override
    public void onResumeUpdate() {
        // After the base resume handling, drops any event still stored under CODE_36.
        super.onResumeUpdate();

        if(getEvent(ProtocolCodes.CODE_36)!=null){
            removeEvent(ProtocolCodes.CODE_36);
        }
    }

    /**
     * 启动添加环境条件页面
     */
    public static void start(Activity context, SceneInfoEntity sceneInfo, int actionType, int envType) {
        // Opens in add mode without a result. sceneInfo is only attached when non-null; otherwise
        // onCreate substitutes a blank entity.
        Intent intent = new Intent(context, SceneEnvironmentCondSettingActivity.class);
        if (null != sceneInfo) {
            intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        }
        intent.putExtra(EXTRA_SCENE_COND_TYPE, 6);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ENVIRONMENT_TYPE, envType);
        context.startActivity(intent);
    }

    /**
     * 启动添加环境条件页面并返回结果
     */
    public static void startForResult(Activity context, SceneInfoEntity sceneInfo, int actionType, int envType, int requestCode) {
        // Add mode with the return-result flag, so a successful save ends with RESULT_OK delivered
        // to requestCode.
        Intent intent = new Intent(context, SceneEnvironmentCondSettingActivity.class);
        if (null != sceneInfo) {
            intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        }
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_SCENE_COND_TYPE, 6);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ENVIRONMENT_TYPE, envType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动修改环境条件页面
     */
    public static void startEdit(Activity context, SceneInfoEntity sceneInfo,SceneCondEntity condEntity,  int actionType, int envType) {
        // Opens in edit mode. Leaving out condEntity makes onCreate finish the screen immediately.
        Intent intent = new Intent(context, SceneEnvironmentCondSettingActivity.class);
        if (null != sceneInfo) {
            intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        }
        if (null != condEntity) {
            intent.putExtra(EXTRA_SCENE_COND, condEntity);
        }
        intent.putExtra(EXTRA_SCENE_COND_TYPE, 6);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ENVIRONMENT_TYPE, envType);
        context.startActivity(intent);
    }

    /**
     * 启动修改环境条件页面并返回结果
     */
    public static void startEditForResult(Activity context, SceneInfoEntity sceneInfo, SceneCondEntity condEntity, int actionType, int envType, int requestCode) {
        // Puts sceneInfo and condEntity even when they are null. The key is still present,
        // hasExtra returns true and getParcelableExtra yields null, so onCreate's null handling
        // still applies: a blank scene is substituted and a missing condition closes the screen.
        Intent intent = new Intent(context, SceneEnvironmentCondSettingActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_SCENE_COND, condEntity);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_SCENE_COND_TYPE, 6);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ENVIRONMENT_TYPE, envType);
        context.startActivityForResult(intent, requestCode);
    }
}
