/*
 * Supplies an OkHttpClient through the module's provideStethoOkHttpClient, which receives an
 * HttpLoggingInterceptor and an OkHttpClient.Builder, both fetched from providers when get runs.
 * It yields the same type as OkHttpClientFactory, so which client a consumer receives depends on
 * which factory is passed to that consumer as its provider. The static proxy calls the same module
 * method with arguments supplied by the caller.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class StethoOkHttpClientFactory implements Factory<OkHttpClient> {
  public final OkHttpModule module;

  public final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public StethoOkHttpClientFactory(
      OkHttpModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is called before the builder provider, following the module's
    // parameter order. A null client throws with the message below.
    return Preconditions.checkNotNull(
        module.provideStethoOkHttpClient(
            httpLoggingInterceptorProvider.get(), okHttpClientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      OkHttpModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new StethoOkHttpClientFactory(
        module, httpLoggingInterceptorProvider, okHttpClientBuilderProvider);
  }

  /**
   * Proxies {@link OkHttpModule#provideStethoOkHttpClient(HttpLoggingInterceptor, OkHttpClient.Builder)}.
   */
  public static OkHttpClient proxyProvideStethoOkHttpClient(
      OkHttpModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor,
      OkHttpClient.Builder builder) {
    // This path has no null check.
    return instance.provideStethoOkHttpClient(httpLoggingInterceptor, builder);
  }
}
