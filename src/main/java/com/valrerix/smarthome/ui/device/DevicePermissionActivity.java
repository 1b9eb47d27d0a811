/*
 * Shows the permission screen for a single device. It reads a DeviceInfoEntity from the launching
 * intent, or from saved state, and loads the members of that device's family through
 * DevicePermissionPresenter. The members are listed in a PermissionMemberAdapter. The header
 * button toggles the adapter's selection mode and switches its own label between edit and finish.
 * start32 launches the screen by packing the entity into the intent under DEVICE_INFO_EXTRA.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.PermissionMemberDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.widget.divider.PermissionRecyclerDivider;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.ui.adapter.PermissionMemberAdapter;
import device.presenter.DevicePermissionPresenter;
import com.valrerix.smarthome.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class DevicePermissionActivity extends AuthBaseActivity<DevicePermissionPresenter> {

    /**
     * One key is shared by start32, the intent lookup and the saved-state fallback in onCreate.
     * The entity travels as a Parcelable extra.
     */
    public static final String DEVICE_INFO_EXTRA = "Device_info_Entity";
    public PermissionMemberAdapter permissionAdapter;
    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public RecyclerView listView;

    public DeviceInfoEntity device;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // The intent extra is tried first; the saved bundle is read only when the intent
            // carried no entity.
            device = intent.getParcelableExtra(DEVICE_INFO_EXTRA);
        }

        if (device == null && savedInstanceState != null) {
            device = savedInstanceState.getParcelable(DEVICE_INFO_EXTRA);
        }

        // Without an entity there is nothing to load, so the activity closes before inflating the
        // layout or injecting. Views and deviceInfoEntityDao stay unset in that case.
        if (device == null) {
            finish();
            return;
        }


        setContentView(R.layout.hy_activity_device_permission);

        initStatusBarColor();

        // Fills deviceInfoEntityDao from the application component, so getDeviceInfoEntityDao
        // returns null if called before this point.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);


        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);

        moreButton.setText(R.string.hy_editor);
        titleText.setText(R.string.hy_permission_settings);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter's selection mode and redraws every row. The button reads
                // hy_finish while selecting and hy_editor otherwise, matching the initial label
                // set above.
                boolean flag = permissionAdapter.isSelectionMode();
                if (flag) {
                    permissionAdapter.setSelectionMode(false);
                    permissionAdapter.notifyDataSetChanged();
                    moreButton.setText(R.string.hy_editor);
                } else {
                    permissionAdapter.setSelectionMode(true);
                    permissionAdapter.notifyDataSetChanged();
                    moreButton.setText(R.string.hy_finish);
                }
            }
        });


        // Created after the click listener is registered. The listener only reads
        // permissionAdapter when clicked, which happens after onCreate has assigned it.
        permissionAdapter = new PermissionMemberAdapter(this);

        listView.setAdapter(permissionAdapter);

        listView.addItemDecoration(new PermissionRecyclerDivider(this, R.color.hy_divider_color));
        listView.setLayoutManager(new LinearLayoutManager(this));

        // The familyId of the received device decides whose members are requested.
        mPresenter.loadFamilyMembers(device.familyId, 1);

    }

    /**
     * The entity must not be null; a launch without it and without saved state makes onCreate
     * finish immediately.
     */
    public static void start32(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, DevicePermissionActivity.class);
        intent.putExtra(DEVICE_INFO_EXTRA, deviceInfoEntity);
        activity.startActivity(intent);
    }

    @Override
    public DevicePermissionPresenter createPresenter() {
        return new DevicePermissionPresenter(this);
    }

    /**
     * Replaces the adapter's members and redraws the whole list in one pass.
     */
    public void setMembers(ArrayList<PermissionMemberDto> members) {
        permissionAdapter.setMembers(members);
        permissionAdapter.notifyDataSetChanged();
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }
}
