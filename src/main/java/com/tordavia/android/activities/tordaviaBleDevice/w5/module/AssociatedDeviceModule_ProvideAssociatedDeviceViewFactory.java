/*
 * Dagger factory that returns the associated-device View stored in the module. It throws if that
 * view is null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssociatedDeviceModule_ProvideAssociatedDeviceViewFactory implements Factory<AssociatedDeviceContract.View> {
  public final AssociatedDeviceModule module;

  public AssociatedDeviceModule_ProvideAssociatedDeviceViewFactory(AssociatedDeviceModule module) {
    this.module = module;
  }

  @Override
  public AssociatedDeviceContract.View get() {
    // Every call yields the same view object that the module was constructed with.
    return provideAssociatedDeviceView(module);
  }

  public static AssociatedDeviceModule_ProvideAssociatedDeviceViewFactory create(
      AssociatedDeviceModule module) {
    // Only wraps the module for later lookups.
    return new AssociatedDeviceModule_ProvideAssociatedDeviceViewFactory(module);
  }

  public static AssociatedDeviceContract.View provideAssociatedDeviceView(
      AssociatedDeviceModule instance) {
    // A module built with a null view makes this throw a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideAssociatedDeviceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
