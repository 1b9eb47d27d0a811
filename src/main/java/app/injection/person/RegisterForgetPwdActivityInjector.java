package app.injection.person;

import com.valrerix.smarthome.ui.person.RegisterForgetPwdActivity;

import dagger.MembersInjector;

import app.sync.ThreadGate;

import javax.inject.Provider;

/**
 * Writes a ThreadGate into the field named appSettings, so the name does not match the type.
 */
public final class RegisterForgetPwdActivityInjector implements MembersInjector<RegisterForgetPwdActivity> {
  public final Provider<ThreadGate> appSettingsProvider;

  public RegisterForgetPwdActivityInjector(
      Provider<ThreadGate> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<RegisterForgetPwdActivity> create(
      Provider<ThreadGate> appSettingsProvider) {
    return new RegisterForgetPwdActivityInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(RegisterForgetPwdActivity instance) {
    // A null target throws before the Provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.threadGate = appSettingsProvider.get();
  }

  /**
   * Same assignment without the null guard.
   */
  public static void injectAppSettings(RegisterForgetPwdActivity instance,
      Provider<ThreadGate> appSettingsProvider) {
    instance.threadGate = appSettingsProvider.get();
  }
}
