/*
 * Dagger factory that returns the clean-guidance View kept by the module. The static helper throws
 * if the view is null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class W5CleanGuidanceModule_ProvideW5CleanGuidanceViewFactory implements Factory<W5CleanGuidanceContract.View> {
  public final W5CleanGuidanceModule module;

  public W5CleanGuidanceModule_ProvideW5CleanGuidanceViewFactory(W5CleanGuidanceModule module) {
    this.module = module;
  }

  @Override
  public W5CleanGuidanceContract.View get() {
    // Returns the module's single stored view on every call.
    return provideW5CleanGuidanceView(module);
  }

  public static W5CleanGuidanceModule_ProvideW5CleanGuidanceViewFactory create(
      W5CleanGuidanceModule module) {
    // Only wraps the module, and the view is read later in get.
    return new W5CleanGuidanceModule_ProvideW5CleanGuidanceViewFactory(module);
  }

  public static W5CleanGuidanceContract.View provideW5CleanGuidanceView(
      W5CleanGuidanceModule instance) {
    // When the module was built with a null view, this throws a NullPointerException with the
    // message below instead of injecting null.
    return Preconditions.checkNotNull(
        instance.provideW5CleanGuidanceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
