/*
 * Dagger factory for P3HomeContract.Model. get() takes a P3HomeModel from its provider, runs it
 * through the module's provideP3HomeModel(), and returns it after a null check. create() builds
 * the factory from a module and that provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class P3HomeModule_ProvideP3HomeModelFactory implements Factory<P3HomeContract.Model> {
  public final P3HomeModule module;

  public final Provider<P3HomeModel> modelProvider;

  public P3HomeModule_ProvideP3HomeModelFactory(
      P3HomeModule module, Provider<P3HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public P3HomeContract.Model get() {
    // The provider is read on every call; this factory holds no instance.
    return provideP3HomeModel(module, modelProvider.get());
  }

  public static P3HomeModule_ProvideP3HomeModelFactory create(
      P3HomeModule module, Provider<P3HomeModel> modelProvider) {
    return new P3HomeModule_ProvideP3HomeModelFactory(module, modelProvider);
  }

  public static P3HomeContract.Model provideP3HomeModel(
      P3HomeModule instance, P3HomeModel model) {
    // A null from the module method is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideP3HomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
