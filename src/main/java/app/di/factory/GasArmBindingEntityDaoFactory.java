/*
 * Supplies GasArmBindingEntityDao by passing a DaoSession from its provider to
 * DatabaseModule.providerGasArmBindingDao.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GasArmBindingEntityDaoFactory implements Factory<GasArmBindingEntityDao> {
  public final DatabaseModule module;

  /**
   * Named databaseProvider, but it yields the DaoSession and is asked for one on every get().
   */
  public final Provider<DaoSession> databaseProvider;

  public GasArmBindingEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GasArmBindingEntityDao get() {
    // No instance is kept here, so each call goes back to the module; a null DAO throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providerGasArmBindingDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GasArmBindingEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new GasArmBindingEntityDaoFactory(module, databaseProvider);
  }
}
