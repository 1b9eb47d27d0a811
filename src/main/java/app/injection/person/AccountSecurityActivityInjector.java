package app.injection.person;

import com.valrerix.smarthome.ui.person.AccountSecurityActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

/**
 * Holds one Provider and writes its value into configManager, which is typed as
 * CameraAlarmManager.
 */
public final class AccountSecurityActivityInjector implements MembersInjector<AccountSecurityActivity> {
  public final Provider<CameraAlarmManager> configManagerProvider;

  public AccountSecurityActivityInjector(
      Provider<CameraAlarmManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<AccountSecurityActivity> create(
      Provider<CameraAlarmManager> configManagerProvider) {
    return new AccountSecurityActivityInjector(configManagerProvider);
  }

  @Override
  public void injectMembers(AccountSecurityActivity instance) {
    // A null target throws here, and the Provider is never read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = configManagerProvider.get();
  }

  /**
   * Same assignment without the null check.
   */
  public static void injectConfigManager(AccountSecurityActivity instance,
      Provider<CameraAlarmManager> configManagerProvider) {
    instance.helper = configManagerProvider.get();
  }
}
