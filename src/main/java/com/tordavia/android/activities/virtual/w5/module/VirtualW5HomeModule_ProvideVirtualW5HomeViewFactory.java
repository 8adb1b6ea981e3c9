/*
 * Turns the module's view binding into a Factory: get() returns the view held by the module,
 * checked for null, so each request yields the same object passed to the module's constructor.
 */
package com.tordavia.android.activities.virtual.w5.module;

import com.tordavia.android.activities.virtual.w5.contract.VirtualW5HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VirtualW5HomeModule_ProvideVirtualW5HomeViewFactory implements Factory<VirtualW5HomeContract.View> {
  public final VirtualW5HomeModule module;

  public VirtualW5HomeModule_ProvideVirtualW5HomeViewFactory(VirtualW5HomeModule module) {
    this.module = module;
  }

  @Override
  public VirtualW5HomeContract.View get() {
    return provideVirtualW5HomeView(module);
  }

  public static VirtualW5HomeModule_ProvideVirtualW5HomeViewFactory create(VirtualW5HomeModule module) {
    return new VirtualW5HomeModule_ProvideVirtualW5HomeViewFactory(module);
  }

  public static VirtualW5HomeContract.View provideVirtualW5HomeView(VirtualW5HomeModule instance) {
    // If the module was built with a null view, the failure surfaces here with this message at the
    // first request rather than later inside a presenter.
    return Preconditions.checkNotNull(
        instance.provideVirtualW5HomeView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
