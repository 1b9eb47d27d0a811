/*
 * Sets sceneInfoDao and sceneCondDao on a SceneMoreSettingActivity. The constructor and create
 * both keep the two providers in final fields, and injectMembers reads each provider once per
 * call. The static helpers do the same for a single field, using a provider given as an argument.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneMoreSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneMoreSettingActivityMembersInjector
    implements MembersInjector<SceneMoreSettingActivity> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public final Provider<SceneCondEntityDao> sceneCondEntityDaoProvider;

  public SceneMoreSettingActivityMembersInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider,
      Provider<SceneCondEntityDao> sceneCondEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
    this.sceneCondEntityDaoProvider = sceneCondEntityDaoProvider;
  }

  public static MembersInjector<SceneMoreSettingActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider,
      Provider<SceneCondEntityDao> sceneCondEntityDaoProvider) {
    return new SceneMoreSettingActivityMembersInjector(
        sceneInfoEntityDaoProvider, sceneCondEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneMoreSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call runs get() again, so injecting the same activity twice replaces both fields with
    // whatever the providers return the second time.
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
    instance.sceneCondDao = sceneCondEntityDaoProvider.get();
  }

  public static void injectSceneInfoEntityDao(
      SceneMoreSettingActivity instance, Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }

  /**
   * With a null instance, get() still runs before the write throws NullPointerException, because
   * Java evaluates the right side of a field assignment before it checks the target.
   */
  public static void injectSceneCondEntityDao(
      SceneMoreSettingActivity instance, Provider<SceneCondEntityDao> sceneCondEntityDaoProvider) {
    instance.sceneCondDao = sceneCondEntityDaoProvider.get();
  }
}
