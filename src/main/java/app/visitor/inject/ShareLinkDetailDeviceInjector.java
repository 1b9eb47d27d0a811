/*
 * Sets the alarmInfoDao field of a ShareLinkDetailDeviceFragment from a Dagger Provider of
 * DeviceAlarmInfoEntityDao. create and the constructor give the same injector; injectMembers
 * throws NullPointerException for a null fragment, whereas the static injectDeviceAlarmInfoDao
 * skips that check.
 */
package app.visitor.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.ui.visitor.ShareLinkDetailDeviceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareLinkDetailDeviceInjector implements MembersInjector<ShareLinkDetailDeviceFragment> {
  public final Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider;

  public ShareLinkDetailDeviceInjector(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider) {
    this.deviceAlarmInfoDaoProvider = deviceAlarmInfoDaoProvider;
  }

  public static MembersInjector<ShareLinkDetailDeviceFragment> create(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider) {
    return new ShareLinkDetailDeviceInjector(deviceAlarmInfoDaoProvider);
  }

  @Override
  public void injectMembers(ShareLinkDetailDeviceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so injecting the same fragment twice replaces the
    // field with the provider's next result.
    instance.alarmInfoDao = deviceAlarmInfoDaoProvider.get();
  }

  public static void injectDeviceAlarmInfoDao(ShareLinkDetailDeviceFragment instance,
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider) {
    instance.alarmInfoDao = deviceAlarmInfoDaoProvider.get();
  }
}
