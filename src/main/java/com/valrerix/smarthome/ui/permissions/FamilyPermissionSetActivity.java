/*
 * Lets the user edit three permission flags (member, device, area) of one family role passed in as
 * an intent extra. onCreate reads the role and closes the screen if it is missing, then sets each
 * checkbox from the role's current flags. The more button copies the checkbox states back into
 * that same role object and sends it through the presenter's modifyFamilyRole. start() is the
 * matching launcher that puts the role under EXTRA_ROLE_INFO. Each onPause posts a subscribe
 * request on the default EventBus.
 */
package com.valrerix.smarthome.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;

import app.event.SubscribeRequestEvent;
import app.permission.presenter.FamilyPermissionSetPresenter;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class FamilyPermissionSetActivity extends AuthBaseActivity<FamilyPermissionSetPresenter> {

    /**
     * Key shared by start() and onCreate(); the writer and the reader must use the same string or
     * the role is never found and the screen closes at once.
     */
    public static final String EXTRA_ROLE_INFO = "Role_info";

    /**
     * Role being edited; it stays null until onCreate reads the extra, and the more button changes
     * it in place before sending it.
     */
    public FamilyRoleInfo roleInfo;

    public ImageButton backButton;
    public TextView titleTv;
    public TextView moreButton;
    public CheckBox memberCheckBox;
    public CheckBox deviceCheckBox;
    public CheckBox areaCheckBox;

    @Override
    public FamilyPermissionSetPresenter createPresenter() {
        return new FamilyPermissionSetPresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_set_family_permission);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ROLE_INFO)) {
            roleInfo = intent.getParcelableExtra(EXTRA_ROLE_INFO);
        }

        // Without a role there is nothing to show or save, so the activity finishes before any
        // view is bound; the return keeps the rest of onCreate from touching a null role.
        if (roleInfo == null) {
            finish();
            return;
        }

        backButton = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        memberCheckBox = findViewById(R.id.member_cb);
        deviceCheckBox = findViewById(R.id.device_cb);
        areaCheckBox = findViewById(R.id.area_cb);

        // The boxes start from the role's stored flags, so tapping more without changes sends the
        // same values back.
        memberCheckBox.setChecked(roleInfo.hasMemberPermission());
        deviceCheckBox.setChecked(roleInfo.hasDevicePermission());
        areaCheckBox.setChecked(roleInfo.hasAreaPermission());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three box states are read at tap time, so the request carries the latest
                // choices however often the boxes were toggled.
                roleInfo.setAreaPermission(areaCheckBox.isChecked());
                roleInfo.setDevicePermission(deviceCheckBox.isChecked());
                roleInfo.setMemberPermission(memberCheckBox.isChecked());
                mPresenter.modifyFamilyRole(roleInfo, 14);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The event wraps a listener whose isNotify always returns true; it is posted on every
        // pause, including the one before finish.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    public static void start(Activity activity, FamilyRoleInfo roleInfo) {
        Intent intent = new Intent(activity, FamilyPermissionSetActivity.class);
        intent.putExtra(EXTRA_ROLE_INFO, roleInfo);
        activity.startActivity(intent);
    }
}
