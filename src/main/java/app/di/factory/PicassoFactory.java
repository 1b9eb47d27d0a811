/*
 * Supplies a Picasso image loader from the OkHttp module. It feeds the module the Application and
 * an OkHttpClient.Builder, each taken from a provider when get runs, rather than a finished
 * OkHttpClient. The static proxy reaches the same module method with values supplied by the
 * caller.
 */
package app.di.factory;

import android.app.Application;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

/**
 * Produces a Picasso from the Application and an OkHttpClient.Builder via module.providerPicasso.
 */
public final class PicassoFactory implements Factory<Picasso> {
  public final OkHttpModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public PicassoFactory(
      OkHttpModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public Picasso get() {
    // The Application provider is asked before the builder provider, matching the module method's
    // parameter order. A null Picasso throws with the message below.
    return Preconditions.checkNotNull(
        module.providerPicasso(applicationProvider.get(), okHttpClientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
      OkHttpModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new PicassoFactory(module, applicationProvider, okHttpClientBuilderProvider);
  }

  /**
   * Proxies {@link OkHttpModule#providerPicasso(Application, OkHttpClient.Builder)}.
   */
  public static Picasso proxyProviderPicasso(
      OkHttpModule instance, Application application, OkHttpClient.Builder builder) {
    // The result is returned without the null check that get performs.
    return instance.providerPicasso(application, builder);
  }
}
