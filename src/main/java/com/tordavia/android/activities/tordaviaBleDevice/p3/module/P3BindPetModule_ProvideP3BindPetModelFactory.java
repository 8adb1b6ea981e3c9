/*
 * Dagger factory that resolves P3BindPetContract.Model. get() draws a P3BindPetModel from its
 * provider, hands it to the module's provide method, and returns the result once it passes a null
 * check. The static create() and provideP3BindPetModel() let callers build the factory or run the
 * binding without one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3BindPetModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class P3BindPetModule_ProvideP3BindPetModelFactory
    implements Factory<P3BindPetContract.Model> {
  public final P3BindPetModule module;

  public final Provider<P3BindPetModel> modelProvider;

  public P3BindPetModule_ProvideP3BindPetModelFactory(
      P3BindPetModule module, Provider<P3BindPetModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public P3BindPetContract.Model get() {
    // The provider is asked first, so its own dependencies are resolved before the module method
    // runs.
    return provideP3BindPetModel(module, modelProvider.get());
  }

  public static P3BindPetModule_ProvideP3BindPetModelFactory create(
      P3BindPetModule module, Provider<P3BindPetModel> modelProvider) {
    return new P3BindPetModule_ProvideP3BindPetModelFactory(module, modelProvider);
  }

  public static P3BindPetContract.Model provideP3BindPetModel(
      P3BindPetModule instance, P3BindPetModel model) {
    return Preconditions.checkNotNull(
        instance.provideP3BindPetModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
