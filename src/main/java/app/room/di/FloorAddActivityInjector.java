/*
 * Injects a floor DAO and a CameraAlarmManager into a FloorAddActivity, putting the manager in the
 * field floorManager. The providers are stored once at construction. injectMembers calls each
 * provider's get in turn, and the two static methods set a single field each.
 */
package app.room.di;

import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.ui.room.FloorAddActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class FloorAddActivityInjector implements MembersInjector<FloorAddActivity> {
  public final Provider<SortFloorInfoEntityDao> floorDaoProvider;

  public final Provider<CameraAlarmManager> dataSourceProvider;

  public FloorAddActivityInjector(Provider<SortFloorInfoEntityDao> floorDaoProvider, Provider<CameraAlarmManager> dataSourceProvider) {
    this.floorDaoProvider = floorDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<FloorAddActivity> create(
      Provider<SortFloorInfoEntityDao> floorDaoProvider, Provider<CameraAlarmManager> dataSourceProvider) {
    return new FloorAddActivityInjector(floorDaoProvider, dataSourceProvider);
  }

  @Override
  public void injectMembers(FloorAddActivity instance) {
    // Throws before either provider is called, so a null activity triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortFloorInfoEntityDao = floorDaoProvider.get();
    instance.floorManager = dataSourceProvider.get();
  }

  public static void injectFloorDao(FloorAddActivity instance,
      Provider<SortFloorInfoEntityDao> floorDaoProvider) {
    instance.sortFloorInfoEntityDao = floorDaoProvider.get();
  }

  /**
   * Writes floorManager alone from one get call and, unlike injectMembers, does not guard against
   * a null instance.
   */
  public static void injectDataSource(FloorAddActivity instance,
      Provider<CameraAlarmManager> dataSourceProvider) {
    instance.floorManager = dataSourceProvider.get();
  }
}
