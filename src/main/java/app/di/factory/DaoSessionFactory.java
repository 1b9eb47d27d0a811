/*
 * Supplies the DaoSession type that the DAO factories here take through their providers. The
 * database module builds it from the Application, which is taken from its provider on each get
 * call.
 */
package app.di.factory;

import android.app.Application;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.dragger.module.DatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoSessionFactory implements Factory<DaoSession> {
  public final DatabaseModule module;

  public final Provider<Application> applicationProvider;

  public DaoSessionFactory(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DaoSession get() {
    // Each call asks the module again. A null session fails here instead of being handed on.
    return Preconditions.checkNotNull(
        module.providerDaoSession(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(
      DatabaseModule module, Provider<Application> applicationProvider) {
    return new DaoSessionFactory(module, applicationProvider);
  }
}
