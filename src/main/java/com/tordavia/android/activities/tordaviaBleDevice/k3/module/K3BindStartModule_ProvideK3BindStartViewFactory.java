/*
 * Generated factory that returns the view stored in K3BindStartModule whenever Dagger asks for
 * K3BindStartContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class K3BindStartModule_ProvideK3BindStartViewFactory implements Factory<K3BindStartContract.View> {
  public final K3BindStartModule module;

  public K3BindStartModule_ProvideK3BindStartViewFactory(K3BindStartModule module) {
    this.module = module;
  }

  @Override
  public K3BindStartContract.View get() {
    return provideK3BindStartView(module);
  }

  public static K3BindStartModule_ProvideK3BindStartViewFactory create(K3BindStartModule module) {
    return new K3BindStartModule_ProvideK3BindStartViewFactory(module);
  }

  /**
   * Throws NullPointerException through checkNotNull when the module holds a null view. A module
   * built with a null view therefore fails at the first injection rather than later in use.
   */
  public static K3BindStartContract.View provideK3BindStartView(K3BindStartModule instance) {
    return Preconditions.checkNotNull(instance.provideK3BindStartView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
