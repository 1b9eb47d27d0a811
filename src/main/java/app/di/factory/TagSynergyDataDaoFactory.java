/*
 * Supplies the TagSynergyDataEntityDao for injection. get takes a DaoSession from the injected
 * provider and hands it to DatabaseModule.providerTagSynergyDataDao, refusing null. create builds
 * the factory from the module and the session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.TagSynergyDataEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagSynergyDataDaoFactory implements Factory<TagSynergyDataEntityDao> {
    public final DatabaseModule module;
    /**
     * The session source, consulted once per get call.
     */
    public final Provider<DaoSession> provider;

    public TagSynergyDataDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TagSynergyDataEntityDao get() {
        // The module receives a freshly resolved session on every call, and the factory keeps no
        // DAO of its own. A null DAO makes checkNotNull throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.providerTagSynergyDataDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagSynergyDataEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new TagSynergyDataDaoFactory(module, provider);
    }
}
