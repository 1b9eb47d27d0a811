/*
 * Shows the host's appliances as a grid to pick from and hands the picked one back to the host
 * activity, which must implement ApplianceSettingView. The host is stored in onAttach and cleared
 * in onDetach. The presenter and adapter are built in onCreateView, and loading starts in
 * onActivityCreated, so no load runs before they exist. Each load passes the host's currently
 * selected appliance id to FrCtrlPanelSelectPresenter.loadAppliances. updateAppliances and
 * scheduleCheck switch the screen between the filled grid and the empty tip. The adapter wraps the
 * same applianceList instance, so both methods change that list in place and then notify the
 * adapter.
 */
package com.valrerix.smarthome.ui.appliance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ApplianceSelectAdapter;
import app.appliance.inject.ApplianceSettingView;
import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.presenter.appliance.FrCtrlPanelSelectPresenter;
import com.valrerix.smarthome.ui.widget.divider.JiuGongGeDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制面板家电选择
 */
public class CtrlPanelSelectFragment extends BaseFragment<FrCtrlPanelSelectPresenter> {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public RecyclerView recyclerView;
    public ApplianceSelectAdapter adapter;
    /**
     * This one instance is handed to the adapter, so it must be cleared and refilled in place,
     * never reassigned, or the grid would keep showing the old list.
     */
    public List<ApplianceInfoEntity> applianceList = new ArrayList<>();

    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;

    /**
     * The host activity, set in onAttach and null after onDetach; every selection and every load
     * goes through it.
     */
    public ApplianceSettingView listener2;

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // Reloads only when the base class's isRegistrationsEmpty check returns false; otherwise
        // the periodic tick does nothing here.
        if (!isRegistrationsEmpty()) {
            refreshCurrentAppliance();
        }
    }

    /**
     * Switches to the empty state: it clears the shared list and notifies so the adapter holds no
     * stale rows, then shows the tip. Passing a null click listener makes the tip inert, unlike a
     * retryable error.
     */
    public void scheduleCheck() {
        recyclerView.setVisibility(View.GONE);
        applianceList.clear();
        adapter.notifyDataSetChanged();
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText("\u6ca1\u6709\u66f4\u591a\u5bb6\u7535");
    }

    public void refreshCurrentAppliance() {
        // With no selected appliance the id passed is 0, so the presenter still gets a value to
        // load with.
        ApplianceInfoEntity entity = listener2.getSelectedAppliance();
        int appliance = entity != null ? entity.getId() : 0;
        presenter.loadAppliances(appliance);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which is where presenter is created, so the first load never
        // hits a null presenter.
        refreshCurrentAppliance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ApplianceSettingView; any other host fails at attach time
        // instead of later at the first click or load.
        if (context instanceof ApplianceSettingView) {
            listener2 = (ApplianceSettingView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is rebuilt each time the view is created, and refreshCurrentAppliance and
        // onHiddenChanged depend on it.
        presenter = new FrCtrlPanelSelectPresenter(this);
        adapter = new ApplianceSelectAdapter(applianceList);

        View rootView = inflater.inflate(R.layout.hy_fragment_ctrl_panel_select, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_view);
        abnormalRootLayout = (LinearLayout) rootView.findViewById(R.id.abnormal_root_ll);
        tipImageView = (ImageView) rootView.findViewById(R.id.tip_iv);
        tipTextView = (TextView) rootView.findViewById(R.id.tip_tv);

        recyclerView.setAdapter(adapter);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration without code changes.
        int spanCount = getResources().getInteger(R.integer.hy_appliance_select_column_num);//九宫格
        RecyclerView.LayoutManager lm = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new JiuGongGeDividerDecoration(getContext(), R.color.hy_divider_color));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // A negative position is ignored; any other position indexes applianceList
                // directly.
                if (position < 0) {
                    return;
                }
                ApplianceInfoEntity entity = applianceList.get(position);
                // In editable mode the tap becomes the host's selected appliance; otherwise it is
                // sent as the appliance info to show.
                if (listener2.isEditable()) {
                    listener2.setSelectedAppliance(entity);
                } else {
                    listener2.setApplianceInfo(entity);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener2 = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reloads when the fragment becomes visible, using the same id rule as
        // refreshCurrentAppliance (0 when nothing is selected).
        if (!hidden) {
            ApplianceInfoEntity entity = listener2.getSelectedAppliance();
            int applianceId = entity != null ? entity.getId() : 0;
            presenter.loadAppliances(applianceId);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CtrlPanelSelectFragment.
     */
    public static CtrlPanelSelectFragment newInstance(String param1, String param2) {
        CtrlPanelSelectFragment fragment = new CtrlPanelSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新列表
     */
    public void updateAppliances(List<ApplianceInfoEntity> list) {
        // Copies the new items into the list the adapter holds, then hides the tip and shows the
        // grid; an empty list still shows the grid, just with no rows.
        applianceList.clear();
        applianceList.addAll(list);
        abnormalRootLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }
}
