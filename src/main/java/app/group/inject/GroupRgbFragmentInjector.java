/*
 * Sets the deviceInfoEntityDao and deviceEntityDao fields of a GroupRgbFragment from two distinct
 * DAO providers, following Dagger's MembersInjector contract. Construction stores both providers.
 * injectMembers checks the target for null and then asks each provider for one value, the
 * device-info DAO first. The two static helpers fill one field each from a provider the caller
 * passes in.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupRgbFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupRgbFragmentInjector implements MembersInjector<GroupRgbFragment> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<DeviceEntityDao> deviceEntityDaoProvider;

  /**
   * Stores the providers without requesting values from them.
   */
  public GroupRgbFragmentInjector(Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<DeviceEntityDao> deviceEntityDaoProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.deviceEntityDaoProvider = deviceEntityDaoProvider;
  }

  public static MembersInjector<GroupRgbFragment> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<DeviceEntityDao> deviceEntityDaoProvider) {
    return new GroupRgbFragmentInjector(deviceInfoEntityDaoProvider, deviceEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupRgbFragment instance) {
    // The null check precedes both get() calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, deviceEntityDao below is never assigned.
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
    instance.deviceEntityDao = deviceEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(GroupRgbFragment instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  /**
   * Sets deviceEntityDao only; with a null instance, get() runs before the field write throws
   * NullPointerException.
   */
  public static void injectDeviceEntityDao(GroupRgbFragment instance,
      Provider<DeviceEntityDao> deviceEntityDaoProvider) {
    instance.deviceEntityDao = deviceEntityDaoProvider.get();
  }
}
