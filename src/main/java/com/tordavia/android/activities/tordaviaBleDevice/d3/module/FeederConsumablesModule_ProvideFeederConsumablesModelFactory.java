/*
 * Adapts FeederConsumablesModule's model method to Dagger's Factory interface. get() takes a
 * FeederConsumablesModel from the provider, hands it to the module, and checks that the result is
 * not null. The module reference is fixed when the factory is created, so every call goes through
 * that same module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.FeederConsumablesModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeederConsumablesModule_ProvideFeederConsumablesModelFactory implements Factory<FeederConsumablesContract.Model> {
  public final FeederConsumablesModule module;

  public final Provider<FeederConsumablesModel> modelProvider;

  public FeederConsumablesModule_ProvideFeederConsumablesModelFactory(
      FeederConsumablesModule module, Provider<FeederConsumablesModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FeederConsumablesContract.Model get() {
    return provideFeederConsumablesModel(module, modelProvider.get());
  }

  public static FeederConsumablesModule_ProvideFeederConsumablesModelFactory create(
      FeederConsumablesModule module, Provider<FeederConsumablesModel> modelProvider) {
    return new FeederConsumablesModule_ProvideFeederConsumablesModelFactory(module, modelProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the given message when the module returns
   * null. This makes a null model fail at injection time instead of later inside a presenter.
   */
  public static FeederConsumablesContract.Model provideFeederConsumablesModel(
      FeederConsumablesModule instance, FeederConsumablesModel model) {
    return Preconditions.checkNotNull(
        instance.provideFeederConsumablesModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
