package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2ReplaceGuideModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the module's model method as a Provider of the contract Model for the component.
 */
public final class K2ReplaceGuideModule_ProvideK2ReplaceGuideModelFactory
    implements Factory<K2ReplaceGuideContract.Model> {
  public final K2ReplaceGuideModule module;

  public final Provider<K2ReplaceGuideModel> modelProvider;

  public K2ReplaceGuideModule_ProvideK2ReplaceGuideModelFactory(
      K2ReplaceGuideModule module, Provider<K2ReplaceGuideModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public K2ReplaceGuideContract.Model get() {
    // The concrete model is looked up before the module method runs, and this happens again on
    // each get().
    return provideK2ReplaceGuideModel(module, modelProvider.get());
  }

  public static K2ReplaceGuideModule_ProvideK2ReplaceGuideModelFactory create(
      K2ReplaceGuideModule module, Provider<K2ReplaceGuideModel> modelProvider) {
    return new K2ReplaceGuideModule_ProvideK2ReplaceGuideModelFactory(module, modelProvider);
  }

  public static K2ReplaceGuideContract.Model provideK2ReplaceGuideModel(
      K2ReplaceGuideModule instance, K2ReplaceGuideModel model) {
    // A null return is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideK2ReplaceGuideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
