/*
 * Gives Dagger the HistoryMsgContract.View held by a HistoryMsgModule, refusing null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HistoryMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryMsgModule_ProvideHistoryMsgViewFactory
    implements Factory<HistoryMsgContract.View> {
  public final HistoryMsgModule module;

  /**
   * Keeps only the module reference; the view is read from it on each get(), so a view reassigned
   * in the module is what later calls return.
   */
  public HistoryMsgModule_ProvideHistoryMsgViewFactory(HistoryMsgModule module) {
    this.module = module;
  }

  @Override
  public HistoryMsgContract.View get() {
    return provideHistoryMsgView(module);
  }

  public static HistoryMsgModule_ProvideHistoryMsgViewFactory create(HistoryMsgModule module) {
    return new HistoryMsgModule_ProvideHistoryMsgViewFactory(module);
  }

  /**
   * Throws NullPointerException if the module's view is null.
   */
  public static HistoryMsgContract.View provideHistoryMsgView(HistoryMsgModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHistoryMsgView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
