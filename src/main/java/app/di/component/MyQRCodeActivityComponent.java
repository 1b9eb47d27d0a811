/*
 * Gives MyQRCodeActivity an empty object graph: inject passes the activity to Dagger's no-op
 * members injector, so nothing is set on it.
 */
package app.di.component;

import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import app.di.factory.ActivityModule;

public final class MyQRCodeActivityComponent implements MyQRCodeActivityComponent2 {

    public static MyQRCodeActivityComponentBuilder builder() {
        return new MyQRCodeActivityComponentBuilder();
    }

    /**
     * The constructor keeps nothing from the builder. The app component is required by build but
     * never stored here.
     */
    public MyQRCodeActivityComponent(MyQRCodeActivityComponentBuilder builder) {
    }

    @Override
    public void inject(MyQRCodeActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    public final static class MyQRCodeActivityComponentBuilder {
        public AppComponent appComponent;

        public MyQRCodeActivityComponentBuilder() {
        }

        public MyQRCodeActivityComponentBuilder setAppComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Checks the module for null, throwing NullPointerException, then discards it.
         * setAppToolsModule below does the same.
         */
        @Deprecated
        public MyQRCodeActivityComponentBuilder setActivityModule(ActivityModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        @Deprecated
        public MyQRCodeActivityComponentBuilder setAppToolsModule(AppToolsModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Fails with IllegalStateException naming AppComponent when no app component was set.
         * Otherwise it returns a new component.
         */
        public MyQRCodeActivityComponent2 build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new MyQRCodeActivityComponent(this);
            }
        }
    }
}
