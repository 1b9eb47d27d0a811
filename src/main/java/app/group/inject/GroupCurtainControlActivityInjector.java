package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupCurtainControlActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the groupInfoDao and sortRoomInfoDao fields of a GroupCurtainControlActivity from two
 * providers, following Dagger's MembersInjector contract. The providers come in through the
 * constructor or create and are read only inside injectMembers, once each per target, with the
 * group DAO first. The static helpers set a single field each, and despite their EntityDao names
 * they write these same two fields.
 */
public final class GroupCurtainControlActivityInjector implements MembersInjector<GroupCurtainControlActivity> {
  public final Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Only captures the providers; no get() call happens until injection.
   */
  public GroupCurtainControlActivityInjector(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.groupInfoEntityDaoProvider = groupInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupCurtainControlActivity> create(
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupCurtainControlActivityInjector(groupInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupCurtainControlActivity instance) {
    // Checked first, so a null target never triggers either get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, sortRoomInfoDao below keeps its earlier value.
    instance.groupInfoDao = groupInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectGroupInfoEntityDao(GroupCurtainControlActivity instance,
      Provider<GroupInfoEntityDao> groupInfoEntityDaoProvider) {
    instance.groupInfoDao = groupInfoEntityDaoProvider.get();
  }

  /**
   * This writes sortRoomInfoDao only. With a null instance, get() runs before the write throws
   * NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(GroupCurtainControlActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }
}
