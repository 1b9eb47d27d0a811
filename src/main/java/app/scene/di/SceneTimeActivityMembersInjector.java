/*
 * Sets sceneInfoEntityDao on a SceneTimeActivity from one SceneInfoEntityDao provider kept in a
 * final field. create and the constructor build identical objects. injectMembers checks for null
 * and then calls get() once, and the static helper writes the same field from the provider it is
 * given.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneTimeActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneTimeActivityMembersInjector implements MembersInjector<SceneTimeActivity> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public SceneTimeActivityMembersInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneTimeActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    return new SceneTimeActivityMembersInjector(sceneInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneTimeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sceneInfoEntityDao = sceneInfoEntityDaoProvider.get();
  }

  /**
   * Because this helper has no null test, a null instance still reaches get() before the
   * assignment throws NullPointerException.
   */
  public static void injectSceneInfoEntityDao(
      SceneTimeActivity instance, Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoEntityDao = sceneInfoEntityDaoProvider.get();
  }
}
