/*
 * Generated Dagger factory for K3EditTimerModule's model binding. get takes a K3EditTimerModel
 * from modelProvider, hands it to provideK3EditTimerActivityModel and returns it as
 * K3EditTimerContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3EditTimerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class K3EditTimerModule_ProvideK3EditTimerActivityModelFactory implements Factory<K3EditTimerContract.Model> {
  public final K3EditTimerModule module;

  public final Provider<K3EditTimerModel> modelProvider;

  public K3EditTimerModule_ProvideK3EditTimerActivityModelFactory(K3EditTimerModule module,
      Provider<K3EditTimerModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * No instance is cached here; each call asks the provider again.
   */
  @Override
  public K3EditTimerContract.Model get() {
    return provideK3EditTimerActivityModel(module, modelProvider.get());
  }

  public static K3EditTimerModule_ProvideK3EditTimerActivityModelFactory create(
      K3EditTimerModule module, Provider<K3EditTimerModel> modelProvider) {
    return new K3EditTimerModule_ProvideK3EditTimerActivityModelFactory(module, modelProvider);
  }

  /**
   * Preconditions.checkNotNull turns a null return from the module into a NullPointerException
   * with the message below, so injection through this factory never receives a null Model.
   */
  public static K3EditTimerContract.Model provideK3EditTimerActivityModel(K3EditTimerModule instance,
      K3EditTimerModel model) {
    return Preconditions.checkNotNull(instance.provideK3EditTimerActivityModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
