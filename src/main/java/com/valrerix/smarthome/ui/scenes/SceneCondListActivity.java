/*
 * Lists the family's devices so that one can be picked for a scene condition. Tapping a device
 * opens SceneCondSettingActivity with the scene, the device, the action type and a group flag.
 * onCreate needs both a scene and an action type, taken from the intent or saved state, and
 * finishes before any layout if either is missing. Devices arrive through updateDevices, which
 * refills the list the adapter was built on. onResumeUpdate closes the screen on a matching scene
 * event and otherwise reloads the scene while events remain queued.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import com.valrerix.smarthome.R;
import app.scene.adapter2.DeviceListAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;
import app.scene.presenter.SceneCondListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SceneCondListActivity extends AuthBaseActivity<SceneCondListPresenter> {
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public RecyclerView listView;
    public DeviceListAdapter adapter;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    public ArrayList<DeviceInfoDto> devices = new ArrayList<>();
    public SceneInfoEntity sceneInfo;
    /**
     * This key differs from the scene key used by SceneAreaActivity and SceneBaseActivity, so
     * intents for this screen must use this constant.
     */
    public static final String EXTRA_SCENE_INFO = "Scene_Info_Entity";
    public static final String EXTRA_ACTION_TYPE = "Action_type";
    public static final String EXTRA_SINGLE_SELECT = "is_single_select";
    /**
     * -1 marks a missing action type and makes onCreate finish.
     */
    public int actionType = -1;
    /**
     * Stays true unless the intent or saved state sets it.
     */
    public boolean singleSelect = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SINGLE_SELECT)) {
                singleSelect = intent.getBooleanExtra(EXTRA_SINGLE_SELECT, true);
            }
            if (intent.hasExtra(EXTRA_SCENE_INFO)) {
                sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO);
            }
            if (intent.hasExtra(EXTRA_ACTION_TYPE)) {
                actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
            }
        }
        // Saved values override the intent. onSaveInstanceState writes only the flag and the
        // scene, so the action type comes from the intent unless something else stores its key.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_SINGLE_SELECT)) {
                singleSelect = savedInstanceState.getBoolean(EXTRA_SINGLE_SELECT, true);
            }
            if (savedInstanceState.containsKey(EXTRA_SCENE_INFO)) {
                sceneInfo = savedInstanceState.getParcelable(EXTRA_SCENE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_ACTION_TYPE)) {
                actionType = savedInstanceState.getInt(EXTRA_ACTION_TYPE, -1);
            }
        }
        // Returning right after finish skips setContentView and injection, so no view field or DAO
        // is set on this path.
        if (sceneInfo == null || actionType == -1) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_scene_single_cond_list);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        // Fills deviceInfoEntityDao before the device load at the end of onCreate.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        moreBtn.setVisibility(View.GONE);
        titleTv.setText(R.string.hy_scene_condition_list);
        backBtn.setOnClickListener(v -> {
            finish();
        });
        adapter = new DeviceListAdapter(this, devices);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {
                if (position < 0) {
                    return;
                }
                DeviceInfoDto device = devices.get(position);
                // Devices with subType 2 are passed on with group flag 1, and all other devices
                // get 0.
                int isGroup = 0;
                if (device.deviceInfo.subType == 2) {
                    isGroup = 1;
                }
                SceneCondSettingActivity.launch(SceneCondListActivity.this, sceneInfo, device, actionType, isGroup);
            }
        });
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_28));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Devices are loaded for the family id held in UserPrefs.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        mPresenter.loadDevicesByType(familyId);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // A Long in a CODE_105 event equal to this scene's id closes the screen and clears every
        // queued event, which also skips the reload at the end of this method.
        CodedResponse response = getEvent(ProtocolCodes.CODE_105);
        if (response != null) {
            removeEvent(ProtocolCodes.CODE_105);
            for (Object object : response.items) {
                if (object instanceof Long) {
                    Long sceneId = (Long) object;
                    if (sceneInfo.sceneId == sceneId) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }
        // This class's pending network tasks are checked only while connected. A CODE_15 task is
        // removed and the list is redrawn.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> taskMap = getNetWorkTaskEvent(SceneCondListActivity.class);
            if (taskMap != null) {
                if (taskMap.size() > 0) {
                    if (taskMap.get(ProtocolCodes.CODE_15) != null) {
                        taskMap.remove(ProtocolCodes.CODE_15);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }


        // Any event left in the queue triggers a reload of the scene.
        if (!isEmptyEvent()) {
            mPresenter.loadScene(sceneInfo.getSceneId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_SINGLE_SELECT, singleSelect);
        outState.putParcelable(EXTRA_SCENE_INFO, sceneInfo);
        super.onSaveInstanceState(outState);
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    /**
     * Replaces the contents of the list the adapter was built on, then redraws every row.
     */
    public void updateDevices(List<DeviceInfoDto> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips one row's selected flag and redraws only that row.
     */
    public void toggleSelected(int position) {
        boolean selected = devices.get(position).selected;
        selected = !selected;
        devices.get(position).selected = selected;
        adapter.notifyItemChanged(position);
    }

    /**
     * Clears every other selected row, redrawing only the rows that change, then marks the given
     * row. A row that is already selected stays selected.
     */
    public void selectSingle(int position) {
        for (int i = 0; i < devices.size(); i++) {
            if (i == position)
                continue;
            DeviceInfoDto toggle = devices.get(i);
            if (toggle.selected) {
                toggle.selected = false;
                adapter.notifyItemChanged(i);
            }
        }
        devices.get(position).selected = true;
        adapter.notifyItemChanged(position);

    }

    public void setSceneInfo(SceneInfoEntity sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    /**
     * The scene goes under the scene extra key that onCreate reads back as a SceneInfoEntity.
     */
    public static void start106(Activity activity, SceneInfoEntity scene, int actionType) {
        // No single-select extra is added, so singleSelect keeps its default of true.
        Intent intent = new Intent(activity, SceneCondListActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_SCENE_INFO, scene);
        activity.startActivity(intent);
    }

    @Override
    public SceneCondListPresenter createPresenter() {
        return new SceneCondListPresenter(this);
    }


}
