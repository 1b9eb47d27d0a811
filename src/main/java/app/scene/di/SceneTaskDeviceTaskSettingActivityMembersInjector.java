/*
 * Sets the sortRoomDao field of a SceneTaskDeviceTaskSettingActivity from one
 * SortRoomInfoEntityDao provider. The constructor or create fixes the provider in a final field.
 * For a null activity, injectMembers throws NullPointerException before calling get().
 * injectSortRoomInfoEntityDao takes its provider as an argument and writes the same field.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceTaskSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneTaskDeviceTaskSettingActivityMembersInjector
    implements MembersInjector<SceneTaskDeviceTaskSettingActivity> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public SceneTaskDeviceTaskSettingActivityMembersInjector(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneTaskDeviceTaskSettingActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new SceneTaskDeviceTaskSettingActivityMembersInjector(sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneTaskDeviceTaskSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The value is written to sortRoomDao, not sortRoomInfoEntityDao, so renaming the activity
    // field means changing this line and the static helper.
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(
      SceneTaskDeviceTaskSettingActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }
}
