/*
 * Gives an ApplyJoinFamilyFragment its msgDao from a single FamilyApplyInviteMsgEntityDao
 * provider, kept by the constructor. injectMembers reads that provider once per call.
 * injectFamilyApplyInviteMsgEntityDao does the same write from a provider passed in by the caller.
 */
package app.injection.person;

import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.ui.person.ApplyJoinFamilyFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyJoinFamilyFragmentInjector implements MembersInjector<ApplyJoinFamilyFragment> {
  public final Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider;

  public ApplyJoinFamilyFragmentInjector(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    this.familyApplyInviteMsgEntityDaoProvider = familyApplyInviteMsgEntityDaoProvider;
  }

  public static MembersInjector<ApplyJoinFamilyFragment> create(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    return new ApplyJoinFamilyFragmentInjector(familyApplyInviteMsgEntityDaoProvider);
  }

  @Override
  public void injectMembers(ApplyJoinFamilyFragment instance) {
    // Checking the fragment first means get() is skipped entirely for a null reference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites msgDao, so injecting twice leaves the second value the provider
    // returned.
    instance.msgDao = familyApplyInviteMsgEntityDaoProvider.get();
  }

  /**
   * Without a null check, get() is evaluated before the assignment throws for a null fragment.
   */
  public static void injectFamilyApplyInviteMsgEntityDao(ApplyJoinFamilyFragment instance,
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    instance.msgDao = familyApplyInviteMsgEntityDaoProvider.get();
  }
}
