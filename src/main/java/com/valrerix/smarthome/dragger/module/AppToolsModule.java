package com.valrerix.smarthome.dragger.module;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.valrerix.smarthome.dragger.scope.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Tools that a screen's component provides from its activity.
 */
@Module
public class AppToolsModule {

    @PerActivity
    @Provides
    public DisplayMetrics providerMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
