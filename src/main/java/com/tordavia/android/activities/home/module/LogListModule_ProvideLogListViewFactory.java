/*
 * Supplies the LogListContract.View stored in a LogListModule to Dagger, refusing null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.LogListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogListModule_ProvideLogListViewFactory
    implements Factory<LogListContract.View> {
  public final LogListModule module;

  /**
   * Only the module is kept; its view field is read later, on each get().
   */
  public LogListModule_ProvideLogListViewFactory(LogListModule module) {
    this.module = module;
  }

  @Override
  public LogListContract.View get() {
    return provideLogListView(module);
  }

  public static LogListModule_ProvideLogListViewFactory create(LogListModule module) {
    return new LogListModule_ProvideLogListViewFactory(module);
  }

  /**
   * Returns the module's view unchanged, or throws NullPointerException if that view is null.
   */
  public static LogListContract.View provideLogListView(LogListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLogListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
