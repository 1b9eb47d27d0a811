/*
 * Belongs to the DAO factories that each turn the DaoSession from a provider into one DAO through
 * the database module. Nothing is cached, so each get repeats the provider and module calls.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces SelroFenInfoEntityDao through providerSelroFenDao and the injected session.
 */
public final class SelroFenInfoEntityDaoFactory
    implements Factory<SelroFenInfoEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public SelroFenInfoEntityDaoFactory(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public SelroFenInfoEntityDao get() {
    // The session is obtained first. A null DAO from the module throws with the message below
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.providerSelroFenDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelroFenInfoEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new SelroFenInfoEntityDaoFactory(module, daoSessionProvider);
  }
}
