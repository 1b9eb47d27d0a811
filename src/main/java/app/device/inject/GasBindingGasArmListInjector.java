/*
 * Writes four DAO references into a GasBindingGasArmListActivity. The DAO types and field names
 * match the gas-arm-list injector, but the activity type differs. The injector keeps one provider
 * per DAO from construction onward. injectMembers pulls a value from each provider and assigns it
 * to the activity. The static inject methods do the same for a single field using a
 * caller-supplied provider.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.GasBindingGasArmListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GasBindingGasArmListInjector implements MembersInjector<GasBindingGasArmListActivity> {
  /**
   * These four providers never change after the constructor runs. Every injectMembers call reads
   * them, so the same injector can be reused across activity instances.
   */
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider;

  public final Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider;

  public GasBindingGasArmListInjector(Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.gasArmBindingDaoProvider = gasArmBindingDaoProvider;
    this.selroFenInfoDaoProvider = selroFenInfoDaoProvider;
  }

  /**
   * Factory form of the constructor, returning the interface type. Callers must pass the providers
   * in the same order as the constructor parameters.
   */
  public static MembersInjector<GasBindingGasArmListActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    return new GasBindingGasArmListInjector(sortRoomInfoDaoProvider, deviceInfoDaoProvider, gasArmBindingDaoProvider, selroFenInfoDaoProvider);
  }

  @Override
  public void injectMembers(GasBindingGasArmListActivity instance) {
    // Rejecting null up front means a bad call has no partial effect: no provider is asked and no
    // field is changed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The four assignments are independent of each other. If a provider throws, the fields above
    // it are already set and those below stay as they were.
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.gasArmBindingEntityDao = gasArmBindingDaoProvider.get();
    instance.selroFenInfoEntityDao = selroFenInfoDaoProvider.get();
  }

  /**
   * There is no null check here, so the instance must already exist; a null argument throws
   * NullPointerException when the field is written.
   */
  public static void injectSortRoomInfoDao(GasBindingGasArmListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(GasBindingGasArmListActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectGasArmBindingDao(GasBindingGasArmListActivity instance,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider) {
    instance.gasArmBindingEntityDao = gasArmBindingDaoProvider.get();
  }

  public static void injectSelroFenInfoDao(GasBindingGasArmListActivity instance,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    instance.selroFenInfoEntityDao = selroFenInfoDaoProvider.get();
  }
}
