/*
 * Entry screen for adding automations: two rows open scene creation and group creation, and two
 * two-column grids list global and partial scene templates that open their template detail
 * screens. The presenter is asked for templates as the last step of onCreate and answers through
 * loadGlobalTemplates and loadPartTemplates. Each adapter is built over the activity's own list
 * instance. Those loaders therefore refill the lists in place and notify the adapter rather than
 * replacing the lists.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.presenter.scenes.IntelligenceControlAddPresenter;
import com.valrerix.smarthome.ui.groups.GroupAddActivity;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;

import app.scene.adapter2.SceneTemplateAdapter;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntelligenceControlAddActivity extends AuthBaseActivity<IntelligenceControlAddPresenter> {
    public ImageButton backButton;

    public LinearLayout sceneAddLayout;
    public LinearLayout groupAddLayout;
    public LinearLayout timeAddLayout;

    public static void startIntelligenceControlAdd(Activity activity){
        Intent intent = new Intent(activity, IntelligenceControlAddActivity.class);
        activity.startActivity(intent);
    }

    public RecyclerView partRecycler;
    public RecyclerView globalRecycler;

    public SceneTemplateAdapter globalAdapter;
    public SceneTemplateAdapter partAdapter;

    /**
     * These exact list objects are shared with the adapters, so reassigning either field would
     * leave its grid showing the old list.
     */
    public List<SceneTemplateDetail> globalTemplates = new ArrayList<>();
    public List<SceneTemplateDetail> partTemplates = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_intelligence_control_add);

        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        sceneAddLayout = findViewById(R.id.scene_add_ll);
        groupAddLayout = findViewById(R.id.group_add_ll);
        timeAddLayout = findViewById(R.id.time_add_ll);

        globalRecycler = findViewById(R.id.global_rl);

        partRecycler = findViewById(R.id.part_rl);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sceneAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneAddActivity.startCreate(IntelligenceControlAddActivity.this);
            }
        });

        groupAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAddActivity.start(IntelligenceControlAddActivity.this);
            }
        });

        globalAdapter = new SceneTemplateAdapter(this, globalTemplates);

        globalRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Only the global grid gets CommonPaddingRecyclerDivider spacing; the partial grid below
        // has no decoration.
        globalRecycler.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        globalRecycler.setAdapter(globalAdapter);

        globalAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent,
                                    RecyclerView.ViewHolder holder, int position) {
                // The position indexes globalTemplates directly, which is valid because the
                // adapter was built over that same list. A fresh empty SceneInfoEntity is passed
                // along with the fixed arguments 1, 1 and 2.
                SceneTemplateDetail sceneTemplateDetail = globalTemplates.get(position);
                SceneInfoEntity sceneInfo = new SceneInfoEntity();
                SceneGlobalTemplateActivity.openSceneTemplateWithDetail(IntelligenceControlAddActivity.this,
                    sceneInfo, 1, 1, 2, sceneTemplateDetail);
            }
        });



        partAdapter = new SceneTemplateAdapter(this, partTemplates);

        partRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        partRecycler.setAdapter(partAdapter);

        partAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent,
                                    RecyclerView.ViewHolder holder, int position) {


                // Same lookup for the partial grid, opening ScenePartTemplateActivity instead of
                // the global template screen.
                SceneTemplateDetail sceneTemplateDetail = partTemplates.get(position);
                SceneInfoEntity sceneInfo = new SceneInfoEntity();

                ScenePartTemplateActivity.startSceneTemplateWithDetail(IntelligenceControlAddActivity.this,
                    sceneInfo, 1, 1 , 2, sceneTemplateDetail);
            }
        });

        // Called last because the presenter's replies reach loadGlobalTemplates and
        // loadPartTemplates, which call notifyDataSetChanged on adapters that must already exist.
        mPresenter.loadSceneTemplates();
    }

    /**
     * Replaces the global grid's contents, with clear and addAll keeping the adapter's list
     * reference. Collections.sort then orders entries by SceneTemplateDetail's natural ordering
     * before the redraw, and an empty input leaves the grid empty.
     */
    public void loadGlobalTemplates(List<SceneTemplateDetail> globalTemplates) {
        this.globalTemplates.clear();
        this.globalTemplates.addAll(globalTemplates);
        Collections.sort(this.globalTemplates);
        globalAdapter.notifyDataSetChanged();
    }

    /**
     * Same refill, sort and notify sequence as loadGlobalTemplates, for the partial grid. Sorting
     * works on the activity's own list, so the caller's list keeps its original order.
     */
    public void loadPartTemplates(List<SceneTemplateDetail> partTemplates) {
        this.partTemplates.clear();
        this.partTemplates.addAll(partTemplates);
        Collections.sort(this.partTemplates);
        partAdapter.notifyDataSetChanged();
    }

    @Override
    public IntelligenceControlAddPresenter createPresenter() {
        return new IntelligenceControlAddPresenter(this);
    }
}
