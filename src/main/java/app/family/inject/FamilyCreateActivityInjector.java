/*
 * Sets the familyInfoDao field of a FamilyCreateActivity from a FamilyInfoEntityDao provider,
 * following Dagger's MembersInjector contract. The provider is stored at construction, either
 * directly or through create, and get() is called on it once for each injectMembers call.
 */
package app.family.inject;

import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.ui.family.FamilyCreateActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyCreateActivityInjector implements MembersInjector<FamilyCreateActivity> {
  public final Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider;

  public FamilyCreateActivityInjector(Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider) {
    this.familyInfoEntityDaoProvider = familyInfoEntityDaoProvider;
  }

  public static MembersInjector<FamilyCreateActivity> create(
      Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider) {
    return new FamilyCreateActivityInjector(familyInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(FamilyCreateActivity instance) {
    // The null check runs before the provider is touched, so a null target never causes a get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.familyInfoDao = familyInfoEntityDaoProvider.get();
  }

  public static void injectFamilyInfoEntityDao(FamilyCreateActivity instance,
      Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider) {
    // There is no null check here, so with a null instance get() still runs before the field write
    // throws NullPointerException.
    instance.familyInfoDao = familyInfoEntityDaoProvider.get();
  }
}
