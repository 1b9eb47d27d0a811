package app.visitor.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.ui.visitor.VisitorUrlFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the deviceAlarmInfoDao field of a VisitorUrlFragment from a Dagger Provider. injectMembers
 * rejects a null fragment with a NullPointerException; the static injectDeviceAlarmInfoDao writes
 * the field from a provider the caller passes in and does no such check.
 */
public final class VisitorUrlInjector implements MembersInjector<VisitorUrlFragment> {
  public final Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider;

  public VisitorUrlInjector(Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider) {
    this.deviceAlarmInfoDaoProvider = deviceAlarmInfoDaoProvider;
  }

  public static MembersInjector<VisitorUrlFragment> create(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider) {
    return new VisitorUrlInjector(deviceAlarmInfoDaoProvider);
  }

  @Override
  public void injectMembers(VisitorUrlFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get from the provider, so repeated injection overwrites the field.
    instance.deviceAlarmInfoDao = deviceAlarmInfoDaoProvider.get();
  }

  public static void injectDeviceAlarmInfoDao(VisitorUrlFragment instance,
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider) {
    instance.deviceAlarmInfoDao = deviceAlarmInfoDaoProvider.get();
  }
}
