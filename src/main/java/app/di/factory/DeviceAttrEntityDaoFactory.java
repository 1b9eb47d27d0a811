/*
 * Supplies a DeviceAttrEntityDao from the database module, feeding it the DaoSession its provider
 * yields. The get method repeats the provider and module calls each time, with no caching in this
 * class.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceAttrEntityDaoFactory implements Factory<DeviceAttrEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public DeviceAttrEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DeviceAttrEntityDao get() {
    // A null from providerDeviceAttrEntityDao is rejected here with the message below, so callers
    // of get never receive null.
    return Preconditions.checkNotNull(
        module.providerDeviceAttrEntityDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceAttrEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new DeviceAttrEntityDaoFactory(module, daoSessionProvider);
  }
}
