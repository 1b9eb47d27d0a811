/*
 * Holds the device reset-instructions step and passes the QR info and a view type on to the Wi-Fi
 * configuration screen. The view type comes first from the launch intent, is then overridden by
 * any saved state, and is written back in onSaveInstanceState together with the inherited
 * qrCodeInfo. The restart button runs a permission check whose required set depends on the SDK
 * level. When permissions are missing, EasyPermissions prompts the user, and the
 * @AfterPermissionGranted code calls the same method again once they are granted.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.ui.camera.add.SelroFenBaseActivity;

import selrofen.presenter.SelroFenResetWifiAccountPresenter;

import com.valrerix.smarthome.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows reset instructions, then after the needed Wi-Fi and location permissions are granted,
 * opens SelroFenConfigWifiActivity and finishes itself.
 */
public class SelroFenResetWifiAccountActivity extends SelroFenBaseActivity<SelroFenResetWifiAccountPresenter> {
    public static final int REQUEST_CODE = 102;
    /**
     * The same key is used in the launch intent and in the saved-state bundle.
     */
    public static final String KEY_VIEW_TYPE = "view_type";
    public static final int VIEW_TYPE_FIRST = 1;
    public static final int VIEW_TYPE_SECOND = 2;
    /**
     * Stays VIEW_TYPE_FIRST when neither the intent nor the saved state supplies a type.
     */
    public int viewType = VIEW_TYPE_FIRST;

    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView deviceTipTv;
    public TextView resetInstructionTv;
    public ImageView deviceIcon;
    public RelativeLayout restartSucBtnLayout;

    public static void start(Activity activity, EZQrCodeInfo ezQRCoedINfo, int view_type) {
        Intent intent = new Intent(activity, SelroFenResetWifiAccountActivity.class);
        // "Ez_Qr_Code_Info" is the same key onSaveInstanceState writes.
        intent.putExtra("Ez_Qr_Code_Info", ezQRCoedINfo);
        intent.putExtra(KEY_VIEW_TYPE, view_type);
        activity.startActivity(intent);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the activity is already finishing after super.onCreate, no layout or listeners are
        // set up.
        if (!isFinishing()) {
            Intent intent = getIntent();


            // The intent is read first and the saved bundle second, so after a restore the saved
            // value wins; for example, launching with 1 and saving 2 gives 2.
            if (!(intent == null || !intent.hasExtra(KEY_VIEW_TYPE) || intent == null)) {
                this.viewType = intent.getIntExtra(KEY_VIEW_TYPE, VIEW_TYPE_FIRST);
            }
            if (!(bundle == null || !bundle.containsKey(KEY_VIEW_TYPE) || bundle == null)) {
                this.viewType = bundle.getInt(KEY_VIEW_TYPE, VIEW_TYPE_FIRST);
            }
            // The layout must be set before the findViewById calls below, or they return null.
            setContentView(R.layout.hy_activity_selrofen_reset_wifi_account);
            initStatusBarColor();
            this.titleBar = (RelativeLayout) findViewById(R.id.title_bar);
            this.backBtn = (ImageButton) findViewById(R.id.back_btn);
            this.nameTv = (TextView) findViewById(R.id.name_tv);
            this.deviceTipTv = (TextView) findViewById(R.id.device_tip);
            this.resetInstructionTv = (TextView) findViewById(R.id.reset_instruction_tv);
            this.deviceIcon = (ImageView) findViewById(R.id.device_icon);
            this.restartSucBtnLayout = (RelativeLayout) findViewById(R.id.restart_suc_btn_rl);
            this.backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelroFenResetWifiAccountActivity.this.finish();
                }
            });
            this.restartSucBtnLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // This button is the only path on this screen into the configuration flow.
                    SelroFenResetWifiAccountActivity.this.requestStartConfigWiFi();
                }
            });
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        EZQrCodeInfo info = qrCodeInfo;
        // qrCodeInfo is the inherited field and is saved only when present.
        if (info != null) {
            bundle.putParcelable("Ez_Qr_Code_Info", info);
        }
        // viewType is always saved, so onCreate can restore it from the bundle.
        bundle.putInt(KEY_VIEW_TYPE, this.viewType);
        super.onSaveInstanceState(bundle);
    }

    @AfterPermissionGranted(REQUEST_CODE)
    public void requestStartConfigWiFi() {
        // Above API 28, fine location is required as well as coarse location and Wi-Fi state.
        if (Build.VERSION.SDK_INT > 28) {
            if (EasyPermissions.hasPermissions((Context) this, "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                // Once the permissions are present, the config screen opens and this one finishes,
                // so Back does not return here.
                SelroFenConfigWifiActivity.launchWithViewType(this, this.qrCodeInfo, this.viewType);
                finish();
                return;
            }
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc), (int) REQUEST_CODE, "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else if (Build.VERSION.SDK_INT >= 26) {
            if (EasyPermissions.hasPermissions((Context) this, "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION")) {
                SelroFenConfigWifiActivity.launchWithViewType(this, this.qrCodeInfo, this.viewType);
                finish();
                return;
            }
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc), (int) REQUEST_CODE, "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION");
        } else if (EasyPermissions.hasPermissions((Context) this, "android.permission.ACCESS_WIFI_STATE")) {
            SelroFenConfigWifiActivity.launchWithViewType(this, this.qrCodeInfo, this.viewType);
            finish();
        } else {
            // This rationale string does not mention location, because no location permission is
            // requested on this branch.
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc), (int) REQUEST_CODE, "android.permission.ACCESS_WIFI_STATE");
        }
    }

    @Override
    public SelroFenResetWifiAccountPresenter createPresenter() {
        // Gives the base activity a presenter bound to this instance.
        return new SelroFenResetWifiAccountPresenter(this);
    }
}
