/*
 * Puts one FamilyApplyInviteMsgEntityDao into a NotReadMsgFragment's field of the same type name.
 * The provider given to create or the constructor is read on each injectMembers call. The static
 * helper performs the identical write with a provider of the caller's choosing.
 */
package app.injection.person;

import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.ui.person.NotReadMsgFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotReadMsgFragmentInjector implements MembersInjector<NotReadMsgFragment> {
  public final Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider;

  public NotReadMsgFragmentInjector(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    this.familyApplyInviteMsgEntityDaoProvider = familyApplyInviteMsgEntityDaoProvider;
  }

  public static MembersInjector<NotReadMsgFragment> create(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    return new NotReadMsgFragmentInjector(familyApplyInviteMsgEntityDaoProvider);
  }

  @Override
  public void injectMembers(NotReadMsgFragment instance) {
    // No provider call happens for a null fragment, since the exception comes first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeated injection replaces the field with the provider's next result.
    instance.familyApplyInviteMsgEntityDao = familyApplyInviteMsgEntityDaoProvider.get();
  }

  /**
   * Here get() runs before the write, so a null fragment still draws a value and then throws
   * NullPointerException.
   */
  public static void injectFamilyApplyInviteMsgEntityDao(NotReadMsgFragment instance,
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    instance.familyApplyInviteMsgEntityDao = familyApplyInviteMsgEntityDaoProvider.get();
  }
}
