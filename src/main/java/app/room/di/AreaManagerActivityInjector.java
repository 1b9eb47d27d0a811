/*
 * Fills the three data-access fields of an AreaManagerActivity from Dagger providers. The
 * constructor, or the static create factory, stores one provider per field. injectMembers then
 * asks each provider for a value and writes it into the activity, while the static inject methods
 * do the same for one field at a time. The providers are kept rather than their values, so each
 * injection calls get again.
 */
package app.room.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.room.AreaManagerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AreaManagerActivityInjector implements MembersInjector<AreaManagerActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<SortFloorInfoEntityDao> floorDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public AreaManagerActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<SortFloorInfoEntityDao> floorDaoProvider, Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.floorDaoProvider = floorDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<AreaManagerActivity> create(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<SortFloorInfoEntityDao> floorDaoProvider, Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    return new AreaManagerActivityInjector(roomDaoProvider, floorDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(AreaManagerActivity instance) {
    // A null activity is rejected before any provider is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoDao = roomDaoProvider.get();
    instance.sortFloorInfoDao = floorDaoProvider.get();
    instance.deviceInfoDao = deviceDaoProvider.get();
  }

  /**
   * Sets only the floor field with one get call. There is no null check here, so a null instance
   * fails on the field write.
   */
  public static void injectFloorDao(AreaManagerActivity instance,
      Provider<SortFloorInfoEntityDao> floorDaoProvider) {
    instance.sortFloorInfoDao = floorDaoProvider.get();
  }

  public static void injectRoomDao(AreaManagerActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoDao = roomDaoProvider.get();
  }

  public static void injectDeviceDao(AreaManagerActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoDao = deviceDaoProvider.get();
  }
}
