/*
 * Dagger factory that builds AppWidgetConfigureModel from three providers. get() pulls a value
 * from each provider and passes them to newInstance, so each call constructs a new model; any
 * scoping is applied outside this class. create is a static wrapper around the constructor, and
 * newInstance is the plain constructor call that get() delegates to.
 */
package com.tordavia.android.activities.appwidget.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppWidgetConfigureModel_Factory implements Factory<AppWidgetConfigureModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AppWidgetConfigureModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are read in constructor order: repository manager, Gson, Application.
   */
  @Override
  public AppWidgetConfigureModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Same effect as the constructor; gives callers a static entry point.
   */
  public static AppWidgetConfigureModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AppWidgetConfigureModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from already-resolved values, without touching any provider.
   */
  public static AppWidgetConfigureModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new AppWidgetConfigureModel(repositoryManager, gson, application);
  }
}
