/*
 * Lets the user pick an appliance category from a list the presenter loads, and can hand the
 * picked category back to the caller. onCreate binds the views and reads applianceInfo,
 * categoryKey and requestCode from the launch intent, then from saved state. It then attaches the
 * adapter to the shared categories list and asks the presenter to load. Results arrive through
 * showCategories, showNoData or showLoadError, which switch between the list and a tip layout. A
 * row tap only returns a result when a nonzero request code was supplied, which startForResult
 * does and startWithApplianceInfo does not.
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

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import com.valrerix.smarthome.R;
import app.ui.adapter.ApplianceCategoryAdapter;
import app.presenter.appliance.CustomApplianceCategoryPresenter;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomApplianceCategorySelectActivity extends AuthBaseActivity<CustomApplianceCategoryPresenter> {

    /**
     * These three keys are used both for launch-intent extras and for the saved-state bundle, so a
     * value restored after recreation overwrites the intent copy read just before it.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info_key";

    public static final String CATEGORY_KEY = "category_key";


    public static final String REQUEST_CODE_KEY = "request_code";

    public ImageButton backButton;

    public TextView titleView;

    public TextView moreButton;

    public RecyclerView recyclerView;

    public LinearLayout abnormalLayout;

    public ImageView tipImage;

    public TextView tipText;


    public ApplianceInfoEntity applianceInfo;

    /**
     * 请求码
     */
    public int requestCode = 0;

    public int categoryKey;

    /**
     * Backing list for the adapter. showCategories refills it in place and item clicks index into
     * it by position, so it has to match what the adapter shows.
     */
    public ArrayList<ApplianceCategory> categories = new ArrayList<>();

    public ApplianceCategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_custom_appliance_category_select);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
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

        titleView.setText("家电类型");
        moreButton.setVisibility(View.INVISIBLE);

        // Intent extras are read first; any value found in savedInstanceState below overwrites
        // them, so a recreated activity keeps what it saved.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
            if (intent.hasExtra(CATEGORY_KEY)) {
                categoryKey = intent.getIntExtra(CATEGORY_KEY, 0);
            }
            if (intent.hasExtra(REQUEST_CODE_KEY)) {
                requestCode = intent.getIntExtra(REQUEST_CODE_KEY, 0);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
            if (savedInstanceState.containsKey(CATEGORY_KEY)) {
                categoryKey = savedInstanceState.getInt(CATEGORY_KEY, 0);
            }
            if (savedInstanceState.containsKey(REQUEST_CODE_KEY)) {
                requestCode = savedInstanceState.getInt(REQUEST_CODE_KEY);
            }
        }
        adapter = new ApplianceCategoryAdapter(this, categories, false);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // A zero request code means the activity was opened with startWithApplianceInfo,
                // so taps do nothing. After startForResult(caller, 5), tapping row 2 sends
                // categories.get(2) back under "data" with result code -1 (Activity.RESULT_OK) and
                // closes the screen.
                if (requestCode != 0) {
                    ApplianceCategory category = categories.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", category);
                    setResult(-1, intent);
                    finish();
                }
            }
        });
        recyclerView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        mPresenter.loadCategories();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // applianceInfo is stored even when null and requestCode is kept unless it is -1.
        // categoryKey is stored only when nonzero, so a zero key stays absent and the intent value
        // read on recreation stands.
        outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        if (requestCode != -1) {
            outState.putInt(REQUEST_CODE_KEY, requestCode);
        }
        if (categoryKey != 0) {
            outState.putInt(CATEGORY_KEY, categoryKey);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Empties the backing list and hides the list view. The tip layout gets no click listener, so
     * an empty result offers no retry.
     */
    public void showNoData() {
        categories.clear();
        recyclerView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * Uses the same tip layout as the empty state, but tapping it calls loadCategories again, so
     * the user can retry as often as needed.
     */
    public void showLoadError() {
        categories.clear();
        recyclerView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        abnormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadCategories();
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    /**
     * Copies the incoming items into the existing list rather than swapping the reference, then
     * notifies the adapter and shows the list. An empty input shows an empty list, not the no-data
     * tip.
     */
    public void showCategories(List<ApplianceCategory> categories) {
        abnormalLayout.setVisibility(View.GONE);
        this.categories.clear();
        this.categories.addAll(categories);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public CustomApplianceCategoryPresenter createPresenter() {
        return new CustomApplianceCategoryPresenter(this);
    }

    /**
     * Launches with plain startActivity, so requestCode stays 0 and row taps return nothing.
     */
    public static void startWithApplianceInfo(Activity context, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(context, CustomApplianceCategorySelectActivity.class);
        intent.putExtra(CustomApplianceCategorySelectActivity.APPLIANCE_INFO_KEY, applianceInfo);
        context.startActivity(intent);

    }

    /**
     * The code goes into the extra, so the activity knows to return a result, and into
     * startActivityForResult, so the caller's onActivityResult receives it. Passing 0 would leave
     * row taps inert.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, CustomApplianceCategorySelectActivity.class);
        intent.putExtra(CustomApplianceCategorySelectActivity.REQUEST_CODE_KEY, requestCode);
        context.startActivityForResult(intent, requestCode);
    }

}
