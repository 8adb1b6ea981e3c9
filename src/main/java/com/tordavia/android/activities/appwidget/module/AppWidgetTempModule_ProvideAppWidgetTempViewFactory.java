/*
 * Dagger factory for the temp screen's View binding: it holds only the module, and get() returns
 * the view stored there through the module's provide method after a null check.
 */
package com.tordavia.android.activities.appwidget.module;

import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppWidgetTempModule_ProvideAppWidgetTempViewFactory
    implements Factory<AppWidgetTempContract.View> {
  public final AppWidgetTempModule module;

  public AppWidgetTempModule_ProvideAppWidgetTempViewFactory(AppWidgetTempModule module) {
    this.module = module;
  }

  @Override
  public AppWidgetTempContract.View get() {
    return provideAppWidgetTempView(module);
  }

  public static AppWidgetTempModule_ProvideAppWidgetTempViewFactory create(
      AppWidgetTempModule module) {
    return new AppWidgetTempModule_ProvideAppWidgetTempViewFactory(module);
  }

  /**
   * Static so callers can fetch the view from a module directly; throws NullPointerException if
   * the module was built with a null view.
   */
  public static AppWidgetTempContract.View provideAppWidgetTempView(AppWidgetTempModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppWidgetTempView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
