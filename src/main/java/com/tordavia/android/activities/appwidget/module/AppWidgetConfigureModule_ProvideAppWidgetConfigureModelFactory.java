/*
 * Dagger factory for the configure screen's Model binding. get() takes an AppWidgetConfigureModel
 * from modelProvider, passes it through the module's provide method and returns the result. The
 * static helper runs the same path for callers that hold no factory instance.
 */
package com.tordavia.android.activities.appwidget.module;

import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;
import com.tordavia.android.activities.appwidget.model.AppWidgetConfigureModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppWidgetConfigureModule_ProvideAppWidgetConfigureModelFactory implements Factory<AppWidgetConfigureContract.Model> {
  public final AppWidgetConfigureModule module;

  public final Provider<AppWidgetConfigureModel> modelProvider;

  public AppWidgetConfigureModule_ProvideAppWidgetConfigureModelFactory(
      AppWidgetConfigureModule module, Provider<AppWidgetConfigureModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AppWidgetConfigureContract.Model get() {
    // The model is resolved before the module method runs, so any failure in building
    // AppWidgetConfigureModel surfaces here.
    return provideAppWidgetConfigureModel(module, modelProvider.get());
  }

  public static AppWidgetConfigureModule_ProvideAppWidgetConfigureModelFactory create(
      AppWidgetConfigureModule module, Provider<AppWidgetConfigureModel> modelProvider) {
    return new AppWidgetConfigureModule_ProvideAppWidgetConfigureModelFactory(
        module, modelProvider);
  }

  public static AppWidgetConfigureContract.Model provideAppWidgetConfigureModel(
      AppWidgetConfigureModule instance, AppWidgetConfigureModel model) {
    // Throws NullPointerException with this message if the module returns null, so a null model
    // never reaches the injection site.
    return Preconditions.checkNotNull(
        instance.provideAppWidgetConfigureModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
