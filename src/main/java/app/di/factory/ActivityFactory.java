/*
 * Hands out the Activity held by an ActivityModule as a Dagger Factory, failing fast rather than
 * returning null.
 */
package app.di.factory;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  public final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Throws NullPointerException with this message if the module was built with a null activity.
    return Preconditions.checkNotNull(
        module.providerActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityFactory(module);
  }
}
