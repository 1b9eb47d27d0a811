/*
 * Supplies a RoomManagerActivity with a room DAO and a device DAO. Both providers are fixed at
 * construction. injectMembers checks the activity for null and then fetches each dependency once,
 * while injectRoomDao and injectDeviceDao let either field be set alone.
 */
package app.room.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.room.RoomManagerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomManagerActivityInjector implements MembersInjector<RoomManagerActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public RoomManagerActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<RoomManagerActivity> create(
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    return new RoomManagerActivityInjector(roomDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(RoomManagerActivity instance) {
    // The check comes before any get call, so a null activity costs no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }

  /**
   * Each static setter calls get on the provider it is handed, not on this class's stored one, so
   * it needs no injector instance.
   */
  public static void injectRoomDao(RoomManagerActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
  }

  public static void injectDeviceDao(RoomManagerActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }
}
