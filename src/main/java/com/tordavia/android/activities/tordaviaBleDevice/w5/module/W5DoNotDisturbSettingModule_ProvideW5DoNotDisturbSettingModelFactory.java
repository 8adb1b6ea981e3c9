/*
 * Dagger factory for the do-not-disturb setting Model binding. Each get resolves a
 * W5DoNotDisturbSettingModel from the provider and sends it through the module's provide method
 * via the static helper, which refuses a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5DoNotDisturbSettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class W5DoNotDisturbSettingModule_ProvideW5DoNotDisturbSettingModelFactory implements Factory<W5DoNotDisturbSettingContract.Model> {
  public final W5DoNotDisturbSettingModule module;

  public final Provider<W5DoNotDisturbSettingModel> modelProvider;

  public W5DoNotDisturbSettingModule_ProvideW5DoNotDisturbSettingModelFactory(
      W5DoNotDisturbSettingModule module, Provider<W5DoNotDisturbSettingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public W5DoNotDisturbSettingContract.Model get() {
    // The model is resolved first, and the module then narrows it to the contract type without
    // changing the object.
    return provideW5DoNotDisturbSettingModel(module, modelProvider.get());
  }

  public static W5DoNotDisturbSettingModule_ProvideW5DoNotDisturbSettingModelFactory create(
      W5DoNotDisturbSettingModule module, Provider<W5DoNotDisturbSettingModel> modelProvider) {
    // Stores the module and the provider for later get calls, and no model is built at this point.
    return new W5DoNotDisturbSettingModule_ProvideW5DoNotDisturbSettingModelFactory(module, modelProvider);
  }

  public static W5DoNotDisturbSettingContract.Model provideW5DoNotDisturbSettingModel(
      W5DoNotDisturbSettingModule instance, W5DoNotDisturbSettingModel model) {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null. For example, an override that returned null would stop injection at this binding.
    return Preconditions.checkNotNull(
        instance.provideW5DoNotDisturbSettingModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
