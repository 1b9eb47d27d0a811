/*
 * Sets the groupInfoEntityDao and sortRoomInfoEntityDao fields of a GroupDeviceListActivity from
 * two providers, following Dagger's MembersInjector contract. The constructor or create stores the
 * providers. injectMembers then asks each one for a value once per target, group first, then sort
 * room. The two static helpers each assign one field from a provider passed in and skip the null
 * check.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupDeviceListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDeviceListActivityInjector implements MembersInjector<GroupDeviceListActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Stores the providers only; neither get() is called during construction.
   */
  public GroupDeviceListActivityInjector(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupDeviceListActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupDeviceListActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupDeviceListActivity instance) {
    // The null guard runs before both get() calls, so a null target never reaches the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order of writes: if this get() throws, sortRoomInfoEntityDao is left unassigned.
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectGroupInfoEntityDao(GroupDeviceListActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
  }

  /**
   * Sets only sortRoomInfoEntityDao; a null instance still calls get() before failing on the field
   * write.
   */
  public static void injectSortRoomInfoEntityDao(GroupDeviceListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
