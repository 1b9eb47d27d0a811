/*
 * Dagger module holding one Activity, given at construction, and exposing it as a @PerActivity
 * scoped binding for activity components.
 */
package app.di.factory;

import android.app.Activity;

import com.valrerix.smarthome.dragger.scope.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    public Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    public Activity providerActivity() {
        return activity;
    }
}
