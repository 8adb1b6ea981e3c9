/*
 * Dagger factory for the clean-guidance Model binding. On get it takes a W5CleanGuidanceModel from
 * its provider, passes it through the module's provide method and lets the static helper reject a
 * null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5CleanGuidanceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class W5CleanGuidanceModule_ProvideW5CleanGuidanceModelFactory implements Factory<W5CleanGuidanceContract.Model> {
  public final W5CleanGuidanceModule module;

  public final Provider<W5CleanGuidanceModel> modelProvider;

  public W5CleanGuidanceModule_ProvideW5CleanGuidanceModelFactory(
      W5CleanGuidanceModule module, Provider<W5CleanGuidanceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public W5CleanGuidanceContract.Model get() {
    // The model comes from the provider before the module is invoked, and the module adds only the
    // interface type.
    return provideW5CleanGuidanceModel(module, modelProvider.get());
  }

  public static W5CleanGuidanceModule_ProvideW5CleanGuidanceModelFactory create(
      W5CleanGuidanceModule module, Provider<W5CleanGuidanceModel> modelProvider) {
    // Keeps the module and the provider, and nothing is built until get.
    return new W5CleanGuidanceModule_ProvideW5CleanGuidanceModelFactory(module, modelProvider);
  }

  public static W5CleanGuidanceContract.Model provideW5CleanGuidanceModel(
      W5CleanGuidanceModule instance, W5CleanGuidanceModel model) {
    // A null from the module triggers a NullPointerException with the message below, so a broken
    // binding stops injection right here.
    return Preconditions.checkNotNull(
        instance.provideW5CleanGuidanceModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
