/*
 * Creates GatewayInfoEntityDao instances for Dagger from DatabaseModule.providerGatewayInfoDao and
 * a DaoSession provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayInfoEntityDaoFactory implements Factory<GatewayInfoEntityDao> {
  public final DatabaseModule module;

  /**
   * Supplies the DaoSession; it is called inside get(), so the session is resolved at each request
   * rather than at construction.
   */
  public final Provider<DaoSession> databaseProvider;

  public GatewayInfoEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GatewayInfoEntityDao get() {
    // Holds no cached DAO; a null returned by the module raises NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.providerGatewayInfoDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GatewayInfoEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new GatewayInfoEntityDaoFactory(module, databaseProvider);
  }
}
