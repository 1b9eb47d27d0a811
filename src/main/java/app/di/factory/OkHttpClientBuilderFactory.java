/*
 * Supplies an OkHttpClient.Builder assembled by the OkHttp module from four inputs: the
 * Application, an SSLContext, an X509TrustManager and a HostnameVerifier. Each input comes from
 * its own provider, and get queries every provider each time it runs, so the builder is made from
 * whatever those providers return at that moment. When the four values are already in hand, the
 * static proxy calls the same module method directly and skips the null check.
 */
package app.di.factory;

import android.app.Application;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  public final OkHttpModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<SSLContext> sslContextProvider;

  public final Provider<X509TrustManager> x509TrustManagerProvider;

  public final Provider<HostnameVerifier> hostnameVerifierProvider;

  public OkHttpClientBuilderFactory(
      OkHttpModule module,
      Provider<Application> applicationProvider,
      Provider<SSLContext> sslContextProvider,
      Provider<X509TrustManager> x509TrustManagerProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sslContextProvider = sslContextProvider;
    this.x509TrustManagerProvider = x509TrustManagerProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The argument order here must match the module method's parameter order. Java evaluates the
    // arguments left to right, so the Application provider is asked first and the HostnameVerifier
    // provider last, and a null builder throws with the message below.
    return Preconditions.checkNotNull(
        module.providerOkHttpClientBuilder(
            applicationProvider.get(),
            sslContextProvider.get(),
            x509TrustManagerProvider.get(),
            hostnameVerifierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(
      OkHttpModule module,
      Provider<Application> applicationProvider,
      Provider<SSLContext> sslContextProvider,
      Provider<X509TrustManager> x509TrustManagerProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    return new OkHttpClientBuilderFactory(
        module, applicationProvider, sslContextProvider, x509TrustManagerProvider,
        hostnameVerifierProvider);
  }

  /**
   * Proxies {@link OkHttpModule#providerOkHttpClientBuilder(Application, SSLContext,
   * X509TrustManager, HostnameVerifier)}.
   */
  public static OkHttpClient.Builder proxyProviderOkHttpClientBuilder(
      OkHttpModule instance,
      Application application,
      SSLContext sslContext,
      X509TrustManager x509TrustManager,
      HostnameVerifier hostnameVerifier) {
    // Unlike get, this path returns a null builder as is.
    return instance.providerOkHttpClientBuilder(
        application, sslContext, x509TrustManager, hostnameVerifier);
  }
}
