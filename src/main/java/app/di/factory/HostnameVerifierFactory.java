/*
 * Supplies the HostnameVerifier from the OkHttp module. The module method takes no inputs, so this
 * factory holds only the module.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.OkHttpModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.HostnameVerifier;

public final class HostnameVerifierFactory implements Factory<HostnameVerifier> {
  public final OkHttpModule module;

  public HostnameVerifierFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public HostnameVerifier get() {
    // Each get calls the module again and throws with the message below if it returns null.
    return Preconditions.checkNotNull(
        module.providerHostnameVerifier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HostnameVerifier> create(OkHttpModule module) {
    return new HostnameVerifierFactory(module);
  }

  /**
   * Proxies {@link OkHttpModule#providerHostnameVerifier()}.
   */
  public static HostnameVerifier proxyProviderHostnameVerifier(OkHttpModule instance) {
    // Unlike get, this static path returns the module's value without the null check.
    return instance.providerHostnameVerifier();
  }
}
