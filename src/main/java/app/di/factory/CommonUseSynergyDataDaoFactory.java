/*
 * Supplies the CommonUseSynergyDataEntityDao for injection. get reads a DaoSession from the
 * injected provider and feeds it to DatabaseModule.providerCommonUseSynergyDataEntityDao, failing
 * on a null DAO. create pairs a module with the session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.CommonUseSynergyDataEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonUseSynergyDataDaoFactory implements Factory<CommonUseSynergyDataEntityDao> {
    public final DatabaseModule module;
    /**
     * Provides the DaoSession that each get call hands to the module.
     */
    public final Provider<DaoSession> provider;

    public CommonUseSynergyDataDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CommonUseSynergyDataEntityDao get() {
        // Both the session and the DAO are requested again on each call, so any sharing of
        // instances comes from the provider or the module. A null DAO makes checkNotNull throw.
        return Preconditions.checkNotNull(
                module.providerCommonUseSynergyDataEntityDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CommonUseSynergyDataEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new CommonUseSynergyDataDaoFactory(module, provider);
    }

}
