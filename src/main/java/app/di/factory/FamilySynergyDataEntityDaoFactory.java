/*
 * Supplies a FamilySynergyDataEntityDao by pulling a DaoSession from its provider and handing it
 * to the database module. Both steps repeat on every get, since this class stores no result.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.FamilySynergyDataEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FamilySynergyDataEntityDaoFactory
    implements Factory<FamilySynergyDataEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public FamilySynergyDataEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public FamilySynergyDataEntityDao get() {
    // The session provider is called before the module method. If the module returns null, the
    // check below throws instead of returning it.
    return Preconditions.checkNotNull(
        module.providerFamilySynergyDataEntityDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FamilySynergyDataEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new FamilySynergyDataEntityDaoFactory(module, daoSessionProvider);
  }
}
