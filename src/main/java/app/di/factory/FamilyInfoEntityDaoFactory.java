/*
 * Supplies a FamilyInfoEntityDao by giving the DaoSession from its provider to the database
 * module's providerFamilyInfoDao. The static create method and the constructor only record the
 * module and the provider.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FamilyInfoEntityDaoFactory
    implements Factory<FamilyInfoEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public FamilyInfoEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public FamilyInfoEntityDao get() {
    // Each get asks both again. A null DAO is turned into an exception with the message below.
    return Preconditions.checkNotNull(
        module.providerFamilyInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FamilyInfoEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new FamilyInfoEntityDaoFactory(module, daoSessionProvider);
  }
}
