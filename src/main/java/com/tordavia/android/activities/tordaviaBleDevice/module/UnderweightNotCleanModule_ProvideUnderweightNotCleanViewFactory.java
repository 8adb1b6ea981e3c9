/*
 * Returns the underweight-not-clean View stored in UnderweightNotCleanModule, failing fast with
 * NullPointerException if the module holds none. Both get() and the static provide method go
 * through the module's provide method, so they behave the same.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnderweightNotCleanModule_ProvideUnderweightNotCleanViewFactory
    implements Factory<UnderweightNotCleanContract.View> {
  public final UnderweightNotCleanModule module;

  public UnderweightNotCleanModule_ProvideUnderweightNotCleanViewFactory(
      UnderweightNotCleanModule module) {
    this.module = module;
  }

  @Override
  public UnderweightNotCleanContract.View get() {
    return provideUnderweightNotCleanView(module);
  }

  public static UnderweightNotCleanModule_ProvideUnderweightNotCleanViewFactory create(
      UnderweightNotCleanModule module) {
    return new UnderweightNotCleanModule_ProvideUnderweightNotCleanViewFactory(module);
  }

  public static UnderweightNotCleanContract.View provideUnderweightNotCleanView(
      UnderweightNotCleanModule instance) {
    // With a module built from a null view, this throws on the first view request.
    return Preconditions.checkNotNull(
        instance.provideUnderweightNotCleanView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
