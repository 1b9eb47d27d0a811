/*
 * Wires the object graph for MainActivity on top of an AppComponent. Three bindings are forwarded
 * from the app component, while the Activity and its DisplayMetrics are built from this
 * component's own modules and cached here. initialize hands all four providers to a
 * MainActivityInjector, and inject passes the activity to it. The builder needs an ActivityModule
 * and an AppComponent before build; the AppToolsModule is optional.
 */
package app.di.component;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.ui.home.MainActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.factory.ActivityFactory;
import app.di.factory.ActivityModule;
import app.di.factory.AppToolsMetricsFactory;
import app.injection.home.MainActivityInjector;
import app.search.CameraAlarmManager;
import app.search.JiDongCloudWeatherApi;
import app.sync.ThreadGate;

import javax.inject.Provider;

public final class MainActivityComponent implements MainActivityComponent2 {
    /**
     * The three app-level providers are plain forwarders without DoubleCheck, so each get() asks
     * the app component again. Whether the same object comes back depends on that component's own
     * caching.
     */
    public Provider<JiDongCloudWeatherApi> jiDongCloudWeatherApiProvider;
    /**
     * The Activity and DisplayMetrics are cached per component. The metrics factory is given the
     * activity provider, so activityProvider must be assigned first.
     */
    public Provider<Activity> activityProvider;
    public Provider<DisplayMetrics> displayMetricsProvider;
    public Provider<ThreadGate> threadGateProvider;
    public Provider<CameraAlarmManager> cameraAlarmManagerProvider;
    public MembersInjector<MainActivity> mainActivityMembersInjector;

    public static MainActivityComponentBuilder builder() {
        return new MainActivityComponentBuilder();
    }

    public MainActivityComponent(MainActivityComponentBuilder builder) {
        this.initialize(builder);
    }

    /**
     * The injector is created last because it captures the four provider fields. Created earlier,
     * it would hold nulls.
     */
    private void initialize(final MainActivityComponentBuilder builder) {
        this.jiDongCloudWeatherApiProvider = new SettingsServiceProvider(builder.appComponent);
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.activityModule));
        this.displayMetricsProvider = DoubleCheck.provider(AppToolsMetricsFactory.create(builder.appToolsModule, this.activityProvider));
        this.threadGateProvider = new CacheProvider(builder.appComponent);
        this.cameraAlarmManagerProvider = new RemoteServiceProvider(builder.appComponent);
        this.mainActivityMembersInjector = MainActivityInjector.create(this.jiDongCloudWeatherApiProvider, this.displayMetricsProvider, this.threadGateProvider, this.cameraAlarmManagerProvider);
    }

    @Override
    public void inject(MainActivity activity) {
        this.mainActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Forwards to getJiDongCloudWeatherApi and fails with NullPointerException if the app component
     * returns null.
     */
    public static class SettingsServiceProvider implements Provider<JiDongCloudWeatherApi> {
        public final AppComponent component;

        public SettingsServiceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public JiDongCloudWeatherApi get() {
            return Preconditions.checkNotNull(this.component.getJiDongCloudWeatherApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same null check as SettingsServiceProvider, but forwarding to getThreadGate on every call
     * with no caching of its own.
     */
    public static class CacheProvider implements Provider<ThreadGate> {
        public final AppComponent component;

        public CacheProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ThreadGate get() {
            return Preconditions.checkNotNull(this.component.getThreadGate(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards to getCameraAlarmManager in the same uncached way, throwing NullPointerException if
     * the app component returns null.
     */
    public static class RemoteServiceProvider implements Provider<CameraAlarmManager> {
        public final AppComponent component;

        public RemoteServiceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CameraAlarmManager get() {
            return Preconditions.checkNotNull(this.component.getCameraAlarmManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class MainActivityComponentBuilder {
        public AppToolsModule appToolsModule;
        public ActivityModule activityModule;
        public AppComponent appComponent;

        public MainActivityComponentBuilder() {
        }

        public MainActivityComponentBuilder setAppToolsModule(AppToolsModule module) {
            this.appToolsModule = Preconditions.checkNotNull(module);
            return this;
        }

        public MainActivityComponentBuilder setActivityModule(ActivityModule module) {
            this.activityModule = Preconditions.checkNotNull(module);
            return this;
        }

        public MainActivityComponentBuilder setAppComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        // The same setters under the names that MainActivity calls.
        public MainActivityComponentBuilder activityModule(ActivityModule module) {
            return setActivityModule(module);
        }

        public MainActivityComponentBuilder appToolsModule(AppToolsModule module) {
            return setAppToolsModule(module);
        }

        public MainActivityComponentBuilder initialize(AppComponent component) {
            return setAppComponent(component);
        }

        /**
         * Checks run in a fixed order: a missing ActivityModule is reported first, then a missing
         * AppComponent. For example, a builder given only an AppComponent fails naming
         * ActivityModule. A missing AppToolsModule is replaced with a new one kept in the builder.
         */
        public MainActivityComponent2 build() {
            if (this.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            } else {
                if (this.appToolsModule == null) {
                    this.appToolsModule = new AppToolsModule();
                }

                if (this.appComponent == null) {
                    throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
                } else {
                    return new MainActivityComponent(this);
                }
            }
        }
    }
}
