/*
 * Supplies the TagInfoEntityDao for injection. get reads a DaoSession from the provider and gives
 * it to DatabaseModule.providerTagInfoDao, failing on a null result. create pairs a module with a
 * session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagInfoDaoFactory implements Factory<TagInfoEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public TagInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TagInfoEntityDao get() {
        // Each call resolves the session again and asks the module again, with no caching here. A
        // null DAO causes checkNotNull to throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.providerTagInfoDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new TagInfoDaoFactory(module, provider);
    }

}
