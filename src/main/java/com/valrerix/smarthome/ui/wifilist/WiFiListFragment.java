/*
 * Shows the host's Wi-Fi networks in up to two groups and passes the user's pick back to the host
 * activity, which must implement WifiListView and is held as listener from onAttach to onDetach.
 * onCreateView builds the adapter over the shared wifiGroups list, and its refresh button spins an
 * icon and asks the host to scan. scheduleCheck builds the groups on a new thread from the host's
 * configured networks and scan results and sorts each group. On the main thread it hands them to
 * showWiFiList, which refills wifiGroups and switches between the list and the empty-state views.
 */
package com.valrerix.smarthome.ui.wifilist;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.ui.adapter.WifiListAdapter;
import app.wifi.list.WifiListModel;
import app.wifi.list.WifiListView;
import app.download.StatusCodeException;
import com.valrerix.smarthome.R;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WiFiListFragment extends BaseFragment {

    /**
     * View references looked up in onCreateView; they are null before it runs, so
     * startRefreshAnimation, stopRefreshAnimation and showWiFiList need the view to exist first.
     */
    public RecyclerView recyclerView;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;
    public LinearLayout refreshLayout;
    public ImageView refreshImageView;

    public WifiListAdapter wifiListAdapter;
    /**
     * The adapter is constructed with this same instance, which is why showWiFiList clears and
     * refills it in place instead of assigning a new list.
     */
    public ArrayList<WifiListModel> wifiGroups = new ArrayList<>();

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; every listener call in this class assumes the
     * fragment is attached at that moment.
     */
    public WifiListView listener;

    public WiFiListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement WifiListView, so later listener
        // calls need no type check.
        if (context instanceof WifiListView) {
            listener = (WifiListView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Stores both strings in the arguments Bundle, which the framework keeps across fragment
     * recreation; onCreate copies them back into mParam1 and mParam2.
     */
    public static WiFiListFragment newInstance(String param1, String param2) {
        WiFiListFragment fragment = new WiFiListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        View view = inflater.inflate(R.layout.hy_fragment_wi_fi_list, container, false);

        recyclerView = view.findViewById(R.id.list_view);
        abnormalRootLayout = view.findViewById(R.id.abnormal_root_ll);
        tipImageView = view.findViewById(R.id.tip_iv);
        tipTextView = view.findViewById(R.id.tip_tv);
        refreshLayout = view.findViewById(R.id.refresh_ll);
        refreshImageView = (ImageView) view.findViewById(R.id.refresh_iv);

        // The adapter receives the host's 5 GHz support as a boolean fixed at this point.
        wifiListAdapter = new WifiListAdapter(getContext(), wifiGroups, listener.is5GhzSupported());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new CommonBottomDividerDecoration(
                        getContext(),
                        R.color.hy_alpha_10_6c,
                        R.dimen.hy_lay_dp_16,
                        R.dimen.hy_lay_dp_1));
        recyclerView.setAdapter(wifiListAdapter);
        wifiListAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // A negative index, or one outside the current wifiGroups contents, is ignored, so
                // a click that arrives after the list has changed cannot throw
                // IndexOutOfBoundsException.
                if (groupPosition < 0 || childPosition < 0) {
                    return;
                }
                if (groupPosition >= wifiGroups.size()) {
                    return;
                }
                if (childPosition >= wifiGroups.get(groupPosition).wifiInfoList.size()) {
                    return;
                }
                // When the host reports no 5 GHz support and the chosen entry's isConnected() is
                // true, a toast is shown and nothing is saved; otherwise the entry goes to
                // listener.saveWifi.
                WifiInfoDto wifiVo = wifiGroups.get(groupPosition).wifiInfoList.get(childPosition);
                //判断支持的wifi设备
                if (!listener.is5GhzSupported() && wifiVo.isConnected()) {
                    listener.showToast("当前配置WiFi的设备不支持5G频段的WiFi,请重新选择");
                    return;
                }
                //保存wifi信息
                listener.saveWifi(wifiVo);
            }

        });
        refreshLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // The spinner starts only when a scan is requested; it is stopped again in
                    // scheduleCheck's success path or in onDestroyView.
                    if (listener.isWifiEnabled()) {
                        startRefreshAnimation();
                        listener.requestWiFiScanResult();
                    } else {
                        showToast4("Wifi扫描失败，请稍后再试");
                    }
                } catch (Exception e) {
                    // Any other exception from the host calls is swallowed without feedback; only
                    // UnsupportedOperationException gets its own toast.
                    if (e instanceof UnsupportedOperationException) {
                        showToast4("不支持Wifi功能");
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the infinite animation before the view hierarchy is torn down.
        stopRefreshAnimation();
        super.onDestroyView();
    }

    public void startRefreshAnimation() {
        // One counterclockwise turn, 0 to -360 degrees, about the icon's centre (0.5 of its own
        // width and height), every 900 ms at constant speed, repeating until clearAnimation.
        RotateAnimation refreshingAnimation =
                new RotateAnimation(0, -360,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        refreshingAnimation.setDuration(900);
        // 设置旋转后是否保持这个状态
        refreshingAnimation.setFillAfter(true);
        refreshingAnimation.setRepeatMode(Animation.RESTART);
        refreshingAnimation.setInterpolator(new LinearInterpolator());
        // 旋转的重复次数 ,-1代表一直转
        refreshingAnimation.setRepeatCount(Animation.INFINITE);
        refreshImageView.startAnimation(refreshingAnimation);
    }


    public void stopRefreshAnimation() {
        refreshImageView.clearAnimation();
    }


    /**
     * Clears the previous entry under the "requestUpdateWiFiList" key before adding the new chain,
     * so each call keeps a single entry under that key.
     */
    public void scheduleCheck() {
        removeDisposable("requestUpdateWiFiList");
        addDisposable("requestUpdateWiFiList",
                Observable.generate(new Consumer<Emitter<ArrayList<WifiListModel>>>() {

                    @Override
                    public void accept(Emitter<ArrayList<WifiListModel>> emitter) throws Exception {
                        // Runs on the thread chosen by subscribeOn. If the fragment is no longer
                        // added, the chain ends with StatusCodeException(1), which the error
                        // consumer below ignores.
                        if (isAdded() && !isDetached()) {
                            ArrayList<WifiListModel> newWiFiList = new ArrayList<>();
                            //已经配置过的wifi列表
                            List<WifiConfiguration> configureList = listener.getConfiguredNetworks();
                            //搜索到的wifi列表
                            List<WifiInfoDto> wifiList = listener.getWifiInfoList(getActivity());
                            // 1.已配置的wifi在最前面，并且唯一
                            List<WifiInfoDto> configureWifiList = new ArrayList<>();
                            // Each configuration's SSID becomes a probe WifiInfoDto, and indexOf
                            // finds a match by WifiInfoDto.equals; the match is moved out of
                            // wifiList so no network lands in both groups. Example: configured A
                            // and C, scanned A, B, C gives configured [A, C] and scanned [B]. A
                            // configuration with no scan match is dropped.
                            for (WifiConfiguration configuration : configureList) {
                                final WifiInfoDto configureVo = new WifiInfoDto(NetWorkUtils.getSsid(configuration));
                                int position = wifiList.indexOf(configureVo);
                                if (position >= 0) {
                                    final WifiInfoDto vo = wifiList.get(position);
                                    wifiList.remove(vo);
                                    configureWifiList.add(vo);
                                }
                            }
                            // With nothing configured in range only a type 2 group is built, and
                            // if the scan is empty too newWiFiList stays empty, so showWiFiList
                            // shows the empty-state tip.
                            if (configureWifiList.isEmpty()) {
                                //当前无配置的WiFi，直接在界面中显示搜索到的WiFi列表
                                if (!wifiList.isEmpty()) {
                                    WifiListModel model = new WifiListModel(2);
                                    model.wifiInfoList.addAll(wifiList);
                                    wifiList.clear();
                                    newWiFiList.add(model);
                                }
                            } else {
                                //2.当前有配置的WiFi，需要在界面中把配置的WiFi和搜索到的wifi列表分开
                                //2.1已配置的WiFi列表
                                WifiListModel configureModel = new WifiListModel(1);
                                configureModel.wifiInfoList.addAll(configureWifiList);
                                configureWifiList.clear();
                                newWiFiList.add(configureModel);
                                //2.2搜索到的WiFi列表
                                WifiListModel searchModel = new WifiListModel(2);
                                // The scanned group is added even when empty, so whenever a
                                // configured network matched, the result has exactly two groups
                                // with type 1 first.
                                searchModel.wifiInfoList.addAll(wifiList);
                                wifiList.clear();
                                newWiFiList.add(searchModel);
                            }
                            emitter.onNext(newWiFiList);
                        } else {
                            emitter.onError(new StatusCodeException(1));
                        }
                        // Ends the sequence after the single emission, so generate does not call
                        // this callback again.
                        emitter.onComplete();
                    }
                }).map(new Function<ArrayList<WifiListModel>, ArrayList<WifiListModel>>() {
                    @Override
                    public ArrayList<WifiListModel> apply(ArrayList<WifiListModel> wifiVos) throws Exception {
                        // Sorts each group in place by WifiInfoDto's natural ordering, still off
                        // the main thread.
                        for (WifiListModel model : wifiVos) {
                            Collections.sort(model.wifiInfoList);
                        }
                        return wifiVos;
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<ArrayList<WifiListModel>>() {
                            @Override
                            public void accept(ArrayList<WifiListModel> newWiFiList) throws Exception {
                                // Attachment is checked again on the main thread because the
                                // fragment may have been removed while the list was being built.
                                if (isAdded() && !isDetached()) {
                                    stopRefreshAnimation();
                                    showWiFiList(newWiFiList);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 界面已移除，忽略本次结果
                            }
                        }
                )
        );
    }


    /**
     * 展示wifi列表
     */
    public void showWiFiList(ArrayList<WifiListModel> newWiFiList) {
        // Refills the list the adapter holds in place, then tells the adapter to redraw.
        wifiGroups.clear();
        wifiGroups.addAll(newWiFiList);
        wifiListAdapter.notifyDataChanged();
        // An empty result shows the tip layout and sets the list INVISIBLE, keeping its layout
        // space; a non-empty one hides the tip and shows the list.
        boolean flag = newWiFiList.isEmpty();
        abnormalRootLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        if (flag) {
            tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
            tipTextView.setText("没有查找到Wifi信息,请点击刷新重新扫描Wifi");
        }
    }

}
