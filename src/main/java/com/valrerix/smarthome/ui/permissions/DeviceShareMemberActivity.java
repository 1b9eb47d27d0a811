/*
 * Lists the members a device is shared with, lets the user remove one after confirming, and
 * creates a share link from a bottom dialog. onCreate reads the shared device from the launch
 * intent and asks the presenter for its members; the presenter replies through updateMembers,
 * which replaces the members list that the adapter also holds. Both dialogs are created on first
 * use and then reused. onResumeUpdate reloads the list when a pending protocol event has been
 * recorded.
 */
package com.valrerix.smarthome.ui.permissions;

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
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkRights;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.socket.entity.nano.ShareDeviceUserInfo;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.FamilyShareDeviceDialog;

import com.valrerix.smarthome.R;
import app.core.notify.ProtocolCodes;
import app.family.adapter.ShareMemberAdapter;
import app.permission.presenter.DeviceShareMemberPresenter;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareMemberActivity extends AuthBaseActivity<DeviceShareMemberPresenter> {

    /**
     * Intent extra key used by launch and read back in onCreate.
     */
    public static final String SHARE_DEVICE_KEY = "Share_Device";

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public TextView listTitleView;
    public RecyclerView recyclerView;

    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;

    public ShareDevice shareDevice;

    public ShareMemberAdapter shareMemberAdapter;
    /**
     * Shared with shareMemberAdapter, so the list is cleared and refilled in place rather than
     * replaced.
     */
    public List<ShareDeviceUserInfo> members = new ArrayList<>();

    public FamilyShareDeviceDialog shareDialog;
    public ConfirmDialog confirmDialog;

    public static void launch(Activity activity, ShareDevice data) {
        Intent intent = new Intent(activity, DeviceShareMemberActivity.class);
        intent.putExtra(SHARE_DEVICE_KEY, data);
        activity.startActivity(intent);
    }

    /**
     * Hides the list and its title and shows the no-data panel; updateMembers undoes each of these
     * visibility changes.
     */
    public void showEmptyState() {
        members.clear();
        listTitleView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);

        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    public void showShareDialog() {
        // The dialog and its listeners are built only once; later calls just show it again, and
        // the sure button reads shareDevice at click time.
        if (null == shareDialog) {
            shareDialog = new FamilyShareDeviceDialog(this, R.style.hy_bottom_dialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);

            shareDialog.getControlLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The control and visible rows act as a pair of exclusive choices: each row
                    // checks its own radio and clears the other.
                    shareDialog.getControlRb().setChecked(true);
                    shareDialog.getVisibleRb().setChecked(false);
                }
            });

            shareDialog.getVisibleLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.getVisibleRb().setChecked(true);
                    shareDialog.getControlRb().setChecked(false);
                }
            });

            shareDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });

            shareDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyShareLinkTokenAddRequest request = new FamilyShareLinkTokenAddRequest();
                    // The link is valid for two days and carries one rights entry whose values are
                    // copied from the shared device.
                    request.setValidDays(2);

                    FamilyShareLinkRights rights = new FamilyShareLinkRights();
                    rights.setDeviceRight(shareDevice.getRoleType());
                    rights.setSceneRight(shareDevice.getDeviceStatus());
                    rights.setVoiceRight(shareDevice.getDeviceType());
                    rights.setExpireTime(shareDevice.getExpireTime());

                    // The guest right is 3 when the control radio is checked and 2 otherwise,
                    // including when neither radio is checked.
                    if (shareDialog.getControlRb().isChecked()) {
                        rights.setGuestRight(3);
                    } else {
                        rights.setGuestRight(2);
                    }

                    FamilyShareLinkRights[] rs = {rights};
                    request.rights = rs;
                    // The dialog is dismissed right after the request is handed to the presenter,
                    // without waiting for its result.
                    mPresenter.createShareLink(request);

                    shareDialog.dismiss();
                }
            });
        }

        shareDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_device_share_member);
        initStatusBarColor();

        Intent intent = getIntent();
        if ((null != intent) && (intent.hasExtra(SHARE_DEVICE_KEY))) {
            shareDevice = intent.getParcelableExtra(SHARE_DEVICE_KEY);
        }

        if (null == shareDevice) {
            this.finish();
        }

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        listTitleView = findViewById(R.id.list_title_tv);
        recyclerView = findViewById(R.id.listView);

        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);

        titleView.setText("设备分享");
        moreButton.setText("去共享");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceShareMemberActivity.this.finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceShareMemberActivity.this.showShareDialog();
            }
        });

        // The tap handler reads the shared members list, so a position always refers to the most
        // recent list passed to updateMembers.
        shareMemberAdapter = new ShareMemberAdapter(this, members);
        shareMemberAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int postion) {
                // A negative position means the holder no longer maps to an item, so the tap is
                // ignored.
                if (postion < 0) {
                    return;
                }

                ShareDeviceUserInfo userInfo = members.get(postion);
                confirmCancelShare(userInfo);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shareMemberAdapter);

        mPresenter.getShareDeviceMemberList(shareDevice);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // The event is removed before the reload, so one recorded event causes one reload and not
        // one on every resume.
        if (null != getEvent(ProtocolCodes.CODE_810)) {
            removeEvent(ProtocolCodes.CODE_810);

            mPresenter.getShareDeviceMemberList(shareDevice);
        }
    }

    @Override
    public DeviceShareMemberPresenter createPresenter() {
        return new DeviceShareMemberPresenter(this);
    }

    /**
     * Restores the list views that showEmptyState hid, then replaces the contents of the shared
     * list.
     */
    public void updateMembers(List<ShareDeviceUserInfo> members) {
        listTitleView.setVisibility(View.VISIBLE);
        abnormalRootLayout.setVisibility(View.GONE);
        abnormalRootLayout.setOnClickListener(null);

        recyclerView.setVisibility(View.VISIBLE);
        this.members.clear();
        this.members.addAll(members);
        shareMemberAdapter.notifyDataSetChanged();
    }

    public void confirmCancelShare(ShareDeviceUserInfo userInfo) {
        // Only creation is guarded; the texts and listeners below are set again on every call, so
        // the OK button always acts on the member passed in this call.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            // The dialog cannot be closed by back or by touching outside; only its two buttons
            // close it.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }

        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText("确认要取消分享吗?");

        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);

        confirmDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

                // The member is named in the shared device's family; the list is not changed here.
                mPresenter.deleteShareDeviceMember(shareDevice.getFamilyId(), userInfo.getUserId());
            }
        });

        confirmDialog.show();
    }
}
