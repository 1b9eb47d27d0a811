/*
 * Sets the familyInfoEntityDao field of a LinkScreenActivity, either through injectMembers with
 * the provider stored at construction or through the static helper with a provider passed in.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.ui.device.LinkScreenActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkScreenInjector implements MembersInjector<LinkScreenActivity> {
  public final Provider<FamilyInfoEntityDao> familyInfoDaoProvider;

  public LinkScreenInjector(Provider<FamilyInfoEntityDao> familyInfoDaoProvider) {
    this.familyInfoDaoProvider = familyInfoDaoProvider;
  }

  public static MembersInjector<LinkScreenActivity> create(
      Provider<FamilyInfoEntityDao> familyInfoDaoProvider) {
    return new LinkScreenInjector(familyInfoDaoProvider);
  }

  @Override
  public void injectMembers(LinkScreenActivity instance) {
    // A null activity is rejected before the provider is queried, so nothing is obtained for a
    // target that does not exist.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.familyInfoEntityDao = familyInfoDaoProvider.get();
  }

  public static void injectFamilyInfoDao(LinkScreenActivity instance,
      Provider<FamilyInfoEntityDao> familyInfoDaoProvider) {
    // Calls get each time, so every call may reassign the field; it does not rely on the
    // injector's stored provider.
    instance.familyInfoEntityDao = familyInfoDaoProvider.get();
  }
}
