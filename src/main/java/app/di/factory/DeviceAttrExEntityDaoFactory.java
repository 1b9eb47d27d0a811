/*
 * Supplies a DeviceAttrExEntityDao by handing the DaoSession from its provider to the database
 * module. The create method and the constructor only store the two collaborators, and all the work
 * happens in get.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceAttrExEntityDaoFactory implements Factory<DeviceAttrExEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public DeviceAttrExEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DeviceAttrExEntityDao get() {
    // Each get calls the session provider and then the module afresh. A null DAO throws with the
    // message below.
    return Preconditions.checkNotNull(
        module.providerDeviceAttrExEntityDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceAttrExEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new DeviceAttrExEntityDaoFactory(module, daoSessionProvider);
  }
}
