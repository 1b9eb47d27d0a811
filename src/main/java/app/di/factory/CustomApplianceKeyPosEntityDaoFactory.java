/*
 * Supplies a CustomApplianceKeyPosEntityDao by asking its DaoSession provider for a session and
 * passing that to the database module on every get call. No result is cached in this class.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyPosEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomApplianceKeyPosEntityDaoFactory
    implements Factory<CustomApplianceKeyPosEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public CustomApplianceKeyPosEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public CustomApplianceKeyPosEntityDao get() {
    // The session is fetched before the module call. A null DAO from the module throws with the
    // message below rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.providerCustomApplianceKeyPosEntityDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomApplianceKeyPosEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new CustomApplianceKeyPosEntityDaoFactory(module, daoSessionProvider);
  }
}
