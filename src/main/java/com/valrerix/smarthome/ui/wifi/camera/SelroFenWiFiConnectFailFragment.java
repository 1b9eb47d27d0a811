/*
 * Shows the Wi-Fi connection failure screen inside the same host as the other configuration
 * fragments. The host must implement WifiConfigView. The only action is the restart button, which
 * calls the listener's showEmpty, so the host decides what comes next. The device icon and text
 * views are looked up, but this fragment does not fill them itself.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.wifi.view.WifiConfigView;

import com.valrerix.smarthome.R;

/**
 * 连接失败界面
 */
public class SelroFenWiFiConnectFailFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    public View rootView;
    /**
     * Non-null only between onAttach and onDetach; the restart click uses it without a check.
     */
    public WifiConfigView listener;


    public RelativeLayout restartSucBtnLayout;

    public ImageView deviceIcon;
    public TextView deviceTipTv;
    public TextView resetInstructionTv;
    public LinearLayout becauseLayout;

    public SelroFenWiFiConnectFailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects any host that is not a WifiConfigView by throwing, so listener calls need no
        // casting.
        if (context instanceof WifiConfigView) {
            this.listener = (WifiConfigView) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.param1 = getArguments().getString(ARG_PARAM1);
            this.param2 = getArguments().getString(ARG_PARAM2);
        }
    }


    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {


        // The view is inflated with attachToRoot false because the fragment manager attaches it.
        this.rootView = layoutInflater.inflate(R.layout.hy_fragment_selrofen_wi_fi_connect_fail, viewGroup, false);



        // These views are only looked up here; their content comes from the layout.
        becauseLayout = (LinearLayout) this.rootView.findViewById(R.id.becase_ll);
        deviceTipTv = (TextView) this.rootView.findViewById(R.id.device_tip);
        resetInstructionTv = (TextView) this.rootView.findViewById(R.id.reset_instruction_tv);
        deviceIcon = (ImageView) this.rootView.findViewById(R.id.device_icon);
        restartSucBtnLayout = (RelativeLayout) this.rootView.findViewById(R.id.restart_suc_btn_rl);
        this.restartSucBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hands control back to the host, which decides what to show after a failure.
                listener.showEmpty();
            }
        });
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        // Releases the host so a detached fragment does not hold the activity.
        this.listener = null;
    }

    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
    }

    /**
     * Packs both strings into the arguments bundle, which onCreate reads back into param1 and
     * param2.
     */
    public static SelroFenWiFiConnectFailFragment newInstance(String param1, String param2) {
        SelroFenWiFiConnectFailFragment selroFenWiFiConnectFailFragment = new SelroFenWiFiConnectFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        selroFenWiFiConnectFailFragment.setArguments(bundle);
        return selroFenWiFiConnectFailFragment;
    }
}
