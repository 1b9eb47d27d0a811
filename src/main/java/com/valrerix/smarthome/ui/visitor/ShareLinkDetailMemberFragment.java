/*
 * Shows the members of a visitor share link in two lists, split by status into valid and invalid,
 * with two tabs that choose which list is visible. showMembers sorts incoming members into
 * validMembers and invalidMembers, refreshes both adapters and shows the list that showValid
 * selects. The tab clicks change that flag and call updateTabs. An empty member list instead swaps
 * in the no-data tip through scheduleCheck. The views are bound in onCreateView, which must run
 * before any of these.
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

import com.valrerix.smarthome.model.dto.VisitorMemberDto;
import com.valrerix.smarthome.ui.home.MainBaseFragment;

import app.share.adapter.VisitorMemberAdapter;
import app.visitor.ShareLinkDetailMemberPresenter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class ShareLinkDetailMemberFragment extends MainBaseFragment<ShareLinkDetailMemberPresenter> {

    public static final String DATA_SOURCE_KEY = "dataSource";
    public RecyclerView validListView;
    public RecyclerView invalidListView;

    public VisitorMemberAdapter validAdapter;
    public VisitorMemberAdapter invalidAdapter;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;

    public TextView validTab;
    public TextView invalidTab;


    /**
     * Both lists are passed to their adapters once, so they are cleared and refilled in place.
     */
    public List<VisitorMemberDto> validMembers = new ArrayList<>();
    public List<VisitorMemberDto> invalidMembers = new ArrayList<>();
    /**
     * Shared by updateTabs and showMembers, so a reload keeps the tab the user picked.
     */
    public boolean showValid = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new ShareLinkDetailMemberPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_share_link_detail_member, container, false);
        validListView = view.findViewById(R.id.listView);
        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImage = view.findViewById(R.id.tip_iv);
        tipText = view.findViewById(R.id.tip_tv);
        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImage = view.findViewById(R.id.tip_iv);
        tipText = view.findViewById(R.id.tip_tv);
        validTab = view.findViewById(R.id.valid_tv);
        invalidTab = view.findViewById(R.id.inValid_tv);
        validListView = view.findViewById(R.id.listView);
        invalidListView = view.findViewById(R.id.listView1);
        validTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showValid = true;
                updateTabs();
            }
        });
        invalidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showValid = false;
                updateTabs();
            }
        });

        updateTabs();

        // Adapters are built after the first updateTabs, which touches only views and colours.
        initValidList();
        initInvalidList();


        return view;
    }

    private void initInvalidList() {
        invalidAdapter = new VisitorMemberAdapter(getActivity(), invalidMembers);
        invalidListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        invalidListView.setAdapter(invalidAdapter);
    }

    private void initValidList() {
        validAdapter = new VisitorMemberAdapter(getActivity(), validMembers);
        validListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        validListView.setAdapter(validAdapter);
    }


    /**
     * Resets both tabs to the plain colour, then colours only the selected one, so exactly one tab
     * is highlighted.
     */
    public void updateTabs() {
        validTab.setTextColor(getActivity().getColor(R.color.hy_font_title_5));
        invalidTab.setTextColor(getActivity().getColor(R.color.hy_font_title_5));

        if (showValid) {
            validTab.setTextColor(getActivity().getColor(R.color.hy_font_title_4));
            validListView.setVisibility(View.VISIBLE);
            invalidListView.setVisibility(View.GONE);

        } else {
            invalidTab.setTextColor(getActivity().getColor(R.color.hy_font_title_4));
            validListView.setVisibility(View.GONE);
            invalidListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Clears validMembers and invalidMembers and hides both lists behind the no-data tip.
     */
    public void scheduleCheck() {
        validMembers.clear();
        invalidMembers.clear();
        validAdapter.notifyDataSetChanged();
        invalidAdapter.notifyDataSetChanged();
        validListView.setVisibility(View.GONE);
        invalidListView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * Example: statuses 1, 0 and 2 put one member in the valid list and two in the invalid list,
     * since any status other than 1 counts as invalid.
     */
    public void showMembers(List<VisitorMemberDto> memberDtos) {
        if (memberDtos.isEmpty()) {
            scheduleCheck();
        } else {
            abnormalRootLayout.setVisibility(View.GONE);
            abnormalRootLayout.setOnClickListener(null);
            validMembers.clear();
            invalidMembers.clear();
            // Status 1 marks a valid member
            for (int i = 0; i < memberDtos.size(); i++) {
                if (memberDtos.get(i).getStatus() == 1) {
                    validMembers.add(memberDtos.get(i));
                } else {
                    invalidMembers.add(memberDtos.get(i));
                }
            }
            // Both adapters are notified because a reload can move members from one list to the
            // other.
            validAdapter.notifyDataSetChanged();
            invalidAdapter.notifyDataSetChanged();

            // Repeats the visibility choice of updateTabs, since scheduleCheck may have hidden the
            // valid list earlier.
            if (showValid) {
                validListView.setVisibility(View.VISIBLE);
                invalidListView.setVisibility(View.GONE);
            } else {
                validListView.setVisibility(View.GONE);
                invalidListView.setVisibility(View.VISIBLE);
            }
        }
    }
}
