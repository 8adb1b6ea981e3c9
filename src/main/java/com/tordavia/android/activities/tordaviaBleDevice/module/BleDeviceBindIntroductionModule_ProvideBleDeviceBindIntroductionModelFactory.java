/*
 * Dagger factory for the BleDeviceBindIntroduction Model binding. get() pulls a
 * BleDeviceBindIntroductionModel from its provider and routes it through the module's provide
 * method, which returns the same object typed as the contract. The static helper lets a component
 * skip the factory object, and both paths apply the same null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindIntroductionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionModelFactory implements Factory<BleDeviceBindIntroductionContract.Model> {
  public final BleDeviceBindIntroductionModule module;

  public final Provider<BleDeviceBindIntroductionModel> modelProvider;

  public BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionModelFactory(
      BleDeviceBindIntroductionModule module,
      Provider<BleDeviceBindIntroductionModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BleDeviceBindIntroductionContract.Model get() {
    // The provider is read on every call, so reuse of a single model depends on how that provider
    // is scoped, not on this factory.
    return provideBleDeviceBindIntroductionModel(module, modelProvider.get());
  }

  public static BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionModelFactory create(
      BleDeviceBindIntroductionModule module,
      Provider<BleDeviceBindIntroductionModel> modelProvider) {
    return new BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionModelFactory(module, modelProvider);
  }

  public static BleDeviceBindIntroductionContract.Model provideBleDeviceBindIntroductionModel(
      BleDeviceBindIntroductionModule instance, BleDeviceBindIntroductionModel model) {
    // Throws NullPointerException with this message if the module hands back null, because the
    // provide method is not annotated @Nullable.
    return Preconditions.checkNotNull(instance.provideBleDeviceBindIntroductionModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
