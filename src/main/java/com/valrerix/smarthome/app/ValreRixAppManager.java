package com.valrerix.smarthome.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.valrerix.smarthome.component.AppCommonEvent;
import com.valrerix.smarthome.component.AppPresenter;
import com.valrerix.smarthome.component.NetWorkManager;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.db.schema.DaoSession;
import app.di.component.AppComponent;
import app.di.component.AppComponent2;
import app.di.factory.AppModule;
import app.lib.core.config.AppConfig;
import app.prefs.FloatButtonPrefs;
import app.prefs.UserPrefs;
import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.config.SdkConfig;
import cn.quarovia.nativelibs.utils.NetLibApplication;

/**
 * Started by ValreRixApp.onCreate: builds the app-wide component (database session, DAOs, HTTP
 * APIs, presenter), the settings, and keeps the stack of living activities. The data getters
 * (getDataManager, getDbManager, ...) are one thing under several names: the app component.
 */
public class ValreRixAppManager {
    private static final ValreRixAppManager INSTANCE = new ValreRixAppManager();

    private Application application;
    private AppComponent appComponent;
    private AppSettings appSettings;
    private AppCommonEvent commonEvent;
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();
    private int startedActivities;

    public static ValreRixAppManager instance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        AppConfig.initFromManifest(application);
        UserPrefs.getInstance().init(application);
        appSettings = new AppSettings(application);
        GlobalVarFactory.instance().initSpf(application, application.getSharedPreferences("global", Context.MODE_PRIVATE));
        AppVersionRedPointPref.getInstance().init(application);
        FloatButtonPrefs.getInstance().init(application);
        WeatherRepository.getInstance().init(application);
        // The camera library keeps the application context and talks to the host of the server setting.
        NetLibApplication.getInstance().init(application);
        Uri server = Uri.parse(appSettings.getServerUrl());
        SdkConfig.getInstance().initSdkConfig(UrlManganger.appType, server.getHost(),
                String.valueOf(server.getPort() != -1 ? server.getPort()
                        : "https".equalsIgnoreCase(server.getScheme()) ? 443 : 80), UrlManganger.apiVersion);
        appComponent = AppComponent2.newBuilder().setComponent(new AppModule(application)).build();
        appComponent.inject(application);
        // Answers the refresh events (socket login, family switch ...) for the process's lifetime.
        if (commonEvent == null) {
            commonEvent = new AppCommonEvent();
        }
        // The network state receiver lives with the application (registered here, not in the manifest);
        // one kept from an earlier application (a test's) is registered with that one only.
        NetWorkManager.getInstance().receiver = null;
        NetWorkManager.getInstance().start();
        // The push SDK of this ROM registers the install; its token is asked for at the socket login.
        app.push.PushManager.getInstance().initPush(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activityStack) {
                    activityStack.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activityStack) {
                    for (int i = activityStack.size() - 1; i >= 0; i--) {
                        Activity a = activityStack.get(i).get();
                        if (a == null || a == activity) {
                            activityStack.remove(i);
                        }
                    }
                }
            }
        });
    }

    public void onTrimMemory(int level) {
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE && appComponent != null) {
            getDaoSession().clear();
        }
    }

    public Application application() {
        return application;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppComponent getDataManager() {
        return appComponent;
    }

    public AppComponent getDbManager() {
        return appComponent;
    }

    public AppComponent getDataCenter() {
        return appComponent;
    }

    public AppComponent getDaoManager() {
        return appComponent;
    }

    public AppComponent getGDao() {
        return appComponent;
    }

    public AppComponent getDataStore() {
        return appComponent;
    }

    public AppComponent getApplication() {
        return appComponent;
    }

    public AppComponent getSchedulerProvider() {
        return appComponent;
    }

    public DaoSession getDaoSession() {
        return appComponent.getDaoSession();
    }

    public AppPresenter getPresenter() {
        return appComponent.getAppPresenter();
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public String getFilesDirPath() {
        return application.getFilesDir().getAbsolutePath();
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    public List<WeakReference<Activity>> getActivityStack() {
        synchronized (activityStack) {
            return new ArrayList<>(activityStack);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T findActivity(Class<T> type) {
        List<?> found = findActivities(type);
        return found.isEmpty() ? null : (T) found.get(found.size() - 1);
    }

    /** Living activities of the given class or interface, oldest first. */
    public List<Activity> findActivities(Class<?> type) {
        List<Activity> found = new ArrayList<>();
        for (WeakReference<Activity> ref : getActivityStack()) {
            Activity activity = ref.get();
            if (activity != null && type.isInstance(activity)) {
                found.add(activity);
            }
        }
        return found;
    }

    // The presenter under the names that the screens use for its room look-ups, requests and dialogs.
    public AppPresenter getLocationManager() {
        return getPresenter();
    }

    public AppPresenter getRoomCache() {
        return getPresenter();
    }

    public AppPresenter getGAppModel() {
        return getPresenter();
    }

    public AppPresenter getRoomManager() {
        return getPresenter();
    }

    public AppPresenter getDeviceManager() {
        return getPresenter();
    }

    public AppPresenter getCmdManager() {
        return getPresenter();
    }

    public AppPresenter getRequestManager() {
        return getPresenter();
    }

    public AppPresenter getFamilyService() {
        return getPresenter();
    }

    public AppPresenter getDeviceRepository() {
        return getPresenter();
    }

    public AppPresenter getDeviceEntityCache() {
        return getPresenter();
    }

    public AppPresenter getDialogHelper() {
        return getPresenter();
    }

    public AppComponent getHttpManager() {
        return appComponent;
    }

    /** The signed-in user's state: the family and the rights in it. */
    public UserPrefs getUserState() {
        return UserPrefs.getInstance();
    }

    /**
     * Called once the user has agreed to the privacy terms. The camera, push and statistics SDKs of
     * this build are stand-ins that start with their screens, so there is nothing to start here.
     */
    public void initThirdPartySdks(Application application) {
    }
}
