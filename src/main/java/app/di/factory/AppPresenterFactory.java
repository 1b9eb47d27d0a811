/*
 * Supplies an AppPresenter for injection by asking the DatabaseModule, with no other dependency.
 * create wraps a module in a factory, and each get call goes back to the module and rejects a null
 * result.
 */
package app.di.factory;

import com.valrerix.smarthome.component.AppPresenter;
import com.valrerix.smarthome.dragger.module.DatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppPresenterFactory implements Factory<AppPresenter> {
    public final DatabaseModule module;

    public AppPresenterFactory(DatabaseModule module) {
        this.module = module;
    }


    @Override
    public AppPresenter get() {
        // The module is asked again on every call and nothing is cached here. A null return makes
        // checkNotNull throw a NullPointerException with this message, so callers never receive
        // null.
        return Preconditions.checkNotNull(
                module.providerAppPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppPresenter> create(
            DatabaseModule module) {
        return new AppPresenterFactory(module);
    }

}
