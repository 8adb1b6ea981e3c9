/*
 * Produces T4KittenProtectionContract.Model for injection. It takes a T4KittenProtectionModel from
 * modelProvider, passes it to the module's provideT4KittenProtectionModel and null-checks what
 * comes back. The instance path (get) and the static path (provideT4KittenProtectionModel) share
 * that logic, so code that already holds a model can reach the binding without a provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T4KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T4KittenProtectionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class T4KittenProtectionModule_ProvideT4KittenProtectionModelFactory
    implements Factory<T4KittenProtectionContract.Model> {
  public final T4KittenProtectionModule module;

  public final Provider<T4KittenProtectionModel> modelProvider;

  public T4KittenProtectionModule_ProvideT4KittenProtectionModelFactory(
      T4KittenProtectionModule module, Provider<T4KittenProtectionModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public T4KittenProtectionContract.Model get() {
    // Every call asks the provider again; this factory does not remember the previous model.
    return provideT4KittenProtectionModel(module, modelProvider.get());
  }

  public static T4KittenProtectionModule_ProvideT4KittenProtectionModelFactory create(
      T4KittenProtectionModule module, Provider<T4KittenProtectionModel> modelProvider) {
    return new T4KittenProtectionModule_ProvideT4KittenProtectionModelFactory(module, modelProvider);
  }

  public static T4KittenProtectionContract.Model provideT4KittenProtectionModel(
      T4KittenProtectionModule instance, T4KittenProtectionModel model) {
    return Preconditions.checkNotNull(
        instance.provideT4KittenProtectionModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
