/*
 * Generated factory that returns the view held by K3EditTimerModule each time Dagger requests
 * K3EditTimerContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class K3EditTimerModule_ProvideK3EditTimerActivityViewFactory implements Factory<K3EditTimerContract.View> {
  public final K3EditTimerModule module;

  public K3EditTimerModule_ProvideK3EditTimerActivityViewFactory(K3EditTimerModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static method, so callers holding only the module get the same checked
   * result.
   */
  @Override
  public K3EditTimerContract.View get() {
    return provideK3EditTimerActivityView(module);
  }

  public static K3EditTimerModule_ProvideK3EditTimerActivityViewFactory create(
      K3EditTimerModule module) {
    return new K3EditTimerModule_ProvideK3EditTimerActivityViewFactory(module);
  }

  /**
   * Example: a module built with view = null makes provideK3EditTimerActivityView return null, and
   * checkNotNull then throws NullPointerException with the message below.
   */
  public static K3EditTimerContract.View provideK3EditTimerActivityView(K3EditTimerModule instance) {
    return Preconditions.checkNotNull(instance.provideK3EditTimerActivityView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
