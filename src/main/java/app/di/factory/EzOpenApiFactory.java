/*
 * Yields the CameraSettingManager binding by passing a Retrofit from its provider to
 * YunBoApiModule.provideEZOpenApi.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.CameraSettingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EzOpenApiFactory implements Factory<CameraSettingManager> {
  public final YunBoApiModule module;

  /**
   * Read once per get() call; the factory never stores the Retrofit it receives.
   */
  public final Provider<Retrofit> retrofitProvider;

  public EzOpenApiFactory(YunBoApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraSettingManager get() {
    // The Retrofit is fetched before the module runs, so a failure in that provider propagates
    // before any CameraSettingManager is built; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEZOpenApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraSettingManager> create(YunBoApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new EzOpenApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link YunBoApiModule#provideEZOpenApi(Retrofit)}.
   */
  public static CameraSettingManager proxyProvideEzOpenApi(YunBoApiModule instance,
      Retrofit retrofit) {
    return instance.provideEZOpenApi(retrofit);
  }
}
