/*
 * Supplies the LoginActivity held by a LoginActivitiesModule, behind a null check.
 */
package app.di.factory;

import com.valrerix.smarthome.ui.person.LoginActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActivityFactory implements Factory<LoginActivity> {
  public final LoginActivitiesModule module;

  public LoginActivityFactory(LoginActivitiesModule module) {
    this.module = module;
  }

  @Override
  public LoginActivity get() {
    // Works only for a module built from the LoginActivity constructor; any other constructor
    // leaves this field null and the check throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providerLoginActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginActivity> create(LoginActivitiesModule module) {
    return new LoginActivityFactory(module);
  }

  /**
   * Proxies {@link LoginActivitiesModule#providerLoginActivity()}.
   */
  public static LoginActivity proxyProvideLoginActivity(LoginActivitiesModule instance) {
    // Returns the field as is, without checking for null.
    return instance.providerLoginActivity();
  }
}
