/*
 * Fills three DAO fields of a LeakWaterNodeAddActivity: sort room, gas arm binding and device
 * info. The providers are captured once by the constructor or create and reused on each injection.
 * injectMembers queries all three in that order and assigns the results. Each static helper writes
 * one field from a provider supplied by the caller.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.LeakWaterNodeAddActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeakWaterNodeAddInjector implements MembersInjector<LeakWaterNodeAddActivity> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  /**
   * The order here is sort room, gas arm binding, then device info. This differs from injectors in
   * the same package that list device info before gas arm binding, so calls built by analogy must
   * follow this signature.
   */
  public LeakWaterNodeAddInjector(Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.gasArmBindingDaoProvider = gasArmBindingDaoProvider;
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order and returns the result as a
   * MembersInjector.
   */
  public static MembersInjector<LeakWaterNodeAddActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new LeakWaterNodeAddInjector(sortRoomInfoDaoProvider, gasArmBindingDaoProvider, deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(LeakWaterNodeAddActivity instance) {
    // Throws before any provider is called, so a null activity causes no side effects on the
    // providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get happens on every injection, so the activity receives whatever the bindings produce
    // at that moment, not a value cached by this class.
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    instance.gasArmBindingEntityDao = gasArmBindingDaoProvider.get();
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  /**
   * Callers must pass a non-null instance, because this helper skips the null check that
   * injectMembers performs.
   */
  public static void injectSortRoomInfoDao(LeakWaterNodeAddActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectGasArmBindingDao(LeakWaterNodeAddActivity instance,
      Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider) {
    instance.gasArmBindingEntityDao = gasArmBindingDaoProvider.get();
  }

  public static void injectDeviceInfoDao(LeakWaterNodeAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }
}
