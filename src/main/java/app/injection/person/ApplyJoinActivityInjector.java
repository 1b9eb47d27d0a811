/*
 * Supplies an ApplyJoinActivity's msgEntityDao from one FamilyApplyInviteMsgEntityDao provider.
 * create wraps the provider in a new injector. Each injectMembers call takes a fresh get() result
 * and overwrites the field, so a second call replaces the earlier DAO with whatever the provider
 * returns next.
 */
package app.injection.person;

import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.ui.person.ApplyJoinActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyJoinActivityInjector implements MembersInjector<ApplyJoinActivity> {
  public final Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider;

  public ApplyJoinActivityInjector(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    this.familyApplyInviteMsgEntityDaoProvider = familyApplyInviteMsgEntityDaoProvider;
  }

  public static MembersInjector<ApplyJoinActivity> create(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    return new ApplyJoinActivityInjector(familyApplyInviteMsgEntityDaoProvider);
  }

  @Override
  public void injectMembers(ApplyJoinActivity instance) {
    // The null guard comes before get(), so a null target never reaches the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.msgEntityDao = familyApplyInviteMsgEntityDaoProvider.get();
  }

  /**
   * Static path with no guard: the provider is read even when instance is null, and then the field
   * write throws.
   */
  public static void injectFamilyApplyInviteMsgEntityDao(ApplyJoinActivity instance,
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    instance.msgEntityDao = familyApplyInviteMsgEntityDaoProvider.get();
  }
}
