/*
 * Sets the groupInfoDao and sortRoomInfoDao fields of a GroupCwControlActivity from two providers,
 * following Dagger's MembersInjector contract. Providers are kept from construction. Each
 * injectMembers call checks the target for null and then requests one value from each provider,
 * group first and sort room second. The static helpers fill one field each from a provider
 * supplied by the caller.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupCwControlActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupCwControlActivityInjector implements MembersInjector<GroupCwControlActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Records the providers without resolving them.
   */
  public GroupCwControlActivityInjector(Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupCwControlActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupCwControlActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupCwControlActivity instance) {
    // Fails before any get() call, so a null target costs no provider values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A throwing get() here stops injection before sortRoomInfoDao is written.
    instance.groupInfoDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Writes groupInfoDao only. There is no null check, so get() runs even for a null instance
   * before the NullPointerException.
   */
  public static void injectGroupInfoEntityDao(GroupCwControlActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoDao = groupInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupCwControlActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }
}
