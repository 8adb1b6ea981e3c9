/*
 * Dagger factory that returns the View held by a P3DeviceHomeModule; it needs no provider because
 * the View is stored in the module itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class P3DeviceHomeModule_ProvideP3DeviceHomeViewFactory
    implements Factory<P3DeviceHomeContract.View> {
  public final P3DeviceHomeModule module;

  public P3DeviceHomeModule_ProvideP3DeviceHomeViewFactory(P3DeviceHomeModule module) {
    this.module = module;
  }

  @Override
  public P3DeviceHomeContract.View get() {
    // The module is the same on every call, so every call yields the same View object.
    return provideP3DeviceHomeView(module);
  }

  public static P3DeviceHomeModule_ProvideP3DeviceHomeViewFactory create(
      P3DeviceHomeModule module) {
    return new P3DeviceHomeModule_ProvideP3DeviceHomeViewFactory(module);
  }

  public static P3DeviceHomeContract.View provideP3DeviceHomeView(P3DeviceHomeModule instance) {
    // The module's View is checked on every call, so a null View fails here with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideP3DeviceHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
