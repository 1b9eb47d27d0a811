/*
 * Supplies the VerCodeLoginActivity held by a LoginActivitiesModule through its
 * providerVerCodeActivity method.
 */
package app.di.factory;

import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerCodeLoginActivityFactory implements Factory<VerCodeLoginActivity> {
  public final LoginActivitiesModule module;

  public VerCodeLoginActivityFactory(LoginActivitiesModule module) {
    this.module = module;
  }

  @Override
  public VerCodeLoginActivity get() {
    // Only a module made with the VerCodeLoginActivity constructor has this set; for the others
    // the field is null and this throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providerVerCodeActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VerCodeLoginActivity> create(LoginActivitiesModule module) {
    return new VerCodeLoginActivityFactory(module);
  }

  /**
   * Proxies {@link LoginActivitiesModule#providerVerCodeActivity()}.
   */
  public static VerCodeLoginActivity proxyProvideVerCodeActivity(LoginActivitiesModule instance) {
    // Calls the module without the null check.
    return instance.providerVerCodeActivity();
  }
}
