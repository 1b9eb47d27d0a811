/*
 * Shows a door lock's users in a list and keeps it in step with the lock, either for managing them
 * or for picking one to hand back to the calling screen. onCreate reads the device, mode and
 * preselected uid from the launch intent or the saved state, builds the views and adapter, then
 * asks the presenter for the list. The presenter reports back through showUsers, showEmpty or one
 * of the error views. While the screen is open, change notifications are applied one row at a
 * time, and a device-deletion event closes the screen. The users list is the one data store the
 * adapter is given, and every method edits it in place and then notifies the adapter.
 */
package com.valrerix.smarthome.ui.device.lock.user;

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

import app.event.DeviceDelUpdatedEvent;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import device.lock.user.presenter.DoorLockUserManagerPresenter;
import com.valrerix.smarthome.R;
import app.doorlock.user.adapter.DoorLockUserAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUser;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUserChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.ui.widget.view.NestedLinearLayout;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class DoorLockUserManagerActivity  extends AuthBaseActivity<DoorLockUserManagerPresenter> {
    /**
     * Intent extra and saved-state keys; onCreate and onSaveInstanceState use the same names so a
     * recreated activity restores exactly what it was launched with.
     */
    public final static String EXTRA_REQUEST_CODE = "request_code";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final String EXTRA_SELECT_UID = "SELECT_UID";
    public final static String EXTRA_DEVICE_INFO = "device_info_entity";

    public static final int VIEW_TYPE_SELECT = 1;//用户选择用户回显

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public LinearLayout netWorkLayout;
    public TextView networkDescView;
    public LinearLayout connectStatusLayout;

    public RecyclerView listView;

    public DeviceInfoEntity deviceInfo;
    public DoorLockUserAdapter adapter;
    public NestedLinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;
    public LinearLayout addUserButton;
    public ConfirmDialog confirmDialog;

    public int viewType = 0; //不为0表示从其他界面进入，选择用户
    public int selectUid = -1; //选中的用户
    /**
     * Created once and never replaced, because the adapter gets this same instance; code must
     * clear or add to it, not assign a new list.
     */
    public List<DoorLockUser> users = new ArrayList<>();


    /**
     * Must run after addUserButton has been looked up in onCreate, or it throws on a null view;
     * the add entry is hidden only in select mode.
     */
    private void initView() {
        if (viewType == VIEW_TYPE_SELECT) {
            //只有选择模式
            addUserButton.setVisibility(View.GONE);
        } else {
            addUserButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 获取门锁用户列表失败
     */
    public void showLoadFailure() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        // Each error view sets a click listener that runs the full list request again with the
        // same deviceInfo.
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.listDoorLockUsers(deviceInfo);
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    /**
     * 获取门锁用户列表超时
     */
    public void showTimeout() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.listDoorLockUsers(deviceInfo);
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    /**
     * 获取门锁用户列表没有网络异常信息
     */
    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.listDoorLockUsers(deviceInfo);
            }
        });
        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * 当且仅当列表为空值
     */
    public void showEmpty() {
        // Clears the backing list without notifying the adapter, so the adapter is only refreshed
        // on the next showUsers or row-level notify.
        users.clear();
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }
    /**
     * 删除某个用户
     */
    public void removeUserById(int uid) {
        // Rows are matched on getStatus, the same field the delete dialog sends to the presenter.
        // The loop stops after the first match, so removing at index i inside the loop never skips
        // an element, and duplicates after it stay.
        for (int i = 0; i < users.size(); i++) {
            DoorLockUser it = users.get(i);
            if (it.getStatus() == uid) {
                users.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call must come first, since mPresenter, used at the end of onCreate, comes
        // from createPresenter in the base class.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is read only when present, so the field defaults (viewType 0, selectUid
            // -1) hold for a plain launch; the 0 default given to getIntExtra for the uid is never
            // used.
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                this.viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, 0);
            }
            if (intent.hasExtra(EXTRA_SELECT_UID)) {
                this.selectUid = intent.getIntExtra(EXTRA_SELECT_UID, 0);
            }
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                this.deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
        }
        final Bundle bundle = savedInstanceState;
        // Saved state is read after the intent, so after a process restart its values override the
        // ones from the launch intent.
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_VIEW_TYPE)) {
                this.viewType = bundle.getInt(EXTRA_VIEW_TYPE, 0);
            }
            if (bundle.containsKey(EXTRA_SELECT_UID)) {
                this.selectUid = bundle.getInt(EXTRA_SELECT_UID, -1);
            }
            if (bundle.containsKey(EXTRA_DEVICE_INFO)) {
                this.deviceInfo = bundle.getParcelable(EXTRA_DEVICE_INFO);
            }
        }
        // With no device nothing can be loaded or deleted, so the activity closes before inflating
        // the layout, and no view field is ever set in that case.
        if (deviceInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_door_lock_user_manager);
        initStatusBarColor();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        netWorkLayout = (LinearLayout) findViewById(R.id.net_work_layout);
        networkDescView = (TextView) findViewById(R.id.network_desc_tv);
        connectStatusLayout = (LinearLayout) findViewById(R.id.connect_status_layout);
        listView = (RecyclerView) findViewById(R.id.listView);
        abnormalRootLayout = (NestedLinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        addUserButton = (LinearLayout) findViewById(R.id.add_user_btn);

        titleView.setText("门锁用户列表");
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoorLockUserManagerActivity.this.finish();
            }
        });
        addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoorLockUserEditorActivity.startAdd(DoorLockUserManagerActivity.this, deviceInfo);
            }
        });
        // list
        if (viewType == VIEW_TYPE_SELECT) {
            // In select mode the adapter also gets selectUid, which it can use to mark the current
            // choice.
            adapter = new DoorLockUserAdapter(users, selectUid);
        } else {
            adapter = new DoorLockUserAdapter(users);
        }
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // Guards against stale positions, such as a click arriving during a remove
                // animation after the list has already shrunk.
                if (position< 0 || position >= users.size()) {
                    return;
                }
                DoorLockUser user = users.get(position);
                if (user == null) {
                    return;
                }
                // Select mode returns the chosen user under the "data" key with RESULT_OK to the
                // caller of startForSelect; otherwise the editor opens for that user.
                if (viewType == VIEW_TYPE_SELECT) {
                    Intent data = new Intent();
                    data.putExtra("data", user);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    DoorLockUserEditorActivity.startEdit(DoorLockUserManagerActivity.this, user, deviceInfo);
                }
            }
        });
        adapter.setDeleteListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // No null check on the user here: showDeleteConfirm later calls user.getStatus, so
                // this listener relies on the list holding no null entries.
                if (position< 0 || position >= users.size()) {
                    return;
                }
                DoorLockUser user = users.get(position);
                showDeleteConfirm(user);

            }
        });
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The swipe touch listener lets rows slide open to show the delete action that fires the
        // delete listener above.
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        listView.setAdapter(adapter);
        initView();
        // The first load is always sent once the views and adapter are ready; its result arrives
        // through the presenter's calls to showUsers, showEmpty or an error view.
        mPresenter.listDoorLockUsers(deviceInfo);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Pending code-324 responses are taken once and removed at once, so the same notification
        // is not applied again on a later resume.
        if (getEvent(ProtocolCodes.CODE_324) != null) {
            CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_324);
            removeEvent(ProtocolCodes.CODE_324);
            // A response may batch several items; only DoorLockUserChangedNotification items are
            // applied.
            for (Object o : codedResponse.items) {
                if (o instanceof DoorLockUserChangedNotification) {
                    handleUserChanged((DoorLockUserChangedNotification) o);
                }

            }
        }
        //删除设备事件
        if (getEvent(ProtocolCodes.CODE_36) != null) {
            //设备删除事件
            CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_36);
            removeEvent(ProtocolCodes.CODE_36);
            for (Object o : codedResponse.items) {
                if (o instanceof DeviceDelUpdatedEvent) {
                    handleDeviceEvent((DeviceDelUpdatedEvent) o);
                }
            }
        }
        // After the two handled codes are removed, any event still reported by the base class
        // leads to a full reload instead of a row-level update.
        if (!isEmptyEvent()) {
            mPresenter.listDoorLockUsers(deviceInfo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys onCreate reads, before super so the whole bundle is stored
        // together.
        if (deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }
        outState.putInt(EXTRA_VIEW_TYPE, viewType);
        outState.putInt(EXTRA_SELECT_UID, selectUid);
        super.onSaveInstanceState(outState);
    }

    /**
     * 处理设备删除事件
     */
    private void handleDeviceEvent(DeviceDelUpdatedEvent event) {
        //发生在子设备删除或者整个设备删除事件
        int type = DeviceType.getBaseType(event.type);
        // The bits of event.type above the low byte are compared with two fixed values; when they
        // match, the loop below runs one more time than the base type count.
        int deviceType = event.type >> 8;
        if (deviceType == 0x03 || deviceType == 0x04) {
            type += 1;
        }
        for (int i = 0; i < type; i++) {
            // A subId of 0 matches the whole device by deviceId alone; otherwise both deviceId and
            // subId must equal this screen's device before it finishes.
            if (event.subId == 0) {
                if (deviceInfo.deviceId == event.deviceId) {
                    this.finish();
                }
            } else {
                if (deviceInfo.deviceId == event.deviceId && deviceInfo.subId == event.subId) {
                    this.finish();
                }
            }
        }
    }
    @Override
    public DoorLockUserManagerPresenter createPresenter() {
        return new DoorLockUserManagerPresenter(this);
    }
    private void handleUserChanged(DoorLockUserChangedNotification notification) {
        // The action code is read from getUserId: 1 adds, 2 updates and 3 removes a row, and any
        // other value is ignored.
        int action = notification.getUserId();
        if (action == 1) {
            //添加用户
            int uid =  notification.getStatus();
            // An add whose getStatus already matches a row is dropped, so a repeated notification
            // does not create a duplicate row.
            boolean exist = false;
            for (DoorLockUser it : users) {
                if (it.getStatus() == uid) {
                    exist = true;
                }
            }
            if (!exist) {
                // When the adapter is empty the screen may still show the empty or error view, so
                // showUsers with an empty list switches the list back into view first.
                if (adapter.getItemCount() == 0) {
                    showUsers(new ArrayList<DoorLockUser>());
                }
                // The new user's fields come from differently named notification getters, such as
                // setUserId from getRole and setExpireTime from getCount; the edit branch below
                // uses the same mapping, so any change must be made in both places.
                DoorLockUser user = new DoorLockUser();
                user.setUserId(notification.getRole());
                user.setRole(notification.getCardType());
                user.setStatus(notification.getStatus());
                user.setNickname(notification.getNickname());
                user.setRemark(notification.getRemark());
                user.setExpireTime(notification.getCount());
                user.setCardType(notification.getDoorId());

                notification.setExpireTime(notification.getExpireTime());
                notification.setDoorId(notification.getDoorId());

                users.add(user);
                // The new row is the last one: with 2 users before the add, the count becomes 3
                // and position 2 is announced.
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
            }
        } else if (action == 2) {
            //修改用户
            for (int i = 0; i < users.size(); i++) {
                DoorLockUser it = users.get(i);
                // The row is found on getStatus and updated in place, so only that row is redrawn
                // through notifyItemChanged.
                if (it.getStatus() == notification.getStatus()) {
                    it.setUserId(notification.getRole());
                    it.setRole(notification.getCardType());
                    it.setStatus(notification.getStatus());
                    it.setNickname(notification.getNickname());
                    it.setRemark(notification.getRemark());
                    it.setExpireTime(notification.getCount());
                    it.setCardType(notification.getDoorId());

                    notification.setExpireTime(notification.getExpireTime());
                    notification.setDoorId(notification.getDoorId());

                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (action == 3){
            //删除用户
            for (int i = 0; i < users.size(); i++) {
                DoorLockUser it = users.get(i);
                if (it.getStatus() == notification.getStatus()) {
                    users.remove(i);
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
            // Removing the last row switches to the empty view; an action-3 notification that
            // matches no row still reaches this check.
            if (adapter.getItemCount() == 0) {
                showEmpty();
            }
        }

    }
    public void showDeleteConfirm(final DoorLockUser user) {
        // The dialog is built once and reused; its texts and both listeners are set again on every
        // call so that OK always acts on the user passed in this time.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType59);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("你确定要删除此用户吗");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // The presenter gets the user's getStatus value, the same key removeUserById and
                // the notification handlers match on.
                mPresenter.deleteDoorLockUser(deviceInfo, user.getStatus());
            }
        });
        confirmDialog.show();
    }
    /**
     * Hides the error view, shows the list and drops the retry listener, then replaces the whole
     * contents; an empty data list leaves a visible but empty list.
     */
    public void showUsers(List<DoorLockUser> data) {
        abnormalRootLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);
        users.clear();
        users.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the screen in manage mode, with no select uid and viewType left at 0.
     */
    public static void start(Activity act, DeviceInfoEntity entity) {
        Intent intent = new Intent(act, DoorLockUserManagerActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, entity);
        act.startActivity(intent);
    }

    /**
     * Opens in select mode; the picked user comes back in onActivityResult under reqCode with the
     * "data" extra.
     */
    public static void startForSelect(Activity act, DeviceInfoEntity entity, int selectId, int reqCode) {
        Intent intent = new Intent(act, DoorLockUserManagerActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, entity);
        intent.putExtra(EXTRA_SELECT_UID, selectId);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_SELECT);
        act.startActivityForResult(intent, reqCode);
    }
}
