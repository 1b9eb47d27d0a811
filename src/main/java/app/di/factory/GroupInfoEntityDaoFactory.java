/*
 * Factory for GroupInfoEntityDao that passes the DaoSession from its provider to
 * DatabaseModule.providerGroupInfoDao on each request.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;

import app.db.schema.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupInfoEntityDaoFactory implements Factory<GroupInfoEntityDao> {
  public final DatabaseModule module;

  /**
   * Its get() runs inside this factory's get(), not in the constructor.
   */
  public final Provider<DaoSession> databaseProvider;

  public GroupInfoEntityDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupInfoEntityDao get() {
    // Nothing is cached; a null from the module is rejected with NullPointerException and the
    // message below.
    return Preconditions.checkNotNull(
        module.providerGroupInfoDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupInfoEntityDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {
    return new GroupInfoEntityDaoFactory(module, databaseProvider);
  }
}
