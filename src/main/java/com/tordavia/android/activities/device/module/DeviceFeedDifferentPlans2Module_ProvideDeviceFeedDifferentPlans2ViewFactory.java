/*
 * Returns the View held by a DeviceFeedDifferentPlans2Module through the module's provide method
 * on each get(). The static proxy checks the result for null and throws a NullPointerException
 * with the not-@Nullable message, so a module built with a null view fails at this point.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ViewFactory
    implements Factory<DeviceFeedDifferentPlans2Contract.View> {
  public final DeviceFeedDifferentPlans2Module module;

  public DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ViewFactory(
      DeviceFeedDifferentPlans2Module module) {
    this.module = module;
  }

  @Override
  public DeviceFeedDifferentPlans2Contract.View get() {
    return provideDeviceFeedDifferentPlans2View(module);
  }

  public static DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ViewFactory
      create(DeviceFeedDifferentPlans2Module module) {
    return new DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ViewFactory(module);
  }

  /** Proxies {@link DeviceFeedDifferentPlans2Module#provideDeviceFeedDifferentPlans2View()}. */
  public static DeviceFeedDifferentPlans2Contract.View provideDeviceFeedDifferentPlans2View(
      DeviceFeedDifferentPlans2Module instance) {
    // Apart from this check, the module's view is passed back unchanged.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedDifferentPlans2View(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
