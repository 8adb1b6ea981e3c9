/*
 * Supplies BindPetContract.Model by asking the held module's provideBindPetModel for a
 * BindPetModel taken from the model provider. The static provideBindPetModel wraps that call in a
 * null check, so a null result throws a NullPointerException with the given message instead of
 * reaching the injection site.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.BindPetContract;
import com.tordavia.android.activities.device.model.BindPetModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindPetModule_ProvideBindPetModelFactory implements Factory<BindPetContract.Model> {
  public final BindPetModule module;

  public final Provider<BindPetModel> modelProvider;

  public BindPetModule_ProvideBindPetModelFactory(
      BindPetModule module, Provider<BindPetModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BindPetContract.Model get() {
    // The same module instance is used on every call, but the model is fetched from the provider
    // each time; this factory caches nothing itself.
    return provideBindPetModel(module, modelProvider.get());
  }

  public static BindPetModule_ProvideBindPetModelFactory create(
      BindPetModule module, Provider<BindPetModel> modelProvider) {
    return new BindPetModule_ProvideBindPetModelFactory(module, modelProvider);
  }

  /** Proxies {@link BindPetModule#provideBindPetModel(BindPetModel)}. */
  public static BindPetContract.Model provideBindPetModel(
      BindPetModule instance, BindPetModel model) {
    return Preconditions.checkNotNull(
        instance.provideBindPetModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
