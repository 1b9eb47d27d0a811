/*
 * Sets the familyInfoDao and memberInfoDao fields of a FamilyMemberActivity from two providers,
 * following Dagger's MembersInjector contract. Both providers are kept from construction and only
 * read inside injectMembers, which calls get() once on each provider per call: family first, then
 * member. The two static helpers each set a single field from a provider passed in, so a caller
 * can fill the fields one at a time.
 */
package app.family.inject;

import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.ui.family.FamilyMemberActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyMemberActivityInjector implements MembersInjector<FamilyMemberActivity> {
  public final Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider;

  public final Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider;

  /**
   * The constructor only stores the providers and asks neither of them for a value, so building
   * the injector has no effect on any DAO.
   */
  public FamilyMemberActivityInjector(Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider,
      Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider) {
    this.familyInfoEntityDaoProvider = familyInfoEntityDaoProvider;
    this.memberInfoEntityDaoProvider = memberInfoEntityDaoProvider;
  }

  public static MembersInjector<FamilyMemberActivity> create(
      Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider,
      Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider) {
    return new FamilyMemberActivityInjector(familyInfoEntityDaoProvider, memberInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(FamilyMemberActivity instance) {
    // This check comes first, so neither provider is asked for a value when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, memberInfoDao below is never written and keeps whatever value it had.
    instance.familyInfoDao = familyInfoEntityDaoProvider.get();
    instance.memberInfoDao = memberInfoEntityDaoProvider.get();
  }

  public static void injectFamilyInfoEntityDao(FamilyMemberActivity instance,
      Provider<FamilyInfoEntityDao> familyInfoEntityDaoProvider) {
    instance.familyInfoDao = familyInfoEntityDaoProvider.get();
  }

  /**
   * This sets only memberInfoDao; familyInfoDao needs its own call to injectFamilyInfoEntityDao.
   */
  public static void injectMemberInfoEntityDao(FamilyMemberActivity instance,
      Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider) {
    instance.memberInfoDao = memberInfoEntityDaoProvider.get();
  }
}
