package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads the view from the module on each get(), with no caching at this level.
 */
public final class FishTankSetTemperatureModule_ProvideFishTankSetTemperatureViewFactory
    implements Factory<FishTankSetTemperatureContract.View> {
  public final FishTankSetTemperatureModule module;

  public FishTankSetTemperatureModule_ProvideFishTankSetTemperatureViewFactory(
      FishTankSetTemperatureModule module) {
    this.module = module;
  }

  @Override
  public FishTankSetTemperatureContract.View get() {
    // Delegates to the static method so the component can also call the null check directly.
    return provideFishTankSetTemperatureView(module);
  }

  public static FishTankSetTemperatureModule_ProvideFishTankSetTemperatureViewFactory create(
      FishTankSetTemperatureModule module) {
    return new FishTankSetTemperatureModule_ProvideFishTankSetTemperatureViewFactory(module);
  }

  public static FishTankSetTemperatureContract.View provideFishTankSetTemperatureView(
      FishTankSetTemperatureModule instance) {
    // A null from the module's view method becomes a NullPointerException with this message at
    // injection time.
    return Preconditions.checkNotNull(
        instance.provideFishTankSetTemperatureView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
