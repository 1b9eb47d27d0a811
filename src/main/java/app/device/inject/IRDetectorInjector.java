/*
 * Sets the single deviceInfoDao field of an IRDetectorActivity from a provider fixed at
 * construction, either in one injectMembers call or through the static helper.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.IRDetectorActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IRDetectorInjector implements MembersInjector<IRDetectorActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public IRDetectorInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<IRDetectorActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new IRDetectorInjector(deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(IRDetectorActivity instance) {
    // The explicit null check turns a missing activity into a clear NullPointerException before
    // the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(IRDetectorActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    // Reads the provider on each call, so repeated calls reassign the field with whatever get
    // returns that time.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }
}
