/*
 * Supplies the ApplianceCmdInfoEntityDao for injection. get pulls a DaoSession from the injected
 * provider and passes it to DatabaseModule.providerApplianceCmdInfoDao, rejecting a null DAO.
 * create pairs a module with a session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplianceCmdInfoDaoFactory implements Factory<ApplianceCmdInfoEntityDao> {
    public final DatabaseModule module;
    /**
     * The source of the DaoSession, read afresh each time get runs.
     */
    public final Provider<DaoSession> provider;

    public ApplianceCmdInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ApplianceCmdInfoEntityDao get() {
        // Nothing is cached here, so whether a DAO is reused depends on the provider and the
        // module. A null DAO throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providerApplianceCmdInfoDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApplianceCmdInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new ApplianceCmdInfoDaoFactory(module, provider);
    }
}
