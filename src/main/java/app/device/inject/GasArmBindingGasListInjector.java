/*
 * Fills the four DAO fields of a GasArmBindingGasListActivity from providers that the injector
 * holds. The providers are fixed when the injector is built, through the constructor or create.
 * Each injectMembers call then asks every provider for a value and writes it to the matching
 * activity field. The static inject methods set one field at a time from a provider passed in,
 * with no injector instance needed.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.GasArmBindingGasListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GasArmBindingGasListInjector implements MembersInjector<GasArmBindingGasListActivity> {
  /**
   * The providers are public and final, so they are set once here and read on every injection; one
   * injector can fill any number of activities.
   */
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider;

  public final Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider;

  public GasArmBindingGasListInjector(Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.gasArmBindingDaoProvider = gasArmBindingDaoProvider;
    this.selroFenInfoDaoProvider = selroFenInfoDaoProvider;
  }

  /**
   * Returns the same injector as the constructor, typed as the MembersInjector interface. The
   * arguments keep the constructor's order: sort room, device info, gas arm binding, then
   * SelroFenInfoEntityDao.
   */
  public static MembersInjector<GasArmBindingGasListActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    return new GasArmBindingGasListInjector(sortRoomInfoDaoProvider, deviceInfoDaoProvider, gasArmBindingDaoProvider, selroFenInfoDaoProvider);
  }

  @Override
  public void injectMembers(GasArmBindingGasListActivity instance) {
    // The null check runs before anything else, so a null activity never reaches a provider and no
    // field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called afresh on each injection, so whether two activities share a DAO
    // instance depends on how each provider is bound.
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.gasArmBindingEntityDao = gasArmBindingDaoProvider.get();
    instance.selroFenInfoEntityDao = selroFenInfoDaoProvider.get();
  }

  /**
   * Needs a non-null instance; without the check that injectMembers has, a null one fails with
   * NullPointerException at the field write.
   */
  public static void injectSortRoomInfoDao(GasArmBindingGasListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(GasArmBindingGasListActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectGasArmBindingDao(GasArmBindingGasListActivity instance,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider) {
    instance.gasArmBindingEntityDao = gasArmBindingDaoProvider.get();
  }

  public static void injectSelroFenInfoDao(GasArmBindingGasListActivity instance,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    instance.selroFenInfoEntityDao = selroFenInfoDaoProvider.get();
  }
}
