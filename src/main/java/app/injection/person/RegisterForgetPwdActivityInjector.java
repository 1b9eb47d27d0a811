/*
 * Stores one Provider at construction and reads it on every injectMembers call. The static
 * injectThreadGate offers the same single write without an injector instance.
 */
package app.injection.person;

import com.valrerix.smarthome.ui.person.RegisterForgetPwdActivity;

import dagger.MembersInjector;

import app.sync.ThreadGate;

import javax.inject.Provider;

/**
 * Writes a ThreadGate into the field named threadGate.
 */
public final class RegisterForgetPwdActivityInjector implements MembersInjector<RegisterForgetPwdActivity> {
  public final Provider<ThreadGate> threadGateProvider;

  public RegisterForgetPwdActivityInjector(
      Provider<ThreadGate> threadGateProvider) {
    this.threadGateProvider = threadGateProvider;
  }

  public static MembersInjector<RegisterForgetPwdActivity> create(
      Provider<ThreadGate> threadGateProvider) {
    return new RegisterForgetPwdActivityInjector(threadGateProvider);
  }

  @Override
  public void injectMembers(RegisterForgetPwdActivity instance) {
    // Null is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.threadGate = threadGateProvider.get();
  }

  /**
   * No null check: Java evaluates get() before failing the write to a null instance.
   */
  public static void injectThreadGate(RegisterForgetPwdActivity instance,
      Provider<ThreadGate> threadGateProvider) {
    instance.threadGate = threadGateProvider.get();
  }
}
