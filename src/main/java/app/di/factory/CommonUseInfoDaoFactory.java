/*
 * Supplies the CommonUseInfoEntityDao for injection. get obtains a DaoSession from the provider
 * and passes it to DatabaseModule.providerCommonUseInfoDao, refusing a null result. create builds
 * the factory from a module and a session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.CommonUseInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonUseInfoDaoFactory implements Factory<CommonUseInfoEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public CommonUseInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CommonUseInfoEntityDao get() {
        // Each call repeats both lookups, the session first and then the DAO; nothing is stored in
        // the factory. A null DAO throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providerCommonUseInfoDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CommonUseInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new CommonUseInfoDaoFactory(module, provider);
    }

}
