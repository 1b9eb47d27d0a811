/*
 * Sets the sortRoomInfoEntityDao field of a GroupDeviceSettingActivity from a single provider,
 * following Dagger's MembersInjector contract. The provider is stored at construction, and get()
 * is called on it once for each injectMembers call, after a null check on the target.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupDeviceSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDeviceSettingActivityInjector implements MembersInjector<GroupDeviceSettingActivity> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public GroupDeviceSettingActivityInjector(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupDeviceSettingActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupDeviceSettingActivityInjector(sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupDeviceSettingActivity instance) {
    // A null target is refused before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Lacks the null check, so for a null instance get() still runs and the field write then throws
   * NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(GroupDeviceSettingActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
