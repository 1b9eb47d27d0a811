/*
 * Supplies a DeviceEntityDao through the database module's providerDeviceDao, passing it the
 * DaoSession obtained from the stored provider each time get is called.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceEntityDaoFactory implements Factory<DeviceEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public DeviceEntityDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DeviceEntityDao get() {
    // No result is kept between calls. A null from the module throws with the message below rather
    // than being returned.
    return Preconditions.checkNotNull(
        module.providerDeviceDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new DeviceEntityDaoFactory(module, daoSessionProvider);
  }
}
