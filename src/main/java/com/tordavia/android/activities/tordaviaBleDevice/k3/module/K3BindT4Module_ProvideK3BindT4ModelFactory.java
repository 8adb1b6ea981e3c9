/*
 * Generated Dagger factory for the K3BindT4 model binding that combines the module with a provider
 * of the concrete model. get fetches the model, passes it to the module's provide method and
 * returns the result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3BindT4Model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class K3BindT4Module_ProvideK3BindT4ModelFactory implements Factory<K3BindT4Contract.Model> {
  public final K3BindT4Module module;

  public final Provider<K3BindT4Model> modelProvider;

  public K3BindT4Module_ProvideK3BindT4ModelFactory(K3BindT4Module module,
      Provider<K3BindT4Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public K3BindT4Contract.Model get() {
    return provideK3BindT4Model(module, modelProvider.get());
  }

  public static K3BindT4Module_ProvideK3BindT4ModelFactory create(K3BindT4Module module,
      Provider<K3BindT4Model> modelProvider) {
    return new K3BindT4Module_ProvideK3BindT4ModelFactory(module, modelProvider);
  }

  /**
   * Wraps the module call in Preconditions.checkNotNull, so a null return surfaces as a
   * NullPointerException with the message below instead of a null Model.
   */
  public static K3BindT4Contract.Model provideK3BindT4Model(K3BindT4Module instance,
      K3BindT4Model model) {
    return Preconditions.checkNotNull(instance.provideK3BindT4Model(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
