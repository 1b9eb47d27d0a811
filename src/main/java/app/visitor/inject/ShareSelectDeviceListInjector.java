/*
 * Fills the deviceInfoDao and sortRoomDao fields of a ShareSelectDeviceListActivity from Dagger
 * Providers. injectMembers sets both after rejecting a null activity, while each static helper
 * sets a single field from the provider it is handed and does no null check on the activity.
 */
package app.visitor.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.visitor.ShareSelectDeviceListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareSelectDeviceListInjector implements MembersInjector<ShareSelectDeviceListActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  /**
   * Both providers are only stored here; no DAO is fetched until injection runs.
   */
  public ShareSelectDeviceListInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
  }

  public static MembersInjector<ShareSelectDeviceListActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    return new ShareSelectDeviceListInjector(deviceInfoDaoProvider, sortRoomInfoDaoProvider);
  }

  public static void injectSortRoomInfoDao(ShareSelectDeviceListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomDao = sortRoomInfoDaoProvider.get();
  }

  @Override
  public void injectMembers(ShareSelectDeviceListActivity instance) {
    // The null check comes first, so a null activity fails before either provider is asked for a
    // DAO.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The device DAO is set before the room DAO, so if the second get throws, deviceInfoDao stays
    // set.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.sortRoomDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(ShareSelectDeviceListActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }
}
