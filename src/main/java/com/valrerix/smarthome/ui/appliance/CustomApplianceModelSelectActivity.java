/*
 * Shows the brands of one appliance category as grouped sections under sticky headers, with models
 * as children, and can return the picked brand and model to the caller. onCreate reads
 * applianceInfo, category and requestCode from the intent and then from saved state, and builds
 * the grouped adapter over the shared models list. It then loads brands for the category's code
 * with the locale "zh_CN"; with no category it goes straight to the no-data state. Results come
 * back through showModels, showNoData or showLoadError. A child tap only returns data when a
 * nonzero request code was given, as startForResult does.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.valrerix.smarthome.model.dto.CustomApplianceBrandDto;
import com.valrerix.smarthome.model.dto.CustomApplianceBrandModelDto;
import com.valrerix.smarthome.model.dto.CustomApplianceModelDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.ui.widget.divider.GroupBottomDividerDecoration;

import com.valrerix.smarthome.R;
import app.ui.adapter.CustomBrandAdapter;
import app.model.group.CustomApplianceGroup;
import app.presenter.appliance.CustomApplianceModelPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomApplianceModelSelectActivity extends AuthBaseActivity<CustomApplianceModelPresenter> {

    public static final String APPLIANCE_INFO_KEY = "appliance_info_key";

    public static final String REQUEST_CODE_KEY = "request_code";

    public static final String CATEGORY_KEY = "category_key";

    public ImageButton backButton;

    public TextView titleView;

    public TextView moreButton;

    public StickyHeaderLayout stickyLayout;

    public RecyclerView recyclerView;

    public LinearLayout abnormalLayout;

    public ImageView tipImage;

    public TextView tipText;

    public CustomBrandAdapter adapter;

    public ApplianceInfoEntity applianceInfo;

    /**
     * 请求码
     */
    public int requestCode = 0;

    /**
     * Groups that each pair a brand with its model list. The adapter is built over this list,
     * showModels refills it in place, and child taps resolve groups through the adapter's
     * getBrand.
     */
    public ArrayList<CustomApplianceGroup> models = new ArrayList<>();

    /**
     * The category whose code drives loadBrands. It arrives only through startForResult or
     * restored state.
     */
    public ApplianceCategory category;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_custom_appliance_model_select);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        stickyLayout = findViewById(R.id.sticky_layout);
        recyclerView = findViewById(R.id.rv_list);
        abnormalLayout = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView.setText("品牌");
        moreButton.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
            if (intent.hasExtra(CATEGORY_KEY)) {
                category = intent.getParcelableExtra(CATEGORY_KEY);
            }
            if (intent.hasExtra(REQUEST_CODE_KEY)) {
                requestCode = intent.getIntExtra(REQUEST_CODE_KEY, 0);
            }
        }

        // Saved values are read after the intent, so they take precedence on recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(CATEGORY_KEY)) {
                category = savedInstanceState.getParcelable(CATEGORY_KEY);
            }
            if (savedInstanceState.containsKey(REQUEST_CODE_KEY)) {
                requestCode = savedInstanceState.getInt(REQUEST_CODE_KEY);
            }
        }

        adapter = new CustomBrandAdapter(this, models, false);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The outer adapter field is named explicitly because the callback parameter of
                // the same name shadows it. A null group for the position ends the handler.
                CustomApplianceGroup group = CustomApplianceModelSelectActivity.this.adapter.getBrand(groupPosition);
                if (group == null) return;
                ArrayList<CustomApplianceModelDto> models = group.getModels();
                CustomApplianceBrandDto brand = group.getBrand();
                // childPosition indexes the group's own model list, not the flat row list. For
                // example, groupPosition 1 with childPosition 0 takes the first model of the group
                // getBrand(1) returns.
                CustomApplianceModelDto model = models.get(childPosition);

                // Brand and model are packed into one CustomApplianceBrandModelDto and sent under
                // "data" with result code -1 (Activity.RESULT_OK). With a zero request code the
                // tap is ignored.
                if (requestCode != 0) {
                    CustomApplianceBrandModelDto backBrandModel = new CustomApplianceBrandModelDto(brand, model);
                    Intent data = new Intent();
                    data.putExtra("data", backBrandModel);
                    setResult(-1, data);
                    finish();
                }
            }
        });
        // Keeps the current group's header pinned at the top while its children scroll.
        stickyLayout.setSticky(true);
        // Tells RecyclerView that its own size does not depend on adapter contents, so the
        // notifyDataSetChanged in showModels need not remeasure it.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GroupBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //加载数据
        if (category != null) {
            // The category code and a fixed locale string are the request parameters. Without a
            // category nothing can be requested, so the empty state is shown at once.
            mPresenter.loadBrands(category.getCategoryCode(), "zh_CN");
        } else {
            showNoData();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // applianceInfo is saved even when null, but the category only when set. A missing
        // category therefore stays missing, and onCreate again shows no data.
        outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        if (requestCode != -1) {
            outState.putInt(REQUEST_CODE_KEY, requestCode);
        }
        if (category != null) {
            outState.putParcelable(CATEGORY_KEY, category);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Also reached directly from onCreate when no category is known. The tip layout takes no
     * clicks here, so no retry is offered.
     */
    public void showNoData() {
        models.clear();
        recyclerView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * Tapping the tip layout repeats loadBrands with the stored category's code and the same
     * locale.
     */
    public void showLoadError() {
        models.clear();
        recyclerView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadBrands(category.getCategoryCode(), "zh_CN");
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    /**
     * Replaces the list's contents in place and notifies the adapter. An empty input shows an
     * empty list, not the no-data tip.
     */
    public void showModels(List<CustomApplianceGroup> models) {
        abnormalLayout.setVisibility(View.GONE);
        this.models.clear();
        this.models.addAll(models);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public CustomApplianceModelPresenter createPresenter() {
        return new CustomApplianceModelPresenter(this);
    }

    /**
     * Passes no category, so onCreate shows no data; only startForResult supplies what
     * loading needs.
     */
    public static void startWithApplianceInfo(Activity context, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(context, CustomApplianceModelSelectActivity.class);
        intent.putExtra(CustomApplianceModelSelectActivity.APPLIANCE_INFO_KEY, applianceInfo);
        context.startActivity(intent);

    }

    /**
     * The category goes in so brands can load. The request code goes into the extras, which
     * enables the result on tap, and into startActivityForResult, so the caller receives the
     * chosen brand and model.
     */
    public static void startForResult(Activity context, ApplianceCategory category, int requestCode) {
        Intent intent = new Intent(context, CustomApplianceModelSelectActivity.class);
        intent.putExtra(CATEGORY_KEY, category);
        intent.putExtra(REQUEST_CODE_KEY, requestCode);
        context.startActivityForResult(intent, requestCode);
    }
}
