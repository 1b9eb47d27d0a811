/*
 * Wires the FenmeNoCloudMsgApi binding into Dagger: get() resolves a Retrofit, lets YunBoApiModule
 * build the API from it, and rejects a null result, while the static proxy runs the same module
 * call with a caller-supplied Retrofit and no null check.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.FenmeNoCloudMsgApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates FenmeNoCloudMsgApi from the provided Retrofit through YunBoApiModule, calling the module
 * afresh on every single get().
 */
public final class FenmeNoCloudMsgApiFactory implements Factory<FenmeNoCloudMsgApi> {
  public final YunBoApiModule module;

  /**
   * Held as a Provider rather than a Retrofit so that resolving it is deferred until get() runs.
   */
  public final Provider<Retrofit> retrofitProvider;

  public FenmeNoCloudMsgApiFactory(YunBoApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FenmeNoCloudMsgApi get() {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideFenmeNoCloudMsgApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FenmeNoCloudMsgApi> create(YunBoApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FenmeNoCloudMsgApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link YunBoApiModule#provideFenmeNoCloudMsgApi(Retrofit)}.
   */
  public static FenmeNoCloudMsgApi proxyProvideFenmeNoCloudMsgApi(YunBoApiModule instance,
      Retrofit retrofit) {
    return instance.provideFenmeNoCloudMsgApi(retrofit);
  }
}
