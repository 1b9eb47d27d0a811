/*
 * Shows the conditions of the host's scene in a list, or in its place a status panel for empty
 * data, a load timeout or a network error. The host must be a SceneExecuteCondActivity, because
 * the scene is read through a cast to it. onCreateView builds the views, presenter and adapter.
 * onActivityCreated then asks the presenter to sync the scene's conditions, and onPeriodicCheck
 * reloads them when registrations are pending. showConditions and the three panel methods switch
 * which of the list and the panel is visible.
 */
package com.valrerix.smarthome.ui.scenes;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.divider.MainRoomRecyclerDivider;

import com.valrerix.smarthome.R;
import app.scene.presenter.SceneCombCondPresenter;
import app.scene.adapter2.SceneCondAdapter;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SceneCombCondFragment extends BaseFragment<SceneCombCondPresenter> {
    public LinearLayout rootLayout, contentLayout;
    public ImageView tipImage;
    public TextView tipText;

    public RecyclerView recyclerView;
    public SceneCondAdapter adapter = null;
    /**
     * The adapter is built over this list, and showConditions refills it in place.
     */
    public List<SceneCondEntity> conditions = new ArrayList<>();

    /**
     * Copies the given conditions into the adapter's list, hides the panel and shows the list. An
     * empty list still shows the list, not the empty panel.
     */
    public void showConditions(List<SceneCondEntity> devices) {
        rootLayout.setVisibility(View.GONE);
        rootLayout.setOnClickListener(null);
        conditions.clear();
        conditions.addAll(devices);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPeriodicCheck() {
        // Reloads only while registrations are pending, then clears them, so later checks do
        // nothing until new registrations arrive.
        if (!isRegistrationsEmpty()) {
            SceneInfoEntity sceneInfo = ((SceneExecuteCondActivity) getActivity()).getSceneInfo();
            presenter.loadSceneConds(sceneInfo.getSceneId());
            clearRegistrations();
        }
    }

    public void scheduleCheck() {
        recyclerView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The empty listener makes the panel take taps without acting on them, whereas showEmpty
        // and showConditions set a null listener.
        rootLayout.setOnClickListener(v -> {

        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setOnClickListener(v -> {

        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SceneInfoEntity sceneInfo = ((SceneExecuteCondActivity) getActivity()).getSceneInfo();
        // This uses the presenter created in onCreateView, which runs before this callback.
        presenter.syncSceneCond(sceneInfo.getSceneId(), 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hy_fragment_scene_comb_cond, container, false);
        recyclerView = view.findViewById(R.id.listView);
        rootLayout = view.findViewById(R.id.root_ll);
        contentLayout = view.findViewById(R.id.content_ll);
        tipImage = view.findViewById(R.id.tip_iv);
        tipText = view.findViewById(R.id.tip_tv);
        // The presenter must exist here, before onActivityCreated and onPeriodicCheck use it.
        presenter = new SceneCombCondPresenter(this);

        adapter = new SceneCondAdapter(conditions);
        // Item taps are received and ignored.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MainRoomRecyclerDivider(getContext(), R.color.hy_divider_color, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

}
