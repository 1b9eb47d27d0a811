/*
 * Fills a ScenePartTemplateActivity with one CameraAlarmManager and two DAOs, each taken from its
 * own provider. The providers arrive through the constructor or through the create factory, which
 * takes them in the same order, and they stay in final public fields. injectMembers writes all
 * three fields in one call, and each static helper writes one field from a provider passed in by
 * the caller.
 */
package app.scene.di;

import app.search.CameraAlarmManager;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.ScenePartTemplateActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills three fields of a ScenePartTemplateActivity. The CameraAlarmManager from
 * sceneRepositoryProvider goes into the field named sceneRepository.
 */
public final class ScenePartTemplateActivityMembersInjector
    implements MembersInjector<ScenePartTemplateActivity> {
  public final Provider<CameraAlarmManager> sceneRepositoryProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public ScenePartTemplateActivityMembersInjector(
      Provider<CameraAlarmManager> sceneRepositoryProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<ScenePartTemplateActivity> create(
      Provider<CameraAlarmManager> sceneRepositoryProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new ScenePartTemplateActivityMembersInjector(
        sceneRepositoryProvider, deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(ScenePartTemplateActivity instance) {
    // A null instance is rejected before any provider is asked, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three writes run in order, and a get() that throws leaves the later fields unset for
    // this call.
    instance.sceneRepository = sceneRepositoryProvider.get();
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    // The field here is sortRoomDao, not sortRoomInfoDao as on SceneListActivity.
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Sets sceneRepository from a CameraAlarmManager provider. It touches no other field.
   */
  public static void injectSceneRepository(
      ScenePartTemplateActivity instance, Provider<CameraAlarmManager> sceneRepositoryProvider) {
    instance.sceneRepository = sceneRepositoryProvider.get();
  }

  public static void injectDeviceInfoEntityDao(
      ScenePartTemplateActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    // Like the other static helpers, this one has no null test, so with a null instance get() runs
    // before the assignment throws NullPointerException.
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(
      ScenePartTemplateActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }
}
