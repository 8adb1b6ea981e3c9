/*
 * Generated Dagger factory that turns the module's model binding into a Factory. get asks
 * modelProvider for the concrete model, passes it through the module's provide method and returns
 * it as the contract Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3AssociatedWithT4Model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ModelFactory implements Factory<K3AssociatedWithT4Contract.Model> {
  public final K3AssociatedWithT4Module module;

  public final Provider<K3AssociatedWithT4Model> modelProvider;

  public K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ModelFactory(
      K3AssociatedWithT4Module module, Provider<K3AssociatedWithT4Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Resolves the model provider on every call; no instance is kept here.
   */
  @Override
  public K3AssociatedWithT4Contract.Model get() {
    return provideK3AssociatedWithT4Model(module, modelProvider.get());
  }

  public static K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ModelFactory create(
      K3AssociatedWithT4Module module, Provider<K3AssociatedWithT4Model> modelProvider) {
    return new K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ModelFactory(module, modelProvider);
  }

  /**
   * Checks the module's return value with Preconditions.checkNotNull. If
   * provideK3AssociatedWithT4Model ever returned null, get would throw a NullPointerException
   * carrying the message below instead of injecting null.
   */
  public static K3AssociatedWithT4Contract.Model provideK3AssociatedWithT4Model(
      K3AssociatedWithT4Module instance, K3AssociatedWithT4Model model) {
    return Preconditions.checkNotNull(instance.provideK3AssociatedWithT4Model(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
