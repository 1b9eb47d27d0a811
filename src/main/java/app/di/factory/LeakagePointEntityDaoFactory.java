/*
 * Makes LeakagePointEntityDao available to Dagger by calling
 * DatabaseModule.providerLeakagePointDao with a DaoSession from its provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeakagePointEntityDaoFactory implements Factory<LeakagePointEntityDao> {
  public final DatabaseModule module;

  /**
   * Resolved only when get() runs; the constructor just stores it.
   */
  public final Provider<DaoSession> databaseProvider;

  public LeakagePointEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LeakagePointEntityDao get() {
    // Each call asks the module again, and a null DAO throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providerLeakagePointDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LeakagePointEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new LeakagePointEntityDaoFactory(module, databaseProvider);
  }
}
