/*
 * Supplies a DeviceAlarmInfoEntityDao by getting a DaoSession from its provider and passing it to
 * the database module each time get runs. It keeps no copy of the result.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceAlarmInfoEntityDaoFactory
    implements Factory<DeviceAlarmInfoEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public DeviceAlarmInfoEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DeviceAlarmInfoEntityDao get() {
    // The module method called here is providerDeviceAlarmInfoDao, whose name differs from the DAO
    // type. A null return throws with the message below.
    return Preconditions.checkNotNull(
        module.providerDeviceAlarmInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceAlarmInfoEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new DeviceAlarmInfoEntityDaoFactory(module, daoSessionProvider);
  }
}
