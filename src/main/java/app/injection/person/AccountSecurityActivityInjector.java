/*
 * A single Provider, captured at construction, is read once per injectMembers call. The static
 * injectHelper makes the same write from a caller-supplied provider without needing an injector
 * instance.
 */
package app.injection.person;

import com.valrerix.smarthome.ui.person.AccountSecurityActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

/**
 * Holds one Provider and writes its value into helper, which is typed as CameraAlarmManager.
 */
public final class AccountSecurityActivityInjector implements MembersInjector<AccountSecurityActivity> {
  public final Provider<CameraAlarmManager> helperProvider;

  public AccountSecurityActivityInjector(
      Provider<CameraAlarmManager> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<AccountSecurityActivity> create(
      Provider<CameraAlarmManager> helperProvider) {
    return new AccountSecurityActivityInjector(helperProvider);
  }

  @Override
  public void injectMembers(AccountSecurityActivity instance) {
    // The activity is checked for null before the provider is read, so a null target never reaches
    // get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = helperProvider.get();
  }

  /**
   * No guard here: get() runs first, and only then does a null instance cause
   * NullPointerException.
   */
  public static void injectHelper(AccountSecurityActivity instance,
      Provider<CameraAlarmManager> helperProvider) {
    instance.helper = helperProvider.get();
  }
}
