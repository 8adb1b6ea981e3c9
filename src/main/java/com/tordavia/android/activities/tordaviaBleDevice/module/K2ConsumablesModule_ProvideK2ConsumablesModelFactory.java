package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2ConsumablesModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Lets the component obtain the contract Model through the module's method as a Provider.
 */
public final class K2ConsumablesModule_ProvideK2ConsumablesModelFactory
    implements Factory<K2ConsumablesContract.Model> {
  public final K2ConsumablesModule module;

  public final Provider<K2ConsumablesModel> modelProvider;

  public K2ConsumablesModule_ProvideK2ConsumablesModelFactory(
      K2ConsumablesModule module, Provider<K2ConsumablesModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public K2ConsumablesContract.Model get() {
    // Fetches the concrete model before calling the module, repeating both steps on every get().
    return provideK2ConsumablesModel(module, modelProvider.get());
  }

  public static K2ConsumablesModule_ProvideK2ConsumablesModelFactory create(
      K2ConsumablesModule module, Provider<K2ConsumablesModel> modelProvider) {
    return new K2ConsumablesModule_ProvideK2ConsumablesModelFactory(module, modelProvider);
  }

  public static K2ConsumablesContract.Model provideK2ConsumablesModel(
      K2ConsumablesModule instance, K2ConsumablesModel model) {
    // A null return stops injection here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.provideK2ConsumablesModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
