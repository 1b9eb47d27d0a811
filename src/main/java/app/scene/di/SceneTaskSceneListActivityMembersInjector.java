/*
 * Supplies the sceneInfoEntityDao field of a SceneTaskSceneListActivity. One provider, stored in a
 * final field by the constructor or create, is read once per injectMembers call. The static helper
 * makes the same assignment with a provider passed in, so callers can inject without building this
 * class.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneTaskSceneListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneTaskSceneListActivityMembersInjector implements MembersInjector<SceneTaskSceneListActivity> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public SceneTaskSceneListActivityMembersInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneTaskSceneListActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    return new SceneTaskSceneListActivityMembersInjector(sceneInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneTaskSceneListActivity instance) {
    // The null check comes before get(), so no provider work happens for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sceneInfoEntityDao = sceneInfoEntityDaoProvider.get();
  }

  public static void injectSceneInfoEntityDao(
      SceneTaskSceneListActivity instance,
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoEntityDao = sceneInfoEntityDaoProvider.get();
  }
}
