/*
 * Gives a OneClickAlarmActivity its deviceInfoEntityDao, drawn from a provider that is stored once
 * and read on each injectMembers call, or from a provider handed to the static helper.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.OneClickAlarmActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneClickAlarmInjector implements MembersInjector<OneClickAlarmActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public OneClickAlarmInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<OneClickAlarmActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new OneClickAlarmInjector(deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(OneClickAlarmActivity instance) {
    // Refuses a null activity before calling the provider, so no DAO is requested for a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(OneClickAlarmActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    // This static path uses the caller's provider, not the stored one, and writes the field
    // without checking instance for null.
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }
}
