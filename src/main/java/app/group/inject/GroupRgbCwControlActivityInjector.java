/*
 * Sets the groupInfoEntityDao and sortRoomInfoEntityDao fields of a GroupRgbCwControlActivity from
 * two providers, following Dagger's MembersInjector contract. The providers are stored through the
 * constructor or create. Each injectMembers call first rejects a null target and then calls get()
 * once on each provider in turn: group, then sort room. The static helpers set a single field each
 * from a caller-supplied provider.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupRgbCwControlActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupRgbCwControlActivityInjector implements MembersInjector<GroupRgbCwControlActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Only records the providers; nothing is resolved until injection.
   */
  public GroupRgbCwControlActivityInjector(Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupRgbCwControlActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupRgbCwControlActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupRgbCwControlActivity instance) {
    // Rejects null before any get(), so no provider value is consumed for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A failure in this get() leaves sortRoomInfoEntityDao unset, because the writes run in
    // sequence.
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectGroupInfoEntityDao(GroupRgbCwControlActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoEntityDao = groupInfoEntityDaoProvider.get();
  }

  /**
   * This has no null guard. A null instance still triggers get() before the write throws
   * NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(GroupRgbCwControlActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
