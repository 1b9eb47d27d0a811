/*
 * Gives a ScenePeriodActivity its sceneInfoDao from a single provider kept in a final field. After
 * rejecting null, injectMembers asks the provider once per call. injectSceneInfoEntityDao does the
 * same write with a provider the caller passes in, so it works without an instance of this class.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.ScenePeriodActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScenePeriodActivityMembersInjector implements MembersInjector<ScenePeriodActivity> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public ScenePeriodActivityMembersInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
  }

  public static MembersInjector<ScenePeriodActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    return new ScenePeriodActivityMembersInjector(sceneInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(ScenePeriodActivity instance) {
    // This check runs first, so a null instance never triggers a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }

  public static void injectSceneInfoEntityDao(
      ScenePeriodActivity instance, Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }
}
