/*
 * Base for appliance control panels: it binds the host activity as the ApplianceSettingView
 * listener on attach, drops it on detach, and reads two string arguments on create. Subclasses
 * implement scheduleCheck to redraw and override onClick, calling this empty version first.
 */
package com.valrerix.smarthome.ui.appliance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.appliance.inject.ApplianceSettingView;
import app.ui.fragment.presenter.FragmentPresenter;

import com.valrerix.smarthome.base.fragment.BaseFragment;

public abstract class CtrlPanelFragment<T extends FragmentPresenter> extends BaseFragment<T> implements View.OnClickListener {

    public static final String KEY_PARAM1 = "param1";
    public static final String KEY_PARAM2 = "param2";

    public String param1Value;
    public String param2Value;

    /**
     * Non-null only between onAttach and onDetach, so code that can run outside that window must
     * check for null.
     */
    public ApplianceSettingView panelListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ApplianceSettingView makes attach throw a
        // RuntimeException before the cast below.
        if (context instanceof ApplianceSettingView) {

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
        panelListener = (ApplianceSettingView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(KEY_PARAM1);
            param2Value = getArguments().getString(KEY_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        panelListener = null;
    }

    /**
     * Redraws the panel from the appliance's current state; CentralPelteZoFragment calls it from
     * lifecycle callbacks and event handlers.
     */
    public abstract void scheduleCheck();

    @Override
    public void onClick(View v) {

    }
}
