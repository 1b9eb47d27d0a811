/*
 * Builds the AppUpdateApi binding by passing a Retrofit from its provider into YunBoApiModule,
 * checking the result is not null.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.AppUpdateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppUpdateApiFactory implements Factory<AppUpdateApi> {
  public final YunBoApiModule module;

  /**
   * Queried on every get(), so the Retrofit instance used depends on how that provider is scoped.
   */
  public final Provider<Retrofit> retrofitProvider;

  public AppUpdateApiFactory(YunBoApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppUpdateApi get() {
    // A null from the module surfaces here as a NullPointerException carrying the message below,
    // rather than reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideAppUpdateApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppUpdateApi> create(YunBoApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppUpdateApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link YunBoApiModule#provideAppUpdateApi(Retrofit)}.
   */
  public static AppUpdateApi proxyProvideAppUpdateApi(YunBoApiModule instance, Retrofit retrofit) {
    return instance.provideAppUpdateApi(retrofit);
  }
}
