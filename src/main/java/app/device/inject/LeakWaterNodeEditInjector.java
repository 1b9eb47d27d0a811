/*
 * Gives a LeakWaterNodeEditActivity its leakagePointEntityDao from a provider that the injector
 * holds, or from one passed to the static helper.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.ui.device.LeakWaterNodeEditActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeakWaterNodeEditInjector implements MembersInjector<LeakWaterNodeEditActivity> {
  public final Provider<LeakagePointEntityDao> leakagePointDaoProvider;

  public LeakWaterNodeEditInjector(Provider<LeakagePointEntityDao> leakagePointDaoProvider) {
    this.leakagePointDaoProvider = leakagePointDaoProvider;
  }

  public static MembersInjector<LeakWaterNodeEditActivity> create(
      Provider<LeakagePointEntityDao> leakagePointDaoProvider) {
    return new LeakWaterNodeEditInjector(leakagePointDaoProvider);
  }

  @Override
  public void injectMembers(LeakWaterNodeEditActivity instance) {
    // Fails fast on a null activity, before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read on every call, so injecting twice can assign a different object if the
    // binding returns new instances.
    instance.leakagePointEntityDao = leakagePointDaoProvider.get();
  }

  public static void injectLeakagePointDao(LeakWaterNodeEditActivity instance,
      Provider<LeakagePointEntityDao> leakagePointDaoProvider) {
    // There is no null check on instance here; passing null throws when the field is assigned.
    instance.leakagePointEntityDao = leakagePointDaoProvider.get();
  }
}
