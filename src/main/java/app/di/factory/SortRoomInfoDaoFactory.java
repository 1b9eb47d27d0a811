/*
 * Supplies the SortRoomInfoEntityDao for injection. get obtains a DaoSession from the provider and
 * hands it to DatabaseModule.providerRoomInfoDao, failing fast on a null DAO. create pairs the
 * module with the session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SortRoomInfoDaoFactory implements Factory<SortRoomInfoEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public SortRoomInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SortRoomInfoEntityDao get() {
        // The session is looked up and the module called anew on every get, with nothing held
        // between calls. A null DAO makes checkNotNull throw a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                module.providerRoomInfoDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SortRoomInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new SortRoomInfoDaoFactory(module, provider);
    }

}
