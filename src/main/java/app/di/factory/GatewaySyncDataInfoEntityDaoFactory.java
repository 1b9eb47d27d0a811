/*
 * Gives Dagger a Factory for GatewaySyncDataInfoEntityDao that delegates to
 * DatabaseModule.providerGatewaySyncDataInfoEntityDao with a DaoSession from its provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewaySyncDataInfoEntityDaoFactory implements Factory<GatewaySyncDataInfoEntityDao> {
  public final DatabaseModule module;

  /**
   * Not read at construction; get() asks it for the DaoSession each time, so constructing the
   * factory does not resolve a session.
   */
  public final Provider<DaoSession> databaseProvider;

  public GatewaySyncDataInfoEntityDaoFactory(DatabaseModule module,
      Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GatewaySyncDataInfoEntityDao get() {
    // Every call reaches the module again; if it returns null, NullPointerException is thrown with
    // the message below.
    return Preconditions.checkNotNull(
        module.providerGatewaySyncDataInfoEntityDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GatewaySyncDataInfoEntityDao> create(DatabaseModule module,
      Provider<DaoSession> databaseProvider) {
    return new GatewaySyncDataInfoEntityDaoFactory(module, databaseProvider);
  }
}
