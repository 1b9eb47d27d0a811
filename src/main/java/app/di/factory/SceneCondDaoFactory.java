/*
 * Supplies the SceneCondEntityDao for injection. get takes a DaoSession from the injected provider
 * and hands it to DatabaseModule.providerSceneCondDao, refusing a null result. create pairs the
 * module with the session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SceneCondDaoFactory implements Factory<SceneCondEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public SceneCondDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SceneCondEntityDao get() {
        // The provider is asked first and the module second, every time; any instance sharing
        // comes from them, not from this class. A null DAO causes a NullPointerException.
        return Preconditions.checkNotNull(
                module.providerSceneCondDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SceneCondEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new SceneCondDaoFactory(module, provider);
    }
}
