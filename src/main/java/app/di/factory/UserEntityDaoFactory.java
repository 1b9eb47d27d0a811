/*
 * Supplies a UserEntityDao by passing the DaoSession from its provider to the database module's
 * providerUserDao each time get is called. No result is kept between calls, and create only wraps
 * the constructor.
 */
package app.di.factory;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.UserEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserEntityDaoFactory implements Factory<UserEntityDao> {
  public final DatabaseModule module;

  public final Provider<DaoSession> daoSessionProvider;

  public UserEntityDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public UserEntityDao get() {
    // A null DAO is never returned; the check throws with the message below instead.
    return Preconditions.checkNotNull(
        module.providerUserDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserEntityDao> create(
      DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new UserEntityDaoFactory(module, daoSessionProvider);
  }
}
