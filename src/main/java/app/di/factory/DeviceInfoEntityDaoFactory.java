/*
 * Supplies a DeviceInfoEntityDao. The get method obtains a DaoSession from its provider, passes it
 * to the database module's providerDeviceInfoDao, and returns the result.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceInfoEntityDaoFactory implements Factory<DeviceInfoEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public DeviceInfoEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DeviceInfoEntityDao get() {
    // Every get repeats both calls, since nothing is cached here. A null from the module raises an
    // exception carrying the message below.
    return Preconditions.checkNotNull(
        module.providerDeviceInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceInfoEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new DeviceInfoEntityDaoFactory(module, daoSessionProvider);
  }
}
