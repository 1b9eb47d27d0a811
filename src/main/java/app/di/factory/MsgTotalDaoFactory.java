/*
 * Supplies the MsgTotalEntityDao for injection. get obtains a DaoSession from the provider and
 * passes it to DatabaseModule.providerMsgTotalDao, rejecting a null DAO. create pairs a module
 * with a session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.MsgTotalEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MsgTotalDaoFactory implements Factory<MsgTotalEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public MsgTotalDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public MsgTotalEntityDao get() {
        // The session comes first and the DAO second, on every call, with no result kept here. A
        // null DAO makes checkNotNull throw with this message.
        return Preconditions.checkNotNull(
                module.providerMsgTotalDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MsgTotalEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new MsgTotalDaoFactory(module, provider);
    }
}
