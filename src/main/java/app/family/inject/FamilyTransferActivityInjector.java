/*
 * Sets the memberInfoDao field of a FamilyTransferActivity from a MemberInfoEntityDao provider,
 * following Dagger's MembersInjector contract. The provider is stored at construction, and a value
 * is requested from it once for each injectMembers call.
 */
package app.family.inject;

import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.ui.family.FamilyTransferActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyTransferActivityInjector implements MembersInjector<FamilyTransferActivity> {
  public final Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider;

  public FamilyTransferActivityInjector(Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider) {
    this.memberInfoEntityDaoProvider = memberInfoEntityDaoProvider;
  }

  public static MembersInjector<FamilyTransferActivity> create(
      Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider) {
    return new FamilyTransferActivityInjector(memberInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(FamilyTransferActivity instance) {
    // Rejects null before get() is called, so a null target never consumes a provider value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.memberInfoDao = memberInfoEntityDaoProvider.get();
  }

  public static void injectMemberInfoEntityDao(FamilyTransferActivity instance,
      Provider<MemberInfoEntityDao> memberInfoEntityDaoProvider) {
    // With no null check, a null instance still reaches get() first and then fails with
    // NullPointerException on the field write.
    instance.memberInfoDao = memberInfoEntityDaoProvider.get();
  }
}
