/*
 * Dagger factory for the module's View binding: get() calls the static provideHistoryRemindView
 * with the stored module, which returns the View the module was constructed with.
 */
package com.tordavia.android.activities.remind.module;

import com.tordavia.android.activities.remind.contract.HistoryRemindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryRemindModule_ProvideHistoryRemindViewFactory implements Factory<HistoryRemindContract.View> {
  public final HistoryRemindModule module;

  public HistoryRemindModule_ProvideHistoryRemindViewFactory(HistoryRemindModule module) {
    this.module = module;
  }

  @Override
  public HistoryRemindContract.View get() {
    return provideHistoryRemindView(module);
  }

  public static HistoryRemindModule_ProvideHistoryRemindViewFactory create(
      HistoryRemindModule module) {
    return new HistoryRemindModule_ProvideHistoryRemindViewFactory(module);
  }

  public static HistoryRemindContract.View provideHistoryRemindView(HistoryRemindModule instance) {
    // A module built with a null View fails here with a NullPointerException rather than handing
    // null to whatever depends on the View.
    return Preconditions.checkNotNull(instance.provideHistoryRemindView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
