/*
 * Dagger factory for AppWidgetTempModel. Its three providers are stored at construction, and get()
 * reads each one and passes the values to newInstance, so every call constructs a new model.
 * create is a static wrapper around the constructor.
 */
package com.tordavia.android.activities.appwidget.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppWidgetTempModel_Factory implements Factory<AppWidgetTempModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AppWidgetTempModel_Factory(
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
  public AppWidgetTempModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AppWidgetTempModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AppWidgetTempModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Plain constructor call on resolved values, used by get().
   */
  public static AppWidgetTempModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new AppWidgetTempModel(repositoryManager, gson, application);
  }
}
