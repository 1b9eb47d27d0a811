/*
 * Injects a HydrovalveAddActivity's deviceInfoEntityDao, sortRoomInfoEntityDao and helper fields
 * from three providers fixed at construction. create only forwards its arguments to the
 * constructor, so both ways of building the injector behave the same. Each injectMembers call asks
 * every provider for a value and writes the results in the order the fields are listed. The three
 * static methods cover setting one field from a separately supplied provider.
 */
package app.device.injector.core;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.add.HydrovalveAddActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class HydrovalveAddActivityInjector implements MembersInjector<HydrovalveAddActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<CameraAlarmManager> helperProvider;

  public HydrovalveAddActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<CameraAlarmManager> helperProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<HydrovalveAddActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<CameraAlarmManager> helperProvider) {
    return new HydrovalveAddActivityInjector(
        deviceInfoDaoProvider, sortRoomInfoDaoProvider, helperProvider);
  }

  @Override
  public void injectMembers(HydrovalveAddActivity instance) {
    // Checking first means no provider is called for a null activity, and the message names the
    // real cause instead of failing on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    // The CameraAlarmManager value goes into the field named helper; if this get() throws, the two
    // DAO fields above are already set.
    instance.helper = helperProvider.get();
  }

  public static void injectDeviceInfoDao(
      HydrovalveAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectSortRoomInfoDao(
      HydrovalveAddActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectHelper(
      HydrovalveAddActivity instance, Provider<CameraAlarmManager> helperProvider) {
    instance.helper = helperProvider.get();
  }
}
