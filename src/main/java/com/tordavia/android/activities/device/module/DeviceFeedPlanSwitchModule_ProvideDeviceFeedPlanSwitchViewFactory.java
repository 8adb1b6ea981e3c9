/*
 * Dagger Factory for the view held by a DeviceFeedPlanSwitchModule. get() delegates to the static
 * provide method, which asks the module for its view and rejects null.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchViewFactory
        implements Factory<DeviceFeedPlanSwitchContract.View> {
  public final DeviceFeedPlanSwitchModule module;

  public DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchViewFactory(
      DeviceFeedPlanSwitchModule module) {
    this.module = module;
  }

  @Override
  public DeviceFeedPlanSwitchContract.View get() {
    return provideDeviceFeedPlanSwitchView(module);
  }

  public static DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchViewFactory create(DeviceFeedPlanSwitchModule module) {
    return new DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchViewFactory(module);
  }

  /** Proxies {@link DeviceFeedPlanSwitchModule#provideDeviceFeedPlanSwitchView()}. */
  public static DeviceFeedPlanSwitchContract.View provideDeviceFeedPlanSwitchView(
      DeviceFeedPlanSwitchModule instance) {
    // The module returns exactly what its constructor received. A module built with a null view
    // therefore throws NullPointerException here whenever the view is requested.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedPlanSwitchView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
