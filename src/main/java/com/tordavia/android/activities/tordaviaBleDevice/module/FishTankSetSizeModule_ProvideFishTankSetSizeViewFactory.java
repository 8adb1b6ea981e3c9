package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetSizeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module again for the view, and this factory caches nothing itself.
 */
public final class FishTankSetSizeModule_ProvideFishTankSetSizeViewFactory
    implements Factory<FishTankSetSizeContract.View> {
  public final FishTankSetSizeModule module;

  public FishTankSetSizeModule_ProvideFishTankSetSizeViewFactory(
      FishTankSetSizeModule module) {
    this.module = module;
  }

  @Override
  public FishTankSetSizeContract.View get() {
    return provideFishTankSetSizeView(module);
  }

  public static FishTankSetSizeModule_ProvideFishTankSetSizeViewFactory create(
      FishTankSetSizeModule module) {
    return new FishTankSetSizeModule_ProvideFishTankSetSizeViewFactory(module);
  }

  public static FishTankSetSizeContract.View provideFishTankSetSizeView(
      FishTankSetSizeModule instance) {
    // A null view from the module fails here with a NullPointerException at injection time.
    return Preconditions.checkNotNull(
        instance.provideFishTankSetSizeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
