package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads the view from the module on each call, and nothing is cached in this factory.
 */
public final class K2ConsumablesModule_ProvideK2ConsumablesViewFactory
    implements Factory<K2ConsumablesContract.View> {
  public final K2ConsumablesModule module;

  public K2ConsumablesModule_ProvideK2ConsumablesViewFactory(K2ConsumablesModule module) {
    this.module = module;
  }

  @Override
  public K2ConsumablesContract.View get() {
    return provideK2ConsumablesView(module);
  }

  public static K2ConsumablesModule_ProvideK2ConsumablesViewFactory create(
      K2ConsumablesModule module) {
    return new K2ConsumablesModule_ProvideK2ConsumablesViewFactory(module);
  }

  public static K2ConsumablesContract.View provideK2ConsumablesView(K2ConsumablesModule instance) {
    // If the module holds a null view, injection fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideK2ConsumablesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
