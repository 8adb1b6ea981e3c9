package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() defers to the module, and this factory keeps no instance of its own.
 */
public final class HorizontalVideoModule_ProvideHorizontalVideoViewFactory
    implements Factory<HorizontalVideoContract.View> {
  public final HorizontalVideoModule module;

  public HorizontalVideoModule_ProvideHorizontalVideoViewFactory(HorizontalVideoModule module) {
    this.module = module;
  }

  @Override
  public HorizontalVideoContract.View get() {
    return provideHorizontalVideoView(module);
  }

  public static HorizontalVideoModule_ProvideHorizontalVideoViewFactory create(
      HorizontalVideoModule module) {
    return new HorizontalVideoModule_ProvideHorizontalVideoViewFactory(module);
  }

  public static HorizontalVideoContract.View provideHorizontalVideoView(
      HorizontalVideoModule instance) {
    // Fails at injection time with a NullPointerException if the module was built with a null
    // view.
    return Preconditions.checkNotNull(
        instance.provideHorizontalVideoView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
