/*
 * Sets the single device DAO field of a SceneCondListActivity. It does so either through
 * injectMembers with the provider stored at construction or through the static injectDeviceDao
 * with a provider supplied by the caller.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneCondListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneCondListActivityInjector implements MembersInjector<SceneCondListActivity> {
  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public SceneCondListActivityInjector(Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<SceneCondListActivity> create(
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    return new SceneCondListActivityInjector(deviceDaoProvider);
  }

  @Override
  public void injectMembers(SceneCondListActivity instance) {
    // Null activities fail here, before the provider is asked for a DAO.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }

  /**
   * Calls get once per call, and the activity keeps whatever that call returns.
   */
  public static void injectDeviceDao(SceneCondListActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }
}
