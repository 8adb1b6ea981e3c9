/*
 * Generated factory that reads the view out of K3BindT4Module on every get call and returns it as
 * K3BindT4Contract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class K3BindT4Module_ProvideK3BindT4ViewFactory implements Factory<K3BindT4Contract.View> {
  public final K3BindT4Module module;

  public K3BindT4Module_ProvideK3BindT4ViewFactory(K3BindT4Module module) {
    this.module = module;
  }

  /**
   * Keeps no copy; each call goes back to the module.
   */
  @Override
  public K3BindT4Contract.View get() {
    return provideK3BindT4View(module);
  }

  public static K3BindT4Module_ProvideK3BindT4ViewFactory create(K3BindT4Module module) {
    return new K3BindT4Module_ProvideK3BindT4ViewFactory(module);
  }

  /**
   * A module created with a null view fails here: checkNotNull throws NullPointerException with
   * the message below.
   */
  public static K3BindT4Contract.View provideK3BindT4View(K3BindT4Module instance) {
    return Preconditions.checkNotNull(instance.provideK3BindT4View(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
