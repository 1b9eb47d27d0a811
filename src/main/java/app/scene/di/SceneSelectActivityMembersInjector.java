/*
 * Sets deviceInfoDao and sortRoomInfoDao on a SceneSelectActivity. The two providers are stored
 * once, through the constructor or the equivalent create factory, and injectMembers reads each of
 * them per call. Each static helper writes one field from a provider handed in and does not touch
 * this class's fields.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneSelectActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneSelectActivityMembersInjector implements MembersInjector<SceneSelectActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public SceneSelectActivityMembersInjector(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneSelectActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new SceneSelectActivityMembersInjector(
        deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneSelectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Device info is written before sort room info, so a failing first get() leaves
    // sortRoomInfoDao unchanged.
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(
      SceneSelectActivity instance, Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  /**
   * There is no null test here: for a null instance, get() is still called, and only then does the
   * field write throw NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(
      SceneSelectActivity instance, Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }
}
