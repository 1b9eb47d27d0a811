/*
 * Supplies the SceneActionEntityDao for injection. get reads a DaoSession from the provider and
 * gives it to DatabaseModule.providerSceneActionDao, failing on null. create builds the factory
 * from a module and a session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SceneActionDaoFactory implements Factory<SceneActionEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public SceneActionDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SceneActionEntityDao get() {
        // Each call repeats the session lookup and the module call, and the factory stores neither
        // result. A null DAO throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providerSceneActionDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SceneActionEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new SceneActionDaoFactory(module, provider);
    }
}
