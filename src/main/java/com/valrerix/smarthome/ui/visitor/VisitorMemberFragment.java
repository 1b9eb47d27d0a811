/*
 * Shows visitor members split into two tabs, valid and invalid, each with its own RecyclerView and
 * adapter. onCreateView creates the presenter, binds the views, wires the two tab buttons, builds
 * both adapters over validMembers and invalidMembers, and then requests page 0 of visitor logs.
 * showMembers and showNoData are the public entry points for results. They change the two member
 * lists in place and then call notifyDataSetChanged on both adapters. validSelected records the
 * active tab and decides which of the two lists is visible.
 */
package com.valrerix.smarthome.ui.visitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.VisitorMemberDto;
import com.valrerix.smarthome.ui.home.MainBaseFragment;

import app.share.adapter.VisitorMemberAdapter;
import app.visitor.VisitorMemberPresenter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorMemberFragment extends MainBaseFragment<VisitorMemberPresenter> {

    public static final String DATA_SOURCE_KEY = "dataSource";

    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public TextView validTextView;
    public TextView invalidTextView;
    public RecyclerView validRecyclerView;
    public RecyclerView invalidRecyclerView;
    public VisitorMemberAdapter validAdapter;
    public VisitorMemberAdapter invalidAdapter;
    /**
     * Kept as one list object that initValidList hands to validAdapter, so showMembers and
     * showNoData clear and refill it in place rather than reassigning it; invalidMembers follows
     * the same rule with invalidAdapter.
     */
    public List<VisitorMemberDto> validMembers = new ArrayList<>();
    public List<VisitorMemberDto> invalidMembers = new ArrayList<>();
    /**
     * Starts true, so the valid tab is highlighted and its list shown on first display; both
     * updateTabState and showMembers read it to pick the visible list.
     */
    public boolean validSelected = true;

    public DeviceInfoEntityDao scheduleCheck() {
        return ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao();
    }

    public SortRoomInfoEntityDao getSortRoomInfoDao() {
        return ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is made each time the view is created, with this fragment as its target;
        // the loadVisitorLogs call at the end of this method goes through it.
        presenter = new VisitorMemberPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_visitor_member, container, false);

        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImageView = view.findViewById(R.id.tip_iv);
        tipTextView = view.findViewById(R.id.tip_tv);
        validTextView = view.findViewById(R.id.valid_tv);
        invalidTextView = view.findViewById(R.id.inValid_tv);
        validRecyclerView = view.findViewById(R.id.listView);
        invalidRecyclerView = view.findViewById(R.id.listView1);

        validTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validSelected = true;
                updateTabState();
            }
        });

        invalidTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validSelected = false;
                updateTabState();
            }
        });

        // Runs once before any tab click, so the initial colours and list visibility already match
        // validSelected.
        updateTabState();

        // Both adapters must exist before the load request below, because showMembers and
        // showNoData call notifyDataSetChanged on them.
        initValidList();
        initInvalidList();

        presenter.loadVisitorLogs(0);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Clears both validMembers and invalidMembers, and hides both lists.
     */
    public void showNoData() {

        validMembers.clear();
        invalidMembers.clear();
        // The adapters are notified even though both lists are hidden next, because a later tab
        // click makes one list visible again through updateTabState and should then show no stale
        // rows.
        validAdapter.notifyDataSetChanged();
        invalidAdapter.notifyDataSetChanged();
        validRecyclerView.setVisibility(View.GONE);
        invalidRecyclerView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        // Drops any click listener left on the placeholder, so tapping the no-data state does
        // nothing.
        abnormalRootLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText(R.string.hy_no_data);
    }

    private void initValidList() {

        validAdapter = new VisitorMemberAdapter(getActivity(), validMembers);
        validRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        validRecyclerView.setAdapter(validAdapter);
    }

    private void initInvalidList() {

        invalidAdapter = new VisitorMemberAdapter(getActivity(), invalidMembers);
        invalidRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        invalidRecyclerView.setAdapter(invalidAdapter);
    }

    /**
     * Resets both tabs to the grey style first and only then highlights the selected one; without
     * the reset, the previously selected tab would keep its white text and highlighted background.
     */
    public void updateTabState() {

        // getActivity() must be non-null here, so this method is only usable while the fragment is
        // attached.
        validTextView.setTextColor(getActivity().getColor(R.color.hy_font_title_4));
        invalidTextView.setTextColor(getActivity().getColor(R.color.hy_font_title_4));
        validTextView.setBackgroundResource(R.drawable.hy_common_text_grey);
        invalidTextView.setBackgroundResource(R.drawable.hy_common_text_grey);

        if (validSelected) {

            validTextView.setTextColor(getActivity().getColor(R.color.white));
            validTextView.setBackgroundResource(R.drawable.hy_common_text_bg7);
            validRecyclerView.setVisibility(View.VISIBLE);
            invalidRecyclerView.setVisibility(View.GONE);
        } else {

            invalidTextView.setTextColor(getActivity().getColor(R.color.white));
            invalidTextView.setBackgroundResource(R.drawable.hy_common_text_bg7);
            validRecyclerView.setVisibility(View.GONE);
            invalidRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty input goes to showNoData, which empties both lists. A non-empty input
     * replaces both lists entirely.
     */
    public void showMembers(List<VisitorMemberDto> members) {

        // members must not be null, since isEmpty is called on it directly.
        if (members.isEmpty()) {

            showNoData();
        } else {

            abnormalRootLayout.setVisibility(View.GONE);
            abnormalRootLayout.setOnClickListener(null);
            validMembers.clear();
            invalidMembers.clear();

            // Input order is kept within each list; for example, statuses [1, 0, 1, 3] give two
            // valid members (first and third) and two invalid ones (second and fourth), because
            // any status other than 1 counts as invalid.
            for (int i = 0; i < members.size(); i++) {

                // 如果是1的话说明有效的，可以使用
                if (members.get(i).getStatus() == 1) {
                    validMembers.add(members.get(i));
                    continue;
                }

                invalidMembers.add(members.get(i));
            }

            validAdapter.notifyDataSetChanged();
            invalidAdapter.notifyDataSetChanged();
            // Both lists were hidden if showNoData ran earlier, so visibility is set again from
            // validSelected here; the tab styling is not touched because it depends only on
            // validSelected.
            if (validSelected) {
                validRecyclerView.setVisibility(View.VISIBLE);
                invalidRecyclerView.setVisibility(View.GONE);
            } else {
                validRecyclerView.setVisibility(View.GONE);
                invalidRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
