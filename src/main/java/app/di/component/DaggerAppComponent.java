/*
 * Wires screens to their dependencies at run time through reflection instead of generated factory
 * code. A Builder collects the app component and two modules, checks them and hands them to a
 * private constructor. inject then takes one of two routes. It either loads the injector class
 * named for the screen in a static table and calls its static create with one provider per
 * parameter, or it walks the class hierarchy setting @Inject fields. Both routes resolve each
 * needed type through providerOf, which serves the activity and a lazily cached DisplayMetrics
 * itself and otherwise calls a no-argument getter on AppComponent chosen by return type.
 */
package app.di.component;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.valrerix.smarthome.dragger.module.AppToolsModule;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import app.di.factory.ActivityModule;

/**
 * The per-screen component that about ninety screens build with
 * {@code DaggerAppComponent.newBuilder().appComponent(..).appToolsModule(..).activityModule(..).build().inject(this)}.
 * Like MainActivityComponent it depends on the app-wide AppComponent and on AppToolsModule and
 * ActivityModule. inject fills a screen through that screen's own members injector, giving each of
 * the injector's providers from the component that provides its type; a screen with no injector of
 * its own gets its @Inject fields filled the same way. Screens and injectors are named here, not
 * referenced, so that each part's screens come into the build on their own.
 */
public final class DaggerAppComponent {
    /** Screen class name to its members injector's class name. */
    private static final Map<String, String> INJECTORS = new HashMap<>();

    static {
        // Keys are matched against Class.getName of the screen's exact runtime class, so a
        // subclass of a listed screen is not found and falls back to field injection. Values are
        // loaded with Class.forName only when a screen is injected, so a bad value surfaces then,
        // not when this table is built.
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity", "app.appliance.inject.CentralPelteZoSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity", "app.appliance.inject.EPowerCurtainSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.FallDownSensorSettingActivity", "app.appliance.inject.FallDownSensorSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity", "app.appliance.inject.PresenceSensorSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.WallLampRgbFragment", "app.appliance.inject.WallLampRgbFragmentMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.setting.ApplianceAddSettingActivity", "app.appliance.setting.inject.ApplianceAddSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity", "app.appliance.setting.inject.CtrlPanelSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.setting.CustomApplianceMoreActivity", "app.appliance.setting.inject.CustomApplianceMoreMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.setting.CustomCtrlPanelSettingActivity", "app.appliance.setting.inject.CustomCtrlPanelSettingMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity", "app.appliance.setting.inject.RgbLightDoorLockMoreMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.camera.MonitorCameraActivity", "app.camera.inject.MonitorCameraMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.camera.SelroFenAlarmListActivity", "app.camera.inject.SelroFenAlarmListMembersInjector");
        // The simple name of a value need not end in MembersInjector; only the full class name and
        // a public static create method returning a MembersInjector are used.
        INJECTORS.put("com.valrerix.smarthome.ui.device.GasArmBindingGasListActivity", "app.device.inject.GasArmBindingGasListInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.GasBindingGasArmListActivity", "app.device.inject.GasBindingGasArmListInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.HydrovalveActivity", "app.device.inject.HydrovalveInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.IRDetectorActivity", "app.device.inject.IRDetectorInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.LeakNodeBindingHydrovalveActivity", "app.device.inject.LeakNodeBindingHydrovalveInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.LeakWaterNodeAddActivity", "app.device.inject.LeakWaterNodeAddInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.LeakWaterNodeEditActivity", "app.device.inject.LeakWaterNodeEditInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.LinkScreenActivity", "app.device.inject.LinkScreenInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.OffOnLightActivity", "app.device.inject.OffOnLightInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.OneClickAlarmActivity", "app.device.inject.OneClickAlarmInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.PowerSwitchActivity", "app.device.inject.PowerSwitchInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.RgbDeviceFragment", "app.device.inject.RgbDeviceFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.Rs485AndIrDeviceActivity", "app.device.inject.Rs485AndIrDeviceInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.add.DeviceAddActivity", "app.device.injector.core.DeviceAddActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.add.DeviceEditorActivity", "app.device.injector.core.DeviceEditorActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.add.HydrovalveAddActivity", "app.device.injector.core.HydrovalveAddActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.plug.SmartPlugActivity", "app.device.injector.plug.SmartPlugActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.setting.BackLightActivity", "app.device.injector.setting.BackLightActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity", "app.device.injector.setting.DeviceMoreActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.family.FamilyCreateActivity", "app.family.inject.FamilyCreateActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.family.FamilyMemberActivity", "app.family.inject.FamilyMemberActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.family.FamilyTransferActivity", "app.family.inject.FamilyTransferActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupAddActivity", "app.group.inject.GroupAddActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupAddDeviceActivity", "app.group.inject.GroupAddDeviceActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupAreaActivity", "app.group.inject.GroupAreaActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupCommonControlActivity", "app.group.inject.GroupCommonControlActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupControlActivity", "app.group.inject.GroupControlActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupCurtainControlActivity", "app.group.inject.GroupCurtainControlActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupCwControlActivity", "app.group.inject.GroupCwControlActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupDeviceListActivity", "app.group.inject.GroupDeviceListActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupDeviceSettingActivity", "app.group.inject.GroupDeviceSettingActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupListActivity", "app.group.inject.GroupListActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupRgbCwControlActivity", "app.group.inject.GroupRgbCwControlActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupRgbFragment", "app.group.inject.GroupRgbFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupSelectActivity", "app.group.inject.GroupSelectActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.groups.GroupSettingActivity", "app.group.inject.GroupSettingActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.home.CommonSelectDeviceListActivity", "app.injection.home.CommonSelectDeviceListInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.home.MainActivity", "app.injection.home.MainActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.home.MainControlFragment", "app.injection.home.MainControlFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.home.MainFloorFragment", "app.injection.home.MainFloorFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.AccountSecurityActivity", "app.injection.person.AccountSecurityActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.ApplyJoinActivity", "app.injection.person.ApplyJoinActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.ApplyJoinFamilyFragment", "app.injection.person.ApplyJoinFamilyFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.MsgCenterActivity", "app.injection.person.MsgCenterActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.NotReadMsgFragment", "app.injection.person.NotReadMsgFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.RegisterForgetPwdActivity", "app.injection.person.RegisterForgetPwdActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.SecurityAlarmActivity", "app.injection.person.SecurityAlarmActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.SecurityAlarmFragment", "app.injection.person.SecurityAlarmFragmentInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.person.SettingActivity", "app.injection.person.SettingActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.room.AreaManagerActivity", "app.room.di.AreaManagerActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.room.FloorAddActivity", "app.room.di.FloorAddActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.room.RoomAddActivity", "app.room.di.RoomAddActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.room.RoomManagerActivity", "app.room.di.RoomManagerActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.room.RoomModifyFloorActivity", "app.room.di.RoomModifyFloorActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.room.RoomSelectActivity", "app.room.di.RoomSelectActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.BatchAddDeviceListActivity", "app.scene.di.BatchAddDeviceListActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneAddActivity", "app.scene.di.SceneAddActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneAreaActivity", "app.scene.di.SceneAreaActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneCondListActivity", "app.scene.di.SceneCondListActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneCondSettingActivity", "app.scene.di.SceneCondSettingActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneEnvironmentCondSettingActivity", "app.scene.di.SceneEnvironmentCondSettingActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity", "app.scene.di.SceneExecuteTaskActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneGlobalTempSettingActivity", "app.scene.di.SceneGlobalTempSettingActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity", "app.scene.di.SceneGlobalTemplateActivityInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneListActivity", "app.scene.di.SceneListActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneMoreSettingActivity", "app.scene.di.SceneMoreSettingActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.ScenePartTemplateActivity", "app.scene.di.ScenePartTemplateActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.ScenePeriodActivity", "app.scene.di.ScenePeriodActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneSelectActivity", "app.scene.di.SceneSelectActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneSettingActivity", "app.scene.di.SceneSettingActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity", "app.scene.di.SceneTaskDeviceListActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneTaskDeviceTaskSettingActivity", "app.scene.di.SceneTaskDeviceTaskSettingActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneTaskSceneListActivity", "app.scene.di.SceneTaskSceneListActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.scenes.SceneTimeActivity", "app.scene.di.SceneTimeActivityMembersInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.timer.EffectivePeriodSelectActivity", "app.timer.inject.EffectivePeriodSelectInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.visitor.ShareLinkDetailDeviceFragment", "app.visitor.inject.ShareLinkDetailDeviceInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.visitor.ShareSelectDeviceListActivity", "app.visitor.inject.ShareSelectDeviceListInjector");
        INJECTORS.put("com.valrerix.smarthome.ui.visitor.VisitorUrlFragment", "app.visitor.inject.VisitorUrlInjector");
    }

    /**
     * Set once from the Builder and never null after build; it answers every type that providerOf
     * does not serve itself.
     */
    private final AppComponent appComponent;
    private final AppToolsModule appToolsModule;
    private final ActivityModule activityModule;
    /**
     * Null until the get of a DisplayMetrics provider first runs. From then on every
     * DisplayMetrics provider of this instance returns that same object, because they all read and
     * write this one field.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Copies the Builder's values without checks, since build has already rejected a missing app
     * component or activity module and filled in a default AppToolsModule.
     */
    private DaggerAppComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.appToolsModule = builder.appToolsModule;
        this.activityModule = builder.activityModule;
    }

    /**
     * builder and newBuilder are interchangeable; each returns a fresh, empty Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Fills the screen's injected fields. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void inject(Object screen) {
        // A null screen fails here with NullPointerException. A listed screen whose injector loads
        // is filled entirely by that injector, and the field walk is skipped. Unlisted screens and
        // injectors that fail to load give null and take the walk.
        MembersInjector injector = injectorFor(screen.getClass());
        if (injector != null) {
            injector.injectMembers(screen);
            return;
        }
        // Climbs from the runtime class through each superclass and stops before Object, because
        // getDeclaredFields returns only the fields declared by one class; without the climb,
        // inherited @Inject fields would stay empty. Static fields are skipped.
        for (Class<?> type = screen.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        // Needed for private fields and for fields out of reach from this package;
                        // without it, set throws IllegalAccessException.
                        field.setAccessible(true);
                        // field.getType is the erased type, so a field of List<X> matches any
                        // AppComponent getter returning List. If no binding exists, providerOf
                        // throws before this field is set, but fields already filled by earlier
                        // iterations keep their values.
                        field.set(screen, providerOf(field.getType()).get());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Cannot inject " + field, e);
                    }
                }
            }
        }
    }

    private MembersInjector<?> injectorFor(Class<?> screenType) {
        // An exact name lookup, so a screen absent from the table returns null and inject falls
        // back to the field walk.
        String injectorName = INJECTORS.get(screenType.getName());
        if (injectorName == null) {
            return null;
        }
        Class<?> injectorType;
        try {
            injectorType = Class.forName(injectorName);
        } catch (ClassNotFoundException e) {
            // An injector listed but absent from the build is treated like an unlisted screen, and
            // inject fills fields one by one.
            return null;
        }
        // getMethods lists only public methods, inherited ones included. The first static create
        // returning a MembersInjector is used, so among overloads the order reported by getMethods
        // decides.
        for (Method method : injectorType.getMethods()) {
            if (method.getName().equals("create") && Modifier.isStatic(method.getModifiers())
                    && MembersInjector.class.isAssignableFrom(method.getReturnType())) {
                // Each parameter is expected to be Provider<T>. providedType unwraps T, and the
                // matching provider goes in the same position. A parameter that is not
                // parameterized fails the cast in providedType with ClassCastException.
                Type[] parameters = method.getGenericParameterTypes();
                Object[] providers = new Object[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    providers[i] = providerOf(providedType(parameters[i]));
                }
                try {
                    // A null receiver is valid here because create is static; an argument count or
                    // type mismatch surfaces as IllegalArgumentException rather than being wrapped
                    // below.
                    return (MembersInjector<?>) method.invoke(null, providers);
                } catch (ReflectiveOperationException e) {
                    // Exceptions thrown inside create arrive wrapped in InvocationTargetException,
                    // which is a ReflectiveOperationException and is caught here.
                    throw new IllegalStateException("Cannot create " + injectorName, e);
                }
            }
        }
        // Reached when the injector class loads but has no public static create returning a
        // MembersInjector.
        throw new IllegalStateException(injectorName + " has no create method");
    }

    private static Class<?> providedType(Type providerType) {
        // For Provider<Foo> the first type argument is the class Foo and is returned unchanged;
        // for Provider<List<Foo>> it is the parameterized List<Foo>, reduced below to its raw
        // List.
        Type provided = ((ParameterizedType) providerType).getActualTypeArguments()[0];
        // A wildcard or type-variable argument is neither a Class nor a ParameterizedType, so the
        // cast throws ClassCastException.
        return (Class<?>) (provided instanceof ParameterizedType ? ((ParameterizedType) provided).getRawType() : provided);
    }

    /** The binding for the type: the activity, its display metrics, or what the app component provides. */
    private Provider<?> providerOf(final Class<?> type) {
        // Compared by identity, so a parameter or field typed as a subclass of Activity is not
        // served here and is looked up on AppComponent instead.
        if (type == Activity.class) {
            return new Provider<Activity>() {
                @Override
                public Activity get() {
                    // The module is asked again on every get; this provider caches nothing.
                    return activityModule.providerActivity();
                }
            };
        }
        if (type == DisplayMetrics.class) {
            return new Provider<DisplayMetrics>() {
                @Override
                public DisplayMetrics get() {
                    // Computed from the activity on the first get and stored on the component, so
                    // this branch is what shares one DisplayMetrics across all injected screens
                    // and fields of this instance.
                    if (displayMetrics == null) {
                        displayMetrics = appToolsModule.providerMetrics(activityModule.providerActivity());
                    }
                    return displayMetrics;
                }
            };
        }
        Method binding = null;
        // A binding is a public no-argument method whose return type equals the requested class
        // exactly; a getter returning a subtype or supertype does not match.
        for (Method method : AppComponent.class.getMethods()) {
            // Among several matches, the first found is kept unless a later non-default method
            // replaces a default one. For example, a default getter found first loses to an
            // abstract getter for the same type found later. Between two non-default matches, the
            // order from getMethods decides.
            if (method.getParameterTypes().length == 0 && method.getReturnType() == type
                    && (binding == null || !method.isDefault() && binding.isDefault())) {
                binding = method;
            }
        }
        if (binding == null) {
            // Thrown while the provider is being built, before any get, so an injector's create is
            // never called when one of its types has no binding.
            throw new IllegalStateException(type.getName() + " is provided by no module of AppComponent");
        }
        // Copied into a final local so that the anonymous Provider can capture it.
        final Method getter = binding;
        return new Provider<Object>() {
            @Override
            public Object get() {
                try {
                    // Each get calls the getter again on appComponent, so any reuse of instances
                    // depends wholly on that component. A null result becomes a
                    // NullPointerException carrying this message.
                    return Preconditions.checkNotNull(getter.invoke(appComponent), "Cannot return null from a non-@Nullable component method");
                } catch (ReflectiveOperationException e) {
                    // A getter that throws arrives wrapped in InvocationTargetException and is
                    // rethrown here wrapped once more.
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /**
     * Each setter rejects null at once with NullPointerException. Calling a setter again replaces
     * the earlier value.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private AppToolsModule appToolsModule;
        private ActivityModule activityModule;

        /**
         * Private, so Builders come only from builder or newBuilder.
         */
        private Builder() {
        }

        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder appToolsModule(AppToolsModule module) {
            this.appToolsModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder activityModule(ActivityModule module) {
            this.activityModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerAppComponent build() {
            // Only AppToolsModule is optional: left unset, it becomes a new AppToolsModule. A
            // missing activity module or app component throws IllegalStateException. The activity
            // module is checked first, so when both are missing its message is the one reported.
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appToolsModule == null) {
                appToolsModule = new AppToolsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // The component copies the Builder's references, so later setter calls don't affect
            // it. Calling build again gives another instance that shares the same module objects,
            // including the default AppToolsModule stored here by the first build.
            return new DaggerAppComponent(this);
        }
    }
}
