/*
 * Supplies a HydrovalveActivity with two DAOs, one for device info and one for leakage points. The
 * two providers are held from construction onward. injectMembers writes both fields in one call,
 * while the two static methods each write one field from a provider given as an argument.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.ui.device.HydrovalveActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HydrovalveInjector implements MembersInjector<HydrovalveActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<LeakagePointEntityDao> leakagePointDaoProvider;

  /**
   * The providers are stored as given and not checked for null; a null provider fails only later,
   * when get is called on it.
   */
  public HydrovalveInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<LeakagePointEntityDao> leakagePointDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.leakagePointDaoProvider = leakagePointDaoProvider;
  }

  public static MembersInjector<HydrovalveActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<LeakagePointEntityDao> leakagePointDaoProvider) {
    return new HydrovalveInjector(deviceInfoDaoProvider, leakagePointDaoProvider);
  }

  @Override
  public void injectMembers(HydrovalveActivity instance) {
    // A null activity is refused before either provider is called, so injection never partly runs
    // on a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.leakagePointDao = leakagePointDaoProvider.get();
  }

  /**
   * Sets only deviceInfoDao and leaves leakagePointDao untouched, so it can be called on its own.
   */
  public static void injectDeviceInfoDao(HydrovalveActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  public static void injectLeakagePointDao(HydrovalveActivity instance,
      Provider<LeakagePointEntityDao> leakagePointDaoProvider) {
    instance.leakagePointDao = leakagePointDaoProvider.get();
  }
}
