/*
 * Lets the user choose the weekdays on which a scene is effective and saves them through the
 * presenter. onCreate leaves at once when the inherited sceneInfo is null. Otherwise it injects
 * dependencies, builds seven day rows and wires the list and buttons. Tapping a row flips its
 * matched flag. Save collects the matched day numbers in row order, joins them with commas and
 * hands the string with sceneInfo to ScenePeriodPresenter.saveScene. On resume, a scene-deletion
 * event naming this scene closes the screen.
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
import com.valrerix.smarthome.ui.widget.divider.ScenePeriodRecyclerDivider;

import com.valrerix.smarthome.R;
import app.scene.adapter2.PeriodAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.model.group.SearchMatch;
import app.scene.presenter.ScenePeriodPresenter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 时段
 */

public class ScenePeriodActivity extends SceneBaseActivity<ScenePeriodPresenter> {

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public RecyclerView recyclerView;
    public PeriodAdapter weekAdapter;
    //item数据
    public List<SearchMatch> periodItems = new ArrayList<>();

    /**
     * Filled by the Dagger injection in onCreate; getSceneInfoEntityDao returns null before that
     * call has run.
     */
    @Inject  public SceneInfoEntityDao sceneInfoDao;

    @Override
    public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoDao;
    }
    /**
     * 初始化周一到周末item
     */
    public void initWeekItems() {
        // Day numbers run from Monday 1 to Saturday 6 with Sunday 0, while the rows stay in
        // Monday-first order; each row also receives the scene's current rule string. Items are
        // appended, so a second call would duplicate all seven rows.
        String period = sceneInfo.getRule();
        periodItems.add(new SearchMatch(getString(R.string.hy_monday), 1, period));
        periodItems.add(new SearchMatch(getString(R.string.hy_tuesday), 2, period));
        periodItems.add(new SearchMatch(getString(R.string.hy_wednesday), 3, period));
        periodItems.add(new SearchMatch(getString(R.string.hy_thursday),4, period));
        periodItems.add(new SearchMatch(getString(R.string.hy_friday), 5, period));
        periodItems.add(new SearchMatch(getString(R.string.hy_saturday), 6, period));
        periodItems.add(new SearchMatch(getString(R.string.hy_sunday), 0, period));
    }

    /**
     * 获取选择的日期,0-6
     */
    public List<Integer> getSelectedDays() {
        // Walks the rows in list order, so the result is Monday-first rather than numeric: with
        // Sunday and Monday selected it gives [1, 0].
        List<Integer> selectedDays = new ArrayList<>();
        for (SearchMatch item : periodItems) {
            if (item.matched) {
                selectedDays.add(item.number);
            }
        }
        return selectedDays;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWeekItems reads sceneInfo.getRule(), so without a scene the activity closes before
        // injection or layout.
        if(this.sceneInfo==null){
            finish();
            return;
        }
        // Injection must come before any use of sceneInfoDao.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);
        setContentView(R.layout.hy_activity_scene_period);
        initStatusBarColor();
        backBtn =findViewById(R.id.back_btn);
        titleTv=findViewById(R.id.title_tv);
        moreBtn=findViewById(R.id.more_btn);
        recyclerView=findViewById(R.id.listView);
        titleTv.setText(R.string.hy_effe_period_1);
        moreBtn.setText(R.string.hy_save);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScenePeriodActivity.this.finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> selectedDays = getSelectedDays();
                // An empty selection is refused with a toast, so the comma loop below always has
                // at least one day.
                if (selectedDays.isEmpty()) {
                    showToast(R.string.hy_select_period);
                    return;
                }
                // For Monday, Wednesday and Sunday this builds "1,3,0," and then drops the
                // trailing comma to give "1,3,0".
                StringBuilder periodBuilder = new StringBuilder();
                for (Integer day:selectedDays){
                    periodBuilder.append(day);
                    periodBuilder.append(",");
                }
                if(periodBuilder.length()>0){
                    periodBuilder.deleteCharAt(periodBuilder.length()-1);
                }
                mPresenter.saveScene(periodBuilder.toString(),sceneInfo);
            }
        });
            // The rows must exist before the adapter is built over periodItems.
            initWeekItems();
        weekAdapter = new PeriodAdapter(this, periodItems);
        weekAdapter.setItemClickListener(new PeriodAdapter.PeriodClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // Flips the flag on the item object in periodItems and redraws only that row;
                // getSelectedDays reads these flags at save time.
                periodItems.get(position).matched = !periodItems.get(position).matched;
                weekAdapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(weekAdapter);
        recyclerView.addItemDecoration(new ScenePeriodRecyclerDivider(this, R.color.hy_divider_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Only a CODE_105 event is handled here; it is removed once read so the next resume does
        // not process it again.
        if(isEmptyEvent()){
            return;
        }
        CodedResponse sceneDeleteResponse = getEvent(ProtocolCodes.CODE_105);
        if(sceneDeleteResponse==null){
            return;
        }
        removeEvent(ProtocolCodes.CODE_105);
        for (Object item : sceneDeleteResponse.items){
            // Only Long entries are treated as deleted scene ids; when one equals this scene's id,
            // the screen closes and all pending events are cleared.
            if(item instanceof Long){
                Long sceneId = (Long) item;
                if(sceneInfo.sceneId==sceneId){
                    this.finish();
                    this.clearEvent();
                }
            }
        }
    }
    public String toWeekMask(List<Integer> selectedDays) {
        int weekMask = 0;
        for (int i = 0; i < selectedDays.size(); i++) {
            weekMask = weekMask | selectedDays.get(i);
        }
        return String.valueOf(weekMask);
    }

    @Override
    public ScenePeriodPresenter createPresenter() {
        return new ScenePeriodPresenter(this);
    }

    /**
     * Passes the scene under the extra key "SceneInfoEntity".
     */
    public static void start(Activity context,SceneInfoEntity sceneInfo) {
        Intent intent = new Intent(context, ScenePeriodActivity.class);
        intent.putExtra("SceneInfoEntity",sceneInfo);
        context.startActivity(intent);
    }
}
