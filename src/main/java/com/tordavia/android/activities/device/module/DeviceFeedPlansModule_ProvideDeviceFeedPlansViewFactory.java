/*
 * Factory returning the view stored in a DeviceFeedPlansModule. get() goes through the static
 * provide method, which reads the module's view and rejects null.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceFeedPlansModule_ProvideDeviceFeedPlansViewFactory
        implements Factory<DeviceFeedPlansContract.View> {
  public final DeviceFeedPlansModule module;

  public DeviceFeedPlansModule_ProvideDeviceFeedPlansViewFactory(DeviceFeedPlansModule module) {
    this.module = module;
  }

  @Override
  public DeviceFeedPlansContract.View get() {
    return provideDeviceFeedPlansView(module);
  }

  public static DeviceFeedPlansModule_ProvideDeviceFeedPlansViewFactory create(DeviceFeedPlansModule module) {
    return new DeviceFeedPlansModule_ProvideDeviceFeedPlansViewFactory(module);
  }

  /** Proxies {@link DeviceFeedPlansModule#provideDeviceFeedPlansView()}. */
  public static DeviceFeedPlansContract.View provideDeviceFeedPlansView(
      DeviceFeedPlansModule instance) {
    // Since the module returns its constructor argument, a module created with null makes every
    // view request throw here.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedPlansView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
