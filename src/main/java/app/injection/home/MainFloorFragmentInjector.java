/*
 * Writes a room DAO and a floor DAO into a MainFloorFragment's roomInfoDao and floorInfoDao
 * fields. The providers are captured once by the constructor or create and read again on every
 * injectMembers call, room first, then floor. Either field can also be set alone through its
 * static helper.
 */
package app.injection.home;

import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.home.MainFloorFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFloorFragmentInjector implements MembersInjector<MainFloorFragment> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public final Provider<SortFloorInfoEntityDao> sortFloorInfoEntityDaoProvider;

  public MainFloorFragmentInjector(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<SortFloorInfoEntityDao> sortFloorInfoEntityDaoProvider) {
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
    this.sortFloorInfoEntityDaoProvider = sortFloorInfoEntityDaoProvider;
  }

  public static MembersInjector<MainFloorFragment> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<SortFloorInfoEntityDao> sortFloorInfoEntityDaoProvider) {
    return new MainFloorFragmentInjector(sortRoomInfoEntityDaoProvider, sortFloorInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(MainFloorFragment instance) {
    // A null fragment is refused before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the floor provider throws, roomInfoDao has already been replaced, because the earlier
    // write is not undone.
    instance.roomInfoDao = sortRoomInfoEntityDaoProvider.get();
    instance.floorInfoDao = sortFloorInfoEntityDaoProvider.get();
  }

  /**
   * The helper dereferences instance only at the assignment, after get() has returned. A null
   * instance therefore still consumes one provided value before the NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(MainFloorFragment instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.roomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectSortFloorInfoEntityDao(MainFloorFragment instance,
      Provider<SortFloorInfoEntityDao> sortFloorInfoEntityDaoProvider) {
    instance.floorInfoDao = sortFloorInfoEntityDaoProvider.get();
  }
}
