/*
 * Injects three dependencies into a RoomModifyFloorActivity: a floor DAO, a room DAO, and a
 * CameraAlarmManager kept in the field floorHelper. The constructor and create take the providers
 * in that same order. injectMembers assigns the fields in the order floor, room, then floorHelper,
 * and the static setters cover each field separately.
 */
package app.room.di;

import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.room.RoomModifyFloorActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class RoomModifyFloorActivityInjector implements MembersInjector<RoomModifyFloorActivity> {
  public final Provider<SortFloorInfoEntityDao> floorDaoProvider;

  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<CameraAlarmManager> dataSourceProvider;

  public RoomModifyFloorActivityInjector(Provider<SortFloorInfoEntityDao> floorDaoProvider, Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<CameraAlarmManager> dataSourceProvider) {
    this.floorDaoProvider = floorDaoProvider;
    this.roomDaoProvider = roomDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<RoomModifyFloorActivity> create(
      Provider<SortFloorInfoEntityDao> floorDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<CameraAlarmManager> dataSourceProvider) {
    return new RoomModifyFloorActivityInjector(floorDaoProvider, roomDaoProvider, dataSourceProvider);
  }

  @Override
  public void injectMembers(RoomModifyFloorActivity instance) {
    // Guards the whole injection, so every assignment after it targets a non-null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortFloorInfoEntityDao = floorDaoProvider.get();
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
    // floorHelper is written last, so it stays unset if either DAO provider throws.
    instance.floorHelper = dataSourceProvider.get();
  }

  /**
   * The static setters skip the null check, so for a null instance get still runs and the write
   * then throws.
   */
  public static void injectFloorDao(RoomModifyFloorActivity instance,
      Provider<SortFloorInfoEntityDao> floorDaoProvider) {
    instance.sortFloorInfoEntityDao = floorDaoProvider.get();
  }

  public static void injectRoomDao(RoomModifyFloorActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
  }

  public static void injectDataSource(RoomModifyFloorActivity instance,
      Provider<CameraAlarmManager> dataSourceProvider) {
    instance.floorHelper = dataSourceProvider.get();
  }
}
