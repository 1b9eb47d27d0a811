/*
 * Injects a room DAO, a scene info DAO and a scene action DAO into a SceneExecuteTaskActivity. The
 * constructor stores the three providers, and create calls it with the same argument order.
 * injectMembers writes the fields in that order after a null check, and each static method writes
 * one field from the provider it is passed. Nothing is cached in the injector, so every injection
 * calls get again.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneExecuteTaskActivityInjector implements MembersInjector<SceneExecuteTaskActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<SceneInfoEntityDao> sceneInfoDaoProvider;

  public final Provider<SceneActionEntityDao> sceneActionDaoProvider;

  public SceneExecuteTaskActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<SceneInfoEntityDao> sceneInfoDaoProvider, Provider<SceneActionEntityDao> sceneActionDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.sceneInfoDaoProvider = sceneInfoDaoProvider;
    this.sceneActionDaoProvider = sceneActionDaoProvider;
  }

  public static MembersInjector<SceneExecuteTaskActivity> create(
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<SceneInfoEntityDao> sceneInfoDaoProvider,
      Provider<SceneActionEntityDao> sceneActionDaoProvider) {
    return new SceneExecuteTaskActivityInjector(roomDaoProvider, sceneInfoDaoProvider, sceneActionDaoProvider);
  }

  @Override
  public void injectMembers(SceneExecuteTaskActivity instance) {
    if (instance == null) {
      // Prevents any provider call for a null activity.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
    instance.sceneInfoEntityDao = sceneInfoDaoProvider.get();
    // The scene action DAO is fetched last, after the scene info DAO, so a throw from either
    // earlier provider leaves it unset.
    instance.sceneActionEntityDao = sceneActionDaoProvider.get();
  }

  /**
   * The static setters do not null-check instance, so a null one fails on the write after get has
   * run.
   */
  public static void injectRoomDao(SceneExecuteTaskActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
  }

  public static void injectSceneInfoDao(SceneExecuteTaskActivity instance,
      Provider<SceneInfoEntityDao> sceneInfoDaoProvider) {
    instance.sceneInfoEntityDao = sceneInfoDaoProvider.get();
  }

  public static void injectSceneActionDao(SceneExecuteTaskActivity instance,
      Provider<SceneActionEntityDao> sceneActionDaoProvider) {
    instance.sceneActionEntityDao = sceneActionDaoProvider.get();
  }
}
