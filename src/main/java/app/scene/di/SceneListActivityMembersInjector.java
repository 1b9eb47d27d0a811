/*
 * Sets the two DAO fields of a SceneListActivity, sceneInfoDao and sortRoomInfoDao, from providers
 * held since construction. create builds the same object as the constructor. injectMembers fills
 * both fields in one call, while each static helper fills one field from a provider that the
 * caller passes in.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneListActivityMembersInjector implements MembersInjector<SceneListActivity> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public SceneListActivityMembersInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneListActivity> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new SceneListActivityMembersInjector(
        sceneInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneListActivity instance) {
    // The null test comes before any get() call, so a null instance leaves both providers
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in this order, so if the first get() throws, sortRoomInfoDao keeps
    // whatever value it had.
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectSceneInfoEntityDao(
      SceneListActivity instance, Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(
      SceneListActivity instance, Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }
}
