/*
 * Generated factory behind the K3BindStart model binding. Each get call takes a K3BindStartModel
 * from modelProvider and routes it through the module's provide method before returning it as the
 * contract Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3BindStartModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class K3BindStartModule_ProvideK3BindStartModelFactory implements Factory<K3BindStartContract.Model> {
  public final K3BindStartModule module;

  public final Provider<K3BindStartModel> modelProvider;

  public K3BindStartModule_ProvideK3BindStartModelFactory(K3BindStartModule module,
      Provider<K3BindStartModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public K3BindStartContract.Model get() {
    return provideK3BindStartModel(module, modelProvider.get());
  }

  public static K3BindStartModule_ProvideK3BindStartModelFactory create(K3BindStartModule module,
      Provider<K3BindStartModel> modelProvider) {
    return new K3BindStartModule_ProvideK3BindStartModelFactory(module, modelProvider);
  }

  /**
   * Static form of the binding. A null result from the module method makes
   * Preconditions.checkNotNull throw a NullPointerException with the message shown, so no null
   * model is injected through this path.
   */
  public static K3BindStartContract.Model provideK3BindStartModel(K3BindStartModule instance,
      K3BindStartModel model) {
    return Preconditions.checkNotNull(instance.provideK3BindStartModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
