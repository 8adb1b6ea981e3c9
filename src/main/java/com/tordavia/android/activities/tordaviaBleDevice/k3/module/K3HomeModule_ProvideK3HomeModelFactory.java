/*
 * Generated Dagger factory for the home model binding. get pulls a K3HomeModel from modelProvider
 * and returns it through the module's provide method as K3HomeContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class K3HomeModule_ProvideK3HomeModelFactory implements Factory<K3HomeContract.Model> {
  public final K3HomeModule module;

  public final Provider<K3HomeModel> modelProvider;

  public K3HomeModule_ProvideK3HomeModelFactory(K3HomeModule module,
      Provider<K3HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public K3HomeContract.Model get() {
    return provideK3HomeModel(module, modelProvider.get());
  }

  /**
   * Only stores the module and provider; nothing is created until get runs.
   */
  public static K3HomeModule_ProvideK3HomeModelFactory create(K3HomeModule module,
      Provider<K3HomeModel> modelProvider) {
    return new K3HomeModule_ProvideK3HomeModelFactory(module, modelProvider);
  }

  /**
   * Guards the module's return with Preconditions.checkNotNull, so a null from provideK3HomeModel
   * becomes a NullPointerException with the message below rather than an injected null.
   */
  public static K3HomeContract.Model provideK3HomeModel(K3HomeModule instance, K3HomeModel model) {
    return Preconditions.checkNotNull(instance.provideK3HomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
