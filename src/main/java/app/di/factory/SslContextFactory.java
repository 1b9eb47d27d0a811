/*
 * Builds the SSLContext binding by handing an X509TrustManager from its provider to
 * OkHttpModule.providerSSLContext.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public final class SslContextFactory implements Factory<SSLContext> {
  public final OkHttpModule module;

  /**
   * Asked for a trust manager on each get(), so the trust manager used follows that provider's own
   * scoping.
   */
  public final Provider<X509TrustManager> trustManagerProvider;

  public SslContextFactory(OkHttpModule module, Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public SSLContext get() {
    // One module call per request; a null SSLContext becomes a NullPointerException with the
    // message below instead of reaching the consumer.
    return Preconditions.checkNotNull(
        module.providerSSLContext(trustManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SSLContext> create(OkHttpModule module, Provider<X509TrustManager> trustManagerProvider) {
    return new SslContextFactory(module, trustManagerProvider);
  }

  /** Proxies {@link OkHttpModule#providerSSLContext(X509TrustManager)}. */
  public static SSLContext proxyProviderSslContext(OkHttpModule instance, X509TrustManager trustManager) {
    // Takes the trust manager directly and does not check the result for null.
    return instance.providerSSLContext(trustManager);
  }
}
