/*
 * Dagger factory for the configure screen's View binding: get() asks the module for the view it
 * was constructed with and returns it after a null check. It needs no other provider, because the
 * view is state held by the module itself.
 */
package com.tordavia.android.activities.appwidget.module;

import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppWidgetConfigureModule_ProvideAppWidgetConfigureViewFactory
    implements Factory<AppWidgetConfigureContract.View> {
  public final AppWidgetConfigureModule module;

  public AppWidgetConfigureModule_ProvideAppWidgetConfigureViewFactory(
      AppWidgetConfigureModule module) {
    this.module = module;
  }

  @Override
  public AppWidgetConfigureContract.View get() {
    return provideAppWidgetConfigureView(module);
  }

  public static AppWidgetConfigureModule_ProvideAppWidgetConfigureViewFactory create(
      AppWidgetConfigureModule module) {
    return new AppWidgetConfigureModule_ProvideAppWidgetConfigureViewFactory(module);
  }

  public static AppWidgetConfigureContract.View provideAppWidgetConfigureView(
      AppWidgetConfigureModule instance) {
    // A module built with a null view makes this throw NullPointerException when the view is
    // requested, not when the module is constructed.
    return Preconditions.checkNotNull(
        instance.provideAppWidgetConfigureView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
