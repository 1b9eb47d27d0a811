/*
 * Supplies a Retrofit instance from the OkHttp module's provideReleaseRetrofit, given the
 * OkHttpClient its provider returns. Which client that is depends on the Provider of OkHttpClient
 * passed to create.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ReleaseRetrofitFactory implements Factory<Retrofit> {
  public final OkHttpModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public ReleaseRetrofitFactory(
      OkHttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is requested on every get, and a null Retrofit throws with the message below.
    return Preconditions.checkNotNull(
        module.provideReleaseRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      OkHttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ReleaseRetrofitFactory(module, okHttpClientProvider);
  }

  /**
   * Proxies {@link OkHttpModule#provideReleaseRetrofit(OkHttpClient)}.
   */
  public static Retrofit proxyProvideReleaseRetrofit(
      OkHttpModule instance, OkHttpClient okHttpClient) {
    // Callers of this proxy get no null check.
    return instance.provideReleaseRetrofit(okHttpClient);
  }
}
