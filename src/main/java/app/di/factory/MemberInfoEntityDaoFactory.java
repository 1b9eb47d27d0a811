/*
 * Supplies MemberInfoEntityDao for injection, using DatabaseModule.providerMemberInfoDao with the
 * DaoSession its provider yields.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MemberInfoEntityDaoFactory implements Factory<MemberInfoEntityDao> {
  public final DatabaseModule module;

  /**
   * Read at request time inside get(), not when the factory is created.
   */
  public final Provider<DaoSession> databaseProvider;

  public MemberInfoEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MemberInfoEntityDao get() {
    // No instance is retained between calls; a null from the module surfaces as
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providerMemberInfoDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberInfoEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new MemberInfoEntityDaoFactory(module, databaseProvider);
  }
}
