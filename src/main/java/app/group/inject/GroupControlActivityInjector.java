/*
 * Sets the groupInfoEntityDao and sortRoomInfoEntityDao fields of a GroupControlActivity from two
 * providers, following Dagger's MembersInjector contract. Construction only records the providers.
 * injectMembers checks for null and then calls get() once on each provider, group first, then sort
 * room. The two static helpers each fill one field from a provider handed in.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupControlActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupControlActivityInjector implements MembersInjector<GroupControlActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Stores the providers; neither is asked for a value here.
   */
  public GroupControlActivityInjector(Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupControlActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupControlActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupControlActivity instance) {
    // Rejects null before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters only on failure: a throwing get() here means sortRoomInfoEntityDao is
    // never assigned.
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Fills groupInfoEntityDao alone; a null instance still calls get() before the
   * NullPointerException.
   */
  public static void injectGroupInfoEntityDao(GroupControlActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupControlActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
