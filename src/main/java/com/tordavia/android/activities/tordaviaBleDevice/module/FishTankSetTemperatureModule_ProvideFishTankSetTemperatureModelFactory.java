package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.FishTankSetTemperatureModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts the module's model method to a Provider so the component can request the contract Model.
 */
public final class FishTankSetTemperatureModule_ProvideFishTankSetTemperatureModelFactory
    implements Factory<FishTankSetTemperatureContract.Model> {
  public final FishTankSetTemperatureModule module;

  public final Provider<FishTankSetTemperatureModel> modelProvider;

  public FishTankSetTemperatureModule_ProvideFishTankSetTemperatureModelFactory(
      FishTankSetTemperatureModule module, Provider<FishTankSetTemperatureModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FishTankSetTemperatureContract.Model get() {
    // The concrete model is fetched from its provider first, then handed to the module method, on
    // every get().
    return provideFishTankSetTemperatureModel(module, modelProvider.get());
  }

  /**
   * The static creator lets the component wire this factory without calling the constructor
   * directly.
   */
  public static FishTankSetTemperatureModule_ProvideFishTankSetTemperatureModelFactory create(
      FishTankSetTemperatureModule module, Provider<FishTankSetTemperatureModel> modelProvider) {
    return new FishTankSetTemperatureModule_ProvideFishTankSetTemperatureModelFactory(
        module, modelProvider);
  }

  public static FishTankSetTemperatureContract.Model provideFishTankSetTemperatureModel(
      FishTankSetTemperatureModule instance, FishTankSetTemperatureModel model) {
    // A null return fails fast with a NullPointerException carrying this message, instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.provideFishTankSetTemperatureModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
