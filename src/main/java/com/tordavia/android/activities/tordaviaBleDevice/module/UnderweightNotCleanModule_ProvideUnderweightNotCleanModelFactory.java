/*
 * Supplies UnderweightNotCleanContract.Model. get() obtains an UnderweightNotCleanModel from
 * modelProvider, routes it through the module's provideUnderweightNotCleanModel and rejects a null
 * result with NullPointerException. The module instance and provider are fixed at construction,
 * and create() is a static shortcut for the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.UnderweightNotCleanModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnderweightNotCleanModule_ProvideUnderweightNotCleanModelFactory implements Factory<UnderweightNotCleanContract.Model> {
  public final UnderweightNotCleanModule module;

  public final Provider<UnderweightNotCleanModel> modelProvider;

  public UnderweightNotCleanModule_ProvideUnderweightNotCleanModelFactory(
      UnderweightNotCleanModule module, Provider<UnderweightNotCleanModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UnderweightNotCleanContract.Model get() {
    return provideUnderweightNotCleanModel(module, modelProvider.get());
  }

  public static UnderweightNotCleanModule_ProvideUnderweightNotCleanModelFactory create(
      UnderweightNotCleanModule module, Provider<UnderweightNotCleanModel> modelProvider) {
    return new UnderweightNotCleanModule_ProvideUnderweightNotCleanModelFactory(module, modelProvider);
  }

  public static UnderweightNotCleanContract.Model provideUnderweightNotCleanModel(
      UnderweightNotCleanModule instance, UnderweightNotCleanModel model) {
    // The module method returns its argument unchanged, so this check only fails if the provider
    // itself produced null.
    return Preconditions.checkNotNull(
        instance.provideUnderweightNotCleanModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
