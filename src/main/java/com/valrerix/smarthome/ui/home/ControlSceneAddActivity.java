/*
 * Lists scene templates in two two-column grids, one global and one partial, plus an entry that
 * creates a blank scene. Each adapter is built around a list field that the activity owns. The
 * presenter later delivers data through showGlobalTemplates and showPartTemplates, which refill
 * those same lists in place, so the adapters see the new rows. A tapped cell is looked up by its
 * position in the matching list and opened in the matching template screen together with a new
 * empty scene.
 */
package com.valrerix.smarthome.ui.home;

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
import com.valrerix.smarthome.presenter.home.ControlSceneAddPresenter;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity;
import com.valrerix.smarthome.ui.scenes.ScenePartTemplateActivity;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;

import app.scene.adapter2.SceneTemplateAdapter;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControlSceneAddActivity extends AuthBaseActivity<ControlSceneAddPresenter> {

    public ImageButton backButton;
    public LinearLayout sceneAddLayout;
    public RecyclerView globalRecycler;
    public RecyclerView partRecycler;

    public SceneTemplateAdapter globalAdapter;
    public SceneTemplateAdapter partAdapter;
    /**
     * These list objects are handed to the adapters and never replaced, only cleared and refilled,
     * so the adapter and the click handlers always index the same data.
     */
    public List<SceneTemplateDetail> globalTemplates=new ArrayList<>();
    public List<SceneTemplateDetail> partTemplates=new ArrayList<>();

    public static void start(Activity activity){
        Intent intent = new Intent(activity,ControlSceneAddActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle ins) {
        super.onCreate(ins);

        this.setContentView(R.layout.hy_activity_control_scene_add_layout);
        this.initStatusBarColor();

        backButton=findViewById(R.id.back_btn);
        sceneAddLayout=findViewById(R.id.scene_add_ll1);
        globalRecycler=findViewById(R.id.global_rl1);
        partRecycler=findViewById(R.id.part_rl1);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sceneAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneAddActivity.startCreate(ControlSceneAddActivity.this);
            }
        });

        globalAdapter = new SceneTemplateAdapter(this, globalTemplates);
        globalRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        globalRecycler.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        globalRecycler.setAdapter(globalAdapter);
        globalAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int i) {
                // The position indexes the list as last sorted in showGlobalTemplates, which is
                // the same order the adapter renders.
                SceneTemplateDetail item = globalTemplates.get(i);
                SceneGlobalTemplateActivity.openSceneTemplateWithDetail(ControlSceneAddActivity.this,
                        new SceneInfoEntity(), 1, 1, 2, item);
            }
        });

        partAdapter=new SceneTemplateAdapter(this,partTemplates);
        partRecycler.setLayoutManager(new GridLayoutManager(this,2));
        // Unlike the global grid, this grid gets no padding divider.
        partRecycler.setAdapter(partAdapter);
        partAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int i) {
                SceneTemplateDetail item=partTemplates.get(i);
                ScenePartTemplateActivity.startSceneTemplateWithDetail(ControlSceneAddActivity.this,
                        new SceneInfoEntity(),1,1,2,item);
            }
        });

        // Loading starts only after both adapters exist, so a presenter callback never meets a
        // null adapter.
        mPresenter.loadSceneTemplates();
    }

    /**
     * Sorting uses SceneTemplateDetail's natural ordering. An empty input clears the grid, and
     * notifyDataSetChanged redraws every cell because the whole list may have changed.
     */
    public void showGlobalTemplates(List<SceneTemplateDetail> scenes){
        this.globalTemplates.clear();
        this.globalTemplates.addAll(scenes);
        Collections.sort(this.globalTemplates);
        this.globalAdapter.notifyDataSetChanged();
    }

    public void showPartTemplates(List<SceneTemplateDetail> scenes){
        this.partTemplates.clear();
        this.partTemplates.addAll(scenes);
        Collections.sort(this.partTemplates);
        this.partAdapter.notifyDataSetChanged();
    }

    @Override
    public ControlSceneAddPresenter createPresenter() {
        return new ControlSceneAddPresenter(this);
    }
}
