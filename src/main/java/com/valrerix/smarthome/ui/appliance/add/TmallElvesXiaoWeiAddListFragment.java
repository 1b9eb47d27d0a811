/*
 * Bottom-sheet dialog that lists robots of one device type and passes the tapped one to the host
 * activity. newInstance stores the type in the arguments, and onCreate reads it. onCreateDialog
 * builds the views, the presenter and an adapter over the robots list, and onActivityCreated
 * starts the fetch unless the type is missing. The public show methods switch the dialog between
 * loading, list, failure and empty states by toggling visibility and rewriting robots, which the
 * adapter shares. The host must implement SelectListener, and the presenter is destroyed in
 * onDetach.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.model.http.response.GetRobotsResult;
import com.valrerix.smarthome.presenter.appliance.TmallElvesAddListPresenter;
import com.valrerix.smarthome.ui.widget.divider.TmallElvesAddListDividerDecoration;
import com.valrerix.smarthome.ui.widget.view.ScrollFinishListRelativeLayout;

import list.listener.OnItemClickListener;
import com.valrerix.smarthome.R;
import app.ui.adapter.TmallElvesAdapter;

import java.util.ArrayList;
import java.util.List;

public class TmallElvesXiaoWeiAddListFragment extends DialogFragment {

    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";

    public String param1String;
    /**
     * -1 marks that no type was supplied; onActivityCreated dismisses the dialog in that case.
     */
    public int deviceType = -1;
    public String extraString;

    public TmallElvesAddListPresenter presenter;
    /**
     * Same list instance the adapter is built on, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<GetRobotsResult.RobotsBean> robots = new ArrayList<>();
    public SelectListener selectListener;

    public LinearLayout containerView;
    public RecyclerView recyclerView;
    public ScrollFinishListRelativeLayout rootLayout;
    public TextView titleView;
    public TextView cancelView;
    public LinearLayout abnormalLayout;
    public TmallElvesAdapter listAdapter;
    public LinearLayout contentLayout;
    public ImageView tipImage;
    public TextView tipText;
    public LinearLayout multiLayout;
    public TextView firstTipView;
    public TextView secondTipView;
    public TextView thirdTipView;
    public TextView loadingView;

    public interface SelectListener {
        void onRobotSelected(GetRobotsResult.RobotsBean robot, int deviceType);
    }

    public static TmallElvesXiaoWeiAddListFragment newInstance(int deviceType, String extraString) {
        TmallElvesXiaoWeiAddListFragment fragment = new TmallElvesXiaoWeiAddListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1_KEY, deviceType);
        args.putString(PARAM2_KEY, extraString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceType = getArguments().getInt(PARAM1_KEY);
            extraString = getArguments().getString(PARAM2_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The presenter is created here rather than in onCreate; onCreateDialog runs before
        // onActivityCreated, so it exists when the fetch starts.
        presenter = new TmallElvesAddListPresenter(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hy_dialog_add_tmall_elves_select_list, null, false);
        rootLayout = view.findViewById(R.id.root_ll);
        containerView = view.findViewById(R.id.container_view);
        titleView = view.findViewById(R.id.title_tv);
        cancelView = view.findViewById(R.id.cancel_tv);
        abnormalLayout = view.findViewById(R.id.abnormal_root_ll);
        contentLayout = view.findViewById(R.id.content_ll);
        tipImage = view.findViewById(R.id.tip_iv);
        tipText = view.findViewById(R.id.tip_tv);
        multiLayout = view.findViewById(R.id.multi_tv);
        firstTipView = view.findViewById(R.id.first_tv);
        secondTipView = view.findViewById(R.id.second_tv);
        thirdTipView = view.findViewById(R.id.three_tv);
        loadingView = view.findViewById(R.id.loading_tv);
        recyclerView = view.findViewById(R.id.list_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dragging the sheet dismisses it once the distance passes a quarter of the container
        // height, using integer division: with a 900 px container the threshold is 225 px.
        rootLayout.setFinishListener(new ScrollFinishListRelativeLayout.ScrollFinishListener() {
            @Override
            public void finished() {
                dismiss();
            }

            @Override
            public boolean isFinish(float distance) {
                return distance > containerView.getHeight() / 4;
            }
        });

        Dialog dialog = new Dialog(getContext(), R.style.hy_bottom_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is two thirds of the screen: a 1920 px tall display gives 1920 / 3 * 2 = 1280 px.
        attributes.height = (int) (displayMetrics.heightPixels * 1f / 3 * 2);
        window.setAttributes(attributes);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Both the back key and a tap outside the sheet close the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        listAdapter = new TmallElvesAdapter(robots);
        listAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // A negative position is dropped before robots.get, which would throw for it.
                if (position < 0) {
                    return;
                }
                GetRobotsResult.RobotsBean robot = robots.get(position);
                // The type is passed back with the robot so the host knows which list the
                // selection came from.
                selectListener.onRobotSelected(robot, deviceType);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new TmallElvesAddListDividerDecoration(getContext(), R.color.hy_divider_color));
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also catches a fragment created without arguments, since deviceType then keeps its
        // initial -1.
        if (deviceType == -1) {
            dismiss();
            return;
        }
        presenter.fetchRobotsByType(deviceType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectListener) {
            selectListener = (SelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        // The presenter is destroyed before the listener is cleared and the fragment detaches.
        presenter.destroy();
        selectListener = null;
        super.onDetach();
    }

    /**
     * Empties the list and hides both the list and the abnormal layout, so only the loading text
     * is visible.
     */
    public void showLoading() {
        recyclerView.setVisibility(View.GONE);
        robots.clear();
        listAdapter.notifyDataSetChanged();
        abnormalLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * this.robots is the field shared with the adapter; the parameter's items are copied into it.
     */
    public void showRobots(List<GetRobotsResult.RobotsBean> robots) {
        abnormalLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        this.robots.clear();
        this.robots.addAll(robots);
        listAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showLoadFailure() {
        recyclerView.setVisibility(View.GONE);
        robots.clear();
        listAdapter.notifyDataSetChanged();
        abnormalLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        robots.clear();
        listAdapter.notifyDataSetChanged();
        multiLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.hy_load_data_failure);
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipImage.setColorFilter(Color.parseColor("#000000"));
        // In the failure state a tap anywhere on the root layout fetches again with the same type.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fetchRobotsByType(deviceType);
            }
        });
    }

    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        robots.clear();
        listAdapter.notifyDataSetChanged();
        abnormalLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        robots.clear();
        listAdapter.notifyDataSetChanged();
        multiLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        // Types 17 and 19 get a three-line hint in multiLayout; any other type hides it and shows
        // the single no-data text instead.
        if (deviceType == 17) {
            firstTipView.setText("当前设备列表为空,请检查");
            secondTipView.setText("1.是否在\"天猫精灵APP\"中已关联设备");
            thirdTipView.setText("2.是否在\"天猫精灵APP\"中已关联澜亭账号");
        } else if (deviceType == 19) {
            firstTipView.setText("当前设备列表为空,请检查");
            secondTipView.setText("1.是否在\"腾讯云小微APP\"中已添加设备");
            thirdTipView.setText("2.是否在\"腾讯云小微APP\"中已关联澜亭账号");
        } else {
            multiLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.hy_no_data);
        }
        tipImage.setColorFilter(Color.parseColor("#000000"));
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        // Removes the retry tap that showLoadFailure may have set, so tapping an empty result does
        // not fetch again.
        rootLayout.setOnClickListener(null);
    }

}
