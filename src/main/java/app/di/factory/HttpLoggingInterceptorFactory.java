/*
 * Supplies the HttpLoggingInterceptor built by the OkHttp module's no-argument method. The get
 * method checks the result for null, while the static proxy calls the same module method directly.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public final OkHttpModule module;

  public HttpLoggingInterceptorFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // A null interceptor throws here with the message below. The get method asks the module each
    // time.
    return Preconditions.checkNotNull(
        module.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(OkHttpModule module) {
    return new HttpLoggingInterceptorFactory(module);
  }

  /**
   * Proxies {@link OkHttpModule#provideHttpLoggingInterceptor()}.
   */
  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor(OkHttpModule instance) {
    // This path has no null check.
    return instance.provideHttpLoggingInterceptor();
  }
}
