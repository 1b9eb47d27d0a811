/*
 * Sets the single field dao of an Rs485AndIrDeviceActivity to a DeviceInfoEntityDao, using the
 * provider stored at construction in injectMembers or a caller-supplied provider in the static
 * helper.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.Rs485AndIrDeviceActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Rs485AndIrDeviceInjector implements MembersInjector<Rs485AndIrDeviceActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public Rs485AndIrDeviceInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<Rs485AndIrDeviceActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new Rs485AndIrDeviceInjector(deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(Rs485AndIrDeviceActivity instance) {
    // The explicit check makes a null activity fail before the provider is called, rather than at
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dao = deviceInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(Rs485AndIrDeviceActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    // The target field is named dao even though the helper is named for device info. This helper
    // writes it without checking instance for null.
    instance.dao = deviceInfoDaoProvider.get();
  }
}
