/*
 * Lets a component obtain FeederReplaceGuideContract.Model through the Factory interface. get()
 * pulls a FeederReplaceGuideModel from modelProvider, routes it through the module's provider
 * method, and checks the result. The module instance stays the same for the factory's lifetime, so
 * repeated calls use the same module and the same model provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.FeederReplaceGuideModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeederReplaceGuideModule_ProvideFeederReplaceGuideModelFactory implements Factory<FeederReplaceGuideContract.Model> {
  public final FeederReplaceGuideModule module;

  public final Provider<FeederReplaceGuideModel> modelProvider;

  public FeederReplaceGuideModule_ProvideFeederReplaceGuideModelFactory(
      FeederReplaceGuideModule module, Provider<FeederReplaceGuideModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FeederReplaceGuideContract.Model get() {
    return provideFeederReplaceGuideModel(module, modelProvider.get());
  }

  public static FeederReplaceGuideModule_ProvideFeederReplaceGuideModelFactory create(
      FeederReplaceGuideModule module, Provider<FeederReplaceGuideModel> modelProvider) {
    return new FeederReplaceGuideModule_ProvideFeederReplaceGuideModelFactory(module, modelProvider);
  }

  /**
   * The check turns a null return from the module into an immediate NullPointerException carrying
   * the given message, so no null model reaches the code that asked for it.
   */
  public static FeederReplaceGuideContract.Model provideFeederReplaceGuideModel(
      FeederReplaceGuideModule instance, FeederReplaceGuideModel model) {
    return Preconditions.checkNotNull(
        instance.provideFeederReplaceGuideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
