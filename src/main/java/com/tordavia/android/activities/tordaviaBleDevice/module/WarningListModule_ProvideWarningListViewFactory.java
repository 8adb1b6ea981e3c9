/*
 * Exposes the warning list View held by WarningListModule. get() forwards to the static
 * provideWarningListView, which calls the module's provide method and throws NullPointerException
 * with a fixed message when the result is null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WarningListModule_ProvideWarningListViewFactory
    implements Factory<WarningListContract.View> {
  public final WarningListModule module;

  public WarningListModule_ProvideWarningListViewFactory(WarningListModule module) {
    this.module = module;
  }

  @Override
  public WarningListContract.View get() {
    return provideWarningListView(module);
  }

  /**
   * Only the module is needed, since the view comes straight from its stored field.
   */
  public static WarningListModule_ProvideWarningListViewFactory create(WarningListModule module) {
    return new WarningListModule_ProvideWarningListViewFactory(module);
  }

  public static WarningListContract.View provideWarningListView(WarningListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWarningListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
