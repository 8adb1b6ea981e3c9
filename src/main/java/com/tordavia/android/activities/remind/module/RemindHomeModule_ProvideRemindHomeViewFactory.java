/*
 * Dagger factory for the home module's View binding: get() passes the stored module to the static
 * provideRemindHomeView, which returns the View the module holds.
 */
package com.tordavia.android.activities.remind.module;

import com.tordavia.android.activities.remind.contract.RemindHomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemindHomeModule_ProvideRemindHomeViewFactory implements Factory<RemindHomeContract.View> {
  public final RemindHomeModule module;

  public RemindHomeModule_ProvideRemindHomeViewFactory(RemindHomeModule module) {
    this.module = module;
  }

  @Override
  public RemindHomeContract.View get() {
    return provideRemindHomeView(module);
  }

  public static RemindHomeModule_ProvideRemindHomeViewFactory create(RemindHomeModule module) {
    return new RemindHomeModule_ProvideRemindHomeViewFactory(module);
  }

  public static RemindHomeContract.View provideRemindHomeView(RemindHomeModule instance) {
    // A null View held by the module makes this throw a NullPointerException instead of passing
    // null on to dependants.
    return Preconditions.checkNotNull(instance.provideRemindHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
