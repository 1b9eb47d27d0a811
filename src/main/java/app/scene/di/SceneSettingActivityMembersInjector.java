/*
 * Injects sceneInfoDao into a SceneSettingActivity from one provider kept in a final field, set
 * through the constructor or create. Before calling get(), injectMembers rejects null with a
 * NullPointerException that carries its own message. The static helper writes the same field from
 * a caller-supplied provider and has no such check.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneSettingActivityMembersInjector implements MembersInjector<SceneSettingActivity> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public SceneSettingActivityMembersInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneSettingActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    return new SceneSettingActivityMembersInjector(sceneInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() runs on every call, so repeated injection overwrites the field.
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }

  public static void injectSceneInfoEntityDao(
      SceneSettingActivity instance, Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }
}
