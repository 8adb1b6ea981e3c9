/*
 * Dagger factory for P3MainContract.Model. Each get() draws a P3MainModel from its provider,
 * passes it through the module's provideP3MainModel(), and returns the checked result. The static
 * create() and provideP3MainModel() build the factory or run the binding without one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3MainContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3MainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class P3MainModule_ProvideP3MainModelFactory implements Factory<P3MainContract.Model> {
  public final P3MainModule module;

  public final Provider<P3MainModel> modelProvider;

  public P3MainModule_ProvideP3MainModelFactory(
      P3MainModule module, Provider<P3MainModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public P3MainContract.Model get() {
    // Any reuse of the model comes from the provider, not from this factory.
    return provideP3MainModel(module, modelProvider.get());
  }

  public static P3MainModule_ProvideP3MainModelFactory create(
      P3MainModule module, Provider<P3MainModel> modelProvider) {
    return new P3MainModule_ProvideP3MainModelFactory(module, modelProvider);
  }

  public static P3MainContract.Model provideP3MainModel(
      P3MainModule instance, P3MainModel model) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideP3MainModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
