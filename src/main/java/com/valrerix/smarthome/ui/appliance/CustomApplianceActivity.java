/*
 * Shows the control keys of one custom appliance in a grid, sends a control command when a key is
 * tapped, and in edit mode lets the user hide, unhide and drag keys into a new order. The keys
 * list backs the adapter. After updateKeys it holds headerItem followed by the shown keys. In edit
 * mode footerItem (sort 2) comes next, followed by the hidden keys. In normal mode the hidden keys
 * wait in spareKeys, outside the adapter. getLastVisibleKeyIndex locates the footer, and the
 * header click uses it to tell which mode it just switched into. Leaving edit mode, and onPause,
 * save the split through CustomAppliancePresenter. Socket events queued by the base class are
 * handled in onResumeUpdate.
 */
package com.valrerix.smarthome.ui.appliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.appliance.adapter.CustomApplianceAdapter;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import list.listener.OnItemClickListener;
import app.model.group.CustomKeyItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.presenter.device.CustomAppliancePresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.ui.appliance.setting.CustomApplianceMoreActivity;
import com.valrerix.smarthome.ui.widget.DynamicGridLayoutManager;
import com.valrerix.smarthome.ui.widget.divider.DefaultItemDecoration;
import com.valrerix.smarthome.ui.widget.view.CustomApplianceKeyDragGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 定制家电按键  分两种状态
 * 1.正常视图
 * 2.编辑模式
 * <p/>
 * 1.编辑按键  点击编辑按钮后可选中隐藏不需要的按键，长按滑动按键可拖动按键调换位置。
 * <p/>
 * 2.保存按键  再次点击编辑按钮切回正常视图状态，保存按键状态（位置排序，是否隐藏状态）。
 */

public class CustomApplianceActivity extends AuthBaseActivity<CustomAppliancePresenter> {


    /**
     * Intent extra and saved-state key under which the ApplianceInfoEntity is passed in and
     * persisted.
     */
    public static final String EXTRA_DEVICE_INFO = "DeviceInfoEntity";
    public List<CustomKeyItem> keys = new ArrayList<>();//适配器显示的列表：头项、显示的按键、尾项、隐藏的按键
    /**
     * Besides this use, it is filled only briefly while leaving edit mode and cleared again right
     * after the save.
     */
    public List<CustomKeyItem> hiddenKeys = new ArrayList<>();//保存时暂存的显示按键列表
    public List<CustomKeyItem> spareKeys = new ArrayList<>();//隐藏的按键列表
    /**
     * The sort values 1 and 2 mark the header and footer; the span lookup and
     * getLastVisibleKeyIndex recognise them by these values.
     */
    public CustomKeyItem headerItem = new CustomKeyItem(null, 1);
    public CustomKeyItem footerItem = new CustomKeyItem(null, 2);
    public CustomApplianceAdapter adapter;

    public RelativeLayout titleBar;
    public ImageButton backButton;
    public TextView nameTextView;
    public ImageButton moreButton;
    public CustomApplianceKeyDragGridView keyGridView;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImageView;
    public TextView tipTextView;

    public ApplianceInfoEntity applianceInfo;

    // 返回尾项之前一项的下标，没有尾项时返回 -1
    public int getLastVisibleKeyIndex() {
        // Scans for the first item with sort 2. For [header, a, b, footer, c] it returns 2. In
        // normal mode there is no footer and it returns -1. It also returns -1 when the footer
        // sits at index 0, as in the list seeded in onCreate.
        for (int i = 0; i < keys.size(); i++) {
            CustomKeyItem item = keys.get(i);
            if (item.sort == 2) {
                return i - 1;
            }
        }
        return -1;
    }

    public void refreshView() {

    }

    public void setApplianceInfo(ApplianceInfoEntity applianceInfo) {
        this.applianceInfo = applianceInfo;
    }

    /**
     * 显示没有按键
     */
    public void showNoKeysState() {
        // Clears all three lists so a later mode toggle or onPause finds nothing stale to save.
        keys.clear();
        hiddenKeys.clear();
        spareKeys.clear();
        keyGridView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImageView.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTextView.setText("\u6682\u6ca1\u6709\u6309\u952e");
    }

    /**
     * 显示加载失败状态
     */
    public void showLoadFailedState() {
        keys.clear();
        hiddenKeys.clear();
        spareKeys.clear();
        keyGridView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        // Unlike the empty state, the tip is clickable here and re-requests the key template with
        // true as the last argument.
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.requestKeyTemplate(applianceInfo, "zh_CN", true);
            }
        });
        tipImageView.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTextView.setText(R.string.hy_load_data_failure);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The appliance comes from the launch intent first and falls back to saved state after
        // recreation; with neither, the screen closes before any view is built.
        if (intent != null) {
            applianceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }
        if (applianceInfo == null && savedInstanceState != null) {
            applianceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }

        if (applianceInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_custom_appliance);
        initStatusBarColor();
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nameTextView = (TextView) findViewById(R.id.name_tv);
        moreButton = (ImageButton) findViewById(R.id.more_btn);
        keyGridView = (CustomApplianceKeyDragGridView) findViewById(R.id.list_view);
        abnormalRootLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImageView = (ImageView) findViewById(R.id.tip_iv);
        tipTextView = (TextView) findViewById(R.id.tip_tv);

        nameTextView.setText(applianceInfo.getName());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomApplianceMoreActivity.launch(CustomApplianceActivity.this, applianceInfo);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new CustomApplianceAdapter(keys);
        adapter.attachTo(keyGridView);
        keyGridView.setAdapter(adapter);
        // Header and footer rows span the whole row, and every key takes one column. Example: with
        // 4 columns, [header, a, b, c, d, e] lays out as one full-width row, then a b c d, then e.
        keyGridView.setLayoutManager(new DynamicGridLayoutManager<CustomApplianceAdapter>(this, getResources().getInteger(R.integer.hy_custom_appliance_key_column), adapter) {
            @Override
            public int getSpanCount(int position) {
                int sort = keys.get(position).sort;
                if (sort == 1 || sort == 2) {
                    return getSpanCount();
                }
                return 1;
            }
        });
        keyGridView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.hy_alpha_10_6f), 0, 0));
        keyGridView.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Guards against stale positions after the list has been rebuilt.
                if (position < 0 || position >= keys.size()) {
                    return;
                }
                int itemViewType = CustomApplianceActivity.this.adapter.getItemViewType(position);
                //在编辑状态下
                if (CustomApplianceActivity.this.adapter.isEditMode()) {
                    if (itemViewType == 3) { //隐藏按键
                        // The footer's index. For [header, a, footer, ...] it is 2, which is under
                        // 3, so hiding the last shown key is refused with a toast.
                        int insertPosition = getLastVisibleKeyIndex() + 1;
                        if (insertPosition < 3) {
                            showToast("\u4e0d\u80fd\u9690\u85cf\u6240\u6709\u6309\u952e");
                            return;
                        }
                        CustomKeyItem item = keys.get(position);
                        // Marks the key as hidden and moves it to the footer's current index in
                        // the adapter.
                        item.sort = 4;
                        CustomApplianceActivity.this.adapter.moveItem(position, insertPosition);
                    } else if (itemViewType == 4) { //取消隐藏
                        // Unhiding moves the key to the footer's index and marks it sort 3, which
                        // puts it back among the shown keys.
                        int insertPosition = getLastVisibleKeyIndex() + 1;
                        CustomKeyItem item = keys.get(position);
                        item.sort = 3;
                        CustomApplianceActivity.this.adapter.moveItem(position, insertPosition);
                    }
                } else { //非编辑状态
                    CustomKeyItem keyItem = keys.get(position);
                    // In normal mode a tap sends the tapped key for this appliance, together with
                    // the logged-in user's uid, to the presenter.
                    Long uid = UserPrefs.getInstance().getUid();
                    mPresenter.sendControlCommand(uid, applianceInfo, keyItem.key);
                }
            }
        });

        //增加一项保证添加头项后不会被隐藏及添加尾项会被删除
        keys.add(footerItem);
        adapter.setHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is flipped first, so the footer check below describes the state being
                // left: no footer means edit mode was just entered.
                adapter.toggleEditMode();
                int last = getLastVisibleKeyIndex();
                if (last == -1) { //已经切换为编辑状态
                    //添加底部 footer
                    int prev = keys.size();
                    int insertedCount = spareKeys.size() + 1;
                    keys.add(footerItem);
                    keys.addAll(spareKeys);
                    spareKeys.clear();
                    adapter.notifyItemRangeInserted(prev, insertedCount);
                } else { //退出编辑状态

                    hiddenKeys.clear();
                    spareKeys.clear();
                    // Leaving edit mode splits around the footer. Example: [H, a, b, F, c] gives
                    // last 2, shown [a, b] and spare [c]. keys is rebuilt as [H, a, b], and two
                    // rows are removed from index 3.
                    hiddenKeys.addAll(keys.subList(1, last + 1));
                    spareKeys.addAll(keys.subList(last + 2, keys.size()));

                    keys.clear();
                    keys.add(headerItem);
                    keys.addAll(hiddenKeys);

                    adapter.notifyItemRangeRemoved(hiddenKeys.size() + 1, spareKeys.size() + 1);

                    // Both lists are saved before hiddenKeys is cleared; spareKeys is kept because
                    // it holds the hidden keys until the next entry into edit mode.
                    mPresenter.saveKeyPositions(applianceInfo, hiddenKeys, spareKeys);

                    hiddenKeys.clear();
                }
            }
        });
        keyGridView.setDragListener(new CustomApplianceKeyDragGridView.OnDragListener() {
            @Override
            public boolean swap(int pos1, int pos2) {
                // A drag may only swap two items whose view type is 3; returning false rejects any
                // move involving the header, the footer or a hidden key.
                if (adapter.getItemViewType(pos1) != 3 ||
                        adapter.getItemViewType(pos2) != 3) {
                    return false;
                }
                adapter.moveAndSelect(pos1, pos2);
                return true;
            }

            @Override
            public void endDrag() {
                adapter.clearSelection();
            }

            @Override
            public boolean startDrag(View view, int position) {
                // The dragged item is highlighted from the start of the drag until endDrag clears
                // it.
                adapter.setSelectedPosition(position);
                return true;
            }
        });
        // 发布当前家电信息
        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(applianceInfo);
        EventBus.getDefault().post(new DeviceInfoDtoEvent(deviceInfoDto));

        mPresenter.loadApplianceInfo(applianceInfo);
        mPresenter.loadKeyItems(applianceInfo);
        mPresenter.requestKeyTemplate(applianceInfo, "zh_CN", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when keys hold more than the header. In edit mode the split is taken around
        // the footer, as on leaving edit mode. In normal mode everything after the header is
        // shown, and the hidden keys are in spareKeys.
        if (keys.size() > 1 && applianceInfo != null) {
            if (adapter.isEditMode()) {
                int lastIndex = getLastVisibleKeyIndex();
                //暂停时保存按键状态
                mPresenter.saveKeyPositions(applianceInfo, keys.subList(1, lastIndex + 1), keys.subList(lastIndex + 2, keys.size()));
            } else {
                //暂停时保存按键状态
                mPresenter.saveKeyPositions(applianceInfo, keys.subList(1, keys.size()), spareKeys);
            }
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each queued event is removed before it is handled, so the same event is not processed
        // again on the next resume.
        CodedResponse event = getEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_INFO_CHANGED);
            onApplianceInfoChanged(event);
        }

        event = getEvent(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_VALUE_CHANGED);

            onApplianceValueChanged(event);
        }
        event = getEvent(ProtocolCodes.APPLIANCE_DELETED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_DELETED);

            onApplianceRemoved(event);
        }

        // Any queued event with this code triggers a fresh key template request.
        if (getEvent((short) 235) != null) {
            removeEvent(Short.valueOf((short) 235));
            mPresenter.requestKeyTemplate(applianceInfo, "zh_CN", false);
        }

        event = getEvent(ProtocolCodes.APPLIANCE_UPDATED);
        if (event != null) {
            removeEvent(ProtocolCodes.APPLIANCE_UPDATED);
            // Only ApplianceEntityHolder items whose appliance id matches this screen's appliance
            // lead to a refresh.
            for (Object obj : event.items) {
                if (obj instanceof ApplianceEntityHolder) {
                    ApplianceEntityHolder holder = (ApplianceEntityHolder) obj;
                    ApplianceInfoEntity applianceInfoEntity = holder.appliance;
                    if (applianceInfoEntity != null) {
                        if (applianceInfoEntity.id == applianceInfo.id) {
                            refreshView();
                        }
                    }
                }
            }
        }

        // If the base class still has other queued events after the known codes are taken out, the
        // key template is requested again.
        if (!isEmptyEvent()) {
            //仍有其他事件时重新请求按键
            mPresenter.requestKeyTemplate(applianceInfo, "zh_CN", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the appliance, including fields changed by notifications, so onCreate can restore
        // it after recreation.
        if (applianceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, applianceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    private void onApplianceRemoved(CodedResponse codedResponse) {
        for (Object item : codedResponse.items) {
            // Every item is cast to Integer as an appliance id; the screen closes when its own
            // appliance is among them.
            int applianceId = (Integer) item;
            if (applianceInfo != null && applianceInfo.id == applianceId) {
                finish();
                break;
            }
        }
    }

    private void onApplianceInfoChanged(CodedResponse codedResponse) {
        for (Object obj : codedResponse.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) obj;
                if (applianceInfo.id == notification.getApplianceId()) {
                    // Notifications for an appliance whose type is 0 are skipped.
                    if (applianceInfo.type == 0) {
                        continue;
                    }
                    // Change type 2 copies deviceId and subId, 3 copies the name and updates the
                    // title, and 1 copies roomId; any other value changes nothing.
                    int changeType = notification.getChangeType();
                    if (changeType == 2) {
                        applianceInfo.deviceId = notification.getDeviceId();
                        applianceInfo.subId = notification.getSubId();
                    }
                    if (changeType == 3) {
                        applianceInfo.name = notification.getName();
                        nameTextView.setText(applianceInfo.getName());
                    }
                    if (changeType == 1) {
                        applianceInfo.roomId = notification.getRoomId();
                    }
                }
            }
        }
    }

    private void onApplianceValueChanged(CodedResponse codedResponse) {
        for (Object obj : codedResponse.items) {
            if (obj instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification notification = (ApplianceValueChangedNotification) obj;
                // Only notifications for this appliance change the stored value.
                if (applianceInfo.getId() == notification.getApplianceId()) {
                    applianceInfo.value = notification.getValue();
                    refreshView();
                }
            }
        }
    }

    @Override
    public CustomAppliancePresenter createPresenter() {
        return new CustomAppliancePresenter(this);
    }

    /**
     * The first list becomes the shown keys after the header; the second goes to spareKeys and
     * stays out of the adapter. No footer is added, so the grid opens in the normal layout.
     */
    public void updateKeys(List<CustomKeyItem> keyItems, List<CustomKeyItem> keyItems1) {
        abnormalRootLayout.setVisibility(View.GONE);

        spareKeys.clear();
        hiddenKeys.clear();
        keys.clear();
        spareKeys.addAll(keyItems1);

        keys.add(headerItem);
        keys.addAll(keyItems);

        adapter.notifyDataSetChanged();
        keyGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Launches the screen with the appliance under EXTRA_DEVICE_INFO, which onCreate requires or
     * it finishes at once.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, CustomApplianceActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, applianceInfo);
        activity.startActivity(intent);
    }
}
