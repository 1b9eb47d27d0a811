/*
 * Shows the appliances tied to one device in a grid and keeps that grid in step with server
 * notifications; the device arrives as a parcelable DeviceInfoEntity. onCreate reads the device,
 * builds the views and asks the presenter to load the list, and the presenter answers through
 * showAppliances or showEmptyState. The appliances list is the one state shared by the adapter,
 * the row listeners and every event handler, and all of them index into it by adapter position.
 * onResumeUpdate drains queued protocol events in a fixed order. It patches rows in place where it
 * can and falls back to a full reload otherwise.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.appliance.IrApplianceListPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.ui.widget.divider.JiuGongGeDividerDecoration;

import app.ui.adapter.ApplianceAdapter;
import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class IrApplianceListActivity extends AuthBaseActivity<IrApplianceListPresenter> {
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public RecyclerView listView;
    public LinearLayout abnormalLayout;
    public ImageView tipIcon;
    public TextView tipText;

    public ApplianceAdapter adapter;
    /**
     * Changed in place by showAppliances, showEmptyState and the event handlers but never
     * reassigned, so the instance handed to the adapter in onCreate stays the one being changed.
     * Positions in it match adapter positions.
     */
    public List<ApplianceInfoEntity> appliances = new ArrayList<>();

    /**
     * Key used both for the launch intent extra and for the saved-state bundle that onCreate reads
     * back.
     */
    public static final String EXTRA_DEVICE_INFO_ENTITY = "ir_device_info_entity";

    /**
     * Launches the list for one device. The entity travels as a parcelable extra, and onCreate
     * finishes at once if it is absent.
     */
    public static void start(Activity activity, DeviceInfoEntity entity) {
        Intent starter = new Intent(activity, IrApplianceListActivity.class);
        starter.putExtra(EXTRA_DEVICE_INFO_ENTITY, entity);
        activity.startActivity(starter);
    }

    /*设备*/
    public DeviceInfoEntity deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_INFO_ENTITY)) {
            deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO_ENTITY);
        }

        // Saved state is read after the intent, so when both hold the key the restored entity
        // wins.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO_ENTITY)) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO_ENTITY);
        }

        // Finishing before setContentView means no view or listener is set up, and the presenter
        // is never asked to load for a missing device.
        if (deviceInfo == null) {
            finish();
            return;
        }


        setContentView(R.layout.hy_activity_ir_appliance_list);
        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        listView = (RecyclerView) findViewById(R.id.list_view);
        abnormalLayout = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIcon = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);

        // INVISIBLE rather than GONE keeps the button's space in the title bar layout.
        moreButton.setVisibility(View.INVISIBLE);

        titleView.setText("家电列表");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new ApplianceAdapter(this, appliances);
        listView.setAdapter(adapter);

        // The column count comes from an integer resource, so it can differ by resource qualifier
        // without code changes.
        int resId = getResources().getInteger(R.integer.hy_appliance_list_column_num);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, resId, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        listView.addItemDecoration(new JiuGongGeDividerDecoration(this, R.color.hy_divider_color));
        listView.setItemAnimator(new DefaultItemAnimator());

        // Toggle handler: checked becomes status 1 and unchecked becomes 0. Only appliances whose
        // type is 9 or 1 send a command through the presenter, with UserPrefs getUid passed as
        // familyId. A toggle on any other type does nothing here.
        adapter.setSwitchListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean checked, int realPosition) throws CloneNotSupportedException {
                // A negative position is ignored before the list lookup, because appliances.get
                // would throw on it.
                if (realPosition < 0) return;
                final ApplianceInfoEntity applianceInfo = appliances.get(realPosition);
                int status = checked ? 1 : 0;
                if (applianceInfo.type == 9) {
                    Long familyId    = UserPrefs.getInstance().getUid();
                    mPresenter.sendCommand(familyId, applianceInfo, status);
                } else if((applianceInfo.type == 1)){
                    Long familyId    = UserPrefs.getInstance().getUid();
                    mPresenter.sendCommand(familyId, applianceInfo, status);
                }
            }
        });

        // The more action and a plain row click both open CtrlPanelActivity for the appliance at
        // that position.
        adapter.setMoreListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int realPosition) {
                if (realPosition < 0) return;
                ApplianceInfoEntity applianceInfo = appliances.get(realPosition);
                CtrlPanelActivity.launch(IrApplianceListActivity.this, applianceInfo);
            }
        });

        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int realPosition) {
                if (realPosition < 0) return;
                ApplianceInfoEntity applianceInfo = appliances.get(realPosition);
                CtrlPanelActivity.launch(IrApplianceListActivity.this, applianceInfo);
            }
        });

        // Initial load; the presenter reports back through showAppliances or showEmptyState.
        mPresenter.loadAppliancesByDevice(deviceInfo);
    }

    /**
     * Each queued event is read and then removed, so it is handled only once. Row-level patches
     * for CODE_212, CODE_220, CODE_217 and CODE_215 run first. A matching device deletion then
     * finishes the page and returns before any reload. After that, a CODE_214 event or any
     * leftover event triggers loadAppliancesByDevice.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // 家电信息更新
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_212);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_212);
            for (Object obj : codedResponse.items) {
                if (obj instanceof ApplianceEntityHolder) {
                    ApplianceEntityHolder holder = (ApplianceEntityHolder) obj;
                    notifyApplianceChanged(holder);
                }
            }
        }

        // 家电数值改变
        CodedResponse applianceValueChanged = getEvent(ProtocolCodes.CODE_220);
        if (applianceValueChanged != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleApplianceValueChanged(applianceValueChanged);
        }

        // 家电设置改变
        CodedResponse applianceInfoChanged = getEvent(ProtocolCodes.CODE_217);
        if (applianceInfoChanged != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(applianceInfoChanged);
        }

        // 家电删除
        CodedResponse removedAppliances = getEvent(ProtocolCodes.CODE_215);
        if (removedAppliances != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleRemovedAppliances(removedAppliances);
        }

        // 如果设备被删除，则关闭页面
        CodedResponse deviceDeleted = getEvent(ProtocolCodes.CODE_36);
        if ( deviceDeleted != null ) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object obj : deviceDeleted.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent e = (DeviceDelUpdatedEvent) obj;
                    // Only a deletion of this page's own device closes it, and the return skips
                    // the remaining events and reloads.
                    if( deviceInfo.deviceId == e.deviceId ) {
                        finish();
                        return;
                    }
                }
            }
        }

        // 收到该事件则刷新当前页面
        CodedResponse roomChangedEvent = getEvent(ProtocolCodes.CODE_214);
        if( roomChangedEvent != null ) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadAppliancesByDevice(deviceInfo);
        }

        // 如果还有其他未处理的事件，则刷新家电
        if (!isEmptyEvent()) {
            mPresenter.loadAppliancesByDevice(deviceInfo);
        }
    }

    /**
     * Replaces and rebinds every row whose id equals the holder's appliance id. Null rows are
     * skipped, and so is a holder without an appliance.
     */
    private void notifyApplianceChanged(ApplianceEntityHolder holder) {
        for (int i = 0; i < appliances.size(); i++) {
            ApplianceInfoEntity applianceInfo = appliances.get(i);
            if (applianceInfo == null) continue;
            if (holder.appliance == null) continue;
            if (applianceInfo.id == holder.appliance.id) {
                appliances.set(i, holder.appliance);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The notification's getType carries the appliance id, and getValue picks what changed: 2
     * copies getMode into deviceId and getLevel into subId, 3 copies getText into name, and 1
     * copies getStatus into roomId. Any other value leaves the entity as it is but still rebinds
     * the row. Example: with type 42, value 3 and a text set, the row with id 42 gets the new
     * name.
     */
    private void handleApplianceInfoChanged(CodedResponse codedResponse) {
        for (Object obj : codedResponse.items) {
            if (obj instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification changedNotification = (ApplianceInfoChangedNotification) obj;
                for (int i = 0; i < appliances.size(); i++) {
                    ApplianceInfoEntity appliance = appliances.get(i);
                    if (appliance.id == changedNotification.getType()) {
                        int actionType = changedNotification.getValue();
                        if (actionType == 2) {
                            appliance.deviceId = changedNotification.getMode();
                            appliance.subId = changedNotification.getLevel();
                        }

                        if (actionType == 3) {
                            appliance.name = changedNotification.getText();
                        }

                        if (actionType == 1) {
                            appliance.roomId = changedNotification.getStatus();
                        }
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Only appliances of type 1 take a new value. Each row is checked against every
     * ApplianceValueChangedNotification item, so a later item for the same id overwrites an
     * earlier one.
     */
    private void handleApplianceValueChanged(CodedResponse codedResponse) {
        for (int i = 0; i < appliances.size(); i++) {
            ApplianceInfoEntity applianceInfo = appliances.get(i);
            if (applianceInfo.type == 1) {
                for (Object obj : codedResponse.items) {
                    if (obj instanceof ApplianceValueChangedNotification) {
                        ApplianceValueChangedNotification e = (ApplianceValueChangedNotification) obj;
                        if (applianceInfo.getId() == e.getApplianceId()) {
                            applianceInfo.value = e.getValue();
                            adapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }
    }

    /**
     * Every item must be an Integer holding an appliance id; another type throws
     * ClassCastException, and null throws on unboxing. For each id, removeApplianceById is called
     * once per entry the list had at loop start, and each call removes at most one matching entry.
     */
    private void handleRemovedAppliances(CodedResponse codedResponse) {
        for (Object item : codedResponse.items) {
            int removedApplianceId = (Integer) item;
            for (int i = 0, count = appliances.size(); i < count; i++) {
                removeApplianceById(removedApplianceId);
            }
        }
    }

    @Override
    public IrApplianceListPresenter createPresenter() {
        return new IrApplianceListPresenter(this);
    }

    /**
     * Replaces the whole content and hides the empty-state tip. A full notifyDataSetChanged is
     * used because every position may have changed.
     */
    public void showAppliances( List<ApplianceInfoEntity> list ) {
        abnormalLayout.setVisibility(View.GONE);
        appliances.clear();
        appliances.addAll(list);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the list and hides the grid. showAppliances later refills the list and calls
     * notifyDataSetChanged when data comes back.
     */
    public void showEmptyState() {
        appliances.clear();
        listView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        // Removing any click listener leaves the no-data tip inert.
        abnormalLayout.setOnClickListener(null);
        tipIcon.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    /**
     * Removes only the first entry with this id and returns at once, so the index passed to
     * notifyItemRemoved is still the removed one. Does nothing when no entry matches.
     */
    public void removeApplianceById(int applianceId) {
        for (int i = 0; i < appliances.size(); i++ ) {
            ApplianceInfoEntity infoEntity = appliances.get(i);
            if( infoEntity.id == applianceId ) {
                appliances.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
