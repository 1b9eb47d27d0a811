/*
 * Shows a fixed list of six environment condition kinds and, when one is tapped, opens
 * SceneEnvironmentCondSettingActivity with that kind's index plus the scene and action type this
 * screen was started with. Launch state comes from the starting Intent and is then overridden by
 * any values in savedInstanceState. The two static starters differ only in whether
 * EXTRA_RETURN_RESULT is set. That flag decides whether the settings screen is itself started for
 * a result with request code 100, which onActivityResult then turns into this screen's own OK
 * result.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.divider.DeviceMoreDivider;

import app.scene.adapter2.EnvironmentAdapter;
import list.listener.OnItemClickListener;
import app.scene.presenter.EnvironmentListPresenter;
import com.valrerix.smarthome.R;
import app.util.ActivityStack2;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境条件选择页面
 */
public class EnvironmentListActivity extends AuthBaseActivity<EnvironmentListPresenter> {

    /**
     * Key under which onCreate reads sceneInfo back from savedInstanceState, while the Intent path
     * reads it from EXTRA_SCENE_INFO instead.
     */
    public static final String EXTRA_DEVICE_INFO = "Device_Info_Entity";

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;

    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_SCENE_COND = "Scene_Cond_Entity";
    public static final String EXTRA_SCENE_INFO = "Scene_Info_Entity";
    public static final String EXTRA_RETURN_RESULT = "return_result";


    /**
     * These launch fields keep -1, null or false when neither the Intent nor the saved state
     * carries their key.
     */
    public int viewType = -1;
    public int actionType = -1;
    public SceneCondEntity sceneCond;
    public SceneInfoEntity sceneInfo;
    /**
     * When true, item taps start the settings screen for a result, so this screen can report
     * success back to its own caller.
     */
    public boolean returnResult = false;

    /**
     * Plain launch that sets no EXTRA_RETURN_RESULT, so returnResult stays false and the settings
     * screen is started without waiting for a result.
     */
    public static void startEnvironmentList(Activity activity,
                                            SceneInfoEntity sceneInfo,
                                            int actionType){
        Intent intent = new Intent(activity, EnvironmentListActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        activity.startActivity(intent);
    }

    /**
     * Sets EXTRA_RETURN_RESULT so that an OK from the settings screen is carried back through this
     * screen to the caller's requestCode.
     */
    public static void startEnvironmentListForResult(Activity activity,
                                                     SceneInfoEntity sceneInfo,
                                                     int actionType,
                                                     int requestCode) {
        Intent intent = new Intent(activity, EnvironmentListActivity.class);
        intent.putExtra(EXTRA_SCENE_INFO, sceneInfo);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public ImageView backButton;
    public TextView titleView;
    public TextView moreButton;

    public RecyclerView recyclerView;
    public EnvironmentAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed to startForResult in the item listener. An OK from the
        // settings screen is relayed as this screen's OK result with an empty Intent, while this
        // screen stays open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK, new Intent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_ACTION_TYPE))
                this.actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
            if (intent.hasExtra(EXTRA_VIEW_TYPE))
                this.viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            if (intent.hasExtra(EXTRA_SCENE_COND))
                this.sceneCond = intent.getParcelableExtra(EXTRA_SCENE_COND);
            if (intent.hasExtra(EXTRA_SCENE_INFO)) {
                this.sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO);
            }
            if(intent.hasExtra(EXTRA_RETURN_RESULT)) {
                this.returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);
            }
        }
        // Read after the Intent, so any key present here replaces the Intent's value for the same
        // field.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_ACTION_TYPE))
                this.actionType = savedInstanceState.getInt(EXTRA_ACTION_TYPE, -1);
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE))
                this.viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            if (savedInstanceState.containsKey(EXTRA_SCENE_COND))
                this.sceneCond = savedInstanceState.getParcelable(EXTRA_SCENE_COND);
            // Scene info is restored from the EXTRA_DEVICE_INFO key here, not from
            // EXTRA_SCENE_INFO.
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO))
                this.sceneInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);

        }

        setContentView(R.layout.hy_activity_scene_environment);

        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        recyclerView = findViewById(R.id.recyclerView);

        // Leaving by the back button always reports RESULT_OK, whether or not a condition was set.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The adapter shows these strings in this order, and the click listener maps each one back
        // to an index by comparing text, not by position.
        List<String> environment = new ArrayList<>();
        environment.add(getString(R.string.hy_scene_cond_sun));
        environment.add(getString(R.string.hy_scene_cond_pm25));
        environment.add(getString(R.string.hy_scene_cond_temp));
        environment.add(getString(R.string.hy_scene_cond_humidity));
        environment.add(getString(R.string.hy_scene_cond_quality));
        environment.add(getString(R.string.hy_scene_cond_weather));
        adapter = new EnvironmentAdapter(this, environment);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's label is matched against the same string resources, giving 0
                // for sun up to 5 for weather; for example, the temperature row yields 2. A label
                // that matches none of them keeps the default 0.
                String name = adapter.getName(position);
                int paramter = 0;
                if (name.equals(EnvironmentListActivity.this.getString(R.string.hy_scene_cond_sun))) {
                    paramter = 0;
                } else if (name.equals(EnvironmentListActivity.this.getString(R.string.hy_scene_cond_pm25))) {
                    paramter = 1;
                } else if (name.equals(EnvironmentListActivity.this.getString(R.string.hy_scene_cond_temp))) {
                    paramter = 2;
                } else if (name.equals(EnvironmentListActivity.this.getString(R.string.hy_scene_cond_humidity))) {
                    paramter = 3;
                } else if (name.equals(EnvironmentListActivity.this.getString(R.string.hy_scene_cond_quality))) {
                    paramter = 4;
                } else if (name.equals(EnvironmentListActivity.this.getString(R.string.hy_scene_cond_weather))) {
                    paramter = 5;
                }
                // With returnResult set, the settings screen is started with request code 100 so
                // that onActivityResult can relay its outcome.
                if (returnResult) {
                    SceneEnvironmentCondSettingActivity.startForResult(EnvironmentListActivity.this, sceneInfo, actionType, paramter, 100);
                } else {
                    SceneEnvironmentCondSettingActivity.start(EnvironmentListActivity.this, sceneInfo, actionType, paramter);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DeviceMoreDivider(this, R.color.hy_divider_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Registers this activity with the shared ActivityStack2 instance only after the views and
        // adapter are set up.
        ActivityStack2.getInstance().push(this);
    }

    @Override
    public EnvironmentListPresenter createPresenter() {
        return new EnvironmentListPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets RESULT_OK once more as the activity is torn down.
        setResult(RESULT_OK, new Intent());

    }

}
