/*
 * Injects two message DAOs into a MsgCenterActivity: the invite-message DAO goes into
 * familyApplyInviteMsgDao and the total DAO into msgTotalDao. Both providers are stored at
 * construction. injectMembers reads them in that order each time it is called, and the field names
 * on the activity differ from the provider names. Each static helper sets one of the two fields
 * from a caller-supplied provider.
 */
package app.injection.person;

import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.gmodel.dao.MsgTotalEntityDao;
import com.valrerix.smarthome.ui.person.MsgCenterActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgCenterActivityInjector implements MembersInjector<MsgCenterActivity> {
  public final Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider;

  public final Provider<MsgTotalEntityDao> msgTotalEntityDaoProvider;

  public MsgCenterActivityInjector(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider,
      Provider<MsgTotalEntityDao> msgTotalEntityDaoProvider) {
    this.familyApplyInviteMsgEntityDaoProvider = familyApplyInviteMsgEntityDaoProvider;
    this.msgTotalEntityDaoProvider = msgTotalEntityDaoProvider;
  }

  public static MembersInjector<MsgCenterActivity> create(
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider,
      Provider<MsgTotalEntityDao> msgTotalEntityDaoProvider) {
    return new MsgCenterActivityInjector(familyApplyInviteMsgEntityDaoProvider, msgTotalEntityDaoProvider);
  }

  @Override
  public void injectMembers(MsgCenterActivity instance) {
    // Rejecting null here happens before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The writes are sequential, so if msgTotalEntityDaoProvider throws, familyApplyInviteMsgDao
    // is already set and msgTotalDao keeps its previous value.
    instance.familyApplyInviteMsgDao = familyApplyInviteMsgEntityDaoProvider.get();
    instance.msgTotalDao = msgTotalEntityDaoProvider.get();
  }

  /**
   * Neither static helper checks for null; the provider's get() is evaluated before a null
   * instance raises NullPointerException.
   */
  public static void injectFamilyApplyInviteMsgEntityDao(MsgCenterActivity instance,
      Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgEntityDaoProvider) {
    instance.familyApplyInviteMsgDao = familyApplyInviteMsgEntityDaoProvider.get();
  }

  public static void injectMsgTotalEntityDao(MsgCenterActivity instance,
      Provider<MsgTotalEntityDao> msgTotalEntityDaoProvider) {
    instance.msgTotalDao = msgTotalEntityDaoProvider.get();
  }
}
