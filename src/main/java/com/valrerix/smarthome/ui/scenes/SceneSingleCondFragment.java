/*
 * Shows the execution conditions of one scene in a RecyclerView and swaps it with a tip layer for
 * the loading, failure, timeout, network-error and empty states. The scene and action type come
 * from the hosting SceneExecuteCondActivity, and the presenter created in onCreateView fetches
 * conditions and calls back into the show methods, which refill the shared condEntities list the
 * adapter was built with. A tap opens the timer editor for type 3 rows, or else looks up the
 * referenced device, scene, appliance or room in the local DAO session to build a DeviceInfoDto
 * for the condition editor. A long press closes the row's swipe menu and asks the presenter to
 * delete that condition.
 */
package com.valrerix.smarthome.ui.scenes;

import android.os.Bundle;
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

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.scenes.FrSceneSingleCondPresenter;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import app.scene.adapter2.SceneConditionAdapter;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景进入页单个 执行条件设置页面
 */
public class SceneSingleCondFragment extends BaseFragment<FrSceneSingleCondPresenter> {

    /**
     * These views are bound in onCreateView, and every show method dereferences them, so the
     * presenter must not call back before the view exists.
     */
    public RecyclerView conditionList;
    public LinearLayout abnormalRootLayout;
    public LinearLayout contentLayout;
    public ImageView tipIcon;
    public TextView tipText;

    /**
     * Fragment 数据展示 绑定的adapter
     */
    public SceneConditionAdapter sceneCondAdapter = null;
    /**
     * 数据展示的 执行条件列表
     */
    public List<SceneCondEntity> condEntities = new ArrayList<>();

    /**
     * The first sync starts here, after onCreateView has built the presenter and adapter; doing it
     * earlier would hit a null presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestConds();
    }

    /**
     * 获取场景条件列表
     */
    private void requestConds() {
        // The host must be a SceneExecuteCondActivity; unlike the click handler, this path has no
        // null check on getActivity.
        SceneExecuteCondActivity activity = (SceneExecuteCondActivity) getActivity();
        SceneInfoEntity entity = activity.getSceneInfo();
        int actionType = activity.getActionType();
        // The request is keyed by scene id plus action type, so the same scene can show a
        // different condition set for each action type.
        presenter.syncSceneCond(entity.getSceneId(), actionType);
    }

    /**
     * The two checks are independent: a pending CODE_322 registration is removed and triggers a
     * full sync, and if registrations are still reported afterwards the list is also reloaded, so
     * one pass can issue both calls.
     */
    @Override
    public void onPeriodicCheck() {
        //对场景状态有影响
        if (getRegistration(ProtocolCodes.CODE_322) != null) {
            removeRegistration(ProtocolCodes.CODE_322);
            requestConds();
        }
        //仍有登记的事件时 重新加载列表数据
        if (!isRegistrationsEmpty()) {
            SceneExecuteCondActivity activity = (SceneExecuteCondActivity) getActivity();
            SceneInfoEntity entity = activity.getSceneInfo();
            int actionType = activity.getActionType();
            presenter.loadSceneCondList(entity.getSceneId(), actionType);
        }
    }

    /**
     * 展示加载失败
     */
    public void scheduleCheck() {
        //隐藏列表数据展示
        conditionList.setVisibility(View.GONE);
        //清空列表数据
        condEntities.clear();
        // condEntities is the same list object handed to the adapter, so it is cleared in place
        // rather than reassigned, and the adapter must be told or it would keep drawing stale
        // rows.
        sceneCondAdapter.notifyDataSetChanged();
        //显示异常图层
        abnormalRootLayout.setVisibility(View.VISIBLE);
        //请求失败从重试事件
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneExecuteCondActivity activity = (SceneExecuteCondActivity) getActivity();
                SceneInfoEntity entity = activity.getSceneInfo();
                presenter.syncSceneCond(entity.getSceneId(), activity.getActionType());
            }
        });
        //显示异常图标
        tipIcon.setVisibility(View.VISIBLE);
        // Failure, timeout and network error share this icon and differ only in the tip text.
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    /**
     * 展示加载超时
     */
    public void showLoadTimeout() {
        //隐藏列表数据展示
        conditionList.setVisibility(View.GONE);
        //清空列表数据
        condEntities.clear();
        sceneCondAdapter.notifyDataSetChanged();
        //显示异常图层
        abnormalRootLayout.setVisibility(View.VISIBLE);
        //请求失败从重试事件
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneExecuteCondActivity activity = (SceneExecuteCondActivity) getActivity();
                SceneInfoEntity entity = activity.getSceneInfo();
                presenter.syncSceneCond(entity.getSceneId(), activity.getActionType());
            }
        });
        //显示异常图标
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        // Apart from this text, the timeout state is identical to the failure state, including its
        // retry-on-tap listener.
        tipText.setText(R.string.hy_load_data_out_time);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here with attachToRoot false, and the result returned below
        // replaces whatever the base class built.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.hy_fragment_scene_single_cond, container, false);
        conditionList = (RecyclerView) v.findViewById(R.id.listView);
        abnormalRootLayout = (LinearLayout) v.findViewById(R.id.abnormal_root_ll);
        contentLayout = (LinearLayout) v.findViewById(R.id.content_ll);
        tipIcon = (ImageView) v.findViewById(R.id.tip_iv);
        tipText = (TextView) v.findViewById(R.id.tip_tv);

        // The presenter receives this fragment so it can call showList and the error methods
        // directly.
        presenter = new FrSceneSingleCondPresenter(SceneSingleCondFragment.this);
        //实例化执行条件列表的Adapter
        sceneCondAdapter = new SceneConditionAdapter(condEntities);
        sceneCondAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // A negative position means the holder is no longer bound to an adapter row, for
                // example during a removal animation, so the tap is ignored.
                if (position < 0) {
                    return;
                }
                SceneCondEntity sce = sceneCondAdapter.getItem(position);
                if (sce == null) {
                    return;
                }
                SceneExecuteCondActivity activity = (SceneExecuteCondActivity) getActivity();
                if (activity == null) {
                    return;
                }
                int actionType = activity.getActionType();
                SceneInfoEntity sceneInfo = activity.getSceneInfo();
                // Type 3 is a timer condition and needs no device lookup, so it goes straight to
                // the timer screen with the condition to edit.
                if (sce.getCondType() == 3) {
                    SceneTimerActivity.startWithCond(getActivity(), sceneInfo, sce, actionType);
                } else {
                    /*调整传入属性基础设备类型和设备ID*/
                    DeviceInfoDto deviceInfoDto = null;
                    // Every lookup below is scoped to the current user and family, so a record of
                    // another family with the same id is never matched.
                    Integer familyId = UserPrefs.getInstance().getFamilyId();
                    Long uid = UserPrefs.getInstance().getUid();
                    // For type 0 the condition's order field holds the device id, and the status
                    // must also match; unique returns null when nothing matches, leaving the DTO
                    // null.
                    if (sce.condType == 0) {
                        DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.uid.eq(uid),DeviceInfoEntityDao.Properties.deviceId.eq(sce.getOrder()),
                                DeviceInfoEntityDao.Properties.status.eq(sce.getStatus())).build().unique();
                        if (null != deviceInfoEntity) {
                            deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                        }
                    } else if (sce.condType == 1) {
                        // Scene conditions query the scene table and filter with
                        // SceneInfoEntityDao property constants.
                        SceneInfoEntity sceneInfoEntity = (SceneInfoEntity) ValreRixAppManager.instance().getDaoSession().getSceneInfoEntityDao().queryBuilder().where(SceneInfoEntityDao.Properties.familyId.eq(familyId),
                                SceneInfoEntityDao.Properties.uid.eq(uid),SceneInfoEntityDao.Properties.sceneId.eq(sce.getOrder())).build().unique();
                        // For type 1 the order field is read as a scene id, and the matching scene
                        // is wrapped in the same DTO type as a device.
                        if (null != sceneInfoEntity) {
                            deviceInfoDto = new DeviceInfoDto(sceneInfoEntity);
                        }
                    } else if (sce.condType == 2) {
                        // For type 2 the order field is matched against the appliance table's id
                        // column.
                        ApplianceInfoEntity applianceInfoEntity = (ApplianceInfoEntity) ValreRixAppManager.instance().getDaoSession().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.uid.eq(uid),ApplianceInfoEntityDao.Properties.id.eq(sce.getOrder())).build().unique();
                        if (null != applianceInfoEntity) {
                            deviceInfoDto = new DeviceInfoDto(applianceInfoEntity);
                        }
                    } else if (sce.condType == 4) {
                        // For type 4 the unit string picks the sensor kind: TEMP UP or TEMP DOWN
                        // gives temperature with flag 0, ILLU UP or ILLU DOWN gives light with
                        // flag 1, and any other unit leaves the DTO null.
                        String tempOrLux = sce.getUnit();
                        int condDeviceId = sce.getOrder();
                        // The room record is passed to the DTO even when this query returns null;
                        // only the unit string decides whether a DTO is made.
                        SortRoomInfoEntity sortRoomInfoEntity = presenter.querySortRoomInfo(uid, familyId, condDeviceId);
                        if ("TEMP DOWN".equals(tempOrLux) || "TEMP UP".equals(tempOrLux)) {
                            deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, "温度", 0);
                        } else if ("ILLU DOWN".equals(tempOrLux) || "ILLU UP".equals(tempOrLux)) {
                            deviceInfoDto = new DeviceInfoDto(sortRoomInfoEntity, "光照", 1);
                        }
                    }
                    // No match means the referenced target is gone from the local tables or the
                    // type is unknown, for example a type 0 row whose device was removed, so no
                    // editor is opened.
                    if (deviceInfoDto == null) {
                        return;
                    }
                    SceneCondSettingActivity.launchEdit(getActivity(), sceneInfo, deviceInfoDto, sce, actionType);
                }
            }
        });
        // The long-click slot drives deletion: it is fired from the row's swipe menu and removes
        // the condition on the server side.
        sceneCondAdapter.setLongClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                if (position < 0) {
                    return;
                }
                SceneCondEntity sce = sceneCondAdapter.getItem(position);
                if (sce == null) {
                    return;
                }
                // The holder class follows the row type, timer holder for type 3 and condition
                // holder otherwise; closing the menu first keeps a swiped row from staying open
                // while the delete runs.
                if (sce.condType != 3) {//收起滑动菜单
                    ((SceneConditionAdapter.ConditionViewHolder) viewHolder).swipeMenu.quickClose();
                } else {
                    ((SceneConditionAdapter.TimerViewHolder) viewHolder).swipeMenu.quickClose();
                }

                // Deletion is keyed by family, scene id and condition id rather than by list
                // position, so the row stays shown until the presenter reloads the list.
                presenter.deleteSceneCond(UserPrefs.getInstance().getFamilyId(), sce.getSceneId(), sce.getCondId());
            }
        });
        //设置Adapter
        conditionList.setAdapter(sceneCondAdapter);
        //设置动画
        conditionList.setItemAnimator(new DefaultItemAnimator());
        //添加分隔线
        conditionList.addItemDecoration(new CommonBottomDividerDecoration(getContext(), R.color.trans, R.dimen.hy_lay_dp_0, R.dimen.hy_lay_dp_8));
        //设置布局管理
        conditionList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView gets adapter, animator, divider and layout manager before the view is
        // returned, so the first showList call can draw at once.
        return v;
    }

    /**
     * 展示加载中
     */
    public void showLoading() {
        // Unlike the error states, loading only hides the list and keeps its data, and it leaves
        // the tip layer's click listener as it was.
        conditionList.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipIcon.setVisibility(View.GONE);
        tipText.setText("正在加载中……");
    }

    /**
     * 展示网络异常
     */
    public void showNetworkError() {
        //隐藏列表数据展示
        conditionList.setVisibility(View.GONE);
        //清空列表数据
        condEntities.clear();
        sceneCondAdapter.notifyDataSetChanged();
        //显示异常图层
        abnormalRootLayout.setVisibility(View.VISIBLE);
        //请求失败从重试事件
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneExecuteCondActivity activity = (SceneExecuteCondActivity) getActivity();
                SceneInfoEntity entity = activity.getSceneInfo();
                presenter.syncSceneCond(entity.getSceneId(), activity.getActionType());
            }
        });
        //显示异常图标
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * 展示 空数据
     */
    public void showNoData() {
        //隐藏列表数据展示
        conditionList.setVisibility(View.GONE);
        //清空列表数据
        condEntities.clear();
        sceneCondAdapter.notifyDataSetChanged();
        //显示异常图层
        abnormalRootLayout.setVisibility(View.VISIBLE);
        //空数据时不响应点击
        abnormalRootLayout.setOnClickListener(null);
        //显示空数据图标
        tipIcon.setVisibility(View.VISIBLE);
        tipIcon.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * 展示列表
     * @param datas 执行条件列表
     */
    public void showList(List<SceneCondEntity> datas) {
        //隐藏异常图层
        abnormalRootLayout.setVisibility(View.GONE);
        //移除原有请求失败从重试事件
        abnormalRootLayout.setOnClickListener(null);
        //清空原有数据
        condEntities.clear();
        // The incoming rows are copied into the adapter's list, so later changes to datas do not
        // reach the adapter; datas must be non-null, and an empty list shows an empty list, not
        // the no-data layer.
        condEntities.addAll(datas);
        //通知Adapter更新
        sceneCondAdapter.notifyDataSetChanged();
        //显示列表
        conditionList.setVisibility(View.VISIBLE);
    }
}
