/*
 * Supplies SortFloorInfoEntityDao by way of DatabaseModule.providerFloorInfoDao, which receives a
 * DaoSession from this factory's provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SortFloorInfoEntityDaoFactory implements Factory<SortFloorInfoEntityDao> {
  public final DatabaseModule module;

  /**
   * Its DaoSession is requested on every get(), not during construction.
   */
  public final Provider<DaoSession> databaseProvider;

  public SortFloorInfoEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SortFloorInfoEntityDao get() {
    // Each call repeats the providerFloorInfoDao module call, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providerFloorInfoDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SortFloorInfoEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new SortFloorInfoEntityDaoFactory(module, databaseProvider);
  }
}
