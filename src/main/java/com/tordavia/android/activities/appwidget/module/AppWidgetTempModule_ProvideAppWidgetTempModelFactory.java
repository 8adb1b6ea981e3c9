/*
 * Dagger factory for the temp screen's Model binding: get() obtains an AppWidgetTempModel from
 * modelProvider, passes it to the module's provide method and returns the result. The static
 * create method and static provide helper offer the same steps without calling the constructor or
 * get() directly.
 */
package com.tordavia.android.activities.appwidget.module;

import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;
import com.tordavia.android.activities.appwidget.model.AppWidgetTempModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppWidgetTempModule_ProvideAppWidgetTempModelFactory
    implements Factory<AppWidgetTempContract.Model> {
  public final AppWidgetTempModule module;

  public final Provider<AppWidgetTempModel> modelProvider;

  public AppWidgetTempModule_ProvideAppWidgetTempModelFactory(
      AppWidgetTempModule module, Provider<AppWidgetTempModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AppWidgetTempContract.Model get() {
    // Resolves the model first, then routes it through the module so the binding follows whatever
    // the module method returns.
    return provideAppWidgetTempModel(module, modelProvider.get());
  }

  public static AppWidgetTempModule_ProvideAppWidgetTempModelFactory create(
      AppWidgetTempModule module, Provider<AppWidgetTempModel> modelProvider) {
    return new AppWidgetTempModule_ProvideAppWidgetTempModelFactory(module, modelProvider);
  }

  public static AppWidgetTempContract.Model provideAppWidgetTempModel(
      AppWidgetTempModule instance, AppWidgetTempModel model) {
    // Rejects a null result with NullPointerException, since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideAppWidgetTempModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
