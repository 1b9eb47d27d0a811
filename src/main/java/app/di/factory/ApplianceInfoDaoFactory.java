/*
 * Supplies the ApplianceInfoEntityDao for injection. get takes a DaoSession from the provider and
 * hands it to DatabaseModule.providerApplianceInfoDao, failing fast on null. create is the static
 * way to build the factory from its two inputs.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplianceInfoDaoFactory implements Factory<ApplianceInfoEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public ApplianceInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ApplianceInfoEntityDao get() {
        // The session is resolved before the module call on every get, and no result is kept here.
        // A null DAO causes checkNotNull to throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.providerApplianceInfoDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApplianceInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new ApplianceInfoDaoFactory(module, provider);
    }

}
