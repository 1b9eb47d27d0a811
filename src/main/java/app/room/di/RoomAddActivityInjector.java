/*
 * Injects a room DAO and a CameraAlarmManager into a RoomAddActivity, storing the manager in
 * roomHelper. The constructor or create captures the two providers. injectMembers reads both in
 * order, room DAO first, and the static helpers each refresh one field by calling its provider
 * again.
 */
package app.room.di;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.room.RoomAddActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class RoomAddActivityInjector implements MembersInjector<RoomAddActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<CameraAlarmManager> dataSourceProvider;

  public RoomAddActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<CameraAlarmManager> dataSourceProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<RoomAddActivity> create(
      Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<CameraAlarmManager> dataSourceProvider) {
    return new RoomAddActivityInjector(roomDaoProvider, dataSourceProvider);
  }

  @Override
  public void injectMembers(RoomAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the room DAO provider throws, roomHelper is left as it was.
    instance.roomDao = roomDaoProvider.get();
    instance.roomHelper = dataSourceProvider.get();
  }

  /**
   * There is no null check. Java evaluates get before it finds the null target, so the provider
   * still runs and then the field write throws.
   */
  public static void injectRoomDao(RoomAddActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.roomDao = roomDaoProvider.get();
  }

  public static void injectDataSource(RoomAddActivity instance,
      Provider<CameraAlarmManager> dataSourceProvider) {
    instance.roomHelper = dataSourceProvider.get();
  }
}
