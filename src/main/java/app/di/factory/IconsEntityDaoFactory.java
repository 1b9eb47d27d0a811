/*
 * Dagger Factory yielding IconsEntityDao, built by DatabaseModule.providerIconsEntityDao from the
 * DaoSession its provider returns.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.IconsEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IconsEntityDaoFactory implements Factory<IconsEntityDao> {
  public final DatabaseModule module;

  /**
   * Queried lazily, once per call to get().
   */
  public final Provider<DaoSession> databaseProvider;

  public IconsEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public IconsEntityDao get() {
    // Goes back to the module on every call, so any single-instance behavior depends on the module
    // or the wrapping component; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providerIconsEntityDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IconsEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new IconsEntityDaoFactory(module, databaseProvider);
  }
}
