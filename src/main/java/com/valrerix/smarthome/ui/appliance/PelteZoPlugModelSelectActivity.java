/*
 * Lets the user pick a brand and model for one appliance from a grouped, sticky-header list that
 * the presenter loads by the appliance serial. The appliance entity comes from the launching
 * intent or from saved state, and the activity finishes if neither provides it. The presenter
 * reports back through showGroups, showLoadFailure or showNoData, which switch between the list
 * and the tip panel. Tapping a child row sends its group name and item text to the presenter. The
 * password dialog is built on first use and then reused.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.presenter.appliance.PelteZoPlugModelSelectPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.divider.GroupBottomDividerDecoration;

import app.text.filter.PatternFilter;
import app.model.group.NamedStringList;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.ui.adapter.PelteZoPlugBrandAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PelteZoPlugModelSelectActivity extends AuthBaseActivity<PelteZoPlugModelSelectPresenter> {

    /**
     * One key serves both the launch intent extra and the saved-instance bundle, so start,
     * onCreate and onSaveInstanceState must all use it.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info_key";

    public ImageButton backBtn;
    public TextView moreBtn;
    public TextView titleTv;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public StickyHeaderLayout stickyLayout;
    public RecyclerView rvList;

    /**
     * The adapter is built around this exact list instance, so later updates change its contents
     * in place instead of assigning a new list.
     */
    public ArrayList<NamedStringList> groups = new ArrayList<>();
    public ApplianceInfoEntity applianceInfo;
    public PelteZoPlugBrandAdapter adapter;

    /**
     * Created lazily by showPasswordErrorDialog and kept for later calls, so its input filters and
     * watcher are attached only once.
     */
    public ConfirmEditDialog confirmEditDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_air_cond_plug_model_select);
        initStatusBarColor();

        backBtn         =   findViewById(R.id.back_btn);
        titleTv         =   findViewById(R.id.title_tv);
        moreBtn         =   findViewById(R.id.more_btn);
        abnormalRootLl =    findViewById(R.id.abnormal_root_ll);
        tipIv          =    findViewById(R.id.tip_iv);
        tipTv          =    findViewById(R.id.tip_tv);
        stickyLayout    =   findViewById(R.id.sticky_layout);
        rvList          =   findViewById(R.id.rv_list);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTv.setText("品牌");
        moreBtn.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(APPLIANCE_INFO_KEY)) {
            applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
        }
        // Saved state is read after the intent, so after recreation the restored entity replaces
        // the one from the extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
            applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
        }

        // Every later step reads applianceInfo (the click handler, the load call and the retry),
        // so the activity closes before any of them is set up.
        if (applianceInfo == null) {
            finish();
            return;
        }

        adapter = new PelteZoPlugBrandAdapter(this, groups, false);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Goes through the activity's adapter field rather than the callback parameter; a
                // null group means there is nothing to select.
                NamedStringList group = PelteZoPlugModelSelectActivity.this.adapter.getGroup(groupPosition);
                if (group == null) {
                    return;
                }
                ArrayList<String> items = group.getItems();
                String brand = group.getName();
                // childPosition indexes the tapped group's items; for example group 1, child 2
                // sends the second group's name as brand and its third item as model.
                String model = items.get(childPosition);
                mPresenter.updateApplianceExtra(applianceInfo, brand, model);
            }
        });

        stickyLayout.setSticky(true);

        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new GroupBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        // The load starts only after the adapter is attached, so a synchronous showGroups callback
        // already has a list to fill.
        mPresenter.loadModels(applianceInfo.serial);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the entity so that onCreate can restore it when the activity is recreated.
        outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        super.onSaveInstanceState(outState);
    }

    public void showGroups(List<NamedStringList> list) {
        abnormalRootLl.setVisibility(View.GONE);
        groups.clear();
        // Copying into the shared list, then notifying, is what makes the adapter show the new
        // groups.
        groups.addAll(list);
        adapter.notifyDataSetChanged();
        rvList.setVisibility(View.VISIBLE);
    }

    public void showLoadFailure() {
        groups.clear();
        rvList.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        // A tap on the failure panel repeats the same load with the same serial.
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadModels(applianceInfo.serial);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    public void showNoData() {
        groups.clear();
        rvList.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        // Clears any retry listener left by showLoadFailure, so tapping the no-data panel does
        // nothing.
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    @Override
    public PelteZoPlugModelSelectPresenter createPresenter() {
        return new PelteZoPlugModelSelectPresenter(this);
    }


    public void showPasswordErrorDialog() {
        if (confirmEditDialog == null) {
            confirmEditDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType15);
            confirmEditDialog.setCancelable(true);
            confirmEditDialog.setCanceledOnTouchOutside(true);
            confirmEditDialog.getValueTv().setHint("请重新输入设备密码");
            confirmEditDialog.getValueTv().setInputType(16);
            confirmEditDialog.getValueTv().setFilters(new InputFilter[]{
                    new ZFCharInputFilter().addCondition(new PatternFilter(Pattern.compile("[^0-9]")) {
                        @Override
                        public void onMatch() {
                            showToast("请输入数字");
                        }
                    }),

            });
            // Limits input to 12 characters; when text is truncated, the kept part is written back
            // into the field.
            confirmEditDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(12, new   LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onTextAccepted(String origin, String accepted) {
                }

                @Override
                public void onTextTruncated(String origin, String rest) {
                    confirmEditDialog.getValueTv().setText(rest);
                    // Moves the cursor to the end of the rewritten text, because setText would
                    // otherwise leave the caret at the start.
                    int cursorPos = confirmEditDialog.getValueTv().getText().toString().length();
                    confirmEditDialog.getValueTv().setSelection(cursorPos);
                }
            }));
        }

        // Texts and button listeners are set again on every call, outside the one-time setup, so
        // each showing gets fresh handlers.
        confirmEditDialog.getTitleTv().setText("设备密码错误");
        confirmEditDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmEditDialog.getSureTv().setText(R.string.hy_ok);

        confirmEditDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmEditDialog.dismiss();
            }
        });

        confirmEditDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存
                String text = confirmEditDialog.getValueTv().getText().toString();
                // The trimmed length must be between 6 and 12; for example, "12345" has length 5
                // and only shows the toast. The untrimmed text is what gets sent.
                if (text.trim().length() < 6 || text.trim().length() > 12) {
                    showToast("请输入6-12数字");
                    return;
                }
                // The same entered text is passed for both password arguments.
                mPresenter.setAppliancePassword(applianceInfo.id,text,text);
                confirmEditDialog.dismiss();
            }
        });
        confirmEditDialog.show();
    }


    /**
     * Puts the entity under APPLIANCE_INFO_KEY, which onCreate requires; without it the activity
     * finishes at once.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, PelteZoPlugModelSelectActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        activity.startActivity(intent);
    }


}
