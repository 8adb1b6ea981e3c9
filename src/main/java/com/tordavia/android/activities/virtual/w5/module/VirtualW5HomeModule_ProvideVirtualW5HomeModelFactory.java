/*
 * Turns the module's model binding into a Factory: get() resolves a VirtualW5HomeModel from its
 * provider, routes it through the module's provideVirtualW5HomeModel, and returns the result as
 * VirtualW5HomeContract.Model after a null check. The module instance is fixed at construction.
 */
package com.tordavia.android.activities.virtual.w5.module;

import com.tordavia.android.activities.virtual.w5.contract.VirtualW5HomeContract;
import com.tordavia.android.activities.virtual.w5.model.VirtualW5HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualW5HomeModule_ProvideVirtualW5HomeModelFactory implements Factory<VirtualW5HomeContract.Model> {
  public final VirtualW5HomeModule module;

  public final Provider<VirtualW5HomeModel> modelProvider;

  public VirtualW5HomeModule_ProvideVirtualW5HomeModelFactory(
      VirtualW5HomeModule module, Provider<VirtualW5HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VirtualW5HomeContract.Model get() {
    // A fresh model is requested from modelProvider on each call; reuse comes only from that
    // provider's scope.
    return provideVirtualW5HomeModel(module, modelProvider.get());
  }

  public static VirtualW5HomeModule_ProvideVirtualW5HomeModelFactory create(
      VirtualW5HomeModule module, Provider<VirtualW5HomeModel> modelProvider) {
    return new VirtualW5HomeModule_ProvideVirtualW5HomeModelFactory(module, modelProvider);
  }

  public static VirtualW5HomeContract.Model provideVirtualW5HomeModel(
      VirtualW5HomeModule instance, VirtualW5HomeModel model) {
    // checkNotNull throws a NullPointerException with this message if the module returns null;
    // since the module returns its argument, that happens only when modelProvider yields null.
    return Preconditions.checkNotNull(
        instance.provideVirtualW5HomeModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
