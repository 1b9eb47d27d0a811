/*
 * Shows the family members who can hold rights on one device and sends a request that sets one
 * rights level for the members the user selects. onCreate reads the device from the launch intent,
 * wires the views, asks the presenter for the member list, and the presenter hands results back
 * through updateItems. The activity and its adapter share the items list, so every change to an
 * item's pending flag or visibility is followed by notifyDataSetChanged. Two listeners keep the
 * selection consistent: the type group and item taps hide members whose last-active value or
 * status differs from what is already selected.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.socket.entity.nano.DeviceRightsArgs;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;

import com.valrerix.smarthome.R;
import app.event.SubscribeRequestEvent;
import app.family.adapter.DeviceRightsAdapter;
import app.model.group.FamilyMemberItem;
import app.permission.presenter.DeviceRightsPresenter;
import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceRightsEditActivity extends AuthBaseActivity<DeviceRightsPresenter> {

    /**
     * Intent extra key under which launch stores the device and onCreate reads it back.
     */
    public static final String DEVICE_INFO_KEY = "Device_info";

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;

    public MyRadioGroup permissionGroup;
    public RadioButton invisibleRadio, visibleRadio, controlRadio, editRadio;
    public RadioGroup typeGroup;
    public RadioButton newRadio, modifyRadio;

    public RecyclerView recyclerView;

    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;

    /**
     * Set only in onCreate, and the activity finishes when it is missing, so the listeners can use
     * it without a null check.
     */
    public DeviceInfoDto deviceInfo;

    public DeviceRightsAdapter adapter;
    /**
     * Shared with the adapter, which is built over this same list, so changes here only reach the
     * screen through adapter notifications.
     */
    public List<FamilyMemberItem> items = new ArrayList<>();

    public static void launch(Activity activity, DeviceInfoDto data) {
        Intent intent = new Intent(activity, DeviceRightsEditActivity.class);
        intent.putExtra(DEVICE_INFO_KEY, data);
        activity.startActivity(intent);
    }

    /**
     * Clears the shared list and shows the no-data panel; the null click listener means tapping
     * the panel does nothing.
     */
    public void showEmptyState() {
        items.clear();
        adapter.notifyDataSetChanged();

        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);

        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_device_rights_setting);
        initStatusBarColor();

        Intent intent = getIntent();
        if ((null != intent) && (intent.hasExtra(DEVICE_INFO_KEY))) {
            deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
        }

        // Without a device there is nothing to edit; returning right away also skips the view
        // setup and the presenter call below.
        if (null == deviceInfo) {
            this.finish();
            return;
        }

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        permissionGroup = findViewById(R.id.permission_rg);
        // Lays the rights radios out as a grid of three columns with a fixed row height rather
        // than one column.
        permissionGroup.setSingleColumn(false);
        permissionGroup.setColumnNumber(3);
        permissionGroup.setColumnHeight(this.getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_50));

        invisibleRadio = findViewById(R.id.invisible_rb);
        visibleRadio = findViewById(R.id.visible_rb);
        controlRadio = findViewById(R.id.control_rb);
        editRadio = findViewById(R.id.edit_rb);
        typeGroup = findViewById(R.id.type_rg);
        newRadio = findViewById(R.id.new_rb);
        modifyRadio = findViewById(R.id.modify_rb);
        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipImage = findViewById(R.id.tip_iv);
        tipText = findViewById(R.id.tip_tv);
        recyclerView = findViewById(R.id.listView);

        titleView.setText("设备权限");
        moreButton.setText(R.string.hy_save);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.this.finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFamilyRoleUserRightsRequest request = new SetFamilyRoleUserRightsRequest();
                // The mask is the 1-based position of the checked rights radio, in the same order
                // onCreate uses to pre-check a radio from rightsType; if none is checked, the mask
                // is never set.
                if (invisibleRadio.isChecked()) {
                    request.setRightsMask(1);
                } else if (visibleRadio.isChecked()) {
                    request.setRightsMask(2);
                } else if (controlRadio.isChecked()) {
                    request.setRightsMask(3);
                } else if (editRadio.isChecked()) {
                    request.setRightsMask(4);
                }

                // Identifiers come from the first non-null source in this order: device,
                // appliance, then ez device. The flag is 1 only for appliances; an ez device
                // always uses member id 1.
                if (null != deviceInfo.deviceInfo) {
                    request.setRoleId(deviceInfo.deviceInfo.getDeviceIdValue());
                    request.setMemberId(deviceInfo.deviceInfo.getSubId());
                    request.setOperatorId(deviceInfo.deviceInfo.getSubType());
                    request.setFlags(0);
                } else if (null != deviceInfo.applianceInfo) {
                    request.setRoleId(deviceInfo.applianceInfo.getId());
                    request.setMemberId(deviceInfo.applianceInfo.getSubId());
                    request.setOperatorId(deviceInfo.applianceInfo.getType());
                    request.setFlags(1);
                } else if (null != deviceInfo.selroFenInfo) {
                    request.setRoleId((int) deviceInfo.selroFenInfo.getDeviceId());
                    request.setMemberId(1);
                    request.setFlags(0);
                }

                // The new radio sends enabled true and the modify radio sends false; with neither
                // checked, enabled is never set.
                if (typeGroup.getCheckedRadioButtonId() == R.id.new_rb) {
                    request.setEnabled(true);
                } else if (typeGroup.getCheckedRadioButtonId() == R.id.modify_rb) {
                    request.setEnabled(false);
                }

                // Copies the member ids of the adapter's selected members, in adapter order, into
                // the request; with no selection the array is empty and the request is still sent.
                List<FamilyMemberItem> selectedMembers = adapter.getSelectedMembers();
                long[] userIds = new long[selectedMembers.size()];
                for (int i = 0; i < selectedMembers.size(); i++) {
                    userIds[i] = selectedMembers.get(i).getMemberId();
                }
                request.userIds = userIds;

                mPresenter.modifyFamilyRoleUserRights(request);
            }
        });

        // Pre-checks the radio that matches the device's current rights; a value outside 1 to 4
        // leaves all four unchecked.
        int rightsType = deviceInfo.rightsType;
        if (rightsType == 1) {
            invisibleRadio.setChecked(true);
        } else if (rightsType == 2) {
            visibleRadio.setChecked(true);
        } else if (rightsType == 3) {
            controlRadio.setChecked(true);
        } else if (rightsType == 4) {
            editRadio.setChecked(true);
        }

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to modify is refused while any zero-last-active member is pending: the
                // new radio is checked again, the modify radio stops taking clicks, and the method
                // returns without notifying the adapter. Otherwise every zero-last-active member
                // is hidden.
                if (checkedId == R.id.modify_rb) {
                    if (hasCheckedOwner()) {
                        modifyRadio.setClickable(false);
                        newRadio.setChecked(true);
                        return;
                    }

                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getLastActive() == 0) {
                            items.get(i).setVisible(false);
                        }
                    }
                } else {
                    // Switching back shows every member again, but only when no
                    // non-zero-last-active member is pending; if one is, visibility stays as it
                    // was.
                    for (int i = 0; i < items.size(); i++) {
                        if (!hasCheckedShareMember()) {
                            items.get(i).setVisible(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter gets the device as well as the shared list; it is created after the
        // listeners above, which only reach it through the field at click time.
        adapter = new DeviceRightsAdapter(this, deviceInfo, items);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int postion) {
                // A negative position, such as a holder no longer bound to an item, is ignored.
                if (postion < 0) {
                    return;
                }

                FamilyMemberItem item = items.get(postion);
                // XOR with true flips the pending flag, so tapping the same row twice selects and
                // then clears it.
                item.pending ^= true;
                if (!hasCheckedOwner()) {
                    modifyRadio.setClickable(true);
                }

                // Once something is selected, only members of the same kind stay selectable
                if (DeviceRightsEditActivity.this.adapter.getSelectedMembers().size() == 0) {
                    // With nothing left selected, visibility is restored: in modify mode only
                    // non-zero-last-active members come back, so zero-last-active members stay
                    // hidden, and in new mode all members come back.
                    for (FamilyMemberItem item1 : items) {
                        if (typeGroup.getCheckedRadioButtonId() == R.id.modify_rb) {
                            if (item1.getLastActive() != 0) {
                                item1.setVisible(true);
                            }
                        } else {
                            item1.setVisible(true);
                        }
                    }
                } else {
                    // The visible set follows the kind of the tapped item. A zero-last-active item
                    // keeps visible only members with the same status and a zero last-active; for
                    // example, tapping one with status 2 hides every status-1 member. Any other
                    // item keeps visible only members with exactly its last-active value.
                    if (item.getLastActive() == 0) {
                        for (FamilyMemberItem item1 : items) {
                            if ((item1.getStatus() != item.getStatus()) || (item1.getLastActive() != item.getLastActive())) {
                                item1.setVisible(false);
                            } else {
                                item1.setVisible(true);
                            }
                        }
                    } else {
                        for (FamilyMemberItem item1 : items) {
                            if (item1.getLastActive() != item.getLastActive()) {
                                item1.setVisible(false);
                            } else {
                                item1.setVisible(true);
                            }
                        }
                    }
                }
                DeviceRightsEditActivity.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Builds one query argument, using the same source order as the save button; the appliance
        // category is 1 and the others 0.
        List<DeviceRightsArgs> args = new ArrayList<>();
        DeviceRightsArgs arg = new DeviceRightsArgs();
        if (null != deviceInfo.deviceInfo) {
            arg.setDeviceId(deviceInfo.deviceInfo.getDeviceIdValue());
            arg.setSubId(deviceInfo.deviceInfo.getSubId());
            arg.setType(deviceInfo.deviceInfo.getSubType());
            arg.setDeviceCategory(0);
        } else if (null != deviceInfo.applianceInfo) {
            arg.setDeviceId(deviceInfo.applianceInfo.getId());
            arg.setSubId(deviceInfo.applianceInfo.getSubId());
            arg.setType(deviceInfo.applianceInfo.getType());
            arg.setDeviceCategory(1);
        } else if (null != deviceInfo.selroFenInfo) {
            arg.setDeviceId((int) deviceInfo.selroFenInfo.getDeviceId());
            arg.setSubId(1);
            arg.setDeviceCategory(0);
        }

        args.add(arg);
        // The member list arrives later through updateItems, so the list starts empty until the
        // presenter replies.
        mPresenter.getFamilyMemberList2(UserPrefs.getInstance().getFamilyId(), 1, args);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause posts a subscribe-request event whose listener always reports that it wants
        // notification.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public DeviceRightsPresenter createPresenter() {
        return new DeviceRightsPresenter(this);
    }

    /**
     * An empty result takes the no-data path; any other result replaces the shared list wholesale
     * rather than merging it.
     */
    public void updateItems(List<FamilyMemberItem> items) {
        if (items.isEmpty()) {
            showEmptyState();
        } else {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    // Whether any selected item has a non-zero last-active value
    private boolean hasCheckedShareMember() {
        boolean checked = false;
        // Stops at the first match, so the cost is at most one pass over the list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLastActive() == 0) {
                continue;
            }

            if (items.get(i).isPending()) {
                checked = true;
                break;
            }
        }

        return checked;
    }

    // Whether any selected item has a zero last-active value
    private boolean hasCheckedOwner() {
        boolean checked = false;
        // Used by the type-group listener to refuse modify mode while such a member is pending.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLastActive() != 0) {
                continue;
            }

            if (items.get(i).isPending()) {
                checked = true;
                break;
            }
        }

        return checked;
    }
}
