/*
 * Sets the groupInfoEntityDao and sortRoomInfoEntityDao fields of a GroupCommonControlActivity
 * from two providers, following Dagger's MembersInjector contract. The providers are kept from
 * construction, either through the constructor or create. Each injectMembers call asks each
 * provider for one value, group first and sort room second. The static helpers write one field
 * each and leave the other field alone.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupCommonControlActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupCommonControlActivityInjector implements MembersInjector<GroupCommonControlActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Holds the providers without calling get(), so nothing is resolved until injection.
   */
  public GroupCommonControlActivityInjector(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupCommonControlActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupCommonControlActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupCommonControlActivity instance) {
    // The null check precedes both get() calls, so a null target consumes no provider values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, the sort room field below stays as it was.
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectGroupInfoEntityDao(GroupCommonControlActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
  }

  /**
   * There is no null check, so with a null instance get() is still called before the field write
   * throws NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(GroupCommonControlActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
