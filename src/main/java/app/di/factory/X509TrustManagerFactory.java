/*
 * Supplies the X509TrustManager made by the OkHttp module's no-argument method. This is the type
 * that OkHttpClientBuilderFactory takes through one of its providers.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.X509TrustManager;

public final class X509TrustManagerFactory implements Factory<X509TrustManager> {
  public final OkHttpModule module;

  public X509TrustManagerFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public X509TrustManager get() {
    // Each get asks the module again, and a null trust manager throws with the message below.
    return Preconditions.checkNotNull(
        module.provideX509TrustManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<X509TrustManager> create(OkHttpModule module) {
    return new X509TrustManagerFactory(module);
  }

  /**
   * Proxies {@link OkHttpModule#provideX509TrustManager()}.
   */
  public static X509TrustManager proxyProvideX509TrustManager(OkHttpModule instance) {
    // This path returns the module's value unchecked.
    return instance.provideX509TrustManager();
  }
}
