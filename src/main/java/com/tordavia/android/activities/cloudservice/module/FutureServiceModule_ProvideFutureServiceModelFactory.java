/*
 * Builds the future-service contract's Model by taking a FutureServiceModel from modelProvider and
 * passing it through the module. get and the static helper share the same null-checked call.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;
import com.tordavia.android.activities.cloudservice.model.FutureServiceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FutureServiceModule_ProvideFutureServiceModelFactory implements Factory<FutureServiceContract.Model> {
  /**
   * Owner of the provide method that maps the concrete model to the interface.
   */
  public final FutureServiceModule module;

  /**
   * Called on every get, so this class holds no model of its own.
   */
  public final Provider<FutureServiceModel> modelProvider;

  public FutureServiceModule_ProvideFutureServiceModelFactory(FutureServiceModule module,
      Provider<FutureServiceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FutureServiceContract.Model get() {
    return provideFutureServiceModel(module, modelProvider.get());
  }

  public static FutureServiceModule_ProvideFutureServiceModelFactory create(
      FutureServiceModule module, Provider<FutureServiceModel> modelProvider) {
    return new FutureServiceModule_ProvideFutureServiceModelFactory(module, modelProvider);
  }

  /**
   * If the module returns null, a NullPointerException with the message is thrown instead of a
   * null Model.
   */
  public static FutureServiceContract.Model provideFutureServiceModel(
      FutureServiceModule instance, FutureServiceModel model) {
    return Preconditions.checkNotNull(instance.provideFutureServiceModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
