/*
 * Sets the groupInfoDao and sortRoomInfoDao fields of a GroupListActivity from two providers,
 * following Dagger's MembersInjector contract. The providers are captured at construction and read
 * only inside injectMembers, where each one yields a single value per target, group first. The
 * static helpers write one field each and are named after the DAO types rather than after the
 * fields they set.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListActivityInjector implements MembersInjector<GroupListActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Keeps the providers as given, with no get() call here.
   */
  public GroupListActivityInjector(Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupListActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupListActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupListActivity instance) {
    // Checked before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, sortRoomInfoDao below is not written and keeps its old value.
    instance.groupInfoDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Sets groupInfoDao only; with a null instance, get() runs before the NullPointerException.
   */
  public static void injectGroupInfoEntityDao(GroupListActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoDao = groupInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }
}
