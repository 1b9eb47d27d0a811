package app.scene.di;

import app.search.CameraAlarmManager;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.ScenePartTemplateActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills three fields of a ScenePartTemplateActivity. The CameraAlarmManager from presenterProvider
 * goes into the field named sceneRepository.
 */
public final class ScenePartTemplateActivityMembersInjector
    implements MembersInjector<ScenePartTemplateActivity> {
  public final Provider<CameraAlarmManager> presenterProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * The providers are kept in the same order as the parameters, and create() passes them on in
   * that order.
   */
  public ScenePartTemplateActivityMembersInjector(
      Provider<CameraAlarmManager> presenterProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<ScenePartTemplateActivity> create(
      Provider<CameraAlarmManager> presenterProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new ScenePartTemplateActivityMembersInjector(
        presenterProvider, deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  /**
   * A null activity throws before any provider is used, so no field is touched and no get() runs.
   */
  @Override
  public void injectMembers(ScenePartTemplateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one in this order. If a later get() throws, the earlier fields
    // stay set.
    instance.sceneRepository = presenterProvider.get();
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Despite its name, this sets sceneRepository from a CameraAlarmManager provider. It touches no
   * other field.
   */
  public static void injectPresenter(
      ScenePartTemplateActivity instance, Provider<CameraAlarmManager> presenterProvider) {
    instance.sceneRepository = presenterProvider.get();
  }

  /**
   * Sets deviceInfoDao only. A null instance throws on the field write, since nothing checks it
   * first.
   */
  public static void injectDeviceInfoEntityDao(
      ScenePartTemplateActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(
      ScenePartTemplateActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }
}
