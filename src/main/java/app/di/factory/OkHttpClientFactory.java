/*
 * Turns an OkHttpClient.Builder from its provider into an OkHttpClient through the OkHttp module's
 * provideOkHttpClient. The builder provider is the only input, so the client depends only on the
 * module and on that builder.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final OkHttpModule module;

  public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public OkHttpClientFactory(
      OkHttpModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is fetched anew on each get, and a null client throws with the message below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(okHttpClientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      OkHttpModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new OkHttpClientFactory(module, okHttpClientBuilderProvider);
  }

  /**
   * Proxies {@link OkHttpModule#provideOkHttpClient(OkHttpClient.Builder)}.
   */
  public static OkHttpClient proxyProvideOkHttpClient(OkHttpModule instance, OkHttpClient.Builder builder) {
    // This path skips the null check that get applies.
    return instance.provideOkHttpClient(builder);
  }
}
