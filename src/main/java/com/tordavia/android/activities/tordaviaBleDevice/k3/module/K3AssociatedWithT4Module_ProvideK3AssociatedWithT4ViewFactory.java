/*
 * Generated Dagger factory that exposes the view held by K3AssociatedWithT4Module, reading it from
 * the module each time get runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ViewFactory implements Factory<K3AssociatedWithT4Contract.View> {
  public final K3AssociatedWithT4Module module;

  public K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ViewFactory(
      K3AssociatedWithT4Module module) {
    this.module = module;
  }

  @Override
  public K3AssociatedWithT4Contract.View get() {
    return provideK3AssociatedWithT4View(module);
  }

  public static K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ViewFactory create(
      K3AssociatedWithT4Module module) {
    return new K3AssociatedWithT4Module_ProvideK3AssociatedWithT4ViewFactory(module);
  }

  /**
   * Example: if the module was built with a null view, provideK3AssociatedWithT4View returns null
   * and checkNotNull throws a NullPointerException. The view must therefore be non-null when the
   * module is constructed.
   */
  public static K3AssociatedWithT4Contract.View provideK3AssociatedWithT4View(
      K3AssociatedWithT4Module instance) {
    return Preconditions.checkNotNull(instance.provideK3AssociatedWithT4View(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
