/*
 * Factory serving the view stored in a DeviceFeedPlansMainModule. get() calls the static provide
 * method, which reads the module's view and checks it for null.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainViewFactory
        implements Factory<DeviceFeedPlansMainContract.View> {
  public final DeviceFeedPlansMainModule module;

  public DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainViewFactory(
      DeviceFeedPlansMainModule module) {
    this.module = module;
  }

  @Override
  public DeviceFeedPlansMainContract.View get() {
    return provideDeviceFeedPlansMainView(module);
  }

  public static DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainViewFactory
      create(DeviceFeedPlansMainModule module) {
    return new DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainViewFactory(module);
  }

  /** Proxies {@link DeviceFeedPlansMainModule#provideDeviceFeedPlansMainView()}. */
  public static DeviceFeedPlansMainContract.View provideDeviceFeedPlansMainView(
      DeviceFeedPlansMainModule instance) {
    // The module's view is whatever its constructor was given, so a null view fails here with
    // NullPointerException on each request.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedPlansMainView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
