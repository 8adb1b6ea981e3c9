/*
 * Dagger factory for the type module's View binding: get() passes the stored module to the static
 * provideRemindTypeView, which returns the View the module was built with.
 */
package com.tordavia.android.activities.remind.module;

import com.tordavia.android.activities.remind.contract.RemindTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemindTypeModule_ProvideRemindTypeViewFactory implements Factory<RemindTypeContract.View> {
  public final RemindTypeModule module;

  public RemindTypeModule_ProvideRemindTypeViewFactory(RemindTypeModule module) {
    this.module = module;
  }

  @Override
  public RemindTypeContract.View get() {
    return provideRemindTypeView(module);
  }

  public static RemindTypeModule_ProvideRemindTypeViewFactory create(RemindTypeModule module) {
    return new RemindTypeModule_ProvideRemindTypeViewFactory(module);
  }

  public static RemindTypeContract.View provideRemindTypeView(RemindTypeModule instance) {
    // If the module was constructed with a null View, this throws a NullPointerException here
    // rather than supplying null to dependants.
    return Preconditions.checkNotNull(instance.provideRemindTypeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
