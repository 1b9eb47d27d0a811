/*
 * Supplies the BasicInfoInputActivity held by a LoginActivitiesModule, wrapping the module call in
 * a null check.
 */
package app.di.factory;

import com.valrerix.smarthome.ui.person.BasicInfoInputActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BasicInfoInputActivityFactory implements Factory<BasicInfoInputActivity> {
  public final LoginActivitiesModule module;

  public BasicInfoInputActivityFactory(LoginActivitiesModule module) {
    this.module = module;
  }

  @Override
  public BasicInfoInputActivity get() {
    // Only a module built with the BasicInfoInputActivity constructor has this field set; a module
    // built with any other constructor returns null here, so get() throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providerBasicInfoInputActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BasicInfoInputActivity> create(LoginActivitiesModule module) {
    return new BasicInfoInputActivityFactory(module);
  }

  /**
   * Proxies {@link LoginActivitiesModule#providerBasicInfoInputActivity()}.
   */
  public static BasicInfoInputActivity proxyProvideBasicInfoInputActivity(LoginActivitiesModule instance) {
    // Returns whatever the module holds, null included.
    return instance.providerBasicInfoInputActivity();
  }
}
