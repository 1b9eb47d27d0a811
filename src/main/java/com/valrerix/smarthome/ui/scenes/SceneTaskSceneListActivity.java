/*
 * Shows a list of scenes for a scene task, driven by an action type and a single-select flag. Both
 * come from the launching Intent or, after recreation, from the saved state. onCreate checks those
 * inputs, wires the views and adapter, then asks the presenter to load local scenes. setItems is
 * where loaded data enters: it refills the items list and redraws. onResumeUpdate closes the
 * screen when the current sceneInfo is among deleted scenes, and onSaveInstanceState writes the
 * same keys onCreate reads.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneTaskSceneListPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import com.valrerix.smarthome.R;
import app.scene.adapter2.SceneTaskSceneAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.model.group.SceneItem;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SceneTaskSceneListActivity extends SceneBaseActivity<SceneTaskSceneListPresenter> {

    /**
     * Key for the action type in both the Intent and the saved state; if it is absent, actionType
     * stays -1 and onCreate closes the screen.
     */
    public static final String KEY_ACTION_TYPE = "Action_type";
    public static final String KEY_SINGLE_SELECT = "is_single_select";
    @Inject
    public SceneInfoEntityDao sceneInfoEntityDao;
    public SceneTaskSceneAdapter adapter;
    public RecyclerView listView;
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public int actionType = -1;
    /**
     * Backing list handed to the adapter and indexed by the click listener; it is only changed in
     * place, never reassigned.
     */
    public ArrayList<SceneItem> items = new ArrayList<>();

    public boolean singleSelect = true;//默认单选

    @Override
    public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoEntityDao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Intent values are read first and saved-state values below overwrite them, so after
            // recreation the saved ones win. A missing single-select extra defaults to true, and
            // the start helper never puts one.
            singleSelect = intent.getBooleanExtra(KEY_SINGLE_SELECT, true);
            if (intent.hasExtra(KEY_ACTION_TYPE)) {
                actionType = intent.getIntExtra(KEY_ACTION_TYPE, -1);
            }
        }
        if (savedInstanceState != null) {
            singleSelect = savedInstanceState.getBoolean(KEY_SINGLE_SELECT, true);
            if (savedInstanceState.containsKey(KEY_ACTION_TYPE)) {
                actionType = savedInstanceState.getInt(KEY_ACTION_TYPE, -1);
            }
        }
        // Leaves before setContentView when there is no sceneInfo or no action type, so on that
        // path none of the view fields are assigned.
        if (sceneInfo == null || (actionType == -1)) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_scene_task_scene_list);
        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        listView = (RecyclerView) findViewById(R.id.listView);

        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        moreButton.setVisibility(View.GONE);
        titleView.setText(R.string.hy_scene_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new SceneTaskSceneAdapter(this, items);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Ignores any position outside the adapter's current range before indexing items.
                if (position >= 0 && position < SceneTaskSceneListActivity.this.adapter.getItemCount()) {
                    SceneItem item = items.get(position);
                    // Saved as the task sheet saves a scene task (family in value, action type in
                    // level, the picked scene in repeat, this scene in duration, type 1); a picked
                    // scene is run, so its value is on.
                    SceneActionInfo action = new SceneActionInfo();
                    action.setValue(UserPrefs.getInstance().getFamilyId());
                    action.setLevel(actionType);
                    action.setRepeat((int) item.scene.getSceneId());
                    action.setDuration(sceneInfo.getSceneId());
                    action.setPriority(1);
                    action.setType(1);
                    action.setCount((int) (System.currentTimeMillis() / 1000));
                    mPresenter.sendSceneAction(action);
                }
            }
        });


        listView.setHasFixedSize(true);
        listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_28));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // setItems dereferences adapter, which is assigned above, so loading starts only after the
        // adapter exists and is attached.
        mPresenter.loadLocalSceneList();

    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        if (isEmptyEvent()) {
            return;
        }
        CodedResponse codedResponse;

        codedResponse = getEvent(ProtocolCodes.SCENE_DELETED);
        if (codedResponse != null) {
            // The event is removed before scanning so it is handled once; if any deleted id
            // matches this scene, the screen finishes and all other queued events are cleared.
            removeEvent(ProtocolCodes.SCENE_DELETED);
            for (Object object : codedResponse.items) {
                if (object instanceof Long) {
                    Long sceneId = (Long) object;
                    if (sceneInfo.sceneId == sceneId.longValue()) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }
    }

    public static void start(Activity activity, SceneInfoEntity entity, int actionType) {
        Intent intent = new Intent(activity, SceneTaskSceneListActivity.class);
        intent.putExtra("SceneInfoEntity", entity);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        activity.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SINGLE_SELECT, singleSelect);
        // Only a real action type is stored, matching the containsKey check in onCreate;
        // singleSelect is always stored.
        if (actionType != -1) {
            outState.putInt(KEY_ACTION_TYPE, actionType);
        }
        super.onSaveInstanceState(outState);
    }

    public void setItems(List<SceneItem> items) {
        // Refills in place so the listener keeps indexing the same list, then redraws every row;
        // an empty argument leaves an empty list.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public SceneTaskSceneListPresenter createPresenter() {
        return new SceneTaskSceneListPresenter(this);
    }
}
