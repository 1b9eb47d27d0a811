/*
 * Supplies a SceneEnvironmentCondSettingActivity with its scene condition DAO. It does this via
 * injectMembers using the provider kept from construction, or via the static injectSceneCondDao
 * using one handed in.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneEnvironmentCondSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneEnvironmentCondSettingActivityInjector implements MembersInjector<SceneEnvironmentCondSettingActivity> {
  public final Provider<SceneCondEntityDao> sceneCondDaoProvider;

  public SceneEnvironmentCondSettingActivityInjector(
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    this.sceneCondDaoProvider = sceneCondDaoProvider;
  }

  public static MembersInjector<SceneEnvironmentCondSettingActivity> create(
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    return new SceneEnvironmentCondSettingActivityInjector(sceneCondDaoProvider);
  }

  @Override
  public void injectMembers(SceneEnvironmentCondSettingActivity instance) {
    // A null activity is refused before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sceneCondDao = sceneCondDaoProvider.get();
  }

  /**
   * Callable on any activity without building an injector. There is no null guard, so get still
   * runs for a null instance before the write fails.
   */
  public static void injectSceneCondDao(SceneEnvironmentCondSettingActivity instance,
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    instance.sceneCondDao = sceneCondDaoProvider.get();
  }
}
