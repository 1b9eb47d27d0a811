/*
 * Supplies the SceneInfoEntityDao for injection. get fetches a DaoSession from the provider and
 * passes it to DatabaseModule.providerSceneInfoEntityDao, rejecting null. create builds the
 * factory from a module and a session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SceneInfoDaoFactory implements Factory<SceneInfoEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public SceneInfoDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SceneInfoEntityDao get() {
        // Nothing is cached, so each get resolves the session again before asking the module for
        // the DAO. If the module returns null, checkNotNull throws a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(
                module.providerSceneInfoEntityDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SceneInfoEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new SceneInfoDaoFactory(module, provider);
    }
}
