/*
 * Supplies the CodeLoginActivity held by a LoginActivitiesModule as a Dagger Factory.
 */
package app.di.factory;

import com.valrerix.smarthome.ui.person.CodeLoginActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CodeLoginActivityFactory implements Factory<CodeLoginActivity> {
  public final LoginActivitiesModule module;

  public CodeLoginActivityFactory(LoginActivitiesModule module) {
    this.module = module;
  }

  @Override
  public CodeLoginActivity get() {
    // Succeeds only when the module came from its CodeLoginActivity constructor; otherwise the
    // field is null and this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providerCodeLoginActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CodeLoginActivity> create(LoginActivitiesModule module) {
    return new CodeLoginActivityFactory(module);
  }

  /**
   * Proxies {@link LoginActivitiesModule#providerCodeLoginActivity()}.
   */
  public static CodeLoginActivity proxyProvideCodeLoginActivity(LoginActivitiesModule instance) {
    // Bypasses the null check done in get().
    return instance.providerCodeLoginActivity();
  }
}
