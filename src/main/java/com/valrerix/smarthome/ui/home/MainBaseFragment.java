/*
 * Base for main-screen fragments that reads a 60dp top offset once when first attached. Both
 * onAttach overloads call initDimens, and the initialized flag turns every call after the first
 * into a no-op, so the dimension is read once even when both overloads run.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Context;

import com.valrerix.smarthome.base.fragment.BaseFragment;

import app.ui.fragment.presenter.FragmentPresenter;
import com.valrerix.smarthome.R;

public abstract class MainBaseFragment<T extends FragmentPresenter> extends BaseFragment<T> {

    public volatile boolean initialized = false;
    public int topOffset = 0;

    public void initDimens(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        topOffset = (int) context.getResources().getDimension(R.dimen.hy_lay_dp_60);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initDimens(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initDimens(activity);
    }
}
