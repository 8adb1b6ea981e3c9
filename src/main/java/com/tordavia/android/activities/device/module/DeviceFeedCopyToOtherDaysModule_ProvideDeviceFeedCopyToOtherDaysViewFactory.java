/*
 * Returns the View stored in a DeviceFeedCopyToOtherDaysModule, read through the module's provide
 * method on each get(). The static proxy checks the result for null and throws a
 * NullPointerException with the not-@Nullable message, so a module constructed with a null view
 * fails at this point.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysViewFactory
    implements Factory<DeviceFeedCopyToOtherDaysContract.View> {
  public final DeviceFeedCopyToOtherDaysModule module;

  public DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysViewFactory(
      DeviceFeedCopyToOtherDaysModule module) {
    this.module = module;
  }

  @Override
  public DeviceFeedCopyToOtherDaysContract.View get() {
    return provideDeviceFeedCopyToOtherDaysView(module);
  }

  public static DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysViewFactory
      create(DeviceFeedCopyToOtherDaysModule module) {
    return new DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysViewFactory(module);
  }

  /** Proxies {@link DeviceFeedCopyToOtherDaysModule#provideDeviceFeedCopyToOtherDaysView()}. */
  public static DeviceFeedCopyToOtherDaysContract.View
      provideDeviceFeedCopyToOtherDaysView(DeviceFeedCopyToOtherDaysModule instance) {
    // The null check is the only logic added on top of the module method; a non-null view is
    // returned unchanged.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedCopyToOtherDaysView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
