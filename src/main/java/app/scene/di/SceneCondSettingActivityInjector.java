/*
 * Injects a room DAO and a scene condition DAO into a SceneCondSettingActivity. Both providers are
 * stored at construction. injectMembers checks for null and then fills sortRoomInfoDao before
 * sceneCondDao, while the two static methods set one field each from a given provider.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneCondSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneCondSettingActivityInjector implements MembersInjector<SceneCondSettingActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<SceneCondEntityDao> sceneCondDaoProvider;

  /**
   * Providers are stored as given, with no null checks. A null one surfaces only when its get is
   * called.
   */
  public SceneCondSettingActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.sceneCondDaoProvider = sceneCondDaoProvider;
  }

  public static MembersInjector<SceneCondSettingActivity> create(
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    return new SceneCondSettingActivityInjector(roomDaoProvider, sceneCondDaoProvider);
  }

  @Override
  public void injectMembers(SceneCondSettingActivity instance) {
    if (instance == null) {
      // The exception fires before either provider is consulted.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoDao = roomDaoProvider.get();
    // Stays unset if fetching the room DAO throws.
    instance.sceneCondDao = sceneCondDaoProvider.get();
  }

  public static void injectRoomDao(SceneCondSettingActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoDao = roomDaoProvider.get();
  }

  /**
   * Does not check instance for null. get runs first, and the field write then throws.
   */
  public static void injectSceneCondDao(SceneCondSettingActivity instance,
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    instance.sceneCondDao = sceneCondDaoProvider.get();
  }
}
