/*
 * Provides GroupDeviceInfoEntityDao to Dagger by feeding a DaoSession from its provider into
 * DatabaseModule.providerGroupDeviceInfoDao.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupDeviceInfoEntityDaoFactory implements Factory<GroupDeviceInfoEntityDao> {
  public final DatabaseModule module;

  /**
   * Fetched from within get() rather than here, so the session lookup waits until a DAO is
   * actually requested.
   */
  public final Provider<DaoSession> databaseProvider;

  public GroupDeviceInfoEntityDaoFactory(DatabaseModule module,
      Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupDeviceInfoEntityDao get() {
    // Nothing is memoized in this class: each request calls the module, and a null DAO is turned
    // into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providerGroupDeviceInfoDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupDeviceInfoEntityDao> create(DatabaseModule module,
      Provider<DaoSession> databaseProvider) {
    return new GroupDeviceInfoEntityDaoFactory(module, databaseProvider);
  }
}
