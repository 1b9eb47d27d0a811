/*
 * Fills the sceneInfoDao field of an EffectivePeriodSelectActivity from a Dagger Provider.
 * injectMembers rejects a null activity with an exception, while the static helper sets the field
 * directly without that check.
 */
package app.timer.inject;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.ui.timer.EffectivePeriodSelectActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectivePeriodSelectInjector implements MembersInjector<EffectivePeriodSelectActivity> {
  /**
   * Kept for the injector's lifetime; get is called again on each injection, so whether the same
   * DAO comes back depends on the provider's scope.
   */
  public final Provider<SceneInfoEntityDao> sceneInfoDaoProvider;

  public EffectivePeriodSelectInjector(Provider<SceneInfoEntityDao> sceneInfoDaoProvider) {
    this.sceneInfoDaoProvider = sceneInfoDaoProvider;
  }

  public static MembersInjector<EffectivePeriodSelectActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoDaoProvider) {
    return new EffectivePeriodSelectInjector(sceneInfoDaoProvider);
  }

  @Override
  public void injectMembers(EffectivePeriodSelectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sceneInfoDao = sceneInfoDaoProvider.get();
  }

  public static void injectSceneInfoDao(
      EffectivePeriodSelectActivity instance, Provider<SceneInfoEntityDao> sceneInfoDaoProvider) {
    instance.sceneInfoDao = sceneInfoDaoProvider.get();
  }
}
