/*
 * Supplies the TagDeviceInfoEntityDao for injection. get pulls a DaoSession from the injected
 * provider and passes it to DatabaseModule.providerTagDeviceInfoDao, rejecting null. create builds
 * the factory from a module and a session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagDeviceInfoDaoFactory implements Factory<TagDeviceInfoEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public TagDeviceInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TagDeviceInfoEntityDao get() {
        // Both steps repeat on every call, session first and then DAO, and this class caches
        // neither. A null DAO throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providerTagDeviceInfoDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagDeviceInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new TagDeviceInfoDaoFactory(module, provider);
    }

}
