/*
 * Sets the sceneInfoDao and sortRoomDao fields of a MainControlFragment from two stored Providers.
 * Building the injector through create or the constructor only keeps the providers. Each
 * injectMembers call then fetches one value from each, the scene DAO first. The two static helpers
 * each write one field from a provider the caller supplies.
 */
package app.injection.home;

import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.home.MainControlFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainControlFragmentInjector implements MembersInjector<MainControlFragment> {
  public final Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public MainControlFragmentInjector(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.sceneInfoEntityDaoProvider = sceneInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<MainControlFragment> create(
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new MainControlFragmentInjector(sceneInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(MainControlFragment instance) {
    // The NullPointerException is thrown before either get(), so a null fragment triggers no
    // provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * No null check here: for a null instance, get() still runs before Java throws
   * NullPointerException on the field write.
   */
  public static void injectSceneInfoEntityDao(MainControlFragment instance,
      Provider<SceneInfoEntityDao> sceneInfoEntityDaoProvider) {
    instance.sceneInfoDao = sceneInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(MainControlFragment instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }
}
